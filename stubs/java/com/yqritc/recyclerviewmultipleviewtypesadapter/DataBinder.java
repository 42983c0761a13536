package com.yqritc.recyclerviewmultipleviewtypesadapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Stand-in for the RecyclerView multiple-view-types adapter library's DataBinder (not served by any
 * registry): one block of rows of a {@link DataBindAdapter}. It makes the view holders of its own
 * view type and binds them by its own position (0 to getItemCount() - 1).
 */
public abstract class DataBinder<T extends RecyclerView.ViewHolder> {

    private final DataBindAdapter dataBindAdapter;

    public DataBinder(DataBindAdapter dataBindAdapter) {
        this.dataBindAdapter = dataBindAdapter;
    }

    public abstract T newViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(T holder, int position);

    public abstract int getItemCount();

    /**
     * Refreshes the whole adapter.
     */
    public void notifyDataSetChanged() {
        dataBindAdapter.notifyDataSetChanged();
    }

    /**
     * Refreshes only this binder's rows (their count may have changed too).
     */
    public void notifyBinderDataSetChanged() {
        dataBindAdapter.notifyBinderDataSetChanged(this);
    }
}
