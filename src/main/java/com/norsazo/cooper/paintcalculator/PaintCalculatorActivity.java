/*
 * Hosts the paint calculator screen, holding the injected calculator and unit type, the surface
 * list fragment, and the total area and paint quantity text. The activity listens to the
 * calculator, so every surface change refreshes both totals and the list fragment. It also
 * receives results from the measuring dialog and turns them into calculator updates.
 */
package com.norsazo.cooper.paintcalculator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseActivity;

import javax.inject.Inject;

public class PaintCalculatorActivity extends BaseActivity
        implements PaintCalculator.PaintCalculatorListener, MeasureSurfaceDialogFragment.MeasureSurfaceDialogListener {

    @Inject PaintCalculator paintCalculator;
    @Inject PaintCalculator.UnitType unitType;

    /**
     * Puts the product code and colour id into extras under fixed keys; nothing in this class
     * reads them.
     */
    public static Intent createIntent(Context context, String productCode, int colourId) {
        Intent intent = new Intent(context, PaintCalculatorActivity.class);

        intent.putExtra("com.norsazo.cooper.PRODUCT_CODE", productCode);
        intent.putExtra("com.norsazo.cooper.COLOUR_ID", colourId);

        return intent;
    }

    @Override
    public String getAnalyticsName() {
        return "PaintCalculator";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before setListener, which uses paintCalculator.
        CooperApplication.get(this).getAppComponent().inject(this);

        setContentView(R.layout.activity_paint_calculator);
        // Registered after setContentView because setListener calls back immediately, and
        // updateQuantities looks up views in the layout.
        paintCalculator.setListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches so that later calculator changes no longer call into this activity.
        paintCalculator.setListener(null);
    }

    @Override
    public boolean isModalWorkflow() {
        return true;
    }

    public void updateQuantities() {
        // The area is already converted by the calculator; the unit type only chooses the format
        // string.
        String totalAreaText = getString(unitType == PaintCalculator.UnitType.METRIC ? R.string.paint_calc_metric_area : R.string.paint_calc_imperial_area, paintCalculator.getTotalArea());
        ((TextView)findViewById(R.id.total_area_text)).setText(totalAreaText);

        double qty = paintCalculator.getPaintQuantity();
        // Shows one decimal place with the unit text appended, so 2.04 shows as 2.0.
        String qtyText = String.format("%.1f" + getString(R.string.paintCalculatorVolumeQuantityUnits), qty);
        ((TextView)findViewById(R.id.paint_qty_text)).setText(qtyText);
    }

    @Override
    public void onSurfacesChanged() {
        updateQuantities();

        PaintCalculatorListFragment listFragment = (PaintCalculatorListFragment)getSupportFragmentManager().findFragmentById(R.id.paint_calculator_list);
        // Forwards to the fragment, which ignores the call until its adapter exists.
        listFragment.onSurfacesChanged();
    }

    @Override
    public void onNewSurfaceMeasured(PaintCalculator.Surface surface) {
        // addSurface already notifies this activity, and onSurfacesChanged then runs once more.
        paintCalculator.addSurface(surface);
        onSurfacesChanged();
    }

    @Override
    public void onExistingSurfaceMeasured() {
        // The dialog has already written the new size into the stored surface, so only a refresh
        // is needed.
        onSurfacesChanged();
    }
}
