/*
 * Builds a card for one margin call from a CallModel: the call names at the top, then key/value
 * rows for amount, due date and restriction in a GrilleLinearLayout. All the work happens in
 * initView, run from the constructor, so the CallModel must be fully filled before construction.
 * Rows are added in a fixed order, each with optional presence and color rules.
 * resetItemBackground runs last, once every row exists.
 */
package com.telbenex.useraccount.account.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.model.CallModel;
import com.telbenex.useraccount.view.GrilleLinearLayout;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.DeviceUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CallItemView extends FrameLayout {

    public TextView txtName;
    private GrilleLinearLayout contentLayout;
    private final Context context;
    private final CallModel callModel;

    public CallItemView(Context context, CallModel callModel) {
        super(context);
        this.context = context;
        this.callModel = callModel;
        initView();
    }

    /**
     * Each row is a PositionDetailItemView with both texts at size 15, 12dp side and 8dp vertical
     * padding, and the title in color07.
     */
    private void addRow(String key, String value, int valueColor) {
        PositionDetailItemView rowView = new PositionDetailItemView(context);
        rowView.createChild(key, value, 15, 15);
        rowView.setPadding(DeviceUtil.dip2px(12, context), DeviceUtil.dip2px(8, context),
                DeviceUtil.dip2px(12, context), DeviceUtil.dip2px(8, context));
        rowView.getValueTextView().setTextColor(valueColor);
        rowView.getTitleTextView().setTextColor(ContextCompat.getColor(context, R.color.color07));
        contentLayout.addView(rowView);
    }

    /**
     * Rows without an explicit color show the value in color11.
     */
    private void addRow(String key, String value) {
        addRow(key, value, ContextCompat.getColor(context, R.color.color11));
    }

    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_margin_call, this);
        txtName = view.findViewById(R.id.tex_name);
        contentLayout = view.findViewById(R.id.content_lin);

        // Names are joined one per line, e.g. "A","B" becomes "A\nB"; an empty list leaves the
        // layout's own text.
        if (!CollectionUtils.isEmpty(this.callModel.callNameList)) {
            StringBuilder callName = new StringBuilder();
            for (int i = 0; i < this.callModel.callNameList.size(); i++) {
                if (i != 0) {
                    callName.append("\n");
                }
                callName.append(this.callModel.callNameList.get(i));
            }
            txtName.setText(callName);
        }

        // Cleared before adding so the container holds only the rows built below.
        contentLayout.removeAllViews();
        // A zero amount shows the covered notice instead of a number; otherwise the amount is
        // formatted with two decimals rounding HALF_UP, then split() and currency().
        if (BigDecimalUtility.eq(BBEnvHelper.decimalFormatter(callModel.callAmount).getBigDecimal(), BigDecimal.ZERO)) {
            addRow(getResources().getString(R.string.trade_margin_call_amount), getResources().getString(R.string.margin_call_notice_covered));
        } else {
            addRow(getResources().getString(R.string.trade_margin_call_amount), BBEnvHelper.decimalFormatter(callModel.callAmount).decimal(2).roundingMode(RoundingMode.HALF_UP).split().currency().getResult());
        }

        // The due date row appears only for a non-null date; isDueDate is tested before isExpired,
        // so if both hold the warning color wins, and an empty date shows "--".
        if (this.callModel.dueDate != null) {
            int color;
            if (this.callModel.isDueDate()) {
                color = ContextCompat.getColor(context, R.color.bbaeWarningColor);
            } else if (this.callModel.isExpired()) {
                color = ContextCompat.getColor(context, R.color.bbaeRedColor);
            } else {
                color = ContextCompat.getColor(context, R.color.color11);
            }
            addRow(getResources().getString(R.string.margin_call_notice_dueDate), this.callModel.dueDate.isEmpty() ? "--" : this.callModel.dueDate, color);
        }

        // The restriction row appears only when a restriction is set, in the default value color.
        if (this.callModel.restriction != null) {
            addRow(getResources().getString(R.string.margin_call_notice_restriction), this.callModel.restriction);
        }
        // Called after every row is added, so it covers the final set of rows.
        contentLayout.resetItemBackground();

    }
}
