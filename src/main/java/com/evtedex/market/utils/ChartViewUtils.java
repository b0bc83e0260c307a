/*
 * Static helpers that turn quote lists into chart-library data (candles, volume bars, MACD and
 * implied-volatility bars and lines, moving-average lines and an intraday price line), configure
 * chart views, and map touch points to entries and pixels. The multi-chart builders fill one
 * shared x-label list, so every chart built in one pass lines up index for index. Each label list
 * is padded to a caller-given slot count with extra labels. Date labels come from addLabel, which
 * keeps its last labelled month or year in static fields that resetLabelState clears at the start
 * of each build. Those fields are shared by all calls.
 */
package com.evtedex.market.utils;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.model.GlobalQuote;
import com.evtedex.commonlib.model.ResponseInfo;
import com.evtedex.commonlib.model.TimeTrendInfo;
import com.evtedex.commonlib.utils.BigCasePointFactory;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ThemeUtils;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.utils.date.format.DataFormat;
import com.evtedex.market.R;
import com.evtedex.market.view.ChartPercentRightLay;
import com.evtedex.market.view.ChartPriceLeftLay;
import com.evtedex.market.view.chart.BarCombinedChart;
import com.evtedex.market.view.chart.CandleCombinedChart;
import com.evtedex.market.view.render.LooseXAxisRender;
import com.github.mikephil.chartings.charts.BarLineChartBase;
import com.github.mikephil.chartings.charts.CombinedChart;
import com.github.mikephil.chartings.charts.LineChart;
import com.github.mikephil.chartings.components.XAxis;
import com.github.mikephil.chartings.components.YAxis;
import com.github.mikephil.chartings.data.BarData;
import com.github.mikephil.chartings.data.BarDataSet;
import com.github.mikephil.chartings.data.BarEntry;
import com.github.mikephil.chartings.data.BigCasePoint;
import com.github.mikephil.chartings.data.CandleData;
import com.github.mikephil.chartings.data.CandleDataSet;
import com.github.mikephil.chartings.data.CandleEntry;
import com.github.mikephil.chartings.data.CombinedData;
import com.github.mikephil.chartings.data.Entry;
import com.github.mikephil.chartings.data.LineData;
import com.github.mikephil.chartings.data.LineDataSet;
import com.github.mikephil.chartings.highlight.Highlight;
import com.github.mikephil.chartings.interfaces.datasets.ILineDataSet;
import com.github.mikephil.chartings.utils.PointD;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Holds only static members; the three label fields below are the only state, and they carry over
 * from one addLabel call to the next.
 */
public class ChartViewUtils {
    /**
     * In mode 7 of addLabel, the 0-based Calendar month at which the next label is due; -1 means
     * no label yet, so the next quote gets one.
     */
    private static int lastQuarterMonth = -1;
    /**
     * Month of the last labelled quote in addLabel's default mode; -1 makes the first quote always
     * get a label.
     */
    private static int lastMonth = -1;
    /**
     * Year of the last labelled quote in addLabel's mode 30; -1 makes the first quote always get a
     * label.
     */
    private static int lastYear = -1;

    /**
     * Returns null when the chart or the event is null; otherwise uses the event's view
     * coordinates with the coordinate overload below.
     */
    public static Entry getEntry(BarLineChartBase<?> mChart, MotionEvent event) {
        if (mChart == null) {
            return null;
        }

        if (event != null) {
            return getEntry(mChart, event.getX(), event.getY());
        }
        return null;
    }

    /**
     * Leaves the nearest-entry lookup to the chart's own getEntryByTouchPoint and only guards
     * against a null chart.
     */
    public static Entry getEntry(BarLineChartBase<?> mChart, float x, float y) {
        if (mChart == null) {
            return null;
        }
        return mChart.getEntryByTouchPoint(x, y);
    }

    /**
     * Same guards as getEntry, but returns the library's Highlight for the touch point instead of
     * the entry.
     */
    public static Highlight getHighlight(BarLineChartBase<?> mChart, MotionEvent event) {
        if (mChart == null) {
            return null;
        }

        if (event != null) {
            return mChart.getHighlightByTouchPoint(event.getX(), event.getY());
        }
        return null;
    }

    /**
     * Converts an entry's x index and value into pixel coordinates on the chart. The value is
     * multiplied by the animator's Y phase, so during an entry animation the point sits on the
     * partly drawn line. For example, value 10 at phase 0.5 is transformed as 5. Returns an empty
     * array when any argument is null, so callers must check the length before reading [0] and
     * [1].
     */
    public static float[] getPos(LineChart chart, ILineDataSet set, Entry entry) {
        if (chart == null || set == null || entry == null) {
            return new float[]{};
        }
        Float animationY = chart.getAnimator().getPhaseY();
        float[] position = new float[]{entry.getXIndex(), (entry.getVal()) * animationY};

        // pointValuesToPixel overwrites the array in place, using the transformer of the axis the
        // data set depends on.
        chart.getTransformer(set.getAxisDependency()).pointValuesToPixel(position);
        return position;
    }

    /**
     * Candle version of getPos. The caller chooses the y value (high, low, open or close), because
     * a candle entry has no single value. The result has the same empty-array rule and phase
     * scaling as the line version.
     */
    public static float[] getPos(BarLineChartBase<?> chart, CandleDataSet set, CandleEntry entry, float yValue) {
        if (chart == null || set == null || entry == null) {
            return new float[]{};
        }

        float[] position = new float[]{entry.getXIndex(), yValue * chart.getAnimator().getPhaseY()};

        chart.getTransformer(set.getAxisDependency()).pointValuesToPixel(position);

        return position;
    }

