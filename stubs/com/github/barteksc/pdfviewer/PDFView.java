package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the PDF renderer library, whose native renderer does not run on this host. A renderer
 * is not rebuilt here: this view draws nothing. A load hands the file to Apache PDFBox for the document's real page count,
 * and answers later on the main thread, as a real load does.
 */
public class PDFView extends View {

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /**
     * Its methods return void here; the library's Configurator returns itself for chaining.
     */
    public class Configurator {
        private final File file;
        private String password;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;

        private Configurator(File file) {
            this.file = file;
        }

        /** Display options: the stand-in draws nothing, so they change nothing. */
        public void enableDoubletap(boolean enabled) {
        }

        public void enableSwipe(boolean enabled) {
        }

        public void defaultPage(int page) {
        }

        /** The page to show; nothing is drawn. */
        public void pages(int... pages) {
        }

        public void password(String password) {
            this.password = password;
        }

        public void onLoad(OnLoadCompleteListener onLoad) {
            this.onLoad = onLoad;
        }

        public void onError(OnErrorListener onError) {
            this.onError = onError;
        }

        /** Loads the document once the view is attached; a file that PDFBox can't read goes to the error listener. */
        public void load() {
            // The parse runs on the main thread through post, while the library decodes the
            // document on a background task.
            post(() -> {
                int pageCount;
                try (PDDocument document = Loader.loadPDF(file, password)) {
                    pageCount = document.getNumberOfPages();
                } catch (IOException e) {
                    onError.onError(e);
                    return;
                }
                onLoad.loadComplete(pageCount);
            });
        }
    }
}
