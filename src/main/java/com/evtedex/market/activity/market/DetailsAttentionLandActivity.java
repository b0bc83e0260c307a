/*
 * Shows a landscape quote header and chart area for one symbol, with a row of tabs that switches
 * among up to five chart fragments held in one container: two time charts and three candle charts.
 * onCreate reads the symbol from the intent, then sets colors, tab titles and the refresh handler.
 * The first onResume builds the tab row and, 300 ms later, shows the start page and starts an
 * UpdateService that posts to mHandler. Each UPDATE_INDEX message calls refreshData, which picks
 * an option, full-detail or simple-stock request and then updates the header and the visible time
 * chart. curPosition is shared by all these paths and is returned as the result code when the
 * screen closes.
 */
package com.evtedex.market.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.activitys.GuideCommonActivity;
import com.evtedex.commonlib.constant.ActivityConstant;
import com.evtedex.commonlib.constant.BaseIntentConstant;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.BbSwitch;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.StockDetailInfo;
import com.evtedex.commonlib.model.StockSimpleDetaiInfo;
import com.evtedex.commonlib.model.option.RedisOptionInfo;
import com.evtedex.commonlib.service.UpdateService;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.CommonUtility;
import com.evtedex.commonlib.utils.DataDealUtil;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.market.R;
import com.evtedex.market.databinding.ActivityDetailsAttentionLandBinding;
import com.evtedex.market.fragment.market.BaseCandleChart;
import com.evtedex.market.fragment.market.BaseTimeChart;
import com.evtedex.market.model.market.StockSimpleInfo;
import com.evtedex.market.net.MarketNetManager;
import com.evtedex.market.view.market.StockChartPagerIndicator;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import me.grantland.widget.AutofitHelper;

public class DetailsAttentionLandActivity extends BaseActivity {

    /**
     * Index of the page on show, 0 to 4. It is set from intent extra "i1", changed by
     * switchFragment and passed to setResult on close.
     */
    private int curPosition;
    /**
     * Extra "i3" from the intent. bindFragmentArguments hands it only to the fragment made for the
     * current page, and only when it is above zero.
     */
    private int intentIndex;
    private CapitalSymbol capitalSymbol;
    /**
     * Null until the first refreshStockDetail response. While it is null, refreshData keeps asking
     * for full detail; once it is set, newly made fragments receive it as "i4" and simple-stock
     * updates are merged into it.
     */
    private StockDetailInfo stockDetailInfo;
    /**
     * The five chart fields are made lazily by createFragment (timeChart 0, timeChartSecond 1,
     * candle charts 2 to 4), and each stays null until its tab is first shown.
     */
    private BaseTimeChart timeChartSecond;
    private BaseTimeChart timeChart;
    private BaseCandleChart candleChart;
    private BaseCandleChart candleChartSecond;
    private BaseCandleChart candleChartThird;
    /**
     * True when the symbol's Type is 5. It cuts the tabs to three and sends each refresh to the
     * option request.
     */
    private boolean isOptionSymbol;
    private List tabTitles;

    /**
     * Makes onResume build the views and start the pager only on the first resume.
     */
    private boolean hasInitialized;

    private Animation reloadAnimation;

    ActivityDetailsAttentionLandBinding binding;

    StockChartPagerIndicator indicator;

    TextView refreshImage;
    TextView backImage;
    TextView symbolText;
    TextView chineseNameText;
    TextView currentPriceText;
    TextView volumeText;
    TextView timeText;
    TextView rangeText;
    TextView dateText;

    LinearLayout bottomLayout;
    LinearLayout contentContainer;
    ImageView closeImage;


    /**
     * Makes a new chart for a tab position and stores it in the matching field. Positions outside
     * 0 to 4 make nothing, so the field read afterwards stays null.
     */
    private void createFragment(int position) {
        switch (position) {
            case 0:
                timeChart = new BaseTimeChart();
                bindFragmentArguments(timeChart, position);
                break;
            case 1:
                timeChartSecond = new BaseTimeChart();
                bindFragmentArguments(timeChartSecond, position);
                break;
            case 2:
                candleChart = new BaseCandleChart();
                bindFragmentArguments(candleChart, position);
                break;
            case 3:
                candleChartSecond = new BaseCandleChart();
                bindFragmentArguments(candleChartSecond, position);
                break;
            case 4:
                candleChartThird = new BaseCandleChart();
                bindFragmentArguments(candleChartThird, position);
                break;
        }
    }

