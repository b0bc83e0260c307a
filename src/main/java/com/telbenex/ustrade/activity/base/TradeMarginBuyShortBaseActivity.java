/*
 * Keeps the buy-power display current for margin buy and short order screens. Focus loss on the
 * stop or limit price field, their plus and minus buttons, order type changes, price ticks at type
 * position 1 and a copied order all go through requestBuyPower, which builds a request model and
 * passes it to fetchBuyPower. At most one network call runs at a time: a request arriving
 * meanwhile is parked in pendingRequest, and when the call ends it is sent only if it differs from
 * the finished one. A request equal to the last successful one is not sent. Subclasses supply the
 * display text by overriding getBuyPowerStr and getBuyPowerAmountStr.
 */
package com.telbenex.ustrade.activity.base;

import android.os.Bundle;
import android.view.View;

import com.telbenex.ustrade.model.MarginBuyPower;
import com.telbenex.ustrade.model.MarginRequestModel;
import com.telbenex.ustrade.net.TradeNetManager;
import com.telbenex.ustrade.view.TradePriceView;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.view.weight.ClearEditText;

import java.math.BigDecimal;

public abstract class TradeMarginBuyShortBaseActivity extends TradeMarginBaseActivity {

    /**
     * Only the newest request that arrived during a call is kept; each new arrival overwrites the
     * previous one.
     */
    private MarginRequestModel pendingRequest;
    /**
     * Set only on success, so after an error the same request can be sent again.
     */
    private MarginRequestModel lastRequest;
    /**
     * True from sending a call until onNext or onError clears it.
     */
    private boolean requestInProgress;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because mStopPrice and mLimitPrice are dereferenced here and
        // must already exist.
        setupInputListeners();
    }

    private void setupInputListeners() {
        mStopPrice.getHintInput().getEditText().addFocusChangedListener(new ClearEditText.ClearFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A request goes out when the user leaves the field, not on each keystroke or on
                // gaining focus.
                if (!hasFocus) {
                    requestBuyPower();
                }
            }
        });
        mLimitPrice.getHintInput().getEditText().addFocusChangedListener(new ClearEditText.ClearFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    requestBuyPower();
                }
            }
        });
        mStopPrice.addAddClickListener(new TradePriceView.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestBuyPower();
            }
        });
        mStopPrice.addSubClickListener(new TradePriceView.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestBuyPower();
            }
        });
        mLimitPrice.addAddClickListener(new TradePriceView.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestBuyPower();
            }
        });
        mLimitPrice.addSubClickListener(new TradePriceView.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestBuyPower();
            }
        });
    }

    @Override
    public void orderTypeChange(String mtype) {
        super.orderTypeChange(mtype);
        requestBuyPower();
    }

    @Override
    public void onPriceUpdate(BigDecimal mInstantprice) {
        super.onPriceUpdate(mInstantprice);
        // Only type position 1 refreshes on every price tick; other positions depend on the price
        // fields' own listeners.
        if (mTypePosition == 1) {
            requestBuyPower();
        }
    }

    @Override
    public void onOrderCoped() {
        super.onOrderCoped();

        // Any exception thrown while building or sending the request is printed and swallowed,
        // after super.onOrderCoped has already run.
        try {
            requestBuyPower();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestBuyPower() {
        MarginRequestModel requestModel = getMarginRequestModel();
        // With a null model nothing is sent and the displayed values stay as they were.
        if (requestModel != null) {
            fetchBuyPower(requestModel);
        }
    }

    private void fetchBuyPower(final MarginRequestModel request) {
        // Example: with A in flight, B then C arriving leaves C parked, and B is never sent.
        if (requestInProgress) {
            pendingRequest = request;
            return;
        }
        // Because pending is cleared before the equality check, a parked request equal to
        // lastRequest is dropped here.
        pendingRequest = null;
        if (request.isEqual(lastRequest)) {
            return;
        }
        requestInProgress = true;
        mCompositeSubscription.add(TradeNetManager.getIns().buyPower(request).subscribeWith(new Subscriber<MarginBuyPower>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // An error leaves lastRequest and the displayed values unchanged, then still tries
                // the parked request.
                requestInProgress = false;
                retryPendingMarginChange(request);
            }

            @Override
            public void onNext(MarginBuyPower power) {
                requestInProgress = false;
                // Recorded before the display update so a later identical request is skipped.
                lastRequest = request;
                setAvailableNumStr(getBuyPowerStr(power));
                setAvailablePriceStr(getBuyPowerAmountStr(power));
                retryPendingMarginChange(request);
            }
        }));
    }

    /**
     * 请求保证金变化时，刷新可买
     */
    private void retryPendingMarginChange(MarginRequestModel newRequest) {
        // A parked request equal to the one just finished is discarded, even when that call
        // failed.
        if (pendingRequest != null && newRequest != null) {
            if (!newRequest.isEqual(pendingRequest)) {
                fetchBuyPower(pendingRequest);
            } else {
                pendingRequest = null;
            }
        }
    }


    /**
     * Base version returns an empty string, so nothing shows unless a subclass overrides it.
     */
    public String getBuyPowerStr(MarginBuyPower marginBuyPower) {
        return "";
    }

    public String getBuyPowerAmountStr(MarginBuyPower marginBuyPower){
        return "";
    }

}
