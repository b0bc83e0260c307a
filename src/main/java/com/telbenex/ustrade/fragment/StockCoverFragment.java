/*
 * Drives the buy-to-cover screen on top of the shared stock trade fragment. The view model's close
 * helper feeds two streams. The coverable amount is shown as a clickable quantity tip under the
 * quantity input. The estimated profit, like each calculation result, re-runs fillDetail so that
 * createDetailData can put a profit row first. With the market order type selected, the position
 * limit falls back to the available quantity.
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
import com.telbenex.ustrade.viewmodel.trade.StockCoverViewModel;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.utils.SpannableFormatter;
import com.evtedex.commonlib.view.weight.BBAEDynamicSummary;

import java.math.BigDecimal;
import java.util.List;

/**
 * 个股-买入-买入补回
 */
public class StockCoverFragment extends AbsStockTradeFragment<StockCoverViewModel> {

    @Override
    public String getTradePageTrackName() {
        return "个股买入补回页";
    }


    @Override
    protected Class<StockCoverViewModel> getViewModelClass() {
        return StockCoverViewModel.class;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Draws the tip once from an empty TradeCloseAmount, so the tip slot is filled before the
        // close-amount stream first emits a value.
        showCoverTip(new TradeCloseAmount());
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        tradeViewModel.getStockCloseHelper().getTradeCloseAmountLiveData().observe(lifecycleOwner, this::showCoverTip);
        tradeViewModel.getCalcResultLiveData().observe(lifecycleOwner, v -> fillDetail());
        tradeViewModel.getStockCloseHelper().getEstimatedProfitLiveData().observe(lifecycleOwner, v -> fillDetail());
    }

    private void showCoverTip(TradeCloseAmount amount) {
        if (amount != null) {
            Context context = getContext();
            if (context != null) {
                String formatInfo = BBEnvHelper.decimalFormatter(amount.enableAmount).plainString();
                CharSequence coverTip = SpannableFormatter.formatOne(R.string.trade_margin_cover_num_tip, context, formatInfo);
                // Tapping the highlighted number ignores the tapped value and fills in the maximum
                // position quantity instead. The target ties the clickable span to the formatted
                // text of enableAmount.
                coverTip = QuantityTipSpanHelper.makeQuantityTipsClickable(
                    context,
                    coverTip,
                    quantity -> this.applyMaxPositionQuantity(),
                    QuantityTipSpanHelper.target(formatInfo, amount.enableAmount)
                );
                // Slot 1 of the quantity input's bottom tips holds this tip, and every later
                // close-amount value writes to the same slot.
                binding.tradeInputQuantity.addBottomTips(1, coverTip);
            }
        }
    }

    @Override
    protected String getTitleStr() {
        return getString(R.string.trade_cover);
    }

    @Override
    protected List<BBAEDynamicSummary.ItemData> createDetailData() {
        List<BBAEDynamicSummary.ItemData> list = super.createDetailData();
        BigDecimal profit = tradeViewModel.getStockCloseHelper().getEstimatedProfitLiveData().getValue();
        // Index 0 puts the estimated-profit row above all rows the base class builds, and the
        // profit is shown with its sign and currency.
        list.add(0, new BBAEDynamicSummary.SimpleData(getString(R.string.js_expectionProfit), BBEnvHelper.decimalStrategy().displayOther(profit).sign().currency().getResult()));
        return list;
    }

    @Override
    public BigDecimal getMaxPosition() {
        // With the market order type selected, the cap is the available quantity. Every other
        // order type keeps the base class's limit.
        if (tradeViewModel.getOrderTypeOptions().isSelected(SelectOption.ORDER_MARKET)) {
            return getAvailableQuantity();
        }
        return super.getMaxPosition();
    }
}
