/*
 * Shows a tooltip-style label with a fixed caption on the left and a changing value on the right,
 * inflated from range_popview and added as this layout's child. setParams picks the text colour
 * and an up- or down-pointing background from the stored isWhiteStyle flag. setRightText swaps
 * only the value. setPopLocation moves the view by calling layout directly, so it can centre over
 * an x coordinate without running past its parent.
 */
package com.telbenex.smart.view.rangebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.smart.R;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.SPUtility;

public class PopView extends LinearLayout {
    private TextView leftText;
    private TextView rightText;
    private LinearLayout container;
    private boolean whiteStyle;

    public PopView(Context context) {
        super(context);
        initView(context);
    }

    public PopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {

        // Records the screen width, which setPopLocation uses as the right bound when no parent is
        // given.
        DeviceUtil.SCREEN_WIDTH = ((WindowManager) getContext().getSystemService(getContext().WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.range_popview, null);
        container = view.findViewById(R.id.rangePop_layout);
        leftText = view.findViewById(R.id.rangePop_left);
        rightText = view.findViewById(R.id.rangPop_right);
        // Read once at construction, so a later change of the stored flag only affects views
        // created afterwards.
        whiteStyle = SPUtility.getBoolean2SP("isWhiteStyle");
        addView(container);
    }


    public void setParams(String left, String right, boolean isDown) {
        leftText.setText(left);
        rightText.setText(right);

        if (whiteStyle) {
            leftText.setTextColor(getResources().getColor(R.color.SC4));
            rightText.setTextColor(getResources().getColor(R.color.SC4));
            // isDown picks the background that points down rather than up; CombRangeBar passes
            // true for the outer labels and false for the middle one.
            if (isDown) {

                container.setBackgroundResource(R.drawable.lever_tipbg_down_white);

            } else {
                container.setBackgroundResource(R.drawable.lever_tipbg_up_white);
            }
        } else {
            leftText.setTextColor(getResources().getColor(R.color.SC1));
            rightText.setTextColor(getResources().getColor(R.color.SC1));
            if (isDown) {

                container.setBackgroundResource(R.drawable.lever_tipbg_down_black);

            } else {
                container.setBackgroundResource(R.drawable.lever_tipbg_up_black);
            }
        }
    }

    /**
     * @param X          poppupView 中心点的X坐标
     * @param Y          poppupView 底边的Y坐标
     * @param text       右侧文字
     * @param parentView 用于限制右边界的父布局，为空时使用屏幕宽度
     * @param w          true 只水平移动，保持当前上下位置；false 以Y为底边重新布局
     */
    public void setPopLocation(int X, int Y, String text, ViewGroup parentView, boolean w) {
        rightText.setText(text);
        // Left edge that centres the view on X, then kept between 0 and the bound width: with
        // width 100 and bound 1000, X = 30 gives 0 and X = 980 gives 900.
        int left = X - getWidth() / 2;
        if (left < 0) {
            left = 0;
        } else {
            if (parentView == null) {
                if ((getWidth() + left) > DeviceUtil.SCREEN_WIDTH) {
                    left = DeviceUtil.SCREEN_WIDTH - getWidth();
                }
            } else {
                if ((getWidth() + left) > parentView.getWidth()) {
                    left = parentView.getWidth() - getWidth();
                }
            }

        }
        // Shift from the current left. Adding it to both left and right moves the view without
        // changing its width.
        int curLayoutLeft = left - getLeft();

        // With w true the current top and bottom are kept.
        if (w) {
            this.layout(getLeft() + curLayoutLeft,
                    getTop(), getRight() + curLayoutLeft,
                    getBottom());
            return;
        }


        this.layout(getLeft() + curLayoutLeft,
                Y - getHeight(), getRight() + curLayoutLeft,
                Y);
    }


    public void setRightText(String rightText) {
        this.rightText.setText(rightText);
    }
}
