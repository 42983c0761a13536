/*
 * Provides a one-row footer holding a load-more progress indicator, which the owner switches on
 * and off with show and hide. The row always exists; hide collapses it with GONE rather than
 * removing it from the adapter, and each call refreshes so the next bind applies the flag.
 */
package com.brinofen.android.binder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brinofen.android.R;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder;

public class LoadMoreProgressBarBinder extends DataBinder<LoadMoreProgressBarBinder.ViewHolder> {

    /**
     * Starts false, so the indicator is collapsed from the first bind until show is called.
     */
    private boolean visible=false;

    public LoadMoreProgressBarBinder(DataBindAdapter dataBindAdapter) {
        super(dataBindAdapter);
    }

    public void show(){
        visible=true;
        notifyDataSetChanged();
    }

    public void hide(){
        visible=false;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder newViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more_progress_bar, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int collectionPosition) {
        if(visible){
            holder.progressHolder.setVisibility(View.VISIBLE);
        }else{
            holder.progressHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout progressHolder;

        public ViewHolder(View itemView) {
            super(itemView);

            progressHolder= (LinearLayout) itemView.findViewById(R.id.item_ll_more_holder);
            // Visible on creation; bindViewHolder then sets the real state from the flag.
            progressHolder.setVisibility(View.VISIBLE);
        }
    }
}
