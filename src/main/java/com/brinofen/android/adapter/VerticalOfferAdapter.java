/*
 * Shows offers in a vertical item layout, with each offer's highlight in lower case, its name in
 * upper case and an image. setOffers swaps in a whole list and redraws every row. Each bind
 * attaches a fresh click handler that captures the offer id, the outlet id and the category id
 * current at that moment. On a tap the handler passes these to the CategoryClickListener, if one
 * is set, so setCategoryId must come before rows are bound for the id to reach the clicks.
 */
package com.brinofen.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinofen.android.R;
import com.brinofen.android.listener.CategoryClickListener;
import com.brinofen.android.manager.FontManager;
import com.brinofen.android.model.Offer;
import com.brinofen.android.util.PictUtil;
import com.brinofen.android.util.Utility;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VerticalOfferAdapter extends RecyclerView.Adapter<VerticalOfferAdapter.ViewHolder> {

    private List<Offer> offers;
    private final Context context;
    private CategoryClickListener categoryClickListener;
    private String categoryId;

    public VerticalOfferAdapter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_offer_vertical, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    /**
     * Replaces the list as given and redraws all rows; passing null empties the list.
     */
    public void setOffers(List<Offer> offers) {
        this.offers = offers;
        notifyDataSetChanged();
    }

    /**
     * Returns the list set by setOffers, or null before it is first called.
     */
    public List<Offer> getOffers() {
        return offers;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        Offer offer = offers.get(i);
        // getHighlight and getName must not be null, or the case change throws.
        viewHolder.tv_highlight.setText(offer.getHighlight().toLowerCase());
        viewHolder.tv_brandName.setText(offer.getName().toUpperCase());
        // A new handler is made on every bind, so a recycled row never keeps the previous offer's
        // ids. A later setCategoryId reaches a row only when that row is bound again.
        viewHolder.itemView.setOnClickListener(new OfferClickListener(offer.getOfferid(), offer.getOutletsid(), categoryId));

        // The pixel size goes into the URL as text, and the same numbers are passed to resize.
        String url = PictUtil.getImgixUrl(offer.getImgBase(), offer.getImgName(), "" + viewHolder.imageWidth,
                "" + viewHolder.imageHeight);
        // With an empty URL no image load starts.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(viewHolder.itemView.getContext()).load(url).resize(viewHolder.imageWidth,
                    viewHolder.imageHeight).into(viewHolder.offerImageView);
        }
    }

    @Override
    public int getItemCount() {
        // Before setOffers is called the list is null, so no rows show.
        return offers != null ? offers.size() :  0;
    }

    /**
     * The listener is read when a tap happens, so setting it after rows are bound still works;
     * while it is null, taps do nothing.
     */
    public void setOnCategoryClickListener(CategoryClickListener categoryClickListener) {
        this.categoryClickListener = categoryClickListener;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; the click handling lives in the bind
     * step instead.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        public TextView tv_highlight, tv_brandName;
        public ImageView offerImageView;
        public int imageWidth;
        public int imageHeight;

        public ViewHolder(View v) {

            super(v);

            tv_highlight = (TextView) v.findViewById(R.id.item_offer_tv_highlight);
            tv_brandName = (TextView) v.findViewById(R.id.item_offer_tv_brand_name);
            offerImageView = (ImageView) v.findViewById(R.id.item_offer_iv_offer_image);

            // The 110 by 65 dp size is converted to pixels once per holder.
            imageWidth = Utility.dipToPixels(v.getContext(), 110);
            imageHeight = Utility.dipToPixels(v.getContext(), 65);

            tv_highlight.setTypeface(FontManager.getInstance().get(v.getContext(), FontManager.MONTSERRAT.LIGHT));
            tv_brandName.setTypeface(FontManager.getInstance().get(v.getContext(), FontManager.MONTSERRAT.SEMIBOLD));
        }
    }

    /**
     * An inner class, so it can read the adapter's current categoryClickListener when the tap
     * happens.
     */
    class OfferClickListener implements View.OnClickListener {
        private final String offerId;
        private final String outletId;
        private final String categoryId;

        public OfferClickListener(String offerId, String outletId, String categoryId) {
            this.offerId = offerId;
            this.outletId = outletId;
            this.categoryId = categoryId;
        }

        @Override
        public void onClick(View v) {
            // A null listener silently ignores the tap.
            if(categoryClickListener != null) {
                categoryClickListener.onOfferClick(offerId, outletId, categoryId);
            }
        }
    }
}
