/*
 * Backs a ListView with WelfareItem entries, each drawn by a WelfareItemView. setWelfareItems
 * replaces the list and addWelfareItems appends to it; both ignore null and refresh the view.
 */
package com.evtedex.anno.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtedex.anno.model.WelfareItem;
import com.evtedex.anno.view.WelfareItemView;

import java.util.ArrayList;
import java.util.List;

public class WelfareListAdaptor extends BaseAdapter{
    private Context mContext;
    private List<WelfareItem> welfareItems;


    public WelfareListAdaptor(Context context) {
        this.mContext = context;
        welfareItems = new ArrayList<>();
    }

    /**
     * The caller's list object is stored, not copied, so a later addWelfareItems appends to that
     * same list.
     */
    public void setWelfareItems(List<WelfareItem> welfareItems) {
        if (welfareItems != null) {
            this.welfareItems = welfareItems;
            notifyDataSetChanged();
        }
    }

    public void addWelfareItems(List<WelfareItem> welfareItems) {
        if (welfareItems != null) {
            this.welfareItems.addAll(welfareItems);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return welfareItems.size();
    }

    @Override
    public Object getItem(int position) {
        return welfareItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        WelfareItemView welfareItemView;
        // A recycled row is assumed to be a WelfareItemView, because this adapter creates no other
        // kind of row.
        if (convertView != null) {
            welfareItemView = (WelfareItemView) convertView;
            view = convertView;
        } else {
            welfareItemView = new WelfareItemView(mContext);
            view = welfareItemView;
        }
        welfareItemView.setData(welfareItems.get(position));
        return view;
    }
}
