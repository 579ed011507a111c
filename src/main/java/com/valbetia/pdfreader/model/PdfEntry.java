/*
 * Immutable name-and-path pair for a PDF found by a storage scan, saved to and read back from the
 * pdfs table by BookmarkManager.
 */
package com.valbetia.pdfreader.model;

/**
 * A PDF file found by the storage scan.
 */
public class PdfEntry {
    private final String name;
    private final String path;

    public PdfEntry(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
