/*
 * Layout under a chart holding a left and a right time label. Every constructor inflates
 * R.layout.chart_trend_time_lay into this view and looks up both labels. updateTime then writes
 * the start string to the left label and the end string to the right one.
 */
package com.telbenex.smart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenex.smart.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @description: 图形表格底部文本框的时间日期组件
 * *********************************************************
 */

public class ChartTrendTimeLay extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
	 * 左侧日期时间
	 */
    private TextView leftTimeView;
    /**
	 * 右侧日期时间
	 */
    private TextView rightTimeView;

    public ChartTrendTimeLay(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ChartTrendTimeLay(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ChartTrendTimeLay(Context context) {
		super(context);
		init();
	}
	
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1026, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1027, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.chart_trend_time_lay, this);
        // The lookup finds the just-inflated children because inflate attached the layout to this
        // view.
        leftTimeView = findViewById(R.id.lefttime);
        rightTimeView = findViewById(R.id.righttime);
    }

    /**
     * 更新数据
     */
    public void updateTime(String start, String end){
  		if (PatchProxy.proxy(new Object[]{start, end}, this, changeQuickRedirect, false, 1028, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
  			return;
  		}
  		// Strings are shown as given, with no formatting; a null string shows as empty text.
  		leftTimeView.setText(start);
  		rightTimeView.setText(end);
  	}
}
