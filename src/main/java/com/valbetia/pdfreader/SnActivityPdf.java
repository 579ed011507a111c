/*
 * Shows one PDF file page by page, with a bookmark toggle for the page on screen. Callers launch
 * it through start or startAtPage, which put the File and, optionally, a page index into the
 * intent. onCreate reads them, builds the toolbar and views, then loadPdf configures the viewer to
 * render only currentPage. Previous, next and the page list all go through goToPage, which changes
 * currentPage and reloads the same configurator. The load callback stores the page count, hides
 * the spinner and refreshes the bookmark icon, whose state in bookmarked decides whether the menu
 * action adds or removes a bookmark.
 */
package com.valbetia.pdfreader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.valbetia.pdfreader.model.Bookmark;
import com.valbetia.pdfreader.preferences.BookmarkManager;
import com.valbetia.pdfreader.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * This activity provides Pdf viewer
 */

public class SnActivityPdf extends AppCompatActivity {

    /**
     * Runs the delayed immersive-mode change from toggleControls on the main thread, and lets a
     * pending change be removed before it runs.
     */
    private final Handler handler = new Handler();
    //region classes variables
    private int currentPage = 0;
    private File pdfFile = null;
    private MenuItem bookmarkItem;
    /**
     * False while a page is loading; the bookmark menu action does nothing until the load callback
     * sets it again.
     */
    private boolean pageLoaded = false;
    private ActionBar actionBar;
    private boolean controlsVisible = true;
    private LinearLayout navigationLayout;
    private ProgressBar progressBar;
    private PDFView pdfView;
    private Button pageButton;
    private Toolbar toolbar;
    /**
     * Kept from loadPdf so goToPage can change the page and call load again without rebuilding the
     * configuration, which means goToPage needs loadPdf to have run first.
     */
    private PDFView.Configurator pdfConfigurator;
    public BookmarkManager bookmarkManager;
    /**
     * Filled by the load callback; while it is 0 the next button does nothing and the page dialog
     * lists no pages.
     */
    private int pageCount = 0;
    /**
     * Cached result of the last isBookmarked check, read by the menu handler to choose between add
     * and remove.
     */
    private boolean bookmarked;
    /**
     * Last immersive-mode change posted, kept so a newer toggle can cancel it.
     */
    private Runnable hideRunnable = null;
    //endregion
    /*-------------------------------------
     * METHOD: Start Activity
     *
     * from source activity
     *
     * @param activity
     * @param file
     */
    public static void start(Activity activity, File file) {
        Intent intent = new Intent(activity, SnActivityPdf.class);
        // The File travels as a Serializable extra, and onCreate reads it back under the same key.
        intent.putExtra("key.EXTRA_OBJC", file);
        activity.startActivity(intent);
    }

