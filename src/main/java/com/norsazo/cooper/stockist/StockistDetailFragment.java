/*
 * Shows one stockist passed in through the fragment arguments: name, address, optional email,
 * website and opening hours, plus buttons to call, open a map app or add a contact. When Google
 * Play Services is available, it nests a StockistDetailMapFragment in the map frame and shows a
 * progress bar until that child calls back with displayMap or handleGeocodeFailure. Otherwise it
 * reveals a button that launches an external map through a geo URI. The stockist read in onCreate
 * is dereferenced throughout onViewCreated, so the arguments must carry one.
 */
package com.norsazo.cooper.stockist;

import android.content.Intent;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.base.Telephony;
import com.norsazo.cooper.base.Threading;
import com.norsazo.cooper.infrastructure.GeocodeService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.otto.Bus;

import java.io.IOException;
import java.util.concurrent.Executor;

import javax.inject.Inject;

public class StockistDetailFragment extends BaseFragment implements StockistDetailMapFragment.OnMapReadyListener {
    /**
     * Key under which newInstance stores the parcelled stockist and onCreate reads it back.
     */
    private static final String ARG_STOCKIST = "com.norsazo.cooper.STOCKIST";

    @Inject Bus bus;
    @Inject GeocodeService geocoder;
    @Threading.MainThread @Inject Executor mainThreadExecutor;

    /**
     * frame and progressBar are assigned only in the Play Services branch of onViewCreated, which
     * is also the only branch that adds the child map fragment calling displayMap and
     * handleGeocodeFailure.
     */
    private FrameLayout frame;
    private ProgressBar progressBar;

    private Stockist stockist;
    /**
     * Cached dial intent; it stays null when the address has no phone number or the device cannot
     * place calls.
     */
    private Intent dialIntent;

