/*
 * Turns incoming push messages into system notifications that open a detail screen.
 * onMessageReceived reads the fields from the data bundle and drops the message if it has no type
 * or no user is stored. It maps the type to a screen class and builds a PendingIntent through
 * getPendingIntent and createIntent, carrying id, outletid, categoryid and term as extras.
 * sendNotification then posts it unless the static NOTIFICATION_ENABLED switch is off.
 */
package com.brinofen.android.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.brinofen.android.R;
import com.brinofen.android.manager.DataManager;
import com.brinofen.android.model.User;
import com.brinofen.android.screen.CategoryDetailsScreen;
import com.brinofen.android.screen.OfferDetailsScreen;
import com.brinofen.android.screen.OutletDetailsScreen;
import com.brinofen.android.screen.ReferralScreen;

public class AppGcmListenerService extends GcmListenerService {
    private static final String TAG = "AppGcmListenerService";
    /**
     * Process-wide switch checked in sendNotification; when false, messages are still parsed and
     * intents built, but nothing is shown.
     */
    public static boolean NOTIFICATION_ENABLED = true;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        Log.e("MESSGE RECEIVED", "" + data);
        String title = data.getString("title");
        String message = data.getString("message");
        String notificationType = data.getString("type");
        String id = data.getString("id");
        String outletid = data.getString("outletid");
        String categoryid = data.getString("categoryid");
        String term = data.getString("term");

        // A message without a type cannot be routed to a screen, so it is ignored.
        if (notificationType == null) {
            return;
        }

        DataManager dataManager = new DataManager(this);
        User user = dataManager.getUser();
        // Messages that arrive while DataManager holds no user are discarded.
        if (user == null) {
            return;
        }

        // Matching ignores case, so "Offer" and "OFFER" both open OfferDetailsScreen. Any type
        // other than offer, outlet, category or referral leaves clazz null, and no notification is
        // posted.
        Class clazz = null;
        if (notificationType.equalsIgnoreCase("offer")) {
            clazz = OfferDetailsScreen.class;
        }

        if (notificationType.equalsIgnoreCase("outlet")) {
            clazz = OutletDetailsScreen.class;
        }

        if (notificationType.equalsIgnoreCase("category")) {
            clazz = CategoryDetailsScreen.class;
        }

        if (notificationType.equalsIgnoreCase("referral")) {
            clazz = ReferralScreen.class;
        }

        if (notificationType.equalsIgnoreCase("search")) {
        }

        PendingIntent pendingIntent = null;
        if (clazz != null) {
            pendingIntent = getPendingIntent(id, outletid, categoryid, term,
                    clazz);
        }

        if (pendingIntent != null) {
            sendNotification(title, message, pendingIntent);
        }
    }

    private Intent createIntent(String id, String outletid, String categoryid, String term,
                                Class clazz) {
        // Each extra is put even when its message field was absent, using the same key names as
        // the message fields.
        Intent detailIntent = new Intent(this, clazz);
        detailIntent.putExtra("id", id);
        detailIntent.putExtra("outletid", outletid);
        detailIntent.putExtra("categoryid", categoryid);
        detailIntent.putExtra("term", term);
        // CLEAR_TOP drops the screens above an instance of the target already in the task, and that
        // instance is started again.
        detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return detailIntent;
    }

    private PendingIntent getPendingIntent(String id, String outletid, String categoryid, String term,
                                           Class clazz) {
        Intent detailIntent = createIntent(id, outletid, categoryid, term, clazz);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // The back stack is built from OutletDetailsScreen's declared parent chain whatever the
        // target class is. The detail intent is then pushed on top, so Back from the opened screen
        // goes through those parents.
        stackBuilder.addParentStack(OutletDetailsScreen.class);
        stackBuilder.addNextIntent(detailIntent);
        // Request code 0 with UPDATE_CURRENT makes every notification for the same screen share one
        // PendingIntent, whose extras are replaced by the latest message.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        return pendingIntent;
    }

    /**
     * SIMPLE NOTIFICATION CALL
     */
    private void sendNotification(String title, String message, PendingIntent pendingIntent) {
        if (!NOTIFICATION_ENABLED) {
            return;
        }
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setVibrate(new long[]{1000, 1000})
                .setLights(Color.GREEN, 3000, 3000)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // With a fixed id of 0, each new notification replaces the one still showing, so at most
        // one from this service is visible.
        int notificationId = 0;
        notificationManager.notify(notificationId, notificationBuilder.build());
    }
}