    /**
     * 触点到Entry的距离大于指定的半径返回false
     *
     * @param mChart 图表
     * @param event  触点
     * @param radius 半径
     */
    public static boolean isRinghtPoint(BarLineChartBase<?> mChart, MotionEvent event, int radius) {
        // The hit test checks x and y separately, so the accepted area is a square of side
        // 2*radius, not a circle. For example, with radius 20, an entry at pixel (100,200) and a
        // touch at (115,215) counts as a hit, although the straight-line distance is about 21.2.
        if (mChart == null || event == null) {
            return false;
        }
        double distance;
        Entry entry = getEntry(mChart, event);
        if (entry == null) {
            return false;
        }
        // Converts the entry back to pixels with the axis dependency of data set 0, whichever set
        // the entry came from. getData() must hold at least one data set here, or this line
        // throws.
        PointD point = mChart.getPixelsForValues(entry.getXIndex(), entry.getVal(), mChart.getData().getDataSetByIndex(0).getAxisDependency());
        distance = Math.abs(point.x - event.getX());
        if (distance > radius) {
            return false;
        }
        distance = Math.abs(point.y - event.getY());
        if (distance > radius) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns without change when the price layout is null or has no text views yet. Otherwise it
     * passes the three prices and the pattern to the layout.
     */
    public static void setPriceView(ChartPriceLeftLay mPriceLay, ChartPercentRightLay mPercentLay, float maxPrice, float midPrice, float minPrice, BigDecimal preClose, String pattern) {
        if (mPriceLay == null || mPriceLay.getPriceTextViews().size() <= 0) {
            return;
        }
        mPriceLay.setPriceView(maxPrice, midPrice, minPrice, pattern);
    }

    /**
     * 显示最后一条数据的对应价格
     *
     * @param mPriceLay   价格控件
     * @param mPercentLay 比例控件
     * @param quote       quote数据
     * @param lineData    lineData数据
     * @param mChart      Chart
     * @param maxPrice    最高价格
     * @param pattern     价格格式
     */
    public static void setTimeLast(Context mContext, ChartPriceLeftLay mPriceLay, ChartPercentRightLay mPercentLay, ResponseInfo quote, LineData lineData, LineChart mChart, BigDecimal maxPrice, String pattern) {
        // quote, mPriceLay and mPercentLay are used without their own null checks, so callers must
        // pass non-null ones. Only PreviousClose, the data, the chart and the context are guarded.
        if (quote.PreviousClose == null || lineData == null || mChart == null || mContext == null) {
            return;
        }
        float max = lineData.getYMax();
        float min = lineData.getYMin();

        // When the line is flat (max equals min, e.g. a single point), the range is widened by 10%
        // on each side so the axis has a nonzero span. For example, 50 and 50 become 55 and 45.
        // Otherwise the range is exactly the data extent.
        float interval = max == min ? 0.1f : 0;

        max = max * (1.0f + interval);
        min = min * (1.0f - interval);

        // set a new range
        YAxis leftAxis = mChart.getAxisLeft();
        // The axis bounds are pinned to this range so the side labels set below match the plotted
        // scale; initLineChart's resetAxisMinValue clears the minimum again.
        leftAxis.setAxisMaxValue(max);
        leftAxis.setAxisMinValue(min);

        // The middle label is the plain average of the bounds, e.g. 55 and 45 give 50.
        mPriceLay.setPriceView(max, (max + min) / 2.0f, min, pattern);
        // A zero previous close would make the percentages below a division by zero, so the
        // percent column is hidden instead.
        if (quote.PreviousClose.compareTo(BigDecimal.ZERO) == 0) {
            mPercentLay.setVisibility(View.GONE);
        } else {
            mPercentLay.setVisibility(View.VISIBLE);
            float preClose = quote.PreviousClose.floatValue();
            // Percent change of each axis bound against the previous close. For example, preClose
            // 100, max 105 and min 95 give +5 and -5.
            float percentTop = (max - preClose) / preClose * 100;
            float percentBottom = (min - preClose) / preClose * 100;
            mPercentLay.setAvgView(percentTop, percentBottom);

        }
        // The right axis is turned off on every call, whatever the chart was set up with.
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        // Forces a redraw so the new axis bounds take effect.
        mChart.invalidate();

    }

    /**
     * Converts dp to pixels with the application context from BbEnv, so callers need no Context of
     * their own.
     */
    public static float px(float dipValue) {
        return DeviceUtil.dip2px(dipValue, BbEnv.getApplication());
    }

    /**
     * Builds one volume bar per quote at index i. A null volume becomes NaN, where
     * volume2BarData_time uses 0. The bar is in the rise color when Open <= Last, so Open and Last
     * must be non-null. Real slots are labelled with the volume as an integer string, and padding
     * slots with their index.
     */
    public static BarData volume2BarData(List<GlobalQuote> datas, int count, int riseColor, int fallColor) {
        if (datas == null) {
            return null;
        }
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        BarDataSet dataSet = new BarDataSet(barEntries, "");
        dataSet.setDrawValues(false);
        for (int i = 0; i < datas.size(); i++) {
            final GlobalQuote quote = datas.get(i);
            barEntries.add(new BarEntry(quote.Volume != null ? quote.Volume.floatValue() : Float.NaN, i));
            // The label is the volume truncated to int; a NaN volume casts to 0 under Java's
            // conversion rules.
            xVals.add("" + (int) barEntries.get(i).getVal());
            if (quote.Open.compareTo(quote.Last) <= 0) {
                colors.add(riseColor);
            } else {
                colors.add(fallColor);
            }
        }
        // For example, with count 100 and 60 quotes, labels "60" to "99" are appended, so the axis
        // spans 100 slots while only 60 bars exist.
        int length = Math.max(datas.size(), count);
        for (int i = datas.size(); i < length; i++) {
            xVals.add("" + i);
        }
        dataSet.setColors(colors);
        return new BarData(xVals, dataSet);
    }

    /**
     * Intraday volume bars. The first bar is colored by its own close against its open; each later
     * bar is colored by its close against the previous bar's close. Ties count as rise. For
     * example, open 10 and closes 10, 10, 9 give rise, rise, fall. Close and Open must be
     * non-null.
     */
    public static BarData volume2BarData_time(List<TimeTrendInfo> timeTrendInfoList, int count, int riseColor, int fallColor) {
        if (timeTrendInfoList == null) {
            return null;
        }
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < timeTrendInfoList.size(); i++) {
            final TimeTrendInfo quote = timeTrendInfoList.get(i);
            // replace nan by zero value
            barEntries.add(new BarEntry(quote.Volume != null ? quote.Volume.floatValue() : 0, i));
            xVals.add("" + i);

            // Index 0 has no previous close to compare with, so it falls back to its own open.
            if (i == 0) {
                if (quote.Close.compareTo(quote.Open) >= 0) {
                    colors.add(riseColor);
                } else {
                    colors.add(fallColor);
                }
            } else {
                if (quote.Close.compareTo(timeTrendInfoList.get(i - 1).Close) >= 0) {
                    colors.add(riseColor);
                } else {
                    colors.add(fallColor);
                }
            }
        }
        // Padding labels are plain indexes, like the real ones, so the x axis reaches count slots.
        int length = Math.max(timeTrendInfoList.size(), count);
        for (int i = timeTrendInfoList.size(); i < length; i++) {
            xVals.add("" + i);
        }

        BarDataSet dataSet = new BarDataSet(barEntries, "");
        dataSet.setDrawValues(false);
        dataSet.setColors(colors);
        return new BarData(xVals, dataSet);
    }

