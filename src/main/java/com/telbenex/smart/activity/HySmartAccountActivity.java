/*
 * Hybrid web screen showing the account page for a single portfolio. onPrepare reads the portfolio
 * business id from the launching intent and rejects the launch when it is absent or empty.
 * getHyUrl then builds the page address from the configured host, the common hybrid parameters and
 * the id that onPrepare stored.
 */
package com.telbenex.smart.activity;

import android.content.Context;
import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.commonlib.view.weight.AutoSizeBbaeTitleBar;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;
import com.evtedex.lib.hybrid.activity.AbsHyActivity;

public class HySmartAccountActivity extends AbsHyActivity {
    private String portfolioBizId;

    @Override
    protected BbaeTitleBar createTitleBar(Context context) {
        return new AutoSizeBbaeTitleBar(context);
    }

    @Override
    protected String getHyUrl() {
        String url = BbEnv.urlConfig().host() + "m/portfolioMySelect.html";
        // The common hybrid parameters are appended first, and the portfolio id is added after
        // them.
        url = HyDataUtil.addParam(url);
        return HyDataUtil.addUrlParam(url, "portfolioBizId", portfolioBizId);
    }

    @Override
    protected boolean onPrepare() {
        if (getIntent() == null) {
            return false;
        }
        if (!getIntent().hasExtra("extra_portfolio_biz_id")) {
            return false;
        }
        portfolioBizId = getIntent().getStringExtra("extra_portfolio_biz_id");
        // An extra that is present but null or empty also rejects the launch, not only a missing
        // key.
        if (TextUtils.isEmpty(portfolioBizId)) {
            return false;
        }
        return true;
    }
}
