/*
 * A RecyclerView that lays its items out horizontally and takes horizontal drags away from its
 * children. Each constructor installs a horizontal LinearLayoutManager and reads the system touch
 * slop. onInterceptTouchEvent records where a touch starts, then decides on each move whether to
 * claim the gesture.
 */
package com.evtedex.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecycleView extends RecyclerView {
    private float downX, downY;
    private float touchSlop;

    public HorizontalRecycleView(@NonNull Context context) {
        super(context);
        setupScrolling();
    }

    private void setupScrolling() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
    }

    public HorizontalRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupScrolling();
    }

    public HorizontalRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupScrolling();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The superclass runs first so RecyclerView keeps its own gesture tracking; its answer is
        // returned unless the drag check below overrides it.
        boolean interceptEvent = super.onInterceptTouchEvent(ev);
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float distanceX = Math.abs(x - downX);
                float distanceY = Math.abs(y - downY);
                // Intercepts only when the drag passes the slop and is more than twice as wide as
                // it is tall. With a slop of 8, dx 20 and dy 8 give 10 > 8 and the gesture is
                // intercepted, while dy 12 is not.
                if (!interceptEvent && distanceX > touchSlop && distanceX * 0.5f > distanceY) {
                    return true;
                }
                break;
        }
        return interceptEvent;
    }
}
