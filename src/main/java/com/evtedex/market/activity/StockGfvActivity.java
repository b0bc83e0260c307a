/*
 * Shows a screen that takes its title from the stock_gfv_title string and fills a single frame
 * with a StockGfvFragment. onCreate sets the layout first, then the title, then the fragment,
 * because the fragment transaction targets a frame id inside that layout.
 */
package com.evtedex.market.activity;

import android.os.Bundle;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.market.R;
import com.evtedex.market.fragment.StockGfvFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @Describe   gfv界面
 */
public class StockGfvActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A Robust patch for onCreate replaces the entire body, including super.onCreate and all
        // of the screen setup.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8375, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_content_layout);
        initTitle();
        initView();
    }

    private void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The title bar comes from BaseActivity.
        mTitleBar.setCenterTitleView(getString(R.string.stock_gfv_title));
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8377, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StockGfvFragment fragment = new StockGfvFragment();
        // replace removes any fragment already in the frame before adding this one. commit
        // schedules the change rather than applying it immediately.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_fragment_content_frame, fragment).commit();
    }
}
