/*
 * Buy-to-close screen for a single option. Under the quantity input it shows a clickable
 * closable-quantity tip, drawn first from an empty option and then from each close-amount update.
 * It puts an estimated-profit row at the top of the detail summary when a profit value exists, and
 * every profit update redraws the summary. It also gives the base class its title, trade category
 * name and tracking page name.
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
import com.telbenex.ustrade.viewmodel.trade.OptionBuyCloseViewModel;
import com.telbenex.ustrade.viewmodel.trade.OptionCloseHelper;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.utils.SpannableFormatter;
import com.evtedex.commonlib.view.weight.BBAEDynamicSummary;

import java.math.BigDecimal;
import java.util.List;

public class OptionBuyCloseFragment extends AbsOptionTradeFragment<OptionBuyCloseViewModel> {

    /**
     * The LiveData is raw, so createDetailData casts its value to BigDecimal.
     */
    private LiveData getEstimatedProfit() {
        return tradeViewModel.getTradingDirectionHelper().getEstimatedProfitLiveData();
    }

    private void showCloseAmountTips(TradeCloseAmount.Option informationData) {
        // A null update is ignored and the current tip is kept.
        if (informationData == null) return;
        final Context context = getContext();
        // A detached fragment has no context, so nothing is drawn.
        if (context == null) return;
        // The displayed number and the clickable target share the split-formatted enableAmount,
        // and a tap applies that amount to the quantity input.
        CharSequence tips = QuantityTipSpanHelper.makeQuantityTipsClickable(context, SpannableFormatter.formatOne(R.string.trade_option_can_number,
                        context, BBEnvHelper.decimalFormatter(informationData.enableAmount).split().plainString()), quantity -> applyAvailableQuantity(binding.tradeInputQuantity, quantity),
                QuantityTipSpanHelper.target(BBEnvHelper.decimalFormatter(informationData.enableAmount).split().plainString(), informationData.enableAmount));
        binding.tradeInputQuantity.addBottomTips(1, tips);
    }

    @Override
    String getTradeCategoryName() {
        // The category name is a fixed string returned to the base class.
        return "buy_to_close";
    }

    @Override
    protected List<BBAEDynamicSummary.ItemData> createDetailData() {
        List<BBAEDynamicSummary.ItemData> data = super.createDetailData();
        BigDecimal margin = (BigDecimal) getEstimatedProfit().getValue();
        // The profit row is only added when a value exists; index 0 makes it the first row.
        if (margin != null) {
            data.add(0, new BBAEDynamicSummary.SimpleData(getString(R.string.js_expectionProfit),
                    BBEnvHelper.decimalStrategy().displayOther(margin).sign().currency().getResult()));
        }
        return data;
    }

    @Override
    protected String getTitleStr() {
        return getString(R.string.buy);
    }

    @Override
    String getTradePageTrackName() {
        // A fixed page name returned to the base class for tracking.
        return "期权买入页";
    }

    @Override
    protected Class<OptionBuyCloseViewModel> getViewModelClass() {
        return OptionBuyCloseViewModel.class;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LifecycleOwner owner = getViewLifecycleOwner();
        OptionCloseHelper optionCloseHelper = tradeViewModel.getTradingDirectionHelper();
        // An empty option makes the tip show before close-amount data arrives.
        showCloseAmountTips(new TradeCloseAmount.Option());
        optionCloseHelper.getTradeCloseAmountLiveData().observe(owner, this::showCloseAmountTips);
        // A profit update only triggers fillDetail; createDetailData then reads the current value
        // itself.
        getEstimatedProfit().observe(owner, it -> fillDetail());
    }
}
