/*
 * Signs in against the Backend rule, opens ReferCodeScreen, clicks SKIP, and checks each analytics
 * service through the messages it logged. Google Analytics and Answers are checked once, right
 * after the click, while the Mixpanel message is waited for through Ui.await.
 */
package com.brinofen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brinofen.android.app.BrinoFen;
import com.brinofen.android.screen.ReferCodeScreen;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** A tracked click reaches Google Analytics, Mixpanel and Answers. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void trackedClickIsSentToEveryService() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BrinoFen);
        assertNotNull(BrinoFen.tracker());
        Ui.signIn(backend);
        MixpanelAPI mixpanel = MixpanelAPI.getInstance(RuntimeEnvironment.getApplication(), "YOUR_MIXPANEL_TOKEN");
        mixpanel.setEnableLogging(true);
        mixpanel.setServerURL("http://127.0.0.1:9"); // keeps the test's events on this machine
        ReferCodeScreen screen = Ui.launch(ReferCodeScreen.class);
        // Drops the messages logged during sign-in and launch, so only the click's messages can
        // match.
        ShadowLog.clear();
        Ui.text(screen, "SKIP").performClick();

        // The tracker made from R.xml.global_tracker carries its tracking id.
        assertTrue(logged("GoogleAnalytics", "Hit for UA-00000000-0:", "&ec=ReferCodeScreen", "&ea=Click", "&el=Skip"));
        assertTrue(logged("Answers", "Event {screen=ReferCodeScreen, category=ReferCodeScreen, action=Click, label=Skip}"));
        // The people profile must already carry the signed-in user's id.
        assertEquals("me@example.com", mixpanel.getPeople().getDistinctId());
        Ui.await(() -> logged("MixpanelAPI.Messages", "\"event\":\"Event\"", "\"action\":\"Click\"", "\"label\":\"Skip\""));
    }

    /**
     * True when a single log entry of the tag contains every part, in any order; parts spread over
     * several entries do not count. With no parts given, any entry of the tag matches.
     */
    private static boolean logged(String tag, String... parts) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            boolean all = true;
            for (String part : parts) {
                // &= keeps checking the remaining parts after a miss; the result is the same as
                // stopping early.
                all &= item.msg.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }
}
