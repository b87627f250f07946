package com.norsazo.cooper.account.errors;

import android.content.res.Resources;

import com.norsazo.cooper.R;

/**
 * An error whose message comes from the server; without one the general server text is shown.
 */
public class ServerSpecifiedError extends UserDisplayableError {
    private final String message;

    public ServerSpecifiedError(String message) {
        this.message = message;
    }

    @Override
    public String getLocalisedErrorDescription(Resources resources) {
        if (message == null || message.trim().length() == 0) {
            return resources.getString(R.string.server_specified_error);
        }
        return message;
    }
}
