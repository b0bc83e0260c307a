/*
 * Fetches how an option order would change margin whenever the base helper reports an input
 * change. Each change builds a request from the trade model and the entered quantity. Identical
 * requests are skipped, an in-flight call is disposed before a new one, and a null request clears
 * the result. The last request is remembered for the equality check and forgotten on failure, so
 * the same request can be sent again.
 */
package com.telbenex.ustrade.viewmodel.trade;

import com.telbenex.ustrade.model.OptionMarginChangeRequestModel;
import com.telbenex.ustrade.net.TradeNetManager;
import com.evtedex.commonlib.barrage.L;

import java.math.BigDecimal;

/**
 * 保证金变化
 */
public class OptionMarginHelper extends AbsOptionMarginHelper {

    private final AbsOptionTradeViewModel viewModel;
    private OptionMarginChangeRequestModel lastRequest;

    public OptionMarginHelper(AbsOptionTradeViewModel stockTradeViewModel) {
        super(stockTradeViewModel);
        viewModel = stockTradeViewModel;
    }


    private OptionMarginChangeRequestModel buildMarginChangeRequest() {
        OptionMarginChangeRequestModel model = new OptionMarginChangeRequestModel();
        // A true return from the model's fill step means no request is built.
        if (viewModel.fillOptionMarginRequestModel(model)) {
            return null;
        }

        model.entrustAmount = viewModel.inputQuantity.getValue();
        // A missing, zero or negative quantity yields no request, so quantity 0 clears the result.
        if (model.entrustAmount == null || model.entrustAmount.compareTo(BigDecimal.ZERO) <= 0) {
            return null;
        }

        return model;
    }

    private void requestMarginChange(OptionMarginChangeRequestModel requestModel) {

        if (requestModel != null && requestModel.equals(lastRequest)) {
            L.ti("LiveDataAddSource", "marginChange[skip][equal]" + requestModel.signature());
            return;
        }
        if (marginChangeDisposable != null && !marginChangeDisposable.isDisposed()) {
            L.ti("LiveDataAddSource",
                    "marginChange[dispose]" + (requestModel == null ? "null" : requestModel.signature()));
            marginChangeDisposable.dispose();
        }

        // Recorded even when null; a null request is never skipped as equal, since the skip check
        // requires a non-null request.
        lastRequest = requestModel;

        if (requestModel == null) {
            L.ti("LiveDataAddSource", "marginChange[skip][null]");
            marginChangeResult.setValue(null);
            return;
        }

        cleanErrorAndLoading(RequestId.MARGIN_CHANGE);
        L.ti("OptionMarginHelper", "marginChange[send]" + requestModel.signature());
        marginChangeDisposable = TradeNetManager.getIns().optionMarginChange(requestModel)
                .doFinally(() -> dismissLoading(RequestId.MARGIN_CHANGE))
                .subscribe(marginChangeResult::setValue, throwable -> {
                    lastRequest = null;
                    setApiError(RequestId.MARGIN_CHANGE, throwable);
                });

        collect(marginChangeDisposable);
    }

    @Override
    protected void requestMarginChangeRequired(Object o) {
        requestMarginChange(buildMarginChangeRequest());
    }
}
