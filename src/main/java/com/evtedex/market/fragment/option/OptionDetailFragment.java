/*
 * Drives the detail screen for one option symbol: a price header, three chart tabs, a
 * trade-history pager, a position card, buy/sell entry and a watchlist toggle in the host
 * activity's title bar. The symbol and any copy-order or position data come from the arguments,
 * and onCreateView must run view lookup before argument parsing because argument parsing already
 * toggles the copy-order button. A single mHandler is the hub: UpdateService instances and one-off
 * calls post message codes to it, and each code starts one network fetch whose subscriber stores
 * the result in a field (redisOptionInfo, simpleOptionInfo, quoteInfo, stockPosition) and redraws
 * the matching views. Visibility changes schedule message 150, which starts the polling services
 * exactly once, and also switch the services on or off.
 */
package com.evtedex.market.fragment.option;

import a.bbae.weight.custom.CombinationText;
import a.bbae.weight.custom.CustomSwipeToRefresh;
import a.bbae.weight.custom.ObservableScrollView;
import a.bbae.weight.myAdapter.MyPagerAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.ScrollTouchListener;
import com.evtedex.commonlib.constant.ActivityConstant;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.interfaces.ScrollTopInterface;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.MainCapitalSymbol;
import com.evtedex.commonlib.model.PositionModel;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.StockPositionModel;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.market.BaseStockFlag;
import com.evtedex.commonlib.model.market.StockFlag;
import com.evtedex.commonlib.model.option.RedisOptionInfo;
import com.evtedex.commonlib.model.option.SimpleOptionInfo;
import com.evtedex.commonlib.model.share.NoticeInfo;
import com.evtedex.commonlib.model.trade.OrderCopyReuslt;
import com.evtedex.commonlib.model.trade.QuoteInfo;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.commonlib.monitor.TrackMonitorUtil;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.service.UpdateService;
import com.evtedex.commonlib.user.state.UserStateContext;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.BitMapUtils;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.DataDealUtil;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StockCacheManager;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.evtedex.commonlib.view.FloatPositionView;
import com.evtedex.commonlib.view.TheoPricePopupWindow;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.banner.DetailTopMessage;
import com.evtedex.commonlib.view.navigation.TopNavigation;
import com.evtedex.commonlib.view.openaccount.model.SelectModel;
import com.evtedex.commonlib.view.scroll.CustomScrollView;
import com.evtedex.commonlib.view.trade.AskTradeView;
import com.evtedex.market.R;
import com.evtedex.market.activity.market.OptionDetailsActivity;
import com.evtedex.market.fragment.BaseChartFragment;
import com.evtedex.market.fragment.market.BaseCandlePortChart;
import com.evtedex.market.fragment.market.BaseTimePortChart;
import com.evtedex.market.fragment.tab.TradeHistoryFragment;
import com.evtedex.market.interfaces.IOnWindowsChangeListener;
import com.evtedex.market.net.MarketNetManager;
import com.evtedex.market.view.market.DetailsPosition;
import com.evtedex.market.view.market.MarketData;
import com.evtedex.market.view.market.StockChartPagerIndicator;
import com.evtedex.market.view.market.SymbolIconPopupWindow;
import com.evtedex.market.view.option.OptionUnderlyingView;
import com.jakewharton.rxbinding3.view.RxView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import me.grantland.widget.AutofitHelper;

/**
 * Listens for pull-to-refresh on pull_layout, scroll changes of topView, window focus from the
 * activity, and answers CustomScrollView's questions about whether the outer scroll view may
 * intercept touches.
 */
