/*
 * Base class for checkout screens. On attach it casts the host activity to CheckoutControlListener
 * and keeps it, and on detach it clears it. A host that does not implement the interface fails
 * with a ClassCastException at attach.
 */
package com.norsazo.cooper.commerce;

import android.app.Activity;
import android.net.Uri;

import com.norsazo.cooper.base.BaseFragment;

/**
 * A screen of the checkout flow. Its host activity drives the flow through CheckoutControlListener.
 */
public abstract class CheckoutFragment extends BaseFragment {

    public interface CheckoutControlListener {
        void onStartCheckout();

        void onLogInSuccess();

        void onSkipLogIn();

        void onCheckoutWebPageLoaded(Uri uri);

        void onCheckoutWebPageReceivedError(int errorCode, String description);
    }

    protected CheckoutControlListener checkoutControlListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        checkoutControlListener = (CheckoutControlListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the field is null, so a subclass must not call it outside the attached
        // period.
        checkoutControlListener = null;
    }
}
