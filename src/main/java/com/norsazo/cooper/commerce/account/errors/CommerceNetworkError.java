package com.norsazo.cooper.commerce.account.errors;

import android.content.res.Resources;

import com.norsazo.cooper.R;
import com.norsazo.cooper.account.errors.NetworkError;

public class CommerceNetworkError extends NetworkError {

    @Override
    public String getLocalisedErrorDescription(Resources resources) {
        return resources.getString(R.string.commerce_webservice_error_no_response);
    }
}
