/*
 * Fills the inherited assetsItemModels list with the rows of an account asset summary built from a
 * TotalAssets snapshot. initCashAssets and initMarginAssets add the same kinds of rows under
 * different labels, and the margin variant adds a day-trade buying power row. Each amount is
 * formatted by BigDecimalUtility. A portfolio row appears only when the trade-and-smart switch is
 * on, and the final in-transit row opens the transfer history when tapped.
 */
package com.telbenex.useraccount.account;

import android.os.Bundle;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.fragment.BaseAccountAssetsItemFragment;
import com.telbenex.useraccount.account.model.AssetsItemModel;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.model.assets.TotalAssets;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;

public class AccountAssetsItemFragment extends BaseAccountAssetsItemFragment {

    @Override
    public void initCashAssets(TotalAssets data) {
        // Rows are appended in display order; this method does not clear assetsItemModels first.
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(data.enableBalance), getString(R.string.account_assets_buy_power)));
        // A null or non-negative tradeBalance counts as cash. For example, -250 compares below
        // zero and picks the debt label, while 0 picks the cash label. The amount is formatted
        // with toSplitStringAbs instead of toSplitString.
        boolean isDebt = data.tradeBalance != null && data.tradeBalance.compareTo(BigDecimal.ZERO) < 0;
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitStringAbs(data.tradeBalance), isDebt ? getString(R.string.useraccount_account_assets_debt) : getString(R.string.useraccount_account_assets_cash)));
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(data.unSettlementBalance), getString(R.string.useraccount_assets_unsettle_balance)));
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(data.positionAsset), getString(R.string.asset_symbol_pln)));
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(data.optionBalance), getString(R.string.js_optionMV)));
        // This row is present only when the trade-and-smart switch reports true, so the row count
        // varies by one.
        if(BbEnv.getBbSwitch().hasTradeAndSmart()) {
            assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(data.portfolioBalance), getString(R.string.bbae_smart_totalmarketvalue)));
        }
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(data.fetchBalance), getString(R.string.account_asset_with_draw)));
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(data.pendingOrderAmount), getString(R.string.js_pendingOrderAmount)));
        // This row uses the constructor that takes a click handler. A tap opens the transfer
        // history scheme with a status filter set to 6 and then reports the click to analytics.
        assetsItemModels.add(new AssetsItemModel(BigDecimalUtility.toSplitString(data.inTransitFunds), getString(R.string.asset_transition_funs),v -> {
            Bundle arguments = new Bundle();
            arguments.putBoolean("INTENT_HAS_STATUS", true);
            arguments.putInt("INTENT_STATUS", 6);
            SchemeDispatcher.sendScheme(getContext(),SchemeDispatcher.TRANSFER_HISTORY,arguments);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }));
    }

    @Override
    public void initMarginAssets(TotalAssets data) {
        // enableBalance and dtbpBalance each get their own buying power row, unlike the single
        // buying power row of the cash layout.
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(data.enableBalance), getString(R.string.js_accountOveringBP)));
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(data.dtbpBalance), getString(R.string.js_accountDayTradeBP)));
        // Same sign test as the cash layout, but with the loan and cash labels.
        boolean isDebt = data.tradeBalance != null && data.tradeBalance.compareTo(BigDecimal.ZERO) < 0;
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitStringAbs(data.tradeBalance), isDebt ? getString(R.string.js_loan) : getString(R.string.js_cash)));
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(data.positionAsset), getString(R.string.js_stockMV)));
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(data.optionBalance), getString(R.string.js_optionMV)));
        if(BbEnv.getBbSwitch().hasTradeAndSmart()) {
            assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(data.portfolioBalance), getString(R.string.js_PortfolioMV)));
        }
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(data.fetchBalance), getString(R.string.js_accountFW)));
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(data.pendingOrderAmount), getString(R.string.js_pendingOrderAmount)));
        // Same tap behaviour as the cash layout's in-transit row; only the label differs.
        assetsItemModels.add(new AssetsItemModel(BigDecimalUtility.toSplitString(data.inTransitFunds), getString(R.string.js_intranFunds),v -> {
            Bundle arguments = new Bundle();
            arguments.putBoolean("INTENT_HAS_STATUS", true);
            arguments.putInt("INTENT_STATUS", 6);
            SchemeDispatcher.sendScheme(getContext(),SchemeDispatcher.TRANSFER_HISTORY,arguments);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }));
    }
}
