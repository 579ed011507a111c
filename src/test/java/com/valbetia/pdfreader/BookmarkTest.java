/*
 * Robolectric tests of bookmarking from the viewer's toolbar and from the bookmarks screen. The
 * first opens a two-page PDF, moves to the second page and presses the bookmark action twice,
 * checking the toast, the icon and the database after each press. The second writes two bookmarks
 * straight through BookmarkManager, one of them for a file that does not exist. It then checks the
 * rows, the intent a tap starts, the toast for the absent file, and deletion through the
 * confirmation dialog until the empty view shows.
 */
package com.valbetia.pdfreader;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.valbetia.pdfreader.model.Bookmark;
import com.valbetia.pdfreader.preferences.BookmarkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

    @Test
    public void theViewerActionAddsThenRemovesTheCurrentPage() throws Exception {
        File pdf = TestSupport.pdf("two.pdf", 2);
        SnActivityPdf viewer = ViewerTest.open(pdf);
        viewer.findViewById(R.id.bt_next).performClick();
        TestSupport.latestDialog();
        Toolbar toolbar = viewer.findViewById(R.id.toolbar);
        MenuItem action = toolbar.getMenu().findItem(R.id.menu_bookmark);
        BookmarkManager bookmarks = new BookmarkManager(viewer);
        // Page 1 is the second page, since bookmark pages are zero-based; name, absolute path and
        // page are the three values that isBookmarked matches on.
        Bookmark secondPage = new Bookmark("two.pdf", pdf.getAbsolutePath(), 1);

        // performIdentifierAction runs the same handler that a tap on the toolbar item would run.
        toolbar.getMenu().performIdentifierAction(R.id.menu_bookmark, 0);
        assertEquals("Page added to snBookmark", ShadowToast.getTextOfLatestToast());
        // getCreatedFromResId tells which drawable resource the icon was built from; the filled
        // icon marks the page as bookmarked.
        assertEquals(R.drawable.ic_bookmark, shadowOf(action.getIcon()).getCreatedFromResId());
        assertTrue(bookmarks.isBookmarked(secondPage));
        // Only the current page was stored, not the first page of the same file.
        assertFalse(bookmarks.isBookmarked(new Bookmark("two.pdf", pdf.getAbsolutePath(), 0)));

        toolbar.getMenu().performIdentifierAction(R.id.menu_bookmark, 0);
        assertEquals("Page removed from  snBookmark", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_bookmark_border, shadowOf(action.getIcon()).getCreatedFromResId());
        // A count of zero shows that the second press deleted the row rather than adding another.
        assertEquals(0, bookmarks.getCount());
    }

    @Test
    public void theBookmarksScreenListsOpensAndDeletes() throws Exception {
        TestSupport.grantStorage();
        File pdf = TestSupport.pdf("kept.pdf", 3);
        SnMainActivity activity = Robolectric.buildActivity(SnMainActivity.class).setup().get();
        // Separate BookmarkManager instances open the same database file, so both rows are there
        // for the screen selected next.
        new BookmarkManager(activity).addBookmark(new Bookmark("kept.pdf", pdf.getAbsolutePath(), 2));
        new BookmarkManager(activity).addBookmark(new Bookmark("gone.pdf", "/nowhere/gone.pdf", 0));
        // The bookmarks are written before the screen is selected, so it shows both rows when it
        // loads.
        TestSupport.selectDrawerItem(activity, R.id.nav_bookmark);
        RecyclerView list = activity.findViewById(R.id.rec_bookmark);
        View kept = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("kept.pdf", ((TextView) kept.findViewById(R.id.pdf_name)).getText().toString());
        // The stored page 2 shows as "Page : 3", counted from one.
        assertEquals("Page : 3", ((TextView) kept.findViewById(R.id.pdf_page)).getText().toString());

        kept.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        // The viewer intent carries the File and the zero-based page under these two extras.
        assertEquals(pdf, viewer.getSerializableExtra("key.EXTRA_OBJC"));
        assertEquals(2, viewer.getIntExtra("key.EXTRA_OBJC_PAGE", -1));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("File doesn't exist", ShadowToast.getTextOfLatestToast());

        // The delete button of position 0 is always used, so each confirmed delete lowers the
        // adapter count: 1 after the first, 0 after the second.
        for (int left = 1; left >= 0; left--) {
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_delete).performClick();
            Dialog confirm = TestSupport.latestDialog();
            assertEquals("Delete confirmation", TestSupport.title(confirm));
            TestSupport.press(confirm, DialogInterface.BUTTON_POSITIVE);
            assertEquals(left, list.getAdapter().getItemCount());
        }
        // With no rows left the empty layout shows, and the database count proves that the deletes
        // reached storage.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyt_no_item_bookmark).getVisibility());
        assertEquals(0, new BookmarkManager(activity).getCount());
    }
}
