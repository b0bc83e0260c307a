/*
 * Chart overlay layout that hosts one SmartAccountPositionView as a data panel for a selected
 * SmartAccountHistory point. It inflates its content in the initView override and forwards colors
 * and data to the panel. Placement is left to the base class through updatePoitionLay. The panel
 * is shown when a point is set and hidden again by clearLine.
 */
package com.telbenex.smart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.telbenex.smart.R;
import com.telbenex.smart.model.SmartAccountHistory;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.utils.DensityUtil;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.view.BaseChartPositionLayout;

import java.math.BigDecimal;

public class SmartAccountPositionLayout extends BaseChartPositionLayout{
    private SmartAccountPositionView positionView;
    public SmartAccountPositionLayout(Context context) {
        super(context);
    }

    public SmartAccountPositionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartAccountPositionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void setPositionColor(int upColor,int downColor,int helpcolor){
        // Forwards only once initView has found the panel; before that, the colors are dropped.
        if (positionView != null) {
            positionView.setPositionColor(upColor,downColor,helpcolor);
        }
    }
    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.smartaccount_position_layout, this);
        positionView = findViewById(R.id.chartpositionview);
        // Sets the inherited padding to 10dp, converted to pixels for the application's display.
        padding = DensityUtil.dip2px(BbEnv.getApplication(),10.0F);
    }
    public void setPositionParams(int param){
        if (positionView != null) {
            // Width is param in dp converted to pixels, and height is -2, which is
            // LayoutParams.WRAP_CONTENT. For example, param 150 gives a panel 150dp wide and as
            // tall as its content.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DeviceUtil.dip2px(param,getContext()),-2);
            positionView.setLayoutParams(layoutParams);
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setPositionView(SmartAccountHistory history, boolean isPort, BigDecimal preNetAssets) {
        // A null history leaves the panel in whatever state the previous call left it.
        if (positionView != null && history != null) {
            positionView.setData(history, isPort);
            setPositionVisable(positionView, VISIBLE);
            updatePoitionLay(positionView);
        }
    }
    @Override
    public void clearLine() {
        super.clearLine();
        // INVISIBLE rather than GONE hides the panel while keeping its space in the layout.
        setPositionVisable(positionView,INVISIBLE);
    }

}
