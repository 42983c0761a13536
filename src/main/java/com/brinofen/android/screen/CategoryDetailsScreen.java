/*
 * Shows one category, chosen by the "id" intent extra, as a collapsing-toolbar list. The header
 * comes from the category_details call and a paged offer list comes from all_offers. Both calls go
 * through NetworkClient with this activity as listener, and the integer tag tells onSuccess and
 * the error callbacks which reply arrived. The base class asks for more pages through
 * loadMoreData. The page number, loadedOnce and the loading flag are shared between loadMoreData,
 * getOffers and the callbacks. Tapping an offer opens its details, and tapping a subcategory opens
 * a new instance of this same screen.
 */
package com.brinofen.android.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.brinofen.android.activity.CollapsingToolBarActivity;
import com.brinofen.android.adapter.CategoryDetailsAdapter;
import com.brinofen.android.listener.OfferClickListener;
import com.brinofen.android.listener.SubCategoryClickListener;
import com.brinofen.android.manager.DataManager;
import com.brinofen.android.model.CategoryDetails;
import com.brinofen.android.model.ErrorContainerData;
import com.brinofen.android.model.Offer;
import com.brinofen.android.model.responsedata.CategoryDetailsResponseData;
import com.brinofen.android.model.responsedata.OfferResponseData;
import com.brinofen.android.network.NetworkClient;
import com.brinofen.android.network.NetworkRequestManager;
import com.brinofen.android.network.NetworkRequestParam;
import com.brinofen.android.network.NetworkResponseListener;
import com.brinofen.android.network.data.JsonUtil;
import com.brinofen.android.util.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

