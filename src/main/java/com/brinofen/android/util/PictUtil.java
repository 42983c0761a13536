package com.brinofen.android.util;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.brinofen.android.app.BrinoFen;
import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictUtil {
    private static final String IMAGE_PATH = "brinoFen";
    private static final String IMAGE_NAME = "referral.png";

    /**
     * Uses a folder on external storage when it is mounted, else the app's own files folder. mkdir
     * makes only the last level and does nothing if the folder exists.
     */
    private static File getSavePath() {
        File path;
        // use sd card if mounted
        if (hasSDCard()) {
            path = new File(getSDCardPath() + "/" + IMAGE_PATH + "/");
            path.mkdir(); // create folder if not exists
        } else { // use the app's files directory if it is not
            path = BrinoFen.getInstance().getFilesDir();
        }
        return path;
    }

    /**
     * Gets cache file name
     *
     * @return String
     */

    private static String getCacheFilename() {
        File f = getSavePath();
        String path = f.getAbsolutePath();
        return path + "/" + IMAGE_NAME;
    }

    /**
     * Saves the Bitmap to the cache file
     *
     *
     * @param bmp
     *            Bitmap
     */

    public static void saveFile(Bitmap bmp) {
        // Every call targets the same fixed file name.
        saveToFile(getCacheFilename(), bmp);
    }

    public static Uri getBitmapUri() {
        // The URI points at the fixed path whether or not the file has been written yet.
        File file = new File(getCacheFilename());
        return file == null ? null : Uri.fromFile(file);
    }



    private static void saveToFile(String filename, Bitmap bmp) {
        File file = new File(filename);
        // An existing readable file is kept, so later bitmaps never replace it until it is
        // removed.
        if (file.isFile() && file.canRead()) {
            return;
        }

        try {
            FileOutputStream out = new FileOutputStream(filename);
            // PNG is lossless, so the quality value of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            // Failures are only logged; the caller gets no signal.
            Crashlytics.logException(e);
        } catch (IOException e) {
            Crashlytics.logException(e);
        }
    }



    /**
     * Check sdCard Availability
     *
     */
    private static boolean hasSDCard() {
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Get the path where the sdCard located
     *
     */
    private static String getSDCardPath() {
        File path = Environment.getExternalStorageDirectory();
        return path.getAbsolutePath();
    }

    /**
     * Example: "B/", "a.png", "100", "50" gives "B/a.png?w=100&h=50&fit=clamp&bg=ffffff". Parts
     * are joined unencoded, and a null becomes "null".
     */
    public static String getImgixUrl(String baseUrl, String imageName, String width, String height)
    {
        return baseUrl+imageName+"?w="+width+"&h="+height+"&fit=clamp&bg=ffffff";
    }

    /**
     * Same as above but with fit=clip. A null base or name returns null instead of a URL.
     */
    public static String getImgixUrlForBankIcons(String baseUrl, String imageName, String width, String height){
        if(baseUrl==null || imageName==null)
        {
            return null;
        }
        else {
            return baseUrl + imageName + "?w=" + width + "&h=" + height+ "&fit=clip&bg=ffffff";
        }
    }



}
