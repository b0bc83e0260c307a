package com.telbenex.useraccount.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the search page: one line of text per item.
 */
public class CutSearchAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The items shown now; the page reads the clicked item from here.
     */
    public List<String> list = new ArrayList<>();

    public CutSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows a copy of the given items; null shows nothing.
     */
    public void updateAdapterDatas(List<String> datas) {
        list = datas == null ? new ArrayList<>() : new ArrayList<>(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position));
        return convertView;
    }
}
