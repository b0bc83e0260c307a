/*
 * Binds one portfolio position into a recycled list row: the header and empty placeholder, the
 * name, a status badge, the daily change, the total profit percent and the market value. The
 * constructor looks up the views and makes the three numeric fields shrink to fit. setColor
 * supplies the positive and negative colours, and setData fills the row. setValueColor colours the
 * signed values by their sign, and zero or null values fall back to textColor.
 */
package com.telbenex.smart.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telbenex.smart.R;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.model.PortfolioPosition;
import com.evtedex.liberation.adapter.RecyclerBaseViewHolder;

import java.math.BigDecimal;

import me.grantland.widget.AutofitHelper;

public class PositionHolder {
    private View headerView;
    private View emptyView;
    private TextView statusView;
    private TextView nameView;
    private TextView dayIncomeView;
    private TextView totalIncomePercentView;
    private TextView marketValueView;
    /**
     * Colour for zero or null values; setData overwrites it with the theme text colour on each
     * call.
     */
    private int textColor;
    private int positiveColor;
    private int defaultColor;
    private int negativeColor;

    public PositionHolder(RecyclerBaseViewHolder holder) {
        bindViews(holder);
    }

    private void bindViews(RecyclerBaseViewHolder holder) {
        headerView = holder.getView(R.id.totalassets_smart);
        emptyView = holder.getView(R.id.emptyview);
        statusView = (TextView) holder.getView(R.id.positionstatus);
        nameView = (TextView) holder.getView(R.id.totalassets_smart_name);
        dayIncomeView = (TextView) holder.getView(R.id.day_income);
        totalIncomePercentView = (TextView) holder.getView(R.id.total_income_percent);
        marketValueView = (TextView) holder.getView(R.id.total_marketvalue);
        // The three numeric fields auto-size their text between 15 and 10 so that long formatted
        // numbers fit their width.
        autoFitText(dayIncomeView);
        autoFitText(totalIncomePercentView);
        autoFitText(marketValueView);
    }

    private void setValueColor(TextView textView, BigDecimal income) {
        if (textView == null) {
            return;
        }
        // The sign picks the colour: a dailyChange of -3.5 compares below zero and gets
        // negativeColor, 2 gets positiveColor, and 0, 0.00 or null get textColor, because
        // compareTo ignores scale and treats 0.00 as zero.
        if (income != null && income.compareTo(BigDecimal.ZERO) != 0) {
            if (income.compareTo(BigDecimal.ZERO) > 0) {
                textView.setTextColor(positiveColor);
            } else {
                textView.setTextColor(negativeColor);
            }
        } else {
            textView.setTextColor(textColor);
        }
    }

    private void updateStatus(PortfolioPosition position) {
        if (position == null) {
            return;
        }
        // Status 1 shows the updating label and 2 shows the redeem label; 0 or any other value
        // hides the badge.
        switch (position.portfolioStatus) {
            case 1:
                statusView.setText(R.string.js_roboStatusUpdating);
                statusView.setVisibility(View.VISIBLE);
                break;
            case 2:
                statusView.setText(R.string.redeem);
                statusView.setVisibility(View.VISIBLE);
                break;
            case 0:
            default:
                statusView.setVisibility(View.GONE);
        }
    }

    private void updateValues(PortfolioPosition position) {
        if (position == null) {
            return;
        }
        dayIncomeView.setText(BBEnvHelper.decimalFormatter(position.dailyChange).sign().split().getResult());
        totalIncomePercentView.setText(BBEnvHelper.decimalFormatter(position.percentPositionProfitAndLoss).percent().sign().getResult());
        // Market value is formatted without a sign and keeps its existing colour; only the two
        // change fields are coloured by sign.
        marketValueView.setText(BBEnvHelper.decimalFormatter(position.totalAssets).split().getResult());
        setValueColor(dayIncomeView, position.dailyChange);
        setValueColor(totalIncomePercentView, position.percentPositionProfitAndLoss);
    }

    private void autoFitText(TextView textView) {
        AutofitHelper.create(textView).setMaxTextSize(15f).setMinTextSize(10f);
    }

    public void setColor(int positive, int negative, int zero) {
        // setColor must run before setData for the positive and negative colours to apply; the
        // zero colour stored here in textColor is replaced when setData runs.
        this.positiveColor = positive;
        this.negativeColor = negative;
        this.textColor = this.defaultColor = zero;
    }

    public void setData(PortfolioPosition position, Context context) {
        if (position == null || context == null) {
            return;
        }
        // Because textColor is reset here, zero and null values in this row use
        // bbae_new_theme_text_1, whatever zero colour setColor received.
        textColor = ContextCompat.getColor(context, R.color.bbae_new_theme_text_1);
        // The header and the empty placeholder share the showHeader flag, so both appear only on
        // rows marked to show a header.
        headerView.setVisibility(position.showHeader ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(position.showHeader ? View.VISIBLE : View.GONE);
        nameView.setText(position.portfolioName);
        updateValues(position);
        updateStatus(position);
    }
}
