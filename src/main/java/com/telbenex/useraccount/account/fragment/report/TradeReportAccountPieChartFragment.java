/*
 * Shows an account's profit, loss and balance shares as a pie chart by handing a
 * TradeReportPieView a list of labelled slices. The view is inflated and the pie looked up in
 * onCreateView, and the owner later pushes report data through updateView from
 * ReportAccountInterface. Each update replaces the whole slice list, and null data is passed
 * through to the pie unchanged.
 */
package com.telbenex.useraccount.account.fragment.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.interfaces.ReportAccountInterface;
import com.telbenex.useraccount.account.model.AccountReportModel;
import com.telbenex.useraccount.account.model.ReportPieItem;
import com.telbenex.useraccount.account.view.TradeReportPieView;
import com.evtedex.commonlib.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 账目损益的Fragment
 *
 */
public class TradeReportAccountPieChartFragment extends BaseFragment implements ReportAccountInterface {

    private TradeReportPieView pieView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.trade_report_pie_fragment, container, false);
        initView();
        initData();
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
        // updateView writes to pieView, so it must be called only after this lookup has run.
        pieView = contentView.findViewById(R.id.report_pie_content_view);
    }

    private void initData() {

    }

    @Override
    public void updateView(AccountReportModel.V3 data) {
        if (data != null) {
            // Slices are always added in the order profit, loss, balance, each label taken from
            // string resources and each value a percent field of the V3 model.
            List<ReportPieItem> dataList = new ArrayList<>();
            dataList.add(new ReportPieItem(getResources().getString(R.string.report_pie_profit),data.profitPercent));
            dataList.add(new ReportPieItem(getResources().getString(R.string.report_pie_loss),data.lossPercent));
            dataList.add(new ReportPieItem(getResources().getString(R.string.report_pie_over),data.balancePercent));
            pieView.updateView(dataList);
        } else {
            // Null data is forwarded as a null list rather than an empty one.
            pieView.updateView(null);
        }
    }
}
