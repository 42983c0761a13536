/*
 * Picks each cell's column from its adapter position and shares the spacing between side-by-side
 * cells.
 */
package com.brinofen.android.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Equal spacing, in pixels, between the cells of a grid with spanCount columns. Each column gives
 * up the same width, so the cells stay equally wide.
 */
public class OutletGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int spanCount;

    public OutletGridItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // No adapter position, such as during removal: no offsets are set.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // With spacing 30 and spanCount 3: column 0 gets left 0, right 20; column 1 left 10, right
        // 10; column 2 left 20, right 0, so every cell loses 20 and each gap is 30.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Rows after the first keep the spacing above them.
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
