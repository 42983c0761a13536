/*
 * RecyclerView adapter that shows a list of child categories as clickable names. Each bound row
 * gets a click handler that holds that row's category id. When clicked, the handler forwards the
 * id to whatever SubCategoryClickListener is set at that moment, so the listener can be set or
 * replaced after rows are bound.
 */
package com.brinofen.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinofen.android.R;
import com.brinofen.android.listener.SubCategoryClickListener;
import com.brinofen.android.manager.FontManager;
import com.brinofen.android.model.ChildCategory;

import java.util.List;

/**
 * <p/>
 * Adapter representing view filled with sub category items.
 */
public class CategoryDetailsSubcategoriesAdapter extends RecyclerView.Adapter<CategoryDetailsSubcategoriesAdapter.ViewHolder> {

    /**
     * Kept as given, without a copy; a null list gives an item count of 0.
     */
    private final List<ChildCategory> subcategories;
    private SubCategoryClickListener subCategoryClickListener;

    public CategoryDetailsSubcategoriesAdapter(List<ChildCategory> subcategories) {
        this.subcategories = subcategories;
    }

    @Override
    public CategoryDetailsSubcategoriesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subcategory, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CategoryDetailsSubcategoriesAdapter.ViewHolder holder, int position) {
        final ChildCategory subCategory = subcategories.get(position);
        // Lowercased with the default locale.
        holder.tv_name.setText(subCategory.getCatname().toLowerCase());
        // A new listener is made on each bind, so a recycled row always reports the id of the
        // category it currently shows.
        holder.tv_name.setOnClickListener(new CategoryClickListener(subCategory.getCatid()));
    }

    @Override
    public int getItemCount() {
        return subcategories != null ? subcategories.size() : 0;
    }

    public void setOnSubCategoryClickListener(SubCategoryClickListener subCategoryClickListener) {
        this.subCategoryClickListener = subCategoryClickListener;
    }

    class CategoryClickListener implements View.OnClickListener {
        final String categoryId;

        CategoryClickListener(String categoryId) {
            this.categoryId = categoryId;
        }

        @Override
        public void onClick(View v) {
            // With no listener set, clicks are ignored.
            if (subCategoryClickListener != null) {
                subCategoryClickListener.onSubCategoryClicked(categoryId);
            }
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tv_name = (TextView) itemView.findViewById(R.id.item_sub_category_tv_name);
            // The font is set once when the holder is created, not on every bind.
            this.tv_name.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.REGULAR));
        }
    }
}
