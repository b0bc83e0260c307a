/*
 * Feeds a grid exactly three cells of market quotes taken from a list of TopViewMarketsInfo, each
 * drawn by a FindGridItemView with a display name, last price, percent change and symbol. Each
 * cell's price colour comes from getPriceColor, which uses colours that initColors reads from
 * shared preferences once, in the constructor, so later preference changes are not seen.
 */
package com.evtedex.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtedex.commonlib.model.TopViewMarketsInfo;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.DataDealUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.market.R;
import com.evtedex.market.view.find.FindGridItemView;

import java.math.BigDecimal;
import java.util.List;

public class FindEtfGridViewAdapter extends BaseAdapter {

    private List<TopViewMarketsInfo> markets;
    private Context context;
    private int upColor;
    private int downColor;
    private boolean isThemeWhite;

    public FindEtfGridViewAdapter(Context context, List<TopViewMarketsInfo> marketsInfos) {
        this.context = context;
        this.markets = marketsInfos;
        initColors();
    }

    public void notifiListDataChanged(List<TopViewMarketsInfo> fListData) {
        this.markets = fListData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Always three cells whatever the list size; a position with no list entry keeps its view
        // as it was.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        // Null when the list has fewer than two entries or none at this position, e.g. a list of
        // two entries and position 2.
        if (markets.size() >= 2 && markets.size() > position) {
            return markets.get(position);
        }
        return null;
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
                // A recycled view of another type makes the cast throw; that is swallowed and a
                // new view is built below.
                retView = (FindGridItemView) convertView;
            } catch (Exception e) {
            }
        }
        if (retView == null) {
            retView = new FindGridItemView(context);
        }
        TopViewMarketsInfo viewInfo = null;
        // A null list throws here; the exception is logged and viewInfo stays null, so no update
        // is made.
        try {
            if (markets.size() > position) {
                viewInfo = markets.get(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (viewInfo != null) {
            retView.updateView(DataDealUtil.getShowName(viewInfo.ChineseName, viewInfo.Name, viewInfo.Symbol)
                    , BigDecimalUtility.ToDecimal3(viewInfo.Last), BigDecimalUtility.ToDecimal2_EX(viewInfo.PercentChangeFromPreviousClose) + "%", viewInfo.Symbol);
            // Colour follows the absolute change, not the percentage shown.
            int priceColor = getPriceColor(viewInfo.ChangeFromPreviousClose);
            retView.setPriceColor(priceColor);
        }

        return retView;
    }

    /**
     * 根据涨跌，获取显示颜色
     */
    private int getPriceColor(BigDecimal delta) {
        int priceColor = 0;
        // A null or zero change gives the neutral colour, SC4 on the white theme or SC1 otherwise;
        // e.g. -0.5 gives downColor and 1.2 gives upColor.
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
