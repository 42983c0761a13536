/*
 * Builds the scrolling page for one offer as a list of sections, each drawn by its own binder
 * registered with the EnumListBindAdapter base. The public methods hand header data, section
 * titles, offer batches and listeners to the matching binder, and the adapter holds no list data
 * of its own. A section title is shown or hidden separately from its offer list. onBindViewHolder
 * then stretches some rows across every column of a staggered grid.
 */
package com.brinofen.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;

import com.brinofen.android.binder.BlankBottomBinder;
import com.brinofen.android.binder.OfferDetailsHeaderBinder;
import com.brinofen.android.binder.SimilarOfferTextBinder;
import com.brinofen.android.binder.VerticalOfferBinder;
import com.brinofen.android.listener.OfferClickListener;
import com.brinofen.android.listener.OfferDetailsListener;
import com.brinofen.android.model.Offer;
import com.brinofen.android.model.OfferDetails;
import com.yqritc.recyclerviewmultipleviewtypesadapter.EnumListBindAdapter;

import java.util.List;

public class OfferDetailsAdapter extends EnumListBindAdapter {

    /**
     * The header binder receives both the offer details and the header listener through the
     * methods below.
     */
    private OfferDetailsHeaderBinder offerDetailsHeaderBinder = new OfferDetailsHeaderBinder(this);

    /**
     * The two sections each have their own title binder and offer binder, so one section's title
     * can be toggled without touching the other's.
     */
    private SimilarOfferTextBinder otherOffersAtOutletTextBinder = new SimilarOfferTextBinder(this);
    private VerticalOfferBinder otherOffersAtOutletBinder = new VerticalOfferBinder(this);

    private SimilarOfferTextBinder similarOffersTextBinder = new SimilarOfferTextBinder(this);
    private VerticalOfferBinder similarOffersBinder = new VerticalOfferBinder(this);

    BlankBottomBinder blankBottomBinder = new BlankBottomBinder(this);

    public OfferDetailsAdapter() {
        // The order here sets the section order: header, the other offers at the outlet (title and
        // offers), the similar offers, then the blank footer. Reordering moves the sections.
        addAllBinder(
                offerDetailsHeaderBinder,

                otherOffersAtOutletTextBinder,
                otherOffersAtOutletBinder,

                similarOffersTextBinder,
                similarOffersBinder,

                blankBottomBinder
        );
    }

    public void updateOfferDetails(OfferDetails offerDetails) {
        offerDetailsHeaderBinder.updateOfferDetails(offerDetails);
    }

    /**
     * Only the title row is affected; offers already added to this section stay where they are.
     */
    public void showOtherOffersAtOutlet(boolean show, String title) {
        if(show) {
            otherOffersAtOutletTextBinder.show(title);
        } else {
            otherOffersAtOutletTextBinder.hide();
        }
    }

    public void showSimilarOffers(boolean show, String title) {
        if(show) {
            similarOffersTextBinder.show(title);
        } else {
            similarOffersTextBinder.hide();
        }
    }

    public void addOtherOffersAtOutlet(List<Offer> newOffers) {
        otherOffersAtOutletBinder.addNewOffers(newOffers);
    }

    public void addSimilarOffers(List<Offer> newOffers) {
        similarOffersBinder.addNewOffers(newOffers);
    }

    public void setOfferDetailsListener(OfferDetailsListener offerDetailsListener) {
        offerDetailsHeaderBinder.setOfferDetailsListener(offerDetailsListener);
    }

    /**
     * Both offer sections share one click listener, so a tap in either section reaches the same
     * handler.
     */
    public void setOfferClickListener(OfferClickListener offerClickListener) {
        otherOffersAtOutletBinder.setOfferClickListener(offerClickListener);
        similarOffersBinder.setOfferClickListener(offerClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The base class binds the row first, and only then is the layout adjusted.
        super.onBindViewHolder(holder, position, payloads);

        // Concatenating with "" turns a null tag into the text "null", which matches none of the
        // names below, so that row keeps normal span.
        String tag = "" + holder.itemView.getTag();
        if (TextUtils.isEmpty(tag)) {
            tag = "";
        }
        // Tag names are compared ignoring case; rows whose tag matches none of them take a single
        // column.
        if (
                tag.equalsIgnoreCase("OFFER_DETAILS_HEADER") ||

                tag.equalsIgnoreCase("SIMILAR_OFFER") ||

                tag.equalsIgnoreCase("BLANK_BOTTOM")
                ) {
            // The cast assumes the RecyclerView uses a StaggeredGridLayoutManager; with any other
            // layout manager it throws ClassCastException.
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView
                    .getLayoutParams();
            // A full-span row covers all columns, so the header, the similar-offer rows and the
            // blank footer are never placed side by side with offers.
            lp.setFullSpan(true);
        }
    }
}
