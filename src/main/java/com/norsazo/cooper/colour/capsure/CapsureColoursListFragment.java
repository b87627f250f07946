/*
 * Lists colour measurements read from a Bluetooth colour device and lets the user open one or
 * return it as a picked colour. The fragment registers a connection listener in onCreate and
 * builds the adapter in onViewCreated. The adapter registers a measurement listener and, through
 * the main-thread executor, pulls any records it does not yet show. Each record's colour name is
 * kept as a ColourCode and looked up in the colour repository only when a row is drawn or clicked.
 * Device events such as deletes or new measurements edit the adapter's list, and command failures
 * are reported on the event bus.
 */
package com.norsazo.cooper.colour.capsure;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.ErrorEvent;
import com.norsazo.cooper.NotificationEvent;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseListFragment;
import com.norsazo.cooper.base.ColourPicking;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.base.Threading;
import com.norsazo.cooper.colour.ColourDetailFragment;
import com.norsazo.cooper.views.PaintColourView;
import com.squareup.otto.Bus;
import com.xrite.bluetooth.capsuredevice.CapsureBluetoothDevice;
import com.xrite.bluetooth.capsuredevice.CapsureBluetoothDeviceCommandResponseHandler;
import com.xrite.bluetooth.capsuredevice.CapsureBluetoothDeviceCommandStatus;
import com.xrite.bluetooth.capsuredevice.CapsureBluetoothDeviceMeasurementRecord;
import com.xrite.bluetooth.capsuredevice.CapsureBluetoothDeviceResultCode;

import java.util.concurrent.Executor;

import javax.inject.Inject;

