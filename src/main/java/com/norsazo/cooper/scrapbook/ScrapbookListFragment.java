/*
 * Shows the scrapbook screen. It either embeds a log-in fragment or shows the item list, depending
 * on whether the scrapbook account has stored credentials. A successful log-in or a finished
 * log-out calls updateViewsForLoggedInState, which swaps the visible view and, when logged in,
 * reloads items through renewAdapter. That method fetches from ScrapbookDataController and builds
 * a new ScrapbookListAdapter each time. Row callbacks from that adapter lead to log-out, toggling
 * saved items, the visualizer and detail fragments.
 */
package com.norsazo.cooper.scrapbook;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norsazo.colour.Colour;
import com.norsazo.cooper.ErrorEvent;
import com.norsazo.cooper.R;
import com.norsazo.cooper.account.AccountController;
import com.norsazo.cooper.account.AccountControllerFactory;
import com.norsazo.cooper.account.AccountType;
import com.norsazo.cooper.account.LogInFragment;
import com.norsazo.cooper.account.ProgressFragment;
import com.norsazo.cooper.account.errors.UserDisplayableError;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.colour.ColourDetailFragment;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.product.ProductDetailsFragment;
import com.norsazo.cooper.visualizer.LaunchInfo;
import com.norsazo.cooper.visualizer.LaunchingActivity;
import com.norsazo.saveditems.Saveable;
import com.google.common.collect.Lists;
import com.squareup.otto.Bus;

import java.util.List;

