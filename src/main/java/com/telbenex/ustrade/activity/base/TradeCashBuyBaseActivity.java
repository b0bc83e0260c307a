/*
 * Keeps the cash-account buy power display in step with the order form. Several triggers call
 * requestBuyPower: leaving a price field, the price step buttons, order type changes, order copies
 * and, for one order type, live price updates. requestBuyPower builds a request model and hands it
 * to fetchBuyPower. Only one network request runs at a time, and a request made meanwhile is
 * parked and replayed when the running one ends. Successful results fill the available quantity
 * and amount tips.
 */
package com.telbenex.ustrade.activity.base;

import android.os.Bundle;
import android.view.View;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.model.MarginBuyPower;
import com.telbenex.ustrade.model.MarginRequestModel;
import com.telbenex.ustrade.net.TradeNetManager;
import com.telbenex.ustrade.view.TradePriceView;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.view.weight.ClearEditText;

import java.math.BigDecimal;

/**
 * 现金账户买入交易界面基类
 *
 */
public abstract class TradeCashBuyBaseActivity extends TradeCashBaseActivity {

    // 上一次成功请求购买能力的参数
    private MarginRequestModel lastRequestModel;

    // 正在请求购买能力，且有最新的数据请求
    private MarginRequestModel pendingRequestModel;

    // 是否正在请求购买能力
    private boolean buyPowerRequesting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each listener below only calls requestBuyPower, so repeated triggers with unchanged
        // prices are absorbed by the equality check in fetchBuyPower.
        bindPriceListeners();
    }

    // 监听相关价格
    private void bindPriceListeners() {
        // 监听PriceView焦点改变
        mStopPrice.getHintInput().getEditText().addFocusChangedListener(new ClearEditText.ClearFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Fetch only when the field loses focus, so typing does not send a request per
                // keystroke.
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
        // 监听PriceView的增加减少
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
    public void orderTypeChange(String type) {
        super.orderTypeChange(type);
        requestBuyPower();
    }

    @Override
    public void onPriceUpdate(BigDecimal latestPrice) {
        super.onPriceUpdate(latestPrice);
        // Price ticks refetch only when mTypePosition is 1, and other positions ignore them here.
        if (mTypePosition == 1) {
            requestBuyPower();
        }
    }

    @Override
    public void onOrderCoped() {
        super.onOrderCoped();
        // Any exception raised while building or sending the request after an order copy is
        // printed instead of propagating out of onOrderCoped.
        try {
            requestBuyPower();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestBuyPower() {
        // When getMarginRequestModel returns null nothing is sent, and the shown buy power stays
        // as it was.
        MarginRequestModel requestModel = getMarginRequestModel();
        if (requestModel != null) {
            fetchBuyPower(requestModel);
        }
    }

    // 请求购买能力
    private void fetchBuyPower(final MarginRequestModel requestModel) {
        if (!buyPowerRequesting) {
            // The comparison is only against the last successful request; a failed one never sets
            // lastRequestModel, so the same parameters can be retried.
            if (requestModel.isEqual(lastRequestModel)) {
                // 请求参数一样，不重复请求
                return;
            }
            // Set before subscribing, so every trigger until onNext or onError lands in the else
            // branch and only updates pendingRequestModel.
            buyPowerRequesting = true;
            mCompositeSubscription.add(TradeNetManager.getIns().buyPower(requestModel).subscribeWith(new Subscriber<MarginBuyPower>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable t) {
                    // The flag is cleared before replaying so requestPendingBuyPower can start a
                    // new fetch, and lastRequestModel keeps its earlier value on failure.
                    buyPowerRequesting = false;
                    requestPendingBuyPower(requestModel);
                }

                @Override
                public void onNext(MarginBuyPower result) {
                    buyPowerRequesting = false;
                    // Recorded only on success and before the pending check, so later requests are
                    // compared with the parameters behind the displayed values.
                    lastRequestModel = requestModel;
                    setAvailableNumStr(getBuyPowerStr(result));
                    setAvailablePriceStr(getBuyPowerAmountStr(result));
                    // 如果此时有挂起的数据请求
                    requestPendingBuyPower(requestModel);
                }
            }));
        } else {
            // 缓存最后一次请求的参数，在当前请求返回后调用
            pendingRequestModel = requestModel;
        }
    }

    // 请求挂起的购买能力
    private void requestPendingBuyPower(MarginRequestModel requestModel) {
        // Example: while A is in flight, B then C arrive and pending holds only C, so B is
        // dropped. When A ends, C differs from A and C is fetched with pending still C. When C
        // ends, pending equals C and is cleared, which stops the chain.
        if (pendingRequestModel != null && requestModel != null) {
            if (!requestModel.isEqual(pendingRequestModel)) {
                // 两次请求参数不一样，请求缓存的购买能力
                fetchBuyPower(pendingRequestModel);
            } else {
                pendingRequestModel = null;
            }
        }
    }

    // 获取可购数量显示字符信息
    private String getBuyPowerStr(MarginBuyPower buyPower) {
        String tip = "";
        if (buyPower != null) {
            tip = getString(R.string.trade_buy_power_cash_buy_sell_tip);
            // The tip text falls back to 0, while entrustAmount is given null as its default.
            tip = tip.replace("*", getStringWithDefault(buyPower.nonMarginQuantity, "0"));
            entrustAmount = getStringWithDefault(buyPower.nonMarginQuantity, null);
        }
        return tip;
    }

    // 获取可购金额显示字符信息
    private String getBuyPowerAmountStr(MarginBuyPower buyPower) {
        String tip = "";
        if (buyPower != null) {
            tip = getString(R.string.trade_margin_buy_price_tip);
            // The amount tip is also filled from nonMarginQuantity, concatenated directly rather
            // than through getStringWithDefault, and entrustPriceAmount receives that same field.
            tip = tip.replace("*", buyPower.nonMarginQuantity + "");
            entrustPriceAmount = getStringWithDefault(buyPower.nonMarginQuantity, null);
        }
        return tip;
    }

    /**
     * Overrides the cash base again, enabling fractional quantities and prices for buy orders.
     */
    @Override
    public boolean isFractionalSupport() {
        // 现金账户买单支持碎股特性
        return true;
    }

    @Override
    public boolean isFractionalPriceSupport() {
        // 现金账户买单支持碎股特性
        return true;
    }
}