    /**
     * Wraps the candle entries in a data set whose markers come from each entry's attached data.
     * When that data is a GlobalQuote with a non-empty symbolChangeList, BigCasePointFactory
     * builds a marker at the candle's x index and low price. Otherwise there is no marker.
     * setChartDataNew attaches the quote to every candle so this lookup succeeds.
     */
    public static CandleData obtainCandleData(CandleCombinedChart mCandleChart, ArrayList<String> xVals, List<CandleEntry> lstK, int riseColor, int fallColor) {
        CandleDataSet set1 = new CandleDataSet(lstK, "") {
            @Override
            public BigCasePoint initBigCasePoint(CandleEntry entry) {
                Object obj = entry.getData();
                if (obj instanceof GlobalQuote) {
                    GlobalQuote quote = (GlobalQuote) obj;
                    if (CollectionUtils.isNotEmpty(quote.symbolChangeList)) {
                        float[] position = {entry.getXIndex(), entry.getLow()};
                        return BigCasePointFactory.getInstance().getPoint(quote.symbolChangeList, position);
                    }
                }
                return null;
            }
        };

        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setDrawValues(false);
        set1.setDrawHighlightIndicators(false);
        set1.setShadowWidth(1f);
        set1.setDecreasingColor(fallColor);
        set1.setDecreasingPaintStyle(Paint.Style.FILL);
        set1.setIncreasingColor(riseColor);
        set1.setIncreasingPaintStyle(Paint.Style.FILL);
        set1.setShadowColorSameAsCandle(true);
        // Open equal to close is drawn in the rise color, matching the Open <= Last rise rule used
        // for the volume colors.
        set1.setNeutralColor(riseColor);

        CandleData data = new CandleData(xVals);
        data.addDataSet(set1);
        return data;
    }

    /**
     * Shared bar builder. Values are hidden and highlighting is off, so touches on these bars
     * never select them. The colors are applied in entry order.
     */
    public static BarData obtainBarData(List<String> xLabel, List<BarEntry> barEntries, List<Integer> colors) {
        BarDataSet set = new BarDataSet(barEntries, "");
        set.setColors(colors);
        set.setDrawValues(false);
        set.setHighlightEnabled(false);
        BarData barData = new BarData(xLabel, set);
        return barData;
    }

    /**
     * Builds every chart in one pass over the quotes so candle, volume, MACD and IV all use the
     * same xVals list and the same index i. Any chart passed as null is skipped. Quotes must have
     * non-null High, Low, Open and Last. Returns early on a null or empty list or a null context.
     */
    public static void setChartDataNew(Context mContext, List<GlobalQuote> datas, int yyyy, int riseColor, int fallColor, int indType,
                                       CandleCombinedChart mCandleChart, BarCombinedChart mVolumeChart, CombinedChart mMacdChart, BarCombinedChart mIvChart, int barCount) {
        if (datas == null || datas.size() <= 0 || mContext == null) {
            return;
        }
        List<Integer> colors = new ArrayList<>();
        List<CandleEntry> lstK = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();

        ArrayList<BarEntry> volume = new ArrayList<>();

        ArrayList<BarEntry> macdBar = new ArrayList<>();
        ArrayList<Integer> macdColor = new ArrayList<>();
        ArrayList<Entry> dif = new ArrayList<>();
        ArrayList<Entry> dea = new ArrayList<>();

        ArrayList<BarEntry> iv_bar = new ArrayList<>();
        ArrayList<Entry> iv_line = new ArrayList<>();

        // Must run before the loop. Otherwise the label state from the previous build carries
        // over; for example, if that build ended in March and this one starts in March, default
        // mode would give the first quote a blank label.
        resetLabelState();

        for (int i = 0; i < datas.size(); i++) {
            GlobalQuote quote = datas.get(i);
            // The candle also receives the quote's symbolChangeList, and setData below attaches
            // the whole quote, which obtainCandleData's marker lookup reads.
            CandleEntry candle = new CandleEntry(i, quote.High.floatValue(), quote.Low.floatValue(), quote.Open.floatValue(), quote.Last.floatValue(), quote.symbolChangeList);
            candle.setData(quote);
            lstK.add(candle);

            // 日期坐标轴
            addLabel(xVals, quoteDate(quote), yyyy);

            // 成交量
            BarEntry entry = new BarEntry(quote.Volume != null ? quote.Volume.floatValue() : 0f, i);
            // Keeps the source quote on the volume bar so code that gets the entry back can reach
            // the full quote.
            entry.setData(quote);
            volume.add(entry);

            //macd
            if (quote.macd != null) {
                // MACD entries exist only for quotes that have macd, but they keep index i, so a
                // gap shows as a missing point instead of shifting later values left.
                BarEntry barEntry = new BarEntry(quote.macd.value, i);
                barEntry.setData(quote);
                macdBar.add(barEntry);

                dif.add(new Entry(quote.macd.dif, i));
                dea.add(new Entry(quote.macd.dea, i));
                // Positive MACD is rise, zero or negative is fall. One color is added per MACD
                // bar, so macdColor lines up with macdBar position by position.
                macdColor.add(barEntry.getVal() > 0 ? riseColor : fallColor);
            }
            //iv
            if (quote.impliedVolatility != null) {
                // Implied volatility feeds both a bar and a line entry with the same value and
                // index.
                float value = quote.impliedVolatility.floatValue();
                iv_bar.add(new BarEntry(value, i));
                iv_line.add(new Entry(value, i));
            }

            // k线颜色
            if (quote.Open.compareTo(quote.Last) <= 0) {
                // Open <= Last counts as rise, so a flat candle's volume bar matches the neutral
                // candle color in obtainCandleData.
                colors.add(riseColor);
            } else {
                colors.add(fallColor);
            }
        }

        //补齐空白的x轴标签
        final int len = Math.max(datas.size(), barCount);
        // Padding labels are empty so the extra slots up to barCount show no text.
        for (int i = datas.size(); i < len; i++) {
            xVals.add("");
        }

        //设置成交量
        if (mVolumeChart != null) {
            // The volume chart gets bar data only, wrapped in CombinedData with the shared labels.
            CombinedData combin = new CombinedData(xVals);
            BarData barData = obtainBarData(xVals, volume, colors);
            combin.setData(barData);
            mVolumeChart.setData(combin);
        }
        //设置Macd
        if (mMacdChart != null) {
            List<ILineDataSet> lines = new ArrayList<>();
            // Each line is added only if at least one value is not NaN, so an all-NaN or empty
            // series adds no data set. DIF uses SC14 and DEA uses SC13.
            if (CollectionUtils.any(dif, entry -> !Float.isNaN(entry.getVal()))) {
                lines.add(createLineDataSet(dif, R.color.SC14, mContext));
            }
            if (CollectionUtils.any(dea, entry -> !Float.isNaN(entry.getVal()))) {
                lines.add(createLineDataSet(dea, R.color.SC13, mContext));
            }
            LineData lineData = new LineData(xVals, lines);

            CombinedData combin = new CombinedData(xVals);
            BarData barData = obtainBarData(xVals, macdBar, macdColor);
            combin.setData(barData);
            combin.setData(lineData);
            mMacdChart.setData(combin);
        }
        //设置Iv
        if (mIvChart != null) {
            List<ILineDataSet> lines = new ArrayList<>();
            if (CollectionUtils.any(iv_line, entry -> !Float.isNaN(entry.getVal()))) {
                lines.add(createLineDataSet(iv_line, R.color.primaryColor, mContext));
            }
            LineData lineData = new LineData(xVals, lines);

            CombinedData combin = new CombinedData(xVals);
            BarData barData = obtainBarData(xVals, iv_bar, macdColor);
            combin.setData(barData);
            combin.setData(lineData);
            mIvChart.setData(combin);
        }
        //设置K线
        if (mCandleChart != null) {
            // The candle chart gets the candles plus the indicator lines chosen by indType (see
            // buildIndicatorData).
            CandleData candleData = obtainCandleData(mCandleChart, xVals, lstK, riseColor, fallColor);
            LineData lineData = buildIndicatorData(xVals, indType, mContext, datas);
            CombinedData combin = new CombinedData(xVals);
            combin.setData(candleData);
            combin.setData(lineData);
            mCandleChart.setData(combin);
        }
    }


