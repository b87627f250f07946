/*
 * Runs the log-in, registration, log-out and session steps against the SantaMaria service for one
 * account type. The web calls are blocking Retrofit calls queued on a single background thread, so
 * they run one at a time in the order they were submitted. Results reach the callers' handlers
 * through a main-thread Handler, except the session passed to getValidSession handlers, which
 * arrives on the background thread. The current session is held in a volatile field, and the
 * e-mail and password are held in the credential preferences. A successful log-in or scrapbook
 * registration writes those credentials, while a refused log-in or a log-out clears them.
 */
package com.norsazo.cooper.santamaria;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.norsazo.cooper.R;
import com.norsazo.cooper.account.AccountController;
import com.norsazo.cooper.account.AccountType;
import com.norsazo.cooper.account.FormData;
import com.norsazo.cooper.account.errors.AccountError;
import com.norsazo.cooper.account.errors.InvalidEntitiesError;
import com.norsazo.cooper.account.errors.LocalisedError;
import com.norsazo.cooper.account.errors.NetworkError;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Provider;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Account of the SantaMaria web service. A scrapbook account logs in with e-mail and password and
 * keeps them to log in again; a newsletter account only registers. Web calls run on a background
 * thread and their handlers are called on the main thread.
 */
public class SantaMariaAccountController implements AccountController {
    /**
     * Preference keys for the stored e-mail and password; hasStoredCredentials needs both present.
     */
    private static final String EMAIL_KEY = "ScrapbookEmail";
    private static final String PASSWORD_KEY = "ScrapbookPassword";
    /**
     * Example: a five-character password fails registration, and a six-character one passes this
     * check.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;

    private final AccountType accountType;
    private final WebService webService;
    private final SharedPreferences credentialPreferences;
    private final Provider<String> languageProvider;
    private final String siteCode;
    /**
     * A single thread, so a log-out queued after a log-in waits for the log-in to finish.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written on the executor thread and read on the calling thread, so it is volatile to make
     * each write visible across threads.
     */
    private volatile SantaMariaSession session;

    /**
     * credentialPreferences may be null, as it is for the newsletter controller; log-in then fails
     * at once and nothing is stored.
     */
    public SantaMariaAccountController(AccountType accountType,
                                       RestAdapter restAdapter,
                                       SharedPreferences credentialPreferences,
                                       Provider<String> languageProvider,
                                       String siteCode) {
        this.accountType = accountType;
        this.credentialPreferences = credentialPreferences;
        this.languageProvider = languageProvider;
        this.siteCode = siteCode;
        // Retrofit builds the WebService implementation from the adapter's endpoint, interceptor
        // and converter.
        this.webService = restAdapter.create(WebService.class);
    }

    @Override
    public AccountType getAccountType() {
        return accountType;
    }

    @Override
    public int getLogInPromptRes() {
        return R.string.scrapbook_log_in_prompt;
    }

    @Override
    public boolean canRegister() {
        // An empty site code turns registration off; the module trims the code before it arrives
        // here.
        return siteCode.length() > 0;
    }

    @Override
    public List<AccountField> getRegistrationFields() {
        // Only scrapbook accounts ask for a password; newsletter sign-up leaves out both password
        // fields.
        if (accountType == AccountType.SCRAPBOOK) {
            return ImmutableList.of(AccountField.TITLE, AccountField.FIRST_NAME, AccountField.LAST_NAME,
                                    AccountField.EMAIL, AccountField.CONFIRM_EMAIL,
                                    AccountField.PASSWORD, AccountField.CONFIRM_PASSWORD,
                                    AccountField.MARKETING, AccountField.TERMS_CONDITIONS);
        }
        return ImmutableList.of(AccountField.TITLE, AccountField.FIRST_NAME, AccountField.LAST_NAME,
                                AccountField.EMAIL, AccountField.CONFIRM_EMAIL,
                                AccountField.MARKETING, AccountField.TERMS_CONDITIONS);
    }

    @Override
    public int getRegistrationTitleRes() {
        return accountType == AccountType.SCRAPBOOK ? R.string.title_account_signup : R.string.title_newsletter_signup;
    }

    @Override
    public int getRegistrationSucceededTitleRes() {
        return accountType == AccountType.SCRAPBOOK ? R.string.scrapbook_registration_succeeded_title
                : R.string.newsletter_registration_succeeded_title;
    }

