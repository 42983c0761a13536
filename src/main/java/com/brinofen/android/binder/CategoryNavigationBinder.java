/*
 * Turns a list of navigation menu items into rows that show each item's description in upper case.
 * Each bind attaches a click handler that holds that row's item. A click forwards the item's id,
 * description and screen to the listener given at construction.
 */
package com.brinofen.android.binder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinofen.android.R;
import com.brinofen.android.listener.OnNavigationMenuItemClickListener;
import com.brinofen.android.manager.FontManager;
import com.brinofen.android.model.NavigationMenuItem;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder;

import java.util.List;

public class CategoryNavigationBinder extends DataBinder<CategoryNavigationBinder.ViewHolder> {

    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private final List<NavigationMenuItem> navigationMenuItems;
    private OnNavigationMenuItemClickListener onNavigationMenuItemClickListener;

    public CategoryNavigationBinder(DataBindAdapter dataBindAdapter, List<NavigationMenuItem> navigationMenuItems, OnNavigationMenuItemClickListener onNavigationMenuItemClickListener) {
        super(dataBindAdapter);
        this.navigationMenuItems = navigationMenuItems;
        this.onNavigationMenuItemClickListener = onNavigationMenuItemClickListener;
    }

    @Override
    public ViewHolder newViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_navigation_menu_category, parent, false);

        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }


    @Override
    public void bindViewHolder(ViewHolder holder, int position) {
        NavigationMenuItem navigationMenuItem = navigationMenuItems.get(position);
        holder.nameTextView.setText(navigationMenuItem.getDesc().toUpperCase());
        // A fresh listener on every bind captures this row's item, so a recycled view reports the
        // item it now shows rather than an earlier one.
        holder.itemView.setOnClickListener(new OnNavigationMenuItemClicked(navigationMenuItem, position));
    }

    @Override
    public int getItemCount() {
        return navigationMenuItems != null ? navigationMenuItems.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.item_navigation_menu_category_name);
            nameTextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.REGULAR));
        }
    }

    /**
     * Tied to one menu item; the click does nothing when no listener was supplied.
     */
    private class OnNavigationMenuItemClicked implements View.OnClickListener {

        private final NavigationMenuItem navigationMenuItem;
        private final int position;

        OnNavigationMenuItemClicked(NavigationMenuItem navigationMenuItem, int position) {
            this.navigationMenuItem = navigationMenuItem;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Read at click time, so a null listener makes clicks no-ops instead of throwing.
            if (onNavigationMenuItemClickListener != null) {
                onNavigationMenuItemClickListener.onNavigationMenuClicked(navigationMenuItem.getId(), navigationMenuItem.getDesc(), navigationMenuItem.getScreen());
            }
        }
    }
}
