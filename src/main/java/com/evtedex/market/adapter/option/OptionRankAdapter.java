/*
 * Adapts an OptionRankPrice snapshot to a list of OptionRankItemView rows, one per entry in its
 * optionRankList. notifyListDataChanged swaps in a new snapshot and redraws. Each getView call
 * rebinds the row with the whole snapshot and its position.
 */
package com.evtedex.market.adapter.option;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtedex.commonlib.model.option.OptionRankPrice;
import com.evtedex.market.view.option.OptionRankItemView;

public class OptionRankAdapter extends BaseAdapter {
    private OptionRankPrice optionRankPrice;
    private Context context;
    private OptionRankAdapter.PositionCalBack positionCallBack;

    public OptionRankAdapter(Context context, OptionRankPrice optionPrice) {
        this.context = context;
        this.optionRankPrice = optionPrice;
    }

    @Override
    public int getCount() {
        // Zero rows when the snapshot or its rank list is null.
        if (optionRankPrice != null && optionRankPrice.optionRankList != null) {
            return optionRankPrice.optionRankList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Valid only for positions below getCount.
        return optionRankPrice.optionRankList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        OptionRankItemView holder = null;
        // A recycled view of another type fails the cast and is replaced by a new
        // OptionRankItemView.
        try {
            if (view != null) {
                holder = (OptionRankItemView) view;
            }
        } catch (Exception e) {
            // not reusable, a new item view is created below
        }
        if (holder == null) {
            holder = new OptionRankItemView(context);
        }
        holder.updateViewByData(optionRankPrice, position);
        return holder;
    }

    /**
     * Stores the new snapshot, which may be null; getCount then reports zero.
     */
    public void notifyListDataChanged(OptionRankPrice obj) {
        this.optionRankPrice = obj;
        notifyDataSetChanged();
    }

    public void setPositionCallBack(OptionRankAdapter.PositionCalBack positionCallBack) {
        this.positionCallBack = positionCallBack;
    }

    public interface PositionCalBack {
        void callBack(int position, Object positionObj);
    }
}
