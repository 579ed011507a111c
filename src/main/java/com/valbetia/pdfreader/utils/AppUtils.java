/*
 * Stateless helpers that act on the Activity or Context passed in. They check whether the platform
 * asks for permissions at run time, mark the first launch as done, format file sizes for display,
 * colour the status bar and action bar, switch full-screen mode on and off, and open the app's
 * store page. The theme helpers build a new PreferenceStore and read the saved colour on every
 * call. setupWindow sets the flags that let the window paint the status bar, which the colour
 * calls need for their colour to show.
 */
package com.valbetia.pdfreader.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.WindowManager;

import com.valbetia.pdfreader.preferences.PreferenceStore;

import java.text.DecimalFormat;

public class AppUtils {

    /**
     * The index into this array is the number of times the size was divided by 1024.
     */
    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * Android asks for dangerous permissions at run time from Marshmallow on.
     */
    public static boolean requiresPermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * The first launch's set-up: marks the first launch as done.
     */
    public static void initialize(Context context) {
        new PreferenceStore(context).setFirstLaunch(false);
    }

    /**
     * Example: 1572864 gives "1.5 MB".
     */
    public static String formatFileSize(long size) {
        double value = size;
        int unit = 0;
        // Division stops at TB, so larger sizes stay in TB with a value of 1024 or more. Example:
        // 1536 bytes is divided once to 1.5, unit 1, giving "1.5 KB"; 0 skips the loop and gives
        // "0 B".
        while (value >= 1024 && unit < SIZE_UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // The pattern keeps at most one decimal, drops a trailing zero and groups thousands with
        // the default locale's separator. Example: 2048 GB prints as "2 TB".
        return new DecimalFormat("#,##0.#").format(value) + " " + SIZE_UNITS[unit];
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        // colorRes is a colour resource id, resolved to an ARGB value before it is set.
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
    }

    /**
     * Lets the window draw its own status bar colour.
     */
    public static void setupWindow(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /**
     * Puts the saved colour on the status bar.
     */
    public static void applyTheme(Activity activity) {
        // Unlike setStatusBarColor, the stored value is used as it is, so it must already be an
        // ARGB colour and not a resource id.
        activity.getWindow().setStatusBarColor(new PreferenceStore(activity).getColor());
    }

    public static void applyActionBarTheme(Activity activity, ActionBar actionBar) {
        // Each call builds a new ColorDrawable from the stored colour.
        actionBar.setBackgroundDrawable(new ColorDrawable(new PreferenceStore(activity).getColor()));
    }

    /**
     * Hides the status and navigation bars (true) or shows them again (false).
     */
    public static void setImmersiveMode(Activity activity, boolean hide) {
        // IMMERSIVE_STICKY keeps the bars hidden after a swipe shows them for a moment.
        // SYSTEM_UI_FLAG_VISIBLE is zero, so showing them clears every flag set here.
        int flags = hide
                ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                : View.SYSTEM_UI_FLAG_VISIBLE;
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Opens the app's page in the store.
     */
    public static void rateApp(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // When no app can handle the store link, the error is printed and nothing opens.
            e.printStackTrace();
        }
    }
}
