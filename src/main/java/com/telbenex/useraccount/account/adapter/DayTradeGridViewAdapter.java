/*
 * Fills a grid with one cell per DayTradeModel.DayTradeItem, showing the item's num with a
 * month-day string and a weekday label, both taken from its date. The list passed to the
 * constructor is held by reference and read on each getCount, getItem and getView call, so its
 * size sets the number of cells. getView inflates a new cell on every call and fills it from the
 * item at that position. getWeekOfDate maps a date to a label from a string-array resource.
 */
package com.telbenex.useraccount.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.model.DayTradeModel;
import com.evtedex.commonlib.utils.DateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日内交易次数Adapter
 */
public class DayTradeGridViewAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private List<DayTradeModel.DayTradeItem> dayTradeItems;

    public DayTradeGridViewAdapter(Context context, List<DayTradeModel.DayTradeItem> itemList) {
        this.context = context;
        this.dayTradeItems = itemList;
    }

    @Override
    public int getCount() {
        // When PatchProxy reports the call as supported, its result is returned instead of running
        // the body; the other proxied methods below begin with the same check.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1686, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return dayTradeItems.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1687, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return dayTradeItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 1688, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.margin_day_trade_item, null);
        TextView tv_num = view.findViewById(R.id.margin_day_trade_tv_num);
        TextView tv_week = view.findViewById(R.id.margin_day_trade_tv_week);
        TextView tv_day = view.findViewById(R.id.margin_day_trade_tv_day);
        DayTradeModel.DayTradeItem item = dayTradeItems.get(position);
        // Concatenating with an empty string hands setText text, so a numeric num is not taken by
        // the int overload as a resource id.
        tv_num.setText("" + item.num);
        // If building either date string throws, the remaining text is not set and the cell keeps
        // the layout's default day or week text next to num.
        try {
            tv_day.setText(DateUtils.format_md_no_change(new Date(item.date)));
            tv_week.setText(getWeekOfDate(context, new Date(item.date)));
        } catch (Exception e) {
        }
        return view;
    }

    public static String getWeekOfDate(Context context, Date dt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, dt}, null, changeQuickRedirect, true, 1689, new Class[]{Context.class, Date.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String[] weeks = context.getResources().getStringArray(R.array.day_trade_week);
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        // Calendar numbers days from SUNDAY = 1 to SATURDAY = 7, so the array needs seven labels
        // starting with Sunday; a Wednesday gives 4 - 1 = 3 and returns weeks[3].
        int index = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (index < 0) {
            index = 0;
        }
        return weeks[index];
    }
}
