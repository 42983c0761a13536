/*
 * Any start clears every token, whatever the intent holds, before onTokenRefresh runs.
 */
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Google's InstanceIDListenerService, part of Google's push service (not served by any
 * registry): every intent that starts the service changes the token, then onTokenRefresh runs.
 */
public class InstanceIDListenerService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        InstanceID.getInstance(this).dropTokens();
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
