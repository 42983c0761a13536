/*
 * Two unrelated static helpers with no shared state. create asks PackageManager for every activity
 * that handles the intent, builds one explicit copy for each match, and gives them all to a single
 * system chooser.
 */
package com.brinofen.android.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Unit conversion and the share chooser limited to chosen apps.
 */
public class Utility {

    /**
     * Converts dp to whole pixels for the screen density, e.g. 20dp is 60px at density 3.0.
     */
    public static int dipToPixels(Context context, float dipValue) {
        // applyDimension returns a float and the cast truncates toward zero. For example, 1.5dp at
        // density 1.5 is 2.25 px, which becomes 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
                context.getResources().getDisplayMetrics());
    }

    /**
     * A chooser offering only the activities of the given packages that are installed and handle
     * the intent, in the order of the list. When none is installed, the plain chooser of the
     * intent.
     */
    public static Intent create(PackageManager packageManager, Intent target, String title, List<String> packages) {
        List<ResolveInfo> handlers = packageManager.queryIntentActivities(target, 0);
        List<Intent> targetedIntents = new ArrayList<>();
        // The outer loop runs over the packages, which keeps the caller's order. A package with
        // several matching activities adds one entry for each, and a package listed twice is added
        // twice.
        for (String packageName : packages) {
            for (ResolveInfo handler : handlers) {
                if (packageName.equals(handler.activityInfo.packageName)) {
                    // Copying keeps target unchanged, so the fallback chooser still gets the
                    // original intent without a component.
                    Intent targeted = new Intent(target);
                    targeted.setComponent(new ComponentName(packageName, handler.activityInfo.name));
                    targetedIntents.add(targeted);
                }
            }
        }
        if (targetedIntents.isEmpty()) {
            return Intent.createChooser(target, title);
        }
        // The first targeted intent becomes the chooser's main target and the rest go into
        // EXTRA_INITIAL_INTENTS, so all of them are offered. Matches A, B and C, for example, give
        // A as the target and B and C as extras.
        Intent chooser = Intent.createChooser(targetedIntents.remove(0), title);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedIntents.toArray(new Parcelable[targetedIntents.size()]));
        return chooser;
    }
}
