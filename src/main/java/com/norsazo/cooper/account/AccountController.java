package com.norsazo.cooper.account;

import com.norsazo.cooper.account.errors.AccountError;

import java.util.List;

/**
 * Log-in, registration and log-out for one web account type.
 */
public interface AccountController {

    enum AccountField {
        TITLE,
        FIRST_NAME,
        LAST_NAME,
        EMAIL,
        CONFIRM_EMAIL,
        PASSWORD,
        CONFIRM_PASSWORD,
        MARKETING,
        TERMS_CONDITIONS
    }

    AccountType getAccountType();

    int getLogInPromptRes();

    boolean canRegister();

    /**
     * The fields of the registration form, in order.
     */
    List<AccountField> getRegistrationFields();

    int getRegistrationTitleRes();

    int getRegistrationSucceededTitleRes();

    int getRegistrationSucceededMessageRes();

    boolean hasStoredCredentials();

    FormData.ValidationResult validateLogin(FormData formData);

    FormData.ValidationResult validateRegistration(FormData formData);

    void logInWithCredentials(FormData formData, LogInHandler handler);

    void logInWithStoredCredentials(LogInHandler handler);

    void register(FormData formData, RegistrationHandler handler);

    void logOut(LogOutHandler handler);

    interface LogInHandler {
        /**
         * Called before the log-in starts; willAsyncLogIn is false when it finishes at once.
         */
        void onPreLogIn(boolean willAsyncLogIn);

        /**
         * A null error means the log-in succeeded.
         */
        void onFinish(AccountError error);
    }

    interface RegistrationHandler {
        /**
         * A null error means the registration succeeded.
         */
        void onFinish(AccountError error);
    }

    interface LogOutHandler {
        void onFinish();
    }
}
