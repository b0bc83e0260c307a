/*
 * Shows one indicator as a labelled colored line with a circle marker placed along it in
 * proportion to the value. updateView picks the label and line drawable from the type and writes
 * the value as a percentage. For a missing or non-positive value it hides the marker; otherwise it
 * posts a runnable that moves the marker once the line has a measured width.
 */
package com.evtedex.market.view.etf.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.market.R;

import java.math.BigDecimal;

public class ETFRiskLevelItemView extends LinearLayout {

    /**
     * Type codes for updateView: TYPE_RISK selects the risk label and line drawable, and TYPE_GET
     * selects the income ones.
     */
    public static final int TYPE_RISK = 1; //风险指标
    public static final int TYPE_GET = 2; //收益指标

    private View rootView;

    private TextView nameView;
    private TextView numView;
    private ImageView lineView;
    private ImageView circleView;
    private RelativeLayout pointLayout;

    public ETFRiskLevelItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.etf_risk_level_item_layout, null);

        nameView = rootView.findViewById(R.id.etf_risk_level_item_name_tv);
        numView = rootView.findViewById(R.id.etf_risk_level_item_num_tv);
        lineView = rootView.findViewById(R.id.etf_risk_level_item_line);
        circleView = rootView.findViewById(R.id.etf_risk_level_item_iv_circle);
        pointLayout = rootView.findViewById(R.id.etf_risk_level_item_point_rl);

        addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Any type other than the two constants leaves the label and line drawable as they were.
     */
    public void updateView(BigDecimal num, int type) {
        if(type == TYPE_RISK) {
            nameView.setText(getResources().getString(R.string.smart_etf_risk_name));
            lineView.setBackgroundResource(R.drawable.etf_risk_level_color_shape_risk);
        }
        else if(type == TYPE_GET) {
            nameView.setText(getResources().getString(R.string.smart_etf_income_name));
            lineView.setBackgroundResource(R.drawable.etf_risk_level_color_shape_income);
        }
        // The text is set before the check below, so the value is formatted even when it ends up
        // hidden; a null num is passed to the formatter as it is.
        numView.setText(BBEnvHelper.decimalFormatter(num).percent().getResult());
        // Zero, negative and null all mean no data. The number and circle become invisible but
        // keep their space, the label takes the no-data color, and the line drawable is reset to
        // the default, overriding the type drawable set above.
        if (null == num || num.floatValue() <= 0) {
            numView.setVisibility(View.INVISIBLE);
            circleView.setVisibility(View.INVISIBLE);
            nameView.setTextColor(getContext().getResources().getColor(R.color.etf_risk_no_date_bg));
            lineView.setBackgroundResource(R.drawable.etf_risk_level_color_shape_default);
        } else {
            numView.setVisibility(View.VISIBLE);
            circleView.setVisibility(View.VISIBLE);
            requestLayout();
            // Posted so the line's width is read after its layout, also on a view not laid out yet.
            lineView.post(() -> {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pointLayout.getLayoutParams();
                // The value is read on a scale of 0 to 10 across the line. For a 300-pixel line
                // and num 2.5, the margin is 300 × 2.5 / 10 = 75 pixels. The int cast drops any
                // fraction, and values above 10 push the marker past the line's end.
                int width = (int) (lineView.getWidth() * num.floatValue() / 10f);
                layoutParams.leftMargin = width;
                // The margin is changed in place on the existing params, so a layout request is
                // needed for it to take effect.
                pointLayout.requestLayout();
            });
        }
    }

    public ETFRiskLevelItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ETFRiskLevelItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ETFRiskLevelItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }
}
