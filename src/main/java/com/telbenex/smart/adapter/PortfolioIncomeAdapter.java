/*
 * ListView adapter listing income entries, each with portfolio name, date and a signed amount
 * colored by its sign. The constructor calls initData, which creates the empty list and resolves
 * the colors once from the "isRed" and "isWhiteStyle" preferences. addMoreData appends entries and
 * updateList replaces the list; both redraw.
 */
package com.telbenex.smart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbenex.smart.R;
import com.telbenex.smart.model.PortfolioIncome;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.date.DateManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PortfolioIncomeAdapter extends BaseAdapter {

    protected boolean iswhite;
    protected boolean SP_COLOR;
    protected int position;
    protected List<PortfolioIncome> data;
    /**
     * upColor and downColor swap between SC9 and SC8 according to "isRed"; helpcolor, used for
     * zero amounts, depends on "isWhiteStyle".
     */
    protected int upColor;
    protected int downColor ;
    protected int helpcolor;
    protected Context context;

    public PortfolioIncomeAdapter(Context context){
        this.context = context;
        initData();
    }

    public void addMoreData( List<PortfolioIncome> added) {
        // Null input is ignored; new entries go after the existing ones.
        if (added != null) {
            data.addAll(added);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected class Holder {
        TextView nameText;
        TextView dateText;
        TextView amountText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Holder holder;

        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_portfolio_income, null);
            holder = new Holder();
            // The view ids don't match their roles: the name goes into history_item_Date and the
            // date into history_item_Time.
            holder.nameText = (TextView)  view.findViewById(R.id.history_item_Date);
            holder.dateText = (TextView)  view.findViewById(R.id.history_item_Time);
            holder.amountText = (TextView)  view.findViewById(R.id.history_item_money);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (Holder) view.getTag();
        }
        PortfolioIncome item = data.get(position);
        // Visibility is set on every bind because recycled rows keep their previous state.
        holder.amountText.setVisibility(View.VISIBLE);
        // The raw date is parsed and then reformatted as year-month-day; an empty result shows
        // "--".
        String date = DateManager.getIns().parseYMD(DateManager.getIns().parse(item.date,false));
        holder.dateText.setText(TextUtils.isEmpty(date) ? "--" : date);
        holder.nameText.setText(item.portfolioName);
        holder.amountText.setText(BBEnvHelper.decimalFormatter(item.amount).sign().split().getResult());
        if (item.amount != null) {
            // compareTo ignores scale, so 0.00 counts as zero. Example: -3.20 gives 1, so the row
            // uses downColor; 0 gives 0, so helpcolor; 5 gives -1, so upColor.
            if (BigDecimal.ZERO.compareTo(item.amount) > 0) {
                holder.amountText.setTextColor(downColor);
            } else if (BigDecimal.ZERO.compareTo(item.amount) == 0) {
                holder.amountText.setTextColor(helpcolor);
            } else {
                holder.amountText.setTextColor(upColor);
            }
        }
        return view;
    }

    protected void initData() {
        data = new ArrayList<>();
        iswhite = SPUtility.getBoolean2SP("isWhiteStyle");
        SP_COLOR = SPUtility.getBoolean2SP("isRed");
        upColor = context.getResources().getColor(SP_COLOR ? R.color.SC9 : R.color.SC8);
        downColor = context.getResources().getColor(SP_COLOR ? R.color.SC8 : R.color.SC9);
        helpcolor = context.getResources().getColor(iswhite ? R.color.SC6 : R.color.SC3);
    }

    /**
     * Null is ignored; otherwise the given list is adopted by reference.
     */
    public void updateList(List<PortfolioIncome> dataList){
        if(dataList!=null){
            data = dataList;
            notifyDataSetChanged();
        }
    }
}
