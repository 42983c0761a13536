/*
 * Callbacks given before the view exists run in order once it is made.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps' SupportMapFragment, a map renderer that needs Google Play services (its
 * served versions are AndroidX fragments): a support Fragment whose view is a plain text view
 * showing the {@link GoogleMap}'s camera and markers. Callbacks given to getMapAsync get the map
 * once the view exists.
 */
public class SupportMapFragment extends Fragment {

    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    private GoogleMap googleMap;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.LTGRAY);
        view.setMinHeight((int) (150 * inflater.getContext().getResources().getDisplayMetrics().density));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each new view gets a fresh map, so markers and camera set on an earlier view are lost.
        googleMap = new GoogleMap((TextView) view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                googleMap.click();
            }
        });
        for (OnMapReadyCallback callback : pendingCallbacks) {
            callback.onMapReady(googleMap);
        }
        pendingCallbacks.clear();
    }

    /**
     * Hands the map to the callback now if the view exists, else once it is created.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (googleMap != null) {
            callback.onMapReady(googleMap);
        } else {
            pendingCallbacks.add(callback);
        }
    }
}
