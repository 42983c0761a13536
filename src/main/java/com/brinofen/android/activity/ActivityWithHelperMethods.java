/*
 * A base activity that gives subclasses shared UI helpers: a reusable progress dialog, ready-made
 * alerts, a snackbar, a country-code lookup, font setting and status bar coloring. The progress
 * dialog is built once in onCreate and kept in a field, so showProgressDialog only works after
 * super.onCreate has run, while hideProgressDialog tolerates a null field. Most alert helpers do
 * nothing when the activity is finishing, but showNonCancelableAlert checks only that its context
 * is non-null.
 */
package com.brinofen.android.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brinofen.android.R;
import com.brinofen.android.manager.FontManager;

public class ActivityWithHelperMethods extends AppCompatActivity {

  /**
   * Shared by showProgressDialog and hideProgressDialog; null until onCreate builds it.
   */
  private MaterialDialog materialDialog;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Indeterminate and not cancelable by the user, so it stays up until hideProgressDialog
    // dismisses it.
    MaterialDialog.Builder materialDialogBuilder =
        new MaterialDialog.Builder(this).progress(true, 0)
            .progressIndeterminateStyle(true)
            .cancelable(false);
    materialDialog = materialDialogBuilder.build();
  }

  /**
   * Tries the network country first and falls back to the SIM country. On a manufacturer named
   * "Genymotion" or "unknown" (any case), the result is forced to "in", and an empty result also
   * becomes "in". For example, network "" and SIM "us" on a real device gives "us".
   */
  public String getIsoCode() {
    String ISOCode;
    final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    ISOCode = tm.getNetworkCountryIso();
    if (TextUtils.isEmpty(ISOCode)) ISOCode = tm.getSimCountryIso();
    if (Build.MANUFACTURER.equalsIgnoreCase("Genymotion") || Build.MANUFACTURER.equalsIgnoreCase(
        "unknown")) {
      ISOCode = "in";
    }
    if (TextUtils.isEmpty(ISOCode)) ISOCode = "in";
    return ISOCode;
  }

  public void showProgressDialog(String statusText) {
    // The text is set before the showing check, so calling this while the dialog is visible just
    // updates its message.
    materialDialog.setContent(statusText);
    if (!materialDialog.isShowing() && !isFinishing()) {
      materialDialog.show();
    }
  }

  public void hideProgressDialog() {
    // Skips dismissing once the activity is destroyed, and a null field is ignored.
    if (materialDialog != null && materialDialog.isShowing() && !isDestroyed()) materialDialog.dismiss();
  }

  public void showAlert(Context context, String title, String message, String buttonName,
      DialogInterface.OnClickListener okClickListener) {
    // Checks whether this activity is finishing, not the passed context.
    if (!isFinishing()) {
      AlertDialog.Builder mAlert = new AlertDialog.Builder(context, R.style.NonCancelableAlertDialog);
      mAlert.setTitle(title);
      mAlert.setMessage(message);
      mAlert.setPositiveButton(buttonName, okClickListener);
      mAlert.show();
    }
  }

  /**
   * Back cannot dismiss this dialog, so OK, which finishes the activity, is the only way to close
   * it.
   */
  public void showAppCloseAlert(String errorMessage) {
    if (!isFinishing()) {
      AlertDialog.Builder mAlert = new AlertDialog.Builder(this, R.style.NonCancelableAlertDialog);
      mAlert.setTitle("Error!");
      mAlert.setMessage(errorMessage);
      mAlert.setCancelable(false);
      mAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int id) {
          finish();
        }
      });
      mAlert.show();
    }
  }

  public void showNetworkErrorAlert() {
    if (!isFinishing()) {
      AlertDialog.Builder mAlert = new AlertDialog.Builder(this, R.style.NonCancelableAlertDialog);
      mAlert.setTitle("Network Error!");
      mAlert.setMessage("Sorry - Slow connection. This is taking longer than expected.");
      // A null listener means OK only dismisses the dialog.
      mAlert.setPositiveButton("OK", null);
      mAlert.show();
    }
  }

  public void showProtocolErrorAlert() {
    if (!isFinishing()) {
      AlertDialog.Builder mAlert = new AlertDialog.Builder(this, R.style.NonCancelableAlertDialog);
      mAlert.setTitle("Protocol Error!");
      mAlert.setMessage("Sorry - Server responded unexpectedly");
      mAlert.setPositiveButton("OK", null);
      mAlert.show();
    }
  }

  public void showGenericErrorAlert(String errorMessage) {
    if (!isFinishing()) {
      AlertDialog.Builder mAlert = new AlertDialog.Builder(this, R.style.NonCancelableAlertDialog);
      mAlert.setTitle("Error!");
      mAlert.setMessage(errorMessage);
      mAlert.setPositiveButton("OK", null);
      mAlert.show();
    }
  }

  public void showLongSnack(String message) {
    android.support.design.widget.Snackbar snackbar =
        android.support.design.widget.Snackbar.make(findViewById(android.R.id.content), message,
            android.support.design.widget.Snackbar.LENGTH_LONG);
    snackbar.getView().setBackgroundResource(R.color.colorPrimary);
    snackbar.show();
  }


  /*
  Shows a non-cancelable dialog with two buttons; their order depends on the API level.
   */
  public void showNonCancelableAlert(Context context, String title, String message,
      String buttonName1, DialogInterface.OnClickListener clickListener1, String buttonName2,
      DialogInterface.OnClickListener clickListener2) {
    // Only a null context is guarded here; unlike the other alerts, this does not check
    // isFinishing.
    if (context != null) {
      AlertDialog.Builder mAlert = new AlertDialog.Builder(context, R.style.NonCancelableAlertDialog);
      mAlert.setTitle(title);
      mAlert.setCancelable(false);
      mAlert.setMessage(message);
      // Below HONEYCOMB, button1 is positive and button2 is negative; from HONEYCOMB on the roles
      // swap. Each label keeps its own listener either way.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        mAlert.setPositiveButton(buttonName1, clickListener1);
        mAlert.setNegativeButton(buttonName2, clickListener2);
      } else {
        mAlert.setPositiveButton(buttonName2, clickListener2);
        mAlert.setNegativeButton(buttonName1, clickListener1);
      }
      mAlert.show();
    }
  }


  /**
   * Sets the given Montserrat typeface on a TextView
   */
  public void setFontForTextView(TextView textView, FontManager.MONTSERRAT font) {
    // set Typeface
    textView.setTypeface(FontManager.getInstance().get(this, font));
  }

  public void setOnlyStatusBarColor() {
    // setStatusBarColor exists only from LOLLIPOP, so on older versions this does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      int color = getResources().getColor(R.color.statusBarColor);
      window.setStatusBarColor(color);
    }
  }

  public void modifyStatusBarColor() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      int flags = window.getDecorView().getSystemUiVisibility();
      // The existing flags are kept and the stable and fullscreen layout flags are ORed in, so
      // content lays out behind the status bar before it is colored.
      window.getDecorView()
          .setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      int color = getResources().getColor(R.color.statusBarColor);
      window.setStatusBarColor(color);
    }
  }
}
