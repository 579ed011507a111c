/*
 * Lists PDF files cached in BookmarkManager and refreshes that cache by scanning external storage.
 * setupViews shows the cached list at once, then runs a ScanTask when the button is pressed, or on
 * its own on the first ever scan. ScanTask walks the storage tree on a background thread into the
 * shared scannedFiles list. Its completion step on the UI thread saves the results, reloads the
 * list and clears the first-scan flag.
 */
package com.valbetia.pdfreader.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.valbetia.pdfreader.R;
import com.valbetia.pdfreader.adapters.PdfAdapter;
import com.valbetia.pdfreader.model.PdfEntry;
import com.valbetia.pdfreader.preferences.BookmarkManager;
import com.valbetia.pdfreader.preferences.PreferenceStore;

import java.io.File;
import java.util.ArrayList;

public class PdfFilesFragment extends Fragment {

    private View rootView;
    private RecyclerView pdfList;
    private ProgressBar progressBar;
    private View emptyView;
    private BookmarkManager database;
    private PreferenceStore prefs;
    private FloatingActionButton scanButton;
    /**
     * Filled by scanDirectory on the background thread and read by buildPdfItems on the UI thread.
     * It is cleared at the start of each scan.
     */
    private ArrayList<File> scannedFiles = new ArrayList<>();

    public PdfFilesFragment() {
    }

    /**
     * Reads entries from the database, not from scannedFiles, so it shows what was last saved.
     */
    private void refreshList() {
        ArrayList<PdfEntry> list = database.getPdfEntries();
        pdfList.setLayoutManager(new LinearLayoutManager(getActivity()));
        pdfList.setAdapter(new PdfAdapter(getActivity(), list));
        emptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pdf_files, container, false);
        Context context =getActivity().getApplicationContext();
        database = new BookmarkManager(context);
        prefs = new PreferenceStore(getActivity());
        setupViews();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (menu != null) {
            // Unlike the bookmark and browse screens, this screen shows the theme item.
            menu.findItem(R.id.menu_theme).setVisible(true);
        }
    }
    @Override
    public void onResume() {
        // Re-applies the stored theme color each time the screen returns, so a color chosen
        // elsewhere takes effect.
        scanButton.setBackgroundTintList(ColorStateList.valueOf(prefs.getColor()));
        super.onResume();
    }
    /**
     * Depth-first recursion that appends matches to scannedFiles. A null result from listFiles is
     * skipped. Only the exact suffixes .pdf and .PDF match, so "a.Pdf" is left out.
     */
    public void scanDirectory(File path) {
        File[] list = path.listFiles();
        if (list != null) {
            for (File file : list) {
                if (file.isDirectory()) {
                    scanDirectory(file);
                } else {
                    String file_name = file.getName();
                    if (file_name.endsWith(".pdf") || file_name.endsWith(".PDF")) {
                        scannedFiles.add(file);
                    }
                }
            }
        }
    }


    /**
     * Maps scannedFiles, in order, to entries holding the name and absolute path. Each call builds
     * a new list.
     */
    public ArrayList<PdfEntry> buildPdfItems() {
        ArrayList<PdfEntry> pdfItemArrayList = new ArrayList<>();
        for (int i = 0; i < scannedFiles.size(); i++) {
            pdfItemArrayList.add(new PdfEntry
                    (
                            scannedFiles.get(i).getName(),
                            scannedFiles.get(i).getAbsolutePath()));
        }
        return pdfItemArrayList;
    }



    private void setupViews() {
        emptyView = rootView.findViewById(R.id.lyt_no_item_pdf);
        pdfList = rootView.findViewById(R.id.pdf_list);
        progressBar = rootView.findViewById(R.id.lyt_progress);
        scanButton = rootView.findViewById(R.id.bt_scan);
        progressBar.setVisibility(View.GONE);
        refreshList();

        // Each press starts a new scan of the whole external storage. onPreExecute hides the
        // button for the duration of the scan.
        scanButton.setOnClickListener(view -> new ScanTask(Environment.getExternalStorageDirectory()).execute(""));
        // Starts a scan on its own only while the first-scan flag is still true. The scan's
        // completion step clears that flag.
        if (prefs.isFirstScan()) new ScanTask(Environment.getExternalStorageDirectory()).execute("");

    }

/**
 * Runs scanDirectory off the UI thread. onPreExecute and onProgressUpdate touch views and run on
 * the UI thread, before and after the walk.
 */
public class ScanTask extends AsyncTask<String, String, String> {

        private File rootDir;
        ScanTask(File rootDir) {
            super();
            this.rootDir = rootDir;
        }

        @Override
        protected void onPreExecute() {
            // Clearing first keeps the results of an earlier scan from mixing with this one.
            scannedFiles.clear();
            scanButton.hide();
            progressBar.setVisibility(View.VISIBLE);
            pdfList.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // doInBackground publishes ("done", "1"), and the second value "1" marks completion.
            if (values[1].equals("1")) {
                scanButton.show();
                progressBar.setVisibility(View.GONE);
                pdfList.setVisibility(View.VISIBLE);
                pdfList.setAdapter(new PdfAdapter(getActivity(), buildPdfItems()));
                // An empty scan leaves the saved entries as they were, so refreshList then shows
                // the old list. Otherwise the saved set is replaced by the new results.
                if (scannedFiles.size() > 0) {
                    database.clearPdfEntries();
                    database.savePdfEntries(buildPdfItems());
                }
                // Replaces the adapter set just above with one built from the database.
                refreshList();
                prefs.setFirstScan(false);
            }
            super.onProgressUpdate(values);
        }


        @Override
        protected String doInBackground(String... params) {
            // Publishing progress once, after the walk, hands the completion work to the UI
            // thread. The method itself returns null.
            scanDirectory(rootDir);
            publishProgress("done", "1");
            return null;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle(getResources().getString(R.string.title_menu_pdf));
        setHasOptionsMenu(true);
    }
}
