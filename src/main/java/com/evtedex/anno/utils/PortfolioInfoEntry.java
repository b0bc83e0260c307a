/*
 * Opens a portfolio page for an id by first requesting its smart asset data from the server. A
 * successful reply routes to the smart-account scheme with the id. An error instead opens
 * PortfolioDetailActivity with a PortfolioRecommend that carries the id. A loading indicator
 * covers the request when the activity is a BaseActivity.
 */
package com.evtedex.anno.utils;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.telbenex.smart.activity.PortfolioDetailActivity;
import com.telbenex.smart.model.PortfolioRecommend;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.scheme.SchemeDispatcher;

import java.util.HashMap;
import java.util.Map;

public class PortfolioInfoEntry {

    private final FragmentActivity activity;

    public PortfolioInfoEntry(FragmentActivity activity) {
        this.activity = activity;
    }

    public void enter(String portfolioId) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading(false);
        }

        // doFinally hides the loader on success, error or disposal, so the indicator shown above
        // does not outlive the request.
        ApiWrapper.getInstance().getSmartAssetData(portfolioId)
                .doFinally(() -> {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).dissmissLoading();
                    }
                })
                .subscribe(portfolioPosition -> {
                    // The returned position is never read; a successful reply only selects this
                    // branch.
                    Map<String, Object> extraMapParams = new HashMap<>();
                    extraMapParams.put("extra_portfolio_biz_id", portfolioId);
                    SchemeDispatcher.sendScheme(activity, extraMapParams, SchemeDispatcher.SMART_ACCOUNT);
                }, throwable -> {
                    // Any request failure, not only a missing portfolio, ends up here.
                    Intent intent = new Intent(activity, PortfolioDetailActivity.class);
                    PortfolioRecommend recommend = new PortfolioRecommend();
                    recommend.portfolioBizId = portfolioId;
                    intent.putExtra("i1", recommend);
                    activity.startActivity(intent);
                });
    }

}
