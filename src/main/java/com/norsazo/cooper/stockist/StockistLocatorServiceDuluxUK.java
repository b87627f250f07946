/*
 * Finds stockists by postcode or town name through a web service whose JSON reply is a town list,
 * a stockist list or an error, and reports each outcome as an event on the main-thread bus instead
 * of returning it. Coordinates are first reverse-geocoded to a postcode or locality and then
 * searched as text, an Address is searched by its first line, and the radius overload drops the
 * radius. A town-list reply holding one town starts a new search on that town's name, so one call
 * can chain several requests. Nested DuluxResponse types mirror the JSON for Gson and turn it into
 * Address and Stockist objects.
 */
package com.norsazo.cooper.stockist;

import android.location.Address;
import android.net.Uri;

import com.norsazo.cooper.infrastructure.GeocodeService;
import com.norsazo.cooper.infrastructure.MainThreadBus;
import com.norsazo.cooper.infrastructure.network.http.DefaultJsonResponseHandler;
import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.http.HttpResponse;

/**
 * This class is responsible, for obtaining a list of stockists, based on a
 * particular location.
 *
 */
public class StockistLocatorServiceDuluxUK implements StockistLocatorService {
    protected final MainThreadBus bus;
    private final WebClient webClient;
    private final GeocodeService geocoder;
    private final Gson gson = new Gson();
    /**
     * Base address onto which the search path and encoded postcode are appended for every request.
     */
    private final String serviceUrl;

    @Inject
    public StockistLocatorServiceDuluxUK(MainThreadBus bus, WebClient webClient, GeocodeService geocoder, String serviceUrl) {
        this.bus = bus;
        this.webClient = webClient;
        this.geocoder = geocoder;
        this.serviceUrl = serviceUrl;
    }

    @Override
    public void findStockists(Address address, String productRange) {
        // Only the first address line is searched, so the coordinates, postcode field and other
        // lines of the Address play no part.
        this.findStockists(address.getAddressLine(0), productRange);

    }

    @Override
    public void findStockists(double latitude, double longitude, final String productRange) {
        // Asks for at most one address at the coordinates, since only the first result is used.
        geocoder.getFromLocation(latitude, longitude, 1, new GeocodeService.ResultHandler() {

            @Override
            public void handleGeocodeResult(List<Address> addresses) {
                if (addresses.size() == 0) {
                    bus.postOnMainThread(new GeocoderFailedEvent(GeocoderFailedEvent.GeocoderFailureReason.NO_ADDRESS_AT_LOCATION, null));
                } else {
                    String postcode = addresses.get(0).getPostalCode();

                    // A postcode that is null or only whitespace, such as " ", trims to empty, so
                    // the locality is tried instead.
                    if (postcode == null || postcode.trim().equals("")) {
                        postcode = addresses.get(0).getLocality();
                    }

                    // With neither a postcode nor a locality there is nothing to search by text,
                    // so the lookup ends with a failure event.
                    if (postcode == null || postcode.trim().equals("")) {
                        bus.postOnMainThread(new GeocoderFailedEvent(GeocoderFailedEvent.GeocoderFailureReason.NO_ADDRESS_AT_LOCATION, null));
                    } else {
                        // Hands over to the text overload, which sends the web request and keeps
                        // the product range for the result event.
                        findStockists(postcode, productRange);
                    }
                }
            }

            @Override
            public void handleGeocodeFailure(IOException e) {
                bus.postOnMainThread(new GeocoderFailedEvent(GeocoderFailedEvent.GeocoderFailureReason.NO_RESPONSE, e));
            }
        });
    }

    @Override
    public void findStockists(final double latitude, final double longitude, String productRange, float radius) {
        // The radius is not used; the search goes through reverse geocoding and a text search like
        // the three-argument overload.
        findStockists(latitude, longitude, productRange);
    }

