/*
 * Splash screen that paints the stored colour, handles runtime permissions and then opens the main
 * screen after a delay. On each onResume on a device that needs runtime permissions, any missing
 * permission leads either to a system request or, when the stored flag is set, to a dialog
 * pointing to app settings. In both of those cases nothing is scheduled. Otherwise
 * checkPermissionsAndStart runs first-launch setup when every permission is granted and schedules
 * the switch to the main screen.
 */
package com.valbetia.pdfreader;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.valbetia.pdfreader.preferences.PreferenceStore;
import com.valbetia.pdfreader.utils.AppUtils;
import com.valbetia.pdfreader.utils.PermissionUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This Activity Provide Splash Screen
 */


public class SnActivitySplash extends AppCompatActivity {

    //region classes variables
    private LinearLayout rootLayout;
    private PreferenceStore preferences;
    /**
     * Created anew on every call to checkPermissionsAndStart; onPause cancels whichever timer is
     * current.
     */
    private Timer timer;
    //endregion
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        preferences = new PreferenceStore(this);
        rootLayout = findViewById(R.id.lyt_color);
        applyBackgroundColor();
        AppUtils.applyTheme(this);
    }

    private void checkPermissionsAndStart() {
        // First-launch setup runs only with every permission granted, but the timer below is
        // scheduled either way.
        if (PermissionUtils.hasAllPermissions(this)) {
            initializeApp();
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                startActivity(new Intent(SnActivitySplash.this, SnMainActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        };
        // The task opens the main screen after 2000 ms on the Timer's thread, then finishes the
        // splash. onPause cancels it, and the next onResume schedules it again.
        timer.schedule(task, 2000);

    }

    /**
     * Chnaged background base on user selection color
     */
    public void applyBackgroundColor() {
        rootLayout.setBackgroundColor(preferences.getColor());
    }

    /**
     * Initialization app
     */
    public void initializeApp() {
        // Only a first launch, as reported by preferences, triggers app initialisation.
        if (preferences.isFirstLaunch())
            AppUtils.initialize(getApplicationContext());
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 200 is the same code used by the requestPermissions call in onResume.
        if (requestCode == 200) {
            for (String permission : permissions) {
                // The flag stored under each permission name is the inverse of
                // shouldShowRequestPermissionRationale. onResume reads the WRITE_EXTERNAL_STORAGE
                // flag to choose the settings dialog over another request.
                boolean rationale = shouldShowRequestPermissionRationale(permission);
                preferences.setBoolean(permission, !rationale);
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both branches return early and leave the timer unscheduled, so the main screen opens
        // only on a later onResume with nothing missing.
        if (AppUtils.requiresPermissions()) {
            String[] missingPermissions = PermissionUtils.getMissingPermissions(this);
            if (missingPermissions.length != 0) {
                boolean showPermissionDialog = preferences.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (showPermissionDialog) {
                    showPermissionDialog();
                    return;
                } else {
                    requestPermissions(missingPermissions, 200);
                    return;
                }
            }
        }
        checkPermissionsAndStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Null until the first schedule, for example when onResume went to the permission request
        // instead.
        if (timer != null)
            timer.cancel();
    }

    /**
     * Show dialog need permission analysing
     */
    public void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Permission");
        builder.setMessage("To activate all feature you need to granted required permission.\nGo to permission setting ?");
        builder.setPositiveButton("OK", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            // Leaving for the settings screen pauses this activity, and the check runs again
            // through onResume on return.
            PermissionUtils.openAppSettings(SnActivitySplash.this);
        });
        builder.setNegativeButton("CANCEL", (dialogInterface, i) -> finish());
        builder.show();
    }


}
