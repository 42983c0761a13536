/*
 * Main screen with a list of slider items and categories from the home_offers call, plus a
 * navigation drawer built from stored AppText. The home request is sent from onLocationCallback,
 * not onCreate, so the list fills only after the location-service base class calls back. onCreate
 * builds the views and listeners, sets up the drawer, shows the progress dialog and starts the
 * sharing-image download. Replies arrive through NetworkResponseListener: a successful reply fills
 * the adapter, while any error or unsuccessful reply swaps the list for a retry view that sends
 * the same request again. Taps on categories, offers, search and drawer entries are tracked and
 * open other screens.
 */
package com.brinofen.android.screen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brinofen.android.R;
import com.brinofen.android.activity.GooglePlayLocationServiceActivity;
import com.brinofen.android.adapter.HomeAdapter;
import com.brinofen.android.adapter.NavigationDrawerAdapter;
import com.brinofen.android.decoration.SpacesItemDecoration;
import com.brinofen.android.fragment.dialog.WalletDialog;
import com.brinofen.android.listener.CategoryClickListener;
import com.brinofen.android.listener.DrawerClickListener;
import com.brinofen.android.listener.OnNavigationMenuItemClickListener;
import com.brinofen.android.manager.DataManager;
import com.brinofen.android.model.AppText;
import com.brinofen.android.model.NavigationMenu;
import com.brinofen.android.model.User;
import com.brinofen.android.model.responsedata.HomeScreenResponseData;
import com.brinofen.android.network.NetworkClient;
import com.brinofen.android.network.NetworkRequestManager;
import com.brinofen.android.network.NetworkRequestParam;
import com.brinofen.android.network.NetworkResponseListener;
import com.brinofen.android.network.data.JsonUtil;
import com.brinofen.android.util.AnalyticsHelper;
import com.brinofen.android.util.PictUtil;
import com.brinofen.android.util.Utility;
import com.quinny898.library.persistentsearch.SearchBox;
import com.quinny898.library.persistentsearch.SearchResult;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class HomeScreen extends GooglePlayLocationServiceActivity implements NetworkResponseListener, OnNavigationMenuItemClickListener {
    private static final int TAG_LOAD_HOME_DATA = 1;
    private HomeAdapter homeAdapter;
    private RecyclerView offerListView;
    private TextView retryTextView;
    /**
     * Kept in a field because Picasso holds a Target only by weak reference. If it were a local,
     * it could be collected before the bitmap arrives.
     */
    Target target;

    @Override
    public void onLocationCallback() {
        loadHomeScreenOffers();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout flags let content draw under the status bar. Alpha 170 of 255 leaves the
        // accent-coloured bar about two thirds opaque.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            int flag = window.getDecorView().getSystemUiVisibility();
            window.getDecorView().setSystemUiVisibility(flag | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(ColorUtils.setAlphaComponent(getResources().getColor(R.color.colorAccent), 170));
        }
        setContentView(R.layout.activity_home_screen);

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        offerListView = (RecyclerView) findViewById(R.id.home_screen_rv_offers);
        retryTextView = (TextView) findViewById(R.id.tv_retry);
        offerListView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        offerListView.setLayoutManager(layoutManager);
        homeAdapter = new HomeAdapter(this);
        // Spacing of 10 dp between list items, converted to pixels for the current display.
        int spacingInPixels = Utility.dipToPixels(this, 10);
        offerListView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        offerListView.setAdapter(homeAdapter);
        homeAdapter.setDrawerClickListener(new DrawerClickListener() {
            @Override
            public void onClick() {
                AnalyticsHelper.track(HomeScreen.this,
                        HomeScreen.class.getSimpleName(), "Click", "Drawer Opened");
                drawer.openDrawer(Gravity.START);
            }
        });
        // Only onSearch acts: it opens SearchResultScreen with the submitted term under the
        // "search" extra. The other callbacks do nothing.
        homeAdapter.setSearchListener(new SearchBox.SearchListener() {
            @Override
            public void onSearchOpened() {
            }

            @Override
            public void onSearchCleared() {

            }

            @Override
            public void onSearchClosed() {
            }

            @Override
            public void onSearchTermChanged(String term) {
            }

            @Override
            public void onSearch(String searchTerm) {
                AnalyticsHelper.track(HomeScreen.this,
                        HomeScreen.class.getSimpleName(), "Searched", "" + searchTerm);
                Intent searchResultIntent = new Intent(HomeScreen.this, SearchResultScreen.class);
                searchResultIntent.putExtra("search", searchTerm);
                startActivity(searchResultIntent);
            }

            @Override
            public void onResultClick(SearchResult result) {

            }
        });

        homeAdapter.setCategoryClickListener(new CategoryClickListener() {
            @Override
            public void onCategoryClick(int categoryId) {
                AnalyticsHelper.track(HomeScreen.this,
                        HomeScreen.class.getSimpleName(), "Category Clicked", "Category Id = " + categoryId);
                Intent categoryDetailsIntent = new Intent(HomeScreen.this, CategoryDetailsScreen.class);
                // The int id is sent as a String because CategoryDetailsScreen reads it with
                // getStringExtra.
                categoryDetailsIntent.putExtra("id", categoryId + "");
                startActivity(categoryDetailsIntent);
            }

            @Override
            public void onOfferClick(String offerId, String outletId, String categoryId) {
                AnalyticsHelper.track(HomeScreen.this,
                        HomeScreen.class.getSimpleName(), "Offer Clicked ", "Offer Id = " + offerId + " Outlet Id = " + outletId + " Category Id = " + categoryId);
                Intent offerDetailsIntent = new Intent(HomeScreen.this, OfferDetailsScreen.class);
                offerDetailsIntent.putExtra("id", offerId);
                offerDetailsIntent.putExtra("outletid", outletId);
                offerDetailsIntent.putExtra("categoryid", categoryId);
                startActivity(offerDetailsIntent);
            }
        });

        setNavigationDrawer();
        // This dialog is hidden only by one of the network callbacks, so it stays up until the
        // location callback has sent the home request and a reply or error returns.
        showProgressDialog("Loading Data.. Please wait.");
        DataManager dataManager = new DataManager(this);
        User user = dataManager.getUser();

        String code = user.getBrinofenCode();

        // Sharing image: background with the user's code rendered as a text overlay
        String url = "https://images.example/code_sharing_bg.png?w=800&h=400&fit=clip&&bx=32&by=300&blend=" + URLEncoder.encode("https://assets.imgix.net/~text?fm=png&txtsize=24&w=300&txtfont=Avenir+Next+Condensed,Bold&txt=use+my+dealio+code+" + code + "&txtpad=10&txtclr=fff&txtfit=max&txtalign=center,middle&bg=333");
        target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                // The loaded bitmap is saved through PictUtil. A failed load is ignored, so no
                // file is written.
                PictUtil.saveFile(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable drawable) {
            }

            @Override
            public void onPrepareLoad(Drawable drawable) {

            }
        };
        Picasso.with(this)
                .load(url)
                .into(target);
    }

    private void setNavigationDrawer() {
        RecyclerView navigationMenuList = (RecyclerView) findViewById(R.id.drawer_list);
        navigationMenuList.setLayoutManager(new LinearLayoutManager(this));
        // The AppText stored under its simple class name must already be saved by DataManager,
        // because its drawer list is read with no null check.
        AppText appText = new DataManager(this).getData(AppText.class.getSimpleName(), AppText.class);
        List<NavigationMenu> navigationMenus = appText.getDrawer();
        NavigationDrawerAdapter navigationDrawerAdapter = new NavigationDrawerAdapter(navigationMenus, this);
        navigationMenuList.setAdapter(navigationDrawerAdapter);
    }

    private void loadHomeScreenOffers() {
        List<NetworkRequestParam> params = new ArrayList<>();
        params.add(new NetworkRequestParam("userid", new DataManager(HomeScreen.this).getUser().getUserid()));
        NetworkClient.execute(TAG_LOAD_HOME_DATA, NetworkRequestManager.getInstance().generateNetworkRequest(
                "home_offers", params, this), HomeScreen.this);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first. Only when the drawer is closed does it leave the
        // screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            AnalyticsHelper.track(this,
                    HomeScreen.class.getSimpleName(), "Click", "Drawer Closed By Back Button Click");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSuccess(int callId, String response) {
        hideProgressDialog();
        if (callId == TAG_LOAD_HOME_DATA) {
            HomeScreenResponseData homeScreenResponseData = JsonUtil.getObject(response, HomeScreenResponseData.class);
            // An unsuccessful or unreadable response shows the retry view, the same as a network
            // error.
            if (homeScreenResponseData != null && homeScreenResponseData.getSuccess()) {
                offerListView.setVisibility(View.VISIBLE);
                retryTextView.setVisibility(View.GONE);
                // Slider and category data are both taken from the same response body.
                homeAdapter.updateSliderDatas(homeScreenResponseData.getResponse().getSlider());
                homeAdapter.updateCategories(homeScreenResponseData.getResponse().getCategories());
            } else {
                showRetry();
            }
        }
    }

    /**
     * Both error callbacks ignore callId because this screen sends only the home request.
     */
    @Override
    public void onProtocolError(int callId, String msg) {
        hideProgressDialog();
        showRetry();
    }

    @Override
    public void onCommunicationError(int callId, String msg) {
        hideProgressDialog();
        showRetry();
    }

    private void showRetry() {
        offerListView.setVisibility(View.GONE);
        retryTextView.setVisibility(View.VISIBLE);
        // The click listener is replaced on every showRetry call, so each tap sends exactly one
        // new request and shows the progress dialog again.
        retryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.track(HomeScreen.this,
                        HomeScreen.class.getSimpleName(), "Click", "Retry");
                showProgressDialog("Loading Data.. Please wait.");
                loadHomeScreenOffers();
            }
        });
    }

    @Override
    public void onNavigationMenuClicked(String id, String name, String screenName) {
        AnalyticsHelper.track(this,
                HomeScreen.class.getSimpleName(), "NavigationMenuClick", "Id = " + id + " , Name = " + name + " Screen Name = " + screenName);
        closeDrawer();
        // Names are compared ignoring case, in separate if blocks. A name that matches none of
        // them only closes the drawer.
        if (screenName.equalsIgnoreCase("Categories")) {
            Intent categoryDetailsIntent = new Intent(this, CategoryDetailsScreen.class);
            categoryDetailsIntent.putExtra("id", id);
            startActivity(categoryDetailsIntent);
        }
        if (screenName.equalsIgnoreCase("Referral")) {
            Intent referralIntent = new Intent(this, ReferralScreen.class);
            startActivity(referralIntent);
        }
        if (screenName.equalsIgnoreCase("Wallet")) {
            // The wallet dialog is created by class name and made non-cancelable, so it cannot be
            // dismissed by back or an outside tap.
            WalletDialog dialog = (WalletDialog) Fragment.instantiate(this, WalletDialog.class.getName());
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "WalletDialog");
        }
        if (screenName.equalsIgnoreCase("Refcode")) {
            Intent referCodeIntent = new Intent(this, ReferCodeScreen.class);
            startActivity(referCodeIntent);
        }
    }

    private void closeDrawer() {
        // The close event is tracked even when the drawer is already closed.
        AnalyticsHelper.track(this,
                HomeScreen.class.getSimpleName(), "Click", "Close Drawer");
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }
}
