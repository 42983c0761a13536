/*
 * Keeps the push token, and a flag saying whether the server has received it, in a private
 * SharedPreferences file named after this class. setDeviceToken and pnSentToServer write these
 * values, while getDeviceToken, isDeviceTokenAvailable and isPNSentToServer read them. Saving a
 * changed token resets the flag so the token gets uploaded again.
 */
package com.brinofen.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class GCMUtil {

    public static final String PROPERTY_DEVICE_TOKEN = "device_token";
    public static final String PROPERTY_SENT_TO_SERVER = "sendtoserver";
    static final String TAG = "GCMUtil";

    public static void setDeviceToken(Context context, String deviceToken) {
        final SharedPreferences prefs = getGCMPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // A new token has not been sent to the server yet.
        if (!TextUtils.equals(deviceToken, prefs.getString(PROPERTY_DEVICE_TOKEN, null))) {
            editor.putBoolean(PROPERTY_SENT_TO_SERVER, false);
        }
        editor.putString(PROPERTY_DEVICE_TOKEN, deviceToken);
        // commit writes synchronously before returning, so later reads in the same flow see the
        // new token and flag.
        editor.commit();
    }

    public static boolean isDeviceTokenAvailable(Context context) {
        String deviceToken = getDeviceToken(context);
        return !TextUtils.isEmpty(deviceToken);
    }

    public static String getDeviceToken(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString(PROPERTY_DEVICE_TOKEN, null);
        // An empty stored string is turned into null, so callers only have to test for null.
        if (TextUtils.isEmpty(registrationId)) {
            registrationId = null;
        }

        return registrationId;
    }

    private static SharedPreferences getGCMPreferences(Context context) {
        return context.getSharedPreferences(
                GCMUtil.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }

    public static boolean isPNSentToServer(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        // Defaults to false, so a fresh install reports the token as not yet sent.
        boolean pnSentToServer = prefs.getBoolean(PROPERTY_SENT_TO_SERVER, false);
        return pnSentToServer;
    }

    /**
     * setDeviceToken clears the flag again when the token changes.
     */
    public static void pnSentToServer(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PROPERTY_SENT_TO_SERVER, true);
        editor.commit();
    }
}
