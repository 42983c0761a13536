/*
 * Called by getMapAsync.
 */
package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' OnMapReadyCallback (not served by any registry): hears when a map
 * fragment's GoogleMap can be used.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
