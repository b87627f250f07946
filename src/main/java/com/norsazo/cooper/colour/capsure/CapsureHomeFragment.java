/*
 * Landing screen for the Bluetooth colour device, offering an information page and a connect
 * button. Connecting shows a progress layout and opens the device through the main-thread
 * executor. On a success result it moves to CapsureColoursListFragment, carrying over
 * colour-picking mode if this fragment was opened to pick a colour. Failure results post
 * notification or error events on the bus. When the list fragment returns a picked colour,
 * receivedPickedColourId passes it on to this fragment's own caller.
 */
package com.norsazo.cooper.colour.capsure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norsazo.cooper.ErrorEvent;
import com.norsazo.cooper.NotificationEvent;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.base.ColourPicking;
import com.norsazo.cooper.base.Threading;
import com.norsazo.cooper.infrastructure.HTMLViewActivity;
import com.squareup.otto.Bus;
import com.xrite.bluetooth.capsuredevice.CapsureBluetoothDevice;
import com.xrite.bluetooth.capsuredevice.CapsureBluetoothDeviceConnectionError;
import com.xrite.bluetooth.capsuredevice.CapsureBluetoothDeviceOpenHandler;

import java.util.concurrent.Executor;

import javax.inject.Inject;

public class CapsureHomeFragment
        extends BaseFragment
        implements View.OnClickListener, ColourPicking.ColourPickingReceiver
{
    /**
     * These fields are filled in by CapsureHomeFragment_MembersInjector and are all used by
     * connectWithDevice.
     */
    @Inject
    @Threading.MainThread
    Executor mainThreadExecutor;
    @Inject
    CapsureBluetoothDevice capsureDevice;
    @Inject
    Bus bus;

    @Override
    public String getTitle()
    {
        return getString(R.string.capsureDeviceName);
    }

    @Override
    public String getAnalyticsName() {
        return "CapsureLanding";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_capsure_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        Button informationButton = view.findViewById(R.id.button_capsure_information);
        // The button labels and the connecting text are built from format strings with the device
        // name inserted.
        informationButton.setText(getString(R.string.button_capsure_information, getString(R.string.capsureDeviceName)));
        informationButton.setOnClickListener(this);

        Button connectButton = view.findViewById(R.id.button_capsure_connect);
        connectButton.setText(getString(R.string.button_capsure_connect, getString(R.string.capsureDeviceName)));
        connectButton.setOnClickListener(this);

        TextView connectingMessage = view.findViewById(R.id.connecting_message);
        connectingMessage.setText(getString(R.string.subtitle_capsure_connecting, getString(R.string.capsureDeviceName)));
    }

    @Override
    public void onClick(View v)
    {
        // The tapped button's label is reused as the title of the information page.
        if (v.getId() == R.id.button_capsure_information) {
            Button button = (Button) v;
            startActivity(HTMLViewActivity.createIntent(getActivity(), button.getText().toString(), R.raw.capsure_about));
        }
        if (v.getId() == R.id.button_capsure_connect) {
            connectWithDevice();
        }
    }

    /**
     * Called with the id picked further down the flow; forwarding it makes this fragment finish
     * with that colour as its own result.
     */
    @Override
    public void receivedPickedColourId(int colourId)
    {
        ColourPicking.onFragmentFinishedWithColourId(this, colourId);
    }

    private void connectWithDevice()
    {
        // The progress layout is shown before the open request is queued, and it is hidden again
        // as soon as a result arrives.
        showConnectingMessage(true);

        mainThreadExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                capsureDevice.openWithHandler(new CapsureBluetoothDeviceOpenHandler()
                {
                    @Override
                    public void openWithHandler(CapsureBluetoothDeviceConnectionError error)
                    {
                        showConnectingMessage(false);
                        // The result can arrive after the fragment has been detached. Without an
                        // activity the strings and events below cannot be built, so the result is
                        // dropped.
                        if (getActivity() == null) {
                            return;
                        }

                        // Connection failures and a disabled adapter produce a titled
                        // notification, and a missing adapter produces an error event. Any value
                        // not listed does nothing, so the screen stays as it is.
                        switch (error) {
                            case BLUETOOTH_GENERIC_CONNECTION_ERROR:
                            case BLUETOOTH_COULD_NOT_CONNECT_WITH_PAIRED_DEVICE:
                            case BLUETOOTH_COULD_NOT_FIND_PAIRED_DEVICE:
                                bus.post(new NotificationEvent(
                                        getActivity(),
                                        getString(R.string.alert_title_capsure_connection_error),
                                        getString(R.string.alert_message_capsure_cannot_connect)
                                ));
                                break;

                            case BLUETOOTH_NOT_DETECTED:
                                bus.post(new ErrorEvent(getActivity(), getString(R.string.alert_message_capsure_no_bluetooth)));
                                break;

                            case BLUETOOTH_NOT_ENABLED:
                                bus.post(new NotificationEvent(
                                        getActivity(),
                                        getString(R.string.alert_title_capsure_connection_error),
                                        getString(R.string.alert_message_capsure_bluetooth_not_enabled)
                                ));
                                break;

                            // An already-connected device and a connection without messages both
                            // count as success, so the user still reaches the list.
                            case BLUETOOTH_DEVICE_ALEADY_CONNECTED:
                            case SUCCESS_BUT_COULDNT_ENABLE_MESSAGES:
                            case SUCCESS:
                                CapsureColoursListFragment fragment = new CapsureColoursListFragment();

                                // Picking mode is copied to the new fragment, so that a click
                                // there returns the colour instead of opening its details.
                                if (ColourPicking.shouldProvideColourResult(CapsureHomeFragment.this)) {
                                    ColourPicking.setFragmentShouldProvideColourResult(fragment);
                                }

                                listener.transitionToFragment(fragment);
                                break;

                            default:
                                break;
                        }
                    }
                });
            }
        });
    }

    private void showConnectingMessage(boolean show)
    {
        View view = getView();
        if (view != null) {
            // INVISIBLE rather than GONE keeps the layout's space, so the screen does not shift.
            // The null check covers results that arrive after the view is gone.
            view.findViewById(R.id.connecting_layout).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
