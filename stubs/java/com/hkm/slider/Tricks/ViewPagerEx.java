/*
 * Paging is the support ViewPager's; the listener interface adds nothing.
 */
package com.hkm.slider.Tricks;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Stand-in for the slider library's ViewPagerEx (not served by any registry): the support library's
 * ViewPager, with the page change listener type that SliderLayout takes.
 */
public class ViewPagerEx extends ViewPager {

    /**
     * Hears page scrolls, selections and scroll state changes (onPageScrolled, onPageSelected,
     * onPageScrollStateChanged).
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public ViewPagerEx(Context context) {
        super(context);
    }

    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
