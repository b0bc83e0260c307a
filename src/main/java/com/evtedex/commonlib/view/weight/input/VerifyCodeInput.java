/*
 * Numeric verification-code field whose tail holds an SMS send view. The button click listener,
 * the running state and the countdown start and stop are all forwarded to that view, so every such
 * call needs smsSendView to exist.
 */
package com.evtedex.commonlib.view.weight.input;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.view.weight.SMSSendAbility;
import com.evtedex.commonlib.view.weight.SMSSendView;

public class VerifyCodeInput extends MagicInputTile implements SMSSendAbility {
    public VerifyCodeInput(@NonNull Context context) {
        this(context, null);
    }

    public VerifyCodeInput(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeInput(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Relies on initView having already created smsSendView. The field has no initializer, so
        // a value assigned while the parent constructor runs is kept.
        setInputTail(smsSendView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Restricts input to numbers, matching a numeric code.
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    protected SMSSendView smsSendView;


    @Override
    protected void initView() {
        super.initView();
        smsSendView = new SMSSendView(getContext());
    }

    @Override
    public void setOnBtnClickListener(OnClickListener onClickListener) {
        smsSendView.setOnBtnClickListener(onClickListener);
    }

    public void setRunning(boolean running) {
        smsSendView.setRunning(running);
    }

    @Override
    public void startCountDown() {
        smsSendView.startCountDown();
    }

    @Override
    public void cancelCountDown() {
        smsSendView.cancelCountDown();
    }

}
