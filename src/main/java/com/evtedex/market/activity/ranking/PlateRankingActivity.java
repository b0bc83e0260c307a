/*
 * Shows one paged plate ranking, either the leading-plate or the hot-plate list, chosen by the
 * "STOCK_SYMBOL_TITLE" int extra, which also serves as the title's string resource id. Column
 * headers come from three string extras. Each request fetches pageSize rows from offset through
 * mApiWrapper, and a new subscriber per request appends the rows to stocks and resets the refresh
 * and footer state. Pull-to-refresh clears the list and starts again at offset 0; reaching the
 * list's end asks for the next page. Tapping a row opens StockRankingActivity with that row's
 * symbol and name.
 */
package com.evtedex.market.activity.ranking;

import a.bbae.weight.customlistview.LoadingFooter;
import a.bbae.weight.customlistview.OnLoadNextListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.constant.ActivityConstant;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.GeneralStockModel;
import com.evtedex.commonlib.model.StockRanking;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.market.R;
import com.evtedex.market.activity.SearchStockActivity;
import com.evtedex.market.adapter.MarketCustomAdapter;
import com.evtedex.market.databinding.ActivityStockRankingBinding;
import com.jakewharton.rxbinding3.widget.RxAdapterView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlateRankingActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,OnLoadNextListener {

    private MarketCustomAdapter adapter;
    private List stocks = new ArrayList<GeneralStockModel>();
    ActivityStockRankingBinding binding;
    /**
     * Index of the first row of the next page to request; set to the current row count in
     * onLoadNext and reset to 0 by onRefresh.
     */
    private int offset = 0;
    private int pageSize = 100;
    private int titleResId;

    private void readIntent() {
        binding.rankingName.setText(getIntent().getStringExtra("list_title1"));
        binding.rankingPrice .setText(getIntent().getStringExtra("list_title2"));
        binding.rankingUpdown.setText(getIntent().getStringExtra("list_title3"));
        // Defaults to 0 when the extra is missing. setupTitleBar then shows an empty title, and if
        // the value matches neither plate constant, loadData sends no request.
        titleResId = getIntent().getIntExtra("STOCK_SYMBOL_TITLE", 0);
    }

    private Subscriber createSubscriber() {
        Subscriber subscriber;
        subscriber = new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Hides the footer and stops the spinner so the user can pull to retry; rows
                // already loaded are kept.
                binding.listview.setState(LoadingFooter.State.Gone);
                binding.pullLayout.setRefreshing(false);
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(Object o) {
                handleRanking((StockRanking) o);
            }

            public void handleRanking(StockRanking ranking) {
                // Appends without clearing, so a refresh depends on onRefresh emptying stocks
                // before it requests page one.
                stocks.addAll(ranking.Data);
                adapter.setData(stocks);
                binding.pullLayout.setRefreshing(false);
                binding.listview.setState(LoadingFooter.State.Idle);
            }
        };
        return subscriber;
    }

    private void loadData() {
        if (titleResId == ActivityConstant.RMB_LEADING_PLATE) {
            // Each call builds its own subscriber and adds it to mCompositeSubscription.
            mCompositeSubscription.add(mApiWrapper.getStockLeadingPlate("2", offset, pageSize).subscribeWith(createSubscriber()));
        } else if(titleResId == ActivityConstant.RMB_HOT_PLATE){
            mCompositeSubscription.add(mApiWrapper.getStockHotPlate("2", offset, pageSize).subscribeWith(createSubscriber()));
        }
    }

    private void setupList() {
        adapter = new MarketCustomAdapter(this);
        binding.pullLayout.setOnRefreshListener(this);
        setSwipeRefreshLayout(binding.pullLayout);
        adapter.setShowHeader(false);
        binding.listview.setAdapter(adapter);
        binding.listview.setLoadNextListener(this);
        binding.listview.setState(LoadingFooter.State.Gone);

        // Only the first click in each one-second window is handled, so a quick double tap opens
        // one screen.
        RxAdapterView.itemClicks(binding.listview)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer position) {
                        // Ignores clicks while no rows are loaded.
                        if (stocks != null && stocks.size() > 0) {
                            Intent intent = new Intent(PlateRankingActivity.this, StockRankingActivity.class);
                            intent.putExtra("symbol", ((GeneralStockModel) stocks.get(position)).Symbol);
                            intent.putExtra("plate_name", ((GeneralStockModel) stocks.get(position)).Name);//将板块名称传递下去
                            startActivity(intent);
                        }
                    }
                });
    }

    private void setupTitleBar() {
        mTitleBar.setCenterTitleView(titleResId != 0 ? getString(titleResId) : "");
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            mTitleBar.setRightImageView(R.drawable.search_whitestyle);
        }else{
            mTitleBar.setRightImageView(R.drawable.search_icon);
        }
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitleBar.setRightImageViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchStockActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStockRankingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getIntent() != null) {
            readIntent();
            setupTitleBar();
            setupList();
            loadData();
            // Shows the spinner for the first load; the subscriber turns it off on success or
            // error.
            binding.pullLayout.setRefreshing(true);
        } else {
            finish();
        }
    }

    @Override
    public void onLoadNext() {
        // A last page shorter than pageSize shows the end footer. Otherwise the next page is
        // requested from the current row count and appended.
        if (stocks.size() < offset + pageSize) {
            binding.listview.setState(LoadingFooter.State.TheEnd);
        } else {
            // Example: the first page returns 100 rows, and 100 is not below 0 + 100, so offset
            // becomes 100 and the next page is requested. If that page returns 40 rows, 140 is
            // below 100 + 100, so the next scroll to the end shows TheEnd.
            offset = stocks.size();
            loadData();
            binding.listview.setState(LoadingFooter.State.Loading);
        }
    }

    @Override
    public void onRefresh() {
        // Clears rows and rewinds offset before reloading, so the first page replaces the old list
        // instead of being appended to it.
        stocks.clear();
        offset = 0;
        pageSize = 100;
        loadData();
    }
}