    @Override
    public void findStockists(String postcode, final String productRange) {
        Uri searchUri = Uri.parse(serviceUrl);
        // The postcode is encoded before being joined to the query, so "SW1A 1AA" is sent as
        // "services/stockist_search.jsp?pc=SW1A%201AA" after the base URL.
        searchUri = Uri.withAppendedPath(searchUri, String.format("%s%s", "services/stockist_search.jsp?pc=",
                Uri.encode(postcode)));

        webClient.get(searchUri.toString(), new DefaultJsonResponseHandler() {

            @Override
            public void handleResponse(String json, HttpResponse response) throws Exception {
                // A 500 status is reported as no stockists found rather than parsed; any other
                // status goes to the default handling.
                if (response.getStatusLine().getStatusCode() == 500) {

                    bus.postOnMainThread(new HttpRequestFailedEvent(HttpRequestFailedEvent.HttpRequestFailureReason.NO_STOCKISTS_FOUND, null));
                } else {
                    super.handleResponse(json, response);
                }
            }

            @Override
            public void handleJsonResponse(JsonReader reader) throws IOException {

                try {
                    DuluxResponse response = gson.fromJson(reader, DuluxResponse.class);
                    // The type field decides which list in the reply is read; a type matching none
                    // of the three constants is reported as a bad response format.
                    if (response.getType().equals(DuluxResponse.RESPONSE_TYPE_TOWNS)) {
                        List<Address> townAddresses = response.getTownAddresses();

                        // Exactly one town starts a follow-up search on its name, while any other
                        // count, including zero, is posted as a choice of places.
                        if (townAddresses.size() == 1) {
                            findStockists(townAddresses.get(0).getAddressLine(0), productRange);
                        } else {
                            bus.postOnMainThread(new MultiplePlacesEvent(townAddresses));
                        }
                    } else if (response.getType().equals(DuluxResponse.RESPONSE_TYPE_STOCKISTS)) {
                        // No search coordinates exist on this path, so the event carries a null
                        // location.
                        bus.postOnMainThread(new StockistsFoundEvent(response.getStockists(), null, productRange));
                    } else if (response.getType().equals(DuluxResponse.RESPONSE_TYPE_ERROR)) {
                        bus.postOnMainThread(new HttpRequestFailedEvent(HttpRequestFailedEvent.HttpRequestFailureReason.NO_LOCATIONS_FOUND,
                                null));
                    } else {
                        bus.postOnMainThread(new HttpRequestFailedEvent(HttpRequestFailedEvent.HttpRequestFailureReason.BAD_RESPONSE_FORMAT,
                                null));
                    }
                } catch (JsonSyntaxException e) {
                    // Malformed JSON is reported once as a bad format with no retry.
                    bus.postOnMainThread(new HttpRequestFailedEvent(HttpRequestFailedEvent.HttpRequestFailureReason.BAD_RESPONSE_FORMAT, e));
                }

            }

            @Override
            public void handleException(Exception exception) {
                // Any other failure of the request is reported as no response, with the exception
                // attached.
                bus.postOnMainThread(new HttpRequestFailedEvent(HttpRequestFailedEvent.HttpRequestFailureReason.NO_RESPONSE, exception));

            }
        });
    }

    /**
     * Gson fills these fields by their JSON names, type, towns and stockists, and only the list
     * matching the type is expected to be present.
     */
    public class DuluxResponse {
        public static final String RESPONSE_TYPE_ERROR = "error";
        public static final String RESPONSE_TYPE_TOWNS = "town list";
        public static final String RESPONSE_TYPE_STOCKISTS = "stockist list";
        private String type;
        private List<DuluxTown> towns;
        private List<DuluxStockist> stockists;

        public String getType() {
            return type;
        }

        public List<Address> getTownAddresses() {
            List<Address> addresses = Lists.newArrayList();
            for (DuluxTown town : towns) {
                addresses.add(town.getAddress());
            }
            return addresses;
        }

        public List<Stockist> getStockists() {
            List<Stockist> st = Lists.newArrayList();
            for (DuluxStockist stockist : stockists) {
                st.add(stockist.getStockist());
            }

            return st;
        }

        public class DuluxTown {
            private String name = "";

            public Address getAddress() {
                Address address = new Address(Locale.UK);
                address.setAddressLine(0, name);
                return address;
            }
        }

        public class DuluxStockist {
            private String name = "";
            private StockistAddress address = new StockistAddress();
            private String phone = "";

            /**
             * The phone number is stored on the address; the web and email values are passed as
             * empty strings.
             */
            public Stockist getStockist() {
                Address add = address.getAddress();
                add.setPhone(phone);
                return new Stockist(name, add, "", "");
            }

            public class StockistAddress {
                private String address1;
                private String address2;
                private String town;
                private String county;
                private String postcode;

                /**
                 * The four lines are set at fixed indices 0 to 3 whether or not a field was
                 * present in the JSON, so a missing field gives a null line rather than moving
                 * later lines up.
                 */
                public Address getAddress() {
                    Address a = new Address(Locale.UK);
                    a.setAddressLine(0, address1);
                    a.setAddressLine(1, address2);
                    a.setAddressLine(2, town);
                    a.setAddressLine(3, county);
                    a.setPostalCode(postcode);
                    return a;

                }

            }
        }

    }
}
