/*
 * Home screen with a navigation drawer and a content area where the PDF list, browser or bookmark
 * fragment is swapped in. navigateTo maps each drawer item to a fragment, to the settings screen
 * behind an interstitial ad, or to a store page. The bookmark counter in the drawer is refreshed
 * in onResume and whenever the drawer opens. Drawer item colours are rebuilt from the stored theme
 * colour on every navigation. onCreate must create the PreferenceStore before
 * setupNavigationDrawer and navigateTo, since both read the colour from it.
 */
package com.valbetia.pdfreader;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.valbetia.pdfreader.ads.BaseAdActivity;
import com.valbetia.pdfreader.fragments.BookmarkFragment;
import com.valbetia.pdfreader.fragments.BrowseFragment;
import com.valbetia.pdfreader.fragments.PdfFilesFragment;
import com.valbetia.pdfreader.preferences.BookmarkManager;
import com.valbetia.pdfreader.preferences.PreferenceStore;
import com.valbetia.pdfreader.utils.AppUtils;

import java.util.EnumSet;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

/**
 * This activity provides home view
 */
public class SnMainActivity extends BaseAdActivity {
    //region  class variables
    public Toolbar toolbar;
    public BookmarkManager bookmarkManager;
    private ActionBar actionBar;
    private NavigationView navigationView;
    private PreferenceStore preferences;
    /**
     * Gates the settings screen: when an ad is loaded, its dismissal callback opens settings;
     * otherwise settings open at once.
     */
    private InterstitialAd settingsInterstitialAd;
    //endregion

    /**
     * update bookmark badge icon number
     * @param navigationView
     */
    private void updateBookmarkBadge(NavigationView navigationView) {
       Menu menu = navigationView.getMenu();
        // The counter shows at most one digit: a count of 7 shows "7", and 12 shows "9+".
        int count = bookmarkManager.getCount();
        MenuItem item = menu.findItem(R.id.nav_bookmark);
        GradientDrawable rect;
        // The counter background is cast to GradientDrawable so it can be filled with the theme
        // colour.
        rect = (GradientDrawable) item.getActionView().findViewById(R.id.counter).getBackground();
        rect.setColor(preferences.getColor());
        ((TextView) item.getActionView().findViewById(R.id.counter)).setText(count <= 9 ? String.valueOf(count) : "9+");
    }

    /**
     * open settings view when user tap setting menu
     */
    private void openSettings() {
        SnActivitySetting.start(this);
    }

    private void setupNavigationDrawer() {
        navigationView = findViewById(R.id.nav_view);
        // Clears the default icon tint first; setupNavigationColors then sets its own tint list.
        navigationView.setItemIconTintList(null);
        setupNavigationColors();
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                // Refreshes the count each time the drawer opens, so bookmarks changed inside
                // fragments show up.
                updateBookmarkBadge(navigationView);
                super.onDrawerOpened(drawerView);
            }
        };
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // Checking the item keeps it drawn in the checked colour from setupNavigationColors.
        navigationView.setNavigationItemSelectedListener(item -> {
            item.setChecked(true);
            navigateTo(item.getItemId());
            drawer.closeDrawers();
            return true;
        });
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        AppUtils.setupWindow(this);
    }

    private void setupNavigationColors() {

        // -state_checked matches unchecked items. ColorStateList takes the first matching state,
        // so unchecked items get black and the checked one gets the theme colour.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        };
        int[] colors = new int[]{
                getResources().getColor(R.color.black),
                preferences.getColor()
        };
        ColorStateList navigationViewColorStateList = new ColorStateList(states, colors);
        navigationView.setItemTextColor(navigationViewColorStateList);
        navigationView.setItemIconTintList(navigationViewColorStateList);
    }

    //region navigate method

    /**
     * load fragment has selected by user
     *
     * @param id item menu id of fragment
     */
    public void navigateTo(int id) {
        // Rebuilt on each navigation so that a colour changed since the last call is picked up.
        setupNavigationColors();
        Fragment fragment = null;
        switch (id) {
            case R.id.nav_pdf:
                fragment = new PdfFilesFragment();
                break;
            case R.id.nav_browse:
                fragment = new BrowseFragment();
                break;
            case R.id.nav_bookmark:
                fragment = new BookmarkFragment();
                break;
            case R.id.nav_setting:
                // With an ad ready, settings open only after the ad is dismissed; otherwise a new
                // load starts and settings open directly.
                if (settingsInterstitialAd.isAdLoaded()) {
                    settingsInterstitialAd.show();
                } else {
                    settingsInterstitialAd.loadAd();
                    openSettings();
                }
                break;
            case R.id.nav_more_apps:
                // Opens the store page in whichever app handles ACTION_VIEW, and no fragment is
                // replaced.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
                startActivity(intent);
                break;
        }
        // Only the three fragment items reach here with a fragment; settings and the store link
        // leave the content unchanged.
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_content, fragment);
            transaction.commit();
        }
    }
    //endregion

    @Override
    public void onBackPressed() {
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer. Otherwise a RateDialog is created instead of the
        // default back handling, so the activity is not finished here.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {

            new RateDialog(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bookmarkManager = new BookmarkManager(this);
        setupToolbar();
        settingsInterstitialAd = new InterstitialAd(this, getString(R.string.on_load));
        settingsInterstitialAd.setAdListener(new AbstractAdListener() {
            // Reload the ad and open the settings once the interstitial is closed
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // CacheFlag.VIDEO asks the new load to cache video assets as well.
                settingsInterstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
                openSettings();
            }
        });
        settingsInterstitialAd.loadAd();

        loadInterstitialAd();
        loadBannerAd();
        preferences = new PreferenceStore(this);
        setupNavigationDrawer();
        // The PDF list is the first content shown.
        navigateTo(R.id.nav_pdf);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        if (settingsInterstitialAd != null) {
            settingsInterstitialAd.destroy();
            settingsInterstitialAd = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_theme) {
            final PreferenceStore ps = new PreferenceStore(getApplicationContext());
            ColorPickerDialogBuilder colorPickerDialogBuilder = ColorPickerDialogBuilder.with(this);

            colorPickerDialogBuilder.setTitle("Choose color");
            // Unlike the settings screen, this picker starts from the stored colour.
            colorPickerDialogBuilder.initialColor(ps.getColor());
            colorPickerDialogBuilder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
            colorPickerDialogBuilder.density(12);
            colorPickerDialogBuilder.setOnColorSelectedListener(selectedColor -> {
            });
            colorPickerDialogBuilder.setPositiveButton("ok", (dialog, selectedColor, allColors) -> {
                // Alpha is dropped the same way as in the settings screen, leaving a "#RRGGBB"
                // string.
                String hexcolor = String.format("#%06X", 0xFFFFFF & selectedColor);
                ps.setColorValue(hexcolor);
                FloatingActionButton btScan = findViewById(R.id.bt_scan);
                // Retints the scan button straight away; the rest of the theme follows from the
                // onResume call below.
                btScan.setBackgroundTintList(ColorStateList.valueOf(ps.getColor()));
                onResume();
            });
            colorPickerDialogBuilder.setNegativeButton("cancel", (dialog, which) -> {
            });
            colorPickerDialogBuilder.build().show();
        } else if (id == R.id.menu_rate) {
            AppUtils.rateApp(this);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        if (actionBar != null) {
            AppUtils.applyActionBarTheme(this, actionBar);
            AppUtils.applyTheme(this);
        }
        // Runs before super.onResume and relies on navigationView having been set by
        // setupNavigationDrawer in onCreate.
        updateBookmarkBadge(navigationView);
        super.onResume();
    }
}
