/*
 * Shows a list of outlets with each outlet's name in upper case, its offer count and an image.
 * Picasso fetches the image from a URL that PictUtil builds for the row's pixel size. A tap passes
 * the row's adapter position to the OnItemClickListener, and the caller maps that position back to
 * the list it gave.
 */
package com.brinofen.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinofen.android.R;
import com.brinofen.android.listener.OnItemClickListener;
import com.brinofen.android.manager.FontManager;
import com.brinofen.android.model.Outlet;
import com.brinofen.android.util.PictUtil;
import com.brinofen.android.util.Utility;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OutletAdapter extends RecyclerView.Adapter<OutletAdapter.ViewHolder> {

    /**
     * The caller's list is kept as given, so later changes to it show only once the caller
     * notifies the adapter.
     */
    private List<Outlet> outlets;

    private final OnItemClickListener onItemClickListener;

    public OutletAdapter(List<Outlet> outlets, OnItemClickListener listener) {
        this.outlets = outlets;
        this.onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_outlet, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        Outlet outlet = outlets.get(i);
        // getOutletName must not be null, or toUpperCase throws.
        viewHolder.tv_brandName.setText(outlet.getOutletName().toUpperCase());
        // A count of 5, for example, reads "5 Offers".
        viewHolder.tv_count.setText(outlet.getOfferscount() + " Offers");
        // The size goes into the URL as text in pixels. The same numbers are passed to resize, so
        // the requested and displayed sizes match.
        String url = PictUtil.getImgixUrl(outlet.getImgBase(), outlet.getImgName(), "" + viewHolder.imageWidth,
                "" + viewHolder.imageHeight);
        // With an empty URL no load is started.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(viewHolder.itemView.getContext()).load(url)
                    .resize(viewHolder.imageWidth, viewHolder.imageHeight).into(viewHolder.outletImageView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return outlets != null ? outlets.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView tv_count, tv_brandName;
        public ImageView outletImageView;
        public int imageWidth;
        public int imageHeight;

        public ViewHolder(View v) {

            super(v);

            tv_count = (TextView) v.findViewById(R.id.item_outlet_tv_count);
            tv_brandName = (TextView) v.findViewById(R.id.item_outlet_tv_brand_name);
            outletImageView = (ImageView) v.findViewById(R.id.item_outlet_iv_outlet_image);

            // The fixed 110 by 65 dp is converted to pixels once per holder, using the screen
            // density of this context.
            imageWidth = Utility.dipToPixels(v.getContext(), 110);
            imageHeight = Utility.dipToPixels(v.getContext(), 65);

            tv_count.setTypeface(FontManager.getInstance().get(v.getContext(), FontManager.MONTSERRAT.REGULAR));
            tv_brandName.setTypeface(FontManager.getInstance().get(v.getContext(), FontManager.MONTSERRAT.SEMIBOLD));

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row was
                        // removed before layout ran, and that value is passed on unchanged.
                        onItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
