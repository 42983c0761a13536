/*
 * Drives the offer details screen in Robolectric against the Backend rule and checks what it shows
 * and what it sends. open() starts the screen with an intent, waits for its three startup requests
 * and lays out the list so every row is bound. It also stores the activity controller and the list
 * in fields that the other helpers and assertions read, so open() must run first, and each later
 * call replaces both. The other helpers click and then wait for a new request of a named method
 * before returning that request's parameters. They also find the get-deal and report dialogs by
 * fragment tag after the click.
 */
package com.brinofen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brinofen.android.screen.OfferDetailsScreen;
import com.brinofen.android.screen.OutletDetailsScreen;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Offer details, report a problem, get this deal. */
@RunWith(RobolectricTestRunner.class)
public class OfferDetailsTest {

    /**
     * Each test gets its own backend, which records every request; the helpers count and read
     * these through requests(), methods() and last(method).
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Set by open(); the scrollable list that holds the header, tabs and offer rows that the
     * assertions search.
     */
    private RecyclerView list;
    /**
     * Set by open(); kept so the store test can recreate the same activity.
     */
    private ActivityController<OfferDetailsScreen> controller;

    /**
     * Every test runs as a signed-in user, registered against this backend before any screen
     * opens.
     */
    @Before
    public void signIn() throws Exception {
        Ui.signIn(backend);
    }

    @Test
    public void offerDetailsShowsTheOfferItsSectionsAndActions() throws Exception {
        // Offer 204 at outlet 102; all texts asserted below come from the backend's data for that
        // pair.
        OfferDetailsScreen screen = open("204", "102");
        for (String shown : new String[] {"PIZZA CORNER", "30% off on pizza ordered on the website.",
                "Expires on 31 Dec 2030", "12 Likes", "4 Shares"}) {
            assertTrue(shown, Ui.shows(list, shown));
        }
        // The first section lists other offers of the same outlet and the second lists similar
        // offers; rows() keeps adapter order and skips the header.
        assertEquals(Arrays.asList("MORE OFFERS AT PIZZA CORNER", "free garlic bread", "flat 100 off family meal",
                "SIMILAR OFFERS", "buy 1 get 1 coffee", "15% off on cakes", "20% off breakfast box"), rows());

        // The tabs switch the pager.
        ViewPager pager = list.findViewById(R.id.offer_details_pager);
        // The first tab starts selected and its page shows the validity text.
        assertNotNull(pager.getAdapter());
        assertTrue(Ui.text(list, "VALIDITY").isSelected());
        assertTrue(Ui.shows(pager, "Valid on online orders only."));
        Ui.text(list, "WHERE").performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(Ui.text(list, "WHERE").isSelected());
        assertTrue(Ui.shows(pager, "This offer is available online at http://pizza-corner.example/order"));
        Ui.text(list, "FINE PRINT").performClick();
        // Pending work is run before the page index and the tab selection are read.
        Ui.settle();
        assertEquals(2, pager.getCurrentItem());
        assertFalse(Ui.text(list, "VALIDITY").isSelected());
        // shownText gathers only visible TextViews, so text sitting on a hidden view cannot
        // satisfy this check.
        assertTrue(shownText(pager).contains("Enter the coupon at checkout."));

        // GET DEAL at the bottom opens the dialog and records the deal.
        Map<String, String> action = tap(() -> Ui.text(screen, "GET DEAL").performClick(), "user_action");
        // A user_action request carries the action in usract, the screen kind in screentype and
        // the offer id in screenid.
        assertEquals("getdeal", action.get("usract"));
        assertEquals("Offers", action.get("screentype"));
        assertEquals("204", action.get("screenid"));
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("GetThisDialog");
        assertTrue(dialog.getDialog().isShowing());
        // Dismissed so that later clicks reach the list and not the dialog.
        dialog.dismiss();

        assertEquals("like", tap(() -> list.findViewById(R.id.offer_details_ll_like).performClick(), "user_action").get("usract"));
        assertEquals("share", tap(() -> list.findViewById(R.id.offer_details_ll_share).performClick(), "user_action").get("usract"));
        // Share also starts a chooser, and the intent it wraps carries the highlight followed by
        // the outlet name.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .contains("30% off on pizza ordered on the website. At Pizza Corner"));

        list.findViewById(R.id.offer_details_ll_brand).performClick();
        // The brand row passes the outlet id, not the offer id, as "id".
        assertEquals("102", Ui.started(OutletDetailsScreen.class).getStringExtra("id"));

        // An offer of either section opens with its own category, for which it asks similar offers.
        Ui.layout(list, 1080, 20000);
        Ui.tapRow(Ui.text(list, "free garlic bread"));
        // The screen was opened with categoryid "1", so this "6" must come from the tapped row's
        // own offer.
        assertEquals("6", Ui.started(OfferDetailsScreen.class).getStringExtra("categoryid"));
        Ui.tapRow(Ui.text(list, "buy 1 get 1 coffee"));
        // Counting first makes the wait cover only the three startup requests of the followed
        // screen.
        int sent = backend.requests().size();
        Ui.follow(OfferDetailsScreen.class);
        Ui.awaitRequests(backend, sent + 3);
        // That screen asks for similar offers in category 5, the category of the coffee offer that
        // was tapped.
        assertEquals("5", backend.last("similar_offers").get("catid"));
    }

