/*
 * Drives the stock sell screen on top of the shared stock trade fragment. The close helper's
 * closable amount becomes a clickable quantity tip, and its wording depends on whether the order
 * is fractional. The estimated-profit and calculation-result streams both re-run fillDetail, so
 * createDetailData can put a profit row first when a profit exists. With the market order type
 * selected, the position limit falls back to the available quantity.
 */
package com.telbenex.ustrade.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.model.TradeCloseAmount;
import com.telbenex.ustrade.utils.QuantityTipSpanHelper;
import com.telbenex.ustrade.viewmodel.trade.SelectOption;
import com.telbenex.ustrade.viewmodel.trade.StockSellViewModel;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.utils.SpannableFormatter;
import com.evtedex.commonlib.view.weight.BBAEDynamicSummary;

import java.math.BigDecimal;
import java.util.List;

/**
 * 个股-卖出
 */
public class StockSellFragment extends AbsStockTradeFragment<StockSellViewModel> {

    @Override
    public String getTradePageTrackName() {
        return "个股卖出页";
    }

    @Override
    protected Class<StockSellViewModel> getViewModelClass() {
        return StockSellViewModel.class;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the tip from an empty TradeCloseAmount first, so the quantity input has a tip
        // before the close-amount stream delivers a value.
        showSellTip(new TradeCloseAmount());
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        tradeViewModel.getStockCloseHelper().getTradeCloseAmountLiveData().observe(lifecycleOwner, this::showSellTip);
        tradeViewModel.getCalcResultLiveData().observe(lifecycleOwner, v -> fillDetail());
        tradeViewModel.getStockCloseHelper().getEstimatedProfitLiveData().observe(lifecycleOwner, v -> fillDetail());
    }

    private void showSellTip(TradeCloseAmount amount) {
        if (amount != null) {
            Context context = getContext();
            // getContext() is null when the fragment is not attached. No text can be formatted
            // then, so a late value is dropped.
            if (context == null){
                return;
            }
            // split() is applied before the plain string is produced. Both the tip text and the
            // click target use that same string, so the span can match it.
            String formatInfo = BBEnvHelper.decimalFormatter(amount.enableAmount).split().plainString();
            CharSequence sellTip;
            // Fractional orders get their own tip text, and whole-share orders use the regular
            // sell tip. Both take the same formatted amount.
            if (tradeViewModel.getFractionsInfo().isFractionsOrder()) {
                sellTip = SpannableFormatter.formatOne(R.string.trade_buy_power_cash_buy_sell_fraction_tip, context, formatInfo);
            } else {
                sellTip = SpannableFormatter.formatOne(R.string.trade_buy_power_cash_buy_sell_tip, context, formatInfo);
            }
            // Tapping the number fills in the maximum position quantity. The tapped value itself
            // is not used.
            sellTip = QuantityTipSpanHelper.makeQuantityTipsClickable(
                context,
                sellTip,
                quantity -> this.applyMaxPositionQuantity(),
                QuantityTipSpanHelper.target(formatInfo, amount.enableAmount)
            );
            // Writes to slot 1 of the quantity input's bottom tips, so each new amount lands in
            // the same place.
            binding.tradeInputQuantity.addBottomTips(1, sellTip);
            
        }
    }

    @Override
    protected String getTitleStr() {
        return getString(R.string.sell);
    }

    @Override
    protected List<BBAEDynamicSummary.ItemData> createDetailData() {
        List<BBAEDynamicSummary.ItemData> list = super.createDetailData();
        BigDecimal profit = tradeViewModel.getStockCloseHelper().getEstimatedProfitLiveData().getValue();
        // Skipping a null profit leaves the list exactly as the base class built it, so no profit
        // row appears until a value exists.
        if (profit != null) {
            list.add(0, new BBAEDynamicSummary.SimpleData(getString(R.string.js_expectionProfit), BBEnvHelper.decimalStrategy().displayOther(profit).sign().currency().getResult()));
        }
        return list;
    }

    @Override
    public BigDecimal getMaxPosition() {
        // A selected market order type caps the quantity at the available quantity. All other
        // types defer to the base class.
        if (tradeViewModel.getOrderTypeOptions().isSelected(SelectOption.ORDER_MARKET)){
            return getAvailableQuantity();
        }
        return super.getMaxPosition();
    }
}
