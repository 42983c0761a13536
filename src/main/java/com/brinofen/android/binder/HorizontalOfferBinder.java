/*
 * Binds a list of offers to horizontal offer cards, each showing highlight, name and expiry text.
 * Unless the binder was created for the outlet screen, each card also shows an image loaded with
 * Picasso. Offers are only ever appended, through addNewOffers. Each bind attaches a click handler
 * that passes the offer's ids, plus a category id, to the registered OfferClickListener. The
 * category id comes from setCategoryId when one is set, and from the offer itself otherwise.
 */
package com.brinofen.android.binder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class HorizontalOfferBinder extends DataBinder<HorizontalOfferBinder.ViewHolder> {

    /**
     * Starts empty and is only appended to, so getItemCount is 0 until offers are added.
     */
    private List<Offer> offers = new ArrayList<>();

    private String categoryId;

    private OfferClickListener offerClickListener;

    /**
     * Fixed at construction and read both when holders are built and when they are bound, so the
     * image is either set up and loaded or hidden and never loaded.
     */
    private boolean fromOutletScreen=false;

    public HorizontalOfferBinder(DataBindAdapter dataBindAdapter, boolean fromOutletScreen) {
        super(dataBindAdapter);
        this.fromOutletScreen=fromOutletScreen;
    }

    /**
     * Null and empty lists are ignored and trigger no refresh; entries are appended as given,
     * duplicates included.
     */
    public void addNewOffers(List<Offer> newOffers) {
        if (newOffers != null && newOffers.size()>0) {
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
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer_horizontal, parent, false);
        ViewHolder viewHolder=new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int collectionPosition) {
        // collectionPosition indexes the accumulated list, from 0 to getItemCount minus 1.
        Offer offer=offers.get(collectionPosition);

        holder.highlightTextView.setText(offer.getHighlight());
        holder.detailsTextView.setText(offer.getName());
        holder.expiryTextView.setText(offer.getExpiry());

        if(!fromOutletScreen) {
            // The URL is built from the offer's image base and name plus the holder's pixel sizes;
            // an empty result skips the load.
            String url = PictUtil.getImgixUrl(offer.getImgBase(), offer.getImgName(), holder.offerImageViewWidth, holder.offerImageViewHeight);
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(holder.itemView.getContext())
                        .load(url)
                        .into(holder.offerImageView);
            }
        }

        //fall back to the offer's own category when none is set
        String offerCategoryId = categoryId;
        if(offerCategoryId==null) {
            offerCategoryId=offer.getCatid();
        }

        // A new listener per bind captures the ids as they are now, so a recycled view fires for
        // the offer it currently shows, and a later setCategoryId only affects rows bound after
        // it.
        holder.itemView.setOnClickListener(
                new OnOfferClicked(offer.getOfferid(),offer.getOutletsid(),offerCategoryId));
    }

    @Override
    public int getItemCount() {
        return offers!=null?offers.size():0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView offerImageView;
        public TextView highlightTextView;
        public TextView detailsTextView;
        public TextView expiryTextView;
        public TextView tagTextView;

        /**
         * Pixel sizes for 110dp by 65dp on this device, stored as strings for the URL builder.
         */
        public String offerImageViewWidth;
        public String offerImageViewHeight;

        public ViewHolder(View itemView) {
            super(itemView);

            offerImageView= (ImageView) itemView.findViewById(R.id.item_offer_iv_offer_image);
            if(!fromOutletScreen) {
                //add a right margin to the offer image
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) offerImageView.getLayoutParams();
                // Converts 10dp to pixels: with density 2.0 the margin is 20 px. The cast requires
                // the image's parent in the layout to be a RelativeLayout.
                layoutParams.rightMargin = (int) (10 * itemView.getContext().getResources().getDisplayMetrics().density);
                offerImageView.setLayoutParams(layoutParams);
            }else{
                // Outlet-screen cards drop the image, and GONE also removes the space it would
                // take.
                offerImageView.setVisibility(View.GONE);
            }

            highlightTextView= (TextView) itemView.findViewById(R.id.item_offer_tv_highlight);
            detailsTextView= (TextView) itemView.findViewById(R.id.item_offer_tv_offer_details);
            expiryTextView= (TextView) itemView.findViewById(R.id.item_offer_tv_expires);
            tagTextView= (TextView) itemView.findViewById(R.id.item_offer_tv_tag);

            //typeface
            highlightTextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.SEMIBOLD));
            detailsTextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.REGULAR));
            expiryTextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.LIGHT));
            tagTextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.LIGHT));

            //tag is hidden
            tagTextView.setVisibility(View.GONE);

            offerImageViewWidth=""+Utility.dipToPixels(itemView.getContext(),110);
            offerImageViewHeight=""+Utility.dipToPixels(itemView.getContext(),65);
        }
    }

    /**
     * Holds one offer's ids. onClick reads offerClickListener at click time, so a listener set or
     * replaced after binding still gets the click, and nothing is called while it is null.
     */
    class OnOfferClicked implements View.OnClickListener{
        private final String offerId;
        private final String outletId;
        private final String categoryId;

        OnOfferClicked(String offerId, String outletId, String categoryId){
            this.offerId=offerId;
            this.outletId=outletId;
            this.categoryId=categoryId;
        }

        @Override
        public void onClick(View v) {
            if(offerClickListener!=null){
                offerClickListener.onOfferClicked(offerId,outletId,categoryId);
            }
        }
    }
}