    /**
     * Builds a fresh Bundle for each new fragment. Example: opened with "i1" = 2 and "i3" = 3, the
     * candle chart at position 2 gets "i3" = 3. A chart made later for position 0 gets no "i3" and
     * also clears the static BaseIntentConstant.INTENT_SKIP_SAVE.
     */
    private Fragment bindFragmentArguments(Fragment fragment, int position) {
        Bundle args = new Bundle();
        args.putSerializable("i1", this.capitalSymbol);
        // The day type comes from ActivityConstant by position, so one chart class serves several
        // tabs.
        args.putInt("day_type", ActivityConstant.getDayType(position));
        if (position != this.curPosition) {
            BaseIntentConstant.INTENT_SKIP_SAVE = null;
        }
        if (position == this.curPosition && intentIndex > 0) {
            args.putInt("i3", intentIndex);
        }
        if (stockDetailInfo != null) {
            args.putSerializable("i4", stockDetailInfo);
        }
        fragment.setArguments(args);
        return fragment;
    }

    private void refreshTradeHistory() {
        // Only timeChart carries trade history here. If it is not made yet or its view does not
        // exist, nothing happens.
        if (timeChart != null && timeChart.tradeHistoryView != null)
            timeChart.tradeHistoryView.refereshTrade(capitalSymbol);
    }

    private void finishWithResult() {
        // The page index is the result code, so the caller learns which tab was open.
        setResult(getCurPosition());
        finish();
    }

    public int getCurPosition() {
        return curPosition;
    }

    @Override
    protected int getWrapBackgroundColor() {
        return statusBarColor();
    }

