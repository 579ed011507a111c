/*
 * Settings screen with one row that picks the theme colour and another that opens the app rating.
 * onCreate creates the PreferenceStore before findViews, because findViews paints the colour
 * preview from it, then wires the listeners and the toolbar. A confirmed colour is written to
 * preferences, shown in the preview and applied to the screen by calling onResume again.
 */
package com.valbetia.pdfreader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetia.pdfreader.preferences.PreferenceStore;
import com.valbetia.pdfreader.utils.AppUtils;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

/**
 * This activity provides view for app settings
 */

public class SnActivitySetting extends AppCompatActivity {

    //region classes variables
    private LinearLayout colorLayout;
    private LinearLayout rateLayout;
    private PreferenceStore preferences;
    private TextView colorPreview;
    private ActionBar actionBar;
    //endregion
    /**
     * start SnActivitySetting
     */
    public static void start(Activity cx) {
        Intent i = new Intent(cx, SnActivitySetting.class);
        cx.startActivity(i);
    }

    private void setupListeners() {
        colorLayout.setOnClickListener(view -> {

            ColorPickerDialogBuilder colorPickerDialogBuilder = ColorPickerDialogBuilder.with(this);

            colorPickerDialogBuilder.setTitle("Choose color");
            // The wheel starts from the accent colour resource, not from the colour currently
            // stored.
            colorPickerDialogBuilder.initialColor(getResources().getColor(R.color.colorAccent));
            colorPickerDialogBuilder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
            colorPickerDialogBuilder.density(12);
            // Changes made while dragging are ignored; only the positive button stores a colour.
            colorPickerDialogBuilder.setOnColorSelectedListener(selectedColor -> {
            });
            colorPickerDialogBuilder.setPositiveButton("ok", (dialog, selectedColor, allColors) -> {
                // Masking with 0xFFFFFF drops the alpha byte so six hex digits remain: 0xFF3366CC
                // becomes "#3366CC".
                String hexcolor = String.format("#%06X", 0xFFFFFF & selectedColor);
                preferences.setColorValue(hexcolor);
                colorPreview.setBackgroundColor(preferences.getColor());
                // Calling onResume directly reapplies the action bar and window theme with the new
                // colour.
                onResume();
            });
            colorPickerDialogBuilder.setNegativeButton("cancel", (dialog, which) -> {
            });
            colorPickerDialogBuilder.build().show();

        });
        rateLayout.setOnClickListener(view -> AppUtils.rateApp(SnActivitySetting.this));
    }

    private void findViews() {
        colorLayout = findViewById(R.id.lyt_color);
        rateLayout = findViewById(R.id.lyt_rate);
        colorPreview = findViewById(R.id.tv_color);
        colorPreview.setBackgroundColor(preferences.getColor());
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        AppUtils.setupWindow(this);
    }

    @Override
    public void onBackPressed() {
        // Set before the default back handling finishes the activity, so the slide animation
        // applies to this exit.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Starts an ad load for this screen before the preferences and views below are set up.
        RectangleAdLoader loader = new RectangleAdLoader(this);
        loader.loadAd();
        preferences = new PreferenceStore(this);
        findViews();
        setupListeners();
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through onBackPressed, which sets the same animation again, so both ways out
            // close with the same slide.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // actionBar exists only after setupToolbar has run in onCreate; without it, theming is
        // skipped.
        if (actionBar != null) {
            AppUtils.applyActionBarTheme(this, actionBar);
            AppUtils.applyTheme(this);
        }
        super.onResume();
    }
}
