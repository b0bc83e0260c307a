/*
 * Adds press-and-drag inspection to the account trend line chart from BaseAccountTrendFragment.
 * Each touch on lineChart first goes to a GestureDetector. A long press sets islong and shows the
 * marker through enableDragView, later moves keep refreshing it, and lifting or cancelling after a
 * move clears it through disableDragView. A single tap opens the landscape screen while
 * time_chart_view is not yet init-over, and otherwise clears the marker. While dragging,
 * setParentEnable turns off the host's pull layout and scroll interception.
 */
package com.telbenex.smart.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.telbenex.smart.R;
import com.telbenex.smart.activity.SmartAccountActivity;
import com.telbenex.smart.activity.SmartAccountTrendLandActivity;
import com.evtedex.commonlib.utils.DeviceUtil;

public class SmartAccountTrendFragment extends BaseAccountTrendFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_smart__account_trend, container, false);

        take = 60;
        positionLayWidth = 125;
        return contentView;
    }

    @Override
    public void initBarAndChartData() {
        super.initBarAndChartData();
        lineChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The detector must see every event, moves included, to time a long press; the
                // switch below only acts once islong is set.
                mGestureDetector.onTouchEvent(motionEvent);
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (islong) {
                            hasMove = true;
                            enableDragView(motionEvent, true);
                        }

                        // Once time_chart_view reports init over, events are consumed so the chart
                        // keeps the gesture; otherwise they fall through to false and the page can
                        // scroll.
                        if (time_chart_view != null && time_chart_view.isInitOver()) {
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // hasMove means only a long press that actually moved is cleared on lift;
                        // a still long press keeps its marker until a tap.
                        if (hasMove && time_chart_view != null && time_chart_view.isInitOver()) {
                            hasMove = false;
                            disableDragView();
                            return true;
                        }

                        if (time_chart_view != null && time_chart_view.isInitOver()) {
                            return true;
                        }
                        break;
                }

                return time_chart_view != null && time_chart_view.isInitOver();
            }
        });

        // Assigned after the listener; the listener reads this field on each event, so it only has
        // to exist before the first touch.
        mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public void onLongPress(MotionEvent e) {
                islong = true;
                enableDragView(e, true);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (time_chart_view != null && !time_chart_view.isInitOver()) {
                    startLandActivity();
                } else {
                    disableDragView();
                }
                return super.onSingleTapUp(e);
            }
        });

    }

    public void enableDragView(MotionEvent motionEvent, boolean isLongPress) {
        setParentEnable(false);
        lineChart.setDragEnabled(true);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Both offsets are dip2px of 0, so the marker position comes only from the touched
            // entry.
            refreshPosition(getEntry(lineChart, motionEvent), lineChart, time_chart_view, DeviceUtil.dip2px(0, activity), DeviceUtil.dip2px(0, activity), isLongPress);
        }
    }

    public void disableDragView() {
        islong = false;
        clearLine();
        setParentEnable(true);
        lineChart.setDragEnabled(false);
    }

    /**
     * 启动账户趋势横屏页面
     */
    private void startLandActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, SmartAccountTrendLandActivity.class).putExtra("i1", portfolioBizId));
        }
    }

    public void setParentEnable(boolean enable) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The host must be SmartAccountActivity; any other host makes this cast throw
            // ClassCastException.
            SmartAccountActivity activity1 = (SmartAccountActivity) activity;
            if (activity1.pull_layout != null) {
                activity1.pull_layout.setEnabled(enable);
            }
            if (activity1.scrollView != null) {
                // Passing !enable stops the scroll view intercepting during a drag and restores it
                // afterwards.
                activity1.scrollView.requestDisallowInterceptTouchEvent(!enable);
            }
        }
    }

}
