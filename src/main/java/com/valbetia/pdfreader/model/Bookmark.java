/*
 * An immutable record of one bookmark: the file name as shown, the file path and the zero-based
 * page. BookmarkManager stores it as three columns that match these fields.
 */
package com.valbetia.pdfreader.model;

/**
 * A bookmarked page of a PDF file; the page is zero-based.
 */
public class Bookmark {
    private final String name;
    private final String path;
    private final int page;

    public Bookmark(String name, String path, int page) {
        this.name = name;
        this.path = path;
        this.page = page;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getPage() {
        return page;
    }
}
