package com.norsazo.cooper.infrastructure;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import com.norsazo.cooper.base.Threading;

import javax.inject.Inject;

/**
 * Runs Geocoder look-ups on the request executor. Results and failures are handed to the
 * ResultHandler on that executor's thread.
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
                    handler.handleGeocodeResult(orEmpty(geocoder.getFromLocationName(locationName, maxResults)));
                } catch (IOException e) {
                    handler.handleGeocodeFailure(e);
                } catch (IllegalArgumentException e) {
                    // A missing name or out-of-range coordinates: the geocoder cannot answer.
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
                    handler.handleGeocodeResult(orEmpty(geocoder.getFromLocation(latitude, longitude, maxResults)));
                } catch (IOException e) {
                    handler.handleGeocodeFailure(e);
                } catch (IllegalArgumentException e) {
                    // A missing name or out-of-range coordinates: the geocoder cannot answer.
                    handler.handleGeocodeFailure(new IOException(e));
                }
            }
        });
    }

    private static List<Address> orEmpty(List<Address> addresses) {
        return addresses == null ? new ArrayList<Address>() : addresses;
    }
}
