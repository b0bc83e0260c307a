/*
 * Labels up to five text views under a five-day time-share chart with the distinct days found in a
 * list of trend points. setFiveDayDateMarket takes the time text of the first point as the marker
 * of a day's start. Each later point whose time text matches it, and whose date string is not yet
 * collected, adds one date in list order. The dates fill the views from the left. The inflation
 * run by every constructor must happen first so the five views exist.
 */
package com.evtedex.market.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commonlib.model.TimeTrendInfo;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.market.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 分时图底部的刻度
 */

public class ChartDateLay extends LinearLayout {

    private TextView[] tvDates;
    private String     firstTime;
    /**
     * Shared between setFiveDayDateMarket and uniqueDate: uniqueDate reads it to skip repeats, so
     * it must be cleared before each rebuild.
     */
    List dateList = new ArrayList();

    public ChartDateLay(Context context) {
        super(context);
        init();
    }

    public ChartDateLay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChartDateLay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private String formatTime(Date date) {
        return DateManager.getIns().parseHM(date);
    }

    /**
     * Points on day A at firstTime, day A at a later time, and day B at firstTime yield A, null
     * and B in turn, so each day is counted once, at its opening point.
     */
    private String uniqueDate(TimeTrendInfo chartPastTrendInfo) {
        java.util.Date endDateUS = chartPastTrendInfo.getEndDate();
        String time = formatTime(endDateUS);
        String date = DateUtils.format_ymd(endDateUS);
        if (!dateList.contains(date) && TextUtils.equals(firstTime, time)) {
            return date;
        }
        return null;
    }

    private void init() {

        inflateViews();
    }

    private void inflateViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.chart_time_date, this);
        tvDates = new TextView[]{
                (TextView) findViewById(R.id.tv_date1), (TextView) findViewById(R.id.tv_date2),
                (TextView) findViewById(R.id.tv_date3), (TextView) findViewById(R.id.tv_date4),
                (TextView) findViewById(R.id.tv_date5)};
        ViewUtil.setAutoSize(5, tvDates);
    }

    public TextView[] getFivetextViews() {
        return tvDates;
    }

    public void setFiveDayDateMarket(List<TimeTrendInfo> trendInfoList) {
        if (trendInfoList == null || trendInfoList.size() < 1) {
            return;
        }
        dateList.clear();
        // Days are recognised only by points sharing the first point's clock time, so a day
        // lacking a point at that time gets no label.
        firstTime = formatTime(trendInfoList.get(0).getEndDate());
        for (TimeTrendInfo chartPastTrendInfo : trendInfoList) {
            String time = uniqueDate(chartPastTrendInfo);
            if (time != null) {
                dateList.add(time);
            }
        }
        // With fewer than five dates the remaining views keep their previous text; with more, the
        // extra dates are dropped.
        int len = Math.min(tvDates.length, dateList.size());
        for (int k = 0; k < len; k++) {
            tvDates[k].setText((CharSequence) dateList.get(k));
        }
    }
}
