/*
 * Floating button: a LinearLayout that inflates float_position_view into itself and keeps the icon
 * found inside it. showView and hideView play the bottom_enter or bottom_exit animation on the
 * whole view, loading each animation once and reusing it. Neither method sets the visibility
 * property. Click listeners are attached to the icon rather than to the layout.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.R;

/**
 * 带进出动画的浮动按钮
 */
public class FloatPositionView extends LinearLayout {

    private View rootView;
    private ImageView floatIcon;
    private Animation enterAnimation;
    private Animation exitAnimation;

    public FloatPositionView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public FloatPositionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public FloatPositionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    public FloatPositionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        // Passing this as the root attaches the inflated views to this layout and returns this, so
        // the lookup below searches its own children.
        rootView = View.inflate(context, R.layout.float_position_view, this);
        floatIcon = rootView.findViewById(R.id.iv_float_position);
    }

    /**
     * 显示和隐藏该按钮带动画效果
     *
     * @param isShowBottomEvent true 显示，false 隐藏
     */
    private void animateVisibility(boolean isShowBottomEvent) {
        // Any running animation is cleared before the new one starts.
        setBottomBtnAnimation(null);
        if (isShowBottomEvent) {
            // Each animation is loaded on first use and kept in its field for later calls.
            if (enterAnimation == null) {
                enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_enter);
            }
            setBottomBtnAnimation(enterAnimation);
        } else {
            if (exitAnimation == null) {
                exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_exit);
            }
            setBottomBtnAnimation(exitAnimation);
        }
    }

    private void setBottomBtnAnimation(Animation animation) {
        if (animation == null) {
            clearAnimation();
        } else {
            startAnimation(animation);
        }
    }

    public void hideView() {
        animateVisibility(false);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener onClickListener) {
        // The listener goes only to the icon, so taps elsewhere on this layout do not reach it,
        // and the layout's own click listener is never set.
        floatIcon.setOnClickListener(onClickListener);
    }

    public void showView() {
        animateVisibility(true);
    }
}
