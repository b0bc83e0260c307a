/*
 * Holds the bar list behind the chart and the time settings used to turn bar timestamps into text.
 * Methods that change the list end in notifyDataSetChanged, which sends changed to registered
 * observers while bars exist and invalidated once the list is empty. A bar's key is its timestamp,
 * and a lookup by key scans the list. Dates are formatted in the data zone for trading-date
 * semantics and in the display zone otherwise, through an injected IDateTimeFormatter when one is
 * set and through a SimpleDateFormat pattern per format when not.
 */
package com.github.jalvitra.klinechart;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import com.github.jalvitra.klinechart.base.IAdapter;
import com.github.jalvitra.klinechart.base.IDateTimeFormatter;
import com.github.jalvitra.klinechart.entity.TimeSemantics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Bars of the chart in time order. Every change notifies the chart.
 */
public class KLineChartAdapter implements IAdapter {

    private final DataSetObservable dataSetObservable = new DataSetObservable();
    /**
     * Oldest bar first: addLoadMoreData prepends history, so the list is kept in ascending time.
     */
    private List<KLineEntity> datas = new ArrayList<>();
    private TimeZone dataTimeZone = TimeZone.getDefault();
    private TimeZone displayTimeZone = TimeZone.getDefault();
    /**
     * Chooses the zone that formatDate and getDate use.
     */
    private TimeSemantics timeSemantics = TimeSemantics.INSTANT;
    private IDateTimeFormatter dateTimeFormatter;
    private Boolean isFuture = false;
    private Boolean isOption = false;
    private Boolean isIndex = false;
    private String exchange;

    /**
     * Returns the live list, so edits made through it send no notification.
     */
    public List<KLineEntity> getDatas() {
        return datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions yield null, which getKey turns into 0 and getDate into empty
        // text.
        if (position < 0 || position >= datas.size()) {
            return null;
        }
        return datas.get(position);
    }

    @Override
    public long getKey(int position) {
        KLineEntity entity = (KLineEntity) getItem(position);
        return entity == null ? 0L : entity.getLongDate();
    }

    @Override
    public int getKeyPosition(long key) {
        // Linear scan where the first bar with an equal timestamp wins and -1 means no match.
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getLongDate() == key) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Replaces all bars; null clears them.
     */
    public void replaceData(List<KLineEntity> data) {
        // Copies the given list, so later changes to the caller's list do not reach the chart.
        // Null becomes an empty list, and observers then get invalidated.
        datas = data == null ? new ArrayList<>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /**
     * Puts older bars in front of the current ones.
     */
    public void addLoadMoreData(List<KLineEntity> data) {
        if (data != null && !data.isEmpty()) {
            // Inserting at 0 shifts every existing index by data.size(). A null or empty batch
            // changes nothing and sends no notification.
            datas.addAll(0, data);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }

    @Override
    public void notifyDataSetChanged() {
        // An empty list reports invalidated instead of changed, so observers can tell no data from
        // new data.
        if (datas.size() > 0) {
            dataSetObservable.notifyChanged();
        } else {
            dataSetObservable.notifyInvalidated();
        }
    }

    @Override
    public void setIsFuture(Boolean isFuture) {
        this.isFuture = isFuture;
    }

    @Override
    public void setIsOption(Boolean isOption) {
        this.isOption = isOption;
    }

    @Override
    public void setIsIndex(Boolean isIndex) {
        this.isIndex = isIndex;
    }

    @Override
    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    /**
     * Optional. While it is null, formatDate uses its built-in patterns.
     */
    public void setDateTimeFormatter(IDateTimeFormatter dateTimeFormatter) {
        this.dateTimeFormatter = dateTimeFormatter;
    }

    /**
     * The display time zone; the data time zone has its own pair.
     */
    @Override
    public void setTimeZone(TimeZone timeZone) {
        this.displayTimeZone = timeZone;
    }

    @Override
    public TimeZone getTimeZone() {
        return displayTimeZone;
    }

    @Override
    public TimeZone getDataTimeZone() {
        return dataTimeZone;
    }

    @Override
    public void setDataTimeZone(TimeZone dataTimeZone) {
        this.dataTimeZone = dataTimeZone;
    }

    @Override
    public TimeZone getDisplayTimeZone() {
        return displayTimeZone;
    }

    @Override
    public void setDisplayTimeZone(TimeZone displayTimeZone) {
        this.displayTimeZone = displayTimeZone;
    }

    @Override
    public TimeSemantics getTimeSemantics() {
        return timeSemantics;
    }

    @Override
    public void setTimeSemantics(TimeSemantics semantics) {
        this.timeSemantics = semantics;
    }

    /**
     * A trading date is a day of the data time zone, so it is shown in that zone; an instant is
     * shown in the display time zone.
     */
    @Override
    public String formatDate(long timestamp, IDateTimeFormatter.Format format) {
        // A daily bar stamped at midnight in the data zone keeps its day under TRADING_DATE. Under
        // INSTANT, a display zone some hours behind would show the previous day.
        TimeZone zone = timeSemantics == TimeSemantics.TRADING_DATE ? dataTimeZone : displayTimeZone;
        Date date = new Date(timestamp);
        if (dateTimeFormatter != null) {
            return dateTimeFormatter.format(date, format, zone);
        }
        // Fallback patterns, where YEAR_MONTH_DAY and any other format use yyyy/MM/dd. Timestamp 0
        // in UTC shows as 1970/01/01, or as 00:00 for HOUR_MINUTE.
        String pattern;
        switch (format) {
            case HOUR_MINUTE:
                pattern = "HH:mm";
                break;
            case MONTH_DAY:
                pattern = "MM/dd";
                break;
            case MONTH_DAY_HOUR_MINUTE:
                pattern = "MM/dd HH:mm";
                break;
            default:
                pattern = "yyyy/MM/dd";
                break;
        }
        // Created per call and given the chosen zone, so no formatter state is shared between
        // calls.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        dateFormat.setTimeZone(zone);
        return dateFormat.format(date);
    }

    /**
     * Date text of the bar at index, in the given pattern, or with the formatter's day format
     * when the pattern is empty. format and count are not used.
     */
    @Override
    public String getDate(int index, int format, int count, String dateTimeFormat) {
        KLineEntity entity = (KLineEntity) getItem(index);
        if (entity == null) {
            return "";
        }
        // Without a pattern the text goes through formatDate, and so through the custom formatter
        // when one is set.
        if (dateTimeFormat == null || dateTimeFormat.isEmpty()) {
            return formatDate(entity.getLongDate(), IDateTimeFormatter.Format.YEAR_MONTH_DAY);
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateTimeFormat, Locale.getDefault());
        // The zone is chosen by the same rule as in formatDate.
        dateFormat.setTimeZone(timeSemantics == TimeSemantics.TRADING_DATE ? dataTimeZone : displayTimeZone);
        return dateFormat.format(new Date(entity.getLongDate()));
    }
}
