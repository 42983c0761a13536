/*
 * Every slide change rebuilds all pages, redraws the custom indicator and refreshes the number
 * view. Auto-turning posts nextPage on the main looper: setDuration and attaching schedule it,
 * detaching cancels it.
 */
package com.hkm.slider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.hkm.slider.Indicators.NumContainer;
import com.hkm.slider.Indicators.PagerIndicator;
import com.hkm.slider.SliderTypes.BaseSliderView;
import com.hkm.slider.Tricks.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the slider library's SliderLayout (not served by any registry): a pager with one page
 * per added slide. Pages turn by swipe and, while the layout is attached, every setDuration ms.
 */
public class SliderLayout extends FrameLayout {

    public enum PresetIndicators {
        Center_Bottom
    }

    public enum PresentationConfig {
        Dots
    }

    private final List<BaseSliderView> slides = new ArrayList<>();
    private final ViewPagerEx viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = slides.size();
            if (count > 1) {
                // Wraps to the first page: with 3 slides, page 2 goes to 0; with one slide or none
                // it only reschedules.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, duration);
        }
    };

    private long duration;
    private PagerIndicator indicator;
    private NumContainer<?> numContainer;

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPagerEx(context);
        viewPager.setAdapter(new SlideAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNumber();
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addSlider(BaseSliderView slider) {
        slides.add(slider);
        slidesChanged();
    }

    public void removeAllSliders() {
        slides.clear();
        slidesChanged();
    }

    private void slidesChanged() {
        viewPager.getAdapter().notifyDataSetChanged();
        if (indicator != null) {
            indicator.redraw();
        }
        showNumber();
    }

    public void setPresetTransformer(TransformerL transformer) {
        viewPager.setPageTransformer(false, transformer);
    }

    /**
     * Nothing to do: the dots shown are those of the indicator given to setCustomIndicator.
     */
    public void setPresetIndicator(PresetIndicators presetIndicator) {
    }

    /**
     * Nothing to do: the dots are shown by the indicator given to setCustomIndicator.
     */
    public void presentation(PresentationConfig presentationConfig) {
    }

    /**
     * Turns the page every given number of milliseconds while the layout is attached.
     */
    public void setDuration(long duration) {
        this.duration = duration;
        handler.removeCallbacks(nextPage);
        // A duration of 0 or less, or a detached layout, just cancels turning; onAttachedToWindow
        // calls this again to start it.
        if (duration > 0 && isAttachedToWindow()) {
            handler.postDelayed(nextPage, duration);
        }
    }

    /**
     * Shows the container's "current / total" at the top end of the slider.
     */
    public void setNumLayout(NumContainer<?> container) {
        if (numContainer != null) {
            removeView(numContainer.getView());
        }
        numContainer = container;
        // Added after the pager, so the number view is drawn over it.
        addView(container.getView(), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        showNumber();
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    /**
     * Nothing to do: pages turn at the pager's own speed.
     */
    public void setSliderTransformDuration(int duration, Interpolator interpolator) {
    }

    public void setCustomIndicator(PagerIndicator pagerIndicator) {
        indicator = pagerIndicator;
        pagerIndicator.setViewPager(viewPager);
    }

    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setDuration(duration);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private void showNumber() {
        if (numContainer != null) {
            numContainer.setNumber(viewPager.getCurrentItem(), slides.size());
        }
    }

    /**
     * One page per slide, made by the slide itself.
     */
    private class SlideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return slides.size();
        }

        /**
         * Every page is made again after a change, so no page shows a removed slide.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = slides.get(position).getView();
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
