/*
 * Displays one month cell of the yearly earnings calendar: a month label, a profit text and a
 * yield text. Initial texts can come from XML attributes. reset puts the cell into its no-data
 * state, and setData fills it from any ItemData, such as the monthly earnings records the fragment
 * passes in.
 */
package com.telbenex.useraccount.account.fragment.report.v2.account;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ReadableMonthHelper;

public class CalendarItemView extends FrameLayout {

    private final TextView monthText;
    private final TextView proceedsText;
    private final TextView yieldText;

    private ReadableMonthHelper readableMonthHelper;
    private int month;

    public CalendarItemView(@NonNull Context context) {
        this(context, null);
    }

    public ReadableMonthHelper getReadableMonth() {
        if (readableMonthHelper == null) {
            readableMonthHelper = new ReadableMonthHelper(getContext());
        }
        return readableMonthHelper;
    }

    /**
     * No-data state: the profit placeholder "--" stays visible, while the yield is hidden but
     * keeps its space, so the cells keep the same height.
     */
    public void reset() {
        proceedsText.setVisibility(View.VISIBLE);
        proceedsText.setText("--");
        yieldText.setVisibility(View.INVISIBLE);
        yieldText.setText("--");
    }

    /**
     * Each text is set and then made INVISIBLE when empty, so the layout does not shift.
     * Auto-sizing is turned off before the text is set.
     */
    public void setData(@NonNull ItemData data) {
        CharSequence earnings = data.getEarnings(getContext());
        TextViewCompat.setAutoSizeTextTypeWithDefaults(proceedsText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
        proceedsText.setText(earnings);
        proceedsText.setVisibility(TextUtils.isEmpty(earnings) ? INVISIBLE : VISIBLE);

        CharSequence earningsRatio = data.getEarningsRatio(getContext());
        TextViewCompat.setAutoSizeTextTypeWithDefaults(yieldText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
        yieldText.setText(earningsRatio);
        yieldText.setVisibility(TextUtils.isEmpty(earningsRatio) ? INVISIBLE : VISIBLE);
    }


    /**
     * Stores the month and replaces the label with the helper's readable name for it.
     */
    public void setMonth(int month) {
        this.month = month;
        monthText.setText(getReadableMonth().readable(month));
    }

    /**
     * Supplies the two display texts already formatted; the context is passed so implementations
     * can read resources such as colors.
     */
    public interface ItemData {

        CharSequence getEarnings(Context context);

        CharSequence getEarningsRatio(Context context);

    }


    public CalendarItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with this as parent and attached, so the views found below are children of this
        // cell.
        LayoutInflater.from(context).inflate(R.layout.view_calendar_item, this, true);

        monthText = findViewById(R.id.txt_month);
        proceedsText = findViewById(R.id.txt_proceeds);
        yieldText = findViewById(R.id.txt_yield);
        // Attributes set initial texts from XML; empty attributes keep the texts from the inflated
        // layout.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CalendarItemView, defStyleAttr, 0);

        String month = ta.getString(R.styleable.CalendarItemView_calendar_month);
        if (!TextUtils.isEmpty(month)) {
            monthText.setText(month);
        }

        String earnings = ta.getString(R.styleable.CalendarItemView_calendar_earnings);
        if (!TextUtils.isEmpty(earnings)) {
            // The string attribute is parsed to a BigDecimal before it is formatted for display.
            proceedsText.setText(BigDecimalUtility.withSignAndSplit(BigDecimalUtility.toBigDecimal(earnings)));
        }

        String earningsRatio = ta.getString(R.styleable.CalendarItemView_calendar_earnings_ratio);
        if (!TextUtils.isEmpty(earningsRatio)) {
            yieldText.setText(BigDecimalUtility.withSignAndPercent(BigDecimalUtility.toBigDecimal(earningsRatio)));
        }

        // Recycled once all three attributes have been read.
        ta.recycle();
    }
}
