/*
 * Shows one colour palette as a local HTML page in a WebView, with a SeekBar underneath that acts
 * as a scrubber across the palette's width. The mood filter names from ColourDataRepository decide
 * which page and which overview bitmap setMoodFilterName loads. With more than one name, onResume
 * puts an action-bar list spinner in place of the title, and each choice reloads the page. After
 * each page load, updateBrowserForNewContent passes the visible availability groups to the page
 * script, which calls back through JSInterface to report its width, hide the overlay and pick
 * colours. WebView scrolling moves the seekbar, touches on the seekbar scroll the WebView, and
 * selectedNavigationItem carries the spinner position across pause and recreation.
 */
package com.norsazo.cooper.colour;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norsazo.base.ConfigurationLanguage;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.base.ColourPicking;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.infrastructure.LocalBitmapLoader;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.views.ScrollListenableWebView;
import com.norsazo.product.ProductRepository;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import dagger.Lazy;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

public class ColourPaletteFragment extends BaseFragment implements ActionBar.OnNavigationListener {

    private static final String TAG = ColourPaletteFragment.class.getSimpleName();
    /**
     * Bundle key for the spinner position that onSaveInstanceState writes and onViewCreated reads
     * back.
     */
    private static final String STATE_SELECTED_NAVIGATION_ITEM = "selected_navigation_item";

    /**
     * Loads the palette page; the JSInterface callbacks, the scroll listener and the seekbar touch
     * listener all share it.
     */
    private ScrollListenableWebView browser;
    /**
     * Made visible at every page load and hidden again when the page calls revealBrowser.
     */
    private RelativeLayout overlay;
    /**
     * Used as a scrubber: its max is the scrollable content width in pixels, so its progress and
     * the WebView's scrollX use the same units.
     */
    private SeekBar paletteOverview;

    @Inject
    SavedItemsRepository savedItemsRepo;

    /**
     * A provider is kept rather than a value, so each page load reads the current language for the
     * URL suffix.
     */
    @Inject @ConfigurationLanguage
    Provider<String> configurationLanguage;

    @Inject
    DataLocalization dataLocalization;

    /**
     * Resolved only in onViewCreated, and only when a product code was passed.
     */
    @Inject
    Lazy<ProductRepository> productRepository;

    @Inject
    ColourDataRepository colourDataRepository;

    /**
     * Loaded in onCreate. Its size chooses between spinner and plain title, and onResume reads
     * element 0 when there is no more than one name, so the list is expected to hold at least one
     * entry.
     */
    private List<String> moodFilterNames;
    private JSInterface jsInterface;
    /**
     * Spinner position waiting to be applied, or -1 when none is pending. It starts at 0, so the
     * first onResume in list mode selects position 0.
     */
    private int selectedNavigationItem;
    private String paletteId;
    private String productCode;
    /**
     * Stays null unless a product code was given; Gson turns null into the JSON literal null, and
     * that is what the page script then receives.
     */
    private Set<String> visibleAvailabilityGroups;

    /**
     * Both values come back out of the arguments in onCreate; with a null productCode no
     * availability groups are set.
     */
    public static ColourPaletteFragment newInstance(String paletteId, String productCode) {
        ColourPaletteFragment fragment = new ColourPaletteFragment();

        Bundle args = new Bundle();
        args.putString("com.norsazo.cooper.PALETTE_ID", paletteId);
        args.putString("com.norsazo.cooper.PRODUCT_CODE", productCode);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String getAnalyticsName() {
        return "ColourPalette";
    }

    @Override
    public String getTitle() {
        if (moodFilterNames.size() > 1) {
            // We're using a spinner instead of a title
            return null;
        }
        // With only one mood, the palette's localized title is shown.
        return dataLocalization.getLocalizedPaletteTitle(paletteId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first, because the repository read below uses the injected
        // colourDataRepository.
        CooperApplication.get(getActivity()).getAppComponent().inject(this);

        Bundle args = getArguments();
        if (args != null) {
            paletteId = args.getString("com.norsazo.cooper.PALETTE_ID");
            productCode = args.getString("com.norsazo.cooper.PRODUCT_CODE");
        }

        moodFilterNames = colourDataRepository.getMoodFilterNames();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_colours_palette, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        overlay = (RelativeLayout) view.findViewById(R.id.overlay);
        browser = (ScrollListenableWebView) view.findViewById(R.id.webView);
        browser.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // consume long clicks so the page shows no selection or context menu
        browser.setOnLongClickListener(new View.OnLongClickListener(){
            @Override
            public boolean onLongClick(View v) {
                // Return true if we've handled the long
                // click, false if it should be passed on to chrome for further handling
                return true;
            }
        });

        browser.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Each finished load sends the availability groups again, so the freshly loaded
                // page script receives them.
                updateBrowserForNewContent();
            }
        });
        // Scroll changes move the seekbar thumb to match.
        browser.setScrollListener(scrollListener);
        browser.getSettings().setJavaScriptEnabled(true);
        jsInterface = new JSInterface();
        // Exposed to page script under the name jsInterface.
        browser.addJavascriptInterface(jsInterface, "jsInterface");

