/*
 * Renders the home screen's category rows, each with a name, a "more" control and a nested
 * horizontal list of offers. Each ViewHolder owns one VerticalOfferAdapter created with it.
 * bindViewHolder reuses that adapter and loads the category's offers, id and click listener into
 * it. Tapping the name or the more control reports the category id to the CategoryClickListener.
 * That listener is copied into the offer adapters only during a bind, so it should be set before
 * rows are bound.
 */
package com.brinofen.android.binder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinofen.android.R;
import com.brinofen.android.adapter.VerticalOfferAdapter;
import com.brinofen.android.listener.CategoryClickListener;
import com.brinofen.android.manager.FontManager;
import com.brinofen.android.model.Category;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder;

import java.util.List;

public class HomeCategoryBinder extends DataBinder<HomeCategoryBinder.ViewHolder> {

    /**
     * Null until updateCategories is called; until then getItemCount reports zero and no row is
     * bound.
     */
    private List<Category> categories;
    private CategoryClickListener categoryClickListener;

    public HomeCategoryBinder(DataBindAdapter dataBindAdapter) {
        super(dataBindAdapter);
    }

    @Override
    public ViewHolder newViewHolder(ViewGroup parent){

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_screen_category, parent, false);

        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {

        // The position indexes the list directly, so it has to fall within the list most recently
        // passed to updateCategories.
        final Category category = categories.get(position);

        // The adapter is read back from the RecyclerView; it is the same instance the holder's
        // constructor attached, so no new adapter is built per bind.
        VerticalOfferAdapter verticalOfferAdapter = (VerticalOfferAdapter) holder.rv_offers.getAdapter();
        verticalOfferAdapter.setOnCategoryClickListener(categoryClickListener);

        // Offers and the category id are set on every bind, like the name and click targets
        // below, so a reused holder shows the category it is bound to.
        verticalOfferAdapter.setOffers(category.getOffers());
        // The id is passed as text; for example, category id 42 becomes "42".
        verticalOfferAdapter.setCategoryId("" + category.getCatid());

        holder.tv_category_name.setText(category.getCatdisp().toUpperCase());
        // The name and the more control both open the same category, so either tap reports the
        // same id.
        holder.tv_more.setOnClickListener(new OnMoreClickListener(category.getCatid()));
        holder.tv_category_name.setOnClickListener(new OnMoreClickListener(category.getCatid()));
    }

    @Override
    public int getItemCount() {
        return categories != null ? categories.size() : 0;
    }

    public void updateCategories(List<Category> categories) {
        this.categories = categories;
        notifyBinderDataSetChanged();
    }

    public void setCategoryClickListener(CategoryClickListener categoryClickListener) {
        this.categoryClickListener = categoryClickListener;
    }

    /**
     * Static, so holders keep no reference to the binder; clicks reach the binder's listener only
     * through OnMoreClickListener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_category_name;
        public TextView tv_more;
        public RecyclerView rv_offers;
        public VerticalOfferAdapter verticalOfferAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_category_name    = (TextView) itemView.findViewById(R.id.home_screen_item_tv_category_name);
            tv_more             = (TextView) itemView.findViewById(R.id.home_screen_item_tv_more);
            rv_offers           = (RecyclerView) itemView.findViewById(R.id.home_screen_item_rv_offers);

            LinearLayoutManager layoutManager
                    = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);

            // The layout manager, adapter and fixed-size flag are set once per holder, so binds
            // only swap data into the nested list.
            rv_offers.setLayoutManager(layoutManager);

            verticalOfferAdapter = new VerticalOfferAdapter(itemView.getContext());
            rv_offers.setAdapter(verticalOfferAdapter);
            // Tells RecyclerView that changes to the offer data do not alter the list's own
            // bounds, so it can skip relayout of the list itself.
            rv_offers.setHasFixedSize(true);

            tv_category_name.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.REGULAR));

            tv_more.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.REGULAR));
        }
    }

    /**
     * Carries one category id; clicks are ignored while no category listener is set.
     */
    class OnMoreClickListener implements View.OnClickListener {

        private final int categoryId;

        OnMoreClickListener(int categoryId) {
            this.categoryId = categoryId;
        }

        @Override
        public void onClick(View v) {
            // The listener is read when the click happens, so one set after binding still receives
            // clicks.
            if (categoryClickListener != null) {
                categoryClickListener.onCategoryClick(categoryId);
            }
        }
    }

}
