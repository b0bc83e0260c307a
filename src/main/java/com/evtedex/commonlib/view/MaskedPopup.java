/*
 * Focusable popup whose content is inflated from a layout resource. It uses SCREEN_WIDTH from the
 * superclass as its width and WRAP_CONTENT as its height, on a black background at alpha 178 of
 * 255, about 70% opaque. findViewById searches inside that inflated root.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;

/**
 * Description: 遮罩弹窗
 */
public class MaskedPopup extends BaseMaskPopupWindow {
    public View mRoot;

    public MaskedPopup(Context context, @LayoutRes int resId) {
        super(context);
        mRoot = LayoutInflater.from(context).inflate(resId, null);
        setContentView(mRoot);
        setWidth(SCREEN_WIDTH);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.argb(178, 0, 0, 0)));
    }

    public <T extends View> T findViewById(int id) {
        return mRoot.findViewById(id);
    }
}
