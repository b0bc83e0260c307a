/*
 * Binds a portfolio position to a list row. The row shows its name, daily change, profit and loss
 * with its percent, total assets and a status tag for review or redemption. setData accepts the
 * shared CapitalSymbol type but casts it to PortfolioPosition, then calls bindAssets and
 * bindStatus. Views are found once at construction, with auto-fit sizing on the four numeric
 * views.
 */
package com.telbenex.useraccount.account.viewHolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.PortfolioPosition;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.trade.TradeUtils;

public class PortfolioPositionHolder implements PositionHolderInterface {
    private Context context;
    private int positiveColor;
    private int negativeColor;
    private int neutralColor;
    private TextView nameText;
    private TextView amountText;
    private TextView canUseText;
    private TextView marketValueText;
    private TextView costText;
    private TextView statusText;
    private LinearLayout outerLayout;
    private LinearLayout contentLayout;
    private RelativeLayout titleLayout;
    private View attentionLine;
    private LinearLayout.LayoutParams rowLayoutParams;

    public PortfolioPositionHolder(View rootView ,Context context) {
        this.context=context;
        bindViews(rootView);
    }

    private void bindViews(View rootView) {
        statusText = rootView.findViewById(R.id.positionstatus);
        outerLayout = rootView.findViewById(R.id.outerView);
        contentLayout = rootView.findViewById(R.id.content_lin);
        titleLayout = rootView.findViewById(R.id.tittle_rel);
        nameText = rootView.findViewById(R.id.totalassets_smart_name);
        amountText = rootView.findViewById(R.id.item_positions_amount_value);
        canUseText = rootView.findViewById(R.id.item_positions_canuse_value);
        costText = rootView.findViewById(R.id.item_positions_cost_value);
        marketValueText = rootView.findViewById(R.id.item_positions_market_value);
        attentionLine = rootView.findViewById(R.id.attention_line);
        rowLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TradeUtils.autofitPositionText(amountText, canUseText, costText, marketValueText);
    }

    private void bindStatus(PortfolioPosition portfolioPosition) {
        if (portfolioPosition == null) {
            return;
        }
        // Status 1 shows the review text and status 2 the redeeming text. Any other value, 0
        // included, hides the tag, so a reused row loses its old status.
        switch (portfolioPosition.portfolioStatus) {
            case 1:
                statusText.setText(context.getString(R.string.smartstatus_review));
                statusText.setVisibility(View.VISIBLE);
                break;
            case 2:
                statusText.setText(context.getString(R.string.bbae_trade_redeeming));
                statusText.setVisibility(View.VISIBLE);
                break;
            default:
                statusText.setVisibility(View.GONE);
                break;
        }

    }

    private void bindAssets(PortfolioPosition portfolioPosition) {
        if (portfolioPosition == null) {
            return;
        }
        // The views are filled by position, not by name: amountText shows dailyChange, canUseText
        // the profit-and-loss percent, marketValueText the profit and loss, and costText the total
        // assets.
        TradeUtils.setSignAndSplit(amountText, portfolioPosition.dailyChange);
        TradeUtils.setSignAndPercent(canUseText,portfolioPosition.percentPositionProfitAndLoss);
        TradeUtils.setSignAndSplit(marketValueText,portfolioPosition.positionProfitAndLoss);
        // Total assets go through toSplitString rather than the signed helpers used above.
        costText.setText(BigDecimalUtility.toSplitString(portfolioPosition.totalAssets));
    }
    @Override
    public void setColor(int positiveColor, int negativeColor, int neutralColor) {
        this.positiveColor=positiveColor;
        this.negativeColor=negativeColor;
        this.neutralColor=neutralColor;
    }

    @Override
    public void setData(CapitalSymbol symbol,boolean isLast) {
        if(symbol==null||context==null){
            return;
        }
        // The cast needs a PortfolioPosition. Any other CapitalSymbol throws ClassCastException
        // here, after the null check and before any view changes.
        PortfolioPosition position = (PortfolioPosition) symbol;
        // The divider is hidden only for the last row.
        attentionLine.setVisibility(isLast ? View.GONE : View.VISIBLE);
        nameText.setText(position.portfolioName);
        // bindAssets runs before bindStatus, but they touch separate views, so the order does not
        // change the result.
        bindAssets(position);
        bindStatus(position);
    }
}
