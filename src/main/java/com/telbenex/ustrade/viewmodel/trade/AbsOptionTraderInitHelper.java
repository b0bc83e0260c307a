/*
 * Sets up the choices on the option order form: limit, market and stop-limit order types, three
 * position display options, and day or GTC timeliness. The two observe methods wire the LiveData
 * links between these choices. Changes in trading mode or timeliness recompute the display
 * options, and trading mode alone recomputes timeliness. Easy mode hides both choices and forces
 * DISPLAY_ALL and TIMELINESS_DAY. Standard mode shows them, and under GTC it disables DISPLAY_ONE
 * and DISPLAY_HIDDEN.
 */
package com.telbenex.ustrade.viewmodel.trade;

import com.evtedex.commonlib.barrage.L;

import java.util.List;

public abstract class AbsOptionTraderInitHelper extends AbsTraderInitHelper {
    protected final AbsOptionTradeViewModel tradeViewModel;

    public AbsOptionTraderInitHelper(AbsOptionTradeViewModel tradeViewModel) {
        super(tradeViewModel);
        this.tradeViewModel = tradeViewModel;
    }

    @Override
    protected List<SelectOption> createOrderTypeOptions() {
        return ThreeItemListFactory.toList(
                SelectOption.ORDER_LIMIT,
                SelectOption.ORDER_MARKET,
                SelectOption.ORDER_STOP_LIMIT
        );
    }

    @Override
    protected List<SelectOption> createPositionDisplayOptions() {
        return ThreeItemListFactory
                .toList(SelectOption.DISPLAY_ALL,SelectOption.DISPLAY_ONE,SelectOption.DISPLAY_HIDDEN);
    }

    @Override
    protected List<SelectOption> createTimelinessOptions() {
        return androidx.camera.core.streamsharing.a_2.a(SelectOption.TIMELINESS_DAY, SelectOption.TIMELINESS_GTC);
    }

    /**
     * Each source change logs which source fired and then re-runs updateDisplayOptions.
     */
    void observeDisplayOptionSources() {
        androidx.camera.core.streamsharing.a_2
                .a(
                        tradingModeOptions.getLiveData(),
                        timelinessOptions.getLiveData()
                )
                .forEach(
                        source -> positionDisplayOptions.addSource(source, ignored -> {
                            L.ti("LiveDataAddSource", "positionDisplayOptions <- " + source.getClass().getSimpleName() + ": " + ignored);
                            updateDisplayOptions();
                        })
                );
    }

    void observeTimelinessSource() {
        // Only a trading-mode change recomputes timeliness.
        timelinessOptions.addSource(tradingModeOptions.getLiveData(), ignored -> {
            L.ti("LiveDataAddSource", "timelinessOptions <- tradingModeOptions: " + ignored);
            updateTimelinessOptions();
        });
    }

    protected void updateDisplayOptions() {
        // Easy mode hides the display choice but still selects DISPLAY_ALL so the order parameter
        // check finds a selection.
        if (tradingModeOptions.isSelected(SelectOption.MODE_EASY)) {
            // easy mode
            positionDisplayOptions.goneAndSelect(SelectOption.DISPLAY_ALL);
        } else {
            positionDisplayOptions.show();
            // DISPLAY_ONE and DISPLAY_HIDDEN are disabled while GTC is selected and enabled for
            // other timeliness choices.
            positionDisplayOptions.setDisabled(timelinessOptions.isSelected(SelectOption.TIMELINESS_GTC), 6,
                    SelectOption.DISPLAY_ONE,
                    SelectOption.DISPLAY_HIDDEN);
        }
    }

    protected void updateTimelinessOptions() {
        SelectOption tradingModeOption = tradingModeOptions.getSelected();
        // With no mode selected, timeliness is simply shown.
        if (tradingModeOption == null) {
            timelinessOptions.show();
            return;
        }
        // Any other mode leaves timeliness visibility as it was.
        switch (tradingModeOption) {
            case MODE_EASY:
                // easy mode
                timelinessOptions.goneAndSelect(SelectOption.TIMELINESS_DAY);
                break;
            case MODE_STANDARD:
                timelinessOptions.show();
                break;
        }
    }
}
