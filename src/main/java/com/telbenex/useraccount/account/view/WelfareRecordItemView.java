/*
 * Shows one consume log as a row with its remark, its amount formatted as currency and its
 * creation time converted by DateUtils.fromEnglish2ymd. Only the constructor that takes a
 * ConsumeLog fills the texts. The other two only inflate the row.
 */
package com.telbenex.useraccount.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.model.WelfareDetail;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.utils.DateUtils;

public class WelfareRecordItemView extends LinearLayout {

    private TextView nameView;
    private TextView valueView;
    private TextView timeView;

    private WelfareDetail.ConsumeLog consumeLog;

    public WelfareRecordItemView(Context context) {
        super(context);
        initViews();
    }

    public WelfareRecordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WelfareRecordItemView(Context context, WelfareDetail.ConsumeLog consumeLog) {
        super(context);
        this.consumeLog = consumeLog;
        initViews();
        bindData();
    }

    private void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_welfare_record,this);
        nameView = rootView.findViewById(R.id.record_name);
        valueView = rootView.findViewById(R.id.record_value);
        timeView = rootView.findViewById(R.id.record_time);
    }

    /**
     * Needs initViews to have run and consumeLog to be set, which is why it is called only from
     * the ConsumeLog constructor and after initViews.
     */
    private void bindData() {
        nameView.setText(consumeLog.remark);
        valueView.setText(BBEnvHelper.decimalFormatter(consumeLog.amount).currency().getResult());
        timeView.setText(DateUtils.fromEnglish2ymd(consumeLog.createTime));
    }
}
