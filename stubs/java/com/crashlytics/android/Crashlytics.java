/*
 * Writes logged exceptions to Android's error log only.
 */
package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for Crashlytics, a crash-reporting service (not served by any registry): the kit given to
 * Fabric.with, and logException, which writes the exception to the log instead of reporting it.
 */
public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Logged exception", throwable);
    }
}
