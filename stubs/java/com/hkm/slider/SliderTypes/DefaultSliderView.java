/*
 * An empty or null URL leaves the image blank.
 */
package com.hkm.slider.SliderTypes;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Stand-in for the slider library's DefaultSliderView (not served by any registry): a slide that is
 * just its image, loaded from its URL with Picasso.
 */
public class DefaultSliderView extends BaseSliderView {

    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(getScaleType().imageScaleType);
        if (!TextUtils.isEmpty(getUrl())) {
            Picasso.with(getContext()).load(getUrl()).into(imageView);
        }
        bindClick(imageView);
        return imageView;
    }
}
