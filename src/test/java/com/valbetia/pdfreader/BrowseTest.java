/*
 * Robolectric test of the folder browser. It builds a tree under external storage, opens the
 * browse screen from the drawer and reads each row's name and detail text through rows. It checks
 * which entries are listed and in what order, that tapping a folder enters it, that the
 * parent-directory row goes back, and that tapping a PDF starts the viewer with that File.
 */
package com.valbetia.pdfreader;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * Set by the test before rows or tap are called; both read it.
     */
    private RecyclerView list;

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            android.view.View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Each row comes out as "name | detail", for example "a.pdf | Size: 1.5 KB".
            rows.add(((TextView) row.findViewById(R.id.TextView01)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.TextView02)).getText());
        }
        return rows;
    }

    private void tap(int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestSupport.latestDialog();
    }

    @Test
    public void listsVisibleFoldersThenPdfsSortedAndMovesThroughFolders() throws Exception {
        TestSupport.grantStorage();
        File root = Environment.getExternalStorageDirectory();
        // mkdirs creates the folder and the folder x inside it, which appears as a row once the
        // folder is entered.
        TestSupport.storageFile("zeta/x").mkdirs();
        TestSupport.storageFile("Alpha/x").mkdirs();
        TestSupport.storageFile(".hidden/x").mkdirs();
        TestSupport.storageFile("b.pdf").createNewFile();
        try (FileOutputStream out = new FileOutputStream(TestSupport.storageFile("a.pdf"))) {
            // 1536 bytes should show as "1.5 KB": one division by 1024 gives 1.5.
            out.write(new byte[1536]);
        }
        // The expected list leaves out .hidden, .c.pdf, d.txt and E.PDF, so none of these may
        // appear in the root listing.
        TestSupport.storageFile(".c.pdf").createNewFile();
        TestSupport.storageFile("d.txt").createNewFile();
        TestSupport.storageFile("E.PDF").createNewFile();
        SnMainActivity activity = Robolectric.buildActivity(SnMainActivity.class).setup().get();
        TestSupport.selectDrawerItem(activity, R.id.nav_browse);
        list = activity.findViewById(R.id.listView_brows);
        TextView path = activity.findViewById(R.id.textView_position);

        assertEquals("Current folder: " + root.getAbsolutePath(), path.getText().toString());
        // Folders come first, sorted by name without regard to case (Alpha before zeta), then the
        // PDFs; the empty b.pdf shows "0 B".
        assertEquals(Arrays.asList("Alpha | Folder", "zeta | Folder", "a.pdf | Size: 1.5 KB", "b.pdf | Size: 0 B"), rows());

        tap(0);
        assertEquals("Current folder: " + new File(root, "Alpha").getAbsolutePath(), path.getText().toString());
        // Inside a folder the parent-directory entry leads the list, with "..." as its detail.
        assertEquals(Arrays.asList("Parent directory | ...", "x | Folder"), rows());
        tap(0);
        assertEquals("Current folder: " + root.getAbsolutePath(), path.getText().toString());

        // Position 2 is a.pdf, the first PDF after the two folders.
        tap(2);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(SnActivityPdf.class.getName(), viewer.getComponent().getClassName());
        assertEquals(new File(root, "a.pdf"), viewer.getSerializableExtra("key.EXTRA_OBJC"));
    }
}
