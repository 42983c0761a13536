/*
 * Shows a combined search result: a vertical list of offers and a three-column grid of outlets.
 * Each sits in its own holder, and both holders start hidden. onCreate wires the search box and
 * both recycler views, then runs the first search, and each later submit from the box replaces
 * searchString and searches again. A successful reply shows whichever holders have data, or an
 * empty message when neither does. A false success flag or any network or protocol error hides
 * both holders and shows the error container with a retry label. The "All offers" and "All
 * outlets" links open the narrower search screens for the current query.
 */
package com.brinofen.android.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.balysv.materialmenu.ps.MaterialMenuView;
import com.brinofen.android.R;
import com.brinofen.android.activity.ActivityWithHelperMethods;
import com.brinofen.android.adapter.OutletAdapter;
import com.brinofen.android.adapter.SearchResultOfferAdapter;
import com.brinofen.android.decoration.OutletGridItemDecoration;
import com.brinofen.android.listener.OfferClickListener;
import com.brinofen.android.listener.OnItemClickListener;
import com.brinofen.android.manager.DataManager;
import com.brinofen.android.manager.FontManager;
import com.brinofen.android.manager.layout.MyLinearLayoutManager;
import com.brinofen.android.model.Offer;
import com.brinofen.android.model.Outlet;
import com.brinofen.android.model.responsedata.SearchResultResponseData;
import com.brinofen.android.network.NetworkClient;
import com.brinofen.android.network.NetworkRequestManager;
import com.brinofen.android.network.NetworkRequestParam;
import com.brinofen.android.network.NetworkResponseListener;
import com.brinofen.android.network.data.JsonUtil;
import com.brinofen.android.util.AnalyticsHelper;
import com.brinofen.android.util.Utility;
import com.quinny898.library.persistentsearch.SearchBox;
import com.quinny898.library.persistentsearch.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SearchResultScreen extends ActivityWithHelperMethods implements SearchBox.MenuListener, NetworkResponseListener {

    // -- Screen Holder
    // --> Ll
    private LinearLayout outletsHolder;
    /**
     * onSuccess and showRetry show and hide these holders, not the recycler views, to decide what
     * the user sees.
     */
    private LinearLayout offersHolder;
    // --> RVs
    RecyclerView offersRecyclerView;
    /**
     * Layout managers are set once in onCreate, and onSuccess only swaps in new adapters.
     */
    RecyclerView outletsRecyclerView;

    private SearchBox searchBox;

    /**
     * Current query. search reads it when a request is sent, and the All offers and All outlets
     * links read it when tapped, so both follow the latest submit.
     */
    String searchString;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnlyStatusBarColor();
        setContentView(R.layout.content_search_result_screen);
        // -- Search Box
        searchBox = (SearchBox) findViewById(R.id.search_result_screen_search_box);
        // The query arrives in the same "search" extra that this screen passes on to
        // SearchOffersScreen and SearchOutletsScreen.
        searchString = getIntent().getStringExtra("search");
        // --> Set initial search string
        searchBox.setSearchString(searchString);
        // --> Only back button
        searchBox.setOnlyBack(true);
        // --> Open for only back
        searchBox.openSearchForOnlyBack();
        // --> Set menu listener
        searchBox.setMenuListener(this);
        // --> Set menu color
        ((MaterialMenuView) searchBox.findViewById(R.id.material_menu_button)).setColor(0xffffaf8e);
        // -- Holders
        // --> Outlet Holder
        outletsHolder = (LinearLayout) findViewById(R.id.search_result_screen_ll_outlets);
        // Both holders start hidden, so nothing shows until the first reply decides which sections
        // have data.
        outletsHolder.setVisibility(View.GONE);
        // --> Offer Holder
        offersHolder = (LinearLayout) findViewById(R.id.search_result_screen_ll_offers);
        offersHolder.setVisibility(View.GONE);
        // -- Offer Recycler View
        offersRecyclerView = (RecyclerView) findViewById(R.id.search_result_screen_rv_offers);
        // --> Layout Manager
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        // Offers go in a vertical list, and outlets use the grid set up below.
        offersRecyclerView.setLayoutManager(linearLayoutManager);
        // -- Outlet Recycler View
        outletsRecyclerView = (RecyclerView) findViewById(R.id.search_result_screen_rv_outlets);
        // --> Layout Manager
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
        // --> Add Decoration
        outletsRecyclerView.addItemDecoration(new OutletGridItemDecoration(Utility.dipToPixels(this, 10), 3));
        // The grid's 3 columns match the 3 passed to the decoration above, which also gets a 10 dp
        // gap converted to pixels for this display.
        outletsRecyclerView.setLayoutManager(layoutManager);
        // -- Initial Search
        search();
        // -- Search Box Listener
        searchBox.setSearchListener(new SearchBox.SearchListener() {
            // Only onSearch does anything. The other search box callbacks are left empty.
            @Override
            public void onSearchOpened() {

            }

            @Override
            public void onSearchClosed() {

            }

            @Override
            public void onSearchTermChanged(String s) {

            }

            @Override
            public void onSearch(String s) {
                // The field has to change before search runs, because search reads the field and
                // takes no argument.
                searchString = s;
                search();
                // -- Track
                AnalyticsHelper.track(SearchResultScreen.this, SearchResultScreen.class.getSimpleName(), "Searched", "" + s);
            }

            @Override
            public void onSearchCleared() {

            }

            @Override
            public void onResultClick(SearchResult searchResult) {

            }
        });
    }

    private void search() {
        // Unlike in SearchOutletsScreen, the dialog is shown inside search, so the first search,
        // each submit and each retry all show it.
        showProgressDialog("Searching.. Please wait.");
        List<NetworkRequestParam> params = new ArrayList<>();
        params.add(new NetworkRequestParam("userid", new DataManager(this).getUser().getUserid()));
        params.add(new NetworkRequestParam("squery", searchString));
        // No stype parameter is sent, so the reply is read for both offers and outlets. The
        // callbacks here ignore the call id 1.
        NetworkClient.execute(1, NetworkRequestManager.getInstance().generateNetworkRequest("search", params, this), this);
    }

    @Override
    public void onMenuClick() {
        // The search box was opened in back-only mode, so its menu button acts as a back arrow and
        // closes the screen.
        finish();
    }

    @Override
    public void onSuccess(int callId, String response) {
        hideProgressDialog();
        // A previous error or empty state is cleared before the new reply is drawn, because
        // showRetry and showEmpty only ever make these views visible.
        findViewById(R.id.search_result_screen_ll_error_container).setVisibility(View.GONE);
        findViewById(R.id.search_result_screen_tv_empty_msg).setVisibility(View.GONE);
        SearchResultResponseData searchResultResponseData = JsonUtil.getObject(response, SearchResultResponseData.class);
        if (searchResultResponseData.getSuccess()) {
            // The full name is needed because SearchResult in this file refers to the search box
            // library's type, used by onResultClick.
            com.brinofen.android.model.SearchResult searchResult = searchResultResponseData.getResponse();
            final List<Offer> offers = searchResult.getOffers();
            final List<Outlet> outlets = searchResult.getOutlets();
            // These flags record whether each section was filled, so the empty message appears
            // only when both are missing.
            boolean offersAvailable = false;
            boolean outletsAvailable = false;
            if (offers != null && offers.size() > 0) {
                offersAvailable = true;
                // --> Font Offer Titles
                setFontForTextView((TextView) findViewById(R.id.search_result_screen_tv_top_offers), FontManager.MONTSERRAT.REGULAR);
                setFontForTextView((TextView) findViewById(R.id.search_result_screen_tv_all_offers), FontManager.MONTSERRAT.REGULAR);
                // --> All Offers
                findViewById(R.id.search_result_screen_tv_all_offers).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // -- Track
                        AnalyticsHelper.track(SearchResultScreen.this, SearchResultScreen.class.getSimpleName(), "Clicked ", "All Offers");
                        // -- Open Offers
                        Intent searchOffersIntent = new Intent(SearchResultScreen.this, SearchOffersScreen.class);
                        // searchString is read when the link is tapped, not when the listener is
                        // set, so it carries the latest submitted query.
                        searchOffersIntent.putExtra("search", searchString);
                        startActivity(searchOffersIntent);
                    }
                });
                // --> Adapter
                SearchResultOfferAdapter searchResultOfferAdapter = new SearchResultOfferAdapter(offers, new OfferClickListener() {
                    @Override
                    public void onOfferClicked(String offerId, String outletId, String categoryId) {
                        AnalyticsHelper.track(SearchResultScreen.this, SearchResultScreen.class.getSimpleName(), "Offer Clicked ",
                                "Offer Id = " + offerId + " Outlet Id = " + outletId + " Category Id = " + categoryId);
                        // The offer screen gets three extras, the offer, outlet and category ids,
                        // all taken from the adapter's callback.
                        Intent offerDetailsIntent =
                                new Intent(SearchResultScreen.this, OfferDetailsScreen.class);
                        offerDetailsIntent.putExtra("id", offerId);
                        offerDetailsIntent.putExtra("outletid", outletId);
                        offerDetailsIntent.putExtra("categoryid", categoryId);
                        startActivity(offerDetailsIntent);
                    }
                });
                // A new adapter replaces the previous reply's adapter each time, so old offers do
                // not mix with new ones.
                offersRecyclerView.setAdapter(searchResultOfferAdapter);
                offersHolder.setVisibility(View.VISIBLE);
            } else {
                offersHolder.setVisibility(View.GONE);
            }
            // The outlet section mirrors the offer section: it sets fonts, the All outlets link, a
            // fresh adapter and the holder's visibility.
            if (outlets != null && outlets.size() > 0) {
                outletsAvailable = true;
                // --> Font Outlet Titles
                setFontForTextView((TextView) findViewById(R.id.search_result_screen_tv_top_outlets), FontManager.MONTSERRAT.REGULAR);
                setFontForTextView((TextView) findViewById(R.id.search_result_screen_tv_all_outlets), FontManager.MONTSERRAT.REGULAR);
                // --> All Outlets
                findViewById(R.id.search_result_screen_tv_all_outlets).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // -- Track
                        AnalyticsHelper.track(SearchResultScreen.this, SearchResultScreen.class.getSimpleName(), "Clicked ", "All Outlets");
                        // -- Open Outlets
                        Intent searchOutletsIntent = new Intent(SearchResultScreen.this, SearchOutletsScreen.class);
                        searchOutletsIntent.putExtra("search", searchString);
                        startActivity(searchOutletsIntent);
                    }
                });
                // --> Adapter
                OutletAdapter outletAdapter = new OutletAdapter(outlets, new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Position indexes the same final outlets list the adapter was built from.
                        AnalyticsHelper.track(SearchResultScreen.this, SearchResultScreen.class.getSimpleName(), "Outket Clicked ",
                                "Outlet Id = " + outlets.get(position).getOutletId());
                        Intent outletDetailsScreenIntent =
                                new Intent(SearchResultScreen.this, OutletDetailsScreen.class);
                        outletDetailsScreenIntent.putExtra("id", outlets.get(position).getOutletId());
                        startActivity(outletDetailsScreenIntent);
                    }
                });
                outletsRecyclerView.setAdapter(outletAdapter);
                // --> Show Holder
                outletsHolder.setVisibility(View.VISIBLE);
            } else {
                outletsHolder.setVisibility(View.GONE);
            }
            // For example, a reply with an empty offers list and a null outlets list hides both
            // holders and shows "No result found for" followed by the quoted query.
            if (!offersAvailable && !outletsAvailable) {
                showEmpty();
            }
        } else {
            // A reply whose success flag is false takes the same path as a protocol or
            // communication error.
            showRetry();
        }
    }

    private void showEmpty() {
        TextView errorMessageTextView = (TextView) findViewById(R.id.search_result_screen_tv_empty_msg);
        // --> Apply font
        setFontForTextView(errorMessageTextView, FontManager.MONTSERRAT.REGULAR);
        // The empty message is black here and the error message is red in showRetry. The two use
        // separate text views.
        errorMessageTextView.setTextColor(getResources().getColor(R.color.black));
        // --> Show empty message
        errorMessageTextView.setVisibility(View.VISIBLE);
        errorMessageTextView.setText("No result found for \"" + searchString + "\"");
    }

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
        TextView errorMessageTextView = (TextView) findViewById(R.id.search_result_screen_tv_error_msg);
        // --> Apply font
        setFontForTextView(errorMessageTextView, FontManager.MONTSERRAT.REGULAR);
        errorMessageTextView.setTextColor(getResources().getColor(R.color.red));
        TextView retryTextView = (TextView) findViewById(R.id.search_result_screen_tv_retry);
        // The error wording goes on the retry label itself. The message view above only gets its
        // font and color here.
        retryTextView.setText("Communication Error! Please try again!!");
        // --> Apply font
        setFontForTextView(retryTextView, FontManager.MONTSERRAT.SEMIBOLD);
        // --> Show retry
        errorMessageTextView.setVisibility(View.VISIBLE);
        retryTextView.setVisibility(View.VISIBLE);
        // --> Hide content view
        offersHolder.setVisibility(View.GONE);
        outletsHolder.setVisibility(View.GONE);
        findViewById(R.id.search_result_screen_ll_error_container).setVisibility(View.VISIBLE);
        // --> Retry Click
        retryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // search shows the progress dialog again, and a later successful reply hides the
                // error container.
                search();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
