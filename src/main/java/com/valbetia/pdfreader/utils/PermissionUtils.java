/*
 * Checks the read and write external-storage permissions against the Context, reports which are
 * not granted yet, and opens this app's page in the system settings so the user can grant them by
 * hand. hasAllPermissions is built on getMissingPermissions, so the two always agree.
 */
package com.valbetia.pdfreader.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * The storage permissions that the app needs to find and read PDF files.
 */
public class PermissionUtils {

    /**
     * The order here sets the order of the array that getMissingPermissions returns.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Those of the needed permissions that are not granted yet.
     */
    public static String[] getMissingPermissions(Context context) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        // An empty array, never null, when both permissions are granted.
        return missing.toArray(new String[0]);
    }

    public static boolean hasAllPermissions(Context context) {
        return getMissingPermissions(context).length == 0;
    }

    /**
     * Opens this app's details screen in the system settings, where permissions can be granted.
     */
    public static void openAppSettings(Activity activity) {
        // The package scheme with this app's package name builds the package: URI that the details
        // screen opens on; SplashTest checks this URI.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