        paletteOverview = ((SeekBar) view.findViewById(R.id.paletteOverview));
        // This listener consumes every event, so the SeekBar's own drag handling never runs and
        // its progress changes only through scrolling.
        paletteOverview.setOnTouchListener(touchListener);

        if (productCode != null) {
            // The group set takes effect only at the next updateBrowserForNewContent call.
            setVisibleAvailabilityGroups(productRepository.get().getAvailabilityGroupsForProductCode(productCode));
        }

        if (savedInstanceState != null) {
            // -1 when the key is missing, so onResume has nothing to restore.
            selectedNavigationItem = savedInstanceState.getInt(STATE_SELECTED_NAVIGATION_ITEM, -1);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();

        // Localized names are used only for display; moodFilterNames keeps the raw names, which go
        // into the asset paths.
        Function<String, String> localizeFilterName = new Function<String, String>() {
            @Override
            public java.lang.String apply(String from) {
                return dataLocalization.localizedValue(from, R.array.keyvalue_colourFilterNames);
            }
        };

        if (moodFilterNames.size() > 1) {
            final ActionBar actionBar = getActivity().getActionBar();
            // hide the title; the mood spinner replaces it
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
            // Spinner entries follow the order of moodFilterNames, so the position passed to
            // onNavigationItemSelected indexes that list directly.
            MoodSpinnerAdapter moodSpinnerAdapter = new MoodSpinnerAdapter(getActivity(),
                    FluentIterable.from(moodFilterNames).transform(localizeFilterName).toArray(String.class));
            actionBar.setListNavigationCallbacks(moodSpinnerAdapter, this);
            // The restored or last shown choice is applied once, then cleared; onPause records
            // the current choice again.
            if (selectedNavigationItem >= 0) {
                actionBar.setSelectedNavigationItem(selectedNavigationItem);
                selectedNavigationItem = -1;
            }
        } else {
            // Single mood: its page loads directly and no spinner is shown.
            setMoodFilterName(moodFilterNames.get(0));
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        super.onPause();
        ActionBar actionBar = getActivity().getActionBar();
        // The selection is read only in list mode; in any other mode the stored position stays as
        // it was.
        if (actionBar.getNavigationMode() == ActionBar.NAVIGATION_MODE_LIST) {
            selectedNavigationItem = actionBar.getSelectedNavigationIndex();
        }
        // Returning the action bar to its standard title mode keeps the spinner from staying
        // behind for the next screen.
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
    }

    @SuppressLint("NewApi")
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Is list navigation configured?
        ActionBar actionBar = getActivity().getActionBar();
        // In list mode the current position is stored; otherwise the position recorded in onPause
        // is stored.
        if (actionBar.getNavigationMode() == ActionBar.NAVIGATION_MODE_LIST) {
            // record the selected mood
            int selectedNavigationItem = actionBar.getSelectedNavigationIndex();
            outState.putInt(STATE_SELECTED_NAVIGATION_ITEM, selectedNavigationItem);
        } else {
            outState.putInt(STATE_SELECTED_NAVIGATION_ITEM, selectedNavigationItem);
        }
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // Loads the page and overview bitmap for the chosen mood; returning true marks the event
        // as handled.
        setMoodFilterName(moodFilterNames.get(itemPosition));
        return true;
    }

    /**
     * The closed spinner uses spinner_mood_view and the drop-down rows use spinner_mood_item; both
     * are cast straight to TextView, so each layout's root must be a TextView.
     */
    private class MoodSpinnerAdapter extends ArrayAdapter<String> {

