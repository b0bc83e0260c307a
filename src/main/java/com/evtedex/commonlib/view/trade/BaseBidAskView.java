/*
 * Shows the top-of-book quote as two price texts, two bracketed size texts, optional exchange
 * names, and a pair of coloured bars whose widths follow the bid and ask sizes. Each constructor
 * inflates the layout from getLayoutId into this view, and then initView finds the child views and
 * turns the stored style flags into colours. Callers pass a QuoteInfo or TinyOptionInfo to
 * setData. It formats prices and sizes through protected setters that subclasses may override, and
 * it sizes the bars.
 */
package com.evtedex.commonlib.view.trade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.model.option.TinyOptionInfo;
import com.evtedex.commonlib.model.trade.QuoteInfo;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;

import java.math.BigDecimal;
import java.util.List;

public class BaseBidAskView extends FrameLayout {
    protected TextView mTvBid, mTvAsk;
    protected TextView mTvBuyTitle, mTvSellTitle;
    protected TextView mTvBuyNum, mTvSellNum;
    protected View mTvBuy, mTvSell;
    /**
     * Chosen in initView from the stored isWhiteStyle flag: SC6 when it is set, SC3 otherwise.
     */
    protected int helpColor;
    /**
     * Filled by initColor. upColor paints the buy bar and the bid price text; downColor paints the
     * sell bar and the ask price text.
     */
    protected int upColor;
    protected int downColor;

    /**
     * Read on each setData call, so it must be set before the data arrives to change which names
     * are shown.
     */
    private boolean showExchangeName = false;

    public BaseBidAskView(Context context) {
        super(context);
        inflateLayout();
    }

