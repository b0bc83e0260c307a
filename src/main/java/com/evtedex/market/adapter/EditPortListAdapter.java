/*
 * Feeds a ListView used to edit a list of CapitalSymbol entries. Each row shows a display name,
 * symbol code, last price with a currency prefix, percent change, a check mark, a drag handle and
 * a move-to-top button. The white-style theme choice and the red-up color choice are read from
 * SPUtility preferences. The move-to-top button reorders dataList itself, then sends message 10
 * with "from" and "to" indexes to the given Handler so its owner can follow the move. Check
 * changes go to the OnCheckListener attached to each row's layout.
 */
package com.evtedex.market.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.DataDealUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.evtedex.market.R;
import com.mobeta.android.dslv.CheckableRelativeLayout;
import com.mobeta.android.dslv.OnCheckListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class EditPortListAdapter extends BaseAdapter {

    private ArrayList dataList;
    private Context context;
    private int upColor, downColor;
    private Handler handler;
    private OnCheckListener checkListener;
    private int textColor;

    public EditPortListAdapter(Context context, ArrayList<CapitalSymbol> datas, Handler handler,
                               OnCheckListener checkListener) {
        this.context = context;
        // The caller's list is kept by reference, so insert, remove and move-to-top change that
        // same list.
        this.dataList = datas;
        this.handler = handler;
        this.checkListener = checkListener;
        if (datas == null)
            dataList = new ArrayList<CapitalSymbol>();
        initColor(SPUtility.getBoolean2SP("isRed"));
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            textColor = context.getResources().getColor(R.color.SC6);
        } else {
            textColor = context.getResources().getColor(R.color.SC3);
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    public ArrayList<CapitalSymbol> getDatas() {
        return dataList;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        PortItemHolder holder;
        // Views are looked up once per inflated row and cached in the tag; recycled rows reuse the
        // holder.
        if (convertView == null) {
            holder = new PortItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.editport_listview_item, null);
            holder.rootLayout = (CheckableRelativeLayout) convertView
                    .findViewById(R.id.editport_rootlayout);
            holder.nameText = (TextView) convertView.findViewById(R.id.editport_item_name);

            holder.subheadingText = (TextView) convertView.findViewById(R.id.editport_item_subheading);
            holder.priceText = (TextView) convertView.findViewById(R.id.editport_item_price);
            holder.percentText = (TextView) convertView.findViewById(R.id.editport_item_percent);
            TextView dragIcon = convertView.findViewById(R.id.editport_item_drag_handle);
            holder.topButton = (TextView) convertView.findViewById(R.id.editportitem_2top);
            dragIcon.setTypeface(TypeFaceManager.getIns().getTypeFace());
            holder.topButton.setTypeface(TypeFaceManager.getIns().getTypeFace());
            holder.checkView = (CheckedTextView) convertView.findViewById(R.id.editport_item_check);
            // The check-mark drawable is chosen only when a row is inflated, so recycled rows keep
            // the theme they were created with.
            if (SPUtility.getBoolean2SP("isWhiteStyle")) {
                holder.checkView.setCheckMarkDrawable(R.drawable.checkedview_white);
            } else {
                holder.checkView.setCheckMarkDrawable(R.drawable.checkedview);
            }

            if (checkListener != null) {
                holder.rootLayout.setOnCheckListener(checkListener);
            }
            convertView.setTag(holder);
        } else {
            holder = (PortItemHolder) convertView.getTag();
        }

        final CapitalSymbol symbol = (CapitalSymbol) dataList.get(position);

        // Type 1 prices get no currency prefix. Others use "$" for USD, "HK$" for HKD and the
        // yen/yuan sign for RMB, and any other currency falls back to "$".
        if (symbol.Type == 1) {
            TradeUtils.setTextByPnlColor(holder.priceText, symbol.PercentChangeFromPreviousClose, BigDecimalUtility.withSplit(symbol.Last));
        } else {
            if ("USD".equals(symbol.Currency)) {
                TradeUtils.setTextByPnlColor(holder.priceText, symbol.PercentChangeFromPreviousClose, BigDecimalUtility.withSplitByUnit(symbol.Last, "$"));
            } else if ("HKD".equals(symbol.Currency)) {
                TradeUtils.setTextByPnlColor(holder.priceText, symbol.PercentChangeFromPreviousClose, BigDecimalUtility.withSplitByUnit(symbol.Last, "HK$"));
            } else if ("RMB".equals(symbol.Currency)) {
                TradeUtils.setTextByPnlColor(holder.priceText, symbol.PercentChangeFromPreviousClose, BigDecimalUtility.withSplitByUnit(symbol.Last, "\u00a5"));
            } else {
                TradeUtils.setTextByPnlColor(holder.priceText, symbol.PercentChangeFromPreviousClose, BigDecimalUtility.withSplitByUnit(symbol.Last, "$"));
            }
        }
        // The percent text is colored by the same change value as the price.
        TradeUtils.setTextByPnlColorWithFunc(holder.percentText, symbol.PercentChangeFromPreviousClose, BigDecimalUtility::withSignAndPercent);
        holder.nameText.setText(DataDealUtil.getShowName(symbol));
        holder.subheadingText.setText(symbol.Symbol);
        // Move the item to the top of the list and notify the handler of the move
        holder.topButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Removing before inserting makes the symbol land at index 0 with the rest shifted
                // down: [A, B, C] with C tapped at 2 becomes [A, B] and then [C, A, B], and the
                // message carries from=2, to=0. Each step notifies the list.
                remove(position);
                insert(symbol, 0);
                Bundle bundle = new Bundle();
                bundle.putInt("from", position);
                bundle.putInt("to", 0);
                Message msg = new Message();
                msg.what = 10;
                msg.setData(bundle);
                // handler is used without a null check here, so a non-null Handler is required
                // whenever the top button can be tapped.
                handler.sendMessage(msg);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    public void initColor(boolean isRed) {
        // When isRed is true, up uses SC9 and down uses SC8; otherwise the two are swapped.
        if (isRed) {
            upColor = context.getResources().getColor(
                    R.color.SC9);
            downColor = context.getResources().getColor(
                    R.color.SC8);
        } else {
            upColor = context.getResources().getColor(
                    R.color.SC8);
            downColor = context.getResources().getColor(
                    R.color.SC9);
        }
    }

    public void insert(CapitalSymbol symbol, int index) {
        // index must lie in 0..size or ArrayList throws.
        dataList.add(index, symbol);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        dataList.remove(index);
        notifyDataSetChanged();
    }

    public void updateAdapterDatas(ArrayList<CapitalSymbol> ts) {
        // Null clears the list currently held, which may be a list the caller still holds;
        // non-null input replaces the reference without copying.
        if (ts == null) {
            dataList.clear();
        } else {
            dataList = ts;
        }
        notifyDataSetChanged();
    }

    private class PortItemHolder {
        private CheckableRelativeLayout rootLayout;
        private TextView nameText;
        private TextView subheadingText;
        private TextView priceText;
        private TextView percentText;
        private TextView topButton;
        private CheckedTextView checkView;
    }
}
