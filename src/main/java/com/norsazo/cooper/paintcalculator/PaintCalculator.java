/*
 * Keeps the list of measured surfaces, all sized in metres, and derives areas and paint quantity
 * from them. Area is converted to square feet when the calculator is built for imperial units, and
 * quantity is scaled by a supplied factor. Every change to the list calls the single registered
 * listener so views can refresh. Surface numbers come from a static counter shared by all
 * instances and reset only by clearSurfaces.
 */
package com.norsazo.cooper.paintcalculator;

import com.norsazo.colour.Colour;
import com.norsazo.product.Product;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PaintCalculator {
    public static class Surface {
        public double width;
        public double height;
        /**
         * Shared placeholder with zero size and index 0; the list fragment compares against it by
         * identity to mark its add row.
         */
        public static final Surface EMPTY = new Surface();
        /**
         * Display number, 0 until addSurface assigns one; numbers are not reused or shifted after
         * a removal.
         */
        private int index = 0;

        private Surface() {
            width = 0;
            height = 0;
        }

        public Surface(double width, double height) {
            this.width = width;
            this.height = height;
        }

        public int getIndex() {
            return index;
        }
    }

    public enum UnitType {
        METRIC,
        IMPERIAL
    }

    public Product product;
    public Colour colour;

    private static final double SQ_FEET_PER_SQ_METRE = 10.7639104;

    private double areaConversion;
    private double coverageRate;
    private double volumeQuantityFactor;
    private ArrayList<Surface> surfaces = Lists.newArrayList();

    private PaintCalculatorListener listener = null;

    /**
     * Static, so the count runs across every PaintCalculator instance.
     */
    private static int nextSurfaceIndex = 1;
    private static void resetSurfaceIndex() {
        nextSurfaceIndex = 1;
    }
    private static int getNextSurfaceIndex() {
        return nextSurfaceIndex++;
    }

    public PaintCalculator(UnitType unitType, double coverageRate, double volumeQuantityFactor) {
        // Surfaces stay in metres and only reported areas are multiplied, so 12 m² shows as about
        // 129.17 sq ft.
        this.areaConversion = unitType == UnitType.METRIC ? 1.0 : SQ_FEET_PER_SQ_METRE;
        this.coverageRate = coverageRate;
        this.volumeQuantityFactor = volumeQuantityFactor;
    }

    public void setListener(PaintCalculatorListener listener) {
        this.listener = listener;
        // Calls back at once so a newly set listener draws the current state; with null the call
        // does nothing.
        notifySurfacesChanged();
    }

    private void notifySurfacesChanged() {
        if (listener != null) {
            listener.onSurfacesChanged();
        }
    }

    public void clearSurfaces() {
        this.surfaces.clear();
        resetSurfaceIndex();
        notifySurfacesChanged();
    }

    public void addSurface(Surface surface) {
        // Assigns the next number even if the same object was added before.
        surface.index = getNextSurfaceIndex();
        this.surfaces.add(surface);
        notifySurfacesChanged();
    }

    public void removeSurface(Surface surface) {
        // Surface does not override equals, so removal goes by identity. An absent surface leaves
        // the list unchanged, but the listener is still notified.
        this.surfaces.remove(surface);
        notifySurfacesChanged();
    }

    public List<Surface> getSurfaces() {
        // Read-only view over the live list, so it reflects later additions and removals.
        return Collections.unmodifiableList(surfaces);
    }

    private double metricAreaOfSurface(Surface surface) {
        return surface.width * surface.height;
    }

    public double getAreaOfSurface(Surface surface) {
        return metricAreaOfSurface(surface) * areaConversion;
    }

    private double metricTotalArea() {
        double totalArea = 0;

        for (Surface surface : surfaces) {
            totalArea += metricAreaOfSurface(surface);
        }

        return totalArea;
    }

    public double getTotalArea() {
        return metricTotalArea() * areaConversion;
    }

    public double getMetricPaintQuantity() {
        // Two 4 × 3 m surfaces give 24 m²; with a coverage rate of 12 the result is 2.0. A zero
        // coverage rate gives infinity, or NaN when there are no surfaces.
        return metricTotalArea() / coverageRate;
    }

    public double getPaintQuantity() {
        // Scales the metric quantity by the volumeQuantityFactor given to the constructor.
        return getMetricPaintQuantity() * volumeQuantityFactor;
    }

    public interface PaintCalculatorListener {
        void onSurfacesChanged();
    }
}
