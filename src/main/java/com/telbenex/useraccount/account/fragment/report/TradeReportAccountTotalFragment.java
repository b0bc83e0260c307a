/*
 * Shows the account's total-return summary: the return amount coloured by its sign, the return
 * ratio, the realized ratio and the percentage of investors outperformed. Report data comes in
 * through updateView from ReportAccountInterface. onDateChanged only stores the chosen period,
 * whose type sets the help layout's visibility on the next updateView. The theme colours are read
 * in onCreateView, which must happen before any updateView uses them.
 */
package com.telbenex.useraccount.account.fragment.report;

import a.bbae.weight.custom.NumberTextView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.fragment.report.v2.SharedDatePickerView;
import com.telbenex.useraccount.account.interfaces.ReportAccountInterface;
import com.telbenex.useraccount.account.model.AccountReportModel;
import com.telbenex.useraccount.account.model.TimePeriods;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.span.ForegroundColorSpanString;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.ThemeCompat;

import java.math.BigDecimal;

public class TradeReportAccountTotalFragment extends BaseFragment implements ReportAccountInterface, SharedDatePickerView.OnSelectChangeListener {
    private NumberTextView assetsText;
    private TextView totalReturnPercentText;
    private TextView realizedPercentText;
    private TextView overAccountPercentText, overAccountTipText;
    private ViewGroup helpLayout;

    private TimePeriods periods;

    /**
     * Theme colours cached by initData for use in updateView.
     */
    private int upColor, downColor, mainTextColor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.trade_report_total_fragment, container, false);

        initView();
        initData();
        initListener();

        return contentView;
    }

    private void initData() {
        upColor = ThemeCompat.upColor(requireContext());
        downColor = ThemeCompat.downColor(requireContext());
        mainTextColor = ThemeCompat.mainTextColor(requireContext());
        // A placeholder shown until the first updateView.
        assetsText.setText("--");
    }

    private void initView() {
        helpLayout = contentView.findViewById(R.id.layout_bbae_help);
        assetsText = contentView.findViewById(R.id.text_assets);
        totalReturnPercentText = contentView.findViewById(R.id.text_total_return_percent);
        realizedPercentText = contentView.findViewById(R.id.text_realized_return_percent);
        overAccountPercentText = contentView.findViewById(R.id.report_total_more_percent);
        overAccountTipText = contentView.findViewById(R.id.report_total_more_percent_tip);
    }

    private void initListener() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void updateView(AccountReportModel.V3 data) {
        // The help layout's visibility follows whether the stored period has type 9; before any
        // onDateChanged the period is null.
        ViewUtil.setGone(periods != null && periods.type == 9, helpLayout);
        if (data != null) {
            // The amount is recoloured only for a non-zero return: upColor above zero, downColor
            // below. A null or zero return keeps whatever colour the text had before.
            if (data.totalReturn != null && data.totalReturn.compareTo(BigDecimal.ZERO) != 0) {
                if (data.totalReturn != null && data.totalReturn.compareTo(BigDecimal.ZERO) == 1) {
                    assetsText.setTextColor(upColor);
                } else if (data.totalReturn != null && data.totalReturn.compareTo(BigDecimal.ZERO) == -1) {
                    assetsText.setTextColor(downColor);
                }
            }

            // Adjusts the text size to the return value before the text is set.
            new NumberTextView.Helper(assetsText)
                    .adjustUseSameTextSize(data.totalReturn)
            ;

            assetsText.setText(BigDecimalUtility.withSplitAndUnitBySign(data.totalReturn));

            totalReturnPercentText.setText(BigDecimalUtility.withSignAndPercent(data.totalReturnRatio));

            // The realized ratio gets its colour from a span chosen by the sign helper rather than
            // from the view's text colour.
            realizedPercentText.setText(new ForegroundColorSpanString(BigDecimalUtility.withSignAndPercent(data.realizedReturnRatio),ThemeCompat.upDownColor(requireContext(), data.realizedReturnRatio)).create());

            //跑赢投资者的百分比
            overAccountPercentText.setText(BBEnvHelper.decimalFormatter(data.overAccountPercent).percent().getResult());

            // Unlike the amount, a null or zero ratio resets to the main text colour, so a colour
            // from an earlier report does not stay.
            if (null != data.totalReturnRatio
                    && BigDecimal.ZERO.compareTo(data.totalReturnRatio) != 0) {
                if (data.totalReturnRatio.compareTo(BigDecimal.ZERO) > 0) {
                    totalReturnPercentText.setTextColor(upColor);
                } else {
                    totalReturnPercentText.setTextColor(downColor);
                }
            } else {
                totalReturnPercentText.setTextColor(mainTextColor);
            }
        }
    }

    @Override
    public void onDateChanged(TimePeriods periods) {
        this.periods = periods;
    }
}
