/*
 * Defaults to the no-network message; the protected constructor lets subclasses pass another
 * message.
 */
package com.norsazo.cooper.account.errors;

import com.norsazo.cooper.R;

public class NetworkError extends LocalisedError {

    public NetworkError() {
        super(R.string.error_account_no_network_error);
    }

    protected NetworkError(int messageRes) {
        super(messageRes);
    }
}
