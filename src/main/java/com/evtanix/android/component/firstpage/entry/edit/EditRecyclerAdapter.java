/*
 * Extends AppsRecyclerAdapter with the edit-mode list changes driven by drag and toggle gestures.
 * ItemTouchHelperCallback calls onItemMove and onItemRemove with adapter positions. Each removal
 * pings the grid listener so that AppToEditPage recomputes its height from its own rows.
 */
package com.evtanix.android.component.firstpage.entry.edit;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtanix.android.component.firstpage.entry.adapter.AppsRecyclerAdapter;
import com.evtanix.android.component.firstpage.entry.adapter.EntryUtils;

import java.util.Collections;
import java.util.List;

import unnamed.ItemMoveListener;

public class EditRecyclerAdapter extends AppsRecyclerAdapter implements ItemMoveListener {
    private AppToEditPage.HeightChangeListener heightListener;

    public EditRecyclerAdapter(
            @NonNull Context context,
            @NonNull List<EntryUtils.ListItem> entries) {
        super(context, entries);
    }

    public void setGridListener(AppToEditPage.HeightChangeListener heightListener) {
        this.heightListener = heightListener;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        List<EntryUtils.ListItem> entries = getEntries();
        // 末尾的填充项和首位的标题项不允许被替换
        if (toPosition != getItemCount() - 1 && toPosition != 0 && entries != null) {
            // Adjacent swaps shift the item one step at a time. Moving 1 to 3 swaps 1-2 and then
            // 2-3, so the rows formerly at 2 and 3 each move up by one.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(entries, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(entries, i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public void onItemRemove(int position) {
        getEntries().remove(position);
        notifyItemRemoved(position);
        if (heightListener != null) {
            // Passes 0; the listener installed by AppToEditPage ignores the value.
            heightListener.notifyRvHeightChange(0);
        }
    }

    @Override
    public boolean toggleAppInEdit(View view, EntryUtils.ListItem item) {
        List<EntryUtils.ListItem> entries = getEntries();
        int index = entries != null ? entries.indexOf(item) : -1;
        // Returns false whether or not the item was found; items not in the list are not added
        // here.
        if (index >= 0) { // 这里只处理从列表中移除
            entries.remove(index);
            notifyItemRemoved(index);
            super.toggleAppInEdit(view, item);
            if (heightListener != null) {
                heightListener.notifyRvHeightChange(0);
            }
        }
        return false;
    }
}
