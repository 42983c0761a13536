/*
 * Supplies one section of a multi-view-type RecyclerView adapter, showing a growing list of Winner
 * records as rows of "name - won prize" text and a bracketed date. Callers pass batches to
 * addNewWinners, which appends them and calls notifyDataSetChanged. The adapter then uses
 * getItemCount for this section's row count, newViewHolder to inflate a row, and bindViewHolder to
 * fill it by position.
 */
package com.brinofen.android.binder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinofen.android.R;
import com.brinofen.android.manager.FontManager;
import com.brinofen.android.model.Winner;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder;

import java.util.ArrayList;
import java.util.List;

public class WinnerBinder extends DataBinder<WinnerBinder.ViewHolder> {

    /**
     * Only grows: batches are appended in arrival order and nothing here removes entries, so a
     * position always maps to the same winner.
     */
    private List<Winner> winners = new ArrayList<>();
    /**
     * Looks up both text views and sets their font once per inflated row, so rebinding a recycled
     * row only changes the text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView descTextView;
        public TextView dateTextView;
        public ViewHolder(View itemView) {
            super(itemView);

            descTextView = (TextView) itemView.findViewById(R.id.item_winner_tv_desc);
            dateTextView = (TextView) itemView.findViewById(R.id.item_winner_tv_date);

            descTextView.setTypeface(FontManager.getInstance().get(itemView.getContext(),  FontManager.MONTSERRAT.REGULAR));
            dateTextView.setTypeface(FontManager.getInstance().get(itemView.getContext(),  FontManager.MONTSERRAT.REGULAR));

        }

    }



    public WinnerBinder(DataBindAdapter dataBindAdapter) {
        super(dataBindAdapter);
    }

    public void addNewWinners(List<Winner> newWinners) {
        // A null or empty batch is ignored entirely, so no refresh is triggered for it.
        if (newWinners != null && newWinners.size() > 0) {
            winners.addAll(newWinners);
            notifyDataSetChanged();
        }
    }


    @Override
    public ViewHolder newViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_winner, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {
        Winner winner = winners.get(position);
        // A name "Ann" with won "a bike" gives "Ann - won a bike"; the date is shown as given,
        // wrapped in square brackets.
        String desc = winner.getName() + " - won " + winner.getWon();
        String date = "[" + winner.getDate() + "]";
        holder.descTextView.setText(desc);
        holder.dateTextView.setText(date);

    }

    @Override
    public int getItemCount() {
        return winners != null ? winners.size() : 0;
    }
}
