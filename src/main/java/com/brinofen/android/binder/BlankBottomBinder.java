/*
 * Binder for a spacer row: newViewHolder inflates item_blank_bottom, bindViewHolder has nothing to
 * fill in, and getItemCount pins the binder to one row.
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
 * One blank row at the bottom of a list. Its layout's root is tagged BLANK_BOTTOM, which the
 * offer details adapter reads to give it the full width.
 */
public class BlankBottomBinder extends DataBinder<BlankBottomBinder.ViewHolder> {

    public BlankBottomBinder(DataBindAdapter dataBindAdapter) {
        super(dataBindAdapter);
    }

    @Override
    public ViewHolder newViewHolder(ViewGroup parent) {
        // attachToRoot is false: parent only supplies layout params, and the RecyclerView adds the
        // row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blank_bottom, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // One row always, whatever the adapter holds.
        return 1;
    }

    /**
     * Non-static, so each holder keeps a reference to its binder; it adds nothing else.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
