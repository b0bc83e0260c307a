/*
 * Shows a portfolio list passed in by the caller, filters it by name as the user searches, and
 * returns the picked portfolio. The full list arrives as intent extra "i1" and is shown before any
 * search. A non-empty keyword is filtered on the io scheduler and the result is applied on the ui
 * scheduler. A sequence counter drops results from searches that a newer keyword has replaced. A
 * click on a row sends that row's portfolio back under "i1" with result code 888 and closes the
 * page.
 */
package com.telbenex.smart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenex.smart.R;
import com.telbenex.smart.adapter.PortfolioSearchAdapter;
import com.telbenex.smart.model.PortfolioAll;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.weight.SearchEditText;
import com.jakewharton.rxbinding3.widget.RxAdapterView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 资产组合搜索页面
 */

public class PortfolioSearchActivity extends BaseActivity {
    /**
     * The click handler reads the adapter's list, so the position maps to the filtered list on
     * screen, not to allPortfolios.
     */
    private PortfolioSearchAdapter adapter;
    private RelativeLayout rootLayout;
    private TextView noResultView;
    /**
     * Unfiltered list from the caller. The filter casts it to PortfolioAll elements, and an empty
     * keyword shows it again.
     */
    private ArrayList allPortfolios;
    /**
     * Goes up by one on each search. A result is shown only if the counter has not moved since its
     * search began.
     */
    private int searchSeq;

    public ListView search_resultListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio_search);
        allPortfolios = (ArrayList) getIntent().getSerializableExtra("i1");
        initTitleBar2();
        initId();
        ViewUtil.setupUI(this, rootLayout);
    }

    private void initTitleBar2() {
        mTitleBar.setCenterTitleView(getResources().getString(R.string.smart_search));
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initId() {
        SearchEditText search_inputedit = findViewById(R.id.search_inputedit);
        search_resultListview = findViewById(R.id.search_resultListview);
        rootLayout = findViewById(R.id.searchstock_rootlayout);
        noResultView = findViewById(R.id.searchstock_noresult);
        adapter = new PortfolioSearchAdapter(this);
        search_resultListview.setAdapter(adapter);
        // Fills the list with everything before the first search.
        adapter.updateAdapterDatas(allPortfolios);
        search_inputedit.setViewClick(new SearchEditText.SearchViewCallback() {
            @Override
            public void onSearch(String keyword) {
                filterPortfolios(keyword);
            }
        });

        // throttleFirst handles only the first click in each one-second window, so a fast double
        // tap sets the result and finishes once.
        RxAdapterView.itemClicks(search_resultListview).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                Intent intent = new Intent(PortfolioSearchActivity.this, PortfolioIncomeActivity.class);
                intent.putExtra("i1", adapter.list.get(integer));
                // setResult only attaches the intent to the result for the caller.
                // PortfolioIncomeActivity is never started here.
                setResult(888, intent);
                finish();
            }
        });
    }

    private void filterPortfolios (final String portfolioName) {
        // The counter goes up before the empty check, so clearing the keyword also voids any
        // filter still running. For example, "a" is seq 1, then "ab" is seq 2. If "a" finishes
        // last, its onNext sees 1 ≠ 2 and drops it.
        final int seq = ++searchSeq;
        if(!TextUtils.isEmpty(portfolioName)) {
            Observable.create(new ObservableOnSubscribe<ArrayList<PortfolioAll>>() {
                @Override
                public void subscribe(ObservableEmitter<ArrayList<PortfolioAll>> e) throws Exception {
                    ArrayList<PortfolioAll> portfolios =  new ArrayList<PortfolioAll>();
                    for (PortfolioAll portfolio : (ArrayList<PortfolioAll>) allPortfolios) {
                        // Case-insensitive substring match. For example, "gro" matches "Growth
                        // Fund".
                        if (portfolio.portfolioName.toLowerCase().contains(portfolioName.toLowerCase())) {
                            portfolios.add(portfolio);
                        }
                    }
                    e.onNext(portfolios);
                    e.onComplete();
                    BLog.changeThreadName("initSearch");
                }
            }).subscribeOn(SchedulerProvider.getInstance().io())
              .observeOn(SchedulerProvider.getInstance().ui())
                    .subscribeWith(new Subscriber<ArrayList<PortfolioAll>>() {
                        private void handleResult(ArrayList<PortfolioAll> datas) {
                            if (datas != null && datas.size() > 0) {
                                adapter.updateAdapterDatas(datas);
                                search_resultListview.setVisibility(View.VISIBLE);
                                noResultView.setVisibility(View.GONE);
                            } else {
                                // No match clears the adapter, hides the list and shows the
                                // empty-result view.
                                adapter.updateAdapterDatas(null);
                                search_resultListview.setVisibility(View.GONE);
                                noResultView.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(ArrayList<PortfolioAll> datas) {
                            if (seq == searchSeq) {
                                handleResult(datas);
                            }
                        }
                    });
            } else {
                // An empty keyword restores the full list at once, with no background work.
                adapter.updateAdapterDatas(allPortfolios);
                search_resultListview.setVisibility(View.VISIBLE);
                noResultView.setVisibility(View.GONE);
            }
    }
}
