package com.yqritc.recyclerviewmultipleviewtypesadapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Stand-in for the RecyclerView multiple-view-types adapter library's DataBindAdapter (not served by
 * any registry): a RecyclerView adapter whose rows come from {@link DataBinder}s. Subclasses say
 * which binder owns a view type and where an adapter position falls inside its binder.
 */
public abstract class DataBindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * @return the binder whose rows have the given view type
     */
    protected abstract DataBinder getDataBinder(int viewType);

    /**
     * @return the position inside its binder of the row at the given adapter position
     */
    protected abstract int getBinderPosition(int position);

    /**
     * Tells the RecyclerView that the rows of this binder changed, leaving the other rows alone.
     */
    protected abstract void notifyBinderDataSetChanged(DataBinder binder);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getDataBinder(viewType).newViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        getDataBinder(getItemViewType(position)).bindViewHolder(holder, getBinderPosition(position));
    }
}
