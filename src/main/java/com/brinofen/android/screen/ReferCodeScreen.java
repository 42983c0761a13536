/*
 * Lets the user enter a referral code, or skip to HomeScreen, and sends an entered code to the
 * server for checking. The Add label and the keyboard's Enter or done action both go through
 * onAddClicked. It trims the code and rejects an empty one with a toast; otherwise it sends a
 * "refer_by" request with the user id and code while a progress dialog shows. An accepted code
 * opens an invite dialog offering to share the user's own code. A rejected code turns the field
 * red and toasts the server message, and request errors show an alert.
 */
package com.brinofen.android.screen;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.brinofen.android.R;
import com.brinofen.android.activity.ActivityWithHelperMethods;
import com.brinofen.android.fragment.dialog.InviteFriendsDialog;
import com.brinofen.android.manager.DataManager;
import com.brinofen.android.manager.FontManager;
import com.brinofen.android.model.responsedata.ReferResponseData;
import com.brinofen.android.network.NetworkClient;
import com.brinofen.android.network.NetworkRequestManager;
import com.brinofen.android.network.NetworkRequestParam;
import com.brinofen.android.network.NetworkResponseListener;
import com.brinofen.android.network.data.JsonUtil;
import com.brinofen.android.ui.ActionEditText;
import com.brinofen.android.util.AnalyticsHelper;
import com.brinofen.android.util.KeyboardUtil;
import com.brinofen.android.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Onboarding step where the user enters someone's brinoFen referral code, or skips straight to
 * HomeScreen.
 */
public class ReferCodeScreen extends ActivityWithHelperMethods implements View.OnClickListener, TextView.OnEditorActionListener, NetworkResponseListener {

	ActionEditText codeEditText;
	TextView skipTextView;
	TextView addTextView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.onboarding_fragment_rewarding);
		
		TextView onboarding_3_tv_msg = (TextView) findViewById(R.id.onboarding_3_tv_msg);
		onboarding_3_tv_msg.setTypeface(FontManager.getInstance().get(this, FontManager.MONTSERRAT.REGULAR));
		
		codeEditText = (ActionEditText) findViewById(R.id.onboarding_3_et_code);
		codeEditText.setOnEditorActionListener(this);
		
		addTextView = (TextView) findViewById(R.id.onboarding_3_tv_add);
		skipTextView = (TextView) findViewById(R.id.onboarding_3_tv_skip);
		
		codeEditText.setTypeface(FontManager.getInstance().get(this, FontManager.MONTSERRAT.LIGHT));
		addTextView.setTypeface(FontManager.getInstance().get(this, FontManager.MONTSERRAT.SEMIBOLD));
		skipTextView.setTypeface(FontManager.getInstance().get(this, FontManager.MONTSERRAT.REGULAR));
		
		addTextView.setOnClickListener(this);
		skipTextView.setOnClickListener(this);
		
		DataManager dataManager = new DataManager(this);
		// Stores true under OnBoardingScreen's simple name each time this screen is created,
		// before the user adds or skips a code.
		dataManager.saveBoolean(OnBoardingScreen.class.getSimpleName(), true);
	}

	@Override
	public void onClick(View v) {
		
		if(v.getId() == R.id.onboarding_3_tv_add){
			
			onAddClicked(codeEditText.getText().toString());
		}
		
		if(v.getId() == R.id.onboarding_3_tv_skip){
			
			AnalyticsHelper.track(this, ReferCodeScreen.class.getSimpleName(), "Click", "Skip");
			
			startActivity(new Intent(this, HomeScreen.class));
			// finish removes this screen from the back stack, so going back from HomeScreen does
			// not return here.
			finish();
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
		// Fires on an Enter key event or on the IME done action. The event is null for plain IME
		// actions, hence the null check before reading its key code.
		if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
			
			onAddClicked(codeEditText.getText().toString());
        }
		
		// Returning false leaves the editor's default handling of the action in place.
		return false;
	}

	public void onAddClicked(String code) {
		
		AnalyticsHelper.track(this, ReferCodeScreen.class.getSimpleName(), "Click ", "Add Code " + code);
		
		// Analytics log the raw text, but the request uses the trimmed code: "  AB12 " is sent as
		// "AB12", and input made only of spaces counts as empty.
		String trimmedCode = code.trim();
		
		if(TextUtils.isEmpty(trimmedCode)){
			
			Toast.makeText(this, "Please enter a brinoFen code!", Toast.LENGTH_LONG).show();
		} 
		else {
			
			KeyboardUtil.hideKeyboard(this);
			
			List<NetworkRequestParam> params = new ArrayList<NetworkRequestParam>();
			
			NetworkRequestParam param  = new NetworkRequestParam("userid", new DataManager(this).getUser().getUserid());
			params.add(param);
			
			param = new NetworkRequestParam("refcode", trimmedCode);
			params.add(param);
			
			// Call id 1 is the only request made here, so the callbacks do not look at callId.
			NetworkClient.execute(1, NetworkRequestManager.getInstance().generateNetworkRequest("refer_by", params, this), this);
			
			showProgressDialog("Validation, Hang on!");
		}
	}

	@Override
	public void onSuccess(int callId, String response) {
		
		// The progress dialog shown after sending is hidden first in this callback and in both
		// error callbacks.
		hideProgressDialog();
		
		ReferResponseData referResponseData = JsonUtil.getObject(response, ReferResponseData.class);
		
		if(referResponseData.getSuccess()){
			
			// A true response means the code was accepted. False means the server rejected it, and
			// its reason is in the message.
			boolean next = referResponseData.getResponse();
			
			if(next){
				
				// Open Dialog
				
				InviteFriendsDialog dialog = (InviteFriendsDialog) Fragment.instantiate(this, InviteFriendsDialog.class.getName());
				dialog.setOnShareButtonClicked(new InviteFriendsDialog.OnShareButtonClicked() {
					@Override
					public void clicked() {
						openShare();
					}
				});
				dialog.show(getSupportFragmentManager(), "InviteFriendsDialog");
				
			} else {
				
				// mutate gives the field its own copy of the background drawable, so the red
				// filter does not tint other views that share the same drawable state.
				codeEditText.getBackground().mutate().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
				codeEditText.setSelected(true);
				Toast.makeText(this, referResponseData.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} else {
			
			// An unsuccessful reply only shows the server message; unlike a rejected code, it does
			// not mark the field.
			Toast.makeText(this, referResponseData.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	private void openShare() {
		
		new ShareUtil().shareBrinofenCode(this);
	}

	@Override
	public void onProtocolError(int callId, String msg) {
		
		hideProgressDialog();
		showProtocolErrorAlert();
	}

	@Override
	public void onCommunicationError(int callId, String msg) {
		
		hideProgressDialog();
		showNetworkErrorAlert();
	}

}
