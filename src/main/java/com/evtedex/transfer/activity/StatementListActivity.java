/*
 * Lists account documents of one type page by page and opens a tapped one as a PDF. onCreate reads
 * type and title from the intent, sets up the title bar and list, then requests the first page.
 * Pull to refresh resets offset to 0, and onLoadNext moves it to the loaded item count; both go
 * through getApexpdfList with a page size of 50. A single subscriber shape handles every reply: at
 * offset 0 it replaces the list and updates the empty view, and at any other offset it appends.
 */
package com.evtedex.transfer.activity;

import a.bbae.weight.customlistview.BBAEPageListView;
import a.bbae.weight.customlistview.LoadingFooter;
import a.bbae.weight.customlistview.OnLoadNextListener;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.utils.date.format.DataFormat;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;
import com.evtedex.commonlib.view.weight.WideBbaeTitleBar;
import com.evtedex.transfer.R;
import com.evtedex.transfer.adaptor.StatementListAdapter;
import com.evtedex.transfer.model.ApexPdfModel;
import com.evtedex.transfer.net.TransferNetManager;
import com.jakewharton.rxbinding3.widget.RxAdapterView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class StatementListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnLoadNextListener {
    private SwipeRefreshLayout refreshLayout;
    private BBAEPageListView listView;
    private StatementListAdapter adapter;
    private View emptyView;
    private TwoTextDialog textDialog;

    /**
     * Comes from the intent extra "type"; it picks the help text and is sent with every page
     * request.
     */
    private String type;
    private int offset = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staementlist);
        // readIntentExtras comes first because initTitle and the request both read type, and
        // initView must come before the request so the views and adapter exist when the reply
        // arrives.
        readIntentExtras();
        initView();
        getApexpdfList();
    }

    public void getApexpdfList() {
        // This 50 matches the checks in updateFooterState and onLoadNext, so changing the page
        // size means changing all three.
        mCompositeSubscription.add(TransferNetManager.getIns().getUserPdfList(type, offset, 50).subscribeWith(createPageSubscriber()));
    }

    @Override
    protected BbaeTitleBar createTitleBar(Context context) {
        return new WideBbaeTitleBar(context);
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
            initTitle(getIntent().getStringExtra("title"));
        }
    }

    public void initTitle(String title) {
        mTitleBar.setCenterTitleView(title);

        // Any type other than CONFIRM, STATEMENT or FPSL, null included, gets the general
        // documents help text.
        if ("CONFIRM".equals(type)) {//交易确认问号
            initRightBtn(getString(R.string.question_tradeconfim));
        } else if ("STATEMENT".equals(type)) {//月度账单问号
            initRightBtn(getString(R.string.question_assetcomplete));
        } else if ("FPSL".equals(type)) {
            initRightBtn(getString(R.string.Report_fpsl_info));
        } else {
            initRightBtn(getString(R.string.usasset_statementcategory_documents_mar));//其他问号
        }

        mTitleBar.setLeftTextViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void initRightBtn(String firstText) {
        mTitleBar.getRightTextViewContent().setTypeface(TypeFaceManager.getIns().getTypeFace());
        mTitleBar.getRightTextViewContent().setText(getResources().getString(R.string.icon_question_new));
        mTitleBar.getRightTextViewContent().setTextSize(23);
        mTitleBar.setRightTextViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built on the first tap with firstText and reused afterwards, so
                // later taps show the same dialog.
                if (textDialog == null) {
                    textDialog = new TwoTextDialog(StatementListActivity.this);
                    textDialog.setFirstText(firstText);
                    textDialog.setShowOneButton(getString(R.string.alert_i_know), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            textDialog.dismiss();
                        }
                    });
                }
                textDialog.show();
            }
        });
    }

    private void initView() {
        refreshLayout = findViewById(R.id.statementlist_pullrefresh);
        adapter = new StatementListAdapter(this);
        listView = findViewById(R.id.statementlist_listview);
        listView.setAdapter(adapter);
        emptyView = findViewById(R.id.statement_no);
        setSwipeRefreshLayout(refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        listView.setLoadNextListener(this);
        RxAdapterView.itemClicks(listView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(position -> {
                    ApexPdfModel data = adapter.getItem(position);
                    String downloadTitle;
                    // STATEMENT and FPSL dates are parsed with DataFormat.mdyVertical and titled
                    // as year-month-day. TAX dates are parsed the same way and titled as
                    // year-month. Other types hand the raw date string to parseYMDWithCn.
                    if ("STATEMENT".equals(data.type) || "FPSL".equals(data.type)) { //下载标题
                        Date date = DateManager.getIns().parse(data.date, DataFormat.mdyVertical, false);
                        downloadTitle = DateManager.getIns().parseYMD(date);
                    } else if ("TAX".equals(data.type)) {
                        Date date = DateManager.getIns().parse(data.date, DataFormat.mdyVertical, false);
                        downloadTitle = DateManager.getIns().parseYM(date);
                    } else {
                        downloadTitle = DateManager.getIns().parseYMDWithCn(data.date);
                    }

                    IntentUtils.viewPDF(downloadTitle, data.url, StatementListActivity.this);
                });
        // setRefreshing(true) only shows the spinner and does not call onRefresh, so onCreate
        // requests the first page itself.
        listView.setState(LoadingFooter.State.Gone);
        refreshLayout.setRefreshing(true);

    }

    private Subscriber createPageSubscriber() {
        return new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.setRefreshing(false);
                listView.setState(LoadingFooter.State.Gone);
                showError(ErrorUtils.checkErrorType(e, StatementListActivity.this));
            }

            @Override
            public void onNext(Object o) {
                // The reply must be an ArrayList, or this cast throws.
                ArrayList list = (ArrayList) o;
                refreshLayout.setRefreshing(false);
                // offset is read when the reply arrives; 0 means a first load or a refresh.
                if (offset == 0) {
                    adapter.updateList(list);
                    updateEmptyState(list);
                    updateFooterState(list);
                } else {
                    adapter.addList(list);
                    updateFooterState(list);
                }

            }
        };
    }

    /**
     * Called only for offset 0, so an empty appended page never shows the empty view.
     */
    private void updateEmptyState(List list) {
        if (list == null || list.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setState(LoadingFooter.State.Gone);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void updateFooterState(List list) {
        // Only a page of 1 to 49 items marks the end. For example, 30 items give TheEnd, while a
        // full 50 or an empty page leaves the footer hidden.
        if (list != null && list.size() != 0 && list.size() < 50) {
            listView.setState(LoadingFooter.State.TheEnd);
        } else {
            listView.setState(LoadingFooter.State.Gone);
        }
    }

    @Override
    public void onRefresh() {
        offset = 0;
        getApexpdfList();
    }


    @Override
    public void onLoadNext() {
        // A full last page brings the count to offset + 50, so anything less means no more items
        // came back. With offset 50 and 70 items loaded, 70 < 100 shows TheEnd and sends no
        // request; with 100 items, the next request starts at offset 100.
        if (adapter.getCount() < offset + 50) {
            listView.setState(LoadingFooter.State.TheEnd);
            return;
        }
        listView.setState(LoadingFooter.State.Loading);
        offset = adapter.getCount();
        getApexpdfList();
    }
}
