/*
 * Adapter for the home screen made of a header binder and a category binder. The header binder
 * gets the HomeScreen together with slider data, the drawer listener and the search listener; the
 * category binder gets the categories and the category click listener. Each public method forwards
 * to one of the two binders.
 */
package com.brinofen.android.adapter;

import com.brinofen.android.binder.HomeCategoryBinder;
import com.brinofen.android.binder.HomeHeaderBinder;
import com.brinofen.android.listener.CategoryClickListener;
import com.brinofen.android.listener.DrawerClickListener;
import com.brinofen.android.model.Category;
import com.brinofen.android.model.SliderData;
import com.brinofen.android.screen.HomeScreen;
import com.quinny898.library.persistentsearch.SearchBox;
import com.yqritc.recyclerviewmultipleviewtypesadapter.EnumListBindAdapter;

import java.util.List;

/**
 * Adapter for home screen.
 */
public class HomeAdapter extends EnumListBindAdapter {
    /**
     * Header binder.
     */
    private HomeHeaderBinder homeHeaderBinder;
    /**
     * Category binder.
     */
    private HomeCategoryBinder homeCategoryBinder;

    /**
     * Constructor.
     *
     * @param homeScreen HomeScreen instance
     */
    public HomeAdapter(HomeScreen homeScreen) {
        homeHeaderBinder = new HomeHeaderBinder(this, homeScreen);
        homeCategoryBinder = new HomeCategoryBinder(this);
        // Registers the header before the categories, which is the order the base adapter uses for
        // its sections.
        addAllBinder(homeHeaderBinder, homeCategoryBinder);
    }

    /**
     * @param categories Categories list
     */
    public void updateCategories(List<Category> categories) {
        homeCategoryBinder.updateCategories(categories);
    }

    /**
     * @param sliderDatas slider data list
     */
    public void updateSliderDatas(List<SliderData> sliderDatas) {
        homeHeaderBinder.updateSliderDatas(sliderDatas);
    }

    /**
     * @param categoryClickListener Category click listener
     */
    public void setCategoryClickListener(CategoryClickListener categoryClickListener) {
        homeCategoryBinder.setCategoryClickListener(categoryClickListener);
    }


    /**
     * @param drawerClickListener drawer click listener
     */
    public void setDrawerClickListener(DrawerClickListener drawerClickListener) {
        homeHeaderBinder.setDrawerClickListener(drawerClickListener);
    }

    /**
     * Passes the search box listener to the header binder.
     */
    public void setSearchListener(SearchBox.SearchListener searchListener) {
        homeHeaderBinder.setSearchListener(searchListener);
    }
}
