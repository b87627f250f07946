/*
 * Shows the finished order's number, empties the shared shopping basket, and posts an
 * OrderCompleteFinishedEvent on the bus when the done button is tapped. Callers build its
 * arguments with createArgsBundle, and the bus and basket fields are filled by injection before
 * the view is set up.
 */
package com.norsazo.cooper.ordertesters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class OrderCompleteFragment extends BaseFragment implements View.OnClickListener {
  // region - Lifecycle

  public static Bundle createArgsBundle(String orderId) {
    // Stores the order ID under ORDER_ID_ARG, the same key onViewCreated reads back.
    Bundle args = new Bundle();
    args.putString(ORDER_ID_ARG, orderId);
    return args;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_testers_complete, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    view.findViewById(R.id.button_testers_order_done).setOnClickListener(this);

    TextView ordernumberTextView = (TextView) view.findViewById(R.id.text_order_number);
    String orderId = getArguments().getString(ORDER_ID_ARG);
    // An empty ID leaves the text view's layout text unchanged; the argument is expected to be set
    // through createArgsBundle.
    if (orderId.length() > 0) {
      ordernumberTextView.setText(orderId);
    }

    // Emptying here also rewrites the saved basket preference and notifies the basket's listener,
    // so reaching this screen clears the order.
    basket.removeAllItems();
  }

  // endregion


  // region - UI Event Handlers

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.button_testers_order_done) {
      bus.post(new OrderCompleteFinishedEvent());
    }
  }

  // endregion


  @Override
  public String getAnalyticsName() {
    return "OrderComplete";
  }

  @Override
  public String getTitle() {
    return getString(R.string.title_testers_complete);
  }


  // region - Accessors

  @Inject Bus bus;
  @Inject ShoppingBasket basket;

  // endregion


  // region - Constants

  private static final String ORDER_ID_ARG = "Order ID";

  // endregion


  public class OrderCompleteFinishedEvent {
  }
}
