/*
 * Hosts AccountFragment without the skip-log-in option, in a frame built in code, and sets the
 * account title. It implements CheckoutFragment.CheckoutControlListener because checkout fragments
 * cast their host to it on attach. All five callbacks are empty here, so those events have no
 * effect. The activity reports itself as a modal workflow.
 */
package com.norsazo.cooper.commerce.account;

import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseActivity;
import com.norsazo.cooper.commerce.CheckoutFragment;

/**
 * Shows the commerce account screen on its own, reached from the account menu item. Only the
 * log-in and log-out parts of the checkout controls apply here.
 */
public class AccountActivity extends BaseActivity implements CheckoutFragment.CheckoutControlListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout contentView = new FrameLayout(this);
        // The frame gets the fragment_frame id so the transaction below can find its container.
        contentView.setId(R.id.fragment_frame);
        setContentView(contentView);

        // This runs only on first creation; after recreation, the fragment manager restores the
        // existing fragment. Replacing it again would throw away its state. commitNow attaches the
        // fragment before the title is set.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_frame, AccountFragment.newInstance(AccountFragment.ShowSkipLogIn.NO))
                    .commitNow();
        }
        setTitle(getString(R.string.title_fragment_account));
    }

    @Override
    public String getAnalyticsName() {
        return "Account";
    }

    @Override
    public boolean isModalWorkflow() {
        return true;
    }

    @Override
    public void onStartCheckout() {
    }

    @Override
    public void onLogInSuccess() {
    }

    @Override
    public void onSkipLogIn() {
    }

    @Override
    public void onCheckoutWebPageLoaded(Uri uri) {
    }

    @Override
    public void onCheckoutWebPageReceivedError(int errorCode, String description) {
    }
}
