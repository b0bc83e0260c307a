/*
 * Binds a single option position to a list row. The row shows its name, daily and total change
 * with percentages, quantity, market value, an optional status tag and days to expiry. setData
 * handles the row-level parts and then hands the numeric fields to bindSymbol. setColor only
 * stores colors, while number formatting and signs come from TradeUtils. Views are found once, and
 * auto-fit sizing is set on the five numeric views.
 */
package com.telbenex.useraccount.account.viewHolder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.utils.trade.TradeUtils;

public class OptionPositionHolder implements PositionHolderInterface {
    private int positiveColor;
    private int negativeColor;
    private int neutralColor;
    private TextView nameText;
    private TextView todayValueText;
    private TextView legPercentText;
    private TextView amountText;
    private TextView translatePercentText;
    private TextView costValueText;
    private TextView optionTotalValueText;
    private TextView statusText;
    private Context context;
    private LinearLayout outerLayout;
    private RelativeLayout titleLayout;
    private View attentionLine;
    private TextView leaveDayText;


    public OptionPositionHolder(View rootView,Context context) {
        this.context = context;
        bindViews(rootView);
    }

    private void bindViews(View rootView) {
        outerLayout = rootView.findViewById(R.id.outerView);
        titleLayout = rootView.findViewById(R.id.tittle_rel);
        nameText = rootView.findViewById(R.id.totalassets_smart_name);
        todayValueText = rootView.findViewById(R.id.item_positions_today_value);
        legPercentText = rootView.findViewById(R.id.item_positions_dayInpercent);
        amountText = rootView.findViewById(R.id.item_positions_amount_value);
        translatePercentText = rootView.findViewById(R.id.item_total_percent_value);
        costValueText = rootView.findViewById(R.id.item_positions_cost_value);
        optionTotalValueText = rootView.findViewById(R.id.item_positions_option_total_value);
        statusText = rootView.findViewById(R.id.position_status);
        attentionLine = rootView.findViewById(R.id.attention_line);
        leaveDayText = rootView.findViewById(R.id.position_leave_day);
        TradeUtils.autofitPositionText(todayValueText, legPercentText, translatePercentText, costValueText, optionTotalValueText);
    }

    private void bindSymbol(CapitalSymbol symbol) {
        if (symbol == null) {
            return;
        }
        // Each value goes to one view: DailyChange and DailyPercentChange to the today fields, and
        // IncomeBalance and PercentIncomeBalance to the total fields.
        TradeUtils.setSignAndSplit(todayValueText, symbol.DailyChange);
        TradeUtils.setSignAndPercent(legPercentText,symbol.DailyPercentChange);
        TradeUtils.setSignAndPercent(translatePercentText,symbol.PercentIncomeBalance);
        TradeUtils.setSignAndSplit(optionTotalValueText,symbol.IncomeBalance);
        amountText.setText(TradeUtils.getAmount(symbol.CurrentAmount,symbol.PositionType));
        // The view bound as costValueText shows the market value from getMarket, formatted by
        // position type and amount type.
        costValueText.setText(TradeUtils.getMarket(symbol.MarketCap,symbol.PositionType,symbol.amountType));
        // The status tag shows only for PositionType 2. Every other value hides it, which also
        // clears a tag left over from a reused row.
        if (symbol.PositionType == 2) {
            statusText.setVisibility(View.VISIBLE);
        } else {
            statusText.setVisibility(View.GONE);
        }
        // A missing dte hides the expiry text rather than leaving the previous row's value in
        // place.
        if (symbol.dte != null) {
            leaveDayText.setText(String.format(context.getResources().getString(R.string.option_left_days),symbol.dte));
            leaveDayText.setVisibility(View.VISIBLE);
        } else {
            leaveDayText.setVisibility(View.GONE);
        }

    }
    @Override
    public void setColor(int positiveColor, int negativeColor, int neutralColor) {
        this.positiveColor=positiveColor;
        this.negativeColor=negativeColor;
        this.neutralColor=neutralColor;
    }

    @Override
    public void setData(CapitalSymbol symbol,boolean isLast) {
        // Both checks come before any view is touched, so a null symbol or context leaves the row
        // as it was.
        if (symbol == null || context == null) {
            return;
        }
        attentionLine.setVisibility(isLast ? View.GONE : View.VISIBLE);
        // The display name falls back to Symbol when Name is null or empty. For Name "" and Symbol
        // "ABC", the row shows ABC.
        nameText.setText(TextUtils.isEmpty(symbol.Name)?symbol.Symbol:symbol.Name);
        bindSymbol(symbol);

    }

}
