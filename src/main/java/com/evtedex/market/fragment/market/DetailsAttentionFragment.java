package com.evtedex.market.fragment.market;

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
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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
import com.evtedex.commonlib.constant.BaseIntentConstant;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.fragments.ReportFragment;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.interfaces.ScrollTopInterface;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.Information;
import com.evtedex.commonlib.model.MainCapitalSymbol;
import com.evtedex.commonlib.model.PositionModel;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.StockDetailInfo;
import com.evtedex.commonlib.model.StockPlateInfo;
import com.evtedex.commonlib.model.StockPositionModel;
import com.evtedex.commonlib.model.StockSimpleDetaiInfo;
import com.evtedex.commonlib.model.TradingStatusEnum;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.market.BaseStockFlag;
import com.evtedex.commonlib.model.market.StockFlag;
import com.evtedex.commonlib.model.market.StockMoverNews;
import com.evtedex.commonlib.model.share.NoticeInfo;
import com.evtedex.commonlib.model.smart.SmartConfig;
import com.evtedex.commonlib.model.trade.OrderCopyReuslt;
import com.evtedex.commonlib.model.trade.QuoteInfo;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.commonlib.monitor.TrackMonitorUtil;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.service.UpdateService;
import com.evtedex.commonlib.storage.MoverNewsCache;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;
import com.evtedex.commonlib.user.state.UserStateContext;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.BitMapUtils;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.DataDealUtil;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ObjectUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StockCacheManager;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.UserInfoUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.utils.option.OpenOptionUtil;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.evtedex.commonlib.view.FloatPositionView;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.banner.DetailTopMessage;
import com.evtedex.commonlib.view.navigation.TopNavigation;
import com.evtedex.commonlib.view.openaccount.model.SelectModel;
import com.evtedex.commonlib.view.scroll.CustomScrollView;
import com.evtedex.commonlib.view.trade.AskTradeView;
import com.evtedex.commonlib.webstocket.WebSocketManager;
import com.evtedex.commonlib.webstocket.callback.WebStockCallback;
import com.evtedex.market.R;
import com.evtedex.market.activity.market.DetailsAttentionActivity;
import com.evtedex.market.chart.KLineDiagnosticLog;
import com.evtedex.market.chart.RealtimeQuoteSource;
import com.evtedex.market.chart.TimeTrendSummary;
import com.evtedex.market.fragment.market.chart.ChartHostFragment;
import com.evtedex.market.fragment.news.HyInformationNewsDetailActivity;
import com.evtedex.market.fragment.tab.HyNewsListFragment;
import com.evtedex.market.fragment.tab.StockAnalysisFragment;
import com.evtedex.market.fragment.tab.StockETFFragment;
import com.evtedex.market.fragment.tab.StockFinanceFragment;
import com.evtedex.market.fragment.tab.TradeHistoryFragment;
import com.evtedex.market.interfaces.IOnWindowsChangeListener;
import com.evtedex.market.model.market.StockSimpleInfo;
import com.evtedex.market.model.market.TradeInfo;
import com.evtedex.market.model.market.TradingPeriodInfo;
import com.evtedex.market.net.MarketNetManager;
import com.evtedex.market.spac.IDetailAttentionPlugin;
import com.evtedex.market.spac.SpacDetailAttentionPluginImpl;
import com.evtedex.market.utils.DelayedMarketDataBannerNavigator;
import com.evtedex.market.view.market.DetailAttentionMoverNewsView;
import com.evtedex.market.view.market.DetailsPlate;
import com.evtedex.market.view.market.DetailsPosition;
import com.evtedex.market.view.market.KLineTimeSessionSummaryView;
import com.evtedex.market.view.market.MarketData;
import com.evtedex.market.view.market.SymbolIconPopupWindow;
import com.evtedex.transformer.websocket.api.proto.ContentProto;
import com.evtedex.transformer.websocket.api.proto.StockDetailProto;
import com.evtedex.transformer.websocket.api.proto.StockSubscribeRequestProto;
import com.evtedex.transformer.websocket.api.proto.SubscribeTypeProto;
import com.evtedex.transformer.websocket.api.proto.SymbolProto;
import com.google.android.material.tabs.TabLayout;
import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;
import com.google.protobuf.InvalidProtocolBufferException;
import com.jakewharton.rxbinding3.view.RxView;
import com.orhanobut.logger.LoggerOrhanobut;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import me.grantland.widget.AutofitHelper;

public class DetailsAttentionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ObservableScrollView.OnObservableScrollViewScrollChanged, IOnWindowsChangeListener, WebStockCallback, CustomScrollView.CustomEventContract, ScrollTouchListener.ScrollDispatcher {
    public static final int SYMBOL_TYPE_SPAC = 780;
    /**
     * Relative page paths appended to DeURLConstant.JMSHost in getStockAnalysisFragment and
     * getProfileFragment to build the URL each of those web-backed tabs loads.
     */
    public static final String TAB_ANALYSIS_PATH = "m/stockAnalysis-v2.html";
    public static final String TAB_PROFILE_PATH = "m/stockProfile-v2.html";
    /**
     * Log tag shared by the BLog traces in togglePlateSummary, onTimeSessionState, bindSummary and
     * observeTimeSession, so one filter shows the whole expand, callback and bind sequence of a
     * session summary.
     */
    private static final String SUMMARY_TRACE_TAG = "KLineSummaryTrace";
    /**
     * Passed as both the mini and the normal size of tv_last_price in setLastPriceText, so the
     * CombinationText receives the same value for both sizes.
     */
    private static final int FONT_SIZE = 30;
    /**
     * Handler codes dispatched by initHandler. MSG_SHOW_LAYOUT is sent from onCreateView; its
     * branch turns the timers on and requests trade info.
     */
    private static final int MSG_SHOW_LAYOUT = 1;
    /**
     * Sent by sendInitialMessage; initHandler handles it in the same branch as the literal code
     * 102 and hides the trade bar, bid/ask panel and both plates.
     */
    private static final int MSG_HIDE_TRADE = 100;
    /**
     * Posted 100 ms later by scheduleRefresh and handled by runDelayedInit;
     * setUpdatesEnabled(false) removes a pending one, so a page that turns hidden before it fires
     * does not start its chart and timers.
     */
    private static final int MSG_SCHEDULE_REFRESH = 150;
    /**
     * The next three codes are the tick messages of the UpdateService timers created in
     * startBidAskService, initUpdateService and initSimpleUpdateService; their branches call
     * loadQuoteInfo, refreshPositionData plus a stock-flag retry, and loadSimpleStockInfo.
     */
    private static final int MSG_START_BIDASK_SERVICE = 6677;
    private static final int MSG_START_UPDATE_POSITION = 55555;
    private static final int MSG_START_UPDATE_SIMPLE = 88888;

    /**
     * Root view inflated in onCreateView; initId, ensureMoverNewsView and initListner look up
     * children from it, so it must be set before those run.
     */
    public View view;
    /**
     * Host activity, cast from getActivity in onCreateView; the fragment writes the shared title
     * bar, popups, curFragment and trade-page navigation through it.
     */
    protected DetailsAttentionActivity mContext;
    protected MarketData market_data;
    protected CustomSwipeToRefresh pull_layout;
    protected ViewPager individual_share_vp;
    protected TextView tv_last_defaut;
    protected TextView tv_pre_close;
    protected TextView tv_open;
    protected TextView tv_high;
    protected TextView tv_low;
    protected TextView tv_change_from_open;
    protected TextView exchangeNameLabel;
    protected DetailsPosition details_oneposition;
    protected CombinationText tv_last_price;
    public RelativeLayout layout_trade;
    public TopNavigation tradeNavigation;
    public Button mBtOption;
    public Button mBtOrderCopy;
    public SelectModel buyBt;
    public SelectModel sellBt;
    public LinearLayout ll_indicator;
    public LinearLayout ll_fixedView;
    public LinearLayout detail_bottom_chart;
    public LinearLayout mLnBottomDefault;
    public View market_data_top;
    public LinearLayout top_line_right;
    public CustomScrollView topView;
    protected CapitalSymbol capitalSymbol;
    protected DetailsPlate detailsPlate;
    protected DetailsPlate detailsPlateOverNight;
    protected AskTradeView askView;
    protected View.OnClickListener addPortfolioListener;
    public NoticeInfo.Data copyOrderData;
    protected View.OnClickListener deletePortfolioListener;
    protected DetailTopMessage messageLay;
    public TabLayout mIndicatorTabLayout;
    public View mShapeView;
    public ImageView mAdPlaceholder;
    public View mChartPlaceholder;
    private View delayedMarketDataTips;

    private ChartHostFragment chartHostFragment;
    private KLineTimeSessionSummaryView plateSummaryView;
    private KLineTimeSessionSummaryView overnightSummaryView;
    /**
     * Session id currently expanded under the regular plate row, or -1 when collapsed; ids come
     * from plateSession (0 to 3) and are compared in bindSummary and maybeRebindSummary.
     */
    private int expandedPlateSession = -1;
    /**
     * Same as expandedPlateSession but for the overnight plate row; the two rows track their
     * expansion separately, so both can be open on different sessions.
     */
    private int expandedOvernightSession = -1;
    /**
     * Latest TimeTrendSummary per session id, filled by onTimeSessionState; togglePlateSummary
     * binds a cached entry at once instead of showing the loading state while the chart host
     * recomputes.
     */
    private final SparseArray summaryCache = new SparseArray();
    private HyNewsListFragment newsFragment;
    private StockAnalysisFragment analysisFragment;
    private StockFinanceFragment profileFragment;
    private StockETFFragment etfFragment;
    private TradeHistoryFragment tradeHistoryFragment;
    private StockDetailInfo stockDetailInfo;
    private StockFlag stockFlag;
    /**
     * Starts true, but initIntentData overwrites it with the argument value, which defaults to
     * false, whenever arguments exist; when true, applyCapitalSymbol and initView hide the trade
     * views.
     */
    private boolean buyButtonHide = true;
    /**
     * Latest position data for the symbol: first built locally by buildPositionModel from
     * capitalSymbol.positionList, then replaced by each loadPositionStock response through
     * applyPosition.
     */
    private StockPositionModel stockPosition;
    /**
     * Argument of the last getTradeHistoryFragment call; asking with a different value (206 or 309
     * in getBottomFragment) builds a new TradeHistoryFragment instead of returning the cached one.
     */
    private int tradeHistoryType = 206;
    private RelativeLayout plateContainer;
    private RelativeLayout overnightPlateContainer;
    private View plateTopView;
    private View overnightPlateTopView;
    /**
     * Tab titles backing the pager; some paths clear it and others replace the list object, and
     * the adapter reads this field on each call, so it sees whichever list is current.
     */
    private List tabTitles;
    /**
     * Set by checkIsVisible from the price header's on-screen state and passed to setMtitle along
     * with the symbol and detail.
     */
    private boolean detailOutOfView;
    /**
     * True when the position panel is shown with its top edge clipped (visible rect top above
     * zero); onSwitchBar uses it to scroll the panel back into view when the panel is collapsed.
     */
    private boolean optionScrolledOut = false;
    private TradingPeriodInfo tradingPeriodInfo;
    private QuoteInfo quoteInfo;
    private TwoTextDialog maxAttentionDialog;
    private StockCacheManager stockCacheManager;
    private IDetailAttentionPlugin detailPlugin;
    /**
     * Guards runDelayedInit so the chart host setup, position timer and bid/ask timer start at
     * most once per fragment instance; it is set before that work begins.
     */
    private boolean delayedInitDone;
    /**
     * Fingerprint from positionKey for the last position response; it stays null until the first
     * response, so that response records a key without refreshing the chart overlay.
     */
    private String lastPositionKey;
    /**
     * Set by the first applyTabs call that has both stockDetailInfo and stockFlag; later calls
     * return at once, so the server-driven tab list is built a single time.
     */
    private boolean tabsInitialized = false;
    /**
     * StockFinanceFragment instances keyed by URL, so getDynamicFinanceFragment returns the same
     * page for a repeated URL.
     */
    private final Map dynamicFinanceFragments = new HashMap();
    /**
     * Where the detail being rendered came from; each source sets it just before applyStockDetail,
     * and updateTrendLastPrice forwards it to the chart host together with the price.
     */
    private RealtimeQuoteSource quoteSource = RealtimeQuoteSource.UNKNOWN;
    /**
     * Y of the previous touch on topView, compared in setupTouchHandling to tell an upward drag
     * from other moves.
     */
    private float lastTouchY;
    private TradeInfo tradeInfo;
    private TradeStockModel tradeStockModel;
    /**
     * Websocket subscription types confirmed by a parsed push for this symbol.
     * loadStockAndMarketData and loadSimpleStockInfo skip their request when the matching type is
     * present; onDisconnection and onPause clear the set and a parse failure removes its type, so
     * polling takes over again.
     */
    private Set<SubscribeTypeProto.SubscribeType> subscribedTypes;
    /**
     * Pager height from computePagerHeight; bottom fragments receive the value current at their
     * creation through their arguments, while later changes reach only the pager's layout params.
     */
    private int pagerHeight;
    private MyPagerAdapter pagerAdapter;
    private SelectModel shortButton;
    private SelectModel buyToCoverButton;
    private DetailAttentionMoverNewsView moverNewsView;
    private View moverNewsStub;
    private SymbolIconPopupWindow symbolIconPopup;
    private FloatPositionView floatPositionView;
    private LinearLayout topIconContainer;
    private ImageView realTimeIcon;
    private ImageView marginIcon;
    private ImageView shortIcon;
    private ImageView warrantIcon;
    private ImageView adrIcon;
    private ImageView lpIcon;
    private ImageView otcIcon;
    private ImageView ptpIcon;
    private ImageView spacIcon;
    private TextView overnightTag;
    private TextView topMoreLabel;
    private View priceTopBottomView;


    /**
     * Switches the pager to the trade tab when the last getTradeInfo result reports working
     * orders. A SPAC plugin answer other than -1 wins; without it Type 2 keeps index 1, the
     * trade-history page of the four-tab layout, and Type 4 uses index 0, the trade-history page
     * of its two-tab layout. It runs after selectDefaultTab and after each trade-info response, so
     * it overrides the default tab.
     */
    private void selectTradeTab() {
        if (tradeInfo == null || !tradeInfo.hasWorkingOrders) {
            return;
        }
        int index = 1;
        int defaultTab = 0;
        boolean handled = false;
        if (detailPlugin != null && capitalSymbol.isSpac) {
            defaultTab = detailPlugin.getDefaultTab(capitalSymbol.bbaeSpacStage, true);
            if (defaultTab != -1) {
                index = defaultTab;
                handled = true;
            }
        }
        if (!handled && capitalSymbol.Type.intValue() != 2) {
            if (capitalSymbol.Type.intValue() == 4) {
                index = 0;
            } else {
                index = defaultTab;
            }
        }
        if (individual_share_vp != null) {
            individual_share_vp.setCurrentItem(index);
        }
    }

    /**
     * Arguments for the ETF tab: the symbol text and the current pagerHeight. A null fragment is
     * ignored.
     */
    private void attachBundle(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("i1", capitalSymbol.Symbol);
        bundle.putInt("i3", pagerHeight);
        fragment.setArguments(bundle);
    }

