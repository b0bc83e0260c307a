/*
 * Shows two percentage labels at the side of a chart, filled from the max and min values given to
 * setAvgView and blanked by clearData. The views are inflated from chart_percent_left in every
 * constructor.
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
 * 百分比
 */

public class ChartPercentRightLay extends RelativeLayout {
    protected List<TextView> avgtextViews;

    public ChartPercentRightLay(Context context) {
        super(context);
        init();
    }

    public ChartPercentRightLay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChartPercentRightLay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        inflateViews();
    }

    private void inflateViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.chart_percent_left, this);
        // List order is fixed: index 0 is the max label and index 1 the min label, as setAvgView
        // expects. Arrays.asList gives a fixed-size list.
        avgtextViews = Arrays.asList(
                (TextView) findViewById(R.id.tv_max_avg),
                (TextView) findViewById(R.id.tv_min_avg)
        );
    }

    public void clearData() {
        if (avgtextViews != null && avgtextViews.size() != 0) {
            for (TextView tv : avgtextViews) {
                tv.setText("");
            }
        }
    }

    public List<TextView> getAvgtextViews() {
        return avgtextViews;
    }

    public void setAvgView(float max, float min) {
        // Returns silently if the views are missing or fewer than two.
        if (avgtextViews == null || avgtextViews.size() < 2) {
            return;
        }
        // Each float goes through BBEnvHelper's decimalFormatter and is rendered with
        // simplePercent.
        avgtextViews.get(0).setText(BBEnvHelper.decimalFormatter(max).simplePercent());
        avgtextViews.get(1).setText(BBEnvHelper.decimalFormatter(min).simplePercent());
    }

}
