/*
 * Shows the outlet-only results for a query that arrives in the "search" intent extra, laid out as
 * a three-column grid. onCreate reads the query, shows a progress dialog and calls search. search
 * sends a "search" request limited to outlets, with this activity as the response listener. All
 * three callbacks hide the dialog. A successful reply with outlets fills the grid, while a false
 * success flag or any network or protocol error shows a retry label that repeats the same request.
 */
package com.brinofen.android.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.brinofen.android.R;
import com.brinofen.android.activity.ActivityWithHelperMethods;
import com.brinofen.android.adapter.OutletAdapter;
import com.brinofen.android.listener.OnItemClickListener;
import com.brinofen.android.manager.DataManager;
import com.brinofen.android.model.Outlet;
import com.brinofen.android.model.SearchResult;
import com.brinofen.android.model.responsedata.SearchResultResponseData;
import com.brinofen.android.network.NetworkClient;
import com.brinofen.android.network.NetworkRequestManager;
import com.brinofen.android.network.NetworkRequestParam;
import com.brinofen.android.network.NetworkResponseListener;
import com.brinofen.android.network.data.JsonUtil;
import com.brinofen.android.util.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchOutletsScreen extends ActivityWithHelperMethods implements NetworkResponseListener {

    /**
     * Query from the launching intent. It is kept in a field so the retry handler can send it
     * again.
     */
    private String searchString;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnlyStatusBarColor();
        setContentView(R.layout.activity_search_outlets_screen);
        // SearchResultScreen puts the query under this same extra name when it opens this screen.
        searchString = getIntent().getStringExtra("search");
        setTitle("Outlet for " + searchString);
        // -- Toolbar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The dialog is shown here rather than inside search, so the retry handler shows it
        // separately before it calls search again.
        showProgressDialog("Searching.. Please wait.");
        search(searchString);
    }

    private void search(String searchString) {
        List<NetworkRequestParam> params = new ArrayList<>();
        params.add(new NetworkRequestParam("userid", new DataManager(this).getUser().getUserid()));
        params.add(new NetworkRequestParam("squery", searchString));
        // The "outlets" stype narrows the reply to outlets. SearchResultScreen sends the same call
        // without it and reads both offers and outlets.
        params.add(new NetworkRequestParam("stype", "outlets"));
        // The call id 1 goes to the client, and the callbacks below ignore it because this screen
        // makes only one kind of request.
        NetworkClient.execute(1, NetworkRequestManager.getInstance().generateNetworkRequest("search", params, this), this);
    }

    @Override
    public void onSuccess(int callId, String response) {
        // The dialog is hidden first so that it closes whatever the reply contains.
        hideProgressDialog();
        SearchResultResponseData searchResultResponseData = JsonUtil.getObject(response, SearchResultResponseData.class);
        if (searchResultResponseData.getSuccess()) {
            SearchResult searchResult = searchResultResponseData.getResponse();
            final List<Outlet> outlets = searchResult.getOutlets();
            // A null or empty list leaves the grid without an adapter and shows no message, not
            // even the retry label, because the request itself succeeded.
            if (outlets != null && outlets.size() > 0) {
                RecyclerView outletsRecyclerView = (RecyclerView) findViewById(R.id.search_result_outlets_screen_rv_outlets);
                // -- Outlet Recycler View
                // --> Layout Manager
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
                outletsRecyclerView.setLayoutManager(layoutManager);
                // --> Adapter
                OutletAdapter outletAdapter = new OutletAdapter(outlets, new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The outlet is looked up by adapter position in the same final list the
                        // adapter was built from, so each position maps to the tapped outlet.
                        AnalyticsHelper.track(SearchOutletsScreen.this, SearchOutletsScreen.class.getSimpleName(), "Outlet Clicked ",
                                "Outlet Id = " + outlets.get(position).getOutletId());
                        Intent outletDetailsScreenIntent =
                                new Intent(SearchOutletsScreen.this, OutletDetailsScreen.class);
                        // OutletDetailsScreen receives the outlet id under the "id" extra.
                        outletDetailsScreenIntent.putExtra("id", outlets.get(position).getOutletId());
                        startActivity(outletDetailsScreenIntent);
                    }
                });
                outletsRecyclerView.setAdapter(outletAdapter);
            }
        } else {
            // A reply whose success flag is false takes the same path as a network failure.
            showRetry();
        }
    }

    private void showRetry() {
        final TextView retryTextView = (TextView) findViewById(R.id.search_result_outlets_screen_tv_retry);
        retryTextView.setVisibility(View.VISIBLE);
        // Setting the listener replaces the previous one, so repeated failures leave one handler.
        retryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is hidden before the request goes out again, so it cannot be tapped
                // twice while that request is pending.
                retryTextView.setVisibility(View.GONE);
                showProgressDialog("Searching.. Please wait.");
                search(searchString);
            }
        });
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();
        // The up arrow enabled in onCreate closes this screen and reports the item as handled.
        // Every other item goes to the superclass, and its result is returned.
        if (id == android.R.id.home) {
            finish();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
