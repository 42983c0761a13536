/*
 * Receives a clicked offer as three string ids: offer, outlet, category.
 */
package com.brinofen.android.listener;

public interface OfferClickListener {
    
    void onOfferClicked(String offerId, String outletId, String categoryId);

}
