/*
 * SQLite helper that holds two tables: bookmarks (name, path, page) and pdfs (name, path). The
 * bookmark methods match rows on all three columns, so a bookmark is identified by its whole value
 * and not by a key. The PDF list is written in one transaction and read back in insertion order.
 * savePdfEntries only appends, so replacing the list takes clearPdfEntries first and then
 * savePdfEntries.
 */
package com.valbetia.pdfreader.preferences;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valbetia.pdfreader.model.Bookmark;
import com.valbetia.pdfreader.model.PdfEntry;

import java.util.ArrayList;

/**
 * The app's database: bookmarked pages and the PDF files found by the last storage scan.
 */
public class BookmarkManager extends SQLiteOpenHelper {

  private static final String DATABASE_NAME = "pdfreader.db";
  private static final String TABLE_BOOKMARKS = "bookmarks";
  private static final String TABLE_PDFS = "pdfs";
  /**
   * Shared by removal and lookup; whereArgs supplies the three values in this same order.
   */
  private static final String BOOKMARK_WHERE = "name = ? AND path = ? AND page = ?";

  public BookmarkManager(Context context) {
    // Version 1 is passed, and onCreate builds both tables the first time the database is opened.
    super(context, DATABASE_NAME, null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE " + TABLE_BOOKMARKS + " (name TEXT, path TEXT, page INTEGER)");
    db.execSQL("CREATE TABLE " + TABLE_PDFS + " (name TEXT, path TEXT)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  /**
   * The page goes in as its decimal string. The INTEGER affinity of the page column lets "1" match
   * a stored 1, which the tests rely on.
   */
  private static String[] whereArgs(Bookmark bookmark) {
    return new String[]{bookmark.getName(), bookmark.getPath(), String.valueOf(bookmark.getPage())};
  }

  public void addBookmark(Bookmark bookmark) {
    ContentValues values = new ContentValues();
    values.put("name", bookmark.getName());
    values.put("path", bookmark.getPath());
    values.put("page", bookmark.getPage());
    // Nothing checks for an existing row, so adding the same bookmark twice stores two rows;
    // removeBookmark then deletes both, because the delete matches every equal row.
    getWritableDatabase().insert(TABLE_BOOKMARKS, null, values);
  }

  public void removeBookmark(Bookmark bookmark) {
    getWritableDatabase().delete(TABLE_BOOKMARKS, BOOKMARK_WHERE, whereArgs(bookmark));
  }

  public boolean isBookmarked(Bookmark bookmark) {
    // True when at least one row matches name, path and page together; another page of the same
    // file does not match.
    return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_BOOKMARKS, BOOKMARK_WHERE, whereArgs(bookmark)) > 0;
  }

  public int getCount() {
    // Counts every bookmark row, duplicates included, and narrows the long result to int.
    return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_BOOKMARKS);
  }

  public ArrayList<Bookmark> getBookmarks() {
    ArrayList<Bookmark> bookmarks = new ArrayList<>();
    // Ordering by rowid returns bookmarks in the order they were added. Column indexes 0 to 2
    // follow the projection order, and try-with-resources closes the cursor even if reading
    // throws.
    try (Cursor cursor = getReadableDatabase().query(TABLE_BOOKMARKS, new String[]{"name", "path", "page"},
        null, null, null, null, "rowid")) {
      while (cursor.moveToNext()) {
        bookmarks.add(new Bookmark(cursor.getString(0), cursor.getString(1), cursor.getInt(2)));
      }
    }
    return bookmarks;
  }

  public void savePdfEntries(ArrayList<PdfEntry> entries) {
    SQLiteDatabase db = getWritableDatabase();
    // The inserts commit together. If anything throws before setTransactionSuccessful,
    // endTransaction rolls the whole batch back; an empty list commits nothing.
    db.beginTransaction();
    try {
      for (PdfEntry entry : entries) {
        ContentValues values = new ContentValues();
        values.put("name", entry.getName());
        values.put("path", entry.getPath());
        db.insert(TABLE_PDFS, null, values);
      }
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  public void clearPdfEntries() {
    // A null where clause deletes every row in pdfs.
    getWritableDatabase().delete(TABLE_PDFS, null, null);
  }

  public ArrayList<PdfEntry> getPdfEntries() {
    ArrayList<PdfEntry> entries = new ArrayList<>();
    // Reading in rowid order returns the entries in the order savePdfEntries inserted them.
    try (Cursor cursor = getReadableDatabase().query(TABLE_PDFS, new String[]{"name", "path"},
        null, null, null, null, "rowid")) {
      while (cursor.moveToNext()) {
        entries.add(new PdfEntry(cursor.getString(0), cursor.getString(1)));
      }
    }
    return entries;
  }
}
