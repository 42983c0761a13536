/*
 * Redraws reuse dots, removing extras from the end and adding 8 dp circles with 4 dp side margins;
 * adapter changes show only when redraw is called.
 */
package com.hkm.slider.Indicators;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the slider library's PagerIndicator (not served by any registry): one dot per page
 * of the pager it follows; the current page's dot is white, the others grey.
 */
public class PagerIndicator extends LinearLayout {

    private static final int SELECTED_COLOR = Color.WHITE;
    private static final int UNSELECTED_COLOR = Color.GRAY;

    private ViewPager viewPager;

    public PagerIndicator(Context context) {
        this(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Follows the given pager: the dots change with its pages.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                redraw();
            }
        });
        redraw();
    }

    /**
     * Makes one dot per page and colours the current one.
     */
    public void redraw() {
        // With no pager or no adapter the count is 0, so every dot is removed.
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < count) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        for (int i = 0; i < count; i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == viewPager.getCurrentItem() ? SELECTED_COLOR : UNSELECTED_COLOR);
            getChildAt(i).setBackground(shape);
            getChildAt(i).setSelected(i == viewPager.getCurrentItem());
        }
    }
}
