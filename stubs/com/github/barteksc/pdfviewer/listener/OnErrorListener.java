package com.github.barteksc.pdfviewer.listener;

/**
 * Stand-in (PDF renderer library, not run here): told why a document could not be loaded.
 */
public interface OnErrorListener {
    void onError(Throwable t);
}
