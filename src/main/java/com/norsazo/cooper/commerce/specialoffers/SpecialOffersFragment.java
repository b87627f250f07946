/*
 * Shows the special-offers page in a WebView and turns link taps into in-app navigation. Each
 * tapped URL is checked first for a brand path or searchString query that matches product names,
 * which opens a product list. Next it is checked for a code query naming a known product, which
 * opens product details. Anything else goes to an ACTION_VIEW intent. A State value decides which
 * of the loading wheel, message and web page is visible. The WebView state is kept in the fragment
 * when its view is destroyed and restored on recreation unless the last load failed.
 */
package com.norsazo.cooper.commerce.specialoffers;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.commerce.UriFactory;
import com.norsazo.cooper.product.ProductDetailsFragment;
import com.norsazo.cooper.product.ProductListFragment;
import com.norsazo.product.ProductRepository;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SpecialOffersFragment extends BaseFragment {
    private static final String TAG = "SpecialOffersFragment";
    @Inject
    UriFactory uriFactory;
    @Inject
    ProductRepository productRepo;
    private WebView webView;
    /**
     * Stays null until the first onDestroyView. It lives on the fragment instance, not in
     * savedInstanceState.
     */
    private Bundle webViewState;
    /**
     * Null until the first setState call.
     */
    private State state;

    @Override
    public String getAnalyticsName() {
        return "SpecialOffers";
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_fragment_special_offers);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        return layoutInflater.inflate(R.layout.fragment_special_offers, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView = (WebView) view.findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished can still fire after onReceivedError; setState ignores
                // PAGE_LOADED while in ERROR, so the offline message stays up.
                setState(State.PAGE_LOADED);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                setState(State.ERROR);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uriToLoad = Uri.parse(url);
                List<String> productCodes = getProductCodesForUri(uriToLoad);

                if (productCodes != null) {
                    listener.transitionToFragment(ProductListFragment.newInstance(productCodes));
                } else if (shouldShowProduct(uriToLoad)) {
                    showProduct(uriToLoad);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, uriToLoad));
                }

                // Returning true means the WebView never navigates by itself; every tapped link
                // goes through exactly one of the three branches above.
                return true;
            }
        });

        // The page reloads when nothing was saved or the last attempt ended in ERROR; otherwise
        // the saved page and history come back without a new request.
        if (webViewState == null || state == State.ERROR) {
            setState(State.LOADING);
            webView.loadUrl(uriFactory.getUriForPath("/api/special-offers").toString());
        } else {
            webView.restoreState(webViewState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // A new Bundle each time, so only the latest page state is kept.
        webViewState = new Bundle();
        webView.saveState(webViewState);
    }

    private void setState(State newState) {
        // WebView callbacks can arrive after the view is gone; with no view, nothing is updated
        // and state keeps its old value.
        if (getView() == null) {
            return;
        }

        // For example, the sequence LOADING, ERROR, PAGE_LOADED leaves state at ERROR. Only a new
        // LOADING, set by a reload, clears it.
        if (newState == State.PAGE_LOADED && state == State.ERROR) {
            return;
        }

        state = newState;

        ViewGroup loadingLayout = (ViewGroup) getView().findViewById(R.id.loading_layout);
        ProgressBar loadingWheel = (ProgressBar) getView().findViewById(R.id.loading_wheel);
        TextView loadingText = (TextView) getView().findViewById(R.id.loading_text);
        WebView webView = (WebView) getView().findViewById(R.id.web_view);

        // The text differs only for ERROR; in PAGE_LOADED the whole loading layout is hidden, so
        // its text is not seen.
        String loadingTextString = (state == State.ERROR) ?
                                       getString(R.string.special_offers_offline_message) :
                                       getString(R.string.commerce_label_loading_text);

        // LOADING shows the layout and wheel and hides the page; ERROR shows the layout with the
        // message but no wheel; PAGE_LOADED hides the layout and shows the page.
        loadingLayout.setVisibility((state == State.PAGE_LOADED) ? View.GONE : View.VISIBLE);
        loadingWheel.setVisibility((state == State.LOADING) ? View.VISIBLE : View.GONE);
        loadingText.setText(loadingTextString);
        webView.setVisibility((state == State.PAGE_LOADED) ? View.VISIBLE : View.GONE);
    }

    private Map<String, String> getQueryItems(final Uri uri) {
        // getQueryParameterNames throws on an opaque URI such as a mailto: link, so such URIs are
        // treated as having no query.
        return FluentIterable.from(uri.isOpaque() ? Collections.<String>emptySet() : uri.getQueryParameterNames()).toMap(new Function<String, String>() {
            @Override
            public String apply(String parameterKey) {
                return uri.getQueryParameter(parameterKey);
            }
        });
    }

    private List<String> getProductCodesForUri(Uri uri) {
        List<String> productCodes = null;

        // The searchString query is used even on a /brand/ path. Without it, "/brand/Acme_Tools"
        // becomes the search "Acme Tools", because each "/brand/" and each underscore is replaced.
        if ((uri.getPath() != null && uri.getPath().startsWith("/brand/")) || getQueryItems(uri).containsKey("searchString")) {
            String searchString = getQueryItems(uri).get("searchString");

            if (searchString == null) {
                searchString = uri.getPath().replace("/brand/", "").replace("_", " ");
            }

            List<String> foundProductCodes = productRepo.getProductCodesForNamesContaining(searchString);

            // An empty match returns null so the caller falls through to the product-code check
            // and then to the outside intent.
            if (foundProductCodes.size() > 0) {
                productCodes = foundProductCodes;
            } else {
                Log.w(TAG, String.format("No products were found for search term '%s'", searchString));
            }
        }

        return productCodes;
    }

    private boolean shouldShowProduct(Uri uri) {
        boolean shouldShowProduct = false;
        String productCode = getQueryItems(uri).get("code");

        if (productCode != null) {
            // A non-null lookup, made with an empty set as the second argument, is taken as proof
            // that the product exists.
            if (productRepo.getProductByCode(productCode, Sets.newHashSet()) != null) {
                shouldShowProduct = true;
            } else {
                Log.w(TAG, String.format("No product was found for code '%s'", productCode));
            }
        }

        return shouldShowProduct;
    }

    private void showProduct(Uri uri) {
        Map<String, String> queryItems = getQueryItems(uri);
        String productCode = queryItems.get("code");
        // itemId is optional and is passed on as null when the link has none.
        String skuItemId = queryItems.get("itemId");

        listener.transitionToFragment(ProductDetailsFragment.newInstance(productCode, skuItemId));
    }

    private enum State {
        LOADING, PAGE_LOADED, ERROR
    }
}
