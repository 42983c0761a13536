package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Fabric, the host of the Crashlytics kits (not served by any registry): starting it
 * with kits only logs their names; the kits work without it.
 */
public class Fabric {

    private static final String TAG = "Fabric";

    public static void with(Context context, Object... kits) {
        // Only logs; real Fabric.with initializes the kits.
        for (Object kit : kits) {
            Log.i(TAG, "Started " + kit.getClass().getSimpleName() + " for " + context.getPackageName());
        }
    }
}
