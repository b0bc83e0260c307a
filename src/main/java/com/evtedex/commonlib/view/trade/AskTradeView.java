/*
 * Shows the best bid and ask of a quote: prices, bracketed sizes, titles, and two bars whose
 * widths split in proportion to the sizes. Data arrives in one of two ways. setData reads a
 * QuoteInfo or TinyOptionInfo and writes the views at once; the chained setters followed by
 * doRefresh render stored fields instead. doRefresh marks the data ready, and the overridden
 * setVisibility then re-renders each time the view is shown. Bar colors come from a preference
 * flag at inflation and can be swapped with initColor.
 */
package com.evtedex.commonlib.view.trade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.model.option.TinyOptionInfo;
import com.evtedex.commonlib.model.trade.QuoteInfo;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ThemeUtils;

import java.math.BigDecimal;

public class AskTradeView extends LinearLayout {

    /**
     * These values come from the chained setters, and only doRefresh reads them. A null size hides
     * the bars.
     */
    private BigDecimal askPrice;
    private BigDecimal askSize;
    private BigDecimal bidSize;
    private BigDecimal bidPrice;
    private String bidTitle;
    private String askTitle;
    private TextView sellPriceText;
    private TextView buyPriceText;
    private View buyBar;
    private View sellBar;
    private int buyColor;
    private int sellColor;
    private TextView buyTitleText;
    private TextView sellTitleText;
    private int titleColor;
    /**
     * Set by the first doRefresh even while the view is hidden, so a later setVisibility(VISIBLE)
     * can render the stored values.
     */
    private boolean dataReady;
    private TextView buyNumText;
    private TextView sellNumText;

    public AskTradeView(Context context) {
        super(context);
        init();
    }

