/*
 * Hosts a checkout flow in a single frame. It starts on a saved-SKU list, may push an account
 * sign-in screen, and then pushes a web view on the online basket page. Fragments report back
 * through the checkout control listener methods, and the basket controller reports through its own
 * listener. The activity answers by showing or hiding a progress dialog and posting error events
 * on the bus. Two flags, userNavigatedBack and checkoutCompleted, carry state between web page
 * loads and back presses. Injection in onCreate must come before the basket listener is
 * registered.
 */
package com.norsazo.cooper.commerce;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.ErrorEvent;
import com.norsazo.cooper.ProgressDialogManager;
import com.norsazo.cooper.R;
import com.norsazo.cooper.account.errors.AccountError;
import com.norsazo.cooper.account.errors.NetworkError;
import com.norsazo.cooper.base.BaseActivity;
import com.norsazo.cooper.base.CooperFragment;
import com.norsazo.cooper.commerce.account.AccountController;
import com.norsazo.cooper.commerce.account.AccountFragment;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Of the three callback roles, the back-stack listener and the basket listener are registered in
 * onCreate, and the basket listener is cleared again in onDestroy.
 */
public class CheckoutActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener, CheckoutFragment.CheckoutControlListener, OnlineBasketController.OnlineBasketListener {


    /**
     * These fields are null until the application component injects this activity at the start of
     * onCreate.
     */
    @Inject AccountController accountController;
    @Inject OnlineBasketController onlineBasketController;
    @Inject Bus bus;

    private static final String TAG = "CheckoutActivity";

    /**
     * Built at construction with the activity itself. The dialog is shown in startCheckout and
     * hidden only by the two basket callbacks that follow it.
     */
    private ProgressDialogManager progressManager = new ProgressDialogManager(this);

    /**
     * Implemented by a top fragment that keeps its own history. onBackPressed calls goBack only
     * when canGoBack returns true, and otherwise pops the fragment.
     */
    public interface Navigable {

        boolean canGoBack();
        void goBack();
    }

    /**
     * Set just before a Navigable fragment goes back. The next page load reads it and clears it,
     * so that load does not trigger a local basket update.
     */
    private boolean userNavigatedBack = false;

    /**
     * Becomes true when a loaded URL starts with the checkout success URI and is never reset. From
     * then on, any back press finishes the activity.
     */
    private boolean checkoutCompleted = false;

    /**
     * Reads the same commerceDomain resource that CommerceModule turns into the account endpoint,
     * and returns true only when that string is non-empty.
     */
    public static boolean canOrderEcommerceProducts(Context context) {
        return context.getResources().getString(R.string.commerceDomain).length() > 0;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, CheckoutActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setListener below, which dereferences the injected
        // onlineBasketController.
        CooperApplication.get(this).getAppComponent().inject(this);

        // Lets the title and soft input mode follow the top fragment after every back-stack push
        // or pop.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        onlineBasketController.setListener(this);

        // The layout is a bare FrameLayout built in code. Its id must be fragment_frame because
        // showFragment and getTopFragment both target that id.
        FrameLayout contentView = new FrameLayout(this);
        contentView.setId(R.id.fragment_frame);
        setContentView(contentView);

        // Only a fresh start adds the first fragment. On recreation, super.onCreate restores the
        // saved fragment into the frame, and replacing it would discard the restored screen.
        if (savedInstanceState == null) {
            showFragment(new SavedSkusFragment(), false);
        }

        // The first fragment is not added to the back stack, so onBackStackChanged does not fire
        // for it and the title is set here instead.
        setTitle(getTopFragment().getTitle());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the listener set in onCreate so later basket callbacks do not reach this
        // destroyed activity.
        onlineBasketController.setListener(null);
    }



