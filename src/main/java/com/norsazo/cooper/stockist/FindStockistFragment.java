/*
 * Collects a typed place or the device's location, a product range and a list-or-map choice. It
 * saves these to StockistPreferences and starts a search through StockistLocatorService. Outcomes
 * arrive as bus events while the fragment is resumed. A location found for a near-me search starts
 * a coordinate search. Several matching places open ChooseAddressActivity, whose result comes back
 * in onActivityResult. Both paths end in showStockists, which hands a map or list fragment to the
 * listener. A progress dialog covers each search and is hidden on each outcome or on pause.
 */
package com.norsazo.cooper.stockist;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsazo.cooper.ProgressDialogManager;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.base.Keyboard;
import com.norsazo.cooper.infrastructure.AlertDialogs;
import com.norsazo.cooper.infrastructure.LocationService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Stockist search: a typed place or the device's location, an optional product range, and the
 * results shown as a list or on a map. Several matching places are offered for choice in
 * ChooseAddressActivity.
 */
public class FindStockistFragment extends BaseFragment {
    /**
     * Distinct codes let onActivityResult and onRequestPermissionsResult recognise their own
     * requests.
     */
    private static final int REQUEST_CHOOSE_ADDRESS = 3001;
    private static final int REQUEST_LOCATION_PERMISSION = 3002;

    @Inject LocationService locService;
    @Inject Bus bus;
    @Inject StockistLocatorService stockistLocator;
    @Inject ProductRangeSpinnerAdapter.Factory productRangeAdapterFactory;
    @Inject StockistPreferences stockistPreferences;

    /**
     * These view fields are set only for the search form. When a stockist website is shown they
     * stay null and no search code runs.
     */
    private EditText locationText;
    private Spinner productRangeSpinner;
    private ProductRangeSpinnerAdapter productRangeAdapter;
    private RadioGroup displayGroup;
    private ProgressDialogManager progress;

