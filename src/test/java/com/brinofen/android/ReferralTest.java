/*
 * Tests drive the referral and leaderboard screens under Robolectric against the Backend rule, and
 * each begins with Ui.signIn, which stores the user and app text those screens read. The first
 * test checks the shown code, the share chooser and the jump to the leaderboard. The second seeds
 * referrals through the register and refer helpers before opening the leaderboard and reading its
 * values. The third stops the backend to check the failure toast and that the loading dialog goes
 * away.
 */
package com.brinofen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brinofen.android.model.User;
import com.brinofen.android.screen.LeaderBoardScreen;
import com.brinofen.android.screen.ReferralScreen;
import com.brinofen.android.util.PictUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

/** The referral screen and the leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void referralShowsTheOwnCodeAndMessageSharesAndOpensTheLeaderboard() throws Exception {
        User me = Ui.signIn(backend);
        // The referral picture that home saves, on a device without external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // The share below attaches this saved picture and the test checks that the file exists, so
        // the picture must be saved before SHARE is tapped.
        PictUtil.saveFile(Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888));
        ReferralScreen screen = Ui.launch(ReferralScreen.class);
        assertEquals(me.getBrinofenCode(), ((TextView) screen.findViewById(R.id.referal_screen_tv_code)).getText().toString());
        assertTrue(Ui.shows(screen.getWindow().getDecorView(), "Invite your friends with your brinoFen code. "
                + "Each friend who adds it moves you up the leaderboard."));

        Ui.text(screen, "SHARE").performClick();
        // The share starts for a result with request code 100, so it is read from the for-result
        // queue; the chooser wraps the real send intent in EXTRA_INTENT.
        ShadowActivity.IntentForResult share = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(100, share.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, share.intent.getAction());
        Intent target = share.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(target.getStringExtra(Intent.EXTRA_TEXT).contains("Use my brinoFen code " + me.getBrinofenCode()));
        assertTrue(new File(((Uri) target.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());
        // Pops the same chooser from the plain started-activity queue as well, so that Ui.started
        // below reads the leaderboard intent next.
        shadowOf(screen).getNextStartedActivity();

        Ui.text(screen, "LEADERBOARD").performClick();
        Ui.started(LeaderBoardScreen.class);
    }

    @Test
    public void leaderboardShowsYouAgainstTheLeaderAndTheWinners() throws Exception {
        User me = Ui.signIn(backend);
        // One friend adds my code; two others add the friend's, who leads with 2.
        Map<String, Object> friend = register("friend@example.com");
        refer(register("a@example.com"), (String) friend.get("brinofen_code"));
        refer(register("b@example.com"), (String) friend.get("brinofen_code"));
        refer(friend, me.getBrinofenCode());

        LeaderBoardScreen screen = Ui.launch(LeaderBoardScreen.class);
        // Nine requests in all: two from signIn, three registrations, three refer_by calls, and
        // the screen's own get_leaderboard.
        Ui.awaitRequests(backend, 9);
        assertEquals(me.getUserid(), backend.last("get_leaderboard").get("userid"));
        RecyclerView list = screen.findViewById(R.id.leader_board_screen_rv_content);
        Ui.layout(list, 1080, 5000);
        assertEquals("Referral leaderboard", text(list, R.id.leader_board_tv_title));
        assertEquals("1", text(list, R.id.leader_board_tv_value_you));
        assertEquals("2", text(list, R.id.leader_board_tv_value_leader));
        for (String shown : new String[] {"The user with the most referrals this month wins a shopping voucher.",
                "PREVIOUS WINNERS", "Sam K. - won a 500 shopping voucher", "[May 2025]",
                "Riya P. - won a 300 shopping voucher", "[April 2025]"}) {
            // The text is passed as the message, so a failure names the missing line.
            assertTrue(shown, Ui.shows(list, shown));
        }

        Ui.text(list, "SHARE").performClick();
        // The list's SHARE starts a plain activity, not one for a result, so it is read from the
        // application's queue.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }

    @Test
    public void aLeaderboardThatCannotLoadSaysSoAndClosesItsDialog() throws Exception {
        Ui.signIn(backend);
        backend.stop();
        Ui.launch(LeaderBoardScreen.class);
        Ui.await(() -> "Unable to load data. Please try again later.".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the progress dialog must be dismissed, not just covered by the toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Registers another user with the backend, as another device would. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> register(String email) throws Exception {
        // The email doubles as the device id, so each extra user registers as a distinct device;
        // the response map carries the userid and brinofen_code that the test reads.
        return (Map<String, Object>) backend.call("register_user", "emailid", email,
                "mobile", "", "deviceid", email, "devicetype", "ANDROID").get("response");
    }

    private void refer(Map<String, Object> user, String code) throws Exception {
        // A referral the backend refuses fails the test here, rather than later as a wrong
        // leaderboard count.
        assertEquals(Boolean.TRUE, backend.call("refer_by", "userid", (String) user.get("userid"), "refcode", code).get("response"));
    }

    /**
     * findViewById on the list returns the first bound row with that id, so the list must be laid
     * out first.
     */
    private static String text(RecyclerView list, int id) {
        return ((TextView) list.findViewById(id)).getText().toString();
    }
}
