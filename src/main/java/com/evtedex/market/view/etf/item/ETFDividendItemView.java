/*
 * Shows one ETF dividend record as a row of three cells: two preformatted date strings and the
 * dividend amount. Each constructor inflates the layout through initViews. updateView then fills
 * the cells from a DividendInfo, puts "--" in any empty cell and hides the row when the info is
 * null.
 */
package com.evtedex.market.view.etf.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.market.R;
import com.evtedex.market.model.ETFBaseInfoModel;

public class ETFDividendItemView extends LinearLayout {

    private View rootView;

    private TextView exDateView;
    private TextView payDateView;
    private TextView dividendView;

    public ETFDividendItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflated without a parent, so width and height come from the addView call rather than
        // from the layout file's root.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.etf_dividend_item_layout, null);

        exDateView = rootView.findViewById(R.id.tv_etf_dividend_item_ex);
        payDateView = rootView.findViewById(R.id.tv_etf_dividend_item_pay);
        dividendView = rootView.findViewById(R.id.tv_etf_dividend_item_dividend);

        addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns true when the value was shown, and false when "--" was shown for a null or empty
     * string.
     */
    private boolean setTextOrDefault(TextView view, String value) {
        if(!TextUtils.isEmpty(value)) {
            view.setText(value);
            return true;
        } else {
            view.setText("--");
            return false;
        }
    }

    public void updateView(ETFBaseInfoModel.DividendInfo info) {
        if(info == null) {
            setVisibility(View.GONE);
            return;
        }
        // Made visible again so that a row hidden earlier for null info reappears when it is
        // reused.
        setVisibility(View.VISIBLE);
        setTextOrDefault(exDateView, info.dividendDateFormat);
        setTextOrDefault(payDateView, info.paymentDateFormat);
        // The amount goes through the shared decimal formatter with its split and currency
        // options; if the formatter yields an empty string, the cell shows "--".
        setTextOrDefault(dividendView, BBEnvHelper.decimalFormatter(info.dividend).split().currency().getResult());
    }

    public ETFDividendItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ETFDividendItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ETFDividendItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }
}
