/*
 * Builds the single header row of the home list: a search box whose menu button opens the drawer,
 * and an auto-advancing image slider fed by a list of SliderData. The holder sets up its views
 * once and reads the binder's listeners, slide list and activity through the enclosing instance.
 * updateSliderDatas stores the list and triggers a rebind, which rebuilds every slide and gives
 * each one a click handler that logs an analytics event and opens a screen chosen by the slide's
 * screen type. On Lollipop and later, each page selection loads the current slide's image with
 * Picasso and tints the activity's status bar from that image's palette.
 */
package com.brinofen.android.binder;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.balysv.materialmenu.ps.MaterialMenuView;
import com.hkm.slider.Indicators.PagerIndicator;
import com.hkm.slider.SliderLayout;
import com.hkm.slider.SliderTypes.BaseSliderView;
import com.hkm.slider.SliderTypes.DefaultSliderView;
import com.hkm.slider.TransformerL;
import com.hkm.slider.Tricks.ViewPagerEx;
import com.brinofen.android.R;
import com.brinofen.android.listener.DrawerClickListener;
import com.brinofen.android.model.SliderData;
import com.brinofen.android.screen.CategoryDetailsScreen;
import com.brinofen.android.screen.HomeScreen;
import com.brinofen.android.screen.NumZero;
import com.brinofen.android.screen.OfferDetailsScreen;
import com.brinofen.android.screen.OutletDetailsScreen;
import com.brinofen.android.screen.ReferralScreen;
import com.brinofen.android.screen.SearchResultScreen;
import com.brinofen.android.util.AnalyticsHelper;
import com.brinofen.android.util.Utility;
import com.quinny898.library.persistentsearch.SearchBox;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder;

import java.util.List;

/**
 * Contributes exactly one row to a DataBindAdapter; the holder is an inner class so its listeners
 * can read this binder's fields at the moment they fire.
 */
public class HomeHeaderBinder extends DataBinder<HomeHeaderBinder.ViewHolder> {

    /**
     * The activity used as the analytics context, for starting the search screen and for the
     * window whose status bar is tinted.
     */
    private final HomeScreen homeScreen;

    /**
     * Handed to the search box only once, in the holder constructor, so it must be set before the
     * holder is created; a later call does not reach a holder that already exists.
     */
    private SearchBox.SearchListener searchListener;
    /**
     * Read each time the menu button is clicked, so it may be set at any time; while it is null a
     * click does nothing.
     */
    private DrawerClickListener drawerClickListener;

    /**
     * Null until updateSliderDatas is called; while null, a bind leaves the slider as it is and
     * page selections do no tinting.
     */
    private List<SliderData> sliderDatas;

    public HomeHeaderBinder(DataBindAdapter dataBindAdapter,HomeScreen homeScreen) {
        super(dataBindAdapter);
        this.homeScreen=homeScreen;
    }

