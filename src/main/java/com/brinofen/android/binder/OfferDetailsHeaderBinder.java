/*
 * Fills the single header row of an offer details list: once offer data arrives, it shows the
 * expiry, brand, description and like/share counts, and feeds a three-tab pager whose tab captions
 * are its only navigation. The binder keeps the current OfferDetails and an OfferDetailsListener
 * as shared state, and the inner ViewHolder reads both directly. updateOfferDetails stores the
 * data and asks the adapter to rebind, which leads to bindViewHolder. Click handlers are attached
 * when the holder is created, so setOfferDetailsListener must be called before the row is first
 * built for the like, share, get-this, problem and brand clicks to be wired.
 */
package com.brinofen.android.binder;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.android.R;
import com.brinofen.android.adapter.OfferDetailsTabAdapter;
import com.brinofen.android.handler.UlLiTagHandler;
import com.brinofen.android.listener.OfferDetailsListener;
import com.brinofen.android.manager.FontManager;
import com.brinofen.android.model.OfferDetails;
import com.brinofen.android.ui.NonSwipeableViewPager;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder;

import java.util.ArrayList;
import java.util.List;

public class OfferDetailsHeaderBinder extends DataBinder<OfferDetailsHeaderBinder.ViewHolder> {

    private OfferDetails offerDetails;
    private OfferDetailsListener offerDetailsListener;

    /**
     * Order matters: index i is both the tab's position in ViewHolder.tabs and the page index
     * given to the pager, so the first id maps to page 0 and the third to page 2.
     */
    private static final int[] TAB_IDS = {R.id.offer_details_tv_validity, R.id.offer_details_tv_where, R.id.offer_details_tv_fine_print};

    public OfferDetailsHeaderBinder(DataBindAdapter dataBindAdapter) {
        super(dataBindAdapter);

    }

    @Override
    public ViewHolder newViewHolder(ViewGroup parent) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_offer_details, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void bindViewHolder(final ViewHolder holder, int position) {
        // Until updateOfferDetails supplies data, the row still exists because getItemCount is
        // always 1, but its details block is INVISIBLE and so keeps its layout space.
        if (offerDetails == null) {
            holder.detailsView.setVisibility(View.INVISIBLE);
        } else {
            holder.detailsView.setVisibility(View.VISIBLE);


            holder.expiresTextView.setText(offerDetails.getExpiry());
            holder.brandTextView.setText(offerDetails.getBrname().toUpperCase());
            // The description is treated as HTML, and Html.fromHtml calls the tag handler passed
            // in for tags it does not handle itself.
            holder.descTextView.setText(Html.fromHtml(offerDetails.getDesc(), null, new UlLiTagHandler()));
            holder.likeTextView.setText(offerDetails.getActions().getLike());
            holder.shareTextView.setText(offerDetails.getActions().getShare());

            // A fresh tab adapter is built on every bind from the current offer, and the first tab
            // is styled as selected to match the page the pager is moved to below.
            final OfferDetailsTabAdapter adapter = new OfferDetailsTabAdapter((AppCompatActivity) holder.itemView.getContext(), offerDetails);
            tabClicked(0, holder.itemView.getContext(), holder.tabs);

            // The adapter is attached 350 ms later through the pager's message queue, so the pager
            // shows no pages until then; the runnable keeps the adapter made for this bind.
            holder.pager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.pager.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    holder.pager.setCurrentItem(0);
                }
            }, 350);

        }

    }

    /**
     * Marks the tab at index as selected with the semibold face and every other tab as unselected
     * with the light face; tabs must hold at least three entries in TAB_IDS order. For index 1,
     * the second tab turns semibold and the first and third turn light.
     */
    private void tabClicked(int index, Context context, List<TextView> tabs) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (index == i) {
                tabs.get(i).setSelected(true);
                tabs.get(i).setTypeface(FontManager.getInstance().get(context, FontManager.MONTSERRAT.SEMIBOLD));
            } else {
                tabs.get(i).setSelected(false);
                tabs.get(i).setTypeface(FontManager.getInstance().get(context, FontManager.MONTSERRAT.LIGHT));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always one row, because this header exists whether or not data has loaded.
        return 1;
    }

    /**
     * Non-static so that its click handlers can read the binder's listener and current offer when
     * a tap happens.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View detailsView;
        TextView expiresTextView, brandTextView, descTextView, likeTextView, shareTextView, getThisTextView, problemTextView;
        LinearLayout brandLayout;
        NonSwipeableViewPager pager;
        List<TextView> tabs;

        public ViewHolder(final View itemView) {
            super(itemView);
            detailsView = itemView.findViewById(R.id.offer_details_ll_top);
            expiresTextView = (TextView) itemView.findViewById(R.id.offer_details_tv_expires);
            descTextView = (TextView) itemView.findViewById(R.id.offer_details_tv_desc);
            brandTextView = (TextView) itemView.findViewById(R.id.offer_details_tv_brand_name);
            likeTextView = (TextView) itemView.findViewById(R.id.offer_details_tv_like);
            shareTextView = (TextView) itemView.findViewById(R.id.offer_details_tv_share);
            pager = (NonSwipeableViewPager) itemView.findViewById(R.id.offer_details_pager);
            getThisTextView = (TextView) itemView.findViewById(R.id.offer_details_tv_get_this);
            problemTextView = (TextView) itemView.findViewById(R.id.offer_details_tv_problem);
            brandLayout = (LinearLayout) itemView.findViewById(R.id.offer_details_ll_brand);

            if (tabs == null) {
                tabs = new ArrayList<>();
            }
            // Each tab caption becomes clickable, and j copies i so that each listener keeps its
            // own index; a click restyles the tabs and switches the pager to that page.
            for (int i = 0; i < TAB_IDS.length; i++) {
                final int j = i;
                TextView textView = (TextView) itemView.findViewById(TAB_IDS[i]);
                textView.setClickable(true);
                tabs.add(textView);

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tabClicked(j, itemView.getContext(), tabs);
                        pager.setCurrentItem(j);
                    }
                });
            }


            //setting listeners
            if (offerDetailsListener != null) {

                // This check runs once per holder, at creation, so a listener set later is never
                // attached to holders already built.
                itemView.findViewById(R.id.offer_details_ll_like).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        offerDetailsListener.onLikeClicked();
                    }
                });

                itemView.findViewById(R.id.offer_details_ll_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        offerDetailsListener.onShareClicked();
                    }
                });

                getThisTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        offerDetailsListener.onGetThisClicked();
                    }
                });

                problemTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        offerDetailsListener.onProblemClicked();
                    }
                });

                brandLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // offerDetails is read when the brand is tapped, not when the holder is
                        // built, so the tap reports the brand id of the most recently supplied
                        // offer.
                        offerDetailsListener.onBrandClicked(offerDetails.getBrid());
                    }
                });

            }


            //setting fonts

            expiresTextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.LIGHT));
            // Typefaces are set once per holder here, and bindViewHolder only changes text, so
            // they persist across rebinds.
            descTextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.LIGHT));
            brandTextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.SEMIBOLD));
            likeTextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.LIGHT));
            shareTextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.LIGHT));
            getThisTextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.SEMIBOLD));
            problemTextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.LIGHT));


        }
    }

    /**
     * Replaces the shown offer and triggers a rebind of this binder's row; passing null hides the
     * details again.
     */
    public void updateOfferDetails(OfferDetails offerDetails) {
        this.offerDetails = offerDetails;
        notifyBinderDataSetChanged();
    }

    public void setOfferDetailsListener(OfferDetailsListener offerDetailsListener) {
        this.offerDetailsListener = offerDetailsListener;
    }

}
