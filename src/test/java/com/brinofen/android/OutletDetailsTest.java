/*
 * Tests the outlet details screen for outlet 101: its header, its offers loaded page by page, and
 * its like and share actions. The first test lets every request succeed and checks that paging
 * stops at the first empty page. The second starts with the backend stopped, so the first offer
 * load fails; it then checks that scrolling asks for page 1 again and that an answer with no
 * offers leaves the list as it was. tap() clicks and waits for the new user_action request.
 */
package com.brinofen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.brinofen.android.screen.OutletDetailsScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Outlet details, its paged offers, like and share. */
@RunWith(RobolectricTestRunner.class)
public class OutletDetailsTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void outletDetailsShowsTheOutletAndPagesItsOffersToTheEnd() throws Exception {
        Ui.signIn(backend);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OutletDetailsScreen.class).putExtra("id", "101");
        OutletDetailsScreen screen = Ui.launch(OutletDetailsScreen.class, intent);
        // Opening sends four requests before the list is laid out.
        Ui.awaitRequests(backend, 4);
        final RecyclerView list = screen.findViewById(R.id.scrollableView);
        Ui.layout(list, 1080, 20000);
        // Laying the list out asks for the next page, so a second all_offers request follows.
        Ui.await(() -> Collections.frequency(backend.methods(), "all_offers") >= 2);
        Ui.settle();
        // Laid out again after settling so the rows of the arriving offers are bound before their
        // texts are checked.
        Ui.layout(list, 1080, 20000);
        Ui.settle();

        for (String shown : new String[] {"12 Market Street, Central", "A small cafe with fresh coffee and cakes.",
                "4 Likes", "1 Share", "Buy 1 get 1 coffee", "15% off on cakes", "20% off breakfast box"}) {
            assertTrue(shown, Ui.shows(list, shown));
        }
        // All three offers fit on page 1; page 2 is empty, which ends the paging without "NOTHING HERE".
        List<String> pages = new ArrayList<>();
        // Recorded requests are scanned in order, so pages lists the page numbers in the order
        // they were asked for.
        for (Map<String, Object> request : backend.requests()) {
            if ("all_offers".equals(request.get("method"))) {
                @SuppressWarnings("unchecked")
                Map<String, String> params = (Map<String, String>) request.get("params");
                assertEquals("101", params.get("outletid"));
                pages.add(params.get("page"));
            }
        }
        assertEquals(Arrays.asList("1", "2"), pages);
        // An empty next page only ends the paging; the empty placeholder appears only when there
        // are no offers at all.
        assertFalse(Ui.shows(list, "NOTHING HERE"));

        Map<String, String> like = tap(() -> list.findViewById(R.id.outlet_details_ll_like).performClick());
        assertEquals("like", like.get("usract"));
        // Outlet actions report screentype Outlets and the outlet id as screenid.
        assertEquals("Outlets", like.get("screentype"));
        assertEquals("101", like.get("screenid"));
        assertEquals("share", tap(() -> list.findViewById(R.id.outlet_details_ll_share).performClick()).get("usract"));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text names the outlet.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .contains("amazing offer at Bean House"));
    }

    @Test
    public void offersThatCouldNotLoadAreAskedForAgainOnScroll() throws Exception {
        Ui.signIn(backend);
        // With the backend stopped, the offer load made on opening fails.
        backend.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OutletDetailsScreen.class).putExtra("id", "101");
        OutletDetailsScreen screen = Ui.launch(OutletDetailsScreen.class, intent);
        Ui.settle();
        backend.start();
        // The restarted backend keeps no users, so the user signs in again before the retry.
        Ui.signIn(backend);
        RecyclerView list = screen.findViewById(R.id.scrollableView);
        // Scrolling far down reaches the end of the list, which asks for offers again.
        Ui.layout(list, 1080, 100); // a short window, so that the list scrolls
        list.scrollBy(0, 10000);
        Ui.await(() -> backend.last("all_offers") != null);
        Ui.settle();
        // The retry asks for page 1 again, because the failed load never got a page.
        assertEquals("1", backend.last("all_offers").get("page"));
        Ui.layout(list, 1080, 20000);
        assertTrue(Ui.shows(list, "Buy 1 get 1 coffee"));

        // An answer that is not a page of offers, as the network client hands it on (call id 2).
        screen.onSuccess(2, "{\"success\": true, \"message\": \"\", \"response\": {}}");
        assertTrue(Ui.shows(list, "Buy 1 get 1 coffee"));
    }

    /** Taps, then waits for the user_action the tap sends and returns its parameters. */
    private Map<String, String> tap(Runnable tap) throws Exception {
        // Counting user_action calls first keeps the like request from being mistaken for the
        // share request.
        final int before = Collections.frequency(backend.methods(), "user_action");
        tap.run();
        Ui.await(() -> Collections.frequency(backend.methods(), "user_action") > before);
        return backend.last("user_action");
    }
}