public class CapsureColoursListFragment
        extends BaseListFragment
{
    private static final String TAG = "CapsureColoursListFragment";

    /**
     * These fields are filled in by CapsureColoursListFragment_MembersInjector, and all of them
     * must be set before onCreate, which uses capsureDevice right away.
     */
    @Inject
    @Threading.MainThread
    Executor mainThreadExecutor;
    @Inject
    CapsureBluetoothDevice capsureDevice;
    @Inject
    Bus bus;
    @Inject
    DataLocalization dataLocalization;
    @Inject
    ColourDataRepository colourRepo;

    /**
     * Created in onViewCreated and kept so that onDestroy can tell it to drop its measurement
     * listener.
     */
    private CapsureColoursArrayAdapter adapter;

    @Override
    public String getTitle()
    {
        return getString(R.string.title_activity_capsure_colours);
    }

    @Override
    public String getAnalyticsName() {
        return "CapsureColours";
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The listener stays registered for the fragment's lifetime, and onDestroy clears it so
        // the device stops calling into a destroyed fragment.
        capsureDevice.setCapsureBluetoothDeviceListener(new DeviceListener());
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Both listeners are cleared, so device callbacks no longer reach this fragment or its
        // adapter.
        capsureDevice.setCapsureBluetoothDeviceListener(null);
        adapter.disconnectCapsureDevice();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_capsure_colours, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The adapter writes its loading text and its no-results text into this empty view.
        TextView emptyMessage = view.findViewById(android.R.id.empty);
        adapter = new CapsureColoursArrayAdapter(getActivity(), emptyMessage);
        setListAdapter(adapter);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id)
    {
        super.onListItemClick(listView, view, position, id);

        CapsureColoursArrayAdapter adapter = (CapsureColoursArrayAdapter) getListAdapter();
        // Only palette colours reach this point, because isEnabled disables rows whose code maps
        // to Colour.NONE and disabled rows take no clicks.
        Colour colourInPalette = adapter.getColour(position);
        int colourId = colourInPalette.getId();

        // In picking mode the id is handed back to whoever asked for a colour; otherwise the
        // detail screen for that colour is opened.
        if (ColourPicking.shouldProvideColourResult(this)) {
            ColourPicking.onFragmentFinishedWithColourId(this, colourId);
        } else {
            ColourDetailFragment colourDetailFragment = ColourDetailFragment.newInstance(colourId);
            listener.transitionToFragment(colourDetailFragment);
        }
    }

    /**
     * Only the disconnect callback is overridden; it posts the disconnected title and message on
     * the bus as a notification.
     */
    private class DeviceListener
            extends DefaultCapsureBluetoothDeviceListener
    {
        @Override
        public void onDeviceDidDisconnect(CapsureBluetoothDevice capsureDevice)
        {
            super.onDeviceDidDisconnect(capsureDevice);
            bus.post(new NotificationEvent(
                    getActivity(),
                    getString(R.string.alert_title_capsure_disconnected),
                    getString(R.string.alert_message_capsure_disconnected)
            ));
        }
    }

    /**
     * Holds one measurement's colour name as read from the device; it is matched against the
     * palette later, through colourRepo.
     */
    private class ColourCode
    {
        public final String code;

        public ColourCode(String code)
        {
            this.code = code;
        }
    }

    /**
     * Shows one row per device measurement, with new records inserted at the top; rows whose code
     * is not in the palette show an unavailable note and are disabled.
     */
    private class CapsureColoursArrayAdapter
            extends ArrayAdapter<ColourCode>
    {
        /**
         * Keeps the adapter in step with the device: delete events remove rows, and a finished
         * measurement or a colour selected on the device triggers a re-read of the records not yet
         * listed.
         */
        private class MeasurementListener
                extends DefaultCapsureBluetoothDeviceMeasurementListener
        {
            @Override
            public void onDeleteAllRecords()
            {
                super.onDeleteAllRecords();

                CapsureColoursArrayAdapter.this.clear();
            }

            @Override
            public void onDeleteRecord(short recordNumber)
            {
                super.onDeleteRecord(recordNumber);

                // recordNumber is used directly as the adapter position of the row to remove.
                ColourCode colourCode = CapsureColoursArrayAdapter.this.getItem(recordNumber);
                CapsureColoursArrayAdapter.this.remove(colourCode);
            }

            @Override
            public void onMeasurementComplete()
            {
                super.onMeasurementComplete();

                addMissingMeasurementsToColourList();
            }

            @Override
            public void onNewColorFromPickerSelected(CapsureBluetoothDeviceMeasurementRecord data)
            {
                super.onNewColorFromPickerSelected(data);

                addMissingMeasurementsToColourList();
            }

            @Override
            public void onNewColorFromNavigatorSelected(CapsureBluetoothDeviceMeasurementRecord data)
            {
                super.onNewColorFromNavigatorSelected(data);

                addMissingMeasurementsToColourList();
            }
        }

        /**
         * Passed to every device command in addMissingMeasurementsToColourList; its status field
         * is read after each call to decide whether to go on.
         */
        private CapsureBluetoothDeviceCommandResponseHandler handler = new CapsureBluetoothDeviceCommandResponseHandler()
        {
            @Override
            public void reportCapsureCommunicationResponseStatus(CapsureBluetoothDeviceCommandStatus status)
            {
                // Only connection-type failures post an ErrorEvent; success and any other status
                // are ignored here.
                switch (status) {
                    case COMMAND_ERROR:
                    case COMMAND_TIMEOUT:
                    case NOT_CONNECTED:
                    case CONNECTION_ERROR:
                        bus.post(new ErrorEvent(getActivity(), getString(R.string.alert_message_capsure_connection_issue)));
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void reportCapsureCommandErrorCode(CapsureBluetoothDeviceResultCode resultCode)
            {
                // Result codes are only logged and are never shown to the user.
                Log.e(TAG, "Unexpected Capsure command error code:  " + resultCode.name());
            }
        };

        public CapsureColoursArrayAdapter(Context context, final TextView emptyMessage)
        {
            // Resource id 0 is never inflated, because getView supplies its own row layout.
            super(context, 0);

            // This loading text stays in place until the first fetch below has run.
            emptyMessage.setText(getString(R.string.subtitle_loading_capsure_colours, getString(R.string.capsureDeviceName)));

            // The first fetch is queued on the main-thread executor. Afterwards the empty text
            // switches to the no-colours message, whether or not any records were added or the
            // fetch failed.
            mainThreadExecutor.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    addMissingMeasurementsToColourList();

                    emptyMessage.setText(R.string.subtitle_no_capsure_colours);
                }
            });

            // From here on, device events update the list; disconnectCapsureDevice removes this
            // listener again.
            capsureDevice.setMeasurementListener(new MeasurementListener());
        }

        public void disconnectCapsureDevice()
        {
            capsureDevice.setMeasurementListener(null);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A recycled row passed in by the ListView is reused, and a new row is inflated only
            // when none is given.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                                            .inflate(R.layout.list_capsure_colour_item, parent, false);
            }

            PaintColourView chip = convertView.findViewById(R.id.chip);
            TextView unavailableText = convertView.findViewById(R.id.unavailable_text);

            ColourCode colourCode = getItem(position);
            Colour colour = getColour(position);

            chip.setColour(dataLocalization, colour);

            // Codes not found in the palette resolve to Colour.NONE, and the row then shows the
            // raw code in the unavailable text.
            if (colour == Colour.NONE) {
                unavailableText.setText(getString(R.string.subtitle_colour_not_in_palette, colourCode.code));
                unavailableText.setVisibility(View.VISIBLE);
            } else {
                unavailableText.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * The stored code is looked up through colourRepo on every call, so nothing is cached per
         * row.
         */
        public Colour getColour(int position)
        {
            ColourCode colourCode = getItem(position);
            return colourRepo.getColourWithCode(colourCode.code);
        }

        /**
         * Rows whose code is not in the palette cannot be clicked.
         */
        @Override
        public boolean isEnabled(int position)
        {
            return getColour(position) != Colour.NONE;
        }

        private void addMissingMeasurementsToColourList()
        {
            // Asks the device for its record count. The handler's status reflects this command,
            // and any failure ends the update with the list unchanged.
            int measurementCount = capsureDevice.getNumberOfMeasurementRecords(handler);

            if (handler.status != CapsureBluetoothDeviceCommandStatus.SUCCESS) {
                return;
            }

            // Fetch the records not yet listed and insert each at the top of the list
            int lastDisplayed = getCount();
            // For example, 5 records on the device and 2 rows shown give 3 missing: records 2, 1
            // and 0 are fetched in that order and each is inserted at position 0, so they end up
            // as 0, 1, 2 above the old rows. A count at or below the number of shown rows runs no
            // iterations.
            int missingRecordCount = measurementCount - lastDisplayed;
            for (int i = missingRecordCount; i > 0; i--) {
                CapsureBluetoothDeviceMeasurementRecord measurementRecord =
                        capsureDevice.getMeasurementRecord(i - 1, handler);

                // A failed read stops the loop, and rows already inserted stay. The next call
                // works out the gap again from getCount.
                if (handler.status != CapsureBluetoothDeviceCommandStatus.SUCCESS) {
                    return;
                }

                insert(new ColourCode(measurementRecord.colorName), 0);
            }
        }
    }
}
