/*
 * Shows the quantity that can be entrusted and an estimated profit for margin sell and cover order
 * screens. onCreate fills the display from the local stockModel, and getAvailableNum asks the
 * server for the symbol's position, then updates entrustAmount, the available-quantity text, the
 * cost price and the fractional-share flag, and reruns the estimate. Each order type change
 * fetches the position again. The estimate takes a price chosen by type position and the cost
 * price, both as absolute values, and multiplies their difference by the entered quantity.
 */
package com.telbenex.ustrade.activity.base;

import android.os.Bundle;
import android.view.View;

import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.StringUtil;

import java.math.BigDecimal;

public abstract class TradeMarginSellCoverBaseActivity extends TradeMarginBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAvailableNum();
        // Local values fill the display at once; the getAvailableNum response overwrites them when
        // it arrives.
        showHeldAmount();
    }


    private void showHeldAmount(){
        if (stockModel != null) {
            // Fractional accounts use EnableAmount, others EnableAmountInt; a null value becomes
            // "0".
            entrustAmount = String.valueOf(isFractions() ? (stockModel.EnableAmount != null ? stockModel.EnableAmount : "0") : (stockModel.EnableAmountInt != null ? stockModel.EnableAmountInt : "0"));
            setAvailableNumStr(getBuyPowerStr(entrustAmount));
        }
    }

    @Override
    public void orderTypeChange(String mtype) {
        super.orderTypeChange(mtype);
        getAvailableNum();

    }

    /**
     * 计算预估收益
     */
    @Override
    public void calculationEstimatedProfit() {
        int type = getOrderType();
        mEtEstimated.setVisibility(View.VISIBLE);
        String stockprice;
        // Position 2 uses the stop field, positions 1 and 4 the current stock price, any other
        // position the limit field.
        if (mTypePosition == 2) {

            stockprice = mStopPrice.getHintInput().getText();

        } else if (mTypePosition == 1 || mTypePosition == 4) {

            stockprice = "" + getStockPrice().floatValue();
        } else {

            stockprice = mLimitPrice.getHintInput().getText();
        }

        if (StringUtil.isNotEmpty(stockprice)) {

            // A lone "." would fail BigDecimal parsing, so it counts as zero.
            stockprice = stockprice.equals(".") ? "0" : stockprice;
            BigDecimal prices = new BigDecimal(stockprice);
            // Without a cost price the method returns and the field keeps its previous text.
            if (stockModel.costPrice == null) {
                return;
            }
            BigDecimal cost = stockModel.costPrice.abs();
            // Absolute values keep a negative stored cost or price from flipping the sign of the
            // result.
            prices = prices.abs();

            String number = mNumEdit.getText();
            BigDecimal amount ;
            if (StringUtil.isEmpty(number)) {
                mEtEstimated.getEditText().setText("");
                return;
            } else {
                amount = new BigDecimal(number);
            }

            // Example: price 12, cost 10, quantity 5 gives 10 for type 2 and -10 for type 4; any
            // other type shows 0.
            BigDecimal profit = BigDecimal.ZERO;
            if (type == 2) {
               profit = prices.subtract(cost).multiply(amount);
            }
            if (type == 4) {
                profit = cost.subtract(prices).multiply(amount);
            }

            mEtEstimated.getEditText().setText(BigDecimalUtility.ToDecimal3Down_EX(profit));
        } else {
            mEtEstimated.getEditText().setText("");
        }
    }


    public void getAvailableNum() {
        mCompositeSubscription.add(mApiWrapper.getOnePositionStock(symbol, isFractions()).subscribeWith(new Subscriber<CapitalSymbol>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(CapitalSymbol capitalSymbol) {
                // A null position leaves entrustAmount and the display unchanged.
                if (capitalSymbol == null) {
                    return;
                }
                TradeMarginSellCoverBaseActivity.this.entrustAmount = String.valueOf(isFractions() ? (capitalSymbol.EnableAmount != null ? capitalSymbol.EnableAmount : "0") : (capitalSymbol.EnableAmountInt != null ? capitalSymbol.EnableAmountInt : "0"));
                setAvailableNumStr(getBuyPowerStr(entrustAmount));
                // Only amountType 0 copies the cost price and recomputes the estimate; other types
                // keep the earlier cost.
                if (0 == capitalSymbol.amountType) {
                    TradeMarginSellCoverBaseActivity.this.stockModel.costPrice = capitalSymbol.CostPrice;

                    calculationEstimatedProfit();
                }
                // Runs for every non-null response, whatever its amountType.
                updateHasFractions(capitalSymbol.hasFractions);
            }
        }));
    }


    /**
     * Base version returns an empty string, so the available quantity shows blank unless a
     * subclass overrides it.
     */
    public String getBuyPowerStr(String power) {
        return "";
    }

}
