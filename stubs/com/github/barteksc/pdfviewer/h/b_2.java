package com.github.barteksc.pdfviewer.h;

/**
 * Stand-in (PDF renderer library, not served): told why a document could not be loaded.
 */
public interface b_2 {
    void a(Throwable t);
}
