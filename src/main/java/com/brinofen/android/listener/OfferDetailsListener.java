package com.brinofen.android.listener;

/**
 * One callback per action; only the brand callback carries data, the brand id.
 */
public interface OfferDetailsListener {
    
    void onGetThisClicked();

    void onLikeClicked();

    void onProblemClicked();

    void onShareClicked();

    void onBrandClicked(String brandId);
}
