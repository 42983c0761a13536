/*
 * Shows a leaderboard for the stored user, fetched with the get_leaderboard call and listed in a
 * RecyclerView. onCreate sends the request and then creates the adapter in the same method, and
 * onSuccess fills that adapter with the reply. An error callback or an unsuccessful reply shows
 * the same "Unable to load data" toast. The up arrow in the action bar finishes the activity.
 */
package com.brinofen.android.screen;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.Toast;

import com.brinofen.android.R;
import com.brinofen.android.activity.ActivityWithHelperMethods;
import com.brinofen.android.adapter.LeaderBoardAdapter;
import com.brinofen.android.manager.DataManager;
import com.brinofen.android.model.responsedata.LeaderBoardResponseData;
import com.brinofen.android.network.NetworkClient;
import com.brinofen.android.network.NetworkRequestManager;
import com.brinofen.android.network.NetworkRequestParam;
import com.brinofen.android.network.NetworkResponseListener;
import com.brinofen.android.network.data.JsonUtil;
import com.brinofen.android.util.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

public class LeaderBoardScreen extends ActivityWithHelperMethods implements NetworkResponseListener {

    LeaderBoardAdapter leaderBoardAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnlyStatusBarColor();
        setContentView(R.layout.activity_leaderboard_screen);
        setTitle("Leaderboard");
        AnalyticsHelper.track(this,
                LeaderBoardScreen.class.getSimpleName(), "Opened ", "Screen Opened");

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Turns on the up arrow, whose android.R.id.home item is handled in
            // onOptionsItemSelected.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        showProgressDialog("Loading Data.. Please wait.");
        List<NetworkRequestParam> params = new ArrayList<>();
        params.add(new NetworkRequestParam("userid", new DataManager(LeaderBoardScreen.this).getUser().getUserid()));
        // The call tag is 1, but the callbacks never check callId, because this is the only
        // request the screen sends.
        NetworkClient.execute(1,
                NetworkRequestManager.getInstance().generateNetworkRequest(
                        "get_leaderboard", params, this), this);


        RecyclerView contentRecyclerView = (RecyclerView) findViewById(R.id.leader_board_screen_rv_content);
        leaderBoardAdapter = new LeaderBoardAdapter();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        contentRecyclerView.setLayoutManager(layoutManager);
        contentRecyclerView.setAdapter(leaderBoardAdapter);
    }

    @Override
    public void onSuccess(int callId, String response) {
        hideProgressDialog();
        LeaderBoardResponseData leaderBoardResponseData = JsonUtil.getObject(response, LeaderBoardResponseData.class);
        // Only a successful reply reaches the adapter. Otherwise the list stays empty and the
        // toast is shown.
        if (leaderBoardResponseData.getSuccess()) {
            leaderBoardAdapter.updateLeaderBoard(leaderBoardResponseData.getResponse());

        } else {
            Toast.makeText(this, "Unable to load data. Please try again later.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onProtocolError(int callId, String msg) {
        hideProgressDialog();
        Toast.makeText(this, "Unable to load data. Please try again later.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCommunicationError(int callId, String msg) {
        hideProgressDialog();
        Toast.makeText(this, "Unable to load data. Please try again later.", Toast.LENGTH_LONG).show();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = false;
        // The up arrow closes this screen. Every other item is passed to the base class, and its
        // return value is used.
        if (item.getItemId() == android.R.id.home) {
            finish();
            returnValue = true;
        } else {
            returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }
}
