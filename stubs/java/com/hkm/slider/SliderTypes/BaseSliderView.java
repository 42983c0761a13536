/*
 * Only settings are held here; subclasses build each page's view in getView and call bindClick, so
 * a listener set later still gets taps.
 */
package com.hkm.slider.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the slider library's BaseSliderView (not served by any registry): one slide of a
 * SliderLayout, with its image URL, how the image is scaled and who hears a tap on it.
 */
public abstract class BaseSliderView {

    /**
     * How the image fills the slide.
     */
    public enum ScaleType {
        Fit(ImageView.ScaleType.FIT_XY);

        final ImageView.ScaleType imageScaleType;

        ScaleType(ImageView.ScaleType imageScaleType) {
            this.imageScaleType = imageScaleType;
        }
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    private final Context context;
    private String imageUrl;
    private ScaleType scaleType = ScaleType.Fit;
    private OnSliderClickListener onSliderClickListener;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    /**
     * @param url the URL of the image the slide shows
     */
    public BaseSliderView image(String url) {
        this.imageUrl = url;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public void setOnSliderClickListener(OnSliderClickListener onSliderClickListener) {
        this.onSliderClickListener = onSliderClickListener;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return imageUrl;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    /**
     * Makes a new view for this slide (the pager asks again when it rebuilds a page).
     */
    public abstract View getView();

    /**
     * Makes a tap on the view call this slide's click listener (read at tap time).
     */
    protected void bindClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSliderClickListener != null) {
                    onSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
    }
}
