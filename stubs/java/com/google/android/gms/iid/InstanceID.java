/*
 * Tokens are local random UUIDs keyed by sender and scope; unlike Google's getToken, this never
 * waits on the network or throws IOException.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

/**
 * Stand-in for Google's InstanceID, part of Google's push service (not served by any registry): the
 * push token for a sender and scope is a random one made on the first request and kept in the app's
 * shared preferences, so later requests get the same token until a refresh drops it.
 */
public class InstanceID {

    private static final String PREFERENCES = "com.google.android.gms.iid";

    private final SharedPreferences preferences;

    private InstanceID(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public String getToken(String senderId, String scope, Bundle options) {
        String key = "token|" + senderId + "|" + scope;
        synchronized (InstanceID.class) {
            String token = preferences.getString(key, null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                preferences.edit().putString(key, token).commit();
            }
            return token;
        }
    }

    /** Drops every token, so the next request makes a new one. */
    void dropTokens() {
        synchronized (InstanceID.class) {
            preferences.edit().clear().commit();
        }
    }
}
