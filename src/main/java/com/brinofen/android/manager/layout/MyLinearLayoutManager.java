/*
 * LinearLayoutManager fixed to a vertical, non-reversed layout that never scrolls vertically
 * itself.
 */
package com.brinofen.android.manager.layout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list for a RecyclerView inside a scrolling parent: wrap_content measures every row, and
 * the list itself does not scroll, so the parent scrolls all of it.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public boolean canScrollVertically() {
        // false keeps the list from handling vertical drags, leaving them to the scrolling parent.
        return false;
    }
}
