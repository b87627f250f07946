/*
 * Collects the delivery address and delivery option for a tester order and shows the item,
 * delivery and grand totals, all read from and written to the hosting activity's ShoppingBasket.
 * onViewCreated binds the views, wires the buttons and draws the options and totals once. Between
 * onResume and onPause the fragment is the basket's listener, so basket changes redraw the radio
 * buttons and totals. Checking a radio button writes that option back to the basket. A payment
 * button checks the required fields when the basket asks for delivery details, stores the address,
 * and posts a DeliveryDetailsFinishedEvent on the bus.
 */
package com.norsazo.cooper.ordertesters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseActivity;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.infrastructure.AlertDialogs;
import com.norsazo.cooper.infrastructure.ordertesters.DeliveryAddress;
import com.norsazo.cooper.infrastructure.ordertesters.DeliveryOption;
import com.squareup.otto.Bus;

import java.util.List;

import javax.inject.Inject;

/**
 * Delivery address, delivery option and totals; the payment buttons end the step.
 */
public class DeliveryDetailsFragment extends BaseFragment implements ShoppingBasket.ShoppingBasketListener {

  // region - Lifecycle

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_delivery_details, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The basket comes from the host, so this fragment must sit in a BaseActivity; every handler
    // below reads this field.
    basket = ((BaseActivity) getActivity()).getShoppingBasket();

    title = (EditText) view.findViewById(R.id.editText_title);
    firstName = (EditText) view.findViewById(R.id.editText_first_name);
    lastName = (EditText) view.findViewById(R.id.editText_last_name);
    email = (EditText) view.findViewById(R.id.editText_email);
    street = (EditText) view.findViewById(R.id.editText_street);
    town = (EditText) view.findViewById(R.id.editText_town);
    county = (EditText) view.findViewById(R.id.editText_county);
    postcode = (EditText) view.findViewById(R.id.editText_postcode);
    deliveryOptionsGroup = (RadioGroup) view.findViewById(R.id.delivery_opts_group);

    view.findViewById(R.id.delivery_info_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AlertDialogs.newThemedBuilder(getActivity())
            .setTitle(R.string.alert_title_delivery_info)
            .setMessage(basket.getDeliveryInfo())
            .setPositiveButton(R.string.button_delivery_info_ok, null)
            .show();
      }
    });

    view.findViewById(R.id.button_credit_card).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finishWith(ShoppingBasket.PaymentOption.CREDIT_CARD);
      }
    });

    view.findViewById(R.id.button_paypal).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finishWith(ShoppingBasket.PaymentOption.PAYPAL);
      }
    });

    // Each button's tag is the DeliveryOption set in onInvalidateDeliveryOptions, and the checks
    // skip any id that has no such tagged view, such as -1 when the group's check is cleared.
    deliveryOptionsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        View checked = group.findViewById(checkedId);
        if (checked != null && checked.getTag() instanceof DeliveryOption) {
          basket.setSelectedDeliveryOption((DeliveryOption) checked.getTag());
        }
      }
    });

    // The basket listener is attached only in onResume, so the current options and totals are
    // drawn here directly.
    onInvalidateDeliveryOptions(basket);
    onInvalidateTotals(basket);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Callbacks arrive only while resumed; clearing the listener in onPause stops the basket from
    // redrawing a fragment that is not showing.
    basket.setListener(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    basket.setListener(null);
  }

  // endregion


  // region - Events

  public static class DeliveryDetailsFinishedEvent {
    public DeliveryDetailsFinishedEvent(ShoppingBasket.PaymentOption paymentOption) {
      this.paymentOption = paymentOption;
    }

    public final ShoppingBasket.PaymentOption paymentOption;
  }

  /**
   * Rebuilds the group from scratch on every call: each enabled option gets a new RadioButton with
   * a freshly generated id and the option as its tag. The selected button is found with ==, so it
   * is checked only when the basket returns the same instance in its list.
   */
  @Override
  public void onInvalidateDeliveryOptions(ShoppingBasket basket) {
    View view = getView();
    // The view is null before onViewCreated or after the view is destroyed; the method then draws
    // nothing.
    if (view == null) return;

    DeliveryOption selected = basket.getSelectedDeliveryOption();
    List<DeliveryOption> options = basket.getEnabledDeliveryOptions();
    deliveryOptionsGroup.removeAllViews();
    for (int i = 0; i < options.size(); i++) {
      DeliveryOption option = options.get(i);
      RadioButton button = new RadioButton(getActivity());
      button.setId(View.generateViewId());
      button.setTag(option);
      // The label is the option name, two spaces and the price for the current item count, so
      // adding items can change the prices shown.
      button.setText(option.name + "  " + basket.currencyFormatter.format(option.getPrice(basket.getItemCount())));
      deliveryOptionsGroup.addView(button);
      if (option == selected) {
        button.setChecked(true);
      }
    }
  }

  /**
   * Returns without drawing while there is no view, like onInvalidateDeliveryOptions.
   */
  @Override
  public void onInvalidateTotals(ShoppingBasket basket) {
    View view = getView();
    if (view == null) return;

    ((TextView) view.findViewById(R.id.price)).setText(basket.currencyFormatter.format(basket.getItemSubtotal()));
    ((TextView) view.findViewById(R.id.delivery_price)).setText(basket.currencyFormatter.format(basket.getDeliverySubtotal()));
    ((TextView) view.findViewById(R.id.total_price)).setText(basket.currencyFormatter.format(basket.getGrandTotal()));
  }

  // endregion


  private void finishWith(ShoppingBasket.PaymentOption paymentOption) {
    // When the basket needs no delivery details for this payment option, no field is checked, no
    // address is stored, and the event is posted straight away.
    if (basket.areDeliveryDetailsNeeded(paymentOption)) {
      // County is not in this list, so it may be left empty. Fields are checked in this order and
      // only the first empty one gets an error and the focus, so the user sees one error at a
      // time.
      EditText[] required = {title, firstName, lastName, email, street, town, postcode};
      for (EditText field : required) {
        // A field holding only spaces counts as empty.
        if (field.getText().toString().trim().length() == 0) {
          field.setError(field.getHint());
          field.requestFocus();
          return;
        }
      }
      // Every value is stored trimmed, by text().
      basket.setDeliveryAddress(new DeliveryAddress(text(title), text(firstName), text(lastName), text(email),
          text(street), text(town), text(county), text(postcode)));
    }
    // The activity receives this event and moves on to the terms step.
    bus.post(new DeliveryDetailsFinishedEvent(paymentOption));
  }

  /**
   * Trims surrounding whitespace, so "  Leeds " is stored as "Leeds".
   */
  private static String text(EditText field) {
    return field.getText().toString().trim();
  }


  @Override
  public String getAnalyticsName() {
    return "TestersDeliveryDetails";
  }

  @Override
  public String getTitle() {
    return getString(R.string.title_testers_delivery_details);
  }


  // region - Accessors

  @Inject Bus bus;

  // endregion


  // region - Members

  private ShoppingBasket basket;
  /**
   * The input fields are bound in onViewCreated and are null before that.
   */
  private EditText title;
  private EditText firstName;
  private EditText lastName;
  private EditText email;
  private EditText street;
  private EditText town;
  private EditText county;
  private EditText postcode;
  private RadioGroup deliveryOptionsGroup;

  // endregion
}
