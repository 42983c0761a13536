/*
 * Opens WalletDialog over the referral screen and walks through an empty wallet, a card search, an
 * add and a drop, checking the backend's request log after each step. The request indices fix the
 * order: register_user and app_init from signIn come first, then get_wallet, get_cards,
 * manage_cards add, get_wallet, manage_cards drop and get_wallet. Each awaitRequests count marks
 * one of these checkpoints.
 */
package com.brinofen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brinofen.android.fragment.dialog.WalletDialog;
import com.brinofen.android.screen.ReferralScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

/** The wallet's search, add and drop, each change followed by the wallet's reload. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void walletSearchesAddsAndDropsCardsAndReloadsAfterEachChange() throws Exception {
        Ui.signIn(backend);
        // The referral screen serves only as the activity that hosts the dialog.
        ReferralScreen host = Ui.launch(ReferralScreen.class);
        // Created through its no-argument constructor, with no arguments bundle.
        WalletDialog wallet = (WalletDialog) Fragment.instantiate(host, WalletDialog.class.getName());
        wallet.show(host.getSupportFragmentManager(), "WalletDialog");
        // Three requests: the two from signIn plus the dialog's first get_wallet.
        Ui.awaitRequests(backend, 3);
        assertEquals("get_wallet", backend.methods().get(2));
        assertEquals("No card found in your wallet. Please trying adding by searching.", ShadowToast.getTextOfLatestToast());

        View view = wallet.getView();
        EditText search = view.findViewById(R.id.wallet_et_search);
        search.setText("city");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The fourth request is the get_cards call for the typed term.
        Ui.awaitRequests(backend, 4);
        assertEquals("city", backend.last("get_cards").get("squery"));
        RecyclerView found = view.findViewById(R.id.wallet_rv_cards);
        Ui.layout(found, 1000, 2000);
        // Exactly two cards match "city", and the layout binds both.
        assertEquals(2, found.getChildCount());
        assertTrue(Ui.shows(found.getChildAt(0), "City Bank Rewards"));
        assertTrue(Ui.shows(found.getChildAt(1), "City Bank Classic"));

        // Tapping the second row adds card 304; the sixth request is the get_wallet reload that
        // follows.
        found.getChildAt(1).performClick();
        Ui.awaitRequests(backend, 6);
        Map<String, String> add = backend.last("manage_cards");
        assertEquals(Arrays.asList("304", "add"), Arrays.asList(add.get("cardid"), add.get("usract")));
        assertEquals("get_wallet", backend.methods().get(5));
        RecyclerView mine = view.findViewById(R.id.wallet_rv_user_cards);
        Ui.layout(mine, 1000, 2000);
        assertEquals(1, mine.getChildCount());
        assertTrue(Ui.shows(mine, "City Bank Classic"));
        // After an add, the search results are cleared.
        assertNull(found.getAdapter());

        Ui.text(mine, "DROP").performClick();
        // The drop and its reload bring the total to eight requests.
        Ui.awaitRequests(backend, 8);
        Map<String, String> drop = backend.last("manage_cards");
        assertEquals(Arrays.asList("304", "drop"), Arrays.asList(drop.get("cardid"), drop.get("usract")));
        assertEquals("get_wallet", backend.methods().get(7));
        // An empty wallet leaves the user-card list without an adapter and repeats the empty
        // toast.
        assertNull(mine.getAdapter());
        assertEquals("No card found in your wallet. Please trying adding by searching.", ShadowToast.getTextOfLatestToast());
    }
}
