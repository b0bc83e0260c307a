/*
 * Runs the sell-to-open option trade screen. Besides the base trade flow, it handles three extra
 * view-model events: a risk-warning dialog and two pledge-type errors. It keeps the
 * available-quantity tip current from both buy power and pledge-type state. It draws the
 * pledge-type choices as a radio tile that follows SelectOptionData's visibility, readonly,
 * enabled and selected states. A user's choice is written back into the SelectOptionData and
 * clears the entered quantity.
 */
package com.telbenex.ustrade.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.TradingApplication;
import com.telbenex.ustrade.interfaces.TradeCallBack;
import com.telbenex.ustrade.utils.QuantityTipSpanHelper;
import com.telbenex.ustrade.view.SellToOpenTipDialog;
import com.telbenex.ustrade.viewmodel.trade.AbsOptionOpenHelper;
import com.telbenex.ustrade.viewmodel.trade.EventId;
import com.telbenex.ustrade.viewmodel.trade.OptionSellOpenViewModel;
import com.telbenex.ustrade.viewmodel.trade.SelectOption;
import com.telbenex.ustrade.viewmodel.trade.SelectOptionData;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.model.TradeSelectModel;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.SpannableFormatter;
import com.evtedex.commonlib.view.weight.select.RadioSelectTile;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.List;

/**
 * 期权卖出开仓
 */
public class OptionSellOpenFragment extends AbsOptionTradeFragment<OptionSellOpenViewModel> {

    @Override
    protected boolean consumeEvent(int event) {
        // The base class gets first chance at every event; only events it declines reach the cases
        // below. False tells the caller the event was not handled here.
        if (super.consumeEvent(event)) {
            return true;
        }
        switch (event) {
            case EventId.OPTION_SHOW_STO_TIPS:
                // Opens the sell-to-open risk warning; the order only goes on if the user confirms
                // there.
                showSellToOpenTip();
                return true;
            case EventId.OPTION_PLEDGE_TYPE_DISABLED:
                // A disabled pledge type shows the upgrade-permission message on the pledge tile.
                binding.tradeRadioBindFreeze.setError(getString(R.string.upgrade_Option_Permission));
                return true;
            case EventId.OPTION_PLEDGE_TYPE_INVALIDATE:
                // An invalid pledge choice shows a formatted message that names the bind-frozen
                // option.
                CharSequence msg = SpannableFormatter.formatOne(R.string.open_check_select_error, requireContext(),
                        getString(R.string.trade_bind_forzen));
                binding.tradeRadioBindFreeze.setError(msg);
                return true;
        }
        return false;
    }

