/*
 * Fills a grid with one cell per FindSymbol, each FindGridItemView showing the symbol's name with
 * its top gainer's change percentage, price and symbol. notifiListDataChanged replaces the list
 * and redraws; colours come from preferences read once at construction and are picked per cell by
 * getPriceColor.
 */
package com.evtedex.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.market.R;
import com.evtedex.market.model.find.FindSymbol;
import com.evtedex.market.view.find.FindGridItemView;

import java.math.BigDecimal;
import java.util.List;

public class FindGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<FindSymbol> symbols;
    private boolean isThemeWhite;
    private int upColor;
    private int downColor;

    public FindGridViewAdapter(Context context, List<FindSymbol> symbols) {
        this.context = context;
        this.symbols = symbols;
        initColors();
    }

    /**
     * 刷新当前页数据
     */
    public void notifiListDataChanged(List<FindSymbol> fListData) {
        this.symbols = fListData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Cell count tracks the list size, so the list passed in must be non-null.
        return symbols.size();
    }

    @Override
    public Object getItem(int position) {
        return symbols.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FindGridItemView retView = null;
        if (convertView != null) {
            try {
                // A failed cast from a recycled view of another type is ignored and a fresh view
                // is made.
                retView = (FindGridItemView) convertView;
            } catch (Exception e) {
            }
        }
        if (retView == null) {
            retView = new FindGridItemView(context);
        }
        FindSymbol findSymbol = symbols.get(position);
        // Entries that are null or have no top gainer leave the view as it was, which for a
        // recycled view is its earlier content.
        if (findSymbol != null && findSymbol.topGainer != null) {
            // The percentage is passed as the second argument and the price as the third.
            retView.updateView(findSymbol.name, BigDecimalUtility.ToDecimal2_EX(findSymbol.topGainer.change) + "%", BigDecimalUtility.ToDecimal3(findSymbol.topGainer.price), findSymbol.topGainer.symbol);
            int priceColor = getPriceColor(findSymbol.topGainer.change);
            retView.setPriceColor(priceColor);
        }
        return retView;
    }

    /**
     * 根据涨跌，获取显示颜色
     */
    private int getPriceColor(BigDecimal delta) {
        int priceColor = 0;
        // Equality uses compareTo, so 0.00 and 0 both count as unchanged.
        if (delta == null || delta.compareTo(BigDecimal.ZERO) == 0) {
            if (isThemeWhite) {
                priceColor = context.getResources().getColor(R.color.SC4);
            } else {
                priceColor = context.getResources().getColor(R.color.SC1);
            }
        } else if (delta.compareTo(BigDecimal.ZERO) > 0) {
            priceColor = upColor;
        } else {
            priceColor = downColor;
        }
        return priceColor;
    }

    /**
     * 获取涨跌色
     */
    private void initColors() {
        isThemeWhite = SPUtility.getBoolean2SP("isWhiteStyle");
        boolean isRed = SPUtility.getBoolean2SP("isRed");
        // With isRed true rises use SC9 and falls SC8; with it false the pair is swapped.
        upColor = context.getResources().getColor(isRed ? R.color.SC9 : R.color.SC8);
        downColor = context.getResources().getColor(isRed ? R.color.SC8 : R.color.SC9);
    }

}
