/*
 * Robolectric run of a cold start that asserts nothing and only reports what shows. It reads the
 * permissions that the package requests and grants all of them, turns the launch intent into an
 * Activity class, and builds and sets up that activity. It then idles the main looper in a loop
 * until that activity starts another or five seconds pass, builds the started one from its intent
 * and prints it.
 */
package com.valbetia.pdfreader;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does Android's part in starting the app, and no more: grants the permissions that the manifest
 * asks for, launches the manifest's launcher activity, lets the splash's timer fire, starts the
 * activity that the app asked for and prints which activity shows and its toolbar title.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // With every permission granted before launch, the splash takes its granted path, as in
        // SplashTest's first case.
        shadowOf(app).grantPermissions(permissions);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Intent next = null;
        // Real time passes between idles, so a delay measured by the wall clock can run out. Each
        // pass runs queued main-thread work and checks for a started activity, and the loop ends
        // at the first one found or after 5000 ms.
        for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(shown).getNextStartedActivity();
        }
        // If nothing was started within five seconds, the launcher activity itself is reported.
        if (next != null) {
            shown = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // One more idle runs the work the new activity posted during setup, before its views
            // are read.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // findViewById returns null when the layout has no view with this id, hence the fallback
        // to the activity title.
        Toolbar toolbar = shown.findViewById(R.id.toolbar);
        System.out.println("Showing " + shown.getClass().getSimpleName() + ": "
                + (toolbar != null ? toolbar.getTitle() : shown.getTitle()));
    }
}
