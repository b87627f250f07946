/*
 * Shows a non-interactive map for one stockist and reports back to whichever object hosts it.
 * onAttach picks the listener, onCreate injects the geocoder and executor and reads the stockist,
 * and onViewCreated requests the map. onMapReady then either hands the map straight to the
 * listener or first geocodes the postal code. Listener calls made from the geocoder callbacks are
 * posted to the main-thread executor.
 */
package com.norsazo.cooper.stockist;

import android.app.Activity;
import android.location.Address;
import android.os.Bundle;
import android.view.View;

import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.base.Threading;
import com.norsazo.cooper.infrastructure.GeocodeService;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;

public class StockistDetailMapFragment extends SupportMapFragment implements OnMapReadyCallback {
  /**
   * Same key string the detail fragment uses, read here from this fragment's own arguments built
   * by createArgsBundle.
   */
  private static final String ARG_STOCKIST = "com.norsazo.cooper.STOCKIST";

  @Inject GeocodeService geocoder;
  @Threading.MainThread @Inject Executor mainThreadExecutor;

  private OnMapReadyListener listener;
  private Stockist stockist;

  public interface OnMapReadyListener {
    void displayMap(GoogleMap googleMap);
    void handleGeocodeFailure(IOException e);
  }

  public static Bundle createArgsBundle(Stockist stockist) {
    Bundle bundle = new Bundle();
    bundle.putParcelable(ARG_STOCKIST, stockist);
    return bundle;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A nested fragment reports to its parent fragment, and a top-level one reports to its
    // activity. A host that does not implement OnMapReadyListener fails with
    // IllegalArgumentException at attach time, before any map callback.
    if (getParentFragment() == null) {
      Preconditions.checkArgument(activity instanceof OnMapReadyListener,
          "Hosting Activity must be an instance of OnMapReadyListener");
      listener = (OnMapReadyListener) activity;
    } else {
      Preconditions.checkArgument(getParentFragment() instanceof OnMapReadyListener,
          "Parent Fragment must be an instance of OnMapReadyListener");
      listener = (OnMapReadyListener) getParentFragment();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection happens here, before onViewCreated requests the map, because onMapReady relies on
    // geocoder and mainThreadExecutor.
    CooperApplication.get(getActivity()).getAppComponent().inject(this);
    Bundle args = getArguments();
    if (args != null) {
      stockist = args.getParcelable(ARG_STOCKIST);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    getMapAsync(this);
  }

  @Override
  public void onMapReady(final GoogleMap googleMap) {
    // With gestures and zoom controls off, the map acts as a fixed preview.
    googleMap.getUiSettings().setAllGesturesEnabled(false);
    googleMap.getUiSettings().setZoomControlsEnabled(false);
    // Geocode the postal code only when the address has no stored coordinates.
    final Address stockistAddress = stockist.getAddress();
    if (stockistAddress.hasLatitude() && stockistAddress.hasLongitude()) {
      listener.displayMap(googleMap);
    } else {
      // Asks for at most one match for the postal code. Whatever thread the callbacks run on, each
      // one posts its work to mainThreadExecutor.
      geocoder.getFromLocationName(stockistAddress.getPostalCode(), 1,
          new GeocodeService.ResultHandler() {
            @Override
            public void handleGeocodeResult(List<Address> addresses) {
              // The first match's coordinates are written into the stockist's Address before the
              // listener is called, so displayMap can read them. An empty list calls neither
              // listener method.
              if (addresses.size() > 0) {
                final Address geocodeResult = addresses.get(0);
                mainThreadExecutor.execute(new Runnable() {
                  @Override
                  public void run() {
                    stockistAddress.setLatitude(geocodeResult.getLatitude());
                    stockistAddress.setLongitude(geocodeResult.getLongitude());
                    listener.displayMap(googleMap);
                  }
                });
              }
            }

            @Override
            public void handleGeocodeFailure(final IOException e) {
              mainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                  listener.handleGeocodeFailure(e);
                }
              });
            }
          });
    }
  }
}
