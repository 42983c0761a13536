/*
 * Hits are logged with the screen name as "&cd", never sent; ga_trackingId only labels the log
 * line.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics' Tracker (not served by any registry): keeps its settings (from the
 * tracker XML) and the current screen name, and writes each hit to the log.
 */
public class Tracker {

    private static final String TAG = "GoogleAnalytics";

    private final Map<String, String> settings;
    private String screenName;

    Tracker(Map<String, String> settings) {
        this.settings = settings;
    }

    /**
     * Logs the setting (this stand-in tracks no activity starts of its own).
     */
    public void enableAutoActivityTracking(boolean enabled) {
        Log.i(TAG, "Auto activity tracking " + (enabled ? "enabled" : "disabled"));
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Logs the hit with the tracking id and the current screen name.
     */
    public void send(Map<String, String> hit) {
        Map<String, String> params = new HashMap<>(hit);
        if (screenName != null) {
            params.put("&cd", screenName);
        }
        Log.i(TAG, "Hit for " + settings.get("ga_trackingId") + ": " + params);
    }
}
