/*
 * Loads a payment page in a WebView with JavaScript enabled. It posts a
 * PaymentStartedLoadingUrlEvent on the bus each time a page starts loading, so subscribers can
 * follow the URLs the checkout moves through, and it hides a loading overlay once a page finishes.
 * The URL comes from the arguments Bundle made by createArgsBundle.
 */
package com.norsazo.cooper.ordertesters;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class PaymentFragment extends BaseFragment {
  // region - Lifecycle

  public static Bundle createArgsBundle(String paymentUrl) {
    Bundle args = new Bundle();
    args.putString(PAYMENT_URL_ARG, paymentUrl);
    return args;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_testers_payment, container, false);

    String paymentUrl = getArguments().getString(PAYMENT_URL_ARG);

    final RelativeLayout loadingLayout = (RelativeLayout) v.findViewById(R.id.loading_layout);

    // The WebView is kept in a field, while the overlay is captured as a final local for the
    // client callbacks.
    webview = (WebView) v.findViewById(R.id.payment_webview);
    webview.getSettings().setJavaScriptEnabled(true);
    webview.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Posted from the WebViewClient callback, so subscribers get the URL of each page as it
        // starts.
        bus.post(new PaymentStartedLoadingUrlEvent(url));
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        // INVISIBLE still keeps the overlay's space in the layout; nothing here shows it again
        // after the first finished page.
        loadingLayout.setVisibility(View.INVISIBLE);
      }
    });

    // With an empty URL nothing is loaded, so the overlay stays visible.
    if (paymentUrl.length() > 0) {
      webview.loadUrl(paymentUrl);
    }

    return v;
  }

  // endregion


  // region - Events

  public static class PaymentStartedLoadingUrlEvent {
    public PaymentStartedLoadingUrlEvent(String url) {
      this.url = url;
    }

    public final String url;
  }

  // endregion


  @Override
  public String getAnalyticsName() {
    return "TestersPayment";
  }

  @Override
  public String getTitle() {
    return getString(R.string.title_testers_payment);
  }


  // region - Accessors

  @Inject Bus bus;

  // endregion


  // region - Members

  private WebView webview;

  // endregion


  // region - Constants

  private static final String PAYMENT_URL_ARG = "Payment URL";

  // endregion
}
