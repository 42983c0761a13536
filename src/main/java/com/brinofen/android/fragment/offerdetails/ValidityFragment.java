/*
 * A page of offer details shows the validity text and, when a card image URL can be built, the
 * card image with an "add card" link. That link opens the wallet dialog. The text and image parts
 * come from arguments set by init. A layout listener records whether the text overflows its scroll
 * view, and the touch listener uses that flag to decide who handles touches.
 */
package com.brinofen.android.fragment.offerdetails;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinofen.android.R;
import com.brinofen.android.fragment.BaseFragment;
import com.brinofen.android.fragment.dialog.WalletDialog;
import com.brinofen.android.manager.FontManager;
import com.brinofen.android.util.PictUtil;
import com.brinofen.android.util.Utility;
import com.squareup.picasso.Picasso;

public class ValidityFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set by the layout listener and read by the touch listener. Once true it is never set back to
     * false.
     */
    boolean isScrollable = false;

    /**
     * Factory that stores the three values as arguments; setUpViews reads them back under the same
     * keys.
     */
    public static ValidityFragment init(String text, String imageBase, String imageName) {
        ValidityFragment validityFragment = new ValidityFragment();
        Bundle args = new Bundle();
        args.putString("text", text);
        args.putString("imageName", imageName);
        args.putString("imageBase", imageBase);
        validityFragment.setArguments(args);
        return validityFragment;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.offer_details_fragment_validity;
    }

    @Override
    public void setUpViews(Bundle savedInstanceState) {
        RelativeLayout relativeLayoutImageHolder = (RelativeLayout) findViewById(R.id.offer_details_fragment_rl_card_image_holder);
        String imageBase = "";
        if (getArguments() != null) {
            imageBase = getArguments().getString("imageBase");
        }
        String imageName = "";
        if (getArguments() != null) {
            imageName = getArguments().getString("imageName");
        }
        // Width and height are both 80dp converted to pixels and passed as strings. An empty URL
        // hides the whole image holder, and the add-card link then gets no click handler.
        String imageUrl = PictUtil.getImgixUrlForBankIcons(imageBase, imageName, ""+ Utility.dipToPixels(getContext(), 80), ""+ Utility.dipToPixels(getContext(), 80));
        if(TextUtils.isEmpty(imageUrl)) {
            relativeLayoutImageHolder.setVisibility(View.GONE);
        } else {
            Picasso.with(getContext())
                    .load(imageUrl)
                    .into((ImageView) findViewById(R.id.offer_details_fragment_iv_card_image));

            TextView addCardTextView = (TextView) findViewById(R.id.offer_details_fragment_tv_add_card);
            addCardTextView.setTypeface(FontManager.getInstance().get(getContext(), FontManager.MONTSERRAT.BOLD));
            addCardTextView.setOnClickListener(this);
        }

        TextView validityTextView = (TextView) findViewById(R.id.offer_details_fragment_tv_validity);
        // Missing arguments give empty text rather than a crash.
        validityTextView.setText(getArguments() != null ? getArguments().getString("text") : "");
        validityTextView.setTypeface(FontManager.getInstance().get(getContext(), FontManager.MONTSERRAT.LIGHT));

        final ScrollView scrollView = ((ScrollView) findViewById(R.id.scrollView));
        ViewTreeObserver vtObserver = scrollView.getViewTreeObserver();
        // Runs on every layout pass, since the listener is never removed. With a 400px viewport
        // and 600px of content the difference is -200, so scrolling is turned on.
        vtObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int scrollViewHeight = scrollView.getMeasuredHeight();
                int scrollViewContentHeight = scrollView.getChildAt(0).getHeight();

                int scrollDifference = scrollViewHeight - scrollViewContentHeight;
                if (scrollDifference < 0) {
                    isScrollable = true;
                }
            }
        });

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Let the scroll view handle the touch only when its content overflows
                if (isScrollable) {
                    // Stops parent views from taking the gesture while the text is scrolled.
                    scrollView.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
                // Consuming the touch stops the scroll view from reacting at all when its content
                // fits.
                return true;
            }
        });
    }

    /**
     * Only the add-card link registers this listener. The dialog is not cancelable, so it closes
     * through its own done button.
     */
    @Override
    public void onClick(View v) {
        WalletDialog dialogFragment = (WalletDialog) Fragment.instantiate(getContext(), WalletDialog.class.getName());
        dialogFragment.setCancelable(false);
        dialogFragment.show(getChildFragmentManager(), "WalletDialog");
    }
}
