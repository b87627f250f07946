/*
 * Shows an email-and-password log-in form and drives sign-in through an AccountController chosen
 * by the AccountType given to newInstance. The controller is looked up lazily from the fragment
 * arguments with the injected factory, so injection must happen before the view is created or the
 * fragment resumes. Input is checked before any log-in attempt; on failure the bad fields are
 * marked and an ErrorEvent is posted on the injected bus. Success goes to whichever host
 * implements LogInFragmentListener. That host is found in onAttach and reset to a no-op on detach,
 * and progress is shown only for asynchronous log-ins.
 */
package com.norsazo.cooper.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsazo.cooper.ErrorEvent;
import com.norsazo.cooper.R;
import com.norsazo.cooper.account.errors.AccountError;
import com.norsazo.cooper.account.errors.UserDisplayableError;
import com.norsazo.cooper.base.Keyboard;
import com.norsazo.cooper.views.FormView;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Use the {@link LogInFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LogInFragment extends ProgressFragment {
    /**
     * Bundle key under which newInstance stores the AccountType and getAccountController reads it
     * back.
     */
    private static final String ACCOUNT_CONTROLLER_TYPE_ARG
            = "com.norsazo.ACCOUNT_CONTROLLER_TYPE";

    /**
     * Cached by getAccountController after the first lookup; use that method instead of reading
     * this field.
     */
    private AccountController accountController;
    @Inject
    AccountControllerFactory accountControllerFactory;

    @Inject
    Bus bus;

    private FormView emailFormView;
    private FormView passwordFormView;

    @Override
    public String getAnalyticsName() {
        return "AccountLogIn";
    }

    private LogInFragmentListener logInListener;
    /**
     * No-op listener, so log-in callbacks can always call onLogInSuccess without a null check,
     * even with no host attached.
     */
    private LogInFragmentListener DUMMY_LISTENER = new LogInFragmentListener() {
        @Override
        public void onLogInSuccess() {
        }
    };

    public LogInFragment() {
        this.logInListener = DUMMY_LISTENER;
    }

    /**
     * The type goes into the fragment arguments rather than a field, so it is still there when the
     * framework recreates the fragment.
     */
    public static LogInFragment newInstance(AccountType accountType) {
        LogInFragment fragment = new LogInFragment();
        Bundle args = new Bundle();
        args.putSerializable(ACCOUNT_CONTROLLER_TYPE_ARG, accountType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resolves the controller on first use and caches it. If the fragment has no arguments the
     * field stays null, and the next call tries again.
     */
    private AccountController getAccountController() {
        if (accountController == null) {
            Bundle args = getArguments();
            if (args != null) {
                AccountType accountType = (AccountType) args.getSerializable(ACCOUNT_CONTROLLER_TYPE_ARG);
                accountController = accountControllerFactory.getAccountControllerWithType(accountType);
            }
        }
        return accountController;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity wins over the parent fragment. If neither implements the listener, the
        // previous one, usually the no-op, is kept.
        if (activity instanceof LogInFragmentListener) {
            logInListener = (LogInFragmentListener) activity;
        } else if (getParentFragment() instanceof LogInFragmentListener) {
            logInListener = (LogInFragmentListener) getParentFragment();
        }
    }

    /**
     * Dropping the host here means a log-in that finishes after detach reports success to the
     * no-op listener rather than to the old activity or fragment.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        logInListener = DUMMY_LISTENER;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_log_in, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView promptTV = view.findViewById(R.id.login_prompt_text);
        promptTV.setText(getAccountController().getLogInPromptRes());

        emailFormView = view.findViewById(R.id.email_field);
        passwordFormView = view.findViewById(R.id.password_field);
        emailFormView.setIsOptional(false);
        // Finishing the email field moves focus to the password field instead of submitting.
        emailFormView.setFormViewListener(new FormView.FormViewListener() {
            @Override
            public void formViewFinishedEntry(FormView formView) {
                passwordFormView.requestFocus();
            }
        });
        passwordFormView.setIsOptional(false);
        // Finishing the password field submits the form, the same as tapping the log-in button.
        passwordFormView.setFormViewListener(new FormView.FormViewListener() {
            @Override
            public void formViewFinishedEntry(FormView formView) {
                Keyboard.hideKeyboard(formView);
                formView.clearFocus();
                startSignIn();
            }
        });

        View logInButton = view.findViewById(R.id.log_in_button);

        logInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSignIn();
            }
        });

        View registerButton = view.findViewById(R.id.register_button);

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current account type is passed on so registration uses the same kind of
                // account as this log-in.
                Intent registerIntent = RegistrationActivity.getIntent(getActivity(), getAccountController().getAccountType());
                startActivity(registerIntent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first. Whenever credentials are stored, including
        // after returning from registration, the fragment tries to log in without user input.
        if (getAccountController().hasStoredCredentials()) {
            getAccountController().logInWithStoredCredentials(getLogInHandler());
        }
    }

    /**
     * Collects both field values and validates them before any network or controller log-in work
     * starts.
     */
    private void startSignIn() {
        FormData formData = new FormData();
        formData.put(AccountController.AccountField.EMAIL, emailFormView.getValue());
        formData.put(AccountController.AccountField.PASSWORD, passwordFormView.getValue());
        FormData.ValidationResult result = getAccountController().validateLogin(formData);
        if (result.getState() == FormData.ValidationResult.State.SUCCESS) {
            attemptLogin(formData);
        } else {
            for (AccountController.AccountField field : result.getFailedFields()) {
            }
            // Each field is marked invalid only if it is among the failed fields. For example, if
            // only PASSWORD failed, email shows valid and password shows invalid.
            emailFormView.setIsValid(!result.getFailedFields().contains(AccountController.AccountField.EMAIL));
            passwordFormView.setIsValid(!result.getFailedFields().contains(AccountController.AccountField.PASSWORD));
            // The controller builds the message text, and the bus delivers it to whoever shows
            // errors.
            bus.post(new ErrorEvent(getActivity(), result.getFailureMessage(getResources())));
        }
    }

    private void attemptLogin(FormData formData) {
        // Hides the keyboard via the window's decor view, so it works whichever field has focus.
        Keyboard.hideKeyboard(getActivity().getWindow().getDecorView());
        getAccountController().logInWithCredentials(formData, getLogInHandler());
    }

    /**
     * Returns a new handler on each call, so stored-credential and form log-ins each get their own
     * callback.
     */
    private AccountController.LogInHandler getLogInHandler() {
        return new BasicLogInHandler() {
            @Override
            public String getLoggingInMessage() {
                return getString(R.string.log_in_progress_message);
            }

            @Override
            public void onFinish(AccountError error) {
                // A null error means success: progress is cleared before the host is told, so the
                // host never sees a lingering dialog.
                if (error == null) {
                    hideProgress();
                    logInListener.onLogInSuccess();
                } else {
                    handleLogInError(error);
                }
            }
        };
    }

    /**
     * Shows progress only when the controller says the log-in is asynchronous; a synchronous
     * log-in finishes without a dialog.
     */
    private abstract class BasicLogInHandler implements AccountController.LogInHandler {
        @Override
        public void onPreLogIn(boolean willAsyncLogIn) {
            if (willAsyncLogIn) {
                showProgress(getLoggingInMessage());
            }
        }

        protected abstract String getLoggingInMessage();
    }

    /**
     * Progress is hidden before the attachment check, so a failure always clears any dialog that
     * was shown.
     */
    private void handleLogInError(AccountError error) {
        hideProgress();
        // getResources and getString throw when the fragment is not attached, so a late error is
        // dropped here.
        if (getActivity() == null) {
            return;
        }
        // Errors that carry their own user-facing text show it; any other error gets the generic
        // log-in failure message.
        if (error instanceof UserDisplayableError) {
            bus.post(new ErrorEvent(getActivity(), error.getLocalisedErrorDescription(getResources())));
        } else {
            bus.post(new ErrorEvent(getActivity(), getString(R.string.general_log_in_error)));
        }
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Carries only success; failures are reported on the bus instead.
     */
    public interface LogInFragmentListener {
        void onLogInSuccess();
    }
}
