/*
 * Turns raw touch events on a bar or line chart into drag and pinch callbacks on a
 * BBAEChartOnTouchInterface. onTouch passes each event on a chart with data to the supplied
 * GestureDetector, then runs a small state machine held in mTouchMode. A first finger saves a
 * start point, and moving farther than DeviceUtil.dip2px(3f) pixels from it switches to DRAG. A
 * second finger switches to ZOOM. In DRAG, each move past scrollThreshold reports its horizontal
 * length and resets lastTouchX; in ZOOM, performZoom compares the current horizontal finger gap
 * with the gap saved when the second finger went down.
 */
package com.telbenex.smart.listener;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.telbenex.smart.interfaces.BBAEChartOnTouchInterface;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.github.mikephil.chartings.charts.BarLineChartBase;
import com.github.mikephil.chartings.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.chartings.utils.ViewPortHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * *@describe: K线绘制触摸监听器类
 */

public class BBAEChartOnTouchListener implements View.OnTouchListener {

    /**
     * Robust patch redirect; each method here that calls PatchProxy returns the patch's result
     * instead of running its own body when the proxy reports the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set when one finger of a pinch lifts. No ACTION_MOVE branch matches it, so the remaining
     * finger neither drags nor zooms until ACTION_UP or ACTION_CANCEL resets the mode, or a new
     * second finger sets ZOOM.
     */
    protected static final int POST_ZOOM = 3;
    // 图表的触摸缩放临界值
    private float scrollThreshold = 0.0f;
    /**
     * Rebuilt on every ZOOM move as mSavedMatrix scaled about the pinch midpoint.
     */
    private Matrix mMatrix = new Matrix();
    /**
     * Snapshot of mMatrix taken by saveTouchState, so each zoom step scales from that baseline
     * instead of compounding on the previous step.
     */
    private Matrix mSavedMatrix = new Matrix();
    /**
     * 触摸状态常量
     */
    private static final int NONE = 0;
    /**
     * DRAG is entered only from NONE after the finger travels past the small pixel distance; ZOOM
     * is entered only from ACTION_POINTER_DOWN with at least two pointers.
     */
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    // 上次点的X坐标
    private float lastTouchX;
    // 点1坐标
    private PointF startPoint = new PointF();
    // 两点的距离
    private float startScale = 1f;
    // 两点的中点
    private PointF midPoint = new PointF();
    // 当前触摸状态
    private int mTouchMode = 0;

    // ====================手势识别相关==============================
    protected GestureDetector mGestureDetector;
    private BarLineChartBase chart;
    /**
     * Data set under the last saved touch point, possibly null; getTrans reads its axis dependency
     * to choose how Y is translated.
     */
    private IBarLineScatterCandleBubbleDataSet touchedDataSet;
    protected BBAEChartOnTouchInterface bbaeChartOnTouchInterface;

    /**
     * Nothing is checked here. With a null chart, onTouch only returns true. The callback and
     * detector must be non-null before touches arrive on a chart with data.
     */
    public BBAEChartOnTouchListener(BarLineChartBase chart,
                                    BBAEChartOnTouchInterface bbaeChartOnTouchInterface,
                                    GestureDetector mGestureDetector) {
        this.chart = chart;
        this.bbaeChartOnTouchInterface = bbaeChartOnTouchInterface;
        this.mGestureDetector = mGestureDetector;
    }

