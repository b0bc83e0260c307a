/*
 * Custom FrameLayout that inflates a fixed quote-row layout into itself and exposes setters for
 * its six text views. setData pulls every display string from an IMarketReader, passing this
 * view's context, and fills the name, period label, last price and a combined change line. The
 * expand toggle and the notice line are driven separately through setStockMore and
 * setStockTopMore. Every setter relies on the views that initViews looks up, and each constructor
 * calls initViews.
 */
package com.evtedex.commonlib.model.trade;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.model.trade.reader.IMarketReader;

public class MarketView extends FrameLayout {
    /**
     * Filled once by initViews from the inflated layout and not reassigned afterwards.
     */
    private TextView
            tvStockName,
            tvStockPre,
            tvStockPrice,
            tvStockChangeValue,
            tvStockMore,
            tvStockTopMore;

    /**
     * Each of the three constructors calls initViews right after super, so the child views exist
     * before any setter can run.
     */
    public MarketView(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated layout as children of this view, so the
        // findViewById calls below search that new content.
        LayoutInflater.from(getContext()).inflate(R.layout.view_trade_market, this);
        tvStockName = findViewById(R.id.tv_stock_name);
        tvStockPre = findViewById(R.id.tv_stock_pre);
        tvStockPrice = findViewById(R.id.tv_price);
        tvStockChangeValue = findViewById(R.id.tv_change_value);
        tvStockMore = findViewById(R.id.tv_more);
        tvStockTopMore = findViewById(R.id.tv_more_top);
        // Lets the change line shrink from 15 sp down to 5 sp in 1 sp steps to fit its bounds.
        // This matters because the line joins three readings and can get long.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvStockChangeValue, 5, 15, 1, TypedValue.COMPLEX_UNIT_SP);
    }

    public MarketView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MarketView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The change line is built as change, one space, percent change, two spaces, exchange name.
     * For example, "+1.20", "+0.85%" and "EX" become "+1.20 +0.85%  EX". A SpannableStringBuilder
     * keeps any styling carried by Spanned values from the reader. The toggle and notice views are
     * not touched here.
     */
    public void setData(IMarketReader reader){
        setStockName(reader.getSymbol(getContext()));
        setStockPre(reader.getMarketPeriodName(getContext()));
        setStockPrice(reader.getLast(getContext()));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(reader.getChangeFromPreviousClose(getContext()));
        spannableStringBuilder.append(" ");
        spannableStringBuilder.append(reader.getPercentChangeFromPreviousClose(getContext()));
        spannableStringBuilder.append("  ");
        spannableStringBuilder.append(reader.getExchangeName(getContext()));
        setStockChangeValue(spannableStringBuilder);

    }


    public void setStockChangeValue(CharSequence changeValue) {
        tvStockChangeValue.setText(changeValue);
    }

    /**
     * Three states. Null hides the toggle. True shows the fold icon in the brand color. False
     * shows the expand icon in the secondary text color. The Boolean is unboxed only after the
     * null check, so passing null is allowed.
     */
    public void setStockMore(Boolean isExpanded){
        if (isExpanded == null){
            tvStockMore.setVisibility(GONE);
        }else{
            tvStockMore.setVisibility(VISIBLE);
            if (isExpanded){
                tvStockMore.setText(tvStockMore.getContext().getString(R.string.icon_nb_fold));
                tvStockMore.setTextColor(ContextCompat.getColor(tvStockMore.getContext(),R.color.bbae_new_theme_brand_primary));
            }else{
                tvStockMore.setText(tvStockMore.getContext().getString(R.string.icon_nb_expand));
                tvStockMore.setTextColor(ContextCompat.getColor(tvStockMore.getContext(),R.color.bbae_new_theme_text_2));
            }
        }

    }

    public void setStockName(CharSequence stockName) {
        tvStockName.setText(stockName);
    }

    public void setStockPre(CharSequence stockPreStr) {
        // Hidden for null or empty text, shown otherwise. The text is set either way.
        tvStockPre.setVisibility(TextUtils.isEmpty(stockPreStr)?GONE:VISIBLE);
        tvStockPre.setText(stockPreStr);
    }



    public void setStockPrice(CharSequence price) {
        tvStockPrice.setText(price);
    }

    /**
     * Unlike setStockPre, an empty notice only hides the view and leaves the previous text in
     * place.
     */
    public void setStockTopMore(CharSequence notify){
        if (TextUtils.isEmpty(notify)){
            tvStockTopMore.setVisibility(GONE);
        }else {
            tvStockTopMore.setVisibility(VISIBLE);
            tvStockTopMore.setText(notify);
        }
    }
}
