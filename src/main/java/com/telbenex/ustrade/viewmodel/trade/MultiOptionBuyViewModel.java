/*
 * Buy side of a multi-leg option trade. It opens positions through MultiOptionOpenHelper and may
 * show a tips event before submitting.
 */
package com.telbenex.ustrade.viewmodel.trade;

import androidx.annotation.NonNull;

import com.telbenex.ustrade.TradingApplication;

public class MultiOptionBuyViewModel extends AbsMultiOptionTradeViewModel {

    private final MultiOptionOpenHelper openHelper = new MultiOptionOpenHelper(this);

    @Override
    protected int getOrderSide() {
        return 9;
    }

    @Override
    public @NonNull
    MultiOptionOpenHelper getTradingDirectionHelper() {
        return openHelper;
    }

    @Override
    public boolean isBuyOrder() {
        return true;
    }

    @Override
    public void continueSubmitOrder() {
        // Submits directly only once the buy tips were closed. Otherwise it emits an event, and
        // the UI is expected to call continueSubmitOrderIgnoredTips to proceed.
        if (TradingApplication.getInstance().isMultiOptionBuyTipsClosed()) {
            super.continueSubmitOrder();
        } else {
            sendEvent(EventId.MULTI_OPTION_SHOW_BUY_TIPS);
        }
    }

    /**
     * Bypasses the tips check in continueSubmitOrder above and goes straight to the base
     * submission.
     */
    public void continueSubmitOrderIgnoredTips() {
        super.continueSubmitOrder();
    }
}
