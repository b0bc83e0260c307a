/*
 * A send-code button that, once clicked, shows a loading state and later swaps itself for a
 * 60-second countdown text before offering a resend label. Clicks are throttled to one per second
 * and ignored while the running flag is set; each accepted click sets the flag and calls every
 * registered listener. The caller then either calls startCountDown, which only works while running
 * is true, or setRunning(false) to unlock the button after a failed request. onFinish, reached
 * from the timer or from cancelCountDown, clears the flag and restores the button.
 */
package com.evtedex.commonlib.view.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BBAELoading;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.BBAECountDownTimer;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class SMSSendView extends RelativeLayout implements BBAECountDownTimer.CountDownTimerListener, SMSSendAbility {

    private final List<OnClickListener> clickListeners = new ArrayList<OnClickListener>();
    private BBAECountDownTimer countDownTimer;
    private Context context;
    private TextView countDownText;
    private Button sendButton;
    private String resendText;
    private String secondUnit;
    private BBAELoading loadingView;
    /**
     * Gate shared by the click handler, startCountDown and onFinish; true from an accepted click
     * until the countdown ends or setRunning(false).
     */
    private volatile boolean running;

    public SMSSendView(Context context) {
        super(context);
        initView(context);
    }

    public SMSSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SMSSendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.sms_send_layout, this);
        sendButton = this.findViewById(R.id.btn_sms_code);
        countDownText = this.findViewById(R.id.tv_count_down);
        // The edit-mode preview stops here, so countDownTimer stays null and startCountDown
        // returns early.
        if (isInEditMode()) {
            return;
        }
        resendText = this.context.getString(R.string.common_verify_code_resend);
        secondUnit = this.context.getString(R.string.second_unit);
        // Counts 60 seconds in one-second ticks, reporting to onTick and onFinish on this view.
        countDownTimer = new BBAECountDownTimer(60 * 1000, 1000, this);
        RxView.clicks(sendButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Throttling drops repeat taps within a second, and this check drops taps while a
                // request or countdown is in progress.
                if (!running) {
                    running = true;
                    showLoading(true);
                    for (OnClickListener clickListener : clickListeners) {
                        clickListener.onClick(sendButton);
                    }
                }
            }
        });
    }

    /**
     * The parameter shadows the field; it only selects whether the loading indicator is shown.
     */
    private void showLoading(boolean running) {
        if (loadingView == null) {
            loadingView = BBAELoading.with(sendButton);
        }

        loadingView.showLoading(running);
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // The countdown text is only visible during a countdown, so this resets the button
            // only then; cancelling while just loading leaves running set.
            if (countDownText.getVisibility() == View.VISIBLE) {
                onFinish();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelCountDown();
        // Listeners are dropped on detach, so a view attached again needs setOnBtnClickListener
        // called anew.
        clickListeners.clear();
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinish() {
        this.running = false;

        this.countDownText.setVisibility(View.INVISIBLE);
        this.sendButton.setVisibility(View.VISIBLE);
        this.sendButton.setText(resendText);
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // Integer division truncates, so 59,500 ms remaining shows 59.
        long second = millisUntilFinished / 1000;
        this.countDownText.setText(resendText + "(" + second + secondUnit + ")");
    }

    public void setOnBtnClickListener(OnClickListener listener) {
        // Adds rather than replaces, so each call registers another listener and all of them run
        // in the order added.
        clickListeners.add(listener);
    }

    public void setRunning(boolean running) {
        this.running = running;
        this.showLoading(running);
    }

    public void startCountDown() {
        // Ignored unless a click or setRunning(true) has set running first.
        if (this.countDownTimer == null || !running) {
            return;
        }

        this.countDownTimer.start();
        this.sendButton.setVisibility(View.INVISIBLE);
        this.countDownText.setVisibility(View.VISIBLE);
        this.showLoading(false);
    }
}
