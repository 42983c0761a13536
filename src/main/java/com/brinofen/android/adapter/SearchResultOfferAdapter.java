/*
 * Shows a fixed set of offers through one HorizontalOfferBinder; the listener and offers are
 * handed to the binder before it is registered with the base adapter.
 */
package com.brinofen.android.adapter;

import com.brinofen.android.binder.HorizontalOfferBinder;
import com.brinofen.android.listener.OfferClickListener;
import com.brinofen.android.model.Offer;
import com.yqritc.recyclerviewmultipleviewtypesadapter.EnumListBindAdapter;

import java.util.List;

public class SearchResultOfferAdapter extends EnumListBindAdapter {

    private HorizontalOfferBinder horizontalOfferBinder = new HorizontalOfferBinder(this, false);

    public SearchResultOfferAdapter(List<Offer> offers, OfferClickListener offerClickListener) {
        horizontalOfferBinder.setOfferClickListener(offerClickListener);
        horizontalOfferBinder.addNewOffers(offers);
        addAllBinder(
                horizontalOfferBinder
        );
    }
}
