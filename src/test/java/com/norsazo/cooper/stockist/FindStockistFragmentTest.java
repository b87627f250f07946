/*
 * Opens the stockists section of a started home activity against a local locator server, with
 * location permissions granted, and covers three searches: near a simulated device fix, by a typed
 * place name the geocoder resolves to several places, and near a fix with no stockists. searchNear
 * feeds a network-provider location, taps the near-location button and polls until either a
 * message alert appears or main_frame holds another fragment; each test then reads whatever
 * fragment is shown. Results are compared by stockist name in list order, so each expected list
 * encodes the nearest-first ordering.
 */
package com.norsazo.cooper.stockist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsazo.cooper.AndroidHost;
import com.norsazo.cooper.HomeActivity;
import com.norsazo.cooper.R;
import com.norsazo.stubs.StockistLocatorServer;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * "Near my location" on the stockist screen of the home screen's drawer, against the stand-in locator the settings name.
 */
@RunWith(RobolectricTestRunner.class)
public class FindStockistFragmentTest {
    /**
     * Started before each test from a JSON fixture on the default port and stopped in tearDown.
     */
    private StockistLocatorServer locator;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        locator = StockistLocatorServer.start(new File("stubs/data/stockists.json"), StockistLocatorServer.DEFAULT_PORT);
        // Both location permissions are granted before the home screen starts so the fragment's
        // location requests are not refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        home = AndroidHost.startHome();
        // openSection returns the fragment the drawer entry shows; this fails early if it is not
        // the stockist search.
        assertTrue(AndroidHost.openSection(home, "STOCKISTS") instanceof FindStockistFragment);
    }

    @After
    public void tearDown() {
        locator.stop();
    }

    private Fragment searchNear(double latitude, double longitude) throws InterruptedException {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        // The network provider is enabled and the fix simulated before the button is tapped, so
        // the fragment has a location to search near.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(location);

        // Kept so the loop can tell when the fragment has been replaced by results.
        Fragment searching = home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        searching.getView().findViewById(R.id.button_near_location).performClick();
        // Stops on a message alert, a replaced fragment, or after 200 rounds of idling plus 50 ms
        // (about 10 seconds); callers assert on what is shown.
        for (int i = 0; i < 200 && !isMessage(ShadowAlertDialog.getLatestAlertDialog())
                && home.getSupportFragmentManager().findFragmentById(R.id.main_frame) == searching; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    /** An alert other than the progress dialog. */
    private static boolean isMessage(AlertDialog dialog) {
        // ProgressDialog is a subclass of AlertDialog, so the instanceof check skips the searching
        // spinner and waits for a real message.
        return dialog != null && !(dialog instanceof ProgressDialog);
    }

    @Test
    public void theStockistsNearTheDeviceAreListedNearestFirst() throws Exception {
        Fragment results = searchNear(51.2194, 4.4025);

        assertTrue(results instanceof StockistResultsFragment);
        ListView list = (ListView) results.getView().findViewById(R.id.list);
        assertEquals(ImmutableList.of("Antwerpen Kleur", "Mechelen Verf", "Verfhandel Centrum", "Peinture Ixelles",
                "Bois et Couleurs"), names(list));
        // Row 1's view is built from the adapter to read its distance text, which must show one
        // decimal and "km".
        TextView distance = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.stockist_distance);
        assertEquals("22.2 km", distance.getText().toString());
    }

    /**
     * Builds a geocoder result with its display name as the first address line, plus country code
     * and coordinates.
     */
    private static Address place(String name, String countryCode, double latitude, double longitude) {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, name);
        address.setCountryCode(countryCode);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    private List<String> names(ListView list) {
        List<String> names = Lists.newArrayList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every adapter item is cast to Stockist, so a row of another type would throw here.
            names.add(((Stockist) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void aTypedPlaceMatchingSeveralPlacesIsChosenAndItsStockistsListedNearestFirst() throws Exception {
        Fragment searching = home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        // Reaches the Geocoder through the private fields stockistLocator, geocoder and geocoder
        // by reflection; renaming any of them breaks this test.
        Object geocodeService = ReflectionHelpers.getField(ReflectionHelpers.getField(searching, "stockistLocator"), "geocoder");
        // Three places named Mechelen, each in a different country, answer the typed name.
        shadowOf((Geocoder) ReflectionHelpers.getField(geocodeService, "geocoder")).setFromLocation(ImmutableList.of(
                place("Mechelen, Belgium", "BE", 51.026, 4.48), place("Mechelen, Nederland", "NL", 50.796, 5.925),
                place("Mechelen, Deutschland", "DE", 50.9, 6.1)));
        ((EditText) searching.getView().findViewById(R.id.edittext_location)).setText("Mechelen");
        searching.getView().findViewById(R.id.button_search).performClick();

        // Several matches make the fragment start ChooseAddressActivity; its intent is built into
        // a real activity here.
        Intent choosing = AndroidHost.nextStartedActivity();
        ChooseAddressActivity chooser = Robolectric.buildActivity(ChooseAddressActivity.class, choosing).setup().get();
        ListView places = (ListView) chooser.findViewById(R.id.list);
        // Only two of the three geocoded places are offered.
        assertEquals(2, places.getAdapter().getCount());
        places.performItemClick(null, 0, 0);
        // Polls up to 200 rounds of 50 ms until the chooser finishes after the pick.
        for (int i = 0; i < 200 && !chooser.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The chosen place goes back to home by hand, as Robolectric does not deliver activity
        // results itself.
        shadowOf(home).receiveResult(choosing, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        Fragment results = home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        assertTrue(results instanceof StockistResultsFragment);
        // Searching from the chosen place puts Mechelen Verf first, reordering the same five
        // stockists.
        assertEquals(ImmutableList.of("Mechelen Verf", "Verfhandel Centrum", "Antwerpen Kleur", "Peinture Ixelles",
                "Bois et Couleurs"), names((ListView) results.getView().findViewById(R.id.list)));
    }

    @Test
    public void noStockistsNearTheDeviceIsSaid() throws Exception {
        // No stockist lies near this fix, so searchNear stops on the alert while the search
        // fragment stays in place.
        Fragment stillSearching = searchNear(40.0, -3.7);

        assertTrue(stillSearching instanceof FindStockistFragment);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The alert's message must be the no-stockists string.
        assertEquals(home.getString(R.string.title_no_stockists), shadowOf(alert).getMessage().toString());
    }
}
