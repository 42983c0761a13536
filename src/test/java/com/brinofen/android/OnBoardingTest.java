/*
 * Tests the three-page onboarding screen: its step breadcrumb, and the referral code entry on its
 * last page. openLastPage launches the screen into the screen field and pages to the end, and
 * type() fills the code field of that page. One test adds a valid code, sees the invite dialog and
 * returns from sharing to reach the home screen. The other checks that a blank code is refused
 * without a request, that a rejected code shows the server's refusal, and that skipping opens
 * home.
 */
package com.brinofen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.brinofen.android.screen.HomeScreen;
import com.brinofen.android.screen.OnBoardingScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The onboarding pager, its breadcrumb and its last page (RewardingFragment). */
@RunWith(RobolectricTestRunner.class)
public class OnBoardingTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Set by openLastPage, which every test calls before touching the screen.
     */
    private OnBoardingScreen screen;

    @Test
    public void breadcrumbFollowsPagesAndCodeThenShareOpensHome() throws Exception {
        Ui.signIn(backend);
        // A second user is registered straight through the backend only to obtain a code that the
        // server accepts.
        String friendCode = (String) ((Map<?, ?>) backend.call("register_user", "emailid", "f@example.com",
                "deviceid", "other", "devicetype", "ANDROID").get("response")).get("brinofen_code");
        openLastPage(true);

        type(friendCode);
        Ui.text(screen, "ADD").performClick();
        // The invite dialog appears only after the server's answer to refer_by, hence the wait.
        Ui.await(() -> screen.getSupportFragmentManager().findFragmentByTag("InviteFriendsDialog") != null);
        assertEquals(friendCode, backend.last("refer_by").get("refcode"));
        Ui.text(screen.getSupportFragmentManager().findFragmentByTag("InviteFriendsDialog").getView(), "SHARE").performClick();
        ShadowActivity.IntentForResult share = shadowOf(screen).getNextStartedActivityForResult();
        // Sharing is started for a result with request code 100.
        assertEquals(100, share.requestCode);

        // Returning RESULT_OK for that request opens home and finishes onboarding.
        shadowOf(screen).receiveResult(share.intent, Activity.RESULT_OK, null);
        Ui.started(HomeScreen.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void blankOrRejectedCodeStaysAndSkipOpensHome() throws Exception {
        Ui.signIn(backend);
        openLastPage(false);
        int before = backend.requests().size();
        // A whitespace-only code counts as blank: a toast appears and the request count stays
        // unchanged even after settling.
        type("  ");
        Ui.text(screen, "ADD").performClick();
        assertEquals("Please enter a brinoFen code!", ShadowToast.getTextOfLatestToast());
        Ui.settle();
        assertEquals(before, backend.requests().size());

        type("NOPE");
        Ui.text(screen, "ADD").performClick();
        // The code field becomes selected once the rejection has been handled, which marks the
        // moment to read the toast.
        Ui.await(() -> screen.findViewById(R.id.onboarding_3_et_code).isSelected());
        assertEquals("This brinoFen code is not valid", ShadowToast.getTextOfLatestToast());

        Ui.text(screen, "SKIP").performClick();
        Ui.started(HomeScreen.class);
        assertTrue(screen.isFinishing());
    }

    /** Opens the screen and moves page by page to the last one, checking the breadcrumb if asked. */
    private void openLastPage(boolean checkBreadcrumb) {
        screen = Ui.launch(OnBoardingScreen.class);
        ViewPager pager = screen.findViewById(R.id.onboarding_pager);
        assertEquals(3, pager.getAdapter().getCount());
        int[] steps = {R.id.onboarding_tv_step_1, R.id.onboarding_tv_step_2, R.id.onboarding_tv_step_3};
        // Pages are visited in order, and pending work is settled before the breadcrumb is read.
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            Ui.settle();
            for (int step = 0; checkBreadcrumb && step < steps.length; step++) {
                // Steps up to and including the current page are white and later ones black; for
                // example, on page 1 steps 0 and 1 are white and step 2 is black.
                assertEquals("page " + page + " step " + step, step <= page ? Color.WHITE : Color.BLACK,
                        ((TextView) screen.findViewById(steps[step])).getCurrentTextColor());
            }
        }
    }

    private void type(String code) {
        ((EditText) screen.findViewById(R.id.onboarding_3_et_code)).setText(code);
    }
}
