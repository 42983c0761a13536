/*
 * Supplies the layout for one onboarding page and, in setUpViews, sets the Montserrat regular
 * typeface on its message text view.
 */
package com.brinofen.android.fragment.onboarding;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.brinofen.android.R;
import com.brinofen.android.fragment.BaseFragment;
import com.brinofen.android.manager.FontManager;

public class SmartFragment extends BaseFragment {
    @Override
    public int getLayoutResourceId() {
        return R.layout.onboarding_fragment_smart;
    }

    @Override
    public void setUpViews(Bundle savedInstanceState) {
        TextView onboarding_2_tv_msg = (TextView)findViewById(R.id.onboarding_2_tv_msg);
        onboarding_2_tv_msg.setTypeface(FontManager.getInstance().get(getContext(), FontManager.MONTSERRAT.REGULAR));
    }

    /**
     * Builds a plain instance with no argument bundle.
     */
    public static Fragment init() {
        SmartFragment smartFragment = new SmartFragment();
        return smartFragment;
    }
}
