/*
 * Shows a menu of four statement categories. Each row's clicks are throttled and open
 * StatementListActivity with a category code and a localized title. The title bar's left text
 * closes the host activity.
 */
package com.evtedex.transfer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;
import com.evtedex.transfer.R;
import com.evtedex.transfer.activity.StatementListActivity;
import com.jakewharton.rxbinding3.view.RxView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class StatementDocumentFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_statementdocument,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindClickListeners(view);
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners(View view) {
        // throttleFirst lets only the first click in each one-second window through, so a quick
        // double tap opens one list, not two.
        RxView.clicks(view.findViewById(R.id.statement_trade_confirm))// 交易确认报告
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) {
                        go2aboutList("CONFIRM", getString(R.string.statement_tradeconfirm));
                    }
                });
        // Uses the same one-second throttle as the other rows; only the type code and the title
        // differ from row to row.
        RxView.clicks(view.findViewById(R.id.statement_assetcomplete))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) {
                        go2aboutList("STATEMENT", getString(R.string.statement_assetcomplete));
                    }
                });
        RxView.clicks(view.findViewById(R.id.statement_tax_administration))// 税务管理
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) {
                        go2aboutList("TAX", getString(R.string.statement_tax_administration));
                    }
                });
        RxView.clicks(view.findViewById(R.id.statement_fpsl))// 已付证券借贷
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) {
                        // This row reads its title through ContextCompat.getString with
                        // getContext(), while the other rows use the fragment's own getString.
                        go2aboutList("FPSL", ContextCompat.getString(getContext(), R.string.Report_Lending_FullyPaid));
                    }
                });
    }

    /**
     * Passes the type code and title as the "type" and "title" extras; it is public, so it can
     * open a list for any code and title.
     */
    public void go2aboutList(String type, String title) {
        Intent intent = new Intent(getContext(), StatementListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void onTitleBarReady(@NonNull BbaeTitleBar titleBar) {
        titleBar.setCenterTitleView(getString(R.string.js_accountElectronic));
        // The left text finishes the whole host activity rather than popping only this fragment.
        titleBar.setLeftTextViewOnClickListener(v -> {
            requireActivity().finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
