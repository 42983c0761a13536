/*
 * At position -0.5, a page pivots on its left edge at half width.
 */
package com.hkm.slider;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Stand-in for the slider library's preset page transformers (not served by any registry), for
 * SliderLayout.setPresetTransformer.
 */
public enum TransformerL implements ViewPager.PageTransformer {
    /**
     * Pages fold in and out from their outer edge like an accordion.
     */
    Accordion {
        @Override
        public void transformPage(View page, float position) {
            float offset = Math.max(-1f, Math.min(1f, position));
            page.setPivotX(offset < 0 ? 0 : page.getWidth());
            page.setScaleX(offset < 0 ? 1f + offset : 1f - offset);
        }
    }
}
