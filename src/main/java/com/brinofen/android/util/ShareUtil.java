/*
 * Builds a referral message containing the stored user's brinoFen code and opens a share chooser
 * over a fixed list of app packages. Both overloads do the same work. Each reads the User through
 * DataManager and asks PictUtil for the referral image URI. With a URI it shares the image plus
 * text; otherwise it shares plain text with a subject. The Activity overload starts the chooser
 * for a result with request code 100, while the Context overload just starts it.
 */
package com.brinofen.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brinofen.android.manager.DataManager;
import com.brinofen.android.model.User;

import java.util.ArrayList;
import java.util.List;

public class ShareUtil {

    //Share brinoFen referral from an activity
    public void shareBrinofenCode(Activity context){
        DataManager dataManager = new DataManager(context);
        // The User is looked up under its simple class name as the key. A User must be stored,
        // since its code is read below with no null check.
        User user = dataManager.getData(User.class.getSimpleName(), User.class);

        final String brinoFenCode = user.getBrinofenCode();

        Uri uri = PictUtil.getBitmapUri();
        // The user's code is placed between the two sentences, so one message carries it to every
        // target app.
        String shareText = "1000+ offers & discounts available at nearby shops & online stores, using the brinoFen app."+
                "Use my brinoFen code " + brinoFenCode + " and get access to exclusive offers.";

        if (uri != null) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The type is a wildcard image type and the text rides along as an extra, so a
            // receiving app may use the picture, the text or both.
            sendIntent.setType("image/*");
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            // The package list and the "Share using" title go to Utility.create with the send
            // intent. The intent it returns is the one launched. The same seven packages are
            // listed again in the text branch and in the other overload, so a change must be made
            // in all four places.
            List<String> whiteListAppPackages = new ArrayList<String>();
            whiteListAppPackages.add("com.whatsapp");
            whiteListAppPackages.add("com.twitter.android");
            whiteListAppPackages.add("com.google.android.gm");
            whiteListAppPackages.add("com.facebook.katana");
            whiteListAppPackages.add("com.google.android.apps.plus");
            whiteListAppPackages.add("com.android.email");
            whiteListAppPackages.add("com.android.mms");
            Intent customChooserIntent = Utility.create(context.getPackageManager(), sendIntent, "Share using", whiteListAppPackages);
            // The chooser starts for a result with request code 100. The outcome is delivered to
            // this activity's onActivityResult under that code.
            context.startActivityForResult(customChooserIntent, 100);

        } else {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // Only the text-only branch sets a subject; the image branch sends no subject.
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Refer & Earn");
            List<String> whiteListAppPackages = new ArrayList<String>();
            whiteListAppPackages.add("com.whatsapp");
            whiteListAppPackages.add("com.twitter.android");
            whiteListAppPackages.add("com.google.android.gm");
            whiteListAppPackages.add("com.facebook.katana");
            whiteListAppPackages.add("com.google.android.apps.plus");
            whiteListAppPackages.add("com.android.email");
            whiteListAppPackages.add("com.android.mms");
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            sendIntent.setType("text/plain");
            Intent customChooserIntent = Utility.create(context.getPackageManager(), sendIntent, "Share using", whiteListAppPackages);
            context.startActivityForResult(customChooserIntent, 100);
        }
    }

    //Share brinoFen referral from any context
    public void shareBrinofenCode(Context context){
        // Same steps as the Activity overload, for callers that hold only a Context.
        DataManager dataManager = new DataManager(context);
        User user = dataManager.getData(User.class.getSimpleName(), User.class);

        final String brinoFenCode = user.getBrinofenCode();

        Uri uri = PictUtil.getBitmapUri();
        String shareText = "1000+ offers & discounts available at nearby shops & online stores, using the brinoFen app."+
                "Use my brinoFen code " + brinoFenCode + " and get access to exclusive offers.";

        if (uri != null) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("image/*");
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            List<String> whiteListAppPackages = new ArrayList<String>();
            whiteListAppPackages.add("com.whatsapp");
            whiteListAppPackages.add("com.twitter.android");
            whiteListAppPackages.add("com.google.android.gm");
            whiteListAppPackages.add("com.facebook.katana");
            whiteListAppPackages.add("com.google.android.apps.plus");
            whiteListAppPackages.add("com.android.email");
            whiteListAppPackages.add("com.android.mms");
            Intent customChooserIntent = Utility.create(context.getPackageManager(), sendIntent, "Share using", whiteListAppPackages);
            // Started without a request code, so no result comes back to the caller.
            context.startActivity(customChooserIntent);

        } else {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Refer & Earn");
            List<String> whiteListAppPackages = new ArrayList<String>();
            whiteListAppPackages.add("com.whatsapp");
            whiteListAppPackages.add("com.twitter.android");
            whiteListAppPackages.add("com.google.android.gm");
            whiteListAppPackages.add("com.facebook.katana");
            whiteListAppPackages.add("com.google.android.apps.plus");
            whiteListAppPackages.add("com.android.email");
            whiteListAppPackages.add("com.android.mms");
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            sendIntent.setType("text/plain");
            Intent customChooserIntent = Utility.create(context.getPackageManager(), sendIntent, "Share using", whiteListAppPackages);
            context.startActivity(customChooserIntent);
        }
    }
}
