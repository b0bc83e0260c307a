/*
 * Shows a titled list of ranked holdings, each with a name and a signed earnings amount plus
 * ratio, or an empty message when there are none. onRankChanged rebuilds every row from the given
 * list. The click listener is attached while the rows are built, so it must be set before the list
 * arrives for those rows to respond.
 */
package com.telbenex.useraccount.account.fragment.report.v2.account;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.interfaces.ReportAccountInterface;
import com.telbenex.useraccount.account.model.TargetDistribution;
import com.evtedex.commonlib.span.ForegroundColorSpanString;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Locale;

public class DistributionTopView extends FrameLayout implements ReportAccountInterface.ITargetDistribution.IRank {

    private final TextView titleText;
    private final LinearLayout contentLayout;
    private final TextView emptyText;
    /**
     * Read only while rows are built in onRankChanged; setting it later does not reach rows that
     * already exist.
     */
    private OnItemClickListener itemClickListener;

    /**
     * Receives the tapped row view, its Rank and its position in the list.
     */
    public interface OnItemClickListener<T> {
        void onClick(View view, T item, int index);
    }

    public DistributionTopView(@NonNull Context context) {
        this(context, null);
    }

    View createRankView(CharSequence title, CharSequence subTitle, int color) {
        // Inflated against this view for its layout params but not attached; the caller adds it to
        // contentLayout.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_distribution_top, this, false);
        TextView titleView = itemView.findViewById(R.id.txt_title);
        TextView subTitleView = itemView.findViewById(R.id.txt_content);

        titleView.setText(title);
        subTitleView.setText(subTitle);
        subTitleView.setTextColor(color);
        return itemView;
    }

    @Override
    public void onRankChanged(List<TargetDistribution.Rank> list) {
        contentLayout.removeAllViews();

        // A null or empty list shows the empty message in place of the rows.
        if (list == null || list.isEmpty()) {
            ViewUtil.visibleOr(emptyText, contentLayout);
            return;
        }

        ViewUtil.visibleOr(contentLayout, emptyText);

        int size = list.size();
        for (int index = 0; index < size; index++) {
            final TargetDistribution.Rank rank = list.get(index);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Stocks show the symbol followed by "/" and the name in the secondary text color;
            // other ranks show only the name.
            if (rank.isStock()) {
                builder.append(rank.symbol);
                ForegroundColorSpanString span = new ForegroundColorSpanString(
                        "/" + rank.name,
                        ContextCompat.getColor(getContext(), R.color.moreTextColor)
                );
                builder.append(span.create());
            } else {
                builder.append(rank.name);
            }

            View rankItemView = createRankView(
                    builder,
                    String.format(
                            Locale.US, "%s[%s]",
                            BigDecimalUtility.withSignAndSplit(rank.earnings),
                            BigDecimalUtility.withSignAndPercent(rank.earningsRatio)
                    ),
                    TradeUtils.getColorByPnL(getContext(), rank.earnings)
            );


            contentLayout.addView(rankItemView);
            if (itemClickListener != null) {
                // Copied to a final local so each row's lambda reports that row's own position.
                final int idx = index;
                rankItemView.setOnClickListener(v -> {
                    itemClickListener.onClick(rankItemView, rank, idx);
                    // The tracking call runs after the listener has handled the tap.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener<TargetDistribution.Rank> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setTitle(@StringRes int resId) {
        titleText.setText(resId);
    }

    public DistributionTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DistributionTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated and attached, so the three child views can be looked up right away.
        LayoutInflater.from(context).inflate(R.layout.view_distribution_top, this, true);
        titleText = findViewById(R.id.txt_title);
        contentLayout = findViewById(R.id.layout_content);
        emptyText = findViewById(R.id.txt_empty);
    }


}
