/*
 * Two argument-free callbacks, one for share and one for like.
 */
package com.brinofen.android.listener;

public interface OutletDetailsListener {
    
    void onShareClicked();

    void onLikeClicked();
}
