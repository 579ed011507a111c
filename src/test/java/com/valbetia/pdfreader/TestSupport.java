/*
 * Helpers shared by the Robolectric tests: granting storage, making files and blank PDFs under
 * external storage, and draining the main looper after each action. Draining it lets clicks,
 * posted loads and new dialogs run before a test checks the screen. waitFor keeps draining for up
 * to ten seconds, for work that finishes later.
 */
package com.valbetia.pdfreader;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the tests: storage files, the main looper, dialogs. */
final class TestSupport {

    /**
     * Granted together by grantStorage, which the tests call before building the main screen.
     */
    static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    /** Taps a drawer item of the main screen and lets the new screen come up. */
    static void selectDrawerItem(Activity main, int id) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        // Idles the main looper so the new screen and any dialog it opens are up; the returned
        // dialog is dropped.
        latestDialog();
    }

    /** A file under external storage, its folders made. */
    static File storageFile(String path) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Makes every missing parent folder; its result is ignored, so folders that already exist
        // are fine.
        file.getParentFile().mkdirs();
        return file;
    }

    /**
     * Writes a blank PDF with this many default-size pages, overwriting any file already there.
     */
    static File pdf(String path, int pages) throws IOException {
        File file = storageFile(path);
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pages; i++)
                document.addPage(new PDPage());
            document.save(file);
        }
        return file;
    }

    /** Runs the main looper until the condition holds, as background work and timers finish. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten-second deadline; the condition is checked after each idle, so one that already holds
        // returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Idles first so a dialog posted by the last action is showing; the result is null if no
     * dialog has been shown.
     */
    static Dialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a button of a framework or support AlertDialog; the click reaches its listener through the main looper. */
    static void press(Dialog dialog, int which) {
        (dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(which)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The title of a support AlertDialog. */
    static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }
}
