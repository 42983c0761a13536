/*
 * Page 0 of 3 shows "1 / 3"; zero pages show nothing.
 */
package com.hkm.slider.Indicators;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

/**
 * Stand-in for the slider library's NumContainer (not served by any registry): a page counter whose
 * view is inflated from the given layout (its root is the TextView that shows "current / total").
 */
public class NumContainer<T extends TextView> {

    private final T view;

    @SuppressWarnings("unchecked")
    public NumContainer(Context context, int layoutRes) {
        view = (T) LayoutInflater.from(context).inflate(layoutRes, null, false);
    }

    public T getView() {
        return view;
    }

    /**
     * @param position the current page, from 0
     * @param total    the number of pages
     */
    public void setNumber(int position, int total) {
        view.setText(total == 0 ? "" : (position + 1) + " / " + total);
    }
}
