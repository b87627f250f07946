/*
 * Event posted on the bus when a stockist request to the REST service fails. It carries one of
 * four reasons and the exception behind the failure, and subscribers turn the reason into an
 * alert.
 */
package com.norsazo.cooper.stockist;

import com.norsazo.cooper.R;

/**
 * The stockist service gave no usable answer.
 */
public class HttpRequestFailedEvent {
    public enum HttpRequestFailureReason {
        NO_RESPONSE(R.string.alert_message_no_http_request_response),
        BAD_RESPONSE_FORMAT(R.string.alert_message_bad_response_format),
        NO_LOCATIONS_FOUND(R.string.alert_message_no_places_found),
        NO_STOCKISTS_FOUND(R.string.title_no_stockists);

        /**
         * String resource id of the alert text. StockistResultsFragment passes it to
         * AlertDialogs.showMessage for both geocoder and HTTP failures.
         */
        public final int messageRes;

        HttpRequestFailureReason(int messageRes) {
            this.messageRes = messageRes;
        }
    }

    private final HttpRequestFailureReason reason;
    private final Exception exception;

    public HttpRequestFailedEvent(HttpRequestFailureReason reason, Exception exception) {
        this.reason = reason;
        this.exception = exception;
    }

    public HttpRequestFailureReason getReason() {
        return reason;
    }

    public Exception getException() {
        return exception;
    }
}
