/*
 * Shows saved bookmarks in a vertical list read from BookmarkManager, with an empty-state view
 * when there are none. The list is built when the view is created and rebuilt on each resume, so
 * changes made elsewhere appear on return. loadBookmarks needs rootView and database, which
 * onCreateView sets first.
 */
package com.valbetia.pdfreader.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbetia.pdfreader.R;
import com.valbetia.pdfreader.adapters.BookmarkAdapter;
import com.valbetia.pdfreader.model.Bookmark;
import com.valbetia.pdfreader.preferences.BookmarkManager;

import java.util.ArrayList;

public class BookmarkFragment extends Fragment {

    private View rootView;
    /**
     * Created in onCreateView and read by loadBookmarks. It is public, so code outside the
     * fragment can reach it.
     */
    public BookmarkManager database;

    public BookmarkFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bookmark, container, false);
        database = new BookmarkManager(getActivity());
        loadBookmarks();
        return rootView;
    }
/**
 * Hides the theme menu item on this screen. This callback only runs because onCreate calls
 * setHasOptionsMenu(true).
 */
@Override
public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    if (menu != null) {
        menu.findItem(R.id.menu_theme).setVisible(false);
    }
}
    /**
     * Builds a new adapter from a fresh database read each time instead of updating the old one.
     * When the list has zero items the empty view is shown; otherwise it is gone.
     */
    public void loadBookmarks() {
        View emptyView =  rootView.findViewById(R.id.lyt_no_item_bookmark);
        RecyclerView  bookmarkList = rootView.findViewById(R.id.rec_bookmark);
        ArrayList<Bookmark> list = database.getBookmarks();
        bookmarkList.setLayoutManager(new LinearLayoutManager(getActivity()));
        bookmarkList.setAdapter(new BookmarkAdapter(BookmarkFragment.this, list));
        emptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        // Runs before super.onResume, so bookmarks added or removed while the screen was away are
        // reloaded.
        loadBookmarks();
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        getActivity().setTitle(getResources().getString(R.string.title_menu_bookmark));
    }
}
