/*
 * Lists navigation menu entries, one row per item in the list given to the constructor, and
 * forwards row taps to an OnNavigationMenuItemClickListener with the item's id, description and
 * screen. Most rows show the description upper-cased. The row whose screen is Referral, matched
 * case-insensitively, instead shows its description in a light face followed by the stored user's
 * code in brackets in semibold.
 */
package com.brinofen.android.binder;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinofen.android.R;
import com.brinofen.android.listener.OnNavigationMenuItemClickListener;
import com.brinofen.android.manager.DataManager;
import com.brinofen.android.manager.FontManager;
import com.brinofen.android.model.NavigationMenuItem;
import com.brinofen.android.model.User;
import com.brinofen.android.ui.CustomTypefaceSpan;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder;

import java.util.List;

public class TitleNavigationBinder extends DataBinder<TitleNavigationBinder.ViewHolder> {

    private final List<NavigationMenuItem> navigationMenuItems;
    private OnNavigationMenuItemClickListener onNavigationMenuItemClickListener;

    public TitleNavigationBinder(DataBindAdapter dataBindAdapter, List<NavigationMenuItem> navigationMenuItems, OnNavigationMenuItemClickListener listener) {
        super(dataBindAdapter);
        this.navigationMenuItems = navigationMenuItems;
        this.onNavigationMenuItemClickListener = listener;
    }

    @Override
    public ViewHolder newViewHolder(ViewGroup parent) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_navigation_menu_title, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {

        NavigationMenuItem navigationMenuItem = navigationMenuItems.get(position);
        // For the Referral row, the stored User is read from DataManager each time the row is
        // bound, and the label is built from the description plus that user's code.
        if (navigationMenuItem.getScreen().equalsIgnoreCase("Referral")) {
            Typeface lightTypeface = FontManager.getInstance().get(holder.itemView.getContext(), FontManager.MONTSERRAT.LIGHT);
            Typeface semiBoldTypeface = FontManager.getInstance().get(holder.itemView.getContext(), FontManager.MONTSERRAT.SEMIBOLD);
            String message = navigationMenuItem.getDesc();
            DataManager dataManager = new DataManager(holder.itemView.getContext());
            User user = dataManager.getData(User.class.getSimpleName(), User.class);
            // Example: the description "Invite friends" (14 chars) and the code AB12 give "Invite
            // friends [AB12]", 21 chars; the light span covers 0 to 14 and the semibold span 14 to
            // 21, so the leading space and the brackets are semibold.
            String brinoFenCode = " [" + user.getBrinofenCode() + "]";
            String messageToDisplay = message + brinoFenCode;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(messageToDisplay);
            // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at a span's end takes that span's face,
            // but text inserted at its start does not.
            spannableStringBuilder.setSpan(new CustomTypefaceSpan("", lightTypeface), 0, message.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new CustomTypefaceSpan("", semiBoldTypeface), message.length(), messageToDisplay.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.nameTextView.setText(spannableStringBuilder);
        } else {
            holder.nameTextView.setText(navigationMenuItem.getDesc().toUpperCase());
        }

        // A new listener is set on every bind, so a recycled row always reports the item now bound
        // to it.
        holder.itemView.setOnClickListener(new OnNavigationMenuItemClicked(navigationMenuItem, position));
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows instead of throwing.
        return navigationMenuItems != null ? navigationMenuItems.size() : 0;
    }

    /**
     * Holds the item captured at bind time; taps are ignored when no listener was given to the
     * constructor.
     */
    private class OnNavigationMenuItemClicked implements View.OnClickListener {

        private final NavigationMenuItem navigationMenuItem;
        private final int position;

        OnNavigationMenuItemClicked(NavigationMenuItem navigationMenuItem, int position) {
            this.navigationMenuItem = navigationMenuItem;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (onNavigationMenuItemClickListener != null) {
                onNavigationMenuItemClickListener.onNavigationMenuClicked(navigationMenuItem.getId(),
                        navigationMenuItem.getDesc(),
                        navigationMenuItem.getScreen());

            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.item_navigation_menu_title);
            nameTextView.setTypeface(FontManager.getInstance().get(itemView.getContext(), FontManager.MONTSERRAT.REGULAR));
        }
    }
}
