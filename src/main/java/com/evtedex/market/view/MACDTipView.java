/*
 * Shows a MACD readout for a quote: a fixed header plus DEA, DIF and histogram values, inflated
 * from chart_macd_tip under a spacer block. setData fills the view or hides it, depending on
 * whether the quote carries macd data. setTextSize resizes all four labels together, and
 * showTopPadding toggles the spacer.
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

public class MACDTipView extends LinearLayout {

    private View blockView;
    private TextView baseText;
    private TextView macdText;
    private TextView signalText;
    private TextView histogramText;

    public MACDTipView(Context context) {
        super(context);
        init();
    }

    public MACDTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MACDTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflateAndBind();
    }

    private void inflateAndBind() {
        LayoutInflater.from(getContext()).inflate(R.layout.chart_macd_tip, this);
        blockView = findViewById(R.id.view_block);
        baseText = findViewById(R.id.tv_base);
        macdText = findViewById(R.id.tv_macd);
        signalText = findViewById(R.id.tv_signal);
        histogramText = findViewById(R.id.tv_histogram);

    }

    /**
     * Hides the whole view when the quote or its macd is null, so the labels are never filled with
     * partial data.
     */
    public void setData(GlobalQuote quote) {
        if (quote != null && quote.macd != null) {
            setVisibility(View.VISIBLE);
            // The 12, 26 and 9 periods in the header are constants and do not come from the quote.
            baseText.setText(String.format("MACD[%s,%s,%s]", 12, 26, 9));
            // Each value goes through Float.valueOf and is then rendered with the shared decimal
            // formatter's plainString output; this text view carries DEA.
            macdText.setText(String.format("DEA: %s", BBEnvHelper.decimalFormatter(Float.valueOf(quote.macd.dea)).plainString()));
            signalText.setText(String.format("DIF: %s", BBEnvHelper.decimalFormatter(Float.valueOf(quote.macd.dif)).plainString()));
            histogramText.setText(String.format("Histogram: %s", BBEnvHelper.decimalFormatter(Float.valueOf(quote.macd.value)).plainString()));
        } else {
            setVisibility(View.GONE);
        }
    }

    public void setTextSize(int size) {
        baseText.setTextSize(size);
        macdText.setTextSize(size);
        signalText.setTextSize(size);
        histogramText.setTextSize(size);
    }


    public void showTopPadding(boolean show) {
        blockView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
