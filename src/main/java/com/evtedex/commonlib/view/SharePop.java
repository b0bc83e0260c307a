/*
 * A popup that lists share targets: two fixed rows at the top, then one row for each held
 * position. Tapping any row calls onClickPosition, which dismisses the popup and which subclasses
 * can override. The constructor inflates the layout, sets the window to wrap-content size with
 * focus and outside-touch behaviour, and then reads the up, down and neutral colours from stored
 * preferences. initDate rebuilds the list unless the new model's detail string equals the current
 * one. initPosition appends the position rows, coloured by percent income, and limitContentHeight
 * caps the scroll area once layout has given the rows their heights.
 */
package com.evtedex.commonlib.view;

import a.bbae.weight.custom.MaxHeightScrollView;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.StockPositionModel;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import me.grantland.widget.AutofitHelper;

public class SharePop extends BasePopupWindow {

    protected Context mContext;
    protected LinearLayout mLlContent;
    public int upColor;
    public int downColor;
    public int helpColor;
    private StockPositionModel stockPositionModel;
    private MaxHeightScrollView scrollView; // 约束高度长度，防止占满屏幕

    public SharePop(Context context, boolean isReceipt) {
        super(context);
        mContext = context;
        initView(isReceipt);
        /* 设置弹出窗口特征 */
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体可点击
        this.setTouchable(true);
        // Focusable together with outside-touchable lets a touch outside the window close it,
        // which needs the background drawable set just above.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // The colours are read here, before any rows exist, because initPosition uses upColor,
        // downColor and helpColor when it builds each position row.
        initColors();
    }

