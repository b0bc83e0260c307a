/*
 * Buy screen for multi-leg option orders. Under the quantity input it shows a "can buy" tip, drawn
 * first from an empty MarginBuyPower and then from each buy-power update; tapping the number fills
 * the input through applyAvailableQuantity. If the parent does not handle the show-buy-tips event,
 * a confirmation dialog appears. Confirming resumes order submission with the tips ignored, and
 * the dialog's checkbox state is saved on the application instance.
 */
package com.telbenex.ustrade.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.TradingApplication;
import com.telbenex.ustrade.interfaces.TradeCallBack;
import com.telbenex.ustrade.model.MarginBuyPower;
import com.telbenex.ustrade.utils.QuantityTipSpanHelper;
import com.telbenex.ustrade.view.SellToOpenTipDialog;
import com.telbenex.ustrade.viewmodel.trade.EventId;
import com.telbenex.ustrade.viewmodel.trade.MultiOptionBuyViewModel;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.utils.SpannableFormatter;

public class MultiOptionBuyFragment extends AbsMultiOptionTradeFragment<MultiOptionBuyViewModel> {

    private void showBuyPowerTips(MarginBuyPower data) {
        // The same split-formatted contractAmount string is placed in the message and given as the
        // clickable target, so the tappable span is exactly the displayed number. The BigDecimal
        // it carries is the value applied on tap.
        CharSequence tips = QuantityTipSpanHelper.makeQuantityTipsClickable(requireContext(), SpannableFormatter.formatOne(
                        R.string.trade_option_combination_can_number, requireContext(), BBEnvHelper.decimalFormatter(data.contractAmount).split().plainString()),
                quantity -> applyAvailableQuantity(binding.tradeInputQuantity, quantity),
                QuantityTipSpanHelper.target(BBEnvHelper.decimalFormatter(data.contractAmount).split().plainString(), BBEnvHelper.toBigDecimal(data.contractAmount)));
        // The tip occupies bottom-tip slot 1 of the quantity input, and each buy-power update
        // draws it again.
        binding.tradeInputQuantity.addBottomTips(1,tips);
    }

    private void showSellToOpenTip() {
        new SellToOpenTipDialog(mContext, getString(R.string.js_multileg_openTip))
                .showDialogWithCallBack(new TradeCallBack() {
                    // Cancelling does nothing, so the pending order is not submitted.
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        tradeViewModel.continueSubmitOrderIgnoredTips();
                    }

                    @Override
                    public void onCheckedChanged(boolean checked) {
                        // The checkbox state is saved on every toggle, whether the dialog is later
                        // confirmed or cancelled.
                        TradingApplication.getInstance().setMultiOptionBuyTipsClosed(checked);
                    }
                });
    }

    @Override
    protected boolean consumeEvent(int eventId) {
        // Events the parent consumes never reach the multi-leg check below.
        if (super.consumeEvent(eventId)) return true;

        // event 801: confirm the multi-leg open tip before submitting
        if (eventId == EventId.MULTI_OPTION_SHOW_BUY_TIPS) {
            showSellToOpenTip();
            return true;
        }

        // Unhandled events return false so the caller knows they were not consumed.
        return false;
    }

    @Override
    protected Class<MultiOptionBuyViewModel> getViewModelClass() {
        return MultiOptionBuyViewModel.class;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Drawing from an empty model shows the tip before any buy-power data arrives.
        showBuyPowerTips(new MarginBuyPower());
        tradeViewModel.getTradingDirectionHelper().getBuyPowerLiveData()
                .observe(getViewLifecycleOwner(), this::showBuyPowerTips);
    }
}
