/*
 * Shows a start-up ad image with a three-second skip countdown and reports skip taps and ad taps
 * to a registered AdCallBack. onCreateView inflates the layout. onActivityCreated binds the views,
 * wires throttled click streams and creates the main-thread Handler, so setBitMap only works after
 * that, since it uses both. Each countdown tick is a Runnable posted one second after the previous
 * one. The chain ends at zero with onSkip, or silently once a handled tap has set isClicked. When
 * an image is given, its top strip is sampled to choose light or dark status-bar icons.
 */
package com.evtedex.login.fragment;

import android.annotation.SuppressLint;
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
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.model.ad.DynamicAvd;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.login.R;
import com.jakewharton.rxbinding3.view.RxView;

import java.util.concurrent.TimeUnit;

public class AdStartFragment extends BaseFragment {

    private ImageView adImageView;
    private TextView countdownText;
    private LinearLayout timeLayout;
    private Handler handler;
    private AdCallBack callBack;
    private int countdown = 3;
    private boolean isClicked;
    private DynamicAvd ad;

    /**
     * Averages the RGB of every second pixel in every second row of a strip as tall as the status
     * bar at the top of the bitmap. It then weights the averages as luma (0.299, 0.587, 0.114).
     * For example, an average of (200, 200, 200) gives 200, which is above 128, so light status
     * bars (dark icons) are requested. A null bitmap leaves the status bar unchanged.
     */
    private void adjustStatusBarStyle(Bitmap back) {
        if(getActivity() == null)
            return;

        int sampleInterval = 2;
        if (back != null) {
            int bitmapWidth = back.getWidth();
            int statusBarHeight = DeviceUtil.getStatusBarHeight(getActivity());
            long r = 0, g = 0, b = 0, total = 0;
            for (int y = 0; y < statusBarHeight; y += sampleInterval) {
                for (int x = 0; x < bitmapWidth; x += sampleInterval) {
                    int pixel = back.getPixel(x, y);
                    r += (pixel >> 16) & 0xFF;
                    g += (pixel >> 8) & 0xFF;
                    b += pixel & 0xFF;
                    total++;
                }
            }
            // total stays zero when the status bar height or bitmap width is zero; this guard
            // avoids dividing by zero.
            if (total > 0) {
                int avgR = (int)(r / total);
                int avgG = (int)(g / total);
                int avgB = (int)(b / total);
                double brightness = 0.299 * avgR + 0.587 * avgG + 0.114 * avgB;
                WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getActivity().getWindow(), getActivity().getWindow().getDecorView());
                boolean isLight = brightness > 128;
                controller.setAppearanceLightStatusBars(isLight);
            }
        }
    }

    /**
     * Each tick runs one second after it is scheduled, decrements countdown and shows the new
     * value. It reschedules itself while the value is above zero and fires onSkip on reaching
     * zero. Starting from 3, the ticks show 2, 1 and 0, and onSkip runs at the third tick, about
     * three seconds after the start.
     */
    private void startCountdown() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A tap already reported to the callback stops the chain, so onSkip is not sent a
                // second time.
                if(isClicked) return;
                countdown--;
                if(countdown < 0) return;
                countdownText.setText(countdown + "");
                if (countdown > 0) {
                    startCountdown();
                } else {
                    if(callBack != null)
                        callBack.onSkip();
                }
            }
        }, 1000);
    }

    public void setCallBack(AdCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * throttleFirst lets through at most one click per second on each view. isClicked is set only
     * when a callback exists, so taps made without a callback do not stop the countdown. The
     * Handler is created here, which is why setBitMap and onDestroyView depend on this method
     * having run.
     */
    @SuppressLint("CheckResult")
    private void initListener() {
        RxView.clicks(timeLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            if(callBack != null) {
                callBack.onSkip();
                isClicked = true;
            }
        });
        RxView.clicks(adImageView).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            if(callBack != null) {
                callBack.onClickAd(ad);
                isClicked = true;
            }
        });
        handler = new Handler(Looper.getMainLooper());
    }

    private void initView() {
        adImageView = contentView.findViewById(R.id.start_ad_iv);
        countdownText = contentView.findViewById(R.id.start_time_num);
        timeLayout = contentView.findViewById(R.id.start_time_ln);
        // Pushes the skip layout below the status bar: its top margin becomes the dimen plus the
        // status-bar inset. The margin is assigned rather than added, so repeated inset dispatches
        // do not accumulate it. The insets are returned unchanged so other views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(requireActivity().getWindow().getDecorView(), (v, insets) -> {
            int top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            ViewGroup.LayoutParams params = timeLayout.getLayoutParams();
            if(params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).topMargin = (int)getResources().getDimension(R.dimen.app_start_ad_margin_top) + top;
                timeLayout.setLayoutParams(params);
            }
            return insets;
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.ad_start_layout, container, false);
        return contentView;
    }

    /**
     * Needs the views bound in onActivityCreated. Each call resets the countdown to 3 and replaces
     * the running tick chain with a new one. The bitmap is sampled in a posted task, after the current main-thread work.
     */
    public void setBitMap(Bitmap back, DynamicAvd data) {
        if(back != null) {
            adImageView.setImageBitmap(back);
            adImageView.post(() -> adjustStatusBarStyle(back));
        } else {
            // With no bitmap, a placeholder drawable is shown and the status-bar style is not
            // touched.
            adImageView.setImageResource(R.drawable.loading_android);
        }
        // Kept for the image click, which passes it to onClickAd.
        ad = data;
        handler.removeCallbacksAndMessages(null);
        countdown = 3;
        countdownText.setText(countdown + "");
        startCountdown();
    }

    /**
     * onSkip is sent for a skip tap or when the countdown reaches zero. onClickAd receives the ad
     * stored by the latest setBitMap call.
     */
    public interface AdCallBack {
        void onClickAd(DynamicAvd data);
        void onSkip();
    }

    @Override
    public void onDestroyView() {
        // handler is null if initListener never ran. Removing its callbacks stops pending ticks
        // from touching views or the callback after the view is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }
}
