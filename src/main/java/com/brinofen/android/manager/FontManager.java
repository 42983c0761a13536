/*
 * Loads Montserrat typefaces from the app's assets on demand and keeps each one in a map, so later
 * requests for the same weight reuse the loaded Typeface. The lazily created shared instance from
 * getInstance holds this cache. The Context passed to get is used only when a weight has not been
 * loaded yet.
 */
package com.brinofen.android.manager;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontManager {

    /**
     * Each constant maps to one file under fonts/ in get. A new constant needs its own case there,
     * or get stores and returns null for it on every call.
     */
    public enum MONTSERRAT {
        BLACK, BOLD, EXTRABOLD, HAIRLINE, LIGHT, REGULAR, SEMIBOLD, ULTRALIGHT
    }

    private static FontManager mInstance;
    /**
     * Keyed by weight and filled only by get.
     */
    private final Map<MONTSERRAT, Typeface> mFonts = new HashMap<>();

    protected FontManager() {

    }

    public static synchronized FontManager getInstance() {
        if (mInstance == null) {
            mInstance = new FontManager();
        }

        return mInstance;
    }

    /**
     * A null weight passes the map lookup but throws NullPointerException at the switch.
     */
    public Typeface get(Context context, MONTSERRAT montserrat) {
        Typeface font = mFonts.get(montserrat);
        if (font == null) {
            switch (montserrat) {
                case BLACK:
                    font = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Black.otf");
                    break;
                case BOLD:
                    font = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.otf");
                    break;
                case EXTRABOLD:
                    font = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-ExtraBold.otf");
                    break;
                case HAIRLINE:
                    font = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Hairline.otf");
                    break;
                case LIGHT:
                    font = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Light.otf");
                    break;
                case REGULAR:
                    font = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.otf");
                    break;
                case SEMIBOLD:
                    font = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-SemiBold.otf");
                    break;
                case ULTRALIGHT:
                    font = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-UltraLight.otf");
                    break;
            }

            // Stores the freshly loaded typeface, so the next call with this weight skips
            // createFromAsset.
            mFonts.put(montserrat, font);
        }

        return font;
    }

}
