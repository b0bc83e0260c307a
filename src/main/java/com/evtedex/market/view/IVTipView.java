/*
 * Shows an implied-volatility label for a quote, inflated from chart_iv_tip with a spacer block
 * above the text. setData shows or hides the whole view depending on whether a value exists, and
 * showTopPadding toggles the spacer on its own.
 */
package com.evtedex.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.model.GlobalQuote;
import com.evtedex.market.R;

public class IVTipView extends LinearLayout {
    private View blockView;
    private TextView ivText;

    public IVTipView(Context context) {
        super(context);
        init();
    }

    public IVTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IVTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflateAndBind();
    }

    private void inflateAndBind() {
        LayoutInflater.from(getContext()).inflate(R.layout.chart_iv_tip, this);
        blockView = findViewById(R.id.view_block);
        ivText = findViewById(R.id.tv_base);
    }

    /**
     * Hides the view entirely when the quote or its implied volatility is null, so no empty label
     * is left on screen.
     */
    public void setData(GlobalQuote quote) {
        if (quote != null && quote.impliedVolatility != null) {
            setVisibility(View.VISIBLE);
            ivText.setText(String.format("IV: %s", BBEnvHelper.decimalFormatter(quote.impliedVolatility).plainString()));
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * TextView.setTextSize reads this value in scaled pixels (sp), and only the IV text is
     * resized.
     */
    public void setTextSize(int size) {
        ivText.setTextSize(size);
    }


    public void showTopPadding(boolean show) {
        blockView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
