/*
 * Shows one outlet's details in a collapsing-toolbar list and pages through its offers. onCreate
 * reads the outlet id from the intent and starts two requests at once: one for the outlet details
 * and one for the first offers page. Both replies come back to this activity as listener, and the
 * callId tag tells them apart. The details reply fills the toolbar header, the title and
 * outletName. Each offers reply is appended to the adapter, or it ends paging. loadMoreData and
 * the error callbacks share the page counter: each load-more moves it forward, and each failed
 * offers request moves it back.
 */
package com.brinofen.android.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.brinofen.android.activity.CollapsingToolBarActivity;
import com.brinofen.android.adapter.OutletDetailsAdapter;
import com.brinofen.android.listener.OfferClickListener;
import com.brinofen.android.listener.OutletDetailsListener;
import com.brinofen.android.manager.DataManager;
import com.brinofen.android.model.ErrorContainerData;
import com.brinofen.android.model.Offer;
import com.brinofen.android.model.OutletDetails;
import com.brinofen.android.model.responsedata.OfferResponseData;
import com.brinofen.android.model.responsedata.OutletDetailsResponseData;
import com.brinofen.android.network.NetworkClient;
import com.brinofen.android.network.NetworkRequestManager;
import com.brinofen.android.network.NetworkRequestParam;
import com.brinofen.android.network.NetworkResponseListener;
import com.brinofen.android.network.data.JsonUtil;
import com.brinofen.android.util.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

public class OutletDetailsScreen extends CollapsingToolBarActivity implements NetworkResponseListener {

    /**
     * Request tags passed to NetworkClient.execute and handed back as callId, so the shared
     * callbacks can tell an outlet-details reply from an offers page.
     */
    private static final int TAG_OUTLET_DETAILS = 1;
    private static final int TAG_LOAD_OFFERS = 2;

    OutletDetailsAdapter outletDetailsAdapter;
    String outletId;
    /**
     * Page number sent with every offers request. It starts at 1 and is bumped before each
     * load-more, so the first load-more asks for page 2. A failed request steps it back.
     */
    int page = 1;
    String outletName;
    /**
     * Set once any offers page brings at least one offer, which stops the "nothing here"
     * placeholder from showing when a later page comes back empty.
     */
    boolean loadedOnce = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        modifyStatusBarColor();

        // The outlet id from the launching intent is reused for every later offers page and for
        // share and like tracking.
        outletId = getIntent().getStringExtra("id");
        setLoading(true);
        // The two requests run side by side without waiting on each other. Their replies may
        // arrive in either order because onSuccess handles each tag on its own.
        loadOutletDetails(outletId);
        getOffers(outletId);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {

        return null;
    }

    @Override
    public RecyclerView.Adapter getRecyclerAdapter() {

        // The adapter is stored for the network callbacks and loadMoreData, which call it
        // directly, so it has to exist before any response arrives.
        outletDetailsAdapter = new OutletDetailsAdapter();

        outletDetailsAdapter.setOfferClickListener(new OfferClickListener() {

            @Override
            public void onOfferClicked(String offerId, String outletId, String categoryId) {

                AnalyticsHelper.track(OutletDetailsScreen.this, OutletDetailsScreen.class.getSimpleName(), "Offer Clicked ", "Offer Id = " + offerId + " Outlet Id = " + outletId + " Category Id = " + categoryId);

                Intent offerDetailsIntent = new Intent(OutletDetailsScreen.this, OfferDetailsScreen.class);
                offerDetailsIntent.putExtra("id", offerId);
                offerDetailsIntent.putExtra("outletid", outletId);
                offerDetailsIntent.putExtra("categoryid", categoryId);
                startActivity(offerDetailsIntent);
            }
        });

        outletDetailsAdapter.setOutletDetailsListener(new OutletDetailsListener() {

            @Override
            public void onShareClicked() {

                AnalyticsHelper.track(OutletDetailsScreen.this, OutletDetailsScreen.class.getSimpleName(), "Share Clicked ", "Outlet Id = " + outletId + " Outlet Name = " + outletName);

                // outletName is filled only by a successful outlet-details reply, so the share
                // text and tracking depend on that reply having arrived.
                share("Offer", "Just discovered this amazing offer at " + outletName + " (using the brinoFen app http://app.example/get)");
                onSocialLinkClicked(SOCIAL_TYPE.SHARE, "Outlets", outletId);
            }

            @Override
            public void onLikeClicked() {

                AnalyticsHelper.track(OutletDetailsScreen.this, OutletDetailsScreen.class.getSimpleName(), "Like Clicked ", "Outlet Id = " + outletId + " Outlet Name = " + outletName);

                onSocialLinkClicked(SOCIAL_TYPE.LIKE, "Outlets", outletId);
            }
        });

        return outletDetailsAdapter;
    }

