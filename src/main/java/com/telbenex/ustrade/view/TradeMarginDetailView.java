/*
 * Fills in a margin-detail panel from a MarginResultModel, choosing which rows to show from an
 * integer operation type. upDateView handles the computed figures: call and recovery amounts,
 * position percent, requirement change and a rebuilt list of underlying freeze or unfreeze rows.
 * It also hides the whole panel for types 7 and 8 when nothing changes. updateMarginInfo and
 * onMarginInfoRuleChange handle the rule rows: interest rate, margin ratio and day-trade status.
 * updateIsShortOrCover toggles only the fee and position rows by the same type rules, without
 * touching their text. Text rows go through setTextOrDash, so an empty value shows as "--".
 */
package com.telbenex.ustrade.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.model.MarginResultModel;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.CollectionUtils;

import java.math.BigDecimal;

public class TradeMarginDetailView extends LinearLayout {
    private TextView amountChangeText;
    private TextView percentChangeText;
    private TextView positionPercentText; //仓位百分比
    private TextView t0TimeText;
    private TextView feeDescText;
    private TextView amountChangeDesText;
    private LinearLayout feeLayout; //手续费
    private LinearLayout callLayout;
    private LinearLayout percentChangeLayout;
    private LinearLayout dayTradeTimesLayout;
    private LinearLayout reqChangeLayout;
    private LinearLayout callRecoverLayout;
    private TextView callRecoverText;
    private TextView callAmountText;
    private TextView callTitleText;
    private RelativeLayout loadingLayout;
    private TextView optionUnderlyingDescText;
    private TextView optionUnderlyingNumberText;
    private LinearLayout optionUnderlyingLayout;
    private LinearLayout mLnPosition;//仓位百分比
    private LinearLayout frozenChangeLayout;

    public TradeMarginDetailView(Context context) {
        super(context);
        init();
    }

