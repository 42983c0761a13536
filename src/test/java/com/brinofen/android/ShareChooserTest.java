/*
 * Checks that tapping SHARE on the referral screen builds a chooser that offers only apps that are
 * both expected and installed. install registers fake apps through Robolectric's package manager,
 * each with an activity that accepts ACTION_SEND. The test then collects the package of the
 * chooser's EXTRA_INTENT and of each EXTRA_INITIAL_INTENTS entry and compares them, in order, with
 * the expected list.
 */
package com.brinofen.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;

import com.brinofen.android.screen.ReferralScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The share chooser's rule (util.Utility.create, through ShareUtil). */
@RunWith(RobolectricTestRunner.class)
public class ShareChooserTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void chooserOffersOnlyTheListedAppsThatAreInstalled() throws Exception {
        Ui.signIn(backend);
        // Listed and installed: Gmail and WhatsApp; installed but not listed: another app;
        // listed but not installed: Twitter and the rest.
        install("com.google.android.gm");
        // Installed and able to take a send, yet it must not be offered.
        install("com.other.sharer");
        install("com.whatsapp");
        ReferralScreen screen = Ui.launch(ReferralScreen.class);
        Ui.text(screen, "SHARE").performClick();

        // The chooser is read from the application's queue of started activities.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        List<String> offered = new ArrayList<>();
        // The first offered app sits in EXTRA_INTENT and the rest follow in EXTRA_INITIAL_INTENTS,
        // so the order of the list is kept.
        offered.add(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getComponent().getPackageName());
        for (Parcelable other : chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)) {
            Intent target = (Intent) other;
            assertEquals(Intent.ACTION_SEND, target.getAction());
            offered.add(target.getComponent().getPackageName());
        }
        // In the order of the app's list.
        assertEquals(Arrays.asList("com.whatsapp", "com.google.android.gm"), offered);
    }

    /** Installs an app with an activity that takes what is sent to it. */
    private static void install(String packageName) throws Exception {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Each fake app gets one activity named after its package.
        ComponentName activity = new ComponentName(packageName, packageName + ".ShareActivity");
        packageManager.addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("*/*");
        packageManager.addIntentFilterForActivity(activity, filter);
    }
}