import javax.inject.Inject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ScrapbookListFragment extends ProgressFragment implements LogInFragment.LogInFragmentListener {
    private static final int LOG_IN_REQUEST = 2345;

    @Inject
    ScrapbookDataController scrapbookDataController;
    @Inject
    DataLocalization dataLocalization;
    @Inject
    AccountControllerFactory accountControllerFactory;
    @Inject
    SavedItemsRepository savedItemsRepository;

    @Inject
    Bus bus;

    private ScrapbookListAdapter adapter;
    private StickyListHeadersListView listView;

    @Override
    public String getAnalyticsName() {
        return "ScrapbookList";
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_scrapbook_list);
    }

    /**
     * Resolves the scrapbook account controller on each call rather than caching it.
     */
    private AccountController getAccountController() {
        return accountControllerFactory.getAccountControllerWithType(AccountType.SCRAPBOOK);
    }

    // ****
    // * Lifecycle
    // ****

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_scrapbook_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentManager childFragmentManager = getChildFragmentManager();

        // Adds the log-in fragment only when no child fragment exists, so one the system restored
        // is not added a second time.
        if (childFragmentManager.getFragments().isEmpty()) {
            LogInFragment fragment = LogInFragment.newInstance(AccountType.SCRAPBOOK);

            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.add(R.id.not_logged_in_view, fragment).commit();
        }

        listView = (StickyListHeadersListView) view.findViewById(R.id.list_view);
        // Clicks read the current adapter field, so after renewAdapter they refer to the newest
        // adapter.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showItemDetails(adapter.getItem(position));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws the existing rows on return; it does not fetch the items again.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // ****
    // * Logic
    // ****

    private void renewAdapter() {
        // The progress indicator stays up until the controller's single onFinish callback.
        showProgress(getString(R.string.santamaria_scrapbook_loading));
        scrapbookDataController.retrieveScrapbookItems(new ScrapbookDataController.ScrapbookItemHandler() {
            @Override
            public void onFinish(List<ScrapbookDataController.ScrapbookItem> items, UserDisplayableError error) {
                // The progress indicator is hidden before the activity check, so it is cleared
                // even when no adapter is built.
                hideProgress();
                // The fragment may have been detached while the request ran, and the code below
                // needs the activity and its resources.
                if (getActivity() == null) {
                    return;
                }
                // On error the list is replaced by an empty one, so the adapter shows only the
                // log-out section while the error is posted on the bus.
                if (error != null) {
                    items = Lists.newArrayList();
                    bus.post(new ErrorEvent(getActivity(), error.getLocalisedErrorDescription(getResources())));
                }
                adapter = new ScrapbookListAdapter(getActivity(), dataLocalization, items, savedItemsRepository,
                                                   new ScrapbookListItem.ScrapbookListItemListener() {
                                                       @Override
                                                       public void onLogOut() {
                                                           startLogOut();
                                                       }

                                                       @Override
                                                       public void onSaveItem(Saveable saveable, View view) {
                                                           saveSaveable(saveable, view);
                                                       }

                                                       @Override
                                                       public void onVisualize(Colour colour) {
                                                           // The visualizer takes a list of colour ids; here it
                                                           // holds just the one chosen colour.
                                                           List<Integer> colourList = Lists.newArrayList();
                                                           colourList.add(colour.getId());
                                                           LaunchInfo launchInfo = LaunchInfo.newChooserInstance(colourList);
                                                           LaunchingActivity.launchVisualizer(getActivity(), launchInfo);
                                                       }
                                                   });
                listView.setAdapter(adapter);
            }
        });
    }

    @Override
    public void onLogInSuccess() {
        // Refreshes visibility and, since credentials now exist, reloads the scrapbook.
        updateViewsForLoggedInState();
    }

    private void startLogOut() {
        showProgress(getString(R.string.log_out_progress_message));
        getAccountController().logOut(new AccountController.LogOutHandler() {
            @Override
            public void onFinish() {
                hideProgress();
                // Runs after log-out has finished, so the credentials check sees the logged-out
                // state and brings back the log-in view.
                updateViewsForLoggedInState();
            }
        });
    }

    private void saveSaveable(final Saveable saveable, View view) {
        // Saves the item, or removes it if it is already saved. The callback receives the tapped
        // view for its animation.
        savedItemsRepository.toggleSaveable(saveable,
                                            new AnimatedSaveCallback(view) {
                                                @Override
                                                public void onRemoved() {
                                                    if (!(saveable instanceof Colour) && !(saveable instanceof SavedItemsRepository.ProductWithColour)) {

                                                    }
                                                }

                                                @Override
                                                public void onSaved() {
                                                    if (!(saveable instanceof Colour) && !(saveable instanceof SavedItemsRepository.ProductWithColour)) {

                                                    }
                                                }
                                            });
    }

    private void showItemDetails(ScrapbookListItem item) {
        BaseFragment baseFragment = null;

        // A colour row opens colour details by id. A product row opens product details using both
        // the product code and the entry's colour id.
        if (item instanceof ScrapbookListItemColour) {
            ScrapbookListItemColour itemColour = (ScrapbookListItemColour) item;
            baseFragment = ColourDetailFragment.newInstance(itemColour.getColour().getId());
        } else if (item instanceof ScrapbookListItemProduct) {
            ScrapbookDataController.ScrapbookItem itemCombo = ((ScrapbookListItemProduct) item).getScrapbookItem();
            baseFragment = ProductDetailsFragment.newInstance(itemCombo.product.getProductCode(), itemCombo.colour.getId());
        }

        // A row that is neither a colour nor a product, such as the log-out row, opens nothing.
        if (baseFragment != null) {
            listener.transitionToFragment(baseFragment);
        }

    }

    private void updateViewsForLoggedInState() {
        // getView can be null when this runs from an async callback after the view is destroyed,
        // and then nothing is updated.
        if (getView() != null) {
            View loggedInView = getView().findViewById(R.id.logged_in_view);
            FrameLayout notLoggedInView = (FrameLayout) getView().findViewById(R.id.not_logged_in_view);

            // Stored credentials decide which of the two views is shown, and only the logged-in
            // branch loads items.
            if (getAccountController().hasStoredCredentials()) {
                loggedInView.setVisibility(View.VISIBLE);
                notLoggedInView.setVisibility(View.GONE);
                renewAdapter();
            } else {
                loggedInView.setVisibility(View.GONE);
                notLoggedInView.setVisibility(View.VISIBLE);
            }
        }
    }
}
