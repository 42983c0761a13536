/*
 * Fills the single header row of an outlet details list with like and share counts, address and
 * description once outlet data is supplied. updateOutletDetails stores the data and asks the
 * adapter to rebind this row, and bindViewHolder then shows or hides the details block. Like and
 * share clicks are wired in the ViewHolder constructor and forwarded to the OutletDetailsListener,
 * so that listener has to be set before the row is first created.
 */
package com.brinofen.android.binder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinofen.android.R;
import com.brinofen.android.listener.OutletDetailsListener;
import com.brinofen.android.manager.FontManager;
import com.brinofen.android.model.OutletDetails;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder;

public class OutletDetailsHeaderBinder extends DataBinder<OutletDetailsHeaderBinder.ViewHolder> {

    private OutletDetails outletDetails;
    private OutletDetailsListener outletDetailsListener;

    public OutletDetailsHeaderBinder(DataBindAdapter dataBindAdapter) {
        super(dataBindAdapter);
    }

    @Override
    public ViewHolder newViewHolder(ViewGroup parent) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_outlet_details, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {
        // With no data yet, the row is still counted because getItemCount returns 1, and its
        // details block is INVISIBLE, which keeps its space in the layout.
        if (outletDetails == null) {
            holder.detailsView.setVisibility(View.INVISIBLE);
        } else {
            holder.detailsView.setVisibility(View.VISIBLE);
            holder.likeTextView.setText(outletDetails.getActions().getLike());
            holder.shareTextView.setText(outletDetails.getActions().getShare());
            holder.addressTextView.setText(outletDetails.getAddress());
            holder.outletDescTextView.setText(outletDetails.getDesc());
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * An inner class, so its click handlers can reach the binder's listener field when a tap
     * happens.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View detailsView;
        TextView likeTextView, shareTextView, addressTextView, outletDescTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            detailsView = itemView.findViewById(R.id.outlet_details_rl_header_details);
            likeTextView = (TextView) itemView.findViewById(R.id.outlet_details_tv_like);
            shareTextView = (TextView) itemView.findViewById(R.id.outlet_details_tv_share);
            addressTextView = (TextView) itemView.findViewById(R.id.outlet_details_tv_address);
            outletDescTextView = (TextView) itemView.findViewById(R.id.outlet_details_tv_desc);

            // Evaluated once per holder, so a listener set after the row is built is never
            // attached to it.
            if (outletDetailsListener != null) {
                itemView.findViewById(R.id.outlet_details_ll_like).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        outletDetailsListener.onLikeClicked();
                    }
                });

                itemView.findViewById(R.id.outlet_details_ll_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        outletDetailsListener.onShareClicked();
                    }
                });
            }

            //setting fonts
            likeTextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.LIGHT));
            shareTextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.LIGHT));
            addressTextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.LIGHT));
            // The description uses the regular face while the other texts use light; faces are set
            // once here and kept across rebinds.
            outletDescTextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.REGULAR));
        }
    }

    /**
     * Stores the new outlet and asks for this row to be rebound; null hides the details block
     * again on that bind.
     */
    public void updateOutletDetails(OutletDetails outletDetails) {
        this.outletDetails = outletDetails;
        notifyBinderDataSetChanged();
    }

    public void setOutletDetailsListener(OutletDetailsListener outletDetailsListener) {
        this.outletDetailsListener = outletDetailsListener;
    }
}