    /**
     * Guest-limit dialog, built on first use and kept in maxAttentionDialog so later calls reuse
     * it and a showing dialog is not shown twice; the positive button dismisses it and sends the
     * login scheme, and onDestroy dismisses it if it is still up.
     */
    protected void showMaxAttentionDialog() {
        if (maxAttentionDialog == null) {
            maxAttentionDialog = new TwoTextDialog(mContext);
            maxAttentionDialog.setFirstText(getString(R.string.market_visitor_max_attention));
            maxAttentionDialog.setNegativeTextClick(getString(R.string.trade_later), new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    maxAttentionDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            maxAttentionDialog.setPositiveTextClick(getString(R.string.js_immediatelyLogin), new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    maxAttentionDialog.dismiss();
                    SchemeDispatcher.sendScheme(mContext, BaseIntentConstant.REQUEST_CODE_LOGIN, SchemeDispatcher.APP_GUIDE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (!maxAttentionDialog.isShowing()) {
            maxAttentionDialog.show();
        }
    }

    /**
     * Hides the inflated mover-news banner and records its id under the current user and symbol in
     * MoverNewsCache, which loadMoverNews checks so a closed item stays hidden on later loads. An
     * empty id returns before anything is hidden.
     */
    private void closeMoverNews(StockMoverNews moverNews) {
        if (!StringUtil.isNotEmpty(moverNews.id)) {
            return;
        }
        BaseUserInfo info = AccountManager.getIns().getUserInfo();
        ViewUtil.setVisible(false, moverNewsStub);
        MoverNewsCache.get().addClosedMoverNewsId(info.userName, capitalSymbol.Symbol, moverNews.id);
    }


    /**
     * Opens the news detail screen by wrapping the mover item's id in an Information extra; a null
     * item or empty id shows a short toast instead of navigating.
     */
    private void openMoverNews(StockMoverNews moverNews) {
        if (ObjectUtil.nonNull(moverNews) && StringUtil.isNotEmpty(moverNews.id)) {
            Intent intent = new Intent(getActivity(), HyInformationNewsDetailActivity.class);
            Information information = new Information();
            information.id = moverNews.id;
            intent.putExtra("i1", information);
            startActivity(intent);
        } else {
            ToastUtils.shortToast("news id empty", getActivity());
        }
    }

    /**
     * Inflates the mover-news ViewStub on first need and wires close and click to closeMoverNews
     * and openMoverNews. A non-null moverNewsStub marks that inflation happened; an inflated
     * ViewStub is removed from its parent, so inflating it a second time would fail.
     */
    private void ensureMoverNewsView() {
        if (moverNewsStub != null) {
            return;
        }
        moverNewsStub = ((ViewStub) view.findViewById(R.id.stub_mover_news))
                .inflate();
        moverNewsView = moverNewsStub.findViewById(R.id.view_mover_news);
        moverNewsView.setOnCloseClick(news -> closeMoverNews(news));
        moverNewsView.setOnNewsClickListener(news -> openMoverNews(news));
    }

    // 美股延时行情标识
    private void updateDelayedBanner() {
        // Shows the delayed-data banner unless the stored user info says real-time quotes; with no
        // user info it stays visible. Called from initId, onResume and the user-info live data
        // observer, so it follows login and entitlement changes.
        if (delayedMarketDataTips == null) {
            return;
        }
        BaseUserInfo info = AccountManager.getIns().getUserInfo();
        delayedMarketDataTips.setVisibility(info != null && info.isRealTime ? View.GONE : View.VISIBLE);
    }

    /**
     * Starts the work that needs a visible, created page: chart host setup with the trading
     * period, the position timer, the bid/ask timer except for Type 1, then the refresh spinner.
     * It returns while hidden, before pull_layout exists, or after a first run. Triggered by
     * MSG_SCHEDULE_REFRESH and by updateMarketType.
     */
    private void runDelayedInit() {
        KLineDiagnosticLog.log("details.delayedInit.check",
                diagnosticsInfo() + ", pullReady=" + (pull_layout != null));
        if (!getUserVisibleHint() || pull_layout == null || delayedInitDone) {
            return;
        }
        delayedInitDone = true;
        KLineDiagnosticLog.log("details.delayedInit.run", diagnosticsInfo());
        initChartHost();
        initUpdateService();
        if (capitalSymbol.Type.intValue() != 1) {
            startBidAskService();
        }
        pull_layout.setRefreshing(true);
    }

    /**
     * Shows a price in tv_last_price at FONT_SIZE and hides the tv_last_defaut placeholder view.
     */
    private void setLastPriceText(String priceText) {
        tv_last_defaut.setVisibility(View.GONE);
        tv_last_price.setMiniSize(FONT_SIZE);
        tv_last_price.setNormalSize(FONT_SIZE);
        tv_last_price.setNewStri(priceText);
    }

    /**
     * Merges a polled light quote into the cached stockDetailInfo. Both update calls run before
     * their results are combined, so detail and plate fields merge even when the first already
     * reports a change. Only a change re-renders, tagged FAST_API, and sets the poll interval to
     * refresh seconds times 1000, e.g. refresh 3 gives 3000 ms. Without a cached detail or an
     * extracted item nothing happens.
     */
    private void applySimpleUpdate(StockSimpleInfo simpleInfo, StockSimpleDetaiInfo detaiInfo) {
        if (stockDetailInfo == null || detaiInfo == null) {
            return;
        }

        boolean detailChanged = stockDetailInfo.updateDetailData(detaiInfo);
        boolean plateChanged = stockDetailInfo.updatePlateData(detaiInfo);
        if (detailChanged || plateChanged) {
            quoteSource = RealtimeQuoteSource.FAST_API;
            applyStockDetail(stockDetailInfo, null);
            if (simpleUpdateService != null) {
                simpleUpdateService.setSleeptime(simpleInfo.refresh * 1000);
            }
        }
    }

    /**
     * Central render shared by the data sources. It returns when the page is hidden or the
     * activity is finishing, then snapshots Type, isSpac and bbaeSpacStage before sync; clone is
     * the same object, so only these copied values keep the old state. Header, then tabs (built
     * once both detail and flag exist) are redrawn. Any Throwable is printed and swallowed, so it
     * does not propagate to the caller.
     */
    private void applyStockDetail(StockDetailInfo stockDetailInfo, StockFlag stockFlag) {
        try {
            if (!getUserVisibleHint() || mContext.isFinishing()) {
                return;
            }
            int oldType = capitalSymbol.Type;
            MainCapitalSymbol clone = capitalSymbol;
            boolean oldIsSpac = clone.isSpac;
            int oldSpacStage = clone.bbaeSpacStage;

            capitalSymbol.sync(stockDetailInfo, stockFlag);
            // A change in any of the three fields counts as a new symbol identity, which makes
            // applyCapitalSymbol reset the section layout through updateMarketType.
            boolean symbolChanged = capitalSymbol.Type.intValue() != oldType
                    || capitalSymbol.isSpac != oldIsSpac || capitalSymbol.bbaeSpacStage != oldSpacStage;
            applyCapitalSymbol(symbolChanged);
            applyTabs(symbolChanged, "Type: " + oldType + " > " + capitalSymbol.Type
                    + ", isSpac: " + oldIsSpac + " > " + capitalSymbol.isSpac
                    + ", bbaeSpacStage: " + oldSpacStage + " > " + capitalSymbol.bbaeSpacStage);

            // The parameter shadows the field of the same name; callers such as
            // loadStockAndMarketData set the field first. A detail object redraws the market grid
            // and forwards the last price to the chart; the flag-only call from loadStockFlag
            // passes null and redraws the grid from the cached field, but only when a plugin is
            // set.
            if (stockDetailInfo != null) {
                updateMarketData(stockDetailInfo);
                updateTrendLastPrice(stockDetailInfo, quoteSource);
            } else if (detailPlugin != null && stockFlag != null && this.stockDetailInfo != null) {
                updateMarketData(this.stockDetailInfo);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void updateTrendLastPrice(StockDetailInfo stockDetailInfo, RealtimeQuoteSource source) {
        if (chartHostFragment != null) {
            chartHostFragment.updateTrendLastPrice(stockDetailInfo, source);
        }
    }

    /**
     * Draws the header flag icons. Each icon's visibility comes from its title or status, and
     * ViewUtil.setVisible's result decides whether its image is set: real-time, margin and short
     * choose a support icon or a theme-dependent not-supported icon, the others use one fixed
     * icon. The OTC tier code goes into exchangeNameLabel as text. A null flag changes nothing.
     */
    private void applyStockFlags(StockFlag stockFlag) {
        if (stockFlag != null) {
            if (ViewUtil.setVisible(StringUtil.isNotEmpty(stockFlag.realTimeTitle), realTimeIcon)) {
                if (stockFlag.realTimeStatus == BaseStockFlag.SUPPORT) {
                    realTimeIcon.setImageResource(R.drawable.icon_real_time_support);
                } else {
                    realTimeIcon.setImageResource(ThemeCompat.resources(R.drawable.icon_no_real_time_white, R.drawable.icon_no_real_time_black));
                }
            }
            if (ViewUtil.setVisible(StringUtil.isNotEmpty(stockFlag.marginTitle), marginIcon)) {
                if (stockFlag.marginStatus == BaseStockFlag.SUPPORT) {
                    marginIcon.setImageResource(R.drawable.icon_margin_support);
                } else {
                    marginIcon.setImageResource(ThemeCompat.resources(R.drawable.icon_no_margin_white, R.drawable.icon_no_margin_black));
                }
            }
            if (ViewUtil.setVisible(StringUtil.isNotEmpty(stockFlag.shortTitle), shortIcon)) {
                if (stockFlag.shortStatus == BaseStockFlag.SUPPORT) {
                    shortIcon.setImageResource(R.drawable.icon_short_support);
                } else {
                    shortIcon.setImageResource(ThemeCompat.resources(R.drawable.icon_no_short_white, R.drawable.icon_no_short_black));
                }
            }
            ViewUtil.setVisible(stockFlag.overnightStatus == BaseStockFlag.SUPPORT, overnightTag);
            if (ViewUtil.setVisible(stockFlag.warrantStatus == BaseStockFlag.SUPPORT, warrantIcon)) {
                warrantIcon.setImageResource(R.drawable.ic_flag_warrant);
            }
            if (ViewUtil.setVisible(stockFlag.adrStatus == BaseStockFlag.SUPPORT, adrIcon)) {
                adrIcon.setImageResource(R.drawable.ic_flag_adr);
            }
            if (ViewUtil.setVisible(stockFlag.lpStatus == BaseStockFlag.SUPPORT, lpIcon)) {
                lpIcon.setImageResource(R.drawable.ic_flag_lp);
            }
            if (ViewUtil.setVisible(stockFlag.otcStatus == BaseStockFlag.SUPPORT, otcIcon)) {
                otcIcon.setImageResource(R.drawable.ic_flag_otc);
            }
            if (ViewUtil.setVisible(stockFlag.ptpStatus == BaseStockFlag.SUPPORT, ptpIcon)) {
                ptpIcon.setImageResource(R.drawable.ic_flag_ptp);
            }
            if (ViewUtil.setVisible(StringUtil.isNotBlank(stockFlag.otcTierCode), exchangeNameLabel)) {
                exchangeNameLabel.setText(stockFlag.otcTierCode);
            }
            if (ViewUtil.setVisible(stockFlag.isSpac, spacIcon)) {
                spacIcon.setImageResource(R.drawable.ic_flag_spac);
            }
        }
    }

    /**
     * Hides the icon strip for Type 1, applies the shared icon typeface to the more label, and
     * makes the strip toggle the flag popup on tap.
     */
    private void setupTopIcons() {
        if (capitalSymbol.Type.intValue() == 1) {
            topIconContainer.setVisibility(View.GONE);
        }

        topMoreLabel.setTypeface(TypeFaceManager.getIns().getTypeFace());
        topIconContainer.setOnClickListener((view) -> {
            showSymbolIconPopup(view);
        });
    }

    /**
     * Toggles the flag popup. It is built once with a BitmapDrawable background, which PopupWindow
     * needs on older Android versions for outside touches to dismiss it. Opening dims the window
     * to 0.6 alpha, fills the popup with the current stockFlag and Type, and anchors it below
     * priceTopBottomView; both paths report the click to the tracking helper.
     */
    private void showSymbolIconPopup(View view) {
        if (symbolIconPopup == null) {
            symbolIconPopup = new SymbolIconPopupWindow(getActivity());
            symbolIconPopup.setOutsideTouchable(true);
            symbolIconPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        if (symbolIconPopup.isShowing()) {
            symbolIconPopup.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            symbolIconPopup.backgroundAlpha(0.6f);
            symbolIconPopup.setData(stockFlag, capitalSymbol.Type);
            symbolIconPopup.showAsDropDown(priceTopBottomView);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Fills the open, previous close, high and low fields from a detail snapshot through the
     * MarketData view.
     */
    private void updateMarketData(StockDetailInfo stockDetailInfo) {
        market_data.setMarketData(stockDetailInfo, tv_open, tv_pre_close, tv_high, tv_low);
    }

    /**
     * Sizes the pager to the space under the pinned tab strip: root bottom minus the trade bar
     * when it is visible, minus ll_fixedView. For example bottom 2000, trade bar 150 and fixed
     * strip 120 give 1730.
     */
    private void computePagerHeight() {
        int top = view.getBottom();
        if (ViewUtil.isVisible(layout_trade)) {
            top -= layout_trade.getHeight();
        }
        pagerHeight = top - ll_fixedView.getHeight();
        applyPagerHeight();
    }

    /**
     * Renders the header from capitalSymbol after a sync. A SPAC symbol gets its plugin the first
     * time it is seen, and quote fields are copied into tradeStockModel for the trade page.
     * Trading status HL or HS, or buyButtonHide, hides the trade views. The regular plate is
     * redrawn on each call; the overnight plate is redrawn when an overnight price exists and
     * hidden with its popup otherwise.
     */
    private void applyCapitalSymbol(boolean symbolChanged) {
        if (capitalSymbol.isSpac) {
            if (detailPlugin == null) {
                detailPlugin = new SpacDetailAttentionPluginImpl(mContext, this);
                detailPlugin.initView(capitalSymbol.bbaeSpacStage);
                detailPlugin.setStockFlag(stockFlag);
            }
            market_data.setPlugin(detailPlugin);
        }

        tradeStockModel.changeFromPreviousClose = capitalSymbol.ChangeFromPreviousClose;
        tradeStockModel.Last = capitalSymbol.Last;
        tradeStockModel.PercentChangeFromPreviousClose = capitalSymbol.PercentChangeFromPreviousClose;
        // For StockType 3 this sets canrefrsh to false after each render; onRefresh turns it back
        // on before it calls refreshPositionData.
        setRefreshEnabled(false, false);
        TradingStatusEnum tradingStatus = capitalSymbol.TradingStatus;
        if (tradingStatus == TradingStatusEnum.HL
                || tradingStatus == TradingStatusEnum.HS || this.buyButtonHide) {
            hideTradeViews();
        }
        updateTitleBar();
        setLastPriceText(BigDecimalUtility.toSplitString(capitalSymbol.Last));
        if (symbolChanged) {
            updateMarketType(capitalSymbol.Type);
        }
        TradeUtils.setTextByPnlColor(tv_change_from_open, capitalSymbol.ChangeFromPreviousClose,
                TradeUtils.getCombinedChange(capitalSymbol.ChangeFromPreviousClose, capitalSymbol.PercentChangeFromPreviousClose));
        tv_last_price.setCurrentColor(TradeUtils.getColorByPnL(getContext(), capitalSymbol.ChangeFromPreviousClose));
        // A Last of exactly zero falls back to PreviousClose, e.g. Last 0 and PreviousClose 12.5
        // shows 12.5, with the change shown as -- and tv_low cleared.
        if (capitalSymbol.Last != null && BigDecimal.ZERO.compareTo(capitalSymbol.Last) == 0) {
            this.setLastPriceText(BigDecimalUtility.toPlainString(capitalSymbol.PreviousClose));
            tv_change_from_open.setText("--");
            tv_low.setText("");
        }
        // The regular plate carries the PA fields; the overnight plate below reuses
        // PATradingPeriod and PAVolume with the overnight price, change and time, and is flagged
        // overnight so plateSession maps it to session 3.
        updatePlate(new StockPlateInfo(capitalSymbol.PATradingPeriod,
                        capitalSymbol.PAPrice, capitalSymbol.PAChangeFromDayClose,
                        capitalSymbol.PAPercentChangeFromDayClose, capitalSymbol.PAVolume,
                        capitalSymbol.PATime, false),
                capitalSymbol.StockType);
        if (capitalSymbol.overnightPrice != null) {
            updateOvernightPlate(new StockPlateInfo(capitalSymbol.PATradingPeriod,
                            capitalSymbol.overnightPrice, capitalSymbol.overnightChangeFromDayClose,
                            capitalSymbol.overnightPercentChangeFromDayClose, capitalSymbol.PAVolume,
                            capitalSymbol.overnightTime, true),
                    capitalSymbol.StockType);
        } else {
            mContext.dismissOvernightPlatePop();
            overnightPlateContainer.setVisibility(View.GONE);
            detailsPlateOverNight.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the bottom tabs once, after both the detail and the stock flag have arrived. A SPAC
     * plugin may fill tabTitles itself; otherwise Type 1 hides the whole lower section and leaves
     * the list empty so setupPager does nothing, Type 4 gets two tabs and other types four. The
     * default tab is then selected, possibly after a delay.
     */
    private void applyTabs(boolean symbolChanged, String symbolChanges) {
        if (stockDetailInfo == null || stockFlag == null || tabsInitialized) {
            return;
        }
        tabsInitialized = true;
        tabTitles.clear();
        individual_share_vp.setVisibility(View.VISIBLE);
        boolean handled = false;
        if (detailPlugin != null && stockFlag.isSpac) {
            handled = detailPlugin.handleBottomTabs(stockFlag.bbaeSpacStage, tabTitles);
        }

        if (!handled) {
            if (stockDetailInfo.Type.intValue() == 1) {
                hideTradeViews();
                top_line_right.setVisibility(View.GONE);
                ll_indicator.setVisibility(View.GONE);
                ll_fixedView.setVisibility(View.GONE);
                individual_share_vp.setVisibility(View.GONE);
            } else if (stockDetailInfo.Type.intValue() == 4) {
                tabTitles = Lists.newArrayList(getString(R.string.detail_tr),
                        getString(R.string.detail_zl));
            } else {
                tabTitles = Lists.newArrayList(getString(R.string.detail_xw),
                        getString(R.string.detail_tr), getString(R.string.market_etf_profile),
                        getString(R.string.detail_analysis));
            }
        }

        setupPager();
        selectDefaultTabDelayed();
    }

    /**
     * Type 1 has no tabs to select. When the fragment is not attached yet, one retry is posted
     * after 1000 ms; selectDefaultTab checks attachment again and gives up if it still fails.
     */
    private void selectDefaultTabDelayed() {
        if (capitalSymbol != null && capitalSymbol.Type.intValue() == 1) {
            return;
        }
        if (isAdded()) {
            selectDefaultTab();
        } else {
            mHandler.postDelayed(() -> selectDefaultTab(), 1000);
        }
    }

    /**
     * Picks the plugin's tab when it returns something other than -1, otherwise the second tab for
     * Type 4 and the first for other types, then calls selectTradeTab, which can move on to the
     * trade tab when working orders exist.
     */
    private void selectDefaultTab() {
        if (!isAdded()) {
            return;
        }

        int defaultTab = 0;
        boolean handled = false;
        if (detailPlugin != null && capitalSymbol.isSpac) {
            int i = detailPlugin.getDefaultTab(capitalSymbol.bbaeSpacStage, false);
            if (i != -1) {
                defaultTab = i;
                handled = true;
            }
        }
        if (!handled) {
            if (capitalSymbol.Type.intValue() == 4) {
                defaultTab = 1;
            }
        }

        TabLayout.Tab tabAt = mIndicatorTabLayout.getTabAt(defaultTab);
        if (tabAt != null) {
            tabAt.select();
        }
        selectTradeTab();
    }

    /**
     * One-button dialog with no message text; startTrade shows it when a short sale is refused by
     * the price check.
     */
    private void showOvernightBugDialog() {
        showBugDialog(null);
    }

    /**
     * Queues the first trade-bar decision through the handler. StockType 1 sends code 101 and
     * returns. Otherwise MSG_HIDE_TRADE is sent when ExchangeCode is null or StockType is 3 or 2;
     * a non-null exchange with any other stock type leaves the trade bar alone.
     */
    private void sendInitialMessage() {
        if (capitalSymbol.StockType.equals("1")) {
            mHandler.sendEmptyMessage(101);
            return;
        }
        if (capitalSymbol.ExchangeCode != null && !StringUtil.isEqualOr(capitalSymbol.StockType, new String[]{"3", "2"})) {
            return;
        }
        mHandler.sendEmptyMessage(MSG_HIDE_TRADE);
    }

    /**
     * getString needs an attached fragment, hence the isAdded check; the dialog's single button
     * dismisses it.
     */
    private void showBugDialog(String message) {
        if (!isAdded()) {
            return;
        }
        mContext.showBugDialogOnebtn(getString(R.string.action_settings1), message, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mContext.dismissBugDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Creates the position timer on first call; each call re-runs initUpdateThread with 5000 and
     * MSG_START_UPDATE_POSITION. loadPositionStock later replaces the sleep time from each
     * response's refresh value.
     */
    private void initUpdateService() {
        if (updateService == null) {
            updateService = new UpdateService();
        }
        updateService.initUpdateThread(mHandler, 5000, MSG_START_UPDATE_POSITION);
    }

    private void hidePositionPanel() {
        if (details_oneposition != null) {
            details_oneposition.setPositionVisable(View.GONE);
        }
    }

    /**
     * Hides the trade bar, its shape divider, the bid/ask panel, and both plates with their
     * containers; used for buyButtonHide, trading status HL or HS, Type 1 and MSG_HIDE_TRADE.
     */
    private void hideTradeViews() {
        layout_trade.setVisibility(View.GONE);
        mShapeView.setVisibility(View.GONE);
        askView.setVisibility(View.GONE);

        plateContainer.setVisibility(View.GONE);
        overnightPlateContainer.setVisibility(View.GONE);

        detailsPlate.setVisibility(View.GONE);
        detailsPlateOverNight.setVisibility(View.GONE);
    }

    /**
     * Polls the full detail unless the websocket is connected and a basic detail push has been
     * confirmed. The position timer is paused right after the request is queued and resumed on
     * completion or error only if the page is unpaused and visible, which keeps it paused while
     * the request is in flight. A response replaces the stockDetailInfo field before rendering as
     * SLOW_API.
     */
    private void loadStockAndMarketData() {
        //ws数据已连接 且指定数据已sub
        if (WebSocketManager.getInstance().isConnected()
                && subscribedTypes.contains(SubscribeTypeProto.SubscribeType.STOCK_DETAIL_BASIC_SUB)) {
            return;
        }
        mCompositeSubscription.add(mApiWrapper.getStockAndMarketData(capitalSymbol.Symbol, capitalSymbol.StockType, capitalSymbol.ExchangeCode).subscribeWith(new Subscriber<ResponseModel>() {

            @Override
            public void onCompleted() {

                setServiceIsUpdate(updateService, !paused && getUserVisibleHint());
                pull_layout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                setServiceIsUpdate(updateService, !paused && getUserVisibleHint());
                if (pull_layout != null)
                    pull_layout.setRefreshing(false);

            }

            @Override
            public void onNext(ResponseModel result) {
                if (result == null || result.Data == null) {
                    return;
                }
                stockDetailInfo = (StockDetailInfo) result.Data;
                quoteSource = RealtimeQuoteSource.SLOW_API;
                applyStockDetail(stockDetailInfo, null);

            }
        }));
        setServiceIsUpdate(updateService, false);
    }

    /**
     * Handler of the position timer tick. An empty symbol or canrefrsh false stops it. Once a
     * detail is cached the 1000 ms simple-quote timer is re-armed; then the full detail is polled
     * and, for account status 2 or 4, the position as well.
     */
    private void refreshPositionData(String symbol) {
        if (StringUtil.isEmpty(symbol)) {
            return;
        }
        if (!canrefrsh) {
            return;
        }
        if (stockDetailInfo != null) {
            initSimpleUpdateService();
        }
        loadStockAndMarketData();
        if (AccountManager.getIns().getAccountStatus() == 2
                || AccountManager.getIns().getAccountStatus() == 4) {
            loadPositionStock(symbol);
        }
    }

    /**
     * Reads the symbol and flags from arguments. A missing StockType becomes an empty string so
     * later StockType.equals calls do not hit null. An order to copy arrives inside the nested
     * bundle; encodeStatus 3 swaps the default bottom bar for the copy-order button, which needs
     * initId to have found those views first.
     */
    private void initIntentData() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        capitalSymbol = (CapitalSymbol) arguments.getSerializable("i1");
        this.buyButtonHide = arguments.getBoolean("buyButtonHide", false);
        if (StringUtil.isEmpty(capitalSymbol.StockType)) {
            capitalSymbol.StockType = "";
        }
        Bundle extras = arguments.getBundle("i2");
        if (extras != null) {
            this.copyOrderData = (NoticeInfo.Data) extras.getSerializable("INTENT_ORDER_COPY");
        }
        if (this.copyOrderData != null && this.copyOrderData
                .encodeStatus == 3) {
            this.mBtOrderCopy.setVisibility(View.VISIBLE);
            this.mLnBottomDefault.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the simple-quote timer once and re-arms it with 1000 and MSG_START_UPDATE_SIMPLE on
     * each call; refreshPositionData calls it on every position tick after a detail exists.
     */
    private void initSimpleUpdateService() {
        if (simpleUpdateService == null) {
            simpleUpdateService = new UpdateService();
        }
        simpleUpdateService.initUpdateThread(mHandler, 1000, MSG_START_UPDATE_SIMPLE);
    }

    /**
     * Hands the chart host the symbol, network wrapper, shared subscription container, refresh
     * layout and outer scroll view, then loads the market trading period; the result is kept for
     * openTradePage and forwarded to the chart. Errors are ignored.
     */
    private void initChartHost() {
        KLineDiagnosticLog.log("details.chartHost.init", diagnosticsInfo());
        chartHostFragment.init(capitalSymbol, mApiWrapper,
                mCompositeSubscription, pull_layout, topView);
        mCompositeSubscription.add(MarketNetManager.getIns().getMarketTradingPeriod().subscribeWith(new Subscriber<TradingPeriodInfo>() {
            @Override
            public void onNext(TradingPeriodInfo tradingPeriodInfo1) {
                tradingPeriodInfo = tradingPeriodInfo1;
                if (chartHostFragment != null) {
                    chartHostFragment.onTradingPeriod(tradingPeriodInfo);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }
        }));
    }

    /**
     * Redraws the regular plate. In the new chart style an open inline summary is collapsed if the
     * plate's session moved; in the old style the activity's plate popup receives the new data.
     */
    private void updatePlate(StockPlateInfo stockPlateInfo, String stockType) {
        detailsPlate.setPositionColor(mContext.upColor, mContext.downColor, mContext.helpcolor);
        detailsPlate.setData(stockPlateInfo, stockType);
        if (chartHostFragment != null && chartHostFragment.isNewStyle()) {
            maybeRebindSummary(stockPlateInfo, detailsPlate, plateSummaryView, false);
        } else {
            mContext.updatePlateDetailInfo(stockPlateInfo);
        }
    }

    /**
     * Same as updatePlate for the overnight row; the new style also dismisses the activity's
     * overnight popup.
     */
    private void updateOvernightPlate(StockPlateInfo stockPlateInfo, String stockType) {
        detailsPlateOverNight.setPositionColor(mContext.upColor, mContext.downColor, mContext.helpcolor);
        detailsPlateOverNight.setData(stockPlateInfo, stockType);
        if (chartHostFragment != null && chartHostFragment.isNewStyle()) {
            maybeRebindSummary(stockPlateInfo, detailsPlateOverNight, overnightSummaryView, true);
            mContext.dismissOvernightPlatePop();
        } else {
            mContext.updateOvernightPlateDetailInfo(stockPlateInfo);
        }
    }

    /**
     * Maps a pager index to its page. A SPAC plugin decides for SPAC symbols. Type 4 uses trade
     * history (variant 309) at 0 and ETF at 1; other types use news, trade history (variant 206),
     * profile and analysis at 0 to 3; higher indices get a report page. The getters cache their
     * page, so repeated calls return the same instance except trade history when the variant
     * changes. Synchronized like switchFragment.
     */
    private synchronized Fragment getBottomFragment(int index) {
        if (detailPlugin != null && capitalSymbol.isSpac) {
            return detailPlugin.getBottomFragment(capitalSymbol.bbaeSpacStage, index);
        } else {
            if (capitalSymbol.Type.intValue() == 4) {
                switch (index) {
                    case 0:
                        return getTradeHistoryFragment(309);
                    case 1:
                        return getStockETFFragment();
                    default:
                        return createTabFragment(index, "ETF");
                }
            } else {
                switch (index) {
                    case 0:
                        return getNewsFragment();
                    case 1:
                        return getTradeHistoryFragment(206);
                    case 2:
                        return getProfileFragment();
                    case 3:
                        return getStockAnalysisFragment();
                    default:
                        return createTabFragment(index, "ELSE");
                }
            }
        }
    }

    // Fallback tab page for an index without its own fragment
    private BaseFragment createTabFragment(int index, String whichCase) {
        // Packs the index, symbol Type and Symbol, the branch tag and the titles joined with a
        // trailing comma (e.g. A,B,) for the report page, which receives this class name as its
        // source.
        Bundle bundle = new Bundle();
        bundle.putString("position", String.valueOf(index));
        if (capitalSymbol != null) {
            bundle.putString("Type", String.valueOf(capitalSymbol.Type));
            bundle.putString("Symbol", capitalSymbol.Symbol);
        }
        bundle.putString("which_case", whichCase);
        StringBuilder builder = new StringBuilder();
        if (tabTitles != null) {
            for (String title : (List<String>) tabTitles) {
                builder.append(title);
                builder.append(",");
            }
        }
        bundle.putString("tabTitles", builder.toString());
        bundle.putString("debug", String.valueOf(false));
        return ReportFragment.newInstance(getClass().getName(), bundle);
    }

    /**
     * Binds a summary to one row only when that row's expanded session equals the callback's
     * session and its view is visible, logging each skip. onTimeSessionState calls it for both
     * rows, so one summary can land on either row, both or neither.
     */
    private void bindSummary(
            int session,
            int expandedSession,
            KLineTimeSessionSummaryView summaryView,
            TimeTrendSummary summary) {
        BLog.d(SUMMARY_TRACE_TAG, "bind check: session=" + session
                + ", expandedSession=" + expandedSession
                + ", view=" + summaryView
                + ", visibility=" + (summaryView == null ? "null" : summaryView.getVisibility()));
        if (summaryView == null || expandedSession != session) {
            BLog.d(SUMMARY_TRACE_TAG, "skip bind: view missing or session mismatch");
            return;
        }
        if (summaryView.getVisibility() != View.VISIBLE) {
            BLog.d(SUMMARY_TRACE_TAG, "skip bind: summary view is not visible");
            return;
        }
        summaryView.bind(summary);
        BLog.d(SUMMARY_TRACE_TAG, "bind success: session=" + session + ", summary=" + summary);
    }

    /**
     * Runs on each plate redraw while the row's summary is visible. It collapses the summary when
     * the plate's session differs from the expanded one or the plate is hidden; e.g. expanded
     * session 1 and a new plate with PATradingPeriod 3 (session 2) collapses. Otherwise the open
     * summary is left as it is.
     */
    private void maybeRebindSummary(
            StockPlateInfo plateInfo,
            DetailsPlate detailsPlate,
            KLineTimeSessionSummaryView summaryView,
            boolean overnightRow) {
        if (plateInfo == null || summaryView == null) {
            return;
        }
        if (summaryView.getVisibility() != View.VISIBLE) {
            return;
        }
        int session = plateSession(plateInfo);
        if (session != getExpandedSession(overnightRow) || detailsPlate.getVisibility() != View.VISIBLE) {
            collapseSummary(detailsPlate, summaryView, overnightRow);
        }
    }

    /**
     * Resets the row to no expanded session (-1), unchecks the plate and hides the summary view;
     * either view may be null.
     */
    private void collapseSummary(
            DetailsPlate detailsPlate,
            KLineTimeSessionSummaryView summaryView,
            boolean overnightRow) {
        setExpandedSession(overnightRow, -1);
        if (detailsPlate != null) {
            detailsPlate.setCheckBox(false);
        }
        if (summaryView != null) {
            summaryView.setVisibility(View.GONE);
        }
    }

    /**
     * Marks whether the price header is on screen and refreshes the title bar. getLocalVisibleRect
     * returns false only once the view is fully clipped, so detailOutOfView turns true after the
     * whole header has scrolled away; the screen-sized rect passed in is overwritten with the
     * visible part.
     */
    public void checkIsVisible(Context context, View view) {
        Point screenResolution = getScreenMetrics(context);
        int screenWidth = screenResolution.x;
        int screenHeight = screenResolution.y;
        Rect rect = new Rect(0, 0, screenWidth, screenHeight);

        int[] location = new int[2];
        view.getLocationInWindow(location);
        if (view.getLocalVisibleRect(rect)) {//完全展示
            detailOutOfView = false;
            updateTitleBar();
        } else {
            detailOutOfView = true;
            updateTitleBar();
        }
    }

    /**
     * Applies stockPosition to the position panel; a null model hides it through hidePositionView.
     * Any child with amountType 0 sets IsPosition, which this method does not clear. The old panel
     * data is read before setData replaces it, so a change in the integer part of current or
     * enable amount refreshes the trade-history tab: 100.4 to 100.9 does not, 100 to 101 does. An
     * open share popup gets the new model too.
     */
    private void applyPositionData() {
        if (stockPosition == null) {
            hidePositionView();
            return;
        }
        if (CollectionUtils.isNotEmpty(stockPosition.StockPosition)) {
            for (CapitalSymbol childCStock : stockPosition.StockPosition) {
                if (childCStock.amountType == 0) {
                    capitalSymbol.IsPosition = true;
                }
            }
        }
        updateRightTitle();
        tradeStockModel.EnableAmount = stockPosition.enableAmount;
        details_oneposition.setPositionVisable(View.VISIBLE);
        details_oneposition.setPositionColor(mContext.upColor, mContext.downColor,
                mContext.helpcolor);

        StockPositionModel oldPosition = details_oneposition.getDetailData();
        if (tradeHistoryFragment != null && oldPosition != null) {
            if (!BigDecimalUtility.equalsIntegerPart(oldPosition.currentAmount, stockPosition.currentAmount)
                    || !BigDecimalUtility.equalsIntegerPart(oldPosition.enableAmount, stockPosition.enableAmount)) {
                tradeHistoryFragment.refresh();
            }
        }
        if (mContext.sharePop != null && mContext.sharePop.isShowing()) {
            mContext.sharePop.initDate(stockPosition);
        }
        details_oneposition.setData(stockPosition);
    }

    /**
     * Writes pagerHeight into the pager's layout params and invalidates; nothing happens before
     * the pager has layout params.
     */
    private void applyPagerHeight() {
        ViewGroup.LayoutParams layoutParams = individual_share_vp.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = pagerHeight;
            individual_share_vp.setLayoutParams(layoutParams);
            individual_share_vp.invalidate();
        }
    }

    /**
     * Sets the two trade buttons shown in the TopNavigation, in order.
     */
    private void setTradeButtons(SelectModel selectModel, SelectModel selectModel2) {
        List<SelectModel> arrayList = new ArrayList<>();
        arrayList.add(selectModel);
        arrayList.add(selectModel2);
        tradeNavigation.setViewTitle(arrayList);
    }

    /**
     * Button ids are 1 buy, 0 sell, 2 short and 3 buy to cover; initListner and trackTradeClick
     * branch on these ids. Must run before updateTradeNavigation, which passes these fields to the
     * navigation.
     */
    private void initTradeButtons() {
        buyBt = new SelectModel(getString(R.string.buy), 1);
        sellBt = new SelectModel(getString(R.string.sell), 0);
        this.shortButton = new SelectModel(getString(R.string.trade_short), 2);
        this.buyToCoverButton = new SelectModel(getString(R.string.js_tradeBuyToCover), 3);
    }

    /**
     * Chooses the button pair. A plugin list wins and its first two entries are used. Logged in:
     * PositionType 2 gives short and buy-to-cover; with accountType other than 3, PositionType 0
     * gives buy and short and other values buy and sell; with accountType 3, 1 gives buy and sell,
     * 0 gives buy and short, and other values keep the current pair. Logged out gives buy and
     * sell. E.g. PositionType -1 from buildPositionModel with accountType 1 gives buy and sell.
     */
    private void updateTradeNavigation(CapitalSymbol stock) {
        if (stock == null) {
            return;
        }
        if (detailPlugin != null) {
            List<SelectModel> list = detailPlugin.updateTradeButton(stock.bbaeSpacStage);
            if (list != null) {
                setTradeButtons(list.get(0), list.get(1));
                return;
            }
        }

        if (AccountManager.getIns().isLogin()) {
            if (stock.PositionType == 2) {
                setTradeButtons(shortButton, buyToCoverButton);
            } else if (AccountManager.getIns().getUserInfo().accountType.intValue() != 3) {
                if (stock.PositionType != 0) {
                    setTradeButtons(buyBt, sellBt);
                } else {
                    setTradeButtons(buyBt, shortButton);
                }
            } else if (stock.PositionType == 1) {
                setTradeButtons(buyBt, sellBt);
            } else if (stock.PositionType == 0) {
                setTradeButtons(buyBt, shortButton);
            }
        } else {
            setTradeButtons(buyBt, sellBt);
        }
    }

    /**
     * Shows the trade bar unless the plugin reports it handled the bottom buttons. When the bar
     * has just become visible, the pager height is recomputed because the bar now takes space at
     * the bottom.
     */
    private void updateTradeButtonVisibility(StockFlag stockFlag) {
        boolean isShown = ViewUtil.isVisible(layout_trade);

        if (detailPlugin == null || !detailPlugin.updateBottomButtonVisible(stockFlag)) {
            ViewUtil.setVisible(true, layout_trade, tradeNavigation);
        }

        if (!isShown && ViewUtil.isVisible(layout_trade)) {
            computePagerHeight();
        }
    }

    /**
     * Loads the stock flags. A result is stored, rendered through applyStockDetail as a flag-only
     * update, passed to the plugin, then used for the trade bar and the header icons. Errors only
     * print; the position tick retries while stockFlag is still null.
     */
    private void loadStockFlag() {
        mCompositeSubscription.add(MarketNetManager.getIns().getStockFlag(capitalSymbol.Symbol, capitalSymbol.Type).subscribeWith(new Subscriber<StockFlag>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(StockFlag result) {
                stockFlag = result;
                applyStockDetail(null, result);
                if (detailPlugin != null) {
                    detailPlugin.setStockFlag(result);
                }
                updateTradeButtonVisibility(result);
                applyStockFlags(stockFlag);
            }
        }));
    }

    /**
     * Keeps the panel when IsPosition is set and otherwise hides it; the title bar's right action
     * is updated in both cases because it depends on holding state.
     */
    private void hidePositionView() {
        if (!capitalSymbol.IsPosition) {
            if (details_oneposition != null) {
                details_oneposition.setPositionVisable(View.GONE);
            }
        }

        updateRightTitle();
    }

    /**
     * Turns the position and simple-quote timers on or off and stops the refresh spinner. Turning
     * off also removes a pending MSG_SCHEDULE_REFRESH; the bid/ask timer is not touched here.
     */
    private void setUpdatesEnabled(boolean enabled) {
        if (!enabled) {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_SCHEDULE_REFRESH);
            }
        }
        if (pull_layout != null) {
            pull_layout.setRefreshing(false);
        }
        setServiceIsUpdate(updateService, enabled);
        setServiceIsUpdate(simpleUpdateService, enabled);
    }

    /**
     * Sets the watchlist glyph on the title bar's third right text using the icon typeface: true
     * shows the filled glyph, false the outline. The filled color comes from the toC switch and
     * isThemeWhite, the outline color from the isWhiteStyle preference.
     */
    private void updateTitleFavorite(boolean right) {
        mContext.mTitleBar.getRight3TextView().setTypeface(TypeFaceManager.getIns().getTypeFace());
        if (right) {
            if (BbEnv.getBbSwitch().toC) {
                mContext.mTitleBar.setRight3TextViewColor(getResources().getColor(R.color.C37));
            } else if (isThemeWhite) {
                mContext.mTitleBar.setRight3TextViewColor(getResources().getColor(R.color.SC30));
            } else {
                mContext.mTitleBar.setRight3TextViewColor(getResources().getColor(R.color.SC28));
            }
            mContext.mTitleBar.setRight3TextViewContent(getString(R.string.icon_collection_new_checked));
        } else {
            if (SPUtility.getBoolean2SP("isWhiteStyle")) {
                mContext.mTitleBar.setRight3TextViewColor(getResources().getColor(R.color.SC30));
            } else {
                mContext.mTitleBar.setRight3TextViewColor(getResources().getColor(R.color.SC28));
            }
            mContext.mTitleBar.setRight3TextViewContent(getString(R.string.icon_collection_new));
        }
    }

    /**
     * When topView is scrolled to its bottom (child height minus own height equals scrollY, e.g.
     * 3000 - 1800 = 1200) and the finger moves up, the same event is rewritten to ACTION_DOWN and
     * dispatched to topView again, restarting its gesture at that point. The listener returns
     * false, so normal touch handling still runs.
     */
    private void setupTouchHandling() {
        topView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean reachBottom = topView.getChildAt(0).getHeight() - topView.getHeight() == topView.getScrollY();
                if (reachBottom && event.getAction()
                        == MotionEvent.ACTION_MOVE && event.getY() < lastTouchY) {
                    event.setAction(MotionEvent.ACTION_DOWN);
                    topView.dispatchTouchEvent(event);
                }
                lastTouchY = event.getY();
                return false;
            }
        });
    }

    /**
     * Returns false without a symbol. Logged-out users are sent to login; logged-in users pass
     * when checkUserStatus and the activity's trade service check both pass. The side argument
     * does not change the result.
     */
    private boolean checkTradeAllowed(int side) {
        if (capitalSymbol == null) {
            return false;
        }
        if (AccountManager.getIns().isLogin()) {
            return checkUserStatus() && mContext.checkTradeServiceStatus();
        }
        mContext.startLoginActivity();
        return false;
    }

    /**
     * Maps a copied order's side to the value startTrade expects: 1 stays 1, 3 becomes 2, any
     * other value -1.
     */
    private int tradeTypeFromSide(int side) {
        if (side == 1) {
            return 1;
        }
        if (side == 3) {
            return 2;
        }
        return -1;
    }

    /**
     * Reports a trade button press: id 1 uses the buy title, ids 0, 2 and 3 share the short title,
     * other ids report nothing.
     */
    private void trackTradeClick(SelectModel selectModel) {
        if (selectModel == null) {
            return;
        }
        String trackTitle;
        if (selectModel.id == 1) {
            trackTitle = "买入";
        } else if (selectModel.id == 0
                || selectModel.id == 2
                || selectModel.id == 3) {
            trackTitle = "卖空";
        } else {
            return;
        }
        trackTrade(trackTitle);
    }

    /**
     * Sends the click with the symbol, its category derived from Type and its display name.
     */
    private void trackTrade(String trackTitle) {
        if (capitalSymbol == null) {
            return;
        }
        String type = TrackMonitorUtil.type2Category(capitalSymbol.Type);
        TrackMonitorUtil.trackClickStockDetailTrade(type,
                capitalSymbol.Symbol, DataDealUtil.getShowName(capitalSymbol), trackTitle);
    }

    private void openAccount() {
        UserStateContext.getInstance().openAccount(requireActivity(), null);
    }

    /**
     * Copies the current quote, position amounts, overnight support, bid/ask handling and trading
     * period into tradeStockModel, then opens the trade page only for StockType 1; other stock
     * types stop after the copy. stockFlag is read here, so the flags must have loaded first.
     */
    private void openTradePage(int side) {
        tradeStockModel.exchangeCode = capitalSymbol.ExchangeCode;
        tradeStockModel.symbol = capitalSymbol.Symbol;
        tradeStockModel.stockType = capitalSymbol.StockType;
        tradeStockModel.stockName = DataDealUtil.getShowName(capitalSymbol);
        tradeStockModel.tradeType = side;
        tradeStockModel.Last = capitalSymbol.Last;
        tradeStockModel.PATradingPeriod = capitalSymbol.PATradingPeriod;
        tradeStockModel.PAPrice = capitalSymbol.PAPrice;
        tradeStockModel.PAChangeFromDayClose = capitalSymbol.PAChangeFromDayClose;
        tradeStockModel.PAPercentChangeFromDayClose = capitalSymbol.PAPercentChangeFromDayClose;
        if (stockPosition != null) {
            tradeStockModel.EnableAmount = stockPosition.enableAmount;
            tradeStockModel.EnableAmountInt = stockPosition.enableAmountInt;
        }
        tradeStockModel.overnightSupported = stockFlag.overnightStatus == BaseStockFlag.SUPPORT;
        tradeStockModel.overnightPrice = capitalSymbol.overnightPrice;
        if (quoteInfo != null) {
            tradeStockModel.needHandleQuote = quoteInfo.needHandleQuote;
        }
        if (tradingPeriodInfo != null) {
            tradeStockModel.tradingPeriod = tradingPeriodInfo.tradingPeriod;
        }

        if (capitalSymbol.StockType.equals("1")) {
            mContext.startUSTradectivity(tradeStockModel);
        }
    }

    /**
     * Buy goes straight to the trade page.
     */
    private void startTrade(int side) {
        if (side == 1) {
            openTradePage(side);
            return;
        }
        // 价格低于1时不允许卖空
        if (side == 2 && capitalSymbol.Last != null && BigDecimal.ONE.compareTo(capitalSymbol.Last) > 0) {
            // A short (side 2) below 1 is refused with a dialog: Last 0.85 gives
            // ONE.compareTo(0.85) = 1 and stops here, while a null Last passes on.
            showOvernightBugDialog();
            return;
        }
        openTradePage(side);
    }

    /**
     * Attaches the pager adapter and tab strip when titles exist. The adapter is created once and
     * reads tabTitles and getBottomFragment on each call, so a later call after the titles change
     * re-attaches the same adapter with the new count and pages.
     */
    private void setupPager() {
        if (CollectionUtils.isEmpty(tabTitles)) {
            return;
        }
        if (pagerAdapter == null) {
            pagerAdapter = new MyPagerAdapter(getChildFragmentManager()) {
                @Override
                public int getCount() {
                    return tabTitles.size();
                }

                @Override
                public Fragment getItem(int index) {
                    return getBottomFragment(index);
                }

                @Override
                public CharSequence getPageTitle(int index) {
                    return (CharSequence) tabTitles.get(index);
                }
            };
        }
        individual_share_vp.setAdapter(pagerAdapter);
        mIndicatorTabLayout.setupWithViewPager(individual_share_vp);
    }

    /**
     * Maps a plate to the chart's session id: overnight gives 3, PATradingPeriod 1 gives 1,
     * PATradingPeriod 3 gives 2, anything else 0. The same ids key summaryCache and are passed to
     * selectTimeSession.
     */
    private int plateSession(StockPlateInfo plateInfo) {
        if (plateInfo.isOvernight) {
            return 3;
        }
        if (plateInfo.PATradingPeriod == 1) {
            return 1;
        }
        if (plateInfo.PATradingPeriod == 3) {
            return 2;
        }
        return 0;
    }

    /**
     * Expanded session of the overnight row when the flag is true, of the regular row otherwise.
     */
    private int getExpandedSession(boolean overnightRow) {
        return overnightRow ? expandedOvernightSession : expandedPlateSession;
    }

    private void setExpandedSession(boolean overnightRow, int session) {
        if (overnightRow) {
            expandedOvernightSession = session;
        } else {
            expandedPlateSession = session;
        }
    }

    /**
     * Opens or closes a row's inline session summary; a visible summary is closed. Otherwise the
     * row records the session, checks the plate, binds the cached summary or shows loading,
     * becomes visible and asks the chart host to select the session. The expanded id and the
     * visibility are both set before selectTimeSession, so bindSummary's checks pass when the host
     * reports that session back.
     */
    private void togglePlateSummary(
            DetailsPlate detailsPlate,
            KLineTimeSessionSummaryView summaryView,
            StockPlateInfo plateInfo,
            boolean overnightRow) {
        if (plateInfo == null || summaryView == null || chartHostFragment == null) {
            return;
        }

        int session = plateSession(plateInfo);
        BLog.d(SUMMARY_TRACE_TAG, "toggle: overnightRow=" + overnightRow + ", session=" + session + ", summaryVisible=" + summaryView.getVisibility());
        if (summaryView.getVisibility() == View.VISIBLE) {
            collapseSummary(detailsPlate, summaryView, overnightRow);
            return;
        }

        setExpandedSession(overnightRow, session);
        detailsPlate.setCheckBox(true);
        TimeTrendSummary cache = (TimeTrendSummary) summaryCache.get(session);
        BLog.d(SUMMARY_TRACE_TAG, "expand: overnightRow=" + overnightRow + ", session=" + session + ", cached=" + cache);
        if (cache != null) {
            summaryView.bind(cache);
        } else {
            summaryView.showLoading();
        }
        summaryView.setVisibility(View.VISIBLE);
        chartHostFragment.selectTimeSession(session);
    }

    /**
     * Host callback for the selected session. A null summary is neither cached nor bound.
     * Otherwise it is cached under its session and offered to both rows, each of which binds it
     * only if expanded on that session.
     */
    private void onTimeSessionState(int session, TimeTrendSummary summary) {
        BLog.d(SUMMARY_TRACE_TAG, "callback: session=" + session + ", summary=" + summary + ", expandedPlate=" + expandedPlateSession + ", expandedOvernight=" + expandedOvernightSession);
        if (summary == null) {
            BLog.d(SUMMARY_TRACE_TAG, "skip cache/bind: summary is null for session=" + session);
            return;
        }
        summaryCache.put(session, summary);
        bindSummary(session, expandedPlateSession, plateSummaryView, summary);
        bindSummary(session, expandedOvernightSession, overnightSummaryView, summary);
    }

    /**
     * Subscribes to the chart host's session state with the view lifecycle owner, so updates stop
     * when the view is destroyed; null states are dropped. Runs from onActivityCreated, once that
     * owner exists.
     */
    private void observeTimeSession() {
        chartHostFragment.observeTimeSessionState(getViewLifecycleOwner(), state -> {
            if (state != null) {
                BLog.d(SUMMARY_TRACE_TAG, "host state: session=" + state.getSelectedSession() + ", supported=" + state.getSupportedSessions() + ", summary=" + state.getSummary());
                onTimeSessionState(state.getSelectedSession(), state.getSummary());
            }
        });
    }

    /**
     * Asks the chart host to reload its current period on each onStart; exceptions are printed and
     * swallowed.
     */
    private void refreshTimeChart() {
        try {
            if (chartHostFragment != null) {
                chartHostFragment.refreshCurrentPeriod();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the chart's position overlay only when the position fingerprint differs from the
     * previous one. The first response just stores its key, and an identical repeat does nothing.
     */
    private void updatePositionOverlay(StockPositionModel position) {
        String currentSignature = positionKey(position);
        boolean changed = lastPositionKey != null && !lastPositionKey.equals(currentSignature);
        lastPositionKey = currentSignature;
        if (changed && chartHostFragment != null) {
            chartHostFragment.refreshPositionOverlay();
        }
    }

    /**
     * Text fingerprint of a position: totals and PositionType, then per non-null child its ids,
     * symbol, amountType, amounts and costs. A null model yields a fixed key that no real model's
     * key matches.
     */
    private String positionKey(StockPositionModel position) {
        if (position == null) {
            return "position:null";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("position:")
                .append(formatDecimal(position.currentAmount))
                .append('|').append(formatDecimal(position.enableAmount))
                .append('|').append(position.PositionType);
        List<CapitalSymbol> list = position.StockPosition;
        if (list == null) {
            return builder.toString();
        }
        Iterator<CapitalSymbol> iterator = list.iterator();
        while (iterator.hasNext()) {
            CapitalSymbol childCStock = iterator.next();
            if (childCStock == null) {
                continue;
            }
            builder.append(';').append(childCStock.positionId)
                    .append(':').append(childCStock.Symbol)
                    .append(':').append(childCStock.positionBizId)
                    .append(':').append(childCStock.amountType)
                    .append(':').append(formatDecimal(childCStock.CurrentAmount))
                    .append(':').append(formatDecimal(childCStock.EnableAmount))
                    .append(':').append(formatDecimal(childCStock.CostPrice))
                    .append(':').append(formatDecimal(childCStock.cost));
        }
        return builder.toString();
    }

    /**
     * Strips trailing zeros and prints without exponent, so 100.00 and 100 both give 100 and scale
     * differences do not change the key; null prints null.
     */
    private String formatDecimal(BigDecimal value) {
        if (value == null) {
            return "null";
        }
        return value.stripTrailingZeros().toPlainString();
    }

    /**
     * Shows the mover-news banner for the symbol. An error, missing data or user, an empty title,
     * or an item the user closed for this symbol leaves the banner untouched; otherwise the stub
     * is inflated if needed and filled.
     */
    private void loadMoverNews() {
        easyRequest(mApiWrapper.getStockMoverNews(capitalSymbol.Symbol), (data, err) -> {
            if (err != null || data == null) {
                return;
            }
            BaseUserInfo info = AccountManager.getIns().getUserInfo();
            if (info == null || capitalSymbol == null) {
                return;
            }
            if (StringUtil.isEmpty(data.title)) {
                return;
            }
            if (MoverNewsCache.get().isMoverNewsClosed(info.userName, capitalSymbol.Symbol, data.id)) {
                return;
            }
            ensureMoverNewsView();
            moverNewsView.setData(data);
        });
    }


    /**
     * Writes the activity's shared title only while this page is the visible one, passing
     * detailOutOfView along.
     */
    private void updateTitleBar() {
        if (!getUserVisibleHint()) {
            return;
        }
        mContext.setMtitle(capitalSymbol, stockDetailInfo, detailOutOfView);
    }


    /**
     * Configures the title bar's right action while visible. A held symbol, by flag or position
     * list, calls setRight3Viewdismiss(false) and clears the right view listener; otherwise the
     * watchlist state picks the filled glyph with remove, or the outline glyph with add.
     */
    private void updateRightTitle() {
        if (!getUserVisibleHint()) {
            return;
        }
        if (capitalSymbol.IsPosition || CollectionUtils.isNotEmpty(capitalSymbol.positionList)) {
            mContext.mTitleBar.setRight3Viewdismiss(false);
            mContext.mTitleBar.setRightViewOnClickListener(null);
        } else if (StockCacheManager.getInstance().isCareStock(capitalSymbol)) {
            setRightViewContetAndListtener(true, deletePortfolioListener);
        } else {
            setRightViewContetAndListtener(false, addPortfolioListener);
        }
    }

    /**
     * One-line state snapshot for the diagnostic log: identities of fragment, activity, view and
     * chart host, the symbol, delayedInitDone and the visible hint.
     */
    private String diagnosticsInfo() {
        StringBuilder builder = new StringBuilder().append("fragment=").append(KLineDiagnosticLog.identity(this))
                .append(", activity=").append(KLineDiagnosticLog.identity(getActivity())).append(", view=")
                .append(KLineDiagnosticLog.identity(view)).append(", host=")
                .append(KLineDiagnosticLog.identity(chartHostFragment)).append(", symbol=");
        return builder.append(capitalSymbol == null ? "null" : capitalSymbol.Symbol).append(", hasinit=")
                .append(delayedInitDone).append(", visibleHint=").append(getUserVisibleHint()).toString();
    }

    /**
     * Loads the top message items for the symbol into messageLay; errors are ignored and a null
     * symbol returns.
     */
    private void loadTopMessages(String symbol) {
        if (symbol == null) {
            return;
        }
        mCompositeSubscription.add(MarketNetManager.getIns().getStockinformList(symbol).subscribeWith(new Subscriber<ArrayList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ArrayList arrayList) {
                messageLay.setTopMessageItem(arrayList);
            }
        }));
    }

    /**
     * Reloads the user record, stores it in AccountManager and reacts to accountStatus: 0, 3 and
     * unlisted values start account opening, 1 and 6 show the review tip, 2 loads positions, and 4
     * shows the frozen toast and then loads positions. The spinner stops when the request finishes
     * either way.
     */
    private void loadUserInfo() {
        mCompositeSubscription.add(MarketNetManager.getIns()
                .info()
                .subscribeWith(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {
                        stopRefreshing();
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopRefreshing();
                    }

                    @Override
                    public void onNext(UserInfo result) {
                        if (result != null) {
                            AccountManager.getUpdater().setUserInfo(result);
                            int accountStatus = result.accountStatus;
                            switch (accountStatus) {
                                case 0:
                                case 3:
                                    openAccount();
                                    break;
                                case 1:
                                case 6: {
                                    mContext.showTipText(getString(R.string.bbae_open_review_msg));
                                    break;
                                }
                                case 2: {
                                    loadPositionStock(capitalSymbol.Symbol);
                                    break;
                                }
                                case 4: {
                                    showFrozenToast();
                                    loadPositionStock(capitalSymbol.Symbol);
                                    break;
                                }
                                default: {
                                    openAccount();
                                    break;
                                }
                            }
                        }
                    }
                }));

    }

    private void showFrozenToast() {
        ToastUtils.showShort(mContext, R.drawable.toast_symbol_cancle, getString(R.string.frozen_msg));
    }

    private void stopRefreshing() {
        if (pull_layout != null) {
            pull_layout.setRefreshing(false);
        }
    }

    /**
     * Loads the position for the symbol with the position timer paused, resumed on finish when
     * unpaused and visible. A response sets the timer's sleep time from refresh seconds, e.g. 5
     * gives 5000 ms, then updates the overlay fingerprint and applies the model. An error hides
     * the panel and updates the right title.
     */
    private void loadPositionStock(String symbol) {
        if (StringUtil.isEmpty(symbol)) {
            return;
        }
        mCompositeSubscription.add(mApiWrapper.getOneNewPositionStock(symbol).subscribeWith(new Subscriber<StockPositionModel>() {
            @Override
            public void onCompleted() {
                setServiceIsUpdate(updateService, !paused && getUserVisibleHint());
            }

            @Override
            public void onError(Throwable e) {
                setServiceIsUpdate(updateService, !paused && getUserVisibleHint());
                if (pull_layout != null) {
                    pull_layout.setRefreshing(false);
                }
                hidePositionView();
                updateRightTitle();
            }

            @Override
            public void onNext(StockPositionModel positionStockBean) {
                if (updateService != null) {
                    if (positionStockBean != null && positionStockBean.refresh != null) {
                        updateService.setSleeptime(positionStockBean.refresh * 1000);
                    }
                }
                updatePositionOverlay(positionStockBean);
                applyPosition(positionStockBean);
            }
        }));
        setServiceIsUpdate(updateService, false);
    }

    /**
     * Stores the model, shows it when it has child positions, or clears IsPosition and hides the
     * panel otherwise; PositionType is then copied over and the trade buttons rebuilt for it.
     */
    private void applyPosition(StockPositionModel position) {
        stockPosition = position;
        if (position != null && CollectionUtils.isNotEmpty(position.StockPosition)) {
            applyPositionData();
        } else {
            capitalSymbol.IsPosition = false;
            hidePositionView();
        }
        capitalSymbol.PositionType = stockPosition.PositionType;

        updateTradeNavigation(capitalSymbol);
    }

    /**
     * Handler on the main looper, so timer ticks posted from UpdateService run their requests and
     * view updates on the UI thread. Unlisted codes fall to the default branch.
     */
    private void initHandler() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SCHEDULE_REFRESH: {
                        runDelayedInit();
                        break;
                    }
                    case MSG_START_BIDASK_SERVICE: {
                        loadQuoteInfo();
                        break;
                    }
                    case MSG_START_UPDATE_POSITION: {
                        refreshPositionData(capitalSymbol.Symbol);
                        if (stockFlag == null) {
                            loadStockFlag();
                        }
                        break;
                    }
                    case MSG_START_UPDATE_SIMPLE: {
                        loadSimpleStockInfo();
                        break;
                    }
                    case MSG_HIDE_TRADE:
                    case 102: {
                        if (layout_trade != null) {
                            hideTradeViews();
                        }
                        break;
                    }
                    case MSG_SHOW_LAYOUT: {
                        setUpdatesEnabled(true);
                        getTradeInfo();
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    /**
     * The subscription set is synchronized because onReceive removes types on an io thread while
     * the UI thread reads and adds them.
     */
    private void initData() {
        tradeStockModel = new TradeStockModel();
        subscribedTypes = Collections.synchronizedSet(new HashSet<>());
        tabTitles = Lists.newArrayList();
        stockCacheManager = StockCacheManager.getInstance();
    }

    /**
     * Finds the views and attaches the chart host. commitNow adds the host synchronously, before
     * isNewStyle is queried below to switch both plates to the new K-line style. The trade bar
     * starts hidden until the stock flag decides, and the delayed banner gets its text and tap
     * target here.
     */
    private void initId() {
        tv_last_price = view.findViewById(R.id.tv_last_price);
        messageLay = view.findViewById(R.id.topmessage);
        tv_last_defaut = view.findViewById(R.id.tv_last_defaut);
        tv_change_from_open = view.findViewById(R.id.tv_change_from_open);
        exchangeNameLabel = view.findViewById(R.id.txt_exchange_name);
        tv_open = view.findViewById(R.id.tv_open);
        tv_pre_close = view.findViewById(R.id.tv_pre_close);
        tv_high = view.findViewById(R.id.tv_high);
        tv_low = view.findViewById(R.id.tv_low);
        top_line_right = view.findViewById(R.id.top_line_right);
        topView = view.findViewById(R.id.topView);
        mIndicatorTabLayout = view.findViewById(R.id.individual_tab_layout);
        chartHostFragment = new ChartHostFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.chart_host_container, chartHostFragment).commitNow();
        individual_share_vp = view.findViewById(R.id.individual_share_vp);
        pull_layout = view.findViewById(R.id.pull_layout);
        market_data = view.findViewById(R.id.market_data);
        layout_trade = view.findViewById(R.id.layout_trade);
        tradeNavigation = view.findViewById(R.id.detail_attention_buy_sell_navigation);
        ViewUtil.setVisible(false, layout_trade, tradeNavigation);
        mBtOption = view.findViewById(R.id.detail_attention_option_bt);
        details_oneposition = view.findViewById(R.id.details_oneposition);
        askView = view.findViewById(R.id.askView);
        detailsPlate = view.findViewById(R.id.details_plate);
        detailsPlateOverNight = view.findViewById(R.id.details_overnight_plate);
        plateSummaryView = view.findViewById(R.id.details_plate_summary);
        overnightSummaryView = view.findViewById(R.id.details_overnight_plate_summary);
        market_data_top = view.findViewById(R.id.market_data_top);
        delayedMarketDataTips = view.findViewById(R.id.delayed_market_data_tips);
        ((TextView) delayedMarketDataTips.findViewById(R.id.delayed_market_data_text))
                .setText(getString(R.string.stock_market_data_delayed_banner));
        delayedMarketDataTips.setOnClickListener((view) -> {
            DelayedMarketDataBannerNavigator.navigate(mContext);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        updateDelayedBanner();
        mShapeView = view.findViewById(R.id.trade_detail_shape);
        ll_indicator = view.findViewById(R.id.ll_indicator);
        ll_fixedView = view.findViewById(R.id.ll_fixedView);
        detail_bottom_chart = view.findViewById(R.id.detail_bottom_chart);
        market_data.setStock(true);
        market_data.setPlugin(detailPlugin);
        details_oneposition.setIsOption(false);
        topView.setOnObservableScrollViewScrollChanged(this);
        topView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        plateContainer = view.findViewById(R.id.detail_plate_rl);
        overnightPlateContainer = view.findViewById(R.id.detail_plate_overnight_rl);
        plateTopView = view.findViewById(R.id.detail_plate_top);
        overnightPlateTopView = view.findViewById(R.id.detail_plate_overnight_top);
        detailsPlate.setMyParent(plateContainer);
        detailsPlateOverNight.setMyParent(overnightPlateContainer);
        if (chartHostFragment.isNewStyle()) {
            detailsPlate.setNewKLineStyle();
            detailsPlateOverNight.setNewKLineStyle();
        }
        topIconContainer = view.findViewById(R.id.detail_ln_top_icon);
        realTimeIcon = view.findViewById(R.id.detail_iv_real_time);
        spacIcon = view.findViewById(R.id.detail_iv_spac);
        marginIcon = view.findViewById(R.id.detail_iv_margin);
        shortIcon = view.findViewById(R.id.detail_iv_short);
        warrantIcon = view.findViewById(R.id.detail_iv_warrant);
        adrIcon = view.findViewById(R.id.detail_iv_adr);
        lpIcon = view.findViewById(R.id.detail_iv_lp);
        otcIcon = view.findViewById(R.id.detail_iv_otc);
        ptpIcon = view.findViewById(R.id.detail_iv_ptp);
        overnightTag = view.findViewById(R.id.detail_tv_overnight);
        topMoreLabel = view.findViewById(R.id.detail_tv_top_more);
        priceTopBottomView = view.findViewById(R.id.data_price_top_bottom_view);
        mBtOrderCopy = view.findViewById(R.id.detail_attention_order_copy_bt);
        mLnBottomDefault = view.findViewById(R.id.detail_attention_bottom_ln);
        floatPositionView = view.findViewById(R.id.attention_detail_float_position_view);
        mAdPlaceholder = view.findViewById(R.id.view_ad_placeholder);
        mChartPlaceholder = view.findViewById(R.id.chart_host_container);

        tradeNavigation.initParam(ThemeCompat.colorId(getContext(), R.color.SC26, R.color.SC1),
                ThemeCompat.colorId(getContext(), R.color.SC26, R.color.SC1),
                ThemeCompat.colorId(getContext(), R.color.SC15, R.color.SC16),
                ThemeCompat.colorId(getContext(), R.color.SC15, R.color.SC16), 16,
                ThemeCompat.colorId(getContext(), R.color.SC10, R.color.SC10), DeviceUtil.dip2px(1.0F, mContext),
                DeviceUtil.dip2px(4.0F, mContext));
    }

    /**
     * Sets up refresh, the market data type and an initial tab list from the passed symbol's Type,
     * before any server detail; applyTabs rebuilds the list once details and flags arrive.
     * Portfolio listeners are created here, ahead of refreshAllViews, which hands them to the
     * title bar.
     */
    private void initView() {
        pull_layout.setOnRefreshListener(this);
        market_data.setType(capitalSymbol.Type, capitalSymbol.isSpac, capitalSymbol.bbaeSpacStage);
        setSwipeRefreshLayout(pull_layout);
        if (buyButtonHide) {
            hideTradeViews();
        }
        if (capitalSymbol.Type.intValue() == 1) {
            hideTradeViews();
            top_line_right.setVisibility(View.GONE);
            ll_indicator.setVisibility(View.GONE);
            ll_fixedView.setVisibility(View.GONE);
            individual_share_vp.setVisibility(View.GONE);
        } else if (capitalSymbol.Type.intValue() == 4) {
            tabTitles = Lists.newArrayList(getString(R.string.detail_tr), getString(R.string.detail_zl));
        } else {
            tabTitles = Lists.newArrayList(getString(R.string.detail_xw), getString(R.string.detail_tr),
                    getString(R.string.market_etf_profile), getString(R.string.detail_analysis));
        }
        setupPager();
        initPortfolioListeners();
        if (detailPlugin != null) {
            detailPlugin.initView(capitalSymbol.bbaeSpacStage);
        }
    }

    /**
     * When the window regains focus and the trade bar is shown, the pager height is recomputed
     * from the laid-out sizes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            if (ViewUtil.isVisible(layout_trade)) {
                computePagerHeight();
            }
        }
    }

    /**
     * Loads bid/ask quotes with the bid/ask timer paused. needHandleQuote shows the panel with
     * data, otherwise it is hidden; a positive refresh sets the sleep time, e.g. 2 gives 2000 ms,
     * and zero or less keeps the current one. The result is kept for openTradePage.
     */
    private void loadQuoteInfo() {
        mCompositeSubscription.add(MarketNetManager.getIns().getQuoteInfo(capitalSymbol.Symbol).subscribeWith(new Subscriber<QuoteInfo>() {
            @Override
            public void onCompleted() {
                setServiceIsUpdate(bidaskService, !paused && getUserVisibleHint());
            }

            @Override
            public void onError(Throwable e) {
                setServiceIsUpdate(bidaskService, !paused && getUserVisibleHint());
            }

            @Override
            public void onNext(QuoteInfo result) {
                quoteInfo = result;
                if (result != null) {
                    if (result.needHandleQuote) {
                        askView.setData(result);
                        askView.setVisibility(View.VISIBLE);
                    } else {
                        askView.setVisibility(View.GONE);
                    }
                    if (bidaskService != null) {
                        if (result.refresh > 0) {
                            bidaskService.setSleeptime(result.refresh * 1000);
                        }
                    }
                }
            }
        }));
        setServiceIsUpdate(bidaskService, false);
    }

    /**
     * Creates the bid/ask timer once and re-arms it with 1000 and MSG_START_BIDASK_SERVICE;
     * runDelayedInit skips it for Type 1.
     */
    private void startBidAskService() {
        if (bidaskService == null) {
            bidaskService = new UpdateService();
        }
        bidaskService.initUpdateThread(mHandler, 1000, MSG_START_BIDASK_SERVICE);
    }

    /**
     * Extracts the first StockSimpleDetaiInfo off the UI thread and applies it on the UI thread.
     * An info that is null or fails isCorrect completes without emitting, so applySimpleUpdate is
     * not called; a correct one must hold at least one item for get(0).
     */
    private void loadSimpleDetail(StockSimpleInfo stockSimpleInfo) {
        mCompositeSubscription.add(Observable.create(new ObservableOnSubscribe() {
                    @Override
                    public void subscribe(ObservableEmitter emitter) {
                        if (stockSimpleInfo != null && stockSimpleInfo.isCorrect()) {
                            emitter.onNext((StockSimpleDetaiInfo) stockSimpleInfo.getStockSimpleDetaiInfos(new TypeToken<StockSimpleDetaiInfo>() {
                            }).get(0));
                        }
                        emitter.onComplete();
                        BLog.changeThreadName("updateSimpleInfoData_detail_attention");
                    }
                }).subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui()).subscribe(new Consumer<StockSimpleDetaiInfo>() {
                    @Override
                    public void accept(StockSimpleDetaiInfo simpleDetailInfo) {
                        applySimpleUpdate(stockSimpleInfo, simpleDetailInfo);
                    }
                }));
    }

    /**
     * Polls the light quote unless the websocket quote push is confirmed. The simple timer is
     * paused during the request, its sleep time set from refresh seconds, and the envelope's
     * DataTime copied onto the info before extraction.
     */
    private void loadSimpleStockInfo() {
        if (WebSocketManager.getInstance().isConnected()
                && subscribedTypes.contains(SubscribeTypeProto.SubscribeType.STOCK_DETAIL_QUOTA_SUB)) {
            return;
        }
        mCompositeSubscription.add(MarketNetManager.getIns().getSimpleStockInfo(capitalSymbol.Symbol).subscribeWith(new Subscriber<ResponseModel>() {
            @Override
            public void onCompleted() {
                setServiceIsUpdate(simpleUpdateService, !paused && getUserVisibleHint());
            }

            @Override
            public void onError(Throwable e) {
                setServiceIsUpdate(simpleUpdateService, !paused && getUserVisibleHint());
            }

            @Override
            public void onNext(ResponseModel result) {
                if (result == null || result.Data == null) {
                    return;
                }
                if (simpleUpdateService != null) {
                    simpleUpdateService.setSleeptime(((StockSimpleInfo) result.Data).refresh * 1000);
                }
                StockSimpleInfo stockSimpleInfo = (StockSimpleInfo) result.Data;
                stockSimpleInfo.DataTime = result.DataTime;
                loadSimpleDetail(stockSimpleInfo);

            }
        }));
        setServiceIsUpdate(simpleUpdateService, false);
    }

    /**
     * Watchlist add and remove actions for the title bar; each also reports the click to the
     * tracking helper.
     */
    protected void initPortfolioListeners() {
        addPortfolioListener = view -> {
            addToPortfolio();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        };
        deletePortfolioListener = view -> {
            removeFromPortfolio();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        };
    }

    /**
     * isRemove true shows the filled glyph and should come with the remove listener; false shows
     * the outline with the add listener.
     */
    protected void setRightViewContetAndListtener(boolean isRemove, View.OnClickListener listener) {
        updateTitleFavorite(isRemove);
        mContext.mTitleBar.setRight3ViewOnClickListener(listener);
    }

    /**
     * Adds the symbol to the watchlist with the title button disabled and its progress shown;
     * showResultToast re-enables it. Logged-in users go to the server, where a null or empty
     * result list means success and the local cache is updated as well. Guests use the local
     * cache, capped at 10: with 10 or more cached the login dialog appears instead.
     */
    private void addToPortfolio() {
        setMTitleBar(false);
        if (AccountManager.getIns().getUserInfo() != null) {
            if (capitalSymbol == null) {
                return;
            }
            mCompositeSubscription.add(MarketNetManager.getIns().addOneportfolio(capitalSymbol).subscribeWith(new Subscriber<List>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    showResultToast(R.drawable.toast_symbol_cancle, R.string.watchlistGroup_toast_failed);
                }

                @Override
                public void onNext(List result) {
                    if (result == null || result.size() <= 0) {
                        setRightViewContetAndListtener(true, deletePortfolioListener);
                        BbEnv.refreshPortfolio = true;
                        stockCacheManager.addOneSymbolFromCache(capitalSymbol);
                        showResultToast(R.drawable.toast_symbol_ok, R.string.add_ok);
                    } else {
                        showResultToast(R.drawable.toast_symbol_cancle, R.string.watchlistGroup_toast_failed);

                    }
                }
            }));
        } else {
            List<CapitalSymbol> portilioFromCache = stockCacheManager.getPortilioFromCache("portfolio");
            if (portilioFromCache != null && portilioFromCache.size() >= 10) {
                showMaxAttentionDialog();
                setMTitleBar(true);
                return;
            }
            if (capitalSymbol != null && stockCacheManager.addOneSymbolFromCache(capitalSymbol)) {
                setRightViewContetAndListtener(true, deletePortfolioListener);
                BbEnv.refreshPortfolio = true;
                showResultToast(R.drawable.toast_symbol_ok, R.string.add_ok);
            } else {
                showResultToast(R.drawable.toast_symbol_cancle, R.string.watchlistGroup_toast_failed);
            }
        }
    }


    /**
     * Enables or disables the title bar's third right view and hides or shows its progress to
     * match, so the button stays disabled until a result arrives.
     */
    protected void setMTitleBar(boolean isEnable) {
        mContext.mTitleBar.setRight3ViewEnable(isEnable);
        if (isEnable)
            mContext.mTitleBar.dismissProgress();
        else
            mContext.mTitleBar.showProgress();
    }

    /**
     * Re-enables the title button before showing the icon toast, so the result paths that reach it
     * end the busy state here.
     */
    private void showResultToast(int iconRes, int textRes) {
        setMTitleBar(true);
        ToastUtils.showShort(mContext, iconRes, mContext.getString(textRes));
    }

    /**
     * Removes the symbol with the same busy handling as addToPortfolio; for the server call a
     * non-empty result list means failure and a null or empty one success, after which the local
     * cache is updated too.
     */
    private void removeFromPortfolio() {
        setMTitleBar(false);
        if (AccountManager.getIns().getUserInfo() != null) {
            if (capitalSymbol == null) {
                return;
            }

            ArrayList<CapitalSymbol> list = new ArrayList<>();
            list.add(capitalSymbol);
            mCompositeSubscription.add(MarketNetManager.getIns().editPortfolioDelete(list).subscribeWith(new Subscriber<ArrayList>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    showResultToast(R.drawable.toast_symbol_cancle, R.string.watchlistGroup_toast_failed);
                }

                @Override
                public void onNext(ArrayList result) {
                    if (result != null && result.size() > 0) {
                        showResultToast(R.drawable.toast_symbol_cancle, R.string.watchlistGroup_toast_failed);
                    } else {
                        setRightViewContetAndListtener(false, addPortfolioListener);
                        BbEnv.refreshPortfolio = true;
                        stockCacheManager.remonveOneSymbolFromCache(capitalSymbol);
                        showResultToast(R.drawable.toast_symbol_warn, R.string.watchlistGroup_toast_remove_allWatchlist);
                    }
                }
            }));
        } else {
            if (capitalSymbol != null && stockCacheManager.remonveOneSymbolFromCache(capitalSymbol)) {
                BbEnv.refreshPortfolio = true;
                setRightViewContetAndListtener(false, addPortfolioListener);
                showResultToast(R.drawable.toast_symbol_warn, R.string.watchlistGroup_toast_remove_allWatchlist);
            } else {
                showResultToast(R.drawable.toast_symbol_cancle, R.string.watchlistGroup_toast_failed);
            }
        }
    }

    /**
     * Screen size in pixels from the display metrics.
     */
    public static Point getScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        return new Point(w_screen, h_screen);
    }

    /**
     * Accepts a parsed push only when it is not the empty default instance, a symbol is set, and
     * the push is for this symbol.
     */
    private boolean isValidDetail(StockDetailProto.StockDetail stockDetail) {
        return stockDetail != null && stockDetail != StockDetailProto.StockDetail.getDefaultInstance()
                && capitalSymbol != null && StringUtil.isEqual(stockDetail.getSymbol(), capitalSymbol.Symbol);
    }

    /**
     * Gate for short trades and short copy orders: marginStatus -1 or 3 opens the margin
     * introduction, 0 or 1 shows the review tip, and these return false; any other value, or no
     * user, passes.
     */
    private boolean checkMarginStatus() {
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        if (userInfo != null && userInfo.marginStatus == -1) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("i1", true);
            SchemeDispatcher.sendScheme(mContext,
                    SchemeDispatcher.ACCOUNT_MARGIN_INTRODUCE, bundle);
            return false;
        } else if (userInfo != null && (userInfo.marginStatus == 0
                || userInfo.marginStatus == 1)) {
            mContext.showTipText(getString(R.string.bbae_open_margin_review_msg));
            return false;
        } else if (userInfo != null && userInfo.marginStatus == 3) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("i1", true);
            SchemeDispatcher.sendScheme(mContext,
                    SchemeDispatcher.ACCOUNT_MARGIN_INTRODUCE, bundle);
            return false;
        }
        return true;
    }

    /**
     * Gate for the option button: true only for option users. Otherwise it starts option opening,
     * shows the review tip, or offers a resubmit dialog with the rejection message, and returns
     * false; with no user it returns false without any UI.
     */
    private boolean checkOptionStatus() {
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        if (userInfo == null) {
            return false;
        }
        if (UserInfoUtil.isOptionUser(userInfo)) {
            return true;
        } else {
            if (UserInfoUtil.isNoOptionCommit(userInfo)) {
                // 期权开户
                OpenOptionUtil.intent2OpenOption(mContext);
            } else if (UserInfoUtil.isOpening(userInfo)) {
                // 开户审核中
                mContext.showTipText(getString(R.string.js_optionApplicationReview));
            } else if (UserInfoUtil.isOptionReject(userInfo)) {
                // 期权开户被拒绝（可重新提交）
                TwoTextDialog dialog = new TwoTextDialog(mContext);
                dialog.setFirstText(getString(R.string.upgrade_option_fail_title)
                        + userInfo.optionRejectMsg);
                dialog.setNegativeTextClick(getResources().getString(R.string.cancel),
                        new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                dialog.setPositiveTextClick(getString(R.string.text_retry_commit),
                        new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                dialog.dismiss();
                                OpenOptionUtil.intent2OpenOption(mContext);
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                dialog.setFirstTextGravity(3);
                dialog.show();
            }
        }
        return false;
    }

    /**
     * Single-button tip used for copy-order errors; touching outside does not close it, and
     * acknowledging it returns the bottom bar to its default and drops the copy order.
     */
    public void showTipView(String message) {
        TwoTextDialog dialog = new TwoTextDialog(getContext());
        dialog.setFirstText(message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setNewShowOneButton(getString(R.string.alert_i_know), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                setDefaultBottomView();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.show();
    }

    /**
     * Leaves copy-order mode: hides the copy button, shows the default bar and clears
     * copyOrderData, so isCopyOrder turns false.
     */
    public void setDefaultBottomView() {
        mBtOrderCopy.setVisibility(View.GONE);
        mLnBottomDefault.setVisibility(View.VISIBLE);
        copyOrderData = null;
    }

    public boolean isCopyOrder() {
        return copyOrderData != null;
    }

    /**
     * Arguments for web-backed tabs: the symbol text and the page URL.
     */
    public void addBundleToHyFrame(Fragment fragment, String url) {
        if (fragment == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("i1", capitalSymbol.Symbol);
        bundle.putString("i2", url);
        fragment.setArguments(bundle);
    }

    /**
     * Scrolls each created tab page back to its top; called when the tab strip returns from its
     * pinned position into the scroll content.
     */
    private void scrollTabsToTop() {
        scrollTargetToTop(newsFragment);
        scrollTargetToTop(tradeHistoryFragment);
        scrollTargetToTop(analysisFragment);
        scrollTargetToTop(profileFragment);
        scrollTargetToTop(etfFragment);
    }

    private void scrollTargetToTop(ScrollTopInterface targetFragment) {
        if (targetFragment != null) {
            targetFragment.scrollToTop();
        }
    }

    /**
     * Updates the flag only while the panel is shown, so a hidden panel keeps the last value.
     */
    private void checkOverviewScrolled() {
        if (details_oneposition.isShown()) {
            Rect rect = new Rect();
            details_oneposition.getLocalVisibleRect(rect);
            if (rect.top > 0) {
                optionScrolledOut = true;
            } else {
                optionScrolledOut = false;
            }
        }
    }

    /**
     * Starts an async user refresh and returns at once from the cached status, so the answer
     * reflects the status before that refresh; 2 and 4 pass.
     */
    public boolean checkUserStatus() {
        loadUserInfo();
        return AccountManager.getIns().getAccountStatus() == 2
                || AccountManager.getIns().getAccountStatus() == 4;
    }

    /**
     * Resets the section layout after the symbol identity changes: market data type from Type and
     * SPAC stage, tab strip and containers visible, the shape divider invisible so it keeps its
     * space, bid/ask and both plates hidden until new data shows them, plugin reset, then
     * runDelayedInit, which returns at once after its first run.
     */
    private void updateMarketType(int marketType) {
        market_data.setType(marketType, capitalSymbol.isSpac, capitalSymbol.bbaeSpacStage);
        top_line_right.setVisibility(View.VISIBLE);
        ll_indicator.setVisibility(View.VISIBLE);
        ll_fixedView.setVisibility(View.VISIBLE);
        mShapeView.setVisibility(View.INVISIBLE);
        askView.setVisibility(View.GONE);
        plateContainer.setVisibility(View.GONE);
        overnightPlateContainer.setVisibility(View.GONE);
        detailsPlate.setVisibility(View.GONE);
        detailsPlateOverNight.setVisibility(View.GONE);
        if (this.detailPlugin != null && capitalSymbol.isSpac) {
            this.detailPlugin.resetView(capitalSymbol.bbaeSpacStage);
        }
        runDelayedInit();
    }


    /**
     * Creates the ETF page once with symbol and pager height.
     */
    public StockETFFragment getStockETFFragment() {
        if (etfFragment == null) {
            etfFragment = new StockETFFragment();
            attachBundle(etfFragment);
        }
        return etfFragment;
    }


    /**
     * Reuses the cached trade-history page unless the requested variant differs, e.g. 206 then 309
     * builds a new one; the page reports scrolling back to this fragment.
     */
    public TradeHistoryFragment getTradeHistoryFragment(int position) {
        if (tradeHistoryFragment == null || position != this.tradeHistoryType) {
            this.tradeHistoryType = position;
            tradeHistoryFragment = new TradeHistoryFragment();
            tradeHistoryFragment.setScrollCallBack(this);
            addBundleToBottomFragment(tradeHistoryFragment, false);
        }
        return tradeHistoryFragment;
    }

    /**
     * True while the tab strip is pinned in ll_fixedView, which happens once the outer scroll has
     * reached the tabs; inner lists then keep the gesture.
     */
    @Override
    public boolean shouldDisallowInterceptTouchEvent() {
        if (mIndicatorTabLayout.getParent() == ll_fixedView) {
            return true;
        }
        return false;
    }

    /**
     * Same pinned check, applied directly by stopping topView from intercepting touches.
     */
    @Override
    public void checkSetScrollViewDisable() {
        if (mIndicatorTabLayout.getParent() == ll_fixedView) {
            topView.requestDisallowInterceptTouchEvent(true);
        }
    }


    @Override
    public void setScrollViewAllowInterceptTouchEvent() {
        topView.requestDisallowInterceptTouchEvent(false);
    }

    /**
     * Injects a plugin; applyCapitalSymbol creates one itself for a SPAC symbol only when none is
     * set.
     */
    public void setDetailAttentionPlugin(IDetailAttentionPlugin detailPlugin) {
        this.detailPlugin = detailPlugin;

    }

    public CapitalSymbol getCapitalSymbol() {
        return capitalSymbol;
    }

    /**
     * Requests extra trade info unless the SPAC plugin reports no order tab for the stage. The
     * callback stores the result, including null on error, passes the working-orders flag to the
     * trade-history page, and reruns selectTradeTab.
     */
    public void getTradeInfo() {
        if (detailPlugin != null && capitalSymbol.isSpac
                && detailPlugin.noOrderTab(capitalSymbol.bbaeSpacStage)) {
            return;
        }
        easyRequest(MarketNetManager.getIns().getTradeExtraInfo(capitalSymbol.Symbol),
                (data, err) -> {
                    tradeInfo = data;
                    if (tradeHistoryFragment != null && data != null) {
                        tradeHistoryFragment.setWorkingOrders(data.hasWorkingOrders);
                    }
                    selectTradeTab();
                });
    }

    /**
     * Bitmap snapshots of the bottom chart section and the price header, taken through BitMapUtils
     * from the current views.
     */
    public Bitmap getBottomChartBitMap() {
        return BitMapUtils.getViewBitmap(detail_bottom_chart);
    }

    public Bitmap getTopPriceBitMap() {
        return BitMapUtils.getViewBitmap(market_data_top);
    }

    /**
     * When the page becomes visible after its view exists, it claims the activity's curFragment
     * and refreshes title, right action and top messages. Every call schedules the delayed init
     * and turns the timers on or off to match visibility.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && pull_layout != null) {
            mContext.curFragment = this;
            updateTitleBar();
            updateRightTitle();
            loadTopMessages(capitalSymbol.Symbol);
        }
        scheduleRefresh();
        setUpdatesEnabled(isVisibleToUser);
    }

    /**
     * News page created once, with scroll dispatch to this fragment and the filter flag set to
     * true.
     */
    public HyNewsListFragment getNewsFragment() {
        if (newsFragment == null) {
            newsFragment = new HyNewsListFragment();
            newsFragment.setScrollDispatch(this);
            addBundleToBottomFragment(newsFragment, true);
        }
        return newsFragment;
    }

    /**
     * Analysis and profile pages are created once each and load JMSHost plus their path.
     */
    public StockAnalysisFragment getStockAnalysisFragment() {
        if (analysisFragment == null) {
            analysisFragment = new StockAnalysisFragment();
            analysisFragment.setScrollDispatch(this);
            addBundleToHyFrame(analysisFragment, DeURLConstant.JMSHost + TAB_ANALYSIS_PATH);
        }
        return analysisFragment;
    }

    public StockFinanceFragment getProfileFragment() {
        if (profileFragment == null) {
            profileFragment = new StockFinanceFragment();
            profileFragment.setScrollDispatch(this);
            addBundleToHyFrame(profileFragment, DeURLConstant.JMSHost + TAB_PROFILE_PATH);
        }
        return profileFragment;
    }

    /**
     * Bottom-page arguments: the whole symbol, a filter flag (true for news, false for trade
     * history) and the pager height at creation.
     */
    public void addBundleToBottomFragment(Fragment fragment, boolean filterType) {
        if (fragment == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("i1", capitalSymbol);
        bundle.putBoolean("i2", filterType);
        bundle.putInt("i3", pagerHeight);
        fragment.setArguments(bundle);
    }

    /**
     * Pull-to-refresh: re-enables canrefrsh for StockType 3 so the gate in refreshPositionData
     * opens, then refreshes the chart overlay, position and detail, top messages, trade history,
     * flags and mover news.
     */
    @Override
    public void onRefresh() {
        setRefreshEnabled(true, true);
        if (chartHostFragment != null) {
            chartHostFragment.refreshPositionOverlay();
        }
        this.refreshPositionData(capitalSymbol.Symbol);

        loadTopMessages(capitalSymbol.Symbol);
        if (tradeHistoryFragment != null) {
            tradeHistoryFragment.refresh();
        }

        loadStockFlag();
        loadMoverNews();
    }


    /**
     * Loads the business config and stores it in BbEnv; errors are ignored. Runs on each resume.
     */
    private void refreshSmartConfig() {
        mCompositeSubscription.add(mApiWrapper.getBizConfig(null).subscribeWith(new Subscriber<SmartConfig>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(SmartConfig result) {
                BbEnv.getIns().setSmartConfig(result);
            }
        }));
    }

    /**
     * Only StockType 3 is affected: the first argument becomes canrefrsh, which
     * refreshPositionData checks.
     */
    private void setRefreshEnabled(boolean isPassDetailInfo, boolean isRefresh) {
        if (capitalSymbol != null && "3".equals(capitalSymbol.StockType)) {
            canrefrsh = isPassDetailInfo;
        }
    }

    /**
     * After the socket connects, subscribes to quote pushes for this symbol with type string 2.
     * subscribedTypes is filled only when a push parses, not here.
     */
    @Override
    public void onConnectioned() {
        SymbolProto.Symbol symbol = SymbolProto.Symbol.newBuilder().setSymbol(capitalSymbol.Symbol)
                .setType("2").build();
        StockSubscribeRequestProto.StockSubscribeRequest request =
                StockSubscribeRequestProto.StockSubscribeRequest.newBuilder()
                        .addType(SubscribeTypeProto.SubscribeType.STOCK_DETAIL_QUOTA_SUB)
                        .addSymbolReq(symbol)
                        .build();
        WebSocketManager.getInstance().register(request);
    }

    /**
     * Drops confirmed subscriptions so polling requests run again, and turns the price animation
     * back on.
     */
    @Override
    public void onDisconnection() {
        subscribedTypes.clear();
        if (!tv_last_price.isAnimation()) {
            tv_last_price.setAnimation(true);
        }
    }

    /**
     * Handles quote and basic detail pushes. Parsing and merging into the shared stockDetailInfo
     * run on an io thread, and only a changed, valid detail for this symbol is emitted. A parse or
     * number error removes the type so polling takes over. On the UI thread the type is confirmed,
     * the per-tick price animation turned off and the detail rendered as WS.
     */
    @Override
    public void onReceive(ContentProto.Content pContent) {
        LoggerOrhanobut.d("mira onReceive " + pContent.getMeta().getType());
        if (stockDetailInfo == null) {
            stockDetailInfo = new StockDetailInfo();
        }
        SubscribeTypeProto.SubscribeType type = pContent.getMeta().getType();
        switch (type) {
            case STOCK_DETAIL_QUOTA_SUB:
            case STOCK_DETAIL_BASIC_SUB:
                mCompositeSubscription.add(Observable.create(emitter -> {
                    try {
                        StockDetailProto.StockDetail stockDetail = StockDetailProto.StockDetail.parseFrom(pContent.getData());
                        if (isValidDetail(stockDetail)) {
                            boolean result = stockDetailInfo.updateTempProtobuf(stockDetail);
                            if (result) {
                                emitter.onNext(stockDetailInfo);
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        subscribedTypes.remove(type);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        subscribedTypes.remove(type);
                    }
                    emitter.onComplete();
                }).subscribeOn(SchedulerProvider.getInstance().io())
                        .observeOn(SchedulerProvider.getInstance().ui())
                        .subscribe(data -> {
                            if (data == null) {
                                return;
                            }
                            //笔对笔的更新隐藏动画特效
                            if (tv_last_price.isAnimation()) {
                                tv_last_price.setAnimation(false);
                            }
                            subscribedTypes.add(type);
                            quoteSource = RealtimeQuoteSource.WS;
                            applyStockDetail((StockDetailInfo) data, null);
                        }));
                break;
            default:
                break;
        }
    }

    /**
     * Reloads the chart's current period each time the page starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        KLineDiagnosticLog.log("details.start", diagnosticsInfo());
        refreshTimeChart();
    }

    /**
     * Completes setup once the activity exists: banner observer, click listeners, autofit text
     * between 8 and 12 for the four market fields, tabs, session observer, then initial title,
     * position and trade buttons, and top messages.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AccountManager.getIns().getUserinfoLiveData().observe(getViewLifecycleOwner(),
                userInfo -> updateDelayedBanner());
        KLineDiagnosticLog.log("details.activityCreated", diagnosticsInfo()
                + ", savedInstanceState=" + (savedInstanceState != null));
        initListner();
        AutofitHelper.create(tv_open).setMaxTextSize(12.0F).setMinTextSize(8.0F);
        AutofitHelper.create(tv_pre_close).setMaxTextSize(12.0F).setMinTextSize(8.0F);
        AutofitHelper.create(tv_high).setMaxTextSize(12.0F).setMinTextSize(8.0F);
        AutofitHelper.create(tv_low).setMaxTextSize(12.0F).setMinTextSize(8.0F);
        initView();
        observeTimeSession();
        refreshAllViews();
        loadTopMessages(capitalSymbol.Symbol);
    }

    /**
     * Order matters: buildPositionModel must precede applyPositionData, and initTradeButtons must
     * precede updateTradeNavigation, which hands those buttons to the navigation.
     */
    private void refreshAllViews() {
        updateTitleBar();
        hidePositionPanel();
        updateRightTitle();
        sendInitialMessage();
        buildPositionModel();
        applyPositionData();
        initTradeButtons();
        updateTradeNavigation(capitalSymbol);
    }

    /**
     * Builds a local position model from the symbol's positionList so applyPositionData can render
     * it before any position request completes. An empty list sets PositionType -1 and leaves
     * stockPosition null, so the panel is hidden.
     */
    private void buildPositionModel() {
        if (CollectionUtils.isEmpty(capitalSymbol.positionList)) {
            capitalSymbol.PositionType = -1;
            return;
        }
        stockPosition = new StockPositionModel();
        List positions = new ArrayList(capitalSymbol.positionList.size());
        for (PositionModel model : capitalSymbol.positionList) {
            MainCapitalSymbol stock = new CapitalSymbol();
            stock.updatePositionData(model);
            positions.add(stock);
        }
        stockPosition.StockPosition = positions;
    }

    /**
     * Wires the clicks of trade buttons, option button, both plates, copy order and position rows.
     * Trade buttons are tracked first, then offered to the plugin, then checked per id, with short
     * also passing checkMarginStatus.
     */
    public void initListner() {
        tradeNavigation.setOnTopItemClickListener(new TopNavigation.TopItemClickListener() {
            @Override
            public void onTopItemClickListener(int position, SelectModel selectModel) {
                trackTradeClick(selectModel);
                // 插件的点击事件处理
                if (detailPlugin != null && detailPlugin.onTopItemClickListener(position, selectModel)) {
                    return;
                }
                // 下面是通用的点击事件处理
                if (selectModel == null) {
                    return;
                }

                if (selectModel.id == 1) {
                    if (checkTradeAllowed(1)) {
                        startTrade(1);
                    }
                } else if (selectModel.id == 0) {
                    if (checkTradeAllowed(0)) {
                        startTrade(0);
                    }
                } else if (selectModel.id == 2) {
                    if (checkTradeAllowed(2) && checkMarginStatus()) {
                        startTrade(2);
                    }
                } else if (selectModel.id == 3) {
                    if (checkTradeAllowed(3)) {
                        startTrade(3);
                    }
                }
            }
        });

        // The option button is throttled to one tap per second; it needs trade permission and
        // option access before startTrade(4), which opens the trade page with side 4.
        Observable<Unit> optionClick = RxView.clicks(view.findViewById(R.id.detail_attention_option_bt));
        optionClick.throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) {
                trackTrade("期权");

                if (checkTradeAllowed(4)) {
                    if (checkOptionStatus()) {
                        startTrade(4);
                    }
                }
            }
        });

        // Plate taps do nothing while the plate is hidden; the new chart style toggles the inline
        // summary, the old style opens the activity's plate popup anchored at the plate's top
        // view.
        Observable<Unit> plate = RxView.clicks(detailsPlate);
        plate.throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unused) {
                if (detailsPlate.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (chartHostFragment != null && chartHostFragment.isNewStyle()) {
                    togglePlateSummary(detailsPlate, plateSummaryView, detailsPlate.getPlateInfo(), false);
                    return;
                }
                mContext.showPlatePop(plateTopView, detailsPlate.getPlateInfo(), capitalSymbol);
            }
        });


        Observable<Unit> plateOverNight = RxView.clicks(detailsPlateOverNight);
        plateOverNight.throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unused) {
                if (detailsPlateOverNight.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (chartHostFragment != null && chartHostFragment.isNewStyle()) {
                    togglePlateSummary(detailsPlateOverNight, overnightSummaryView, detailsPlateOverNight.getPlateInfo(), true);
                    return;
                }
                mContext.showOvernightPlatePop(overnightPlateTopView, detailsPlateOverNight.getPlateInfo(), capitalSymbol);
            }
        });

        // Copy order needs trade permission; orderSide 3 also requires margin, orderSide 1 goes
        // straight on, and other sides do nothing.
        Observable<Unit> orderCopy = RxView.clicks(mBtOrderCopy);
        orderCopy.throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unused) {
                if (copyOrderData == null) {
                    return;
                }
                if (checkTradeAllowed(0)) {
                    if (copyOrderData.orderSide == 3 && checkMarginStatus()) {
                        copyOrder(copyOrderData);
                    } else if (copyOrderData.orderSide == 1) {
                        copyOrder(copyOrderData);
                    }
                }
            }
        });

        // Position row taps open a detail by amountType: 1 opens option detail with the row plus
        // multi-leg entries (amountType 2) whose buy or sell leg shares its displaySymbol, 2 to 4
        // open the multi-leg page, others the single position page.
        details_oneposition.setOnClickItemListener(new DetailsPosition.OnClickItemListener() {
            @Override
            public void onClick(CapitalSymbol childCStock) {
                if (childCStock == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("i1", childCStock);
                if (childCStock.amountType == 1) {
                    ArrayList<CapitalSymbol> list = new ArrayList<>();
                    list.add(childCStock);
                    for (CapitalSymbol item : stockPosition.StockPosition) {
                        if (item.amountType != 2) {
                            continue;
                        }
                        if (item.buyLeg == null || item.sellLeg == null) {
                            continue;
                        }
                        if (StringUtil.isEqual(childCStock.displaySymbol, item.buyLeg.displaySymbol)
                                || StringUtil.isEqual(childCStock.displaySymbol, item.sellLeg.displaySymbol)) {
                            list.add(item);
                        }
                        // Stops once the list exceeds three, so it holds at most four entries: the
                        // row and up to three matches.
                        if (list.size() > 3) {
                            break;
                        }
                    }
                    bundle.putSerializable("INTENT_SKIP_POSITION", list);
                    SchemeDispatcher.sendScheme(getContext(), SchemeDispatcher.MARKET_OPTION_DETAIL, bundle);
                } else if (childCStock.amountType == 2 || childCStock.amountType == 3 || childCStock.amountType == 4) {
                    SchemeDispatcher.sendScheme(getContext(), SchemeDispatcher.ACCOUNT_SYMBOL_MULTILEG_DETAIL_POSITION, bundle);
                } else {
                    SchemeDispatcher.sendScheme(getContext(), SchemeDispatcher.ACCOUNT_SYMBOL_DETAIL_POSITION, bundle);
                }
            }

            @Override
            public void onSwitchBar(boolean isChecked) {
                // Collapsing the panel while its top is clipped scrolls topView to the panel's
                // position.
                if (!isChecked && optionScrolledOut) {
                    topView.smoothScrollTo((int) details_oneposition.getX(), (int) details_oneposition.getY());
                }
            }
        });
    }

    /**
     * Validates the copied order by key behind a loading dialog. Success opens the trade page for
     * the mapped side; a server message opens showTipView, which leaves copy mode when
     * acknowledged, and other errors go to the generic error display.
     */
    private void copyOrder(NoticeInfo.Data data) {
        showLoadingDialog();
        mCompositeSubscription.add(MarketNetManager.getIns().checkCopyOrder(data.key)
                .subscribeWith(new Subscriber<OrderCopyReuslt>() {
                    @Override
                    public void onCompleted() {
                        dissmissDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dissmissDialog();
                        if (throwable instanceof ResponseError
                                && !TextUtils.isEmpty(((ResponseError) throwable).message)) {
                            showTipView(((ResponseError) throwable).message);
                        } else {
                            showError(ErrorUtils.checkErrorType(throwable, mContext));
                        }
                    }

                    @Override
                    public void onNext(OrderCopyReuslt result) {
                        startTrade(tradeTypeFromSide(data.orderSide));
                    }
                }));
    }

    /**
     * A landscape chart result is forwarded to the chart host after 300 ms; request code 1001
     * reloads the top messages.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DetailsAttentionActivity.RESULT_LAND) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (chartHostFragment != null) {
                        chartHostFragment.onLegacyLandscapeResult(resultCode);
                    }
                }
            }, 300);
        } else if (requestCode == 1001) {
            loadTopMessages(capitalSymbol.Symbol);
        }
    }

    /**
     * Creation order matters: initId attaches the chart host and finds views that initIntentData
     * needs, initHandler must precede the MSG_SHOW_LAYOUT send, and the diagnostic session opened
     * here is ended in onDestroy. Flags and mover news start loading right away, regardless of
     * visibility.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        KLineDiagnosticLog.initialize(inflater.getContext());
        view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_details_attention, container, false);
        mContext = (DetailsAttentionActivity) getActivity();

        initId();
        initIntentData();
        KLineDiagnosticLog.startSession(capitalSymbol == null ? null : capitalSymbol.Symbol);
        KLineDiagnosticLog.log("details.view.created", diagnosticsInfo()
                + ", savedInstanceState=" + (savedInstanceState != null));
        initData();
        initHandler();
        mHandler.sendEmptyMessage(MSG_SHOW_LAYOUT);
        setupTouchHandling();
        setupTopIcons();
        loadStockFlag();
        loadMoverNews();
        return this.view;

    }

    @Override
    public void onDestroyView() {
        KLineDiagnosticLog.log("details.view.destroyed", diagnosticsInfo());
        super.onDestroyView();
    }

    /**
     * Ends the diagnostic session and dismisses a showing guest-limit dialog.
     */
    @Override
    public void onDestroy() {
        KLineDiagnosticLog.log("details.destroy", diagnosticsInfo());
        KLineDiagnosticLog.endSession();
        super.onDestroy();
        if (capitalSymbol != null) {
            LoggerOrhanobut.i("Detail_" + capitalSymbol.Symbol + "_destroy");
        }

        if (maxAttentionDialog != null && maxAttentionDialog.isShowing()) {
            maxAttentionDialog.dismiss();
        }
    }

    /**
     * Pins the tab strip: once the scroll offset reaches ll_indicator's top, e.g. top 900 and
     * offset 905, the TabLayout moves into ll_fixedView; scrolling back moves it home and scrolls
     * tab pages to top. Then header visibility and position clipping are rechecked, and
     * pull-to-refresh is enabled only at offset 0.
     */
    @Override
    public void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt) {
        if (ll_indicator.getTop() <= t) {
            if (mIndicatorTabLayout.getParent() != ll_fixedView) {
                ll_indicator.removeView(mIndicatorTabLayout);
                ll_fixedView.addView(mIndicatorTabLayout);
            }
        } else {
            if (mIndicatorTabLayout.getParent() != ll_indicator) {
                ll_fixedView.removeView(mIndicatorTabLayout);
                ll_indicator.addView(mIndicatorTabLayout);
                scrollTabsToTop();
            }
        }

        checkIsVisible(mContext, market_data_top);
        checkOverviewScrolled();
        if (t == 0) {
            // 启动自动刷新
            pull_layout.setEnabled(true);
        } else {
            // 禁止自动刷新
            pull_layout.setEnabled(false);
        }
    }

    @Override
    public void onPause() {
        // Unsubscribes the quote push, clears confirmed types so polling requests run again once
        // timers tick, and restores the price animation.
        super.onPause();
        //取消订阅
        SymbolProto.Symbol symbol = SymbolProto.Symbol.newBuilder().setSymbol(capitalSymbol.Symbol)
                .setType("2").build();
        StockSubscribeRequestProto.StockSubscribeRequest request =
                StockSubscribeRequestProto.StockSubscribeRequest.newBuilder()
                        .addType(SubscribeTypeProto.SubscribeType.STOCK_DETAIL_QUOTA_SUB_CANCEL)
                        .addSymbolReq(symbol)
                        .build();
        WebSocketManager.getInstance().unRegister(request, this);

        subscribedTypes.clear();
        if (!tv_last_price.isAnimation()) {
            tv_last_price.setAnimation(true);
        }
    }


    /**
     * On resume: banner, curFragment when visible, trade history refresh, right title, delayed
     * init scheduling, websocket check, config, position and trade info.
     */
    @Override
    public void onResume() {
        super.onResume();
        KLineDiagnosticLog.log("details.resume", diagnosticsInfo());
        updateDelayedBanner();
        if (getUserVisibleHint()) {
            mContext.curFragment = this;
        }
        if (tradeHistoryFragment != null) {
            tradeHistoryFragment.refresh();
        }

        updateRightTitle();

        scheduleRefresh();

        WebSocketManager.getInstance().check(this);

        refreshSmartConfig();
        reflashPosition();
        getTradeInfo();
    }

    @Override
    public void onStop() {
        KLineDiagnosticLog.log("details.stop", diagnosticsInfo());
        super.onStop();
    }

    /**
     * Reloads the position only once runDelayedInit has created the position timer, and only for
     * account status 2 or 4.
     */
    public void reflashPosition() {
        if (updateService == null) {
            return;
        } else {
            if (AccountManager.getIns().getAccountStatus() == 2 || AccountManager.getIns().getAccountStatus() == 4) {
                loadPositionStock(capitalSymbol.Symbol);
            }
        }
    }

    /**
     * Forwards a landscape request to the chart host when it exists.
     */
    public void requestLandscapeFromGravity() {
        if (chartHostFragment != null) {
            chartHostFragment.requestLandscape();
        }
    }

    @Override
    public CustomScrollView getParentScrollView() {
        return topView;
    }


    /**
     * Scrolls the outer view so the tab strip reaches the top and selects page 1, the
     * trade-history page of the four-tab layout.
     */
    public void scrollToOrderTab() {
        if (topView != null && ll_indicator != null) {
            topView.scrollTo(0, ll_indicator.getTop());
        }
        if (individual_share_vp != null) {
            individual_share_vp.setCurrentItem(1);
        }
    }

    /**
     * Posts MSG_SCHEDULE_REFRESH after 100 ms; extra posts find delayedInitDone set and return.
     */
    private void scheduleRefresh() {
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MSG_SCHEDULE_REFRESH, 100);
        }
    }

    /**
     * One finance page per URL, created on first request with scroll dispatch and that URL.
     */
    public StockFinanceFragment getDynamicFinanceFragment(String url) {
        if (dynamicFinanceFragments.get(url) == null) {
            StockFinanceFragment fragment = new StockFinanceFragment();
            fragment.setScrollDispatch(this);
            addBundleToHyFrame(fragment, url);
            dynamicFinanceFragments.put(url, fragment);
        }
        return (StockFinanceFragment) dynamicFinanceFragments.get(url);
    }

    public StockPositionModel getPositonSymbol() {
        return stockPosition;

    }

    /**
     * Shows the page for toIndex in containerId and returns the index now shown, sliding
     * right-to-left when moving forward and the other way when moving back. If the source page is
     * added, the target is shown, or queued for remove and then added when not yet added. If the
     * source is not added, it is added instead and its index returned. An IllegalStateException
     * returns 0; commitAllowingStateLoss lets this run after state is saved.
     */
    public synchronized int switchFragment(int fromIndex, int toIndex, int containerId, boolean force) {
        try {
            Fragment fromFragment = getBottomFragment(fromIndex);
            Fragment toFragment = getBottomFragment(toIndex);
            if (fromFragment == null || toFragment == null) {
                return 0;
            }
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (toIndex > fromIndex) {
                transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            } else if (toIndex < fromIndex) {
                transaction.setCustomAnimations(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            }
            if (fromFragment.isAdded()) {
                if (toFragment.isAdded()) {
                    transaction.hide(fromFragment).show(toFragment).commitAllowingStateLoss();
                } else {
                    transaction.remove(toFragment);
                    transaction.hide(fromFragment).add(containerId, toFragment).commitAllowingStateLoss();
                }
                return toIndex;
            }
            transaction.remove(fromFragment);
            transaction.add(containerId, fromFragment).commitAllowingStateLoss();
            return fromIndex;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return 0;
        }
    }

}
