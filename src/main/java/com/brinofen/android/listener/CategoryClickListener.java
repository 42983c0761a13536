package com.brinofen.android.listener;

/**
 * Reports a category by its id, or an offer by its ids.
 */
public interface CategoryClickListener {

    void onCategoryClick(int categoryId);

    void onOfferClick(String offerId, String outletId, String categoryId);

}
