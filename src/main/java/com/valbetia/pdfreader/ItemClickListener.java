/*
 * Callback that receives a tapped file entry and its adapter position.
 */
package com.valbetia.pdfreader;

import com.valbetia.pdfreader.model.FileEntry;

public interface ItemClickListener {
    void onItemClick(FileEntry item, int position);
}
