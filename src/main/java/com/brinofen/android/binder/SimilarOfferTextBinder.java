/*
 * Supplies one title row for a similar offers section, whose text stays in the layout but is shown
 * or hidden. show and hide store the state and ask the adapter to rebind, and bindViewHolder
 * applies the text and visibility.
 */
package com.brinofen.android.binder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinofen.android.R;
import com.brinofen.android.manager.FontManager;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder;

public class SimilarOfferTextBinder extends DataBinder<SimilarOfferTextBinder.ViewHolder> {

    /**
     * The row starts hidden with empty text until show is called.
     */
    private boolean visible = false;
    private String title = "";

    public SimilarOfferTextBinder(DataBindAdapter dataBindAdapter) {
        super(dataBindAdapter);
    }

    public void show(String title) {
        this.title = title;
        visible = true;
        notifyDataSetChanged();
    }

    public void hide() {
        visible = false;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder newViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_similar_offers_textview, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {

        // A null title, possible if show was passed null, becomes empty so that toUpperCase below
        // cannot throw.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        holder.similarOffersTextView.setText(title.toUpperCase());

        if (visible) {
            holder.similarOffersTextView.setVisibility(View.VISIBLE);
        } else {
            holder.similarOffersTextView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView similarOffersTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            similarOffersTextView = (TextView) itemView.findViewById(R.id.offer_details_tv_similar_offers);
            similarOffersTextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.SEMIBOLD));
            // The row starts INVISIBLE, matching the hidden state before the first bind.
            similarOffersTextView.setVisibility(View.INVISIBLE);
        }
    }
}
