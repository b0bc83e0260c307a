/*
 * Adapts the shared trade screen for cash accounts. It hides the margin detail view once the base
 * onCreate has run, and it reports fractional quantities and prices as unsupported.
 */
package com.telbenex.ustrade.activity.base;

import android.os.Bundle;
import android.view.View;

/**
 * 现金账户交易界面基类
 *
 */
public abstract class TradeCashBaseActivity extends TradeBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 现金账户不显示保证金相关明细
        hideMarginDetailView();
    }

    // 现金账户不显示保证金相关明细
    private void hideMarginDetailView() {
        mMarginDetailView.setVisibility(View.GONE);
    }

    @Override
    public boolean isFractionalSupport() {
        // 现金账户不支持碎股特性
        return false;
    }

    @Override
    public boolean isFractionalPriceSupport() {
        // 现金账户不支持碎股特性
        return false;
    }
}
