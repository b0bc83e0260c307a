/*
 * Contract for a barrage view: hit tests for the holder and the strip, drag callbacks, position
 * limits and an idle or active state. BarrageView expects onStartDrag, then onMoveEvent calls,
 * then onRelease.
 */
package com.evtedex.commonlib.barrage;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

public interface IBarrageAbility {
    public static final int STATE_IDLE = 1;
    public static final int STATE_ACTIVE = 2;

    /**
     * Name used for logging; any other value gives "UNKNOWN".
     */
    public static String stateToString(int state) {
        switch (state) {
            case STATE_IDLE:
                return "STATE_IDLE";

            case STATE_ACTIVE:
                return "STATE_ACTIVE";

            default:
                return "UNKNOWN";
        }
    }

    @NonNull
    View getView();

    /**
     * May return false when the items are not accepted, as BarrageView does while idle.
     */
    boolean addBarrages(List<? extends IBarrageModel> barrages);

    IBarrageModel getCurrentBarrage();

    boolean isActive();

    boolean isTouchBarrage(float x, float y);

    boolean isTouchHolder(float x, float y);

    void onDestroy();

    void onMoveEvent(MotionEvent event);

    void onRelease(MotionEvent event);

    void onStartDrag(MotionEvent event);

    /**
     * 恢复悬浮球位置
     */
    void restorePosition(int left, int top, int right, int bottom);

    /**
     * 事先设置悬浮球的移动范围
     */
    void setLimit(int left, int top, int right, int bottom);

    void setState(int state);

    boolean shouldRestore();
}
