/*
 * Shows a purchase-success screen whose title text comes from the launching Intent's "i1" string
 * extra. onCreate sets the layout, then initTitle and initView wire the title bar's left button
 * and the agree button to onBackPressed, so both buttons close the screen the same way the back
 * key does. Each method first asks the Robust PatchProxy whether a loaded patch handles it, and
 * returns early when the result reports it as supported.
 */
package com.telbenex.smart.activity;

import android.os.Bundle;
import android.view.View;

import com.telbenex.smart.R;
import com.evtedex.commonlib.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PurChaseSuccessActivity extends BaseActivity {
    /**
     * Robust's patch hook for this class; every method hands its arguments to PatchProxy with this
     * hook and skips its own body when a patch takes the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 460, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_purchase_success);
        initTitle();
        initView();
    }

    private void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 461, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The title is exactly what the caller put under "i1"; this screen supplies no default of
        // its own.
        this.mTitleBar.setCenterTitleView(getIntent().getStringExtra("i1"));
        this.mTitleBar.setLeftFirstImageViewGone();
        this.mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 464, new Class[]{View.class}, Void.TYPE).isSupported) {
                    PurChaseSuccessActivity.this.onBackPressed();
                }
            }
        });
        // Swipe-back is turned off, so the screen closes only through the two buttons or the back
        // key.
        setSwipeBackEnable(false);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.button_agree).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 465, new Class[]{View.class}, Void.TYPE).isSupported) {
                    PurChaseSuccessActivity.this.onBackPressed();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackPressed();
    }
}
