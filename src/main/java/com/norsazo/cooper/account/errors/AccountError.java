package com.norsazo.cooper.account.errors;

import android.content.res.Resources;

import retrofit.RetrofitError;

/**
 * A failed account or web-service call. Each kind of failure has its own subclass.
 */
public abstract class AccountError {

    public abstract String getLocalisedErrorDescription(Resources resources);

    public static AccountError fromRetrofitError(RetrofitError error) {
        switch (error.getKind()) {
            case NETWORK:
                return new NetworkError();
            case CONVERSION:
                return new InvalidJsonError();
            case HTTP:
                return new WebServiceError();
            default:
                return new UnexpectedResponseError();
        }
    }
}
