/*
 * Android countdown timer that forwards each tick and the final finish to an optional listener;
 * with a null listener both callbacks do nothing. millisInFuture and countDownInterval go straight
 * to CountDownTimer.
 */
package com.evtedex.commonlib.utils;

import android.os.CountDownTimer;

public class BBAECountDownTimer extends CountDownTimer {
    private CountDownTimerListener mListener;

    public BBAECountDownTimer(long millisInFuture, long countDownInterval, CountDownTimerListener listener) {
        super(millisInFuture, countDownInterval);
        mListener  = listener;
    }
    @Override
    public void onFinish() {
        if (mListener!=null){
            mListener.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mListener!=null){
            mListener.onTick(millisUntilFinished);
        }
    }

    public interface CountDownTimerListener {
        void onTick(long millisUntilFinished);
        void onFinish();
    }
}
