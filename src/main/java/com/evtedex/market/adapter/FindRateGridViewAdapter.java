/*
 * Fills a three-cell grid from one FindExchangeRate, mapping positions 0, 1 and 2 to its cny, xau
 * and eur rates. getView labels each cell from a string resource and shows the rate and percentage
 * change, while the cell colour follows the absolute change through getPriceColor. Up and down
 * colours and the theme flag are read from shared preferences once, when the adapter is built, and
 * notifiListDataChanged swaps in a new rate object and redraws.
 */
package com.evtedex.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.market.R;
import com.evtedex.market.model.find.FindExchangeRate;
import com.evtedex.market.view.find.FindGridItemView;

import java.math.BigDecimal;

public class FindRateGridViewAdapter extends BaseAdapter {

    private Context context;
    private FindExchangeRate exchangeRate;
    private boolean isThemeWhite;
    private int upColor;
    private int downColor;

    public FindRateGridViewAdapter(Context context, FindExchangeRate exchangeRate) {
        this.context = context;
        this.exchangeRate = exchangeRate;
        initColors();
    }

    /**
     * 刷新数据
     */
    public void notifiListDataChanged(FindExchangeRate exchangeRate) {
        this.exchangeRate = exchangeRate;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Fixed at three to match the three positions mapped in getItem and getView.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        switch (position) {
            case 0:
                return exchangeRate.cny;
            case 1:
                return exchangeRate.xau;
            case 2:
                return exchangeRate.eur;
            // Not reached from the grid while getCount is three; falls back to the cny rate.
            default:
                return exchangeRate.cny;
        }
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
                retView = (FindGridItemView) convertView;
            } catch (Exception e) {
            }
        }

        if (retView == null) {
            retView = new FindGridItemView(context);
        }

        String name;
        FindExchangeRate.Rate exchange;
        // Position order here must match getItem so a cell's label and its item agree.
        switch (position) {
            case 0:
                exchange = exchangeRate.cny;
                name = context.getResources().getString(R.string.find_rate_usa);
                break;
            case 1:
                exchange = exchangeRate.xau;
                name = context.getResources().getString(R.string.find_rate_gold);
                break;
            case 2:
                exchange = exchangeRate.eur;
                name = context.getResources().getString(R.string.find_rate_ou);
                break;
            default:
                exchange = exchangeRate.cny;
                // The fallback reuses the cny rate but shows "--" as its label.
                name = "--";
                break;
        }

        // A missing rate leaves the cell untouched, so a recycled view keeps its earlier content.
        if (exchange != null) {
            // No symbol is passed for exchange rates.
            retView.updateView(name, BigDecimalUtility.ToDecimal3(exchange.rate), BigDecimalUtility.ToDecimal2_EX(exchange.changeRate) + "%", null);
            // Colour uses change while the text shows changeRate; e.g. a change of 0 gives the
            // neutral theme colour even if changeRate is non-zero.
            int priceColor = getPriceColor(exchange.change);
            retView.setPriceColor(priceColor);
        }

        return retView;
    }

    /**
     * 根据涨跌，获取显示颜色
     */
    private int getPriceColor(BigDecimal delta) {
        int priceColor = 0;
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
        upColor = context.getResources().getColor(isRed ? R.color.SC9 : R.color.SC8);
        downColor = context.getResources().getColor(isRed ? R.color.SC8 : R.color.SC9);
    }

}
