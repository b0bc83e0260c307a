/*
 * Drives an options order-entry screen on top of the margin trade activity. It checks the quantity
 * and limit price before asking for a trade preview. It loads the option fee settings and
 * recomputes order money, fees and the amount total. It asks for buying power whenever a price,
 * price type or order type changes, with at most one request in flight and one pending. It also
 * shows theoretical prices and an estimated profit. The fee and calculation paths share
 * tradeNumber and price, and setNumberTipInfo keeps entrustAmount and optionAmountPerContract
 * current for checkInput and the amount and profit formulas.
 */
package com.telbenex.ustrade.activity.option;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.activity.base.TradeMarginBaseActivity;
import com.telbenex.ustrade.model.MarginBuyPower;
import com.telbenex.ustrade.model.MarginRequestModel;
import com.telbenex.ustrade.model.OptionContractFee;
import com.telbenex.ustrade.net.TradeNetManager;
import com.telbenex.ustrade.view.TradePriceView;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.StockPositionModel;
import com.evtedex.commonlib.model.option.TinyOptionInfo;
import com.evtedex.commonlib.model.trade.QuoteInfo;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.view.TheoPricePopupWindow;
import com.evtedex.commonlib.view.TwoSelectView;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.weight.ClearEditText;

import java.math.BigDecimal;

/**
 * Option Open/Close 范本
 */
