package com.norsazo.cooper.infrastructure;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;

import com.norsazo.cooper.base.Threading;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * Runs Geocoder look-ups off the main thread. The ResultHandler is called on a background thread:
 * the request executor's, or the geocoder's own where the platform answers asynchronously.
 */
public class GeocodeService {

    public interface ResultHandler {
        void handleGeocodeResult(List<Address> addresses);
        void handleGeocodeFailure(IOException e);
    }

    private final Geocoder geocoder;
    private final Executor requestExecutor;

    @Inject
    public GeocodeService(Geocoder geocoder, @Threading.Network Executor requestExecutor) {
        this.geocoder = geocoder;
        this.requestExecutor = requestExecutor;
    }

    public void getFromLocationName(final String locationName, final int maxResults, final ResultHandler handler) {
        requestExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        geocoder.getFromLocationName(locationName, maxResults, listener(handler));
                    } else {
                        handler.handleGeocodeResult(orEmpty(geocoder.getFromLocationName(locationName, maxResults)));
                    }
                } catch (IOException e) {
                    handler.handleGeocodeFailure(e);
                } catch (IllegalArgumentException e) {
                    // A missing name: the geocoder cannot answer.
                    handler.handleGeocodeFailure(new IOException(e));
                }
            }
        });
    }

    public void getFromLocation(final double latitude, final double longitude, final int maxResults, final ResultHandler handler) {
        requestExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        geocoder.getFromLocation(latitude, longitude, maxResults, listener(handler));
                    } else {
                        handler.handleGeocodeResult(orEmpty(geocoder.getFromLocation(latitude, longitude, maxResults)));
                    }
                } catch (IOException e) {
                    handler.handleGeocodeFailure(e);
                } catch (IllegalArgumentException e) {
                    // Coordinates out of range: the geocoder cannot answer.
                    handler.handleGeocodeFailure(new IOException(e));
                }
            }
        });
    }

    private static Geocoder.GeocodeListener listener(final ResultHandler handler) {
        return new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                handler.handleGeocodeResult(orEmpty(addresses));
            }

            @Override
            public void onError(String errorMessage) {
                handler.handleGeocodeFailure(new IOException(errorMessage));
            }
        };
    }

    private static List<Address> orEmpty(List<Address> addresses) {
        return addresses == null ? new ArrayList<Address>() : addresses;
    }
}
