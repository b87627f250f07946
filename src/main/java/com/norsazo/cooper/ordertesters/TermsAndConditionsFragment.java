/*
 * Shows terms and conditions from a bundled HTML file in a WebView, with agree and decline
 * buttons. When one is tapped it posts the matching TermsAndConditionsFinishedEvent value on the
 * bus, and what happens next is left to subscribers.
 */
package com.norsazo.cooper.ordertesters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class TermsAndConditionsFragment extends BaseFragment implements View.OnClickListener {
  // region - Lifecycle

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_terms_and_conditions, container, false);

    view.findViewById(R.id.button_testers_terms_agree).setOnClickListener(this);
    view.findViewById(R.id.button_testers_terms_decline).setOnClickListener(this);

    WebView webView = (WebView) view.findViewById(R.id.webView);
    webView.loadUrl("file:///android_res/raw/terms.html");

    return view;
  }

  // endregion


  // region - Events

  public enum TermsAndConditionsFinishedEvent {
    TERMS_ACCEPTED,
    TERMS_DECLINED
  }

  // endregion


  // region - UI Event Handlers

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.button_testers_terms_agree) {
      // The event is an enum constant, so each post sends the same shared object and subscribers
      // tell the outcome apart by value.
      bus.post(TermsAndConditionsFinishedEvent.TERMS_ACCEPTED);

    } else if (view.getId() == R.id.button_testers_terms_decline) {
      bus.post(TermsAndConditionsFinishedEvent.TERMS_DECLINED);
    }
  }

  // endregion


  @Override
  public String getAnalyticsName() {
    return "TestersTermsAndConditions";
  }

  @Override
  public String getTitle() {
    return getString(R.string.title_testers_terms_and_conditions);
  }


  // region - Accessors

  @Inject Bus bus;

  // endregion
}