    @Override
    String getTradeCategoryName() {
        return "sell_to_open";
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
    protected Class<OptionSellOpenViewModel> getViewModelClass() {
        return OptionSellOpenViewModel.class;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LifecycleOwner owner = getViewLifecycleOwner();

        AbsOptionOpenHelper helper = tradeViewModel.getTradingDirectionHelper();
        // Called with null before any data so the tip row is drawn at once.
        showAvailableQuantityTips(null);
        // The emitted power is ignored. The tip re-reads getAvailableQuantity because the
        // available quantity depends on buy power and pledge type together.
        helper.getBuyPowerLiveData().observe(owner, power -> {
            showAvailableQuantityTips(getAvailableQuantity());
        });

        SelectOptionData pledgeTypeOptions = tradeViewModel.getPledgeTypeOptions();
        pledgeTypeOptions.observe(owner, state -> {
            // Pledge-type changes refresh the quantity tip too, before any early return, so even a
            // hidden tile still updates the tip.
            showAvailableQuantityTips(getAvailableQuantity());
            if (!state.isVisible) {
                binding.tradeRadioBindFreeze.setVisibility(View.GONE);
                return;
            }
            binding.tradeRadioBindFreeze.setVisibility(View.VISIBLE);
            // Hidden options are filtered out and the rest are mapped to select models.
            // blockingGet runs synchronously here because the source is an in-memory iterable.
            List<TradeSelectModel> list = Observable.fromIterable(state.options)
                    .filter((option) -> !pledgeTypeOptions.isHidden(option))
                    .map((option) -> obtainSelectModel(pledgeTypeOptions, option))
                    .toList().blockingGet();
            // If every option is hidden the whole tile is hidden rather than shown empty.
            if (list.isEmpty()) {
                binding.tradeRadioBindFreeze.setVisibility(View.GONE);
                return;
            }
            binding.tradeRadioBindFreeze.setOptions(list, (RadioSelectTile.DataBinder<TradeSelectModel>) (button, data) -> {
                button.setText(data.name);
                // In readonly state the radio mark is removed and the text greyed with no left
                // padding. This is posted to the button's queue so it runs after this bind call
                // returns.
                if (state.readonly) {
                    button.setButtonDrawable(null);
                    button.post(() -> {
                        int color = ContextCompat.getColor(requireContext(), R.color.color06);
                        button.setTextColor(color);
                        button.setPadding(0, button.getPaddingTop(), button.getPaddingRight(), button.getPaddingBottom());
                    });
                }
                // Each button's visibility is decided again by matching its type against the
                // state's options.
                SelectOption thisOption = CollectionUtils.findFirst(state.options, (it) -> it.value.equals(data.type));
                if (thisOption != null && !state.isHidden(thisOption)) {
                    button.setVisibility(View.VISIBLE);
                } else {
                    button.setVisibility(View.GONE);
                }
            });

            // The selected option's enabled flag decides whether the tile shows the
            // upgrade-permission error or clears it.
            SelectOption option = pledgeTypeOptions.getSelected();
            if (option != null) {
                if (pledgeTypeOptions.isEnabled(option)) {
                    binding.tradeRadioBindFreeze.clearError();
                } else {
                    binding.tradeRadioBindFreeze.setError(getString(R.string.upgrade_Option_Permission));
                }
                TradeSelectModel model = CollectionUtils.findFirst(list, (it) -> it.type.equals(option.value));
                // indexOf gives -1 when the selected option was filtered out as hidden, because
                // findFirst then returns no model.
                binding.tradeRadioBindFreeze.setSelectedPosition(list.indexOf(model));
            }
        });
        // A tap maps the chosen model back to its SelectOption by value and selects it in the view
        // model's data.
        binding.tradeRadioBindFreeze.setOnItemSelectedListener((RadioSelectTile.OnItemSelectedListener<TradeSelectModel>) (data, position) -> {
            SelectOptionData selectData = tradeViewModel.getPledgeTypeOptions();
            SelectOption newOption = CollectionUtils.findFirst(selectData.getOptions(), (it) -> it.value.equals(data.type));
            selectData.select(newOption);
            // A quantity entered under the previous pledge type is discarded in both the input and
            // the view model.
            binding.tradeInputQuantity.setInput("");
            tradeViewModel.setInputQuantity(null);
        });
    }

    private void showAvailableQuantityTips(BigDecimal availableQuantity) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        String quantity = BBEnvHelper.decimalFormatter(availableQuantity).split().plainString();
        CharSequence availableText = SpannableFormatter.formatOne(R.string.trade_option_can_number, context, quantity);
        availableText = QuantityTipSpanHelper.makeQuantityTipsClickable(context, availableText,
                decimal -> applyAvailableQuantity(binding.tradeInputQuantity, decimal),
                QuantityTipSpanHelper.target(quantity, availableQuantity));
        binding.tradeInputQuantity.addBottomTips(1, availableText);
    }

    /**
     * 提示卖出开仓风险。警告
     */
    private void showSellToOpenTip() {
        // Ticking the checkbox stores a flag app-wide. Confirm resumes submission while skipping
        // the tip. Cancel does nothing, so the pending submission is never resumed.
        SellToOpenTipDialog tipDialog = new SellToOpenTipDialog(mContext);
        tipDialog.showDialogWithCallBack(new TradeCallBack() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                TradingApplication.getInstance().setOptionBuyTipsClosed(isChecked);
            }

            @Override
            public void onConfirm() {
                tradeViewModel.continueSubmitOrderIgnoredTips();
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
