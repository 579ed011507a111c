/*
 * Drives the PDF viewer screen. open builds the main screen, lets SnActivityPdf.start record its
 * launch intent, builds the viewer from that intent and idles so PDFView's posted load answers.
 * The tests then check the title and page counter, paging limits and the page list, bars toggled
 * by a tap, the retry dialog for a file that is no PDF, and closing on a missing file.
 */
package com.valbetia.pdfreader;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    /** Opens the viewer as the app does, through SnActivityPdf.start, and lets the load answer. */
    static SnActivityPdf open(File file) {
        SnMainActivity from = Robolectric.buildActivity(SnMainActivity.class).setup().get();
        SnActivityPdf.start(from, file);
        // Built from the intent that start really sent, so its extras are read as in the app.
        SnActivityPdf viewer = Robolectric.buildActivity(SnActivityPdf.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // Runs the load that PDFView posted during setup, so the page count or the error is in
        // when open returns.
        TestSupport.latestDialog();
        return viewer;
    }

    private static void tap(SnActivityPdf viewer, int id) {
        viewer.findViewById(id).performClick();
        TestSupport.latestDialog();
    }

    @Test
    public void showsNameAndRealPageCountStopsAtTheEndsAndJumpsFromThePageList() throws Exception {
        SnActivityPdf viewer = open(TestSupport.pdf("three.pdf", 3));
        Button page = viewer.findViewById(R.id.bt_page);
        assertEquals("three.pdf", ((Toolbar) viewer.findViewById(R.id.toolbar)).getTitle());
        // Shows the current page over the page count, counting from 1; the 3 comes from PDFBox
        // reading the file.
        assertEquals("1 / 3", page.getText().toString());
        // Previous on page 1 stays there, and three nexts from page 1 stop at the last page.
        tap(viewer, R.id.bt_previous);
        assertEquals("1 / 3", page.getText().toString());
        for (int i = 0; i < 3; i++)
            tap(viewer, R.id.bt_next);
        assertEquals("3 / 3", page.getText().toString());

        tap(viewer, R.id.bt_page);
        ViewGroup custom = TestSupport.latestDialog().findViewById(android.support.v7.appcompat.R.id.custom);
        ListView pages = (ListView) custom.getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals("Page 2", pages.getAdapter().getItem(1));
        // Position 1 is the second row, so the counter moves to 2 / 3.
        pages.performItemClick(null, 1, 1);
        TestSupport.latestDialog();
        assertEquals("2 / 3", page.getText().toString());
    }

    @Test
    public void aTapOnThePageHidesThenShowsTheBars() throws Exception {
        SnActivityPdf viewer = open(TestSupport.pdf("one.pdf", 1));
        View decor = viewer.getWindow().getDecorView();
        viewer.findViewById(R.id.pdf_view).performClick();
        // Moves the looper clock 200 ms on, so any delayed change to the bars runs before the
        // flags are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        viewer.findViewById(R.id.pdf_view).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.SYSTEM_UI_FLAG_VISIBLE, decor.getSystemUiVisibility());
    }

    @Test
    public void aFileThatIsNoPdfOffersTryAgainAndCancel() throws Exception {
        // Text under a .pdf name: the file exists but PDFBox can't parse it, so the load goes to
        // the error listener.
        File notPdf = TestSupport.storageFile("notes.pdf");
        try (FileWriter writer = new FileWriter(notPdf)) {
            writer.write("plain text");
        }
        SnActivityPdf viewer = open(notPdf);
        AlertDialog error = (AlertDialog) TestSupport.latestDialog();
        assertEquals("Failed When Open file", TestSupport.title(error));
        assertEquals("TRY AGAIN", error.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Try again loads the same file, which fails again, so a new error dialog replaces the
        // first.
        TestSupport.press(error, DialogInterface.BUTTON_POSITIVE);
        Dialog again = TestSupport.latestDialog();
        assertNotSame(error, again);
        assertEquals("CANCEL", ((AlertDialog) again).getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        TestSupport.press(again, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aMissingFileClosesTheViewer() {
        // The file is never made, so the viewer is already finishing when open returns.
        assertTrue(open(new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.pdf")).isFinishing());
    }
}
