/*
 * Shows a dialog in which the user sets a surface's width and height with four number pickers, a
 * major and a minor unit for each dimension, in metres and centimetres or in feet and inches. The
 * surface itself is always held in metres. getPickerValue turns metres into picker indices when
 * the view is built, and getSelectedValue turns the chosen indices back into metres when OK is
 * pressed. Both rely on getDisplayedValues producing the same lists for the same unit type, so
 * setUnitType and any setSurface call must come before the dialog is shown. The host activity
 * receives the result through MeasureSurfaceDialogListener.
 */
package com.norsazo.cooper.paintcalculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseDialogFragment;
import com.norsazo.cooper.infrastructure.AlertDialogs;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

public class MeasureSurfaceDialogFragment extends BaseDialogFragment {
    /**
     * Longest selectable length in metres. The major pickers list whole units below this, so
     * metric offers 0 to 49 m and imperial offers 0 to 164 ft (50 × 3.28 ≈ 164.04).
     */
    private static final double MAX_LENGTH = 50;
    private static final int CENTIMETRES_PER_METRE = 100;
    private static final int INCHES_PER_FOOT = 12;
    private static final double INCHES_PER_METRE = 39.37007874015748;
    private static final double FEET_PER_METRE = 3.2808398950131235;

    /**
     * Implemented by the host activity, which onAttach requires. A new surface is handed over so
     * the caller can store it; an existing surface has already been updated in place, so only a
     * refresh signal is sent.
     */
    public interface MeasureSurfaceDialogListener {
        void onNewSurfaceMeasured(PaintCalculator.Surface surface);

        void onExistingSurfaceMeasured();
    }

    private NumberPicker widthMajorValuePicker;
    private NumberPicker widthMinorValuePicker;
    private NumberPicker heightMajorValuePicker;
    private NumberPicker heightMinorValuePicker;

    /**
     * True until setSurface supplies an existing surface; it decides which listener callback OK
     * triggers.
     */
    private boolean newSurface = true;
    /**
     * Starting size in metres, 4 × 3, used when the dialog adds a new surface; it is also the
     * object that OK writes into.
     */
    private PaintCalculator.Surface surface = new PaintCalculator.Surface(4.0, 3.0);
    private PaintCalculator.UnitType unitType = PaintCalculator.UnitType.METRIC;
    private MeasureSurfaceDialogListener listener;

    @Override
    public String getAnalyticsName() {
        return "PaintCalculatorSurfaceMeasurement";
    }

    /**
     * Only the first call takes effect, because it clears newSurface; later calls are ignored. The
     * given object is edited directly when OK is pressed, so the caller's instance changes without
     * being replaced.
     */
    public void setSurface(PaintCalculator.Surface surface) {
        if (newSurface) {
            this.surface = surface;
            newSurface = false;
        }
    }

