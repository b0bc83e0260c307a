/*
 * Feeds a ListView that edits one group's list of CapitalSymbol rows. Each row shows name, symbol,
 * a price whose currency prefix depends on type and currency, a colored percent change and a
 * checkbox. The move-to-top button moves the row to index 0 in the adapter's own list, then
 * reports the move to an OnMoveTopListener or, failing that, posts it to a Handler. Each public
 * constructor supplies only one of these two receivers. Views are recycled through an ItemHolder
 * stored in the row's tag.
 */
package com.evtedex.newstyle.market.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.DataDealUtil;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.evtedex.market.R;
import com.evtedex.newstyle.market.constant.GroupId;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class NewStyleEditPortListAdapter extends BaseAdapter {
    private final Context context;
    private String groupId;

    private final Handler handler;
    private final OnMoveTopListener moveTopListener;

    /**
     * Holds the list passed in by the caller, not a copy, so insert, remove and move-to-top also
     * change the caller's list.
     */
    private ArrayList symbols;


    public NewStyleEditPortListAdapter(Context context, String groupId, ArrayList<CapitalSymbol> datas, Handler handler) {
        this(context, groupId, datas, handler, null);
    }

    public NewStyleEditPortListAdapter(Context context, String groupId, ArrayList<CapitalSymbol> datas, OnMoveTopListener moveTopListener) {
        this(context, groupId, datas, null, moveTopListener);
    }

    private NewStyleEditPortListAdapter(Context context, String groupId, ArrayList<CapitalSymbol> datas, Handler handler, OnMoveTopListener moveTopListener) {
        this.groupId = groupId;
        this.context = context;
        this.symbols = datas;
        this.handler = handler;
        this.moveTopListener = moveTopListener;
        // A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
        if (datas == null) {
            this.symbols = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return symbols.size();
    }

    public ArrayList<CapitalSymbol> getDatas() {
        return this.symbols;
    }

    @Override
    public Object getItem(int position) {
        return symbols.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows move and cannot identify a
        // symbol.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        View view;
        final CapitalSymbol s = (CapitalSymbol) symbols.get(position);
        // Views are inflated and looked up only when no recycled view is offered. The holder kept
        // in the tag lets later binds skip findViewById.
        if (convertView == null) {
            holder = new ItemHolder();
            view = LayoutInflater.from(context).inflate(R.layout.editport_listview_item_new_style, parent, false);
            holder.rootLayout = (RelativeLayout) view.findViewById(R.id.editport_rootlayout);
            holder.nameView = (TextView) view.findViewById(R.id.editport_item_name);
            holder.symbolView = (TextView) view.findViewById(R.id.editport_item_subheading);
            holder.priceView = (TextView) view.findViewById(R.id.editport_item_price);
            holder.percentView = (TextView) view.findViewById(R.id.editport_item_percent);
            holder.dragHandleView = (TextView) view.findViewById(R.id.editport_item_drag_handle);
            holder.moveTopView = (TextView) view.findViewById(R.id.editportitem_2top);
            holder.dragHandleView.setTypeface(TypeFaceManager.getIns().getTypeFace());
            holder.moveTopView.setTypeface(TypeFaceManager.getIns().getTypeFace());
            holder.checkBox = (CheckBox) view.findViewById(R.id.editport_item_check);
            view.setTag(holder);
        } else {
            holder = (NewStyleEditPortListAdapter.ItemHolder) convertView.getTag();
            view = convertView;
        }

        // Type 1 prices get no currency unit. Otherwise the unit follows the currency: USD gives
        // "$", HKD gives "HK$", RMB gives "¥", and any other currency falls back to "$". For
        // example, an HKD symbol whose last price is 12.5 is formatted with "HK$".
        if (s.Type.intValue() == 1) {
            TradeUtils.setTextByPnlColor(holder.priceView, s.PercentChangeFromPreviousClose, BigDecimalUtility.withSplit(s.Last));
        } else if ("USD".equals(s.Currency)) {
            TradeUtils.setTextByPnlColor(holder.priceView, s.PercentChangeFromPreviousClose, BigDecimalUtility.withSplitByUnit(s.Last, "$"));
        } else if ("HKD".equals(s.Currency)) {
            TradeUtils.setTextByPnlColor(holder.priceView, s.PercentChangeFromPreviousClose, BigDecimalUtility.withSplitByUnit(s.Last, "HK$"));
        } else if ("RMB".equals(s.Currency)) {
            TradeUtils.setTextByPnlColor(holder.priceView, s.PercentChangeFromPreviousClose, BigDecimalUtility.withSplitByUnit(s.Last, "¥"));
        } else {
            TradeUtils.setTextByPnlColor(holder.priceView, s.PercentChangeFromPreviousClose, BigDecimalUtility.withSplitByUnit(s.Last, "$"));
        }
        // In the position group, the move-to-top and drag controls are hidden. Both branches set
        // visibility because a recycled row may carry the other state.
        if (GroupId.GROUP_ID_POSITION.id.equals(groupId)) {
            holder.moveTopView.setVisibility(View.GONE);
            holder.dragHandleView.setVisibility(View.GONE);
        } else {
            holder.moveTopView.setVisibility(View.VISIBLE);
            holder.dragHandleView.setVisibility(View.VISIBLE);
        }
        holder.checkBox.setChecked(s.check);
        TradeUtils.setTextByPnlColorWithFunc(holder.percentView, s.PercentChangeFromPreviousClose, BigDecimalUtility::withSignAndPercent);
        holder.nameView.setText(DataDealUtil.getShowName(s));
        holder.symbolView.setText(s.Symbol);
        // The click uses the position captured at bind time. Removing, then inserting at 0, turns
        // [a, b, c, d] clicked at 3 into [d, a, b, c], and each step refreshes the list. The
        // listener takes precedence. Otherwise the handler gets message 10 with "from" and "to" in
        // its bundle. With neither set, the move stays local.
        holder.moveTopView.setOnClickListener(view2 -> {
            remove(position);
            insert(s, 0);
            if (moveTopListener != null) {
                moveTopListener.onMoveTop(position, 0);
            } else if (handler != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("from", position);
                bundle.putInt("to", 0);
                Message msg = new Message();
                msg.what = 10;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view2);
        });
        return view;
    }

    /**
     * Each mutation calls notifyDataSetChanged, so moving a row to the top refreshes the list
     * twice.
     */
    public void insert(CapitalSymbol symbol, int position) {
        symbols.add(position, symbol);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        symbols.remove(position);
        notifyDataSetChanged();
    }

    /**
     * A null argument clears the list held now, which may be a caller's list. A non-null list is
     * adopted without copying, and later mutations go to it.
     */
    public void updateAdapterDatas(ArrayList<CapitalSymbol> datas) {
        if (datas == null) {
            symbols.clear();
        } else {
            this.symbols = datas;
        }
        notifyDataSetChanged();
    }

    /**
     * Caches the looked-up child views of one row so that rebinding a recycled view only sets
     * values.
     */
    private static class ItemHolder {
        private TextView nameView;//名称
        private TextView symbolView;//代码
        private TextView priceView;//最新Last
        private TextView percentView;//涨跌幅
        private TextView dragHandleView;//拖动 排序
        private TextView moveTopView;//置顶
        private CheckBox checkBox;//是否选择
        private RelativeLayout rootLayout;//整个item的layout
    }

    /**
     * Receives the index a row was moved from. As called in this adapter, topPos is always 0.
     */
    public interface OnMoveTopListener {
        void onMoveTop(int from, int topPos);
    }
}
