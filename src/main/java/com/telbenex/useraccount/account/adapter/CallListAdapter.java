/*
 * Shows CallModel entries, building a new CallItemView for each row. The list starts empty;
 * updataList replaces it wholesale and removeList empties it, and both refresh the view.
 */
package com.telbenex.useraccount.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telbenex.useraccount.account.model.CallModel;
import com.telbenex.useraccount.account.view.CallItemView;

import java.util.ArrayList;

public class CallListAdapter extends BaseAdapter {

    private ArrayList items;
    private Context context;

    public CallListAdapter(Context context) {
        this.context = context;
        items = new ArrayList();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Returns the held list itself, so edits to it change what the adapter shows.
     */
    public ArrayList<CallModel> getModeList() {
        return this.items;
    }

    /**
     * Every element must be a CallModel or the cast throws; no view is recycled.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CallItemView callItemView = new CallItemView(context, (CallModel) items.get(i));
        return callItemView;
    }

    public void removeList() {
        items.clear();
        notifyDataSetChanged();
    }

    public void updataList(ArrayList<CallModel> list) {
        // Keeps the caller's list by reference; a null list would make getCount throw.
        items = list;
        notifyDataSetChanged();
    }
}