    /**
     * Runs from every constructor. inflate attaches the layout to this view, so initView can then
     * find the children. getLayoutId is called here while the superclass constructor is still
     * running, so an override must not rely on subclass fields, which are not yet assigned.
     */
    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        initView();
    }

    private void applyTextColor(final TextView tvDealTime, int color) {
        tvDealTime.setTextColor(color);
    }

    /**
     * Sets each bar's layout weight to its size, so inside their LinearLayout parent the bars
     * share the space in the ratio of the sizes: bidSize 300 and askSize 100 give the buy bar
     * three times the sell bar's share. The casts require that parent to be a LinearLayout. If the
     * entry or either size is missing, both bars become INVISIBLE, which keeps their space in the
     * layout.
     */
    private void setBuySellLine(QuoteInfo.BidAsk bidAsk) {
        if (bidAsk != null && bidAsk.bidSize != null && bidAsk.askSize != null) {
            mTvBuy.setVisibility(VISIBLE);
            mTvSell.setVisibility(VISIBLE);
            int buyCount = bidAsk.bidSize;
            int sellCount = bidAsk.askSize;
            LinearLayout.LayoutParams buyParams =
                    (LinearLayout.LayoutParams) mTvBuy.getLayoutParams();
            buyParams.weight = buyCount;
            LinearLayout.LayoutParams sellParams =
                    (LinearLayout.LayoutParams) mTvSell.getLayoutParams();
            sellParams.weight = sellCount;
            mTvBuy.setLayoutParams(buyParams);
            mTvSell.setLayoutParams(sellParams);

            mTvBuy.setBackgroundColor(upColor);
            mTvSell.setBackgroundColor(downColor);
            this.requestLayout();
            this.invalidate();
        } else {
            mTvBuy.setVisibility(INVISIBLE);
            mTvSell.setVisibility(INVISIBLE);
        }
    }

    /**
     * Same weighting and visibility rule as setBuySellLine, read from the option's own bidSize and
     * askSize.
     */
    private void setTinyOptionInfoBuySellLine(TinyOptionInfo tinyOptionInfo) {
        if (tinyOptionInfo != null && tinyOptionInfo.bidSize != null && tinyOptionInfo.askSize != null) {
            mTvBuy.setVisibility(VISIBLE);
            mTvSell.setVisibility(VISIBLE);
            int buyCount = tinyOptionInfo.bidSize;
            int sellCount = tinyOptionInfo.askSize;
            LinearLayout.LayoutParams buyParams =
                    (LinearLayout.LayoutParams) mTvBuy.getLayoutParams();
            buyParams.weight = buyCount;
            LinearLayout.LayoutParams sellParams =
                    (LinearLayout.LayoutParams) mTvSell.getLayoutParams();
            sellParams.weight = sellCount;
            mTvBuy.setLayoutParams(buyParams);
            mTvSell.setLayoutParams(sellParams);

            mTvBuy.setBackgroundColor(upColor);
            mTvSell.setBackgroundColor(downColor);
            this.requestLayout();
            this.invalidate();
        } else {
            mTvBuy.setVisibility(INVISIBLE);
            mTvSell.setVisibility(INVISIBLE);
        }
    }

    protected int getLayoutId() {
        return R.layout.asktrade_view_base;
    }

    /**
     * isRed true gives upColor SC9 and downColor SC8, and false swaps them. Only the fields
     * change, so texts and bars already drawn keep their old colours until the next setData.
     */
    public void initColor(boolean isRed) {
        if (isRed) {
            upColor = getResources().getColor(R.color.SC9);
            downColor = getResources().getColor(R.color.SC8);
        } else {
            upColor = getResources().getColor(R.color.SC8);
            downColor = getResources().getColor(R.color.SC9);
        }
    }

    protected void initView() {
        mTvBid = findViewById(R.id.text_ask_buy);
        mTvAsk = findViewById(R.id.text_ask_sell);
        mTvBuyTitle = findViewById(R.id.buy_short_name);
        mTvSellTitle = findViewById(R.id.sell_short_name);
        mTvBuyNum = findViewById(R.id.buy_num);
        mTvSellNum = findViewById(R.id.sell_num);
        mTvBuy = findViewById(R.id.ask_trade_buy);
        mTvSell = findViewById(R.id.ask_trade_sell);
        helpColor = SPUtility.getBoolean2SP("isWhiteStyle") ? getResources().getColor(R.color.SC6) : getResources().getColor(R.color.SC3);
        initColor(SPUtility.getBoolean2SP("isRed"));
    }

    /**
     * Formats with split and uses "--" as the default result, then writes through the String
     * overload, which sets mTvBid.
     */
    protected void setAskMoney(BigDecimal value) {
        setAskMoney(BBEnvHelper.decimalFormatter(value)
                .split()
                .defaultResult("--")
                .getResult());
    }

    /**
     * A formatted size is shown in brackets, so a result of 500 reads [500]. The "--" placeholder
     * stays bare, so an empty side shows -- rather than [--].
     */
    protected void setAskSize(Integer val) {
        String size = BBEnvHelper.decimalFormatter(val).split().defaultResult("--").getResult();
        mTvSellNum.setText(!"--".equals(size) ? String.format("[%s]", size) : size);
    }

    protected void setBidMoney(BigDecimal value) {
        setBidMoney(BBEnvHelper.decimalFormatter(value)
                .split()
                .defaultResult("--")
                .getResult());
    }

    protected void setBidSize(Integer val) {
        String size = BBEnvHelper.decimalFormatter(val).split().defaultResult("--").getResult();
        mTvBuyNum.setText(!"--".equals(size) ? String.format("[%s]", size) : size);
    }

    /**
     * Uses only the first entry of quoteList. The bid price goes through setAskMoney into mTvBid
     * and the bid size into mTvBuyNum. The ask price goes through setBidMoney into mTvAsk and the
     * ask size into mTvSellNum. quoteInfo itself must not be null, because needHandleQuote is read
     * from it directly.
     */
    public void setData(QuoteInfo quoteInfo) {
        if (quoteInfo.needHandleQuote) {
            // Titles are cleared and hidden first so names from an earlier quote do not linger.
            // They return only when showExchangeName is set and the name is non-empty.
            mTvBuyTitle.setText("");
            mTvSellTitle.setText("");
            mTvBuyTitle.setVisibility(GONE);
            mTvSellTitle.setVisibility(GONE);
            List<QuoteInfo.BidAsk> quoteList = quoteInfo.quoteList;
            if (quoteList != null && !quoteList.isEmpty()) {
                QuoteInfo.BidAsk bidAsk = quoteInfo.quoteList.get(0);
                setBuySellLine(bidAsk);
                BigDecimal bid = bidAsk.bidPrice;
                if (bid == null) {
                    setAskMoney("--");
                    setBidSize(null);
                } else {
                    setAskMoney(bid);
                    setBidSize(bidAsk.bidSize);
                    // Colour is applied only when a price exists; when the price is missing, the
                    // text keeps whatever colour it had before.
                    applyTextColor(mTvBid, upColor);
                }
                BigDecimal ask = bidAsk.askPrice;
                if (ask == null) {
                    setBidMoney("--");
                    setAskSize(null);
                } else {
                    setBidMoney(ask);
                    setAskSize(bidAsk.askSize);
                    applyTextColor(mTvAsk, downColor);
                }
                if (showExchangeName && StringUtil.isNotEmpty(bidAsk.bidExchangeShortName)) {
                    mTvBuyTitle.setText(String.format("%s", bidAsk.bidExchangeShortName));
                    mTvBuyTitle.setVisibility(VISIBLE);
                }
                if (showExchangeName && StringUtil.isNotEmpty(bidAsk.askExchangeShortName)) {
                    mTvSellTitle.setText(String.format("%s", bidAsk.askExchangeShortName));
                    mTvSellTitle.setVisibility(VISIBLE);
                }
            } else {
                // A null or empty list puts placeholders in all four texts and hides both bars.
                setAskMoney("--");
                setBidMoney("--");
                setBidSize(null);
                setAskSize(null);
                setBuySellLine(null);
            }
            setVisibility(VISIBLE);
        } else {
            // Hides the whole view with GONE and leaves its child texts unchanged.
            setVisibility(GONE);
        }
    }

    public void setShowExchangeName(boolean showExchangeName) {
        this.showExchangeName = showExchangeName;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public BaseBidAskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    protected void setAskMoney(String val) {
        mTvBid.setText(val);
    }

    protected void setBidMoney(String val) {
        mTvAsk.setText(val);
    }

    public BaseBidAskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    /**
     * Mirrors the QuoteInfo overload for a single option quote, with two differences. The title
     * views keep their current visibility and are only cleared or filled. Exchange names are
     * wrapped in brackets, so a short name AB shows as [AB].
     */
    public void setData(TinyOptionInfo tinyOptionInfo) {
        if (tinyOptionInfo.needHandleQuote) {
            mTvBuyTitle.setText("");
            mTvSellTitle.setText("");
            setTinyOptionInfoBuySellLine(tinyOptionInfo);
            BigDecimal bid = tinyOptionInfo.bidPrice;
            if (bid == null) {
                setAskMoney("--");
                setBidSize(null);
            } else {
                setAskMoney(bid);
                setBidSize(tinyOptionInfo.bidSize);
                applyTextColor(mTvBid, upColor);
            }
            BigDecimal ask = tinyOptionInfo.askPrice;
            if (ask == null) {
                setBidMoney("--");
                setAskSize(null);
            } else {
                setBidMoney(ask);
                setAskSize(tinyOptionInfo.askSize);
                applyTextColor(mTvAsk, downColor);
            }
            if (showExchangeName && StringUtil.isNotEmpty(tinyOptionInfo.bidExchangeShortName)) {
                mTvBuyTitle.setText(String.format("[%s]", tinyOptionInfo.bidExchangeShortName));
            }
            if (showExchangeName && StringUtil.isNotEmpty(tinyOptionInfo.askExchangeShortName)) {
                mTvSellTitle.setText(String.format("[%s]", tinyOptionInfo.askExchangeShortName));
            }
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
