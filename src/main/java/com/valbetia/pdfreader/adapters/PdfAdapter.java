/*
 * Shows PDF entries as rows of file name and parent folder. A tapped entry opens in the viewer
 * activity if its file still exists; otherwise a toast appears. The pdfs list is public and is
 * read on every count, bind and tap, so outside changes to it show up on the next refresh.
 */
package com.valbetia.pdfreader.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valbetia.pdfreader.R;
import com.valbetia.pdfreader.SnActivityPdf;
import com.valbetia.pdfreader.model.PdfEntry;

import java.io.File;
import java.util.ArrayList;

public class PdfAdapter extends RecyclerView.Adapter<PdfAdapter.PdfViewHolder> {
  public ArrayList<PdfEntry> pdfs;
  private Activity activity;


  public PdfAdapter(Activity activity, ArrayList<PdfEntry> pdfs) {
        this.activity = activity;
        this.pdfs = pdfs;
  }


    private void openPdf(String path) {
        File file = new File(path);
        // Existence is checked at tap time because the file may have been moved or deleted after
        // the list was built.
        if (file.exists()) SnActivityPdf.start(activity, file);
        else Toast.makeText(activity.getApplicationContext(), "File not exist", Toast.LENGTH_SHORT).show();

    }

  @Override
  public int getItemCount() {
    return pdfs.size();
  }

  @Override
  public long getItemId(int position) {
    // The ID is simply the row position, so IDs shift when entries are inserted or removed.
    return position;
  }

  @Override
  public void onBindViewHolder(PdfViewHolder holder, int position) {
    holder.nameView.setText(pdfs.get(position).getName());
    // getParent gives the containing directory: "/sdcard/Docs/a.pdf" shows "/sdcard/Docs", while a
    // bare name with no separator gives null.
    holder.pathView.setText(new File(pdfs.get(position).getPath()).getParent());
  }

  @Override
  public PdfViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new PdfViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pdf, parent, false));
  }

  class PdfViewHolder extends RecyclerView.ViewHolder {
    TextView nameView;
    TextView pathView;

    PdfViewHolder(View itemView) {
      super(itemView);
      nameView = itemView.findViewById(R.id.pdf_name);
      pathView = itemView.findViewById(R.id.pdf_path);
      // Installed once per holder and reads the current position on each tap, so a recycled row
      // opens the entry it now displays.
      itemView.setOnClickListener(view -> {
        int position = getAdapterPosition();
        // NO_POSITION (-1) is skipped so get is never called with a negative index.
        if (position != RecyclerView.NO_POSITION) {
          PdfEntry pdfEntry = pdfs.get(position);
          openPdf(pdfEntry.getPath());
        }
      });
    }
  }
}
