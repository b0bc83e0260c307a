/*
 * Draws one ETF exposure entry as a color swatch, a name and a percentage value. updateView takes
 * the item, a swatch color chosen by the caller and the row's position. The position drives
 * alternate-row shading, whose tint depends on the isWhiteStyle flag. A null item hides the row.
 */
package com.evtedex.market.view.etf.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.market.R;
import com.evtedex.market.model.ETFBaseInfoModel;

import java.math.RoundingMode;

public class ETFExposureItemView extends LinearLayout {

    private View rootView;

    private TextView keyView;
    private TextView valueView;
    private ImageView colorView;
    private LinearLayout lineLayout;

    public ETFExposureItemView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Children are looked up in the inflated root before it is attached. addView then gives the
     * root full width and wrapped height, because inflating without a parent drops the layout's
     * root params.
     */
    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.etf_exposure_item_layout, null);

        keyView = rootView.findViewById(R.id.etf_exposure_item_key_tv);
        valueView = rootView.findViewById(R.id.etf_exposure_item_value_tv);
        colorView = rootView.findViewById(R.id.etf_exposure_item_color_iv);
        lineLayout = rootView.findViewById(R.id.etf_exposure_item_ln);

        addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private boolean setTextOrDefault(TextView view, String value) {
        if(!TextUtils.isEmpty(value)) {
            view.setText(value);
            return true;
        } else {
            view.setText("--");
            return false;
        }
    }

    /**
     * Unlike the name, the value cell has no "--" fallback: it always shows whatever the formatter
     * returns.
     */
    public void updateView(ETFBaseInfoModel.Item item, int color, int position) {
        if(null == item) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            setTextOrDefault(keyView, item.name);
            // Formats the value as a percentage with one decimal place, rounding halves up.
            valueView.setText(BBEnvHelper
                    .decimalFormatter(item.value)
                    .percent()
                    .decimal(1)
                    .roundingMode(RoundingMode.HALF_UP)
                    .getResult());
            // The swatch color comes from the caller, not from the item, so a list can give each
            // entry a distinct color.
            colorView.setBackgroundColor(color);
            // Even positions get a shaded background and odd ones stay transparent, so positions
            // 0, 2 and 4 are shaded and 1, 3 and 5 are not. The shade follows the isWhiteStyle
            // flag, which is read through SPUtility on every update. The odd branch must reset the
            // background to transparent, because a reused row may still carry the shade from an
            // earlier even position.
            if (position % 2 == 0) {
                lineLayout.setBackgroundColor(getResources().getColor(
                        SPUtility.getBoolean2SP("isWhiteStyle") ? R.color.etf_company_ten_item_bg_white :
                                R.color.etf_company_ten_item_bg_black));
            } else {
                lineLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
        }
    }

    public ETFExposureItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ETFExposureItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ETFExposureItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }
}
