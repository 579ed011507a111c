/*
 * Builds and shows a dialog asking the user to rate the app. The dialog appears as soon as the
 * object is constructed. It offers three buttons: open the store listing, leave the app, or just
 * close the dialog.
 */
package com.valbetia.pdfreader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

class RateDialog {
  private final Activity activity;

  RateDialog(Activity activity) {
    this.activity = activity;
    showRateDialog();
  }

  private void showRateDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View v = inflater.inflate(R.layout.rate_dialog, null);
    builder.setView(v);
    // With cancelable set to false, the back key and outside taps do not dismiss the dialog, so
    // one of the three buttons must be chosen.
    builder.setCancelable(false);
    builder.setPositiveButton(activity.getString(R.string.lets_go), (dialog, id) -> {
      try {
        // The market scheme only resolves when a store app handles it. Otherwise startActivity
        // throws ActivityNotFoundException, which is caught, so the toast is skipped and the
        // dialog still dismisses.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        Toast.makeText(activity, "Scroll down to rate " + activity.getString(R.string.app_name), Toast.LENGTH_LONG).show();
      } catch (ActivityNotFoundException e) {
        e.printStackTrace();
      }
      dialog.dismiss();
    });
    builder.setNegativeButton(activity.getString(R.string.not_now), (dialog, id) -> {
      // This sends the whole task to the background and finishes the activity, rather than only
      // closing the dialog.
      activity.moveTaskToBack(true);
      activity.finish();
      dialog.dismiss();
    });
    builder.setNeutralButton("Cancel", (dialogInterface, i) -> dialogInterface.dismiss());
    AlertDialog alertDialog = builder.create();
    alertDialog.show();
  }
}
