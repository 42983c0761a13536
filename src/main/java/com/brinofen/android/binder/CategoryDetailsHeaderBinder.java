/*
 * Binds one header row that shows a category's name and description and, when the category has
 * children, a horizontal list of them. updateCategoryDetails stores the data and asks the adapter
 * to rebind; bindViewHolder then picks either a top-level layout or a parent/child layout. The
 * subcategory click listener only reaches the child list when it is set before a bind, because it
 * is passed to that list's adapter when the adapter is created.
 */
package com.brinofen.android.binder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.android.R;
import com.brinofen.android.adapter.CategoryDetailsSubcategoriesAdapter;
import com.brinofen.android.listener.SubCategoryClickListener;
import com.brinofen.android.manager.FontManager;
import com.brinofen.android.model.CategoryDetails;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder;

/**
 * Binder for the single header row of category details. It shows nothing until updateCategoryDetails
 * supplies data.
 */
public class CategoryDetailsHeaderBinder extends DataBinder<CategoryDetailsHeaderBinder.ViewHolder> {

    /**
     * Null until updateCategoryDetails is called; while it is null the details block stays
     * invisible.
     */
    private CategoryDetails categoryDetails;

    /**
     * Handed to each child-list adapter created during a bind; setting it later does not update an
     * adapter that was already built.
     */
    private SubCategoryClickListener subCategoryClickListener;

    public CategoryDetailsHeaderBinder(DataBindAdapter dataBindAdapter) {
        super(dataBindAdapter);
    }

    @Override
    public ViewHolder newViewHolder(ViewGroup parent){
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_category_details, parent, false);

        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {

        if (categoryDetails != null) {

            holder.detailsHolder.setVisibility(View.VISIBLE);

            // A non-empty parent name marks a subcategory. With parent "Shoes" and name
            // "Sneakers", the row shows "SHOES" in light type, then the divider, then "SNEAKERS"
            // in semibold. An empty or null parent name shows only the category name, in semibold.
            boolean isSubcategory = !TextUtils.isEmpty(categoryDetails.getParentname());


            if (!isSubcategory) {
                // Typefaces and visibility are set in both branches because a recycled holder may
                // last have been bound in the other mode.
                holder.categoryNameTextView.setTypeface(FontManager.getInstance().get(holder.itemView.getContext(), FontManager.MONTSERRAT.SEMIBOLD));
                holder.subCategoryNameTextView.setVisibility(View.GONE);
                holder.dividerTextView.setVisibility(View.GONE);
                holder.categoryNameTextView.setText(categoryDetails.getCatname().toUpperCase());
            } else {
                holder.subCategoryNameTextView.setVisibility(View.VISIBLE);
                holder.dividerTextView.setVisibility(View.VISIBLE);
                holder.categoryNameTextView.setTypeface(FontManager.getInstance().get(holder.itemView.getContext(), FontManager.MONTSERRAT.LIGHT));
                holder.subCategoryNameTextView.setTypeface(FontManager.getInstance().get(holder.itemView.getContext(), FontManager.MONTSERRAT.SEMIBOLD));
                holder.categoryNameTextView.setText(categoryDetails.getParentname().toUpperCase());
                holder.subCategoryNameTextView.setText(categoryDetails.getCatname().toUpperCase());
            }

            holder.categoryDescTextView.setText(categoryDetails.getDesc());
            // getChildcat() is used without a null check, so the details need to carry a list,
            // which may be empty.
            int childCount = categoryDetails.getChildcat().size();

            if (childCount > 0) {

                holder.subcategoriesRecyclerView.setVisibility(View.VISIBLE);

                // A new adapter and layout manager are built on every bind that has children,
                // replacing whatever the list showed before.
                CategoryDetailsSubcategoriesAdapter categoryDetailsSubcategoriesAdapter =
                        new CategoryDetailsSubcategoriesAdapter(categoryDetails.getChildcat());
                categoryDetailsSubcategoriesAdapter.setOnSubCategoryClickListener(subCategoryClickListener);

                LinearLayoutManager layoutManager
                        = new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);

                holder.subcategoriesRecyclerView.setLayoutManager(layoutManager);
                holder.subcategoriesRecyclerView.setAdapter(categoryDetailsSubcategoriesAdapter);
            } else {
                // Hiding the list when there are no children stops a reused holder from showing a
                // previous category's subcategories.
                holder.subcategoriesRecyclerView.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE rather than GONE keeps the header's space reserved while no details are
            // present.
            holder.detailsHolder.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Always one row, even before any data arrives.
        return 1;
    }

    public void updateCategoryDetails(CategoryDetails categoryDetails) {
        this.categoryDetails = categoryDetails;
        // Asks the owning adapter to refresh this binder's single row, so the next bind sees the
        // new details or the null.
        notifyBinderDataSetChanged();
    }

    public void setSubCategoryClickListener(SubCategoryClickListener subCategoryClickListener) {
        this.subCategoryClickListener = subCategoryClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView categoryNameTextView;
        TextView subCategoryNameTextView;
        TextView dividerTextView;
        TextView categoryDescTextView;
        RecyclerView subcategoriesRecyclerView;
        LinearLayout detailsHolder;
        public ViewHolder(View itemView) {
            super(itemView);

            categoryNameTextView = (TextView) itemView.findViewById(R.id.category_details_tv_category_name);
            categoryDescTextView = (TextView) itemView.findViewById(R.id.category_details_tv_desc);
            subCategoryNameTextView = (TextView) itemView.findViewById(R.id.category_details_tv_sub_category_name);

            dividerTextView = (TextView) itemView.findViewById(R.id.category_details_tv_divider);

            subcategoriesRecyclerView = (RecyclerView) itemView.findViewById(R.id.category_details_rv_sub_categories);

            detailsHolder = (LinearLayout) itemView.findViewById(R.id.category_details_ll_details_holder);

            // Starts hidden so nothing shows before the first bind with data.
            detailsHolder.setVisibility(View.INVISIBLE);

            // These defaults are overridden on each bind for the two name fields, whose weights
            // depend on the subcategory check.
            categoryNameTextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.SEMIBOLD));
            subCategoryNameTextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.LIGHT));
            dividerTextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.LIGHT));
            categoryDescTextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.REGULAR));

        }
    }
}
