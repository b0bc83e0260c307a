/*
 * Shows the sell screen for a combined option order and keeps an estimated-profit row visible.
 * onCreate runs three steps once the parent screen is built: it sets the quantity hint from the
 * position's EnableAmount and contract size, sets the title to the strategy name, and fills the
 * profit row. calculationEstimatedProfit overrides a parent method, so the parent may call it
 * again as the price, quantity or order type changes; each call reads the current input fields and
 * rewrites the row, clearing it whenever price or quantity is empty.
 */
package com.telbenex.ustrade.activity.option;

import android.os.Bundle;
import android.view.View;

import com.telbenex.ustrade.R;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.StringUtil;

import java.math.BigDecimal;

/**
 * 期权卖出，标题变为 策略名称，数量提示为可平数量，增加预计盈利行
 */
public class TradeCombinedOptionSellActivity extends TradeCombinedOptionActivity {

    @Override
    public int getTradeType() {
        return 12;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateNumberTipFromStock();
        updateSpreadTitle();
        calculationEstimatedProfit();
    }

    /**
     * Does nothing when stockModel is null, so the parent's default quantity hint stays in place.
     */
    private void updateNumberTipFromStock() {
        if (stockModel != null) {
            setNumberTipInfo(stockModel.EnableAmount, stockModel.contractSpc);
        }
    }

    private void updateSpreadTitle() {
        if (stockModel != null && !StringUtil.isBlank(stockModel.spreadName)) {
            mTitleBar.setCenterTitleView(stockModel.spreadName);
        } else {
            mTitleBar.setCenterTitleView(getString(R.string.record_spread));
        }

    }

    /**
     * 计算预计盈利
     */
    @Override
    public void calculationEstimatedProfit() {
        this.mEtEstimated.setVisibility(View.VISIBLE);
        String price = "";
        // Picks the price source by order type: position 2 reads the stop-price field, positions 1
        // and 4 use the current stock price, and every other position reads the limit-price field.
        if (mTypePosition == 2) {
            price = this.mStopPrice.getHintInput().getText();
        } else if (mTypePosition == 1 || mTypePosition == 4) {
            price = "" + getStockPrice().floatValue();
        } else {
            price = this.mLimitPrice.getHintInput().getText();
        }
        if (StringUtil.isNotEmpty(price)) {
            // A lone "." typed into the price box cannot be parsed by BigDecimal, so it is treated
            // as 0.
            if (price.equals(".")) {
                price = "0";
            }
            BigDecimal sellPrice = new BigDecimal(price);
            BigDecimal costPrice = stockModel.costPrice;
            String amount = mNumEdit.getText();
            // Without a quantity there is nothing to multiply, so the row is blanked and the
            // method returns without computing.
            if (StringUtil.isEmpty(amount)) {
                this.mEtEstimated.getEditText().setText("");
            } else {
                BigDecimal numAmount = new BigDecimal(amount);
                BigDecimal profit = BigDecimal.ZERO;
                // The profit is (sell price − cost) × quantity × contract size, and the sell price
                // is negated first when the first price-type option is selected; for example, a
                // price of 2.5, a cost of 1.0, a quantity of 3 and a size of 100 give 450 normally
                // and −1050 with the first option selected.
                if (mLimitPriceType.isSelecOne()) {
                    profit = sellPrice.abs().negate().subtract(costPrice).multiply(numAmount).multiply(stockModel.contractSpc);
                } else {
                    profit = sellPrice.abs().subtract(costPrice).multiply(numAmount).multiply(stockModel.contractSpc);
                }
                String estimatedProfit = BigDecimalUtility.ToDecimal2_EX(profit);
                this.mEtEstimated.getEditText().setText(estimatedProfit);
            }
        } else {
            this.mEtEstimated.getEditText().setText("");
        }
    }

}
