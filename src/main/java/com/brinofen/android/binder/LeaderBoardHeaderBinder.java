/*
 * Binds the single header row of a leaderboard list: a title, the user's and the leader's values,
 * a description, a previous-winners label and a share button. updateLeaderBoard stores the data
 * and triggers a rebind. Until data arrives, the whole container is kept invisible but still takes
 * up its space. The share button does not depend on the data and is wired once, when the holder is
 * created.
 */
package com.brinofen.android.binder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.android.R;
import com.brinofen.android.manager.FontManager;
import com.brinofen.android.model.LeaderBoard;
import com.brinofen.android.model.Winner;
import com.brinofen.android.util.ShareUtil;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder;

import java.util.List;

public class LeaderBoardHeaderBinder extends DataBinder<LeaderBoardHeaderBinder.ViewHolder> {

    /**
     * Null until updateLeaderBoard is called; bindViewHolder treats null as nothing to show yet.
     */
    private LeaderBoard leaderBoard;

    public LeaderBoardHeaderBinder(DataBindAdapter dataBindAdapter) {
        super(dataBindAdapter);
    }

    @Override
    public ViewHolder newViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_leaderboard, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int collectionPosition) {
        if(leaderBoard!=null){
            holder.titleTextView.setText(leaderBoard.getTitle());
            holder.value_you_TextView.setText(leaderBoard.getUser());
            holder.value_leader_TextView.setText(leaderBoard.getLeader());
            holder.descTextView.setText(leaderBoard.getScreenText());

            // The previous-winner label is shown only when the list has at least one winner; a
            // null or empty list hides it and collapses its space.
            List<Winner> winners=leaderBoard.getWinners();
            if(winners!=null && winners.size()>0){
                holder.previousWinnerTextView.setVisibility(View.VISIBLE);
            }else{
                holder.previousWinnerTextView.setVisibility(View.GONE);
            }

            //reset holder visibility
            holder.containerLinearLayout.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE, so the row keeps its height while there is no data.
            holder.containerLinearLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Always one row, even with no data; the empty case is handled by hiding the container
        // instead.
        return 1;
    }

    /**
     * Passing null hides the content again on the next bind.
     */
    public void updateLeaderBoard(LeaderBoard leaderBoard){
        this.leaderBoard=leaderBoard;
        notifyBinderDataSetChanged();
    }

    /**
     * Static because the holder uses only its own views and nothing from the binder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout containerLinearLayout;
        TextView titleTextView;
        /**
         * The key views are styled here but never bound, so their text comes from the layout.
         */
        TextView key_you_TextView;
        TextView key_vs_TextView;
        TextView key_leader_TextView;
        TextView value_you_TextView;
        TextView value_leader_TextView;
        TextView descTextView;
        TextView shareTextView;
        TextView previousWinnerTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            containerLinearLayout= (LinearLayout) itemView.findViewById(R.id.leader_board_ll_container);

            titleTextView=(TextView)itemView.findViewById(R.id.leader_board_tv_title);
            key_you_TextView=(TextView)itemView.findViewById(R.id.leader_board_tv_key_you);
            key_vs_TextView=(TextView)itemView.findViewById(R.id.leader_board_tv_key_vs);
            key_leader_TextView=(TextView)itemView.findViewById(R.id.leader_board_tv_key_leader);
            value_you_TextView=(TextView)itemView.findViewById(R.id.leader_board_tv_value_you);
            value_leader_TextView=(TextView)itemView.findViewById(R.id.leader_board_tv_value_leader);
            descTextView=(TextView)itemView.findViewById(R.id.leader_board_tv_desc);
            shareTextView=(TextView)itemView.findViewById(R.id.leader_board_tv_share);
            previousWinnerTextView=(TextView)itemView.findViewById(R.id.leader_board_tv_previous_winner);

            // Fonts are set once per holder, so a rebind does not repeat these typeface lookups.
            titleTextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.REGULAR));
            key_you_TextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.LIGHT));
            key_vs_TextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.LIGHT));
            key_leader_TextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.LIGHT));
            value_you_TextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.SEMIBOLD));
            value_leader_TextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.SEMIBOLD));
            descTextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.LIGHT));
            shareTextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.SEMIBOLD));
            previousWinnerTextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.REGULAR));

            shareTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new ShareUtil is created for each click and given the view's context.
                    new ShareUtil().shareBrinofenCode(itemView.getContext());
                }
            });
        }
    }
}
