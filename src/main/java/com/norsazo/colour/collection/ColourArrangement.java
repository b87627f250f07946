package com.norsazo.colour.collection;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * The grid of colour chips and graphics that a leaf collection shows. Read from the collections
 * JSON.
 */
public class ColourArrangement {
    @SerializedName("rows")
    private int rows;

    @SerializedName("columns")
    private int columns;

    /**
     * One list of colour ids per row. A negative id leaves the cell empty.
     */
    @SerializedName("colourIds")
    private List<List<Integer>> colourIds;

    @SerializedName("graphics")
    private List<Graphic> graphics;

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    /**
     * Gives -1 for a cell outside the listed ids.
     */
    public int getColourId(int row, int column) {
        if (colourIds == null || row < 0 || row >= colourIds.size()) {
            return -1;
        }
        List<Integer> rowIds = colourIds.get(row);
        if (rowIds == null || column < 0 || column >= rowIds.size() || rowIds.get(column) == null) {
            return -1;
        }
        return rowIds.get(column);
    }

    public List<Graphic> getGraphics() {
        return graphics == null ? Collections.<Graphic>emptyList() : Collections.unmodifiableList(graphics);
    }
}