    /**
     * Start Activity with view pdf at page
     *
     * @param activity
     * @param file     pdf file to view
     * @param page     page to open file
     */
    public static void startAtPage(Activity activity, File file, int page) {
        Intent intent = new Intent(activity, SnActivityPdf.class);
        intent.putExtra("key.EXTRA_OBJC", file);
        // A zero-based page index; when the extra is absent, onCreate reads -1 and stays on page
        // 0.
        intent.putExtra("key.EXTRA_OBJC_PAGE", page);
        activity.startActivity(intent);
    }
    /**
     * Load pdf file
     */
    private void loadPdf(final File file) {
        // A file that no longer exists closes the viewer at once instead of showing the error
        // dialog.
        if (file.exists()) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            finish();
            return;
        }
        pdfConfigurator = pdfView.fromFile(file);
        pdfConfigurator.enableDoubletap(true);
        // Restricts rendering to the single page at currentPage, so defaultPage(0) below means the
        // first of those pages, not page one of the document.
        pdfConfigurator.pages(currentPage);
        pdfConfigurator.enableSwipe(true);
        pdfConfigurator.defaultPage(0);
        pdfConfigurator.password(null);
        actionBar.setTitle(file.getName());
        pdfConfigurator.onLoad(nbPages -> {
            pageLoaded = true;
            pageCount = nbPages;
            // Shows a one-based position: currentPage 4 in a 12-page file reads "5 / 12".
            pageButton.setText(currentPage + 1 + " / " + pageCount);
            progressBar.setVisibility(View.GONE);
            updateBookmarkIcon();
        });
        pdfConfigurator.onError(t -> {
            Log.e("onError", String.valueOf(t.getMessage()));
            // The dialog offers a retry that calls loadPdf again with the same file, or closes the
            // viewer.
            showOpenError(file, t.getMessage());
        });
        pdfConfigurator.load();
    }

    /**
     * Go to selected page
     *
     * @param to page number to navigate to
     */
    private void goToPage(int to) {
        // Cleared until the reload finishes, so a bookmark tap cannot act on a page that is not
        // shown yet.
        pageLoaded = false;
        progressBar.setVisibility(View.VISIBLE);
        currentPage = to;
        pdfConfigurator.pages(currentPage);
        pdfConfigurator.load();
    }

    private void bindViews() {
        progressBar = findViewById(R.id.progressBar);
        pdfView = findViewById(R.id.pdf_view);
        navigationLayout = findViewById(R.id.lyt_navigation);
        pageButton = findViewById(R.id.bt_page);
        pdfView.setOnClickListener(v -> toggleControls());
        // Passes the count known at tap time; before the first load finishes it is 0, and the list
        // is empty.
        pageButton.setOnClickListener(v -> showPageDialog(pageCount));
        findViewById(R.id.bt_previous).setOnClickListener(v -> {
            // These bounds keep currentPage within 0 to pageCount - 1; with pageCount 0 the next
            // button never moves.
            if (currentPage > 0) {
                goToPage(currentPage - 1);
            }
        });
        findViewById(R.id.bt_next).setOnClickListener(v -> {
            if (currentPage < pageCount - 1) {
                goToPage(currentPage + 1);
            }
        });
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.app_name);
        }
        AppUtils.setStatusBarColor(this, android.R.color.black);
    }

    private void updateBookmarkIcon() {
        // The check is made for the page on screen, using the file's name and absolute path plus
        // currentPage. It writes to bookmarkItem, so onCreateOptionsMenu must have run before
        // this.
        Bookmark bookmark = new Bookmark(pdfFile.getName(), pdfFile.getAbsolutePath(), currentPage);
        bookmarked = bookmarkManager.isBookmarked(bookmark);
        if (bookmarked) {
            bookmarkItem.setIcon(R.drawable.ic_bookmark);
        } else {
            bookmarkItem.setIcon(R.drawable.ic_bookmark_border);
        }
    }

    private void toggleControls() {
        // While the controls are visible, the toolbar slides up by its own height (a 56 px toolbar
        // goes to -56) and the bottom navigation slides down by its height. When they are hidden,
        // both go back to 0.
        int toolbarTo = controlsVisible ? -toolbar.getHeight() : 0;
        toolbar.animate().translationY(toolbarTo).setStartDelay(0).setDuration(200).start();
        int bottomTo = controlsVisible ? navigationLayout.getHeight() : 0;
        navigationLayout.animate().translationY(bottomTo).setStartDelay(0).setDuration(200).start();
        // Captured before controlsVisible flips, so setImmersiveMode receives true when the
        // controls are being hidden and false when they are being shown.
        boolean show = controlsVisible;
        // Cancelling the previous pending change means fast repeated taps apply only the latest
        // state, 100 ms after the last tap.
        if (hideRunnable != null)
            handler.removeCallbacks(hideRunnable);
        hideRunnable = () -> AppUtils.setImmersiveMode(SnActivityPdf.this, show);
        handler.postDelayed(hideRunnable, 100);
        controlsVisible = !controlsVisible;
    }

    /**
     * Show error while open pdf file
     */
    public void showOpenError(final File file, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SnActivityPdf.this);
        builder.setTitle("Failed When Open file");
        // Not cancellable, so the user must choose either retry or cancel.
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton("TRY AGAIN", (dialogInterface, i) -> loadPdf(file));
        builder.setNegativeButton("CANCEL", (dialogInterface, i) -> finish());
        builder.show();
    }

    /**
     * Show Page Dialog
     *
     * @param pageCount number of page
     */
    public void showPageDialog(int pageCount) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setCancelable(true);
        ListView view = new ListView(this);
        List<String> list = new ArrayList<>();
        // Labels are one-based, while the clicked position i is passed to goToPage as a zero-based
        // index.
        for (int i = 0; i < pageCount; i++) {
            list.add("Page " + (i + 1));
        }
        view.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, list));
        dialog.setView(view);
        AlertDialog alert = dialog.create();
        view.setOnItemClickListener((adapterView, view1, i, l) -> {
            goToPage(i);
            alert.dismiss();
        });
        alert.show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);
        bookmarkManager = new BookmarkManager(this);
        pdfFile = (File) getIntent().getSerializableExtra("key.EXTRA_OBJC");
        // -1 marks an absent page extra, and any other value becomes the start page.
        int page = getIntent().getIntExtra("key.EXTRA_OBJC_PAGE", -1);
        if (page != -1)
            currentPage = page;
        setupToolbar();
        // bindViews must come before loadPdf so progressBar and pdfView exist, and setupToolbar
        // before it so actionBar can take the title.
        bindViews();
        loadPdf(pdfFile);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_view_pdf, menu);
        // updateBookmarkIcon writes to this item, so it must be assigned before the load callback
        // refreshes the icon.
        this.bookmarkItem = menu.findItem(R.id.menu_bookmark);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home)
            onBackPressed();
        if (id == R.id.menu_bookmark) {
            // Ignores taps while a page is loading, so a bookmark is never stored for a page that
            // is not yet shown.
            if (!pageLoaded)
                return true;
            Bookmark bookmark = new Bookmark(pdfFile.getName(), pdfFile.getAbsolutePath(), currentPage);
            String message;
            if (bookmarked) {
                bookmarkManager.removeBookmark(bookmark);
                message = "Page removed from ";
            } else {
                bookmarkManager.addBookmark(bookmark);
                message = "Page added to";
            }
            Toast.makeText(this, message + " snBookmark", Toast.LENGTH_SHORT).show();
            // Re-reads the stored state so that bookmarked and the icon match what was just saved.
            updateBookmarkIcon();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // actionBar is set in setupToolbar, so theming is only reapplied once the toolbar exists.
        if (actionBar != null) {
            AppUtils.applyActionBarTheme(this, actionBar);
            AppUtils.applyTheme(this);
        }
        super.onResume();
    }
}
