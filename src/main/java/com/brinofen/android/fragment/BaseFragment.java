/*
 * onCreateView inflates the subclass's layout and keeps it in rootView, onViewCreated passes the
 * saved state on to setUpViews, and findViewById searches rootView, so view lookups work from
 * setUpViews onward.
 */
package com.brinofen.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment that inflates getLayoutResourceId() and then lets setUpViews find its views with
 * findViewById.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Null until onCreateView runs; findViewById before then throws NullPointerException.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the fragment manager adds the returned view to container itself.
        rootView = inflater.inflate(getLayoutResourceId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpViews(savedInstanceState);
    }

    /**
     * Finds a view in this fragment's inflated layout.
     */
    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public abstract int getLayoutResourceId();

    /**
     * Runs once the layout is inflated, so findViewById works here.
     */
    public abstract void setUpViews(Bundle savedInstanceState);
}
