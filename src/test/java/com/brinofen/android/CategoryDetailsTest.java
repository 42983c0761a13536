/*
 * Drives CategoryDetailsScreen against the Backend rule and checks its header, its sub-categories
 * and how it pages through offers. Every screen is opened through open, which signs in before
 * launching with the category id extra. Answers arrive asynchronously, so each step waits with
 * Ui.await or Ui.settle before asserting. The paging checks read the backend's request log through
 * pages, so each expected list depends on every all_offers request made earlier in the same test.
 * The failure tests stop and restart the backend and sign in again before the screen is asked to
 * load anything more.
 */
package com.brinofen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.brinofen.android.screen.CategoryDetailsScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A category's header with its sub-categories, and its offers paged on scroll.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryDetailsTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void headerShowsTheCategoryAndOpensItsSubCategories() throws Exception {
        RecyclerView list = open("1");
        Ui.await(() -> Ui.shows(list, "Cafes and restaurants near you.") && Ui.shows(list, "Buy 1 get 1 coffee"));
        // A tall layout binds offer rows far below the header, so offers from the first page can
        // be found without scrolling.
        Ui.layout(list, 1080, 20000);
        assertTrue(Ui.shows(list, "FOOD"));
        for (String offer : new String[]{"15% off on cakes", "Free garlic bread", "30% off online pizza"}) {
            assertTrue(offer, Ui.shows(list, offer));
        }
        // The sub-category list sits inside the header row, so it is looked up through the outer
        // list and laid out on its own.
        RecyclerView subCategories = list.findViewById(R.id.category_details_rv_sub_categories);
        Ui.layout(subCategories, 1080, 200);
        assertTrue(Ui.shows(subCategories, "cafes"));
        Ui.text(subCategories, "restaurants").performClick();
        // The backend data gives "restaurants" the category id 6, and tapping it opens a new
        // details screen for that id.
        assertEquals("6", Ui.started(CategoryDetailsScreen.class).getStringExtra("id"));
    }

    @Test
    public void scrollingPagesUntilAnEmptyPageAndAnEmptyCategorySaysNothingHere() throws Exception {
        RecyclerView list = open("1");
        Ui.await(() -> Ui.shows(list, "15% off on cakes"));
        // This fixes the baseline: opening the screen asks for page 1 only, before any scroll.
        assertEquals(Arrays.asList("1"), pages("1"));
        list.scrollBy(0, 10000);
        list.scrollBy(0, 10000); // page 2 is still loading: not asked again
        Ui.await(() -> pages("1").size() > 1);
        Ui.settle();
        assertEquals(Arrays.asList("1", "2"), pages("1"));
        list.scrollBy(0, 10000);
        // This offer comes with page 2, and the scroll that shows it reaches the end again, which
        // asks for page 3.
        assertTrue(Ui.shows(list, "20% off breakfast box"));
        Ui.await(() -> pages("1").size() > 2);
        Ui.settle();
        // Scrolling away and back runs the load-more check once more, after the empty page 3 has
        // arrived.
        list.scrollBy(0, -10000);
        list.scrollBy(0, 10000);
        Ui.settle();
        assertEquals(Arrays.asList("1", "2", "3"), pages("1")); // page 3 was empty: no page 4
        // An empty later page does not turn a category that already has offers into the empty
        // message.
        assertFalse(Ui.shows(list, "NOTHING HERE"));

        // Category 4 has no offers, so its first page shows the empty message, and scrolling then
        // asks for nothing more.
        RecyclerView empty = open("4");
        Ui.await(() -> Ui.shows(empty, "NOTHING HERE"));
        empty.scrollBy(0, 10000);
        Ui.settle();
        assertEquals(Arrays.asList("1"), pages("4"));
    }

    @Test
    public void aPageThatFailsIsAskedForAgainAndUnreadableAnswersChangeNothing() throws Exception {
        RecyclerView list = open("1");
        Ui.await(() -> Ui.shows(list, "15% off on cakes"));
        // The backend is stopped only after page 1 is shown, so only the request for the next page
        // fails.
        backend.stop();
        list.scrollBy(0, 10000); // page 2 cannot be had
        Ui.settle();
        backend.start();
        Ui.signIn(backend);
        list.scrollBy(0, -10000);
        list.scrollBy(0, 10000);
        Ui.await(() -> !pages("1").isEmpty());
        Ui.settle();
        // The restarted backend logs only requests made since it started, so the log holds just
        // the retried page 2, and page 1 is not asked for again.
        assertEquals(Arrays.asList("2"), pages("1"));
        list.scrollBy(0, 10000);
        assertTrue(Ui.shows(list, "20% off breakfast box"));

        // Answers that are not the data asked for, as the network client hands them on (call ids
        // 1: details, 2: offers).
        CategoryDetailsScreen screen = (CategoryDetailsScreen) list.getContext();
        // Call 1 gets an array where an object is expected, and call 2 gets an object where a list
        // is expected, and the offers already shown must stay.
        screen.onSuccess(1, "{\"success\": true, \"message\": \"\", \"response\": []}");
        screen.onSuccess(2, "{\"success\": true, \"message\": \"\", \"response\": {}}");
        assertTrue(Ui.shows(list, "20% off breakfast box"));
    }

    @Test
    public void aCategoryThatCannotLoadClosesItsDialog() throws Exception {
        // Signing in happens while the backend is up, so only the screen's own load fails once it
        // is stopped.
        Ui.signIn(backend);
        backend.stop();
        Ui.launch(CategoryDetailsScreen.class,
                new Intent(RuntimeEnvironment.getApplication(), CategoryDetailsScreen.class).putExtra("id", "1"));
        Ui.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private RecyclerView open(String id) throws Exception {
        Ui.signIn(backend);
        CategoryDetailsScreen screen = Ui.launch(CategoryDetailsScreen.class,
                new Intent(RuntimeEnvironment.getApplication(), CategoryDetailsScreen.class).putExtra("id", id));
        return screen.findViewById(R.id.scrollableView);
    }

    /** The pages of that category's offers that the app asked for, in order. */
    @SuppressWarnings("unchecked")
    private List<String> pages(String id) throws Exception {
        // Walks the whole request log in order and keeps the page parameter of each all_offers
        // call whose catid matches, so repeated or retried pages appear more than once.
        List<String> pages = new ArrayList<>();
        for (Map<String, Object> request : backend.requests()) {
            Map<String, String> params = (Map<String, String>) request.get("params");
            if ("all_offers".equals(request.get("method")) && id.equals(params.get("catid"))) {
                pages.add(params.get("page"));
            }
        }
        return pages;
    }
}
