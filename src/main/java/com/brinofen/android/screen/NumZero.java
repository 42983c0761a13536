/*
 * A slider number indicator whose TextView comes from the numfield layout, given to the
 * NumContainer base class.
 */
package com.brinofen.android.screen;

import android.content.Context;
import android.widget.TextView;

import com.hkm.slider.Indicators.NumContainer;
import com.brinofen.android.R;

public class NumZero extends NumContainer<TextView> {
    public NumZero(Context c) {
        super(c, R.layout.numfield);
    }
}