    @Override
    public ViewHolder newViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_home, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void bindViewHolder(final ViewHolder holder, int collectionPosition) {
        final Context context = holder.itemView.getContext();

        if(sliderDatas!=null){
            // A rebind replaces the slides added by the last bind.
            holder.sliderLayout.removeAllSliders();
            // One DefaultSliderView per entry, in list order; an empty list leaves the slider with
            // no slides after the clear above.
            for(final SliderData sliderData : sliderDatas){
                DefaultSliderView defaultSliderView=new DefaultSliderView(holder.itemView.getContext());
                defaultSliderView.image(sliderData.getImage()).setScaleType(BaseSliderView.ScaleType.Fit);

                holder.sliderLayout.addSlider(defaultSliderView);

                // The listener closes over this loop's entry, so a click acts on that slide's own
                // data and not on whatever page index is current.
                defaultSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                    @Override
                    public void onSliderClick(BaseSliderView coreSlider) {
                        // Each branch logs an event under the HomeScreen name and starts the
                        // matching activity with the ids it needs; a null type shows a toast
                        // instead, and a type other than these five does nothing.
                        SliderData.SCREEN_TYPE screenType=sliderData.getScreenType();
                        if(screenType!=null){
                            if(screenType== SliderData.SCREEN_TYPE.OFFERS){
                                AnalyticsHelper.track(homeScreen, HomeScreen.class.getSimpleName(), "Offer Clicked From Slider ", "Offer Id = " + sliderData.getOfferid() + " Outlet Id = " + sliderData.getOutletid() + " Category Id = " + sliderData.getCatid());

                                // The offer screen gets three extras: the offer id under id, plus
                                // outletid and categoryid.
                                Intent offerDetailsIntent = new Intent(context, OfferDetailsScreen.class);
                                offerDetailsIntent.putExtra("id", sliderData.getOfferid());
                                offerDetailsIntent.putExtra("outletid", sliderData.getOutletid());
                                offerDetailsIntent.putExtra("categoryid",sliderData.getCatid());
                                context.startActivity(offerDetailsIntent);
                            }
                            if(screenType==SliderData.SCREEN_TYPE.OUTLETS){
                                AnalyticsHelper.track(homeScreen, HomeScreen.class.getSimpleName(), "Outlet Clicked From Slider", "Outlet Id = " + sliderData.getOutletid());

                                Intent outletDetailsScreenIntent = new Intent(context, OutletDetailsScreen.class);
                                // Outlet and category screens take their single id under the same
                                // id key that the offer screen uses for the offer id.
                                outletDetailsScreenIntent.putExtra("id", sliderData.getOutletid());
                                context.startActivity(outletDetailsScreenIntent);
                            }
                            if(screenType==SliderData.SCREEN_TYPE.CATEGORIES){
                                AnalyticsHelper.track(homeScreen, HomeScreen.class.getSimpleName(), "Categories Clicked From Slider", "Category Id = " + sliderData.getCatid());

                                Intent categoryDetailsIntent = new Intent(context, CategoryDetailsScreen.class);
                                categoryDetailsIntent.putExtra("id", sliderData.getCatid());
                                context.startActivity(categoryDetailsIntent);
                            }
                            if(screenType==SliderData.SCREEN_TYPE.REFERRAL){
                                AnalyticsHelper.track(homeScreen, HomeScreen.class.getSimpleName(), "Clicked From Slider", "Referral");
                                Intent referralIntent = new Intent(context, ReferralScreen.class);
                                context.startActivity(referralIntent);
                            }
                            if(screenType==SliderData.SCREEN_TYPE.SEARCH){
                                AnalyticsHelper.track(homeScreen, HomeScreen.class.getSimpleName(), "Search From Slider", "" + sliderData.getTerm());

                                Intent searchResultIntent=new Intent(homeScreen, SearchResultScreen.class);
                                // The slide's search term goes under the search key, and this
                                // branch starts from the activity rather than from the view's
                                // context.
                                searchResultIntent.putExtra("search",sliderData.getTerm());
                                homeScreen.startActivity(searchResultIntent);
                            }
                        }else{
                            Toast.makeText(context,"You are not eligible for this", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // The header is always one row, whether or not slides have arrived.
        return 1;
    }

    public void setDrawerClickListener(DrawerClickListener drawerClickListener){
        this.drawerClickListener=drawerClickListener;
    }

    public void setSearchListener(SearchBox.SearchListener searchListener){
        this.searchListener=searchListener;
    }

    /**
     * Inner rather than static so that its listeners can reach sliderDatas, the listeners and
     * homeScreen of the enclosing binder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * Pixel height for 200dp, kept as a string; it is filled in by the constructor.
         */
        String sliderImageHeight = "0";

        SearchBox searchBox;
        SliderLayout sliderLayout;
        // Picasso keeps only a weak reference to its target, so the holder keeps the strong one.
        Target statusBarTarget;

        public ViewHolder(View itemView) {
            super(itemView);

            //add padding to status bar for lolipop
            if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                LinearLayout headerHomeContainer = (LinearLayout) itemView.findViewById(R.id.header_home_container);
                int statusBarHeight = 0;
                // getIdentifier returns 0 when the platform has no status_bar_height dimen, and
                // the padding then stays at 0.
                int resourceId = itemView.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = itemView.getContext().getResources().getDimensionPixelSize(resourceId);
                }

                // Only the top is padded; the other three sides are set to 0, replacing any
                // padding the layout gave them.
                headerHomeContainer.setPadding(0, statusBarHeight, 0, 0);
            }

            searchBox= (SearchBox) itemView.findViewById(R.id.home_screen_search_box);
            searchBox.setEnabled(true);
            MaterialMenuView materialMenuView = (MaterialMenuView) searchBox.findViewById(R.id.material_menu_button);
            materialMenuView.setColor(0xffffaf8e);

            sliderLayout= (SliderLayout) itemView.findViewById(R.id.home_screen_slider);
            sliderLayout.setPresetTransformer(TransformerL.Accordion);
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            sliderLayout.setDuration(4000);

            NumZero numZero=new NumZero(itemView.getContext());
            sliderLayout.setNumLayout(numZero);

            sliderLayout.presentation(SliderLayout.PresentationConfig.Dots);

            sliderLayout.setOffscreenPageLimit(3);

            sliderLayout.setSliderTransformDuration(400, new LinearOutSlowInInterpolator());

            // Replaces the slider's built-in indicator with the one placed in the header layout.
            PagerIndicator pagerIndicator = (PagerIndicator)itemView.findViewById(R.id.home_screen_slider_indicator);
            sliderLayout.setCustomIndicator(pagerIndicator);

            sliderImageHeight=""+Utility.dipToPixels(itemView.getContext(),200);

            searchBox.setMenuListener(new SearchBox.MenuListener() {
                @Override
                public void onMenuClick() {
                    if(drawerClickListener!=null){
                        drawerClickListener.onClick();
                    }
                }
            });

            searchBox.setSearchListener(searchListener);

            if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                // The tinting listener is registered only on Lollipop and later, since
                // Window.setStatusBarColor exists from API 21.
                sliderLayout.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Guards against having no list yet and against a page index beyond the
                        // end of the list.
                        if (sliderDatas != null) {
                            if (position < sliderDatas.size()) {
                                //tint the status bar from the current slider image
                                statusBarTarget = new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                        // Palette extraction runs asynchronously, and onGenerated
                                        // receives the result later.
                                        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                                            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                                            @Override

                                            public void onGenerated(Palette palette) {
                                                int defaultColor = itemView.getResources().getColor(R.color.colorAccent);
                                                // Falls back to the accent colour when the palette
                                                // has no dark vibrant swatch.
                                                int darkVibrantColor = palette.getDarkVibrantColor(defaultColor);

                                                // Darkens the colour by scaling its HSV value by
                                                // 0.8: a value of 0.5 becomes 0.4, while hue and
                                                // saturation are unchanged.
                                                float[] hsv = new float[3];
                                                Color.colorToHSV(darkVibrantColor, hsv);
                                                hsv[2] *= 0.8f;  // value component
                                                int color = Color.HSVToColor(hsv);

                                                // Writes straight to the activity's window, so the
                                                // tint stays until a later page selection changes
                                                // it.
                                                Window window = homeScreen.getWindow();
                                                window.setStatusBarColor(color);
                                            }
                                        });
                                    }

                                    // A failed or pending load leaves the status bar colour as it
                                    // was.
                                    @Override
                                    public void onBitmapFailed(Drawable errorDrawable) {
                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                                    }
                                };

                                // Loads the image at the slider's current position into the stored
                                // target.
                                Picasso.with(itemView.getContext())
                                        .load(sliderDatas.get(sliderLayout.getCurrentPosition()).getImage())
                                        .into(statusBarTarget);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            }
        }
    }

    /**
     * Stores the list itself and asks the adapter to rebind this row, which rebuilds all slides;
     * passing null leaves the slides already shown in place.
     */
    public void updateSliderDatas(List<SliderData> sliderDatas){
        this.sliderDatas=sliderDatas;
        notifyBinderDataSetChanged();
    }
}
