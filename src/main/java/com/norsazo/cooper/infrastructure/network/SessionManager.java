/*
 * Keeps the login state for the projects web service. Credentials and the session id live in a
 * private shared-preferences file, and tryLogin and isLoggedIn post to the service. The inner
 * SessionResponseHandler reads the status envelope, stores or drops the session id, and reports
 * the outcome on the main thread. hasValidAccount and getSessionParameters depend only on whether
 * a session id is stored, so an accepting answer from the service is what makes an account valid.
 */
package com.norsazo.cooper.infrastructure.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norsazo.cooper.R;
import com.norsazo.cooper.infrastructure.network.http.DefaultJsonResponseHandler;
import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.norsazo.cooper.infrastructure.network.sync.JsonSyncResultParser;
import com.google.common.collect.ImmutableMap;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.text.ParseException;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Keeps the credentials and session of the projects web service in shared preferences.
 */
public class SessionManager implements SessionHandler {

    private static final String PREFERENCES = "ProjectsSession";
    private static final String KEY_USERNAME = "Username";
    private static final String KEY_PASSWORD = "Password";
    private static final String KEY_SESSION = "SessionId";

    private final SharedPreferences preferences;
    private final Executor mainThreadExecutor;
    private final WebClient webClient;
    private final String baseUrl;

    public SessionManager(Context context, Executor mainThreadExecutor, WebClient webClient) {
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        this.mainThreadExecutor = mainThreadExecutor;
        this.webClient = webClient;
        // The domain resource is trimmed and prefixed with the scheme once; resolveUrl appends
        // paths to it without adding a separator.
        this.baseUrl = "http://" + context.getString(R.string.serviceBaseDomain).trim();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both count as not connected.
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public boolean hasValidAccount() {
        return preferences.getString(KEY_SESSION, null) != null;
    }

    @Override
    public String getUsername() {
        return preferences.getString(KEY_USERNAME, null);
    }

    @Override
    public String getPassword() {
        return preferences.getString(KEY_PASSWORD, null);
    }

    @Override
    public void tryLogin(String username, String password, final SessionCallback callback) {
        // The old session id is removed in the same edit that stores the new credentials, so
        // hasValidAccount is false from here until the service accepts the log-in. apply writes to
        // disk in the background, but the in-memory values change at once.
        preferences.edit().putString(KEY_USERNAME, username).putString(KEY_PASSWORD, password)
                .remove(KEY_SESSION).apply();
        webClient.post(resolveUrl("/account/login"), ImmutableMap.of("username", username, "password", password),
                new SessionResponseHandler(callback));
    }

    @Override
    public void isLoggedIn(SessionCallback callback) {
        // A log-in made in a web page reaches the service through the shared cookies, so the
        // service is asked even without a stored session.
        webClient.post(resolveUrl("/account/session"), getSessionParameters(), new SessionResponseHandler(callback));
    }

    @Override
    public void logout() {
        // The username is kept; only the session id and the password are removed.
        preferences.edit().remove(KEY_SESSION).remove(KEY_PASSWORD).apply();
        // The shared cookies would still carry the session to the service.
        new CookieJar().removeAllCookies();
    }

    @Override
    public String resolveUrl(String path) {
        // This is plain concatenation, so the path must begin with "/" to form its own segment.
        return baseUrl + path;
    }

    @Override
    public Map<String, String> getSessionParameters() {
        String session = preferences.getString(KEY_SESSION, null);
        // With no stored session the map is empty, so isLoggedIn then posts no parameters and
        // relies on the shared cookies alone.
        return session == null ? ImmutableMap.<String, String>of() : ImmutableMap.of("session", session);
    }

    /**
     * Stores the session id the service answers with, or drops the session when it refuses.
     */
    private class SessionResponseHandler extends DefaultJsonResponseHandler {
        private final SessionCallback callback;

        SessionResponseHandler(SessionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void handleJsonResponse(JsonReader reader) throws IOException, ParseException {
            JsonSyncResultParser<String> parser = new JsonSyncResultParser<String>() {
                @Override
                protected String getResult(JsonReader reader) throws IOException {
                    return reader.nextString();
                }
            };
            try {
                // The envelope parser reads the result only when "status" came first and is
                // "success". getResult expects a string, and a token of another kind, such as an
                // object, makes nextString throw.
                parser.parseJsonResult(reader);
            } finally {
                reader.close();
            }
            // A success that carries no session id is treated as a refusal. An exception thrown
            // above skips both branches; inside WebClient's request it reaches handleException,
            // which answers false and leaves the stored session as it was.
            if (parser.isSuccess() && parser.getValue() != null) {
                preferences.edit().putString(KEY_SESSION, parser.getValue()).apply();
                answer(true);
            } else {
                preferences.edit().remove(KEY_SESSION).apply();
                answer(false);
            }
        }

        @Override
        public void handleException(Exception e) {
            answer(false);
        }

        /**
         * The callback always runs through the main-thread executor, as SessionHandler promises,
         * whatever thread the response arrived on.
         */
        private void answer(final boolean success) {
            mainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.handleCallback(success);
                }
            });
        }
    }
}
