/*
 * Shows a live quote screen for one ETF whose code comes from the launching intent's "i1" extra.
 * onCreate builds the views, adds a candle chart fragment and an ETF info fragment, then starts an
 * UpdateService that sends UPDATE_INDEX messages to mHandler, each of which calls
 * requestStockData. Each response is stored in stockDetail and passed to renderStockDetail, which
 * fills the title, price, change text and market data view. Pull-to-refresh reloads both the quote
 * and the info fragment. The delayed-data banner follows the account's real-time flag, both on
 * resume and whenever the user-info LiveData emits.
 */
package com.evtedex.market.activity;

import a.bbae.weight.custom.CombinationText;
import a.bbae.weight.custom.CustomSwipeToRefresh;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.MainCapitalSymbol;
import com.evtedex.commonlib.model.StockDetailInfo;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.service.UpdateService;
import com.evtedex.commonlib.utils.DataDealUtil;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.market.R;
import com.evtedex.market.fragment.BaseCandlePortChart;
import com.evtedex.market.fragment.ETFBaseInfoFragment;
import com.evtedex.market.utils.DelayedMarketDataBannerNavigator;
import com.evtedex.market.view.EtfMarketData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;

import me.grantland.widget.AutofitHelper;

public class EtfDetailActivity extends BaseActivity {
    /**
     * Read from the intent in readIntentArgs and used as the title, the request key and the
     * fragment arguments.
     */
    private String stockCode;

    private CustomSwipeToRefresh refreshLayout;
    private ScrollView detailScrollView;
    private ETFBaseInfoFragment baseInfoFragment;
    /**
     * Holds the most recent successful response; it is replaced on every poll and never cleared.
     */
    private StockDetailInfo stockDetail;
    private TextView lastDefaultText;
    private TextView daoText;
    private TextView changeFromOpenText;
    private TextView timeText;
    private CombinationText lastPriceView;
    private EtfMarketData marketDataView;
    /**
     * Banner container that is hidden for real-time users; clicking it opens
     * DelayedMarketDataBannerNavigator.
     */
    private View delayedMarketDataTips;

    private void updateStatusLabel() {
        // Funded accounts get detail_ss and all others detail_ys; the banner is refreshed in the
        // same call so both labels follow the current account state.
        timeText.setText(AccountManager.getIns().isFunded() ? R.string.detail_ss : R.string.detail_ys);
        updateDelayedTipVisibility();
    }

    private void updateDelayedTipVisibility() {
        if (delayedMarketDataTips == null) {
            return;
        }
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        // The banner is hidden only when user info exists and isRealTime is true, so a missing
        // user (null) still sees it.
        delayedMarketDataTips.setVisibility(userInfo != null && userInfo.isRealTime ? View.GONE : View.VISIBLE);
    }

    private void renderStockDetail(StockDetailInfo stockDetail) {
        if (stockDetail == null) {
            return;
        }
        updateTitleBar(stockDetail);
        setPriceText(20, BBEnvHelper.decimalFormatter(stockDetail.Last).split().getResult());
        StringBuilder leftTopTextBuilder = new StringBuilder("");
        // A change of exactly zero uses the neutral help color with no sign, a positive change
        // gets "+" and upColor, and a null or negative change falls to downColor.
        if (stockDetail.ChangeFromPreviousClose != null && stockDetail.ChangeFromPreviousClose.compareTo(BigDecimal.ZERO) == 0) {
            setPriceColor(helpcolor);
        } else if (stockDetail.ChangeFromPreviousClose != null && stockDetail.ChangeFromPreviousClose.compareTo(BigDecimal.ZERO) >= 0) {
            leftTopTextBuilder.append("+");
            setPriceColor(upColor);
        } else {
            setPriceColor(downColor);
        }
        // For a change of 0.35 the text starts "+0.35[" followed by the simplePercent form of the
        // percent change and "]"; a null percent is shown as zero.
        leftTopTextBuilder.append(BBEnvHelper.decimalFormatter(stockDetail.ChangeFromPreviousClose).plainString())
                .append("[")
                .append(BBEnvHelper.decimalFormatter(stockDetail.PercentChangeFromPreviousClose).defaultValue(BigDecimal.ZERO).simplePercent())
                .append("]");
        changeFromOpenText.setText(leftTopTextBuilder.toString());
        // With a last price of zero, the previous close and "--[--]" replace the price and change
        // texts; the color chosen above is kept.
        if (BigDecimal.ZERO.compareTo(stockDetail.Last) == 0) {
            setPriceText(20, BBEnvHelper.decimalFormatter(stockDetail.PreviousClose).split().getResult());
            changeFromOpenText.setText("--[--]");
        }
        setMarketData(stockDetail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.etfdetail_activity);
        // Runs first because initTitleBar and both fragments read stockCode; finish() here does
        // not stop the rest of onCreate.
        readIntentArgs();
        initTheme();
        initTitleBar();
        initView();
        // Bound to this activity's lifecycle, so the banner updates whenever user info changes
        // while the screen is active.
        AccountManager.getIns().getUserinfoLiveData().observe(this, userInfo -> updateDelayedTipVisibility());
        setupCandleChart();
        setupBaseInfoFragment();
        initAction();
        // mHandler must exist before startUpdateThread, which hands it to the UpdateService.
        initHandler();
        // The spinner stays on until the first request reports completion or an error.
        refreshLayout.setRefreshing(true);
        startUpdateThread();

    }

