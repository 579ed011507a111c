/*
 * Lets the user walk external storage folder by folder and open PDF files. initViews starts at the
 * storage root. loadFolder lists a folder, builds sorted folder entries followed by sorted PDF
 * entries, adds a parent-directory row unless it is at the root, and installs a new FolderAdapter.
 * Clicks come back through onItemClick, which either reloads with the chosen folder or starts the
 * PDF viewer. currentDir and storageRoot are the state shared between these steps.
 */
package com.valbetia.pdfreader.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valbetia.pdfreader.ItemClickListener;
import com.valbetia.pdfreader.R;
import com.valbetia.pdfreader.SnActivityPdf;
import com.valbetia.pdfreader.adapters.FolderAdapter;
import com.valbetia.pdfreader.model.FileEntry;
import com.valbetia.pdfreader.utils.AppUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;

public class BrowseFragment extends Fragment implements ItemClickListener {
    FileFilter fileFilter;
    private TextView positionText;
    private RecyclerView fileList;
    private View rootView;
    private File currentDir;
    private FolderAdapter adapter;
    /**
     * Upper bound of navigation. loadFolder compares against it to decide whether a parent row is
     * shown.
     */
    private File storageRoot;

    public BrowseFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_browse, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (menu != null) {
            menu.findItem(R.id.menu_theme).setVisible(false);
        }
    }

    private void initViews() {
        fileList = rootView.findViewById(R.id.listView_brows);
        positionText = rootView.findViewById(R.id.textView_position);
        storageRoot = Environment.getExternalStorageDirectory();
        currentDir =storageRoot;
        loadFolder(currentDir);
    }

    /**
     * Folders and files are collected in separate lists, each sorted with FileEntry's natural
     * ordering, then joined so that every folder comes before any file.
     */
    private void loadFolder(File folder) {

       File files[] ;

        if (fileFilter != null) {
            files = folder.listFiles(fileFilter);
        } else {
            files = folder.listFiles();
        }
        positionText.setText(String.format("%s %s", getString(R.string.currentFolder), folder.getAbsolutePath()));
        ArrayList<FileEntry> folderEntries = new ArrayList<>();
        ArrayList<FileEntry> fileEntries = new ArrayList<>();
        // Any exception thrown while walking the entries is shown as a toast, and the entries
        // collected before it are still displayed.
        try {
            for (File file : files) {
                // Hidden folders are skipped. A folder row uses the folder label as its subtitle
                // and keeps the absolute path for navigation.
                if (file.isDirectory() && !file.isHidden()) {
                    folderEntries.add(
                            new FileEntry(
                                    file.getName(),
                                    getString(R.string.folder),
                                    file.getAbsolutePath(),
                                    true,
                                    false));
                } else {
                    // Files and hidden directories both reach this branch, and hidden ones are
                    // dropped by isHidden. Only visible names with a lowercase PDF suffix are
                    // listed, with their formatted size as the subtitle.
                    if (!file.isHidden() && isPdfFile(file)) {
                        fileEntries.add(
                                new FileEntry(
                                        file.getName(),
                                        getString(R.string.fileSize) + ": " + AppUtils.formatFileSize(file.length()),
                                        file.getAbsolutePath(),
                                        false,
                                        false));
                    }
                }
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        Collections.sort(folderEntries);
        Collections.sort(fileEntries);
        folderEntries.addAll(fileEntries);

        // Add parent directory entry
        if (!folder.getAbsolutePath().equalsIgnoreCase(storageRoot.getAbsolutePath())) {
            // Index 0 puts the parent row above every folder. Its path is folder.getParent(), and
            // its parent-directory flag makes onItemClick treat it like a folder.
            if (folder.getParentFile() != null) {
                folderEntries.add(
                        0,
                        new FileEntry(
                                getString(R.string.parentDirectory),
                                "...",
                                folder.getParent(),
                                false,
                                true));
            }
        }

        // A new adapter and layout manager are installed on every load, replacing the previous
        // listing entirely.
        adapter = new FolderAdapter(getActivity(), folderEntries, this);
        fileList.setLayoutManager(new LinearLayoutManager(getActivity()));
        fileList.setAdapter(adapter);
    }


    /**
     * Checks that the file exists again at click time, because it may have been removed after the
     * listing was built.
     */
    private void openFile(String path) {
        File file = new File(path);
        if(file.exists())
            SnActivityPdf.start(getActivity(),file);
        else
            Toast.makeText(getActivity().getApplicationContext(),"File not exist",Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onItemClick(FileEntry fileEntry, int pos) {
        // Reads the entry from the adapter by position rather than using the fileEntry argument.
        FileEntry item = adapter.getItem(pos);
        if (item.isFolder() || item.isParentDir()) {
            currentDir = new File(item.getPath());
            loadFolder(currentDir);
        } else {
            openFile(item.getPath());
        }
    }

    public boolean isPdfFile(File file) {
        // The match is case-sensitive: "notes.pdf" matches, but "notes.PDF" does not.
        return file.getName().endsWith(".pdf");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Sets the activity title. getActivity() is non-null here once the fragment is attached.
        getActivity().setTitle(getString(R.string.folder_wise_pdf));

    }
}
