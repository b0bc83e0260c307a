/*
 * Hint banner with a message and an icon, inflated from R.layout.portfolio_detail_hintview and
 * added as a child. The constructor sets the message text. setIconVisable then shows or hides the
 * icon, putting the text at the left while the icon is present and centring it once the icon is
 * gone.
 */
package com.telbenex.smart.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenex.smart.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @description: 少等一步提示区域component
 * *********************************************************
 */

public class PortfolioDetailHintView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView messageView;
    private ImageView iconView;

    public PortfolioDetailHintView(Context context, String name) {
        super(context);
        initview(context, name);
    }

    /**
     * 加载文件并注册控件
     */
    public void initview(Context context, String name) {
        if (PatchProxy.proxy(new Object[]{context, name}, this, changeQuickRedirect, false, 1049, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent, so the XML root's layout params are ignored and addView
        // supplies defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.portfolio_detail_hintview, null);
        messageView = view.findViewById(R.id.name);
        iconView = view.findViewById(R.id.col);
        messageView.setText(name);
        addView(view);
    }

    /**
     * Exposes the message TextView so text or style can be changed after construction.
     */
    public TextView getMessageView() {
        return messageView;
    }

    /**
     * Takes a View visibility constant; only GONE centres the text, so INVISIBLE keeps left
     * gravity while leaving the icon's space.
     */
    public void setIconVisable(int visable) {
        if (PatchProxy.proxy(new Object[]{new Integer(visable)}, this, changeQuickRedirect, false, 1050, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        iconView.setVisibility(visable);
        int gravity = visable == View.GONE ? Gravity.CENTER : Gravity.LEFT;
        messageView.setGravity(gravity);
    }

    /**
     * Maps true to VISIBLE with left gravity and false to GONE with centred text, matching the int
     * form for those two values.
     */
    public void setIconVisable(boolean visable){
        if (PatchProxy.proxy(new Object[]{new Byte((byte) (visable ? 1 : 0))}, this, changeQuickRedirect, false, 1051, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        iconView.setVisibility(visable ? View.VISIBLE : View.GONE);
        int gravity = visable ? Gravity.LEFT : Gravity.CENTER;
        messageView.setGravity(gravity);
    }
}
