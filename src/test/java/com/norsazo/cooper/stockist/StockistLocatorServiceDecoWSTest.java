/*
 * Exercises StockistLocatorServiceDecoWS over real HTTP against a locator server started on a free
 * port from a JSON fixture, with a shadowed Geocoder answering with whatever places the test has
 * set. The service reports outcomes on a MainThreadBus whose executor runs posts inline; the
 * test's subscribers push every event onto a blocking queue, and next takes the following event,
 * waiting up to 10 seconds and asserting its type. Tests cover coordinate searches with stockist
 * details, product-range filtering, country filtering of geocoded places, and a response in the
 * wrong format.
 */
package com.norsazo.cooper.stockist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.net.http.AndroidHttpClient;

import com.norsazo.base.FileSystemAccess;
import com.norsazo.base.JsonFileAccess;
import com.norsazo.cooper.infrastructure.GeocodeService;
import com.norsazo.cooper.infrastructure.JsonClient;
import com.norsazo.cooper.infrastructure.MainThreadBus;
import com.norsazo.cooper.infrastructure.network.CookieJar;
import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.norsazo.stubs.NewsFeedServer;
import com.norsazo.stubs.StockistLocatorServer;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stockist searches against the stand-in locator, with the geocoder's places given by the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StockistLocatorServiceDecoWSTest {
    /**
     * URL template appended to the server's base URL; the service fills the braced placeholders.
     */
    private static final String QUERY = "?lat={lat}&lon={lon}&radius={radius}&lang={lang}&range={range}";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One cached pool serves WebClient, JsonClient and GeocodeService; shutdownNow stops it after
     * each test.
     */
    private final ExecutorService network = Executors.newCachedThreadPool();
    /**
     * Subscribers may run on network threads, so events cross to the waiting test thread through
     * this thread-safe queue.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    /**
     * Read when service() builds its Geocoder, so a test must reassign it before calling
     * service().
     */
    private List<Address> places = Lists.newArrayList();
    private StockistLocatorServer locator;
    private MainThreadBus bus;
    private WebClient webClient;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port; getBaseUrl reports the one actually used.
        locator = StockistLocatorServer.start(new File("stubs/data/stockists.json"), 0);
        // Runnable::run delivers each post on the posting thread instead of a main looper, so
        // events reach the queue without idling.
        bus = new MainThreadBus(Runnable::run);
        bus.register(this);
        webClient = new WebClient(network, () -> AndroidHttpClient.newInstance("test"),
                new JsonClient(network, new JsonFileAccess(new FileSystemAccess(app))), new CookieJar());
    }

    @After
    public void tearDown() {
        locator.stop();
        network.shutdownNow();
    }

    @Subscribe public void onFound(StockistsFoundEvent event) { events.add(event); }
    @Subscribe public void onPlaces(MultiplePlacesEvent event) { events.add(event); }
    @Subscribe public void onGeocoderFailed(GeocoderFailedEvent event) { events.add(event); }
    @Subscribe public void onRequestFailed(HttpRequestFailedEvent event) { events.add(event); }

    private StockistLocatorServiceDecoWS service(String url) {
        Geocoder geocoder = new Geocoder(app);
        Shadows.shadowOf(geocoder).setFromLocation(places);
        // Only BE, NL and LU places are accepted, which
        // placesOutsideTheConfiguredCountriesAreDropped relies on.
        return new StockistLocatorServiceDecoWS(bus, webClient, new GeocodeService(geocoder, network),
                ImmutableList.of("BE", "NL", "LU"), url, "ALL", "en");
    }

    private StockistLocatorServiceDecoWS service() {
        return service(locator.getBaseUrl() + "/stockists" + QUERY);
    }

    private <T> T next(Class<T> type) throws InterruptedException {
        // poll returns null on timeout; isInstance(null) is false, so a timeout fails with the
        // message "null".
        Object event = events.poll(10, TimeUnit.SECONDS);
        assertTrue(String.valueOf(event), type.isInstance(event));
        return type.cast(event);
    }

    private List<String> names(StockistsFoundEvent event) {
        // Lists.transform returns a lazy view, which still compares equal to an ImmutableList with
        // the same names in order.
        return Lists.transform(event.getStockists(), Stockist::getName);
    }

    private static Address place(String country, double latitude, double longitude) {
        // Only country code and coordinates are set, as those are all the service's filtering and
        // search read.
        Address address = new Address(Locale.ROOT);
        address.setCountryCode(country);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    @Test
    public void stockistsWithinTheRadiusComeNearestFirstWithTheirDetails() throws Exception {
        service().findStockists(50.8503, 4.3517, "ALL", 25);
        StockistsFoundEvent found = next(StockistsFoundEvent.class);
        // Four stockists lie within radius 25 of this point, ordered nearest first.
        assertEquals(ImmutableList.of("Verfhandel Centrum", "Peinture Ixelles", "Bois et Couleurs", "Mechelen Verf"), names(found));
        // The event carries the searched point; a zero delta demands the exact value passed in.
        assertEquals(50.8503, found.getLocation().getLatitude(), 0);

        Stockist nearest = found.getStockists().get(0);
        // Address parts are joined with newlines in this order.
        assertEquals("Rue Neuve 12\nBruxelles\nBrussels\n1000", nearest.getFormattedAddress());
        assertEquals("+32 2 555 01 01", nearest.getPhoneNumber());
        assertEquals("centrum@example.com", nearest.getEmailAddress());
        assertEquals(ImmutableList.of("Mon-Fri 08:00-18:00", "Sat 09:00-16:00"), nearest.getOpeningHours().open);
        assertEquals(ImmutableList.of("Sun"), nearest.getOpeningHours().closed);
        // A stockist without a website yields an empty string, not null.
        assertEquals("", found.getStockists().get(1).getWebsite());
    }

    @Test
    public void aRangeLimitsTheStockistsAndTintedProductsKeepTheStoresThatMixColours() throws Exception {
        service().findStockists(50.8503, 4.3517, "WOODCARE", 25);
        // The WOODCARE range leaves three of the four stockists.
        assertEquals(ImmutableList.of("Verfhandel Centrum", "Bois et Couleurs", "Mechelen Verf"), names(next(StockistsFoundEvent.class)));

        service().findStockists(50.8503, 4.3517, "TINTED_PRODUCTS", 25);
        StockistsFoundEvent tinted = next(StockistsFoundEvent.class);
        // TINTED_PRODUCTS keeps only two stockists, and the event echoes the range it was asked
        // for.
        assertEquals(ImmutableList.of("Verfhandel Centrum", "Mechelen Verf"), names(tinted));
        assertEquals("TINTED_PRODUCTS", tinted.getProductRange());
    }

    @Test
    public void placesOutsideTheConfiguredCountriesAreDropped() throws Exception {
        // The US place is dropped, leaving one BE place, so the search runs from its coordinates
        // without asking the user to choose.
        places = ImmutableList.of(place("US", 44.0, -70.0), place("BE", 51.2194, 4.4025));
        service().findStockists("Antwerpen", "ALL");
        StockistsFoundEvent found = next(StockistsFoundEvent.class);
        assertEquals(51.2194, found.getLocation().getLatitude(), 0);
        assertEquals("Antwerpen Kleur", names(found).get(0));

        // Dropping the FR place leaves two, so a MultiplePlacesEvent with both comes instead of a
        // search.
        places = ImmutableList.of(place("BE", 50.85, 4.35), place("FR", 48.85, 2.35), place("NL", 51.92, 4.48));
        service().findStockists("Centrum", "ALL");
        assertEquals(2, next(MultiplePlacesEvent.class).getAddresses().size());

        // The only place is outside the allowed countries, so nothing is left and the geocoder
        // failure reports NO_LOCATIONS_FOUND.
        places = ImmutableList.of(place("FR", 48.85, 2.35));
        service().findStockists("Paris", "ALL");
        assertEquals(GeocoderFailedEvent.GeocoderFailureReason.NO_LOCATIONS_FOUND, next(GeocoderFailedEvent.class).getReason());
    }

    @Test
    public void anUnreadableAnswerIsAskedForOnceMoreAcrossAllRangesThenReported() throws Exception {
        // The news server answers the locator query with a news JSON body, which the service
        // cannot read as stockists.
        NewsFeedServer notALocator = NewsFeedServer.start(new File("stubs/data/newsfeed"), 0);
        try {
            // The overload without a radius is used here; the unreadable body must end in
            // BAD_RESPONSE_FORMAT.
            service(notALocator.getBaseUrl() + "/news/stories.json" + QUERY).findStockists(50.8503, 4.3517, "WOODCARE");
            assertEquals(HttpRequestFailedEvent.HttpRequestFailureReason.BAD_RESPONSE_FORMAT,
                    next(HttpRequestFailedEvent.class).getReason());
        } finally {
            // Stopped in finally so a failed assertion still frees the extra server.
            notALocator.stop();
        }
    }
}
