/*
 * Keeps an estimated margin figure up to date while the user edits a trade order, on top of the
 * trade screen supplied by TradeBaseActivity. At creation it fetches the margin info once, then
 * wires price, quantity and price-type inputs so that edits, the order type and (in one mode)
 * quotes all funnel into requestMarginChange. That method reads the quantity and price fields into
 * a request and hands it to sendMarginChange, which allows one network call at a time. The
 * in-flight flag, a single pending slot and the last successfully answered request decide whether
 * a new request is sent now, queued or skipped.
 */
package com.telbenex.ustrade.activity.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.telbenex.ustrade.model.MarginInfoModel;
import com.telbenex.ustrade.model.MarginRequestModel;
import com.telbenex.ustrade.model.MarginResultModel;
import com.telbenex.ustrade.net.TradeNetManager;
import com.telbenex.ustrade.view.TradePriceView;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.view.TwoSelectView;
import com.evtedex.commonlib.view.weight.ClearEditText;

import java.math.BigDecimal;

/**
 * Subclasses supply the trade type, order side, symbol and base request model; this class only
 * adds the margin request flow and turns off fractional quantity and price support.
 */
public abstract class TradeMarginBaseActivity extends TradeBaseActivity {
    /**
     * True from the moment sendMarginChange starts a call until its onNext or onError runs; while
     * set, new requests go to pendingMarginRequest instead of the network.
     */
    private boolean marginRequestInFlight;
    /**
     * Holds a single queued request: a later edit during an in-flight call replaces an earlier
     * one, so only the newest input is sent next.
     */
    private MarginRequestModel pendingMarginRequest;
    /**
     * Set only in onNext, so after a failed call the same input can be sent again; used to skip a
     * request equal to the last answered one.
     */
    private MarginRequestModel lastMarginRequest;
    /**
     * Latest result of the initial margin-info call from requestMarginInfo.
     */
    private MarginResultModel lastMarginResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupInputListeners dereferences the inherited input views, so they must be non-null by
        // the time super.onCreate returns.
        setupInputListeners();
        requestMarginInfo();
    }

    /**
     * 是否是期权交易模式
     */
    private boolean isOptionTradeType() {
        // Trade types 7 through 12 inclusive use the option endpoints; the combined check below
        // picks 11 and 12 out of this range.
        return getTradeType() == 7
                || getTradeType() == 8
                || getTradeType() == 9
                || getTradeType() == 10
                || getTradeType() == 11
                || getTradeType() == 12;
    }

    /**
     * 是否是组合交易模式
     */
    private boolean isCombinedOptionType() {
        return getTradeType() == 11
                || getTradeType() == 12;
    }

    @Override
    public boolean isFractionalSupport() {
        // Turning off fractional support means the quantity the user types is sent as a whole
        // number to the margin calls.
        return false;
    }

    @Override
    public boolean isFractionalPriceSupport() {
        return false;
    }


    private void setupInputListeners() {
        // Every input path below ends in requestMarginChange. The four edit fields trigger it on
        // losing focus rather than on each keystroke, and the stop and limit price steppers
        // trigger it on each click.
        mStopPrice.getHintInput().getEditText().addFocusChangedListener(new ClearEditText.ClearFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    requestMarginChange();
                }
            }
        });
        mLimitPrice.getHintInput().getEditText().addFocusChangedListener(new ClearEditText.ClearFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    requestMarginChange();
                }
            }
        });

        mNumEdit.getEditText().addFocusChangedListener(new ClearEditText.ClearFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    requestMarginChange();
                }
            }
        });
        mPriceEdit.getEditText().addFocusChangedListener(new ClearEditText.ClearFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    requestMarginChange();
                }
            }
        });

        mStopPrice.addAddClickListener(new TradePriceView.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMarginChange();
            }
        });

        mStopPrice.addSubClickListener(new TradePriceView.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMarginChange();
            }
        });


        mLimitPrice.addAddClickListener(new TradePriceView.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMarginChange();
            }
        });

        mLimitPrice.addSubClickListener(new TradePriceView.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMarginChange();
            }
        });

        // Switching the limit price type can change the estimate even though no field text
        // changed.
        mLimitPriceType.addListener(new TwoSelectView.SelectChangeListener() {
            @Override
            public void onSelectChange(boolean isSelectLeft) {
                requestMarginChange();
            }
        });


    }

    /**
     * 订单类型修改
     */
    @Override
    public void orderTypeChange(String type) {
        super.orderTypeChange(type);
        // The new order type is applied by the base class first, so the request built afterwards
        // reflects it.
        requestMarginChange();
    }

    /**
     * 价格更新
     *
     * @param marketPrice 当前报价
     */
    @Override
    public void onPriceUpdate(BigDecimal marketPrice) {
        super.onPriceUpdate(marketPrice);

        // Quotes only trigger a new estimate when mTypePosition is 1; in other positions a price
        // change leaves the shown margin as it is.
        if (mTypePosition == 1) {
            requestMarginChange();
        }
    }


    /**
     * 监听维保比例，订单数量、期权价格等变化，预计占用保证金，及交易维保比例值的变化
     */
    public void requestMarginChange() {
        try {
            // A null request from getMarginRequestModel means nothing is sent.
            MarginRequestModel request = getMarginRequestModel();
            if (request != null) {
                String numStr = mNumEdit.getEditText().getText().toString();
                String priceStr = mPriceEdit.getEditText().getText().toString();
                // With both fields empty there is nothing to estimate; if only one is filled, the
                // other field keeps whatever value getMarginRequestModel put there.
                if (TextUtils.isEmpty(numStr) && TextUtils.isEmpty(priceStr)) {
                    return;
                }
                if (!TextUtils.isEmpty(numStr)) {
                    // Text that is not a valid number, such as "-" or "1.2.", throws
                    // NumberFormatException here; the empty catch swallows it, so no request goes
                    // out and the shown margin stays as it was.
                    request.entrustAmount = new BigDecimal(numStr);
                }
                if (!TextUtils.isEmpty(priceStr)) {
                    request.fractionsQuantity = priceStr;
                }
                sendMarginChange(request);
            }
        } catch (Exception e) {

        }
    }

    private void requestMarginInfo() {
        MarginInfoModel request = new MarginInfoModel();
        // One call per creation, keyed only by order side and symbol; errors are ignored and the
        // detail view keeps its previous state.
        request.orderSide = getOrderType();
        request.symbol = symbol;

        if (isOptionTradeType()) {
            //期权保证金计算
            mCompositeSubscription.add(TradeNetManager.getIns().optionMarginInfo(request)
                    .subscribeWith(new Subscriber<MarginResultModel>() {
                        @Override
                        public void onNext(MarginResultModel marginResultModel) {
                            lastMarginResult = marginResultModel;
                            mMarginDetailView.updateMarginInfo(marginResultModel, getTradeType());
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onCompleted() {

                        }
                    }));
        } else {
            mCompositeSubscription.add(TradeNetManager.getIns().marginInfo(request)
                    .subscribeWith(new Subscriber<MarginResultModel>() {
                        @Override
                        public void onNext(MarginResultModel marginResultModel) {
                            lastMarginResult = marginResultModel;
                            mMarginDetailView.updateMarginInfo(marginResultModel, getTradeType());
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onCompleted() {

                        }
                    }));
        }
    }

    private void sendMarginChange(final MarginRequestModel request) {
        // Example: A is sent, then B and C are entered while A is in flight; pending ends as C and
        // B is never sent.
        if (marginRequestInFlight) {
            pendingMarginRequest = request;
            return;
        }
        // Compared only with the last answered request, so repeating the same input after a
        // success does not call the server again.
        if (request.isEqualMarginChange(lastMarginRequest)) {
            return;
        }

        // The flag is set before subscribing, and each callback clears it before
        // retryPendingMarginChange. Otherwise the retried request would be queued again instead of
        // sent.
        marginRequestInFlight = true;
        mMarginDetailView.showLoading(true);
        if (isOptionTradeType()) {
            //期权保证金计算
            if (isCombinedOptionType()) {
                //组合保证金计算接口

                mCompositeSubscription.add(TradeNetManager.getIns().optionCombinedMarginChange(request)
                        .subscribeWith(new Subscriber<MarginResultModel>() {
                            @Override
                            public void onNext(MarginResultModel marginResultModel) {
                                marginRequestInFlight = false;
                                mMarginDetailView.showLoading(false);
                                // lastMarginRequest is updated before the retry so that a pending
                                // request equal to this one is dropped rather than resent.
                                lastMarginRequest = request;
                                mMarginDetailView.upDateView(marginResultModel, getTradeType());
                                // Unlike the other two branches, the combined-option result is not
                                // passed to onMarginInfoRuleChange.
                                retryPendingMarginChange(request);
                            }

                            @Override
                            public void onError(Throwable e) {
                                mMarginDetailView.showLoading(false);
                                marginRequestInFlight = false;
                                // On failure lastMarginRequest is left as it was, and any
                                // different pending input is still sent.
                                retryPendingMarginChange(request);
                            }

                            @Override
                            public void onCompleted() {

                            }
                        }));

            } else {
                mCompositeSubscription.add(TradeNetManager.getIns().optionMarginChange(request)
                        .subscribeWith(new Subscriber<MarginResultModel>() {
                            @Override
                            public void onNext(MarginResultModel marginResultModel) {
                                marginRequestInFlight = false;
                                mMarginDetailView.showLoading(false);
                                lastMarginRequest = request;
                                mMarginDetailView.upDateView(marginResultModel, getTradeType());
                                retryPendingMarginChange(request);
                                mMarginDetailView.onMarginInfoRuleChange(marginResultModel, getTradeType());
                            }

                            @Override
                            public void onError(Throwable e) {
                                mMarginDetailView.showLoading(false);
                                marginRequestInFlight = false;
                                retryPendingMarginChange(request);
                            }

                            @Override
                            public void onCompleted() {

                            }
                        }));
            }

        } else {
            // Requests that are not option trades go through marginChange, with the same
            // in-flight, retry and rule-update steps as the single-option branch.
            mCompositeSubscription.add(TradeNetManager.getIns().marginChange(request)
                    .subscribeWith(new Subscriber<MarginResultModel>() {
                        @Override
                        public void onNext(MarginResultModel marginResultModel) {
                            marginRequestInFlight = false;
                            mMarginDetailView.showLoading(false);
                            lastMarginRequest = request;
                            mMarginDetailView.upDateView(marginResultModel, getTradeType());
                            retryPendingMarginChange(request);
                            mMarginDetailView.onMarginInfoRuleChange(marginResultModel, getTradeType());
                        }

                        @Override
                        public void onError(Throwable e) {
                            mMarginDetailView.showLoading(false);
                            marginRequestInFlight = false;
                            retryPendingMarginChange(request);
                        }

                        @Override
                        public void onCompleted() {

                        }
                    }));
        }
    }


    /**
     * Called after each margin-change response. It sends the pending request only when it differs
     * from the one just answered; an equal one is dropped because that input was just sent.
     */
    private void retryPendingMarginChange(MarginRequestModel request) {
        // Callers always pass the request that was just answered, which sendMarginChange has
        // already dereferenced, so only the pending check can fail here.
        if (pendingMarginRequest != null && request != null) {
            if (!request.isEqualMarginChange(pendingMarginRequest)) {
                // The pending slot is not cleared when it is sent. It stays set until that
                // request's own response arrives, when the comparison finds it equal and clears
                // it. Continuing the A, C example: A returns, C is sent, C returns, and pending is
                // cleared.
                sendMarginChange(pendingMarginRequest);
            } else {
                // Clearing here is the only place the pending slot is reset, so an equal pending
                // request that follows a failed call is never sent again.
                pendingMarginRequest = null;
            }
        }
    }

}
