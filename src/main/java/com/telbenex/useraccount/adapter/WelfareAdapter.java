/*
 * Feeds a RecyclerView list of welfare entries that mixes a default row type and a campaign row
 * type, with header and footer slots handled through the inherited RecyclerBaseAdapter state.
 * getItemViewType decides what each position is, getLayoutID maps the two row kinds to layouts,
 * and onBindView hands the row's WelfareItem to the matching holder. The footer's look comes from
 * footerStatus, which setFooterStatus stores before redrawing the list. updateList replaces or
 * extends the shared datas list and then notifies.
 */
package com.telbenex.useraccount.adapter;

import android.content.Context;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.model.WelfareItem;
import com.telbenex.useraccount.account.viewHolder.FooterHolder;
import com.telbenex.useraccount.account.viewHolder.WelfareCampaignHolder;
import com.telbenex.useraccount.account.viewHolder.WelfareDefaultHolder;
import com.evtedex.liberation.adapter.RecyclerBaseAdapter;
import com.evtedex.liberation.adapter.RecyclerBaseViewHolder;
import com.evtedex.liberation.model.RecycleViewItemData;

import java.util.ArrayList;
import java.util.List;

public class WelfareAdapter extends RecyclerBaseAdapter<RecycleViewItemData<WelfareItem>> {

    /**
     * Row type codes carried in each item's dataType; they differ from the 1 and 2 that
     * getItemViewType returns for header and footer, so the kinds never collide.
     */
    public static final int TYPE_DEFAULT = 1888;
    public static final int TYPE_CAMPAIGN = 1999;

    private int footerStatus;

    public WelfareAdapter(Context context) {
        super(context);
    }

    /**
     * Appends without notifying the adapter, so the screen only shows the new rows after a later
     * notify call.
     */
    public void addWelfareData(ArrayList<RecycleViewItemData<WelfareItem>> welfareData) {
        if (datas != null) {
            datas.addAll(welfareData);
        }
    }

    /**
     * Removes every element of datas equal to one in welfareData, also without notifying the
     * adapter.
     */
    public void clearData(ArrayList<RecycleViewItemData<WelfareItem>> welfareData) {
        if (datas != null) {
            datas.removeAll(welfareData);
        }
    }

    /**
     * list数据的数量
     */
    public int getCount() {
        return datas.size();
    }

    public List<RecycleViewItemData<WelfareItem>> getData() {
        return datas;
    }

    /**
     * 获取footer的状态
     */
    public int getFooterStatus() {
        return footerStatus;
    }

    @Override
    public int getItemViewType(int position) {

        if (isHeader(position)) {
            return 1;
        }
        // 判断当前item是否是footer
        if (footerCount != 0 && position == getItemCount() - 1) {
            return 2;
        }

        // Data rows are shifted by the header count: with one header, position 3 reads datas index
        // 2.
        RecycleViewItemData<WelfareItem> item = datas.get(position - getHeaderCount());
        return item.dataType;
    }

    @Override
    protected int getLayoutID(int type) {
        if (type == TYPE_DEFAULT)
            return R.layout.item_welfare_view;
        else if (type == TYPE_CAMPAIGN)
            return R.layout.view_item_campaign;
        return 0;
    }

    @Override
    protected void onBindView(RecyclerBaseViewHolder holder, int position) {

        if (getItemViewType(position) == 2) {
            new FooterHolder(holder, context).setStatus(footerStatus);
            return;
        }

        int offset = position - getHeaderCount();
        // Skips positions that map outside datas, such as a header slot.
        if (offset < 0 || offset >= datas.size()) {
            return;
        }

        RecycleViewItemData<WelfareItem> itemData = datas.get(offset);
        if (itemData.getDataType() == TYPE_DEFAULT) {
            new WelfareDefaultHolder(holder, context).setData(itemData.getT());
        } else if (itemData.getDataType() == TYPE_CAMPAIGN) {
            new WelfareCampaignHolder(holder, context).setData(itemData.getT());
        }
    }

    public void setFooterStatus(int footerStatus) {
        this.footerStatus = footerStatus;
        this.notifyDataSetChanged();
    }

    /**
     * 新增数据
     */
    public void updateList(List<RecycleViewItemData<WelfareItem>> list, boolean isRefresh) {
        if (isRefresh)
            datas.clear();
        if (list != null)
            datas.addAll(list);
        notifyDataSetChanged();
    }

}
