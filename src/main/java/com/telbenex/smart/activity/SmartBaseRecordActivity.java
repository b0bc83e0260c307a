/*
 * Base for paged lists of fund detail records for one portfolio; subclasses supply the title bar
 * and initial values, and each request uses the type field. onCreate builds the list and the
 * pull-to-refresh layout, then initdata asks for one page of take records starting at offset skip.
 * Each page that arrives while skip still matches its request advances skip by take. A pull
 * refresh resets skip to 0 and reloads, while onLoadNext fetches from the current skip. Tapping a
 * record sends it as JSON to a hybrid page through SchemeDispatcher.
 */
package com.telbenex.smart.activity;

import a.bbae.weight.customlistview.BBAEPageListView;
import a.bbae.weight.customlistview.LoadingFooter;
import a.bbae.weight.customlistview.OnLoadNextListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbenex.smart.R;
import com.telbenex.smart.adapter.ChargeRecordAdapter;
import com.telbenex.smart.model.FundDetailAsk;
import com.telbenex.smart.model.FundDetailModel;
import com.telbenex.smart.net.SmartNetManager;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.WebViewActivity;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.google.gson.Gson;
import com.jakewharton.rxbinding3.widget.RxAdapterView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 分页加载的资金明细记录列表
 */
public abstract class SmartBaseRecordActivity extends BaseActivity implements OnLoadNextListener, SwipeRefreshLayout.OnRefreshListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected String portfolioBizId;
    protected int type;


    /**
     * Built on the first request and updated in place afterwards, so the same object is sent each
     * time.
     */
    protected FundDetailAsk fundDetailAsk; // 查看交易纪录
    /**
     * Page size: every request asks for 20 records, and a page shorter than this marks the end of
     * the list.
     */
    protected final static int take = 20;//公用变量，每页数量
    /**
     * Offset of the next page to fetch; only onNext moves it forward, and onRefresh puts it back
     * to 0.
     */
    protected int skip = 0;


    private ChargeRecordAdapter adapter;

    private BBAEPageListView listView;
    private TextView hintText;
    private SwipeRefreshLayout pull_layout;

    /**
     * Called right after setContentView, before the list views are looked up.
     */
    abstract void initTitleBar();

    /**
     * Runs before initdata builds the first request, so any field it sets is already in place when
     * initdata reads type and skip.
     */
    abstract void initValue();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 569, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smartchargerecoid);
        initTitleBar();
        initValue();
        // Views are looked up before initView and initAction, which use listView and pull_layout.
        initid();
        initView();
        initAction();
        initdata();
    }

    public void initid() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 570, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.hintText = findViewById(R.id.hint_text);
        this.listView = findViewById(R.id.listview);
        this.pull_layout = findViewById(R.id.recod_pullrefresh);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 571, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.adapter = new ChargeRecordAdapter(this);
        this.listView.setAdapter(this.adapter);
        // The footer stays hidden until the first page decides between Idle and TheEnd.
        this.listView.setState(LoadingFooter.State.Gone);
        this.pull_layout.setOnRefreshListener(this);

        setSwipeRefreshLayout(pull_layout);
        // The spinner shows from the start; the first response or error that still matches skip
        // turns it off.
        pull_layout.setRefreshing(true);
    }

    private void initAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 572, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RxAdapterView.itemClicks(this.listView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Integer>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void accept(Integer pos) {
                if (PatchProxy.proxy(new Object[]{pos}, this, changeQuickRedirect, false, 579, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Taps are ignored while the adapter holds no records.
                if (adapter.getCount() <= 0) return;
                Bundle bundle = new Bundle();
                bundle.putString("hy_title", getString(R.string.smart_details));
                // The tapped record is serialized with Gson and handed to the hybrid page as its
                // data.
                bundle.putString("hy_data", new Gson().toJson((Object) adapter.getItem(pos)));
                bundle.putString("hy_url", DeURLConstant.JMSHost + "m/fundDetail.html");
                SchemeDispatcher.sendScheme(SmartBaseRecordActivity.this, SchemeDispatcher.HYBRID_BASE, bundle);
            }
        });
    }


    public void initdata() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 573, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The portfolio id is read from the "i1" extra again on every request.
        portfolioBizId = getIntent().getStringExtra("i1");

        if (fundDetailAsk == null) {
            fundDetailAsk = new FundDetailAsk(type, -1, portfolioBizId, -1, "", "", skip, take);
        } else {
            fundDetailAsk.setFundDetailAsk(type, -1, portfolioBizId, -1, "", "", skip, take);
        }
        // A response whose offset no longer matches skip (e.g. after a pull refresh) is ignored.
        final int requestSkip = skip;
        mCompositeSubscription.add(SmartNetManager.getIns().getFundDetailList(fundDetailAsk).subscribeWith(new Subscriber<ArrayList<FundDetailModel>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onNext(ArrayList<FundDetailModel> fundDetailModels) {
                if (PatchProxy.proxy(new Object[]{fundDetailModels}, this, changeQuickRedirect, false, 581, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (requestSkip != skip) return;
                pull_layout.setRefreshing(false);
                // A null list stops the spinner but leaves skip and the footer unchanged, so the
                // next load asks for the same offset again.
                if (fundDetailModels == null) return;
                // The first page replaces the adapter's contents and decides between the empty
                // hint and the list; later pages are appended.
                if (skip == 0) {
                    if (fundDetailModels.size() <= 0) {
                        hintText.setVisibility(View.VISIBLE);
                        listView.setState(LoadingFooter.State.Gone);
                        listView.setVisibility(View.GONE);
                    } else {
                        hintText.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    adapter.updateList(fundDetailModels);
                } else {
                    adapter.addList(fundDetailModels);
                }
                skip += take;
                // Example: a first page of 20 sets skip to 20 and the footer to Idle; a second
                // page of 7 sets skip to 40 and the footer to TheEnd.
                if (fundDetailModels.size() < take) {
                    listView.setState(LoadingFooter.State.TheEnd);
                } else {
                    listView.setState(LoadingFooter.State.Idle);
                }
            }

            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 580, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (requestSkip != skip) return;
                pull_layout.setRefreshing(false);
                showError(ErrorUtils.checkErrorType(e, SmartBaseRecordActivity.this));
                // An error on a later page keeps the records already shown; only a failed first
                // page swaps in the hint.
                if (skip == 0) {
                    hintText.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }

            public void onCompleted() {
            }
        }));
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 574, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 575, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackPressed();
        // finish() runs after the default back handling.
        finish();
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 576, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resetting skip also drops replies still in flight: a page requested at skip 40 fails the
        // requestSkip check once skip is 0.
        skip = 0;
        initdata();
    }

    @Override
    public void onLoadNext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 577, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fetches from the current skip, which the last accepted page has already moved forward.
        initdata();
    }

    /**
     * 打开WebView
     */
    public void openWebView(String Title, String URL) {
        if (PatchProxy.proxy(new Object[]{Title, URL}, this, changeQuickRedirect, false, 578, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The caller's title and URL go to WebViewActivity under the "title" and "url" extras.
        Intent i = new Intent(this, WebViewActivity.class);
        i.putExtra("title", Title);
        i.putExtra("url", URL);
        startActivity(i);
    }

}