    /**
     * Use this rather than the empty constructor, since onCreate looks for the stockist in the
     * arguments bundle.
     */
    public static StockistDetailFragment newInstance(Stockist stockist) {
        StockistDetailFragment fragment = new StockistDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_STOCKIST, stockist);
        fragment.setArguments(args);
        return fragment;
    }

    public StockistDetailFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            stockist = args.getParcelable(ARG_STOCKIST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_stockist_detail, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView nameTextView = ((TextView) view.findViewById(R.id.textview_stockist_name));
        nameTextView.setText(stockist.getName());

        TextView addressTextView = ((TextView) view.findViewById(R.id.textview_stockist_details));
        addressTextView.setText(stockist.getFormattedAddress());

        // Requires non-null email and website strings; if a value is empty after trimming, its
        // view is hidden instead of showing a blank line.
        String email = stockist.getEmailAddress().trim();
        if(email.length() > 0) {
            TextView emailTextView = ((TextView) view.findViewById(R.id.textview_stockist_email));
            emailTextView.setText(email);
        } else {
            view.findViewById(R.id.textview_stockist_email).setVisibility(View.GONE);
        }

        String website = stockist.getWebsite().trim();
        if(website.length() > 0) {
            TextView websiteTextView = ((TextView) view.findViewById(R.id.textview_stockist_website));
            websiteTextView.setText(website);
        } else {
            view.findViewById(R.id.textview_stockist_website).setVisibility(View.GONE);
        }

        OpeningHours openingHours = stockist.getOpeningHours();
        // A stockist without opening hours leaves both headings and both time lists in their
        // layout state.
        if (openingHours != null) {
            if (openingHours.open.size() > 0) {
                view.findViewById(R.id.textview_stockist_open).setVisibility(View.VISIBLE);
                TextView openHoursTextView = (TextView) view.findViewById(R.id.textview_stockist_open_hours);
                openHoursTextView.setVisibility(View.VISIBLE);
                // Each entry is prefixed with a newline and the result is trimmed, so ["Mon-Fri
                // 9-5", "Sat 9-12"] becomes "Mon-Fri 9-5\nSat 9-12" with no leading blank line.
                String appender = "";
                for (String hours : openingHours.open) {
                    appender += "\n" + hours;
                }
                // append adds to any text the view already holds rather than replacing it.
                openHoursTextView.append(appender.trim());
            }

            if (openingHours.closed.size() > 0) {
                view.findViewById(R.id.textview_stockist_closed).setVisibility(View.VISIBLE);
                TextView closedHoursTextView = (TextView) view.findViewById(R.id.textview_stockist_closed_hours);
                closedHoursTextView.setVisibility(View.VISIBLE);
                String appender = "";
                for (String hours : openingHours.closed) {
                    appender += "\n" + hours;
                }
                closedHoursTextView.append(appender.trim());
            }
        }

        view.findViewById(R.id.button_call_stockist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialPhoneNumber();
            }
        });

        view.findViewById(R.id.button_find_on_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStockistMap();
            }
        });

        view.findViewById(R.id.button_add_to_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToContacts();
            }
        });

        // If Google Play Services is available, show an embedded map view. If not, fall back to
        // launching the Google Maps UI via an implicit Intent.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity()) == ConnectionResult.SUCCESS) {
            frame = (FrameLayout) view.findViewById(R.id.mapFrame);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
            FragmentManager manager = getChildFragmentManager();
            // On re-creation the child fragment manager restores the map fragment it already
            // holds, so adding another here would put a second map in the frame.
            if (savedInstanceState == null) {
                StockistDetailMapFragment fragment = new StockistDetailMapFragment();
                fragment.setArguments(StockistDetailMapFragment.createArgsBundle(stockist));
                manager.beginTransaction().add(R.id.mapFrame, fragment).commit();
            }
        } else {
            // Without an embedded map, this button is the route to a map, through the geo URI from
            // createMapIntent.
            view.findViewById(R.id.button_find_on_map).setVisibility(View.VISIBLE);
        }

        Button dialButton = (Button) view.findViewById(R.id.button_call_stockist);
        // When no dial intent can be built, the call button stays visible but is disabled, so
        // dialPhoneNumber runs from an enabled button only when getDialIntent has an intent.
        if (getDialIntent() == null) {
            dialButton.setEnabled(false);
        }
        // The label comes from getPhoneNumber, while the dial intent is built from the address's
        // phone field. With an empty number, the layout's label stays.
        if (stockist.getPhoneNumber().length() > 0) {
            dialButton.setText(stockist.getPhoneNumber());
        }
    }

    @Override
    public String getAnalyticsName() {
        return "StockistDetail";
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_activity_stockist_detail);
    }

    /**
     * Builds the intent lazily and caches it. If the device cannot make calls, the cache stays
     * null and the check is repeated on the next call.
     */
    private Intent getDialIntent() {
        if (dialIntent == null && stockist.getAddress().getPhone() != null
                && !stockist.getAddress().getPhone().trim().equals("")) {
            if (Telephony.deviceCanMakePhoneCalls(getActivity()))
                dialIntent = Telephony.getDialIntent(stockist.getAddress().getPhone());
        }
        return dialIntent;
    }

    private void openStockistMap() {
        showMap();
    }

    private void dialPhoneNumber() {
        startActivity(getDialIntent());
    }

    private void addToContacts() {
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, stockist.getName());
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL, stockist.getFormattedAddress());
        // The postal address and the phone number are both filed as work entries on the contact
        // insert screen.
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, stockist.getPhoneNumber());
        intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
        startActivity(intent);
    }

    private void showMap() {
        startActivity(createMapIntent());
    }

    /**
     * Requires stored coordinates, since Address.getLatitude and getLongitude throw
     * IllegalStateException when unset. Example: latitude 51.5 and longitude -0.12 give
     * "geo:51.5,-0.12?q=51.5%2C-0.12&z=17", with the comma in the query percent-encoded by
     * Uri.encode.
     */
    private Intent createMapIntent() {
        Address address = stockist.getAddress();
        // Express the location as a set of geocoordinates and specify the zoom level
        String geo = address.getLatitude() + "," + address.getLongitude();
        String geoUri = "geo:" + geo + "?q=" + Uri.encode(geo) + "&z=17";
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
        return mapIntent;
    }

    /**
     * Called by the child map fragment once coordinates are known. It hides the progress bar, adds
     * a single marker at the stockist, centres the camera on it at zoom 14, then shows the frame.
     */
    @Override
    public void displayMap(GoogleMap googleMap) {
        progressBar.setVisibility(View.GONE);
        LatLng location = new LatLng(stockist.getAddress().getLatitude(),
                                     stockist.getAddress().getLongitude());
        googleMap.addMarker(new MarkerOptions().position(location));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 14));
        frame.setVisibility(View.VISIBLE);
    }

    /**
     * Only hides the progress bar; the frame's visibility is left as it is.
     */
    @Override
    public void handleGeocodeFailure(IOException e) {
        progressBar.setVisibility(View.GONE);
    }
}