    /**
     * Replaces the detector; onTouch uses whichever instance is current at each event.
     */
    public void setmGestureDetector(GestureDetector mGestureDetector) {
        this.mGestureDetector = mGestureDetector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // If an installed Robust patch handles this call, its Boolean result is returned and none
        // of the logic below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 982, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Without a chart or data, the event is still consumed but ignored; with data but zero Y
        // values, it returns before the detector sees the event.
        if (chart != null && chart.getData() != null) {
            if (chart.getData().getYValCount() == 0) {
                return true;
            }
            // The detector sees each event before the state machine, so taps and flings are
            // reported alongside drag and zoom handling.
            this.mGestureDetector.onTouchEvent(motionEvent);
            //多点触控
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                // Saves the start point and data set but leaves mTouchMode unchanged; it is NONE
                // here because it starts at 0 and UP or CANCEL reset it after the previous
                // gesture.
                case MotionEvent.ACTION_DOWN:
                    // 按下
                    saveTouchState(motionEvent);
                    lastTouchX = motionEvent.getX();
                    break;
                // 多点松开
                case MotionEvent.ACTION_POINTER_UP:
                    lastTouchX = motionEvent.getX();
                    // Parks the gesture so that moves of the remaining finger are not read as a
                    // drag jump.
                    mTouchMode = POST_ZOOM;
                    break;
                case MotionEvent.ACTION_UP:
                    lastTouchX = motionEvent.getX();
                    mTouchMode = NONE;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    lastTouchX = motionEvent.getX();
                    mTouchMode = NONE;
                    break;
                // 多点触摸
                case MotionEvent.ACTION_POINTER_DOWN:
                    // The check protects the getX(1) calls below; startScale becomes the
                    // horizontal finger gap, e.g. fingers at x 100 and 300 give 200.
                    if (motionEvent.getPointerCount() >= 2) {
                        // 两只手指触摸屏幕中点
                        saveTouchState(motionEvent);
                        // 两点距离,缩放参照距离
                        startScale = getXDist(motionEvent);
                        mTouchMode = ZOOM;
                        midPoint(midPoint, motionEvent);
                    }
                    break;
                // 滑动
                case MotionEvent.ACTION_MOVE:
                    if (mTouchMode == DRAG) {
                        // The delta is measured from the last reported position, not the start.
                        // With scrollThreshold 10 and lastTouchX 50, a move to 58 reports nothing
                        // and keeps 50, while a move to 62 reports 12 and sets lastTouchX to 62.
                        // With the default threshold of 0, a zero-length move still reports 0 to
                        // goRightGetLeftData.
                        float deltaX = motionEvent.getX() - lastTouchX;
                        if (deltaX >= 0 && deltaX >= scrollThreshold) {
                            lastTouchX = motionEvent.getX();
                            chart.disableScroll();//手势冲突
                            //数据往右查
                            bbaeChartOnTouchInterface.goRightGetLeftData(Math.abs(deltaX));
                        } else if (deltaX <= -scrollThreshold) {
                            lastTouchX = motionEvent.getX();
                            chart.disableScroll();//手势冲突
                            //数据往左查
                            bbaeChartOnTouchInterface.goLeftGetRightData(Math.abs(deltaX));
                        }
                    } else if (mTouchMode == ZOOM) {
                        //图表禁止滑动
                        chart.disableScroll();
                        // 缩放
                        performZoom(motionEvent);
                    } else if (mTouchMode == NONE) {
                        float disX = motionEvent.getX();
                        float disY = motionEvent.getY();
                        // This move only switches the mode and reports nothing. Because lastTouchX
                        // still holds the down position, the first drag step includes the travel
                        // made before the switch.
                        if (Math.abs(distance(disX, startPoint.x, disY, startPoint.y)) > DeviceUtil.dip2px(3f, chart.getContext())) {
                            mTouchMode = DRAG;
                        }
                    }
                    break;
            }

        }
        return true;

    }

    /**
     * Called at the first and the second finger down; after a second finger, startPoint holds the
     * primary pointer's position, not the new finger's.
     */
    private void saveTouchState(MotionEvent motionEvent) {
        if (PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 983, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        mSavedMatrix.set(mMatrix);
        startPoint.set(motionEvent.getX(), motionEvent.getY());
        touchedDataSet = chart.getDataSetByTouchPoint(motionEvent.getX(), motionEvent.getY());

    }

    /**
     * Scales along X only: scaleX is the current horizontal gap over the saved gap, so 200 then
     * 300 gives 1.5 and 100 gives 0.5, while Y stays 1. The straight-line spacing must exceed
     * scrollThreshold, and startScale must be positive, which skips division when both fingers
     * began at the same x.
     */
    public void performZoom(MotionEvent motionEvent) {
        if (PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 984, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((motionEvent.getPointerCount() >= 2)) {
            float spacing = spacing(motionEvent);
            if (spacing > scrollThreshold && mTouchMode == ZOOM && startScale > 0) {
                // The pivot is the midpoint saved at pointer-down, converted by getTrans; it is
                // not recomputed as the fingers move.
                PointF t = getTrans(midPoint.x, midPoint.y);
                float newDistX = getXDist(motionEvent);
                float scaleX = newDistX / startScale;
                float scaleY = 1;
                mMatrix.set(mSavedMatrix);
                mMatrix.postScale(scaleX, scaleY, t.x, t.y);
                // The callback gets the new gap, the base gap and their ratio.
                bbaeChartOnTouchInterface.scaleChart(newDistX, startScale, scaleX);
            }
        }
    }

    //捏合放大缩小
    public float getXDist(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 985, new Class[]{MotionEvent.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        // Needs at least two pointers; only the x distance counts, so a purely vertical pinch
        // gives about 0.
        return Math.abs(motionEvent.getX(0) - motionEvent.getX(1));

    }

    /**
     * 计算两点之间的距离
     */
    public float spacing(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 986, new Class[]{MotionEvent.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        // Straight-line distance between pointers 0 and 1, e.g. offsets of 3 and 4 give 5.
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 计算两点的中点
     */
    public void midPoint(PointF point, MotionEvent motionEvent) {
        if (PatchProxy.proxy(new Object[]{point, motionEvent}, this, changeQuickRedirect, false, 987, new Class[]{PointF.class, MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        final float x = motionEvent.getX(0) + motionEvent.getX(1);
        final float y = motionEvent.getY(0) + motionEvent.getY(1);
        // Writes into the given PointF instead of returning a new one.
        point.set(x / 2, y / 2);
    }

    /**
     * Sets scrollThreshold, the minimum horizontal move in pixels for a drag step and the minimum
     * finger spacing for a zoom step; it starts at 0.
     */
    public void setXtempLength(float xTemp) {
        this.scrollThreshold = xTemp;
    }

    /**
     * 两点的距离
     */
    public float distance(float x1, float x2, float y1, float y2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x1), new Float(x2), new Float(y1), new Float(y2)}, this, changeQuickRedirect, false, 988, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        float x = x1 - x2;
        float y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Moves a view point into chart content coordinates. X is shifted by the left offset. For an
     * inverted axis of the touched data set, Y is measured from the content top and negated;
     * otherwise it is measured up from the content bottom and negated, e.g. height 500, bottom
     * offset 20 and y 300 give -(500-300-20) = -180.
     */
    public PointF getTrans(float x, float y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 989, new Class[]{Float.TYPE, Float.TYPE}, PointF.class);
        if (result.isSupported) {
            return (PointF) result.result;
        }
        ViewPortHandler vph = chart.getViewPortHandler();
        x -= vph.offsetLeft();
        if (chart.isAnyAxisInverted() && touchedDataSet != null
                && chart.isInverted(touchedDataSet.getAxisDependency()))
            y = -(y - vph.offsetTop());
        else
            y = -(chart.getMeasuredHeight() - y - vph.offsetBottom());
        return new PointF(x, y);
    }


}
