/*
 * Sets up the option lists for a combined option order and keeps them consistent with each other.
 * Timeliness and position display are fixed to a single readonly choice, the trading mode is
 * locked to MODE_STANDARD, and the view model's spread type starts from the stored spread type.
 * When market orders are offered, the spread type is recomputed each time the order type or the
 * combined quote changes. Under a market order the spread type is hidden and chosen from the sign
 * of the quote's tPrice.
 */
package com.telbenex.ustrade.viewmodel.trade;

import android.text.TextUtils;

import androidx.camera.core.i_2;

import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.model.FastMultiOptionTinyInfo;
import com.evtedex.commonlib.model.trade.TradeArgs;

import java.math.BigDecimal;
import java.util.List;

public abstract class AbsMultiOptionTraderInitHelper extends AbsTraderInitHelper {
    protected final AbsMultiOptionTradeViewModel tradeViewModel;

    public AbsMultiOptionTraderInitHelper(AbsMultiOptionTradeViewModel tradeViewModel) {
        super(tradeViewModel);
        this.tradeViewModel = tradeViewModel;
    }

    /**
     * Which order types are offered depends only on whether the view model's order side equals 10.
     */
    @Override
    protected List<SelectOption> createOrderTypeOptions() {
        return tradeViewModel.getOrderSide() == 10
                ? androidx.camera.core.streamsharing.a_2.a(SelectOption.ORDER_LIMIT, SelectOption.ORDER_MARKET)
                : i_2.a(SelectOption.ORDER_LIMIT);
    }

    @Override
    protected List<SelectOption> createPositionDisplayOptions() {
        return i_2.a(SelectOption.DISPLAY_ALL);
    }

    protected List<SelectOption> createSpreadTypeOptions() {
        return androidx.camera.core.streamsharing.a_2.a(SelectOption.SPREAD_DEBIT, SelectOption.SPREAD_CREDIT);
    }

    @Override
    protected List<SelectOption> createTimelinessOptions() {
        return i_2.a(SelectOption.TIMELINESS_DAY);
    }

    @Override
    protected List<SelectOption> createTradingModeOptions() {
        return i_2.a(SelectOption.MODE_STANDARD);
    }

    @Override
    protected SelectOption getTradingModeDefault(List<SelectOption> tradingModes) {
        return SelectOption.MODE_STANDARD;
    }

    /**
     * Whenever the trading mode changes, MODE_EASY hides the position display with DISPLAY_ALL
     * selected, and any other mode shows it again.
     */
    void observeTradingModeForPositionDisplay() {
        // 交易模式切换时， 简易模式固定显示全部持仓
        positionDisplayOptions.addSource(tradingModeOptions.getLiveData(), state -> {
            L.ti("LiveDataAddSource", "positionDisplayOptions <- tradingModeOptions: " + state);
            if (state.isSelected(SelectOption.MODE_EASY)) {
                positionDisplayOptions.goneAndSelect(SelectOption.DISPLAY_ALL);
            } else {
                positionDisplayOptions.show();
            }
        });
    }

    /**
     * Same pattern for timeliness: MODE_EASY hides it with TIMELINESS_DAY selected, and other
     * modes show it.
     */
    void observeTradingModeForTimeliness() {
        // 交易模式切换时， 不同的模式使用不同的时效
        timelinessOptions.addSource(tradingModeOptions.getLiveData(), state -> {
            L.ti("LiveDataAddSource", "timelinessOptions <- tradingModeOptions: " + state);
            if (state.isSelected(SelectOption.MODE_EASY)) {
                timelinessOptions.goneAndSelect(SelectOption.TIMELINESS_DAY);
            } else {
                timelinessOptions.show();
            }
        });
    }

    /**
     * initAllOptions runs first so the lists exist before initExtraOptions marks them readonly and
     * the observers attach; the trading mode is locked last.
     */
    @Override
    public void init(TradeArgs args) {
        initAllOptions(args);
        initExtraOptions(args);

        observeTradingModeForPositionDisplay();
        observeTradingModeForTimeliness();
        // Spread type listeners are added only when ORDER_MARKET is among the order types.
        if (orderTypeOptions.getOptions().contains(SelectOption.ORDER_MARKET)) {
            observeSpreadTypeSources();
        }

        tradingModeOptions.goneAndSelect(SelectOption.MODE_STANDARD);
        tradingModeOptions.readonly(SelectOption.MODE_STANDARD);
    }

    protected void initExtraOptions(TradeArgs args) {
        // When there is only one order type, it is made readonly as ORDER_LIMIT.
        if (orderTypeOptions.getOptions().size() == 1) {
            orderTypeOptions.readonly(SelectOption.ORDER_LIMIT);
        }

        // 时效只有一种： day
        timelinessOptions.readonly(SelectOption.TIMELINESS_DAY);
        positionDisplayOptions.readonly(SelectOption.DISPLAY_ALL);

        // TextUtils.equals accepts null, so a null or any other stored spread type starts the
        // selection at SPREAD_CREDIT; only an exact SPREAD_DEBIT value starts at debit.
        final boolean isDebit = TextUtils.equals(args.stockModel.spreadType, SelectOption.SPREAD_DEBIT.value);
        tradeViewModel.spreadTypeOptions.init(createSpreadTypeOptions(), isDebit ? SelectOption.SPREAD_DEBIT : SelectOption.SPREAD_CREDIT);
    }

    private void observeSpreadTypeSources() {
        tradeViewModel.spreadTypeOptions.addSource(orderTypeOptions.getLiveData(), this::updateSpreadTypeOptions);
        tradeViewModel.spreadTypeOptions.addSource(tradeViewModel.marketData, this::updateSpreadTypeOptions);
    }

    /**
     * Ignores its argument and reads both the order type and the latest quote, so either source
     * gives the same result. Under a market order debit is the default, and only a negative tPrice
     * such as -0.20 selects credit; zero, null or no quote keep debit.
     */
    private void updateSpreadTypeOptions(Object o) {
        final SelectOptionData spreadTypeOptions = tradeViewModel.spreadTypeOptions;
        final FastMultiOptionTinyInfo info = tradeViewModel.marketData.getValue();


        if (orderTypeOptions.isSelected(SelectOption.ORDER_MARKET)) {
            SelectOption selected = SelectOption.SPREAD_DEBIT;
            // 市价时价差类型由盘口的tPrice决定并隐藏选择
            if (info != null) {
                final BigDecimal tPrice = info.gettPrice();
                if (tPrice != null && tPrice.compareTo(BigDecimal.ZERO) < 0) {
                    //负值: 信用
                    selected = SelectOption.SPREAD_CREDIT;
                }
            }
            spreadTypeOptions.goneAndSelect(selected);
            return;
        }
        // Limit orders show the spread type again; the selection is not changed here.
        spreadTypeOptions.show();
    }
}
