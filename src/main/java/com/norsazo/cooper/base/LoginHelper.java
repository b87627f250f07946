package com.norsazo.cooper.base;

import android.app.Activity;
import android.widget.Toast;

import com.norsazo.cooper.R;
import com.norsazo.cooper.infrastructure.network.LoginHandlerActivity;
import com.norsazo.cooper.infrastructure.network.MonitoredHTMLViewActivity;
import com.norsazo.cooper.infrastructure.network.SessionHandler;

/**
 * Starts the projects log-in and registration screens, and tells the user once logged in.
 */
public class LoginHelper {

    private LoginHelper() {
    }

    public static void startLogin(Activity activity, SessionHandler sessionHandler) {
        startLogin(activity, sessionHandler, 0);
    }

    /**
     * The message resource is shown on the log-in screen; 0 shows its usual entry message.
     */
    public static void startLogin(Activity activity, SessionHandler sessionHandler, int messageRes) {
        activity.startActivity(LoginHandlerActivity.createIntent(activity, messageRes));
    }

    /**
     * Registration is a web page; once it reports the new account logged in, a fresh log-in follows.
     */
    public static void startRegister(Activity activity, SessionHandler sessionHandler) {
        activity.startActivity(MonitoredHTMLViewActivity.createIntent(activity,
                activity.getString(R.string.button_register),
                sessionHandler.resolveUrl("/account/register"),
                MonitoredHTMLViewActivity.FLAG_REGISTRATION_REDIRECT_NEW_ACCOUNT));
    }

    public static void checkAndNotifyLoggedIn(final Activity activity, final SessionHandler sessionHandler) {
        sessionHandler.isLoggedIn(new SessionHandler.SessionCallback() {
            @Override
            public void handleCallback(boolean loggedIn) {
                if (loggedIn) {
                    Toasts.showProminentToast(activity, activity.getString(R.string.alert_message_logged_in,
                            sessionHandler.getUsername()), Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
