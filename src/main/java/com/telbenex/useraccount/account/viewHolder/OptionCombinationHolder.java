/*
 * Binds a two-leg option spread position to one list row. The row shows leg labels with colored B
 * or S prefixes, a credit or debit tag, profit figures, quantity, market value and days to expiry.
 * setColor must run before setData, because setData reads the stored colors each time it builds
 * spans and tags, and until then the fields are 0. The symbol's amountType and spreadType choose
 * which labels and colors appear. The numeric views get auto-fit sizing once, when views are
 * bound.
 */
package com.telbenex.useraccount.account.viewHolder;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.interfaces.NullPointerHandler;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.trade.TradeUtils;

public class OptionCombinationHolder implements PositionHolderInterface {
    private Context context;
    private int buyColor;
    private int sellColor;
    private int neutralColor;
    private TextView dayIncomeText;
    private TextView totalIncomeText;
    private TextView marketValueText;
    private TextView amountText;
    private TextView todayIncomePercentText;
    private TextView incomePercentText;
    private TextView leaveDayText;
    private TextView strategyTypeText;
    private TextView strategyText;
    private TextView buyText;
    private TextView sellText;
    private LinearLayout outerLayout;
    private RelativeLayout titleLayout;
    private LinearLayout contentLayout;
    private View attentionLine;


    public OptionCombinationHolder(View rootView, Context context){
        this.context=context;
        bindViews(rootView);
    }


    /**
     * Builds a label such as "B : " plus the leg name, coloring only the prefix. For example, "S :
     * " colors characters 0 to 4. A leg with amountType 0 shows displaySymbol, and any other type
     * shows Name. A null leg shows only the prefix.
     */
    private SpannableString buildLegLabel(int color, String prefix, CapitalSymbol leg) {
        int length = prefix != null ? prefix.length() : 0;
        String Symbol = prefix + (leg == null ? "" : leg.amountType == 0 ? leg.displaySymbol : leg.Name);
        SpannableString spannableString = new SpannableString(Symbol);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    private void bindViews(View rootView) {
        this.dayIncomeText = rootView.findViewById(R.id.item_positions_dayincome_value);
        this.totalIncomeText = rootView.findViewById(R.id.item_positions_totalincome);
        this.marketValueText = rootView.findViewById(R.id.item_positions_market_value);
        this.amountText = rootView.findViewById(R.id.item_positions_amount_value);
        this.todayIncomePercentText = rootView.findViewById(R.id.item_positions_today_income_precent);
        this.incomePercentText = rootView.findViewById(R.id.item_positions_income_precent);
        this.leaveDayText = rootView.findViewById(R.id.position_leave_day);
        this.strategyTypeText = rootView.findViewById(R.id.tv_strategy_type);
        this.strategyText = rootView.findViewById(R.id.item_positions_strategy);
        this.buyText = rootView.findViewById(R.id.item_positions_buy);
        this.sellText = rootView.findViewById(R.id.item_positions_sell);
        outerLayout = rootView.findViewById(R.id.outerView);
        titleLayout = rootView.findViewById(R.id.tittle_rel);
        contentLayout = rootView.findViewById(R.id.content_lin);
        attentionLine = rootView.findViewById(R.id.attention_line);
        // Auto-fit is set up once here for the eight numeric and leg views, not on each bind.
        TradeUtils.autofitPositionText(incomePercentText, marketValueText, totalIncomeText, dayIncomeText, todayIncomePercentText, amountText,sellText,buyText);
    }

    @Override
    public void setColor(int buyColor, int sellColor, int neutralColor) {
        this.buyColor=buyColor;
        this.sellColor=sellColor;
        this.neutralColor=neutralColor;
    }


    @Override
    public void setData(CapitalSymbol symbol, boolean isLast) {
        // A null symbol or context leaves the row unchanged, including its divider.
        if (symbol == null || context == null) {
            return;
        }
        // The divider under the row is hidden only for the last row.
        attentionLine.setVisibility(isLast ? View.GONE : View.VISIBLE);
        // With amountType 4 the buy leg is labeled "S : " in the sell color, so both legs read as
        // sells. Other types give "B : " in the buy color. The sell leg is always labeled "S : ".
        if (symbol.amountType == 4) {
            buyText.setText(buildLegLabel(sellColor, "S : ", symbol.buyLeg));
        } else {
            buyText.setText(buildLegLabel(buyColor, "B : ", symbol.buyLeg));
        }
        sellText.setText(buildLegLabel(sellColor, "S : ", symbol.sellLeg));
        // Types 3 and 4 hide the tag. Other types show "[Credit] " in the sell color when
        // spreadType equals "C", and "[Debit] " in the buy color for any other value.
        if (symbol.amountType == 3 || symbol.amountType == 4) {
            strategyTypeText.setVisibility(View.GONE);
        } else {
            strategyTypeText.setVisibility(View.VISIBLE);
            strategyTypeText.setText(StringUtil.isEqual(symbol.spreadType, "C") ? "[Credit] " : "[Debit] ");
            strategyTypeText.setTextColor(StringUtil.isEqual(symbol.spreadType, "C") ? sellColor : buyColor);
        }
        strategyText.setText(symbol.spreadName);
        TradeUtils.setSignAndSplit(totalIncomeText,symbol.IncomeBalance);
        // When alwaysWin is set, the total percent shows a fixed string in the buy color instead
        // of the percentage.
        if (symbol.alwaysWin) {
            incomePercentText.setTextColor(buyColor);
            incomePercentText.setText(context.getString(R.string.never_loss_money));
        } else {
            TradeUtils.setSignAndPercent(incomePercentText,symbol.PercentIncomeBalance);
        }
        TradeUtils.setSignAndPercent(todayIncomePercentText,symbol.DailyPercentChange);
        TradeUtils.setSignAndSplit(dayIncomeText,symbol.DailyChange);
        // Position and amount types are read from the buy leg, with 0 passed to NullPointerHandler
        // as the default for when that read cannot be made.
        int PositionType = NullPointerHandler.get(() ->symbol.buyLeg.PositionType,0);
        int amountType = NullPointerHandler.get(() ->symbol.buyLeg.amountType,0);
        // Quantity and market value are formatted from the combination's own CurrentAmount and
        // MarketCap, but with the buy leg's types.
        amountText.setText(TradeUtils.getAmount(symbol.CurrentAmount,PositionType));
        marketValueText.setText(TradeUtils.getMarket(symbol.MarketCap,PositionType,amountType));
        // Days to expiry are shown through the option_left_days format only when dte is present.
        // Otherwise the view is hidden, so a reused row drops its old value.
        if (symbol.dte != null) {
            leaveDayText.setText(String.format(context.getResources().getString(R.string.option_left_days),symbol.dte));
            leaveDayText.setVisibility(View.VISIBLE);
        } else {
            leaveDayText.setVisibility(View.GONE);
        }
    }
}
