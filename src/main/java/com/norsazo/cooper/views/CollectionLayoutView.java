/*
 * Places children on a square grid whose cell side is the width inside the padding divided by the
 * column count. onMeasure sizes each child to exactly its spanned cells minus its margins, and
 * asks for a height of rows cells. onLayout then puts each child at its row and column offset
 * using those measured sizes, so it relies on measure having run first. setDimensions clamps both
 * counts to at least one and requests a new layout.
 */
package com.norsazo.cooper.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out on a grid of square cells that fill the view's width. Each child names
 * its row and column and how many rows and columns it spans.
 */
public class CollectionLayoutView extends ViewGroup {

    private int rows = 1;
    private int columns = 1;

    public CollectionLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDimensions(int rows, int columns) {
        // The clamp to 1 keeps cellSize from dividing by zero.
        this.rows = Math.max(rows, 1);
        this.columns = Math.max(columns, 1);
        requestLayout();
    }

    /**
     * Integer division drops the remainder: a width of 1000 with no padding and 3 columns gives
     * cells of 333, leaving 1 pixel unused on the right.
     */
    private int cellSize(int width) {
        return (width - getPaddingLeft() - getPaddingRight()) / columns;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            // Example: with a cell of 333, columnSpan 2 and side margins of 8 each, the width is
            // 666 - 16 = 650; the clamp at 0 stops margins larger than the span from giving a
            // negative size.
            int childWidth = Math.max(params.columnSpan * cell - params.leftMargin - params.rightMargin, 0);
            int childHeight = Math.max(params.rowSpan * cell - params.topMargin - params.bottomMargin, 0);
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }

        // The height comes from the row count, not from the children; resolveSize lets an EXACTLY
        // spec from the parent replace it and an AT_MOST spec cap it.
        int height = rows * cell + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            // Margins shift the child inside its cells; row and column are used as given, with no
            // check against the grid's dimensions.
            int left = getPaddingLeft() + params.column * cell + params.leftMargin;
            int top = getPaddingTop() + params.row * cell + params.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // A child added without these params gets the single top-left cell.
        return new LayoutParams(0, 0, 1, 1);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // The given params' size and margins are dropped; the child gets the same single top-left
        // cell as the default.
        return new LayoutParams(0, 0, 1, 1);
    }

    /**
     * Cell position and span of a child, plus the margins inside its cells.
     */
    public static class LayoutParams extends MarginLayoutParams {
        public final int row;
        public final int column;
        public final int rowSpan;
        public final int columnSpan;

        public LayoutParams(int row, int column, int rowSpan, int columnSpan) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.row = row;
            this.column = column;
            this.rowSpan = rowSpan;
            this.columnSpan = columnSpan;
        }
    }
}