    @Override
    public void onAppBackPressed() {
        // Back press sets the same result as the close and back buttons before the base class
        // handles it.
        setResult(getCurPosition());
        super.onAppBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mmHelperFlag = false;
        ViewUtil.checkChangeTextSize(mContext);
        binding = ActivityDetailsAttentionLandBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The view fields must be copied from the binding before readIntentExtras, which hides
        // symbolText for options.
        this.indicator = binding.indicator;
        this.refreshImage = binding.ivRefresh;
        this.backImage = binding.titleBarLeftImage;
        this.symbolText = binding.tvSymbol;
        this.chineseNameText = binding.tvChineseName;
        this.currentPriceText = binding.tvCurrentPrice;
        this.volumeText = binding.tvVolume;
        this.timeText = binding.tvTime;
        this.rangeText = binding.tvRange;
        this.dateText = binding.tvDate;
        this.bottomLayout = binding.detailLangBottom;
        this.contentContainer = binding.container;
        this.closeImage = binding.ivChartColse;

        // Both click listeners also report the click to the analytics helper after doing their
        // work.
        this.binding.ivRefresh.setOnClickListener(v -> {
            onRequestClicked(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        this.binding.ivChartColse.setOnClickListener(v -> {
            finishWithResult();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        readIntentExtras();

        // Without a symbol, its Symbol or its StockType, the screen closes at once; refreshData
        // and setCanRefresh read these fields without null checks.
        if (capitalSymbol == null || capitalSymbol.Symbol == null || capitalSymbol.StockType == null) {
            finish();
        } else {
            // initData must run before the first onResume because setupViews reads tabTitles.
            // initRefreshHandler must too, because initPagerAndUpdate posts to mHandler and hands
            // it to UpdateService.
            initData();
            initRefreshHandler();
            checkIsShared();
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (null != intent) {
            this.curPosition = intent.getIntExtra("i1", 0);
            this.intentIndex = intent.getIntExtra("i3", 0);
            capitalSymbol = (CapitalSymbol) intent.getSerializableExtra("i4");
            // Type 5 marks an option symbol; its code is shown in chineseNameText instead, so
            // symbolText is hidden.
            if (null != capitalSymbol && capitalSymbol.Type == 5) {
                isOptionSymbol = true;
                symbolText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the chart for a position, making it first if needed, and stamps curposition on it.
     * It returns null for positions outside 0 to 4. It is synchronized like switchFragment, which
     * calls it twice per switch.
     */
    private synchronized Fragment getOrCreateFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                if (timeChart == null) {
                    createFragment(position);
                }
                fragment = timeChart;
                break;
            case 1:
                if (timeChartSecond == null) {
                    createFragment(position);
                }
                fragment = timeChartSecond;
                break;
            case 2:
                if (candleChart == null) {
                    createFragment(position);
                }
                fragment = candleChart;
                break;
            case 3:
                if (candleChartSecond == null) {
                    createFragment(position);
                }
                fragment = candleChartSecond;
                break;
            case 4:
                if (candleChartThird == null) {
                    createFragment(position);
                }
                fragment = candleChartThird;
                break;
        }
        if (fragment != null) {
            ((BaseFragment) fragment).curposition = position;
        }
        return fragment;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only timeChart has its service cleared; the candle charts and timeChartSecond are left
        // as they are.
        if (timeChart != null)
            timeChart.clearService();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On destroy timeChart also drops its handler, not just its service.
        if (timeChart != null) {
            timeChart.clearHandler();
            timeChart.clearService();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the pager is only scheduled, so timeChart is still null and the
        // trade-history refresh below does nothing. On later resumes it reloads the history.
        if (!hasInitialized) {
            hasInitialized = true;
            setupViews();
            initPagerAndUpdate();
        }
        refreshTradeHistory();
    }

    private void setupViews() {
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        // The volume text shrinks from 16 down to 13 to stay on one line.
        AutofitHelper.create(volumeText)
                .setMaxLines(1)
                .setMaxTextSize(16)
                .setMinTextSize(13);
        setEnableGesture(false);
        indicator.setTabItemTitles(tabTitles);
        indicator.setVisibleTabCount(tabTitles.size());
        // The weight equals the tab count, 3 for options or 5 otherwise, so the tab row's share of
        // its line grows with the number of tabs.
        if (indicator.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
            layoutParams.weight = tabTitles.size();
            indicator.setLayoutParams(layoutParams);
        }
        // For options the bottom layout loses its end margin.
        if (bottomLayout != null && isOptionSymbol && bottomLayout.getLayoutParams() != null) {

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
            layoutParams.setMarginEnd(0);
            bottomLayout.setLayoutParams(layoutParams);
        }
    }

    private void initPagerAndUpdate() {
        // Everything here runs 300 ms after the first resume, on mHandler. The page listener, the
        // start page and the polling thread therefore all start together.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                indicator.setOnPageChangeListener(new StockChartPagerIndicator.PageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // Choosing the tab already shown does nothing.
                        if (curPosition == position) return;
                        // 点击顶部tabs切换页面
                        switchFragment(curPosition, position);

                        // Only the two time charts get a visible hint. Position 0 marks timeChart
                        // visible and timeChartSecond hidden, and position 1 does the reverse. Any
                        // candle page marks both hidden, which stops updateChartLastPrice from
                        // pushing prices to them.
                        switch (position) {
                            case 0:
                                setTimeChartVisibility(true);
                                break;
                            case 1:
                                setTimeChartVisibility(false);
                                break;
                            default:
                                setTimeChartsVisible(false);
                                break;
                        }
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset,
                                               int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                indicator.setPos(curPosition);
                // Passing the same position twice takes the not-added branch of switchFragment,
                // which adds the start page to the container.
                switchFragment(curPosition, curPosition);

                // 定时更新
                updateService = new UpdateService();
                // Polling starts at 5000 ms by posting UPDATE_INDEX to mHandler.
                // refreshStockDetail and updateSimpleDetail later change the period.
                updateService.initUpdateThread(mHandler, 5000);
            }
        }, 300);
    }

    /**
     * Shows the fragment for newPos in place of the one for oldPos. The old one is hidden rather
     * than removed, so each chart keeps its state. Any exception is printed and dropped, and
     * curPosition then keeps its previous value.
     */
    public synchronized void switchFragment(int oldPos, int newPos) {
        try {
            Fragment oldFragment = getOrCreateFragment(oldPos);
            Fragment newFragment = getOrCreateFragment(newPos);

            if (oldFragment == null || newFragment == null) {
                return;

            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Moving to a higher tab slides in from the right, and moving to a lower tab slides in
            // from the left. Staying on the same position has no animation.
            if (newPos != oldPos) {
                if (newPos > oldPos) {
                    transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                } else {
                    transaction.setCustomAnimations(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                }
            }

            if (oldFragment.isAdded()) {
                if (newFragment.isAdded()) {
                    // Both are in the container, so the switch is just a hide and a show.
                    transaction.hide(oldFragment).show(newFragment).commitAllowingStateLoss();
                } else {
                    // First visit to this page: it is added to the viewPager container while the
                    // old page is hidden.
                    transaction.remove(newFragment);
                    transaction.hide(oldFragment)
                            .add(R.id.viewPager, newFragment)
                            .commitAllowingStateLoss();
                }
                curPosition = newPos;
            } else {
                // When the old fragment is not in the container yet, as on the first call, only it
                // is added and curPosition stays at oldPos. newPos is ignored in this case.
                transaction.remove(oldFragment);
                transaction.add(R.id.viewPager, oldFragment).commitAllowingStateLoss();
                curPosition = oldPos;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // Preference "isRed" swaps the two colors: true gives SC9 for rising and SC8 for falling,
        // false the reverse. Unchanged prices use helpcolor, picked by "isWhiteStyle".
        if (SPUtility.getBoolean2SP("isRed")) {
            upColor = getResources().getColor(R.color.SC9);
            downColor = getResources().getColor(R.color.SC8);
        } else {
            upColor = getResources().getColor(R.color.SC8);
            downColor = getResources().getColor(R.color.SC9);
        }
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            helpcolor = getResources().getColor(R.color.SC6);
        } else {
            helpcolor = getResources().getColor(R.color.SC3);
        }

        if (isOptionSymbol) {
            // Options get only the first three tabs, so positions 3 and 4 never appear for them.
            tabTitles = Arrays.asList(getString(R.string.detail_fs), getString(R.string.detail_wr), getString(R.string.detail_rk));
        } else {
            tabTitles = Arrays.asList(getString(R.string.detail_fs), getString(R.string.detail_wr), getString(R.string.detail_rk), getString(R.string.detail_zk), getString(R.string.detail_yk));

        }
        reloadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.position_reload_anim);
        if (isOptionSymbol) {
            // An option's code is fitted into one line, from size 16 down to 10.
            AutofitHelper.create(chineseNameText).setMaxTextSize(16).setMinTextSize(10).setMaxLines(1).setTextSize(16);
            chineseNameText.setText(capitalSymbol != null ? capitalSymbol.Symbol : "");
        } else {
            chineseNameText.setText(DataDealUtil.getShowName(capitalSymbol));
        }

        symbolText.setText(capitalSymbol != null ? capitalSymbol.Symbol : "");
        refreshImage.setTypeface(TypeFaceManager.getIns().getTypeFace());
        backImage.setTypeface(TypeFaceManager.getIns().getTypeFace());

        backImage.setOnClickListener(v -> {
            finishWithResult();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        closeImage.setImageResource(ThemeCompat.resources(R.drawable.ic_controll_orientation_white, R.drawable.ic_controll_orientation_dark));
    }

    private void initRefreshHandler() {
        // Replaces mHandler, and only UPDATE_INDEX messages trigger a refresh. This must happen
        // before initPagerAndUpdate posts to it and passes it to UpdateService.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == UpdateService.UPDATE_INDEX) {
                    refreshData();
                }
            }
        };
    }

    /**
     * Chooses one request per polling tick. For a stock, it asks for full detail while
     * stockDetailInfo is null or no user is signed in. Otherwise it uses the simple-stock call,
     * whose result is merged into the stored detail.
     */
    private void refreshData() {

        if (StringUtil.isEmpty(capitalSymbol.Symbol)) return;

        // For StockType "3", setCanRefresh turns canrefrsh off after the first detail loads.
        // reloadChart, run by the refresh button, turns it back on.
        if (!canrefrsh) return;

        if (isOptionSymbol) {
            refreshOptionData();
            return;
        }

        if (stockDetailInfo == null || AccountManager.getIns().getUserInfo() == null) {
            refreshStockDetail();
        } else {
            refreshSimpleStock();
        }
    }

    private void refreshOptionData() {
        // All three requests follow the same pattern. Polling is switched off right after
        // subscribing, then switched back on, unless the screen is paused, when the request
        // completes or fails. This keeps ticks from stacking requests.
        mCompositeSubscription.add(mApiWrapper.getOptionAllParam(capitalSymbol.Symbol).subscribeWith(new Subscriber<RedisOptionInfo>() {
            @Override
            public void onError(Throwable throwable) {
                if (updateService != null) {
                    updateService.setThreadIsUpdate(!hasPaused);
                }
            }

            @Override
            public void onCompleted() {
                if (updateService != null) {
                    updateService.setThreadIsUpdate(!hasPaused);
                }
            }

            @Override
            public void onNext(RedisOptionInfo redisOptionInfo) {
                if (redisOptionInfo == null) return;

                // underlyingType is passed as the price type, so setPriceText decides by it
                // whether to add the currency step.
                updateQuote(redisOptionInfo.underlyingType, redisOptionInfo.lastPrice, redisOptionInfo.changePercent,
                        redisOptionInfo.volume, redisOptionInfo.updateTime);

                updateChartLastPrice(redisOptionInfo.lastPrice, redisOptionInfo.changePercent,
                        redisOptionInfo.tradingPeriod, redisOptionInfo.updateTime);
            }
        }));

        if (updateService != null) {
            updateService.setThreadIsUpdate(false);
        }
    }


    private void refreshStockDetail() {
        mCompositeSubscription.add(mApiWrapper.getStockDetailInfo(capitalSymbol.Symbol, capitalSymbol.StockType, capitalSymbol.ExchangeCode)
                .subscribeWith(new Subscriber<StockDetailInfo>() {
                    @Override
                    public void onCompleted() {
                        if (updateService != null) {
                            updateService.setThreadIsUpdate(!hasPaused);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (updateService != null) {
                            updateService.setThreadIsUpdate(!hasPaused);
                        }
                    }

                    @Override
                    public void onNext(StockDetailInfo redisStockInfo) {
                        // A response that arrives after the screen starts closing is dropped.
                        if (redisStockInfo == null || isFinishing())
                            return;

                        // After the first full detail the polling period becomes 10000 ms.
                        if (updateService != null)
                            updateService.setSleeptime(10000);

                        DetailsAttentionLandActivity.this.stockDetailInfo = redisStockInfo;

                        // For StockType "3" this turns canrefrsh off, so later ticks return early
                        // in refreshData until the refresh button is pressed.
                        setCanRefresh(false, false);
                        updateDetailInfo(stockDetailInfo);
                    }
                }));
        if (updateService != null) {
            updateService.setThreadIsUpdate(false);
        }
    }

    private void refreshSimpleStock() {
        mCompositeSubscription.add(MarketNetManager.getIns().getSimpleStockInfo(capitalSymbol.Symbol).subscribeWith(new Subscriber<ResponseModel>() {
            @Override
            public void onError(Throwable e) {
                if (updateService != null)
                    updateService.setThreadIsUpdate(!hasPaused);
            }

            @Override
            public void onCompleted() {
                if (updateService != null)
                    updateService.setThreadIsUpdate(!hasPaused);
            }

            @Override
            public void onNext(ResponseModel responseModel) {
                if (responseModel == null || responseModel.Data == null || isFinishing())
                    return;

                // The response's Data is cast to StockSimpleInfo, then parsed off the main thread.
                loadSimpleStockInfo((StockSimpleInfo) responseModel.Data);

            }
        }));

        if (updateService != null)
            updateService.setThreadIsUpdate(false);
    }

    private void updateQuote(int type, BigDecimal last, BigDecimal range, final BigDecimal volume, String date) {
        setPriceText(type, last, currentPriceText);
        // Options show volume with the option unit, and everything else shows it with the share
        // unit.
        if (capitalSymbol != null && capitalSymbol.Type == 5) {
            volumeText.setText(BigDecimalUtility.getSuitedUnit(volume) + BigDecimalUtility.getEnglishDivier()
                    + BigDecimalUtility.getOptionUnit(mContext, volume));
        } else {
            volumeText.setText(BigDecimalUtility.getSuitedUnit(volume) + BigDecimalUtility.getEnglishDivier()
                    + BigDecimalUtility.getShares(mContext, volume));
        }

        // The date string is parsed and reformatted, then split on spaces. The first piece goes to
        // dateText and the second to timeText, so the formatted value must contain a space. For
        // stocks the input is Date and Time joined by a space.
        String dateTime = DateUtils.formatYear2Min(DateUtils.parse_english(date));
        dateText.setText(dateTime.split(" ")[0]);
        timeText.setText(dateTime.split(" ")[1]);
        String sRange = BBEnvHelper.decimalFormatter(range).percent().sign().getResult();
        rangeText.setText(sRange);
        // A change that CommonUtility counts as up gets upColor, and a change of exactly zero gets
        // helpcolor. Anything else, including a null that isChangeUp does not count as up, gets
        // downColor.
        if (CommonUtility.isChangeUp(range)) {
            setPriceColor(upColor);
        } else if (range != null && range.floatValue() == 0) {
            setPriceColor(helpcolor);
        } else {
            setPriceColor(downColor);
        }
    }

    private void updateDetailInfo(StockDetailInfo detailInfo) {
        if (detailInfo == null) return;


        // The header and the charts get the same last price and change. Date and Time are joined
        // with a space to match the split in updateQuote.
        updateQuote(detailInfo.Type, detailInfo.Last, detailInfo.PercentChangeFromPreviousClose, detailInfo.Volume, detailInfo.Date + " " + detailInfo.Time);
        updateChartLastPrice(detailInfo.Last, detailInfo.PercentChangeFromPreviousClose, detailInfo.PATradingPeriod, detailInfo.Date + " " + detailInfo.Time);
    }

    private void updateSimpleDetail(StockSimpleInfo simpleInfo, StockSimpleDetaiInfo simpleDetaiInfos) {
        // Merges the simple snapshot into the stored detail and redraws only when something
        // changed. Because of the ||, updatePlateData runs only when updateDetailData returns
        // false. Example: simpleInfo.refresh of 3 sets the polling period to 3000 ms.
        if (stockDetailInfo != null && simpleDetaiInfos != null) {
            boolean ischange = stockDetailInfo.updateDetailData(simpleDetaiInfos) || stockDetailInfo.updatePlateData(simpleDetaiInfos);
            if (ischange) {
                updateDetailInfo(stockDetailInfo);
                if (updateService != null)
                    updateService.setSleeptime(simpleInfo.refresh * 1000);
            }
        }
    }

    private void loadSimpleStockInfo(StockSimpleInfo simpleInfo) {
        // Parsing runs on the computation scheduler and the merge on the UI scheduler. Only the
        // first parsed item is used. When simpleInfo is null or not isCorrect, nothing is emitted
        // and the stream just completes.
        mCompositeSubscription.add(Observable.create(new ObservableOnSubscribe<StockSimpleDetaiInfo>() {
            @Override
            public void subscribe(ObservableEmitter<StockSimpleDetaiInfo> e) {
                if (null != simpleInfo && simpleInfo.isCorrect()) {
                    List<StockSimpleDetaiInfo> detaiInfos = simpleInfo.getStockSimpleDetaiInfos(new TypeToken<StockSimpleDetaiInfo>() {
                    });
                    e.onNext(detaiInfos.get(0));
                }
                e.onComplete();
            }
        }).subscribeOn(SchedulerProvider.getInstance().computation())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Consumer<StockSimpleDetaiInfo>() {
                    @Override
                    public void accept(StockSimpleDetaiInfo stockSimpleDetaiInfos) {
                        updateSimpleDetail(simpleInfo, stockSimpleDetaiInfos);
                    }
                }));
    }

    private void updateChartLastPrice(BigDecimal last, BigDecimal range, int tradingStatus, String date) {
        // Prices reach the time charts only when tradingStatus is 2, and only those whose visible
        // hint onPageSelected has turned on.
        if (tradingStatus == 2) {
            if (timeChart != null && timeChart.getUserVisibleHint()) {
                timeChart.updateLastPrice(last, range, date);
            }
            if (timeChartSecond != null && timeChartSecond.getUserVisibleHint()) {
                timeChartSecond.updateLastPrice(last, range, date);
            }
        }
    }

    /**
     * Turns refreshing back on, then clears and reloads the chart on the current page. Positions 0
     * and 1 are cast to time charts and any other position to a candle chart, matching
     * createFragment's mapping.
     */
    private void reloadChart() {
        setCanRefresh(true, false);
        int position = curPosition;
        if (position == 0) {
            BaseTimeChart chart = (BaseTimeChart) getOrCreateFragment(position);
            chart.clearViewState();
            chart.setHKCanrefresh(true);
            chart.updateTimeChart(chart.getTimeSubscriber());
        } else if (position == 1) {
            BaseTimeChart chart = (BaseTimeChart) getOrCreateFragment(position);
            chart.clearViewState();
            chart.setHKCanrefresh(true);
            chart.updateTimeChart(chart.getTimeSubscriber());
        } else {
            BaseCandleChart chart = (BaseCandleChart) getOrCreateFragment(position);
            chart.clearLine();
            chart.requestChartData(chart.getRefreshSubscriber());
        }
        // Trade history is reloaded along with the chart on every manual refresh.
        refreshTradeHistory();
    }

    private void setChartRefreshable(boolean canRefresh) {
        // Passes the flag to setHKCanrefresh on each time chart that has already been made.
        if (null != timeChart)
            timeChart.setHKCanrefresh(canRefresh);
        if (null != timeChartSecond)
            timeChartSecond.setHKCanrefresh(canRefresh);
    }

    /**
     * Makes one of the two time charts visible and the other hidden: true selects timeChart and
     * false selects timeChartSecond.
     */
    private void setTimeChartVisibility(boolean selected) {
        if (null != timeChart)
            timeChart.setUserVisibleHint(selected);
        if (null != timeChartSecond)
            timeChartSecond.setUserVisibleHint(!selected);
    }

    private void setTimeChartsVisible(boolean timeChartSecondSelected) {
        // Gives both time charts the same hint; onPageSelected passes false when a candle page is
        // chosen.
        if (null != timeChart)
            timeChart.setUserVisibleHint(timeChartSecondSelected);
        if (null != timeChartSecond)
            timeChartSecond.setUserVisibleHint(timeChartSecondSelected);
    }

    private void setPriceText(int type, BigDecimal price, TextView textView) {
        final String text;
        // Type 1 prices are formatted without the currency step, and any other type adds it.
        if (type == 1) {
            text = BBEnvHelper.decimalFormatter(price).split().getResult();
        } else {
            text = BBEnvHelper.decimalFormatter(price).currency().split().getResult();
        }
        textView.setText(text);
    }

    private void setCanRefresh(boolean canRefresh, boolean refreshChart) {
        // Only StockType "3" changes canrefrsh, so for other types the polling gate is left alone.
        // The time charts' flags change only when refreshChart is true.
        if ("3".equals(capitalSymbol.StockType)) {
            canrefrsh = canRefresh;
        }
        if (refreshChart)
            setChartRefreshable(canRefresh);
    }

    private void setPriceColor(final int resColor) {
        rangeText.setTextColor(resColor);
        currentPriceText.setTextColor(resColor);
    }

    void onRequestClicked(final View v) {
        // Any running spin is cleared first, so repeated taps restart the animation before the
        // chart reloads.
        refreshImage.clearAnimation();
        refreshImage.startAnimation(reloadAnimation);
        reloadChart();
    }

    public void checkIsShared() {
        // The guide opens at most once. It is skipped when BbSwitch reports isTobOrSdk, when the
        // screen has paused, or when the market guide mask switch is off. Otherwise it opens only
        // while the preference key has no value, and the key is written right after starting the
        // guide.
        if (BbEnv.getBbSwitch() != null && BbEnv.getBbSwitch().isTobOrSdk()) return;
        if (hasPaused)
            return;
        if (!BbSwitch.isShowMarketGuideMask(BbEnv.getBbSwitch()))
            return;
        String isPlay = SPUtility.getString2SP("sp_H_k_line_guide", "");
        if (TextUtils.isEmpty(isPlay)) {
            startActivity(new Intent(DetailsAttentionLandActivity.this, GuideCommonActivity.class).putExtra("i1", 6));
            SPUtility.add2SP("sp_H_k_line_guide", "sp_H_k_line_guide");
        }
    }
}
