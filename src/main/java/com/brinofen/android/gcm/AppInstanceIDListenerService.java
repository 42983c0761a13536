package com.brinofen.android.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class AppInstanceIDListenerService extends InstanceIDListenerService {
    private static final String TAG = "AppInstanceIDListenerService";

    /**
     * The token changed, so registration is rerun to fetch the new token and store it.
     */
    @Override
    public void onTokenRefresh() {
        // Fetch updated Instance ID token and notify our app's server of any changes (if applicable).
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
