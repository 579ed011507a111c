package com.github.barteksc.pdfviewer.listener;

/**
 * Stand-in (PDF renderer library, not run here): told the page count when a document has loaded.
 */
public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
