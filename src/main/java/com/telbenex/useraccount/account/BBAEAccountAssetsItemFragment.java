/*
 * Fills the inherited assetsItemModels list of BaseAccountAssetsItemFragment with rows built from
 * a TotalAssets snapshot, with one method per account type. initCashAssets and initMarginAssets
 * each append nine rows in a fixed order, and each amount is turned into text by
 * BigDecimalUtility. The cash list has an unsettled-balance row, while the margin list has a
 * dtbpBalance row instead. A negative trade balance relabels its row as debt (cash) or loan
 * (margin). The last row, in-transit funds, is the only one with a click listener, and it opens
 * the TRANSFER_HISTORY scheme.
 */
package com.telbenex.useraccount.account;

import android.os.Bundle;
import android.view.View;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.fragment.BaseAccountAssetsItemFragment;
import com.telbenex.useraccount.account.model.AssetsItemModel;
import com.evtedex.commonlib.model.assets.TotalAssets;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigDecimal;

public class BBAEAccountAssetsItemFragment extends BaseAccountAssetsItemFragment {
    /**
     * Hot-patch hook read by every PatchProxy.proxy call here; when a patch handles a call, the
     * method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initCashAssets(TotalAssets model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 1144, new Class[]{TotalAssets.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rows are only appended and nothing here clears the list, so two calls on the same list
        // leave eighteen rows.
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(model.enableBalance), getString(R.string.account_assets_buy_power)));
        //借款 现金
        boolean isDebt = model.tradeBalance != null && model.tradeBalance.compareTo(BigDecimal.ZERO) < 0;
        // isDebt is false for a null tradeBalance, so a missing value gets the cash label. For
        // -1500, compareTo returns -1, isDebt is true and the row takes the debt label, while the
        // amount goes through toSplitStringAbs rather than toSplitString.
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitStringAbs(model.tradeBalance), getString(isDebt ? R.string.useraccount_account_assets_debt : R.string.useraccount_account_assets_cash)));
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(model.unSettlementBalance), getString(R.string.useraccount_assets_unsettle_balance)));
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(model.positionAsset), getString(R.string.asset_symbol_pln)));
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(model.optionBalance), getString(R.string.asset_option_pln)));
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(model.portfolioBalance), getString(R.string.bbae_smart_totalmarketvalue)));
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(model.fetchBalance), getString(R.string.account_asset_with_draw)));
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(model.pendingOrderAmount), getString(R.string.useraccount_assets_pending_order_blocked)));
        // Unlike the eight rows above, this one uses the constructor that takes a click listener
        // in place of the leading 1; the lambda forwards the tapped view to
        // openCashTransferHistory.
        assetsItemModels.add(new AssetsItemModel(BigDecimalUtility.toSplitString(model.inTransitFunds), getString(R.string.asset_transition_funs), view ->
                openCashTransferHistory(view)));
    }

    private void openCashTransferHistory(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1147, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle data;
        data = new Bundle();
        // The extras INTENT_HAS_STATUS=true and INTENT_STATUS=3 go with the TRANSFER_HISTORY
        // scheme; openMarginTransferHistory sends the same bundle, so both account types open the
        // same history view.
        data.putBoolean("INTENT_HAS_STATUS", true);
        data.putInt("INTENT_STATUS", 3);
        SchemeDispatcher.sendScheme(getContext(), SchemeDispatcher.TRANSFER_HISTORY, data);
    }

    @Override
    public void initMarginAssets(TotalAssets model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 1145, new Class[]{TotalAssets.class}, Void.TYPE).isSupported) {
            return;
        }
        // The margin list starts with two buying-power figures, enableBalance and dtbpBalance, and
        // leaves out the cash list's unsettled-balance row.
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(model.enableBalance), getString(R.string.asset_buy_power_margin)));
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(model.dtbpBalance), getString(R.string.asset_day_boy_power)));
        //借款 现金
        boolean isDebt = model.tradeBalance != null && model.tradeBalance.compareTo(BigDecimal.ZERO) < 0;
        // Same sign test as initCashAssets, but a negative balance is labelled as a loan rather
        // than a debt.
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitStringAbs(model.tradeBalance), getString(isDebt ? R.string.useraccount_account_assets_loan : R.string.useraccount_account_assets_cash)));
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(model.positionAsset), getString(R.string.asset_symbol_pln)));
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(model.optionBalance), getString(R.string.asset_option_pln)));
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(model.portfolioBalance), getString(R.string.bbae_smart_totalmarketvalue)));
        // fetchBalance gets a margin-specific withdraw label here instead of the cash list's
        // withdraw label.
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(model.fetchBalance), getString(R.string.asset_margin_withdraw_value_asset)));
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(model.pendingOrderAmount), getString(R.string.useraccount_assets_pending_order_blocked)));
        assetsItemModels.add(new AssetsItemModel(BigDecimalUtility.toSplitString(model.inTransitFunds), getString(R.string.asset_transition_funs), view ->
                openMarginTransferHistory(view)));
    }

    private void openMarginTransferHistory(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1146, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle data;
        data = new Bundle();
        data.putBoolean("INTENT_HAS_STATUS", true);
        data.putInt("INTENT_STATUS", 3);
        SchemeDispatcher.sendScheme(getContext(), SchemeDispatcher.TRANSFER_HISTORY, data);
    }
}
