/*
 * A page of offer details shows the offer's address and, when coordinates are given, a map centred
 * on that spot with a marker. init puts the address, latitude and longitude into the arguments.
 * setUpViews sets the text and, when needed, adds a map fragment and asks for the map. onMapReady
 * then reads the coordinates again to place the camera and marker.
 */
package com.brinofen.android.fragment.offerdetails;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.brinofen.android.R;
import com.brinofen.android.fragment.BaseFragment;
import com.brinofen.android.manager.FontManager;
import com.brinofen.android.model.Where;

public class WhereFragment extends BaseFragment implements OnMapReadyCallback {

    private SupportMapFragment mSupportMapFragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.offer_details_fragment_where;
    }

    /**
     * The Where object is read once here; later code uses only the stored arguments.
     */
    public static Fragment init(Where where) {
        WhereFragment whereFragment = new WhereFragment();
        Bundle args = new Bundle();
        args.putString("addr", where.getAdd());
        args.putDouble("lat", where.getLat());
        args.putDouble("lon", where.getLon());
        whereFragment.setArguments(args);
        return whereFragment;
    }

    @Override
    public void setUpViews(Bundle savedInstanceState) {

        TextView textView = (TextView) findViewById(R.id.offer_details_fragment_tv_where);
        textView.setTypeface(FontManager.getInstance().get(getContext(), FontManager.MONTSERRAT.LIGHT));
        textView.setText(getArguments() != null ? getArguments().getString("addr") : "");

        // Missing arguments give zero coordinates, which the check below treats as no location.
        double lat = getArguments() != null ? getArguments().getDouble("lat") : 0;
        double lon = getArguments() != null ? getArguments().getDouble("lon") : 0;

        // The map is only shown when both latitude and longitude are non-zero, so a place on the
        // equator or prime meridian gets no map.
        if(lat != 0 && lon != 0) {
            mSupportMapFragment = (SupportMapFragment) getFragmentManager().findFragmentById(R.id.offer_details_fragment_fl_map);
            if (mSupportMapFragment == null) {
                mSupportMapFragment = SupportMapFragment.newInstance();
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // The new map fragment goes into the frame through the child fragment manager. The
                // map is only requested for a fragment created here.
                ft.replace(R.id.offer_details_fragment_fl_map, mSupportMapFragment).commit();
                mSupportMapFragment.getMapAsync(this);
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        double lat = getArguments() != null ? getArguments().getDouble("lat") : 0;
        double lon = getArguments() != null ? getArguments().getDouble("lon") : 0;

        LatLng location = new LatLng(lat, lon);

        // Zoom level 18 shows a close street-level view around the single marker at the offer's
        // position.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 18));
        googleMap.addMarker(new MarkerOptions().position(location));

        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
            }
        });
    }
}
