/*
 * Feeds a RecyclerView with welfare entries of two kinds, default and campaign, plus the header
 * and footer rows managed by RecyclerBaseAdapter. Each RecycleViewItemData carries its own data
 * type, which picks both the layout in getLayoutID and the holder class in onBindView. The footer
 * row is drawn with the status last set through setFooterStatus. Entries live in the base
 * adapter's datas list, which the methods here change in place.
 */
package com.evtedex.anno.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.evtedex.anno.R;
import com.evtedex.anno.model.WelfareItem;
import com.evtedex.anno.viewholder.FooterHolder;
import com.evtedex.anno.viewholder.WelfareCampaignHolder;
import com.evtedex.anno.viewholder.WelfareDefaultHolder;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.liberation.adapter.RecyclerBaseAdapter;
import com.evtedex.liberation.adapter.RecyclerBaseViewHolder;
import com.evtedex.liberation.adapter.RecylerOnItemClickListener;
import com.evtedex.liberation.model.RecycleViewItemData;

import java.util.ArrayList;
import java.util.List;

public class WelfareAdapter extends RecyclerBaseAdapter<RecycleViewItemData> {


    /**
     * These values are kept distinct from 1 and 2, which getItemViewType returns for header and
     * footer rows.
     */
    public static final int TYPE_DEFAULT = 1888;
    public static final int TYPE_CAMPAIGN = 1999;
    private int helpcolor;
    private int upColor;
    private int downColor;
    private int footStatus;

    public WelfareAdapter(Context context) {
        super(context);
        // Colours are read from preferences only here, so an adapter keeps the scheme in force
        // when it was built.
        initColor();
        initThemeStyleColor();
    }

    private void initColor() {
        // The "isRed" flag swaps which of SC9 and SC8 serves as the up colour and which as the
        // down colour.
        if (SPUtility.getBoolean2SP("isRed")) {
            upColor = context.getResources().getColor(R.color.SC9);
            downColor = context.getResources().getColor(R.color.SC8);
        } else {
            upColor = context.getResources().getColor(R.color.SC8);
            downColor = context.getResources().getColor(R.color.SC9);
        }
    }

    private void initThemeStyleColor() {
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            helpcolor = context.getResources().getColor(R.color.SC6);
        } else {
            helpcolor = context.getResources().getColor(R.color.SC3);
        }
    }

    public List<RecycleViewItemData> getData() {
        return datas;
    }

    /**
     * Removes every entry equal to one in data but does not notify, so the list on screen changes
     * only at the next notify call.
     */
    public void clearData(ArrayList<RecycleViewItemData> data) {
        if (datas != null) {
            datas.removeAll(data);
        }
    }

    /**
     * Appends without notifying, like clearData.
     */
    public void addWelfareData(ArrayList<RecycleViewItemData> data) {
        if (datas != null) {
            datas.addAll(data);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With one header, position 0 gives 1 and position 1 gives the type of datas[0]; with a
        // footer, the last position gives 2.
        if (isHeader(position)) {
            return 1;
        }
        if (footerCount != 0 && position == getItemCount() - 1) {
            return 2;
        }
        return datas.get(position - getHeaderCount()).getDataType();

    }

    @Override
    public RecyclerBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindView(RecyclerBaseViewHolder holder, int position) {
        // The footer has no backing entry in datas, so it is handled before the index lookup.
        if (getItemViewType(position) == 2) {
            new FooterHolder(holder, context).setStatus(footStatus);
            return;
        }
        // Subtracting the header count maps the adapter position to the list index; with one
        // header, position 3 reads datas[2].
        RecycleViewItemData recycleViewItemData = datas.get(position - getHeaderCount());
        //填充信息
        if (recycleViewItemData.getDataType() == TYPE_DEFAULT) {
            new WelfareDefaultHolder(holder, context).setData((WelfareItem)recycleViewItemData.getT());
        } else if (recycleViewItemData.getDataType() == TYPE_CAMPAIGN) {
            new WelfareCampaignHolder(holder, context).setData((WelfareItem)recycleViewItemData.getT());
        }
    }

    @Override
    public void setOnItemClickListener(RecylerOnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    public int getLayoutID(int type) {
        // Any type other than the two welfare types gives 0.
        if (type == TYPE_DEFAULT) {
            return R.layout.item_welfare_view;
        } else if (type == TYPE_CAMPAIGN) {
            return R.layout.view_item_campaign;
        }
        return 0;
    }

    /**
     * With isClear the list is replaced, for example on a refresh; without it the new page is
     * appended. A null list only triggers the redraw.
     */
    public void updateList(List<RecycleViewItemData> list, boolean isClear) {

        if (isClear) {
            datas.clear();
        }
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws the whole list so the footer row picks up the new status.
     */
    public void setFooterStatus(int status) {
        footStatus = status;
        notifyDataSetChanged();
    }

    public int getFooterStatus() {
        return footStatus;
    }

    public int getCount() {
        return datas.size();
    }
}
