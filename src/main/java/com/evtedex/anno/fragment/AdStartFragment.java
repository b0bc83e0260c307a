/*
 * Shows a start-up ad image with a three-second countdown and reports either a skip or a tap on
 * the ad to an AdCallBack. The host must call setBitMap after onActivityCreated, because that is
 * where the views are bound and the main-thread Handler is created. setBitMap clears any pending
 * ticks and starts a chain of one-second posts, each posting the next until the count reaches
 * zero, which counts as a skip. A tap on the skip area or on the image sets actionTaken, so the
 * next tick returns without posting again.
 */
package com.evtedex.anno.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.anno.R;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.model.ad.DynamicAvd;
import com.jakewharton.rxbinding3.view.RxView;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class AdStartFragment extends BaseFragment {

    private Handler mHandler; // 处理倒计时和自动跳转
    private ImageView adImage; // 图片广告
    private TextView countdownText; // 倒计时文本
    private LinearLayout skipLayout; // 跳过布局
    private AdCallBack callBack;
    private int remainingSeconds = 3;
    /**
     * Set only when a callback exists and never cleared, so once it is true every later tick chain
     * stops at its first run.
     */
    private boolean actionTaken = false; // 点击后消除计时
    private DynamicAvd dynamicAd;

    public interface AdCallBack {
        void onSkip(); // 跳转按钮点击事件

        void onClickAd(DynamicAvd avd); // 广告点击事件
    }

    public AdStartFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.ad_start_layout, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
    }

    /**
     * 初始化页面控件
     */
    private void initView() {
        adImage = contentView.findViewById(R.id.start_ad_iv);
        countdownText = contentView.findViewById(R.id.start_time_num);
        skipLayout = contentView.findViewById(R.id.start_time_ln);
    }

    /**
     * 初始化页面控件监听
     */
    private void initListener() {
        // throttleFirst drops further taps within one second of the first, so a double tap does
        // not fire onSkip or onClickAd twice.
        RxView.clicks(skipLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onSkipClicked);

        RxView.clicks(adImage).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onAdClicked);

        mHandler = new Handler(Looper.getMainLooper());
    }

    private void onSkipClicked(Unit unit) throws Exception {
        if (callBack != null) {
            callBack.onSkip();
            actionTaken = true;
        }
    }

    private void onAdClicked(Unit unit) throws Exception {
        if (callBack != null) {
            callBack.onClickAd(dynamicAd);
            actionTaken = true;
        }
    }

    /**
     * Each call posts one delayed Runnable, and the count only advances when that Runnable fires,
     * so a single call drives the whole chain. Starting from 3, the ticks show 2, 1 and 0, and the
     * tick that shows 0 calls onSkip about three seconds after setBitMap.
     */
    private void computeTime(){
        // 定义一个定时任务
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (actionTaken) {
                    // 如果用户点击过跳转按钮或广告，则取消定时任务
                    return;
                }

                // 倒计时
                remainingSeconds--;
                // 在TextView中显示倒计时
                if (remainingSeconds>=0){
                    countdownText.setText(remainingSeconds + "");
                    if (remainingSeconds > 0) {
                        computeTime();
                    } else {
                        if (callBack != null) {
                            callBack.onSkip();
                        }
                    }
                }
            }
        }, 1000);
    }


    /**
     * A null bitmap falls back to a placeholder image. The count resets to 3 and a new tick chain
     * replaces the running one.
     */
    public void setBitMap(Bitmap bitmap, DynamicAvd avd){
        if (bitmap != null){
            adImage.setImageBitmap(bitmap);
        }else {
            adImage.setImageResource(R.drawable.loading_android);
        }
        dynamicAd = avd;
        // Removing all pending posts stops a second call from running two chains that would both
        // decrement the shared count.
        mHandler.removeCallbacksAndMessages(null);
        remainingSeconds = 3;
        countdownText.setText(remainingSeconds+"");
        computeTime();
    }

    public void setCallBack(AdCallBack callBack){
        this.callBack = callBack;
    }

    @Override
    public void onDestroyView() {
        // Pending ticks are dropped so that none touches countdownText or the callback after the
        // view is gone; the null check covers a view destroyed before onActivityCreated.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }
}
