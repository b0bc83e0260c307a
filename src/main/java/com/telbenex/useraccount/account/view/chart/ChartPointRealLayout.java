/*
 * Popup content for a tapped chart point, built on ChartPositionLayout. initView inflates
 * chart_point_real_layout, keeps the three text views and sets the inherited padding. setShowData
 * fills the texts, makes the content visible and asks the base class to position it through
 * updatePoitionLay. clearLine hides it again.
 */
package com.telbenex.useraccount.account.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.utils.DensityUtil;
import com.evtedex.commonlib.view.chart.ChartPositionLayout;

/**
 * @desc 图表点击后显示的布局
 */
public class ChartPointRealLayout extends ChartPositionLayout {
    private LinearLayout contentLayout;
    private TextView mainText;
    private TextView secondText;
    private TextView dateText;

    public ChartPointRealLayout(Context context) {
        super(context);
    }

    public ChartPointRealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartPointRealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void clearLine() {
        super.clearLine();
        // contentLayout is set in initView. INVISIBLE keeps its space in the layout while it is
        // hidden.
        contentLayout.setVisibility(INVISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.chart_point_real_layout, this);
        contentLayout = rootView.findViewById(R.id.chart_point_content_ln);
        mainText = rootView.findViewById(R.id.chart_point_content_tv_main);
        secondText = rootView.findViewById(R.id.chart_point_content_tv_second);
        dateText = rootView.findViewById(R.id.chart_point_content_tv_date);
        // padding is inherited from the base class. Here 5dp becomes pixels, for example 10px at a
        // density of 2.
        padding = DensityUtil.dip2px(BbEnv.getApplication(), 5.0F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 显示展示数据
     */
    public void setShowData(String mainStr, String second, String date) {
        // A null or empty string leaves the earlier text in place, so setShowData("12.5", "",
        // null) changes only the main text.
        if (!TextUtils.isEmpty(mainStr)) {
            mainText.setText(mainStr);
        }

        if (!TextUtils.isEmpty(second)) {
            secondText.setText(second);
        }

        if (!TextUtils.isEmpty(date)) {
            dateText.setText(date);
        }
        contentLayout.setVisibility(VISIBLE);
        // Runs after the content is made visible, so the base class positions a visible layout.
        updatePoitionLay(contentLayout);
    }
}
