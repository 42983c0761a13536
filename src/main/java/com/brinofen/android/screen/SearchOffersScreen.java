/*
 * Runs a one-shot offer search for the term passed in the "search" intent extra and lists the
 * matching offers. onCreate styles the status bar, sets the title and up button, shows a progress
 * dialog and calls search, which posts a "search" request limited to offers. A successful reply
 * with offers builds the list and opens OfferDetailsScreen on a tap. A failed reply or a request
 * error reveals a retry label, which hides itself and repeats the same search. searchString is the
 * only state, shared by the title, the first request and every retry.
 */
package com.brinofen.android.screen;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brinofen.android.R;
import com.brinofen.android.activity.ActivityWithHelperMethods;
import com.brinofen.android.adapter.SearchResultOfferAdapter;
import com.brinofen.android.listener.OfferClickListener;
import com.brinofen.android.manager.DataManager;
import com.brinofen.android.model.Offer;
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

public class SearchOffersScreen extends ActivityWithHelperMethods implements NetworkResponseListener {

    private String searchString;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor and these layout flags are only used from Lollipop onward, so older
        // devices keep the default status bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Translucent status bar
            Window window = getWindow();
            int flag = window.getDecorView().getSystemUiVisibility(); // get current flag
            flag |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE; // add LAYOUT_STABLE to current flags
            flag |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN; // add LAYOUT_FULLSCREEN to current flags
            window.getDecorView().setSystemUiVisibility(flag);
            // Sets the color of the status bar to a darker shade of the primary color.

            int primary = getResources().getColor(R.color.colorPrimary);
            float[] hsv = new float[3];
            Color.colorToHSV(primary, hsv);
            // Scaling the value component by 0.8 darkens the color while keeping hue and
            // saturation. A primary with value 1.0 becomes 0.8, and one with 0.5 becomes 0.4.
            hsv[2] *= 0.8f; // value component
            primary = Color.HSVToColor(hsv);

            window.setStatusBarColor(primary);
        }

        setContentView(R.layout.activity_search_offers_screen);

        searchString = getIntent().getStringExtra("search");

        // The same term fills the title here and is sent with the first request and every retry.
        setTitle("Offers for " + searchString);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {

            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The dialog is hidden again in onSuccess and in both error callbacks.
        showProgressDialog("Searching.. Please wait.");
        search(searchString);
    }

    private void search(String searchString) {

        List<NetworkRequestParam> paramList = new ArrayList<NetworkRequestParam>();

        NetworkRequestParam param = new NetworkRequestParam("userid", new DataManager(this).getUser().getUserid());
        paramList.add(param);

        param = new NetworkRequestParam("squery", searchString);
        paramList.add(param);

        // stype "offers" limits the search to offers, while squery carries the term exactly as it
        // came in the intent.
        param = new NetworkRequestParam("stype", "offers");
        paramList.add(param);

        // Call id 1 is the only request made here, so the callbacks do not check callId.
        NetworkClient.execute(1, NetworkRequestManager.getInstance().generateNetworkRequest("search", paramList, this), this);
    }

    @Override
    public void onSuccess(int callId, String response) {

        hideProgressDialog();
        SearchResultResponseData searchResultResponseData = JsonUtil.getObject(response, SearchResultResponseData.class);
        if (searchResultResponseData.getSuccess()) {

            SearchResult searchResult = searchResultResponseData.getResponse();
            List<Offer> offers = searchResult.getOffers();

            // A successful reply with no offers, or with a null list, leaves the list empty and
            // shows no retry label.
            if(offers != null && offers.size() > 0) {

                RecyclerView offersRecyclerView = (RecyclerView) findViewById(R.id.search_result_offers_screen_rv_offers);
                // The layout manager and adapter are set only once offers arrive, so each
                // successful search builds new ones.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                offersRecyclerView.setLayoutManager(linearLayoutManager);

                SearchResultOfferAdapter searchResultOfferAdapter = new SearchResultOfferAdapter(offers, new OfferClickListener() {

                    @Override
                    public void onOfferClicked(String offerId, String outletId, String categoryId) {

                        AnalyticsHelper.track(SearchOffersScreen.this, SearchOffersScreen.class.getSimpleName(), "Offer Clicked ", "Offer Id = " + offerId + " Outlet Id = " + outletId + " Category Id = " + categoryId);

                        Intent offerDetailsIntent = new Intent(SearchOffersScreen.this, OfferDetailsScreen.class);
                        offerDetailsIntent.putExtra("id", offerId);
                        offerDetailsIntent.putExtra("outletid", outletId);
                        offerDetailsIntent.putExtra("categoryid", categoryId);
                        startActivity(offerDetailsIntent);
                    }
                });
                offersRecyclerView.setAdapter(searchResultOfferAdapter);
            }


        } else {

            showRetry();
        }
    }

    private void showRetry() {
        // Declared final so the click handler can hide this same label before searching again.
        final TextView retryTextView = (TextView) findViewById(R.id.search_result_offers_screen_tv_retry);
        retryTextView.setVisibility(View.VISIBLE);
        // Setting the listener replaces the previous one, so repeated failures leave one handler.
        retryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        boolean result;

        // The up arrow just finishes this screen, which returns to whatever screen started the
        // search.
        if (item.getItemId() == android.R.id.home) {

            finish();
            result = true;
        } else {

            result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
