/*
 * Markers only accumulate, and every change rewrites the view's whole text; the camera stays unset
 * until moveCamera.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps' GoogleMap, a map renderer that needs Google Play services (not served
 * here): it draws no map, its view shows the camera position and the markers as text, and a tap on
 * the view is a map click at the camera's target.
 */
public class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final TextView view;
    private final List<LatLng> markers = new ArrayList<>();
    private CameraUpdate camera;
    private OnMapClickListener onMapClickListener;

    GoogleMap(TextView view) {
        this.view = view;
        showState();
    }

    public void moveCamera(CameraUpdate cameraUpdate) {
        camera = cameraUpdate;
        showState();
    }

    public void addMarker(MarkerOptions markerOptions) {
        markers.add(markerOptions.getPosition());
        showState();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /**
     * A tap on the map's view: a click at the camera's target.
     */
    void click() {
        // Before any moveCamera, a tap reports no click.
        if (onMapClickListener != null && camera != null) {
            onMapClickListener.onMapClick(camera.target);
        }
    }

    private void showState() {
        StringBuilder text = new StringBuilder("Map");
        if (camera != null) {
            text.append(" at ").append(camera.target).append(" (zoom ").append(camera.zoom).append(')');
        }
        for (LatLng marker : markers) {
            text.append("\nMarker at ").append(marker);
        }
        view.setText(text);
    }
}
