/*
 * Shows the online shopping basket in a WebView with JavaScript enabled. It reports every finished
 * page load and load error to the checkout control listener. The start URI travels in the fragment
 * arguments, is read in onCreate, and is loaded once the view exists. As Navigable, it exposes the
 * WebView's own history to the activity, so back steps through pages before leaving the fragment.
 */
package com.norsazo.cooper.commerce;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norsazo.cooper.R;

public class CheckoutWebViewFragment extends CheckoutFragment implements CheckoutActivity.Navigable {


    @Override
    public String getAnalyticsName() {
        return "CheckoutWebView";
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_fragment_checkout_web_view);
    }

    /**
     * Bundle key for the start URI. The URI is stored as a Parcelable so it is restored with the
     * arguments when the fragment is recreated.
     */
    private static final String SHOPPING_BASKET_URI_ARG = "com.norsazo.cooper.SHOPPING_BASKET_URL";

    /**
     * Use this factory instead of the constructor. Without the argument, shoppingBasketUri stays
     * null and the loadUrl call in onViewCreated fails.
     */
    public static CheckoutWebViewFragment newInstance(Uri shoppingBasketUri) {

        CheckoutWebViewFragment fragment = new CheckoutWebViewFragment();

        Bundle args = new Bundle();

        args.putParcelable(SHOPPING_BASKET_URI_ARG, shoppingBasketUri);

        fragment.setArguments(args);

        return fragment;
    }

    private WebView webView;

    private Uri shoppingBasketUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // With no arguments, shoppingBasketUri is left null.
        if (args != null) {
            shoppingBasketUri = args.getParcelable(SHOPPING_BASKET_URI_ARG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_checkout_web_view, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView = (WebView) view.findViewById(R.id.web_view);

        // checkoutControlListener comes from CheckoutFragment. Each callback hands the activity a
        // parsed URI or the error details.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Fires for every page, including the start page and pages reached by goBack. The
                // activity tells these apart.
                checkoutControlListener.onCheckoutWebPageLoaded(Uri.parse(url));
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                checkoutControlListener.onCheckoutWebPageReceivedError(errorCode, description);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);



            }

        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Runs each time the view is created, so returning to this fragment reloads the basket
        // page.
        webView.loadUrl(shoppingBasketUri.toString());
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public void goBack() {
        webView.goBack();
    }
}
