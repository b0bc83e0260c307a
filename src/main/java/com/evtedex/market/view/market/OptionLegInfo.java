/*
 * Shows one leg of an option order: whether it is long or short, with matching text and colour,
 * plus its symbol, a status label and the filled quantity. The bottom view and header can be
 * toggled separately, for stacking several legs.
 */
package com.evtedex.market.view.market;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.market.R;

/**
 * @Description : 期权腿
 */

public class OptionLegInfo extends LinearLayout {

    private TextView typeTitle;
    private TextView optionName;
    private TextView statusTitle;
    private TextView statusValue;
    private TextView countTitle;
    private TextView countValue;
    private View bottomView;
    private View headerView;

    public OptionLegInfo(Context context) {
        this(context, null);
    }

    public OptionLegInfo(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionLegInfo(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The table is static, but each constructor puts the same three keys again, so it always
        // holds exactly these three mappings.
        recordTypeLabels.put(5,R.string.tag_type_exercise);
        recordTypeLabels.put(13,R.string.tag_type_performance);
        recordTypeLabels.put(4,R.string.tag_type_expire);
        initViews();
    }

    private void initViews() {
        // The row layout is inflated without a parent and then added as this view's only child.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_option_info, null);
        typeTitle = view.findViewById(R.id.tv_type_title);
        optionName = view.findViewById(R.id.tv_option_name);
        statusTitle = view.findViewById(R.id.tv_status_title);
        statusValue = view.findViewById(R.id.tv_status_value);
        countTitle = view.findViewById(R.id.tv_count_title);
        countValue = view.findViewById(R.id.tv_count_value);
        bottomView = view.findViewById(R.id.view_bottom);
        headerView = view.findViewById(R.id.view_header);
        addView(view);
    }

    public void hideBottom(boolean isHide) {
        // GONE also removes the space the view takes up, not just its drawing.
        bottomView.setVisibility(isHide ? GONE : VISIBLE);
    }

    public void showHeader(boolean isShow) {
        headerView.setVisibility(isShow ? VISIBLE : GONE);
    }

    private static final SparseIntArray recordTypeLabels = new SparseIntArray();

    public void setData(EntrustModel.ExpireOrder expireOrder){
        typeTitle.setText(expireOrder.isBuy()? R.string.trade_option_long_leg: R.string.trade_option_short_leg);
        typeTitle.setTextColor(getResources().getColor(expireOrder.isBuy()? R.color.SC8: R.color.SC9));
        optionName.setText(expireOrder.symbol);
        // Record types without an entry in the table show the account_default string.
        statusValue.setText(recordTypeLabels.get(expireOrder.recordType,R.string.account_default));
        // The fill amount is shown as a plain number string.
        countValue.setText(BBEnvHelper.decimalFormatter(expireOrder.fillAmount).plainString());
    }
}
