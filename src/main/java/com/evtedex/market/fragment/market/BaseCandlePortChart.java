/*
 * Portrait candle-chart fragment that sends taps to a landscape screen. A long press shows the
 * drag view at the touched entry. A single tap opens landscape while time_chart_view reports
 * isInitOver() false, and otherwise dismisses the drag view. A click on time_chart_view also opens
 * landscape and is reported to Sensors Data auto-tracking.
 */
package com.evtedex.market.fragment.market;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.evtedex.market.utils.ChartViewUtils;
import com.github.mikephil.chartings.data.Entry;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BaseCandlePortChart extends com.evtedex.market.fragment.BaseCandlePortChart {

    /**
     * When the chart switcher is visible, the tap only hides it and nothing opens. The day values
     * 1, 7 and 30 map to landscape codes 2, 3 and 4, and any other day opens nothing. The host
     * activity must implement BaseTimePortChart.StartActivity, or the call is ignored.
     */
    private void startLandActivity() {
        if (chartSwitcher.isShow()) {
            chartSwitcher.animHide();
            return;
        }
        if (getActivity() instanceof BaseTimePortChart.StartActivity) {
            BaseTimePortChart.StartActivity activity = (BaseTimePortChart.StartActivity) getActivity();
            switch (day) {
                case 1:
                    activity.startLandActivity(2, info, nextYear, capitalSymbol);
                    break;
                case 7:
                    activity.startLandActivity(3, info, nextYear, capitalSymbol);
                    break;
                case 30:
                    activity.startLandActivity(4, info, nextYear, capitalSymbol);
                    break;
            }
        }
    }

    @Override
    protected void initGestureDetector() {
        mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                // Set the long-press flag before showing the drag view at the entry under the
                // finger and the touch's y.
                islong = true;
                Entry entry = ChartViewUtils.getEntry(combinedChart, e);
                enableDragView(entry, e.getY());
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap opens landscape only while no drag view is set up; otherwise the same tap
                // just dismisses the drag view.
                if (!time_chart_view.isInitOver()) {
                    startLandActivity();
                } else {
                    disableDragView();
                }
                return super.onSingleTapUp(e);
            }
        });
    }

    @Override
    protected void initlistener() {
        super.initlistener();
        time_chart_view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                startLandActivity();
                // Report the click to Sensors Data after the screen change has been requested.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
