package com.norsazo.cooper.stockist;

import android.location.Address;
import android.location.Location;

import com.norsazo.cooper.infrastructure.GeocodeService;
import com.norsazo.cooper.infrastructure.MainThreadBus;
import com.norsazo.cooper.infrastructure.network.http.DefaultJsonResponseHandler;
import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * This class is responsible, for obtaining a list of stockists, based on a
 * particular location.
 */
public class StockistLocatorServiceDecoWS implements StockistLocatorService
{
    private final MainThreadBus bus;
    private final WebClient webClient;
    private final GeocodeService geocoder;
    private final Gson gson = new Gson();
    private final List<String> countries;
    private final String serviceUrl;
    private final String allStoresProductRange;
    private final String language;

    /**
     * Set while a retry across all product ranges is in flight, so a second JSON syntax failure
     * reports an error instead of retrying again. It is shared by every request made through this
     * instance.
     */
    private boolean attemptingAlternativeSearch = false;

    @Inject
    public StockistLocatorServiceDecoWS(MainThreadBus bus, WebClient webClient, GeocodeService geocoder, List<String> countries, String serviceUrl,
            String allStoresProductRange, String language)
    {
        this.bus = bus;
        this.webClient = webClient;
        this.geocoder = geocoder;
        this.countries = countries;
        this.serviceUrl = serviceUrl;
        this.allStoresProductRange = allStoresProductRange;
        this.language = language;
    }

    @Override
    public void findStockists(Address address, final String productRange)
    {
        this.findStockists(address.getLatitude(), address.getLongitude(), productRange);

    }

    @Override
    public void findStockists(String location, final String productRange)
    {

        // Asks for up to 20 candidate addresses. Only those in the configured countries are kept.
        geocoder.getFromLocationName(location, 20, new GeocodeService.ResultHandler()
        {

            @Override
            public void handleGeocodeResult(List<Address> addresses)
            {
                List<Address> filteredAddresses = Lists.newArrayList();
                for (Address a : addresses)
                {
                    // Addresses outside the configured countries are dropped. A locality named
                    // Nicosia is kept whenever CY is configured, whatever country code the
                    // geocoder gave it.
                    if (countries.contains(a.getCountryCode()))
                    {
                        filteredAddresses.add(a);
                    }
                    else if (countries.contains("CY") && "Nicosia".equals(a.getLocality()))
                    {
                        filteredAddresses.add(a);
                    }
                }

                // A single match is searched straight away, several are handed back for the user
                // to choose, and none is reported as a geocoder failure.
                if (filteredAddresses.size() == 0)
                {
                    bus.postOnMainThread(new GeocoderFailedEvent(GeocoderFailedEvent.GeocoderFailureReason.NO_LOCATIONS_FOUND, null));
                }
                else if (filteredAddresses.size() == 1)
                {
                    findStockists(filteredAddresses.get(0).getLatitude(), filteredAddresses.get(0).getLongitude(), productRange);
                }
                else if (filteredAddresses.size() > 1)
                {
                    bus.postOnMainThread(new MultiplePlacesEvent(filteredAddresses));
                }
            }

            @Override
            public void handleGeocodeFailure(IOException e)
            {
                bus.postOnMainThread(new GeocoderFailedEvent(GeocoderFailedEvent.GeocoderFailureReason.NO_RESPONSE, e));
            }
        });
    }

    @Override
    public void findStockists(double latitude, double longitude, String productRange)
    {
        // Default radius is 50, in whatever unit the service expects for {radius}.
        findStockists(latitude, longitude, productRange, 50);

    }

    @Override
    public void findStockists(final double latitude, final double longitude, final String productRange, float radius)
    {
        // The URL template decides whether a product range is required. With a {range} tag it must
        // be non-empty, and without one it must be null or empty. Either mismatch throws before
        // any request is made.
        boolean containsRangeTag = serviceUrl.contains("{range}");

        // Check the range is not null if there is a range tag in the URL
        if (containsRangeTag && (productRange == null || productRange.isEmpty()))
        {
            throw new IllegalArgumentException("When the stockist URL contains a {range} tag, the product range shouldn't be null");
        }

        // Check the range is null if there isn't a range tag in the URL
        if (!containsRangeTag && (productRange != null && !productRange.isEmpty()))
        {
            throw new IllegalArgumentException("When the stockist URL doesn't contain a {range} tag, the product range" + " should be null");
        }

        // Add latitude, longitude, radius and language to URL
        String url = serviceUrl.replace("{lat}", Double.toString(latitude)).replace("{lon}", Double.toString(longitude)).replace("{radius}", Float.toString(radius))
                .replace("{lang}", language);

        // TINTED_PRODUCTS (any case) is not sent to the service. All stores are requested with
        // allStoresProductRange, and the list is filtered here with hasMixingMachine.
        final boolean searchingForMixingMachineStockist = "TINTED_PRODUCTS".equalsIgnoreCase(productRange);

        // Add product range to URL if there is a tag
        if (containsRangeTag)
        {
            if (searchingForMixingMachineStockist)
            {
                // Request all stores and then filter ourselves
                url = url.replace("{range}", allStoresProductRange);
            }
            else
            {
                url = url.replace("{range}", productRange);
            }

        }

        webClient.get(url, new DefaultJsonResponseHandler()
        {

            @Override
            public void handleJsonResponse(JsonReader reader) throws IOException
            {
                // Gson needs a top-level JSON array here. getStockist also turns unexpected field
                // types into JsonSyntaxException.
                List<DecoStockist> decoStockists = gson.fromJson(reader, new TypeToken<List<DecoStockist>>()
                {
                }.getType());

                List<Stockist> stockists = Lists.newArrayList();
                for (DecoStockist decoStockist : decoStockists)
                {

                    // If needed filter on mixing machine stockists.
                    if (searchingForMixingMachineStockist)
                    {
                        if (!decoStockist.hasMixingMachine())
                            continue;
                    }

                    stockists.add(decoStockist.getStockist(latitude, longitude));
                }

                // The event carries the search origin and the range as requested, even when
                // TINTED_PRODUCTS was mapped to all stores.
                bus.postOnMainThread(new StockistsFoundEvent(stockists, new GeoLocation(latitude, longitude), productRange));
                // A successful response clears the retry flag, so a later failure may retry once
                // again.
                attemptingAlternativeSearch = false;
            }

            @Override
            public void handleException(Exception exception)
            {

                // If the json syntax cannot be handled, try an alternative
                // search once
                if (exception instanceof JsonSyntaxException)
                {
                    if (!attemptingAlternativeSearch)
                    {
                        // Perform alternative search across all product
                        // range. This is achieved by...
                        // 1) Flagging that an alternative search has been
                        // triggered
                        // 2) Calling findStockist with the all-stores range
                        attemptingAlternativeSearch = true;
                        // The retry uses radius 50 whatever radius the failed call used, and its
                        // result event carries that range.
                        findStockists(latitude, longitude, containsRangeTag ? allStoresProductRange : "", 50);
                    }
                    else
                    {
                        // We have been trying doing an alternative search yet
                        // still can't process the response so we cannot
                        // proceed... flag the error.
                        bus.postOnMainThread(new HttpRequestFailedEvent(HttpRequestFailedEvent.HttpRequestFailureReason.BAD_RESPONSE_FORMAT, exception));
                        attemptingAlternativeSearch = false;
                    }
                }
                else
                {
                    // Any other exception is reported as NO_RESPONSE without a retry.
                    bus.postOnMainThread(new HttpRequestFailedEvent(HttpRequestFailedEvent.HttpRequestFailureReason.NO_RESPONSE, exception));
                    attemptingAlternativeSearch = false;
                }
            }
        });
    }

