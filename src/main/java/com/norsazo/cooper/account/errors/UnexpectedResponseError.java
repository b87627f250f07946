/*
 * AccountError.fromRetrofitError falls back to this for any kind other than network, conversion or
 * HTTP.
 */
package com.norsazo.cooper.account.errors;

import android.content.res.Resources;

import com.norsazo.cooper.R;

public class UnexpectedResponseError extends AccountError {

    @Override
    public String getLocalisedErrorDescription(Resources resources) {
        return resources.getString(R.string.unexpected_response_error);
    }
}
