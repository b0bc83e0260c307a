/*
 * Opens the purchase amount screen for a portfolio once AbsPortfolioHandler has loaded its detail
 * and position. The screen gets the detail, the investment type and a purchase type: first
 * purchase when there is no position, an added purchase otherwise.
 */
package com.telbenex.smart.scheme.handler;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;

import com.telbenex.smart.activity.PurChaseAmountActivity;
import com.telbenex.smart.utils.SmartConstants;

public class PortfolioPurchaseHandler extends AbsPortfolioHandler {

    public static final String HOST = "portfoliopurchase";

    protected String investmentType;

    @Override
    protected void onInfoPrepared() {
        //优先使用URL的参数, 其次使用服务器返回的, 再次使用空
        if (TextUtils.isEmpty(investmentType) && portfolioPosition.investmentType != null) {
            // The position's investmentType is used only when the uri value is empty.
            investmentType = portfolioPosition.investmentType;
        }

        Intent intent = new Intent(activity, PurChaseAmountActivity.class);
        intent.putExtra("i1", portfolioDetail);

        intent.putExtra("i2", investmentType);

        // Example: if the position request failed, the position is the empty marker, so the
        // purchase type is PORTFOLIO_PURCHASE_TYPE_FIRST (1).
        intent.putExtra(SmartConstants.PORTFOLIO_PURCHASE_TYPE, isNoPosition() ? SmartConstants.PORTFOLIO_PURCHASE_TYPE_FIRST : SmartConstants.PORTFOLIO_PURCHASE_TYPE_ADD);
        activity.startActivity(intent);
    }

    @Override
    public boolean handle(ComponentActivity activity, Uri uri) {
        investmentType = uri.getQueryParameter("investmentType");
        // Without an investmentType the base handler never runs, so no loading is shown and no
        // request is made.
        if (TextUtils.isEmpty(investmentType)) {
            return false;
        }
        return super.handle(activity, uri);
    }
}
