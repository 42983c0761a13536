package com.brinofen.android.listener;

/**
 * All three values are passed as plain strings; screenName is not checked here.
 */
public interface OnNavigationMenuItemClickListener {

    void onNavigationMenuClicked(String id, String name, String screenName);
}