        public MoodSpinnerAdapter(Context context, String[] objects) {
            super(context, R.layout.spinner_mood_item, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.spinner_mood_view, parent, false);
            }
            String mood = getItem(position);
            ((TextView)convertView).setText(mood);
            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.spinner_mood_item, parent, false);
            }
            String mood = getItem(position);
            ((TextView)convertView).setText(mood);
            return convertView;
        }
    }

    /**
     * Called from page script, which does not run on the main thread; every method that touches
     * views posts its work to browser so it runs on the UI thread.
     */
    private class JSInterface {

        @JavascriptInterface
        public void writeLog(String message) {
            Log.i(TAG, message, null);
        }

        @JavascriptInterface
        public void chooseColour(final int colourId) {
            browser.post(new Runnable() {
                @Override
                public void run() {
                    colourPicked(colourId);
                }
            });
        }

        @JavascriptInterface
        public void revealBrowser() {
            browser.post(new Runnable() {
                @Override
                public void run() {
                    hideOverlay();
                }
            });
        }

        @JavascriptInterface
        public void setContentWidth(final int value) {
            browser.post(new Runnable() {
                @Override
                public void run() {
                    setSeekbarRangeFromContentWidth(value);
                }
            });
        }
    }

    /**
     * scrollX is in pixels and the seekbar max is the scrollable width in pixels, so progress maps
     * to scrollX one to one.
     */
    private final ScrollListenableWebView.ScrollListener scrollListener = new ScrollListenableWebView.ScrollListener() {
        @Override
        public void onScrollChanged(int scrollX, int scrollY) {
            paletteOverview.setProgress(scrollX);
        }
    };

    /**
     * Turns the content width the page reports into the largest horizontal scroll in view pixels.
     * Example: width 1000 at scale 1.5 in a 600-pixel view gives 1500 − 600 = 900, and the cast
     * drops any fraction.
     */
    public void setSeekbarRangeFromContentWidth(int width) {
        float scale = browser.getScale();
        int viewportWidth = browser.getWidth();
        float range = width * scale - viewportWidth;
        paletteOverview.setMax((int) range);
    }

    /**
     * Reached through revealBrowser once the page is ready, which uncovers the WebView.
     */
    public void hideOverlay(){
        overlay.setVisibility(View.INVISIBLE);
    }

    /**
     * Kept in a final field because Picasso holds targets only weakly. The loaded bitmap becomes
     * the seekbar background, giving a thumbnail of the whole palette to scrub over.
     */
    private final Target paletteOverviewBackgroundTarget = new Target() {
        @SuppressWarnings("deprecation")
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (getActivity() == null) {
                // We're no longer attached
                return;
            }
            paletteOverview.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            Log.e(TAG, "Failed to load local bitmap for palette overview");
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    public void setMoodFilterName(String moodFilterName) {
        overlay.setVisibility(View.VISIBLE);

        browser.loadUrl(String.format("file:///android_asset/palette/%s_palette%s-%s.html", paletteId, moodFilterName, configurationLanguage.get()));

        String assetsBitmapPath = String.format("palette/%s_palette%s.png", paletteId, moodFilterName);
        Uri uriForBitmapFromAssets = LocalBitmapLoader.getUriForBitmapFromAssets(getActivity(), assetsBitmapPath);
        Picasso.get().load(uriForBitmapFromAssets).into(paletteOverviewBackgroundTarget);

        // The groups are sent here right after loadUrl, and onPageFinished sends them again once
        // the new page has loaded.
        updateBrowserForNewContent();
    }

    public void colourPicked(int colourId) {
        // In picking mode the id is saved as a recent colour and handed back; otherwise the
        // colour's detail screen opens on top.
        if (ColourPicking.shouldProvideColourResult(this)) {
            // Return result to the caller
            if (listener != null) {
                savedItemsRepo.saveRecentColour(colourId);
                ColourPicking.onFragmentFinishedWithColourId(this, colourId);
            }
        } else {
            // we didn't come from a picker fragment, so take us to the detail fragment. The back
            // button will return us to here...
            ColourDetailFragment fragment = ColourDetailFragment.newInstance(colourId);
            listener.transitionToFragment(fragment);
        }
    }

    /**
     * The set is placed as a JSON array literal inside a javascript: URL; for example, groups A
     * and B produce javascript:updateForNewContent(["A","B"]);, with the element order taken from
     * the set's iteration order.
     */
    private void updateBrowserForNewContent() {
        String visibleAvailabilityGroupsJson = new Gson().toJson(visibleAvailabilityGroups);
        browser.loadUrl("javascript:updateForNewContent(" + visibleAvailabilityGroupsJson + ");");
    }

    /**
     * Set the group IDs of the rows of colours to display
     * @param visibleAvailabilityGroups
     */
    public void setVisibleAvailabilityGroups(Set<String> visibleAvailabilityGroups) {
        this.visibleAvailabilityGroups = visibleAvailabilityGroups;
    }

    /**
     * Maps a touch to a scroll position: x minus the left padding, divided by the inner width,
     * clamped to 0..1 and multiplied by the seekbar max. Example: width 500 with 10 pixels of
     * padding on each side leaves 480; a touch at x 250 gives 240/480 = 0.5, which scrolls to 450
     * when the max is 900.
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener(){
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int touchActionCode = event.getAction();

            switch (touchActionCode) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:

                    int viewWidth = paletteOverview.getWidth() - paletteOverview.getPaddingLeft() - paletteOverview.getPaddingRight();
                    float pos = Math.max(0, (event.getX() - paletteOverview.getPaddingLeft()) / viewWidth);
                    pos = Math.min(pos, 1);

                    final float focusX = pos * paletteOverview.getMax();

                    // A zero-velocity fling stops any fling in progress, so it cannot override the
                    // scroll set below.
                    browser.flingScroll(0, 0);

                    // The scroll is applied 16 ms later, about one frame at 60 Hz.
                    browser.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            browser.scrollTo((int) focusX, browser.getScrollY());
                            browser.invalidate();
                        }
                    }, 16);
            }
            // Every action is consumed, including ACTION_UP, which the switch ignores.
            return true;
        }
    };
}
