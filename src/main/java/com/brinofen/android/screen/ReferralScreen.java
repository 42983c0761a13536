/*
 * Displays the user's own code and a referral message, both read from data DataManager stored
 * earlier, and wires two actions: opening LeaderBoardScreen and sharing the code through
 * ShareUtil. Nothing is fetched from the network here, so the screen shows whatever was last
 * saved.
 */
package com.brinofen.android.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinofen.android.R;
import com.brinofen.android.activity.ActivityWithHelperMethods;
import com.brinofen.android.manager.DataManager;
import com.brinofen.android.manager.FontManager;
import com.brinofen.android.model.AppText;
import com.brinofen.android.model.ScreenText;
import com.brinofen.android.model.User;
import com.brinofen.android.util.AnalyticsHelper;
import com.brinofen.android.util.ShareUtil;

/**
 * Shows the user's own brinoFen code and a referral message. It also links to sharing the code and to
 * the leaderboard.
 */
public class ReferralScreen extends ActivityWithHelperMethods {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setOnlyStatusBarColor();
		setContentView(R.layout.activity_referral_screen);

		setTitle("Referral");

		DataManager dataManager = new DataManager(this);
		// The user record is read back under the key formed by User's simple name, as a User.
		User user = dataManager.getData(User.class.getSimpleName(), User.class);
		String brinoFenCode = user.getBrinofenCode();

		((TextView) findViewById(R.id.referal_screen_tv_code)).setText(brinoFenCode);

		setFontForTextView((TextView) findViewById(R.id.referal_screen_tv_your_code), FontManager.MONTSERRAT.LIGHT);
		setFontForTextView((TextView) findViewById(R.id.referal_screen_tv_code), FontManager.MONTSERRAT.SEMIBOLD);
		setFontForTextView((TextView) findViewById(R.id.referal_screen_tv_msg), FontManager.MONTSERRAT.REGULAR);
		setFontForTextView((TextView) findViewById(R.id.referal_screen_tv_share), FontManager.MONTSERRAT.SEMIBOLD);
		setFontForTextView((TextView) findViewById(R.id.referal_screen_tv_leader_board), FontManager.MONTSERRAT.LIGHT);

		AppText appText = new DataManager(this).getData(AppText.class.getSimpleName(), AppText.class);
		// The first entry of the stored app text list is taken as the referral message, so the
		// list must hold at least one entry.
		ScreenText referralText = appText.getApptext().get(0);
		String msg = referralText.getText();

		((TextView) findViewById(R.id.referal_screen_tv_msg)).setText(msg);

		findViewById(R.id.referal_screen_tv_leader_board).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(new Intent(ReferralScreen.this, LeaderBoardScreen.class));
			}
		});

		findViewById(R.id.referal_screen_tv_share).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Logged under ReferCodeScreen's name.
				AnalyticsHelper.track(ReferralScreen.this, ReferCodeScreen.class.getSimpleName(), "Click ", "Share");

				// Sharing uses the same ShareUtil call that the invite dialog on ReferCodeScreen
				// triggers.
				new ShareUtil().shareBrinofenCode(ReferralScreen.this);
			}
		});
	}
}
