/*
 * Binder for a single divider row: it inflates item_navigation_menu_line, binds no data and always
 * reports one item, so each divider needs its own binder instance.
 */
package com.brinofen.android.binder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinofen.android.R;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder;

/**
 * One divider line between the navigation drawer's menus.
 */
public class LineNavigationBinder extends DataBinder<LineNavigationBinder.ViewHolder> {

    public LineNavigationBinder(DataBindAdapter dataBindAdapter) {
        super(dataBindAdapter);
    }

    @Override
    public ViewHolder newViewHolder(ViewGroup parent) {
        // Inflated without attaching; the RecyclerView adds the row, and parent only sets its
        // layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_navigation_menu_line, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Holds the inflated line and nothing more.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
