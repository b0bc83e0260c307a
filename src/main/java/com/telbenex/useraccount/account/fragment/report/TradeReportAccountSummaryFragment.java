/*
 * Shows an account report's deposit, withdrawal, dividend and interest totals and opens detailed
 * dividend or interest lists on tap. onCreateView inflates the layout, finds the views, reads
 * colour preferences and attaches click listeners in that order, because the listeners need the
 * layouts found in initView. The owner supplies a Bundle through setBundle, which both list
 * screens receive as extras, and pushes data through updateView from ReportAccountInterface.
 */
package com.telbenex.useraccount.account.fragment.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.activity.DividendListActivity;
import com.telbenex.useraccount.account.activity.InterestListActivity;
import com.telbenex.useraccount.account.interfaces.ReportAccountInterface;
import com.telbenex.useraccount.account.model.AccountReportModel;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.SPUtility;

import java.math.BigDecimal;

/**
 * 账目概要的Fragment
 *
 */
public class TradeReportAccountSummaryFragment extends BaseFragment implements ReportAccountInterface {

    /**
     * Set only by setBundle and copied into the Intent of whichever list activity is opened, so
     * the owner should call setBundle before the user can tap a row.
     */
    private Bundle bundle;
    private TextView depositText;
    private TextView withdrawText;
    private TextView dividendText;
    private TextView interestText;
    private LinearLayout dividendLayout;
    private LinearLayout interestLayout;
    /**
     * upColor and downColor are chosen in initData from the "isRed" preference.
     */
    private int upColor;
    private int downColor;
    private int mainTextColor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.trade_report_summary_fragment, container, false);
        initView();
        initData();
        initListener();
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
        depositText = contentView.findViewById(R.id.report_summary_deposit_tv);
        withdrawText = contentView.findViewById(R.id.report_summary_withdraw_tv);
        dividendText = contentView.findViewById(R.id.report_summary_dividend_tv);
        interestText = contentView.findViewById(R.id.report_summary_interest_tv);
        dividendLayout = contentView.findViewById(R.id.report_summary_dividend_ln);
        interestLayout = contentView.findViewById(R.id.report_summary_interest_ln);
    }

    private void initListener() {
        // Tapping the dividend row opens DividendListActivity and tapping the interest row opens
        // InterestListActivity, each with the same bundle.
        dividendLayout.setOnClickListener(view -> openDividendList(view));
        interestLayout.setOnClickListener(view -> openInterestList(view));
    }

    private void openDividendList(View view) {
        Intent intent = new Intent(mContext, DividendListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openInterestList(View view) {
        Intent intent = new Intent(mContext, InterestListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initData() {
        Boolean isRed = SPUtility.getBoolean2SP("isRed");
        // With "isRed" true, up uses SC9 and down uses SC8; with it false the two colours are
        // swapped.
        upColor = getContext().getResources().getColor(isRed ? R.color.SC9 : R.color.SC8);
        downColor = getContext().getResources().getColor(isRed ? R.color.SC8 : R.color.SC9);

        boolean isWhiteStyle = SPUtility.getBoolean2SP("isWhiteStyle");
        // The "isWhiteStyle" preference picks SC4 for the main text colour when true and SC1
        // otherwise.
        mainTextColor = getContext().getResources().getColor(isWhiteStyle ? R.color.SC4 : R.color.SC1);

    }

    @Override
    public void updateView(AccountReportModel.V3 data) {
        // Null data leaves every amount showing its previous text.
        if(data!=null){
            setAmountText(depositText,data.deposit);
            setAmountText(withdrawText,data.withdraw);
            setAmountText(dividendText, data.dividend);
            setAmountText(interestText, data.interest);
        }
    }

    private void setAmountText(TextView view, BigDecimal amount) {
        // The null check lets updateView run before initView has found the text views without
        // throwing.
        if (view != null) {
            // BigDecimalUtility.toSplitString produces the displayed text for each of the four
            // amounts.
            view.setText(BigDecimalUtility.toSplitString(amount));
        }
    }

    public void setBundle(Bundle info) {
        this.bundle = info;
    }
}
