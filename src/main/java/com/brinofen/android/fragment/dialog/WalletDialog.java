/*
 * A dialog lets the signed-in user view the cards in their wallet, search for other cards, and add
 * or drop cards. It does this with three network calls: load wallet, search, and add/remove. Each
 * call shows the host's progress dialog and hands this class as the listener. onSuccess then tells
 * the replies apart by call id and fills one of two lists. A successful add or drop reloads the
 * wallet, so the wallet list always comes from the last load reply.
 */
package com.brinofen.android.fragment.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brinofen.android.R;
import com.brinofen.android.activity.ActivityWithHelperMethods;
import com.brinofen.android.adapter.SearchedCardAdapter;
import com.brinofen.android.adapter.UserCardAdapter;
import com.brinofen.android.listener.OnItemClickListener;
import com.brinofen.android.manager.DataManager;
import com.brinofen.android.manager.FontManager;
import com.brinofen.android.manager.layout.MyLinearLayoutManager;
import com.brinofen.android.model.Card;
import com.brinofen.android.model.responsedata.CardResponseData;
import com.brinofen.android.model.responsedata.UserActionResponseData;
import com.brinofen.android.network.NetworkClient;
import com.brinofen.android.network.NetworkRequestManager;
import com.brinofen.android.network.NetworkRequestParam;
import com.brinofen.android.network.NetworkResponseListener;
import com.brinofen.android.network.data.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class WalletDialog extends BaseDialogFragment implements TextView.OnEditorActionListener, NetworkResponseListener {

    /**
     * Call ids passed to NetworkClient and matched in onSuccess; the three values differ, so each
     * reply reaches exactly one branch there.
     */
    private static final int TAG_SEARCH = 1;
    private static final int TAG_ADD_REMOVE_CARD = 2;
    private static final int TAG_LOAD_WALLET = 4;
    private EditText searchBox;
    private RecyclerView searchedCardsRecyclerView;
    private RecyclerView userCardsRecyclerView;

    /**
     * Set in onAttach and used for progress dialogs, toasts, error alerts and request building, so
     * every call below assumes the dialog is attached.
     */
    ActivityWithHelperMethods hostActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the hosting activity to be an ActivityWithHelperMethods; any other
        // host throws ClassCastException here.
        hostActivity = (ActivityWithHelperMethods) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_wallet, container, false);
        TextView titleTextView = (TextView) view.findViewById(R.id.wallet_tv_title);
        titleTextView.setTypeface(FontManager.getInstance().get(getContext(), FontManager.MONTSERRAT.SEMIBOLD));

        TextView doneTextView = (TextView) view.findViewById(R.id.wallet_tv_done);
        doneTextView.setTypeface(FontManager.getInstance().get(getActivity(), FontManager.MONTSERRAT.SEMIBOLD));
        doneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });

        TextView descriptionTextView = (TextView) view.findViewById(R.id.wallet_tv_desc);
        descriptionTextView.setTypeface(FontManager.getInstance().get(getContext(), FontManager.MONTSERRAT.LIGHT));

        searchedCardsRecyclerView = (RecyclerView) view.findViewById(R.id.wallet_rv_cards);
        searchedCardsRecyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));

        userCardsRecyclerView = (RecyclerView) view.findViewById(R.id.wallet_rv_user_cards);
        userCardsRecyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));

        searchBox = (EditText) view.findViewById(R.id.wallet_et_search);
        searchBox.setOnEditorActionListener(this);

        view.setMinimumWidth(getDialogWidth(getActivity()));

        // The wallet request is sent as soon as the view is built, so the user's cards load
        // without any action.
        loadUsersCards();

        return view;
    }

    /**
     * Sends get_wallet with the stored user's id. Its reply is handled in the TAG_LOAD_WALLET
     * branch of onSuccess.
     */
    private void loadUsersCards() {
        hostActivity.showProgressDialog("Getting cards");

        List<NetworkRequestParam> requestParams = new ArrayList<>();
        requestParams.add(new NetworkRequestParam("userid", new DataManager(getContext()).getUser().getUserid()));

        NetworkClient.execute(TAG_LOAD_WALLET, NetworkRequestManager.getInstance()
                .generateNetworkRequest("get_wallet", requestParams, hostActivity), this);

        // Both lists are cleared after the request is sent, so after an add or drop the old search
        // results and wallet rows are removed. Only the wallet reply sets an adapter again, and
        // only when it holds at least one card.
        searchedCardsRecyclerView.setAdapter(null);
        userCardsRecyclerView.setAdapter(null);
    }

    private void done() {
        // The dialog is only dismissed while the host activity is not finishing. Once it is,
        // nothing is done.
        if (!hostActivity.isFinishing()) {
            dismiss();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
        }
        // Returning false reports the action as unhandled, so the editor's default handling still
        // runs after the search starts.
        return false;
    }

    private void search() {
        // Input is trimmed, so "  visa " is sent as "visa". Whitespace-only input sends no request
        // and shows no progress dialog.
        String searchValue = searchBox.getText().toString().trim();
        if (!TextUtils.isEmpty(searchValue)) {
            hostActivity.showProgressDialog("Searching cards");

            List<NetworkRequestParam> requestParams = new ArrayList<>();
            requestParams.add(new NetworkRequestParam("userid", new DataManager(getContext()).getUser().getUserid()));
            requestParams.add(new NetworkRequestParam("squery", searchValue));

            NetworkClient.execute(TAG_SEARCH, NetworkRequestManager.getInstance()
                    .generateNetworkRequest("get_cards", requestParams, hostActivity), this);
        }
    }

    @Override
    public void onSuccess(final int callId, String response) {
        // The progress dialog is hidden before dispatching, for every call id, because each
        // request showed one.
        hostActivity.hideProgressDialog();

        if (callId == TAG_SEARCH) {
            final CardResponseData cardResponseData = JsonUtil.getObject(response, CardResponseData.class);
            if (cardResponseData.getSuccess()) {
                final List<Card> cards = cardResponseData.getResponse();
                // A null or empty result leaves the list as it was and only shows a toast.
                if ((cards != null) && (cards.size() > 0)) {
                    RecyclerView.Adapter searchedCardAdapter = new SearchedCardAdapter(cards, new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The position indexes the same list the adapter was built from.
                            // Tapping a search result sends an "add" action.
                            Card card = cards.get(position);
                            String cardId = card.getCardid();
                            modifyWallet(cardId, "add");
                        }
                    });
                    searchedCardsRecyclerView.setAdapter(searchedCardAdapter);
                } else {
                    Toast.makeText(hostActivity, "No card found with your search string. Please try a different one.", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(hostActivity, cardResponseData.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (callId == TAG_LOAD_WALLET) {
            final CardResponseData cardResponseData = JsonUtil.getObject(response, CardResponseData.class);
            if (cardResponseData.getSuccess()) {
                final List<Card> cards = cardResponseData.getResponse();
                // When the wallet is empty, the list stays cleared from loadUsersCards and a hint
                // to search is shown.
                if ((cards != null) && (cards.size() > 0)) {
                    RecyclerView.Adapter userCardAdapter = new UserCardAdapter(cards, new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Card card = cards.get(position);
                            String cardId = card.getCardid();
                            // Tapping a wallet card sends a "drop" action for that card.
                            modifyWallet(cardId, "drop");
                        }
                    });
                    userCardsRecyclerView.setAdapter(userCardAdapter);
                } else {
                    Toast.makeText(hostActivity, "No card found in your wallet. Please trying adding by searching.", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(hostActivity, cardResponseData.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (callId == TAG_ADD_REMOVE_CARD) {
            final UserActionResponseData userActionResponseData = JsonUtil.getObject(response, UserActionResponseData.class);
            // On success the server's response text is shown and the wallet is reloaded. On
            // failure the current lists are kept.
            if (userActionResponseData.getSuccess()) {
                Toast.makeText(hostActivity, userActionResponseData.getResponse(), Toast.LENGTH_LONG).show();
                loadUsersCards();
            } else {
                Toast.makeText(hostActivity, userActionResponseData.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sends manage_cards with user id, card id and action. Only "drop" picks the removing message;
     * any other value, such as "add", shows the adding message.
     */
    private void modifyWallet(String cardId, String usrAct) {
        hostActivity.showProgressDialog(usrAct.equals("drop") ? "Removing selected card" : "Adding selected card");
        List<NetworkRequestParam> requestParams = new ArrayList<>();
        requestParams.add(new NetworkRequestParam("userid", new DataManager(getContext()).getUser().getUserid()));
        requestParams.add(new NetworkRequestParam("cardid", cardId));
        requestParams.add(new NetworkRequestParam("usract", usrAct));
        NetworkClient.execute(TAG_ADD_REMOVE_CARD, NetworkRequestManager.getInstance()
                .generateNetworkRequest("manage_cards", requestParams, hostActivity), this);
    }

    @Override
    public void onProtocolError(int callId, String msg) {
        // Both error paths hide the progress dialog and show the host's alert whatever the call
        // id, so a failed search, load or change is reported the same way.
        hostActivity.hideProgressDialog();
        hostActivity.showProtocolErrorAlert();
    }

    @Override
    public void onCommunicationError(int callId, String msg) {
        hostActivity.hideProgressDialog();
        hostActivity.showNetworkErrorAlert();
    }
}
