/*
 * Shows the wait-state layout inside a LinearLayout that can be created from code or from XML.
 * Each of the three constructors hands its context to initView, which inflates
 * open_layout_wait_state and adds it as a child.
 */
package com.evtedex.open.view.state;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtedex.open.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OpenWaitView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    public OpenWaitView(Context context) {
        super(context);
        initView(context);
    }

    public OpenWaitView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OpenWaitView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 11498, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.open_layout_wait_state, null);
        // The layout is inflated with a null root, so its own root layout params are not applied.
        // The child is therefore added here with MATCH_PARENT width and height so it fills this
        // view.
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
