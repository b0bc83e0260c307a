/*
 * Runs the stock buy screen. It keeps a buying-power tip under the quantity input. The tip text
 * depends on whether the account is margin or cash and whether the order is by amount or by
 * quantity, and clickable quantity spans are added only for quantity orders. It also manages a
 * fractional-share banner above the keyboard, held in keyboardTopTipsView. The banner is added or
 * removed from each FractionsInfo status and a per-user ignore flag in SharedPreferences. The
 * detail summary is refilled on every calculation result.
 */
package com.telbenex.ustrade.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.model.MarginBuyPower;
import com.telbenex.ustrade.utils.QuantityTipSpanHelper;
import com.telbenex.ustrade.viewmodel.trade.CalcResult;
import com.telbenex.ustrade.viewmodel.trade.FractionsInfo;
import com.telbenex.ustrade.viewmodel.trade.StockBuyViewModel;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.SpannableFormatter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 个股买入交易
 */
public class StockBuyFragment extends AbsStockTradeFragment<StockBuyViewModel> {

    @Override
    public String getTradePageTrackName() {
        return "个股买入页";
    }

    @Override
    protected String getTitleStr() {
        return getString(R.string.buy);
    }

    @Override
    protected Class<StockBuyViewModel> getViewModelClass() {
        return StockBuyViewModel.class;
    }

    @Override
    protected void onFractionsInfoObserved(FractionsInfo.Info info) {
        // The preference key is the user id plus a suffix, so dismissing the banner applies per
        // user. With no charged service, or once dismissed, the banner is removed and the
        // reference dropped.
        if (info.chargedService == null || SPUtility.getBoolean2SP(SPUtility.getUserIdCompatibility() + "sp_trade_fractional_ignore")) {
            if (this.keyboardTopTipsView != null) {
                binding.keyboard.removeTopAction(this.keyboardTopTipsView);
            }
            this.keyboardTopTipsView = null;
            return;
        }
        // Status -1 and status 0 each choose their own prompt text; any other status removes the
        // banner.
        switch (info.chargedService.status) {
            case -1:
                showFractionalTip(R.string.subscribe_fractional_share);
                break;
            case 0:
                showFractionalTip(R.string.resubscribe_fractional_share);
                break;
            default:
                if (this.keyboardTopTipsView != null) {
                    binding.keyboard.removeTopAction(this.keyboardTopTipsView);
                }
                this.keyboardTopTipsView = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A default MarginBuyPower puts the tip on screen before the helper emits.
        showBuyPowerTips(new MarginBuyPower());
        LifecycleOwner owner = getViewLifecycleOwner();
        tradeViewModel.getStockOpenHelper().getBuyPowerLiveData().observe(owner, this::showBuyPowerTips);
        ((StockBuyViewModel) tradeViewModel).getCalcResultLiveData().observe(owner, this::onCalcResultChanged);
    }

    private void onCalcResultChanged(CalcResult result) {
        // The result itself is not read; each new calculation just rebuilds the detail rows.
        fillDetail();
    }

    private void showFractionalTip(int tipResId) {
        // The banner is inflated and wired once, then reused; later calls only replace its text
        // and add it to the keyboard again.
        if (this.keyboardTopTipsView == null) {
            this.keyboardTopTipsView = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_keyboard_top_tips, null, false);
            TextView btnAccept = this.keyboardTopTipsView.findViewById(R.id.tv_positive);
            TextView btnIgnore = this.keyboardTopTipsView.findViewById(R.id.tv_ignore);
            btnAccept.setOnClickListener((v) -> {
                // Accept hands the app's own openFractional scheme to the server dispatcher to
                // open the fractional-share flow.
                BbEnv.getIns().getServerDispatcher().sendServerScheme(requireActivity(), BbEnv.getMainScheme() + "://openFractional", 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            btnIgnore.setOnClickListener((v) -> {
                // Persisting the ignore flag makes onFractionsInfoObserved remove the banner on
                // every later emission for this user.
                SPUtility.add2SP(SPUtility.getUserIdCompatibility() + "sp_trade_fractional_ignore", true);
                binding.keyboard.removeTopAction(keyboardTopTipsView);
                keyboardTopTipsView = null;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        TextView tvTips = this.keyboardTopTipsView.findViewById(R.id.tv_tips);
        tvTips.setText(tipResId);
        binding.keyboard.addTopAction(keyboardTopTipsView);
    }

    private void showBuyPowerTips(MarginBuyPower power) {
        if (power == null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }

        CharSequence buyPowerTips;
        boolean isMarginAccount = AccountManager.getIns().isMarginAccount();
        // Margin accounts show two figures, non-margin and margin quantity, in one tip.
        if (isMarginAccount) {
            String nonMarginBuyPower = BBEnvHelper.decimalFormatter(power.nonMarginQuantity).split().plainString();
            String marginBuyPower = BBEnvHelper.decimalFormatter(power.marginQuantity).split().plainString();
            if (tradeViewModel.getFractionsInfo().isAmountOrder()) {
                // Amount orders get plain text with no clickable spans, so tapping a figure does
                // not fill the input.
                buyPowerTips = SpannableFormatter.formatTwo(R.string.trade_fraction_price_buy_power_tip, context,
                        nonMarginBuyPower, marginBuyPower);
            } else {
                buyPowerTips = SpannableFormatter.formatTwo(R.string.trade_margin_buy_buy_power_tip, context,
                        nonMarginBuyPower, marginBuyPower);
                // Each figure becomes its own span, and tapping it fills the input with that
                // figure's quantity.
                buyPowerTips = QuantityTipSpanHelper.makeQuantityTipsClickable(context, buyPowerTips, this::applyAvailableQuantity,
                        QuantityTipSpanHelper.target(nonMarginBuyPower, power.nonMarginQuantity),
                        QuantityTipSpanHelper.target(marginBuyPower, power.marginQuantity));
            }
        } else {
            // Unlike the margin branch, this string is built with defaultResult("0") and
            // getResult() instead of plainString().
            String buyPower = BBEnvHelper.decimalFormatter(power.nonMarginQuantity).split().defaultResult("0").getResult();
            if (tradeViewModel.getFractionsInfo().isAmountOrder()) {
                buyPowerTips = SpannableFormatter.formatOne(R.string.trade_margin_buy_price_tip, context, buyPower);
            } else {
                buyPowerTips = SpannableFormatter.formatOne(R.string.trade_buy_power_cash_buy_sell_tip, context, buyPower);
                buyPowerTips = QuantityTipSpanHelper.makeQuantityTipsClickable(context, buyPowerTips, this::applyAvailableQuantity,
                        QuantityTipSpanHelper.target(buyPower, power.nonMarginQuantity));
            }
        }
        // The tip goes into bottom-tip slot 1, the same slot used by the option trade screens.
        binding.tradeInputQuantity.addBottomTips(1, buyPowerTips);
    }
}
