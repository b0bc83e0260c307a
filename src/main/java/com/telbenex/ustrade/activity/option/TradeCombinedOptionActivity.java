/*
 * Base screen for two-leg option spread orders, built on the option-number trade screen;
 * subclasses supply getTradeType. initBaseView inflates a spread header and an underlying-stock
 * header, and initBaseValue seeds the leg views, the direction toggle and a MultiPriceModel from
 * stockModel. requestMultiOptionPrice fetches a limit price for the chosen direction into
 * mTradeInfo and the limit input, while requestPrice fetches live leg and stock quotes into
 * mMarketInfo, stockModel and combinedOptionList and then pushes a recomputed price to
 * onPriceUpdate. When order or margin requests are built, the price is the market total when
 * mTypePosition is 1, and otherwise its sign follows the direction toggle.
 */
package com.telbenex.ustrade.activity.option;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.model.MarginRequestModel;
import com.telbenex.ustrade.model.StockTradeParameter;
import com.evtedex.commonlib.interfaces.NullPointerHandler;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.model.FastMultiOptionTinyInfo;
import com.evtedex.commonlib.model.MultiOptionTinyInfo;
import com.evtedex.commonlib.model.option.TinyOptionInfo;
import com.evtedex.commonlib.model.trade.MultiPriceModel;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.view.OptionMultiLegView;
import com.evtedex.commonlib.view.TheoPricePopupWindow;

import java.math.BigDecimal;

/**
 * 组合期权交易Activity
 */
public abstract class TradeCombinedOptionActivity extends TradeOptionNumberBaseActivity {

    /**
     * Underlying-stock header; it stays hidden until a market response carries stockMarketInfo.
     */
    private View stockHeaderView;
    protected OptionMultiLegView mTradeOptionCombination;
    /**
     * Latest quote response; null until the first one arrives, so readers either fall back to
     * super or go through NullPointerHandler with a zero fallback.
     */
    protected FastMultiOptionTinyInfo mMarketInfo;
    /**
     * Latest limit-price response; while null, isMultiMarketDebit answers true.
     */
    protected MultiOptionTinyInfo mTradeInfo;
    /**
     * Request body for the limit-price call; it stays null unless initBaseValue ran its setup, and
     * requestMultiOptionPrice does nothing while it is null.
     */
    private MultiPriceModel multiPriceModel;
    //when get trade info error,just have three times to request.
    private int mRetryCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both theo price views are assigned from the spread header in initBaseView, so they must
        // exist before these listeners are attached.
        mTvBuyTheoPrice.setOnClickListener(this::onTheoBuyPriceClick);
        mTvSellTheoPrice.setOnClickListener(this::onTheoSellPriceClick);
        // This returns at once if multiPriceModel has not been built yet, for example when
        // initBaseValue returned true.
        requestMultiOptionPrice();

