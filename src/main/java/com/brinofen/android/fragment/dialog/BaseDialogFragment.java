/*
 * Base for the app's dialog fragments: it gives them a borderless style and a window without a
 * title bar, and offers static size helpers based on the screen. getDialogWidth, getWidth and
 * getPagerWidthInPixel cache their result in static fields shared by every subclass and instance.
 * After the first call they return that value without reading the display again. getDialogHeight
 * reads the display on every call.
 */
package com.brinofen.android.fragment.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.brinofen.android.R;
import com.brinofen.android.util.Utility;

public class BaseDialogFragment extends DialogFragment
{
    /**
     * Zero means "not computed yet"; each cached getter fills its field on first use.
     */
    static int dialogWidth = 0;
    static int width = 0;
    static int pagerWidth = 0;
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	// Set in onCreate so the style is in place before onCreateDialog builds the dialog.
    	setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialog_No_Border);
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        //  request a window without the title
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must run before any content is set on the window; super.onCreateDialog only creates the
        // dialog, and the view is attached later.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }


    /**
     * Used to get the width value for a dialog
     * @param context  : Activity instance
     * @return  : Dialog's width
     */
    public static int getDialogWidth(Activity context)
    {
        if(dialogWidth == 0)
        {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int padding = Utility.dipToPixels(context, 20);
            // A 20 dp margin on each side: if 20 dp is 60 px, a 1080 px wide display gives 1080 -
            // 120 = 960.
            dialogWidth = displaymetrics.widthPixels - (padding * 2);
        }
        return dialogWidth;
    }

    /**
     * Used to get the height value for a dialog
     * @param context  : Activity instance
     * @return  : Dialog's height
     */
    public static int getDialogHeight(Activity context)
    {
        // Unlike the width, this is recomputed on every call: display height minus twice the 20 dp
        // padding.
        int height;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int padding = Utility.dipToPixels(context, 20);
        height = displaymetrics.heightPixels - (padding * 2);
        return height;
    }

    /**
     * Used to get the width of the screen.
     */
    @SuppressLint("NewApi")
    public static int getWidth(Context mContext){
        if(width == 0){
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            width = size.x;
        }
        return width;
    }

    public static int getPagerWidthInPixel(Context mContext){
        if(pagerWidth == 0){
            // Four 20 dp margins off the cached screen width: with 20 dp = 60 px and a 1080 px
            // screen, 1080 - 240 = 840.
            pagerWidth = getWidth(mContext) -  (Utility.dipToPixels(mContext, 20) * 4);
        }
        return pagerWidth;
    }
}
