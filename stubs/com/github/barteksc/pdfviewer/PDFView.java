package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the PDF renderer library, which is not served. A renderer is not rebuilt here: this
 * view draws nothing. A load hands the file to Apache PDFBox for the document's real page count,
 * and answers later on the main thread, as a real load does.
 */
public class PDFView extends View {

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private String password;
        private com.github.barteksc.pdfviewer.h.c onLoad;
        private com.github.barteksc.pdfviewer.h.b_2 onError;

        private Configurator(File file) {
            this.file = file;
        }

        /** Display options: the stand-in draws nothing, so they change nothing. */
        public void b(boolean enabled) {
        }

        public void a(boolean enabled) {
        }

        public void a(int value) {
        }

        /** The page to show; nothing is drawn. */
        public void a(int[] pages) {
        }

        public void a(String password) {
            this.password = password;
        }

        public void a(com.github.barteksc.pdfviewer.h.c onLoad) {
            this.onLoad = onLoad;
        }

        public void a(com.github.barteksc.pdfviewer.h.b_2 onError) {
            this.onError = onError;
        }

        /** Loads the document once the view is attached; a file that PDFBox can't read goes to the error listener. */
        public void a() {
            post(() -> {
                int pageCount;
                try (PDDocument document = Loader.loadPDF(file, password)) {
                    pageCount = document.getNumberOfPages();
                } catch (IOException e) {
                    onError.a(e);
                    return;
                }
                onLoad.a(pageCount);
            });
        }
    }
}
