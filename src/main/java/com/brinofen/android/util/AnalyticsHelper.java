/*
 * Sends one user action to up to three analytics services in turn: a Google Analytics tracker,
 * Mixpanel and Crashlytics Answers. Each service gets the screen name, which is reused as the
 * category, plus the action and label. A service is skipped when its instance is null. Each send
 * runs inside a lock on that service's object. Mixpanel also ties the stored user's email to its
 * people profile before the event and flushes right after it.
 */
package com.brinofen.android.util;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.brinofen.android.app.BrinoFen;
import com.brinofen.android.manager.DataManager;
import com.brinofen.android.model.User;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsHelper {
    private static final String MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";

    public static void track(Context context, String screenName, String action, String label) {

        Tracker tracker = BrinoFen.tracker();
        MixpanelAPI mixpanelAPI = MixpanelAPI.getInstance(context, MIXPANEL_TOKEN);
        Answers answers = Answers.getInstance();

        if(tracker != null) {
            synchronized (tracker) {
                // The screen name stays on the shared tracker for later hits as well. The lock
                // keeps the set-and-send pair together against other code that locks the same
                // tracker.
                tracker.setScreenName(screenName);
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(screenName)
                        .setAction(action)
                        .setLabel(label)
                        .build());
            }
        }

        if(mixpanelAPI != null) {
            DataManager dataManager = new DataManager(context);
            User user = dataManager.getUser();

            if(user != null) {
                // Identify only when a user is stored; with no user, the event goes out under
                // whatever identity Mixpanel already holds.
                mixpanelAPI.getPeople().identify(user.getEmail());
            }

            synchronized (mixpanelAPI) {
                try {

                    JSONObject properties = new JSONObject();
                    properties.put("screen", screenName);
                    properties.put("category", screenName);
                    properties.put("action", action);
                    properties.put("label", label);


                    mixpanelAPI.track("Event", properties);
                } catch (JSONException e) {
                    // If building the properties fails, the error goes to Crashlytics and this
                    // event is dropped. The flush below still runs.
                    Crashlytics.logException(e);
                }

            }
            // Called outside the lock. It asks Mixpanel to send queued events now rather than wait
            // for its own schedule.
            mixpanelAPI.flush();
        }

        if(answers != null) {
            synchronized (answers) {
                answers.logCustom(new CustomEvent("Event")
                        .putCustomAttribute("screen", screenName)
                        .putCustomAttribute("category", screenName)
                        .putCustomAttribute("action", action)
                        .putCustomAttribute("label", label));
            }
        }
    }

}
