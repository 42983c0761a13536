/*
 * Lets the user pick a problem type from a caller-supplied list, add free text, and send both with
 * the user, offer and outlet ids to the "user_feedback" request. setProblems must be called before
 * the view is created, because one radio button is built per entry. Button ids are offset by 100
 * so the checked id maps back to a list index. Sending starts from the report button or from
 * Done/Enter in the text field. A progress dialog shows while the request runs and is hidden in
 * each of the three result callbacks.
 */
package com.brinofen.android.fragment.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brinofen.android.R;
import com.brinofen.android.activity.ActivityWithHelperMethods;
import com.brinofen.android.manager.DataManager;
import com.brinofen.android.manager.FontManager;
import com.brinofen.android.model.BaseResponse;
import com.brinofen.android.network.NetworkClient;
import com.brinofen.android.network.NetworkRequestManager;
import com.brinofen.android.network.NetworkRequestParam;
import com.brinofen.android.network.NetworkResponseListener;
import com.brinofen.android.network.data.JsonUtil;
import com.brinofen.android.ui.ActionEditText;
import com.brinofen.android.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportProblemDialog extends BaseDialogFragment implements TextView.OnEditorActionListener, NetworkResponseListener {

    /**
     * Radio button ids are this plus the list index (100, 101, ...), and report subtracts it to
     * get the index back.
     */
    private static final int TAG_RADIO_BUTTON = 100;
    /**
     * Call id passed to NetworkClient and checked in onSuccess to match the response to this
     * request.
     */
    private static final int TAG_REPORT_PROBLEM = 1;
    /**
     * Must be set before onCreateView, which iterates it; its order fixes the order of the radio
     * buttons.
     */
    private List<String> problems;
    ActivityWithHelperMethods hostActivity;
	RadioGroup radioGroup;
	ActionEditText feedbackEditText;
    private String offerId;
    private String outletId;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
        hostActivity = (ActivityWithHelperMethods) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.dialog_report_problem, container, false);

        radioGroup = (RadioGroup) rootView.findViewById(R.id.rp_rg);

		TextView titleTextView = (TextView) rootView.findViewById(R.id.rp_tv_title);
		titleTextView.setText("REPORT A PROBLEM");
        titleTextView.setTypeface(FontManager.getInstance().get(getContext(), FontManager.MONTSERRAT.SEMIBOLD));

        feedbackEditText = (ActionEditText) rootView.findViewById(R.id.rp_et_content);
        feedbackEditText.setOnEditorActionListener(this);
        feedbackEditText.setTextColor(hostActivity.getResources().getColor(R.color.black));

        int i =0;
        for (String problem : problems) {
            AppCompatRadioButton radioButton = new AppCompatRadioButton(hostActivity);
            radioButton.setTypeface(FontManager.getInstance().get(getActivity(), FontManager.MONTSERRAT.REGULAR));
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            radioButton.setTextColor(hostActivity.getResources().getColor(R.color._6c6c6c));

            radioButton.setText(problem);
            // The third problem (i = 2) gets id 102.
            radioButton.setId(i + TAG_RADIO_BUTTON);
            radioGroup.addView(radioButton);
            // The first button is checked by default, so a problem type is selected even if the
            // user picks none.
            if(i == 0) {
                radioGroup.check(TAG_RADIO_BUTTON);
            }
            i++;
        }

        TextView reportTextView = (TextView) rootView.findViewById(R.id.rp_tv_report);
        reportTextView.setTypeface(FontManager.getInstance().get(getActivity(), FontManager.MONTSERRAT.SEMIBOLD));
        reportTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report();
            }
        });

		rootView.setMinimumWidth(getDialogWidth(this.getActivity()));
		return rootView;
	}

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Fires on an Enter key event or the IME Done action. Returning false leaves the event
        // unconsumed, so the editor's default handling still runs.
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                || (actionId == EditorInfo.IME_ACTION_DONE)) {
            report();
        }
        return false;
    }

    protected void report() {
        int checkedRadioButtonID = radioGroup.getCheckedRadioButtonId();
        String problemText = feedbackEditText.getText().toString();

        KeyboardUtil.hideKeyboard(hostActivity);
        // Turns the checked id back into a list index: 101 becomes 1, which selects
        // problems.get(1) as the fbtype.
        checkedRadioButtonID = checkedRadioButtonID - TAG_RADIO_BUTTON;
        List<NetworkRequestParam> params = new ArrayList<>();
        // The user id comes from the user saved by DataManager.
        String userid = new DataManager(hostActivity).getUser().getUserid();
        params.add(new NetworkRequestParam("userid", userid));
        params.add(new NetworkRequestParam("comments", problemText));
        params.add(new NetworkRequestParam("offerid", offerId));
        params.add(new NetworkRequestParam("outletid", outletId));
        String feedback = problems.get(checkedRadioButtonID);
        params.add(new NetworkRequestParam("fbtype", feedback));
        params.add(new NetworkRequestParam("channel", "brinoFen_Android"));
        // The outcome arrives through onSuccess, onProtocolError or onCommunicationError with
        // TAG_REPORT_PROBLEM as the call id.
        NetworkClient.execute(TAG_REPORT_PROBLEM, NetworkRequestManager.getInstance()
                .generateNetworkRequest("user_feedback", params, hostActivity), this);
        hostActivity.showProgressDialog("Reporting your problem, Hang on!");
    }

    @Override
    public void onSuccess(int callId, String response) {
        // Hidden before the call id is checked, so the progress dialog closes whatever the
        // response.
        hostActivity.hideProgressDialog();
        if (callId == TAG_REPORT_PROBLEM) {
            BaseResponse responseData = JsonUtil.getObject(response, BaseResponse.class);
            if (responseData.getSuccess()) {
                // dismissAllowingStateLoss lets the dialog close even if the host has already
                // saved its state when the response arrives.
                dismissAllowingStateLoss();
                Toast.makeText(hostActivity, "Your Problem Has Been Logged. Thank You For Letting Us Know.", Toast.LENGTH_LONG).show();
            } else {
                // On a server-side failure the dialog stays open and the server's message is
                // shown, so the user can try again.
                hostActivity.showGenericErrorAlert(responseData.getMessage());
            }
        }
    }

    @Override
    public void onProtocolError(int callId, String msg) {
        hostActivity.hideProgressDialog();
        hostActivity.showProtocolErrorAlert();
    }

    @Override
    public void onCommunicationError(int callId, String msg) {
        hostActivity.hideProgressDialog();
        hostActivity.showNetworkErrorAlert();
    }

    public void setProblems(List<String> problems) {
        this.problems = problems;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setOutletId(String outletId) {
        this.outletId = outletId;
    }
}
