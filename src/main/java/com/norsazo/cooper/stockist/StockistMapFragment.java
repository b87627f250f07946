/*
 * Map screen for one search result. The stockist list and the searched point arrive parcelled in
 * the fragment arguments, and markers are added once the asynchronous map is ready. Stockists with
 * coordinates are placed at once. Stockists with only a postcode are geocoded and placed later on
 * the main thread, and the found coordinates are written back into their Address.
 * stockistsByPosition groups stockists by exact LatLng so that one marker stands for every
 * stockist at a point, and the marker's tag is the key that finds that group when its info window
 * is tapped.
 */
package com.norsazo.cooper.stockist;

import android.location.Address;
import android.os.Bundle;
import android.view.View;

import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.CooperFragment;
import com.norsazo.cooper.base.CooperFragmentListener;
import com.norsazo.cooper.base.Threading;
import com.norsazo.cooper.infrastructure.GeocodeService;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * The stockists found, as markers on a map around the searched point. Stockists without
 * coordinates are placed by geocoding their postcode. Stockists at the same point share a marker,
 * whose info window opens them in ChooseStockistActivity.
 */
public class StockistMapFragment extends SupportMapFragment implements OnMapReadyCallback, CooperFragment,
        GoogleMap.OnInfoWindowClickListener {
    private static final String ARG_STOCKISTS = "com.norsazo.cooper.STOCKISTS";
    private static final String ARG_LOCATION = "com.norsazo.cooper.LOCATION";
    /**
     * Camera zoom level for the opening view.
     */
    private static final float ZOOM = 10;

    @Inject GeocodeService geocoder;
    /**
     * Runs the coordinate write-back and the marker creation from the geocoder callback on the
     * main thread, where the GoogleMap object must be used.
     */
    @Threading.MainThread @Inject Executor mainThreadExecutor;

    private ArrayList<Stockist> stockists;
    private GeoLocation location;
    /**
     * LinkedHashMap keeps the groups in the order their first stockist was placed. LatLng equality
     * is exact, so only identical coordinates share a marker.
     */
    private final Map<LatLng, ArrayList<Stockist>> stockistsByPosition = new LinkedHashMap<>();
    /**
     * Null until onMapReady runs. addToMarker relies on it being set.
     */
    private GoogleMap map;

    /**
     * onCreate reads both keys. The location may be null, in which case the camera centres on the
     * first stockist that has coordinates, or else on the default location.
     */
    public static Bundle createArgsBundle(ArrayList<Stockist> stockists, GeoLocation location) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ARG_STOCKISTS, stockists);
        bundle.putParcelable(ARG_LOCATION, location);
        return bundle;
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_activity_stockist_results);
    }

    /**
     * Nothing is routed through the listener here; info-window taps start an activity directly.
     */
    @Override
    public void setListener(CooperFragmentListener listener) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens in onCreate, before getMapAsync is requested, so geocoder and
        // mainThreadExecutor are set when onMapReady runs.
        CooperApplication.get(getActivity()).getAppComponent().inject(this);
        stockists = getArguments().getParcelableArrayList(ARG_STOCKISTS);
        location = getArguments().getParcelable(ARG_LOCATION);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The GoogleMap is delivered later to onMapReady, and markers cannot be added before then.
        getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setOnInfoWindowClickListener(this);
        // The searched point is preferred as the centre. Otherwise the first stockist that already
        // has coordinates gives it.
        LatLng centre = location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
        for (final Stockist stockist : stockists) {
            final Address address = stockist.getAddress();
            if (address.hasLatitude() && address.hasLongitude()) {
                addToMarker(stockist);
            } else if (address.getPostalCode() != null) {
                // Only the best match for the postcode is asked for. The captured address is the
                // stockist's own Address object, so the callback updates it in place.
                geocoder.getFromLocationName(address.getPostalCode(), 1, new GeocodeService.ResultHandler() {
                    @Override
                    public void handleGeocodeResult(final List<Address> addresses) {
                        // An empty result, like a failure, leaves the stockist off the map with no
                        // message.
                        if (addresses.size() > 0) {
                            mainThreadExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // The coordinates are set before addToMarker, which reads them
                                    // back from the Address to build the marker position.
                                    address.setLatitude(addresses.get(0).getLatitude());
                                    address.setLongitude(addresses.get(0).getLongitude());
                                    addToMarker(stockist);
                                }
                            });
                        }
                    }

                    @Override
                    public void handleGeocodeFailure(IOException e) {
                    }
                });
            }
            // Only coordinates already on the Address count here. Coordinates found for a postcode
            // are set later, inside the posted Runnable.
            if (centre == null && address.hasLatitude() && address.hasLongitude()) {
                centre = new LatLng(address.getLatitude(), address.getLongitude());
            }
        }
        if (centre == null) {
            // The string is read as "latitude,longitude"; for example "51.5, -0.12" gives 51.5 and
            // -0.12. A string without a comma or with a non-number part throws when parsed.
            String[] defaultLocation = getString(R.string.defaultMapLocation).split(",");
            centre = new LatLng(Double.parseDouble(defaultLocation[0].trim()), Double.parseDouble(defaultLocation[1].trim()));
        }
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(centre, ZOOM));
    }

    /**
     * A stockist at a point that already has a marker joins that marker's stockists.
     */
    private void addToMarker(Stockist stockist) {
        LatLng position = new LatLng(stockist.getAddress().getLatitude(), stockist.getAddress().getLongitude());
        ArrayList<Stockist> atPosition = stockistsByPosition.get(position);
        if (atPosition == null) {
            atPosition = new ArrayList<>();
            stockistsByPosition.put(position, atPosition);
        }
        atPosition.add(stockist);
        // Only the first stockist at a position creates a marker, so its name and address stay the
        // title and snippet when others join it.
        if (atPosition.size() == 1) {
            Marker marker = map.addMarker(new MarkerOptions().position(position).title(stockist.getName())
                    .snippet(stockist.getFormattedAddress().replace("\n", ", ")));
            // The tag holds the LatLng key, so onInfoWindowClick can look the group up without
            // comparing marker positions.
            marker.setTag(position);
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // When the tag has no group or the fragment has no activity, the tap does nothing.
        // Otherwise every stockist at that point is passed to ChooseStockistActivity.
        ArrayList<Stockist> atPosition = stockistsByPosition.get(marker.getTag());
        if (atPosition != null && getActivity() != null) {
            startActivity(ChooseStockistActivity.createIntent(getActivity(), atPosition));
        }
    }
}
