package com.github.barteksc.pdfviewer.h;

/**
 * Stand-in (PDF renderer library, not served): told the page count when a document has loaded.
 */
public interface c {
    void a(int nbPages);
}
