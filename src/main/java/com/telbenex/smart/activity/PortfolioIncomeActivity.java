/*
 * Paged profit-and-loss list for smart portfolios, filtered by portfolio and date range. onCreate
 * wires the views, reads optional transfer dates from the intent, builds the date popup and calls
 * refreshData. refreshData resets pageOffset and requests the first income page together with the
 * portfolio list. Each income response advances pageOffset by pageSize and switches the footer to
 * TheEnd on a short page, and onLoadNext fetches the next page with the same filters. Filters
 * change through the portfolio search screen, the date popup callback and the reset button, and
 * each path ends in refreshData. The shared state is startDate, endDate, portfolioBizId,
 * pageOffset and the reused incomeRequest.
 */
package com.telbenex.smart.activity;

import a.bbae.weight.customlistview.BBAEPageListView;
import a.bbae.weight.customlistview.LoadingFooter;
import a.bbae.weight.customlistview.OnLoadNextListener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbenex.smart.R;
import com.telbenex.smart.adapter.PortfolioIncomeAdapter;
import com.telbenex.smart.model.AdIncome;
import com.telbenex.smart.model.GetPortfolioIncome;
import com.telbenex.smart.model.PortfolioAll;
import com.telbenex.smart.model.PortfolioIncome;
import com.telbenex.smart.net.SmartNetManager;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.StringArrayUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.liberation.interfaces.TimePopupWindowCallBack;
import com.evtedex.liberation.view.HeaderTimePopupWindow;
import com.jakewharton.rxbinding3.widget.RxAdapterView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PortfolioIncomeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnLoadNextListener, TimePopupWindowCallBack {
    /**
     * Message id for mHandler: on receipt it shows the spinner and runs onRefresh, which reloads
     * only when the chosen range passes checkDate.
     */
    public static final int HANDLER_TO_REFRESH = 1101;
    private TextView portfolioNameView, dateRangeView;
    private GetPortfolioIncome incomeRequest;
    /**
     * pageOffset counts rows already requested: it is 0 for the first page, then 20 and 40 as full
     * pages of pageSize 20 arrive.
     */
    private int pageOffset = 0, pageSize = 20;
    private TextView emptyView;
    private SwipeRefreshLayout refreshLayout;
    private BBAEPageListView listView;
    private PortfolioIncomeAdapter adapter;
    /**
     * startDate and endDate are "yyyy-MM-dd" strings sent in the request. The transfer dates are
     * optional intent extras that preset a custom range.
     */
    private String startDate, endDate, transferStartDate, transferEndDate;
    private TextView totalAmountView;
    private String portfolioBizId;
    private String portfolioName;
    private HeaderTimePopupWindow timePopupWindow;
    private ViewGroup anchorView, contentView;
    /**
     * Replaced by the portfolio list response and handed to the search screen as extra "i1".
     */
    private ArrayList selectedPortfolios;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio_income_layout);
        initTitle();
        // Order matters here. The intent dates must be read before setupFilterViews applies them.
        // initView must run before initTimePopup, which needs contentView, and the popup must
        // exist before setupFilterViews reads its chooseDateView.
        readIntentDates();
        initHandler();
        initView();
        initTimePopup();
        setupFilterViews();
        initListener();
        refreshData();
    }

    private void initListener() {
        listView.setLoadNextListener(this);

        RxAdapterView.itemClicks(listView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer position) {

                    }
                });
    }

    private void initView() {
        refreshLayout = findViewById(R.id.transferhistory_pullrefresh);
        setSwipeRefreshLayout(refreshLayout);
        listView = findViewById(R.id.transferhistory_listview);
        emptyView = findViewById(R.id.transferhistory_no);
        anchorView = findViewById(R.id.lin);
        contentView = findViewById(R.id.rel);
        portfolioNameView = findViewById(R.id.item_name);
        dateRangeView = findViewById(R.id.item_time);
        totalAmountView = findViewById(R.id.txt_total_amount_value);
        findViewById(R.id.btn_reset).setOnClickListener(v -> {
            resetValue();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        refreshLayout.setOnRefreshListener(this);

        adapter = new PortfolioIncomeAdapter(this);
        listView.setAdapter(adapter);
        listView.setLoadNextListener(this);
        // The footer stays hidden until the first page response decides between Idle and TheEnd.
        listView.setState(LoadingFooter.State.Gone);

        selectedPortfolios = new ArrayList<>();
    }

    private void cancleAll() {
        // Removes every pending message and callback, including any queued HANDLER_TO_REFRESH.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void setTextAndClick(String text, View.OnClickListener listener, TextView view) {
        view.setText(text);
        view.setOnClickListener(listener);
    }

    private void loadAllPortfolios() {
        mCompositeSubscription.add(SmartNetManager.getIns().getAllPortfolio().subscribeWith(createPortfolioSubscriber()));
    }

    private String formatDate(Calendar date) {
        return DateManager.getIns().parseYMDShort(date);
    }

    private void loadIncomeList() {
        // The request object is built once and then mutated for each load, so every page uses the
        // current filters and offset.
        if (incomeRequest == null) {
            incomeRequest = new GetPortfolioIncome(portfolioBizId, startDate, endDate, pageOffset, pageSize);
        } else {
            incomeRequest.setPortfolioIncome(portfolioBizId, startDate, endDate, pageOffset, pageSize);
        }
        mCompositeSubscription.add(SmartNetManager.getIns().getPortfolioIncomeList(incomeRequest).subscribeWith(createIncomeSubscriber()));
    }

    private void readIntentDates() {
        // Either extra may be absent; a null on either side leaves the popup's default range in
        // place.
        transferStartDate = getIntent().getStringExtra("extra_account_transfer_start_date");
        transferEndDate = getIntent().getStringExtra("extra_account_transfer_end_date");
    }

    private void initHandler() {
        // Bound to the main looper so handleMessage can touch the refresh layout directly.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == HANDLER_TO_REFRESH) {
                    refreshLayout.setRefreshing(true);
                    onRefresh();
                }
            }
        };
    }

    private void initTimePopup() {
        // The activity is passed in as the callback, so a chosen range arrives in
        // OnClickHeaderMenu.
        timePopupWindow = new HeaderTimePopupWindow(this, contentView, this,
                StringArrayUtils.getIns().getTimes(),
                getResources().getString(R.string.popupwindow__time), 1);
    }

    private void setupFilterViews() {
        cancleAll();
        // An empty portfolioName shows the all-portfolios label instead.
        setTextAndClick(TextUtils.isEmpty(portfolioName) ? getResources().getString(R.string.portfolio_all) : portfolioName, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PortfolioSearchActivity.class);
                // Opens the search screen with the current portfolio list; a pick comes back
                // through onActivityResult with result code 888.
                intent.putExtra("i1", selectedPortfolios);
                startActivityForResult(intent, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, portfolioNameView);
        setTextAndClick(formatDate(timePopupWindow.chooseDateView.getStartDate()) + "-" + formatDate(timePopupWindow.chooseDateView.getEndDate()),
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        showPopup(timePopupWindow);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, dateRangeView);
        // The custom range applies only when both dates are present. A ParseException leaves the
        // popup's default range unchanged.
        if (transferStartDate != null && transferEndDate != null) {
            try {
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                timePopupWindow.checkCustomDate(format.parse(transferStartDate), format.parse(transferEndDate));
            } catch (ParseException ignore) {
            }
        }
        // The dates are read from the popup after the optional custom range is applied, so the
        // first request uses the preset range. The label is rewritten for the same reason, because
        // the text set above was built before checkCustomDate.
        startDate = android.text.format.DateFormat.format("yyyy-MM-dd", timePopupWindow.chooseDateView.getStartDate())
                .toString();
        endDate = android.text.format.DateFormat.format("yyyy-MM-dd", timePopupWindow.chooseDateView.getEndDate()).toString();
        dateRangeView.setText(formatDate(timePopupWindow.chooseDateView.getStartDate()) + "-" + formatDate(timePopupWindow.chooseDateView.getEndDate()));
    }

    private Subscriber createPortfolioSubscriber() {
        return new Subscriber() {
            @Override
            public void onError(Throwable e) {
                // checkErrorType can return null, and in that case no toast is shown.
                ResponseError error = ErrorUtils.checkErrorType(e, PortfolioIncomeActivity.this);
                if (error != null) {
                    ToastUtils.showError(PortfolioIncomeActivity.this, error);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Object object) {
                // The response is cast to a raw ArrayList and replaces the list passed to the
                // search screen.
                handlePortfolios((ArrayList) object);
            }

            private void handlePortfolios(ArrayList portfolios) {
                selectedPortfolios = portfolios;
            }
        };
    }

    private Subscriber createIncomeSubscriber() {
        return new Subscriber() {
            @Override
            public void onError(Throwable e) {
                refreshLayout.setRefreshing(false);
                ResponseError error = ErrorUtils.checkErrorType(e, PortfolioIncomeActivity.this);
                // Only a failure on the first page swaps in the empty view; a failed later page
                // keeps the rows already shown.
                if (pageOffset == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
                if (error != null) {
                    ToastUtils.showError(PortfolioIncomeActivity.this, error);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Object object) {
                handleIncome((AdIncome) object);
            }

            private void handleIncome(AdIncome adIncome) {
                List<PortfolioIncome> incomes = adIncome.incomeDetails;
                refreshLayout.setRefreshing(false);
                BigDecimal totalAmount = adIncome.totalAmount;
                // The total is updated before the null check, so a response without details still
                // refreshes it.
                totalAmountView.setText(BigDecimalUtility.colorfulPnl(totalAmount, BigDecimalUtility.withSignAndSplit(totalAmount)));
                // With null details, the offset and the footer state stay as they were.
                if (incomes == null) {
                    return;
                }
                // Offset 0 means a fresh query, so the adapter list is replaced; any other offset
                // appends a page.
                if (pageOffset == 0) {
                    if (incomes.size() <= 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setState(LoadingFooter.State.Gone);
                        listView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    adapter.updateList(incomes);
                } else {
                    adapter.addMoreData(incomes);
                }

                // The offset grows by pageSize, not by the rows received. With 20 rows then 7
                // rows, the offset goes to 20 with footer Idle, then to 40 with footer TheEnd.
                pageOffset += pageSize;
                if (incomes.size() < pageSize) {
                    listView.setState(LoadingFooter.State.TheEnd);
                } else {
                    listView.setState(LoadingFooter.State.Idle);
                }
            }
        };
    }

    private void refreshData() {
        refreshLayout.setRefreshing(true);
        // The offset is reset before loadIncomeList so this request asks for the first page and
        // its response replaces the list.
        mCompositeSubscription.clear();
        pageOffset = 0;
        loadIncomeList();
        loadAllPortfolios();
    }

    private void showPopup(PopupWindow timePopupWindow) {
        if (timePopupWindow == null) {
            return;
        }
        int[] location = new int[2];
        // The popup is drawn at the anchor's top-left corner on screen, and the content behind it
        // is dimmed to 0.6 alpha.
        anchorView.getLocationOnScreen(location);
        timePopupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1]);
        contentView.setAlpha((float) 0.6);
    }

    @Override
    public void OnClickHeaderMenu(Calendar startDate, Calendar endDate) {
        this.startDate = android.text.format.DateFormat.format("yyyy-MM-dd", startDate).toString();
        this.endDate = android.text.format.DateFormat.format("yyyy-MM-dd", endDate).toString();
        // The label is read from the popup's chooseDateView, not from the callback parameters that
        // set the request dates.
        dateRangeView.setText(formatDate(timePopupWindow.chooseDateView.getStartDate()) + "-" + formatDate(timePopupWindow.chooseDateView.getEndDate()));
        refreshData();
    }

    public void initTitle() {
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mTitleBar.setCenterTitleView(getString(R.string.bbae_smart_pnl_details));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 888 is the search screen's pick result; extra "i1" carries the chosen PortfolioAll.
        if (resultCode == 888 && data != null) {
            PortfolioAll portfolioAll = (PortfolioAll)data.getSerializableExtra("i1");
            portfolioBizId = portfolioAll.portfolioBizId;
            portfolioNameView.setText(portfolioAll.portfolioName);
            refreshData();
        }
    }

    @Override
    public void onLoadNext() {
        // When checkDate fails, no page is requested and the footer keeps its state.
        if (timePopupWindow.chooseDateView.checkDate()) {
            loadIncomeList();
        }
    }

    @Override
    public void onRefresh() {
        if (timePopupWindow.chooseDateView.checkDate()) {
            refreshData();
        } else {
            // An invalid range only stops the spinner and leaves the current list as it is.
            refreshLayout.setRefreshing(false);
        }
    }

    public void resetValue() {
        // The empty id goes together with the all-portfolios label set below, and the popup is
        // reset to its default range before the dates are re-read.
        portfolioBizId = "";
        timePopupWindow.reset();
        this.startDate = android.text.format.DateFormat.format("yyyy-MM-dd", timePopupWindow.chooseDateView.getStartDate())
                .toString();
        this.endDate = android.text.format.DateFormat.format("yyyy-MM-dd", timePopupWindow.chooseDateView.getEndDate()).toString();
        dateRangeView.setText(formatDate(timePopupWindow.chooseDateView.getStartDate()) + "-" + formatDate(timePopupWindow.chooseDateView.getEndDate()));
        portfolioNameView.setText(getResources().getString(R.string.portfolio_all));
        refreshData();
    }
}
