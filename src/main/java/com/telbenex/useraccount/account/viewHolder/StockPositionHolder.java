/*
 * Binds one stock position row from a CapitalSymbol. Child views are found once in the
 * constructor; after that, setData writes the name, a trading-period tag, income figures, the
 * amount and the market value on each bind. TradeUtils does the sign, percent and grouping
 * formatting and picks amount and market text by position type. setColor only stores the three
 * colours. The position status label is updated only for users whose account type is 3.
 */
package com.telbenex.useraccount.account.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.utils.trade.TradeUtils;

public class StockPositionHolder implements PositionHolderInterface {
    private LinearLayout outerLayout;
    private RelativeLayout titleLayout;
    private LinearLayout contentLayout;
    private TextView symbolName;
    private TextView positionStatusText;
    private TextView preStatusText;
    private TextView amountText;
    private TextView totalIncomeText;
    private TextView incomePercentText;
    private TextView dayIncomeText;
    private TextView todayIncomePercentText;
    private TextView marketValueText;
    private Context context;
    private View attentionLine;
    private int upColor;
    private int downColor;
    private int flatColor;

    /**
     * The context is stored before views are bound; setData returns early if it is null.
     */
    public StockPositionHolder(View itemView, Context context) {
        this.context = context;
        bindViews(itemView);
    }
    private void bindViews(View itemView) {
        dayIncomeText = itemView.findViewById(R.id.item_positions_dayincome_value);
        totalIncomeText = itemView.findViewById(R.id.item_positions_totalincome);
        marketValueText = itemView.findViewById(R.id.item_positions_market_value);
        amountText = itemView.findViewById(R.id.item_positions_amount_value);
        todayIncomePercentText = itemView.findViewById(R.id.item_positions_today_income_precent);
        incomePercentText = itemView.findViewById(R.id.item_positions_income_precent);
        symbolName = itemView.findViewById(R.id.item_positions_name);
        positionStatusText = itemView.findViewById(R.id.position_status);
        preStatusText = itemView.findViewById(R.id.position_pre_status);
        outerLayout = itemView.findViewById(R.id.outerView);
        titleLayout = itemView.findViewById(R.id.tittle_rel);
        contentLayout = itemView.findViewById(R.id.content_lin);
        attentionLine = itemView.findViewById(R.id.attention_line);
        // Autofit is applied to the five numeric views so large values shrink instead of being cut
        // off.
        TradeUtils.autofitPositionText(incomePercentText, marketValueText, totalIncomeText, dayIncomeText, todayIncomePercentText);
    }

    /**
     * PositionType 2 shows the status label, and any other value hides it.
     */
    private void updatePositionStatus(CapitalSymbol model) {
        if (model.PositionType == 2) {
            positionStatusText.setVisibility(View.VISIBLE);
        } else {
            positionStatusText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setColor(int upColor, int downColor, int noColor) {
        this.upColor = upColor;
        this.downColor = downColor;
        this.flatColor = noColor;
    }

    @Override
    public void setData(final CapitalSymbol model, boolean isLast) {
        // A null model or context leaves the row exactly as the last bind left it.
        if (model == null || context == null)
            return;
        // The divider is hidden on the last row only.
        attentionLine.setVisibility(isLast ? View.GONE : View.VISIBLE);
        // Trading periods 1, 3 and 5 each show their own tag string; any other value clears and
        // hides the tag so a reused row does not keep an old one.
        if (model.priceTradingPeriod == 1) {
            preStatusText.setVisibility(View.VISIBLE);
            preStatusText.setText(context.getResources().getString(R.string.detail_plate_pq));
        } else if (model.priceTradingPeriod == 3) {
            preStatusText.setVisibility(View.VISIBLE);
            preStatusText.setText(context.getResources().getString(R.string.detail_plate_ph));
        } else if (model.priceTradingPeriod == 5) {
            preStatusText.setVisibility(View.VISIBLE);
            preStatusText.setText(context.getResources().getString(R.string.overnight_price_detail));
        } else {
            preStatusText.setText("");
            preStatusText.setVisibility(View.GONE);
        }
        // Falls back to Symbol when no displaySymbol is given.
        symbolName.setText(model.displaySymbol == null ? model.Symbol : model.displaySymbol);
        TradeUtils.setSignAndSplit(totalIncomeText, model.IncomeBalance);
        TradeUtils.setSignAndPercent(incomePercentText, model.PercentIncomeBalance);
        TradeUtils.setSignAndPercent(todayIncomePercentText, model.DailyPercentChange);
        TradeUtils.setSignAndSplit(dayIncomeText, model.DailyChange);
        // The amount and market value text depend on PositionType, and the market value also on
        // amountType, both resolved inside TradeUtils.
        amountText.setText(TradeUtils.getAmount(model.CurrentAmount, model.PositionType));
        marketValueText.setText(TradeUtils.getMarket(model.MarketCap, model.PositionType, model.amountType));
        // The label is updated only when user info exists and accountType is 3; otherwise
        // positionStatusText is not touched and keeps its earlier visibility.
        if (AccountManager.getIns().getUserInfo() != null
                && AccountManager.getIns().getUserInfo().accountType.intValue() == 3) {
            updatePositionStatus(model);
        }
    }
}
