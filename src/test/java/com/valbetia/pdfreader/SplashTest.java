/*
 * Robolectric tests of the splash screen's start path. With storage granted it paints its
 * background with the saved colour, clears the first-launch flag and starts the main screen after
 * at least two seconds of wall time. Without the grant it requests both storage permissions with
 * code 200. After a refusal it asks again on resume if a rationale may be shown; otherwise it
 * shows a Permission dialog whose OK button opens this app's settings page.
 */
package com.valbetia.pdfreader;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;

import com.valbetia.pdfreader.preferences.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Built on the application context, so it reads and writes the same stored values as the
     * splash.
     */
    private final PreferenceStore preferences = new PreferenceStore(RuntimeEnvironment.getApplication());

    @Test
    public void grantedStartShowsSavedColourMarksFirstLaunchAndOpensMainAfterTwoSeconds() throws Exception {
        // The six-digit colour is expected back as the opaque value 0xFF00FF00 on the lyt_color
        // background.
        preferences.setColorValue("#00FF00");
        TestSupport.grantStorage();
        long started = System.currentTimeMillis();
        SnActivitySplash splash = Robolectric.buildActivity(SnActivitySplash.class).setup().get();

        assertEquals(0xFF00FF00, ((ColorDrawable) splash.findViewById(R.id.lyt_color).getBackground()).getColor());
        assertFalse(preferences.isFirstLaunch());
        // Polls until the splash is finishing; by then at least 2000 ms of wall time must have
        // passed.
        TestSupport.waitFor(splash::isFinishing);
        assertTrue(System.currentTimeMillis() - started >= 2000);
        assertEquals(SnMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingPermissionsAreAskedWithCode200AndAskedAgainAfterAPlainRefusal() {
        // Storage is not granted in this test, so setup leads straight to a permission request.
        ActivityController<SnActivitySplash> controller = Robolectric.buildActivity(SnActivitySplash.class).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        assertArrayEquals(TestSupport.STORAGE, request.requestedPermissions);
        // The flag stays set because the granted path was never taken.
        assertTrue(preferences.isFirstLaunch());

        // Allowing a rationale for each permission makes the refusal a plain one rather than a
        // permanent one.
        for (String permission : TestSupport.STORAGE)
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        // -1 is PackageManager.PERMISSION_DENIED, given for both permissions.
        controller.get().onRequestPermissionsResult(200, TestSupport.STORAGE, new int[]{-1, -1});
        controller.pause().resume();
        // A new request object shows that the splash asked again on resume, and no dialog was
        // shown.
        assertNotSame(request, shadowOf(controller.get()).getLastRequestedPermission());
        assertNull(TestSupport.latestDialog());
    }

    @Test
    public void refusalForGoodShowsPermissionDialogWhoseOkOpensAppSettings() {
        ActivityController<SnActivitySplash> controller = Robolectric.buildActivity(SnActivitySplash.class).setup();
        // Without a rationale allowed, this refusal counts as permanent.
        controller.get().onRequestPermissionsResult(200, TestSupport.STORAGE, new int[]{-1, -1});
        // The resume after the refusal brings up the Permission dialog.
        controller.pause().resume();

        // Clearing the earlier intents means the next one read is the one that OK starts.
        shadowOf(controller.get()).clearNextStartedActivities();
        Dialog dialog = TestSupport.latestDialog();
        assertEquals("Permission", TestSupport.title(dialog));
        TestSupport.press(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI names this app's package, as openAppSettings builds it.
        assertEquals("package:com.valbetia.pdfreader", settings.getData().toString());
    }
}
