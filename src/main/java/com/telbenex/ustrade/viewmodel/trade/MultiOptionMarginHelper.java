/*
 * Requests the margin change for the current multi-option order whenever the base class signals a
 * need. It builds a request from the view model, skips it when it equals the last one sent,
 * cancels any in-flight call, and publishes the result or null to marginChangeResult.
 */
package com.telbenex.ustrade.viewmodel.trade;

import com.telbenex.ustrade.model.MultiOptionMarginChangeRequestModel;
import com.telbenex.ustrade.net.TradeNetManager;
import com.evtedex.commonlib.barrage.L;

import java.math.BigDecimal;

public class MultiOptionMarginHelper extends AbsOptionMarginHelper {
    private final AbsMultiOptionTradeViewModel tradeViewModel;
    /**
     * The last request sent, or null. It is used to drop duplicate requests and is reset on
     * failure so the same request can be retried.
     */
    private MultiOptionMarginChangeRequestModel lastMarginRequest;

    public MultiOptionMarginHelper(AbsMultiOptionTradeViewModel tradeViewModel) {
        super(tradeViewModel);
        this.tradeViewModel = tradeViewModel;
    }

    private MultiOptionMarginChangeRequestModel buildMarginRequest() {
        MultiOptionMarginChangeRequestModel requestModel = new MultiOptionMarginChangeRequestModel();
        // A true return from fillMultiOptionRequestModel means the request cannot be built, so no
        // margin is requested.
        if (tradeViewModel.fillMultiOptionRequestModel(requestModel)) return null;
        requestModel.tradeMultiplier = tradeViewModel.getTradingDirectionHelper().getAmountPerContractLivaData().getValue();

        BigDecimal quantity = tradeViewModel.inputQuantity.getValue();
        requestModel.entrustAmount = quantity;

        // A missing or zero quantity yields null, which clears the shown margin change instead of
        // sending a call.
        if (quantity == null || quantity.compareTo(BigDecimal.ZERO) == 0) {
            return null;
        }

        return requestModel;
    }

    private void requestMarginChange(MultiOptionMarginChangeRequestModel requestModel) {

        // equals is the model's own comparison. A null request is never treated as a duplicate, so
        // a cleared state is always published.
        if (requestModel != null && requestModel.equals(lastMarginRequest)) {
            L.ti("LiveDataAddSource", "marginChange[skip][equal]" + requestModel.signature());
            return;
        }

        // Cancels the older call so a stale response cannot overwrite the result of the newer
        // request.
        if (marginChangeDisposable != null && !marginChangeDisposable.isDisposed()) {
            L.ti("LiveDataAddSource", "marginChange[dispose]" + (requestModel == null ? "null" : requestModel.signature()));
            marginChangeDisposable.dispose();
        }
        lastMarginRequest = requestModel;

        // The null case still records lastMarginRequest as null first, so the next non-null
        // request is never skipped as equal.
        if (requestModel == null) {
            L.ti("LiveDataAddSource", "marginChange[skip][null]");
            marginChangeResult.setValue(null);
            return;
        }

        cleanErrorAndLoading(RequestId.MARGIN_CHANGE);
        L.ti("MultiOptionMarginHelper", "marginChange[send]" + requestModel.signature());

        collect(marginChangeDisposable = TradeNetManager.getIns()
                .optionCombinedMarginChange(requestModel)
                .doFinally(() -> dismissLoading(RequestId.MARGIN_CHANGE))
                .subscribe(marginChangeResult::setValue, throwable -> {

                    // Forgetting the failed request lets an identical request be sent again.
                    lastMarginRequest = null;
                    setApiError(RequestId.MARGIN_CHANGE, throwable);
                }));
    }

    @Override
    protected void requestMarginChangeRequired(Object o) {
        requestMarginChange(buildMarginRequest());
    }
}