public abstract class TradeOptionNumberBaseActivity extends TradeMarginBaseActivity {
    /**
     * Request whose buying-power response last arrived successfully; sendBuyPowerRequest skips any
     * request equal to it, and onNewIntent clears it so the same parameters can be sent again.
     */
    private MarginRequestModel lastMarginRequest2;
    /**
     * Newest request made while another was in flight; later calls overwrite it, so only the
     * latest survives until retryPendingMarginChange sends or clears it.
     */
    private MarginRequestModel pendingMarginRequest2;
    /**
     * True from sending a buying-power request until its onNext or onError runs; while true, new
     * requests are parked in pendingMarginRequest2.
     */
    private boolean buyPowerRequesting;
    /**
     * Fee settings from requestOptionFee; while null, calculateAmountByNumberAndPrice treats the
     * free-contract count, extra contract price and per-contract fee as zero.
     */
    private OptionContractFee optionContractFee;
    /**
     * The last number and price given to calculateAmountByNumberAndPrice, replayed when fee
     * settings arrive later; both stay null until the first calculation.
     */
    private BigDecimal tradeNumber;
    private BigDecimal price;
    protected TheoPricePopupWindow theoPricePopupWindow;
    /**
     * Built on first use by showPriceCheckDialog and reused afterwards.
     */
    private TwoTextDialog twoTextDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs first because the steps below read inherited fields such as mStopPrice, mLimitPrice
        // and isOptionOpen from the base activity.
        super.onCreate(savedInstanceState);
        setupInputListeners();
        refreshAvailableNumTip();
    }

    @Override
    public void checkInput() {
        // Opening orders and trade types 11 and 12 skip the quantity cap and only pass the price
        // check; other orders must not exceed the available count.
        if (isOptionOpen || getTradeType() == 11 || getTradeType() == 12) {
            if (isLimitPriceValid()) {
                requestTradePreview();
            }
            return;
        }
        // Both strings must parse as numbers, or the BigDecimal constructor throws. Example:
        // mCurrentNum "5" against entrustAmount "3" shows the close-number error and sends no
        // preview.
        BigDecimal num = new BigDecimal(mCurrentNum);
        BigDecimal available = new BigDecimal(entrustAmount);
        if (num.compareTo(available) > 0) {
            mNumEdit.setErrorMessage(getString(R.string.trade_option_closenum_check_error));
        } else {
            if (isLimitPriceValid()) {
                requestTradePreview();
            }
        }
    }

    /**
     * 子类需实现
     */
    public boolean isMultiMarketDebit() {
        // Throws unless a subclass overrides it; only calculateAmountByNumberAndPrice calls it, in
        // the combined branch with mTypePosition 1 and a non-null getMultiOptionTPriceAbs.
        throw new IllegalArgumentException("should implement in subClass");
    }

    /**
     * Returns true when there is no input or no quote, letting the preview go ahead. The text is
     * parsed as a BigDecimal once non-empty and not a lone ".", so it must be a plain number.
     */
    private boolean isLimitPriceValid() {
        String userText = mLimitPrice.getHintInput().getEditText().getText().toString();
        // With no input, a lone ".", or no quote levels, the check passes and the preview may go
        // ahead.
        if (!TextUtils.isEmpty(userText) && !".".equals(userText) && mQuoteInfo != null && mQuoteInfo.quoteList != null && mQuoteInfo.quoteList.size() > 0) {
            // Only the first quote level is compared.
            QuoteInfo.BidAsk bidAsk = mQuoteInfo.quoteList.get(0);
            //价格性检查
            if (getTradeType() == 9 || getTradeType() == 7) {
                // For trade types 9 and 7 the limit must be strictly below twice the ask. Example:
                // ask 1.50 gives 3.00, so a limit of 3.00 makes compareTo return 0 and opens the
                // dialog, while 2.99 passes.
                if (bidAsk.askPrice != null) {
                    BigDecimal cloudPrice = bidAsk.askPrice.multiply(BigDecimal.valueOf(2));
                    if (cloudPrice.compareTo(new BigDecimal(userText)) != 1) {
                        showPriceCheckDialog();
                        return false;
                    }
                }
            } else if (getTradeType() == 10 || getTradeType() == 8) {
                if (bidAsk.bidPrice != null) {
                    // For trade types 10 and 8 the limit must be strictly above half the bid; 0.5
                    // is exact as a double, so the product has no rounding error. Example: bid
                    // 2.00 gives 1.00, so 1.00 is rejected and 1.01 passes.
                    BigDecimal cloudPrice = bidAsk.bidPrice.multiply(new BigDecimal(0.5));
                    if (cloudPrice.compareTo(new BigDecimal(userText)) != -1) {
                        showPriceCheckDialog();
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private void showPriceCheckDialog() {
        // Only reached after isLimitPriceValid has seen non-empty text that is not ".", so the
        // parse below gets a number.
        String userText = mLimitPrice.getHintInput().getEditText().getText().toString();
        // Fixed texts and styling are set once; the price text and click action are refreshed on
        // every show.
        if (twoTextDialog == null) {
            twoTextDialog = new TwoTextDialog(this);
            twoTextDialog.setFirstTextSize(2, 19);
            twoTextDialog.setFirstTextColor(mainColor);
            twoTextDialog.setSecText(getResources().getString(R.string.trade_option_price_check_error));
            twoTextDialog.getSecText().setLineSpacing(0, 1.2f);
            twoTextDialog.getSecText().setGravity(Gravity.CENTER);
            TextView topTipView = twoTextDialog.getTopTipView();
            topTipView.setVisibility(View.VISIBLE);
            topTipView.setText(getResources().getString(R.string.trade_option_price_check_title));
        }
        twoTextDialog.setFirstText("$" + BigDecimalUtility.toSplitString(new BigDecimal(userText)), Gravity.CENTER);
        // The positive button sends the preview anyway, so the user can confirm a price the check
        // rejected.
        twoTextDialog.setPositiveClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                twoTextDialog.dismiss();
                requestTradePreview();
            }
        });
        twoTextDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fee settings are fetched again on every resume, so the fee tips and amount follow
        // the latest settings.
        requestOptionFee();
    }

    private void refreshAvailableNumTip() {
        // Only closing orders outside trade types 11 and 12 read the available count from
        // positions. Opening orders get it from the buying-power responses.
        if (!isOptionOpen && getTradeType() != 11 && getTradeType() != 12) {
            getAvailableNum();
            // Fills the tip at once from the loaded stockModel while the position request is still
            // pending.
            updateNumberTipFromStock();
        }
    }

    private void updateNumberTipFromStock() {
        if (stockModel != null && stockModel.EnableAmount != null && stockModel.contractSpc != null) {
            // Does nothing unless both the available amount and the contract size are present.
            setNumberTipInfo(stockModel.EnableAmount, stockModel.contractSpc);
        }
    }

    public void getAvailableNum() {
        // Sets the available count and contract size from the position, then takes a cost price
        // for the profit estimate.
        mCompositeSubscription.add(mApiWrapper.getNewOptionPosition(symbol)
                .subscribeWith(new Subscriber<StockPositionModel>() {
                    @Override
                    public void onError(Throwable e) {
                        showError(ErrorUtils.checkErrorType(e, mContext));
                    }

                    @Override
                    public void onNext(StockPositionModel model) {
                        if (model != null && model.enableAmount != null && model.optionSpc != null) {
                            // intValue drops any fractional part of optionSpc.
                            setNumberTipInfo(model.enableAmount, new BigDecimal(model.optionSpc.intValue()));
                            if (CollectionUtils.isNotEmpty(model.StockPosition)) {
                                for (CapitalSymbol symbol : model.StockPosition) {
                                    // amountType 1 uses the position's own cost price. Types 2, 3
                                    // and 4 use the sell leg for order type 8 and the buy leg for
                                    // order type 6, and other order types keep scanning. The loop
                                    // stops at the first cost price taken.
                                    if (symbol.amountType == 1) {
                                        stockModel.costPrice = symbol.CostPrice;
                                        // The estimate is recomputed because the cost price it
                                        // depends on has just changed.
                                        calculationEstimatedProfit();
                                        break;
                                    }
                                    if (symbol.amountType == 2 || symbol.amountType == 3 || symbol.amountType == 4) {
                                        if (getOrderType() == 8) {
                                            stockModel.costPrice = symbol.sellLeg.CostPrice;
                                            calculationEstimatedProfit();
                                            break;
                                        } else if (getOrderType() == 6) {
                                            stockModel.costPrice = symbol.buyLeg.CostPrice;
                                            calculationEstimatedProfit();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }

    public void setNumberTipInfo(BigDecimal availableStr, BigDecimal contractSpc) {
        // Stored as a string and read by checkInput and onPriceUpdate; a null amount becomes "0".
        entrustAmount = availableStr != null ? availableStr.toString() : "0";
        // A null size becomes 0, which makes the order money in calculateAmountByNumberAndPrice
        // zero.
        optionAmountPerContract = contractSpc != null ? contractSpc.intValue() : 0;
        String tipStr = getTradeType() == 11 || getTradeType() == 12
                ? getString(R.string.trade_option_combination_can_number)
                : getString(R.string.trade_option_can_number);
        // The "*" in the template is replaced with the available count.
        setAvailableNumStr(tipStr.replace("*", "" + entrustAmount));
    }

    private void requestOptionFee() {
        mCompositeSubscription.add(TradeNetManager.getIns().getOptionFee()
                .subscribeWith(new Subscriber<OptionContractFee>() {
                    @Override
                    public void onError(Throwable e) {
                        showError(ErrorUtils.checkErrorType(e, mContext));
                    }

                    @Override
                    public void onNext(OptionContractFee optionContractFee) {
                        // Stored before the recalculation below, which reads this field.
                        TradeOptionNumberBaseActivity.this.optionContractFee = optionContractFee;
                        updateFeeTips(optionContractFee);
                        // Replays the last calculation so the fee columns use the new settings;
                        // skipped if no calculation has run yet.
                        if (tradeNumber != null && price != null) {
                            calculateAmountByNumberAndPrice(tradeNumber, price);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }

    private void updateFeeTips(OptionContractFee optionContractFee) {
        if (optionContractFee != null) {
            // "*" takes the free-contract count and "#" the minimum contract price, with "0" for
            // missing values.
            String hacTips = getResources().getString(R.string.trade_option_has)
                    .replace("*", optionContractFee.availableCount != null ? "" + optionContractFee.availableCount.intValue() : "0")
                    .replace("#", optionContractFee.minContractPrice != null ? BigDecimalUtility.toSplitString(optionContractFee.minContractPrice) : "0");
            mTvHacContractTip.setText(hacTips);
            String extraPriceTips = getResources().getString(R.string.trade_option_extra_price);
            String extraContractPriceTip = extraPriceTips.replace("*", optionContractFee.contractPrice != null ? BigDecimalUtility.toSplitString(optionContractFee.contractPrice) : "0");
            // Reuses the same extra-price template with the per-contract fee from the smart
            // config, written in plain notation.
            String optionContractFeeTips = extraPriceTips.replace("*", BbEnv.getIns().getSmartConfig() != null && BbEnv.getIns().getSmartConfig().optionContractsFee != null ? BigDecimalUtility.toPlainString(BbEnv.getIns().getSmartConfig().optionContractsFee) : "0");
            mTvExtraContractPrice.setText(extraContractPriceTip);
            mTvOptionContractFeeTip.setText(optionContractFeeTips);
        }
    }

    @Override
    public void calculateAmountByNumberAndPrice(BigDecimal number, BigDecimal price) {
        super.calculateAmountByNumberAndPrice(number, price);
        // Cached so requestOptionFee can repeat this calculation when fees arrive.
        this.tradeNumber = number;
        this.price = price;
        BigDecimal availableCount = BigDecimal.ZERO;
        BigDecimal contractPrice = BigDecimal.ZERO;
        BigDecimal optionContractFee = BigDecimal.ZERO;
        // The smart-config fee is read only inside this check, so it stays zero until the fee
        // settings have loaded.
        if (this.optionContractFee != null) {
            availableCount = this.optionContractFee.availableCount != null ? this.optionContractFee.availableCount : availableCount;
            contractPrice = this.optionContractFee.contractPrice != null ? this.optionContractFee.contractPrice : contractPrice;
            optionContractFee = BbEnv.getIns().getSmartConfig() != null && BbEnv.getIns().getSmartConfig().optionContractsFee != null ? BbEnv.getIns().getSmartConfig().optionContractsFee : optionContractFee;
        }
        // Money is price times contracts times contract size. Example: 1.20 × 3 × 100 = 360.
        BigDecimal orderMoney = price.multiply(number).multiply(new BigDecimal(optionAmountPerContract));
        if (getTradeType() == 11 || getTradeType() == 12) {
            // Trade types 11 and 12 count two legs for fees, after the order money is computed.
            // Example: 3 contracts become 6 fee contracts.
            number = BigDecimalUtility.multiply(number, new BigDecimal(2));//需要处理多腿
        }
        // Example: a per-contract fee of 0.65 over 6 contracts gives 3.90.
        BigDecimal optionContractAllFee = optionContractFee.multiply(number);
        // Free contracts used are the smaller of the count and the free allowance; contracts above
        // the allowance are charged at contractPrice. Example: 6 contracts with 4 free use 4, and
        // the other 2 are charged at contractPrice each.
        BigDecimal useContract = availableCount.compareTo(number) != -1 ? number : availableCount;
        BigDecimal extraContractAllFee = BigDecimal.ZERO;
        if (availableCount.compareTo(number) == -1) {
            extraContractAllFee = number.subtract(useContract).multiply(contractPrice);
        }
        // Chooses the net total (money minus fees, floored at zero) or the gross total (money plus
        // fees). && binds tighter than ||, so the trade-type-11/12 test applies only when the
        // second limit-price option is selected.
        BigDecimal amount = mTypePosition == 1 && isCombiedOption
                ? getMultiOptionTPriceAbs() != null && isMultiMarketDebit()
                ? calcBuyAmount(orderMoney, extraContractAllFee, optionContractAllFee)
                : calcAvailableAmount(orderMoney, extraContractAllFee, optionContractAllFee)
                : getOrderType() == 7
                || getOrderType() == 6
                || (getTradeType() == 11 || getTradeType() == 12) && !mLimitPriceType.isSelecOne()
                ? calcAvailableAmount(orderMoney, extraContractAllFee, optionContractAllFee)
                : calcBuyAmount(orderMoney, extraContractAllFee, optionContractAllFee);
        mLocalOrderMoney.setText(String.format("$%s", BigDecimalUtility.ToDecimal2(orderMoney)));
        mUseContract.setText(BigDecimalUtility.toPlainString(useContract));
        mLocalExtraContractAllFee.setText(String.format("$%s", BigDecimalUtility.ToDecimal2(extraContractAllFee)));
        // The fee total uses the upward two-decimal formatter while the other amounts use
        // ToDecimal2.
        mLocalOptionContractPrice.setText(String.format("$%s", BigDecimalUtility.ToDecimal2UP(optionContractAllFee)));
        mLocalAmount.setText(BigDecimalUtility.ToDecimal2(amount));
    }

    private BigDecimal calcAvailableAmount(BigDecimal orderMoney, BigDecimal extraContractAllFee, BigDecimal optionContractAllFee) {
        // Example: 360 − 2 − 3.90 = 354.10; when fees exceed the money the result is 0, not
        // negative.
        return BigDecimalUtility.max(orderMoney.subtract(extraContractAllFee).subtract(optionContractAllFee), BigDecimal.ZERO);
    }

    private BigDecimal calcBuyAmount(BigDecimal orderMoney, BigDecimal extraContractAllFee, BigDecimal optionContractAllFee) {
        // Example: 360 + 2 + 3.90 = 365.90.
        return orderMoney.add(extraContractAllFee).add(optionContractAllFee);
    }

    private void setupInputListeners() {
        // Leaving a price field, tapping its +/- buttons or switching the price type each asks for
        // buying power. Repeated identical requests are dropped by sendBuyPowerRequest.
        mStopPrice.getHintInput().getEditText().addFocusChangedListener(new ClearEditText.ClearFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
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
        mLimitPriceType.addListener(new TwoSelectView.SelectChangeListener() {
            @Override
            public void onSelectChange(boolean isSelecOne) {
                requestBuyPower();
            }
        });
        // Only a single option uses the one theoretical-price label; combined orders show buy and
        // sell labels instead.
        if (!isCombiedOption) {
            mTvTheoPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new popup is made on each click; updateTheoPriceTips refreshes this
                    // field's text while it is showing.
                    theoPricePopupWindow = new TheoPricePopupWindow(TradeOptionNumberBaseActivity.this);
                    theoPricePopupWindow.setTheoPrice(mTvTheoPrice.getText().toString());
                    theoPricePopupWindow.setBackgroundDrawable(new BitmapDrawable());
                    theoPricePopupWindow.backgroundAlpha(.6f);//透明度
                    theoPricePopupWindow.showAsDropDown(mLnTop);
                }
            });
        }
    }

    @Override
    public void orderTypeChange(String type) {
        super.orderTypeChange(type);
        // The margin request depends on the order type, so it is sent again after the base class
        // applies the change.
        requestBuyPower();
    }

    @Override
    public void onPriceUpdate(BigDecimal realTimePrice) {
        super.onPriceUpdate(realTimePrice);
        // Theoretical prices are refreshed on every price tick.
        updateTheoPriceTips();
        // With mTypePosition 1 each tick asks for buying power; unchanged requests are skipped as
        // duplicates.
        if (mTypePosition == 1) {
            requestBuyPower();
        }
        if (!isOptionOpen) {
            // When no count or contract size has arrived yet, the contract size falls back to
            // sharePerContract and the tip is redrawn with the current count.
            if (TextUtils.equals("0", entrustAmount) || optionAmountPerContract == 0) {
                if (optionDetailInfo != null && optionDetailInfo.sharePerContract != null) {
                    optionAmountPerContract = optionDetailInfo.sharePerContract.intValue();
                }
                setNumberTipInfo(new BigDecimal(entrustAmount), new BigDecimal(optionAmountPerContract));
            }
        }
    }

    private void updateTheoPriceTips() {
        if (isCombiedOption) {
            BigDecimal buyTPrice = null;
            BigDecimal sellTPrice = null;
            // With two legs listed, the first gives the buy price and the second the sell price;
            // otherwise the stockModel leg fields are used.
            if (combinedOptionList != null && combinedOptionList.size() > 1) {
                TinyOptionInfo onOption = combinedOptionList.get(0);
                TinyOptionInfo twoOption = combinedOptionList.get(1);
                buyTPrice = onOption.lastPriceTheo;
                sellTPrice = twoOption.lastPriceTheo;
            } else if (stockModel != null) {
                buyTPrice = stockModel.leftLegLastPriceTheo;
                sellTPrice = stockModel.rightLegLastPriceTheo;
            }
            if (buyTPrice == null) {
                mTvBuyTheoPrice.setVisibility(View.GONE);
            } else {
                mTvBuyTheoPrice.setVisibility(View.VISIBLE);
                mTvBuyTheoPrice.setText(String.format("T%s", BigDecimalUtility.toPlainString(buyTPrice)));
            }
            if (sellTPrice == null) {
                mTvSellTheoPrice.setVisibility(View.GONE);
            } else {
                mTvSellTheoPrice.setVisibility(View.VISIBLE);
                mTvSellTheoPrice.setText(String.format("T%s", BigDecimalUtility.toPlainString(sellTPrice)));
            }
        } else {
            // A single option prefers optionDetailInfo and falls back to stockModel; a null price
            // hides the label.
            BigDecimal theoPrice = optionDetailInfo == null ? stockModel.lastPriceTheo : optionDetailInfo.lastPriceTheo;
            if (theoPrice == null) {
                mTvTheoPrice.setVisibility(View.GONE);
            } else {
                mTvTheoPrice.setVisibility(View.VISIBLE);
                mTvTheoPrice.setText(String.format("T%s", BigDecimalUtility.toPlainString(theoPrice)));
            }
        }
        // Keeps an open popup in step with the label it was opened from: the buy label when its id
        // matches the popup's id, otherwise the sell label.
        if (theoPricePopupWindow != null && theoPricePopupWindow.isShowing()) {
            if (isCombiedOption) {
                TextView theoView = mTvBuyTheoPrice;
                if (mTvBuyTheoPrice.getId() != theoPricePopupWindow.getId()) {
                    theoView = mTvSellTheoPrice;
                }
                theoPricePopupWindow.setTheoPrice(theoView.getText().toString());
            } else {
                theoPricePopupWindow.setTheoPrice(mTvTheoPrice.getText().toString());
            }
        }
    }

    @Override
    public void onOrderCoped() {
        super.onOrderCoped();
        // Any exception from the buying-power request is printed and dropped, so the copy flow in
        // the base class is not interrupted.
        try {
            requestBuyPower();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A non-empty account-level extra clears the last request, so the next request is sent
        // even when its parameters are unchanged.
        if (intent != null && StringUtil.isNotEmpty(intent.getStringExtra("INTENT_USERACCOUNT_LEVEL"))) {
            lastMarginRequest2 = null;
            (TradeOptionNumberBaseActivity.this).requestBuyPower();
        }
    }

    public void requestBuyPower() {
        // Only opening orders and trade type 11 ask for buying power; a null model from
        // getMarginRequestModel sends nothing.
        if (isOptionOpen || getTradeType() == 11) {
            MarginRequestModel requestModel = getMarginRequestModel();
            if (requestModel != null) {
                sendBuyPowerRequest(requestModel);
            }
        }
    }

    private void sendBuyPowerRequest(final MarginRequestModel requestModel) {
        // While a request is in flight the new one is parked; when idle, a request equal to the
        // last successful one is skipped.
        if (!buyPowerRequesting) {
            if (!requestModel.isEqual(lastMarginRequest2)) {
                buyPowerRequesting = true;
                // Trade type 11 uses the combined endpoint and sets the tip directly; other cases
                // use the single endpoint and go through setForzenAndNumTip.
                if (getTradeType() == 11) {
                    mCompositeSubscription.add(TradeNetManager.getIns().optionCombinedBuyPower(requestModel)
                            .subscribeWith(new Subscriber<MarginBuyPower>() {
                                @Override
                                public void onError(Throwable e) {
                                    // On error the last request is left unchanged, so the same
                                    // parameters can be sent again later.
                                    buyPowerRequesting = false;
                                    retryPendingMarginChange(requestModel);
                                }

                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onNext(MarginBuyPower marginBuyPower) {
                                    buyPowerRequesting = false;
                                    // Recorded before retrying, so the retry's duplicate check
                                    // compares against this response.
                                    lastMarginRequest2 = requestModel;
                                    if (marginBuyPower != null) {
                                        setNumberTipInfo(new BigDecimal(marginBuyPower.contractAmount), new BigDecimal(marginBuyPower.contractSpc));
                                    }
                                    retryPendingMarginChange(requestModel);
                                }
                            }));
                } else {
                    mCompositeSubscription.add(TradeNetManager.getIns().optionCombinedSingleBuyPower(requestModel)
                            .subscribeWith(new Subscriber<MarginBuyPower>() {
                                @Override
                                public void onError(Throwable e) {
                                    buyPowerRequesting = false;
                                    retryPendingMarginChange(requestModel);
                                }

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onNext(MarginBuyPower marginBuyPower) {
                                    buyPowerRequesting = false;
                                    lastMarginRequest2 = requestModel;
                                    setForzenAndNumTip(marginBuyPower);
                                    retryPendingMarginChange(requestModel);
                                }
                            }));
                }
            }
        } else {
            //将最后目标保存在这里，等当前请求结束重新请求
            pendingMarginRequest2 = requestModel;
        }
    }


    /**
     * Public step between the single-leg response and the tip; a null response leaves the tip
     * unchanged.
     */
    public void setForzenAndNumTip(MarginBuyPower marginBuyPower) {
        if (marginBuyPower != null) {
            setNumberTipInfo(new BigDecimal(marginBuyPower.contractAmount), new BigDecimal(marginBuyPower.contractSpc));
        }
    }

    /**
     * Sends the pending request if it differs from the one just finished, and keeps it stored.
     * Example: A is in flight and B is pending; when A finishes, B is sent; when B finishes, last
     * equals pending and pending is cleared.
     */
    private void retryPendingMarginChange(MarginRequestModel last) {
        if (pendingMarginRequest2 != null && last != null) {
            if (!last.isEqual(pendingMarginRequest2)) {
                sendBuyPowerRequest(pendingMarginRequest2);
            } else {
                pendingMarginRequest2 = null;
            }
        }
    }

    @Override
    public void calculationEstimatedProfit() {
        int orderType = getOrderType();
        // The profit field is shown only for order types 6 and 8; other order types return without
        // changing it.
        if (orderType == 6 || orderType == 8) {
            mEtEstimated.setVisibility(View.VISIBLE);
        } else {
            return;
        }
        String inputPrice;
        // Price source: the stop price for mTypePosition 2, the current stock price for 1 or 4,
        // and the limit price for any other value.
        if (mTypePosition == 2) {
            inputPrice = mStopPrice.getHintInput().getText();
        } else if (mTypePosition == 1 || mTypePosition == 4) {
            inputPrice = "" + getStockPrice().floatValue();
        } else {
            inputPrice = mLimitPrice.getHintInput().getText();
        }
        if (!StringUtil.isNotEmpty(inputPrice)) {
            mEtEstimated.getEditText().setText("");
            return;
        }
        // A lone "." counts as zero so it can be parsed.
        if (inputPrice.equals(".")) {
            inputPrice = "0";
        }
        BigDecimal price = new BigDecimal(inputPrice);
        // Without a cost price the field keeps its previous text.
        if (stockModel.costPrice == null)
            return;
        // Both prices are taken as absolute values before the difference is computed.
        BigDecimal buyPrice = stockModel.costPrice.abs();
        BigDecimal sellPrice = price.abs();
        String numberStr = mNumEdit.getText();
        if (StringUtil.isEmpty(numberStr)) {
            mEtEstimated.getEditText().setText("");
            return;
        }
        BigDecimal number = new BigDecimal(numberStr);
        BigDecimal priceString = BigDecimal.ZERO;
        String result = BigDecimalUtility.ToDecimal2_EX(priceString);
        if (orderType == 6) {
            // For order type 6, profit is (price − cost) × contracts × contract size. Example:
            // (2.50 − 2.00) × 3 × 100 = 150.00. Order type 8 uses cost − price.
            priceString = sellPrice.subtract(buyPrice).multiply(number).multiply(new BigDecimal(optionAmountPerContract));
            result = BigDecimalUtility.ToDecimal2_EX(priceString);
        } else if (orderType == 8) {
            priceString = buyPrice.subtract(sellPrice).multiply(number).multiply(new BigDecimal(optionAmountPerContract));
            result = BigDecimalUtility.ToDecimal2_EX(priceString);
        }
        mEtEstimated.getEditText().setText(result);
    }

    @Override
    public boolean isShowFractionUI() {
        // Fraction input is always turned off for these option screens.
        return false;
    }

}
