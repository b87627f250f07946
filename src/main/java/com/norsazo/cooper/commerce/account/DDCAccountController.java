/*
 * Logs a user in and out of the commerce web service through Retrofit and reports each outcome to
 * handler callbacks. It keeps the last good login in memory and the username and password in
 * SharedPreferences. A login posts form fields and reads the first element of the reply array,
 * which yields either a server message, a UserAccount or an unexpected-response error; transport
 * failures are sorted by Retrofit error kind. Stored credentials let a later login skip the form,
 * and the cached account lets it skip the network; logout clears both.
 */
package com.norsazo.cooper.commerce.account;

import android.content.SharedPreferences;
import android.net.Uri;

import com.norsazo.cooper.account.errors.InvalidJsonError;
import com.norsazo.cooper.account.errors.ServerSpecifiedError;
import com.norsazo.cooper.account.errors.UnexpectedResponseError;
import com.norsazo.cooper.account.errors.WebServiceError;
import com.norsazo.cooper.commerce.UriFactory;
import com.norsazo.cooper.commerce.account.errors.CommerceNetworkError;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class DDCAccountController implements AccountController {
    private static final String USERNAME_KEY = "CommerceUsername";
    private static final String PASSWORD_KEY = "CommercePassword";
    private final UriFactory uriFactory;
    private final SharedPreferences credentialPreferences;
    private final CommerceAccountWebService webService;
    /**
     * Set only after a successful login and cleared on logout; while it is non-null,
     * logInWithStoredCredentials answers from it without a request.
     */
    private UserAccount loggedInAccount;

    public DDCAccountController(RestAdapter restAdapter, UriFactory uriFactory, SharedPreferences credentialPreferences) {
        this.uriFactory = uriFactory;
        this.credentialPreferences = credentialPreferences;

        // Retrofit builds the implementation from the annotated private interface below.
        webService = restAdapter.create(CommerceAccountWebService.class);
    }

    @Override
    public void logInWithStoredCredentials(final LogInHandler handler) {
        // With a cached account the handler gets onFinish alone, with no onPreLogIn call first;
        // the other two branches always call onPreLogIn before onFinish.
        if (hasStoredCredentials()) {
            if (loggedInAccount == null) {
                logInWithCredentials(getStoredUsername(), getStoredPassword(), handler);
            } else {
                handler.onFinish(loggedInAccount, null);
            }
        } else {
            // With nothing stored, the handler still gets both callbacks, with a null account and
            // a null error, so a caller can tell "not logged in" apart from a failure.
            handler.onPreLogIn(false);
            handler.onFinish(null, null);
        }
    }

    @Override
    public void logInWithCredentials(String username, final String password, final LogInHandler handler) {
        // The true flag tells the handler a request is about to go out, unlike the false in the
        // no-credentials path.
        handler.onPreLogIn(true);

        webService.logInCommerceAccount(username, password, new Callback<List<LogInResponse>>() {
            @Override
            public void success(List<LogInResponse> responses, Response response) {
                LogInResponse logInResponse = responses.get(0);
                String errorMessage = logInResponse.getErrorMessage();
                UserAccount userAccount = logInResponse.getUserAccount(password);

                // A server message wins: when type is "error" any account in the same reply is
                // ignored, and a reply with neither becomes UnexpectedResponseError.
                if (errorMessage != null) {
                    handler.onFinish(null, new ServerSpecifiedError(errorMessage));
                } else if (userAccount != null) {
                    // The username saved here comes from the reply's web_username, not from the
                    // form, and the password is the one the caller passed in.
                    storeCredentials(userAccount.username, userAccount.password);
                    loggedInAccount = userAccount;
                    handler.onFinish(userAccount, null);
                } else {
                    handler.onFinish(null, new UnexpectedResponseError());
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // NETWORK maps to CommerceNetworkError and CONVERSION (the body could not be
                // converted) to InvalidJsonError; every other kind becomes WebServiceError.
                switch (retrofitError.getKind()) {
                    case NETWORK:
                        handler.onFinish(null, new CommerceNetworkError());
                        break;
                    case CONVERSION:
                        handler.onFinish(null, new InvalidJsonError());
                        break;
                    default:
                        handler.onFinish(null, new WebServiceError());
                        break;
                }
            }
        });
    }

    @Override
    public void logOut(final LogOutHandler handler) {
        // Success and failure both end in handleLogOut, so local state is cleared even when the
        // server cannot be reached.
        webService.logOutCommerceAccount(new Callback<retrofit.client.Response>() {
            @Override
            public void success(retrofit.client.Response response1, Response response2) {
                handleLogOut();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                handleLogOut();
            }

            private void handleLogOut() {
                // Afterwards both keys read back as null, so hasStoredCredentials returns false.
                storeCredentials(null, null);
                loggedInAccount = null;
                handler.onFinish();
            }
        });
    }

    @Override
    public Uri uriForCreatingAccount() {
        return uriFactory.getUriForPath("/profile/login");
    }

    @Override
    public boolean hasStoredCredentials() {
        // Both values must be present; a username with no password counts as nothing stored.
        return getStoredUsername() != null && getStoredPassword() != null;
    }

    private String getStoredUsername() {
        return credentialPreferences.getString(USERNAME_KEY, null);
    }

    private String getStoredPassword() {
        return credentialPreferences.getString(PASSWORD_KEY, null);
    }

    /**
     * apply updates the in-memory preferences at once and writes them to disk in the background.
     */
    private void storeCredentials(String username, String password) {
        credentialPreferences.edit().
            putString(USERNAME_KEY, username).
            putString(PASSWORD_KEY, password).
            apply();
    }

    private interface CommerceAccountWebService {
        @FormUrlEncoded
        @POST("/api/login")
        void logInCommerceAccount(@Field("username") String username,
                                  @Field("password") String password,
                                  Callback<List<LogInResponse>> callback);

        @POST("/api/logout")
        void logOutCommerceAccount(Callback<retrofit.client.Response> callback);
    }

    private class LogInResponse {
        private String errormessage;
        private String type;
        private User currentUser;
        private PricingStatus userPricing;

        /**
         * Returns the message only when type is "error"; in any other case it returns null even if
         * errormessage is set.
         */
        private String getErrorMessage() {
            if ("error".equals(type)) {
                return errormessage;
            }

            return null;
        }

        /**
         * The reply carries no password, so the caller's password is put into the account. A null
         * result, caused by a missing currentUser, is what the caller turns into
         * UnexpectedResponseError.
         */
        private UserAccount getUserAccount(String password) {
            if (currentUser != null) {
                return new UserAccount(currentUser.web_username,
                                       password,
                                       currentUser.ddc_account_name,
                                       currentUser.ddc_account_num,
                                       userPricing.live,
                                       userPricing.not_live_message);
            }

            return null;
        }

        private class User {
            private String ddc_account_name;
            private String ddc_account_num;
            private String web_username;
        }

        private class PricingStatus {
            private Boolean live;
            private String not_live_message;
        }
    }
}
