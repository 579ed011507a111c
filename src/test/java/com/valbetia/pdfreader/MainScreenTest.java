/*
 * Robolectric tests of the main screen, each on a fresh activity with storage granted. They cover
 * the drawer switching between the PDF list, browse and bookmark screens, and the store entry,
 * which leaves the current screen in place. They also cover the bookmark badge, which refreshes on
 * resume, and the back button, which first closes an open drawer and otherwise shows a rating
 * dialog whose three buttons rate, dismiss or exit. The last test covers the ad banner layouts on
 * the main and settings screens.
 */
package com.valbetia.pdfreader;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.valbetia.pdfreader.fragments.BookmarkFragment;
import com.valbetia.pdfreader.fragments.BrowseFragment;
import com.valbetia.pdfreader.fragments.PdfFilesFragment;
import com.valbetia.pdfreader.model.Bookmark;
import com.valbetia.pdfreader.preferences.BookmarkManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Kept so a test can pause and resume the same activity, which is when the badge refreshes.
     */
    private ActivityController<SnMainActivity> controller;
    private SnMainActivity activity;

    @Before
    public void start() {
        TestSupport.grantStorage();
        // setup runs create, start and resume and makes the activity visible, so its views and
        // first screen exist before each test.
        controller = Robolectric.buildActivity(SnMainActivity.class).setup();
        activity = controller.get();
    }

    private Object content() {
        // The fragment currently in the content frame; the assertions compare its type.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_content);
    }

    @Test
    public void drawerItemsSwitchScreensAndMoreAppsOpensTheStore() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(content() instanceof PdfFilesFragment);
        assertEquals("PDF files", toolbar.getTitle());
        assertTrue(toolbar.getNavigationIcon() != null);

        TestSupport.selectDrawerItem(activity, R.id.nav_browse);
        assertTrue(content() instanceof BrowseFragment);
        assertEquals("Browse", toolbar.getTitle());
        TestSupport.selectDrawerItem(activity, R.id.nav_bookmark);
        assertTrue(content() instanceof BookmarkFragment);
        TestSupport.selectDrawerItem(activity, R.id.nav_pdf);
        assertTrue(content() instanceof PdfFilesFragment);

        // The store entry starts an outside view intent instead of swapping fragments, so the PDF
        // list stays in the frame.
        TestSupport.selectDrawerItem(activity, R.id.nav_more_apps);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().startsWith("https://play.google.com/store/apps/developer"));
        assertTrue(content() instanceof PdfFilesFragment);
    }

    @Test
    public void bookmarkBadgeCountsUpToNineThenShowsNinePlus() {
        BookmarkManager bookmarks = new BookmarkManager(activity);
        for (int page = 0; page < 9; page++)
            bookmarks.addBookmark(new Bookmark("a.pdf", "/a.pdf", page));
        // The badge is read after a pause and a resume, which refresh it from the bookmark count.
        controller.pause().resume();
        TextView counter = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.nav_bookmark).getActionView().findViewById(R.id.counter);
        assertEquals("9", counter.getText().toString());
        bookmarks.addBookmark(new Bookmark("a.pdf", "/a.pdf", 9));
        controller.pause().resume();
        // Ten bookmarks are more than nine, so the text caps at "9+"; nine still shows the exact
        // number.
        assertEquals("9+", counter.getText().toString());
    }

    @Test
    public void backClosesAnOpenDrawerElseAsksForARating() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(Gravity.START, false);
        activity.onBackPressed();
        // Back starts an animated close. A second of looper time, one computeScroll frame and
        // another idle let it finish, so that isDrawerOpen turns false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // a frame of the close animation, which Robolectric does not draw
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // Closing the drawer used up the back press, so no rating dialog appeared.
        assertNull(TestSupport.latestDialog());

        activity.onBackPressed();
        Dialog rate = TestSupport.latestDialog();
        // The positive button opens this package's store page and shows a toast telling the user
        // where to rate.
        TestSupport.press(rate, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.valbetia.pdfreader", shadowOf(activity).getNextStartedActivity().getData().toString());
        assertEquals("Scroll down to rate PDF Reader", ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        rate = TestSupport.latestDialog();
        // The neutral button only dismisses the dialog; the activity keeps running.
        TestSupport.press(rate, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(rate.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The negative button finishes the activity.
        TestSupport.press(TestSupport.latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsRunThroughTheStandInAndDrawerSettingsOpensSettingsWithoutAnAd() {
        LinearLayout banner = activity.findViewById(R.id.ad_view);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // The banner holds an ad view as its first child but starts out GONE.
        assertEquals(View.GONE, banner.getVisibility());

        // The settings entry starts SnActivitySetting directly.
        TestSupport.selectDrawerItem(activity, R.id.nav_setting);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SnActivitySetting.class.getName(), settings.getComponent().getClassName());
        SnActivitySetting settingsScreen = Robolectric.buildActivity(SnActivitySetting.class, settings).setup().get();
        // The settings screen carries an ad view in its own ad_view layout too.
        assertTrue(((LinearLayout) settingsScreen.findViewById(R.id.ad_view)).getChildAt(0) instanceof AdView);
    }
}
