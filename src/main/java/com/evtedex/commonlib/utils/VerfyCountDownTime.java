package com.evtedex.commonlib.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class VerfyCountDownTime extends CountDownTimer {
    private TextView textView;
    private String finishText;
    private String unitSuffix;

    /**
     *  @param millisInFuture  总时间  60s -> 60*1000
     *  @param countDownInterval  间隔时间
     *  @param textView  显示的View
     *  @param finishText   完成时文字显示 - 获取验证码
     *  @param unitSuffix   单位 秒 - S
     * */
    public VerfyCountDownTime(long millisInFuture, long countDownInterval, TextView textView, String finishText,String unitSuffix) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.finishText = finishText;
        this.unitSuffix = unitSuffix;
    }

    /**
     * 使用默认 60s 间隔 1s
     * @param textView  显示的View
     * @param finishText   完成时文字显示 - 获取验证码
     * @param unitSuffix   单位 秒 - S
     * */
    public VerfyCountDownTime(TextView textView, String finishText,String unitSuffix) {
        this(60*1000, 1000, textView, finishText,unitSuffix);
    }

    @Override
    public void onFinish() {
        // The view is disabled on every tick and enabled again only here. CountDownTimer.cancel()
        // does not call onFinish, so a cancelled timer leaves the view disabled.
        textView.setEnabled(true);
        textView.setText(finishText);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,990 ms shows as 59.
        long second = millisUntilFinished / 1000;
        textView.setText(finishText + "(" + second + unitSuffix + ")");
        textView.setEnabled(false);
    }
}
