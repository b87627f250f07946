/*
 * Implements the stockist search in two stages: a typed place is geocoded into at most 20
 * addresses, and a point is sent to a REST store-locator endpoint through Retrofit. Every outcome
 * reaches callers only as an event posted through MainThreadBus, since all the methods return
 * void. A single geocoded address goes straight on to the point search. No address or several
 * addresses end the search with GeocoderFailedEvent or MultiplePlacesEvent. Store records in the
 * reply become Stockist objects before StockistsFoundEvent is posted with the searched point and
 * range.
 */
package com.norsazo.cooper.stockist;

import android.location.Address;

import com.norsazo.cooper.infrastructure.GeocodeService;
import com.norsazo.cooper.infrastructure.MainThreadBus;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Finds stockists through the store-locator REST service: places are geocoded here, and the
 * service is asked for the stores within a radius of a point, nearest first.
 */
public class StockistLocatorServiceDuluxDDC implements StockistLocatorService {
    /**
     * The radius sent when a caller gives none.
     */
    private static final float DEFAULT_RADIUS = 50;

    private final MainThreadBus bus;
    private final GeocodeService geocoder;
    private final StoreLocatorApi storeLocator;

    @Inject
    public StockistLocatorServiceDuluxDDC(MainThreadBus bus, GeocodeService geocoder, RestAdapter restAdapter) {
        this.bus = bus;
        this.geocoder = geocoder;
        // Retrofit builds the StoreLocatorApi implementation from the interface annotations, using
        // the injected RestAdapter's base URL and converter.
        this.storeLocator = restAdapter.create(StoreLocatorApi.class);
    }

    @Override
    public void findStockists(Address address, String productRange) {
        // The address must have coordinates, because Address.getLatitude throws
        // IllegalStateException when none is set. A place picked from MultiplePlacesEvent is
        // searched with the default radius.
        findStockists(address.getLatitude(), address.getLongitude(), productRange);
    }

    @Override
    public void findStockists(String location, final String productRange) {
        // At most 20 matches are asked for. The count of matches decides between "no place", "one
        // place" and "a choice for the user".
        geocoder.getFromLocationName(location, 20, new GeocodeService.ResultHandler() {
            @Override
            public void handleGeocodeResult(List<Address> addresses) {
                // An empty result ends the search with NO_LOCATIONS_FOUND and no exception. One
                // result goes straight into the point search. Two or more are handed to the user
                // to choose from.
                if (addresses.size() == 0) {
                    bus.postOnMainThread(new GeocoderFailedEvent(GeocoderFailedEvent.GeocoderFailureReason.NO_LOCATIONS_FOUND, null));
                } else if (addresses.size() == 1) {
                    findStockists(addresses.get(0), productRange);
                } else {
                    bus.postOnMainThread(new MultiplePlacesEvent(addresses));
                }
            }

            @Override
            public void handleGeocodeFailure(IOException e) {
                // A geocoder I/O failure is posted with its exception, and subscribers show the
                // no-response message.
                bus.postOnMainThread(new GeocoderFailedEvent(GeocoderFailedEvent.GeocoderFailureReason.NO_RESPONSE, e));
            }
        });
    }

    @Override
    public void findStockists(double latitude, double longitude, String productRange) {
        findStockists(latitude, longitude, productRange, DEFAULT_RADIUS);
    }

    @Override
    public void findStockists(final double latitude, final double longitude, final String productRange, float radius) {
        // latitude, longitude and productRange are final because the callback reuses them when it
        // builds the result event.
        storeLocator.findStores(latitude, longitude, radius, productRange, new Callback<List<Store>>() {
            @Override
            public void success(List<Store> stores, Response response) {
                // The reply's store order is kept as it is; no sorting happens here.
                List<Stockist> stockists = Lists.newArrayList();
                for (Store store : stores) {
                    stockists.add(store.getStockist());
                }
                // The searched point and range travel with the results. The results screen uses
                // them to measure distances and to search again with another range.
                bus.postOnMainThread(new StockistsFoundEvent(stockists, new GeoLocation(latitude, longitude), productRange));
            }

            @Override
            public void failure(RetrofitError error) {
                // A reply that could not be converted into stores is BAD_RESPONSE_FORMAT. Every
                // other RetrofitError kind, such as a network or HTTP error, counts as
                // NO_RESPONSE.
                bus.postOnMainThread(new HttpRequestFailedEvent(error.getKind() == RetrofitError.Kind.CONVERSION
                        ? HttpRequestFailedEvent.HttpRequestFailureReason.BAD_RESPONSE_FORMAT
                        : HttpRequestFailedEvent.HttpRequestFailureReason.NO_RESPONSE, error));
            }
        });
    }

    interface StoreLocatorApi {
        /**
         * A null range is left out of the query: all stores.
         */
        @GET("/stores")
        void findStores(@Query("lat") double latitude, @Query("lon") double longitude, @Query("radius") float radius,
                @Query("range") String productRange, Callback<List<Store>> callback);
    }

    /**
     * One store as it appears in the service reply, filled by the RestAdapter's converter.
     * getStockist treats every field as possibly null.
     */
    static class Store {
        String name;
        String address1;
        String address2;
        String town;
        String postcode;
        String country;
        Double latitude;
        Double longitude;
        String phone;
        String email;
        String website;
        ArrayList<String> open;
        ArrayList<String> closed;

        Stockist getStockist() {
            Address address = new Address(Locale.getDefault());
            int line = 0;
            for (String part : new String[] {address1, address2, town}) {
                if (part != null && !part.isEmpty()) {
                    address.setAddressLine(line++, part);
                }
            }
            // Postcode, country and phone are copied even when null.
            address.setPostalCode(postcode);
            address.setCountryName(country);
            address.setPhone(phone);
            // A store without coordinates is left without them, to be placed by its postcode.
            if (latitude != null && longitude != null) {
                address.setLatitude(latitude);
                address.setLongitude(longitude);
            }
            // Missing open or closed lists become empty lists, so every Stockist built here has
            // non-null OpeningHours.
            OpeningHours hours = new OpeningHours(open == null ? new ArrayList<String>() : open,
                    closed == null ? new ArrayList<String>() : closed);
            return new Stockist(name, address, website, email, hours);
        }
    }
}
