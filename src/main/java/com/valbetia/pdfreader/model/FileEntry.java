/*
 * Immutable row data for the folder browser: a name, a type string, a path and two flags that tell
 * a folder and the parent-directory entry apart. Ordering compares names only and ignores case.
 */
package com.valbetia.pdfreader.model;

/**
 * One row of the folder browser: a folder, a PDF file or the parent-directory entry. Entries
 * order themselves by name.
 */
public class FileEntry implements Comparable<FileEntry> {
    private final String name;
    private final String type;
    private final String path;
    private final boolean folder;
    private final boolean parentDir;

    public FileEntry(String name, String type, String path, boolean folder, boolean parentDir) {
        this.name = name;
        this.type = type;
        this.path = path;
        this.folder = folder;
        this.parentDir = parentDir;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public boolean isFolder() {
        return folder;
    }

    public boolean isParentDir() {
        return parentDir;
    }

    @Override
    public int compareTo(FileEntry other) {
        // Names that differ only in case compare as 0. The folder flag plays no part, so sorting a
        // mixed list by this order interleaves folders and files by name.
        return name.compareToIgnoreCase(other.name);
    }
}
