/*
 * Asks InputMethodManager to hide the keyboard using the window token of the focused view. The
 * flags value 0 hides it whether it was shown explicitly or implicitly.
 */
package com.brinofen.android.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class KeyboardUtil {

    /**
     * Hides the soft keyboard shown for the activity's focused view. Nothing happens when no view
     * has focus.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
