/*
 * Shows a paged list of a portfolio's rebalance history, whose id comes from the "i1" extra.
 * onCreate wires the views and requests the first page. Pull-to-refresh resets to offset 0, and
 * the list footer asks for the next page. pageNo holds the item offset of the latest request, and
 * each response is checked against it before it reaches the adapter. Pages hold five items, and a
 * short page marks the end of the list.
 */
package com.telbenex.smart.activity;

import a.bbae.weight.customlistview.BBAEPageListView;
import a.bbae.weight.customlistview.LoadingFooter;
import a.bbae.weight.customlistview.OnLoadNextListener;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbenex.smart.R;
import com.telbenex.smart.adapter.ExchagenAdapter;
import com.telbenex.smart.model.SmartTransfer;
import com.telbenex.smart.net.SmartNetManager;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.ErrorUtils;

import java.util.ArrayList;

public class ChangePositionActivity extends BaseActivity implements OnLoadNextListener, SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout pull_layout;
    private ExchagenAdapter adapter;
    private BBAEPageListView listView;
    private TextView hintText;
    private String portfolioBizId;
    /**
     * This is an item offset, not a page index. onLoadNext sets it to the adapter's item count, so
     * after two full pages it is 10.
     */
    private int pageNo = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changeposition);
        getIntentData();
        initTitleBar();
        initid();
        initView();
        initdata();
    }
    private void getIntentData(){
        if(getIntent()!=null && getIntent().getExtras()!=null){
            portfolioBizId=getIntent().getExtras().getString("i1");
        } else {
            finish();
        }
    }

    /**
     * 初始化TitleBar
     */
    private void initTitleBar() {
        mTitleBar.setCenterTitleView(getResources().getString(R.string.bbae_smart_rebalances));
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void initid() {
        listView = findViewById(R.id.listview);
        hintText = findViewById(R.id.hint_text);
        pull_layout = findViewById(R.id.mypositions_pullrefresh);
    }

    private void initView() {
        adapter = new ExchagenAdapter(this);
        listView.setAdapter(adapter);
        pull_layout.setOnRefreshListener(this);
        setSwipeRefreshLayout(pull_layout);
    }

    public void initdata() {
        // Only the first page shows the refresh spinner; later pages keep the Loading footer that
        // onLoadNext set.
        if(pageNo==0) {
            listView.setState(LoadingFooter.State.Gone);
            pull_layout.setRefreshing(true);
        }
        // Requests up to 5 items starting at pageNo, and keeps the subscription in the base
        // class's mCompositeSubscription.
        mCompositeSubscription.add(SmartNetManager.getIns()
                .getAdjustHistory(portfolioBizId, pageNo, 5)
                .subscribeWith(createHistorySubscriber()));
    }

    private Subscriber<ArrayList<SmartTransfer>> createHistorySubscriber(){
        // Captures the offset this request was made for, so onNext can tell whether the response
        // is still current.
        final int offset = pageNo;
        return new Subscriber<ArrayList<SmartTransfer>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                pull_layout.setRefreshing(false);
                listView.setState(LoadingFooter.State.Gone);
                showError(ErrorUtils.checkErrorType(e, ChangePositionActivity.this));
            }

            @Override
            public void onNext(ArrayList<SmartTransfer> history) {
                // Drops a stale page, for example a load-next for offset 5 that answers after a
                // refresh has reset pageNo to 0.
                if(offset!=pageNo) {
                    return;
                }
                pull_layout.setRefreshing(false);
                adapter.setsmart(history);
                // Offset 0 replaces the list and updates the empty hint; later offsets append to
                // the existing rows.
                if(offset==0) {
                    adapter.updateList(history);
                    updateEmptyHint(history);
                    updateFooterState(history);
                } else {
                    adapter.addList(history);
                    updateFooterState(history);
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onRefresh() {
        pageNo = 0 ;
        initdata();
    }

    @Override
    public void onLoadNext() {
        // A short previous load means there is no more data. With pageNo 5 and 8 items, 8 < 10, so
        // the footer shows the end. With 10 items, the next request starts at offset 10.
        if(adapter.getCount() < pageNo+5) {
            listView.setState(LoadingFooter.State.TheEnd);
        } else {
            listView.setState(LoadingFooter.State.Loading);
            pageNo = adapter.getCount();
            initdata();
        }
    }

    private void updateEmptyHint(ArrayList<SmartTransfer> list){
        // A null list counts as empty and shows the hint.
        if(list==null || list.size()==0){
            hintText.setVisibility(View.VISIBLE);
            listView.setState(LoadingFooter.State.Gone);
        } else {
            hintText.setVisibility(View.GONE);
        }
    }

    private void updateFooterState(ArrayList<SmartTransfer> list){
        // A page with at least one but fewer than 5 items ends the list. A full page of 5, or an
        // empty page, hides the footer and leaves the decision to onLoadNext.
        if(list!=null && list.size()!=0 && list.size()<5){
            listView.setState(LoadingFooter.State.TheEnd);
        } else {
            listView.setState(LoadingFooter.State.Gone);
        }
    }
}
