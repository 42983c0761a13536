/*
 * Tests searching from the home list into the results screen, its "all offers" and "all outlets"
 * screens, and the empty, error and retry states. The search helper types into the first EditText
 * of a SearchBox under a root and fires the keyboard's search action, and the results helper signs
 * in and launches the results screen with the term as its "search" extra. awaitShown waits for a
 * section to become visible, and list lays a RecyclerView out tall enough to bind its rows before
 * rows are read or tapped. The failure tests pair backend.stop and backend.start with the failed
 * and retried helpers, and requests are checked through the squery and stype that
 * backend.last("search") reports.
 */
package com.brinofen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brinofen.android.screen.HomeScreen;
import com.brinofen.android.screen.OfferDetailsScreen;
import com.brinofen.android.screen.OutletDetailsScreen;
import com.brinofen.android.screen.SearchOffersScreen;
import com.brinofen.android.screen.SearchOutletsScreen;
import com.brinofen.android.screen.SearchResultScreen;
import com.quinny898.library.persistentsearch.SearchBox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * Searching from home, the results page, its "all" pages and its empty and failure states.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void searchFromHomeShowsOffersAndOutletsThatOpenTheirDetails() throws Exception {
        Ui.signIn(backend);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeScreen home = Ui.launch(HomeScreen.class);
        RecyclerView rows = home.findViewById(R.id.home_screen_rv_offers);
        // The search box is found inside this list, so the test waits for more rows than one and
        // then lays the list out tall enough to bind the row that holds it.
        Ui.await(() -> rows.getAdapter().getItemCount() > 1);
        Ui.layout(rows, 1080, 20000);
        search(rows, "pizza");

        // Follows the intent the home search started, so the results screen receives the same
        // extras.
        SearchResultScreen results = Ui.follow(SearchResultScreen.class);
        assertEquals("pizza", results.getIntent().getStringExtra("search"));
        awaitShown(results, R.id.search_result_screen_ll_offers);
        Map<String, String> sent = backend.last("search");
        assertEquals("pizza", sent.get("squery"));
        // The combined results request sends no stype; the "all" screens send "offers" or
        // "outlets".
        assertNull(sent.get("stype"));
        RecyclerView offers = list(results, R.id.search_result_screen_rv_offers);
        RecyclerView outlets = list(results, R.id.search_result_screen_rv_outlets);
        for (String shown : new String[]{"Free garlic bread", "30% off online pizza", "Flat 100 off family meal"}) {
            assertTrue(shown, Ui.shows(offers, shown));
        }
        assertTrue(Ui.shows(outlets, "3 Offers"));

        // tapRow climbs from the text to its row, which is the view that carries the click
        // listener.
        Ui.tapRow(Ui.text(offers, "Free garlic bread"));
        Intent offer = Ui.started(OfferDetailsScreen.class);
        // The ids come from the backend's data for that offer.
        assertEquals("203", offer.getStringExtra("id"));
        assertEquals("102", offer.getStringExtra("outletid"));
        assertEquals("6", offer.getStringExtra("categoryid"));
        Ui.tapRow(Ui.text(outlets, "PIZZA CORNER"));
        assertEquals("102", Ui.started(OutletDetailsScreen.class).getStringExtra("id"));
    }

    @Test
    public void allOffersAndAllOutletsListTheirItemsForTheCurrentTerm() throws Exception {
        SearchResultScreen results = results("headphones");
        awaitShown(results, R.id.search_result_screen_ll_offers);
        Ui.text(results, "ALL OFFERS").performClick();
        SearchOffersScreen allOffers = Ui.follow(SearchOffersScreen.class);
        Ui.await(() -> ((RecyclerView) allOffers.findViewById(R.id.search_result_offers_screen_rv_offers)).getAdapter() != null);
        assertEquals("offers", backend.last("search").get("stype"));
        assertEquals("headphones", backend.last("search").get("squery"));
        Ui.tapRow(Ui.text(list(allOffers, R.id.search_result_offers_screen_rv_offers), "10% off on headphones"));
        Intent offer = Ui.started(OfferDetailsScreen.class);
        assertEquals("210", offer.getStringExtra("id"));
        assertEquals("104", offer.getStringExtra("outletid"));
        assertEquals("3", offer.getStringExtra("categoryid")); // the offer's own category

        // Searching from the results screen's own box reruns the search in place, so no new screen
        // is followed.
        search(results.getWindow().getDecorView(), "accessories");
        awaitShown(results, R.id.search_result_screen_ll_outlets);
        // This term matches outlets only, so the offers section stays hidden while the outlets
        // section shows.
        assertEquals(View.GONE, results.findViewById(R.id.search_result_screen_ll_offers).getVisibility());
        Ui.text(results, "ALL OUTLETS").performClick();
        SearchOutletsScreen allOutlets = Ui.follow(SearchOutletsScreen.class);
        assertEquals("accessories", allOutlets.getIntent().getStringExtra("search"));
        Ui.await(() -> ((RecyclerView) allOutlets.findViewById(R.id.search_result_outlets_screen_rv_outlets)).getAdapter() != null);
        assertEquals("outlets", backend.last("search").get("stype"));
        Ui.tapRow(Ui.text(list(allOutlets, R.id.search_result_outlets_screen_rv_outlets), "GADGET HUB"));
        assertEquals("104", Ui.started(OutletDetailsScreen.class).getStringExtra("id"));
    }

    @Test
    public void noResultShowsTheTermAndAFailureShowsRetry() throws Exception {
        SearchResultScreen results = results("zzz");
        View empty = results.findViewById(R.id.search_result_screen_tv_empty_msg);
        Ui.await(() -> empty.getVisibility() == View.VISIBLE);
        // The message quotes the term exactly as it was typed.
        assertTrue(Ui.shows(empty, "No result found for \"zzz\""));
        assertEquals(View.GONE, results.findViewById(R.id.search_result_screen_ll_offers).getVisibility());
        assertEquals(View.GONE, results.findViewById(R.id.search_result_screen_ll_outlets).getVisibility());

        // From here every request fails, so the next search lands in the error state.
        backend.stop();
        search(results.getWindow().getDecorView(), "pizza");
        awaitShown(results, R.id.search_result_screen_ll_error_container);
        assertTrue(Ui.shows(results.getWindow().getDecorView(), "Communication Error! Please try again!!"));

        backend.start();
        Ui.signIn(backend); // the fresh backend knows the same user id again
        // The error text is itself the retry control.
        Ui.text(results, "Communication Error! Please try again!!").performClick();
        awaitShown(results, R.id.search_result_screen_ll_offers);
        assertEquals("pizza", backend.last("search").get("squery"));
        assertEquals(View.GONE, results.findViewById(R.id.search_result_screen_ll_error_container).getVisibility());
        // A successful retry must also clear the earlier empty message, not only the error.
        assertEquals(View.GONE, empty.getVisibility());
        assertFalse(Ui.shows(results.getWindow().getDecorView(), "No result found for \"zzz\""));
    }

    @Test
    public void allOffersAndAllOutletsThatFailShowARetryThatSearchesAgain() throws Exception {
        Ui.signIn(backend);
        backend.stop();
        // Both screens are opened while the backend is down, so each one starts out in its failed
        // state.
        SearchOffersScreen offers = failed(SearchOffersScreen.class, "headphones", R.id.search_result_offers_screen_tv_retry);
        SearchOutletsScreen outlets = failed(SearchOutletsScreen.class, "accessories", R.id.search_result_outlets_screen_tv_retry);

        backend.start();
        Ui.signIn(backend); // the fresh backend knows the same user id again
        // The offers retry runs before the outlets retry, so each backend.last check reads the
        // request just made.
        retried(offers, R.id.search_result_offers_screen_tv_retry, R.id.search_result_offers_screen_rv_offers, "10% off on headphones");
        assertEquals("offers", backend.last("search").get("stype"));
        retried(outlets, R.id.search_result_outlets_screen_tv_retry, R.id.search_result_outlets_screen_rv_outlets, "GADGET HUB");
        assertEquals("accessories", backend.last("search").get("squery"));
    }

    /** Opens the "all" screen for the term while the backend is down: a retry shows, and no dialog. */
    private static <T extends Activity> T failed(Class<T> type, String term, int retryId) {
        // The term reaches the screen only through the "search" extra.
        T screen = Ui.launch(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("search", term));
        awaitShown(screen, retryId);
        // A failed load must leave no progress dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Ui.shows(screen.findViewById(retryId), "Communication Error! Please try again!!"));
        return screen;
    }

    /** Taps the retry, which searches again behind the dialog and then lists the results. */
    private static void retried(Activity screen, int retryId, int listId, String shown) {
        screen.findViewById(retryId).performClick();
        // The retry hides itself at once and shows the dialog before any answer arrives.
        assertEquals(View.GONE, screen.findViewById(retryId).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A non-null adapter is the sign that results have arrived, since the adapter is only set
        // once they load.
        Ui.await(() -> ((RecyclerView) screen.findViewById(listId)).getAdapter() != null);
        // The dialog closes once the results are in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Ui.shows(list(screen, listId), shown));
    }

    private SearchResultScreen results(String term) throws Exception {
        Ui.signIn(backend);
        return Ui.launch(SearchResultScreen.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchResultScreen.class).putExtra("search", term));
    }

    /** Types the term in the search box under root and presses the keyboard's search action. */
    private static void search(View root, String term) {
        // Takes the first SearchBox under root and the first EditText inside it, searching
        // depth-first.
        EditText field = Ui.find(Ui.find(root, SearchBox.class), EditText.class);
        field.setText(term);
        // Calls the field's editor-action listener as the keyboard would, so the screen runs its
        // search without any key events.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static void awaitShown(Activity activity, int id) {
        View view = activity.findViewById(id);
        Ui.await(() -> view.getVisibility() == View.VISIBLE);
    }

    /** The list, laid out so that all its rows are bound. */
    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // 3000 px tall, so every result row in these tests is bound and can be found by its text.
        Ui.layout(list, 1080, 3000);
        return list;
    }
}