        BLog.i("TradeCombinedOption", "onCreate: " + isCombiedOption);
        if (!isCombiedOption) {
            // The exception is only logged with its stack trace, not thrown, so the screen keeps
            // running when the flag is false.
            BLog.e("TradeCombinedOption", "onCreate: ", new IllegalArgumentException("Not a Trade Combined Option"));
        }
    }

    /**
     * A new popup is built on each click and replaces the previous reference; it shows the buy
     * theo text, dims the background to 0.6 and drops down under the buy leg row.
     */
    private void onTheoBuyPriceClick(View v) {
        theoPricePopupWindow = new TheoPricePopupWindow(this);
        theoPricePopupWindow.setTheoPrice(mTvBuyTheoPrice.getText().toString());
        theoPricePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        theoPricePopupWindow.setId(mTvBuyTheoPrice.getId());
        theoPricePopupWindow.backgroundAlpha(0.6f);
        theoPricePopupWindow.showAsDropDown(mTradeOptionCombination.findViewById(R.id.ll_content_buy));
    }

    /**
     * Mirror of the buy handler, but it uses the sell theo text and anchors under the sell leg
     * row.
     */
    private void onTheoSellPriceClick(View v) {
        theoPricePopupWindow = new TheoPricePopupWindow(this);
        theoPricePopupWindow.setTheoPrice(mTvSellTheoPrice.getText().toString());
        theoPricePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        theoPricePopupWindow.setId(mTvSellTheoPrice.getId());
        theoPricePopupWindow.backgroundAlpha(0.6f);
        theoPricePopupWindow.showAsDropDown(mTradeOptionCombination.findViewById(R.id.ll_content_sell));
    }

    @Override
    public void initBaseView() {
        super.initBaseView();
        // ViewStub.inflate works only once per stub, so initBaseView must not run twice on the
        // same layout.
        View inflate = ((ViewStub) findViewById(R.id.viewStub_option_combination_header)).inflate();
        mTradeOptionCombination = inflate.findViewById(R.id.trade_option_combination);
        // These theo price fields point at views inside the spread header, which is where the
        // popups anchor.
        mTvBuyTheoPrice = inflate.findViewById(R.id.tv_buy_theo_price);
        mTvSellTheoPrice = inflate.findViewById(R.id.tv_sell_theo_price);

        // 股票标准模块
        View stockHeader = ((ViewStub) findViewById(R.id.viewStub_stock_header)).inflate();
        this.stockHeaderView = stockHeader;
        if (stockHeader != null) {
            mLnTop = (LinearLayout) stockHeader.findViewById(R.id.trade_base_top_ln);
            mTvName = (TextView) stockHeader.findViewById(R.id.tv_stock_name);
            mTvPre = (TextView) stockHeader.findViewById(R.id.tv_stock_pre);
            mTvPrice = (TextView) stockHeader.findViewById(R.id.tv_price);
            mTvExchange = (TextView) stockHeader.findViewById(R.id.tv_exchange);
            mTvPriceChange = (TextView) stockHeader.findViewById(R.id.tv_percent_change);
            // The header starts hidden; updateMarketInfo shows it only when quote data includes
            // the underlying stock.
            setStockHeaderVisible(false);
        }
    }

    @Override
    public boolean initBaseValue() {
        boolean isReturned = super.initBaseValue();
        // The setup below runs only when super returned false, and the result is passed through
        // unchanged.
        if (!isReturned) {
            if (stockModel.EntrustPrice != null) {
                // Kept unsigned because direction is applied later, when requests are built.
                entrustPrice = stockModel.EntrustPrice.abs();
            }

            mLlAdvisePrice.setVisibility(View.VISIBLE);
            mTradeOptionCombination.setShowExchangeName(true);
            mTradeOptionCombination.setData(stockModel.buyLegSymbol, stockModel.sellLegSymbol, stockModel.leftLegPrice, stockModel.rightLegPrice);

            mLimitPriceType.setVisibility(View.VISIBLE);
            mLimitPriceType.setViewText(getString(R.string.trade_combinated_dirction), getString(R.string.tade_multileg_buy), getString(R.string.trade_multileg_sell));
            // The first item is selected when spreadType is "D"; any other value selects the
            // second.
            mLimitPriceType.setSelectItem(StringUtil.isEqual(stockModel.spreadType, "D"));
            mLimitPriceType.addListener(this::onLimitPriceTypeChanged);

            // getTradeType comes from the concrete subclass.
            mMarginDetailView.updateIsShortOrCover(getTradeType());

            multiPriceModel = new MultiPriceModel();
            multiPriceModel.buySymbol = stockModel.buyLegSymbol;
            multiPriceModel.sellSymbol = stockModel.sellLegSymbol;
            // orderSpreadType is left unset here because requestMultiOptionPrice fills it from the
            // toggle on each call.
            multiPriceModel.spreadType = stockModel.spreadType;
        }

        return isReturned;
    }

    private void onLimitPriceTypeChanged(boolean isSelected) {

        // The typed quantity and price are re-applied only when the limit field has text; an empty
        // quantity becomes 0, and an empty or lone "." price becomes 0 so new BigDecimal does not
        // throw. For example, quantity "" and price "." give setNumberAndPrice(0, 0).
        if (!TextUtils.isEmpty(mLimitPrice.getHintInput().getText())) {
            String number = mNumEdit.getText();
            number = TextUtils.isEmpty(number) ? "0" : number;
            String amount = mLimitPrice.getHintInput().getText();
            amount = TextUtils.isEmpty(amount) || amount.trim().equals(".") ? "0" : amount;
            setNumberAndPrice(new BigDecimal(number), new BigDecimal(amount));
        }
        // The limit price is re-fetched for the new direction before the estimated profit is
        // recomputed.
        requestMultiOptionPrice();
        calculationEstimatedProfit();
    }

    @Override
    public void requestPrice() {
        // Price refresh here means the two-leg quote call rather than the base single-symbol
        // request.
        refreshMarketInfo();
    }

    /**
     * Get the absolute spread multi option price
     */
    @Override
    public BigDecimal getMultiOptionTPriceAbs() {
        if (mMarketInfo == null) {
            return super.getMultiOptionTPriceAbs();
        }
        // A tPrice of -1.25 is returned as 1.25.
        return mMarketInfo.gettPrice().abs();
    }

    @Override
    public void setMoreRequestData(StockTradeParameter data) {
        data.buyLegSymbol = stockModel.buyLegSymbol;
        data.sellLegSymbol = stockModel.sellLegSymbol;
        // Position 1 takes the live total price, with zero as NullPointerHandler's fallback when
        // quotes are missing.
        if (mTypePosition == 1) {
            data.entrustPrice = NullPointerHandler.get(this::getEntrustPriceFromMarket, BigDecimal.ZERO);
        } else {
            // This expects entrustPrice already set; with the first direction 1.20 stays 1.20, and
            // with the second it becomes -1.20.
            data.entrustPrice = mLimitPriceType.isSelecOne() ? data.entrustPrice : data.entrustPrice.negate();// 交易时价格为负
        }
    }

    /**
     * This dereferences mMarketInfo unchecked; every caller wraps it in NullPointerHandler.get
     * with a zero fallback.
     */
    private BigDecimal getEntrustPriceFromMarket() {
        return mMarketInfo.gettPrice();
    }

    @Override
    public BigDecimal getStockPrice() {
        // The sources are tried in order: live total at position 1, then the spread of the live
        // legs (theo prices when both exist), then stockModel's absolute entrust price, its theo
        // leg prices, and its last leg prices. DEFAULT_PRICE is used only when stockModel is null.
        if (mTypePosition == 1) {
            return NullPointerHandler.get(this::getStockPriceFromMarket, BigDecimal.ZERO);
        } else if (combinedOptionList != null
                && combinedOptionList.size() > 1
                && !TextUtils.isEmpty(stockModel.spreadType)) {
            // Index 0 is the buy leg and index 1 the sell leg, the order updateMarketInfo writes
            // them in.
            TinyOptionInfo left = combinedOptionList.get(0);
            TinyOptionInfo right = combinedOptionList.get(1);
            if (left.lastPriceTheo != null && right.lastPriceTheo != null) {
                return calculateSpread(left.lastPriceTheo, right.lastPriceTheo);
            } else {
                return calculateSpread(left.lastPrice, right.lastPrice);
            }
        } else if (stockModel != null) {
            if (stockModel.EntrustPrice != null) {
                return stockModel.EntrustPrice.abs();
            } else if (stockModel.leftLegLastPriceTheo != null && stockModel.rightLegLastPriceTheo != null) {
                return calculateSpread(stockModel.leftLegLastPriceTheo, stockModel.rightLegLastPriceTheo);
            } else {
                // 限价需要计算spread 价格
                return calculateSpread(stockModel.leftLegPrice, stockModel.rightLegPrice);
            }
        }
        return DEFAULT_PRICE;
    }

    private BigDecimal getStockPriceFromMarket() {
        return mMarketInfo.gettPrice();
    }

    @Override
    public void setMoreMarginRequestData(MarginRequestModel data) {
        // A null model is ignored; the price follows the same sign rule as setMoreRequestData.
        if (data != null) {
            data.buyLegSymbol = stockModel.buyLegSymbol;
            data.sellLegSymbol = stockModel.sellLegSymbol;
            if (mTypePosition == 1) {
                data.entrustPrice = NullPointerHandler.get(this::getMarginEntrustPriceFromMarket, BigDecimal.ZERO);
            } else {
                data.entrustPrice = mLimitPriceType.isSelecOne() ? data.entrustPrice : data.entrustPrice.negate();// 交易时价格为负
            }
        }
    }

    private BigDecimal getMarginEntrustPriceFromMarket() {
        return mMarketInfo.gettPrice();
    }

    @Override
    public void orderTypeChange(String curOrderType) {
        super.orderTypeChange(curOrderType);
        // The base order-type handling runs first, then the limit price is re-fetched for the new
        // type.
        requestMultiOptionPrice();
    }

    // spread between the two legs, never below zero
    private BigDecimal calculateSpread(BigDecimal leftPrice, BigDecimal rightPrice) {
        if (leftPrice == null || rightPrice == null) {
            return BigDecimal.ZERO;
        }
        // Spread type "C" gives right minus left; any other type gives left minus right, floored
        // at zero. With "C", left 2.00 and right 2.50 give 0.50, while left 2.50 and right 2.00
        // give 0. Without "C", left 3.10 and right 1.90 give 1.20.
        if (StringUtil.isEqual(stockModel.spreadType, "C")) {
            return rightPrice.compareTo(leftPrice) > 0
                    ? rightPrice.subtract(leftPrice)
                    : BigDecimal.ZERO;
        } else {
            return leftPrice.compareTo(rightPrice) > 0
                    ? leftPrice.subtract(rightPrice)
                    : BigDecimal.ZERO;
        }
    }

    @Override
    public boolean isMultiMarketDebit() {
        // With no trade info this answers true; otherwise a total price of zero or more, including
        // the zero fallback when quotes are missing, counts as debit.
        if (mTradeInfo == null) return true;
        BigDecimal price = NullPointerHandler.get(this::getDebitCheckPriceFromMarket, BigDecimal.ZERO);
        return price.compareTo(BigDecimal.ZERO) >= 0;
    }

    private BigDecimal getDebitCheckPriceFromMarket() {
        return mMarketInfo.gettPrice();
    }

    private void setStockHeaderVisible(boolean isVisible) {
        if (stockHeaderView != null) {
            stockHeaderView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    private void updateTradeInfo(MultiOptionTinyInfo info) {
        if (info != null) {
            mTradeInfo = info;
            // This stores the signed limit price, which is what initBaseValue and getStockPrice
            // later read back.
            stockModel.EntrustPrice = mTradeInfo.limitPrice;
            // if there is combined option from option chain, not need to load buy power
            if (copyOrderData == null && CollectionUtils.isEmpty(combinedOptionList) && info.limitPrice != null) {
                requestBuyPower();
            }

            // The field shows the unsigned price, or "0.01" when the response has no limit price.
            mLimitPrice.getHintInput().setText(stockModel.EntrustPrice == null
                    ? "0.01" : BigDecimalUtility.toPlainString(stockModel.EntrustPrice.abs()));
            // "--" is shown when no advised price range is present.
            mTvAdvisePrice.setText(info.suggestPriceInterval == null ? "--" : info.suggestPriceInterval);
        }
    }

    private void updateMarketInfo(FastMultiOptionTinyInfo info) {
        // A null response hides the stock header and keeps the previous mMarketInfo.
        if (info != null) {
            mMarketInfo = info;
            FastMultiOptionTinyInfo.StockMarketInfo stockMarket = info.stockMarketInfo;
            if (stockMarket != null) {
                setStockHeaderVisible(true);
                updatePriceText(stockMarket.ChangeFromPreviousClose
                        , stockMarket.PercentChangeFromPreviousClose
                        , stockMarket.Last
                        , stockMarket.PATradingPeriod
                        , stockMarket.paChangeFromDayClose
                        , stockMarket.paPercentChangeFromDayClose
                        , stockMarket.paPrice
                        , stockMarket.Symbol
                        , stockMarket.lastExchangeShortName
                        , stockMarket.paExchangeShortName);
            } else {
                setStockHeaderVisible(false);
            }

            TinyOptionInfo buyOptionInfo = info.buyOptionInfo;
            TinyOptionInfo sellOptionInfo = info.sellOptionInfo;
            // Legs are replaced only when both legs and both last prices are present, so a partial
            // response leaves the earlier leg prices in place.
            if (buyOptionInfo != null && sellOptionInfo != null
                    && buyOptionInfo.lastPrice != null && sellOptionInfo.lastPrice != null) {
                // update models
                stockModel.leftLegPrice = buyOptionInfo.lastPrice;
                stockModel.rightLegPrice = sellOptionInfo.lastPrice;
                // The list is rebuilt as [buy, sell] because getStockPrice reads index 0 as left
                // and index 1 as right.
                combinedOptionList.clear();
                combinedOptionList.add(buyOptionInfo);
                combinedOptionList.add(sellOptionInfo);
                // update views
                mTradeOptionCombination.updateCombinedOptionPriceText(buyOptionInfo, sellOptionInfo);

                // For example, with legs 3.10 and 1.90, spread "D" and a non-market order type,
                // 1.20 is pushed.
                onPriceUpdate(getStockPrice());
            }
        } else {
            setStockHeaderVisible(false);
        }
    }

    public void refreshMarketInfo() {
        // Nothing is sent when stockModel is null.
        if (stockModel != null) {
            if (updateService != null) {
                // Background updating is switched off while this request is in flight.
                updateService.setThreadIsUpdate(false);
            }
            mCompositeSubscription.add(
                    mApiWrapper.getTradeOptionInfo(stockModel.buyLegSymbol, stockModel.sellLegSymbol)
                            .subscribeWith(new Subscriber<FastMultiOptionTinyInfo>() {
                                               @Override
                                               public void onCompleted() {
                                                   if (updateService != null) {
                                                       // Updating is switched back on only when the screen
                                                       // is not paused; the error path below does the same.
                                                       updateService.setThreadIsUpdate(!isOnPause);
                                                   }
                                               }

                                               @Override
                                               public void onError(Throwable throwable) {
                                                   if (updateService != null) {
                                                       updateService.setThreadIsUpdate(!isOnPause);
                                                   }
                                               }

                                               @Override
                                               public void onNext(FastMultiOptionTinyInfo info) {
                                                   // A null emission hides the stock header instead of
                                                   // updating prices.
                                                   updateMarketInfo(info);
                                               }
                                           }
                            ));
        }
    }

    private void requestMultiOptionPrice() {
        if (multiPriceModel == null) {
            return;
        }

        // The first toggle item maps to "D" and the second to "C", matching how initBaseValue
        // chose the selection.
        multiPriceModel.orderSpreadType = mLimitPriceType.isSelecOne() ? "D" : "C";
        mCompositeSubscription.add(
                mApiWrapper.getMultiOptionPrice(multiPriceModel)
                        .subscribeWith(new Subscriber<MultiOptionTinyInfo>() {
                                           @Override
                                           public void onCompleted() {
                                               if (updateService != null) {
                                                   updateService.setThreadIsUpdate(!isOnPause);
                                               }
                                           }

                                           @Override
                                           public void onError(Throwable throwable) {
                                               if (updateService != null) {
                                                   updateService.setThreadIsUpdate(!isOnPause);
                                               }
                                               // The re-request goes out before the counter rises,
                                               // so counts 0, 1 and 2 retry and the fourth failure
                                               // shows the error.
                                               if (mRetryCount < 3) {
                                                   requestMultiOptionPrice();
                                                   mRetryCount++;
                                               } else {
                                                   showError(ErrorUtils.checkErrorType(throwable, mContext));
                                               }
                                           }

                                           @Override
                                           public void onNext(MultiOptionTinyInfo info) {
                                               // updateTradeInfo may already have requested buy
                                               // power, and it is requested again after it returns.
                                               updateTradeInfo(info);
                                               requestBuyPower();
                                           }
                                       }
                        )
        );
    }
}