    @Override
    public String getAnalyticsName() {
        return "FindStockist";
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_tab_stockists);
    }

    /**
     * A configured stockist website replaces the search with that page.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String websiteUrl = getString(R.string.stockistWebsiteURL);
        // An empty website string means the native search form is shown.
        if (!websiteUrl.isEmpty()) {
            WebView webView = (WebView) inflater.inflate(R.layout.fragment_find_stockist_website, container, false);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(websiteUrl);
            return webView;
        }
        return inflater.inflate(R.layout.fragment_find_stockist, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before the website check because onPause hides it in both modes.
        progress = new ProgressDialogManager(getActivity());
        if (view instanceof WebView) {
            return;
        }

        locationText = (EditText) view.findViewById(R.id.edittext_location);
        // The form starts with the place saved by the last search.
        locationText.setText(stockistPreferences.getLocation());
        locationText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the search and done keyboard actions start a search. Any other action
                // returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    searchForPlace();
                    return true;
                }
                return false;
            }
        });

        view.findViewById(R.id.button_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchForPlace();
            }
        });

        view.findViewById(R.id.button_near_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchNearMe();
            }
        });

        productRangeAdapter = productRangeAdapterFactory.create(getActivity());
        productRangeSpinner = (Spinner) view.findViewById(R.id.spinner_product_range);
        productRangeSpinner.setAdapter(productRangeAdapter);
        if (productRangeAdapter.getCount() == 0) {
            // With no ranges to offer, the range row is hidden.
            view.findViewById(R.id.layout_product_range).setVisibility(View.GONE);
        } else {
            // Math.max turns a negative position into the first entry; a negative position comes
            // when the saved range is not in the adapter.
            productRangeSpinner.setSelection(Math.max(0, productRangeAdapter.getPosition(stockistPreferences.getProductRange())));
        }

        // Results can be shown on a map only where Google Play services can draw one.
        displayGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        // Forcing the list button and hiding the group means showStockists never picks the map
        // here. rememberSearch then saves the map preference as false.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity()) == ConnectionResult.SUCCESS) {
            displayGroup.check(stockistPreferences.isShowingMap() ? R.id.radioMap : R.id.radioList);
        } else {
            displayGroup.check(R.id.radioList);
            displayGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
        // Cancelling stops a pending location request once the fragment is paused.
        locService.cancel();
        progress.hide();
    }

    private String getProductRange() {
        // Reads the spinner's current choice, not the saved preference.
        return productRangeAdapter.getProductRange(productRangeSpinner.getSelectedItemPosition());
    }

    private void rememberSearch() {
        // Saves the trimmed text.
        stockistPreferences.setLocation(locationText.getText().toString().trim());
        stockistPreferences.setProductRange(getProductRange());
        stockistPreferences.setShowingMap(displayGroup.getCheckedRadioButtonId() == R.id.radioMap);
    }

    private void searchForPlace() {
        String place = locationText.getText().toString().trim();
        // Blank or whitespace-only input does nothing: nothing is saved and no dialog is shown.
        if (place.isEmpty()) {
            return;
        }
        Keyboard.hideKeyboard(locationText);
        rememberSearch();
        progress.show(getString(R.string.title_finding_location));
        stockistLocator.findStockists(place, getProductRange());
    }

    private void searchNearMe() {
        if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Both location permissions are requested, but only the fine one is checked. The
            // search resumes from onRequestPermissionsResult.
            requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_LOCATION_PERMISSION);
            return;
        }
        rememberSearch();
        progress.show(getString(R.string.title_finding_location));
        locService.requestLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // grantResults[0] answers the fine permission, which was requested first. An empty
            // array, as when the request is cancelled, counts as a denial. On a grant,
            // searchNearMe runs again and now passes its check.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                searchNearMe();
            } else {
                showAlert(R.string.alert_message_location_provider_disabled);
            }
        }
    }

    @Subscribe
    public void onLocationFound(LocationService.LocationFoundEvent event) {
        // The progress dialog stays up through this second step. The product range is read again
        // from the spinner at this moment.
        stockistLocator.findStockists(event.getLocation().getLatitude(), event.getLocation().getLongitude(), getProductRange());
    }

    @Subscribe
    public void onLocationFailed(LocationService.LocationFailedEvent event) {
        progress.hide();
        // TIMEOUT gets the timeout message; any other reason gets the provider-disabled message.
        showAlert(event.getReason() == LocationService.LocationFailedEvent.Reason.TIMEOUT
                ? R.string.alert_message_location_timeout
                : R.string.alert_message_location_provider_disabled);
    }

    @Subscribe
    public void onStockistsFound(StockistsFoundEvent event) {
        progress.hide();
        showStockists(new ArrayList<>(event.getStockists()), event.getLocation(), event.getProductRange());
    }

    @Subscribe
    public void onMultiplePlaces(MultiplePlacesEvent event) {
        progress.hide();
        // The range goes to the chooser and comes back in EXTRA_PRODUCT_RANGE with the result.
        startActivityForResult(ChooseAddressActivity.createIntent(getActivity(), event.getAddresses(), getProductRange()),
                REQUEST_CHOOSE_ADDRESS);
    }

    @Subscribe
    public void onGeocoderFailed(GeocoderFailedEvent event) {
        progress.hide();
        showAlert(event.getReason().messageRes);
    }

    @Subscribe
    public void onHttpRequestFailed(HttpRequestFailedEvent event) {
        progress.hide();
        showAlert(event.getReason().messageRes);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser or missing data leaves the search form as it is.
        if (requestCode == REQUEST_CHOOSE_ADDRESS && resultCode == android.app.Activity.RESULT_OK && data != null) {
            List<Stockist> stockists = data.getParcelableArrayListExtra(ChooseAddressActivity.EXTRA_STOCKISTS);
            showStockists(new ArrayList<>(stockists), (GeoLocation) data.getParcelableExtra(ChooseAddressActivity.EXTRA_LOCATION),
                    data.getStringExtra(ChooseAddressActivity.EXTRA_PRODUCT_RANGE));
        }
    }

    private void showStockists(ArrayList<Stockist> stockists, GeoLocation location, String productRange) {
        // With no stockists, an alert is shown and the form stays on screen.
        if (stockists.isEmpty()) {
            showAlert(R.string.title_no_stockists);
            return;
        }
        Fragment fragment;
        // The map fragment gets the stockists and point; only the list fragment also gets the
        // product range.
        if (displayGroup.getCheckedRadioButtonId() == R.id.radioMap) {
            fragment = new StockistMapFragment();
            fragment.setArguments(StockistMapFragment.createArgsBundle(stockists, location));
        } else {
            fragment = new StockistResultsFragment();
            fragment.setArguments(StockistResultsFragment.createArgsBundle(stockists, location, productRange));
        }
        listener.transitionToFragment(fragment);
    }

    private void showAlert(int messageRes) {
        // Events can arrive when the fragment has no activity, and then the alert is skipped.
        if (getActivity() != null) {
            AlertDialogs.showMessage(getActivity(), messageRes);
        }
    }
}
