/*
 * A relative layout that inflates an error row with a text and a dismiss icon and starts
 * invisible. It implements ErrorViewInterface by sliding the row down from above when a message is
 * set and back up when it is cleared. The text is emptied only when the hide animation ends, so it
 * stays readable while it slides out. Taps on the dismiss icon clear the message and are reported
 * to the analytics tracker.
 */
package com.evtedex.commonlib.view.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.commonlib.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ErrorView extends RelativeLayout implements ErrorViewInterface {
    private TextView errorText;
    private TranslateAnimation hideAnimation;
    private TranslateAnimation showAnimation;

    public ErrorView(Context context) {
        super(context);
        init(context);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ErrorView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        init(context);
    }

    @Override
    public void clearErrorMessage() {
        // Visibility changes at once, so isShow turns false before the slide has finished.
        startAnimation(hideAnimation);
        setVisibility(View.INVISIBLE);
    }

    public void init(Context context) {
        // Inflated with no root, so the layout root's own layout_ attributes are not applied when
        // it is added.
        View view = LayoutInflater.from(context).inflate(R.layout.errorview_layout, null);
        errorText = view.findViewById(R.id.error_text);
        ((ImageView) view.findViewById(R.id.error_clear)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                clearErrorMessage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        addView(view);
        setVisibility(View.INVISIBLE);

        // Offsets are in units of this view's height: the show slide goes from -1 (one height
        // above) to 0, the hide slide from 0 to -1, each over 500 ms.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF,0);
        showAnimation.setDuration(500);
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,-1);
        hideAnimation.setDuration(500);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                errorText.setText("");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public boolean isShow() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Both this method and setDefaultMessage do nothing here, although
     * ClearEditText.setDefaultMessage still resets its line.
     */
    @Override
    public void setAutoSizeText(String errorMessage) {
    }

    @Override
    public void setDefaultMessage(String message) {
        // 这里直接取消表现掉
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        // A null message is ignored and leaves the current state as it is.
        if (errorMessage == null) {
            return;
        }
        errorText.setText(errorMessage);
        startAnimation(showAnimation);
        setVisibility(View.VISIBLE);
    }
}
