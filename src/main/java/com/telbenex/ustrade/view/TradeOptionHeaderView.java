/*
 * Fills a quote header with a name, price, pre/after-session label, exchange tag, combined change
 * text and an optional theoretical price. All display work happens in updatePriceText, which uses
 * the option code and the current account to decide whether the pre-session figures replace the
 * regular ones. updatePrice feeds it an option's fields with code 2, which takes the regular path.
 * Each constructor inflates the layout and looks up the six TextViews once, and every later update
 * writes to those views.
 */
package com.telbenex.ustrade.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.ustrade.R;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.model.option.TinyOptionInfo;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;

public class TradeOptionHeaderView extends FrameLayout {

    private TextView stockNameView;
    private TextView priceView;
    private TextView preLabelView;
    private TextView exchangeView;
    private TextView percentChangeView;
    private TextView theoPriceView;

    public TradeOptionHeaderView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public TradeOptionHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TradeOptionHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.viewstub_option_header_layout, this);
        stockNameView = findViewById(R.id.tv_stock_name);
        preLabelView = findViewById(R.id.tv_stock_pre);
        priceView = findViewById(R.id.tv_price);
        exchangeView = findViewById(R.id.tv_exchange);
        percentChangeView = findViewById(R.id.tv_percent_change);
        theoPriceView = findViewById(R.id.tv_theo_price);
    }

    public void setOnTheoPriceClickListener(OnTheoPriceClickListener listener) {
        // The listener receives the displayed text, including the T prefix added by
        // updatePriceText, rather than a number; a theoretical price of 1.25 arrives as T1.25.
        theoPriceView.setOnClickListener(v -> {
            String theoTxt = theoPriceView.getText().toString();
            listener.onClick(theoTxt);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void updatePrice(TinyOptionInfo optionInfo) {
        // Code 2 with null pre values skips the extended branch. paExchangeShortName is therefore
        // passed but not read, and the tag shows lastExchangeShortName.
        updatePriceText(optionInfo.change,
                optionInfo.changePercent,
                optionInfo.lastPrice,
                2,
                null,
                null,
                null,
                optionInfo.name,
                optionInfo.lastExchangeShortName,
                optionInfo.paExchangeShortName,
                optionInfo.lastPriceTheo);
    }

    public void updatePriceText(
            BigDecimal change,
            BigDecimal percentChange,
            BigDecimal price,
            int option,
            BigDecimal changePre,
            BigDecimal percentChangePre,
            BigDecimal pricePre,
            String stockName,
            String exchangeShortName,
            String preExchangeShortName,
            BigDecimal theoPrice) {
        BaseUserInfo currentAcc = AccountManager.getIns().getUserInfo();
        // Extended figures are considered only when the code is not 2 and there is either no user
        // info or the user is an extended-hours trader.
        if (option != 2 && (currentAcc == null || currentAcc.isExtHrsTrader)) {
            // Pre values replace the regular ones only when pricePre is positive. With price 10.20
            // and pricePre 10.50, 10.50 is shown along with changePre and percentChangePre; a null
            // or zero pricePre keeps the regular figures.
            if (pricePre != null && pricePre.compareTo(BigDecimal.ZERO) > 0) {
                change = changePre;
                percentChange = percentChangePre;
                price = pricePre;
            }
            if (option == 1) {            //盘前
                // An empty name leaves the previous name on screen rather than clearing it, here
                // and in the regular path.
                if (!TextUtils.isEmpty(stockName)) {
                    stockNameView.setText(stockName);
                }
                // The label is set under the same condition as the swap above, so it appears
                // exactly when pre values are shown.
                if (pricePre != null && pricePre.compareTo(BigDecimal.ZERO) > 0) {
                    preLabelView.setText(getResources().getString(R.string.trade_pre));
                } else {
                    preLabelView.setText("");
                }
            } else {         //盘后
                if (!TextUtils.isEmpty(stockName)) {
                    stockNameView.setText(stockName);
                }
                // Any code other than 1 and 2 lands here and gets the trade_after label.
                if (pricePre != null && pricePre.compareTo(BigDecimal.ZERO) > 0) {
                    preLabelView.setText(getResources().getString(R.string.trade_after));
                } else {
                    preLabelView.setText("");
                }
            }

            // A non-empty pre-session exchange is used even when pricePre was not positive and
            // regular prices are shown. Otherwise the regular exchange is kept, and an empty one
            // becomes null.
            if (StringUtil.isNotEmpty(preExchangeShortName)) {
                exchangeShortName = preExchangeShortName;
            } else if (StringUtil.isNotEmpty(exchangeShortName)) {
            } else {
                exchangeShortName = null;
            }
        } else {
            if (!TextUtils.isEmpty(stockName)) {
                stockNameView.setText(stockName);
            }
            // The regular path always clears the pre/after label.
            preLabelView.setText("");
        }
        // A null or empty exchange hides the tag with GONE, so its space is freed; otherwise it is
        // shown in brackets, as [X].
        if (StringUtil.isNotEmpty(exchangeShortName)) {
            exchangeView.setText(String.format("[%s]", exchangeShortName));
            exchangeView.setVisibility(VISIBLE);
        } else {
            exchangeView.setVisibility(GONE);
        }
        // The price text is coloured with percentChange as the reference and the change text with
        // change. Both come from the values left after any pre-value swap.
        TradeUtils.setTextByPnlColor(priceView, percentChange, BigDecimalUtility.withSplitAndDollar(price));
        TradeUtils.setTextByPnlColor(percentChangeView, change, TradeUtils.getCombinedChange(change, percentChange));
        // A null theoretical price hides the view. Otherwise the view shows T followed by the
        // plain number, and that same text is what the theo click listener receives.
        if (theoPrice == null) {
            theoPriceView.setVisibility(View.GONE);
        } else {
            theoPriceView.setVisibility(View.VISIBLE);
            theoPriceView.setText(String.format("T%s", BigDecimalUtility.toPlainString(theoPrice)));
        }
    }

    /**
     * Callback for taps on the theoretical price; preInfo is that view's current text.
     */
    public interface OnTheoPriceClickListener {
        void onClick(String preInfo);
    }
}