    // 7: a label every fourth month, 30: a label per year, otherwise a label per month
    private static void addLabel(List<String> xVals, Date now, int yyyy) {
        // Adds exactly one label per quote, blank or not, so labels stay aligned with entry
        // indexes. In mode 7 the first quote is labelled, and after that a quote is labelled only
        // when its month equals the stored target of month+4 mod 12. For example, January (0) sets
        // the target to May (4), giving Jan, May, Sep, Jan. Mode 30 labels the first quote of each
        // new year. Every other mode labels the first quote of each new month.
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(now);
            int month = calendar.get(Calendar.MONTH);
            int curYear = calendar.get(java.util.Calendar.YEAR);
            // The text is formatted before the mode check, but it is used only when this quote
            // gets a label.
            String format = formatLabel(yyyy, now);

            if (yyyy == 7) {
                if (month == lastQuarterMonth || lastQuarterMonth == -1) {
                    xVals.add(format);
                    lastQuarterMonth = (month + 4) % 12;
                } else {
                    xVals.add("");
                }
                return;
            }

            if (yyyy == 30) {
                if (curYear != lastYear) {
                    xVals.add(format);
                    lastYear = curYear;
                } else {
                    xVals.add("");
                }
                return;
            }

            if (month != lastMonth) {
                xVals.add(format);
                lastMonth = month;
            } else {
                xVals.add("");
            }
        } catch (Throwable e) {
            xVals.add("");
        }
    }

    /**
     * yyyy 1 prints year-month-day, 7 prints year-month, and any other value prints the year only.
     * So mode 1 puts a full date on the first quote of each month.
     */
    private static String formatLabel(int yyyy, Date now) {
        String format;
        if (yyyy == 1) {
            format = DateManager.getIns().parseYMD(now);
        } else if (yyyy == 7) {
            format = DateManager.getIns().parseYM(now);
        } else {
            format = DateManager.getIns().parseY(now);
        }
        return format;
    }

    /**
     * Thin indicator line: the color resource is resolved through the context, and point values,
     * circles and highlight lines are all turned off.
     */
    private static LineDataSet createLineDataSet(ArrayList<Entry> values, int color, Context context) {
        LineDataSet boll = new LineDataSet(values, "");
        boll.setLineWidth(1f);
        boll.setDrawValues(false);
        int colorBoll = context.getResources().getColor(color);
        boll.setColor(colorBoll);
        boll.setDrawCircles(false);
        boll.setDrawHighlightIndicators(false);
        boll.setDrawValues(false);
        return boll;
    }

    /**
     * True when the quote's end time, formatted with the same pattern and time zone as
     * sessionStart, equals that string.
     */
    private static boolean isSessionStart(String sessionStart, TimeTrendInfo timeTrendInfo) {
        return TextUtils.equals(sessionStart, DateManager.getIns().parseHM(timeTrendInfo.getEndDate(), DataFormat.hm, DataFormat.TIME_ZONE_AMERICA));
    }

    /**
     * True when endIndex+1 is one to four times startIndex, which marks four evenly spaced ticks.
     * For example, startIndex 78 matches endIndex 77, 155, 233 and 311. When startIndex is 0
     * (fewer than five slots), no padding index matches.
     */
    private static boolean isDateTick(int startIndex, int endIndex) {
        return startIndex == endIndex + 1
                || startIndex * 2 == endIndex + 1
                || startIndex * 3 == endIndex + 1
                || startIndex * 4 == endIndex + 1;
    }

    /**
     * Restores the "no label yet" state of all three fields so the next addLabel pass starts
     * fresh.
     */
    private static void resetLabelState() {
        lastQuarterMonth = -1;
        lastMonth = -1;
        lastYear = -1;
    }

    /**
     * indType 1 selects EMA, 2 selects Bollinger bands, and any other value selects the moving
     * averages.
     */
    private static LineData buildIndicatorData(ArrayList<String> xVals, int indType, Context mContext, List<GlobalQuote> datas) {
        switch (indType) {
            case 1:
                return getEMALineData(mContext, xVals, datas);
            case 2:
                return getBollLineData(mContext, xVals, datas);
            default:
                return getMALineData(mContext, xVals, datas);
        }
    }

    /**
     * Adds one entry per quote for each average, using NaN when the value is null, so every line
     * spans the full quote range. A line is added only if it has at least one real value. MA5,
     * MA10, MA20 and MA30 use SC12, SC13, SC14 and SC10.
     */
    public static LineData getMALineData(Context mContext, ArrayList<String> xVals, List<GlobalQuote> datas) {
        ArrayList<Entry> ma5 = new ArrayList<>();
        ArrayList<Entry> ma10 = new ArrayList<>();
        ArrayList<Entry> ma20 = new ArrayList<>();
        ArrayList<Entry> ma30 = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            GlobalQuote quote = datas.get(i);
            ma5.add(new Entry(quote.MA5 != null ? quote.MA5.floatValue() : Float.NaN, i));
            ma10.add(new Entry(quote.MA10 != null ? quote.MA10.floatValue() : Float.NaN, i));
            ma20.add(new Entry(quote.MA20 != null ? quote.MA20.floatValue() : Float.NaN, i));
            ma30.add(new Entry(quote.MA30 != null ? quote.MA30.floatValue() : Float.NaN, i));
        }
        LineData ls = new LineData(xVals);
        if (CollectionUtils.any(ma5, entry -> !Float.isNaN(entry.getVal()))) {
            ls.addDataSet(createLineDataSet(ma5, R.color.SC12, mContext));
        }
        if (CollectionUtils.any(ma10, entry -> !Float.isNaN(entry.getVal()))) {
            ls.addDataSet(createLineDataSet(ma10, R.color.SC13, mContext));
        }
        if (CollectionUtils.any(ma20, entry -> !Float.isNaN(entry.getVal()))) {
            ls.addDataSet(createLineDataSet(ma20, R.color.SC14, mContext));
        }
        if (CollectionUtils.any(ma30, entry -> !Float.isNaN(entry.getVal()))) {
            ls.addDataSet(createLineDataSet(ma30, R.color.SC10, mContext));
        }
        return ls;
    }

    /**
     * Adds entries only for quotes that have a boll object, keeping the original index. The NaN
     * check then drops a band whose float values are all NaN. Upper, middle and lower use SC10,
     * SC14 and SC13.
     */
    public static LineData getBollLineData(Context mContext, ArrayList<String> xVals, List<GlobalQuote> datas) {
        ArrayList<Entry> vals_one = new ArrayList<>();
        ArrayList<Entry> vals_two = new ArrayList<>();
        ArrayList<Entry> vals_three = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            GlobalQuote quote = datas.get(i);
            if (quote.boll != null) {
                vals_one.add(new Entry(quote.boll.bollUpper, i));
                vals_two.add(new Entry(quote.boll.bollMid, i));
                vals_three.add(new Entry(quote.boll.bollLower, i));
            }
        }
        LineData set = new LineData(xVals);
        if (CollectionUtils.any(vals_one, entry -> !Float.isNaN(entry.getVal()))) {
            set.addDataSet(createLineDataSet(vals_one, R.color.SC10, mContext));
        }
        if (CollectionUtils.any(vals_two, entry -> !Float.isNaN(entry.getVal()))) {
            set.addDataSet(createLineDataSet(vals_two, R.color.SC14, mContext));
        }
        if (CollectionUtils.any(vals_three, entry -> !Float.isNaN(entry.getVal()))) {
            set.addDataSet(createLineDataSet(vals_three, R.color.SC13, mContext));
        }
        return set;
    }

    /**
     * Same pattern as getBollLineData for the 5, 10 and 20 EMAs, using SC12, SC13 and SC14.
     */
    public static LineData getEMALineData(Context mContext, ArrayList<String> xVals, List<GlobalQuote> datas) {
        ArrayList<Entry> vals_one = new ArrayList<>();
        ArrayList<Entry> vals_two = new ArrayList<>();
        ArrayList<Entry> vals_three = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            GlobalQuote quote = datas.get(i);
            if (quote.ema != null) {
                vals_one.add(new Entry(quote.ema.ema5, i));
                vals_two.add(new Entry(quote.ema.ema10, i));
                vals_three.add(new Entry(quote.ema.ema20, i));
            }
        }
        LineData set = new LineData(xVals);
        if (CollectionUtils.any(vals_one, entry -> !Float.isNaN(entry.getVal()))) {
            set.addDataSet(createLineDataSet(vals_one, R.color.SC12, mContext));
        }
        if (CollectionUtils.any(vals_two, entry -> !Float.isNaN(entry.getVal()))) {
            set.addDataSet(createLineDataSet(vals_two, R.color.SC13, mContext));
        }
        if (CollectionUtils.any(vals_three, entry -> !Float.isNaN(entry.getVal()))) {
            set.addDataSet(createLineDataSet(vals_three, R.color.SC14, mContext));
        }
        return set;
    }

    /**
     * Parses nyDate through DateManager and passes the result through DateUtils.formatDevice;
     * addLabel reads the month and year from the returned Date.
     */
    private static Date quoteDate(GlobalQuote quote) {
        return DateUtils.formatDevice(DateManager.getIns().parse(quote.nyDate, false));
    }


    /**
     * Candle-only version of the candle part of setChartDataNew. It uses plain CandleEntry objects
     * and a plain CandleDataSet, so there is no quote-based marker lookup. The labels are padded
     * to count with empty strings. Returns null on a null or empty list or a null context.
     */
    public static CombinedData globalQuote2CombinedData(Context mContext, List<GlobalQuote> datas, int count, int yyyy, int KColor, int riseColor, int fallColor, int indType) {
        if (datas == null || datas.size() <= 0 || mContext == null) {
            return null;
        }
        List<Integer> colors = new ArrayList<>();
        List<CandleEntry> lstK = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        // Clears the shared label state for the same reason as in setChartDataNew.
        resetLabelState();
        for (int i = 0; i < datas.size(); i++) {
            GlobalQuote quote = datas.get(i);
            CandleEntry candle = new CandleEntry(i, quote.High.floatValue(), quote.Low.floatValue(), quote.Open.floatValue(), quote.Last.floatValue());
            candle.setData(quote);
            lstK.add(candle);

            addLabel(xVals, quoteDate(quote), yyyy);

            if (quote.Open.compareTo(quote.Last) <= 0) {
                colors.add(riseColor);
            } else {
                colors.add(fallColor);
            }
        }

        final int length = Math.max(datas.size(), count);
        for (int i = datas.size(); i < length; i++) {
            xVals.add("");
        }

        CandleDataSet set1 = new CandleDataSet(lstK, "");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setDrawValues(false);
        set1.setDrawHighlightIndicators(false);
        set1.setShadowWidth(1f);
        set1.setDecreasingColor(fallColor);
        set1.setDecreasingPaintStyle(Paint.Style.FILL);
        set1.setIncreasingColor(riseColor);
        set1.setIncreasingPaintStyle(Paint.Style.FILL);
        set1.setShadowColorSameAsCandle(true);
        set1.setNeutralColor(riseColor);
        // Per-candle colors follow the Open <= Last rise rule, one per quote.
        set1.setColors(colors);

        CandleData data = new CandleData();
        data.addDataSet(set1);

        CombinedData combin = new CombinedData(xVals);
        combin.setData(data);
        // The x labels live on the CombinedData here, since the CandleData itself is built without
        // them.
        combin.setData(buildIndicatorData(xVals, indType, mContext, datas));

        return combin;
    }

    /**
     * MACD data built on its own. Labels are index placeholders of the form "i-<index>", and the
     * bars, DIF and DEA entries keep the quote index. Positive MACD is rise, anything else is
     * fall. Returns null on a null or empty list or a null context.
     */
    public static CombinedData globalQuote2MACDData(Context mContext, List<GlobalQuote> datas, int count, int yyyy, int indType, int riseColor, int fallColor) {
        if (datas == null || datas.size() <= 0 || mContext == null) {
            return null;
        }
        List<Integer> colors = new ArrayList<>();
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Entry> dif = new ArrayList<>();
        ArrayList<Entry> dea = new ArrayList<>();

        for (int i = 0; i < datas.size(); i++) {
            GlobalQuote quote = datas.get(i);
            // Every quote gets a label, also one without macd, so padding starts at datas.size().
            xVals.add("i-" + i);
            if (quote.macd != null) {
                float val = quote.macd.value;
                barEntries.add(new BarEntry(val, i));
                dif.add(new Entry(quote.macd.dif, i));
                dea.add(new Entry(quote.macd.dea, i));
                if (val > 0) {
                    colors.add(riseColor);
                } else {
                    colors.add(fallColor);
                }
            }
        }

        // For example, count 120 with 80 quotes appends 40 empty labels after "i-79".
        final int length = Math.max(datas.size(), count);
        for (int i = datas.size(); i < length; i++) {
            xVals.add("");
        }

        BarDataSet set = new BarDataSet(barEntries, "");
        set.setColors(colors);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setDrawValues(false);
        BarData data = new BarData(xVals, set);

        List<ILineDataSet> lines = new ArrayList<>();
        if (CollectionUtils.any(dif, entry -> !Float.isNaN(entry.getVal()))) {
            lines.add(createLineDataSet(dif, R.color.SC14, mContext));
        }
        if (CollectionUtils.any(dea, entry -> !Float.isNaN(entry.getVal()))) {
            lines.add(createLineDataSet(dea, R.color.SC13, mContext));
        }
        LineData lineData = new LineData(xVals, lines);

        CombinedData combin = new CombinedData(xVals);
        combin.setData(data);
        combin.setData(lineData);

        return combin;
    }

    /**
     * Implied-volatility data built on its own. A bar and a line entry share each value and index,
     * and quotes without a value leave a gap. The labels follow the same "i-<index>" and padding
     * scheme as globalQuote2MACDData.
     */
    public static CombinedData globalQuoteIvData(Context mContext, List<GlobalQuote> datas, int count, int yyyy, int indType, int riseColor, int fallColor) {
        if (datas == null || datas.size() <= 0 || mContext == null) {
            return null;
        }
        List<Integer> colors = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Entry> iv = new ArrayList<>();
        ArrayList<BarEntry> iv_bar = new ArrayList<>();

        for (int i = 0; i < datas.size(); i++) {
            GlobalQuote quote = datas.get(i);
            // Every quote gets a label, also one without implied volatility.
            xVals.add("i-" + i);
            if (quote.impliedVolatility != null) {
                float value = quote.impliedVolatility.floatValue();
                iv_bar.add(new BarEntry(value, i));
                iv.add(new Entry(value, i));
            }
        }

        final int length = Math.max(datas.size(), count);
        for (int i = datas.size(); i < length; i++) {
            xVals.add("");
        }

        BarDataSet set = new BarDataSet(iv_bar, "");
        set.setColors(colors);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setDrawValues(false);
        BarData data = new BarData(xVals, set);

        List<ILineDataSet> lines = new ArrayList<>();
        // With no quote carrying a value, the line list stays empty and only the empty bar set
        // remains.
        if (CollectionUtils.any(iv, entry -> !Float.isNaN(entry.getVal()))) {
            lines.add(createLineDataSet(iv, R.color.primaryColor, mContext));
        }
        LineData lineData = new LineData(xVals, lines);

        CombinedData combin = new CombinedData(xVals);
        combin.setData(data);
        combin.setData(lineData);

        return combin;
    }

    /**
     * 一天以内折线图更新图表
     */
    public static LineData TimeTrend2LineData(Context mContext, List<TimeTrendInfo> datas, int count, String period, boolean isVwapLineOpen) {
        // Builds the intraday close line and an optional VWAP line. Real slots are labelled with
        // StartDate; when period is "1", the first point of each later session gets the prefix
        // "D-L-". Padding slots up to count are labelled "D-L-<index>" at four evenly spaced
        // positions and "<index>-no-date" elsewhere. Returns null on a null or empty list or a
        // null context.
        if (datas == null || datas.size() <= 0 || mContext == null) {
            return null;
        }

        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Entry> value = new ArrayList<>();
        ArrayList<Entry> vwap = new ArrayList<>();

        int dayLength = count;
        int length = Math.max(datas.size(), dayLength);
        // For example, count 390 with 100 quotes gives length 390 and timeDiv 78, so isDateTick
        // marks padding slots 155, 233 and 311. Slot 77 falls among the real quotes.
        int timeDiv = length / 5;

        TimeZone simpleZone = DataFormat.TIME_ZONE_AMERICA;
        // Today's date at 9:30 in DataFormat's America zone; only the hour and minute survive
        // parseHM, so the date and seconds don't matter.
        Calendar calendar = Calendar.getInstance(simpleZone);
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 30);
        String sessionStart = DateManager.getIns().parseHM(calendar.getTime(), DataFormat.hm, simpleZone);

        for (int i = 0; i < datas.size(); i++) {
            if ("1".equals(period)) {
                // i != 0 keeps the first point from being marked even if it opens a session.
                if (i != 0 && isSessionStart(sessionStart, datas.get(i))) {
                    xVals.add("D-L-" + datas.get(i).StartDate);
                } else {
                    xVals.add(datas.get(i).StartDate);
                }
            } else {
                xVals.add(datas.get(i).StartDate);
            }
            // Close must be non-null; each quote always adds a price point at its index.
            value.add(new Entry(datas.get(i).Close.floatValue(), i));
            // VWAP points exist only for positive values, and null or zero leaves a gap at that
            // index.
            if (datas.get(i).VWAP != null && datas.get(i).VWAP.compareTo(BigDecimal.ZERO) > 0) {
                vwap.add(new Entry(datas.get(i).VWAP.floatValue(), i));
            }
        }
        for (int i = datas.size(); i < length; i++) {
            if (isDateTick(timeDiv, i)) {
                xVals.add("D-L-" + i);
            } else {
                xVals.add(i + "-no-date");
            }
        }

        ArrayList<ILineDataSet> deps = new ArrayList<>();

        // The price line is filled and the VWAP line is not. d2 is null when no positive VWAP
        // exists, and the check below handles that.
        LineDataSet d1 = createTimeTrendDataSet(mContext, value, R.color.SC10, true);
        LineDataSet d2 = createTimeTrendDataSet(mContext, vwap, R.color.SC14, false);

        deps.add(d1);
        if (d2 != null && isVwapLineOpen) {
            deps.add(d2);
        }

        return new LineData(xVals, deps);
    }

    /**
     * Returns a new empty list whatever datas holds.
     */
    public static List<ILineDataSet> createLineDataSets(List<GlobalQuote> datas) {
        return new ArrayList<>();
    }


    /**
     * Returns null for a null or empty list, which the VWAP caller relies on. Fill alpha 65 is on
     * the 0–255 scale. Colors, including the fill color for filled sets, are applied only when a
     * context is given.
     */
    private static LineDataSet createTimeTrendDataSet(Context mContext, ArrayList<Entry> values, int color, boolean isFill) {
        if (values == null || values.size() <= 0) {
            return null;
        }

        LineDataSet set1 = new LineDataSet(values, "Sine function");
        set1.setDrawValues(false);
        set1.setDrawCubic(false);
        set1.setDrawFilled(isFill);
        set1.setFillAlpha(65);
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        set1.setDrawCircleHole(false);
        set1.setDrawHighlightIndicators(false);
        set1.setDrawVerticalHighlightIndicator(false);
        if (mContext != null) {
            int colorRes = mContext.getResources().getColor(color);
            set1.setColor(colorRes);
            if (isFill) {
                set1.setFillColor(mContext.getResources().getColor(R.color.chart_time_trend_fill_color));
            }
        }
        return set1;
    }

    /*************************
     * <p>
     * initilization section:
     **************************/

    public static void initCombinChartPortOption(CombinedChart mChart, Context mContext) {
        // Main combined chart setup: no legend, both y axes hidden, touch and scrolling on but
        // drag and scale off, and a 15dp bottom offset left for the x labels. Bars are drawn under
        // candles, candles under lines, and lines under scatter. The x labels go at the bottom
        // through LooseXAxisRender. initCombinChartPort applies the same settings statement for
        // statement, so keep the two in step.
        if (mContext == null || mChart == null) {
            return;
        }
        mChart.getLegend().setEnabled(false);

        mChart.getAxisLeft().setEnabled(false);
        mChart.getAxisRight().setEnabled(false);

        mChart.setDrawGridBackground(false);

        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(false);
        mChart.enableScroll();
        mChart.setScaleEnabled(false);
        mChart.setDescription("");
        mChart.setNoDataText("");

        mChart.setMaxVisibleValueCount(120);

        mChart.setViewPortOffsets(0, 0, 0, px(15));

        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.CANDLE,
                CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setAvoidFirstLastClipping(true);


        int lineColor;
        // lineColor becomes the label text color, chosen by the "isWhiteStyle" preference (SC6
        // when true, SC3 otherwise). The axis line itself uses the theme's dash color.
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            lineColor = mContext.getResources().getColor(R.color.SC6);
        } else {
            lineColor = mContext.getResources().getColor(R.color.SC3);
        }
        xAxis.setAxisLineColor(ThemeUtils.getDashColor(mContext));
        xAxis.setAxisLineWidth(1f);
        xAxis.setTextColor(lineColor);

        // Replaces the default x-axis renderer; it must be built with this chart and this axis.
        LooseXAxisRender renderer = new LooseXAxisRender(mChart, xAxis);
        mChart.setXAxisRenderer(renderer);

        mChart.getAxisLeft().setSpaceBottom(25f);
    }

    /**
     * Applies exactly the same settings as initCombinChartPortOption.
     */
    public static void initCombinChartPort(CombinedChart mChart, Context mContext) {
        if (mContext == null || mChart == null) {
            return;
        }

        mChart.getLegend().setEnabled(false);

        mChart.getAxisLeft().setEnabled(false);
        mChart.getAxisRight().setEnabled(false);

        mChart.setDrawGridBackground(false);

        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(false);
        mChart.enableScroll();
        mChart.setScaleEnabled(false);

        mChart.setDescription("");
        mChart.setNoDataText("");

        mChart.setMaxVisibleValueCount(120);

        mChart.setViewPortOffsets(0, 0, 0, px(15));

        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.CANDLE,
                CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        XAxis axis = mChart.getXAxis();
        // modify the position
        axis.setPosition(XAxis.XAxisPosition.BOTTOM);

        axis.setDrawGridLines(false);
        axis.setDrawLabels(true);
        axis.setAvoidFirstLastClipping(true);

        int lineColor;
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            lineColor = mContext.getResources().getColor(R.color.SC6);
        } else {
            lineColor = mContext.getResources().getColor(R.color.SC3);
        }
        axis.setAxisLineColor(ThemeUtils.getDashColor(mContext));
        axis.setAxisLineWidth(1f);
        axis.setTextColor(lineColor);

        LooseXAxisRender renderer = new LooseXAxisRender(mChart, axis);
        mChart.setXAxisRenderer(renderer);

        mChart.getAxisLeft().setSpaceBottom(25f);
    }

    /**
     * Fully static chart: all axes off, and touch, drag, scale and zoom disabled. ll and rr go
     * straight to setViewPortOffsets as left and right offsets without the px() dp conversion the
     * other setups use.
     */
    public static void initCustomChart(BarLineChartBase<?> mChart, int ll, int rr) {
        if (mChart == null) {
            return;
        }
        mChart.setNoDataText("");

        mChart.getLegend().setEnabled(false);

        mChart.getAxisLeft().setEnabled(false);
        mChart.getAxisRight().setEnabled(false);
        mChart.getXAxis().setEnabled(false);

        mChart.setDrawGridBackground(false);


        mChart.setTouchEnabled(false);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.setViewPortOffsets(ll, 0, rr, 0);

        mChart.setDescription("");

        mChart.setMaxVisibleValueCount(120);
    }


    /**
     * Same as the three-argument overload with isNormal false.
     */
    public static void initMACDChart(CombinedChart mMacdChart, Context mContext) {
        initMACDChart(mMacdChart, mContext, false);
    }

    /**
     * Non-interactive MACD chart with zero offsets and no axes, so it fills its whole view. Its
     * draw order puts bars under lines.
     */
    public static void initMACDChart(CombinedChart mMacdChart, Context mContext, boolean isNormal) {
        if (mContext == null || mMacdChart == null) {
            return;
        }
        mMacdChart.getLegend().setEnabled(false);

        mMacdChart.setDrawGridBackground(false);

        mMacdChart.setTouchEnabled(false);
        mMacdChart.setDragEnabled(false);
        mMacdChart.setScaleEnabled(false);
        mMacdChart.setPinchZoom(false);
        mMacdChart.disableScroll();
        mMacdChart.setDoubleTapToZoomEnabled(false);

        mMacdChart.setDescription("");
        mMacdChart.setNoDataText("");

        mMacdChart.setMaxVisibleValueCount(120);

        mMacdChart.setViewPortOffsets(0, 0, 0, 0);

        mMacdChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.CANDLE,
                CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        XAxis macd_x_axis = mMacdChart.getXAxis();
        macd_x_axis.setEnabled(false);

        mMacdChart.getAxisLeft().setEnabled(false);
        mMacdChart.getAxisRight().setEnabled(false);

    }

    /**
     * Non-interactive IV chart with the same settings as initMACDChart, except that only LINE is
     * listed in the draw order.
     */
    public static void initIVChart(CombinedChart mIvChart, Context mContext, boolean isNormal) {
        if (mContext == null || mIvChart == null) {
            return;
        }
        mIvChart.getLegend().setEnabled(false);

        mIvChart.setDrawGridBackground(false);

        mIvChart.setTouchEnabled(false);
        mIvChart.setDragEnabled(false);
        mIvChart.setScaleEnabled(false);
        mIvChart.setPinchZoom(false);
        mIvChart.disableScroll();
        mIvChart.setDoubleTapToZoomEnabled(false);

        mIvChart.setDescription("");
        mIvChart.setNoDataText("");

        mIvChart.setMaxVisibleValueCount(120);

        mIvChart.setViewPortOffsets(0, 0, 0, 0);

        mIvChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.LINE
        });

        XAxis macd_x_axis = mIvChart.getXAxis();
        macd_x_axis.setEnabled(false);

        mIvChart.getAxisLeft().setEnabled(false);
        mIvChart.getAxisRight().setEnabled(false);

    }

    public static void initLineChart(LineChart mChart, Context mContext) {
        if (mChart == null || mContext == null)
            return;
        //don't display the legend
        mChart.getLegend().setEnabled(false);
        //hide the left axis
        mChart.getAxisLeft().setEnabled(false);
        // Clears any fixed minimum, such as the one setTimeLast sets, so the next range can be
        // computed from the data.
        mChart.getAxisLeft().resetAxisMinValue();

        mChart.setDrawGridBackground(false);

        //gesture interaction
        mChart.setTouchEnabled(true);
        // Unlike the other setups, this chart allows dragging, with 8dp side offsets and a 15dp
        // top offset.
        mChart.setDragEnabled(true);
        mChart.enableScroll();
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.setDescription("");

        mChart.setNoDataText("");

        mChart.setViewPortOffsets(px(8), px(15), px(8), 0);

        mChart.setMaxVisibleValueCount(120);

        mChart.setPinchZoom(false);


        YAxis rightAxis = mChart.getAxisRight();
        //hide right vertical axis
        rightAxis.setEnabled(false);

        XAxis x_axis = mChart.getXAxis();
        x_axis.setDrawLabels(true);
        x_axis.setDrawAxisLine(true);
        x_axis.setDrawGridLines(false);
        x_axis.setPosition(XAxis.XAxisPosition.BOTTOM);

        //根据当前主题风格选择坐标轴颜色
        boolean isWhite = SPUtility.getBoolean2SP("isWhiteStyle");

        // Axis line color follows the "isWhiteStyle" preference: SC6 when true, SC3 otherwise. It
        // is applied to the x axis and both hidden y axes.
        int color = mContext.getResources().getColor(isWhite ? R.color.SC6 : R.color.SC3);

        x_axis.setAxisLineColor(color);
        //set y axisline color
        mChart.getAxisLeft().setAxisLineColor(color);
        //set no gird lines
        mChart.getAxisLeft().setDrawGridLines(false);
        mChart.getAxisRight().setDrawGridLines(false);
        mChart.getAxisRight().setAxisLineColor(color);

    }

    /**
     * Like initLineChart, but without drag, with a 10dp top offset only, and with no axis colors.
     * The x labels sit at the bottom with a label spacing of 2.
     */
    public static void initLineChartPort(LineChart mChart) {

        if (mChart == null)
            return;

        mChart.getLegend().setEnabled(false);

        mChart.getAxisLeft().setEnabled(false);
        mChart.getAxisRight().setEnabled(false);

        mChart.setDrawGridBackground(false);

        //gesture interaction
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDragEnabled(false);
        mChart.setTouchEnabled(true);
        mChart.enableScroll();

        mChart.setDescription("");

        mChart.setNoDataText("");

        mChart.setViewPortOffsets(0, px(10), 0, 0);

        YAxis yLeftAxis = mChart.getAxisLeft();
        // Clears a fixed minimum left by an earlier setAxisMinValue, as in initLineChart.
        yLeftAxis.resetAxisMinValue();

        XAxis x_axis = mChart.getXAxis();
        x_axis.setDrawLabels(true);
        x_axis.setDrawGridLines(false);
        x_axis.setPosition(XAxis.XAxisPosition.BOTTOM);
        x_axis.setSpaceBetweenLabels(2);


    }

}