public class OptionDetailFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        ObservableScrollView.OnObservableScrollViewScrollChanged, IOnWindowsChangeListener,
        CustomScrollView.CustomEventContract {
    /**
     * Bid/ask panel; it is filled and shown only when the latest QuoteInfo has needHandleQuote
     * set, otherwise it is hidden.
     */
    protected AskTradeView askView;
    protected View mShapeView;
    protected View market_data_top;
    protected CustomSwipeToRefresh pull_layout;
    /**
     * The two watchlist click handlers, built in initPortfolioListeners; refreshRightViewState
     * hands one of them to the title bar depending on whether the symbol is already a favorite.
     */
    protected View.OnClickListener deletePortfolioListener;
    protected View.OnClickListener addPortfolioListener;
    protected StockChartPagerIndicator indicator;
    protected ViewPager individual_share_vp;
    protected View view;
    protected CombinationText tv_last_price;
    protected TextView tv_last_defaut, tv_change_from_open, tv_open, tv_pre_close, tv_high, tv_low;
    protected MarketData market_data;
    /**
     * Position card; hidden by hidePositionView at start and shown again by updatePosition once a
     * position model is available.
     */
    protected DetailsPosition details_oneposition;
    protected RelativeLayout layout_trade;
    private TopNavigation topNavigation;
    /**
     * Read from argument "i1" in initIntentData; nearly every fetch, tracking call and trade
     * hand-off reads its Symbol, so the arguments must carry it before onCreateView reaches
     * setupTopIcons and loadStockFlag.
     */
    protected CapitalSymbol capitalSymbol;
    protected DetailTopMessage messageLay;
    private BaseTimePortChart fiveDayChart;
    public LinearLayout top_line_right;
    public CustomScrollView topView;
    /**
     * Set by startDataLoading so the services and indicator listener are started only once, even
     * though message 150 is posted on every visibility change and resume.
     */
    private boolean started;
    /**
     * startTrade returns early while this is false; it starts true and both position-fetch
     * callbacks set it back to true.
     */
    private boolean tradeEnabled = true;
    private OptionDetailsActivity detailsActivity;
    private BaseTimePortChart intradayChart;
    private BaseCandlePortChart klineChart;
    private TradeHistoryFragment tradeHistoryFragment;
    /**
     * Last full option parameter set from getOptionAllParam; startTrade uses it only as a fallback
     * for theoretical price and option type when simpleOptionInfo is still null.
     */
    private RedisOptionInfo redisOptionInfo;
    /**
     * Null means no position known; it can be prefilled from the arguments by parsePositionList
     * and is replaced on each position fetch.
     */
    private StockPositionModel stockPosition;
    /**
     * Latest lightweight quote, polled every second; it feeds the title, the big price, the change
     * text and the live chart tips.
     */
    private com.evtedex.commonlib.model.option.SimpleOptionInfo simpleOptionInfo;
    /**
     * Height given to the history pager: the top of layout_trade minus the height of the pinned
     * header; computed after the first layout pass and again whenever the window gains focus.
     */
    private int viewPagerHeight;
    private UpdateService positionUpdateService;
    /**
     * True while market_data_top is fully scrolled out of view; passed on to the activity's
     * setTitle.
     */
    private boolean isOffscreen;
    private ImageView marginIcon, shortIcon;
    private TextView topMoreText, theoPriceText;
    private ImageView realTimeIcon;
    private LinearLayout topIconLayout;
    private StockFlag stockFlag;
    /**
     * Buy uses id 1 and sell id 0; the navigation click listener and startTrade rely on these ids
     * as the trade type.
     */
    private SelectModel buySelectModel, sellSelectModel;
    private OptionUnderlyingView underlyingView;
    private TextView marketDataMore;
    private QuoteInfo quoteInfo;
    /**
     * Non-null means the screen was opened in copy-order mode; setDefaultBottomView clears it and
     * restores the normal buy/sell bar.
     */
    public NoticeInfo.Data copyOrderData;
    private Button copyOrderButton;
    private TheoPricePopupWindow theoPricePopup;
    /**
     * Theoretical previous close shown in the theoretical price popup; refreshed from whichever
     * option info arrives last.
     */
    private BigDecimal preCloseTheo = null;
    private View dataPriceBottomView;
    private SymbolIconPopupWindow symbolIconPopup;
    public LinearLayout ll_indicator, ll_fixedView, detail_bottom_chart, jimustockViewPagerIndicator;
    /**
     * Y of the previous touch event on topView, used to tell an upward swipe from a downward one.
     */
    private float lastTouchY;
    /**
     * One instance reused for every trade hand-off; startTrade overwrites its fields each time,
     * and updatePosition keeps EnableAmount current.
     */
    private TradeStockModel tradeStockModel;
    private FloatPositionView floatPositionView;
    /**
     * tabTitles holds the three chart tab labels; pagerTitles has one entry, so the history pager
     * has exactly one page.
     */
    private List tabTitles, pagerTitles;
    private StockCacheManager stockCacheManager;
    /**
     * True when the position card's top is clipped by the scroll view; used to scroll back to the
     * card when it collapses.
     */
    private boolean positionScrolledAbove = false;

    /**
     * Reads the current display size in pixels and returns it as x = width, y = height.
     */
    public static Point getScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        return new Point(w_screen, h_screen);
    }

    /**
     * getLocalVisibleRect returns false when no part of targetView is visible, so isOffscreen
     * becomes true only once the whole header has scrolled away; the title is refreshed in both
     * branches so the activity always gets the current flag.
     */
    public void checkIsVisible(Context activity, View targetView) {
        int screenWidth = getScreenMetrics(activity).x; // 屏幕宽度（像素）
        int screenHeight = getScreenMetrics(activity).y; // 屏幕高度（像素）
        Rect mScreenRectAll = new Rect(0, 0, screenWidth, screenHeight);
        int[] location = new int[2];
        targetView.getLocationInWindow(location);
        // 判断View是否在手机屏幕可视窗口
        boolean isVisible = targetView.getLocalVisibleRect(mScreenRectAll);
        if (isVisible) {
            isOffscreen = false;
            updateTitle();
        } else {
            isOffscreen = true;
            updateTitle();
        }

    }

    /**
     * Creates the chart for one tab: 0 and 1 are BaseTimePortChart instances with different day
     * types, 2 is the candle chart; any other position creates nothing. Only the two time charts
     * receive a soft reference to the activity for starting screens.
     */
    private void createChartFragment(int position) {
        switch (position) {
            case 0:
                intradayChart = new BaseTimePortChart();
                intradayChart.setParentFragment(this);
                intradayChart.setStartActivityInterface(new SoftReference<>(detailsActivity));
                putChartArguments(intradayChart, position);
                break;
            case 1:
                fiveDayChart = new BaseTimePortChart();
                fiveDayChart.setParentFragment(this);
                fiveDayChart.setStartActivityInterface(new SoftReference<>(detailsActivity));
                putChartArguments(fiveDayChart, position);
                break;
            case 2:
                klineChart = new BaseCandlePortChart();
                klineChart.setParentFragment(this);
                putChartArguments(klineChart, position);
                break;
        }
    }

    /**
     * Binds every view field from the inflated layout, so it must run before any method that
     * touches views; it also configures the buy/sell navigation colors for the current theme and
     * installs its two titles.
     */
    private void initId() {
        tv_last_price = view.findViewById(R.id.tv_last_price);
        messageLay = view.findViewById(R.id.topmessage);
        tv_last_defaut = view.findViewById(R.id.tv_last_defaut);
        tv_change_from_open = view.findViewById(R.id.tv_change_from_open);
        tv_open = view.findViewById(R.id.tv_open);
        tv_pre_close = view.findViewById(R.id.tv_pre_close);
        tv_high = view.findViewById(R.id.tv_high);
        tv_low = view.findViewById(R.id.tv_low);
        marketDataMore = view.findViewById(R.id.market_data_more);
        underlyingView = view.findViewById(R.id.option_detail_unlying_view);
        top_line_right = view.findViewById(R.id.top_line_right);
        topView = view.findViewById(R.id.topView);
        indicator = view.findViewById(R.id.indicator);
        jimustockViewPagerIndicator = view.findViewById(R.id.individual_share_indicator);
        individual_share_vp = view.findViewById(R.id.individual_share_vp);
        pull_layout = view.findViewById(R.id.pull_layout);
        market_data = view.findViewById(R.id.market_data);
        layout_trade = view.findViewById(R.id.layout_trade);
        details_oneposition = view.findViewById(R.id.details_oneposition);
        askView = view.findViewById(R.id.askView);
        market_data_top = view.findViewById(R.id.market_data_top);
        mShapeView = view.findViewById(R.id.trade_detail_shape);
        ll_indicator = view.findViewById(R.id.ll_indicator);
        ll_fixedView = view.findViewById(R.id.ll_fixedView);
        detail_bottom_chart = view.findViewById(R.id.detail_bottom_chart);
        // The shared market data and position widgets are told they are showing an option rather
        // than a stock.
        market_data.setStock(false);
        details_oneposition.setIsOption(true);
        // This fragment receives topView's scroll callbacks, which drive indicator pinning and
        // pull-to-refresh enabling.
        topView.setOnObservableScrollViewScrollChanged(this);
        underlyingView.setPositionColor(detailsActivity.upColor, detailsActivity.downColor, detailsActivity.helpcolor);
        marketDataMore.setTypeface(TypeFaceManager.getIns().getTypeFace());
        copyOrderButton = view.findViewById(R.id.detail_option_order_copy_bt);
        floatPositionView = view.findViewById(R.id.option_detail_float_position_view);
        topIconLayout = view.findViewById(R.id.detail_ln_top_icon);
        realTimeIcon = view.findViewById(R.id.detail_iv_real_time);
        marginIcon = view.findViewById(R.id.detail_iv_margin);
        shortIcon = view.findViewById(R.id.detail_iv_short);
        topMoreText = view.findViewById(R.id.detail_tv_top_more);
        theoPriceText = view.findViewById(R.id.detail_tv_theo_price);
        dataPriceBottomView = view.findViewById(R.id.data_price_top_bottom_view);
        topNavigation = view.findViewById(R.id.detail_option_buy_sell_navigation);
        // The light theme uses SC26/SC15 text colors and the dark theme SC1/SC16; the size,
        // divider color and dp dimensions are the same in both.
        if (isThemeWhite) {
            topNavigation.initParam(getResources().getColor(R.color.SC26), getResources().getColor(R.color.SC26),
                    getResources().getColor(R.color.SC15), getResources().getColor(R.color.SC15), 16,
                    getResources().getColor(R.color.SC10), DeviceUtil.dip2px(1.0f, getContext()),
                    DeviceUtil.dip2px(4.0f, getContext()));
        } else {
            topNavigation.initParam(getResources().getColor(R.color.SC1), getResources().getColor(R.color.SC1),
                    getResources().getColor(R.color.SC16), getResources().getColor(R.color.SC16), 16,
                    getResources().getColor(R.color.SC10), DeviceUtil.dip2px(1.0f, getContext()),
                    DeviceUtil.dip2px(4.0f, getContext()));
        }
        buySelectModel = new SelectModel(getString(R.string.buy), 1);
        sellSelectModel = new SelectModel(getString(R.string.sell), 0);
        List<SelectModel> titles = new ArrayList<>();
        titles.add(buySelectModel);
        titles.add(sellSelectModel);
        topNavigation.setViewTitle(titles);
    }

    /**
     * Each handler performs the watchlist action and then reports the click to the analytics
     * helper.
     */
    protected void initPortfolioListeners() {
        deletePortfolioListener = v -> {
            removeFromPortfolio();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };
        addPortfolioListener =
                v -> {
                    addToPortfolio();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                };
    }

    /**
     * Wires the buy/sell bar, the indicator help link, the copy-order button and the position
     * card; called from onActivityCreated after the views exist.
     */
    public void initListner() {
        topNavigation.setOnTopItemClickListener(new TopNavigation.TopItemClickListener() {

            @Override
            public void onTopItemClickListener(int position, SelectModel model) {
                // Tracking runs before the login and account checks, so a click is recorded even
                // when the trade is then blocked.
                trackTradeClick(model);
                if (model != null) {
                    if (model.id == 1) {
                        // checkTradeAvailable can itself open the login screen or start an account
                        // refresh, so it is evaluated only after the id is known.
                        if (checkTradeAvailable()) {
                            startTrade(1);
                        }
                    } else if (model.id == 0) {
                        if (checkTradeAvailable()) {
                            startTrade(0);
                        }
                    }
                }
            }
        });
        // Opens a hybrid web page through the scheme dispatcher, passing the page title and a URL
        // built from the configured host.
        marketDataMore.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("hy_title", getString(R.string.option_detail_tip_info));
                bundle.putString("hy_url", DeURLConstant.JMSHost + "m/optionIndicatorDescription.html");
                SchemeDispatcher.sendScheme(getActivity(), SchemeDispatcher.HYBRID_BASE, bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // throttleFirst lets only the first tap in each one-second window through; taps at 0.0 s,
        // 0.4 s and 1.2 s result in two submissions, at 0.0 s and 1.2 s.
        RxView.clicks(copyOrderButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) {
                if (copyOrderData != null && checkTradeAvailable()) {
                    // Only order sides 5 and 7 are submitted; mapOrderSide turns them into trade
                    // types 1 and 0.
                    if (copyOrderData.orderSide == 5 || copyOrderData.orderSide == 7) {
                        submitCopyOrder(copyOrderData);
                    }
                }
            }
        });
        // amountType 1 opens the single-option position detail; every other amount type opens the
        // multi-leg position detail with the same bundle.
        details_oneposition.setOnClickItemListener(new DetailsPosition.OnClickItemListener() {
            @Override
            public void onClick(CapitalSymbol symbol) {
                if (symbol == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("i1", symbol);
                if (symbol.amountType == 1) {
                    SchemeDispatcher.sendScheme(getContext(),
                            SchemeDispatcher.ACCOUNT_OPTION_DETAIL_POSITION, bundle);
                } else {
                    SchemeDispatcher.sendScheme(getContext(),
                            SchemeDispatcher.ACCOUNT_SYMBOL_MULTILEG_DETAIL_POSITION, bundle);
                }
            }

            @Override
            public void onSwitchBar(boolean expended) {
                // When the card collapses while its top was scrolled above the viewport, the outer
                // scroll view moves back to the card's coordinates so it stays in sight.
                if (!expended && positionScrolledAbove) {
                    topView.smoothScrollTo((int) details_oneposition.getX(), (int) details_oneposition.getY());
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: views first, then data lists, then arguments (which already touch
        // copyOrderButton and topNavigation), then the handler that the posted runnable and
        // message below need.
        super.onCreateView(inflater, container, savedInstanceState);
        view = LayoutInflater.from(getActivity())
                .inflate(R.layout.activity_option_detail, container, false);
        detailsActivity = (OptionDetailsActivity) getActivity();

        initId();
        initData();
        initIntentData();
        initHandler();
        // Posted so it runs after the first layout pass, when getTop and getHeight return real
        // values; message 1 then enables updates and sets up the history pager with that height.
        individual_share_vp.post(new Runnable() {
            @Override
            public void run() {
                viewPagerHeight = layout_trade.getTop() - ll_fixedView.getHeight();
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(1);
                }
            }
        });
        setupTouchScroll();
        setupTopIcons();
        // Fetches the position once right away instead of waiting for the polling service, which
        // is only started later by startDataLoading.
        mHandler.sendEmptyMessage(UpdateService.UPDATE_POSITION);
        loadStockFlag();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OptionDetailsActivity.RESULT_LAND) {
            // resultCode 为要切换到的图表位置
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (childPosition != resultCode && resultCode != -1) {
                        indicator.setPos(resultCode);
                        childPosition = switchFragment(childPosition, resultCode, R.id.viewPager, true);
                    }
                }
            }, 300);
        }
    }

    /**
     * The buy/sell bar is shown only when the copy-order button is not visible; this runs on every
     * option info refresh, so copy-order mode keeps the bar hidden.
     */
    private void showBottomNavigation() {
        if (copyOrderButton == null || copyOrderButton.getVisibility() != View.VISIBLE) {
            topNavigation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Errors are ignored, so the three header icons keep their previous images when the flag
     * request fails.
     */
    private void loadStockFlag() {
        mCompositeSubscription.add(
                MarketNetManager.getIns().getStockFlag(capitalSymbol.Symbol, capitalSymbol.Type)
                        .subscribeWith(new Subscriber<StockFlag>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(StockFlag data) {
                                stockFlag = data;
                                updateStockFlagIcons(stockFlag);
                            }
                        }));
    }

    /**
     * Symbol type 5 hides the margin and short icons; the extra text is always hidden, and tapping
     * the icon row toggles the explanation popup.
     */
    private void setupTopIcons() {
        if (capitalSymbol.Type == 5) {
            marginIcon.setVisibility(View.GONE);
            shortIcon.setVisibility(View.GONE);
        }
        topMoreText.setTypeface(TypeFaceManager.getIns().getTypeFace());
        topMoreText.setVisibility(View.GONE);
        topIconLayout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                showSymbolIconPopup();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * While the history indicator is pinned in ll_fixedView, the history list can ask topView not
     * to intercept touches so it scrolls itself; otherwise it lets topView intercept again.
     */
    private void bindScrollCallback() {
        tradeHistoryFragment.setScrollCallBack(new ScrollTouchListener.ScrollDispatcher() {
            @Override
            public void setScrollViewAllowInterceptTouchEvent() {
                topView.requestDisallowInterceptTouchEvent(false);
            }

            @Override
            public void checkSetScrollViewDisable() {
                if (jimustockViewPagerIndicator.getParent() == ll_fixedView) {
                    topView.requestDisallowInterceptTouchEvent(true);
                }
            }

        });
    }

    /**
     * Reuses the service if it exists; it posts UPDATE_INDEX to mHandler every 5000 ms, which
     * triggers a full option info fetch.
     */
    private void startMarketUpdate() {
        if (updateService == null) {
            updateService = new UpdateService();
        }
        updateService.initUpdateThread(mHandler, 5 * 1000, UpdateService.UPDATE_INDEX);
    }

    private void hidePositionView() {
        if (details_oneposition != null) {
            details_oneposition.setPositionVisable(View.GONE);
        }
    }

    /**
     * Sets the favorite icon look and swaps the title bar's right click handler in one step.
     */
    protected void setRightViewContetAndListtener(boolean flag, View.OnClickListener l) {
        updateFavoriteIcon(flag);
        detailsActivity.mTitleBar.setRight3ViewOnClickListener(l);
    }

    /**
     * Does nothing while this fragment is not the visible one; a held position, either flagged or
     * listed in positionList, disables the watchlist view and clears the right click handler,
     * otherwise the icon reflects the watchlist cache.
     */
    private void refreshRightViewState() {
        if (!getUserVisibleHint()) {
            return;
        }
        if (capitalSymbol.IsPosition || !CollectionUtils.isEmpty(capitalSymbol.positionList)) {
            detailsActivity.mTitleBar.setRight3Viewdismiss(false);
            detailsActivity.mTitleBar.setRightViewOnClickListener(null);
        } else if (StockCacheManager.getInstance().isCareStock(capitalSymbol)) {
            setRightViewContetAndListtener(true, deletePortfolioListener);
        } else {
            setRightViewContetAndListtener(false, addPortfolioListener);
        }
    }

    /**
     * Hides or shows every chart that has been created, regardless of which tab is selected.
     */
    private void setAllChartsVisible(boolean visible) {
        if (intradayChart != null) {
            intradayChart.setUserVisibleHint(visible);
        }
        if (fiveDayChart != null) {
            fiveDayChart.setUserVisibleHint(visible);
        }
        if (klineChart != null) {
            klineChart.setUserVisibleHint(visible);
        }
    }

    /**
     * Message 150 runs startDataLoading after 100 ms; since that method checks started, repeated
     * calls only matter before the first successful start.
     */
    private void scheduleRefreshMessage() {
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(150, 100);
        }
    }

    /**
     * Only the chart at childPosition can become visible; e.g. with childPosition 2 and visible
     * true, both time charts get false and the candle chart gets true. Charts not yet added are
     * skipped.
     */
    private void updateChildVisibility(boolean visible) {
        if (intradayChart != null && intradayChart.isAdded()) {
            intradayChart.setUserVisibleHint(childPosition == 0 && visible);
        }
        if (fiveDayChart != null && fiveDayChart.isAdded()) {
            fiveDayChart.setUserVisibleHint(childPosition == 1 && visible);
        }
        if (klineChart != null && klineChart.isAdded()) {
            klineChart.setUserVisibleHint(childPosition == 2 && visible);
        }
    }

    /**
     * A favorite gets the checked icon in color C37; otherwise the plain icon uses SC4 when the
     * stored "isWhiteStyle" flag is true and SC1 otherwise.
     */
    private void updateFavoriteIcon(boolean isFavorite) {
        detailsActivity.mTitleBar.getRight3TextView().setTypeface(TypeFaceManager.getIns().getTypeFace());
        if (isFavorite) {
            detailsActivity.mTitleBar
                    .setRight3TextViewColor(getResources().getColor(R.color.C37));
            detailsActivity.mTitleBar
                    .setRight3TextViewContent(getString(R.string.icon_collection_new_checked));
        } else {
            if (SPUtility.getBoolean2SP("isWhiteStyle")) {
                detailsActivity.mTitleBar
                        .setRight3TextViewColor(getResources().getColor(R.color.SC4));
            } else {
                detailsActivity.mTitleBar
                        .setRight3TextViewColor(getResources().getColor(R.color.SC1));
            }
            detailsActivity.mTitleBar
                    .setRight3TextViewContent(getString(R.string.icon_collection_new));
        }
    }

    /**
     * Needs both visibility and a simple quote; a non-empty quote name is copied into
     * capitalSymbol so later display names and trade hand-offs use it.
     */
    private void updateTitle() {
        if (getUserVisibleHint() && null != simpleOptionInfo) {
            if (!TextUtils.isEmpty(simpleOptionInfo.name) && capitalSymbol != null) {
                capitalSymbol.Name = simpleOptionInfo.name;
            }
            detailsActivity.setTitle(simpleOptionInfo.name, simpleOptionInfo.lastPrice,
                    simpleOptionInfo.change, simpleOptionInfo.changePercent, simpleOptionInfo.updateTime, isOffscreen);
        }
    }

    /**
     * Runs once from onActivityCreated to put the screen in its starting state: title, hidden
     * card, title bar, any prefilled position, three chart tabs and the pager's offscreen limit.
     */
    private void refreshAllViews() {
        updateTitle();
        hidePositionView();
        refreshRightViewState();
        updatePosition();
        indicator.setTabItemTitles(tabTitles);
        indicator.setVisibleTabCount(tabTitles.size());
        setOffscreenPageLimit();
    }

    /**
     * A null position only hides the card; otherwise the symbol is marked as held, the tradable
     * amount is copied for trading and the card is shown.
     */
    private void updatePosition() {
        if (stockPosition == null) {
            hidePositionIfNotHeld();
            return;
        }
        capitalSymbol.IsPosition = true;
        refreshRightViewState();
        tradeStockModel.EnableAmount = stockPosition.enableAmount; //可用股数

        details_oneposition.setPositionVisable(View.VISIBLE);
        details_oneposition.setPositionColor(detailsActivity.upColor, detailsActivity.downColor, detailsActivity.helpcolor);
        // Comparing string forms detects a changed position; the first time the card has no data,
        // so the history refresh is skipped. A change reloads the trade history.
        if (null != details_oneposition.getDetailData() && !stockPosition.toStockPositionString().equals(details_oneposition.getDetailData().toStockPositionString())) {
            if (tradeHistoryFragment != null) {
                tradeHistoryFragment.refresh();
            }
        }

        // The loop variable shadows the field, so this.capitalSymbol is the option on screen. For
        // multi-leg entries (amountType 2) it marks whether this option is the buy or sell leg; an
        // entry matching neither leg keeps its old flag.
        for (CapitalSymbol capitalSymbol : stockPosition.StockPosition) {
            if (capitalSymbol.amountType == 2) {
                if (capitalSymbol.buyLeg != null && StringUtil.isEqual(capitalSymbol.buyLeg.Symbol, this.capitalSymbol.Symbol)) {
                    capitalSymbol.isBuyLegOption = true;
                } else if (capitalSymbol.sellLeg != null && StringUtil.isEqual(capitalSymbol.sellLeg.Symbol, this.capitalSymbol.Symbol)) {
                    capitalSymbol.isBuyLegOption = false;
                }
            }
        }

        // An open share popup is refreshed with the new position before the card itself is
        // updated.
        if (detailsActivity.sharePop != null && detailsActivity.sharePop.isShowing()) {
            detailsActivity.sharePop.initDate(stockPosition);
        }
        details_oneposition.setData(stockPosition);
    }

    /**
     * Turning updates off also drops any pending message 150; the spinner is stopped either way.
     * Only updateService and simpleUpdateService are toggled here, while the quote and position
     * services are toggled by their own fetch callbacks.
     */
    private void setUpdatesRunning(boolean active) {
        if (!active && mHandler != null) {
            mHandler.removeMessages(150);
        }
        if (pull_layout != null) {
            pull_layout.setRefreshing(false);
        }
        setServiceIsUpdate(updateService, active);
        setServiceIsUpdate(simpleUpdateService, active);
        if (active) {
            updateChildVisibility(true);
        } else {
            setAllChartsVisible(false);
        }
    }

    /**
     * Created lazily and reused; tapping while it is shown dismisses it, otherwise it is filled
     * with the latest flags and symbol type and shown below the price area with the background
     * dimmed to 0.6.
     */
    private void showSymbolIconPopup() {
        if (symbolIconPopup == null) {
            symbolIconPopup = new SymbolIconPopupWindow(getActivity());
            symbolIconPopup.setOutsideTouchable(true);
            symbolIconPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        if (symbolIconPopup.isShowing()) {
            symbolIconPopup.dismiss();
        } else {
            symbolIconPopup.backgroundAlpha(0.6f);
            symbolIconPopup.setData(stockFlag, capitalSymbol.Type);
            symbolIconPopup.showAsDropDown(dataPriceBottomView);
        }
    }


    /**
     * Argument keys: "i1" the symbol, "i2" whether a candle chart is wanted, "i3" the pager
     * height, which is only meaningful once viewPagerHeight has been measured.
     */
    private void putFragmentArguments(Fragment fragment, boolean showCandleChart) {
        if (fragment == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("i1", capitalSymbol);
        bundle.putBoolean("i2", showCandleChart);
        bundle.putInt("i3", viewPagerHeight);
        fragment.setArguments(bundle);
    }

    private void stopRefreshing() {
        if (pull_layout != null) {
            pull_layout.setRefreshing(false);
        }
    }

    /**
     * The tab position is turned into a day type by ActivityConstant, so positions 0 and 1 give
     * the two time charts different ranges.
     */
    private void putChartArguments(Fragment fragment, int position) {
        if (fragment != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("day_type", ActivityConstant.getDayType(position));
            bundle.putSerializable("i1", capitalSymbol);
            fragment.setArguments(bundle);
        }
    }

    /**
     * tradeType 1 is buy and 0 is sell. Quote fields come from simpleOptionInfo when present;
     * otherwise only the theoretical price and option type come from redisOptionInfo, and the last
     * price fields keep whatever the model held.
     */
    private void startTrade(int tradeType) {
        if (!tradeEnabled) {
            return;
        }
        tradeStockModel.symbol = capitalSymbol.Symbol;
        tradeStockModel.stockName = DataDealUtil.getShowName(capitalSymbol);
        if (simpleOptionInfo != null) {
            tradeStockModel.Last = simpleOptionInfo.lastPrice;
            tradeStockModel.changeFromPreviousClose = simpleOptionInfo.change;
            tradeStockModel.PercentChangeFromPreviousClose = simpleOptionInfo.changePercent;
            tradeStockModel.lastPriceTheo = simpleOptionInfo.lastPriceTheo;
            tradeStockModel.optionType = simpleOptionInfo.type;
        } else if (redisOptionInfo != null) {
            tradeStockModel.lastPriceTheo = redisOptionInfo.lastPriceTheo;
            tradeStockModel.optionType = redisOptionInfo.type;
        }
        if (stockPosition != null) {
            tradeStockModel.EnableAmount = stockPosition.enableAmount;
            tradeStockModel.positionType = stockPosition.PositionType;
        }
        tradeStockModel.tradeType = tradeType;
        if (quoteInfo != null) {
            tradeStockModel.needHandleQuote = quoteInfo.needHandleQuote;
        }
        detailsActivity.startUSTradectivity(tradeStockModel);
    }

    /**
     * Reports the trade tap only when both the symbol and a position are known. For sell,
     * PositionType 1 is tagged as closing, other types as opening; for buy, PositionType 2 is
     * closing. Ids other than 0 and 1 are not reported.
     */
    private void trackTradeClick(SelectModel model) {
        if (model != null) {
            String tradeType;
            String orderType;
            CapitalSymbol symbol = capitalSymbol;
            StockPositionModel positionModel = stockPosition;
            if (symbol != null && positionModel != null) {
                switch (model.id) {
                    case 0:
                        if (positionModel.PositionType == 1) {
                            orderType = "sell_to_close";
                        } else {
                            orderType = "sell_to_open";
                        }
                        tradeType = "卖空";
                        break;
                    case 1:
                        if (positionModel.PositionType == 2) {
                            orderType = "buy_to_close";
                        } else {
                            orderType = "buy_to_open";
                        }
                        tradeType = "买入";
                        break;
                    default:
                        return;
                }
                String trademode = TrackMonitorUtil.type2Category(symbol.Type);
                TrackMonitorUtil.trackClickOptionDetailTrade(trademode, symbol.Symbol,
                        DataDealUtil.getShowName(symbol), orderType, tradeType);
            }
        }
    }

    /**
     * A logged-out user is sent to the login screen and the trade is refused; a logged-in user
     * needs a tradable account status and an available trade service.
     */
    private boolean checkTradeAvailable() {
        if (capitalSymbol == null) {
            return false;
        }
        if (AccountManager.getIns().isLogin()) {
            return checkUserStatus() && detailsActivity.checkTradeServiceStatus();
        } else {
            detailsActivity.startLoginActivity();
        }
        return false;
    }

    private void loadAccountInfo() {

        // The spinner is stopped in both terminal callbacks because this call can be started from
        // a refresh path.
        mCompositeSubscription.add(MarketNetManager.getIns().info().subscribeWith(new Subscriber<UserInfo>() {
            @Override
            public void onCompleted() {
                stopRefreshing();
            }

            @Override
            public void onError(Throwable e) {
                stopRefreshing();
            }

            @Override
            public void onNext(UserInfo userInfo) {
                // The account status chooses the follow-up: 2 loads the position, 4 shows a frozen
                // notice and still loads it, 1 and 6 show an under-review notice, and 0, 3 or any
                // other value starts the account opening flow.
                if (userInfo != null) {
                    AccountManager.getUpdater().setUserInfo(userInfo);
                    switch (userInfo.accountStatus) {
                        case 0:
                        case 3:
                            openAccount5();
                            break;
                        case 2:
                            fetchOptionPosition(capitalSymbol.Symbol);
                            break;
                        case 4:
                            showFrozenToast();
                            fetchOptionPosition(capitalSymbol.Symbol);
                            break;
                        case 1:
                        case 6:
                            ToastUtils.showShort(detailsActivity, R.drawable.toast_symbol_cancle, getString(R.string.bbae_open_review_msg));
                            break;
                        default:
                            openAccount5();
                            break;
                    }
                }
            }
        }));
    }

    private void openAccount5() {
        UserStateContext.getInstance().openAccount(requireActivity(), null);
    }

    /**
     * Starts an asynchronous account refresh but answers from the cached status at once, so a
     * cached status of 2 returns true even though the refresh may later change it. Only statuses 2
     * and 4 allow trading.
     */
    private boolean checkUserStatus() {
        loadAccountInfo();
        return AccountManager.getIns().getAccountStatus() == 2
                || AccountManager.getIns().getAccountStatus() == 4;
    }

    /**
     * The card is hidden only when the symbol is not marked as held; the title bar state is
     * refreshed in every case.
     */
    private void hidePositionIfNotHeld() {
        if (!capitalSymbol.IsPosition) {
            if (details_oneposition != null) {
                details_oneposition.setPositionVisable(View.GONE);
            }
        }
        refreshRightViewState();
    }

    private void updateMarketData(RedisOptionInfo redisOptionInfo) {
        market_data.setOptionMarketData(redisOptionInfo, tv_open, tv_pre_close, tv_high, tv_low);
    }

    /**
     * Each of the three flags shows the support icon when set to SUPPORT, otherwise a
     * theme-specific "not supported" icon; a null flag leaves all icons as they were.
     */
    private void updateStockFlagIcons(StockFlag stockFlag) {
        if (stockFlag == null) {
            return;
        }
        if (stockFlag.realTimeStatus == BaseStockFlag.SUPPORT) {
            realTimeIcon.setImageResource(R.drawable.icon_real_time_support);
        } else {
            if (isThemeWhite) {
                realTimeIcon.setImageResource(R.drawable.icon_no_real_time_white);
            } else {
                realTimeIcon.setImageResource(R.drawable.icon_no_real_time_black);
            }
        }
        if (stockFlag.marginStatus == BaseStockFlag.SUPPORT) {
            marginIcon.setImageResource(R.drawable.icon_margin_support);
        } else {
            if (isThemeWhite) {
                marginIcon.setImageResource(R.drawable.icon_no_margin_white);
            } else {
                marginIcon.setImageResource(R.drawable.icon_no_margin_black);
            }
        }
        if (stockFlag.shortStatus == BaseStockFlag.SUPPORT) {
            shortIcon.setImageResource(R.drawable.icon_short_support);
        } else {
            if (isThemeWhite) {
                shortIcon.setImageResource(R.drawable.icon_no_short_white);
            } else {
                shortIcon.setImageResource(R.drawable.icon_no_short_black);
            }
        }
    }

    /**
     * Hides the placeholder and shows the formatted price with the minimum and normal size both
     * fixed at 30.
     */
    private void updateLastPrice(String lastPrice) {
        tv_last_defaut.setVisibility(View.GONE);
        tv_last_price.setMiniSize(30);
        tv_last_price.setNormalSize(30);
        tv_last_price.setNewStri(lastPrice);
    }

    /**
     * The position argument is ignored because the pager has a single page; the history fragment
     * is created once, given its scroll callback and arguments, and reused.
     */
    private synchronized Fragment getHistoryFragment(int position) {
        if (tradeHistoryFragment == null) {
            tradeHistoryFragment = new TradeHistoryFragment();
            tradeHistoryFragment.forceUpdate();
            bindScrollCallback();
            putFragmentArguments(tradeHistoryFragment, false);
        }
        return tradeHistoryFragment;
    }

    /**
     * Lazily creates the chart for positions 0 to 2 and tells it its position and the parent pull
     * and scroll views; any other position returns null.
     */
    private synchronized Fragment getChartFragment(int position) {
        Fragment result = null;
        switch (position) {
            case 0:
                if (intradayChart == null) {
                    createChartFragment(position);
                }
                result = intradayChart;
                break;
            case 1:
                if (fiveDayChart == null) {
                    createChartFragment(position);
                }
                result = fiveDayChart;
                break;
            case 2:
                if (klineChart == null) {
                    createChartFragment(position);
                }
                result = klineChart;
                break;
            default:
                break;
        }
        if (result != null) {
            ((BaseChartFragment) result).curposition = position;
            ((BaseChartFragment) result).setPartentPull(pull_layout, topView);
        }
        return result;
    }

    /**
     * The tab label lists are fixed-size lists from Arrays.asList.
     */
    private void initData() {
        tradeStockModel = new TradeStockModel();
        tabTitles = Arrays.asList(getString(R.string.detail_fs), getString(R.string.detail_wr), getString(R.string.detail_rk));
        pagerTitles = Arrays.asList(getString(R.string.detail_tr));
        stockCacheManager = StockCacheManager.getInstance();
    }

    private void initView() {
        pull_layout.setOnRefreshListener(this);
        // Also registers this fragment as the refresh listener and builds the watchlist handlers
        // used later by refreshRightViewState.
        market_data.setType(5, false, -1);
        setSwipeRefreshLayout(pull_layout);
        initPortfolioListeners();
        theoPriceText.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The popup is created once and refilled from the current label text and previous
                // theoretical close before each showing.
                theoPricePopup = getTheoPricePopup();
                theoPricePopup.setTheoPrice(theoPriceText.getText().toString());
                theoPricePopup.setTheoPreClosePrice(preCloseTheo);
                theoPricePopup.setBackgroundDrawable(new BitmapDrawable());
                theoPricePopup.backgroundAlpha(0.6f);
                theoPricePopup.showAsDropDown(dataPriceBottomView);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private TheoPricePopupWindow getTheoPricePopup() {
        if (theoPricePopup == null) {
            theoPricePopup = new TheoPricePopupWindow(getActivity());
        }
        return theoPricePopup;
    }

    /**
     * An empty symbol skips the request entirely.
     */
    private void refreshRedisOptionInfo(String symbol) {
        if (StringUtil.isEmpty(symbol)) {
            return;
        }
        fetchRedisOptionInfo();
    }

    private void fetchOptionPosition(String symbol) {
        if (StringUtil.isEmpty(symbol)) {
            return;
        }
        // The position service is switched off right after subscribing; the completion and error
        // callbacks switch it back only if the fragment is not paused and is visible.
        mCompositeSubscription.add(mApiWrapper.getNewOptionPosition(symbol)
                .subscribeWith(new Subscriber<StockPositionModel>() {
                    @Override
                    public void onCompleted() {
                        setServiceIsUpdate(positionUpdateService, !paused && getUserVisibleHint());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure trading is re-enabled, the spinner stops and the card is
                        // hidden unless the symbol is already marked as held.
                        setServiceIsUpdate(positionUpdateService, !paused && getUserVisibleHint());
                        if (pull_layout != null) {
                            pull_layout.setRefreshing(false);
                        }
                        tradeEnabled = true;
                        hidePositionIfNotHeld();
                        refreshRightViewState();
                    }

                    @Override
                    public void onNext(StockPositionModel positionModel) {
                        tradeEnabled = true;
                        setStockPosition(positionModel);
                    }
                }));
        setServiceIsUpdate(positionUpdateService, false);
    }

    private void fetchQuoteInfo() {
        // Same pattern as the position fetch: the quote service is off while a request is pending
        // and resumes only for a visible, unpaused fragment.
        mCompositeSubscription.add(MarketNetManager.getIns().getOptionQuoteInfo(capitalSymbol.Symbol)
                .subscribeWith(new Subscriber<QuoteInfo>() {
                    @Override
                    public void onCompleted() {
                        setServiceIsUpdate(bidaskService, !paused && getUserVisibleHint());
                    }

                    @Override
                    public void onError(Throwable e) {
                        setServiceIsUpdate(bidaskService, !paused && getUserVisibleHint());
                    }

                    @Override
                    public void onNext(QuoteInfo quoteInfo) {
                        OptionDetailFragment.this.quoteInfo = quoteInfo;
                        if (quoteInfo != null) {
                            if (quoteInfo.needHandleQuote) {
                                askView.setData(quoteInfo);
                                askView.setVisibility(View.VISIBLE);
                            } else {
                                askView.setVisibility(View.GONE);
                            }
                            // The server's refresh value is in seconds and becomes the service's
                            // sleep time in milliseconds; e.g. refresh 3 gives 3000. Values of 0
                            // or below keep the current interval.
                            if (bidaskService != null && quoteInfo.refresh > 0) {
                                bidaskService.setSleeptime(quoteInfo.refresh * 1000);
                            }
                        }
                    }
                }));
        setServiceIsUpdate(bidaskService, false);
    }

    private void fetchRedisOptionInfo() {
        // Each response reveals the buy/sell bar (unless copy-order mode hides it) and redraws the
        // theoretical price, market data and underlying card.
        mCompositeSubscription.add(mApiWrapper.getOptionAllParam(capitalSymbol.Symbol)
                .subscribeWith(new Subscriber<RedisOptionInfo>() {
                    @Override
                    public void onCompleted() {
                        setServiceIsUpdate(updateService, !paused && getUserVisibleHint());
                        pull_layout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        setServiceIsUpdate(updateService, !paused && getUserVisibleHint());
                        if (pull_layout != null) {
                            pull_layout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onNext(RedisOptionInfo redisOptionInfo) {
                        if (redisOptionInfo == null) {
                            return;
                        }
                        OptionDetailFragment.this.redisOptionInfo = redisOptionInfo;
                        showBottomNavigation();
                        updateOptionInfo(redisOptionInfo);
                    }
                }));
        setServiceIsUpdate(updateService, false);
    }

    private void fetchSimpleOptionInfo() {
        // Polled every second; a null result is ignored so the last good quote stays on screen.
        mCompositeSubscription.add(mApiWrapper.getOptionAndSymbol(capitalSymbol.Symbol)
                .subscribeWith(new Subscriber<SimpleOptionInfo>() {
                    @Override
                    public void onCompleted() {
                        setServiceIsUpdate(simpleUpdateService,
                                !paused && getUserVisibleHint());
                    }

                    @Override
                    public void onError(Throwable e) {
                        setServiceIsUpdate(simpleUpdateService,
                                !paused && getUserVisibleHint());
                    }

                    @Override
                    public void onNext(SimpleOptionInfo simpleOptionInfo) {
                        if (simpleOptionInfo == null) {
                            return;
                        }
                        OptionDetailFragment.this.simpleOptionInfo = simpleOptionInfo;
                        showBottomNavigation();
                        updateSimpleOptionInfo(simpleOptionInfo);
                    }
                }));
        setServiceIsUpdate(simpleUpdateService, false);
    }

    /**
     * Draws the quote into the title, big price, colored change text and underlying card, then
     * forwards it to the live charts.
     */
    private void updateSimpleOptionInfo(com.evtedex.commonlib.model.option.SimpleOptionInfo simpleOptionInfo) {
        updateTitle();
        updateLastPrice(BigDecimalUtility.toSplitString(simpleOptionInfo.lastPrice));
        TradeUtils.setTextByPnlColor(tv_change_from_open,
                simpleOptionInfo.change, TradeUtils.getCombinedChange(simpleOptionInfo.change, simpleOptionInfo.changePercent));
        tv_last_price.setCurrentColor(TradeUtils.getColorByPnL(getContext(), simpleOptionInfo.change));
        underlyingView.setData(simpleOptionInfo);
        if (simpleOptionInfo.lastPriceTheo != null) {
            theoPriceText.setVisibility(View.VISIBLE);
            // The label is "T" followed by the plain theoretical price, e.g. 1.25 gives "T1.25";
            // an open popup is updated at the same time.
            String defaultPriceText = "T" + BigDecimalUtility.toPlainString(simpleOptionInfo.lastPriceTheo);
            preCloseTheo = simpleOptionInfo.preCloseTheo;
            theoPriceText.setText(defaultPriceText);
            if (theoPricePopup != null && theoPricePopup.isShowing()) {
                theoPricePopup.setTheoPrice(defaultPriceText);
                theoPricePopup.setTheoPreClosePrice(preCloseTheo);
            }
        } else {
            theoPriceText.setVisibility(View.GONE);
        }
        updateChartsLastPrice(simpleOptionInfo.lastPrice, simpleOptionInfo.changePercent, simpleOptionInfo.tradingPeriod, simpleOptionInfo.updateTime);
    }

    /**
     * Only the selected time chart is refreshed, and only once it is attached; any exception is
     * printed and swallowed so onStart continues.
     */
    private void refreshTimeChart() {
        try {
            if (childPosition == 0 && intradayChart != null && intradayChart.isAdded()) {
                intradayChart.refreshTimeChart();
            }
            if (childPosition == 1 && fiveDayChart != null && fiveDayChart.isAdded()) {
                fiveDayChart.refreshTimeChart();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Argument "i1" supplies the symbol and an empty StockType is normalized to "". A nested
     * bundle "i2" may carry copy-order data; encodeStatus 3 shows the copy button and hides
     * buy/sell.
     */
    private void initIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            capitalSymbol = (CapitalSymbol) bundle.getSerializable("i1");
            if (StringUtil.isEmpty(capitalSymbol.StockType)) {
                capitalSymbol.StockType = "";
            }
            Bundle jumpBundle = bundle.getBundle("i2");
            if (jumpBundle != null) {
                copyOrderData = (NoticeInfo.Data) jumpBundle.getSerializable("INTENT_ORDER_COPY");
            }
            if (copyOrderData != null && copyOrderData.encodeStatus == 3) {
                copyOrderButton.setVisibility(View.VISIBLE);
                topNavigation.setVisibility(View.GONE);
            }
            parsePositionList(bundle.getSerializable("INTENT_SKIP_POSITION"));
        }
    }

    /**
     * An ArrayList argument keeps only its CapitalSymbol items; otherwise entries of the symbol's
     * positionList are converted one by one. An empty result leaves stockPosition as it was.
     */
    private void parsePositionList(Serializable data) {
        ArrayList<CapitalSymbol> capitalSymbolList = new ArrayList<>();
        if (data instanceof ArrayList) {
            for (Object item : (ArrayList) data) {
                if (item instanceof CapitalSymbol) {
                    capitalSymbolList.add((CapitalSymbol) item);
                }
            }
        } else if (CollectionUtils.isNotEmpty(capitalSymbol.positionList)) {
            for (PositionModel model : capitalSymbol.positionList) {
                MainCapitalSymbol tempSymbol = new CapitalSymbol();
                tempSymbol.updatePositionData(model);
                capitalSymbolList.add((CapitalSymbol) tempSymbol);
            }
        }
        if (CollectionUtils.isEmpty(capitalSymbolList)) {
            return;
        }
        stockPosition = new StockPositionModel();
        stockPosition.StockPosition = capitalSymbolList;
    }


    /**
     * Message codes: 150 starts loading once, 1 enables updates and sets up the pager, and the
     * UpdateService codes each start one fetch for their feed.
     */
    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 150:
                        startDataLoading();
                        break;
                    case 1:
                        setUpdatesRunning(true);
                        setupPagerWhenAdded();
                        break;
                    case UpdateService.UPDATE_INDEX_SIMPLE:
                        fetchSimpleOptionInfo();
                        break;
                    case UpdateService.UPDATE_INDEX:
                        refreshRedisOptionInfo(capitalSymbol.Symbol);
                        break;
                    case UpdateService.UPDATE_BIDASK:
                        fetchQuoteInfo();
                        break;
                    case UpdateService.UPDATE_POSITION:
                        fetchOptionPosition(capitalSymbol.Symbol);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * If the fragment is not yet attached, one retry is scheduled after 1000 ms; setupPager checks
     * attachment again and gives up silently if it is still detached.
     */
    private void setupPagerWhenAdded() {
        if (isAdded()) {
            setupPager();
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setupPager();

                }
            }, 1000);
        }
    }

    /**
     * Runs only for a visible fragment with views and only the first time; it wires the chart
     * tabs, starts the four polling services and shows the refresh spinner.
     */
    private void startDataLoading() {
        if (getUserVisibleHint() && pull_layout != null && !started) {
            started = true;
            setupIndicatorListener();
            initSimpleUpdateService();
            startMarketUpdate();
            startBidAskService();
            startPositionService();
            pull_layout.setRefreshing(true);
        }
    }

    private void setupIndicatorListener() {
        indicator.setOnPageChangeListener(new StockChartPagerIndicator.PageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // After switching, every chart is hidden and only the chart now at childPosition
                // is marked visible, then the tab choice is tracked.
                if (childPosition != position) {
                    childPosition = switchFragment(childPosition, position, R.id.viewPager, true);
                    setAllChartsVisible(false);
                    Fragment shownChart = getChartFragment(childPosition);
                    if (shownChart != null) {
                        shownChart.setUserVisibleHint(true);
                    }
                    trackKLineClick(position);
                }
            }
        });
        // On first use the intraday chart exists but is not attached, so switchFragment(0, 1, ...)
        // takes its not-added branch: it attaches chart 0 and returns 0, leaving the five-day
        // chart created but unattached.
        indicator.setPos(0);
        childPosition = switchFragment(0, 1, R.id.viewPager, true);
    }

    /**
     * Tab 0 is tracked as "normal", 1 as "5D" and 2 as "1D".
     */
    private void trackKLineClick(int position) {
        if (capitalSymbol == null) {
            return;
        }
        String chartKLine = "normal";
        switch (position) {
            case 1:
                chartKLine = "5D";
                break;
            case 2:
                chartKLine = "1D";
                break;
        }
        String trademode = TrackMonitorUtil.state2SortType(capitalSymbol.Type);
        TrackMonitorUtil.trackClickOptionDetailKLine(trademode, capitalSymbol.Symbol,
                DataDealUtil.getShowName(capitalSymbol), chartKLine);
    }

    /**
     * Posts UPDATE_INDEX_SIMPLE to mHandler every 1000 ms.
     */
    private void initSimpleUpdateService() {
        if (simpleUpdateService == null) {
            simpleUpdateService = new UpdateService();
        }
        simpleUpdateService.initUpdateThread(mHandler, 1000, UpdateService.UPDATE_INDEX_SIMPLE);
    }

    /**
     * Starts at 1000 ms; fetchQuoteInfo may change the interval from the server's refresh value.
     */
    private void startBidAskService() {
        if (bidaskService == null) {
            bidaskService = new UpdateService();
        }
        bidaskService.initUpdateThread(mHandler, 1000, UpdateService.UPDATE_BIDASK);
    }

    private void setOffscreenPageLimit() {
        // With one history page this sets the limit to 1.
        individual_share_vp.setOffscreenPageLimit(pagerTitles.size());
    }

    private void setupPager() {
        if (!isAdded()) {
            return;
        }
        // The adapter has one page, always the shared history fragment; the pager is then resized
        // to the measured viewPagerHeight.
        individual_share_vp.setAdapter(
                new MyPagerAdapter(getChildFragmentManager()) {
                    public int getCount() {
                        return pagerTitles.size();
                    }

                    public Fragment getItem(int position) {
                        return getHistoryFragment(position);
                    }
                });
        ViewGroup.LayoutParams lp = individual_share_vp.getLayoutParams();
        lp.height = viewPagerHeight;
        individual_share_vp.setLayoutParams(lp);
        individual_share_vp.invalidate();

    }

    /**
     * The service is registered in mUpdates under "position" only when first created; it posts
     * UPDATE_POSITION every 1000 ms.
     */
    private void startPositionService() {
        if (positionUpdateService == null) {
            positionUpdateService = new UpdateService();
            mUpdates.put("position", positionUpdateService);
        }
        positionUpdateService.initUpdateThread(mHandler, 1000, UpdateService.UPDATE_POSITION);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The four market data labels shrink between 12 and 8 so long values fit; the initial view
        // state is drawn only after listeners and view setup.
        super.onActivityCreated(savedInstanceState);
        initListner();
        AutofitHelper.create(tv_open).setMaxTextSize(12).setMinTextSize(8);
        AutofitHelper.create(tv_pre_close).setMaxTextSize(12).setMinTextSize(8);
        AutofitHelper.create(tv_high).setMaxTextSize(12).setMinTextSize(8);
        AutofitHelper.create(tv_low).setMaxTextSize(12).setMinTextSize(8);
        initView();
        refreshAllViews();
    }

    private void setupTouchScroll() {
        topView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // At the bottom (e.g. content 3000 px, view 1800 px, scrollY 1200), an upward move
                // is re-sent as a DOWN event so the child list starts a fresh gesture; returning
                // false keeps normal touch handling.
                if ((topView.getChildAt(0).getHeight() - topView.getHeight()) == topView.getScrollY()) {//是否滚动到底部
                    if (event.getAction() == MotionEvent.ACTION_MOVE && event.getY() < lastTouchY) {
                        event.setAction(MotionEvent.ACTION_DOWN);//让子View得到down事件
                        topView.dispatchTouchEvent(event);
                    }
                }
                lastTouchY = event.getY();
                return false;
            }
        });
    }

    /**
     * Copy-order side 5 maps to buy (1), 7 to sell (0), and any other side to -1.
     */
    private int mapOrderSide(int orderSide) {
        if (orderSide == 5) {
            return 1;
        } else if (orderSide == 7) {
            return 0;
        } else {
            return -1;
        }
    }

    private void submitCopyOrder(final NoticeInfo.Data copyData) {
        // The copy order is checked on the server first; a server error with a message shows a
        // dialog that, once acknowledged, leaves copy-order mode, other errors get the generic
        // handler, and success opens the trade screen.
        showLoadingDialog();
        mCompositeSubscription.add(
                MarketNetManager.getIns().checkCopyOrder(copyData.key).subscribeWith(new Subscriber<OrderCopyReuslt>() {
                    @Override
                    public void onCompleted() {
                        dissmissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dissmissDialog();
                        if (e instanceof ResponseError && !TextUtils.isEmpty(((ResponseError) e).message)) {
                            showTipView(((ResponseError) e).message);
                        } else {
                            showError(ErrorUtils.checkErrorType(e, detailsActivity));
                        }
                    }

                    @Override
                    public void onNext(OrderCopyReuslt data) {
                        startTrade(mapOrderSide(copyData.orderSide));
                    }
                })
        );
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A visible fragment with views becomes the activity's current fragment; message 150 is
        // scheduled either way and updates follow the visibility flag.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && pull_layout != null) {
            detailsActivity.curFragment = OptionDetailFragment.this;
            updateTitle();
            refreshRightViewState();
        }
        scheduleRefreshMessage();
        setUpdatesRunning(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Besides reclaiming the current fragment slot, resume reloads history and the title bar
        // and schedules the one-time data start.
        if (getUserVisibleHint()) {
            detailsActivity.curFragment = OptionDetailFragment.this;
        }
        if (tradeHistoryFragment != null) {
            tradeHistoryFragment.refresh();
        }
        refreshRightViewState();
        scheduleRefreshMessage();
    }

    @Override
    public void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt) {
        // Once scrolling passes the top of ll_indicator (e.g. top 900, t 950), the indicator moves
        // into ll_fixedView and stays pinned; scrolling back above it returns it and scrolls the
        // history list to its top.
        if (ll_indicator.getTop() <= t) {
            if (jimustockViewPagerIndicator.getParent() != ll_fixedView) {
                ll_indicator.removeView(jimustockViewPagerIndicator);
                ll_fixedView.addView(jimustockViewPagerIndicator);
            }
        } else {
            if (jimustockViewPagerIndicator.getParent() != ll_indicator) {
                ll_fixedView.removeView(jimustockViewPagerIndicator);
                ll_indicator.addView(jimustockViewPagerIndicator);
                scrollHistoryToTop();
            }
        }
        checkIsVisible(detailsActivity, market_data_top);
        updateScrollFlag();
        // Pull-to-refresh is allowed only at the very top, so it does not fight with content
        // scrolling.
        if (t == 0) {
            pull_layout.setEnabled(true);
        } else {
            pull_layout.setEnabled(false);
        }
    }

    /**
     * Does nothing until the history fragment has been created.
     */
    private void scrollHistoryToTop() {
        scrollToTop(tradeHistoryFragment);
    }

    private void scrollToTop(ScrollTopInterface fragment) {
        if (fragment != null) {
            fragment.scrollToTop();
        }
    }

    @Override
    public void onStart() {
        // Redraws the selected time chart each time the fragment becomes started.
        super.onStart();
        refreshTimeChart();
    }

    /**
     * Reloads full and simple option info, history and flags; the position is reloaded only for
     * account status 2 or 4, the same statuses checkUserStatus accepts.
     */
    @Override
    public void onRefresh() {
        refreshRedisOptionInfo(capitalSymbol.Symbol);
        if (AccountManager.getIns().getAccountStatus() == 2
                || AccountManager.getIns().getAccountStatus() == 4) {
            fetchOptionPosition(capitalSymbol.Symbol);
        }
        fetchSimpleOptionInfo();
        if (tradeHistoryFragment != null) {
            tradeHistoryFragment.refresh();
        }
        loadStockFlag();
    }

    /**
     * Disables the watchlist button and shows progress while a request runs; showToast re-enables
     * it.
     */
    protected void setMTitleBar(boolean isEnable) {
        detailsActivity.mTitleBar.setRight3ViewEnable(isEnable);
        if (isEnable) {
            detailsActivity.mTitleBar.dismissProgress();
        } else {
            detailsActivity.mTitleBar.showProgress();
        }
    }

    private void showToast(int res, int warnRes) {
        setMTitleBar(true);
        ToastUtils.showShort(detailsActivity, res, detailsActivity.getString(warnRes));
    }

    /**
     * A logged-in user deletes on the server, where a non-empty returned list counts as failure;
     * success updates the local cache and sets BbEnv.refreshPortfolio. A logged-out user changes
     * only the local cache.
     */
    private void removeFromPortfolio() {
        setMTitleBar(false);
        if (AccountManager.getIns().getUserInfo() != null) {
            if (capitalSymbol == null) {
                return;
            }
            ArrayList<CapitalSymbol> option = new ArrayList<>();
            option.add(capitalSymbol);

            mCompositeSubscription.add(
                    (Disposable) MarketNetManager.getIns().editPortfolioDelete(option).subscribeWith(new Subscriber<ArrayList>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            showToast(R.drawable.toast_symbol_cancle, R.string.del_failed);
                        }

                        @Override
                        public void onNext(ArrayList list) {
                            if (!CollectionUtils.isEmpty(list) && list.size() > 0) {
                                showToast(R.drawable.toast_symbol_cancle, R.string.del_failed);
                            } else {
                                setRightViewContetAndListtener(false, addPortfolioListener);
                                BbEnv.refreshPortfolio = true;
                                stockCacheManager.remonveOneSymbolFromCache(capitalSymbol);
                                showToast(R.drawable.toast_symbol_warn, R.string.del_ok);
                            }
                        }
                    })
            );
        } else {
            if (capitalSymbol != null && stockCacheManager.remonveOneSymbolFromCache(capitalSymbol)) {
                BbEnv.refreshPortfolio = true;
                setRightViewContetAndListtener(false, addPortfolioListener);
                showToast(R.drawable.toast_symbol_warn, R.string.del_ok);
            } else {
                showToast(R.drawable.toast_symbol_cancle, R.string.del_failed);
            }
        }
    }

    /**
     * Mirrors removeFromPortfolio: server add when logged in, where a non-empty list means
     * failure, or local cache add otherwise; success switches the icon to favorite and hands it
     * the delete handler.
     */
    private void addToPortfolio() {
        setMTitleBar(false);
        if (AccountManager.getIns().getUserInfo() != null) {
            if (capitalSymbol == null) {
                return;
            }
            mCompositeSubscription.add(
                    MarketNetManager.getIns().addOneportfolio(capitalSymbol).subscribeWith(new Subscriber<List>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            showToast(R.drawable.toast_symbol_cancle, R.string.add_failed);
                        }

                        @Override
                        public void onNext(List list) {
                            if (list != null && list.size() > 0) {
                                showToast(R.drawable.toast_symbol_cancle, R.string.add_failed);
                            } else {
                                setRightViewContetAndListtener(true, deletePortfolioListener);
                                BbEnv.refreshPortfolio = true;
                                stockCacheManager.addOneSymbolFromCache(capitalSymbol);
                                showToast(R.drawable.toast_symbol_ok, R.string.add_ok);
                            }
                        }
                    })
            );
        } else {
            if (capitalSymbol != null && stockCacheManager.addOneSymbolFromCache(capitalSymbol)) {
                setRightViewContetAndListtener(true, deletePortfolioListener);
                BbEnv.refreshPortfolio = true;
                showToast(R.drawable.toast_symbol_ok, R.string.add_ok);
            } else {
                showToast(R.drawable.toast_symbol_cancle, R.string.add_failed);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Remeasures the pager height whenever the window regains focus, since the trade bar
        // position can change.
        if (hasWindowFocus) {
            viewPagerHeight = layout_trade.getTop() - ll_fixedView.getHeight();
        }
    }

    /**
     * Only when tradingPeriod equals 2 are the live tips pushed, and only to time charts currently
     * marked visible; the candle chart is never updated here.
     */
    private void updateChartsLastPrice(BigDecimal lastPrice, BigDecimal changePercent, int tradingPeriod, String updateTime) {
        if (tradingPeriod == 2) {
            if (intradayChart != null && intradayChart.getUserVisibleHint()) {
                intradayChart.updateLastPrice(lastPrice, changePercent, updateTime);
            }
            if (fiveDayChart != null && fiveDayChart.getUserVisibleHint()) {
                fiveDayChart.updateLastPrice(lastPrice, changePercent, updateTime);
            }
        }
    }

    @Override
    public boolean shouldDisallowInterceptTouchEvent() {
        //是否在滑动行情界面
        boolean isHistoryFragmentFlipper = jimustockViewPagerIndicator.getParent() == ll_fixedView;
        return isHistoryFragmentFlipper;
    }

    @Override
    public CustomScrollView getParentScrollView() {
        return topView;
    }

    public CapitalSymbol getCapitalSymbol() {
        return capitalSymbol;
    }

    public StockPositionModel getPositonSymbol() {
        return stockPosition;
    }

    /**
     * Renders the price header into a bitmap through BitMapUtils.
     */
    public Bitmap getTopPriceBitMap() {
        return BitMapUtils.getViewBitmap(market_data_top);
    }

    /**
     * Renders the chart area into a bitmap through BitMapUtils.
     */
    public Bitmap getBottomChartBitMap() {
        return BitMapUtils.getViewBitmap(detail_bottom_chart);
    }

    /**
     * Leaves copy-order mode: hides the copy button, restores buy/sell and clears the copy data so
     * isCopyOrder becomes false.
     */
    public void setDefaultBottomView() {
        copyOrderButton.setVisibility(View.GONE);
        topNavigation.setVisibility(View.VISIBLE);
        copyOrderData = null;
    }

    public boolean isCopyOrder() {
        return (copyOrderData != null);
    }

    public void showTipView(String tip) {
        // The dialog cannot be closed by tapping outside; its single button also restores the
        // normal bottom bar.
        TwoTextDialog dialog = new TwoTextDialog(getContext());
        dialog.setFirstText(tip);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setNewShowOneButton(getString(R.string.alert_i_know), new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setDefaultBottomView();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.show();
    }

    /**
     * Only measured while the card is shown; a visible rect with top above 0 means part of the
     * card is scrolled away, e.g. top 40 means the upper 40 px are hidden.
     */
    private void updateScrollFlag() {
        if (details_oneposition.isShown()) {
            Rect rect = new Rect();
            details_oneposition.getLocalVisibleRect(rect);
            positionScrolledAbove = rect.top > 0;
        }
    }

    private void showFrozenToast() {
        ToastUtils.showShort(detailsActivity, R.drawable.toast_symbol_cancle, getString(R.string.frozen_msg));
    }


    /**
     * The model is stored even when its list is empty, so startTrade still reads enableAmount from
     * it; an empty or null list marks the symbol as not held and hides the card.
     */
    private void setStockPosition(StockPositionModel positionModel) {
        stockPosition = positionModel;
        if (positionModel != null && CollectionUtils.isNotEmpty(positionModel.StockPosition)) {
            updatePosition();
        } else {
            capitalSymbol.IsPosition = false;
            hidePositionIfNotHeld();
        }
    }

    /**
     * 切换子Fragment
     *
     * @param currentPosition  当前位置
     * @param updatePosition   要更新的位置
     * @param id               要替换的view的id
     * @param updateBottomView true时切换图表，false时切换成交历史
     * @return 切换后的位置
     */
    public int switchFragment(int currentPosition, int updatePosition, int id, boolean updateBottomView) {
        // Both fragments come from the chart or history getters, creating them if needed. The
        // result is 0 when either is null or an IllegalStateException is caught, so callers
        // assigning childPosition fall back to the first tab.
        try {
            Fragment fCurrent, fUpdate;
            if (updateBottomView) {
                fCurrent = getChartFragment(currentPosition);
                fUpdate = getChartFragment(updatePosition);
            } else {
                fCurrent = getHistoryFragment(currentPosition);
                fUpdate = getHistoryFragment(updatePosition);
            }
            if (fCurrent != null && fUpdate != null) {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                // Moving to a higher position slides in from the right, moving lower slides in
                // from the left.
                if (updatePosition > currentPosition) {
                    fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left); // 切换时左滑动画
                } else {
                    fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_left, R.anim.slide_out_to_right);// 切换时右滑动画
                }
                // If the current fragment is attached, the target is shown (or attached if new)
                // and its position returned; otherwise the current fragment itself is attached and
                // its position returned, so the switch needs a second call.
                if (fCurrent.isAdded()) {
                    if (fUpdate.isAdded()) {
                        fragmentTransaction.hide(fCurrent).show(fUpdate).commitAllowingStateLoss();
                    } else {
                        fragmentTransaction.remove(fUpdate);
                        fragmentTransaction.hide(fCurrent).add(id, fUpdate).commitAllowingStateLoss();
                    }
                    return updatePosition;
                } else {
                    fragmentTransaction.remove(fCurrent);
                    fragmentTransaction.add(id, fCurrent).commitAllowingStateLoss();
                    return currentPosition;
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Applies a full option parameter response: theoretical price label and popup, the market data
     * grid and the underlying card.
     */
    private void updateOptionInfo(RedisOptionInfo redisOptionInfo) {
        // 更新期权理论价
        if (redisOptionInfo.lastPriceTheo != null) {
            theoPriceText.setVisibility(View.VISIBLE);
            String defaultPriceText = "T" + BigDecimalUtility.toPlainString(redisOptionInfo.lastPriceTheo);
            preCloseTheo = redisOptionInfo.preCloseTheo;
            theoPriceText.setText(defaultPriceText);

            if (theoPricePopup != null && theoPricePopup.isShowing()) {
                theoPricePopup.setTheoPrice(defaultPriceText);
                theoPricePopup.setTheoPreClosePrice(preCloseTheo);
            }
        } else {
            theoPriceText.setVisibility(View.GONE);
        }

        // 更新Market Data
        updateMarketData(redisOptionInfo);

        // 更新底层卡片
        underlyingView.setSymbol(redisOptionInfo);
    }
}
