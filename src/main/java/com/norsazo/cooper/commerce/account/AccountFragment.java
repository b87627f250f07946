/*
 * Checkout screen that shows either a log-in form or the logged-in account's details, toggling the
 * two layouts. On view creation it starts a log-in from stored credentials when there are any,
 * showing a blank account panel meanwhile. Log-in and log-out go through AccountController with
 * callbacks that drive a progress dialog, post ErrorEvents on the bus and refresh basket prices.
 * The progress manager lives only between attach and detach, so every progress call checks for
 * null. A fragment argument decides whether a skip-log-in button is offered.
 */
package com.norsazo.cooper.commerce.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.norsazo.cooper.ErrorEvent;
import com.norsazo.cooper.ProgressDialogManager;
import com.norsazo.cooper.R;
import com.norsazo.cooper.account.errors.AccountError;
import com.norsazo.cooper.account.errors.ServerSpecifiedError;
import com.norsazo.cooper.commerce.CheckoutFragment;
import com.norsazo.cooper.commerce.OnlineBasketController;
import com.norsazo.cooper.commerce.account.errors.CommerceNetworkError;
import com.norsazo.cooper.infrastructure.AlertDialogs;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class AccountFragment extends CheckoutFragment {

    /**
     * Argument key for whether the skip-log-in button is offered.
     */
    private static final String SHOW_SKIP_LOG_IN_ARG = "com.norsazo.cooper.SHOW_SKIP_LOG_IN";
    @Inject Bus bus;
    @Inject AccountController accountController;
    @Inject OnlineBasketController basketController;

    private ProgressDialogManager progressManager;
    private ViewGroup logInLayout;
    private EditText usernameBox;
    private EditText passwordBox;
    private ViewGroup logOutLayout;
    private TextView loggedInEmail;
    private TextView loggedInName;
    private TextView loggedInNumber;

    /**
     * False unless the arguments set it; onViewCreated uses it to either wire the skip button or
     * hide its controls.
     */
    private boolean showSkipLogIn;

    public enum ShowSkipLogIn {
        YES,
        NO
    }

    /**
     * Stores the choice as a boolean in the arguments, which the framework keeps when it recreates
     * the fragment.
     */
    public static AccountFragment newInstance(ShowSkipLogIn showSkipLogIn) {
        AccountFragment fragment = new AccountFragment();
        Bundle args = new Bundle();
        args.putBoolean(SHOW_SKIP_LOG_IN_ARG, showSkipLogIn == ShowSkipLogIn.YES);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getAnalyticsName() {
        return "YourAccount";
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_fragment_account);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Arguments are null when the fragment is built without newInstance; showSkipLogIn then
        // stays false.
        if (args != null) {
            showSkipLogIn = args.getBoolean(SHOW_SKIP_LOG_IN_ARG, false);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Created per attach and cleared in onDetach; showProgress and hideProgress depend on that
        // null to skip late callbacks.
        progressManager = new ProgressDialogManager(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        progressManager = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        logInLayout = (ViewGroup)view.findViewById(R.id.layout_log_in_controls);
        usernameBox = (EditText)view.findViewById(R.id.edit_text_username);
        passwordBox = (EditText)view.findViewById(R.id.edit_text_password);
        logOutLayout = (ViewGroup)view.findViewById(R.id.layout_log_out_controls);
        loggedInEmail = (TextView)view.findViewById(R.id.text_view_email);
        loggedInName = (TextView)view.findViewById(R.id.text_view_account_name);
        loggedInNumber = (TextView)view.findViewById(R.id.text_view_account_number);

        // The keyboard's Go action submits like the log-in button; any other action returns false
        // so default handling continues.
        passwordBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    startLogIn();
                    return true;
                }
                return false;
            }
        });

        view.findViewById(R.id.action_button_log_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLogIn();
            }
        });

        view.findViewById(R.id.button_create_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createAccount();
            }
        });

        if (showSkipLogIn) {
            view.findViewById(R.id.button_skip_log_in).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    skipLogIn();
                }
            });
        }
        else {
            view.findViewById(R.id.skip_log_in_controls).setVisibility(View.GONE);
        }

        view.findViewById(R.id.action_button_log_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLogOut();
            }
        });

        // With stored credentials the account panel appears at once with a blank account while the
        // stored log-in runs; an error switches back to the form.
        if (accountController.hasStoredCredentials()) {
            showLogOutControls(new UserAccount("", "", "", "", true, ""));
            accountController.logInWithStoredCredentials(new BasicLogInHandler() {
                @Override
                protected String getLoggingInMessage() {
                    return getString(R.string.commerce_getting_account_details);
                }

                @Override
                public void onFinish(UserAccount userAccount, final AccountError error) {
                    // On success the account's username and password are copied into the form, so
                    // it is already filled if the form is shown again after log-out. A warning
                    // dialog follows when the account's pricing is not live.
                    if (userAccount != null && error == null) {
                        usernameBox.setText(userAccount.username);
                        passwordBox.setText(userAccount.password);

                        showLogOutControls(userAccount);
                        hideProgress();

                        if (!userAccount.pricingLive)
                            showPricingNotLiveMessage(userAccount.pricingNotLiveMessage);
                    }
                    else if (error != null) {
                        handleLogInError(error);
                        showLogInControls();
                    }
                }
            });
        }
        else {
            showLogInControls();
        }
    }

    private void hideProgress() {
        if(progressManager == null) {
            return;
        }
        progressManager.hide();
    }

    private void showProgress(String message) {
        //log-in callbacks may arrive after the fragment has been detached
        if(progressManager == null) {
            return;
        }
        progressManager.show(message);
    }

    private void startLogIn() {
        String username = usernameBox.getText().toString();
        String password = passwordBox.getText().toString();

        // An empty username or password stops here, before the keyboard is hidden or a request is
        // made.
        if (username.length() <= 0 || password.length() <= 0) {
            return; //don't even start.
        }

        // Hides the soft keyboard through the decor view's window token, whichever field has
        // focus.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

        accountController.logInWithCredentials(username, password, new BasicLogInHandler() {
            @Override
            public String getLoggingInMessage() {
                return getString(R.string.commerce_logging_in);
            }

            @Override
            public void onFinish(UserAccount userAccount, AccountError finishError) {
                if (userAccount != null && finishError == null) {
                    showLogOutControls(userAccount);
                    hideProgress();

                    // Success notifies the inherited checkout listener and then refreshes local
                    // basket prices, as log-out does as well.
                    checkoutControlListener.onLogInSuccess();
                    basketController.updateLocalPrices();

                    if (!userAccount.pricingLive)
                        showPricingNotLiveMessage(userAccount.pricingNotLiveMessage);
                }
                else {
                    // Any other result goes here, including a null error; null matches neither
                    // instanceof test in handleLogInError, so it gets the general message.
                    handleLogInError(finishError);
                }
            }
        });
    }

    /**
     * The message text comes from the account, and the dialog has only a dismiss button.
     */
    private void showPricingNotLiveMessage(String message) {
        AlertDialog.Builder builder = AlertDialogs.newCustomTitleBuilder(getActivity(), getString(R.string.commerce_user_pricing_warning), android.R.drawable.ic_dialog_alert);
        builder.setMessage(message);
        builder.setNegativeButton(getString(android.R.string.ok), null);
        builder.show();
    }

    private void createAccount() {
        // Opens the controller's account-creation URI in whichever app handles ACTION_VIEW.
        Intent intent = new Intent(Intent.ACTION_VIEW, accountController.uriForCreatingAccount());
        startActivity(intent);
    }

    private void skipLogIn() {
        checkoutControlListener.onSkipLogIn();
    }

    private void startLogOut() {
        // Progress is shown before the request; onFinish swaps back to the form, hides progress
        // and refreshes basket prices.
        showProgress(getString(R.string.commerce_logging_out));
        accountController.logOut(new AccountController.LogOutHandler() {
            @Override
            public void onFinish() {
                showLogInControls();
                hideProgress();

                basketController.updateLocalPrices();
            }
        });
    }

    private void handleLogInError(AccountError finishError) {
        // Progress is hidden before the activity check so it is cleared even when no ErrorEvent
        // can be built without an activity.
        hideProgress();
        if (getActivity() == null) {
            return;
        }

        // These two error types supply their own localised description; every other error gets the
        // general log-in message.
        if (finishError instanceof ServerSpecifiedError || finishError instanceof CommerceNetworkError) {
            bus.post(new ErrorEvent(getActivity(),finishError.getLocalisedErrorDescription(getResources())));
        }
        else {
            bus.post(new ErrorEvent(getActivity(),getString(R.string.general_log_in_error)));
        }
    }

    private void showLogInControls() {
        // INVISIBLE rather than GONE keeps the hidden layout's space reserved in the layout.
        logOutLayout.setVisibility(View.INVISIBLE);
        logInLayout.setVisibility(View.VISIBLE);
    }

    private void showLogOutControls(UserAccount user) {
        loggedInEmail.setText(user.username);
        loggedInName.setText(user.accountName);
        loggedInNumber.setText(user.accountNumber);

        logInLayout.setVisibility(View.INVISIBLE);
        logOutLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shared pre-log-in step for both log-in paths; each subclass supplies its progress text and
     * onFinish.
     */
    private abstract class BasicLogInHandler implements AccountController.LogInHandler {
        @Override
        public void onPreLogIn(boolean isLoggingIn) {
            // When the controller reports that no log-in is under way, the form is shown and no
            // progress dialog appears.
            if (isLoggingIn) {
                showProgress(getLoggingInMessage());
            }
            else {
                showLogInControls();
            }
        }

        protected abstract String getLoggingInMessage();
    }
}