    public void setUnitType(PaintCalculator.UnitType unitType) {
        this.unitType = unitType;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Fails at attach time, with a clearer message, if the host activity cannot receive
            // results.
            listener = (MeasureSurfaceDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement MeasureSurfaceDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = AlertDialogs.newCustomTitleBuilder(getActivity(), getString(R.string.paint_calc_measure_title), 0);

        builder.setView(getConfiguredDialogView())
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Writes metres into the surface object itself; for an existing
                                // surface this is the same instance the calculator already holds.
                                surface.width = getSelectedValue(true);
                                surface.height = getSelectedValue(false);

                                if (newSurface) {
                                    listener.onNewSurfaceMeasured(surface);
                                } else {
                                    listener.onExistingSurfaceMeasured();
                                }
                            }
                        }
                )
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancel only closes the dialog; the surface is left unchanged.
                                MeasureSurfaceDialogFragment.this.getDialog().cancel();
                            }
                        }
                );

        return builder.create();
    }

    /**
     * Also stores the four pickers in fields that getSelectedValue reads later, so this must run
     * before OK can be pressed.
     */
    private View getConfiguredDialogView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_measure_surface, null);

        // Column labels are metres and centimetres or feet and inches, chosen by unit type.
        String majorUnit = getString(unitType == PaintCalculator.UnitType.METRIC ? R.string.paint_calc_metric_first_unit : R.string.paint_calc_imperial_first_unit);
        String minorUnit = getString(unitType == PaintCalculator.UnitType.METRIC ? R.string.paint_calc_metric_second_unit : R.string.paint_calc_imperial_second_unit);

        ((TextView) view.findViewById(R.id.width_majorunit_label)).setText(majorUnit);
        ((TextView) view.findViewById(R.id.width_minorunit_label)).setText(minorUnit);
        ((TextView) view.findViewById(R.id.height_majorunit_label)).setText(majorUnit);
        ((TextView) view.findViewById(R.id.height_minorunit_label)).setText(minorUnit);

        final String[] widthMajorValues = getDisplayedValues(true);
        final String[] widthMinorValues = getDisplayedValues(false);
        final String[] heightMajorValues = getDisplayedValues(true);
        final String[] heightMinorValues = getDisplayedValues(false);

        widthMajorValuePicker = (NumberPicker) view.findViewById(R.id.width_majorunit_value);
        widthMinorValuePicker = (NumberPicker) view.findViewById(R.id.width_minorunit_value);
        heightMajorValuePicker = (NumberPicker) view.findViewById(R.id.height_majorunit_value);
        heightMinorValuePicker = (NumberPicker) view.findViewById(R.id.height_minorunit_value);

        // The range comes from the array length, so every index maps to exactly one displayed
        // string. The value is set after the range, because NumberPicker clamps setValue to the
        // current min and max.
        widthMajorValuePicker.setMinValue(0);
        widthMajorValuePicker.setMaxValue(widthMajorValues.length - 1);
        widthMajorValuePicker.setDisplayedValues(widthMajorValues);
        widthMajorValuePicker.setValue(getPickerValue(surface.width, true));
        widthMajorValuePicker.setFocusable(true);
        widthMajorValuePicker.setFocusableInTouchMode(true);

        widthMinorValuePicker.setMinValue(0);
        widthMinorValuePicker.setMaxValue(widthMinorValues.length - 1);
        widthMinorValuePicker.setDisplayedValues(widthMinorValues);
        widthMinorValuePicker.setValue(getPickerValue(surface.width, false));
        widthMinorValuePicker.setFocusable(true);
        widthMinorValuePicker.setFocusableInTouchMode(true);

        heightMajorValuePicker.setMinValue(0);
        heightMajorValuePicker.setMaxValue(heightMajorValues.length - 1);
        heightMajorValuePicker.setDisplayedValues(heightMajorValues);
        heightMajorValuePicker.setValue(getPickerValue(surface.height, true));
        heightMajorValuePicker.setFocusable(true);
        heightMajorValuePicker.setFocusableInTouchMode(true);

        heightMinorValuePicker.setMinValue(0);
        heightMinorValuePicker.setMaxValue(heightMinorValues.length - 1);
        heightMinorValuePicker.setDisplayedValues(heightMinorValues);
        heightMinorValuePicker.setValue(getPickerValue(surface.height, false));
        heightMinorValuePicker.setFocusable(true);
        heightMinorValuePicker.setFocusableInTouchMode(true);

        return view;
    }

    /**
     * Builds the strings shown by one picker; each string's index is the picker value. Metric
     * major gives "0" to "49" (50 entries), metric minor gives "0", "10" … "90" centimetres (10
     * entries), imperial major gives "0" to "164" feet (165 entries), and imperial minor gives "0"
     * to "11" inches. The loop stops below max, so max itself is never listed.
     */
    public String[] getDisplayedValues(boolean wholeUnits) {
        double max = 0;
        int step = 0;
        List<String> displayedValues = Lists.newArrayList();

        switch (unitType) {
            case METRIC:
                // The metric minor range runs to 100 cm with step 10, giving ten-centimetre steps
                // up to 90.
                max = wholeUnits ? MAX_LENGTH : MAX_LENGTH * 2;
                step = wholeUnits ? 1 : 10;
                break;
            case IMPERIAL:
                max = wholeUnits ? MAX_LENGTH * FEET_PER_METRE : INCHES_PER_FOOT;
                step = 1;
                break;
        }

        for (int i = 0; i < max; i += step) {
            displayedValues.add(""+i);
        }

        return displayedValues.toArray(new String[displayedValues.size()]);
    }

    /**
     * Converts a length in metres to an index in the matching picker by formatting its major or
     * minor part and looking that string up in getDisplayedValues. For example, metric 2.37 m
     * gives major 2 (index 2), and the minor 37 cm rounds to 40 (index 4). Imperial 1.0 m is
     * 3.2808 ft, rounded to 39 inches, which is 3.25 ft, giving 3 ft (index 3) and 3 in (index 3).
     * indexOf returns -1 for a string not in the list.
     */
    public int getPickerValue(double metricValue, boolean wholeUnits) {
        // Converts to feet for imperial or keeps metres for metric; the fractional part is later
        // scaled by 100 or by 12.
        double value = metricValue * (unitType == PaintCalculator.UnitType.METRIC ? 1 : FEET_PER_METRE);
        int multiplicationFactor = unitType == PaintCalculator.UnitType.METRIC ? CENTIMETRES_PER_METRE : INCHES_PER_FOOT;
        // For example, 2.99 ft is 35.88 in, which rounds to 36 in, or 3.0 ft. This yields major 3
        // and minor 0, instead of 2 ft plus a 12-inch entry that the minor list does not have.
        if (unitType == PaintCalculator.UnitType.IMPERIAL) {
            // Round to whole inches first so twelve inches carry into the feet
            value = Math.round(value * INCHES_PER_FOOT) / (double)INCHES_PER_FOOT;
        }

        if (wholeUnits) {
            int major = (int)Math.floor(value);
            return Arrays.asList(getDisplayedValues(true)).indexOf(""+major);
        } else {
            // Scales the fraction of a unit to centimetres or inches; imperial already lands on
            // whole inches, 0 to 11.
            int minor = (int)Math.round((value - Math.floor(value)) * multiplicationFactor);

            // Metric centimetres are shown in steps of ten
            if (unitType == PaintCalculator.UnitType.METRIC && minor % 10 != 0) {
                // Rounds to the nearest ten and caps at 90, the last metric entry: 37 cm becomes
                // 40, and 96 cm becomes 100 and then 90.
                minor = Math.min((int)(Math.round(minor / 10.0) * 10), 90);
            }

            return Arrays.asList(getDisplayedValues(false)).indexOf(""+minor);
        }
    }

    /**
     * Reverses getPickerValue by reading the chosen strings for width or height. Metric returns
     * major + cm/100; imperial returns (feet + inches/12) converted to metres. For example, 2 m 40
     * cm gives 2.4, and 3 ft 3 in is 3.25 ft, about 0.9906 m.
     */
    public double getSelectedValue(boolean isWidth) {
        List<String> majorValues = Arrays.asList(getDisplayedValues(true));
        List<String> minorValues = Arrays.asList(getDisplayedValues(false));
        NumberPicker majorValuePicker = isWidth ? widthMajorValuePicker : heightMajorValuePicker;
        NumberPicker minorValuePicker = isWidth ? widthMinorValuePicker : heightMinorValuePicker;
        double major = Double.parseDouble(majorValues.get(majorValuePicker.getValue()));
        double minor = Double.parseDouble(minorValues.get(minorValuePicker.getValue()));

        switch (unitType) {
            case METRIC:
                return major + minor / (double)CENTIMETRES_PER_METRE;
            case IMPERIAL:
                return (major + minor / (double)INCHES_PER_FOOT) / FEET_PER_METRE;
        }

        return 0.0;
    }
}
