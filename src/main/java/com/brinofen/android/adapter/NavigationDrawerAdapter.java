/*
 * Builds a navigation drawer adapter from a list of menus, all set up in the constructor. The
 * first menu with items becomes a category binder, and each later menu becomes a titled binder,
 * with one shared line binder placed as a divider after each entry. A null or empty menu list
 * gives an adapter with no binders.
 */
package com.brinofen.android.adapter;

import com.brinofen.android.binder.CategoryNavigationBinder;
import com.brinofen.android.binder.LineNavigationBinder;
import com.brinofen.android.binder.TitleNavigationBinder;
import com.brinofen.android.listener.OnNavigationMenuItemClickListener;
import com.brinofen.android.model.NavigationMenu;
import com.brinofen.android.model.NavigationMenuItem;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder;
import com.yqritc.recyclerviewmultipleviewtypesadapter.EnumListBindAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * NavigationDrawerAdapter
 */

public class NavigationDrawerAdapter extends EnumListBindAdapter {

    /**
     * Kept as given; the binders are built from it only once, in the constructor.
     */
    private final List<NavigationMenu> navigationMenus;

    /**
     * NavigationDrawerAdapter Constructor
     *
     * @param navigationMenuList NavigationMenu List
     */
    public NavigationDrawerAdapter(List<NavigationMenu> navigationMenuList, OnNavigationMenuItemClickListener onNavigationMenuItemClickListener) {

        List<DataBinder> binders = new ArrayList<>();

        // A single divider binder instance is reused for every divider position added below.
        LineNavigationBinder lineNavigationBinder = new LineNavigationBinder(this);


        this.navigationMenus = navigationMenuList;


        if (this.navigationMenus != null && this.navigationMenus.size() > 0) {
            // The first menu is shown as a category section with a divider after it, but only when
            // it has items.
            List<NavigationMenuItem> navigationMenuItems = navigationMenuList.get(0).getItem();
            if (navigationMenuItems != null && navigationMenuItems.size() > 0) {
                final CategoryNavigationBinder categoryNavigationBinder = new CategoryNavigationBinder(this, navigationMenuItems, onNavigationMenuItemClickListener);
                binders.add(categoryNavigationBinder);
                binders.add(lineNavigationBinder);
            }


            int size = navigationMenuList.size();
            if (size > 1) {
                // Each later menu adds a title section if it has items, and always adds a divider.
                // For example, menus with 3, 0 and 2 items give: category, line, line, title,
                // line.
                for (int index = 1; index < size; index++) {
                    navigationMenuItems = navigationMenuList.get(index).getItem();
                    if (navigationMenuItems != null && navigationMenuItems.size() > 0) {
                        final TitleNavigationBinder titleNavigationBinder = new TitleNavigationBinder(this, navigationMenuItems, onNavigationMenuItemClickListener);
                        binders.add(titleNavigationBinder);
                    }
                    binders.add(lineNavigationBinder);
                }
            }
        }

        addAllBinder(binders);
    }
}
