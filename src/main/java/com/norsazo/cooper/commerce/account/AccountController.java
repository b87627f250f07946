package com.norsazo.cooper.commerce.account;

import android.net.Uri;

import com.norsazo.cooper.account.errors.AccountError;

public interface AccountController {

    interface LogInHandler {
        void onPreLogIn(boolean isLoggingIn);

        void onFinish(UserAccount userAccount, AccountError error);
    }

    interface LogOutHandler {
        void onFinish();
    }

    void logInWithStoredCredentials(LogInHandler handler);

    void logInWithCredentials(String username, String password, LogInHandler handler);

    void logOut(LogOutHandler handler);

    Uri uriForCreatingAccount();

    boolean hasStoredCredentials();
}
