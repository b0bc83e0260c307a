/*
 * Layout beside a chart that shows a maximum and a minimum percentage label. Every constructor
 * inflates R.layout.chart_percent_left into this view and collects the two TextViews, maximum
 * first. setAvgView formats both floats to two decimals with half-up rounding and appends a
 * percent sign, and clearData blanks them.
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
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

/**
 * @description: 图形表格左侧文本框的比例尺组件
 * *********************************************************
 */

public class ChartPercentLetLay extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
	 * 平均值
	 */
    protected List<TextView> avgtextViews;
    
    public ChartPercentLetLay(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ChartPercentLetLay(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ChartPercentLetLay(Context context) {
		super(context);
		init();
	}
	
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1021, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1022, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.chart_percent_left, this);
        // Order matters: setAvgView writes the maximum to index 0 and the minimum to index 1.
        // Arrays.asList gives a fixed-size list.
        avgtextViews =Arrays.asList(
        		(TextView) findViewById(R.id.tv_max_avg),
        		(TextView) findViewById(R.id.tv_min_avg));
    }
    public List<TextView> getAvgtextViews() {
		return avgtextViews;
	}

	/**
     * 设置图表左侧的百分比
     * @param maxScaleY
     * @param minScaleY
     */
	public void setAvgView( float maxScaleY, float minScaleY){
		if (PatchProxy.proxy(new Object[]{new Float(maxScaleY), new Float(minScaleY)}, this, changeQuickRedirect, false, 1023, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Skips when the labels were never collected.
		if(avgtextViews==null||avgtextViews.size()<=0) return;
		// The float goes through its decimal string, so 12.345f becomes "12.345" and then
		// "12.35%". A NaN or infinite value makes new BigDecimal throw NumberFormatException.
		avgtextViews.get(0).setText(String.valueOf( retain2Decimal(""+maxScaleY)+"%"));
		avgtextViews.get(1).setText(String.valueOf( retain2Decimal(""+minScaleY)+"%"));
	}
	private String retain2Decimal(String price){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{price}, this, changeQuickRedirect, false, 1024, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		if(price==null){
			return "0.00";
		}
        // At least one integer digit, exactly two decimals and no grouping, so 0.5 gives 0.50 and
        // 1234.5 gives 1234.50.
        DecimalFormat myformat=new DecimalFormat("######0.00");//格式化模式
        myformat.setRoundingMode(RoundingMode.HALF_UP);//四舍五入
        return myformat.format(new BigDecimal(price));
	}
	/**
     * 清除数据
     */
    public void clearData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1025, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if(avgtextViews==null||avgtextViews.size()==0)
			return ;
		// Empties each label's text and leaves its visibility unchanged.
		for (TextView maxTv : avgtextViews) {
			maxTv.setText("");
		}
    }

}
