/*
 * Wraps the app's private "MAIN_PREF" shared preferences: a theme color string, first-scan and
 * first-launch flags, and generic booleans by key. Writes use apply(), which updates memory at
 * once and saves to disk in the background.
 */
package com.valbetia.pdfreader.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.valbetia.pdfreader.R;

public class PreferenceStore {

  private final static String KEY_COLOR = "key.KEY_VALUE_COLOR";
  private final static String KEY_FIRST_SCAN = "key.KEY_FIRST_SCAN";
  private final static String KEY_FIRST_LAUNCH = "key.KEY_FIRST_LAUNCH";
  public static final String PREF_MAIN = "MAIN_PREF";

  private Context context;
  private SharedPreferences prefs;

  public PreferenceStore(Context context) {
    this.context = context;
    this.prefs = context.getSharedPreferences(PREF_MAIN, Context.MODE_PRIVATE);
  }

  /**
   * Returns an empty string when no color has been stored.
   */
  private String getStoredColor() {
    return prefs.getString(KEY_COLOR, "");
  }

  public void setBoolean(String key, boolean value) {
    prefs.edit().putBoolean(key, value).apply();
  }

  public void setFirstLaunch(boolean value) {
    prefs.edit().putBoolean(KEY_FIRST_LAUNCH, value).apply();
  }

  public void setColorValue(String value) {
    prefs.edit().putString(KEY_COLOR, value).apply();
  }

  public boolean isFirstScan() {
    // Defaults to true, so a fresh install reports a first scan until setFirstScan(false) is
    // written.
    return prefs.getBoolean(KEY_FIRST_SCAN, true);
  }

  public boolean isFirstLaunch() {
    return prefs.getBoolean(KEY_FIRST_LAUNCH, true);
  }

  public boolean getBoolean(String key) {
    // Unlike the named flags, unknown keys default to false.
    return prefs.getBoolean(key, false);
  }

  public void setFirstScan(boolean value) {
    prefs.edit().putBoolean(KEY_FIRST_SCAN, value).apply();
  }

  /**
   * Falls back to the colorPrimary resource when nothing is stored. Otherwise it parses the stored
   * text, so "#FF0000" gives opaque red, and Color.parseColor throws IllegalArgumentException for
   * text it cannot parse.
   */
  public int getColor() {
    if (getStoredColor().equals(""))
      return context.getResources().getColor(R.color.colorPrimary);
    return Color.parseColor(getStoredColor());
  }
}
