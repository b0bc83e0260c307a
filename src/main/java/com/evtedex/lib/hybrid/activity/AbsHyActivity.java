/*
 * Base for hybrid screens: after the parent activity has built its views, a subclass check runs,
 * and the screen then either loads the subclass's URL into the hybrid view or closes.
 */
package com.evtedex.lib.hybrid.activity;

import android.os.Bundle;

public abstract class AbsHyActivity extends HyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (onPrepare()) {
            onLoadUrl();
        } else {
            finish();
        }

    }

    /**
     * 加载url
     */
    protected void onLoadUrl() {

        // mHyView is found in the parent onCreate, so this only works after super.onCreate has
        // run.
        mHyView.loadUrl(getHyUrl());
    }


    /**
     * 页面加载准备工作，如果验证不通过，点此关闭页面
     *
     * @return true if succeed
     */
    protected boolean onPrepare() {
        return true;
    }

    /**
     * 获取实际Hybrid地址
     *
     * @return 完整URL地址
     */
    protected abstract String getHyUrl();
}
