/*
 * Shows saved bookmarks as rows of name and one-based page number. Tapping a row opens its PDF at
 * the stored page. The delete icon asks for confirmation before removing the bookmark. The
 * BookmarkFragment that created the adapter owns the data: a deletion goes through its database
 * field and then calls its loadBookmarks to reload.
 */
package com.valbetia.pdfreader.adapters;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbetia.pdfreader.R;
import com.valbetia.pdfreader.SnActivityPdf;
import com.valbetia.pdfreader.model.Bookmark;
import com.valbetia.pdfreader.fragments.BookmarkFragment;

import java.io.File;
import java.util.ArrayList;

public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder> {
  /**
   * This field is static, so every instance shares one list. Each constructor call replaces it for
   * all of them, and row taps read whichever list was set last.
   */
  private static ArrayList<Bookmark> bookmarks;
  private Context context;
  private BookmarkFragment controller;


  public BookmarkAdapter(BookmarkFragment controller, ArrayList<Bookmark> bookmarks) {
    // The fragment must be attached to an activity here, since getActivity is dereferenced. The
    // application context is kept only for toasts.
    context = controller.getActivity().getApplicationContext();
    BookmarkAdapter.bookmarks = bookmarks;
    this.controller = controller;
  }


  private void confirmDelete(final Bookmark bookmark) {
    AlertDialog.Builder builder = new AlertDialog.Builder(controller.getActivity());
    builder.setTitle("Delete confirmation");
    builder.setMessage("Are you sure you want to remove this from bookmark?");
    builder.setNegativeButton("no", (dialog, which) -> dialog.dismiss());
    builder.setPositiveButton("yes", (dialog, which) -> {
      // The bookmark is removed before the fragment reloads, so the reloaded list no longer
      // contains it.
      controller.database.removeBookmark(bookmark);
      controller.loadBookmarks();
      Toast.makeText(context, "File deleted successfully", Toast.LENGTH_SHORT).show();
      dialog.dismiss();
    });
    builder.show();
  }

  private void openBookmark(Bookmark bookmark) {
    // Existence is checked at tap time. A missing file gets a toast instead of launching the
    // viewer.
    File file = new File(bookmark.getPath());
    if (file.exists()) {
      try {
        // Any failure while opening is printed and shown in a toast.
        SnActivityPdf.startAtPage(controller.getActivity(), file, bookmark.getPage());
      } catch (Exception e) {
        e.printStackTrace();
        Toast.makeText(context, "Failed When Open file", Toast.LENGTH_SHORT).show();
      }
    } else {
      Toast.makeText(context.getApplicationContext(), "File doesn't exist", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public int getItemCount() {
    return bookmarks.size();
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public void onBindViewHolder(BookmarkViewHolder holder, int position) {
    holder.titleView.setText(bookmarks.get(position).getName());
    // Pages are stored zero-based, so a stored page 0 shows as "Page : 1".
    holder.pageView.setText("Page : " + (bookmarks.get(position).getPage() + 1));

    // The position is captured when the row is bound. Because the listener is set again on every
    // bind, it matches the row as it was last bound.
    holder.deleteButton.setOnClickListener(view -> confirmDelete(bookmarks.get(position)));
  }

  @Override
  public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new BookmarkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookmark, parent, false));
  }

  /**
   * Holds the row views and installs the open-on-tap listener once per holder. The listener reads
   * the live adapter position at click time, so recycled rows open the bookmark they now show.
   */
  class BookmarkViewHolder extends RecyclerView.ViewHolder {
    TextView titleView, pageView;
    ImageView deleteButton;

    BookmarkViewHolder(View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.pdf_name);
      pageView = itemView.findViewById(R.id.pdf_page);
      deleteButton = itemView.findViewById(R.id.img_delete);

      itemView.setOnClickListener(view -> {
        int position = getAdapterPosition();
        // NO_POSITION (-1) is skipped so get is never called with a negative index.
        if (position != RecyclerView.NO_POSITION) openBookmark(bookmarks.get(position));
      });
    }
  }
}
