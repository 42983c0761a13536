/*
 * Adapter for a category screen that joins four binders: a category header, a list of offers, a
 * load-more progress bar and an error container. The constructor makes the binders and registers
 * them. Each public method then forwards data, visibility or a click listener to the one binder
 * that owns it.
 */
package com.brinofen.android.adapter;

import com.brinofen.android.binder.CategoryDetailsHeaderBinder;
import com.brinofen.android.binder.ErrorContainerBinder;
import com.brinofen.android.binder.HorizontalOfferBinder;
import com.brinofen.android.binder.LoadMoreProgressBarBinder;
import com.brinofen.android.listener.OfferClickListener;
import com.brinofen.android.listener.SubCategoryClickListener;
import com.brinofen.android.model.CategoryDetails;
import com.brinofen.android.model.ErrorContainerData;
import com.brinofen.android.model.Offer;
import com.yqritc.recyclerviewmultipleviewtypesadapter.EnumListBindAdapter;

import java.util.List;

/**
 * <p>
 * Adapter which aggregates category header, offer, load more progress bar and error container binders.
 *
 */
public class CategoryDetailsAdapter extends EnumListBindAdapter {
    private CategoryDetailsHeaderBinder categoryDetailsHeaderBinder;
    private LoadMoreProgressBarBinder loadMoreProgressBarBinder;
    private HorizontalOfferBinder horizontalOfferBinder;
    private ErrorContainerBinder errorContainerBinder;



    public CategoryDetailsAdapter(String categoryId) {
        categoryDetailsHeaderBinder = new CategoryDetailsHeaderBinder(this);
        horizontalOfferBinder = new HorizontalOfferBinder(this, false);
        // The category id is given to the offer binder, which it keeps alongside the offers it
        // shows.
        horizontalOfferBinder.setCategoryId(categoryId);
        loadMoreProgressBarBinder = new LoadMoreProgressBarBinder(this);
        errorContainerBinder= new ErrorContainerBinder(this);
        // The binders are registered in this order, and the base adapter uses that order to lay
        // out its sections.
        addAllBinder(categoryDetailsHeaderBinder, horizontalOfferBinder, loadMoreProgressBarBinder, errorContainerBinder);
    }

    public void addNewOffers(List<Offer> offers) {
        horizontalOfferBinder.addNewOffers(offers);
    }

    public void updateCategoryDetails(CategoryDetails categoryDetails) {
        categoryDetailsHeaderBinder.updateCategoryDetails(categoryDetails);
    }

    /**
     * Turns the load-more progress row on or off, for example while a paging request is running.
     */
    public void setProgressBarVisibility(boolean show) {
        if (show) {
            loadMoreProgressBarBinder.show();
        } else {
            loadMoreProgressBarBinder.hide();
        }
    }

    public void setOfferClickListener(OfferClickListener listener) {
        horizontalOfferBinder.setOfferClickListener(listener);
    }

    public void setSubCategoryClickListener(SubCategoryClickListener listener) {
        categoryDetailsHeaderBinder.setSubCategoryClickListener(listener);
    }

    public void updateErrorContainer(ErrorContainerData errorContainerData) {
        errorContainerBinder.updateErrorContainer(errorContainerData);
    }


}
