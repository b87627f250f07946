/*
 * Holds a string resource id and resolves it only when the description is asked for, against the
 * Resources passed in.
 */
package com.norsazo.cooper.account.errors;

import android.content.res.Resources;

public class LocalisedError extends UserDisplayableError {
    private final int messageRes;

    public LocalisedError(int messageRes) {
        this.messageRes = messageRes;
    }

    @Override
    public String getLocalisedErrorDescription(Resources resources) {
        return resources.getString(messageRes);
    }
}
