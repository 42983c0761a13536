/*
 * getInstance here needs no Fabric.with first, unlike the library.
 */
package com.crashlytics.android.answers;

import android.util.Log;

/**
 * Stand-in for Answers, the analytics part of Crashlytics (not served by any registry): custom
 * events are written to the log instead of being reported.
 */
public class Answers {

    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i(TAG, event.toString());
    }
}
