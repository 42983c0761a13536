/*
 * Reports a chosen subcategory by its id, passed as a string.
 */
package com.brinofen.android.listener;

public interface SubCategoryClickListener {
    
    void onSubCategoryClicked(String catId);

}
