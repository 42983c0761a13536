/*
 * Dialog with a title, a description and a share button. A tap on the button calls the listener
 * set through setOnShareButtonClicked, if there is one. The listener is kept only in a field, so
 * an instance the system recreates has none until it is set again.
 */
package com.brinofen.android.fragment.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinofen.android.R;
import com.brinofen.android.manager.FontManager;

/**
 * Invite Friends Dialog. Notifies a listener when the user taps the share button.
 *
 */
public class InviteFriendsDialog extends BaseDialogFragment {

	private OnShareButtonClicked onShareButtonClicked;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.dialog_invite_friends, container, false);

		TextView titleTextView = (TextView) rootView.findViewById(R.id.if_tv_title);
		titleTextView.setTypeface(FontManager.getInstance().get(getContext(), FontManager.MONTSERRAT.SEMIBOLD));

		TextView doneTextView = (TextView) rootView.findViewById(R.id.if_tv_done);
		doneTextView.setTypeface(FontManager.getInstance().get(getActivity(), FontManager.MONTSERRAT.SEMIBOLD));
		doneTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				done();
			}
		});

		TextView descTextView = (TextView) rootView.findViewById(R.id.if_tv_desc);
		descTextView.setTypeface(FontManager.getInstance().get(getContext(), FontManager.MONTSERRAT.LIGHT));

		// Uses the shared cached dialog width from the base class, so every dialog of the app gets
		// the same minimum width.
		rootView.setMinimumWidth(getDialogWidth(this.getActivity()));
		return rootView;
	}

	private void done() {
		// With no listener set, a tap on the button does nothing.
		if (onShareButtonClicked != null) {
			onShareButtonClicked.clicked();
		}
	}

	public void setOnShareButtonClicked(OnShareButtonClicked onShareButtonClicked) {
		this.onShareButtonClicked = onShareButtonClicked;
	}

	/**
	 * Callback the caller supplies to run its own share action when the button is tapped.
	 */
	public interface OnShareButtonClicked {
		public void clicked();
	}
}
