/*
 * Checks the colour theme and the rate action on the settings and main screens. A colour test
 * opens the picker, taps one swatch and presses ok. It then reads back the stored colour and what
 * it paints: toolbar, status bar, scan button, drawer text and folder icons. A rate test taps the
 * rate item and checks the link of the activity it starts.
 */
package com.valbetia.pdfreader;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valbetia.pdfreader.preferences.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeAndRateTest {

    /**
     * Full-saturation hues of swatches 4 and 8 out of twelve: 360*4/12 = 120 degrees is pure
     * green, and 360*8/12 = 240 is pure blue.
     */
    private static final int GREEN = 0xFF00FF00;
    private static final int BLUE = 0xFF0000FF;

    /** Taps the picker's swatch at this hue step of twelve and then ok. */
    private static void pick(int swatch) {
        Dialog picker = TestSupport.latestDialog();
        // In the picker's custom frame, the first child is a layout whose children are the
        // chosen-colour strip and then the swatch row.
        LinearLayout content = (LinearLayout) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        ((LinearLayout) content.getChildAt(1)).getChildAt(swatch).performClick();
        TestSupport.press(picker, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * The toolbar, whose background must be a ColorDrawable, and the status bar must both show the
     * colour.
     */
    private static void assertBarsShow(Activity activity, int color) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(color, ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(color, activity.getWindow().getStatusBarColor());
    }

    @Test
    public void aColourPickedInSettingsIsStoredAndShown() {
        SnActivitySetting settings = Robolectric.buildActivity(SnActivitySetting.class).setup().get();
        settings.findViewById(R.id.lyt_color).performClick();
        pick(4);
        // Stored as a #RRGGBB string without alpha in the main preference file, while the bars get
        // the opaque int.
        assertEquals("#00FF00", settings.getSharedPreferences(PreferenceStore.PREF_MAIN, 0).getString("key.KEY_VALUE_COLOR", null));
        assertEquals(GREEN, ((ColorDrawable) settings.findViewById(R.id.tv_color).getBackground()).getColor());
        assertBarsShow(settings, GREEN);
    }

    @Test
    public void aColourPickedOnTheMainScreenColoursBarsScanButtonDrawerAndFolderIcons() {
        TestSupport.grantStorage();
        // Makes folder/x so the storage root holds a folder, giving the browse list a first row
        // with a folder icon.
        TestSupport.storageFile("folder/x").mkdirs();
        SnMainActivity main = Robolectric.buildActivity(SnMainActivity.class).setup().get();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_theme, 0);
        pick(8);
        assertEquals(BLUE, new PreferenceStore(main).getColor());
        assertBarsShow(main, BLUE);
        // The scan button takes the colour as its background tint, not as its background.
        assertEquals(ColorStateList.valueOf(BLUE), main.findViewById(R.id.bt_scan).getBackgroundTintList());

        TestSupport.selectDrawerItem(main, R.id.nav_browse);
        NavigationView navigation = main.findViewById(R.id.nav_view);
        assertEquals(BLUE, navigation.getItemTextColor().getColorForState(new int[]{android.R.attr.state_checked}, 0));
        RecyclerView folders = main.findViewById(R.id.listView_brows);
        ImageView icon = folders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img1);
        // PorterDuffColorFilter equality compares colour and mode, so the icon must be tinted with
        // SRC_ATOP.
        assertEquals(new PorterDuffColorFilter(BLUE, PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
    }

    @Test
    public void rateFromSettingsAndFromTheMainMenuOpensTheStoreForThisApp() {
        SnActivitySetting settings = Robolectric.buildActivity(SnActivitySetting.class).setup().get();
        settings.findViewById(R.id.lyt_rate).performClick();
        assertEquals("market://details?id=com.valbetia.pdfreader", shadowOf(settings).getNextStartedActivity().getDataString());

        // The settings screen above was built without the grant; storage is granted only before
        // the main screen.
        TestSupport.grantStorage();
        SnMainActivity main = Robolectric.buildActivity(SnMainActivity.class).setup().get();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_rate, 0);
        assertEquals("market://details?id=com.valbetia.pdfreader", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