    @Override
    public int getRegistrationSucceededMessageRes() {
        return accountType == AccountType.SCRAPBOOK ? R.string.scrapbook_registration_succeeded_message
                : R.string.newsletter_registration_succeeded_message;
    }

    @Override
    public boolean hasStoredCredentials() {
        // The null check makes a controller without preferences report no credentials.
        return credentialPreferences != null
                && credentialPreferences.getString(EMAIL_KEY, null) != null
                && credentialPreferences.getString(PASSWORD_KEY, null) != null;
    }

    @Override
    public FormData.ValidationResult validateLogin(FormData formData) {
        // Both checks run, so an invalid e-mail and an empty password are reported together.
        FormData.ValidationResult result = new FormData.ValidationResult();
        if (!formData.isValidEmail(AccountField.EMAIL)) {
            result.addFailure(AccountField.EMAIL, R.string.registration_invalid_fields_message);
        }
        if (formData.isEmpty(AccountField.PASSWORD)) {
            result.addFailure(AccountField.PASSWORD, R.string.registration_invalid_fields_message);
        }
        return result;
    }

    @Override
    public FormData.ValidationResult validateRegistration(FormData formData) {
        FormData.ValidationResult result = new FormData.ValidationResult();
        // Whether to check the password depends on this list, so it follows the account type.
        List<AccountField> fields = getRegistrationFields();
        // The checks are independent, so one result can hold several failures.
        if (formData.isEmpty(AccountField.FIRST_NAME)) {
            result.addFailure(AccountField.FIRST_NAME, R.string.registration_invalid_fields_message);
        }
        if (formData.isEmpty(AccountField.LAST_NAME)) {
            result.addFailure(AccountField.LAST_NAME, R.string.registration_invalid_fields_message);
        }
        if (!formData.isValidEmail(AccountField.EMAIL)) {
            result.addFailure(AccountField.EMAIL, R.string.registration_invalid_fields_message);
        } else if (!formData.get(AccountField.EMAIL).equalsIgnoreCase(formData.get(AccountField.CONFIRM_EMAIL))) {
            result.addFailure(AccountField.CONFIRM_EMAIL, R.string.registration_emails_dont_match);
        }
        if (fields.contains(AccountField.PASSWORD)) {
            // The confirmation is compared only once the length passes, and this comparison is
            // case-sensitive.
            if (formData.get(AccountField.PASSWORD).length() < MIN_PASSWORD_LENGTH) {
                result.addFailure(AccountField.PASSWORD, R.string.registration_invalid_fields_message);
            } else if (!formData.get(AccountField.PASSWORD).equals(formData.get(AccountField.CONFIRM_PASSWORD))) {
                result.addFailure(AccountField.CONFIRM_PASSWORD, R.string.registration_passwords_dont_match);
            }
        }
        // parseBoolean accepts only "true" in any case; an absent or other value fails.
        if (!Boolean.parseBoolean(formData.get(AccountField.TERMS_CONDITIONS))) {
            result.addFailure(AccountField.TERMS_CONDITIONS, R.string.registration_invalid_fields_message);
        }
        return result;
    }

    @Override
    public void logInWithCredentials(FormData formData, LogInHandler handler) {
        logIn(formData.get(AccountField.EMAIL), formData.get(AccountField.PASSWORD), handler);
    }

    @Override
    public void logInWithStoredCredentials(LogInHandler handler) {
        // With a session already held, no web call is made, and both handler calls run
        // synchronously on the caller's thread with no error.
        if (session != null) {
            handler.onPreLogIn(false);
            handler.onFinish(null);
        } else if (hasStoredCredentials()) {
            logIn(credentialPreferences.getString(EMAIL_KEY, null), credentialPreferences.getString(PASSWORD_KEY, null),
                  handler);
        } else {
            // With no stored credentials, the handler is told synchronously that the credentials
            // are missing.
            handler.onPreLogIn(false);
            handler.onFinish(new LocalisedError(R.string.santamaria_credentials_error));
        }
    }

