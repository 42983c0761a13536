/*
 * Callback with no arguments, so implementers get no click data.
 */
package com.brinofen.android.listener;

public interface DrawerClickListener {
    
    void onClick();
}
