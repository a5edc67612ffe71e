/*
 * Gives each grid cell left, right and top offsets so that columns get equal gaps and equal
 * widths, assuming every item takes one column.
 */
package com.zalneren.box.jtwo.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spaces between the cells of a grid: rowSpace between rows, columnSpace between columns.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int rowSpace;
    private final int columnSpace;

    public GridSpaceItemDecoration(int spanCount, int rowSpace, int columnSpace) {
        this.spanCount = spanCount;
        this.rowSpace = rowSpace;
        this.columnSpace = columnSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Each cell gets columnSpace * (spanCount - 1) / spanCount in total. With 3 columns and
        // columnSpace 30, left/right are 0/20, 10/10 and 20/0, so each inner gap is 30.
        outRect.left = column * columnSpace / spanCount;
        outRect.right = columnSpace - (column + 1) * columnSpace / spanCount;
        // The first row gets no top space.
        outRect.top = position >= spanCount ? rowSpace : 0;
    }
}
