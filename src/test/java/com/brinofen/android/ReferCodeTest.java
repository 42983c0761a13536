/*
 * Tests the referral code screen. The first test enters a friend's code padded with spaces and
 * checks that refer_by sends the trimmed code with the user's id. It then checks that the invite
 * dialog's share button starts a chooser, for result 100, whose text holds the user's own code.
 * The second test checks that empty or blank codes are refused locally, that a code the server
 * rejects keeps the user on the screen, and that skip opens home.
 */
package com.brinofen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.brinofen.android.model.User;
import com.brinofen.android.screen.HomeScreen;
import com.brinofen.android.screen.ReferCodeScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The referral code screen. */
@RunWith(RobolectricTestRunner.class)
public class ReferCodeTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    @SuppressWarnings("unchecked")
    public void acceptedCodeOpensInviteDialogWhoseShareOpensTheChooser() throws Exception {
        User me = Ui.signIn(backend);
        // A second user is registered straight through the backend to get a code that the server
        // accepts.
        Map<String, Object> friend = (Map<String, Object>) backend.call("register_user", "emailid", "friend@example.com",
                "deviceid", "other", "devicetype", "ANDROID").get("response");
        ReferCodeScreen screen = Ui.launch(ReferCodeScreen.class);
        int before = backend.requests().size();
        ((EditText) screen.findViewById(R.id.onboarding_3_et_code)).setText(" " + friend.get("brinofen_code") + " ");
        Ui.text(screen, "ADD").performClick();
        // Adding a code sends exactly one request.
        Ui.awaitRequests(backend, before + 1);
        Map<String, String> sent = backend.last("refer_by");
        assertEquals(me.getUserid(), sent.get("userid"));
        assertEquals(friend.get("brinofen_code"), sent.get("refcode"));

        // The invite dialog appears only after the server accepts the code.
        Ui.await(() -> screen.getSupportFragmentManager().findFragmentByTag("InviteFriendsDialog") != null);
        Ui.text(screen.getSupportFragmentManager().findFragmentByTag("InviteFriendsDialog").getView(), "SHARE").performClick();
        ShadowActivity.IntentForResult share = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(100, share.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, share.intent.getAction());
        Intent target = share.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text carries the sender's own code, not the code that was entered.
        assertTrue(target.getStringExtra(Intent.EXTRA_TEXT).contains("Use my brinoFen code " + me.getBrinofenCode()));
    }

    @Test
    public void emptyOrRejectedCodesAreRefusedAndSkipOpensHome() throws Exception {
        Ui.signIn(backend);
        ReferCodeScreen screen = Ui.launch(ReferCodeScreen.class);
        EditText code = screen.findViewById(R.id.onboarding_3_et_code);
        int before = backend.requests().size();
        for (String empty : new String[] {"", "   "}) {
            // Each toast is reset so that each input is checked against its own toast.
            ShadowToast.reset();
            code.setText(empty);
            Ui.text(screen, "ADD").performClick();
            assertEquals("Please enter a brinoFen code!", ShadowToast.getTextOfLatestToast());
        }
        Ui.settle();
        // Neither an empty nor a blank code reaches the server.
        assertEquals(before, backend.requests().size());

        code.setText("NOPE");
        Ui.text(screen, "ADD").performClick();
        // The code field becomes selected once the rejection is handled, which marks the moment to
        // read the toast.
        Ui.await(() -> code.isSelected());
        assertEquals("This brinoFen code is not valid", ShadowToast.getTextOfLatestToast());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("InviteFriendsDialog"));
        // A rejected code opens no dialog and keeps the screen open.
        assertFalse(screen.isFinishing());

        Ui.text(screen, "SKIP").performClick();
        Ui.started(HomeScreen.class);
        assertTrue(screen.isFinishing());
    }
}