    @Override
    public ViewType getViewType() {

        return ViewType.RECYCLE_VIEW;
    }

    @Override
    public int getViewLayoutId() {

        return 0;
    }

    @Override
    public void loadMoreData() {

        // The loading state and the adapter's footer progress bar are cleared again in onSuccess
        // or in either error callback for the offers tag.
        setLoading(true);
        outletDetailsAdapter.setProgressBarVisibility(true);
        // The page is advanced before the request and is rolled back if the request fails.
        page++;
        getOffers(outletId);
    }

    private void getOffers(String outletId) {

        List<NetworkRequestParam> params = new ArrayList<NetworkRequestParam>();
        NetworkRequestParam param = new NetworkRequestParam("userid", new DataManager(this).getUser().getUserid());
        params.add(param);
        param = new NetworkRequestParam("outletid", outletId);
        params.add(param);
        // The page goes out as a string, so with page at 3 the request carries page=3. The user id
        // is read from the stored user on every call.
        param = new NetworkRequestParam("page", "" + page);
        params.add(param);

        NetworkClient.execute(TAG_LOAD_OFFERS, NetworkRequestManager.getInstance().generateNetworkRequest("all_offers", params, this), this);
    }

    private void loadOutletDetails(String outletId) {

        List<NetworkRequestParam> params = new ArrayList<NetworkRequestParam>();
        NetworkRequestParam param = new NetworkRequestParam("userid", new DataManager(this).getUser().getUserid());
        params.add(param);
        param = new NetworkRequestParam("outletid", outletId);
        params.add(param);

        NetworkClient.execute(TAG_OUTLET_DETAILS, NetworkRequestManager.getInstance().generateNetworkRequest("outlet_details", params, this), this);
    }

    @Override
    public void onSuccess(int callId, String response) {
        if (callId == TAG_OUTLET_DETAILS) {

            OutletDetailsResponseData outletDetailsResponseData = JsonUtil.getObject(response, OutletDetailsResponseData.class);
            // Only a successful reply updates the header image, title, stored name and adapter. An
            // unsuccessful details reply leaves them as they were.
            if (outletDetailsResponseData.getSuccess()) {

                OutletDetails outletDetails = outletDetailsResponseData.getResponse();
                outletName = outletDetails.getBrname();
                setToolBarHeaderImage(outletDetails.getImgBase(), outletDetails.getImgName());
                setToolbarTitle(outletDetails.getBrname());
                outletDetailsAdapter.updateOutletDetails(outletDetails);
            }
        }

        if (callId == TAG_LOAD_OFFERS) {

            // Loading is switched off before the reply is parsed, so it is cleared whether or not
            // the reply reports success.
            setLoading(false);
            outletDetailsAdapter.setProgressBarVisibility(false);
            OfferResponseData offerResponseData = JsonUtil.getObject(response, OfferResponseData.class);
            if (offerResponseData != null && offerResponseData.getSuccess()) {

                List<Offer> offers = offerResponseData.getResponse();
                if (offers != null && offers.size() == 0) {

                    // An empty page means there is nothing more to fetch, so further load-more
                    // calls are stopped.
                    setLoadedAllItems(true);

                    // The placeholder shows only when no earlier page returned any offers. An
                    // empty page after earlier offers just ends paging.
                    if (!loadedOnce) {

                        ErrorContainerData errorContainerData = new ErrorContainerData();
                        errorContainerData.setAction(null);
                        errorContainerData.setDesc("That doesn't look good. It seems there aren't any deals available here right now. We are on our way to get some.");
                        errorContainerData.setTitle("NOTHING HERE".toUpperCase());
                        errorContainerData.setShow(true);
                        outletDetailsAdapter.updateErrorContainer(errorContainerData);
                    }
                } else {

                    loadedOnce = true;
                    outletDetailsAdapter.addNewOffers(offers);
                }
            }
        }
    }

    @Override
    public void onProtocolError(int callId, String msg) {

        // Only the offers request is handled here. A failed outlet-details request is ignored, and
        // the header and title stay unset.
        if (callId == TAG_LOAD_OFFERS) {

            outletDetailsAdapter.setProgressBarVisibility(false);
            setLoading(false);
            // This undoes the bump from loadMoreData so the next load-more asks for the same page.
            // For example, a failed page 3 leaves page at 2, and the next load-more asks for 3
            // again. A failed first load drops page from 1 to 0, so the next load-more asks for
            // page 1.
            page--;
        }
    }

    @Override
    public void onCommunicationError(int callId, String msg) {

        if (callId == TAG_LOAD_OFFERS) {

            outletDetailsAdapter.setProgressBarVisibility(false);
            setLoading(false);
            // Same rollback as for a protocol error, so the page that failed is requested again on
            // the next load-more.
            page--;
        }
    }
}
