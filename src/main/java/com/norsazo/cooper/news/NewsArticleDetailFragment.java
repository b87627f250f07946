/*
 * Shows one news article as an HTML page in a WebView that is built in code. onCreate reads the
 * article id that createArgsBundle put in the arguments and looks the article up in the shared
 * NewsRepository, so the repository must already hold its downloaded articles. onViewCreated sets
 * the activity title from the article's hot-topic flag, fills the raw HTML template with the
 * article's title, main image URL and contents, and loads the page. getTitle and onViewCreated
 * both read the article that onCreate stored.
 */
package com.norsazo.cooper.news;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;
import com.google.common.base.Charsets;
import com.google.common.io.CharStreams;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.inject.Inject;

public class NewsArticleDetailFragment extends BaseFragment {
    private static final String TAG = NewsArticleDetailFragment.class.getSimpleName();

    @Inject NewsRepository newsRepo;

    private NewsArticle article;

    @Override
    public String getAnalyticsName() {
        return "NewsArticleDetail";
    }

    @Override
    public String getTitle() {
        // Relies on onCreate having found an article; without arguments the article field stays
        // null.
        return article.getTitle();
    }

    public static Bundle createArgsBundle(String newsId) {
        Bundle args = new Bundle();
        // onCreate reads this same literal key, so the two strings must change together.
        args.putString("com.norsazo.cooper.NEWS_ID", newsId);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if( args != null ) {
            // getArticleWithId throws IllegalStateException if the repository has not loaded
            // articles yet and returns null for an unknown id; articles opened from the grid come
            // from the repository's own results, so both are loaded by then.
            article = newsRepo.getArticleWithId( args.getString("com.norsazo.cooper.NEWS_ID") );
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The id is set so that onViewCreated can find this WebView again with findViewById.
        WebView view = new WebView(getActivity());
        view.setId(R.id.webview);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        WebView detailsHTML = (WebView) view.findViewById(R.id.webview);

        getActivity().setTitle( article.isHotTopic() ?
                                    getString(R.string.title_news_article_type_hot_topics) :
                                    getString(R.string.title_news_article_type_news));

        // Load the HTML code and replace all dynamic parts such as article's title, image, contents
        String htmlTemplate = readHtmlTemplate();
        // String.replace swaps every occurrence of each literal placeholder, and the values go in
        // unescaped; if the template could not be read it is an empty string, the replacements
        // change nothing and an empty page is loaded.
        htmlTemplate = htmlTemplate.replace("{{article_title}}", article.getTitle());
        htmlTemplate = htmlTemplate.replace("{{article_image_url}}", newsRepo.getMainImageUrlString(article));
        htmlTemplate = htmlTemplate.replace("{{article_content}}", article.getContents());

        // The page is passed as a string with no base URL, so the image placeholder has to be
        // filled with the absolute URL built by the repository.
        detailsHTML.loadDataWithBaseURL( null, htmlTemplate, "text/html", "UTF-8", null );
    }

    /**
     * Reads the whole raw template resource as UTF-8 text; any exception, including one from
     * close, is logged and an empty string is returned.
     */
    private String readHtmlTemplate() {
        String htmlString = "";
        try {
            InputStream newsArticleTemplateInput = getResources().openRawResource(R.raw.news_article_template);
            Reader reader = new InputStreamReader( newsArticleTemplateInput, Charsets.UTF_8 );
            try {
                htmlString = CharStreams.toString(reader);

            } finally {
                // Closing the reader in finally also closes the underlying resource stream, even
                // when reading fails.
                reader.close();
            }
        }
        catch (Exception e) {
            Log.e(TAG, "Exception whilst reading News Article Template:  " + e );
        }

        return htmlString;
    }
}
