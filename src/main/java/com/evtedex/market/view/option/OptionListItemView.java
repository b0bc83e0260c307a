/*
 * Renders one row of an option chain: the strike, a break-even line, the last price and its change
 * percent, plus buy and sell check boxes for picking a multi-leg pair. The adapter calls
 * updateViewByData with the whole OptionPrice and a row index. The row compares the underlying's
 * last price with its own strike and the previous row's strike to decide whether to draw the
 * current-price marker. The row that draws the marker reports itself through the position
 * callback. Check box state is rebuilt on every bind from the buy and sell options held by
 * MultiLegManager, and taps write back into that manager. setRbClickable records which boxes
 * accept taps and picks their icons, while colors and the icon set are read from shared
 * preferences once, at construction.
 */
package com.evtedex.market.view.option;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.manager.MultiLegManager;
import com.evtedex.commonlib.model.option.OptionPrice;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.market.R;
import com.evtedex.market.adapter.option.OptionListAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class OptionListItemView extends LinearLayout {

    private View rootView;
    private TextView nameTv, descTv, priceTv, currentPriceTopTv, currentPriceBottomTv, priceChangePercentTv;
    private CheckedTextView buyCheckBox, sellCheckBox;
    private LinearLayout topLayout, bottomLayout;

    private OptionListAdapter.PositionCalBack positionCallBack;

    /**
     * Rise and fall colors swap with the "isRed" preference: when it is set, rises use SC9 and
     * falls SC8, otherwise the reverse; neutralColor is used only for a change of exactly zero.
     */
    private int riseColor;
    private int fallColor;
    private int neutralColor;

    /**
     * These gate the check box click handlers; setRbClickable and the multi-leg branch of
     * updateViewByData rewrite them, and a disabled box ignores taps while the tap is still
     * tracked.
     */
    private boolean buyEnabled = true, sellEnabled = false;

    private Drawable selectedIcon;
    private Drawable uncheckedIcon;
    private Drawable checkableIcon;
    private boolean isWhiteStyle;

    public OptionListItemView(Context context) {
        super(context);
        initViews();
    }

    public OptionListItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OptionListItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated without a parent, so the layout root's params are not applied; addView below
        // supplies full width and wrapped height instead.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.option_adapter_item, null);
        priceTv = rootView.findViewById(R.id.option_item_price_tv);
        priceChangePercentTv = rootView.findViewById(R.id.option_item_price_change_percent_tv);
        nameTv = rootView.findViewById(R.id.option_item_name);
        descTv = rootView.findViewById(R.id.option_item_desc);
        buyCheckBox = rootView.findViewById(R.id.option_buy);
        sellCheckBox = rootView.findViewById(R.id.option_sell);
        currentPriceTopTv = rootView.findViewById(R.id.option_item_current_price_top_tv);
        currentPriceBottomTv = rootView.findViewById(R.id.option_item_current_price_bottom_tv);
        topLayout = rootView.findViewById(R.id.option_item_top_ln);
        bottomLayout = rootView.findViewById(R.id.option_item_bottom_ln);
        addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Must run before the icon choice below, because it is what sets isWhiteStyle from shared
        // preferences.
        loadColors();
        int tempSize = DeviceUtil.dip2px(15.0F, getContext());
        selectedIcon = getContext().getResources().getDrawable(R.drawable.icon_select_success);
        if (isWhiteStyle) {
            uncheckedIcon = getContext().getResources().getDrawable(R.drawable.radio_button_unclickable_option_white);
            checkableIcon = getContext().getResources().getDrawable(R.drawable.radio_button_clickable_option_white);
        } else {
            uncheckedIcon = getContext().getResources().getDrawable(R.drawable.radio_button_no_checked_option);
            checkableIcon = getContext().getResources().getDrawable(R.drawable.radio_button_checkable_white);
        }
        // setCompoundDrawables draws each drawable with its own bounds, so every icon is sized
        // here once to a 15dp square and then reused by setRbClickable.
        selectedIcon.setBounds(0, 0, tempSize, tempSize);
        uncheckedIcon.setBounds(0, 0, tempSize, tempSize);
        checkableIcon.setBounds(0, 0, tempSize, tempSize);
    }

    private void loadColors() {
        isWhiteStyle = SPUtility.getBoolean2SP("isWhiteStyle");
        boolean isRed = SPUtility.getBoolean2SP("isRed");
        riseColor = isRed ? getContext().getResources().getColor(R.color.SC9) :
                getContext().getResources().getColor(R.color.SC8);
        fallColor = isRed ? getContext().getResources().getColor(R.color.SC8) :
                getContext().getResources().getColor(R.color.SC9);
        if (isWhiteStyle) {
            neutralColor = getResources().getColor(R.color.SC6);
        } else {
            neutralColor = getResources().getColor(R.color.SC3);
        }
    }

    public void setPositionCallBack(OptionListAdapter.PositionCalBack positionCallBack) {
        this.positionCallBack = positionCallBack;
    }

    /**
     * Records which boxes accept taps and picks each icon: an enabled box shows selectedIcon when
     * checked and checkableIcon otherwise, and a disabled box shows uncheckedIcon even when
     * checked. The sell icon goes to the right of its text and the buy icon to the left. Callers
     * must set the checked state first, since it is read here.
     */
    public void setRbClickable(boolean isBuyEnable, boolean isSellEnable) {
        buyEnabled = isBuyEnable;
        sellEnabled = isSellEnable;
        sellCheckBox.setCompoundDrawables(null, null, isSellEnable ? (sellCheckBox.isChecked() ? selectedIcon :
                checkableIcon) : uncheckedIcon, null);
        buyCheckBox.setCompoundDrawables((isBuyEnable ? (buyCheckBox.isChecked() ? selectedIcon : checkableIcon) :
                uncheckedIcon), null, null, null);
    }

    /**
     * Both boxes follow the single flag: shown when it is true, removed from layout when false.
     */
    public void setRbVisiablel(boolean isBuy) {
        buyCheckBox.setVisibility(isBuy ? VISIBLE : GONE);
        sellCheckBox.setVisibility(isBuy ? VISIBLE : GONE);
    }

    /**
     * Binds item position of optionPrice.optionList and returns with no change when the price or
     * its list is null or empty; position must be a valid index into that list.
     */
    public void updateViewByData(final OptionPrice optionPrice, final int position) {
        if (optionPrice == null) return;
        List<OptionPrice.OptionPriceItem> optionPriceItems = optionPrice.optionList;
        if (optionPriceItems == null || optionPriceItems.size() <= 0) return;
        BigDecimal irunderlyingLastPrice = optionPrice.underlyingLastPrice;
        final OptionPrice.OptionPriceItem optionPriceItem = optionPrice.optionList.get(position);
        // Show the underlying's current price marker on the row where it falls between strikes
        if (irunderlyingLastPrice != null && optionPriceItem.strikePrice != null && irunderlyingLastPrice.compareTo(optionPriceItem.strikePrice) != -1) {
            if (position == 0) {
                topLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                currentPriceTopTv.setText(String.valueOf("$" + BigDecimalUtility
                        .ToDecimal3(irunderlyingLastPrice) + " " + (BigDecimalUtility.ToDecimal2_EX(optionPrice.underlyingChangePercent)) + "%"));
                currentPriceTopTv.setTextColor(optionPrice.underlyingChange.compareTo(BigDecimal.ZERO) == -1 ? fallColor : riseColor);
                if (positionCallBack != null) {
                    positionCallBack.callBack(position, optionPrice);
                }
            } else {
                // This row's strike is at or below the last price, so the marker goes on top only
                // if the previous row's strike is above it. Example with strikes 120, 110, 100 and
                // a last price of 115: row 0 fails the outer test, row 1 passes both tests and
                // gets the top marker, and row 2 passes the outer test but not this one, so it
                // hides both markers.
                if (irunderlyingLastPrice.compareTo(optionPrice.optionList.get(position - 1).strikePrice) == -1) {
                    topLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                    currentPriceTopTv.setText(String.valueOf("$" + BigDecimalUtility
                            .ToDecimal3(irunderlyingLastPrice) + " " + (BigDecimalUtility.ToDecimal2_EX(optionPrice.underlyingChangePercent)) + "%"));
                    currentPriceTopTv.setTextColor(optionPrice.underlyingChange.compareTo(BigDecimal.ZERO) == -1 ? fallColor : riseColor);
                    if (positionCallBack != null) {
                        positionCallBack.callBack(position, optionPrice);
                    }
                } else {
                    topLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // The last price is not at or above this row's strike, so only the last row shows the
            // marker, below itself. This covers a price under every strike, for example 90 against
            // strikes 120, 110, 100, so with strikes listed high to low exactly one row draws the
            // marker.
            if (position == optionPrice.optionList.size() - 1) {
                //当前低于最后一个
                topLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                currentPriceBottomTv.setText(String.valueOf("$" + BigDecimalUtility
                        .ToDecimal3(irunderlyingLastPrice) + " " + (BigDecimalUtility.ToDecimal2_EX(optionPrice.underlyingChangePercent)) + "%"));

                currentPriceBottomTv.setTextColor(optionPrice.underlyingChange.compareTo(BigDecimal.ZERO) == -1 ? fallColor : riseColor);
                if (positionCallBack != null) {
                    positionCallBack.callBack(position, optionPrice);
                }
            } else {
                topLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
        }
        // compareTo ignores scale, so a strike such as 105.00 equals new BigDecimal(105) and is
        // shown as "$105". intValue truncates, so 105.5 fails this test and falls through to the
        // one-decimal check.
        if (optionPriceItem.strikePrice != null && (optionPriceItem.strikePrice.compareTo(new BigDecimal(optionPriceItem.strikePrice.intValue()))) == 0) {
            nameTv.setText(String.valueOf("$" + BigDecimalUtility.toStrInteger(optionPriceItem.strikePrice)));
            //如果小数位是整数  则直接显示整数 不显示小数点
        } else if (optionPriceItem.strikePrice != null && (optionPriceItem.strikePrice.compareTo(BBEnvHelper.decimalFormatter(BigDecimalUtility.ToDecimal1(optionPriceItem.strikePrice)).getBigDecimal())) == 0) {
            //如果是1位小数 也只显示1位
            nameTv.setText(String.valueOf("$" + BBEnvHelper.decimalFormatter(optionPriceItem.strikePrice).decimal(1).roundingMode(RoundingMode.HALF_UP).split().getResult()));
        } else {
            // Any other strike, for example 105.25, is shown with two decimals.
            nameTv.setText(String.valueOf("$" + BigDecimalUtility.ToDecimal2(optionPriceItem.strikePrice)));
        }
        // The break-even line is the label, then the break-even price with separators and a dollar
        // sign, then toBreakEven as a signed percent in brackets.
        descTv.setText(String.format("%s %s [%s]", getResources().getString(R.string.option_break_even), BigDecimalUtility.withSplitAndDollar(optionPriceItem.breakEven), BigDecimalUtility.withSignAndPercent(optionPriceItem.toBreakEven)));
        priceTv.setText("$" + BigDecimalUtility.ToDecimal2(optionPriceItem.lastPrice));
        priceChangePercentTv.setText(BigDecimalUtility.ToDecimal2_EX(optionPriceItem.changePercent) + "%");
        // A change of exactly zero uses the neutral color and a positive one the rise color;
        // negative and null both fall through to the fall color.
        if (optionPriceItem.changePercent != null && optionPriceItem.changePercent.compareTo(BigDecimal.ZERO) == 0) {
            priceChangePercentTv.setTextColor(neutralColor);
        } else if (optionPriceItem.changePercent != null && optionPriceItem.changePercent.compareTo(BigDecimal.ZERO) == 1) {
            priceChangePercentTv.setTextColor(riseColor);
        } else {
            priceChangePercentTv.setTextColor(fallColor);
        }
        // In multi-leg selection mode, check state and tap gates are rebuilt from the manager's
        // current buy and sell options on every bind, so nothing from an item this view showed
        // earlier survives.
        if (MultiLegManager.getIns().isOpenSelect()) {
            OptionPrice.OptionPriceItem buy = MultiLegManager.getIns().getBuyOption();
            OptionPrice.OptionPriceItem sell = MultiLegManager.getIns().getSellOption();
            // Cleared before the cases below because setRbClickable reads isChecked to choose
            // between selectedIcon and checkableIcon.
            buyCheckBox.setChecked(false);
            sellCheckBox.setChecked(false);
            buyEnabled = true;
            sellEnabled = true;
            if (sell == null) {
                //卖合约为空的时候 进来的是buy合约或者为空
                if (buy == null) {
                    setRbClickable(true, false);
                } else if (TextUtils.equals(buy.optionSymbol, optionPriceItem.optionSymbol)) {
                    //选择的是买的
                    buyCheckBox.setChecked(true);
                    setRbClickable(true, false);
                } else if (DateUtils.compareData(optionPriceItem.expirationDate, buy.expirationDate) > 0) {
                    // With only a buy chosen, a row that expires later than the buy leg
                    // (compareData above zero) can take neither side; any other row may be picked
                    // only as the sell leg.
                    setRbClickable(false, false);
                } else {
                    setRbClickable(false, true);
                }
            } else {
                if (buy == null) {
                    // A sell without a buy is not kept: the manager's sell option is cleared and
                    // the row offers only buy.
                    MultiLegManager.getIns().setSellOption(null);
                    setRbClickable(true, false);
                } else if (TextUtils.equals(buy.optionSymbol, optionPriceItem.optionSymbol)) {
                    buyCheckBox.setChecked(true);
                    setRbClickable(true, false);
                    // Set after setRbClickable, so the box keeps the selected icon but ignores
                    // taps; this stops the buy leg being removed while a sell leg exists.
                    buyEnabled = false;
                } else if (TextUtils.equals(sell.optionSymbol, optionPriceItem.optionSymbol)) {
                    sellCheckBox.setChecked(true);
                    setRbClickable(false, true);
                } else {
                    //都选了 全部禁用
                    setRbClickable(false, false);
                }
            }
            // Listeners are replaced on each bind and capture this call's optionPriceItem. A tap
            // therefore writes the current row's item into the manager, or null when the box ends
            // up unchecked.
            buyCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (buyEnabled) {
                        buyCheckBox.toggle();
                        MultiLegManager.getIns().setBuyOption(buyCheckBox.isChecked() ? optionPriceItem : null);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            sellCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (sellEnabled) {
                        sellCheckBox.toggle();
                        MultiLegManager.getIns().setSellOption(sellCheckBox.isChecked() ? optionPriceItem : null);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

}
