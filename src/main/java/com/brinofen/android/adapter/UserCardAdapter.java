/*
 * Lists the user's cards, each with its name and an image loaded by Picasso from a PictUtil URL.
 * Only the item_card_drop view responds to taps, and it reports the row's adapter position to the
 * OnItemClickListener.
 */
package com.brinofen.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinofen.android.R;
import com.brinofen.android.listener.OnItemClickListener;
import com.brinofen.android.manager.FontManager;
import com.brinofen.android.model.Card;
import com.brinofen.android.util.PictUtil;
import com.brinofen.android.util.Utility;
import com.squareup.picasso.Picasso;

import java.util.List;

public class UserCardAdapter extends RecyclerView.Adapter<UserCardAdapter.ViewHolder> {

    /**
     * Kept as the caller's list; null gives zero rows in getItemCount.
     */
    private List<Card> cards;

    private final OnItemClickListener onItemClickListener;

    public UserCardAdapter(List<Card> cards, OnItemClickListener listener) {
        this.cards = cards;
        this.onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_user_card, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        Card card = cards.get(i);

        viewHolder.item_card_name.setText(card.getCardname());

        // The pixel size is put into the URL as text, but the load below sets no resize, so the
        // ImageView scales whatever size is returned.
        String url = PictUtil.getImgixUrl(card.getImgBase(), card.getImgName(), viewHolder.image_width, viewHolder.image_height);
        // With an empty URL no image load starts.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(viewHolder.itemView.getContext()).load(url).into(viewHolder.item_card_image);
        }
    }

    @Override
    public int getItemCount() {
        return cards != null ? cards.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView item_card_name, item_card_drop;
        public ImageView item_card_image;

        /**
         * The size is kept as text because it is only ever used as a URL parameter here.
         */
        public String image_width;
        public String image_height;

        public ViewHolder(View v) {

            super(v);

            item_card_name = (TextView) v.findViewById(R.id.item_card_name);
            item_card_drop = (TextView) v.findViewById(R.id.item_card_drop);
            item_card_image = (ImageView) v.findViewById(R.id.item_card_image);

            item_card_name.setTypeface(FontManager.getInstance().get(v.getContext(), FontManager.MONTSERRAT.REGULAR));
            item_card_drop.setTypeface(FontManager.getInstance().get(v.getContext(), FontManager.MONTSERRAT.SEMIBOLD));


            // The 45 by 30 dp size is converted to pixels once per holder, then turned into text.
            image_width = ""+ Utility.dipToPixels(v.getContext(), 45);
            image_height = ""+ Utility.dipToPixels(v.getContext(), 30);

            // The tap is taken on the drop view alone, so tapping elsewhere on the row does
            // nothing.
            item_card_drop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // The position can be NO_POSITION (-1) when the row has been removed but
                        // not yet laid out.
                        onItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
