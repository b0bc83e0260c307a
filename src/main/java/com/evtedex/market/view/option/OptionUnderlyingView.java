/*
 * Shows an option's underlying instrument as a tappable header: its display name, with the market
 * period appended, and a price line that combines price, change and percent. setSymbol stores the
 * RedisOptionInfo, which both the name rendering and the tap handler read, and then renders that
 * object's own market data. setData renders market data taken from a SimpleOptionInfo instead.
 * setUnderlyingMarketData writes the name only when a RedisOptionInfo is already stored, so
 * setSymbol must come first for the name to appear; the price line is rewritten on every call.
 */
package com.evtedex.market.view.option;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.MainCapitalSymbol;
import com.evtedex.commonlib.model.OptionStockMarketReader;
import com.evtedex.commonlib.model.UnderlyingMarketData;
import com.evtedex.commonlib.model.option.RedisOptionInfo;
import com.evtedex.commonlib.model.option.SimpleOptionInfo;
import com.evtedex.commonlib.utils.DataDealUtil;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.evtedex.market.R;
import com.evtedex.market.activity.market.DetailsAttentionActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import me.grantland.widget.AutofitHelper;

public class OptionUnderlyingView extends RelativeLayout {

    private TextView nameView;
    private TextView percentView;
    /**
     * Set by setSymbol. While it is null, taps only report the click and market-data updates leave
     * the name untouched.
     */
    private RedisOptionInfo redisOptionInfo;
    /**
     * Holds the last non-null info passed to setData.
     */
    private SimpleOptionInfo optionInfo;

    private int positionUpColor;
    private int positionDownColor;
    private int positionFlatColor;

    public OptionUnderlyingView(Context context) {
        super(context);
        init();
    }

    public OptionUnderlyingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OptionUnderlyingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initViews();
    }

    private void initViews() {
        // Inflating with this view as the root attaches the layout's children here, which the
        // findViewById calls below depend on.
        LayoutInflater.from(getContext()).inflate(R.layout.option_unlying_view, this);

        TextView xiala = findViewById(R.id.account_list_item_right_icon);
        xiala.setTypeface(TypeFaceManager.getIns().getTypeFace());
        nameView = findViewById(R.id.plate_name);
        percentView = findViewById(R.id.plate_percent);
        // Long underlying names shrink, from a text size of 13 down to no less than 5, to fit the
        // available width.
        AutofitHelper.create(nameView).setMinTextSize(5f).setMaxTextSize(13f);

        setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Without a stored RedisOptionInfo there is no underlying to open.
                if (redisOptionInfo != null) {
                    // Copies the underlying's symbol, type, exchange code and stock type into a
                    // CapitalSymbol, then opens DetailsAttentionActivity with it under the extra
                    // key "i1".
                    MainCapitalSymbol capitalSymbol = new CapitalSymbol();
                    capitalSymbol.Symbol = redisOptionInfo.underlying;
                    capitalSymbol.Type = redisOptionInfo.underlyingType;
                    capitalSymbol.ExchangeCode = redisOptionInfo.underlyingExchangeCode;
                    // StockType is a String field, so the stock type is turned into text by string
                    // concatenation.
                    capitalSymbol.StockType = redisOptionInfo.underlyingStockType + "";

                    Intent intent = new Intent(getContext(), DetailsAttentionActivity.class);
                    intent.putExtra("i1", capitalSymbol);
                    getContext().startActivity(intent);
                }
                // The click is tracked whether or not navigation happened.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void setChangeColor(int color) {
        percentView.setTextColor(color);
    }

    /**
     * Does nothing when the info or its market data is null, so the previous text stays on screen.
     */
    private void setPercentView(SimpleOptionInfo optionInfo) {
        if (optionInfo != null) {
            UnderlyingMarketData underlyingMarketData = optionInfo.underlyingMarketData;
            if (underlyingMarketData != null) {
                setUnderlyingMarketData(underlyingMarketData);
            }
        }
    }

    public void setData(SimpleOptionInfo info) {
        if (info == null) {
            return;
        }

        this.optionInfo = info;
        setPercentView(info);
    }

    public void setPositionColor(int up, int down, int flat) {
        this.positionUpColor = up;
        this.positionDownColor = down;
        this.positionFlatColor = flat;
    }

    /**
     * symbol must not be null, because its market data is read without a check. It is stored
     * before rendering so that setUnderlyingMarketData can build the name from it.
     */
    public void setSymbol(RedisOptionInfo symbol) {
        this.redisOptionInfo = symbol;

        UnderlyingMarketData underlyingMarketData = symbol.underlyingMarketData;

        if (underlyingMarketData != null) {
            setUnderlyingMarketData(underlyingMarketData);
        }
    }

    /**
     * The market data is wrapped in an OptionStockMarketReader, which supplies both the period
     * name and the price values.
     */
    public void setUnderlyingMarketData(@NonNull UnderlyingMarketData underlyingMarketData) {
        OptionStockMarketReader reader = new OptionStockMarketReader(underlyingMarketData);

        if (redisOptionInfo != null) {
            // The CN, default and TW names and the raw symbol go to getShowName; underlyingName
            // fills both the second slot and the fourth slot.
            nameView.setText(DataDealUtil.getShowName(redisOptionInfo.underlyingNameCn, redisOptionInfo.underlyingName
                    , redisOptionInfo.underlyingNameTw, redisOptionInfo.underlyingName, redisOptionInfo.underlying));

            CharSequence after = reader.getMarketPeriodName(getContext());
            // A non-empty period is added in parentheses. For example, name "ABC" with period
            // "Pre" shows as "ABC(Pre)".
            if (!TextUtils.isEmpty(after)) {
                nameView.append(String.format("(%s)", after));
            }
        }

        OptionStockMarketReader.MarketPrice marketPrice = reader.getMarketPrice();

        // percentChange is the value passed to decide the color. The text is built from price,
        // priceChange and percentChange together.
        TradeUtils.setTextByPnlColor(percentView, marketPrice.percentChange,
                TradeUtils.getCombinedPriceAndChange(marketPrice.price, marketPrice.priceChange, marketPrice.percentChange));

    }
}
