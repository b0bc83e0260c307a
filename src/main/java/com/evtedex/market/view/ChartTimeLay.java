/*
 * Writes start, middle and end time labels into three TextViews along a chart axis. initPlatetime
 * and initTradetime parse a start or end instant from a TimeTrendInfo and add fixed millisecond
 * offsets for the other two labels, through calculateTradeTime. initTradetime can instead write
 * fixed strings, and initPatetimeYP formats three times it is given. Every path ends in
 * setTradeTime, which fills the views in the order inflateViews created them.
 */
package com.evtedex.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commonlib.model.TimeTrendInfo;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.market.R;

import java.util.Date;

/**
 * Shows the start, middle and end trade time labels under a time chart.
 */
public class ChartTimeLay extends LinearLayout {

    protected static final String USTradeTime = "USTradeTime";
    protected static final String USTradeTime_PQ = "USTradeTimePQ";
    protected static final String USTradeTime_PH = "USTradeTimePH";
    private TextView[] timeTextViews;

    public ChartTimeLay(Context context) {
        super(context);
        init();
    }

    public ChartTimeLay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChartTimeLay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflateViews();
    }

    /**
     * The layout argument is only null-checked. The offsets are 2 h 45 min (9,900,000 ms) for the
     * middle label and 5 h 30 min (19,800,000 ms) for the end label, added to the parsed end date
     * and time.
     */
    private void applyEndRange(LinearLayout view, TimeTrendInfo timeInfo) {
        if (view == null || timeInfo == null) {
            return;
        }

        final long quarter = 3600 * 1000 * 2 + 45 * 60 * 1000;
        final long halfDay = 3600 * 1000 * 5 + 30 * 60 * 1000;

        calculateTradeTime(timeInfo, quarter, halfDay, false);
    }

    /**
     * Offsets of 2 h and 4 h are added to the parsed start; for example, a start of 9:30 gives
     * 11:30 and 13:30 before formatting.
     */
    private void applyStartRange(LinearLayout view, TimeTrendInfo timeInfo) {
        if (view == null || timeInfo == null) {
            return;
        }

        final long quarter = 3600 * 1000 * 2;
        final long halfDay = 3600 * 1000 * 4;

        calculateTradeTime(timeInfo, quarter, halfDay, true);
    }

    private void inflateViews() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.chart_time_price, this);

        timeTextViews = new TextView[]{
                findViewById(R.id.tv_start_time),
                findViewById(R.id.tv_middle_time),
                findViewById(R.id.tv_end_time),
        };
    }

    /**
     * Joins the chosen date and time fields with a space, parses them, then formats the instant
     * and the instant shifted by each offset; the parsed date is used directly, so the fields must
     * hold a value the parser accepts.
     */
    private void calculateTradeTime(TimeTrendInfo timeTrendInfo, long quarter, long halfDay, boolean isStartRange) {
        if (timeTrendInfo == null) {
            return;
        }

        Date date;
        if (isStartRange) {
            date = DateUtils.parse_english(timeTrendInfo.StartDate + " " + timeTrendInfo.StartTime);
        } else {
            date = DateUtils.parse_english(timeTrendInfo.EndDate + " " + timeTrendInfo.EndTime);
        }

        String start = DateUtils.format_HM(date);
        String m = DateUtils.format_HM(new Date(date.getTime() + quarter));
        String e = DateUtils.format_HM(new Date(date.getTime() + halfDay));
        setTradeTime(start, m, e);
    }

    /**
     * Blanks each label but keeps the views; returns at once if the views array is missing or
     * empty.
     */
    public void clearData() {
        if (timeTextViews == null || timeTextViews.length == 0) {
            return;
        }

        for (TextView textView : timeTextViews) {
            textView.setText("");
        }
    }

    public TextView[] getTimetextViews() {
        return timeTextViews;
    }

    /**
     * Each input goes through DateManager.parse and then format_HM, so all three must be in the
     * format that parser reads.
     */
    public void initPatetimeYP(String start, String middle, String end) {
        setTradeTime(
                DateUtils.format_HM(DateManager.getIns().parse(start)),
                DateUtils.format_HM(DateManager.getIns().parse(middle)),
                DateUtils.format_HM(DateManager.getIns().parse(end)));
    }

    /**
     * Type 1 uses the end-based offsets and type 3 the start-based ones; any other type, or a null
     * layout, leaves the labels unchanged.
     */
    public void initPlatetime(LinearLayout layout, TimeTrendInfo data, int isDateType) {
        if (layout == null || isDateType != 1 && isDateType != 3) {
            return;
        }

        if (isDateType == 1) {
            applyEndRange(layout, data);
            return;
        }

        applyStartRange(layout, data);
    }

    /**
     * Only type 1 does anything. Flag "1" offsets the end instant by 3 h and 6 h 30 min, so an end
     * of 16:00 gives 19:00 and 22:30; any other flag writes fixed labels. flag must not be null.
     */
    public void initTradetime(LinearLayout xRadix, int isDateType, String flag, TimeTrendInfo timeTrendInfo) {
        if (xRadix == null || isDateType != 1) {
            return;
        }

        if (flag.equals("1")) {
            if (timeTrendInfo != null) {
                long fhuor = 3 * 60 * 60 * 1000;
                long quarter = 6 * 60 * 60 * 1000 + 30 * 60 * 1000;

                calculateTradeTime(timeTrendInfo, fhuor, quarter, false);
            }
        } else if (flag.equals("3")) {
            String start = "9:30";
            String middle = "12:00/13:00";
            String end = "16:00";

            setTradeTime(start, middle, end);
        } else {
            String start = "9:30";
            String middle = "11:30/13:00";
            String end = "15:00";

            setTradeTime(start, middle, end);
        }
    }

    /**
     * Indexes 0 to 2 match the array order set up in inflateViews.
     */
    protected void setTradeTime(String start, String middle, String end) {
        if (timeTextViews == null) {
            return;
        }

        timeTextViews[0].setText(start);
        timeTextViews[1].setText(middle);
        timeTextViews[2].setText(end);
    }
}