    /**
     * The "isRed" preference swaps SC9 and SC8 between rising and falling values; helpColor, used
     * for a zero change, is SC6 in white style and SC3 otherwise.
     */
    private void initColors() {
        if (SPUtility.getBoolean2SP("isRed")) {
            upColor = mContext.getResources().getColor(R.color.SC9);
            downColor = mContext.getResources().getColor(R.color.SC8);
        } else {
            upColor = mContext.getResources().getColor(R.color.SC8);
            downColor = mContext.getResources().getColor(R.color.SC9);
        }
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            helpColor = mContext.getResources().getColor(R.color.SC6);
        } else {
            helpColor = mContext.getResources().getColor(R.color.SC3);
        }
    }

    // 初始化视图
    private void initView(boolean isReceipt) {
        View container = LayoutInflater.from(mContext).inflate(R.layout.pop_share, null);
        TextView arrowUp = container.findViewById(R.id.tv_arrow_up);
        mLlContent = container.findViewById(R.id.ll_container);
        scrollView = container.findViewById(R.id.max_scroll);
        // The save view is shown only for a receipt popup and is removed from layout otherwise.
        container.findViewById(R.id.view_save).setVisibility(isReceipt ? View.VISIBLE : View.GONE);
        arrowUp.setTypeface(TypeFaceManager.getIns().getTypeFace());
        setContentView(container);
    }

    /**
     * 限制总高度
     */
    private void limitContentHeight() {
        // Posting defers the sum until after the pending layout pass, because rows added moments
        // earlier still report a height of 0.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                int sum = 0;
                for (int i = 0; i < mLlContent.getChildCount(); i++) {
                    View subView = mLlContent.getChildAt(i);
                    sum += subView.getHeight();
                    // The loop stops after index 5, so at most six rows set the cap; for example,
                    // eight rows of 40 px give a max height of 240 and the last two rows scroll.
                    if (i == 5) {
                        break;
                    }
                }
                // A sum of 0 means there are no rows or nothing has been measured yet, and a 0 max
                // height would hide the whole list.
                if (sum == 0) return;
                scrollView.setMaxHeight(sum);
            }
        });
    }

    /**
     * The view with the most characters drives autofit within 5 to 13, and its listener copies
     * each new size in pixels to every passed view so they all share one text size.
     */
    private void autofitTextViews(TextView... textViews) {
        TextView theLongest = null;

        for (TextView textView : textViews) {
            // The strict comparison keeps the earliest view when lengths tie.
            if (theLongest == null || textView.length() > theLongest.length()) {
                theLongest = textView;
            }
        }

        if (theLongest != null) {
            AutofitHelper.create(theLongest).setMinTextSize(5).setMaxTextSize(13).addOnTextSizeChangeListener(new AutofitHelper.OnTextSizeChangeListener() {
                @Override
                public void onTextSizeChange(float newSize, float oldSize) {
                    for (TextView textView : textViews) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
                    }
                }
            });
        }
    }

    // 初始化弹窗内容
    public void initDate(StockPositionModel stockPositionModel) {
        // Only an identical detail string skips the rebuild; a null incoming model always clears
        // the list and leaves just the two fixed rows.
        if (this.stockPositionModel != null && stockPositionModel != null && StringUtil.isEqual(this.stockPositionModel.toStockPositionDetailString(), stockPositionModel.toStockPositionDetailString())) { // 防止重复添加持仓
            return;
        }
        this.stockPositionModel = stockPositionModel;
        // Clearing first stops repeated calls with different models from stacking rows on top of
        // the old ones.
        mLlContent.removeAllViews();
        View back = LayoutInflater.from(mContext).inflate(R.layout.market_share_item, null);
        back.findViewById(R.id.tv_value).setVisibility(View.GONE);
        ((TextView) back.findViewById(R.id.tv_one)).setText(mContext.getString(R.string.share_pop_market));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The first fixed row reports type 7 with no position.
                onClickPosition(null, 7);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mLlContent.addView(back);

        View back1 = LayoutInflater.from(mContext).inflate(R.layout.market_share_item, null);
        back1.findViewById(R.id.tv_value).setVisibility(View.GONE);
        TextView textView = back1.findViewById(R.id.tv_one);
        // Of the fixed rows, only this one autofits its label.
        AutofitHelper.create(textView).setMaxTextSize(13).setMinTextSize(5);
        textView.setText(mContext.getString(R.string.share_pop_market_position));
        back1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The second fixed row reports type 6 with no position.
                onClickPosition(null, 6);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mLlContent.addView(back1);

        // Position rows always follow the two fixed rows, so the height cap counts the fixed rows
        // first.
        initPosition(stockPositionModel);

        limitContentHeight();
    }

    // 初始化持仓
    protected void initPosition(StockPositionModel stockPositionModel) {
        if (stockPositionModel == null) {
            return;
        }
        List<CapitalSymbol> capitalSymbols = stockPositionModel.StockPosition;
        if (capitalSymbols == null) {
            return;
        }
        // One inflated row is added per symbol in list order; an empty list adds no rows.
        for (Iterator capitalSymbolIterator = capitalSymbols.iterator(); capitalSymbolIterator.hasNext(); ) {
            CapitalSymbol symbol = (CapitalSymbol) capitalSymbolIterator.next();
            View back = LayoutInflater.from(mContext).inflate(R.layout.market_share_item, null);
            TextView oneTextView = back.findViewById(R.id.tv_one);
            final TextView twoTextView = back.findViewById(R.id.tv_two);
            final TextView valueTextView = back.findViewById(R.id.tv_value);
            // Type 0 shows the symbol alone. Types 2 and 3 show two legs labelled "B:" and "S:".
            // Type 4 labels both legs "S:". Any other type shows the symbol with autofit. A
            // missing leg or an empty leg symbol shows "--".
            if (symbol.amountType == 0) {
                oneTextView.setText(symbol.Symbol);
            } else if (symbol.amountType == 2 || symbol.amountType == 3) {
                oneTextView.setText("B:" + (symbol.buyLeg == null || TextUtils.isEmpty(symbol.buyLeg.Symbol) ? "--" : symbol.buyLeg.Symbol));
                twoTextView.setText("S:" + (symbol.sellLeg == null || TextUtils.isEmpty(symbol.sellLeg.Symbol) ? "--" : symbol.sellLeg.Symbol));
                twoTextView.setVisibility(View.VISIBLE);
                autofitTextViews(oneTextView, twoTextView);
            } else if (symbol.amountType == 4) {
                oneTextView.setText("S:" + (symbol.buyLeg == null || TextUtils.isEmpty(symbol.buyLeg.Symbol) ? "--" : symbol.buyLeg.Symbol));
                twoTextView.setText("S:" + (symbol.sellLeg == null || TextUtils.isEmpty(symbol.sellLeg.Symbol) ? "--" : symbol.sellLeg.Symbol));
                twoTextView.setVisibility(View.VISIBLE);
                autofitTextViews(oneTextView, twoTextView);
            } else {
                oneTextView.setText(symbol.Symbol);
                autofitTextViews(oneTextView);
            }
            // The short suffix is appended for PositionType 2 in every amount type except 2.
            if (symbol.amountType != 2) {
                if (symbol.PositionType == 2) {
                    oneTextView.append(mContext.getString(R.string.share_pop_short));
                }
            }
            // An always-win position shows the fixed text in upColor and ignores the percent
            // value.
            if (symbol.alwaysWin) {
                valueTextView.setTextColor(upColor);
                valueTextView.setText(R.string.never_loss);
            } else {
                // A null percent shows "--" in the row's default text colour.
                if (symbol.PercentIncomeBalance == null) {
                    valueTextView.setText("--");
                } else {
                    // The sign picks the colour: for example, 1.5 gives upColor, -0.2 gives
                    // downColor and 0 gives helpColor; the text then gets a sign, digit grouping
                    // and "%".
                    valueTextView.setTextColor(symbol.PercentIncomeBalance.compareTo(BigDecimal.ZERO) > 0 ? upColor : (symbol.PercentIncomeBalance.compareTo(BigDecimal.ZERO) < 0 ? downColor : helpColor));
                    valueTextView.setText(BigDecimalUtility.withSignAndSplit(symbol.PercentIncomeBalance) + "%");
                }
            }
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Each row's listener captures its own symbol and reports type 5.
                    onClickPosition(symbol, 5);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            mLlContent.addView(back);
        }
    }

    /**
     * 点击某一项后关闭弹窗，子类可重写以处理点击
     *
     * @param symbol : 点击的持仓，非持仓项为 null
     * @param type   : 5 持仓项，6 和 7 为列表顶部的两项
     */
    public void onClickPosition(CapitalSymbol symbol, int type) {
        // An override that still wants the popup closed must call this base method.
        dismiss();
    }
}
