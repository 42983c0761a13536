/*
 * Runs the three-page onboarding pager and keeps a three-step breadcrumb in sync with the selected
 * page. Page fragments call back into this activity through RewardFragmentCallback. Skip goes
 * straight home. Add validates a referral code through the "refer_by" request, whose reply either
 * opens an invite dialog or reports a wrong code to the registered OnWrongCodeEntry and shows a
 * toast. A later activity result with request code 100 also leads home. The onboarding flag is
 * saved as soon as onCreate runs.
 */
package com.brinofen.android.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brinofen.android.R;
import com.brinofen.android.activity.ActivityWithHelperMethods;
import com.brinofen.android.adapter.OnBoardingFragmentAdapter;
import com.brinofen.android.fragment.dialog.InviteFriendsDialog;
import com.brinofen.android.fragment.onboarding.RewardingFragment;
import com.brinofen.android.manager.DataManager;
import com.brinofen.android.manager.FontManager;
import com.brinofen.android.model.responsedata.ReferResponseData;
import com.brinofen.android.network.NetworkClient;
import com.brinofen.android.network.NetworkRequestManager;
import com.brinofen.android.network.NetworkRequestParam;
import com.brinofen.android.network.NetworkResponseListener;
import com.brinofen.android.network.data.JsonUtil;
import com.brinofen.android.ui.ArrowView;
import com.brinofen.android.util.AnalyticsHelper;
import com.brinofen.android.util.KeyboardUtil;
import com.brinofen.android.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class OnBoardingScreen extends ActivityWithHelperMethods implements ViewPager.OnPageChangeListener, RewardingFragment.RewardFragmentCallback, NetworkResponseListener {

    /**
     * Mirrors the selected pager position. modifyBreadCrumb handles only 0, 1 and 2, and any other
     * value leaves the colours unchanged.
     */
    private int currentStep = 0;
    private TextView step_1;
    private TextView step_2;
    private TextView step_3;
    private ArrowView arrowView_1;
    private ArrowView arrowView_2;
    private View container_1;
    private View container_2;
    private View container_3;
    /**
     * Optional listener set through setOnWrongCodeEntry. While it is null, a wrong code only
     * produces the toast.
     */
    private OnWrongCodeEntry onWrongCodeEntry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_screen);

        ViewPager viewPager = (ViewPager) findViewById(R.id.onboarding_pager);
        OnBoardingFragmentAdapter fragmentPagerAdapter = new OnBoardingFragmentAdapter(this, this);
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.addOnPageChangeListener(this);

        step_1 = (TextView) findViewById(R.id.onboarding_tv_step_1);
        step_2 = (TextView) findViewById(R.id.onboarding_tv_step_2);
        step_3 = (TextView) findViewById(R.id.onboarding_tv_step_3);
        setFontForTextView(step_1, FontManager.MONTSERRAT.SEMIBOLD);
        setFontForTextView(step_2, FontManager.MONTSERRAT.SEMIBOLD);
        setFontForTextView(step_3, FontManager.MONTSERRAT.SEMIBOLD);

        arrowView_1 = (ArrowView) findViewById(R.id.onboarding_arrow_1);
        arrowView_2 = (ArrowView) findViewById(R.id.onboarding_arrow_2);

        container_1 = findViewById(R.id.onboarding_ll_1_holder_sub);
        container_2 = findViewById(R.id.onboarding_rl_2_holder);
        container_3 = findViewById(R.id.onboarding_ll_3_holder);

        // The flag is stored under this class's simple name before the user acts, so leaving
        // onboarding by any route still counts as seen. onActivityResult stores it again.
        new DataManager(this).saveBoolean(OnBoardingScreen.class.getSimpleName(), true);
        // Paints the breadcrumb for step 0 at start-up. Afterwards the colours change only through
        // onPageSelected.
        modifyBreadCrumb();
    }

    /**
     * Steps up to and including the current one get white text, and later steps get black.
     * Containers before the current one use arrow_selected, the current one uses arrow_normal and
     * later ones use white. For example, at step 1 the three containers are arrow_selected,
     * arrow_normal and white. At step 2 only arrowView_1's background is set, so its arrow colour
     * stays as last set.
     */
    private void modifyBreadCrumb() {
        if (currentStep == 0) {
            step_1.setTextColor(ContextCompat.getColor(this, R.color.white));
            step_2.setTextColor(ContextCompat.getColor(this, R.color.black));
            step_3.setTextColor(ContextCompat.getColor(this, R.color.black));

            arrowView_1.setBackgroundResource(R.color.white);
            arrowView_1.setColor(ContextCompat.getColor(this, R.color.arrow_normal));

            arrowView_2.setBackgroundResource(R.color.white);
            arrowView_2.setColor(ContextCompat.getColor(this, R.color.white));

            container_1.setBackgroundResource(R.color.arrow_normal);
            container_2.setBackgroundResource(R.color.white);
            container_3.setBackgroundResource(R.color.white);
        }

        if (currentStep == 1) {
            step_1.setTextColor(ContextCompat.getColor(this, R.color.white));
            step_2.setTextColor(ContextCompat.getColor(this, R.color.white));
            step_3.setTextColor(ContextCompat.getColor(this, R.color.black));

            arrowView_1.setBackgroundResource(R.color.arrow_normal);
            arrowView_1.setColor(ContextCompat.getColor(this, R.color.arrow_selected));

            arrowView_2.setBackgroundResource(R.color.white);
            arrowView_2.setColor(ContextCompat.getColor(this, R.color.arrow_normal));

            container_1.setBackgroundResource(R.color.arrow_selected);
            container_2.setBackgroundResource(R.color.arrow_normal);
            container_3.setBackgroundResource(R.color.white);
        }

        if (currentStep == 2) {
            step_1.setTextColor(ContextCompat.getColor(this, R.color.white));
            step_2.setTextColor(ContextCompat.getColor(this, R.color.white));
            step_3.setTextColor(ContextCompat.getColor(this, R.color.white));

            arrowView_1.setBackgroundResource(R.color.arrow_selected);

            arrowView_2.setBackgroundResource(R.color.arrow_normal);
            arrowView_2.setColor(ContextCompat.getColor(this, R.color.arrow_selected));

            container_1.setBackgroundResource(R.color.arrow_selected);
            container_2.setBackgroundResource(R.color.arrow_selected);
            container_3.setBackgroundResource(R.color.arrow_normal);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The page index is used directly as the breadcrumb step, so the pager's three pages map
        // to steps 0 to 2.
        currentStep = position;
        modifyBreadCrumb();
        AnalyticsHelper.track(OnBoardingScreen.this,OnBoardingScreen.class.getSimpleName(), "Swipe","position = " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //----------------------------------------------------------------------------------------------
    // INTERFACE METHODS
    //----------------------------------------------------------------------------------------------

    @Override
    public void onSkipClicked() {
        AnalyticsHelper.track(OnBoardingScreen.this, OnBoardingScreen.class.getSimpleName(), "Click", "Skip");
        // finish keeps Back from returning to onboarding after going home.
        startActivity(new Intent(OnBoardingScreen.this,HomeScreen.class));
        finish();
    }

    @Override
    public void onAddClicked(String code) {
        AnalyticsHelper.track(OnBoardingScreen.this, OnBoardingScreen.class.getSimpleName(), "Click", "Add brinoFen Code");

        // The code is trimmed first, so whitespace-only input counts as empty: it shows a toast
        // and sends no request.
        String referralCode = code.trim();
        if(TextUtils.isEmpty(referralCode)) {
            Toast.makeText(OnBoardingScreen.this,"Please enter a brinoFen code!",Toast.LENGTH_LONG).show();
        } else {
            KeyboardUtil.hideKeyboard(this);
            List<NetworkRequestParam> params = new ArrayList<NetworkRequestParam>();
            params.add(new NetworkRequestParam("userid", new DataManager(this).getUser().getUserid()));
            params.add(new NetworkRequestParam("refcode", referralCode));
            // This is the only request the screen sends, so onSuccess never checks callId.
            NetworkClient.execute(1, NetworkRequestManager.getInstance().generateNetworkRequest("refer_by",params, OnBoardingScreen.this), OnBoardingScreen.this);

            showProgressDialog("Validation, Hang on!");
        }
    }

    @Override
    public void onSuccess(int callId, String response) {
        // A reply with getSuccess false shows the server message. A success with response true
        // opens the invite dialog. A success with response false calls the wrong-code listener, if
        // one is set, and then shows the message.
        hideProgressDialog();
        ReferResponseData referResponseData = JsonUtil.getObject(response, ReferResponseData.class);
        if(referResponseData.getSuccess()) {
            boolean next = referResponseData.getResponse();
            if(next) {
                InviteFriendsDialog inviteFriendsDialog = (InviteFriendsDialog) Fragment.instantiate(this,InviteFriendsDialog.class.getName());
                inviteFriendsDialog.setOnShareButtonClicked(new InviteFriendsDialog.OnShareButtonClicked() {
                    @Override
                    public void clicked() {
                        openShare();
                    }
                });
                inviteFriendsDialog.show(getSupportFragmentManager(),"InviteFriendsDialog");
            } else {
                if(onWrongCodeEntry != null) {
                    onWrongCodeEntry.onError();
                }
                Toast.makeText(OnBoardingScreen.this,referResponseData.getMessage(),Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(OnBoardingScreen.this,referResponseData.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    private void openShare() {
        AnalyticsHelper.track(OnBoardingScreen.this, OnBoardingScreen.class.getSimpleName(), "Click", "Open Share");
        // This method runs only from the invite dialog's share button.
        new ShareUtil().shareBrinofenCode(this);
    }

    @Override
    public void onProtocolError(int callId, String msg) {
        // Any request failure clears the validation dialog and shows one alert. The entered code
        // is left in place for another try.
        hideProgressDialog();
        showProtocolErrorAlert();
    }

    @Override
    public void onCommunicationError(int callId, String msg) {
        hideProgressDialog();
        showNetworkErrorAlert();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code and data are not checked, so any return with request code 100 logs a
        // share, saves the flag again and goes home.
        if(requestCode == 100) {
            AnalyticsHelper.track(OnBoardingScreen.this, OnBoardingScreen.class.getSimpleName(), "Click", "Shared");

            DataManager dataManager = new DataManager(this);
            dataManager.saveBoolean(OnBoardingScreen.class.getSimpleName(), true);
            startActivity(new Intent(OnBoardingScreen.this,HomeScreen.class));
            finish();
        }
    }

    /**
     * A later call replaces the earlier listener, and passing null turns the callback off.
     */
    public void setOnWrongCodeEntry(OnWrongCodeEntry onWrongCodeEntry) {
        this.onWrongCodeEntry = onWrongCodeEntry;
    }

    /**
     * Called when the server accepts the request but answers false for the entered code.
     */
    public interface OnWrongCodeEntry {
        void onError();
    }
}