    /**
     * Gson target for one element of the response array. Each object is read through Name,
     * StoreDetails and ProductDetails.
     */
    public class DecoStockist
    {
        @SerializedName("Name")
        private String name;

        @SerializedName("StoreDetails")
        private Map<String, Object> storeDetails;

        @SerializedName("ProductDetails")
        private Map<String, Object> productDetails;

        /**
         * ContactDetails, Location and OpeningHours must be present, and Latitude and Longitude
         * must be numeric strings. Wrong value types become JsonSyntaxException.
         */
        public Stockist getStockist(double latitude, double longitude)
        {

            try
            {
                @SuppressWarnings("unchecked")
                // getting valid json in correct format, any exceptions thrown
                // here are by definition due to invalid json
                Map<String, Object> contactDetails = (Map<String, Object>) storeDetails.get("ContactDetails");

                String email;
                // EmailAddress and Homepage_URL default to empty strings when absent, while Phone
                // is left null.
                if (contactDetails.containsKey("EmailAddress"))
                {
                    email = (String) contactDetails.get("EmailAddress");
                }
                else
                {
                    email = "";
                }

                String web;
                if (contactDetails.containsKey("Homepage_URL"))
                {
                    web = (String) contactDetails.get("Homepage_URL");
                }
                else
                {
                    web = "";
                }

                @SuppressWarnings("unchecked")
                // getting valid json in correct format, any exceptions thrown
                // here are by definition due to invalid json
                Map<String, Object> location = (Map<String, Object>) storeDetails.get("Location");

                @SuppressWarnings("unchecked")
                // getting valid json in correct format, any exceptions thrown
                // here are by definition due to invalid json
                Map<String, String> openingHours = (Map<String, String>) storeDetails.get("OpeningHours");

                OpeningHours instance = OpeningHours.getInstance(openingHours);

                Address address = new Address(Locale.getDefault());

                String[] addressLineKeys = new String[] {"Address", "AddressAddition", "AddresssAddition", "Town", "Region"};
                int lineCount = 0;
                for (String addressLineKey : addressLineKeys)
                {
                    if (location.containsKey(addressLineKey))
                    {
                        address.setAddressLine(lineCount++, (String) location.get(addressLineKey));
                    }
                }

                address.setCountryName((String) location.get("Country"));
                address.setPostalCode((String) location.get("Postcode"));
                address.setPhone((String) contactDetails.get("Phone"));
                // Coordinates arrive as strings and are parsed. A numeric JSON value would come
                // back as a Double and take the ClassCastException path.
                address.setLatitude(Double.parseDouble((String) location.get("Latitude")));
                address.setLongitude(Double.parseDouble((String) location.get("Longitude")));

                float[] results = new float[3];
                Location.distanceBetween(latitude, longitude, address.getLatitude(), address.getLongitude(), results);
                return new Stockist(name, address, web, email, instance);
            }
            catch (ClassCastException e)
            {
                // Rethrown as JsonSyntaxException so a wrong field type is handled like a
                // malformed response.
                throw new JsonSyntaxException("Unexpected Json format", e);
            }
        }

        /**
         * Tinted may be a boolean or a string, and a string counts as true only if it equals
         * "true" ignoring case. Any other value, including a missing key, is false. ProductDetails
         * itself must be present.
         */
        public boolean hasMixingMachine()
        {
            Object obj = productDetails.get("Tinted");
            if (obj instanceof String)
            {
                return Boolean.parseBoolean((String) obj);
            }
            else if (obj instanceof Boolean)
            {
                return (Boolean) obj;
            }
            else
            {
                return false;
            }
        }
    }
}
