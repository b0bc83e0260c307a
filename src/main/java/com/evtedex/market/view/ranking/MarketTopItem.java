/*
 * One cell of a market strip. It shows a name, the last value in a ScrollTextView, and a change
 * line with the percent in parentheses, colored flat, up or down according to the change from the
 * previous close. Each instance inflates its own layout and sets weighted layout params.
 * setViewData can be called again on the same cell to refresh it.
 */
package com.evtedex.market.view.ranking;

import a.bbae.weight.custom.ScrollTextView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.model.TopViewMarketsInfo;
import com.evtedex.commonlib.utils.CommonUtility;
import com.evtedex.commonlib.utils.DataDealUtil;
import com.evtedex.market.R;

import java.math.BigDecimal;

public class MarketTopItem extends LinearLayout {


    public MarketTopItem(Context context) {
        super(context);
        initView();
    }

    public MarketTopItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MarketTopItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_market_top_view, this);
        // Width MATCH_PARENT with weight 1 makes sibling cells in a horizontal LinearLayout split
        // the width equally. RMBTopView adds cells without passing params of its own, so these
        // params stay in effect.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * The color arguments come in the order flat, up, down. A null items argument leaves the cell
     * as it is.
     */
    public void setViewData(TopViewMarketsInfo items,int flat ,int up, int down) {
        if (items!=null) {
            TextView et_name = findViewById(R.id.tv_market_name);
            ScrollTextView last = findViewById(R.id.tv_market_value);
            TextView pct = findViewById(R.id.tv_percent);

            et_name.setText(DataDealUtil.getShowName(items.ChineseName,items.Name,items.twName,items.esName,items.Symbol));

            StringBuffer sb = new StringBuffer();
            // Missing change values are written back as 0.00 into the passed object itself, so the
            // caller's data changes too.
            if (items.PercentChangeFromPreviousClose == null) {
                items.PercentChangeFromPreviousClose = new BigDecimal("0.00");
            }
            if (items.ChangeFromPreviousClose == null) {
                items.ChangeFromPreviousClose = new BigDecimal("0.00");
            }
            // compareTo is used instead of equals so that 0.00 and 0 both count as flat. Only the
            // up case gets a "+" prefix; the flat and down cases add nothing here.
            if (items.ChangeFromPreviousClose.compareTo(BigDecimal.ZERO) == 0) {
                pct.setTextColor(flat);
                last.setNextTextColor(flat);
            } else if (CommonUtility.isChangeUp(items.ChangeFromPreviousClose)) {
                sb.append("+");
                pct.setTextColor(up);
                last.setNextTextColor(up);
            } else {
                pct.setTextColor(down);
                last.setNextTextColor(down);
            }
            // The text is the optional sign, then the change through the split formatter, then the
            // percent formatter's result wrapped in parentheses.
            pct.setText(sb
                    .append(BBEnvHelper.decimalFormatter(items.ChangeFromPreviousClose).split().getResult())
                    .append("(")
                    .append(BBEnvHelper.decimalFormatter(items.PercentChangeFromPreviousClose).percent().getResult())
                    .append(")")
                    .toString());
            // A null last value shows "--".
            if (items.Last == null) {
                last.setText("--");
            } else {
                // The new text is set only when it differs from the current text, so a refresh
                // with the same price leaves the ScrollTextView alone.
                CharSequence old = last.getCurrentText();
                String newText = BBEnvHelper.decimalFormatter(items.Last).split().getResult();
                if(!old.equals(newText)){
                    last.setText(newText);
                }
            }
        }
    }

}
