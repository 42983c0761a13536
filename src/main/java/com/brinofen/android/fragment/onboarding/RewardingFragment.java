/*
 * Onboarding page where the user types a code and then either adds it or skips. Both choices go to
 * a RewardFragmentCallback given through setRewardFragmentCallback. Add clicks and the keyboard's
 * Enter or Done action both send the field's current text. On attach it registers a handler with
 * the hosting OnBoardingScreen that tints the code field red and marks it selected when that
 * screen reports a wrong code.
 */
package com.brinofen.android.fragment.onboarding;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.brinofen.android.R;
import com.brinofen.android.fragment.BaseFragment;
import com.brinofen.android.manager.FontManager;
import com.brinofen.android.screen.OnBoardingScreen;
import com.brinofen.android.ui.ActionEditText;

public class RewardingFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener {
    ActionEditText codeEditText;
    TextView addTextView;
    TextView skipTextView;

    private RewardFragmentCallback rewardFragmentCallback;
    private OnBoardingScreen onBoardingScreen;

    public interface RewardFragmentCallback {
        void onAddClicked(String code);
        void onSkipClicked();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host activity is an OnBoardingScreen, so
        // this fragment may only be attached there.
        onBoardingScreen = (OnBoardingScreen) context;
        onBoardingScreen.setOnWrongCodeEntry(new OnBoardingScreen.OnWrongCodeEntry() {
            @Override
            public void onError() {
                // The handler is registered in onAttach, before setUpViews has looked up the
                // field, so an error reported that early finds it null and is skipped.
                if (codeEditText != null) {
                    // mutate gives this background its own drawable state, so the red filter does
                    // not spread to other views that share the same drawable.
                    codeEditText.getBackground().mutate().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                    codeEditText.setSelected(true);
                }
            }
        });
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.onboarding_fragment_rewarding;
    }

    @Override
    public void setUpViews(Bundle savedInstanceState) {
        TextView onboarding_3_tv_msg = (TextView)findViewById(R.id.onboarding_3_tv_msg);
        onboarding_3_tv_msg.setTypeface(FontManager.getInstance().get(getContext(), FontManager.MONTSERRAT.REGULAR));

        codeEditText = (ActionEditText) findViewById(R.id.onboarding_3_et_code);
        codeEditText.setOnEditorActionListener(this);
        addTextView = (TextView) findViewById(R.id.onboarding_3_tv_add);
        skipTextView = (TextView) findViewById(R.id.onboarding_3_tv_skip);

        codeEditText.setTypeface(FontManager.getInstance().get(getContext(), FontManager.MONTSERRAT.LIGHT));
        addTextView.setTypeface(FontManager.getInstance().get(getContext(), FontManager.MONTSERRAT.SEMIBOLD));
        skipTextView.setTypeface(FontManager.getInstance().get(getContext(), FontManager.MONTSERRAT.REGULAR));

        addTextView.setOnClickListener(this);
        skipTextView.setOnClickListener(this);
    }

    public static Fragment init() {
        RewardingFragment rewardingFragment = new RewardingFragment();
        return rewardingFragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.onboarding_3_tv_add) {
            // Clicks arriving before a callback has been set are dropped.
            if (rewardFragmentCallback != null) {
                rewardFragmentCallback.onAddClicked(codeEditText.getText().toString());
            }
        }

        if (v.getId() == R.id.onboarding_3_tv_skip) {
            if (rewardFragmentCallback != null) {
                rewardFragmentCallback.onSkipClicked();
            }
        }
    }

    public void setRewardFragmentCallback(RewardFragmentCallback rewardFragmentCallback) {
        this.rewardFragmentCallback = rewardFragmentCallback;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The event is null for plain IME actions, hence the null check before reading its key
        // code. Returning false lets the framework's default handling of the action still run.
        if ((null != event && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
            if (rewardFragmentCallback != null) {
                rewardFragmentCallback.onAddClicked(codeEditText.getText().toString());
            }
        }
        return false;
    }
}
