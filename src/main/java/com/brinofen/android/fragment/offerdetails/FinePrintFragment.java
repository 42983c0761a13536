/*
 * init packs the terms into the fragment arguments; setUpViews, run after inflation, reads them
 * back, sets the text view's font and renders the HTML, with UlLiTagHandler taking the tags
 * Html.fromHtml leaves to it.
 */
package com.brinofen.android.fragment.offerdetails;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.brinofen.android.R;
import com.brinofen.android.fragment.BaseFragment;
import com.brinofen.android.handler.UlLiTagHandler;
import com.brinofen.android.manager.FontManager;

/**
 * Fine print tab: shows the offer's terms, which may hold HTML lists.
 */
public class FinePrintFragment extends BaseFragment {

    /**
     * The platform keeps the arguments when it recreates the fragment, so the terms survive a
     * rotation; the key "tnc" must match the one setUpViews reads.
     */
    public static FinePrintFragment init(String tnc) {
        FinePrintFragment finePrintFragment = new FinePrintFragment();
        Bundle args = new Bundle();
        args.putString("tnc", tnc);
        finePrintFragment.setArguments(args);
        return finePrintFragment;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.offer_details_fragment_fine_print;
    }

    @Override
    public void setUpViews(Bundle savedInstanceState) {
        // Null when the fragment was made without init.
        String tnc = getArguments() != null ? getArguments().getString("tnc") : null;
        TextView finePrintTextView = (TextView) findViewById(R.id.offer_details_fragment_tv_fine_print);
        finePrintTextView.setTypeface(FontManager.getInstance().get(getContext(), FontManager.MONTSERRAT.LIGHT));
        // Html.fromHtml cannot read null, so missing terms show as an empty tab.
        finePrintTextView.setText(Html.fromHtml(tnc != null ? tnc : "", null, new UlLiTagHandler()));
    }
}
