/*
 * Shows a grid of news articles with a spinner that picks NEWS or HOT_TOPICS. A load starts when
 * the spinner reports a selection or when a connected network event arrives from the bus while the
 * fragment is resumed. Each load shows the LOADING status and asks the repository for the current
 * type. Results arrive on the main thread and replace the grid adapter; failures set a matching
 * status line. The selected type is saved and restored by ordinal, and tapping an article opens
 * NewsArticleDetailFragment through the base class listener.
 */
package com.norsazo.cooper.news;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseGridFragment;
import com.norsazo.cooper.infrastructure.NetworkReceiver;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

public class NewsGridFragment extends BaseGridFragment implements AdapterView.OnItemSelectedListener,
																  AdapterView.OnItemClickListener {

    /**
     * Bundle key under which the ordinal of currentArticleType is saved.
     */
    private static final String NEWS_TYPE_STATE = "News Type State";

    @Inject NewsRepository newsRepo;
    @Inject Bus bus;

    /**
     * Stays NEWS until saved state restores another type or the spinner reports a selection.
     */
    private NewsRepository.ArticleType currentArticleType = NewsRepository.ArticleType.NEWS;

    @Override
    public String getAnalyticsName() {
        return "NewsList";
    }

    @Override
    public String getTitle() {
        return getString( R.string.title_tab_news );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        if( savedInstanceState != null && savedInstanceState.containsKey(NEWS_TYPE_STATE) ) {
            // The saved ordinal is used as a list index; this works because getArticleTypes lists
            // the enum values in declaration order, so HOT_TOPICS, ordinal 1, is also at index 1.
            currentArticleType = NewsRepository.getArticleTypes().get(savedInstanceState.getInt(NEWS_TYPE_STATE) );
        }
    }

    @Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		View view = inflater.inflate( R.layout.fragment_news_list, container, false );
		return view;
	}

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated(view, savedInstanceState);

        // Grid taps go to onItemClick, which handles only NewsArticle items.
        getGridView().setOnItemClickListener(this);

        final Spinner newsTypeSpinner = (Spinner)view.findViewById( R.id.newsType );
        List<NewsRepository.ArticleType> articleTypes = NewsRepository.getArticleTypes();
        ArrayAdapter<NewsRepository.ArticleType> typeAdapter = new ArrayAdapter<NewsRepository.ArticleType>(getActivity(),
                                                                                                            android.R.layout.simple_spinner_item,
                                                                                                            articleTypes) {
            // Shows the enum's localized string resource instead of its toString.
            private View setViewTitle( int position, View view ) {
                CheckedTextView textView = (CheckedTextView) view;
                textView.setText( getItem(position).getLocalizedName( getResources() ) );
                return textView;
            }

            @Override
            public View getView( int position, View convertView, ViewGroup parent ) {
                // The closed spinner is also built with super.getDropDownView, so it uses the
                // simple_spinner_dropdown_item resource set below, whose root is a
                // CheckedTextView; the cast in setViewTitle depends on that.
                return setViewTitle( position, super.getDropDownView(position, convertView, parent) );
            }

            @Override
            public View getDropDownView( int position, View convertView, ViewGroup parent ) {
                return setViewTitle( position, super.getDropDownView(position, convertView, parent) );
            }
        };
        typeAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
        newsTypeSpinner.setAdapter( typeAdapter );
        // The saved type is selected before the listener is attached; the spinner then reports its
        // selection once laid out, and that call starts the first load.
        newsTypeSpinner.setSelection( NewsRepository.getArticleTypes().indexOf(currentArticleType) );
        newsTypeSpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved as an ordinal so that onCreate can turn it back into a type by index.
        outState.putInt( NEWS_TYPE_STATE, currentArticleType.ordinal() );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so network events never reach a paused
        // fragment.
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    private void updateArticles() {
        // Shows the loading text and makes the progress indicator visible until a callback changes
        // the status.
        updateStatusMessage(Status.LOADING);

        newsRepo.requestNewsArticles(currentArticleType, new NewsRepositoryCallbackHandler() {
            @Override
            public void newsArticleRepositoryFinished( List<NewsArticle> newsArticles ) {
                // The repository calls back on the main thread; a null activity means the fragment
                // is detached, and the result is dropped.
                if( getActivity() != null ) {
                    setAdapter(new NewsArticleAdapter(getActivity(), newsArticles));
                    // Half a second after the new adapter is set, the status switches to
                    // NO_ARTICLES, which also hides the progress indicator.
                    getGridView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateStatusMessage(Status.NO_ARTICLES);
                        }
                    },500);
                }
            }

            @Override
            public void newsArticleRepositoryFailed( FailureReason reason ) {
                // The repository reports only these two reasons; each maps to a status that hides
                // the progress indicator.
                switch( reason ) {
                    case JSON_SYNTAX_ERROR:
                        updateStatusMessage(Status.ERROR_JSON);
                        break;

                    case NO_RESPONSE_FROM_SERVER:
                        updateStatusMessage(Status.ERROR_NO_RESPOSE);
                        break;
                }
            }
        });
    }

    @Override
    public void onItemSelected( AdapterView<?> parent, View view, int position, long id ) {
        // Items come from the type adapter, so the cast holds; after the first successful download
        // the repository answers from its cache.
        currentArticleType = (NewsRepository.ArticleType)parent.getItemAtPosition(position);
        updateArticles();
    }

    @Override
    public void onNothingSelected( AdapterView<?> parent ) {

    }

    @Subscribe
    public void networkStatusUpdated( NetworkReceiver.NetworkStatusEvent event ) {
        // A reconnect reloads the current type, and a disconnect only changes the status, leaving
        // the grid as it is.
        if( event.isConnected() ) {
            updateArticles();
        }
        else {
            updateStatusMessage(Status.OFFLINE);
        }
    }

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
        Object listItem = parent.getItemAtPosition(position);
        if( listItem instanceof NewsArticle ) {
            NewsArticle article = (NewsArticle)listItem;
            Fragment newsArticleFragment = new NewsArticleDetailFragment();
            newsArticleFragment.setArguments( NewsArticleDetailFragment.createArgsBundle(article.getId()) );
            // listener comes from BaseGridFragment, which performs the fragment transition.
            this.listener.transitionToFragment(newsArticleFragment);
        }
    }

    /**
     * Pairs each status text with the visibility of the progress indicator; LOADING is the only
     * status that shows the indicator.
     */
    private enum Status {
        // @formatter:off
        OFFLINE             ( R.string.subtitle_news_offline,           View.GONE ),
        LOADING             ( R.string.subtitle_news_loading,           View.VISIBLE ),
        NO_ARTICLES         ( R.string.subtitle_no_news_articles,       View.GONE ),
        ERROR_JSON          ( R.string.subtitle_news_json_invalid,      View.GONE ),
        ERROR_NO_RESPOSE    ( R.string.subtitle_news_server_not_responding,  View.GONE );
        // @formatter:on

        public final int statusMessageRes;
        public final int progressVisibility;

        Status(int statusMessageRes, int progressVisibility) {
            this.statusMessageRes = statusMessageRes;
            this.progressVisibility = progressVisibility;
        }
    };

    private void updateStatusMessage(Status status) {
        // Callbacks can arrive before the view exists or after it is destroyed; the update is
        // skipped then.
        if (getView() != null) {
            ((TextView)getView().findViewById(R.id.status)).setText(status.statusMessageRes);
            getView().findViewById(R.id.no_news_downloaded_progress).setVisibility(status.progressVisibility);
        }
    }


	/**
	 * Resource 0 is passed because getView inflates its own row layout.
	 */
	private class NewsArticleAdapter extends ArrayAdapter<NewsArticle> {

		public NewsArticleAdapter( Context context, List<NewsArticle> objects ) {
            super(context, 0, objects);
		}


		@Override
		public View getView( int position, View convertView, ViewGroup parent ) {
			View row = convertView;
			// Recycled rows are reused, and only new rows are inflated.
			if( row == null ) {
				row = LayoutInflater.from( getContext() ).inflate( R.layout.list_news_article_item, parent, false );
			}

			ImageView thumbnail = (ImageView) row.findViewById( R.id.thumbnail );
			TextView articleName = (TextView) row.findViewById( R.id.name );

			NewsArticle article = getItem( position );

			// The thumbnail URL is resolved against the feed URL; resize reads the layout params,
			// so the thumbnail layout needs explicit pixel sizes, not match_parent or
			// wrap_content, which are negative constants.
			Picasso.get().load( newsRepo.getThumbnailUrlString(article) )
				      .placeholder( R.drawable.news_placeholder )
				      .resize( thumbnail.getLayoutParams().width, thumbnail.getLayoutParams().height )
				      .centerCrop()
				      .into( thumbnail );

			articleName.setText( article.getTitle() );

			return row;
		}
	}
}
