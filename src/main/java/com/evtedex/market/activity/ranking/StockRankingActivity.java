/*
 * Shows a stock ranking list, or the members of one plate, chosen by intent extras. initHeader
 * reads the extras and stores a string resource id in rankingType. loadRankings turns that id into
 * an API request, and each reply passes through a subscriber that replaces the shared rankings
 * list and gives it to the adapter. Pull-to-refresh resets paging, while load-next enlarges
 * pageSize and fetches again. A tapped row opens the detail screen with the capGroups entry at the
 * same index, so capGroups must stay aligned with rankings.
 */
package com.evtedex.market.activity.ranking;

import a.bbae.weight.customlistview.LoadingFooter;
import a.bbae.weight.customlistview.OnLoadNextListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.NewSymbol;
import com.evtedex.commonlib.model.StockRanking;
import com.evtedex.commonlib.utils.DataDealUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.market.R;
import com.evtedex.market.activity.SearchStockActivity;
import com.evtedex.market.activity.market.DetailsAttentionActivity;
import com.evtedex.market.adapter.MarketCustomAdapter;
import com.evtedex.market.databinding.ActivityStockRankingBinding;
import com.jakewharton.rxbinding3.widget.RxAdapterView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class StockRankingActivity extends BaseActivity  implements SwipeRefreshLayout.OnRefreshListener, OnLoadNextListener {
    ActivityStockRankingBinding binding;
    /**
     * The one list handed to the adapter by setData and read by the click handler, so a row's
     * position means the same entry in both places.
     */
    private ArrayList rankings = new ArrayList();
    private MarketCustomAdapter adapter;
    /**
     * Derived from rankings by DataDealUtil after each ranking reply and indexed by row position
     * on click; only createRankingSubscriber rebuilds it.
     */
    private ArrayList capGroups = new ArrayList();
    private int offset = 0;
    /**
     * Starts at 100, grows by 20 on each load-next and returns to 100 on refresh.
     */
    private int pageSize = 100;
    /**
     * Holds a string resource id, or 0 when the extra is missing; it serves both as the title text
     * and as the key that loadRankings branches on.
     */
    private int rankingType;



    private void initHeader(){
        // Plate mode uses fixed column headers and shows the plate name as the title; rankingType
        // stays 0 here, but loadRankings checks plate_name first, so plate requests still go out.
        if(getIntent().getStringExtra("plate_name") != null){
            binding.rankingName.setText(getResources().getString(R.string.attention_name));
            binding.rankingPrice.setText(getResources().getString(R.string.now_price));
            binding.rankingUpdown.setText(getResources().getString(R.string.attention_persent));
            mTitleBar.setCenterTitleView(getIntent().getStringExtra("plate_name"));
        }else{
            binding.rankingName.setText(getIntent().getStringExtra("list_title1"));
            binding.rankingPrice.setText(getIntent().getStringExtra("list_title2"));
            binding.rankingUpdown.setText(getIntent().getStringExtra("list_title3"));
            rankingType = getIntent().getIntExtra("STOCK_SYMBOL_TITLE", 0);
            // getString needs a real resource id, so 0 skips the title.
            if (rankingType != 0) mTitleBar.setCenterTitleView(getString(rankingType));
        }

    }

    private  void initView(){
        // The stored style flag picks which search icon fits the current theme.
        if (SPUtility.getBoolean2SP("isWhiteStyle")){
            mTitleBar.setRightImageView(R.drawable.search_whitestyle);
        }else {
            mTitleBar.setRightImageView(R.drawable.search_icon);
        }
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mTitleBar.setRightImageViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchStockActivity.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Each request gets a new subscriber. On error it hides the footer and stops the spinner so
     * the list does not stay in a loading state.
     */
    private Subscriber createRankingSubscriber(){
        return new Subscriber() {
            @Override
            public void onError(Throwable e) {
                binding.listview.setState(LoadingFooter.State.Gone);
                binding.pullLayout.setRefreshing(false);
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Object result) {
                applyRankings((StockRanking) result);
            }

            // Replaces the contents instead of appending, because load-next fetches again from
            // offset 0 with a larger page, so each reply already holds every row.
            public void applyRankings(StockRanking result){
                if (rankings != null && rankings.size() > 0){
                    rankings.clear();
                }
                rankings.addAll(result.Data);
                adapter.setData(rankings);
                binding.pullLayout.setRefreshing(false);
                binding.listview.setState(LoadingFooter.State.Idle);
                // Runs after addAll so that capGroups is built from the new rows and its indices
                // match the list positions.
                capGroups = DataDealUtil.getStockBankingGroupCap(rankings);
            }
        };

    }



    private void loadRankings(){
        if(getIntent().getStringExtra("plate_name") != null){
            // Plate mode passes the plate's symbol extra together with the market code "2".
            mCompositeSubscription.add(mApiWrapper.getStockPlateSymbol("2", offset, pageSize, getIntent().getStringExtra("symbol")).subscribeWith(createRankingSubscriber()));
        }else {

            // Without a known type, no request is made.
            if (rankingType == 0 ){
                return;
            }
            // Each title resource maps to one endpoint and one market code; for example us_up_list
            // calls the increasing endpoint with "1", and china_down_list calls the dropping
            // endpoint with "4". A non-zero id that matches no branch sends no request.
            if (rankingType == R.string.us_up_list){
                mCompositeSubscription.add(mApiWrapper.GET_AMERICA_STOCK_INCREASEING_RANKINGS("1", offset, pageSize).subscribeWith(createRankingSubscriber()));
            }else if (rankingType == R.string.us_down_list){
                mCompositeSubscription.add(mApiWrapper.GET_AMERICA_STOCK_DROPING_RANKINGS("1", offset, pageSize).subscribeWith(createRankingSubscriber()));
            }else if (rankingType == R.string.china_up_list){
                mCompositeSubscription.add(mApiWrapper.GET_AMERICA_STOCK_INCREASEING_RANKINGS("4", offset, pageSize).subscribeWith(createRankingSubscriber()));
            }else if (rankingType == R.string.china_down_list){
                mCompositeSubscription.add(mApiWrapper.GET_AMERICA_STOCK_DROPING_RANKINGS("4", offset, pageSize).subscribeWith(createRankingSubscriber()));
            }else if (rankingType == R.string.RMB_DROPING_RANKING){
                mCompositeSubscription.add(mApiWrapper.GET_AMERICA_STOCK_DROPING_RANKINGS("2", offset, pageSize).subscribeWith(createRankingSubscriber()));
            }else if (rankingType == R.string.RMB_INCREASING__RANKING){
                mCompositeSubscription.add(mApiWrapper.GET_AMERICA_STOCK_INCREASEING_RANKINGS("2", offset, pageSize).subscribeWith(createRankingSubscriber()));
            }else if (rankingType == R.string.RMB_LEADING_PLATE){
                // The leading-plate list uses the plate endpoint with a null symbol rather than
                // one plate's symbol.
                mCompositeSubscription.add(mApiWrapper.getStockPlateSymbol("2", offset, pageSize, null).subscribeWith(createRankingSubscriber()));
            }else if (rankingType == R.string.RMB_NEW_SYMBOL_MARKET){
                mCompositeSubscription.add(mApiWrapper.GET_STOCK_NEW_SYMBOL_MARKET("2", offset, pageSize).subscribeWith(createRankingSubscriber()));
            }else if (rankingType == R.string.RMB_HKD_SH_HK_INCREASING){
                mCompositeSubscription.add(mApiWrapper.GET_AMERICA_STOCK_INCREASEING_RANKINGS("5", offset, pageSize).subscribeWith(createRankingSubscriber()));
            }else if (rankingType == R.string.RMB_HKD_SH_HK_DROPING){
                mCompositeSubscription.add(mApiWrapper.GET_AMERICA_STOCK_DROPING_RANKINGS("5", offset, pageSize).subscribeWith(createRankingSubscriber()));
            }else if (rankingType == R.string.HKD_INCREASING_RANKING){
                mCompositeSubscription.add(mApiWrapper.GET_AMERICA_STOCK_INCREASEING_RANKINGS("3", offset, pageSize).subscribeWith(createRankingSubscriber()));
            }else if (rankingType == R.string.HKD_DROPING_RANKING){
                mCompositeSubscription.add(mApiWrapper.GET_AMERICA_STOCK_DROPING_RANKINGS("3", offset, pageSize).subscribeWith(createRankingSubscriber()));
            }else if (rankingType == R.string.RMB_NEW_SYMBOL){
                // Only this branch uses createNewSymbolSubscriber, which leaves capGroups
                // unchanged.
                mCompositeSubscription.add(mApiWrapper.getStockNewSymbol("2", offset, pageSize).subscribeWith(createNewSymbolSubscriber()));
            }

        }

    }


    private void initListView(){
        adapter = new MarketCustomAdapter(this);
        // The activity is its own refresh listener, and the layout is also handed to the base
        // class through setSwipeRefreshLayout.
        binding.pullLayout.setOnRefreshListener(StockRankingActivity.this);
        setSwipeRefreshLayout(binding.pullLayout);
        adapter.setShowHeader(false);
        binding.listview.setAdapter(adapter);
        binding.listview.setLoadNextListener(this);
        // The footer stays hidden until the first successful reply sets it to Idle.
        binding.listview.setState(LoadingFooter.State.Gone);
        // throttleFirst passes the first tap in each one-second window and drops the rest, so a
        // fast double tap cannot start two detail screens.
        RxAdapterView.itemClicks(binding.listview).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Consumer<Integer>() {
            @Override
            public void accept( Integer integer) {
                // Guards against taps that land while the list is empty, for example right after
                // refresh clears it.
                if (rankings == null || rankings.size() <= 0) return;
                // New-symbol rows have no detail screen, and capGroups is not built for them.
                if (rankings.get(integer) instanceof NewSymbol) return;
                // The shared hasListclick flag stops another detail launch once one has started.
                if (hasListclick) return;
                hasListclick = true;
                Intent intent = new Intent(mContext, DetailsAttentionActivity.class);
                // The tapped position indexes capGroups directly, which relies on capGroups having
                // been rebuilt from the same rankings.
                intent.putExtra("i1", (CapitalSymbol) capGroups.get(integer));
                intent.putExtra("i2", integer);
                startActivity(intent);
            }
        });
    }


    /**
     * Same as createRankingSubscriber, except that applyRankings only fills the list and does not
     * derive capGroups.
     */
    private Subscriber createNewSymbolSubscriber(){
        return new Subscriber() {
            @Override
            public void onError(Throwable e) {
                binding.listview.setState(LoadingFooter.State.Gone);
                binding.pullLayout.setRefreshing(false);
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Object result) {
                applyRankings((StockRanking) result);
            }

            public void applyRankings(StockRanking result){
                if (rankings != null && rankings.size() > 0){
                    rankings.clear();
                }
                rankings.addAll(result.Data);
                adapter.setData(rankings);
                binding.pullLayout.setRefreshing(false);
                binding.listview.setState(LoadingFooter.State.Idle);
            }
        };

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStockRankingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // With no intent there is no ranking to choose, so the screen closes.
        if (getIntent() != null){
            initHeader();
            initHeader();
            initView();
            initListView();
            // Called after initHeader, which sets rankingType, and after initListView, which
            // creates the adapter that the reply callbacks fill.
            loadRankings();
            // Shows the spinner for the first load; the subscriber's onNext or onError turns it
            // off.
            binding.pullLayout.setRefreshing(true);
        }else {
            finish();
        }

    }

    @Override
    public void onLoadNext() {
        int size = rankings.size();
        // Paging always reloads from offset 0 with a larger page, so a reply replaces the whole
        // list (100, then 120, 140…). The footer shows the end once the list holds fewer rows
        // than the current page size.
        if (size < pageSize){
            binding.listview.setState(LoadingFooter.State.TheEnd);
        }else {
            pageSize += 20;
            loadRankings();
            binding.listview.setState(LoadingFooter.State.Loading);
        }
    }


    @Override
    public void onRefresh() {
        rankings.clear();
        offset = 0;
        pageSize = 100;
        loadRankings();
    }
}
