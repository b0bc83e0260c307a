/*
 * Runs the buy-to-open option trade screen on top of AbsOptionTradeFragment. It supplies the trade
 * category key, title, tracking page name and view-model class. After the view is created, it
 * keeps a clickable "available quantity" tip under the quantity input in step with the open
 * helper's buy-power LiveData. The tip is first drawn from a freshly constructed MarginBuyPower,
 * so the row is there before any data arrives, and it is then redrawn on each emission.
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
import com.telbenex.ustrade.viewmodel.trade.AbsOptionOpenHelper;
import com.telbenex.ustrade.viewmodel.trade.OptionBuyOpenViewModel;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.utils.SpannableFormatter;

/**
 * 期权买入
 */
public class OptionBuyOpenFragment extends AbsOptionTradeFragment<OptionBuyOpenViewModel> {

    @Override
    String getTradeCategoryName() {
        return "buy_to_open";
    }

    @Override
    protected String getTitleStr() {
        return getString(R.string.buy);
    }

    @Override
    String getTradePageTrackName() {
        return "期权买入页";
    }

    @Override
    protected Class<OptionBuyOpenViewModel> getViewModelClass() {
        return OptionBuyOpenViewModel.class;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LifecycleOwner owner = getViewLifecycleOwner();

        AbsOptionOpenHelper helper = tradeViewModel.getTradingDirectionHelper();
        // Drawing from a default MarginBuyPower before observing puts the tip on screen at once,
        // rather than waiting for the first value the helper emits.
        showBuyPowerTips(new MarginBuyPower());
        helper.getBuyPowerLiveData().observe(owner, this::showBuyPowerTips);
    }

    private void showBuyPowerTips(MarginBuyPower power) {
        if (power == null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        // The same formatted string is used in the tip text and as the span target, so the
        // clickable part matches the displayed digits exactly.
        String quantity = BBEnvHelper.decimalFormatter(power.contractAmount).split().plainString();
        CharSequence availableText = SpannableFormatter.formatOne(R.string.trade_option_can_number, context, quantity);
        availableText = QuantityTipSpanHelper.makeQuantityTipsClickable(context, availableText,
                decimal -> applyAvailableQuantity(binding.tradeInputQuantity, decimal),
                QuantityTipSpanHelper.target(quantity, BBEnvHelper.toBigDecimal(power.contractAmount)));
        // Each emission writes into bottom-tip slot 1 of the quantity input, the same slot the
        // other trade fragments use for their quantity tips.
        binding.tradeInputQuantity.addBottomTips(1, availableText);
    }
}
