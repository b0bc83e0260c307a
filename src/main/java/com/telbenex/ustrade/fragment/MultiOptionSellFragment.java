/*
 * Sell screen for multi-leg option orders. Under the quantity input it shows a clickable
 * closable-quantity tip, drawn first from an empty option and then from each close-amount update.
 * When an estimated profit is available it puts an estimated-profit row at the top of the detail
 * summary. Each profit update calls fillDetail so the summary picks up the new value.
 */
package com.telbenex.ustrade.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.model.TradeCloseAmount;
import com.telbenex.ustrade.utils.QuantityTipSpanHelper;
import com.telbenex.ustrade.viewmodel.trade.MultiOptionCloseHelper;
import com.telbenex.ustrade.viewmodel.trade.MultiOptionSellViewModel;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.utils.SpannableFormatter;
import com.evtedex.commonlib.view.weight.BBAEDynamicSummary;

import java.math.BigDecimal;
import java.util.List;

public class MultiOptionSellFragment extends AbsMultiOptionTradeFragment<MultiOptionSellViewModel> {

    private void showCloseAmountTips(TradeCloseAmount.Option informationData) {
        // A null update is ignored and leaves the previous tip in place.
        if (informationData == null) return;
        final Context context = getContext();
        // Without a context (fragment detached) no tip is built, which avoids resolving resources.
        if (context == null) return;
        // enableAmount is both shown in the text and used as the tap target, so a tap fills the
        // input with exactly the closable amount.
        CharSequence tips = QuantityTipSpanHelper.makeQuantityTipsClickable(context, SpannableFormatter.formatOne(R.string.trade_option_combination_can_number,
                        context, BBEnvHelper.decimalFormatter(informationData.enableAmount).split().plainString()), quantity -> applyAvailableQuantity(binding.tradeInputQuantity, quantity),
                QuantityTipSpanHelper.target(BBEnvHelper.decimalFormatter(informationData.enableAmount).split().plainString(), informationData.enableAmount));
        binding.tradeInputQuantity.addBottomTips(1,tips);
    }

    @Override
    protected List<BBAEDynamicSummary.ItemData> createDetailData() {
        List<BBAEDynamicSummary.ItemData> data = super.createDetailData();
        BigDecimal margin = tradeViewModel.getTradingDirectionHelper()
                .getEstimatedProfitLiveData().getValue();
        // The row is added only when the profit stream holds a value; index 0 puts it ahead of the
        // rows from the parent.
        if (margin != null) {
            data.add(0, new BBAEDynamicSummary.SimpleData(getString(R.string.js_expectionProfit),
                    BBEnvHelper.decimalStrategy().displayOther(margin).sign().currency().getResult()));
        }
        return data;
    }

    @Override
    protected Class<MultiOptionSellViewModel> getViewModelClass() {
        return MultiOptionSellViewModel.class;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty option shows the tip before the first close-amount update.
        showCloseAmountTips(new TradeCloseAmount.Option());
        MultiOptionCloseHelper tradingDirectionHelper = tradeViewModel.getTradingDirectionHelper();
        tradingDirectionHelper.getTradeCloseAmountLiveData().observe(getViewLifecycleOwner(), this::showCloseAmountTips);
        // The profit value itself is not used here; its arrival triggers fillDetail, which runs
        // while createDetailData reads getValue.
        tradingDirectionHelper.getEstimatedProfitLiveData()
                .observe(getViewLifecycleOwner(), it -> fillDetail());
    }
}
