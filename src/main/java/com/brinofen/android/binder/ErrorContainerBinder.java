/*
 * Single-row binder for an error panel. updateErrorContainer stores the data and triggers a
 * rebind. bindViewHolder then shows or hides the details block and fills in the title, description
 * and action text. The row is always counted, so whether an error appears depends on the panel's
 * visibility, not on the row count.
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
import com.brinofen.android.model.ErrorContainerData;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder;

public class ErrorContainerBinder extends DataBinder<ErrorContainerBinder.ViewHolder> {

    private ErrorContainerData errorContainerData;

    public ErrorContainerBinder(DataBindAdapter dataBindAdapter) {
        super(dataBindAdapter);
    }

    @Override
    public ViewHolder newViewHolder(ViewGroup parent){
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_error_view, parent, false);

        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {


        // Without data the details are hidden, and the texts keep whatever they last showed.
        if (errorContainerData == null) {
            holder.detailsView.setVisibility(View.GONE);
        } else {

            // The isShow flag decides visibility, but the texts are filled either way, so a hidden
            // panel already holds its content when it is later shown.
            if (errorContainerData.isShow()) {
                holder.detailsView.setVisibility(View.VISIBLE);
            } else {
                holder.detailsView.setVisibility(View.GONE);
            }

            holder.titleTextView.setText(errorContainerData.getTitle());
            holder.descTextView.setText(errorContainerData.getDesc());
            holder.actionTextView.setText(errorContainerData.getAction());

            // An empty or null action hides the action text; for example, an error with a title
            // and description and an action of "" shows no action line.
            if (TextUtils.isEmpty(errorContainerData.getAction())) {
                holder.actionTextView.setVisibility(View.GONE);
            } else {
                holder.actionTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always one row, even while no error data has been supplied.
        return 1;
    }

    public void updateErrorContainer(ErrorContainerData errorContainerData) {
        this.errorContainerData = errorContainerData;
        notifyBinderDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        View detailsView;

        TextView titleTextView;
        TextView descTextView;
        TextView actionTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            detailsView = itemView.findViewById(R.id.error_ll_details);

            titleTextView   = (TextView) itemView.findViewById(R.id.error_tv_title);
            descTextView    = (TextView) itemView.findViewById(R.id.error_tv_desc);
            actionTextView  = (TextView) itemView.findViewById(R.id.error_tv_action);

            titleTextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.SEMIBOLD));
            descTextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.LIGHT));
            actionTextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.SEMIBOLD));
        }
    }
}
