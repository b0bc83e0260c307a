/*
 * Shows one line of coloured indicator values (MA, EMA or BOLL) above a K-line chart for the
 * selected entry. setData takes a GlobalQuote from the chart Entry and, once setParams has
 * supplied a label and a ChartSwitcher, passes it to setTopData. setTopData picks the indicator
 * from the switcher's type index. Each builder formats its values with BBEnvHelper, gives every
 * segment its own colour resource, and ends with the switcher's tag text in a theme-dependent
 * colour. setMagicText then replaces the text view's content with these segments in order.
 */
package com.evtedex.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.model.GlobalQuote;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.view.AutoFitSizeTextView;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.market.R;
import com.github.mikephil.chartings.data.Entry;

public class ChartMaTopLay extends IMaView {
    private AutoFitSizeTextView magicText;
    private String label;
    private ChartSwitcher switcher;

    public ChartMaTopLay(Context context) {
        this(context, null);
    }

    /**
     * Calls setParams right after construction, so setData can render without any further setup
     * call.
     */
    public ChartMaTopLay(Context context, String label, ChartSwitcher switcher) {
        this(context, null);
        setParams(label, switcher);
    }

    public ChartMaTopLay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartMaTopLay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.chart_ma_toplay, this);
        magicText = findViewById(R.id.tv_magic_content);
    }

    /**
     * A quote without BOLL data returns early, so the text from the previous entry stays on
     * screen.
     */
    private void setBollText(GlobalQuote quote, String localname, String tagText) {
        if (quote.boll == null) {
            return;
        }
        // The header always prints 20 and 2 as literals rather than values read from the quote.
        // Each segment is followed by four spaces as a separator.
        setMagicText(
                StringUtil.getColorString(getContext(), String.format("BOLL[%s,%s]%s", Integer.valueOf(20), Integer.valueOf(2), "    "), R.color.SC12),
                StringUtil.getColorString(getContext(), String.format("LOWER:%s%s", BBEnvHelper.decimalFormatter(quote.boll.bollLower).split().getResult(), "    "), R.color.SC13),
                StringUtil.getColorString(getContext(), String.format("MID:%s%s", BBEnvHelper.decimalFormatter(quote.boll.bollMid).split().getResult(), "    "), R.color.SC14),
                StringUtil.getColorString(getContext(), String.format("UPPER:%s%s", BBEnvHelper.decimalFormatter(quote.boll.bollUpper).split().getResult(), "    "), R.color.SC10),
                StringUtil.getColorString(getContext(), tagText, ThemeCompat.resources(R.color.SC4, R.color.SC1))
        );
    }

    /**
     * As with BOLL, a missing EMA block leaves the old text in place.
     */
    private void setEmaText(GlobalQuote quote, String localname, String tagText) {
        if (quote.ema == null) {
            return;
        }
        setMagicText(
                StringUtil.getColorString(getContext(), String.format("EMA5:%s%s", BBEnvHelper.decimalFormatter(quote.ema.ema5).split().getResult(), "    "), R.color.SC12),
                StringUtil.getColorString(getContext(), String.format("EMA10:%s%s", BBEnvHelper.decimalFormatter(quote.ema.ema10).split().getResult(), "    "), R.color.SC13),
                StringUtil.getColorString(getContext(), String.format("EMA20:%s%s", BBEnvHelper.decimalFormatter(quote.ema.ema20).split().getResult(), "    "), R.color.SC14),
                StringUtil.getColorString(getContext(), tagText, ThemeCompat.resources(R.color.SC4, R.color.SC1))
        );
    }

    /**
     * Unlike the EMA and BOLL builders this one has no null guard, so the MA line is always
     * rewritten. It has four averages, where EMA has three.
     */
    private void setMaText(GlobalQuote quote, String localname, String tagText) {
        setMagicText(
                StringUtil.getColorString(getContext(), String.format("MA5:%s%s", BBEnvHelper.decimalFormatter(quote.MA5).split().getResult(), "    "), R.color.SC12),
                StringUtil.getColorString(getContext(), String.format("MA10:%s%s", BBEnvHelper.decimalFormatter(quote.MA10).split().getResult(), "    "), R.color.SC13),
                StringUtil.getColorString(getContext(), String.format("MA20:%s%s", BBEnvHelper.decimalFormatter(quote.MA20).split().getResult(), "    "), R.color.SC14),
                StringUtil.getColorString(getContext(), String.format("MA30:%s%s", BBEnvHelper.decimalFormatter(quote.MA30).split().getResult(), "    "), R.color.SC10),
                StringUtil.getColorString(getContext(), tagText, ThemeCompat.resources(R.color.SC4, R.color.SC1))
        );
    }

    @Override
    public void setData(Entry entry) {
        // A null entry, non-GlobalQuote data, or a missing label or switcher all leave the text
        // unchanged rather than clearing it.
        if (entry == null) {
            return;
        }
        if (entry.getData() instanceof GlobalQuote) {
            if (label == null) {
                return;
            }
            if (switcher == null) {
                return;
            }
            setTopData((GlobalQuote) entry.getData(), label, switcher);
        }
    }

    /**
     * Clears the view first so repeated calls replace the line instead of appending to it.
     */
    public void setMagicText(CharSequence... magicText) {
        this.magicText.setText("");
        for (CharSequence tagText : magicText) {
            this.magicText.append(tagText);
        }
    }

    public void setParams(String name, ChartSwitcher switcher) {
        this.label = name;
        this.switcher = switcher;
    }

    /**
     * Uses the switcher passed in, not the one stored by setParams, so direct callers may choose a
     * different one. A null switcher returns without changes.
     */
    public void setTopData(GlobalQuote data, String localname, ChartSwitcher switcher) {
        if (switcher == null) {
            return;
        }
        String tagTxt = switcher.getTagIndexStr();
        int choiceId = switcher.getTypeIndex();
        // Type index 1 selects EMA and 2 selects BOLL; any other value, such as 0 or 3, falls
        // through to MA.
        switch (choiceId) {
            case 1:
                setEmaText(data, localname, tagTxt);
                break;
            case 2:
                setBollText(data, localname, tagTxt);
                break;
            default:
                setMaText(data, localname, tagTxt);
                break;
        }
    }
}
