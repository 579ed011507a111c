/*
 * Lists directory entries: folders, a parent entry whose type is "...", and files. Each row's icon
 * is chosen from the entry's type and name and tinted with the theme color from the preference
 * store. Taps are forwarded to the supplied ItemClickListener along with the row position, so the
 * caller decides whether to navigate or open.
 */
package com.valbetia.pdfreader.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetia.pdfreader.ItemClickListener;
import com.valbetia.pdfreader.R;
import com.valbetia.pdfreader.model.FileEntry;
import com.valbetia.pdfreader.preferences.PreferenceStore;

import java.util.ArrayList;

/**
 * {@link RecyclerView.Adapter} that can display a {@link FileEntry}.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
  /**
   * Queried on every bind for the icon tint color.
   */
  private final PreferenceStore themeHelper;
  private ArrayList<FileEntry> items;
  private ItemClickListener listener;

    public FolderAdapter(Activity activity, ArrayList<FileEntry> items, ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
        themeHelper = new PreferenceStore(activity);
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false));
    }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(final FolderViewHolder holder, final int position) {
        FileEntry entry = items.get(position);
        holder.iconView.setColorFilter(themeHelper.getColor());
        // Type comparisons ignore case. A file whose name does not end in .pdf gets no
        // setImageResource call in this branch.
        if (entry.getType().equalsIgnoreCase("folder")) {
            holder.iconView.setImageResource(R.drawable.ic_folder);
        } else if (!entry.getType().equalsIgnoreCase("...")) {
            // The name is lowercased first, so for example "Report.PDF" becomes "report.pdf" and
            // gets the PDF icon.
            if (entry.getName().toLowerCase().endsWith(".pdf")) {
                holder.iconView.setImageResource(R.drawable.pdf);
                // Every bind tints the icon with the theme color; PDF icons clear that tint here.
                holder.iconView.setColorFilter(null);
            }
        } else holder.iconView.setImageResource(R.drawable.ic_previous);

        // The null checks let a layout lacking either text view still bind without a
        // NullPointerException.
        if (holder.nameView != null)
            holder.nameView.setText(items.get(position).getName());
        if (holder.detailView != null)
            holder.detailView.setText(items.get(position).getType());
    // The click listener is replaced on each bind so it captures the entry now shown in this row.
    holder.bind(items.get(position), listener);
  }

  /**
   * Uses ArrayList.get, so indexes outside 0 to size minus one throw IndexOutOfBoundsException.
   */
  public FileEntry getItem(int i) {
        return items.get(i);
    }

  class FolderViewHolder extends RecyclerView.ViewHolder {
    private final ImageView iconView;
    private final TextView nameView;
    private final TextView detailView;

    FolderViewHolder(View view) {
      super(view);
      iconView = view.findViewById(R.id.img1);
      nameView = view.findViewById(R.id.TextView01);
      detailView = view.findViewById(R.id.TextView02);
    }

    void bind(FileEntry item, ItemClickListener listener) {
      // The entry is fixed at bind time, while the position is read from the adapter when the tap
      // happens.
      itemView.setOnClickListener(v -> listener.onItemClick(item, getAdapterPosition()));
    }
  }
}
