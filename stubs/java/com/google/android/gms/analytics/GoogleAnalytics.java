/*
 * Every element with a name attribute becomes a tracker setting; on a read error, the settings
 * read so far are kept.
 */
package com.google.android.gms.analytics;

import android.app.Application;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics, an analytics service (not served by any registry): makes trackers
 * from their XML settings; the trackers write their hits to the log instead of sending them.
 */
public class GoogleAnalytics {

    private static final String TAG = "GoogleAnalytics";

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GoogleAnalytics getInstance(Context context) {
        // Each call makes a new instance, unlike Google Analytics, which returns one shared
        // instance.
        return new GoogleAnalytics(context);
    }

    /**
     * Logs that activity reports are on (this stand-in reports no activity starts of its own).
     */
    public void enableAutoActivityReports(Application application) {
        Log.i(TAG, "Auto activity reports enabled for " + application.getPackageName());
    }

    /**
     * Makes a tracker from an XML resource in the standard format:
     * {@code <resources><string name="ga_trackingId">..</string><bool name="ga_autoActivityTracking">..</bool></resources>}.
     */
    public Tracker newTracker(int xmlResId) {
        Map<String, String> settings = new HashMap<>();
        XmlResourceParser parser = context.getResources().getXml(xmlResId);
        try {
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String name = event == XmlPullParser.START_TAG ? parser.getAttributeValue(null, "name") : null;
                if (name != null) {
                    settings.put(name, parser.nextText().trim());
                }
                event = parser.next();
            }
        } catch (Exception e) {
            Log.e(TAG, "Cannot read the tracker settings", e);
        } finally {
            parser.close();
        }
        return new Tracker(settings);
    }
}