    @Test
    public void reportProblemSendsTheChoiceOrShowsTheServersRefusal() throws Exception {
        OfferDetailsScreen screen = open("204", "102");
        View dialog = reportDialog(screen);
        // The problem choices are radio buttons, four of them in the order the server lists them.
        RadioGroup problems = dialog.findViewById(R.id.rp_rg);
        assertEquals(4, problems.getChildCount());
        assertEquals("Offer has expired", ((TextView) problems.getChildAt(0)).getText().toString());
        assertEquals("Other", ((TextView) problems.getChildAt(3)).getText().toString());
        Ui.text(dialog, "Outlet is closed").performClick();
        ((EditText) dialog.findViewById(R.id.rp_et_content)).setText("Shut since May");
        // A final copy is needed because the lambda cannot capture the reassigned dialog variable.
        final View first = dialog;
        Map<String, String> sent = tap(() -> Ui.text(first, "REPORT").performClick(), "user_feedback");
        assertEquals("Outlet is closed", sent.get("fbtype"));
        assertEquals("Shut since May", sent.get("comments"));
        assertEquals("204", sent.get("offerid"));
        assertEquals("102", sent.get("outletid"));
        assertEquals("Your Problem Has Been Logged. Thank You For Letting Us Know.", ShadowToast.getTextOfLatestToast());
        // On success a toast confirms the report and the dialog fragment is removed.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("OfferDetailsScreen"));

        // A fresh server no longer knows the user and refuses the report: its message is shown.
        backend.stop();
        // The restarted backend keeps no users, so the signed-in user is now unknown to it.
        backend.start();
        dialog = reportDialog(screen);
        final View second = dialog;
        // With no choice made, the first problem is sent as the default.
        assertEquals("Offer has expired", tap(() -> Ui.text(second, "REPORT").performClick(), "user_feedback").get("fbtype"));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Unknown user", message.getText().toString());
        // On refusal the server's message appears in an alert, and the report dialog stays open so
        // it can be sent again.
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("OfferDetailsScreen"));
    }

    @Test
    public void getThisOnlineOpensTheWebsiteAndCopiesTheCoupon() throws Exception {
        OfferDetailsScreen screen = open("204", "102");
        View dialog = getDeal(screen);
        // The description comes from a string resource picked by online/offline and coupon/no
        // coupon.
        assertEquals(screen.getString(R.string.online_with_coupon), textOf(dialog, R.id.gt_tv_desc));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.gt_rl_container).getVisibility());
        assertEquals("PIZZA30", textOf(dialog, R.id.gt_tv_coupon));
        assertEquals(View.GONE, dialog.findViewById(R.id.gt_map_container).getVisibility());
        // For an online offer the button opens the offer's website and also copies the coupon to
        // the clipboard.
        Ui.text(dialog, "GO TO WEBSITE").performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://pizza-corner.example/order", web.getDataString());
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("PIZZA30", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Online without a coupon: no coupon box, nothing copied.
        screen = open("206", "101");
        dialog = getDeal(screen);
        assertEquals(screen.getString(R.string.online_with_no_coupon), textOf(dialog, R.id.gt_tv_desc));
        assertEquals(View.GONE, dialog.findViewById(R.id.gt_rl_container).getVisibility());
        Ui.text(dialog, "GO TO WEBSITE").performClick();
        assertEquals("http://bean-house.example/breakfast",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // The clipboard still holds the first offer's coupon, which shows that nothing new was
        // copied.
        assertEquals("PIZZA30", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void getThisAtAStoreShowsTheMapAndOpensAGeoIntent() throws Exception {
        // Offer 202 at outlet 101 is redeemed at a store and has a coupon.
        OfferDetailsScreen screen = open("202", "101");
        View dialog = getDeal(screen);
        assertEquals(screen.getString(R.string.offline_with_coupon), textOf(dialog, R.id.gt_tv_desc));
        assertEquals("CAKE15", textOf(dialog, R.id.gt_tv_coupon));
        ViewGroup map = dialog.findViewById(R.id.gt_map_container);
        assertEquals(View.VISIBLE, map.getVisibility());
        // The map container's first child shows the outlet's latitude and longitude.
        assertTrue(((TextView) map.getChildAt(0)).getText().toString().contains("12.9716, 77.5946"));
        Ui.text(dialog, "GO TO STORE").performClick();
        Intent geo = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        // The geo URI puts lat,lng in the path and repeats it in q, with the comma encoded as %2C.
        assertTrue(geo.getDataString(), geo.getDataString().startsWith("geo:12.9716,77.5946?q=12.9716%2C77.5946"));
        // Turning the device remakes the screen, and the dialog keeps its offer.
        controller.recreate();
        Ui.settle();
        dialog = controller.get().getSupportFragmentManager().findFragmentByTag("GetThisDialog").getView();
        assertEquals("CAKE15", textOf(dialog, R.id.gt_tv_coupon));
        assertTrue(Ui.shows(dialog, "GO TO STORE"));

        // At a store without a coupon: the map but no coupon.
        screen = open("201", "101");
        dialog = getDeal(screen);
        assertEquals(screen.getString(R.string.offline_with_no_coupon), textOf(dialog, R.id.gt_tv_desc));
        assertEquals(View.GONE, dialog.findViewById(R.id.gt_coupon_container).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.gt_map_container).getVisibility());
        assertTrue(Ui.shows(dialog, "GO TO STORE"));
    }

    /** Opens the offer as the app does and lets its three answers arrive. */
    private OfferDetailsScreen open(String offerId, String outletId) throws Exception {
        // Counting before the start makes the wait cover only this screen's requests and not
        // earlier ones.
        int sent = backend.requests().size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfferDetailsScreen.class)
                .putExtra("id", offerId).putExtra("outletid", outletId).putExtra("categoryid", "1");
        controller = Robolectric.buildActivity(OfferDetailsScreen.class, intent).setup();
        OfferDetailsScreen screen = controller.get();
        Ui.awaitRequests(backend, sent + 3);
        list = screen.findViewById(R.id.scrollableView);
        // Laying out, settling and laying out again binds rows that the settled answers add or
        // change after the first pass.
        Ui.layout(list, 1080, 20000);
        Ui.settle();
        Ui.layout(list, 1080, 20000);
        return screen;
    }

    private View getDeal(OfferDetailsScreen screen) {
        // Opening this dialog sends no request, so settling is enough before the fragment is read.
        Ui.text(screen, "GET DEAL").performClick();
        Ui.settle();
        return screen.getSupportFragmentManager().findFragmentByTag("GetThisDialog").getView();
    }

    private View reportDialog(OfferDetailsScreen screen) throws Exception {
        int sent = backend.requests().size();
        Ui.text(list, "REPORT A PROBLEM").performClick();
        // The click sends one request before the dialog appears, so that request is waited for
        // first.
        Ui.awaitRequests(backend, sent + 1);
        return screen.getSupportFragmentManager().findFragmentByTag("OfferDetailsScreen").getView();
    }

    /** Taps, then waits for the request of that method the tap sends and returns its parameters. */
    private Map<String, String> tap(Runnable tap, final String method) throws Exception {
        // Counting calls of the method, rather than reading last(), keeps an earlier request of
        // the same method from being mistaken for the new one.
        final int before = java.util.Collections.frequency(backend.methods(), method);
        tap.run();
        Ui.await(() -> java.util.Collections.frequency(backend.methods(), method) > before);
        // Settling after the request lets toasts, dialogs and started intents caused by the answer
        // appear before the caller asserts.
        Ui.settle();
        return backend.last(method);
    }

    /** The section titles and offer highlights shown below the header, in order. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Starts at 1 to skip the header; findViewHolderForAdapterPosition returns null for
        // unbound rows, which is why open() uses a very tall layout.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            for (int id : new int[] {R.id.offer_details_tv_similar_offers, R.id.item_offer_tv_highlight}) {
                TextView text = row.findViewById(id);
                // Both the text and its whole row must be visible, so rows hidden as a whole are
                // left out.
                if (text != null && text.getVisibility() == View.VISIBLE && row.getVisibility() == View.VISIBLE) {
                    rows.add(text.getText().toString());
                }
            }
        }
        return rows;
    }

    private static String textOf(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String shownText(View view) {
        StringBuilder text = new StringBuilder();
        // Only a TextView's own visibility is checked, and children of every ViewGroup are visited
        // depth-first in child order.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(shownText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
