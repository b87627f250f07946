package com.norsazo.colour.collection;

import com.google.gson.annotations.SerializedName;

/**
 * A picture placed in a colour arrangement, covering width x height cells from its row and
 * column.
 */
public class Graphic {
    @SerializedName("row")
    private int row;

    @SerializedName("column")
    private int column;

    @SerializedName("width")
    private int width = 1;

    @SerializedName("height")
    private int height = 1;

    @SerializedName("imagePath")
    private String imagePath;

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Asset path of the picture.
     */
    public String getImagePath() {
        return imagePath;
    }
}
