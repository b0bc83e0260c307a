/*
 * Stock-report page whose setup hooks are empty, so it only inflates trade_report_fragment_layout
 * (the layout TradeReportFragment also uses) and returns it as its view.
 */
package com.telbenex.useraccount.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.BaseFragment;

/**
 * 个股报表的Fragment
 *
 */
public class TradeReportStockFragment extends BaseFragment {


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept in contentView, the field BaseFragment provides, just as in the other
        // fragments here.
        contentView = inflater.inflate(R.layout.trade_report_fragment_layout, container, false);
        initView();
        initData();
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
    }

    private void initData() {
    }
}
