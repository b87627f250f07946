/*
 * AccountError.fromRetrofitError returns this error for conversion failures; its message is a
 * fixed string resource.
 */
package com.norsazo.cooper.account.errors;

import android.content.res.Resources;

import com.norsazo.cooper.R;

public class InvalidJsonError extends AccountError {

    @Override
    public String getLocalisedErrorDescription(Resources resources) {
        return resources.getString(R.string.invalid_json_error);
    }
}
