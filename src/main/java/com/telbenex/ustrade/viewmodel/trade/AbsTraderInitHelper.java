/*
 * Base for helpers that set up a trade form's option lists. Subclasses give the order type,
 * timeliness and position display lists, and initAllOptions loads them into the shared option data
 * with fixed defaults of limit, day and display-all. The trading mode list defaults to easy and
 * standard, and its default is restored from the app's saved mode. The apply methods route values
 * through the view model's setters.
 */
package com.telbenex.ustrade.viewmodel.trade;

import com.telbenex.ustrade.TradingApplication;
import com.evtedex.commonlib.model.trade.TradeArgs;
import com.evtedex.commonlib.utils.CollectionUtils;

import java.math.BigDecimal;
import java.util.List;

public abstract class AbsTraderInitHelper extends AbsTradeHelper {
    public AbsTraderInitHelper(AbsTradeViewModel viewModel) {
        super(viewModel);
    }

    protected abstract List<SelectOption> createOrderTypeOptions();
    protected abstract List<SelectOption> createTimelinessOptions();
    //默认展示全部
    protected abstract List<SelectOption> createPositionDisplayOptions();

    protected List<SelectOption> createTradingModeOptions() {
        return List.of(SelectOption.MODE_EASY, SelectOption.MODE_STANDARD);
    }

    //默认取之前保存的值，在选项中找不到返回标准版
    protected SelectOption getTradingModeDefault(List<SelectOption> optionList) {
        String outSideData = TradingApplication.getInstance().restoreTradingMode();
        SelectOption selectOption = CollectionUtils.findFirst(optionList,
                option -> option.value.equals(outSideData));
        return selectOption != null ? selectOption : SelectOption.MODE_STANDARD;
    }

    protected void initAllOptions(TradeArgs config) {
        //Order Type
        orderTypeOptions.init(createOrderTypeOptions(), SelectOption.ORDER_LIMIT);

        //Time In Force
        timelinessOptions.init(createTimelinessOptions(), SelectOption.TIMELINESS_DAY);

        //仓位显示模式
        positionDisplayOptions.init(createPositionDisplayOptions(), SelectOption.DISPLAY_ALL);

        // The same list feeds both init and the default lookup, so a restored mode is picked only
        // if this list contains it.
        List<SelectOption> tradingModeList = createTradingModeOptions();
        //交易模式
        tradingModeOptions.init(tradingModeList, getTradingModeDefault(tradingModeList));
    }

    /**
     * Goes through setInputQuantity, so an equal non-null quantity does not notify observers.
     */
    void applyQuantity(BigDecimal quantity) {
        viewModel.setInputQuantity(quantity);
    }

    void applyLimitPrice(BigDecimal price) {
        viewModel.setInputLimitPrice(price);
    }

    void applyStopPrice(BigDecimal price) {
        viewModel.setInputStopPrice(price);
    }
}
