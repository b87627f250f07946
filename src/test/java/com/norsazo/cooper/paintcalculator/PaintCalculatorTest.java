/*
 * Checks paint calculation two ways: by driving PaintCalculatorActivity and its measure dialog
 * under Robolectric, and by calling PaintCalculator directly. Each screen step idles the main
 * looper so that clicks, dialogs and list updates take effect before the asserts read the views.
 */
package com.norsazo.cooper.paintcalculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.norsazo.cooper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Paint quantity from the measured surfaces and the coverage rate (12 m² per litre here), in
 * metric and imperial units.
 */
@RunWith(RobolectricTestRunner.class)
public class PaintCalculatorTest {

    @Test
    public void aMeasuredSurfaceGivesItsAreaAndPaintQuantity() {
        // Starts the calculator for product P1001, with -1 as the second argument, and runs it
        // through setup() so its list fragment exists.
        PaintCalculatorActivity activity = Robolectric.buildActivity(PaintCalculatorActivity.class,
                PaintCalculatorActivity.createIntent(RuntimeEnvironment.getApplication(), "P1001", -1)).setup().get();
        ListView list = ((PaintCalculatorListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.paint_calculator_list)).getListView();

        // The only row is "add a surface"; its dialog starts at 4 m x 3 m.
        list.performItemClick(null, 0, 0);
        // Lets the dialog opened by the click appear before it is looked up as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // There are two rows: the new surface plus the add row.
        assertEquals(2, list.getAdapter().getCount());
        // 4 m x 3 m = 12 m².
        assertEquals("12.0 m²", ((TextView) activity.findViewById(R.id.total_area_text)).getText().toString());
        // At 12 m² per litre, 12 / 12 = 1.0 L.
        assertEquals("1.0L", ((TextView) activity.findViewById(R.id.paint_qty_text)).getText().toString());
    }

    @Test
    public void anImperialLengthThatRoundsToTwelveInchesShowsAsTheNextFoot() {
        // A bare fragment is enough here, because only getPickerValue is called on it.
        MeasureSurfaceDialogFragment dialog = new MeasureSurfaceDialogFragment();
        dialog.setUnitType(PaintCalculator.UnitType.IMPERIAL);
        // 0.6 m is 1 ft 11.6 in, which the pickers show as 2 ft 0 in.
        assertEquals(2, dialog.getPickerValue(0.6, true));
        assertEquals(0, dialog.getPickerValue(0.6, false));
    }

    @Test
    public void imperialShowsSquareFeetButKeepsLitres() {
        // Both calculators get the same two surfaces in metres; the third constructor argument is
        // 1 here and 0.5 for the imperial one.
        PaintCalculator metric = new PaintCalculator(PaintCalculator.UnitType.METRIC, 12, 1);
        PaintCalculator imperial = new PaintCalculator(PaintCalculator.UnitType.IMPERIAL, 12, 0.5);
        for (PaintCalculator calculator : new PaintCalculator[]{metric, imperial}) {
            calculator.addSurface(new PaintCalculator.Surface(4, 3));
            calculator.addSurface(new PaintCalculator.Surface(2, 6));
        }
        // 4 x 3 + 2 x 6 = 24 m², and 24 / 12 = 2.0 L.
        assertEquals(24.0, metric.getTotalArea(), 1e-9);
        assertEquals(2.0, metric.getPaintQuantity(), 1e-9);
        // The same 24 m² in square feet is 24 x 10.7639 ≈ 258.33.
        assertEquals(258.33, imperial.getTotalArea(), 0.01);
        // The metric quantity is still 2.0 L, while getPaintQuantity gives 1.0, against 2.0 for
        // the metric calculator built with 1 instead of 0.5.
        assertEquals(2.0, imperial.getMetricPaintQuantity(), 1e-9);
        assertEquals(1.0, imperial.getPaintQuantity(), 1e-9);
    }
}
