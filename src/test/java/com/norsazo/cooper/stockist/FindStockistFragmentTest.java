package com.norsazo.cooper.stockist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

/**
 * "Near my location" on the stockist screen of the home screen's drawer, against the stand-in locator the settings name.
 */
@RunWith(RobolectricTestRunner.class)
public class FindStockistFragmentTest {
    private StockistLocatorServer locator;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        locator = StockistLocatorServer.start(new File("stubs/data/stockists.json"), StockistLocatorServer.DEFAULT_PORT);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        home = AndroidHost.startHome();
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
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(location);

        Fragment searching = home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        searching.getView().findViewById(R.id.button_near_location).performClick();
        for (int i = 0; i < 200 && !isMessage(ShadowAlertDialog.getLatestAlertDialog())
                && home.getSupportFragmentManager().findFragmentById(R.id.main_frame) == searching; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    /** An alert other than the progress dialog. */
    private static boolean isMessage(AlertDialog dialog) {
        return dialog != null && !(dialog instanceof ProgressDialog);
    }

    @Test
    public void theStockistsNearTheDeviceAreListedNearestFirst() throws Exception {
        Fragment results = searchNear(51.2194, 4.4025);

        assertTrue(results instanceof StockistResultsFragment);
        ListView list = (ListView) results.getView().findViewById(R.id.list);
        List<String> names = Lists.newArrayList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((Stockist) list.getAdapter().getItem(i)).getName());
        }
        assertEquals(ImmutableList.of("Antwerpen Kleur", "Mechelen Verf", "Verfhandel Centrum", "Peinture Ixelles",
                "Bois et Couleurs"), names);
        TextView distance = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.stockist_distance);
        assertEquals("22.2 km", distance.getText().toString());
    }

    @Test
    public void noStockistsNearTheDeviceIsSaid() throws Exception {
        Fragment stillSearching = searchNear(40.0, -3.7);

        assertTrue(stillSearching instanceof FindStockistFragment);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.title_no_stockists), shadowOf(alert).getMessage().toString());
    }
}
