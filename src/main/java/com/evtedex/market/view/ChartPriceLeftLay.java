/*
 * Shows three price labels (high, middle, low) beside a chart. setPriceView sets all three from
 * given values, while setVerPrice derives the middle one from high and low. The views are inflated
 * from chart_price_left in the constructor, and each label is matched by its list index.
 */
package com.evtedex.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.market.R;

import java.util.Arrays;
import java.util.List;

/**
 * 高中低
 */

public class ChartPriceLeftLay extends RelativeLayout {
    /**
     * Raw list of TextViews, cast on each use; getPriceTextViews returns it through an unchecked
     * conversion.
     */
    private List priceViews;

    public ChartPriceLeftLay(Context context) {
        this(context, null);
    }

    public ChartPriceLeftLay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartPriceLeftLay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.chart_price_left, this);
        // Index order is fixed: 0 is the top (max), 1 the centre, 2 the bottom (min).
        priceViews = Arrays.asList(
                (TextView) findViewById(R.id.tv_max),
                (TextView) findViewById(R.id.tv_center),
                (TextView) findViewById(R.id.tv_min)
        );
    }

    public void clearData() {
        // Blanks every label but keeps the views, so a later set call can refill them.
        if (null != priceViews && !priceViews.isEmpty()) {
            for (Object val : priceViews) {
                ((TextView) val).setText("");
            }
        }
    }

    public List<TextView> getPriceTextViews() {
        return priceViews;
    }

    /**
     * Each float is converted with BBEnvHelper.toBigDecimal and rendered by displayStockPrice. The
     * market argument does not affect the output.
     */
    public void setPriceView(float highPrice, float midPrice, float lowPrice, String market) {
        if (null == priceViews || priceViews.isEmpty()) {
            return;
        }
        ((TextView) priceViews.get(0)).setText(BBEnvHelper.decimalStrategy()
                .displayStockPrice(BBEnvHelper.toBigDecimal(highPrice)).getResult());
        ((TextView) priceViews.get(1)).setText(BBEnvHelper.decimalStrategy()
                .displayStockPrice(BBEnvHelper.toBigDecimal(midPrice)).getResult());
        ((TextView) priceViews.get(2)).setText(BBEnvHelper.decimalStrategy()
                .displayStockPrice(BBEnvHelper.toBigDecimal(lowPrice)).getResult());
    }

    /**
     * Only the two extremes are supplied; the centre label is computed from them.
     */
    public void setVerPrice(float overAllHigh, float overAllLow, String market) {
        if (null == priceViews || priceViews.isEmpty()) {
            return;
        }
        // The middle is (high + low) / 2 in float before conversion, so 12 and 10 give 11. Any
        // Throwable is caught and ignored, so labels already set keep their new text and the rest
        // keep their old.
        try {
            ((TextView) priceViews.get(0)).setText(BBEnvHelper.decimalStrategy()
                    .displayStockPrice(BBEnvHelper.toBigDecimal(overAllHigh)).getResult());
            ((TextView) priceViews.get(1)).setText(BBEnvHelper.decimalStrategy()
                    .displayStockPrice(BBEnvHelper.toBigDecimal((overAllHigh + overAllLow) / 2)).getResult());
            ((TextView) priceViews.get(2)).setText(BBEnvHelper.decimalStrategy()
                    .displayStockPrice(BBEnvHelper.toBigDecimal(overAllLow)).getResult());
        } catch (Throwable throwable) {
        }
    }
}
