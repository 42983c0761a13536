/*
 * Lists cards by name only. A tap on a row passes its adapter position to the OnItemClickListener,
 * and the caller maps that position back to its own list.
 */
package com.brinofen.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinofen.android.R;
import com.brinofen.android.listener.OnItemClickListener;
import com.brinofen.android.manager.FontManager;
import com.brinofen.android.model.Card;

import java.util.List;

public class SearchedCardAdapter extends RecyclerView.Adapter<SearchedCardAdapter.ViewHolder> {

    /**
     * Kept as the caller's list; getItemCount treats null as empty.
     */
    private List<Card> cards;

    private final OnItemClickListener onItemClickListener;

    public SearchedCardAdapter(List<Card> cards, OnItemClickListener listener) {
        this.cards = cards;
        this.onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_searched_card, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        Card card = cards.get(i);

        // The card name is shown as given, without changing its case.
        viewHolder.item_card_name.setText(card.getCardname());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return cards != null ? cards.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView item_card_name;

        public ViewHolder(View v) {

            super(v);

            item_card_name = (TextView) v.findViewById(R.id.item_card_name);

            // The font is set once per holder, not on every bind.
            item_card_name.setTypeface(FontManager.getInstance().get(v.getContext(), FontManager.MONTSERRAT.REGULAR));

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position can be NO_POSITION (-1) if the row is gone before layout
                        // runs.
                        onItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
