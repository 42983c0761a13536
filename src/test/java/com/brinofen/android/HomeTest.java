/*
 * Drives HomeScreen against the Backend rule: its list holds one row with the slider and one row
 * per category, each category row with its own nested offers list. Taps on rows, headers, drawer
 * items and slides are checked through the intent each one starts. The helpers build on each
 * other: home signs in and then calls launch, which grants the location permission before starting
 * the screen. rows waits for more than one adapter item, because the slider row alone is not the
 * data, and then lays the list out tall. The reuse test takes its expected categories from the
 * backend's own home_offers answer, so it follows whatever data the backend serves.
 */
package com.brinofen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinofen.android.model.User;
import com.brinofen.android.screen.CategoryDetailsScreen;
import com.brinofen.android.screen.HomeScreen;
import com.brinofen.android.screen.OfferDetailsScreen;
import com.brinofen.android.screen.OutletDetailsScreen;
import com.brinofen.android.screen.ReferCodeScreen;
import com.brinofen.android.screen.ReferralScreen;
import com.brinofen.android.screen.SearchResultScreen;
import com.hkm.slider.SliderLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The home screen's rows, its drawer and its slider.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class HomeTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void homeShowsSlidesAndCategoryRowsAndOpensDetails() throws Exception {
        HomeScreen home = home();
        RecyclerView list = rows(home);
        // The home request carries the id of the user signed in by home, 1001.
        assertEquals("1001", backend.last("home_offers").get("userid"));
        // Six slides, the same six that slidesOpenTheScreenOfTheirType taps one by one.
        assertEquals(6, Ui.find(list, ViewPager.class).getAdapter().getCount());
        for (String shown : new String[]{"FOOD", "FASHION", "ELECTRONICS", "TRAVEL", "buy 1 get 1 coffee",
                "20% off breakfast box", "flat 40% off on shoes", "flat 500 off on laptops"}) {
            assertTrue(shown, Ui.shows(list, shown));
        }
        // The same brand appears on three offers spread over the category rows, and each one is
        // shown.
        assertEquals(3, Ui.texts(list, "GADGET HUB").size());

        // The offer intent carries three ids from the data: the offer 210, its outlet 104 and its
        // category 3, which is the ELECTRONICS row.
        Ui.tapRow(Ui.text(list, "10% off on headphones"));
        Intent offer = Ui.started(OfferDetailsScreen.class);
        assertEquals("210", offer.getStringExtra("id"));
        assertEquals("104", offer.getStringExtra("outletid"));
        assertEquals("3", offer.getStringExtra("categoryid"));

        // Both the category name and the header's "more" view open that category, found through
        // the name's parent.
        Ui.text(list, "FASHION").performClick();
        assertEquals("2", Ui.started(CategoryDetailsScreen.class).getStringExtra("id"));
        ((View) Ui.text(list, "ELECTRONICS").getParent()).findViewById(R.id.home_screen_item_tv_more).performClick();
        assertEquals("3", Ui.started(CategoryDetailsScreen.class).getStringExtra("id"));
    }

    @Test
    public void reusedRowsShowTheirOwnOffersTheSlidesShowOnceAndTheMenuIsVisible() throws Exception {
        User me = Ui.signIn(backend);
        RecyclerView list = rows(launch());
        // Asks the backend directly for the same answer the screen got, so the expected rows and
        // offers come from real data.
        Map<String, Object> homeOffers = (Map<String, Object>) backend.call("home_offers", "userid", me.getUserid()).get("response");
        List<Map<String, Object>> categories = (List<Map<String, Object>>) homeOffers.get("categories");
        // Step by step down and back up in a short window. With no cache of recent rows, a row that
        // leaves is reused for whichever comes next, as with more categories than the data has.
        list.setItemViewCacheSize(0);
        // A 300 px window shows only a few rows at a time, so each step reuses rows.
        Ui.layout(list, 1080, 300);
        Set<String> seen = new HashSet<>();
        // Twenty steps of 100 px down, then twenty back up. After every step, each category on
        // screen is checked against its own offers.
        for (int step = 0; step < 40; step++) {
            list.scrollBy(0, step < 20 ? 100 : -100);
            seen.addAll(ownOffersShown(list, categories));
        }
        // All four categories were seen, and every one of them showed its own offers.
        assertEquals(4, seen.size());
        // Binding the slider row again while scrolling back up does not add its slides a second
        // time.
        assertEquals(6, Ui.find(list, ViewPager.class).getAdapter().getCount());

        // The menu button is drawn into a bitmap to check that it really paints: three rectangles,
        // the last one in fully opaque paint.
        View menu = list.findViewById(R.id.material_menu_button);
        Canvas canvas = new Canvas(Bitmap.createBitmap(menu.getWidth(), menu.getHeight(), Bitmap.Config.ARGB_8888));
        menu.draw(canvas);
        assertEquals(3, shadowOf(canvas).getRectPaintHistoryCount());
        assertEquals(0xff, Color.alpha(shadowOf(canvas).getLastDrawnRect().paint.getColor()));
    }

    @Test
    public void failedLoadShowsRetryThatLoadsAgain() throws Exception {
        Ui.signIn(backend);
        backend.stop();
        HomeScreen home = launch();
        View retry = home.findViewById(R.id.tv_retry);
        // A failed load shows retry and hides the offers list instead of leaving it empty.
        Ui.await(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.home_screen_rv_offers).getVisibility());

        backend.start();
        Ui.signIn(backend); // the fresh backend knows the same user id again
        retry.performClick();
        RecyclerView list = rows(home);
        assertEquals(View.GONE, retry.getVisibility());
        assertTrue(Ui.shows(list, "ELECTRONICS"));

        // An answer that is not home data, as the network client hands it on (call id 1).
        home.onSuccess(1, "{\"success\": true, \"message\": \"\", \"response\": []}");
        assertEquals(View.VISIBLE, retry.getVisibility());
    }

    @Test
    public void drawerListsTheSavedItemsAndOpensTheirScreens() throws Exception {
        HomeScreen home = home();
        RecyclerView list = rows(home);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The drawer opens from the menu button inside the list, not from the toolbar.
        list.findViewById(R.id.material_menu_button).performClick();
        Ui.await(() -> {
            drawer.computeScroll(); // as each drawn frame does, while the drawer slides in
            return drawer.isDrawerOpen(GravityCompat.START);
        });

        RecyclerView items = home.findViewById(R.id.drawer_list);
        Ui.layout(items, 800, 3000);
        Ui.tapRow(Ui.text(items, "ELECTRONICS"));
        assertEquals("3", Ui.started(CategoryDetailsScreen.class).getStringExtra("id"));
        // The referral entry's label includes the signed-in user's code.
        Ui.tapRow(Ui.text(items, "Refer and earn [BF1001]"));
        Ui.started(ReferralScreen.class);
        Ui.tapRow(Ui.text(items, "ADD A BRINOFEN CODE"));
        Ui.started(ReferCodeScreen.class);
        Ui.tapRow(Ui.text(items, "MY WALLET"));
        // The wallet dialog is added as a fragment, which happens only after the pending
        // transactions run.
        Ui.settle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("WalletDialog").isAdded());
    }

    @Test
    public void slidesOpenTheScreenOfTheirType() throws Exception {
        RecyclerView list = rows(home());
        ViewPager pager = Ui.find(Ui.find(list, SliderLayout.class), ViewPager.class);
        // Each slide type opens its own screen. Slide 0 is an offer with its outlet and category
        // ids, 1 an outlet, 2 a category, 3 the referral screen and 4 a search for "pizza".
        slide(pager, 0);
        Intent offer = Ui.started(OfferDetailsScreen.class);
        assertEquals("204", offer.getStringExtra("id"));
        assertEquals("102", offer.getStringExtra("outletid"));
        assertEquals("6", offer.getStringExtra("categoryid"));
        slide(pager, 1);
        assertEquals("103", Ui.started(OutletDetailsScreen.class).getStringExtra("id"));
        slide(pager, 2);
        assertEquals("3", Ui.started(CategoryDetailsScreen.class).getStringExtra("id"));
        slide(pager, 3);
        Ui.started(ReferralScreen.class);
        slide(pager, 4);
        assertEquals("pizza", Ui.started(SearchResultScreen.class).getStringExtra("search"));
        // The last slide starts nothing and only shows a toast refusing the user.
        slide(pager, 5);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("You are not eligible for this", ShadowToast.getTextOfLatestToast());
    }

    /** The names of the category rows shown; each row's first offer opens with that row's category. */
    private static List<String> ownOffersShown(RecyclerView list, List<Map<String, Object>> categories) {
        // The list is laid out again at its current size so the rows at the present scroll
        // position are bound.
        Ui.layout(list, list.getWidth(), list.getHeight());
        List<String> seen = new ArrayList<>();
        for (Map<String, Object> category : categories) {
            // Headers show the category names in upper case, so catdisp is upper-cased to find
            // them.
            String name = ((String) category.get("catdisp")).toUpperCase();
            if (Ui.shows(list, name)) {
                seen.add(name);
                // The name's grandparent is the whole category row, which holds that row's offers
                // list.
                RecyclerView offers = ((View) Ui.text(list, name).getParent().getParent()).findViewById(R.id.home_screen_item_rv_offers);
                Ui.layout(offers, 1080, 400);
                List<Map<String, Object>> own = (List<Map<String, Object>>) category.get("offers");
                // A reused row must show exactly as many offers as its own category has, not those
                // of the category it showed before.
                assertEquals(name, own.size(), offers.getAdapter().getItemCount());
                if (!own.isEmpty()) {
                    // Offer highlights are shown in lower case. Tapping the first one must open it
                    // with this row's catid, which is turned into a string with "" + because the
                    // JSON value may be a number.
                    Ui.tapRow(Ui.text(offers, ((String) own.get(0).get("highlight")).toLowerCase()));
                    assertEquals(name, "" + category.get("catid"), Ui.started(OfferDetailsScreen.class).getStringExtra("categoryid"));
                }
            }
        }
        return seen;
    }

    private HomeScreen home() throws Exception {
        Ui.signIn(backend);
        return launch();
    }

    /** Opens the home screen as a user who allows the location permission. */
    private static HomeScreen launch() {
        // Granted before the launch, so the screen finds the permission already held when it
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return Ui.launch(HomeScreen.class);
    }

    /** The home list once the categories have arrived, laid out so that every row is bound. */
    private static RecyclerView rows(HomeScreen home) {
        RecyclerView list = home.findViewById(R.id.home_screen_rv_offers);
        // More than one item means the category rows have arrived next to the slider row.
        Ui.await(() -> list.getAdapter().getItemCount() > 1);
        Ui.layout(list, 1080, 20000);
        return list;
    }

    /** Turns the slider to that slide and taps it. */
    private static void slide(ViewPager pager, int position) {
        // Without smooth scrolling, the pager jumps straight to the slide, and a new layout puts
        // that page at the scroll position.
        pager.setCurrentItem(position, false);
        Ui.layout(pager, pager.getWidth(), pager.getHeight());
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The slide on screen is the child whose left edge equals the pager's horizontal
            // scroll, for example 2160 for slide 2 at a width of 1080.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
        // Reached when no child sits at the scroll position, so a missing slide fails instead of
        // tapping the wrong one.
        throw new AssertionError("slide " + position + " not shown");
    }
}
