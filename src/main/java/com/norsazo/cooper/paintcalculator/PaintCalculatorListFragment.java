/*
 * Lists the calculator's surfaces with their number and area, followed by one extra "add surface"
 * row. The fragment keeps its own list, a copy of the calculator's surfaces plus Surface.EMPTY at
 * the end, and that list backs the adapter. Tapping the add row or a surface opens
 * MeasureSurfaceDialogFragment, and each surface row's remove button asks for confirmation first.
 * Changes flow back through the calculator's listener to the activity and then to
 * onSurfacesChanged here, which rebuilds the list.
 */
package com.norsazo.cooper.paintcalculator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseListFragment;
import com.norsazo.cooper.infrastructure.AlertDialogs;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class PaintCalculatorListFragment extends BaseListFragment {
    /**
     * Draws each row from the fragment's surfaces list; a row's look and actions depend on whether
     * its item is the EMPTY placeholder.
     */
    private class SurfaceArrayAdapter extends ArrayAdapter<PaintCalculator.Surface> {

        public SurfaceArrayAdapter(Context context, List<PaintCalculator.Surface> surfaces) {
            // Resource id 0 because getView inflates the row layout itself.
            super(context, 0, surfaces);
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when one is given, which is why both branches below reset
            // every field.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.list_surface_item, parent, false);
            }

            ImageView actionButton = (ImageView)convertView.findViewById(R.id.action_button);
            TextView surfaceName = (TextView)convertView.findViewById(R.id.surface_name);
            TextView surfaceArea = (TextView)convertView.findViewById(R.id.surface_area);
            final PaintCalculator.Surface surface = getItem(position);

            int[] attrs = {
                    R.attr.addButtonDrawable,
                    R.attr.removeButtonDrawable
            };

            // Theme attributes pick the add and remove icons; getResourceId falls back to the
            // light icons when the theme does not set them.
            TypedArray typedArray = getActivity().getTheme().obtainStyledAttributes(attrs);

            int addButtonDrawableId = typedArray.getResourceId(0, R.drawable.ic_add_button_light);
            int removeButtonDrawableId = typedArray.getResourceId(1, R.drawable.ic_remove_button_light);

            // Released right after both ids are read, as TypedArray requires.
            typedArray.recycle();

            // The trailing EMPTY entry is the "add surface" row
            if (surface == PaintCalculator.Surface.EMPTY) {
                actionButton.setImageDrawable(getResources().getDrawable(addButtonDrawableId));
                actionButton.setContentDescription(getString(R.string.image_view_add_surface));
                // The add icon behaves the same as tapping the row.
                actionButton.setOnClickListener(v -> onItemClick(position));

                surfaceName.setText(R.string.paint_calc_add_surface);
                surfaceArea.setText(null);
            } else {
                actionButton.setImageDrawable(getResources().getDrawable(removeButtonDrawableId));
                actionButton.setContentDescription(getString(R.string.image_view_remove_surface));
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion goes through a confirmation dialog rather than straight to the
                        // calculator.
                        confirmDeletion(surface);
                    }
                });

                surfaceName.setText(getString(R.string.paint_calc_surface_label, surface.getIndex()));

                // Gives square metres or square feet, already converted by the calculator.
                double area = paintCalculator.getAreaOfSurface(surface);
                String areaText = getString(unitType == PaintCalculator.UnitType.METRIC ? R.string.paint_calc_metric_area : R.string.paint_calc_imperial_area, area);
                surfaceArea.setText(areaText);
            }

            return convertView;
        }
    }

    private SurfaceArrayAdapter listAdapter;

    @Override
    public String getTitle() {
        return getString(R.string.title_activity_paint_calculator);
    }

    @Override
    public String getAnalyticsName() {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Injection must come before populateSurfacesArray, which reads paintCalculator.
        CooperApplication.get(getActivity()).getAppComponent().inject(this);
        populateSurfacesArray();

        // The adapter keeps this list object, so later refreshes refill it in place instead of
        // replacing it.
        listAdapter = new SurfaceArrayAdapter(getActivity(), surfaces);
        setListAdapter(listAdapter);
    }

    /**
     * Backing list for the adapter; after populateSurfacesArray it always ends with Surface.EMPTY.
     */
    private List<PaintCalculator.Surface> surfaces = Lists.newArrayList();

    private void populateSurfacesArray() {
        // Cleared and refilled rather than reassigned, keeping the adapter's reference valid.
        surfaces.clear();

        for (PaintCalculator.Surface surface : paintCalculator.getSurfaces()) {
            surfaces.add(surface);
        }

        surfaces.add(PaintCalculator.Surface.EMPTY);
    }

    @Override
    public void onListItemClick(ListView l, View v, final int position, long id) {
        onItemClick(position);
    }

    private void onItemClick(int position) {
        // An existing surface is passed in so the dialog edits it in place; the EMPTY row leaves
        // the dialog with its own new 4 × 3 m surface.
        PaintCalculator.Surface surface = listAdapter.getItem(position);
        MeasureSurfaceDialogFragment newFragment = new MeasureSurfaceDialogFragment();

        String analyticsTitle;

        if (surface != PaintCalculator.Surface.EMPTY) {
            analyticsTitle = String.format(Locale.US, "Surface %d", surface.getIndex());
            newFragment.setSurface(surface);
        } else {
            analyticsTitle = String.format(Locale.US, "Surface #%d", paintCalculator.getSurfaces().size() + 1);
        }

        // Uses the same unit type as the list, so picker values match the displayed areas.
        newFragment.setUnitType(unitType);
        newFragment.show(getActivity().getSupportFragmentManager(), null);
    }

    @Inject PaintCalculator paintCalculator;
    @Inject PaintCalculator.UnitType unitType;

    private void confirmDeletion(final PaintCalculator.Surface surface) {
        AlertDialog.Builder builder = AlertDialogs.newCustomTitleBuilder(getActivity(), getString(R.string.paint_calc_confirm_delete_title), android.R.drawable.ic_dialog_alert);

        builder.setMessage(getString(R.string.paint_calc_confirm_delete_message, surface.getIndex()))
                .setPositiveButton(R.string.paint_calc_confirm_delete_yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // removeSurface notifies the activity, which refreshes the totals
                                // and calls onSurfacesChanged here.
                                paintCalculator.removeSurface(surface);
                                dialog.dismiss();
                            }
                        }
        ).setNegativeButton(R.string.paint_calc_confirm_delete_no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }
        );

        AlertDialog alert = builder.create();
        alert.show();
    }

    public void onSurfacesChanged() {
        // Ignored until onActivityCreated has built the adapter; that method fills the list
        // itself.
        if (listAdapter != null) {
            populateSurfacesArray();
            listAdapter.notifyDataSetChanged();
        }
    }
}
