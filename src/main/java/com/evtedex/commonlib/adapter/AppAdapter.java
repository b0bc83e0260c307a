/*
 * Holds the items in its own list, so the row count is the list size. setData copies a new list in
 * and redraws all rows, addData appends and notifies only the new rows, and clearData empties the
 * list.
 */
package com.evtedex.commonlib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.evtedex.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter over a list of items that the adapter keeps; changing the list refreshes the view.
 */
public abstract class AppAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {
    private final List<T> data = new ArrayList<>();
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean lastPage;

    public AppAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public int getCount() {
        return getItemCount();
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public T getItem(int position) {
        // Out-of-range positions give null: position 3 of a 3-item list returns null.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public List<T> getData() {
        // This is the live list, so edits made through it send no notifications.
        return data;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // With 5 items, adding 3 notifies the range starting at 5 with count 3.
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }
}
