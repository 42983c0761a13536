/*
 * Application subclass that keeps itself in a static field once onCreate runs, and sets up crash
 * reporting and an analytics tracker that other code reads through static accessors. Screen width
 * is read lazily from the system display metrics and cached.
 */
package com.brinofen.android.app;

import android.app.Application;
import android.content.res.Resources;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.brinofen.android.R;

import io.fabric.sdk.android.Fabric;

public class BrinoFen extends Application {
    private static BrinoFen _instance;
    private static GoogleAnalytics analytics;
    private static Tracker tracker;

    public static GoogleAnalytics analytics() {
        return analytics;
    }

    public static Tracker tracker() {
        return tracker;
    }

    public static synchronized BrinoFen getInstance() {
        if (_instance == null) {
            _instance = new BrinoFen();
        }

        return _instance;
    }

    int width = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Replaces any instance that getInstance built before the framework created this one.
        _instance = this;
        Crashlytics crashlytics = new Crashlytics();
        Fabric.with(this, crashlytics, new Crashlytics());
        analytics = GoogleAnalytics.getInstance(this);
        analytics.enableAutoActivityReports(this);

        // The tracker is configured from the global_tracker XML resource; analytics() and
        // tracker() return null until this method has run.
        tracker = analytics.newTracker(R.xml.global_tracker);
        tracker.enableAutoActivityTracking(true);
    }

    public int getWidth() {
        // Zero means the width has not been read yet; the first call stores the system display's
        // pixel width, for example 1080, and later calls return that value unchanged.
        if (width == 0) {
            width = Resources.getSystem().getDisplayMetrics().widthPixels;
        }
        return width;
    }
}