public class CategoryDetailsScreen extends CollapsingToolBarActivity implements
        NetworkResponseListener {
    /**
     * Call tags passed to NetworkClient.execute and handed back as callId, so each reply is routed
     * to its own branch.
     */
    private static final int TAG_CATEGORY_DETAILS = 1;
    private static final int TAG_OFFERS = 2;
    /**
     * Assigned only in getRecyclerAdapter, so loadMoreData and the callbacks rely on that method
     * having run first.
     */
    private CategoryDetailsAdapter categoryDetailsAdapter;
    private String id;
    /**
     * Offers page requested next. It starts at 1, grows by one on each loadMoreData and steps back
     * by one when that request fails.
     */
    int page = 1;
    /**
     * Set once a page that is not empty arrives. After that, an empty page only marks the end of
     * the list and does not show the "nothing here" container.
     */
    boolean loadedOnce = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modifyStatusBarColor();
        id = getIntent().getStringExtra("id");
        showProgressDialog("Getting Details...");
        // Both requests go out together, and whichever answers first, or fails, hides the
        // progress dialog.
        getCategoryDetails(id);
        setLoading(true);
        getOffers(id);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public RecyclerView.Adapter getRecyclerAdapter() {
        // Reads the extra itself instead of using the field, so the adapter gets the id whether or
        // not onCreate has set the field yet.
        id = getIntent().getStringExtra("id");
        categoryDetailsAdapter = new CategoryDetailsAdapter(id);
        categoryDetailsAdapter.setOfferClickListener(new OfferClickListener() {
            @Override
            public void onOfferClicked(String offerId, String outletId, String categoryId) {
                AnalyticsHelper.track(CategoryDetailsScreen.this,
                        CategoryDetailsScreen.class.getSimpleName(), "Offer Clicked ", "Offer Id = " + offerId + " Outlet Id = " + outletId + " Category Id = " + categoryId);
                Intent offerDetailsIntent = new Intent(CategoryDetailsScreen.this,
                        OfferDetailsScreen.class);
                offerDetailsIntent.putExtra("id", offerId);
                offerDetailsIntent.putExtra("outletid", outletId);
                offerDetailsIntent.putExtra("categoryid", categoryId);
                startActivity(offerDetailsIntent);
            }
        });

        categoryDetailsAdapter.setSubCategoryClickListener(new SubCategoryClickListener() {
            @Override
            public void onSubCategoryClicked(String categoryId) {
                AnalyticsHelper.track(CategoryDetailsScreen.this,
                        CategoryDetailsScreen.class.getSimpleName(), "Subcategory Clicked ", "Subcategory Id = " + categoryId);
                Intent categoryDetailsIntent = new Intent(CategoryDetailsScreen.this,
                        CategoryDetailsScreen.class);
                categoryDetailsIntent.putExtra("id", categoryId);
                // Each subcategory tap stacks a new CategoryDetailsScreen on top of this one,
                // carrying the subcategory id as its "id".
                startActivity(categoryDetailsIntent);
            }
        });
        return categoryDetailsAdapter;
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
        setLoading(true);
        categoryDetailsAdapter.setProgressBarVisibility(true);
        // Advanced before the request is sent. An error callback steps it back, so the next
        // load asks for the same page again.
        page += 1;
        getOffers(id);
    }

    private void getOffers(String id) {
        List<NetworkRequestParam> params = new ArrayList<>();
        params.add(new NetworkRequestParam("userid", new DataManager(CategoryDetailsScreen.this).getUser().getUserid()));
        params.add(new NetworkRequestParam("catid", id));
        // Sends the current page as text. After two loadMoreData calls with no errors, the value
        // sent is "3".
        params.add(new NetworkRequestParam("page", page + ""));
        NetworkClient.execute(TAG_OFFERS, NetworkRequestManager.getInstance().generateNetworkRequest(
                "all_offers", params, this), this);
    }

    private void getCategoryDetails(String id) {
        List<NetworkRequestParam> params = new ArrayList<>();
        params.add(new NetworkRequestParam("userid", new DataManager(CategoryDetailsScreen.this).getUser().getUserid()));
        params.add(new NetworkRequestParam("catid", id));
        NetworkClient.execute(TAG_CATEGORY_DETAILS, NetworkRequestManager.getInstance().generateNetworkRequest(
                "category_details", params, this), this);
    }

    @Override
    public void onSuccess(int callId, String response) {
        hideProgressDialog();
        if (callId == TAG_CATEGORY_DETAILS) {
            // getObject returns null when the text cannot be parsed, which the check below covers.
            CategoryDetailsResponseData categoryDetailsResponseData = JsonUtil.getObject(response, CategoryDetailsResponseData.class);
            // An unsuccessful or unreadable category-details result, or any error on that call,
            // leaves the header unchanged. Errors are handled only for offers.
            if (categoryDetailsResponseData != null && categoryDetailsResponseData.getSuccess()) {
                CategoryDetails categoryDetails = categoryDetailsResponseData.getResponse();
                setToolbarTitle(categoryDetails.getCatname());
                setToolBarHeaderImage(categoryDetails.getImgBase(), categoryDetails.getImgName());
                categoryDetailsAdapter.updateCategoryDetails(categoryDetails);
            }
        }
        if (callId == TAG_OFFERS) {
            // The loading flag and footer spinner are cleared before parsing, so a reply that
            // cannot be read still lets the next load run. Such a reply keeps page advanced, which
            // is not the case in the error callbacks.
            setLoading(false);
            categoryDetailsAdapter.setProgressBarVisibility(false);
            OfferResponseData offerResponseData = JsonUtil.getObject(response, OfferResponseData.class);
            if (offerResponseData != null && offerResponseData.getSuccess()) {
                List<Offer> offers = offerResponseData.getResponse();
                // Worked cases: if the first page is empty, the end is marked and the error
                // container is shown. If page 2 is empty after page 1 held offers, only the end of
                // the list is marked.
                if (offers != null && offers.size() == 0) {
                    setLoadedAllItems(true);
                    if (!loadedOnce) {
                        ErrorContainerData errorContainerData = new ErrorContainerData();
                        errorContainerData.setAction(null);
                        errorContainerData
                                .setDesc("That doesn't look good. It seems there aren't any deals available here right now. We are on our way to get some.");
                        errorContainerData.setTitle("NOTHING HERE".toUpperCase());
                        errorContainerData.setShow(true);
                        categoryDetailsAdapter.updateErrorContainer(errorContainerData);
                    }

                } else {
                    // A null offer list also comes here, because only a non-null empty list counts
                    // as the end.
                    loadedOnce = true;
                    categoryDetailsAdapter.addNewOffers(offers);
                }
            }
        }
    }

    @Override
    public void onProtocolError(int callId, String msg) {
        // Runs for either callId, as in onSuccess.
        hideProgressDialog();
        if (callId == TAG_OFFERS) {
            categoryDetailsAdapter.setProgressBarVisibility(false);
            setLoading(false);
            page -= 1;
        }
    }

    @Override
    public void onCommunicationError(int callId, String msg) {
        // Runs for either callId, as in onSuccess.
        hideProgressDialog();
        if (callId == TAG_OFFERS) {
            categoryDetailsAdapter.setProgressBarVisibility(false);
            setLoading(false);
            page -= 1;
        }
    }
}
