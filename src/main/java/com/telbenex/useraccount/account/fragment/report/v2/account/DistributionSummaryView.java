/*
 * Lays out a horizontal row of three equally wide summary cells for the stock, option and other
 * counts of a TargetDistribution, each with the same unit text. onTargetDistributionChanged
 * rebuilds the row on every call. showShadow then toggles the shadow on any child that is a
 * ConstraintLayoutWithShadow.
 */
package com.telbenex.useraccount.account.fragment.report.v2.account;

import a.bbae.weight.custom.shadow.ConstraintLayoutWithShadow;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.interfaces.ReportAccountInterface;
import com.telbenex.useraccount.account.model.TargetDistribution;
import com.evtedex.commonlib.utils.BigDecimalUtility;

public class DistributionSummaryView extends LinearLayout implements ReportAccountInterface.ITargetDistribution {

    public DistributionSummaryView(Context context) {
        this(context, null);
    }

    /**
     * Inflated without a parent, so the row's own LayoutParams are supplied when the view is
     * added. An empty title, subtitle or unit leaves that text as the layout inflates it.
     */
    View createItemView(CharSequence title, CharSequence subTitle, CharSequence unit) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_distribution_summary, null);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = itemView.findViewById(R.id.txt_title);
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(subTitle)) {
            TextView subTitleView = itemView.findViewById(R.id.txt_sub_title);
            subTitleView.setText(subTitle);
        }

        if (!TextUtils.isEmpty(unit)) {
            TextView unitView = itemView.findViewById(R.id.txt_sub_title_unit);
            unitView.setText(unit);
        }
        return itemView;
    }

    @Override
    public void onTargetDistributionChanged(TargetDistribution distribution) {
        // Clearing first means a null distribution leaves the row empty rather than showing stale
        // cells.
        removeAllViews();
        if (distribution == null) return;
        // 5dp converted to pixels, e.g. 10 px at a density of 2; the cast below drops any
        // fraction.
        float margin5 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getResources().getDisplayMetrics());
        // Zero width with weight 1 splits the row width equally among the three cells.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f
        );

        params.rightMargin = (int) margin5;
        // Each cell gets its own copy of params, so changing rightMargin afterwards affects only
        // cells added after the change.
        addView(createItemView(getContext().getString(R.string.My_Deal_Stock),
                BigDecimalUtility.toSplitString(distribution.stockNum),
                getContext().getString(R.string.useraccount_asset_zhi)
        ), new LinearLayout.LayoutParams(params));

        addView(createItemView(getContext().getString(R.string.js_option),
                BigDecimalUtility.toSplitString(distribution.optionNum),
                getContext().getString(R.string.useraccount_asset_zhi)
        ), new LinearLayout.LayoutParams(params));

        // The last cell has no right margin, so the 5dp gaps fall only between cells.
        params.rightMargin = 0;
        addView(createItemView(getContext().getString(R.string.Other),
                BigDecimalUtility.toSplitString(distribution.otherNum),
                getContext().getString(R.string.useraccount_asset_zhi)
        ), new LinearLayout.LayoutParams(params));
        // New cells start without a shadow.
        showShadow(false);
    }
    
    public void showShadow(boolean show) {
        int count = getChildCount();
        for (int index = 0; index < count; index++) {
            View child = getChildAt(index);
            if (child instanceof ConstraintLayoutWithShadow) {
                ConstraintLayoutWithShadow shadowView = (ConstraintLayoutWithShadow) child;
                shadowView.showShadow(show);
            }
        }
    }

    public DistributionSummaryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DistributionSummaryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Horizontal, so the weighted cells sit side by side.
        setOrientation(LinearLayout.HORIZONTAL);
    }


}
