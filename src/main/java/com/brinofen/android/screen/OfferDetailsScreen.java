/*
 * Shows one offer: onCreate reads the offer, outlet and category ids from the launching Intent,
 * shows a progress dialog and sends three requests, whose replies onSuccess turns into the header,
 * the offer section and two optional lists in the adapter. The details reply also fills
 * offerDetails, brandName and offerDesc, which the share and get-deal actions read later, and
 * reveals the bottom GET DEAL button. Adapter callbacks handle share, like, brand, get-deal and
 * report-problem. Report-problem sends a fourth request, whose reply opens a ReportProblemDialog.
 * Both error callbacks handle every tag the same way.
 */
package com.brinofen.android.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.brinofen.android.activity.CollapsingToolBarActivity;
import com.brinofen.android.adapter.OfferDetailsAdapter;
import com.brinofen.android.fragment.dialog.GetThisDialog;
import com.brinofen.android.fragment.dialog.ReportProblemDialog;
import com.brinofen.android.listener.OfferClickListener;
import com.brinofen.android.listener.OfferDetailsListener;
import com.brinofen.android.manager.DataManager;
import com.brinofen.android.model.Offer;
import com.brinofen.android.model.OfferDetails;
import com.brinofen.android.model.responsedata.OfferDetailsResponseData;
import com.brinofen.android.model.responsedata.OfferResponseData;
import com.brinofen.android.model.responsedata.ProblemTypeResponseData;
import com.brinofen.android.network.NetworkClient;
import com.brinofen.android.network.NetworkRequestManager;
import com.brinofen.android.network.NetworkRequestParam;
import com.brinofen.android.network.NetworkResponseListener;
import com.brinofen.android.network.data.JsonUtil;
import com.brinofen.android.util.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one offer and fires independent requests whose responses all come back to onSuccess.
 * They are told apart only by the TAG_ constants, so each request needs its own tag.
 */
public class OfferDetailsScreen extends CollapsingToolBarActivity implements NetworkResponseListener {

    /**
     * Tags 1 to 3 are sent from onCreate. Tag 4 is sent only when the user taps report-problem, so
     * it can arrive long after the others.
     */
    private static final int TAG_OFFER_DETAILS = 1;
    private static final int TAG_SIMILAR_OFFERS = 2;
    private static final int TAG_OTHER_OFFERS_AT_OUTLET = 3;
    private static final int TAG_GET_PROBLEM = 4;
    /**
     * These three stay null until a successful details reply. The share text and GetThisDialog use
     * whatever they hold when the action runs.
     */
    private OfferDetails offerDetails;
    /**
     * Both ids come from the launching Intent and are reused by the share, like, brand and
     * report-problem actions.
     */
    private String offerId;
    private String outletId;
    String brandName;
    String offerDesc;
    OfferDetailsAdapter offerDetailsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modifyStatusBarColor();

        // onOfferClicked writes these same three extra keys when it opens another offer, so every
        // nested instance of this screen is started the same way.
        Intent intent = getIntent();
        offerId = intent.getStringExtra("id");
        outletId = intent.getStringExtra("outletid");
        String categoryId = intent.getStringExtra("categoryid");

