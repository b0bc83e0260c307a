/*
 * Shows one usage record of a welfare item in the item_welfare_record layout: remark, dollar
 * amount and date. Only the constructor that takes a ConsumeLog fills the views. The other two
 * inflate an empty row, and no method sets data afterwards.
 */
package com.evtedex.anno.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.anno.R;
import com.evtedex.anno.model.WelfareDetail;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.DateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 福利使用详情控件
 */

public class WelfareRecordItemView extends LinearLayout{
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView nameView;//名称
    private TextView valueView;//金额
    private TextView textTime;//时间

    /**
     * Set only by the two-argument constructor that takes a ConsumeLog, and read once in
     * initValue.
     */
    private WelfareDetail.ConsumeLog consumeLog;
    public WelfareRecordItemView(Context context) {
        super(context);
        init();
    }

    public WelfareRecordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WelfareRecordItemView(Context context,WelfareDetail.ConsumeLog consumeLog) {
        super(context);
        // The log is stored before init and initValue runs after inflation, so both the views and
        // the log exist when it is read; a null log would fail in initValue.
        this.consumeLog = consumeLog;
        init();
        initValue();
    }
    private void init(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4547, new Class[0], void.class).isSupported) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_welfare_record,this);
        nameView = view.findViewById(R.id.record_name);
        valueView = view.findViewById(R.id.record_value);
        textTime = view.findViewById(R.id.record_time);
    }
    private void initValue(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4548, new Class[0], void.class).isSupported) {
            return;
        }
        nameView.setText(consumeLog.remark);
        // The dollar sign is prepended here to the amount as formatted by ToDecimal2Down.
        valueView.setText("$"+ BigDecimalUtility.ToDecimal2Down(consumeLog.amount));
        textTime.setText(DateUtils.fromEnglish2ymd(consumeLog.createTime));

    }
}
