/*
 * Backs a list of fund charge records, where each row shows the completion date, title and amount,
 * with the amount coloured by its sign. The constructor reads two SPUtility boolean settings once
 * and resolves them to colours: "isRed" swaps which of SC9 and SC8 marks positive versus negative
 * amounts, and "isWhiteStyle" picks the zero colour. Records arrive through setsmart, updateList
 * or addList, and each of these ends with notifyDataSetChanged so the list redraws. getView
 * recycles rows through a ViewHolder stored as the view's tag. The colours are fixed at
 * construction, so a change to either setting shows only in a new adapter.
 */
package com.telbenex.smart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbenex.smart.R;
import com.telbenex.smart.model.FundDetailModel;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.date.DateManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ChargeRecordAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Colour for amounts above zero. With isRed true this is SC9, otherwise SC8; downColor always
     * takes the other one.
     */
    protected int upColor;
    protected int downColor;
    protected int position;
    /**
     * Colour for an amount that is zero or null, resolved from the isWhiteStyle setting.
     */
    protected int helpcolor;
    private boolean SP_COLOR;
    private LayoutInflater inflater;
    private ArrayList<FundDetailModel> items;
    private Context context;
    public ChargeRecordAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList<FundDetailModel>();
        this.context = context;
        SP_COLOR = SPUtility.getBoolean2SP("isRed");
        upColor = context.getResources().getColor(SP_COLOR?R.color.SC9:R.color.SC8);
        downColor = context.getResources().getColor(SP_COLOR?R.color.SC8:R.color.SC9);
        helpcolor = context.getResources().getColor(SPUtility.getBoolean2SP("isWhiteStyle") ? R.color.SC6:R.color.SC3);
    }
    /**
     * Stores the caller's list reference rather than a copy, so later changes the caller makes to
     * that list appear after the next notify.
     */
    public void setsmart(ArrayList<FundDetailModel> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 786, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // When the proxy supports the call, its boxed result is unboxed and returned in place of
        // the list size.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 787, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 788, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the row id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 789, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        FundDetailModel item = items.get(i);

        ViewHolder holder = null;
        ViewHolder holder1 = null;
        if (view != null) {
            holder1 = (ViewHolder) view.getTag();
            holder = holder1;
        } else {
            // The row is inflated with a null parent and built only when no recycled view is
            // offered. Its holder goes into the tag, so later recycled views skip the findViewById
            // lookups.
            view = inflater.inflate(R.layout.item_chargerecod, null);
            holder = new ViewHolder();
            /**得到各个控件的对象*/
            holder.timeView = (TextView) view.findViewById(R.id.tex_Time);
            holder.moneyView = (TextView) view.findViewById(R.id.tex_money);
            holder.titleView = (TextView) view.findViewById(R.id.tex_data);
            /**绑定到ViewHoder对象*/

            view.setTag(holder);
        }
        // Only the date part of completeTime is shown, formatted by DateManager.
        holder.timeView.setText(DateManager.getIns().strParseYMD2(item.completeTime));
        holder.titleView.setText(item.title);
        holder.moneyView.setText(BigDecimalUtility.ToDecimal3_EX(item.amount));
        // With a null amount the text gets the zero colour, helpcolor.
        if (item.amount != null) {
            // ZERO.compareTo(amount) > 0 means the amount is negative, so -12.50 gets downColor.
            // compareTo ignores scale, so 0.00 counts as zero and gets helpcolor, and 3.2 gets
            // upColor.
            if (BigDecimal.ZERO.compareTo(item.amount) > 0) {
                holder.moneyView.setTextColor(downColor);
            } else if (BigDecimal.ZERO.compareTo(item.amount) == 0) {
                holder.moneyView.setTextColor(helpcolor);
            } else {
                holder.moneyView.setTextColor(upColor);
            }
        } else {
            holder.moneyView.setTextColor(helpcolor);
        }
        return view;
    }

    /**
     * A null argument empties the currently held list in place. Any other value replaces the
     * reference, so an empty list passed in becomes the held list.
     */
    public void updateList(ArrayList<FundDetailModel> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 790, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (items == null) {
            this.items.clear();
        } else {
            this.items = items;
        }
        this.notifyDataSetChanged();
    }

    /**
     * Null or empty input returns without a redraw. Otherwise items are appended to the held list,
     * which after setsmart or updateList is the caller's own list, so that list grows too.
     */
    public void addList(ArrayList<FundDetailModel> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 791, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (items == null || items.size() == 0) {
            return;
        }
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    /**
     * Caches the three text views of one inflated row so that recycled rows can be rebound without
     * searching the view tree.
     */
    static class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView timeView;
        private TextView moneyView;
        private TextView titleView;

    }
}
