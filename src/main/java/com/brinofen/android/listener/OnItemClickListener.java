/*
 * Reports a clicked item only by its int position.
 */
package com.brinofen.android.listener;

public interface OnItemClickListener {
    
    void onItemClick(int position);
}