    private void logIn(final String email, final String password, final LogInHandler handler) {
        // Without preferences, as for a newsletter account, the failure is reported synchronously
        // and no web call is made.
        if (credentialPreferences == null) {
            handler.onPreLogIn(false);
            handler.onFinish(new LocalisedError(R.string.santamaria_scrapbook_generic_log_in_error));
            return;
        }
        // onPreLogIn(true) runs on the caller's thread before the task is queued; the paths that
        // make no web call pass false.
        handler.onPreLogIn(true);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                AccountError error = null;
                try {
                    // The session is set only when the call returns without throwing, so the
                    // credentials are stored only after a successful log-in.
                    session = webService.logIn(languageProvider.get(), new LogInRequest(email, password, siteCode));
                    storeCredentials(email, password);
                } catch (RetrofitError retrofitError) {
                    error = logInError(retrofitError);
                }
                // Only RetrofitError is caught; any other exception thrown in the task skips this
                // line, and the handler is then never finished.
                finish(handler, error);
            }
        });
    }

    private AccountError logInError(RetrofitError retrofitError) {
        // A network failure keeps the stored credentials, so a later retry can still use them.
        if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
            return new NetworkError();
        }
        Response response = retrofitError.getResponse();
        // A 401 or 403 answer clears the stored credentials, so later stored-credential log-ins
        // fail with the credentials error instead of retrying.
        if (response != null && (response.getStatus() == 401 || response.getStatus() == 403)) {
            storeCredentials(null, null);
            return new LocalisedError(R.string.santamaria_scrapbook_invalid_credentials_error);
        }
        return new LocalisedError(R.string.santamaria_scrapbook_generic_log_in_error);
    }

    private void finish(final LogInHandler handler, final AccountError error) {
        // Posting moves onFinish to the main thread whatever thread did the web call.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onFinish(error);
            }
        });
    }

    @Override
    public void register(final FormData formData, final RegistrationHandler handler) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                AccountError error = null;
                // The request is built on the executor thread, so formData is read there rather
                // than on the caller's thread.
                RegistrationRequest request = new RegistrationRequest(formData, siteCode);
                try {
                    if (accountType == AccountType.SCRAPBOOK) {
                        webService.register(languageProvider.get(), request);
                        // Scrapbook credentials are stored only after the service accepts the
                        // registration, using the request's password, which is null when the field
                        // was empty.
                        storeCredentials(request.email, request.password);
                    } else {
                        // A newsletter subscription goes to the site-code path and stores nothing.
                        webService.subscribe(languageProvider.get(), siteCode, request);
                    }
                } catch (RetrofitError retrofitError) {
                    error = registrationError(retrofitError);
                }
                // Copied into a final local so the posted Runnable can capture it.
                final AccountError finishError = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onFinish(finishError);
                    }
                });
            }
        });
    }

    private AccountError registrationError(RetrofitError retrofitError) {
        if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
            return new NetworkError();
        }
        // Only HTTP failures are read for a bad-entities list. Any other kind, such as a
        // conversion failure, falls through to the generic message.
        if (retrofitError.getKind() == RetrofitError.Kind.HTTP) {
            try {
                ErrorResponse errorResponse = (ErrorResponse) retrofitError.getBodyAs(ErrorResponse.class);
                // An empty or missing list also falls through to the generic message.
                if (errorResponse != null && errorResponse.badEntities != null && !errorResponse.badEntities.isEmpty()) {
                    return new InvalidEntitiesError(errorResponse.badEntities);
                }
            } catch (RuntimeException e) {
                // Not an entity list: the general message below is shown.
            }
        }
        return new LocalisedError(R.string.santamaria_scrapbook_generic_registration_error);
    }

    @Override
    public void logOut(final LogOutHandler handler) {
        // The session and stored credentials are cleared synchronously, before the server call.
        // Callers immediately see a logged-out state, and the next stored-credential log-in fails.
        final SantaMariaSession endingSession = session;
        session = null;
        storeCredentials(null, null);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Without a session there is nothing to end on the server, but the handler is
                // still finished.
                if (endingSession != null) {
                    try {
                        webService.logOut(endingSession.sessionId);
                    } catch (RetrofitError retrofitError) {
                        // The session is forgotten here whatever the server answers.
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onFinish();
                    }
                });
            }
        });
    }

    /**
     * Calls the handler on a background thread with the current session, logging in again with the
     * stored credentials when there is none. The handler may make blocking web calls with the
     * session; if one of them fails, the session is dropped. With no session, from the start or
     * after such a failure, the handler is called with null on the main thread, where the callers'
     * handlers report.
     */
    public void getValidSession(final ValidSessionHandler handler) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Read once into a local, so a concurrent logOut clearing the field does not
                // affect this run.
                SantaMariaSession validSession = session;
                if (validSession == null && hasStoredCredentials()) {
                    try {
                        validSession = webService.logIn(languageProvider.get(),
                                                        new LogInRequest(credentialPreferences.getString(EMAIL_KEY, null),
                                                                         credentialPreferences.getString(PASSWORD_KEY, null),
                                                                         siteCode));
                        // The new session is stored for later calls before the handler uses it.
                        session = validSession;
                    } catch (RetrofitError retrofitError) {
                        // Refused credentials are forgotten here too.
                        logInError(retrofitError);
                    }
                }
                if (validSession == null) {
                    finishWithoutSession(handler);
                    return;
                }
                try {
                    // The handler runs on the executor thread, so other queued log-ins and
                    // log-outs wait until it returns.
                    handler.onFinish(validSession);
                } catch (RetrofitError retrofitError) {
                    // Only a RetrofitError from the handler drops the session; the next call then
                    // logs in again with the stored credentials.
                    session = null;
                    finishWithoutSession(handler);
                }
            }
        });
    }

    private void finishWithoutSession(final ValidSessionHandler handler) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onFinish(null);
            }
        });
    }

    /**
     * Passing null removes a key, as SharedPreferences.Editor.putString documents. apply writes
     * asynchronously, while the in-memory values change at once.
     */
    private void storeCredentials(String email, String password) {
        if (credentialPreferences != null) {
            credentialPreferences.edit()
                                 .putString(EMAIL_KEY, email)
                                 .putString(PASSWORD_KEY, password)
                                 .apply();
        }
    }

    /**
     * Receives the session on the background thread, or null on the main thread.
     */
    public interface ValidSessionHandler {
        void onFinish(SantaMariaSession session);
    }

    /**
     * Synchronous Retrofit calls. Each one blocks its thread and throws RetrofitError on failure,
     * which is why they are only called from the executor.
     */
    private interface WebService {
        @Headers("Accept: application/json")
        @POST("/api/sessions")
        SantaMariaSession logIn(@Header("Accept-Language") String language, @Body LogInRequest request);

        @DELETE("/api/sessions/{session-id}")
        Response logOut(@Path("session-id") String sessionId);

        @Headers("Accept: application/json")
        @POST("/api/users")
        Response register(@Header("Accept-Language") String language, @Body RegistrationRequest request);

        @Headers("Accept: application/json")
        @POST("/api/newsletters/{site-code}/subscribers")
        Response subscribe(@Header("Accept-Language") String language,
                           @Path("site-code") String siteCode,
                           @Body RegistrationRequest request);
    }

    /**
     * Gson serializes the fields by name into the log-in body, as email, password and siteCode.
     */
    private static class LogInRequest {
        private final String email;
        private final String password;
        private final String siteCode;

        private LogInRequest(String email, String password, String siteCode) {
            this.email = email;
            this.password = password;
            this.siteCode = siteCode;
        }
    }

    /**
     * Gson serializes these fields by name. new Gson() leaves out null fields, so an empty
     * password is not sent at all.
     */
    private static class RegistrationRequest {
        private final String siteCode;
        private final String title;
        private final String firstName;
        private final String lastName;
        private final String email;
        private final String password;
        private final boolean marketing;

        private RegistrationRequest(FormData formData, String siteCode) {
            this.siteCode = siteCode;
            this.title = formData.get(AccountField.TITLE);
            this.firstName = formData.get(AccountField.FIRST_NAME);
            this.lastName = formData.get(AccountField.LAST_NAME);
            this.email = formData.get(AccountField.EMAIL);
            this.password = formData.isEmpty(AccountField.PASSWORD) ? null : formData.get(AccountField.PASSWORD);
            // parseBoolean turns an absent or non-"true" value into false.
            this.marketing = Boolean.parseBoolean(formData.get(AccountField.MARKETING));
        }
    }

    private static class ErrorResponse {
        /**
         * The field name matches the JSON key read from an error body. The default list is used
         * when the body lacks the key, which registrationError treats as empty.
         */
        private List<String> badEntities = Lists.newArrayList();
    }
}