    public AskTradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AskTradeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initViews();
    }

    private void initViews() {
        // Attaches the inflated layout to this view, so the ids below resolve straight after
        // inflation.
        LayoutInflater.from(getContext()).inflate(R.layout.asktrade_view, this);
        buyPriceText = findViewById(R.id.text_ask_buy);
        sellPriceText = findViewById(R.id.text_ask_sell);
        buyTitleText = findViewById(R.id.buy_title);
        sellTitleText = findViewById(R.id.sell_title);
        buyNumText = findViewById(R.id.buy_num);
        sellNumText = findViewById(R.id.sell_num);
        buyBar = findViewById(R.id.ask_trade_buy);
        sellBar = findViewById(R.id.ask_trade_sell);
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            titleColor = getResources().getColor(R.color.SC6);
        } else {
            titleColor = getResources().getColor(R.color.SC3);
        }
        // The preference flag picks which of two palette colors marks the buy side and which marks
        // the sell side.
        initColor(SPUtility.getBoolean2SP("isRed"));
    }

    /**
     * colorId is used as a resolved color value, because buyColor and sellColor are passed here,
     * not resource ids.
     */
    private void applyTextColor(TextView textView, int colorId) {
        textView.setTextColor(colorId);
    }

    /**
     * Splits the bar row by layout weight. With bidSize 300 and askSize 100 the buy bar gets three
     * quarters of the width. The casts require both bars to sit in a LinearLayout.
     */
    private void setBuySellLine(QuoteInfo.BidAsk askBid) {
        // Sizes are checked for null before unboxing into int. INVISIBLE, rather than GONE, keeps
        // the row's space reserved.
        if (askBid == null || askBid.bidSize == null || askBid.askSize == null) {
            buyBar.setVisibility(INVISIBLE);
            sellBar.setVisibility(INVISIBLE);
            return;
        }
        buyBar.setVisibility(VISIBLE);
        sellBar.setVisibility(VISIBLE);
        int buyInt = askBid.bidSize;
        int sellInt = askBid.askSize;
        LinearLayout.LayoutParams buyBarLayoutParams = (LayoutParams) buyBar.getLayoutParams();
        buyBarLayoutParams.weight = buyInt;
        LayoutParams sellBarLayoutParams = (LayoutParams) sellBar.getLayoutParams();
        sellBarLayoutParams.weight = sellInt;
        buyBar.setLayoutParams(buyBarLayoutParams);
        sellBar.setLayoutParams(sellBarLayoutParams);
        buyBar.setBackgroundColor(buyColor);
        sellBar.setBackgroundColor(sellColor);

        requestLayout();
        invalidate();
    }

    /**
     * Same bar logic as setBuySellLine, reading the sizes straight from the option info.
     */
    private void setTinyOptionInfoBuySellLine(TinyOptionInfo askBid) {
        if (askBid == null || askBid.bidSize == null || askBid.askSize == null) {
            buyBar.setVisibility(INVISIBLE);
            sellBar.setVisibility(INVISIBLE);
            return;
        }
        buyBar.setVisibility(VISIBLE);
        sellBar.setVisibility(VISIBLE);
        int buyInt = askBid.bidSize;
        int sellInt = askBid.askSize;
        LayoutParams buyBarLayoutParams = (LayoutParams) buyBar.getLayoutParams();
        buyBarLayoutParams.weight = buyInt;
        LayoutParams sellBarLayoutParams = (LayoutParams) sellBar.getLayoutParams();
        sellBarLayoutParams.weight = sellInt;
        buyBar.setLayoutParams(buyBarLayoutParams);
        sellBar.setLayoutParams(sellBarLayoutParams);
        buyBar.setBackgroundColor(buyColor);
        sellBar.setBackgroundColor(sellColor);

        requestLayout();
        invalidate();
    }

    /**
     * Renders the values stored by the chained setters, so call it after setting them.
     */
    public void doRefresh() {
        dataReady = true;
        // Nothing is drawn while the view is hidden; setVisibility calls back here once the view
        // is shown.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        sellTitleText.setText(askTitle);
        buyTitleText.setText(bidTitle);
        sellNumText.setText(String.format("[%s]", BigDecimalUtility.withSplit(askSize)));
        // Price colors here come from the theme's up and down colors, not from the buyColor and
        // sellColor that setData uses.
        sellPriceText.setTextColor(ThemeUtils.downColor(getContext()));
        sellPriceText.setText(BigDecimalUtility.withSplit(askPrice));
        buyNumText.setText(String.format("[%s]", BigDecimalUtility.withSplit(bidSize)));
        buyPriceText.setTextColor(ThemeUtils.upColor(getContext()));
        buyPriceText.setText(BigDecimalUtility.withSplit(bidPrice));
        if (bidSize == null || askSize == null) {
            buyBar.setVisibility(INVISIBLE);
            sellBar.setVisibility(INVISIBLE);
            return;
        }
        LayoutParams buyBarLayoutParams = (LayoutParams) buyBar.getLayoutParams();
        // Sizes are scaled by 100 before truncating to int, so fractional sizes keep their ratio.
        // Sizes of 1.25 and 0.5 give weights 125 and 50, where a plain intValue would give 1 and
        // 0.
        buyBarLayoutParams.weight = bidSize.multiply(BigDecimalUtility.ONE_HUNDRED).intValue();
        LayoutParams sellBarLayoutParams = (LayoutParams) sellBar.getLayoutParams();
        sellBarLayoutParams.weight = askSize.multiply(BigDecimalUtility.ONE_HUNDRED).intValue();
        buyBar.setLayoutParams(buyBarLayoutParams);
        sellBar.setLayoutParams(sellBarLayoutParams);
        buyBar.setBackgroundColor(buyColor);
        sellBar.setBackgroundColor(sellColor);

        // The bars are shown again because an earlier call with a null size may have hidden them.
        buyBar.setVisibility(VISIBLE);
        sellBar.setVisibility(VISIBLE);

        requestLayout();
        invalidate();
    }

    /**
     * With isRed, the buy side takes SC9 and the sell side SC8; otherwise the two swap. The change
     * affects only bars and prices drawn after this call.
     */
    public void initColor(boolean isRed) {
        if (isRed) {
            buyColor = getResources().getColor(R.color.SC9);
            sellColor = getResources().getColor(R.color.SC8);
        } else {
            buyColor = getResources().getColor(R.color.SC8);
            sellColor = getResources().getColor(R.color.SC9);
        }
    }


    public AskTradeView setAskPrice(BigDecimal price) {
        askPrice = price;
        return this;
    }

    public AskTradeView setAskSize(BigDecimal size) {
        askSize = size;
        return this;
    }

    public AskTradeView setAskTitle(String title) {
        askTitle = title;
        return this;
    }

    public AskTradeView setBidPrice(BigDecimal price) {
        bidPrice = price;
        return this;
    }

    public AskTradeView setBidSize(BigDecimal size) {
        bidSize = size;
        return this;
    }

    public AskTradeView setBidTitle(String title) {
        bidTitle = title;
        return this;
    }

    /**
     * Both setData methods read this flag, so it must be set before them to add exchange prefixes
     * to the titles.
     */
    private boolean showExchangeName = false;

    public void setData(QuoteInfo quote) {
        // A quote that does not need handling hides the whole view.
        if (quote.needHandleQuote) {
            // Titles are cleared first, so the append below adds the buy or sell label either to
            // nothing or to an exchange prefix.
            buyTitleText.setText("");
            sellTitleText.setText("");
            // Without any entry, every field shows the placeholder and the bars are hidden.
            if (quote.quoteList == null || quote.quoteList.size() < 1) {
                buyPriceText.setText("--");
                sellPriceText.setText("--");
                buyNumText.setText("[--]");
                sellNumText.setText("[--]");
                setBuySellLine(null);
            } else {
                // Only the first entry of the list is shown.
                QuoteInfo.BidAsk bidAsk = quote.quoteList.get(0);
                //设置买卖bar的比例
                setBuySellLine(bidAsk);

                //买一
                if (bidAsk.bidPrice == null) {
                    buyPriceText.setText("--");
                    buyNumText.setText("[--]");
                } else {
                    buyPriceText.setText(BigDecimalUtility.toSplitString(bidAsk.bidPrice));
                    buyNumText.setText(String.format("[%s]", BBEnvHelper.decimalFormatter(bidAsk.bidSize).split().defaultResult("--").getResult()));
                    // Price color is applied only when a price exists, so a placeholder keeps
                    // whatever color the text had before.
                    applyTextColor(buyPriceText, buyColor);
                }
                //卖一
                if (bidAsk.askPrice == null) {
                    sellPriceText.setText("--");
                    sellNumText.setText("[--]");
                } else {
                    sellPriceText.setText(BigDecimalUtility.toSplitString(bidAsk.askPrice));
                    sellNumText.setText(String.format("[%s]", BBEnvHelper.decimalFormatter(bidAsk.askSize).split().defaultResult("--").getResult()));
                    applyTextColor(sellPriceText, sellColor);
                }
                if (showExchangeName && StringUtil.isNotEmpty(bidAsk.bidExchangeShortName)) {
                    // The prefix ends with a space to keep it apart from the label appended next;
                    // the TinyOptionInfo variant leaves out that space.
                    buyTitleText.setText(String.format("[%s] ", bidAsk.bidExchangeShortName));
                }
                if (showExchangeName && StringUtil.isNotEmpty(bidAsk.askExchangeShortName)) {
                    sellTitleText.setText(String.format("[%s] ", bidAsk.askExchangeShortName));
                }
            }
            buyTitleText.append(getResources().getString(R.string.bbae_ask_buy));
            sellTitleText.append(getResources().getString(R.string.bbae_ask_sell));
            // Showing the view here goes through the overridden setVisibility below.
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public void setShowExchangeName(boolean showExchangeName) {
        this.showExchangeName = showExchangeName;
    }

    /**
     * After doRefresh has run once, every call with VISIBLE re-renders from the stored setter
     * fields, including the calls that end both setData methods. doRefresh changes only the
     * visibility of child views, so this does not recurse.
     */
    @Override
    public void setVisibility(int visibility) {
        // Visibility is applied first so that doRefresh sees VISIBLE and does not return early.
        super.setVisibility(visibility);
        if (dataReady) {
            if (visibility == VISIBLE) doRefresh();
        }
    }

    /**
     * Mirrors the QuoteInfo variant for a single option quote, reading the bid and ask fields
     * directly instead of a list entry.
     */
    public void setData(TinyOptionInfo quote) {
        if (quote.needHandleQuote) {
            buyTitleText.setText("");
            sellTitleText.setText("");
            setTinyOptionInfoBuySellLine(quote);
            //买一
            if (quote.bidPrice == null) {
                buyPriceText.setText("--");
                buyNumText.setText("[--]");
            } else {
                buyPriceText.setText(BigDecimalUtility.toSplitString(quote.bidPrice));
                buyNumText.setText(String.format("[%s]", BBEnvHelper.decimalFormatter(quote.bidSize).split().defaultResult("--").getResult()));
                applyTextColor(buyPriceText, buyColor);
            }
            //卖一
            if (quote.askPrice == null) {
                sellPriceText.setText("--");
                sellNumText.setText("[--]");
            } else {
                sellPriceText.setText(BigDecimalUtility.toSplitString(quote.askPrice));
                sellNumText.setText(String.format("[%s]", BBEnvHelper.decimalFormatter(quote.askSize).split().defaultResult("--").getResult()));
                applyTextColor(sellPriceText, sellColor);
            }
            if (showExchangeName && StringUtil.isNotEmpty(quote.bidExchangeShortName)) {
                buyTitleText.setText(String.format("[%s]", quote.bidExchangeShortName));
            }
            if (showExchangeName && StringUtil.isNotEmpty(quote.askExchangeShortName)) {
                sellTitleText.setText(String.format("[%s]", quote.askExchangeShortName));
            }
            buyTitleText.append(getResources().getString(R.string.bbae_ask_buy));
            sellTitleText.append(getResources().getString(R.string.bbae_ask_sell));
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
