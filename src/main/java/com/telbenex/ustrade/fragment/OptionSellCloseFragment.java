/*
 * Runs the sell-to-close option trade screen. It supplies the base class with the category key,
 * title, tracking name and view-model class. It shows a clickable closable-quantity tip fed by the
 * close helper's TradeCloseAmount LiveData. It also puts an estimated-profit row at the top of the
 * detail summary. The detail is re-rendered through fillDetail each time the estimated-profit
 * LiveData changes, and createDetailData reads that value afresh on each build.
 */
package com.telbenex.ustrade.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.model.TradeCloseAmount;
import com.telbenex.ustrade.utils.QuantityTipSpanHelper;
import com.telbenex.ustrade.viewmodel.trade.OptionCloseHelper;
import com.telbenex.ustrade.viewmodel.trade.OptionSellCloseViewModel;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.utils.SpannableFormatter;
import com.evtedex.commonlib.view.weight.BBAEDynamicSummary;

import java.math.BigDecimal;
import java.util.List;

/**
 * 期权卖出平仓
 */
public class OptionSellCloseFragment extends AbsOptionTradeFragment<OptionSellCloseViewModel> {

    @Override
    String getTradeCategoryName() {
        return "sell_to_close";
    }

    @Override
    protected String getTitleStr() {
        return getString(R.string.sell);
    }

    @Override
    String getTradePageTrackName() {
        return "期权卖出页";
    }

    @Override
    protected Class<OptionSellCloseViewModel> getViewModelClass() {
        return OptionSellCloseViewModel.class;
    }

    /**
     * The helper's LiveData is used raw here, so its value has to be cast to BigDecimal where it
     * is read.
     */
    private LiveData getEstimatedProfitLiveData() {
        return tradeViewModel.getTradingDirectionHelper().getEstimatedProfitLiveData();
    }

    @Override
    protected List<BBAEDynamicSummary.ItemData> createDetailData() {
        // The base class builds the common rows first; the profit row is then inserted at index 0
        // so it is listed first.
        List<BBAEDynamicSummary.ItemData> items = super.createDetailData();
        LiveData estimatedProfit = getEstimatedProfitLiveData();
        // This only reads a snapshot. Updating the row when the value changes depends on the
        // observer in onViewCreated calling fillDetail.
        BigDecimal expectedProfit = (BigDecimal) estimatedProfit.getValue();
        // Until the helper has produced an estimate the row is simply left out, not shown as
        // empty.
        if (expectedProfit != null) {
            items.add(0, new BBAEDynamicSummary.SimpleData(getString(R.string.js_expectionProfit),
                    BBEnvHelper.decimalStrategy().displayOther(expectedProfit).sign().currency().getResult()));
        }
        return items;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LifecycleOwner owner = getViewLifecycleOwner();

        OptionCloseHelper helper = tradeViewModel.getTradingDirectionHelper();
        // A default TradeCloseAmount.Option is shown first so the tip row exists before the helper
        // emits.
        showCloseAmountTips(new TradeCloseAmount.Option());
        helper.getTradeCloseAmountLiveData().observe(owner, this::showCloseAmountTips);

        LiveData estimatedProfit = getEstimatedProfitLiveData();
        // The emitted value is ignored; the change only triggers fillDetail, which rebuilds the
        // rows from the current value.
        estimatedProfit.observe(owner, value -> fillDetail());
    }

    private void showCloseAmountTips(TradeCloseAmount.Option closeAmount) {
        if (closeAmount == null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        // The raw enableAmount is passed as the tap target value, and its formatted text is what
        // the span matches within the tip.
        String quantity = BBEnvHelper.decimalFormatter(closeAmount.enableAmount).split().plainString();
        CharSequence availableText = SpannableFormatter.formatOne(R.string.trade_option_can_number, context, quantity);
        availableText = QuantityTipSpanHelper.makeQuantityTipsClickable(context, availableText,
                decimal -> applyAvailableQuantity(binding.tradeInputQuantity, decimal),
                QuantityTipSpanHelper.target(quantity, closeAmount.enableAmount));
        binding.tradeInputQuantity.addBottomTips(1, availableText);
    }
}
