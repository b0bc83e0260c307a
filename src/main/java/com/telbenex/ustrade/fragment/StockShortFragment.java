/*
 * Drives the short-sell screen on top of the shared stock trade fragment. The open helper's buy
 * power supplies marginQuantity, which is shown as a tip under the quantity input. Each
 * calculation result re-runs fillDetail. The tip's form depends on the order kind: amount orders
 * get a plain two-argument text, and share orders get a clickable quantity.
 */
package com.telbenex.ustrade.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.model.MarginBuyPower;
import com.telbenex.ustrade.utils.QuantityTipSpanHelper;
import com.telbenex.ustrade.viewmodel.trade.StockShortViewModel;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.utils.SpannableFormatter;

/**
 * 个股-卖出-卖空
 */
public class StockShortFragment extends AbsStockTradeFragment<StockShortViewModel> {

    @Override
    public String getTradePageTrackName() {
        return "个股卖空页";
    }


    @Override
    protected Class<StockShortViewModel> getViewModelClass() {
        return StockShortViewModel.class;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        // Starts with an empty MarginBuyPower, so the tip exists before the buy-power stream first
        // emits.
        showShortTip(new MarginBuyPower());
        tradeViewModel.getStockOpenHelper().getBuyPowerLiveData().observe(lifecycleOwner, this::showShortTip);
        tradeViewModel.getCalcResultLiveData().observe(lifecycleOwner, v -> fillDetail());
    }

    private void showShortTip(MarginBuyPower power) {
        if (power != null) {
            Context context = getContext();
            // Without an attached context no text can be formatted, so the value is dropped.
            if (context == null) {
                return;
            }
            String formatInfo = BBEnvHelper.decimalFormatter(power.marginQuantity).split().plainString();
            CharSequence shortTip;
            // Amount orders pass an empty string as the first format argument and the margin
            // quantity as the second. Their tip is left unclickable.
            if (tradeViewModel.getFractionsInfo().isAmountOrder()) {
                //金额交易
                shortTip = SpannableFormatter.formatTwo(R.string.trade_fraction_price_buy_power_tip, context, "", formatInfo);
            } else {
                shortTip = SpannableFormatter.formatOne(R.string.trade_margin_buy_power_short, context, formatInfo);
                // The value handed to the click callback is passed on to applyAvailableQuantity.
                // The sell and cover screens instead ignore it and apply the maximum position.
                shortTip = QuantityTipSpanHelper.makeQuantityTipsClickable(
                    context,
                    shortTip,
                    (v) -> applyAvailableQuantity(v),
                    QuantityTipSpanHelper.target(formatInfo, power.marginQuantity)
                );
            }
            // Writes to slot 1 of the quantity input's bottom tips. Each buy-power update reuses
            // that slot.
            binding.tradeInputQuantity.addBottomTips(1, shortTip);
        }
    }

    @Override
    protected String getTitleStr() {
        return getString(R.string.trade_short);
    }

}
