/*
 * Adapts an OptionPrice snapshot to a list of OptionListItemView rows, one per entry in its
 * optionList. notifyListDataChanged swaps in a new snapshot and redraws. Each getView call rebinds
 * the row to the current snapshot, the stored position callback and the multi-leg selection state.
 */
package com.evtedex.market.adapter.option;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtedex.commonlib.manager.MultiLegManager;
import com.evtedex.commonlib.model.option.OptionPrice;
import com.evtedex.market.view.option.OptionListItemView;

public class OptionListAdapter extends BaseAdapter {
    private OptionPrice optionPrice;
    private Context context;
    private PositionCalBack positionCallBack;

    public OptionListAdapter(Context context, OptionPrice optionPrice) {
        this.context = context;
        this.optionPrice = optionPrice;
    }

    @Override
    public int getCount() {
        // A null snapshot or a null option list shows an empty list instead of failing.
        if (optionPrice != null && optionPrice.optionList != null) {
            return optionPrice.optionList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Assumes the position is below getCount, so the snapshot and its list are non-null.
        return optionPrice.optionList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        OptionListItemView holder = null;
        // Reuses the recycled view only when it is an OptionListItemView; a failed cast leaves
        // holder null, so a new row is built.
        try {
            if (view != null) {
                holder = (OptionListItemView) view;
            }
        } catch (Exception e) {
            // not reusable, a new item view is created below
        }
        if (holder == null) {
            holder = new OptionListItemView(context);
        }
        holder.updateViewByData(optionPrice, position);
        holder.setPositionCallBack(positionCallBack);
        // The row's selection buttons follow MultiLegManager's isOpenSelect state, which is read
        // again on every bind.
        holder.setRbVisiablel(MultiLegManager.getIns().isOpenSelect());
        return holder;
    }

    public void notifyListDataChanged(OptionPrice obj) {
        this.optionPrice = obj;
        notifyDataSetChanged();
    }

    public interface PositionCalBack {
        void callBack(int position, Object positionObj);
    }

    public void setPositionCallBack(PositionCalBack positionCallBack) {
        this.positionCallBack = positionCallBack;
    }
}
