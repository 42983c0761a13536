/*
 * Shows a growing vertical list of offers, each with a lower-cased highlight, an upper-cased brand
 * name and an image that Picasso loads from a URL built for the card's pixel size. addNewOffers
 * appends batches of offers and triggers a rebind; nothing here removes them. Taps go through
 * OnOfferClicked to the OfferClickListener with the offer id, outlet id and a category id, where a
 * category set with setCategoryId overrides each offer's own category.
 */
package com.brinofen.android.binder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinofen.android.R;
import com.brinofen.android.listener.OfferClickListener;
import com.brinofen.android.manager.FontManager;
import com.brinofen.android.model.Offer;
import com.brinofen.android.util.PictUtil;
import com.brinofen.android.util.Utility;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder;

import java.util.ArrayList;
import java.util.List;

public class VerticalOfferBinder extends DataBinder<VerticalOfferBinder.ViewHolder> {

    private List<Offer> offers = new ArrayList<>();
    private OfferClickListener offerClickListener;
    private String categoryId;

    public VerticalOfferBinder(DataBindAdapter dataBindAdapter) {
        super(dataBindAdapter);
    }

    /**
     * Null or empty lists are ignored, and no rebind is requested for them; otherwise the new
     * offers are appended in order after those already shown.
     */
    public void addNewOffers(List<Offer> newOffers) {
        if (newOffers != null && newOffers.size() > 0) {
            offers.addAll(newOffers);
            notifyDataSetChanged();
        }
    }

    public void setOfferClickListener(OfferClickListener offerClickListener) {
        this.offerClickListener = offerClickListener;
    }


    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public ViewHolder newViewHolder(ViewGroup parent) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer_vertical, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {

        Offer offer = offers.get(position);

        holder.tv_highlight.setText(offer.getHighlight().toLowerCase());
        holder.tv_brandName.setText(offer.getName().toUpperCase());
        // Falls back to the offer's own category when none is set.
        String offerCategoryId = categoryId != null ? categoryId : offer.getCatid();
        // The ids are captured as values at bind time, so a later setCategoryId call only affects
        // rows bound after it.
        holder.itemView.setOnClickListener(new OnOfferClicked(offer.getOfferid(), offer.getOutletsid(), offerCategoryId));

        // Width and height are the holder's pixel sizes as strings; when the built URL is empty,
        // no load is started.
        String url = PictUtil.getImgixUrl(offer.getImgBase(), offer.getImgName(), holder.offerImageViewWidth, holder.offerImageViewHeight);
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(holder.itemView.getContext()).load(url).into(holder.offerImageView);
        }

    }

    @Override
    public int getItemCount() {
        return offers != null ? offers.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_highlight;
        public ImageView offerImageView;
        public TextView tv_brandName;
        public String offerImageViewWidth;
        public String offerImageViewHeight;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_highlight = (TextView) itemView.findViewById(R.id.item_offer_tv_highlight);
            offerImageView = (ImageView) itemView.findViewById(R.id.item_offer_iv_offer_image);
            tv_brandName = (TextView) itemView.findViewById(R.id.item_offer_tv_brand_name);

            tv_highlight.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.LIGHT));
            tv_brandName.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.SEMIBOLD));

            // The 110 by 65 dp card size is converted to device pixels once per holder and kept as
            // strings for building the image URL.
            offerImageViewWidth = Utility.dipToPixels(itemView.getContext(), 110) + "";
            offerImageViewHeight = Utility.dipToPixels(itemView.getContext(), 65) + "";
        }
    }

    class OnOfferClicked implements View.OnClickListener {
        private final String offerId, outletId;

        private final String categoryId;

        OnOfferClicked(String offerId, String outletId, String categoryId) {
            this.offerId = offerId;
            this.outletId = outletId;
            this.categoryId = categoryId;
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped when no listener has been set; the listener is read at tap time, so
            // one set after binding still receives them.
            if (offerClickListener != null)
                offerClickListener.onOfferClicked(offerId, outletId, categoryId);
        }
    }
}
