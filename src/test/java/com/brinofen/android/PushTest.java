/*
 * Tests push handling: posting notifications, the screen a notification opens, and the device
 * token. push() starts the listener service with the message fields as intent extras, and tap()
 * reads the notification posted with id 0 to get the screen intent it would start. The routing
 * test then opens that intent to check the requests it causes. The token test runs the
 * registration service, which saves a token and sends it with update_user once. A later run with
 * the same token sends nothing. A refresh from the instance id service starts registration again
 * with a new token, which is sent too.
 */
package com.brinofen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.brinofen.android.gcm.AppGcmListenerService;
import com.brinofen.android.gcm.AppInstanceIDListenerService;
import com.brinofen.android.gcm.GCMUtil;
import com.brinofen.android.gcm.RegistrationIntentService;
import com.brinofen.android.model.User;
import com.brinofen.android.screen.CategoryDetailsScreen;
import com.brinofen.android.screen.OfferDetailsScreen;
import com.brinofen.android.screen.OutletDetailsScreen;
import com.brinofen.android.screen.ReferralScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Push messages and the push token. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * The Robolectric application, used to build service intents and to read GCMUtil's saved
     * state.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Its shadow records posted notifications, so the tests can read them.
     */
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    @Test
    public void notificationTapOpensTheScreenOfItsType() throws Exception {
        Ui.signIn(backend);
        // An offer push carries the offer, outlet and category ids, and all three reach the intent
        // of the screen it opens.
        Intent offer = tap("type", "offer", "title", "Pizza", "message", "30% off",
                "id", "204", "outletid", "102", "categoryid", "6");
        assertEquals(OfferDetailsScreen.class.getName(), offer.getComponent().getClassName());
        assertEquals("204", offer.getStringExtra("id"));
        assertEquals("102", offer.getStringExtra("outletid"));
        assertEquals("6", offer.getStringExtra("categoryid"));
        // The notification title and text come from the message's title and message fields.
        Notification shown = shadowOf(notifications).getNotification(0);
        assertEquals("Pizza", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("30% off", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The screen opened by the tap asks for that offer.
        int before = backend.requests().size();
        Ui.launch(OfferDetailsScreen.class, offer);
        // The opened screen makes three startup requests; the offer id and category come from the
        // push.
        Ui.awaitRequests(backend, before + 3);
        assertEquals("204", backend.last("offer_details").get("offerid"));
        assertEquals("6", backend.last("similar_offers").get("catid"));

        Intent outlet = tap("type", "outlet", "id", "103");
        assertEquals(OutletDetailsScreen.class.getName(), outlet.getComponent().getClassName());
        assertEquals("103", outlet.getStringExtra("id"));
        // The type "Category" is capitalised here, unlike the other types, and still opens the
        // category screen.
        Intent category = tap("type", "Category", "id", "3");
        assertEquals(CategoryDetailsScreen.class.getName(), category.getComponent().getClassName());
        assertEquals("3", category.getStringExtra("id"));
        // A referral push needs no id.
        assertEquals(ReferralScreen.class.getName(), tap("type", "referral").getComponent().getClassName());
    }

    @Test
    public void pushWithoutUserOrTypePostsNothing() throws Exception {
        // Sent before anyone signs in, a fully formed offer push posts nothing.
        push("type", "offer", "id", "204", "outletid", "102", "categoryid", "6");
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        Ui.signIn(backend);
        // Signed in but without a type, a push posts nothing.
        push("title", "Hello", "id", "204");
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void tokenIsSavedAndSentOnceAndRefreshStartsRegistration() throws Exception {
        User user = Ui.signIn(backend);
        Intent intent = new Intent(app, RegistrationIntentService.class);
        // Registration runs off the main thread, so the test waits until the sent flag is saved.
        Robolectric.buildService(RegistrationIntentService.class, intent).create().startCommand(0, 1);
        Ui.await(() -> GCMUtil.isPNSentToServer(app));
        String token = GCMUtil.getDeviceToken(app);
        assertNotNull(token);
        assertEquals(token, backend.last("update_user").get("devicetoken"));
        assertEquals(user.getUserid(), backend.last("update_user").get("userid"));

        // A second run with the same saved token sends no new update_user request.
        Robolectric.buildIntentService(RegistrationIntentService.class, intent).create().handleIntent();
        Ui.settle();
        assertEquals(1, Collections.frequency(backend.methods(), "update_user"));

        // The instance id service answers a token refresh by starting the registration service,
        // which the shadow records as the next started service.
        Robolectric.buildService(AppInstanceIDListenerService.class).create().startCommand(0, 1);
        Intent refresh = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), refresh.getComponent().getClassName());
        // The refreshed token is a new one, so it is sent too.
        Robolectric.buildIntentService(RegistrationIntentService.class, refresh).create().handleIntent();
        Ui.await(() -> Collections.frequency(backend.methods(), "update_user") == 2);
        Ui.settle();
        assertNotEquals(token, GCMUtil.getDeviceToken(app));
        assertEquals(GCMUtil.getDeviceToken(app), backend.last("update_user").get("devicetoken"));
        assertTrue(GCMUtil.isPNSentToServer(app));
    }

    /** Delivers a push message as the stand-in does: its fields as the extras of the service's intent. */
    private void push(String... nameValues) {
        Intent intent = new Intent(app, AppGcmListenerService.class).putExtra("from", "sender");
        // nameValues is read as name, value pairs, so it must have an even length.
        for (int i = 0; i < nameValues.length; i += 2) {
            intent.putExtra(nameValues[i], nameValues[i + 1]);
        }
        Robolectric.buildService(AppGcmListenerService.class, intent).create().startCommand(0, 1);
    }

    /** Delivers a push and returns the screen intent that tapping its notification starts (last of its back stack). */
    private Intent tap(String... nameValues) {
        push(nameValues);
        Notification notification = shadowOf(notifications).getNotification(0);
        assertNotNull("no notification posted", notification);
        // The content intent's saved intents end with the screen intent, so the last one is
        // returned.
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }
}
