/*
 * Sell screen for cash accounts that caps the quantity at what the held position makes available.
 * On create it first fills the available amount from stockModel, then replaces it with the fetched
 * position once the query returns; changing the order type queries again. entrustAmount is the
 * shared cap: checkInput compares the typed number against it before requesting a preview.
 * calculationEstimatedProfit uses the position's cost price, which is copied into stockModel.
 */
package com.telbenex.ustrade.activity;

import android.os.Bundle;
import android.view.View;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.activity.base.TradeCashBaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.StringUtil;

import java.math.BigDecimal;

public class TradeCashSellActivity extends TradeCashBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initSellTitle();
        getAvailableNum();
        initAvailableNumFromStock();
    }


    private void initSellTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.sell));
    }

    protected CapitalSymbol onePosition;
    private void initAvailableNumFromStock(){
        if(stockModel != null){
            // Fractional mode uses EnableAmount and otherwise EnableAmountInt, with "0" when the
            // chosen field is null. The resulting string is the cap that checkInput enforces.
            entrustAmount = String.valueOf(isFractions()?stockModel.EnableAmount!=null?stockModel.EnableAmount:"0":stockModel.EnableAmountInt!=null?stockModel.EnableAmountInt:"0");
            setAvailableNumStr(getBuyPowerStr(entrustAmount));
        }
    }

    public void getAvailableNum() {
        mCompositeSubscription.add(mApiWrapper.getOnePositionStock(symbol,isFractions())
                .subscribeWith(new Subscriber<CapitalSymbol>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(ErrorUtils.checkErrorType(e,mContext));
                    }

                    @Override
                    public void onNext(CapitalSymbol position) {
                        onePosition = position;
                        if (onePosition != null) {
                            entrustAmount = String.valueOf(isFractions()?onePosition.EnableAmount!=null?onePosition.EnableAmount:"0":onePosition.EnableAmountInt!=null?onePosition.EnableAmountInt:"0");
                            setAvailableNumStr(getBuyPowerStr(entrustAmount));
                            // Only when amountType is 0 is the position's CostPrice copied into
                            // stockModel and the estimate redone; otherwise the earlier cost price
                            // stays.
                            if (position.amountType == 0) {
                                stockModel.costPrice = position.CostPrice;
                                calculationEstimatedProfit();
                            }
                            updateHasFractions(position.hasFractions);
                        }
                    }
                }));
    }

    @Override
    public void orderTypeChange(String orderType) {
        super.orderTypeChange(orderType);
        // Re-query the position after the order type changes, which refreshes entrustAmount and
        // the available-amount tip.
        getAvailableNum();
    }

    @Override
    public void checkInput() {
        // 检查输入是否合法
        BigDecimal currentNumber = new BigDecimal(mCurrentNum);
        BigDecimal cavaNumber = new BigDecimal(entrustAmount);
        // A quantity equal to the cap passes. For example, with entrustAmount "5", "5" reaches
        // requestTradePreview and "5.1" shows an error on the quantity field. Both strings must
        // parse as BigDecimal.
        if (currentNumber.compareTo(cavaNumber) > 0) {
            mNumEdit.setErrorMessage(getString(R.string.trade_option_closenum_check_error));
        } else {
            requestTradePreview();
        }
    }



    private String getBuyPowerStr(String num){
        // The "*" in the chosen tip is replaced by num; fractional mode picks the fraction variant
        // of the tip.
        return isFractions()?getString(R.string.trade_buy_power_cash_buy_sell_fraction_tip).replace("*",num):getString(R.string.trade_buy_power_cash_buy_sell_tip).replace("*",num);
    }

    @Override
    public void calculationEstimatedProfit() {
        mEtEstimated.setVisibility(View.VISIBLE);
        String price = "";
        // The price comes from the stop field when mTypePosition is 2, from the current stock
        // price when it is 1 or 4, and from the limit field otherwise.
        if (mTypePosition == 2) {
            price = mStopPrice.getHintInput().getText();
        } else if (mTypePosition == 1 || mTypePosition == 4) {
            price = "" + getStockPrice().floatValue();
        } else {
            price = mLimitPrice.getHintInput().getText();
        }
        if (StringUtil.isNotEmpty(price)) {
            // A lone "." would make the BigDecimal constructor throw, so it is treated as zero.
            if (price.equals(".")) {
                price = "0";
            }
            final BigDecimal bPrice = new BigDecimal(price);
            if(stockModel.costPrice==null){
                return;
            }
            BigDecimal costPrice = stockModel.costPrice.abs();
            final BigDecimal bPriceAbs = bPrice.abs();
            String num = mNumEdit.getText();
            if (StringUtil.isEmpty(num)) {
                mEtEstimated.getEditText().setText("");
                return;
            }
            final BigDecimal bNum = new BigDecimal(num);
            // The estimate is (|price| − |cost price|) × quantity. For example, price 12.5, cost
            // price −10 and 3 shares give (12.5 − 10) × 3 = 7.5, which is then formatted by
            // ToDecimal3Down_EX.
            BigDecimal sub = bPriceAbs.subtract(costPrice);
            BigDecimal estimated = sub.multiply(bNum);
            final String strEstimated = BigDecimalUtility.ToDecimal3Down_EX(estimated);
            mEtEstimated.getEditText().setText(strEstimated);
        } else {
            mEtEstimated.getEditText().setText("");
        }
    }

	@Override
	public int getTradeType() {
		return 2;
	}

	@Override
	public boolean isFractionalSupport() {
		return true;
	}

    @Override
    public boolean isFractionalPriceSupport() {
        return false;
    }

}
