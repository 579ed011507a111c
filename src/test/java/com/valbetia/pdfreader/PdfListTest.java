/*
 * Robolectric tests of the PDF list that the main screen shows first. The first start scans
 * external storage recursively, lists what it finds and saves the entries through BookmarkManager;
 * later starts list the saved entries, and the scan button refreshes them. Every start and every
 * scan is followed by a wait until the progress layout is gone, so the assertions see a finished
 * result.
 */
package com.valbetia.pdfreader;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valbetia.pdfreader.preferences.BookmarkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PdfListTest {

    private SnMainActivity activity;
    private RecyclerView list;

    /**
     * Storage access is granted before each test so that the main screen can scan.
     */
    @Before
    public void grant() {
        TestSupport.grantStorage();
    }

    /** Starts the main screen, which shows the PDF list, and waits for a running scan. */
    private void startMain() throws InterruptedException {
        activity = Robolectric.buildActivity(SnMainActivity.class).setup().get();
        list = activity.findViewById(R.id.pdf_list);
        waitForScan();
    }

    private void waitForScan() throws InterruptedException {
        View progress = activity.findViewById(R.id.lyt_progress);
        // Polls until the progress layout is hidden, the sign that a scan has finished.
        TestSupport.waitFor(() -> progress.getVisibility() == View.GONE);
    }

    private String row(int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void firstStartScansStorageRecursivelyForPdfsSavesAndListsThem() throws Exception {
        // Three PDFs with different cases of extension, one in a nested folder, plus a text file.
        // Only one.pdf and two.PDF are expected, so ".PDF" is matched and ".Pdf" is not.
        File one = TestSupport.pdf("docs/one.pdf", 1);
        File two = TestSupport.pdf("docs/deep/two.PDF", 1);
        TestSupport.pdf("docs/three.Pdf", 1);
        TestSupport.storageFile("notes.txt").createNewFile();
        startMain();

        assertEquals(2, list.getAdapter().getItemCount());
        // Sets are compared so that the assertions do not depend on row order; each row is the
        // name plus its parent folder.
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < 2; i++)
            rows.add(row(i, R.id.pdf_name) + " in " + row(i, R.id.pdf_path));
        Set<String> expected = new HashSet<>();
        expected.add("one.pdf in " + one.getParent());
        expected.add("two.PDF in " + two.getParent());
        assertEquals(expected, rows);
        // The same two entries were saved to the pdfs table.
        assertEquals(2, new BookmarkManager(activity).getPdfEntries().size());
        assertEquals(View.GONE, activity.findViewById(R.id.lyt_no_item_pdf).getVisibility());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(SnActivityPdf.class.getName(), viewer.getComponent().getClassName());
        // The File in the intent has the name shown in the tapped row.
        assertEquals(row(0, R.id.pdf_name), ((File) viewer.getSerializableExtra("key.EXTRA_OBJC")).getName());
    }

    @Test
    public void laterStartsListSavedEntriesAndOnlyAScanThatFindsFilesReplacesThem() throws Exception {
        File first = TestSupport.pdf("first.pdf", 1);
        // The first start scans and saves first.pdf. second.pdf is created only afterwards, so the
        // second start, which lists the saved entries, shows one row.
        startMain();
        File second = TestSupport.pdf("second.pdf", 1);
        startMain();
        assertEquals(1, list.getAdapter().getItemCount());

        // A manual scan finds both files and replaces the saved list.
        activity.findViewById(R.id.bt_scan).performClick();
        waitForScan();
        assertEquals(2, list.getAdapter().getItemCount());

        first.delete();
        second.delete();
        // With both files deleted the scan finds nothing, and the test expects the earlier two
        // rows to remain; tapping one gives the toast for an absent file.
        activity.findViewById(R.id.bt_scan).performClick();
        waitForScan();
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("File not exist", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noPdfsShowTheEmptyView() throws Exception {
        // Storage has no PDFs, so nothing is listed and the empty layout shows.
        startMain();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyt_no_item_pdf).getVisibility());
    }
}