    /**
     * A true addToBackStack adds the transaction to the back stack; no animation is set. Pending
     * transactions run at once, so getTopFragment sees the new fragment straight away.
     */
    private void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.fragment_frame, fragment);

        if (addToBackStack) {
            transaction.addToBackStack(null);
        }

        transaction.commit();

        getSupportFragmentManager().executePendingTransactions();
    }




    /**
     * Returns whatever fragment sits in fragment_frame, cast to CooperFragment. An empty frame
     * gives null.
     */
    private CooperFragment getTopFragment() {
        return (CooperFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
    }

    /**
     * ADJUST_RESIZE shrinks the web page to fit above the keyboard. Every other fragment pans
     * instead.
     */
    private void setSoftInputMode() {
        if (getTopFragment() instanceof CheckoutWebViewFragment) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
    }

    @Override
    public String getAnalyticsName() {
        return null;
    }
    @Override
    public boolean isModalWorkflow() {
        return true;
    }



    @Override
    public void onBackStackChanged() {
        // the soft input mode depends on the fragment now on top
        setSoftInputMode();

        setTitle(getTopFragment().getTitle());
    }



    /**
     * Shows the preparing-order dialog, then asks the controller to push local SKUs to the online
     * basket. The dialog is hidden only in onFinishAddingProductsToBasket or onFailWithError.
     */
    private void startCheckout() {
        progressManager.show(getString(R.string.commerce_preparing_order));
        onlineBasketController.addLocalSkusToOnlineBasket();
    }

    /**
     * With stored credentials, sign-in is skipped. Otherwise AccountFragment is pushed on the back
     * stack without a skip option, and checkout resumes from onLogInSuccess.
     */
    @Override
    public void onStartCheckout() {

        if (accountController.hasStoredCredentials()) {
            startCheckout();
        } else {
            showFragment(AccountFragment.newInstance(AccountFragment.ShowSkipLogIn.NO), true);
        }
    }


    @Override
    public void onLogInSuccess() {
        // Pops AccountFragment before starting checkout, so the web view pushed later sits over
        // the saved-SKU list rather than over the sign-in screen.
        getSupportFragmentManager().popBackStack();

        startCheckout();

    }

    /**
     * Starts checkout without popping, so the account screen stays on the back stack under the web
     * view.
     */
    @Override
    public void onSkipLogIn() {
        startCheckout();
    }




    /**
     * The parameter shadows the injected field of the same name. The basket URI of the reporting
     * controller becomes the web view's start page, and the web view is pushed on the back stack
     * so a back press can leave it.
     */
    @Override
    public void onFinishAddingProductsToBasket(OnlineBasketController onlineBasketController) {
        progressManager.hide();

        showFragment(CheckoutWebViewFragment.newInstance(onlineBasketController.uriForShoppingBasket()), true);
    }

    @Override
    public void onFailWithError(OnlineBasketController onlineBasketController, AccountError error) {
        progressManager.hide();

        // Only network errors get their own localised text. Every other AccountError falls back to
        // the general basket message.
        if (error instanceof NetworkError) {

            String errorMessage = error.getLocalisedErrorDescription(getResources());

            bus.post(new ErrorEvent(this, errorMessage));
        } else {
            showGeneralErrorMessage();
        }
    }

    @Override
    public void onCheckoutWebPageLoaded(Uri uri) {

        // Update the local basket unless the loaded page is the shopping basket itself
        // or was reached by navigating back inside the web view.

        if (!uri.equals(onlineBasketController.uriForShoppingBasket()) &&
                !userNavigatedBack) {

            onlineBasketController.updateLocalBasket();
        }

        // Cleared after every load, so the flag suppresses only the one page load that follows a
        // back press.
        userNavigatedBack = false;

        // Uses a prefix match on the string form. If the success URI string is S, then S followed
        // by a query string also counts as success.
        if (uri.toString().startsWith(onlineBasketController.uriForCheckoutSuccess().toString())) {
            checkoutCompleted = true;
        }
    }

    @Override
    public void onCheckoutWebPageReceivedError(int errorCode, String description) {
        // For example, error code 7 with description d is logged as "Failed to load web page:  7:
        // d", and the general basket error is then posted.
        Log.e(TAG, String.format("Failed to load web page:  %s", String.format("%d: %s", errorCode, description)));

        showGeneralErrorMessage();
    }

    private void showGeneralErrorMessage() {
        bus.post(new ErrorEvent(this, getString(R.string.error_message_general_basket_error)));
    }

    @Override
    public void onBackPressed() {

        // After success, back closes the whole activity instead of stepping back through web
        // history into the completed checkout.
        if (checkoutCompleted) {
            finish();
            return;
        }

        CooperFragment topFragment = getTopFragment();

        // A Navigable top fragment handles back first. The flag is set before goBack so the page
        // load that follows can see it.
        if (topFragment instanceof Navigable) {
            Navigable navigable = (Navigable) topFragment;
            if (navigable.canGoBack()) {
                userNavigatedBack = true;
                navigable.goBack();
                return;
            }
        }

        // Otherwise the default behaviour pops the fragment back stack, or finishes the activity
        // when the stack is empty.
        super.onBackPressed();
    }




}