        // Only the details branch of onSuccess and the two error callbacks hide this dialog. The
        // two list replies leave it showing.
        showProgressDialog("Showing Offer Details...");
        getOfferDetails(offerId,outletId);
        getSimilarOffers(categoryId,outletId);
        getOtherOffersAtOutlet(offerId,outletId);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Three columns.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        return staggeredGridLayoutManager;
    }

    @Override
    public RecyclerView.Adapter getRecyclerAdapter() {
        // The offer branches in onSuccess use this field, so the adapter must exist before the
        // first response arrives.
        offerDetailsAdapter = new OfferDetailsAdapter();
        // Tapping an offer in either list starts a new instance of this screen for that offer.
        // This one is not finished, so Back returns to it.
        offerDetailsAdapter.setOfferClickListener(new OfferClickListener() {
            @Override
            public void onOfferClicked(String offerId, String outletId, String categoryId) {
                AnalyticsHelper.track(OfferDetailsScreen.this,OfferDetailsScreen.class.getSimpleName(),"Offer Clicked ","Offer Id = " + offerId + " Outlet Id = " + outletId + " Category Id = "  +categoryId);
                Intent offerDetailsIntent = new Intent(OfferDetailsScreen.this, OfferDetailsScreen.class);
                offerDetailsIntent.putExtra("id", offerId);
                offerDetailsIntent.putExtra("outletid", outletId);
                offerDetailsIntent.putExtra("categoryid", categoryId);
                OfferDetailsScreen.this.startActivity(offerDetailsIntent);
            }
        });

        offerDetailsAdapter.setOfferDetailsListener(new OfferDetailsListener() {
            @Override
            public void onShareClicked() {
                AnalyticsHelper.track(OfferDetailsScreen.this, OfferDetailsScreen.class.getSimpleName(), "Share Clicked ", "Offer Id = " + offerId + " Offer Desc = " + offerDesc + " Brand Name =  " + brandName);
                // The text uses offerDesc and brandName from the last successful details reply.
                // Before that reply, string concatenation prints them as "null".
                share("Offer", "Just discovered this amazing offer - " + offerDesc + " At " + brandName + " (using the brinoFen app http://go.example/app)");
                onSocialLinkClicked(SOCIAL_TYPE.SHARE, "Offers", offerId);
            }

            @Override
            public void onLikeClicked() {
                AnalyticsHelper.track(OfferDetailsScreen.this, OfferDetailsScreen.class.getSimpleName(), "Clicked ", "Like");
                onSocialLinkClicked(SOCIAL_TYPE.LIKE, "Offers", offerId);
            }

            @Override
            public void onProblemClicked() {
                AnalyticsHelper.track(OfferDetailsScreen.this, OfferDetailsScreen.class.getSimpleName(), "Clicked ", "Problem");
                // The dialog stays up until the TAG_GET_PROBLEM reply or an error arrives. That
                // reply then opens the report dialog with this screen's ids.
                showProgressDialog("Loading..");

                List<NetworkRequestParam> params = new ArrayList<>();
                params.add(new NetworkRequestParam("channel","brinoFen_Android"));
                NetworkClient.execute(TAG_GET_PROBLEM, NetworkRequestManager.getInstance().generateNetworkRequest("feedback_options",params, OfferDetailsScreen.this), OfferDetailsScreen.this);
            }

            @Override
            public void onGetThisClicked() {
                // This shares one path with the bottom GET DEAL button, so both log, record the
                // GETDEAL event and open the same dialog.
                getThisClicked();
            }

            @Override
            public void onBrandClicked(String brid) {
                AnalyticsHelper.track(OfferDetailsScreen.this, OfferDetailsScreen.class.getSimpleName(), "Brand Clicked ", "Brand id = " + brid);
                Intent outletDetailsScreenIntent =  new Intent(OfferDetailsScreen.this, OutletDetailsScreen.class);
                // Opens the outlet screen with this screen's outletId. The brid argument is only
                // logged.
                outletDetailsScreenIntent.putExtra("id", outletId);
                OfferDetailsScreen.this.startActivity(outletDetailsScreenIntent);
            }
        });
        return offerDetailsAdapter;
    }

    /**
     * The adapter button and the bottom button both reach this method, and it passes whatever
     * offerDetails holds at that moment. The bottom button is wired only after a successful
     * details reply, so that path always has the details loaded.
     */
    private void getThisClicked() {
        AnalyticsHelper.track(OfferDetailsScreen.this, OfferDetailsScreen.class.getSimpleName(), "Get This Clicked ", "Offer id = " + offerId);
        onSocialLinkClicked(SOCIAL_TYPE.GETDEAL, "Offers", offerId);

        GetThisDialog getThisDialog = (GetThisDialog) Fragment.instantiate(this,GetThisDialog.class.getName());
        getThisDialog.setOfferDetails(offerDetails);
        getThisDialog.show(getSupportFragmentManager(), "GetThisDialog");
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

    }

    /**
     * Each request builder reads the user id through a new DataManager. Similar offers are keyed
     * by category and outlet, and the offer id is not sent.
     */
    private void getSimilarOffers(String categoryId, String outletId) {
        List<NetworkRequestParam> params = new ArrayList<NetworkRequestParam>();
        params.add(new NetworkRequestParam("userid", new DataManager(this).getUser().getUserid()));
        params.add(new NetworkRequestParam("catid", categoryId));
        params.add(new NetworkRequestParam("outletid", outletId));
        NetworkClient.execute(TAG_SIMILAR_OFFERS, NetworkRequestManager.getInstance().generateNetworkRequest("similar_offers",params, this), this);
    }

    private void getOfferDetails(String offerId, String outletId) {
        List<NetworkRequestParam> params = new ArrayList<NetworkRequestParam>();
        params.add(new NetworkRequestParam("userid", new DataManager(this).getUser().getUserid()));
        params.add(new NetworkRequestParam("offerid", offerId));
        params.add(new NetworkRequestParam("outletid", outletId));
        NetworkClient.execute(TAG_OFFER_DETAILS, NetworkRequestManager.getInstance().generateNetworkRequest("offer_details",params, this), this);
    }

    private void getOtherOffersAtOutlet(String offerId, String outletId) {
        List<NetworkRequestParam> params = new ArrayList<NetworkRequestParam>();
        params.add(new NetworkRequestParam("userid", new DataManager(this).getUser().getUserid()));
        params.add(new NetworkRequestParam("offerid", offerId));
        params.add(new NetworkRequestParam("outletid", outletId));
        // Other offers are keyed by the current offer and outlet, the same pair the details
        // request sends.
        NetworkClient.execute(TAG_OTHER_OFFERS_AT_OUTLET, NetworkRequestManager.getInstance().generateNetworkRequest("other_offers_atoutlet",params, this), this);
    }

    @Override
    public void onSuccess(int callId, String response) {
        // The branches are separate ifs, but the tags are distinct, so each reply runs at most one
        // branch.
        if (callId == TAG_OFFER_DETAILS) {
            // The dialog is hidden before getSuccess is checked. A reply with getSuccess false
            // therefore clears the loading state but changes nothing else on screen.
            hideProgressDialog();
            OfferDetailsResponseData offerDetailsResponseData = JsonUtil.getObject(response, OfferDetailsResponseData.class);
            if (offerDetailsResponseData.getSuccess()) {
                brandName = offerDetailsResponseData.getResponse().getBrname();
                offerDesc = offerDetailsResponseData.getResponse().getDesc();
                offerDetails = offerDetailsResponseData.getResponse();
                setToolbarTitle(offerDetails.getBrname());
                setToolBarHeaderImage(offerDetailsResponseData.getResponse().getImgBase(), offerDetailsResponseData.getResponse().getImgName());
                offerDetailsAdapter.updateOfferDetails(offerDetailsResponseData.getResponse());

                // The bottom button becomes visible and clickable only here, so it never appears
                // before a successful details reply.
                final TextView textView = getBottomButton();
                textView.setText("GET DEAL");
                textView.setVisibility(View.VISIBLE);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getThisClicked();
                    }
                });
            }
        }

        if (callId == TAG_SIMILAR_OFFERS) {
            OfferResponseData offerResponseData = JsonUtil.getObject(response, OfferResponseData.class);
            List<Offer> offers = offerResponseData.getResponse();
            // A null or empty list skips both adapter calls, so that section stays as it was. The
            // reply's message is passed along with the list when the section is shown.
            if (offers != null && offers.size() > 0) {
                offerDetailsAdapter.addSimilarOffers(offers);
                offerDetailsAdapter.showSimilarOffers(true, offerResponseData.getMessage());
            }
        }

        if (callId == TAG_OTHER_OFFERS_AT_OUTLET) {
            OfferResponseData offerResponseData = JsonUtil.getObject(response, OfferResponseData.class);
            List<Offer> offers = offerResponseData.getResponse();
            // Works the same way as the similar-offers branch, but fills the
            // other-offers-at-outlet section.
            if (offers != null && offers.size() > 0) {
                offerDetailsAdapter.addOtherOffersAtOutlet(offers);
                offerDetailsAdapter.showOtherOffersAtOutlet(true, offerResponseData.getMessage());
            }
        }

        if (callId == TAG_GET_PROBLEM) {
            AnalyticsHelper.track(this, OfferDetailsScreen.class.getSimpleName(), "Clicked ", "Problem");
            hideProgressDialog();
            // getSuccess is not checked here. The problem list from the reply goes straight into
            // the dialog together with this screen's offer and outlet ids.
            ProblemTypeResponseData problemTypeResponseData = JsonUtil.getObject(response, ProblemTypeResponseData.class);
            ReportProblemDialog reportProblemDialog = (ReportProblemDialog) Fragment.instantiate(this,ReportProblemDialog.class.getName());
            reportProblemDialog.setProblems(problemTypeResponseData.getResponse());
            reportProblemDialog.setOfferId(offerId);
            reportProblemDialog.setOutletId(outletId);
            reportProblemDialog.show(getSupportFragmentManager(), "OfferDetailsScreen");
        }
    }

    @Override
    public void onProtocolError(int callId, String msg) {
        // This runs for any tag. A failed list request also hides the details loading dialog, and
        // each failing request shows its own alert.
        hideProgressDialog();
        showProtocolErrorAlert();
    }

    @Override
    public void onCommunicationError(int callId, String msg) {
        hideProgressDialog();
        showNetworkErrorAlert();
    }
}