    public TradeMarginDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TradeMarginDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.trade_margin_detail_view, this);
        amountChangeText = findViewById(R.id.margin_detail_amount_change);
        percentChangeText = findViewById(R.id.margin_detail_percent_change);
        positionPercentText = findViewById(R.id.margin_detail_position_percent_tv);
        t0TimeText = findViewById(R.id.margin_detail_t0_time);
        feeDescText = findViewById(R.id.margin_detail_desc_fee_tv);
        feeLayout = findViewById(R.id.margin_detail_fee_ln);
        callLayout = findViewById(R.id.margin_detail_call_ln);
        percentChangeLayout = findViewById(R.id.margin_detail_percent_change_ln);
        dayTradeTimesLayout = findViewById(R.id.margin_detail_ln_day_trade_times);
        reqChangeLayout = findViewById(R.id.margin_detail_ln_req_change);
        optionUnderlyingLayout = findViewById(R.id.margin_detail_option_underlying_ln);
        frozenChangeLayout = findViewById(R.id.ll_forzen_change);

        callRecoverLayout = findViewById(R.id.margin_detail_call_has_recover_ln);
        callRecoverText = findViewById(R.id.margin_detail_call_has_recover_tv);
        mLnPosition = findViewById(R.id.margin_detail_position_percent_ln);
        callAmountText = findViewById(R.id.margin_detail_call_tv);
        callTitleText = findViewById(R.id.margin_detail_call_title);
        amountChangeDesText = findViewById(R.id.margin_detail_amount_change_des);
        optionUnderlyingDescText = findViewById(R.id.margin_detail_option_underlying_desc);
        optionUnderlyingNumberText = findViewById(R.id.margin_detail_option_underlying_number);
        loadingLayout = findViewById(R.id.margin_detail_loading_rl);
        // The call rows start hidden and stay hidden until an update brings a non-negative
        // lastCallAmount.
        callLayout.setVisibility(GONE);
        callRecoverLayout.setVisibility(GONE);

    }

    /**
     * Updates the margin calculation related views:
     * call amount, position percent, requirement change and underlying changes.
     */
    public void upDateView(MarginResultModel marginResultModel, int operationType) {
        // A null model leaves every row and the panel's own visibility exactly as they were.
        if (marginResultModel != null) {
            // A zero call amount still shows the rows; only a null or negative amount hides them.
            // The title switches to the risk text when isHighRisk is set.
            if (marginResultModel.lastCallAmount != null && marginResultModel.lastCallAmount.compareTo(BigDecimal.ZERO) >= 0) {
                if (marginResultModel.isHighRisk)
                    callTitleText.setText(getResources().getString(R.string.order_margin_detail_risk));
                else callTitleText.setText(getResources().getString(R.string.order_margin_detail_call));
                callLayout.setVisibility(VISIBLE);
                String addMarkCall = "$" + BigDecimalUtility.toSplitString(marginResultModel.lastCallAmount);
                callAmountText.setText(addMarkCall);
                callRecoverLayout.setVisibility(VISIBLE);
                String addMarkRecover = "$" + BigDecimalUtility.toSplitString(marginResultModel.canCoveredAmount);
                callRecoverText.setText(addMarkRecover);
            } else {
                callLayout.setVisibility(GONE);
                callRecoverLayout.setVisibility(GONE);
            }
            // Position percent is shown only for types 3 and 5. The built string always ends in
            // "%", so setTextOrDash never falls back to the dash here.
            if (operationType == 3 || operationType == 5) {
                mLnPosition.setVisibility(VISIBLE);
                String positionPercent = BigDecimalUtility.toSplitString(marginResultModel.positionRatio) + "%";
                setTextOrDash(positionPercentText, positionPercent);
            } else {
                mLnPosition.setVisibility(GONE);
            }
            // For types 7 to 12 the requirement-change row depends on hasMarginChange. Only 7 and
            // 8 switch its label to the option text; the other types in this group keep whatever
            // label the view already has. Every other type always shows the row.
            if (operationType == 9 || operationType == 10
                    || operationType == 7 || operationType == 8
                    || operationType == 11 || operationType == 12){
                if (marginResultModel.hasMarginChange){
                    if (operationType == 7 || operationType == 8){
                        amountChangeDesText.setText(getResources().getString(R.string.trade_detail_option_req_change));
                    }
                    setTextOrDash(amountChangeText, BigDecimalUtility.withSignAndSplit(marginResultModel.marginChange));
                    reqChangeLayout.setVisibility(VISIBLE);
                }else {
                    reqChangeLayout.setVisibility(GONE);
                }
            } else {
                setTextOrDash(amountChangeText, BigDecimalUtility.withSignAndSplit(marginResultModel.marginChange));
                reqChangeLayout.setVisibility(VISIBLE);
            }
            // The rows are rebuilt from scratch on each update. removeAllViews stops repeated
            // calls from stacking old rows under new ones.
            if (marginResultModel.hasUnderlyingChange && CollectionUtils.isNotEmpty(marginResultModel.changeDetail)){
                frozenChangeLayout.setVisibility(VISIBLE);
                frozenChangeLayout.removeAllViews();
                for (int i = 0; i < marginResultModel.changeDetail.size(); i++) {
                    final MarginResultModel.ChangeDetail detail = marginResultModel.changeDetail.get(i);
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_forzen_change,null);
                    // Only the first row carries the section title. Its freeze or unfreeze wording
                    // comes from freezeUnderlying and covers all the rows below it.
                    if (i == 0) {
                        TextView title = view.findViewById(R.id.tv_forzen_title);
                        title.setVisibility(VISIBLE);
                        String status = marginResultModel.freezeUnderlying? getResources().getString(R.string.trade_detail_option_underlying_freeze):
                                getResources().getString(R.string.trade_detail_option_underlying_unfreeze);
                        title.setText(status);
                    }
                    final TextView frozenChangeText = view.findViewById(R.id.tv_forzen_change);
                    frozenChangeLayout.addView(view);
                    // The text is built once the view has been measured, so that its width is known.
                    frozenChangeText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            frozenChangeText.setText(buildChangeText(frozenChangeText,detail.amount,detail.symbol,detail.changeType));
                            frozenChangeText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }

            }else {
                frozenChangeLayout.setVisibility(GONE);
            }
            // 行权/被行权 且无变化时要隐藏
            if ((operationType == 7 ||
                    operationType == 8)
                    && !marginResultModel.hasMarginChange
                    && !marginResultModel.hasUnderlyingChange){
                setVisibility(View.GONE);
            }else {
                setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Updates the margin rules related views:
     * margin interest rate, margin rule and day trading status.
     */
    public void updateMarginInfo(MarginResultModel marginResultModel, int operationType) {
        if (marginResultModel != null) {
            // The fee row appears only for types 5 and 6. An empty or null rate shows as "--".
            if (operationType == 5 || operationType == 6) {
                feeLayout.setVisibility(VISIBLE);
                boolean hadMarginInterestRate = !TextUtils.isEmpty(marginResultModel.marginInterestRate);
                String marginInterestRate = hadMarginInterestRate ? marginResultModel.marginInterestRate : "--";
                feeDescText.setText(marginInterestRate);
            } else {
                feeLayout.setVisibility(GONE);
            }

            onMarginInfoRuleChange(marginResultModel, operationType);

            // Day-trade status is hidden for types 7 and 8 and filled from describeT0Status for
            // every other type.
            if (operationType != 8 &&
                    operationType != 7) {
                setTextOrDash(t0TimeText, describeT0Status(marginResultModel));
                dayTradeTimesLayout.setVisibility(VISIBLE);
            }else {
                dayTradeTimesLayout.setVisibility(GONE);
            }

        }
    }

    public void onMarginInfoRuleChange(MarginResultModel marginResultModel, int operationType) {
        if (marginResultModel != null) {
            // The same type group 7 to 12 that makes the requirement-change row conditional in
            // upDateView hides the ratio row here outright.
            if(operationType == 9 || operationType == 10
                    || operationType == 7 || operationType == 8
                    || operationType == 11 || operationType == 12) {
                percentChangeLayout.setVisibility(GONE);
            } else {
                percentChangeLayout.setVisibility(VISIBLE);
                setTextOrDash(percentChangeText, marginRatioText(marginResultModel));
            }

        }
    }

    private String buildChangeText(TextView textView ,BigDecimal amount, String symbol, Integer changeType){
        // A changeType of 1 selects the option unit. Null or any other value falls back to the
        // shares unit.
        String unit =  changeType != null && changeType == 1 ? BigDecimalUtility.getOptionUnit(getContext(),amount) : BigDecimalUtility.getShares(getContext(),amount);
        String value = BigDecimalUtility.ToDecimalInt(amount,"0");

        String startText = value + " " + unit + " ";
        Paint paint = textView.getPaint();
        // The usable width excludes horizontal padding. For example, a 300 px view with 10 px
        // padding on each side leaves 280; if "value unit symbol" measures 290, a line break goes
        // before the symbol.
        float width  = textView.getWidth()- textView.getPaddingLeft() - textView.getPaddingRight();
        float textWidth = paint.measureText( startText + (symbol));
        String text;
        if(textWidth > width){
            text = startText + "\n" + (symbol);
        }else {
            text = startText + (symbol);
        }
        return text;
    }
    /**
     * Shows or hides the fee and position percent rows for the given operation type.
     */
    public void updateIsShortOrCover(int operationType) {
        // Only visibility is set here, using the same type rules as the fee row in
        // updateMarginInfo and the position row in upDateView.
        if (operationType == 5 || operationType == 6) {
            feeLayout.setVisibility(VISIBLE);
        } else {
            feeLayout.setVisibility(GONE);
        }


        if (operationType == 3 || operationType == 5) {
            mLnPosition.setVisibility(VISIBLE);
        } else {
            mLnPosition.setVisibility(GONE);
        }

    }



    public void showLoading(boolean show) {
    }

    private String marginRatioText(MarginResultModel marginResultModel) {
        // Type 0 appends "%" to the raw ratio value, so a ratio of 25 shows as "25%". Any other
        // type shows a split dollar amount followed by the per-share suffix.
        if (marginResultModel.marginRatioType == 0) {
            return marginResultModel.marginRatio + "%";
        } else {
            return "$" + BigDecimalUtility.toSplitString(marginResultModel.marginRatio) + getResources().getString(R.string
                    .trade_margin_rules_share);
        }
    }

    private String describeT0Status(MarginResultModel marginResultModel) {
        // A valid call takes precedence over the day-trade limit. Without one, unlimited mode
        // shows its label, otherwise the remaining count as plain digits, e.g. 3 becomes "3".
        if (marginResultModel.hasValidCall) {
            return getResources().getString(R.string.account_top_status_restrict);
        } else {
            if (marginResultModel.isUnlimitedT0) {
                return getResources().getString(R.string.account_assets_t0_no_limit);
            } else {
                return marginResultModel.leftDayTradingCount + "";
            }
        }
    }

    private void setTextOrDash(TextView textView, String value) {
        // A null text view is ignored. A null or empty value shows "--" instead of blank text.
        if (textView != null) {
            if (!TextUtils.isEmpty(value)) {
                textView.setText(value);
            } else {
                textView.setText("--");
            }
        }
    }
}
