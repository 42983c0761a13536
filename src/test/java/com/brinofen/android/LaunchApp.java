/*
 * Walks through a launch as the platform would and prints what the home screen shows instead of
 * asserting. It resolves the launcher intent to its activity class by name and waits until that
 * activity starts another. It passes the refer-code step with SKIP only if that step comes first,
 * then follows to HomeScreen. Home either fills its list or shows retry, and in the second case
 * only the retry text is printed.
 */
package com.brinofen.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brinofen.android.screen.HomeScreen;
import com.brinofen.android.screen.ReferCodeScreen;
import com.hkm.slider.SliderLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: runs the backend stand-in, launches the app from its launcher as Android
 * would, goes on as a first-time user to the home screen and prints what it shows. Not one of the
 * tests (its name keeps it out of the test run); start it with mvn test -Dtest=LaunchApp.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void launch() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded from the launcher component's name, so whatever activity the
        // manifest marks as launcher is the one started.
        Activity splash = Ui.launch(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        System.out.println("Launched " + splash.getLocalClassName());
        Ui.await(() -> shadowOf(app).peekNextStartedActivity() != null);

        // peekNextStartedActivity leaves the intent queued, so the check does not consume the
        // screen that is followed next.
        if (ReferCodeScreen.class.getName().equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName())) {
            ReferCodeScreen referCode = Ui.follow(ReferCodeScreen.class);
            System.out.println("First run: " + referCode.getLocalClassName() + ", pressing SKIP");
            Ui.text(referCode, "SKIP").performClick();
        }
        // The user allows the location permission when asked.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeScreen home = Ui.follow(HomeScreen.class);
        final RecyclerView list = home.findViewById(R.id.home_screen_rv_offers);
        // Waiting for either outcome lets a failed load end the wait as well.
        Ui.await(() -> list.getAdapter().getItemCount() > 1 || home.findViewById(R.id.tv_retry).getVisibility() == View.VISIBLE);
        System.out.println("Home screen (" + home.getLocalClassName() + "):");
        // A hidden list means the load failed and retry is showing, so there are no rows to print.
        if (list.getVisibility() != View.VISIBLE) {
            System.out.println("  " + ((TextView) home.findViewById(R.id.tv_retry)).getText());
            return;
        }
        Ui.layout(list, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The slider row has no category name, so only its slide count is printed.
            SliderLayout slider = Ui.find(row, SliderLayout.class);
            if (slider != null) {
                System.out.println("  slider: " + Ui.find(slider, ViewPager.class).getAdapter().getCount() + " slides");
                continue;
            }
            System.out.println("  " + ((TextView) row.findViewById(R.id.home_screen_item_tv_category_name)).getText());
            RecyclerView offers = row.findViewById(R.id.home_screen_item_rv_offers);
            // A very wide layout binds every offer in the horizontal list, so all of them are
            // printed.
            Ui.layout(offers, 20000, 600);
            for (int j = 0; j < offers.getChildCount(); j++) {
                View offer = offers.getChildAt(j);
                System.out.println("    " + ((TextView) offer.findViewById(R.id.item_offer_tv_brand_name)).getText()
                        + ": " + ((TextView) offer.findViewById(R.id.item_offer_tv_highlight)).getText());
            }
        }
    }
}
