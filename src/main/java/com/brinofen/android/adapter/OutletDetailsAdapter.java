/*
 * Builds an outlet's page from four binders: header, offer list, load-more spinner and error
 * container, in the order registered in the constructor. Each public method forwards data,
 * visibility or a listener to exactly one binder. Offers arrive in batches through addNewOffers.
 */
package com.brinofen.android.adapter;

import com.brinofen.android.binder.ErrorContainerBinder;
import com.brinofen.android.binder.HorizontalOfferBinder;
import com.brinofen.android.binder.LoadMoreProgressBarBinder;
import com.brinofen.android.binder.OutletDetailsHeaderBinder;
import com.brinofen.android.listener.OfferClickListener;
import com.brinofen.android.listener.OutletDetailsListener;
import com.brinofen.android.model.ErrorContainerData;
import com.brinofen.android.model.Offer;
import com.brinofen.android.model.OutletDetails;
import com.yqritc.recyclerviewmultipleviewtypesadapter.EnumListBindAdapter;

import java.util.List;

public class OutletDetailsAdapter extends EnumListBindAdapter {

    private OutletDetailsHeaderBinder outletDetailsHeaderBinder = new OutletDetailsHeaderBinder(this);
    /**
     * This offer binder is created with true, while SearchResultOfferAdapter builds the same
     * binder with false.
     */
    private HorizontalOfferBinder horizontalOfferBinder = new HorizontalOfferBinder(this, true);
    private LoadMoreProgressBarBinder loadMoreProgressBarBinder = new LoadMoreProgressBarBinder(this);
    private ErrorContainerBinder errorContainerBinder = new ErrorContainerBinder(this);

    public OutletDetailsAdapter() {
        // The order of registration is the order of the sections on screen, so the spinner and
        // error rows come after the offers.
        addAllBinder(
                outletDetailsHeaderBinder,
                horizontalOfferBinder,
                loadMoreProgressBarBinder,
                errorContainerBinder
        );
    }

    /**
     * true shows the spinner row and false hides it; no other section changes.
     */
    public void setProgressBarVisibility(boolean visibility) {
        if(visibility) {
            loadMoreProgressBarBinder.show();
        } else {
            loadMoreProgressBarBinder.hide();
        }
    }

    public void updateOutletDetails(OutletDetails outletDetails) {
        outletDetailsHeaderBinder.updateOutletDetails(outletDetails);
    }

    public void addNewOffers(List<Offer> newOffers) {
        horizontalOfferBinder.addNewOffers(newOffers);
    }

    public void setOutletDetailsListener(OutletDetailsListener outletDetailsListener) {
        outletDetailsHeaderBinder.setOutletDetailsListener(outletDetailsListener);
    }

    public void setOfferClickListener(OfferClickListener offerClickListener) {
        horizontalOfferBinder.setOfferClickListener(offerClickListener);
    }

    /**
     * The error container's content is replaced by whatever ErrorContainerData is passed.
     */
    public void updateErrorContainer(ErrorContainerData errorContainerData) {
        errorContainerBinder.updateErrorContainer(errorContainerData);
    }
}
