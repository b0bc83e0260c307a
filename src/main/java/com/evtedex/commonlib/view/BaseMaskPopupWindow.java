/*
 * Popup that dims its host Activity to dimAlpha, 0.4 by default, while shown, and restores full
 * opacity on dismiss before calling the caller's own dismiss listener. The setOnDismissListener
 * override only stores the caller's listener, so the internal restore listener stays registered.
 */
package com.evtedex.commonlib.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.evtedex.commonlib.utils.ViewUtil;

public class BaseMaskPopupWindow extends BasePopupWindow {

    private PopupWindow.OnDismissListener dismissListener;
    private float dimAlpha;

    public BaseMaskPopupWindow(Context context) {
        this(context, 0.4f);
    }

    public BaseMaskPopupWindow(Context context, float dimAlpha) {
        super(context);
        this.dimAlpha = dimAlpha;
        if (context instanceof Activity) {
            // Dimming needs an Activity; with any other context nothing is assigned here.
            activity = (Activity) context;
        }

        // 关闭时恢复页面透明度，再回调外部监听
        super.setOnDismissListener(() -> {
            if (activity != null) {
                ViewUtil.setActivityAlpha(activity, 1.0f);
            }
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        // 保存外部监听，由内部dismiss监听回调
        dismissListener = onDismissListener;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        // Dims only after the popup is shown; only the four-argument showAsDropDown and
        // showAtLocation dim here.
        if (activity != null) {
            ViewUtil.setActivityAlpha(activity, dimAlpha);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (activity != null) {
            ViewUtil.setActivityAlpha(activity, dimAlpha);
        }
    }
}
