package com.brinofen.android.listener;

/**
 * Reports a category by list position, or an offer by its ids.
 */
public interface CategoryClickListener {

    void onCategoryClick(int position);

    void onOfferClick(String offerId, String bankId, String bankName);

}