    @Override
    protected void onResume() {
        super.onResume();
        updateStatusLabel();
    }

    private void initAction() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull reloads the quote and the fragment's ETF data; false is passed as
                // refreshEtfInfo's forServerCache flag.
                requestStockData();
                refreshEtfInfo(false);
            }
        });
    }
    private void initTheme() {
        helpcolor = getResources().getColor(SPUtility.getBoolean2SP("isWhiteStyle") ? R.color.SC6 : R.color.SC3);
        // The "isRed" preference swaps SC9 and SC8 between rises and falls, so one of them always
        // means up and the other down.
        upColor = getResources().getColor(SPUtility.getBoolean2SP("isRed") ? R.color.SC9 : R.color.SC8);
        downColor = getResources().getColor(SPUtility.getBoolean2SP("isRed") ? R.color.SC8 : R.color.SC9);
    }

    private void initTitleBar() {
        mTitleBar.setCenterTitleView(stockCode);
        mTitleBar.setLogoViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The click is reported to the Sensors tracker after finish().
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView() {
        refreshLayout = findViewById(R.id.pullrefresh);
        detailScrollView = findViewById(R.id.detail_scrollView);
        lastDefaultText = findViewById(R.id.tv_last_defaut);
        daoText = findViewById(R.id.tv_dao);
        changeFromOpenText = findViewById(R.id.tv_change_from_open);
        timeText = findViewById(R.id.txt_time);
        lastPriceView = findViewById(R.id.tv_last_price);
        marketDataView = findViewById(R.id.market_data);
        delayedMarketDataTips = findViewById(R.id.delayed_market_data_tips);
        ((TextView) delayedMarketDataTips.findViewById(R.id.delayed_market_data_text))
                .setText(R.string.stock_market_data_delayed_banner);
        delayedMarketDataTips.setOnClickListener(v -> {
            DelayedMarketDataBannerNavigator.navigate(EtfDetailActivity.this);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The time label text shrinks between 15 and 10 so it fits its width.
        AutofitHelper.create(timeText).setMaxTextSize(15).setMinTextSize(10);
        setSwipeRefreshLayout(refreshLayout);
        updateDelayedTipVisibility();
    }


    private void setupCandleChart() {
        BaseCandlePortChart baseCandlePortChart = new BaseCandlePortChart();
        // Passes the refresh layout and scroll view to the chart.
        baseCandlePortChart.setPartentPull(refreshLayout, detailScrollView);
        Bundle bundle = new Bundle();
        // The chart receives day_type 1 and, under "i1", a CapitalSymbol for the stock code with
        // Type set to 2.
        bundle.putInt("day_type", 1);
        MainCapitalSymbol data = new CapitalSymbol(this.stockCode, null, "1");
        data.Type = 2;
        bundle.putSerializable("i1", data);
        baseCandlePortChart.setArguments(bundle);
        addFragment(R.id.dayviewPager, baseCandlePortChart);
    }

    private void setupBaseInfoFragment() {
        Bundle bundle = new Bundle();
        // Unlike the chart, the info fragment receives the plain code string under the same "i1"
        // key.
        bundle.putSerializable("i1", stockCode);
        baseInfoFragment = new ETFBaseInfoFragment();
        baseInfoFragment.setArguments(bundle);
        addFragment(R.id.detailViewpager, baseInfoFragment);
    }

    private void addFragment(int id, Fragment fragment) {
        // commitAllowingStateLoss lets the add go through even after the state has been saved, at
        // the cost of the transaction not being kept in that saved state.
        getSupportFragmentManager().beginTransaction().add(id, fragment).commitAllowingStateLoss();
    }

    private void readIntentArgs() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            stockCode = getIntent().getStringExtra("i1");
        }
        if (TextUtils.isEmpty(stockCode)) {
            finish();
        }
    }

    private void requestStockData() {
        // The subscription goes into mCompositeSubscription.
        mCompositeSubscription.add(mApiWrapper.getStockAndMarketData(stockCode, null, null)
                .subscribeWith(new Subscriber() {
                    public void handleModel(ResponseModel model) {
                        if (model != null && model.Data != null) {
                            stockDetail = (StockDetailInfo) model.Data;
                            renderStockDetail(stockDetail);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (updateService != null) {
                            // When hasPaused is true the flag stays off after the request ends.
                            updateService.setThreadIsUpdate(!hasPaused);
                        }
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (updateService != null) {
                            updateService.setThreadIsUpdate(!hasPaused);
                        }
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleModel((ResponseModel) o);
                    }
                }));
        // Runs right after subscribing, so the update thread's flag is false while the request is
        // outstanding; onCompleted and onError set it back to !hasPaused.
        if (updateService != null) {
            updateService.setThreadIsUpdate(false);
        }
    }


    private void initHandler() {
        // Only UPDATE_INDEX messages trigger a fetch; others are ignored.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UpdateService.UPDATE_INDEX:
                        requestStockData();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void startUpdateThread() {
        // An existing service is reused.
        if (updateService == null) {
            updateService = new UpdateService();
        }
        // The service is given mHandler, a 5000 interval value and UPDATE_INDEX as the message
        // code it sends.
        updateService.initUpdateThread(mHandler, 5000, UpdateService.UPDATE_INDEX);
    }

    private void refreshEtfInfo(boolean forServerCache) {
        // Skipped until the fragment is attached, so an early pull does not reach a detached
        // fragment.
        if (baseInfoFragment != null && baseInfoFragment.isAdded()) {
            baseInfoFragment.requestEtf(stockCode, forServerCache);
        }
    }


    private void setPriceColor(int color) {
        lastPriceView.setCurrentColor(color);
        // The price, the daoText label and the change text always share one color.
        daoText.setTextColor(color);
        changeFromOpenText.setTextColor(color);
    }

    private void setMarketData(StockDetailInfo marketData) {
        marketDataView.setMarketData(marketData);
    }


    private void updateTitleBar(StockDetailInfo stockDetail) {
        if (stockDetail == null) {
            return;
        }
        // The display name is chosen by DataDealUtil from the localized name fields, with
        // stockCode also passed in.
        String name = DataDealUtil.getShowName(stockDetail.ChineseName, stockDetail.Name, stockDetail.twName, stockDetail.esName,
                stockCode);
        // Gives "CODE (name)", passed through StringUtil.toDBC.
        String title = StringUtil.toDBC(String.format("%s (%s)", stockCode, name));
        mTitleBar.setCenterTitleView(title);
        // Date and Time are joined with a space, parsed with parse_english and reformatted as
        // year-month-day hour:minute for the subtitle.
        String time = DateUtils.format_ymd_hm(DateUtils.parse_english(stockDetail.Date + " " + stockDetail.Time));
        mTitleBar.setBelowTitleText(getString(R.string.detail_zhgx) + " " + time);
    }


    private void setPriceText(int miniSize, String newStr) {
        // Hides lastDefaultText once a real price is set; 30 is the normal size and miniSize is
        // the value callers pass (20 here).
        lastDefaultText.setVisibility(View.GONE);
        lastPriceView.setMiniSize(miniSize);
        lastPriceView.setNormalSize(30);
        lastPriceView.setNewStri(newStr);
    }

}
