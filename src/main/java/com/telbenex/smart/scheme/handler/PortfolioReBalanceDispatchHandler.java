/*
 * Opens the portfolio's rebalance list as an H5 page through the hybrid base handler, but only
 * after the login check passes. url builds the page address from the environment host and the
 * portfolio id.
 */
package com.telbenex.smart.scheme.handler;

import android.content.Context;
import android.net.Uri;

import androidx.activity.ComponentActivity;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.scheme.AbsHybridServerSchemeHandler;
import com.evtedex.commonlib.utils.HyDataUtil;

/**
 * 再平衡: 先走登录功能，再将 H5 页面拼接成 url 并打开 H5 页面
 */
public class PortfolioReBalanceDispatchHandler extends AbsHybridServerSchemeHandler {

    @Override
    protected String title(Context context) {
        // Returns null for both title and data and leaves those values to the base handler.
        return null;
    }

    @Override
    protected String data(Context context) {
        return null;
    }

    @Override
    public boolean handle(ComponentActivity activity, Uri uri) {
        if(!afterLogin(activity)) {
            // When afterLogin fails, the uri still counts as handled and no page is opened.
            return true;
        }
        return super.handle(activity,uri);
    }

    @Override
    protected String url(Uri uri) {
        String portfolio_id = uri.getQueryParameter("portfolio_id");
        StringBuilder sb = new StringBuilder(BbEnv.urlConfig().host());
        // The id is appended as it is; an absent parameter becomes the text "null".
        sb.append("m/rebalancesList.html?portfolioBizId=").append(portfolio_id);
        String url = sb.toString();
        String param = HyDataUtil.addParam(url);
        return param;
    }

}
