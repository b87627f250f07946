package com.norsazo.cooper.infrastructure.network;

import java.util.Map;

/**
 * The log-in session with the projects web service.
 */
public interface SessionHandler {

    interface SessionCallback {
        void handleCallback(boolean success);
    }

    /**
     * True once a log-in has succeeded with the stored credentials.
     */
    boolean hasValidAccount();

    String getUsername();

    String getPassword();

    /**
     * Logs in with the given credentials; they are stored, and the account is valid only if the
     * service accepts them. The callback runs on the main thread.
     */
    void tryLogin(String username, String password, SessionCallback callback);

    /**
     * Asks the service whether the stored session is still logged in. The callback runs on the main
     * thread.
     */
    void isLoggedIn(SessionCallback callback);

    void logout();

    /**
     * The service address of the given path, e.g. "/account/remember".
     */
    String resolveUrl(String path);

    /**
     * Parameters that identify the session on every service request.
     */
    Map<String, String> getSessionParameters();
}
