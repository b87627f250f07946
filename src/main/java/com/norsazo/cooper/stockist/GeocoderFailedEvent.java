/*
 * A bus event giving why geocoding failed and the exception that came with it. Each reason carries
 * a user-facing message resource. ChooseAddressFragment and FindStockistFragment show that message
 * through messageRes.
 */
package com.norsazo.cooper.stockist;

import com.norsazo.cooper.R;

/**
 * The place could not be turned into coordinates (or coordinates into a place).
 */
public class GeocoderFailedEvent {
    public enum GeocoderFailureReason {
        NO_RESPONSE(R.string.alert_message_no_geocoder_response),
        NO_LOCATIONS_FOUND(R.string.alert_message_no_places_found),
        NO_ADDRESS_AT_LOCATION(R.string.alert_message_no_places_at_location);

        /**
         * The string resource shown in the alert; every new reason must supply one.
         */
        public final int messageRes;

        GeocoderFailureReason(int messageRes) {
            this.messageRes = messageRes;
        }
    }

    private final GeocoderFailureReason reason;
    private final Exception exception;

    public GeocoderFailedEvent(GeocoderFailureReason reason, Exception exception) {
        this.reason = reason;
        this.exception = exception;
    }

    public GeocoderFailureReason getReason() {
        return reason;
    }

    public Exception getException() {
        return exception;
    }
}
