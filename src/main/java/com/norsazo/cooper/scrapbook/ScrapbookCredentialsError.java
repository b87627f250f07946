package com.norsazo.cooper.scrapbook;

import com.norsazo.cooper.R;
import com.norsazo.cooper.account.errors.LocalisedError;

/**
 * The scrapbook cannot be read because no account is logged in.
 */
public class ScrapbookCredentialsError extends LocalisedError {

    public ScrapbookCredentialsError() {
        super(R.string.santamaria_credentials_error);
    }
}
