/*
 * Drives a landscape line chart of account history that the user can pan, pinch and long-press.
 * Chart touches go to one of two listeners: chartTouchListener, whose pan and zoom callbacks reach
 * scaleChart, goLeftGetRightData and goRightGetLeftData, or longTouchListener, which moves and
 * clears a position marker; beginTouchPosition and clearLine switch between them. Every zoom or
 * pan ends in loadHistoryRange, which shows a window of 20 to 180 records of historyList starting
 * at startPos and keeps it as currList. Panning past index 0 makes loadMoreHistory fetch a page of
 * take records, prepend it and shift startPos. Every method but the empty onCompleted first asks
 * the patch proxy and returns its result when it is supported.
 */
package com.telbenex.smart.fragment;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.telbenex.smart.R;
import com.telbenex.smart.interfaces.BBAEChartOnTouchInterface;
import com.telbenex.smart.listener.BBAEChartOnTouchListener;
import com.telbenex.smart.model.SmartAccountHistory;
import com.telbenex.smart.net.SmartNetManager;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.date.DateManager;
import com.github.mikephil.chartings.data.Entry;
import com.github.mikephil.chartings.data.LineData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.orhanobut.logger.LoggerOrhanobut;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class SmartAccountTrendLandFragment extends BaseAccountTrendFragment {
    /**
     * Redirect handle read by each PatchProxy.proxy call in this class; while it yields no
     * supported result, the normal method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pan and zoom listener built in initBarAndChartData; clearLine puts it back on the chart, and
     * updateTouchLength feeds it the per-point width, so initBarAndChartData must run before
     * either of those.
     */
    private BBAEChartOnTouchListener chartTouchListener;

    @Override
    public void refreshData(ArrayList<SmartAccountHistory> historyArrayList) {
        if (PatchProxy.proxy(new Object[]{historyArrayList}, this, changeQuickRedirect, false, 918,
                new Class[]{ArrayList.class}, void.class).isSupported) {
            return;
        }
        // Reloads only when there is a chart and no history is held yet; new input while history
        // exists is ignored, and historyArrayList itself is not read here.
        if (lineChart != null) {
            if (historyList == null || historyList.size() <= 0) {
                clearLine();
                getSmartTrends();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 903,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        contentView = inflater.inflate(R.layout.fragment_smart__account_landtrend, container, false);
        // take is the page size that loadMoreHistory adds to skip and sends with each request.
        take = 60;
        positionLayWidth = 155;
        return contentView;
    }

    @Override
    public void initBarAndChartData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 904, new Class[0], void.class).isSupported) {
            return;
        }

        // The detector decides whether a touch starts the marker: a tap or long press places it,
        // and a scroll drags it while islongTouth is set.
        mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 921,
                        new Class[]{MotionEvent.class}, boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                super.onSingleTapUp(e);

                // A tap places the marker while the time view reports isInitOver() as false;
                // otherwise the tap ends long-press mode and removes the marker.
                if (!time_chart_view.isInitOver()) {
                    beginTouchPosition(e);
                } else {
                    islong = false;
                    clearLine();
                }
                // Returning false leaves the tap unconsumed by this listener.
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 919,
                        new Class[]{MotionEvent.class}, void.class).isSupported) {
                    return;
                }
                super.onLongPress(e);
                // islong lets longTouchListener follow later ACTION_MOVE events and clear the
                // marker on release.
                islong = true;
                beginTouchPosition(e);

            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{e1, e2, distanceX, distanceY}, this,
                        changeQuickRedirect, false, 920,
                        new Class[]{MotionEvent.class, MotionEvent.class, float.class, float.class}, boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Moves the marker only after beginTouchPosition has run; plain scrolls fall
                // through to the superclass result.
                if (islongTouth) {

                    refreshPosition(getEntry(lineChart, e2), lineChart, time_chart_view, DeviceUtil.dip2px(0, getActivity()), DeviceUtil.dip2px(0, getActivity()), false);
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });
        // Callbacks are forwarded to this fragment's private methods, and the same gesture
        // detector is passed in.
        chartTouchListener = new BBAEChartOnTouchListener(lineChart, new BBAEChartOnTouchInterface() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void goLeftGetRightData(float moveX) {
                if (PatchProxy.proxy(new Object[]{moveX}, this, changeQuickRedirect, false, 923,
                        new Class[]{float.class}, void.class).isSupported) {
                    return;
                }
                SmartAccountTrendLandFragment.this.goLeftGetRightData(moveX);
            }

            @Override
            public void goRightGetLeftData(float moveX) {
                if (PatchProxy.proxy(new Object[]{moveX}, this, changeQuickRedirect, false, 922,
                        new Class[]{float.class}, void.class).isSupported) {
                    return;
                }
                SmartAccountTrendLandFragment.this.goRightGetLeftData(moveX);
            }

            @Override
            public void scaleChart(float scaleX, float scaleY, float scale) {
                if (PatchProxy.proxy(new Object[]{scaleX, scaleY, scale}, this, changeQuickRedirect, false, 924,
                        new Class[]{float.class, float.class, float.class}, void.class).isSupported) {
                    return;
                }
                SmartAccountTrendLandFragment.this.scaleChart(scaleX, scaleY, scale);
            }
        }, mGestureDetector);

        lineChart.setOnTouchListener(chartTouchListener);
    }

    /**
     * scale below 1 widens the window (more points), above 1 narrows it; exactly 1 does nothing.
     * With 100 points and scale 0.8, addCount is 100 * 0.2 = 20; with scale 1.25 it is 100 * 0.25
     * = 25. Any fractional count below 1 still moves by one point.
     */
    private void scaleChart(float scaleX, float scaleY, float scale) {
        if (PatchProxy.proxy(new Object[]{scaleX, scaleY, scale}, this, changeQuickRedirect, false, 905,
                new Class[]{float.class, float.class, float.class}, void.class).isSupported) {
            return;
        }
        if (scale != 1.0f) {
            if (scale < 1.0f) {
                LoggerOrhanobut.i("scaleChart:smaller");
                // 180 points is the widest view, so a pinch that would widen it further is
                // ignored.
                if (lineChart.getXValCount() >= 180) {
                    return;
                }
                float addCount = lineChart.getXValCount() * (1 - scale);
                if (addCount < 1) {
                    addCount = 1;
                }
                // Trace: startPos 0 and 100 points give bigSize 0 + 100 + 20 = 120, so 20 labels
                // are appended after the last one; with startPos 10, bigSize is 130 and
                // loadHistoryRange(-10, 130) clamps to the window 0..130.
                int smallSize = startPos < 0 ? 0 : startPos;
                int bigSize = lineChart.getXValCount() + smallSize + (int) addCount;
                bigSize = bigSize >= 180 ? 180 : bigSize;
                LoggerOrhanobut.i("scaleChart:smaller:startPos:" + startPos + ":start=" + smallSize + ":end=" + bigSize + ":XValeCount=" + lineChart.getXValCount());
                if (smallSize == 0 && bigSize >= lineChart.getXValCount() && bigSize <= 180) {
                    // The last label is parsed again on each pass and moved i + 1 days forward, so
                    // the new labels run one, two, three days after the current last date.
                    String date = lineChart.getXValue(lineChart.getXValCount() - 1);
                    Calendar calendar = new GregorianCalendar();
                    int addLabels = bigSize - lineChart.getXValCount();
                    for (int i = 0; i < addLabels; i++) {
                        calendar.setTime(DateUtils.parse_ymd(date));
                        calendar.add(Calendar.DATE, i + 1);
                        lineChart.getLineData().addXValue(DateManager.getIns().parseYMDHorizontalWithDate(calendar.getTime()));
                        // After a label is appended, its index is getXValCount() - 1; an entry is
                        // added only when historyList has a record at that index, so labels past
                        // the data stay empty.
                        if (lineChart.getXValCount() - 1 < historyList.size()) {
                            Entry e;
                            e = new Entry(historyList.get(lineChart.getXValCount() - 1).val.floatValue(), lineChart.getXValCount() - 1);
                            lineChart.getLineData().addEntry(e, 0);
                            lineChart.getLineData().notifyDataChanged();
                            lineChart.notifyDataSetChanged();
                            initLineChart(lineChart.getLineData());
                        }

                        LoggerOrhanobut.i("scaleChart:smaller:addDate=" + DateManager.getIns().parseYMDHorizontalWithDate(calendar.getTime()));
                    }
                    lineChart.getLineData().notifyDataChanged();
                    lineChart.notifyDataSetChanged();
                    lineChart.invalidate();
                    updateTouchLength();
                    // The first and last labels after the change are shown as the displayed time
                    // span.
                    setTrendTime(lineChart.getLineData().getXVals().get(0), lineChart.getLineData().getXVals().get(lineChart.getLineData().getXValCount() - 1));
                    drawHighLow(maxMinLayout, lineChart);
                    LoggerOrhanobut.i("scaleChart:smaller:add:XValeCount=" + lineChart.getXValCount());

                } else {
                    loadHistoryRange(smallSize - (int) addCount, bigSize >= historyList.size() ? historyList.size() : bigSize);
                    LoggerOrhanobut.i("scaleChart:Larger:allXValeCount=" + lineChart.getXValCount());
                }
            } else {
                LoggerOrhanobut.i("scaleChart:Larger");
                // 20 points is the narrowest view, so a further zoom-in is ignored.
                if (lineChart.getXValCount() <= 20) {
                    return;
                }
                float addCount = lineChart.getXValCount() * (scale - 1);
                if (addCount < 1) {
                    addCount = 1;
                }
                int smallSize = startPos < 0 ? 0 : startPos;
                // Trace: 100 points, scale 1.25, startPos 0 gives bigSize 100 - 25 = 75. If
                // historyList holds 75 records or fewer, the 25 trailing labels are removed;
                // otherwise loadHistoryRange(25, 75) shows records 25..75, a window of 50.
                int bigSize = lineChart.getXValCount() + smallSize - (int) addCount;
                bigSize = bigSize <= 20 ? 20 : bigSize;
                LoggerOrhanobut.i("scaleChart:Larger:startPos:" + startPos + ":start=" + smallSize + ":end=" + bigSize + ":XValeCount=" + lineChart.getXValCount());
                if (smallSize == 0 && bigSize <= 180 && bigSize >= historyList.size()) {
                    // getXValCount() shrinks as labels are removed, so the loop bound drops each
                    // pass and fewer than count - bigSize labels may be removed.
                    for (int i = 0; i < lineChart.getXValCount() - bigSize; i++) {
                        LoggerOrhanobut.i("scaleChart:Larger:removeDate=" + lineChart.getXValue(lineChart.getLineData().getXVals().size() - 1));
                        lineChart.getLineData().removeXValue(lineChart.getLineData().getXVals().size() - 1);
                    }
                    lineChart.getLineData().notifyDataChanged();
                    lineChart.notifyDataSetChanged();
                    lineChart.invalidate();
                    updateTouchLength();
                    setTrendTime(lineChart.getLineData().getXVals().get(0), lineChart.getLineData().getXVals().get(lineChart.getLineData().getXValCount() - 1));
                    drawHighLow(maxMinLayout, lineChart);
                    LoggerOrhanobut.i("scaleChart:Larger:remove:XValeCount=" + lineChart.getXValCount());
                } else {
                    loadHistoryRange(smallSize + (int) addCount, bigSize >= historyList.size() ? historyList.size() : bigSize);
                    LoggerOrhanobut.i("scaleChart:Larger:allXValeCount=" + lineChart.getXValCount());
                }
            }
        }
    }

    /**
     * Both bounds are clamped to 0..historyList.size(), and the window is applied only when it
     * holds 20 to 180 records; otherwise the chart, startPos and currList stay unchanged. Example:
     * with 300 records, (290, 350) becomes (290, 300), only 10 records, and is rejected.
     */
    private void loadHistoryRange(int smallSize, int bigSize) {
        if (PatchProxy.proxy(new Object[]{smallSize, bigSize}, this, changeQuickRedirect, false, 906,
                new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        if (historyList == null || historyList.size() == 0) {
            return;
        }
        smallSize = smallSize < 0 ? 0 : smallSize;
        bigSize = bigSize < 0 ? 0 : bigSize;
        smallSize = smallSize >= historyList.size() ? historyList.size() : smallSize;
        bigSize = bigSize >= historyList.size() ? historyList.size() : bigSize;
        int XValCount = bigSize - smallSize;
        if (smallSize < bigSize && XValCount >= 20 && XValCount <= 180) {
            startPos = smallSize;
            // currList is a subList view of historyList, and goLeftGetRightData uses its size to
            // know where the window can end.
            currList = historyList.subList(smallSize, bigSize);
            LineData lineData = getLineDataLand(currList);
            initLineChart(lineData);
            // setTrendTime gets labels from the new data; with a window of at least 20,
            // screenListLand makes one label per record, so both indexes exist.
            setTrendTime(lineData.getXVals().get(0), lineData.getXVals().get(lineData.getXValCount() - 1));
            lineChart.setData(lineData);
            lineChart.notifyDataSetChanged();
            updateTouchLength();
            drawHighLow(maxMinLayout, lineChart);
        }
    }

    /**
     * 当数据变化时更新单位长度集合
     */
    private void updateTouchLength() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 907, new Class[0], void.class).isSupported) {
            return;
        }
        if (lineChart == null || lineChart.getLineData() == null || lineChart.getXValCount() == 0) {
            return;
        }
        // Width per point, e.g. a 900 px chart with 60 points gives 15 px, so the listener can
        // turn drag distance into point counts.
        chartTouchListener.setXtempLength((float) lineChart.getWidth() / (float) lineChart.getXValCount());
    }

    /**
     * Moves the window toward higher indexes of historyList by calcScrollStep points, stopping
     * where the window ends at the last record.
     */
    private void goLeftGetRightData(float moveX) {
        if (PatchProxy.proxy(new Object[]{moveX}, this, changeQuickRedirect, false, 908,
                new Class[]{float.class}, void.class).isSupported) {
            return;
        }
        if (moveX <= 0) {
            return;
        }
        int scrollCount = calcScrollStep(moveX);
        // Already at the last possible start, so there is nothing more to show on that side.
        if (startPos >= historyList.size() - currList.size()) {
            return;
        }
        int newBig = startPos + scrollCount;
        newBig = newBig >= historyList.size() - currList.size() ? historyList.size() - currList.size() : newBig;
        // The window length is kept by using the current entry count as its size.
        loadHistoryRange(newBig, newBig + lineChart.getLineData().getYValCount());
    }

    /**
     * Moves the window toward index 0; once it is already at 0, a new page is fetched instead,
     * unless one is in flight or the server has reported no more data.
     */
    private void goRightGetLeftData(float moveX) {
        if (PatchProxy.proxy(new Object[]{moveX}, this, changeQuickRedirect, false, 909,
                new Class[]{float.class}, void.class).isSupported) {
            return;
        }
        if (moveX <= 0) {
            return;
        }
        int scrollCount = calcScrollStep(moveX);
        if (startPos <= 0) {
            if (!loadAll && !isloading) {
                loadMoreHistory();
            }
        } else {
            int newSmall = startPos - scrollCount;
            newSmall = newSmall <= 0 ? 0 : newSmall;
            loadHistoryRange(newSmall, newSmall + lineChart.getLineData().getYValCount());
        }
    }

    /**
     * Converts drag distance to whole points. Trace: moveX 47.9 becomes 47 via intValue; a 900 px
     * chart with 60 points gives 900 / 60 = 15 by integer division, so the step is 47 / 15 = 3.
     */
    private int calcScrollStep(float moveX) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{moveX}, this, changeQuickRedirect, false, 910,
                new Class[]{float.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        BigDecimal x = new BigDecimal(moveX);
        int scrollCount = x.intValue() / (lineChart.getWidth() / lineChart.getXValCount());
        return scrollCount;
    }

    /**
     * Set while a marker is shown; onScroll moves the marker only when it is true, and clearLine
     * resets it.
     */
    protected boolean islongTouth;

    private void beginTouchPosition(MotionEvent e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 911,
                new Class[]{MotionEvent.class}, void.class).isSupported) {
            return;
        }
        islongTouth = true;
        refreshPosition(getEntry(lineChart, e), lineChart, time_chart_view, DeviceUtil.dip2px(0, getActivity()), DeviceUtil.dip2px(0, getActivity()), false);
        // From here on, touches go to longTouchListener instead of the pan and zoom listener until
        // clearLine restores it.
        lineChart.setOnTouchListener(longTouchListener);
    }

    private void loadMoreHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 912, new Class[0], void.class).isSupported) {
            return;
        }
        // Guards against overlapping requests and against paging after the last short page.
        if (isloading || loadAll) {
            return;
        }
        isloading = true;
        loading_progress.setVisibility(View.VISIBLE);
        // skip advances by one page before the request and onError takes it back, so a failed page
        // is asked for again next time.
        skip = skip + take;
        mCompositeSubscription.add(SmartNetManager.getIns().getSmartAccountTrends(
                portfolioBizId, skip, take
        )
                .subscribeWith(new Subscriber<ArrayList<SmartAccountHistory>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onError(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 926,
                                new Class[]{Throwable.class}, void.class).isSupported) {
                            return;
                        }
                        skip = skip - take;
                        hideLoadingProgress();
                        loadAll = false;
                    }

                    @Override
                    public void onNext(final ArrayList<SmartAccountHistory> smartAccountHistories) {
                        if (PatchProxy.proxy(new Object[]{smartAccountHistories}, this, changeQuickRedirect, false, 927,
                                new Class[]{ArrayList.class}, void.class).isSupported) {
                            return;
                        }
                        hideLoadingProgress();
                        // A page shorter than take, or no page, marks the history as complete,
                        // which stops further loads from goRightGetLeftData.
                        if (smartAccountHistories == null || smartAccountHistories.size() < take) {
                            {
                                loadAll = true;
                            }
                        }

                        if (smartAccountHistories != null && smartAccountHistories.size() > 0) {
                            // The list and chart change in a Runnable posted to mHandler instead
                            // of inside the subscriber callback.
                            mHandler.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 928,
                                            new Class[0], void.class).isSupported) {
                                        return;
                                    }
                                    // Fetched records are inserted at index 0, so startPos is
                                    // moved by the same count to keep the visible records in view.
                                    historyList.addAll(0, smartAccountHistories);
                                    startPos = startPos + smartAccountHistories.size();
                                    // The window keeps the chart's current value count as its
                                    // length.
                                    loadHistoryRange(startPos, startPos + lineChart.getValueCount());
                                }
                            });
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                }));
    }

    /**
     * Ends a load whether it succeeded or failed, allowing the next loadMoreHistory call.
     */
    private void hideLoadingProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 913, new Class[0], void.class).isSupported) {
            return;
        }
        loading_progress.setVisibility(View.GONE);
        isloading = false;
    }

    @Override
    public void clearLine() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 914, new Class[0], void.class).isSupported) {
            return;
        }
        // Does nothing before the time view exists, so the touch listener is not reset on that
        // path.
        if(time_chart_view != null){
            islongTouth = false;
            time_chart_view.clearLine();
            lineChart.setOnTouchListener(chartTouchListener);
        }
    }

    /**
     * Active only while a marker is shown; each event also goes to the gesture detector, so taps
     * and long presses are still recognized here.
     */
    View.OnTouchListener longTouchListener = new View.OnTouchListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 925,
                    new Class[]{View.class, MotionEvent.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (mGestureDetector != null) {
                mGestureDetector.onTouchEvent(event);
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move drags the marker only after a long press; after a tap it is consumed
                    // without moving it.
                    if (islong) {
                        hasMove = true;
                        refreshPosition(getEntry(lineChart, event), lineChart, time_chart_view,
                                DeviceUtil.dip2px(0, getActivity()),
                                DeviceUtil.dip2px(0, getActivity()), false);
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // On release after a long-press drag, the marker is cleared and the pan and
                    // zoom listener comes back; a tap-placed marker stays until the next tap.
                    if (hasMove && islong) {
                        islong = false;
                        hasMove = false;
                        clearLine();
                    }
                    break;
            }
            // Every event is consumed, so the chart's own touch handling does not run while this
            // listener is set.
            return true;
        }
    };

    public LineData getLineDataLand(List<SmartAccountHistory> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 915,
                new Class[]{List.class}, LineData.class);
        if (result.isSupported) {
            return (LineData) result.result;
        }
        ArrayList<Entry> yValues = new ArrayList<>();
        ArrayList<String> XStrings = new ArrayList<>();
        // Labels and entries are filled from the same list, so entry index i matches label i.
        getYXStringsLand(yValues, XStrings, list);
        LineData lineData = new LineData(XStrings, getLineDataSet(yValues));
        return lineData;
    }

    public void getYXStringsLand(ArrayList<Entry> yValues, ArrayList<String> xStrings, List<SmartAccountHistory> listData) {
        if (PatchProxy.proxy(new Object[]{yValues, xStrings, listData}, this, changeQuickRedirect, false, 916,
                new Class[]{ArrayList.class, ArrayList.class, List.class}, void.class).isSupported) {
            return;
        }
        if (yValues == null || xStrings == null || listData == null) {
            return;
        }
        // For lists of 20 or fewer records there can be more labels than entries, since
        // screenListLand pads the labels to 20.
        xStrings.addAll(screenListLand(listData));

        //历史折线图，数据
        for (int i = 0; i < listData.size(); i++) {
            // Each entry takes the record's val as its y value and its position in the list as its
            // x index.
            yValues.add(new Entry(listData.get(i).val.floatValue(), i));
        }
    }

    /**
     * Always returns at least 20 labels. An empty list gives 20 days starting today; 20 or fewer
     * records give one label per record and then days after the last record's date; more than 20
     * give exactly one label per record.
     */
    public ArrayList<String> screenListLand(List<SmartAccountHistory> sublist) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sublist}, this, changeQuickRedirect, false, 917,
                new Class[]{List.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<String>) result.result;
        }
        ArrayList<String> screenList = new ArrayList<>();
        if (sublist == null || sublist.size() == 0) {
            for (int i = 0; i < 20; i++) {
                Calendar calendar = new GregorianCalendar();
                calendar.setTime(calendar.getTime());
                calendar.add(Calendar.DATE, i);
                screenList.add(DateManager.getIns().parseYMDHorizontalWithDate(calendar.getTime()));
            }
        } else if (sublist.size() <= 20) {
            Calendar calendar = new GregorianCalendar();
            // date is read as milliseconds since the epoch, the meaning of the Date(long)
            // constructor.
            Date td = new Date(sublist.get(sublist.size() - 1).date);
            for (int i = 0; i < 20; i++) {
                if (i < sublist.size()) {
                    screenList.add(DateManager.getIns().parseYMDHorizontalWithDate(new Date(sublist.get(i).date)));
                } else {
                    calendar.setTime(td);
                    // Trace: with 15 records, slot 15 is 15 - 14 = 1 day after the last record,
                    // slot 16 is 2 days after it, up to slot 19.
                    calendar.add(Calendar.DATE, i - (sublist.size() - 1));
                    screenList.add(DateManager.getIns().parseYMDHorizontalWithDate(calendar.getTime()));
                }
            }
        } else {
            for (int i = 0; i < sublist.size(); i++) {
                screenList.add(DateManager.getIns().parseYMDHorizontalWithDate(new Date(sublist.get(i).date)));
            }
        }

        return screenList;
    }
}
