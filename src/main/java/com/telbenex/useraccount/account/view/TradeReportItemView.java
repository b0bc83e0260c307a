/*
 * Displays one legend row for a pie report: a color swatch, a name and a percentage. The row's
 * layout is inflated and attached in an instance initializer, so every constructor gets the same
 * child views. updateView then fills in the row from a ReportPieItem, or hides it.
 */
package com.telbenex.useraccount.account.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.model.ReportPieItem;
import com.evtedex.commonlib.BBEnvHelper;

public class TradeReportItemView extends LinearLayout {

    private View itemView;

    private TextView keyView;
    private TextView valueView;
    private ImageView colorView;
    private LinearLayout container;

    {
        // Instance initializers run after super(...) returns, so getContext() is already set when
        // initViews inflates.
        initViews();
    }

    public TradeReportItemView(Context context) {
        super(context);
    }

    public TradeReportItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TradeReportItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TradeReportItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initViews() {
        // Inflated without a parent and then added with explicit match-parent width and
        // wrap-content height, which replace the root's XML size.
        itemView = LayoutInflater.from(getContext()).inflate(R.layout.report_pie_item_layout, null);
        keyView = itemView.findViewById(R.id.report_pie_item_key_tv);
        valueView = itemView.findViewById(R.id.report_pie_item_value_tv);
        colorView = itemView.findViewById(R.id.report_pie_item_color_iv);
        container = itemView.findViewById(R.id.report_pie_item_ln);
        addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private boolean setTextOrDefault(TextView view, String string) {
        // Null and empty strings both show "--", and the return value tells whether real text was
        // set.
        if (!TextUtils.isEmpty(string)) {
            view.setText(string);
            return true;
        }
        view.setText("--");
        return false;
    }

    public void updateView(ReportPieItem item, int color, int maxChildWidth) {
        // A null item hides the row and leaves its previous texts in place; a later non-null call
        // shows it again.
        if (item == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setTextOrDefault(keyView, item.name);
        // The value does not go through setTextOrDefault; it is shown exactly as the formatter's
        // percent result.
        CharSequence seq = BBEnvHelper.decimalFormatter(item.value).percent().getResult();
        valueView.setText(seq);
        // color is an ARGB int applied as the swatch's background.
        colorView.setBackgroundColor(color);
    }

}
