/*
 * Shows the user's watched symbols and, once logged in, their positions as a sortable RecyclerView
 * list, with a header card, floating buttons, an edit popup and trade-share prompts. Data moves
 * through three synchronized lists. listdata holds the cached watch list and positionStockList
 * holds the server's positions for a logged-in user. savePortfolioCache copies whichever of the
 * two is non-empty into localPortfolio, sorts it by BbEnv.sortFlag and hands it to the adapter
 * through mHandler messages. Background work runs on RxJava io schedulers and reaches the UI
 * through observeOn(ui) or mHandler. Two UpdateService timers drive polling: updateService for
 * full reloads and simpleUpdateService for one-second price updates near the visible rows.
 * onCreateView must run before onActivityCreated, which creates the popup, handler, list and
 * listeners, in that order, before the first load.
 */
package com.evtedex.market.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.MessageSatus;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.LanguageManager;
import com.evtedex.commonlib.manager.ObjectSaveManager;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.manager.UserRequestUtil;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.model.MainCapitalSymbol;
import com.evtedex.commonlib.model.OptionCapitalSymbol;
import com.evtedex.commonlib.model.PositionModel;
import com.evtedex.commonlib.model.SignAgreement;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.service.UpdateService;
import com.evtedex.commonlib.share.model.ShareContent;
import com.evtedex.commonlib.share.model.ShareReportContent;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.task.rxbus.RxBusSubscriber;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.NetWorkStatus;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StockCacheManager;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.view.SizeSenseRecyclerView;
import com.evtedex.liberation.adapter.RecylerOnItemClickListener;
import com.evtedex.liberation.utils.PositionUtil;
import com.evtedex.market.R;
import com.evtedex.market.activity.EditPortfolioActivity;
import com.evtedex.market.activity.SearchStockActivity;
import com.evtedex.market.activity.market.DetailsAttentionActivity;
import com.evtedex.market.activity.market.OptionDetailsActivity;
import com.evtedex.market.adapter.AttentionRecylerAdapter;
import com.evtedex.market.model.CloseShareModel;
import com.evtedex.market.model.SaveMoneyModel;
import com.evtedex.market.model.market.PositionStockResponse;
import com.evtedex.market.net.MarketNetManager;
import com.evtedex.market.utils.DelayedMarketDataBannerNavigator;
import com.evtedex.market.view.dialog.TradeShareDialog;
import com.evtedex.market.view.market.AttentionTopView;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.LoggerOrhanobut;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 关注
 */
public class AttentionFragment extends BaseFragment implements RecylerOnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, AttentionRecylerAdapter.OnItemPositionClickListener, Observer<UserInfo> {

    /**
     * Set from getActivity() in onActivityCreated and used as the context for intents, dialogs,
     * inflation and scheme dispatch, so it is null before that callback.
     */
    protected Activity mContext;

    /**
     * Inflated in onCreateView; initAttentionView looks up every child view through it, and
     * initFooter uses it as the footer's layout parent.
     */
    protected ViewGroup root;
    /**
     * Content view of editPopupWindow, inflated in initPopupWindow; the edit button's click
     * handler reads the hide/show icon and label from it each time the popup opens.
     */
    protected ViewGroup popupView;
    private SwipeRefreshLayout refreshLayout;
    private SizeSenseRecyclerView listView;
    private LinearLayout addPortfolioLayout;
    private TextView addIconText;

    /**
     * Built in initListView from initAdapter; it owns the displayed rows, with topView as its
     * header and listFooterView as its footer.
     */
    protected AttentionRecylerAdapter arrayAdapter;
    protected AttentionTopView topView;

    /**
     * The local watch list read from the "portfolio" cache by getLocalPortfolio; guest refreshes
     * replace its entries in place and savePortfolioCache falls back to it when positionStockList
     * is empty.
     */
    protected List<CapitalSymbol> listdata = Collections.synchronizedList(new ArrayList<>());
    /**
     * Positions returned by the server for a logged-in user; when non-empty it takes priority over
     * listdata as the source that savePortfolioCache copies into localPortfolio and caches.
     */
    private List positionStockList = Collections.synchronizedList(new ArrayList<CapitalSymbol>());
    /**
     * The list actually handed to the adapter; it is cleared and refilled by getLocalPortfolio and
     * savePortfolioCache, sorted in place under its own lock, and its size decides the empty view
     * and the floating buttons.
     */
    private List localPortfolio = Collections.synchronizedList(new ArrayList());
    /**
     * Subscription to the app event bus; initListener disposes any earlier one before creating a
     * new one, and onDestroy disposes it.
     */
    private RxBusSubscriber eventSubscriber;
    protected View listFooterView;//列表底部 footer
    private LinearLayoutManager layoutManager;
    /**
     * True while the RecyclerView is dragging or settling; price merges and server refresh
     * callbacks return early while it is set so rows don't change under the user's finger.
     */
    private boolean isScrolling;

    /**
     * Set when the edit page is launched and cleared in onActivityResult; while true,
     * refreshPortfolioIfNeeded skips its reload so the edit result decides what the list shows.
     */
    protected boolean isEditBack = false;//判断是不是从编辑页面过来

    /**
     * Message codes handled by mHandler; savePortfolioCache posts them from an io thread so the
     * adapter and refresh layout are only touched on the handler's thread.
     */
    private final int MSG_UPDATE_LIST = 110;
    private final int MSG_SHOW_EMPTY = 112;
    private final int MSG_HIDE_EMPTY = 113;
    private final int MSG_SORT_STATUS = 115;

    /**
     * Request code for EditPortfolioActivity, matched in onActivityResult.
     */
    protected final int EDITPORTFOLIO = 12;
    /**
     * Data indexes (header already subtracted) of the first and last visible rows, recalculated by
     * updateVisibleRange just before each visible-window request.
     */
    private int firstVisiblePosition;
    private int lastVisiblePosition;
    /**
     * Seconds accumulated by checkTradeShareDaily between trade-share checks; reset to 0 each time
     * a check is made.
     */
    private int tradeShareCounter = 0;
    /**
     * Period of updateService in seconds; initUpdateThread multiplies it by 1000, and
     * checkTradeShareDaily adds it to tradeShareCounter on each tick.
     */
    private int refreshIntervalSeconds = 5;
    private TradeShareDialog tradeShareDialog;
    /**
     * Cleared in onPause and set when the fragment becomes visible, so onResume only calls
     * getUserInfoUpdateUI when the visibility path has not already done it.
     */
    private boolean isTopViewShown = false;
    /**
     * Username seen at the last visible/resume check; onResume compares it with the current
     * account to detect a login, logout or account switch.
     */
    private String lastUsername;

    /**
     * Drawable ids chosen in initIconResources and applied to the popup's hide/show row depending
     * on the "positonIsShow" preference.
     */
    private int hidePositionIcon;
    private int showPositionIcon;
    private View hideOrShowView;
    /**
     * Full-screen focusable popup holding the edit and hide/show actions; created once in
     * initPopupWindow and reused.
     */
    private PopupWindow editPopupWindow;
    /**
     * Exit animation loaded on the first animated dismiss and reused; its end listener is what
     * actually dismisses the popup.
     */
    private Animation popupOutAnimation;
    /**
     * Time of the last trade-share dialog that was shown, set by checkTradeShare and compared
     * against today by checkTradeShareDaily and openAppCheckShare.
     */
    private String lastTradeShareTime;

    // 最新价涨跌幅列
    private ImageView lastPriceImage;
    /**
     * Sort arrows of the floating column title; the toggle methods copy topView's current arrow
     * drawables into them so both titles show the same state.
     */
    private ImageView changePercentImage;
    private View lastPriceLayer;
    private View lastPricePLayer;

    // 交易中心入口
    private boolean isFloatHidden;
    /**
     * Guards onItemClick against opening more than one detail page per tap burst; cleared in
     * onResume when the user comes back.
     */
    protected boolean hasClicked;
    /**
     * Built once by animateFloatButtons; animating 0 to 1 hides the floating buttons and reversing
     * shows them.
     */
    private ValueAnimator floatAnimator;

    private View delayedBannerView;

    /**
     * Last asset response passed to updateDayIncome.
     */
    private ResponseModel assetResponse; // 全仓持仓资产
    /**
     * Container of the two floating buttons; animateFloatButtons moves it and flagButtonIsShow
     * toggles its visibility.
     */
    protected Layer mLayerFloatBtn;
    /**
     * Floating copy of the list's column title, shown by the scroll listener once the header card
     * has scrolled up past it.
     */
    protected View mFloatRvTitle;
    protected ImageView mIvFloatEditAttention;
    protected ImageView mIvFloatPosition;
    /**
     * Merges a batch of fresh quotes into the adapter one symbol at a time; it does nothing
     * without an adapter, with an empty batch, or while the list is scrolling.
     */
    private void updateCapitalSymbols(PositionStockResponse response) {
        if (arrayAdapter != null && CollectionUtils.isNotEmpty(response.data)) {
            if (isScrolling) {
                return;
            }
            // The try wraps the whole loop, so an exception on one symbol stops the rest of that
            // batch and is only printed.
            try {
                for (CapitalSymbol symbol : response.data) {
                    arrayAdapter.udateCapitalSymbolinfo(symbol);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Guest refresh of the given watch list: requests quotes for every symbol, merges the response
     * into positionStockList or listdata on an io thread, then rebuilds the display through
     * savePortfolioCache.
     */
    private void loadPositionStocks(List localPortfolios) {
        mCompositeSubscription.add((Disposable) MarketNetManager.getIns()
                .getPostionStocks(localPortfolios)
                .subscribeWith(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        // Polling resumes only if the fragment is not paused and still visible;
                        // onRefresh switches it off before calling this method.
                        setServiceUpdate(!paused && getUserVisibleHint());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Passing false keeps guest refresh errors silent; only the refresh
                        // spinner and empty state are updated.
                        showErrorIfNeeded(e, false);
                        refreshLayout.setRefreshing(false);
                        checkisEmpty();
                        setServiceUpdate(!paused && getUserVisibleHint());
                    }

                    @Override
                    public void onNext(Object o) {
                        onSuccess((PositionStockResponse) o);
                    }

                    public void onSuccess(PositionStockResponse response) {
                        // A response that arrives after onPause is dropped so paused fragments
                        // don't rewrite the cached list.
                        if (paused || response == null) {
                            return;
                        }
                        ArrayList<CapitalSymbol> data = response.data;
                        mCompositeSubscription.add(Observable.create(new ObservableOnSubscribe() {
                            @Override
                            public void subscribe(ObservableEmitter e) {
                                if (data != null && data.size() > 0) {
                                    // With server positions present, only entries already in
                                    // positionStockList are swapped for their fresh copies
                                    // (matched by the element's equals) and list order is kept;
                                    // otherwise the guest list is updated in place, or a logged-in
                                    // user's listdata is replaced whole.
                                    if (positionStockList != null && positionStockList.size() > 0) {
                                        int size = data.size();
                                        for (int i = 0; i < size; i++) {
                                            int indexOf = positionStockList.indexOf(data.get(i));
                                            if (indexOf >= 0) {
                                                positionStockList.remove(indexOf);
                                                positionStockList.add(indexOf, data.get(i));
                                            }
                                        }
                                    } else {
                                        if (AccountManager.getIns().getUserInfo() == null) {
                                            replaceListData(data);
                                        } else {
                                            listdata.clear();
                                            listdata.addAll(data);
                                        }
                                    }
                                }
                                // Emits a non-null placeholder and completes, which is what lets
                                // the ui-thread consumer below run savePortfolioCache.
                                onNextAndCompleteNull(e);
                                BLog.changeThreadName("updatePortfolios_attention");
                            }

                        }).subscribeOn(SchedulerProvider.getInstance().io())
                                .observeOn(SchedulerProvider.getInstance().ui())
                                .subscribe(new Consumer() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        savePortfolioCache();
                                    }
                                }));
                    }
                }));
    }

    /**
     * Full reload: on an io thread it reads the cached watch list, sorts it and republishes it to
     * the memory cache; then on the UI thread it starts the server requests that fit the login
     * state. It returns at once if the views have not been created yet.
     */
    private void loadPortfolio() {
        if (addPortfolioLayout == null) {
            return;
        }
        // The "add symbols" prompt is hidden before loading; the success path or checkisEmpty
        // shows it again if nothing is found.
        addPortfolioLayout.setVisibility(View.GONE);
        mCompositeSubscription.add(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                try {
                    // Order matters: localPortfolio must be refilled before sortPortfolio sorts
                    // it, and the sorted list is what goes into the "portfolio" memory cache.
                    getLocalPortfolio();
                    sortPortfolio();
                    StockCacheManager.getInstance().addToMemoryCache("portfolio", localPortfolio);
                    e.onNext(true);
                    e.onComplete();
                } catch (Exception ex) {
                    e.onError(ex);
                }
                BLog.changeThreadName("checkPortFolio_attention");
            }
        })
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribeWith(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        onSuccess(aBoolean);
                    }

                    // Runs on the UI thread after the local data is ready; a logged-in user gets
                    // positions and asset data from the server, while a guest with a non-empty
                    // watch list gets a quote refresh and a guest with nothing gets the empty
                    // prompt.
                    public void onSuccess(Boolean aBoolean) {
                        if (localPortfolio != null && localPortfolio.size() > 0) {
                            flagButtonIsShow(true);
                        }
                        // For a logged-in user the spinner stays on until loadPositionData's
                        // callbacks or the later cache rebuild turn it off.
                        if (AccountManager.getIns().getUserInfo() != null) {
                            refreshLayout.setRefreshing(true);
                            loadPositionData();
                            loadAssetInfo();
                        } else {
                            // A guest has no server positions, so stale ones are dropped to make
                            // savePortfolioCache fall back to listdata.
                            if (positionStockList != null) {
                                positionStockList.clear();
                            }
                            if (listdata != null && listdata.size() != 0) {
                                refreshLayout.setRefreshing(true);
                                unEmptyAddShowView();
                                loadPositionStocks(listdata);
                            } else {
                                emptyAddShowView();
                                refreshLayout.setRefreshing(false);
                            }
                        }
                    }
                }));
    }

    /**
     * 检查协议
     */
    private void checkAgreementSign() {
        // Asks the server whether an agreement needs signing again; when the answer carries a
        // non-empty protocolUrl, the account protocol page is opened. Errors are ignored.
        mCompositeSubscription.add(ApiWrapper.getInstance().getNeedReSign("1")
                .subscribeWith(new Subscriber<SignAgreement>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SignAgreement signAgreement) {
                        onSuccess(signAgreement);
                    }

                    public void onSuccess(SignAgreement signAgreement) {
                        if (signAgreement != null && !TextUtils.isEmpty(signAgreement.protocolUrl)) {
                            SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.ACCOUNT_PROTOCOL);
                        }
                    }
                }));
    }

    /**
     * Shows the accumulated-savings share dialog when the amount reaches a new bucket; it only
     * runs while the fragment is added, has a subscription container, and the user has an opened
     * account.
     */
    private void checkSaveMoney() {
        if (!isAdded()) {
            return;
        }
        if (mCompositeSubscription == null) {
            return;
        }
        // Runs only for a logged-in user with an opened account.
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        if (userInfo != null && userInfo.isAccountOpened()) {
            mCompositeSubscription.add(MarketNetManager.getIns().saveMoney()
                    .subscribeWith(new Subscriber<SaveMoneyModel>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(SaveMoneyModel saveMoneyModel) {
                            onSuccess(saveMoneyModel);
                        }

                        public void onSuccess(SaveMoneyModel saveMoneyModel) {
                            if (paused || saveMoneyModel == null) {
                                return;
                            }
                            // The formatted amount is truncated to an int before bucketing, so
                            // 499.9 becomes 499.
                            int accumulateAmount = BBEnvHelper
                                    .decimalFormatter(saveMoneyModel.accumulateAmount)
                                    .getBigDecimal().intValue();
                            // Amounts below 50 show nothing; otherwise the bucket is the largest
                            // threshold not above the amount, e.g. 730 gives "500" and 12000 gives
                            // "10000".
                            if (accumulateAmount >= 50) {
                                String saveMoneyBg = "";
                                if (accumulateAmount < 500) {
                                    saveMoneyBg = "50";
                                } else if (accumulateAmount < 1000) {
                                    saveMoneyBg = "500";
                                } else if (accumulateAmount < 5000) {
                                    saveMoneyBg = "1000";
                                } else if (accumulateAmount < 10000) {
                                    saveMoneyBg = "5000";
                                } else {
                                    saveMoneyBg = "10000";
                                }
                                // The last bucket shown is stored per account number, so the
                                // dialog appears once per bucket and again only after the amount
                                // crosses into another one.
                                if (!StringUtil.isEqual(saveMoneyBg, SPUtility.getString2SP("sp_save_money_share" + AccountManager.getIns().getAccountNumber()))) {
                                    // The skip action opens the share-report image page with the
                                    // accumulated amount and the formatted accumulated time in a
                                    // ShareReportContent.
                                    boolean check = showTradeShareDialog(getString(R.string.main_save_dialog),
                                            BBEnvHelper.decimalFormatter(saveMoneyModel.accumulateAmount).currency().split().getResult(),
                                            R.drawable.main_to_share_cat_bg,
                                            new TradeShareDialog.DialogClickSkipListener() {
                                                @Override
                                                public void onClickSkip() {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putBoolean("i1", false);
                                                    bundle.putBoolean("i2", true);

                                                    ShareReportContent shareContent = new ShareReportContent();
                                                    shareContent.mCommission = saveMoneyModel.getAccumulateAmountNumber();
                                                    shareContent.mBottomThree = BBEnvHelper.decimalFormatter(
                                                            saveMoneyModel.accumulateTimeStr).plainString();
                                                    bundle.putSerializable("i3", shareContent);

                                                    SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.APP_SHARE_REPORT_PIC, bundle);
                                                }
                                            });
                                    // The bucket is stored only when the dialog was really shown,
                                    // so a prompt blocked by another dialog is tried again on a
                                    // later check.
                                    if (check) {
                                        SPUtility.add2SP("sp_save_money_share" + AccountManager.getIns().getAccountNumber(), saveMoneyBg);
                                    }
                                }
                            }
                        }
                    }));
        }
    }

    /**
     * 持仓排序
     */
    private void sortPortfolio() {
        // Sort flags: 1 and 3 sort descending, 2 and 4 ascending, and any other value (0 after
        // clearSort) leaves the list in source order and just refreshes the adapter. Both columns
        // use the elements' natural ordering; no comparator is chosen here.
        switch (BbEnv.sortFlag) {
            case 1:
                sortDescending();
                break;
            case 2:
                sortAscending();
                break;
            case 3:
                sortDescending();
                break;
            case 4:
                sortAscending();
                break;
            default:
                mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
                break;
        }
        // The header's sort arrows are redrawn after every sort attempt, including the unsorted
        // case.
        mHandler.sendEmptyMessage(MSG_SORT_STATUS);
    }

    /**
     * Replaces, in place, each listdata entry that equals an item of data, keeping listdata's
     * order; items of data not already in listdata are ignored, and an empty listdata is left
     * unchanged.
     */
    private void replaceListData(List data) {
        if (listdata != null && listdata.size() > 0) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                int indexOf = listdata.indexOf(data.get(i));
                if (indexOf >= 0) {
                    listdata.remove(indexOf);
                    listdata.add(indexOf, (CapitalSymbol) data.get(i));
                }
            }
        }
    }

    /**
     * Only shows an error when asked; the guest and asset paths pass false, the logged-in position
     * load passes true.
     */
    private void showErrorIfNeeded(Throwable e, boolean showError) {
        if (showError) {
            showError(ErrorUtils.checkErrorType(e, mContext));
        }
    }

    private void dismissPopup() {
        if (editPopupWindow != null && editPopupWindow.isShowing()) {
            editPopupWindow.dismiss();
        }
    }

    /**
     * 从小到大排序
     */
    private void sortAscending() {
        // The lock on localPortfolio keeps the io-thread sort from interleaving with other code
        // that takes the same lock; nulls are removed first because natural-order sorting would
        // throw on them.
        synchronized (localPortfolio) {
            if (localPortfolio != null && localPortfolio.size() > 0) {
                localPortfolio.removeAll(Collections.singleton(null));
                Collections.sort(localPortfolio);
                mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
            }
        }
    }

    /**
     * Per-second price update driven by simpleUpdateService: requests quotes only for rows near
     * the visible window and merges them into the adapter.
     */
    private void refreshPositionPrices(final List positionList) {
        final List filteredList = getVisibleSublist(positionList);

        if (filteredList != null && filteredList.size() > 0) {
            // The simple timer is switched off while the request is in flight and back on in both
            // completion and error, so ticks don't stack requests.
            setServiceIsUpdate(simpleUpdateService, false);
            mCompositeSubscription.add((Disposable) MarketNetManager.getIns()
                    .getPostionStocks(filteredList, null, null, null, null)
                    .subscribeWith(new Subscriber() {
                        @Override
                        public void onCompleted() {
                            setServiceIsUpdate(simpleUpdateService, !paused && getUserVisibleHint());
                        }

                        @Override
                        public void onError(Throwable e) {
                            setServiceIsUpdate(simpleUpdateService, !paused && getUserVisibleHint());
                        }

                        @Override
                        public void onNext(Object o) {
                            onSuccess((PositionStockResponse) o);
                        }

                        public void onSuccess(PositionStockResponse response) {
                            if (response != null) {
                                // The server may set the polling period in seconds; e.g. refresh 3
                                // sets a 3000 ms sleep time on simpleUpdateService.
                                if (simpleUpdateService != null && response.refresh != null) {
                                    simpleUpdateService.setSleeptime(response.refresh * 1000);
                                }
                                updateCapitalSymbols(response);
                            }
                        }
                    }));
        }
    }

    /**
     * Loads whole-account asset data for the header card; only account status 2 or 4 makes the
     * request, other statuses return with no change.
     */
    private void loadAssetInfo() {
        int accountStatus = AccountManager.getIns().getAccountStatus();
        if (accountStatus != 2 && accountStatus != 4) {
            return;
        }
        mCompositeSubscription.add(MarketNetManager.getIns()
                .assetResponse()
                .subscribeWith(new Subscriber<ResponseModel>() {
                    @Override
                    public void onCompleted() {
                        setServiceIsUpdate(updateService, !paused && getUserVisibleHint());
                    }

                    @Override
                    public void onError(Throwable e) {
                        showErrorIfNeeded(e, false);
                        setServiceIsUpdate(updateService, !paused && getUserVisibleHint());
                    }

                    @Override
                    public void onNext(ResponseModel responseModel) {
                        onSuccess(responseModel);
                    }

                    public void onSuccess(ResponseModel responseModel) {
                        updateDayIncome(responseModel);
                    }
                }));
        // The main timer is switched off after the request is queued and back on by the callbacks,
        // as long as the fragment is still active and visible.
        setServiceIsUpdate(updateService, false);
    }

    /**
     * Converts the layout manager's adapter positions into data indexes by removing the header
     * count, and removes the footer as well when the last visible row is the adapter's last item.
     * Example: with one header, first visible 0 gives 0; with 12 items, one header and one footer,
     * last visible 11 gives 9.
     */
    private void updateVisibleRange(RecyclerView listView) {
        if (listView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int first = linearLayoutManager.findFirstVisibleItemPosition();
            int last = linearLayoutManager.findLastVisibleItemPosition();
            // Negative results, from the header being the first visible row, are clamped to 0.
            firstVisiblePosition = (first - arrayAdapter.getHeaderCount()) >= 0 ? (first - arrayAdapter.getHeaderCount()) : 0;//调整首部View占位
            if ((last + 1) >= arrayAdapter.getItemCount()) {
                lastVisiblePosition = (last - arrayAdapter.getHeaderCount() - arrayAdapter.getFooterCount());
            } else {
                lastVisiblePosition = (last - arrayAdapter.getHeaderCount());
            }
        }
    }

    /**
     * 加载仓位数据
     */
    private void loadPositionData() {
        // Loads the logged-in user's positions, replaces positionStockList on an io thread and
        // rebuilds the display through savePortfolioCache; errors are shown and the empty state is
        // checked.
        mCompositeSubscription.add(MarketNetManager.getIns()
                .getPostionStocks(null, false, 0, 0, true)
                .subscribeWith(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        setServiceUpdate(!paused && getUserVisibleHint());
                    }

                    @Override
                    public void onError(Throwable e) {
                        showErrorIfNeeded(e, true);
                        refreshLayout.setRefreshing(false);
                        checkisEmpty();
                        setServiceUpdate(!paused && getUserVisibleHint());
                    }

                    @Override
                    public void onNext(Object o) {
                        onSuccess((PositionStockResponse) o);
                    }

                    public void onSuccess(PositionStockResponse response) {
                        if (paused || response == null) {
                            return;
                        }
                        mCompositeSubscription.add(Observable.create(new ObservableOnSubscribe() {
                            @Override
                            public void subscribe(ObservableEmitter e) {
                                BLog.changeThreadName("getPositionStocks_attention");
                                // Locking positionStockList makes the clear and refill one step
                                // for other code that locks the same list.
                                synchronized (positionStockList) {
                                    positionStockList.clear();
                                    if (response.data != null) {
                                        positionStockList.addAll(response.data);
                                    }
                                }
                                onNextAndCompleteNull(e);
                            }
                        }).subscribeOn(SchedulerProvider.getInstance().io())
                                .observeOn(SchedulerProvider.getInstance().ui())
                                .subscribe(new Consumer() {
                                    @Override
                                    public void accept(Object o) {
                                        savePortfolioCache();
                                    }
                                }));
                    }
                }));
    }

    /**
     * Returns the slice of positionList around the visible rows with a margin of 5 before and 5
     * after, or null for an empty or null list. Example: first 10, last 17, size 40 gives
     * subList(5, 23); near the end the upper bound is clamped to the list size.
     */
    private List getVisibleSublist(List positionList) {
        List ret = null;

        if (positionList != null && positionList.size() != 0) {
            updateVisibleRange(listView);
            int start = firstVisiblePosition - 5 <= 0 ? 0 : firstVisiblePosition - 5;
            int end = lastVisiblePosition + 6 >= positionList.size() ?
                    positionList.size() : lastVisiblePosition + 6;

            // subList returns a view backed by positionList, not a copy, so it reflects later
            // changes to that list.
            ret = positionList.subList(start, end);
        }
        return ret;
    }

    /**
     * Wires the empty-state prompt, the two floating buttons and the user-info observer; it needs
     * editPopupWindow and popupView from initData, so onActivityCreated calls it last.
     */
    private void bindListeners() {
        addPortfolioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                startActivity(new Intent(mContext, SearchStockActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mIvFloatEditAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The edit button toggles the popup; on open, the hide/show row is relabelled from
                // the "positonIsShow" preference (default true), offering "hide" while positions
                // are shown.
                if (editPopupWindow.isShowing()) {
                    editPopupWindow.dismiss();
                } else {
                    ImageView hideOrShowIcon = popupView.findViewById(R.id.iv_hide);
                    TextView hideOrShowText = popupView.findViewById(R.id.tv_text_hide);
                    if (SPUtility.getBooleanWithDefault("positonIsShow", true)) {
                        hideOrShowIcon.setImageResource(hidePositionIcon);
                        hideOrShowText.setText(getString(R.string.position_hide));
                    } else {
                        hideOrShowIcon.setImageResource(showPositionIcon);
                        hideOrShowText.setText(getString(R.string.position_show));
                    }
                    // The popup fills the window, so its location is just the window origin; its
                    // top layout then plays the slide-in animation.
                    editPopupWindow.showAtLocation(mIvFloatEditAttention, Gravity.NO_GRAVITY,
                            0, 0);
                    LinearLayout layout = popupView.findViewById(R.id.popup_toplayout);
                    layout.clearAnimation();
                    layout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.main_popup_in));
                    // The edit button is made invisible while the popup covers it and restored by
                    // the dismiss listener, however the popup closes.
                    editPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mIvFloatEditAttention.setVisibility(View.VISIBLE);
                        }
                    });
                    mIvFloatEditAttention.setVisibility(View.INVISIBLE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mIvFloatPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PositionUtil.startPositionActivity(mContext);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Observing with the view lifecycle owner ties onChanged updates to the fragment's view
        // and stops them when the view is destroyed.
        AccountManager.getIns().getUserinfoLiveData().observe(getViewLifecycleOwner(), this);

    }

    /**
     * With a network the full reload runs; offline, the cached list is shown as is and no server
     * requests are made.
     */
    private void loadInitialData() {
        if (NetWorkStatus.isNetworkAvailable(mContext)) {
            loadPortfolio();
        } else {
            getLocalPortfolio();
            checkisEmpty();
            savePortfolioCache();
        }
    }

    /**
     * Builds the full-screen edit popup and its three actions: toggle position visibility, tap
     * outside the menu to close with animation, and open the portfolio editor.
     */
    private void initPopupWindow() {
        popupView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.main_popup_edit_layoyut, null);
        // The last argument makes the popup focusable, and together with setOutsideTouchable and
        // the background drawable set below it lets touches outside its content close it.
        editPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        editPopupWindow.setTouchable(true);
        editPopupWindow.setOutsideTouchable(true);
        hideOrShowView = popupView.findViewById(R.id.popup_hideorshow);
        editPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        hideOrShowView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showOrHidePosition();
                dismissPopup();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The outer layout is the dimmed area around the menu; tapping it runs the exit animation
        // before dismissing.
        popupView.findViewById(R.id.mainpopupLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View arg0) {
                dismissPopupAnimated();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });

        popupView.findViewById(R.id.popup_editport_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The editor receives a copy of the cached portfolio through the static
                // ObjectSaveManager.capitalSymbols, and isEditBack is set so a pending refresh
                // won't reload the list while the editor is open.
                Intent intent = new Intent(mContext, EditPortfolioActivity.class);
                List<CapitalSymbol> capitalSymbols = new ArrayList<>();
                capitalSymbols.addAll(StockCacheManager.getInstance().getPortilioFromCache("portfolio"));
                ObjectSaveManager.capitalSymbols = (ArrayList<CapitalSymbol>) capitalSymbols;
                startActivityForResult(intent, EDITPORTFOLIO);
                isEditBack = true;
                dismissPopup();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void initIconResources() {
        hidePositionIcon = R.drawable.float_top_to_hide_position;
        showPositionIcon = R.drawable.float_top_to_show_position;
    }

    /**
     * After a login event, uploads the cached local portfolio to the server; the result is
     * ignored.
     */
    private void syncLocalPortfolio() {
        List list = StockCacheManager.getInstance().getPortilioFromCache("portfolio");

        if (AccountManager.getIns().isLogin() || CollectionUtils.isNotEmpty(list)) {
            mCompositeSubscription.add((Disposable) MarketNetManager.getIns().addAllLocalportfolio(list)
                    .subscribeWith(new Subscriber<List>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(List list) {
                            onSuccess(list);
                        }

                        public void onSuccess(List list) {
                        }
                    }));
        }
    }

    /**
     * Main-timer path for a logged-in user: while simpleUpdateService does not report itself
     * running, reloads the whole position list and then starts the per-second timer, which takes
     * over the price updates.
     */
    private void refreshPositionsFromServer() {
        if (simpleUpdateService != null && simpleUpdateService.serviceIsRun()) {
            return;
        }

        mCompositeSubscription.add(MarketNetManager.getIns().getPostionStocks(null, false, 0, 0, true)
                .subscribeWith(new Subscriber<PositionStockResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(PositionStockResponse o) {
                        onSuccess(o);
                    }

                    public void onSuccess(PositionStockResponse response) {
                        // Responses arriving while paused or scrolling are dropped; the next timer
                        // tick asks again.
                        if (paused || isScrolling || response == null) {
                            return;
                        }

                        ArrayList<CapitalSymbol> positionStocks = response.data;
                        synchronized (positionStockList) {
                            positionStockList.clear();
                            if (positionStocks != null) {
                                positionStockList.addAll(positionStocks);
                            }
                        }

                        // After the list is replaced, the display is rebuilt from it and the
                        // simple timer is started, which makes later main ticks return early.
                        stopRefreshAndSave();
                        initSimpleUpdateService();
                    }
                }));
    }

    /**
     * Hiding is skipped when the buttons are already hidden, so repeated dragging and settling
     * states don't restart the hide animation; a request to show always runs.
     */
    private void doScrollIn(boolean showButtons) {
        if ((!showButtons && isFloatHidden)) {
            return;
        }

        isFloatHidden = !showButtons;
        animateFloatButtons(showButtons);
    }

    /**
     * Guest refresh from the main timer: when the adapter already holds as many rows as listdata,
     * only the visible window's prices are fetched; otherwise all of listdata is reloaded and
     * merged in place.
     */
    private void refreshPositions() {
        if (arrayAdapter.getData().size() == listdata.size()) {
            refreshPricesFast(listdata);
        } else {
            mCompositeSubscription.add(MarketNetManager.getIns()
                    .getPostionStocks(listdata)
                    .subscribeWith(new Subscriber<PositionStockResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(PositionStockResponse o) {
                            onSuccess(o);
                        }

                        public void onSuccess(PositionStockResponse response) {
                            if (paused || isScrolling || response == null) {
                                return;
                            }

                            final List data = response.data;
                            if (data != null && data.size() > 0) {
                                mCompositeSubscription.add(Observable.create(new ObservableOnSubscribe() {
                                    @Override
                                    public void subscribe(ObservableEmitter e) {
                                        // Server positions are cleared so savePortfolioCache
                                        // rebuilds the display from the merged listdata.
                                        positionStockList.clear();
                                        replaceListData(data);
                                        onNextAndCompleteNull(e);
                                        BLog.changeThreadName("newRefreshUpdate_attention");
                                    }
                                })
                                        .subscribeOn(SchedulerProvider.getInstance().io())
                                        .observeOn(SchedulerProvider.getInstance().ui())
                                        .subscribe(new Consumer() {
                                            @Override
                                            public void accept(Object o) {
                                                stopRefreshAndSave();
                                            }
                                        }));
                            }
                        }
                    }));
        }
    }

    /**
     * Fetches quotes for the rows around the visible window and pushes each returned symbol into
     * the adapter on the UI thread; the spinner stops and polling resumes when the request ends
     * either way.
     */
    private void refreshPricesFast(List<CapitalSymbol> positionList) {
        final List filteredList = getVisibleSublist(positionList);

        if (filteredList != null && filteredList.size() > 0) {
            mCompositeSubscription.add((Disposable) MarketNetManager.getIns().getPostionStocks(filteredList)
                    .subscribeWith(new Subscriber<PositionStockResponse>() {
                        @Override
                        public void onCompleted() {
                            refreshLayout.setRefreshing(false);
                            setServiceUpdate(!paused && getUserVisibleHint());
                        }

                        @Override
                        public void onError(Throwable e) {
                            refreshLayout.setRefreshing(false);
                            setServiceUpdate(!paused && getUserVisibleHint());
                        }

                        @Override
                        public void onNext(PositionStockResponse o) {
                            onSuccess(o);
                        }

                        public void onSuccess(PositionStockResponse response) {
                            if (response != null && CollectionUtils.isNotEmpty(response.data)) {
                                // Each symbol is emitted on an io thread and applied to the
                                // adapter one at a time on the UI thread.
                                mCompositeSubscription.add(Observable.fromIterable(response.data)
                                        .subscribeOn(SchedulerProvider.getInstance().io())
                                        .observeOn(SchedulerProvider.getInstance().ui())
                                        .subscribe(new Consumer<CapitalSymbol>() {
                                            @Override
                                            public void accept(CapitalSymbol symbol) {
                                                LoggerOrhanobut.i("发射-->" + symbol.Symbol, "Fast");
                                                arrayAdapter.updateDetailInfo(symbol);
                                                BLog.changeThreadName("noLoginScreenUpdate_attention");
                                            }
                                        }));
                            }
                        }
                    }));
        }
    }

    /**
     * Called on every main-timer tick; skipped for tob/sdk builds and non-Chinese languages. If no
     * share was shown today it checks about every 20 seconds. With refreshIntervalSeconds at 5 the
     * counter reads 0, 5, 10, 15, 20 on the first five ticks and the fifth tick checks, after
     * which each fourth tick checks.
     */
    private void checkTradeShareDaily() {
        if ((BbEnv.getBbSwitch() != null && BbEnv.getBbSwitch().isTobOrSdk())
                || !LanguageManager.getIns().isSpCodeChinese()) {
            // tob/sdk 及非简体中文不显示交易分享
            return;
        }
        try {
            // The counter is tested before it is increased, so a check fires on the tick that
            // finds 20 or more, and the counter restarts at refreshIntervalSeconds.
            if (!DateUtils.isToday(lastTradeShareTime)) { // 每次轮询累加轮询间隔，满 20 秒检查一次
                if (tradeShareCounter >= 20) {
                    tradeShareCounter = 0;
                    checkTradeShare(false);
                }
                tradeShareCounter += refreshIntervalSeconds;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            lastTradeShareTime = null;
        }
    }

    /**
     * The username is recorded once a user is logged in, and kept up to date after that, even when
     * a later value is null after logout.
     */
    private void updateUsername() {
        if (lastUsername != null || AccountManager.getIns().getUserInfo() != null) {
            lastUsername = AccountManager.getIns().getUsername();
        }
    }

    /**
     * Sort flag 2: change percent ascending.
     */
    private void selectChangePercentAsc() {
        BbEnv.sortFlag = 2;
        sortAscending();
    }

    private void initData() {
        initIconResources();
        initPopupWindow();
    }

    /**
     * The handler is created on the thread that runs onActivityCreated, so messages posted from io
     * threads are handled there; it applies sorted data, toggles the empty state, redraws sort
     * arrows and reacts to both update timers.
     */
    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // The sorted localPortfolio is only pushed to the adapter while the fragment
                    // is not paused; onResume's notifyDataSetChanged redraws later.
                    case MSG_UPDATE_LIST: {
                        if (!paused) {
                            arrayAdapter.updateAdapterDatas(localPortfolio);
                        }
                        break;
                    }
                    // MSG_SHOW_EMPTY and MSG_HIDE_EMPTY also stop the refresh spinner, since they
                    // end every cache rebuild.
                    case MSG_SHOW_EMPTY: {
                        {
                            refreshLayout.setRefreshing(false);
                            emptyAddShowView();
                        }
                        break;
                    }
                    case MSG_HIDE_EMPTY: {
                        refreshLayout.setRefreshing(false);
                        unEmptyAddShowView();
                        break;
                    }
                    case MSG_SORT_STATUS: {
                        if (topView != null) {
                            topView.setSortStatusdrawable(BbEnv.sortFlag);
                        }
                        break;
                    }
                    // Main timer tick: reload data for the current login state and advance the
                    // daily trade-share counter.
                    case UpdateService.UPDATE_INDEX: {
                        startUpdateRequests();
                        checkTradeShareDaily();
                        break;
                    }
                    // Simple timer tick: refresh prices of the rows near the visible window from
                    // the adapter's current data.
                    case UpdateService.UPDATE_INDEX_SIMPLE: {
                        if (arrayAdapter != null) {
                            refreshPositionPrices(arrayAdapter.getData());
                        }
                        break;
                    }
                }
            }
        };
    }

    /**
     * initFooter must run before initAdapter, which hides the footer and passes it to the adapter.
     */
    private void initListView() {
        initFooter();
        arrayAdapter = initAdapter();
        layoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(arrayAdapter);
        // Change animations are turned off so the frequent per-row price updates redraw in place
        // instead of cross-fading; the cast expects the default item animator.
        RecyclerView.ItemAnimator animator = listView.getItemAnimator();
        if (animator != null) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        // Any pending refresh request is dropped here because loadInitialData performs the first
        // load right after view setup.
        BbEnv.refreshPortfolio = false;
        addIconText.setTypeface(TypeFaceManager.getIns().getTypeFace());
    }

    /**
     * Registers the login event handler, the scroll behaviour, row and position clicks, and the
     * sort headers in both the header card and the floating title.
     */
    private void initListener() {
        if (eventSubscriber != null) {
            eventSubscriber.dispose();
        }
        eventSubscriber = new RxBusSubscriber<ComEventBusModel>() {
            @Override
            protected void onEvent(ComEventBusModel eventModel) {
                if (eventModel.tag == MessageSatus.STATUS_LOGIN_TO_MAIN) {
                    syncLocalPortfolio();
                }
            }
        };

        // On idle the timers restart and the floating buttons slide back; while dragging or
        // settling the timers stop and the buttons hide.
        RxBus.getInstance().toObservable(ComEventBusModel.class).subscribeWith(eventSubscriber);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        isScrolling = false;
                        setServiceUpdate(true);
                        doScrollIn(true);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        isScrolling = true;
                        setServiceUpdate(false);
                        doScrollIn(false);
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //计算头部卡片是否已经滑过，决定是否显示悬浮标题
                int findFirstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (arrayAdapter.isHeader(findFirstCompletelyVisibleItemPosition)) {
                    View itemView = layoutManager.findViewByPosition(findFirstCompletelyVisibleItemPosition);
                    if (itemView != null && itemView.getBottom() < topView.getItemTitleContainer().getHeight()) {
                        mFloatRvTitle.setVisibility(View.VISIBLE);
                    } else {
                        mFloatRvTitle.setVisibility(View.GONE);
                    }
                } else {
                    mFloatRvTitle.setVisibility(View.VISIBLE);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        arrayAdapter.setOnItemClickListener(this);
        if (topView != null) {
            topView.setHeaderLastOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    toggleLastPriceSort();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            topView.setHeaderChangeOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    toggleChangePercentSort();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Tapping the header card opens the positions page, only for users with an opened
            // account.
            topView.setTopClick(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    //整体持仓点击跳转
                    BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
                    if (userInfo != null && userInfo.isAccountOpened()) {
                        PositionUtil.startPositionActivity(mContext);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        arrayAdapter.setItemPositionClickListener(AttentionFragment.this);

        // The floating title's sort areas run the same toggles as the header card, so both stay in
        // step.
        lastPriceLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                toggleLastPriceSort();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        lastPricePLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                toggleChangePercentSort();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Sort flag 1: change percent descending.
     */
    private void selectChangePercentDesc() {
        BbEnv.sortFlag = 1;
        sortDescending();
    }

    /**
     * Stores and shows the asset response when it has data; a null model is stored and passed to
     * the header as well, which onResume uses after an account change.
     */
    private void updateDayIncome(ResponseModel responseModel) {
        if (responseModel == null || responseModel.Data != null) {
            assetResponse = responseModel;
            topView.setDayIncomeAll(responseModel);
        }
    }

    /**
     * Sort flag 4: last price ascending; flag 3 below is last price descending.
     */
    private void selectLastPriceAsc() {
        BbEnv.sortFlag = 4;
        sortAscending();
    }

    private void selectLastPriceDesc() {
        BbEnv.sortFlag = 3;
        sortDescending();
    }

    /**
     * When the page becomes visible, runs a pending reload and refreshes the header card from the
     * stored preference and user info; nothing happens when hidden or before topView exists.
     */
    private void onUserVisibilityChanged(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            refreshPortfolioIfNeeded();
            if (topView != null) {
                checkTopViewisVisible();
                topView.checkStatusAndShowView();
                topView.getUserInfoUpdateUI();
                isTopViewShown = true;
                updateUsername();
            }
        }
    }

    /**
     * Slides the floating buttons down by the edit button's height and fades them out, or reverses
     * that. Nothing happens before the layer exists or before the button has been laid out with a
     * positive height.
     */
    private void animateFloatButtons(boolean showButtons) { //滚动时隐藏悬浮按钮，停止滚动时显示
        if (mLayerFloatBtn == null) {
            return;
        }
        final int height = mIvFloatEditAttention.getHeight();
        if (height <= 0) {
            return;
        }

        // The animator is built on first use and reused, so the height captured here stays in use
        // for all later animations.
        if (floatAnimator == null) {
            floatAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            floatAnimator.reverse();
            floatAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Value 0 is fully shown and 1 is moved down by the button height with alpha
                    // 0.
                    float animValue = (float) animation.getAnimatedValue();
                    mLayerFloatBtn.setTranslationY(height * animValue);
                    mIvFloatEditAttention.setAlpha(1.0f - animValue);
                    mIvFloatPosition.setAlpha(1.0f - animValue);
                }
            });
            floatAnimator.setDuration(200);
        }

        // start plays 0 to 1 and hides; reverse plays back toward 0 and shows.
        if (showButtons) {
            floatAnimator.reverse();
        } else {
            floatAnimator.start();
        }
    }

    /**
     * Shows a trade-share dialog and returns true, or returns false without showing when one is
     * already open or the host BaseActivity reports other dialogs still open; callers persist
     * state only on true.
     */
    private boolean showTradeShareDialog(String title, String content, int imageResource, TradeShareDialog.DialogClickSkipListener listener) {
        if (tradeShareDialog != null && tradeShareDialog.isShowing()) {
            return false;
        }

        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            if (!((BaseActivity) activity).isAllActivityDialogDismiss()) {
                return false;
            }
        }

        tradeShareDialog = new TradeShareDialog(mContext);
        tradeShareDialog.updateData(title, content, imageResource, listener);
        tradeShareDialog.show();
        return true;
    }

    /**
     * Cycles change-percent sorting: descending (1) to ascending (2) to none (0); any other flag,
     * including a last-price one, starts at descending.
     */
    private void toggleChangePercentSort() {
        switch (BbEnv.sortFlag) {
            case 1:
                selectChangePercentAsc();
                break;
            case 2:
                clearSort();
                break;
            default:
                selectChangePercentDesc();
                break;
        }
        topView.setSortStatusdrawable(BbEnv.sortFlag);
        changePercentImage.setImageDrawable(topView.getChangePercentDrawable());
    }

    /**
     * Cycles last-price sorting: descending (3) to ascending (4) to none (0); any other flag
     * starts at descending.
     */
    private void toggleLastPriceSort() {
        switch (BbEnv.sortFlag) {
            case 3:
                selectLastPriceAsc();
                break;
            case 4:
                clearSort();
                break;
            default:
                selectLastPriceDesc();
                break;
        }
        topView.setSortStatusdrawable(BbEnv.sortFlag);
        lastPriceImage.setImageDrawable(topView.getLastDrawable());
    }

    /**
     * Resetting the flag alone would keep the sorted order, so the display is rebuilt from the
     * source lists, which sortPortfolio then leaves unsorted.
     */
    private void clearSort() {
        BbEnv.sortFlag = 0;
        savePortfolioCache();
    }

    /**
     * Plays the exit animation on the menu and dismisses the popup when it ends; nothing happens
     * before topView or the popup exists.
     */
    private void dismissPopupAnimated() {
        if (topView == null || editPopupWindow == null) {
            return;
        }
        LinearLayout layout = popupView.findViewById(R.id.popup_toplayout);
        // The animation and its listener are created once and reused on later dismissals.
        if (popupOutAnimation == null) {
            popupOutAnimation = AnimationUtils.loadAnimation(mContext,
                    R.anim.main_popup_out);
            popupOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    dismissPopup();
                }
            });
        }
        layout.clearAnimation();
        layout.startAnimation(popupOutAnimation);

    }

    /**
     * Stops the spinner and rebuilds the displayed list and cache from the current source lists.
     */
    private void stopRefreshAndSave() {
        refreshLayout.setRefreshing(false);
        savePortfolioCache();
    }

    /**
     * Consumes BbEnv.refreshPortfolio; the flag is cleared even when the reload is skipped because
     * the editor is open.
     */
    private void refreshPortfolioIfNeeded() {
        if (BbEnv.refreshPortfolio) {
            BbEnv.refreshPortfolio = false;
            if (!isEditBack) {
                loadPortfolio();
            }
        }
    }

    /**
     * Chooses the main-timer work: logged in gets the position and asset reloads, a guest with a
     * watch list gets a quote refresh, and without network or data nothing is requested.
     */
    private void startUpdateRequests() {
        if (mContext != null && NetWorkStatus.isNetworkAvailable(mContext)) {
            if (getActivity() != null && AccountManager.getIns().getUserInfo() != null) {
                refreshPositionsFromServer();
                loadAssetInfo();
            } else if (listdata != null && listdata.size() > 0) {
                refreshPositions();
            }
        }
    }

    /**
     * Same as sortAscending with the order reversed; reverseOrder inverts the elements' natural
     * ordering.
     */
    private void sortDescending() {
        synchronized (localPortfolio) {
            if (localPortfolio != null && localPortfolio.size() > 0) {
                localPortfolio.removeAll(Collections.singleton(null));//移除空元素
                Collections.sort(localPortfolio, Collections.reverseOrder());//倒序排列
                mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
            }
        }
    }

    /**
     * Rebuilds the displayed list on an io thread: server positions win when present, otherwise
     * listdata is used; the chosen list goes into the memory and disk "portfolio" cache and is
     * copied into localPortfolio, then UI updates are posted to mHandler.
     */
    private void savePortfolioCache() {
        mCompositeSubscription.add(Observable.create(new ObservableOnSubscribe(){
            @Override
            public void subscribe(ObservableEmitter e) {
                // For a logged-in user with positions, those positions become the cached portfolio
                // and the display source.
                if (positionStockList != null && positionStockList.size() > 0) {
                    StockCacheManager.getInstance().addToMemoryCache("portfolio", positionStockList);
                    StockCacheManager.saveObject(positionStockList, "portfolio");
                    localPortfolio.clear();
                    localPortfolio.addAll(positionStockList);
                } else {
                    StockCacheManager.getInstance().addToMemoryCache("portfolio", listdata);
                    try {
                        StockCacheManager.saveObject(listdata, "portfolio");
                    } catch (Exception ex) {
                        LoggerOrhanobut.e(ex.toString());
                    }

                    localPortfolio.clear();
                    if (listdata != null && listdata.size() > 0) {
                        localPortfolio.addAll(listdata);
                    }
                }
                // A non-empty list is sorted and the empty prompt hidden; an empty one still
                // refreshes the adapter first so old rows disappear before the empty prompt shows.
                if (localPortfolio != null && localPortfolio.size() > 0) {
                    sortPortfolio();
                    mHandler.sendEmptyMessage(MSG_HIDE_EMPTY);
                } else {
                    mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
                    mHandler.sendEmptyMessage(MSG_SHOW_EMPTY);
                }
                onNextAndCompleteNull(e);
                BLog.changeThreadName("updateAdapterList_attention");
            }
        })
                .subscribeOn(SchedulerProvider.getInstance().io())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {

                    }
                }));
    }

    /**
     * The delayed-quotes banner shows for guests and for users without real-time data, and hides
     * otherwise; nothing happens before the view exists.
     */
    private void updateDelayedBannerVisibility() {
        if (delayedBannerView == null) {
            return;
        }
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        delayedBannerView.setVisibility((userInfo == null || !userInfo.isRealTime) ? View.VISIBLE : View.GONE);
    }

    /**
     * 判断顶部View是否显示
     */
    protected void checkTopViewisVisible() {
        // The header's position values follow the "positonIsShow" preference, which defaults to
        // shown.
        topView.setIsShowTopVaule(SPUtility.getBooleanWithDefault("positonIsShow", true));
    }

    /**
     * Asks the server for a closed trade to share and shows the share dialog for it. With
     * containSave true, a null result or an error falls back to the savings check instead.
     */
    public void checkTradeShare(boolean containSave) {
        if (!isAdded()) {
            return;
        }
        if (mCompositeSubscription == null) {
            return;
        }

        mCompositeSubscription.add(MarketNetManager.getIns().closeShare()
                .subscribeWith(new Subscriber<CloseShareModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (containSave) {
                            checkSaveMoney();
                        }
                    }

                    @Override
                    public void onNext(CloseShareModel closeShareModel) {
                        onSuccess(closeShareModel);
                    }

                    public void onSuccess(CloseShareModel closeShareModel) {
                        if (paused) {
                            return;
                        }

                        if (closeShareModel != null) {
                            // The dialog shows the trade's earnings percent; its skip action
                            // builds the share content for the stock image page.
                            boolean check = showTradeShareDialog(getString(R.string.main_single_close_dialog),
                                    BigDecimalUtility.toPlainString(closeShareModel.orderEarnings) + "%",
                                    R.drawable.main_to_show_cat_bg,
                                    new TradeShareDialog.DialogClickSkipListener() {
                                        @Override
                                        public void onClickSkip() {
                                            Bundle bundle = new Bundle();
                                            ShareContent content = new ShareContent();
                                            content.realTime = closeShareModel.tradingDate;
                                            content.imageUrl = closeShareModel.imgUrl;
                                            content.currentPrice = closeShareModel.filledPrice;
                                            content.positonChange = closeShareModel.orderEarnings;
                                            content.holdPrice = closeShareModel.cost;
                                            // Multi-leg trades use share type 2 with a "buy*sell"
                                            // name; otherwise type 1 is used for trade type 5
                                            // without a symbol code, and type 0 for the rest with
                                            // the symbol code.
                                            if (closeShareModel.isMulti) {
                                                content.type = 2;
                                                content.symbolName = closeShareModel.buyOption + "*" + closeShareModel.sellOption;
                                                content.leftLegName = closeShareModel.buyOption;
                                                content.rightLegName = closeShareModel.sellOption;
                                                content.symbolCode = closeShareModel.symbol;
                                            } else {
                                                if (closeShareModel.type == 5) {
                                                    content.type = 1;
                                                } else {
                                                    content.type = 0;
                                                    content.symbolCode = closeShareModel.symbol;
                                                }
                                                content.symbolName = closeShareModel.name;
                                            }
                                            bundle.putBoolean("i1", false);
                                            bundle.putInt("INTENT_SHARE_TYPE", 4);
                                            bundle.putSerializable("i3", content);
                                            SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.APP_SHARE_STOCK_PIC, bundle);
                                        }
                                    });
                            // The share time is kept in memory and stored per account only when
                            // the dialog actually appeared, which stops further daily checks for
                            // today.
                            if (check) {
                                lastTradeShareTime = DateUtils.getNowTime();
                                SPUtility.add2SP("sp_main_single_close" + AccountManager.getIns().getAccountNumber(), lastTradeShareTime);
                            }
                        } else if (containSave) {
                            checkSaveMoney();
                        }
                    }
                }));
    }

    /**
     * Empty means localPortfolio is null or has no items.
     */
    public void checkisEmpty() {
        if (localPortfolio == null || localPortfolio.size() == 0) {
            emptyAddShowView();
        } else {
            unEmptyAddShowView();
        }
    }

    /**
     * 刷新空界面。有列表不显示
     */
    public void emptyAddShowView() {
        // The empty prompt appears only when the adapter has no rows, so a list still on screen is
        // never covered; the footer and floating buttons are hidden with it.
        if (arrayAdapter == null || arrayAdapter.getData() == null || arrayAdapter.getData().size() <= 0) {
            addPortfolioLayout.setVisibility(View.VISIBLE);
            listFooterView.setVisibility(View.GONE);
            flagButtonIsShow(false);
        }
    }

    // 没有持仓或添加关注列表隐藏
    protected void flagButtonIsShow(boolean show) {
        // Hides the floating buttons when the list has nothing to edit or show.
        mLayerFloatBtn.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取布局文件
     */
    protected int getContentView() {
        // Subclasses can supply a different layout as long as it contains the ids used in
        // initAttentionView.
        return R.layout.layout_attentionfragment_v2;
    }

    /**
     * 获取本地持仓
     */
    public void getLocalPortfolio() {
        // Reads the watch list from the memory cache and, if that list is empty, from the disk
        // cache; localPortfolio is cleared first and refilled only when a list was found, so a
        // null result leaves it empty.
        listdata = StockCacheManager.getInstance().getPortilioFromCache("portfolio");
        localPortfolio.clear();
        if (listdata != null) {
            if (listdata.size() == 0) {
                listdata = StockCacheManager.readList("portfolio", new TypeToken<List<CapitalSymbol>>() {
                }.getType());
            }
            if (listdata != null) {
                localPortfolio.addAll(listdata);
            }
        }
    }

    /**
     * 初始化listview adapter
     */
    protected AttentionRecylerAdapter initAdapter() {
        // The header card is created here and handed to the adapter, so topView exists only after
        // initListView; the footer stays hidden until data arrives.
        topView = new AttentionTopView(mContext, mApiWrapper, mCompositeSubscription);
        listFooterView.setVisibility(View.GONE);
        return new AttentionRecylerAdapter(mContext, topView, listFooterView);
    }

    /**
     * 初始化视图
     */
    protected void initAttentionView() {
        // Called from onCreateView; every later init step relies on these references, and the
        // delayed banner's visibility is set at once from the current user.
        refreshLayout = root.findViewById(R.id.attentionv2_refreshlayout);
        listView = root.findViewById(R.id.attentionv2_listview);
        mLayerFloatBtn = root.findViewById(R.id.float_bar);
        mIvFloatPosition = root.findViewById(R.id.attention_position_iv);
        mIvFloatEditAttention = root.findViewById(R.id.attention_edit_position_iv);
        addPortfolioLayout = root.findViewById(R.id.attentionv2_addportfolio);
        addIconText = root.findViewById(R.id.attention_icon_add_tv);
        mFloatRvTitle = root.findViewById(R.id.float_rv_title);
        // 最新价、涨跌幅排序
        lastPriceImage = root.findViewById(R.id.attentionheader_last_image);
        changePercentImage = root.findViewById(R.id.attentionheader_change_image);
        lastPriceLayer = root.findViewById(R.id.layer_last_price);
        lastPricePLayer = root.findViewById(R.id.layer_last_price_p);

        delayedBannerView = root.findViewById(R.id.delayed_market_data_tips);
        TextView delayedText = delayedBannerView.findViewById(R.id.delayed_market_data_text);
        delayedText.setText(getString(R.string.stock_market_data_delayed_banner));
        delayedBannerView.setOnClickListener(v -> {
            DelayedMarketDataBannerNavigator.navigate(mContext);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        updateDelayedBannerVisibility();
    }

    /**
     * 初始化底部logo
     */
    protected void initFooter() {
        // Inflated with root as parent but not attached; with closeLegalInfo set the filler view
        // is hidden, otherwise the legal tip text is shown.
        listFooterView = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_logo, root, false);
        if (BbEnv.getBbSwitch().closeLegalInfo) {
            listFooterView.findViewById(R.id.view_fill).setVisibility(View.GONE);
        } else {
            TextView legalTips = listFooterView.findViewById(R.id.tv_footer_one);
            legalTips.setText(R.string.market_attention_footer_tips_one);
            legalTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only for a logged-in user; the service is created once and restarted with a 1000 ms period
     * posting UPDATE_INDEX_SIMPLE to mHandler.
     */
    protected void initSimpleUpdateService() {
        if (AccountManager.getIns().getUserInfo() == null) {
            return;
        }
        if (simpleUpdateService == null) {
            simpleUpdateService = new UpdateService();
        }
        simpleUpdateService.initUpdateThread(mHandler, 1000, UpdateService.UPDATE_INDEX_SIMPLE);
    }

    /**
     * @function (default: 5sec to refresh positions)
     */
    protected void initUpdateThread() {
        // With refreshIntervalSeconds at 5 this gives a 5000 ms period posting to mHandler.
        if (updateService == null) {
            updateService = new UpdateService();
        }
        updateService.initUpdateThread(mHandler, refreshIntervalSeconds * 1000);
    }

    /**
     * 初始化view
     */
    protected void initView() {
        // The refresh layout is registered with the base class and this fragment before the list
        // and listeners are set up.
        setSwipeRefreshLayout(refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        initListView();
        initListener();
    }

    /**
     * Sets mContext first because popup inflation needs it, creates mHandler before the first load
     * since sorting posts messages to it, and binds the floating buttons last since they use the
     * popup.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        initData();
        initHandler();
        initView();
        loadInitialData();
        initUpdateThread();
        bindListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the editor always clears isEditBack; only RESULT_OK reloads the list.
        if (requestCode == EDITPORTFOLIO) {
            isEditBack = false;
        }
        if (requestCode == EDITPORTFOLIO && resultCode == Activity.RESULT_OK) {
            // The edited list is reread from cache off the UI thread and server positions are
            // dropped, so the editor's order is shown as is.
            mCompositeSubscription.add(Observable.create(new ObservableOnSubscribe() {
                @Override
                public void subscribe(ObservableEmitter e) {
                    getLocalPortfolio();
                    if (positionStockList != null) {
                        positionStockList.clear();
                    }
                    onNextAndCompleteNull(e);
                    BLog.changeThreadName("onActivityResult_attention");
                }
            })
                    .subscribeOn(SchedulerProvider.getInstance().io())
                    .observeOn(SchedulerProvider.getInstance().ui())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) {
                            // Sorting is reset because the editor's order should be kept, then the
                            // adapter and empty state are updated on the UI thread.
                            BbEnv.sortFlag = 0;
                            topView.setSortStatusdrawable(0);
                            arrayAdapter.updateAdapterDatas(localPortfolio);
                            checkisEmpty();
                        }
                    }));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // initAttentionView must run here, before onActivityCreated, because all later setup uses
        // the views it finds.
        root = (ViewGroup) inflater.inflate(getContentView(), container, false);
        initAttentionView();
        return root;
    }

    @Override
    public void onDestroy() {
        // The bus subscription is disposed and the "portfolio" memory cache entry removed; the
        // disk copy written by savePortfolioCache is not touched.
        if (eventSubscriber != null) {
            eventSubscriber.dispose();
            eventSubscriber = null;
        }
        StockCacheManager.getInstance().removeCache("portfolio");
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position) {
        if (arrayAdapter.getData() == null) {
            return;
        }
        // Adapter positions include the header, so it is subtracted; clicks on the header, footer
        // or out-of-range rows, and repeated clicks before onResume, are ignored.
        int realPosition = position - arrayAdapter.getHeaderCount();
        if (realPosition >= 0 && realPosition < arrayAdapter.getData().size() && !hasClicked) {
            hasClicked = true;
            MainCapitalSymbol marketStockInfo = (CapitalSymbol) arrayAdapter.getData().get(realPosition);
            // A symbol not yet marked as a position is marked when it carries a non-empty position
            // list, before it is passed to the detail page.
            if (!marketStockInfo.IsPosition) {
                marketStockInfo.IsPosition = CollectionUtils.isNotEmpty(marketStockInfo.positionList);
            }

            // Type 5 opens the option detail page; every other type opens the stock detail page.
            if (marketStockInfo.Type == 5) { // 期权详情
                Intent intent = new Intent(mContext,
                        OptionDetailsActivity.class);
                intent.putExtra("i1", marketStockInfo);
                startActivity(intent);

            } else { // 股权详情
                Intent intent = new Intent(mContext,
                        DetailsAttentionActivity.class);
                intent.putExtra("i1", marketStockInfo);
                startActivity(intent);
            }

        }
    }

    /**
     * 点击 position，进入详情页
     */
    @Override
    public void onItemPositionClick(CapitalSymbol currentSymbol, PositionModel positionModel) {
        Bundle bundle = new Bundle();
        // amountType 1 builds a single-option symbol from the position; 2, 3 and 4 build a
        // multi-leg option symbol; 0 opens the stock itself; any other value sends nothing.
        if (positionModel.amountType == 1) {
            // 期权仓位
            CapitalSymbol singleOptionSymbol = new CapitalSymbol();
            singleOptionSymbol.CurrentAmount = positionModel.currentAmount;
            singleOptionSymbol.EnableAmount = positionModel.enableAmount;
            singleOptionSymbol.CostPrice = positionModel.costPrice;
            singleOptionSymbol.PercentIncomeBalance = positionModel.percentIncomeBalance;
            singleOptionSymbol.IncomeBalance = positionModel.incomeBalance;
            singleOptionSymbol.Symbol = positionModel.symbol;
            singleOptionSymbol.Last = positionModel.Last;
            // Collects positions whose display name contains the clicked one; the size check runs
            // after each add, so at most four are collected.
            if (CollectionUtils.isNotEmpty(currentSymbol.positionList)) {
                for (PositionModel p : currentSymbol.positionList) {
                    if (p.displayName != null && positionModel.displayName != null
                            && p.displayName.contains(positionModel.displayName)) {
                        if (singleOptionSymbol.positionList == null) {
                            singleOptionSymbol.positionList = new ArrayList<>();
                        }
                        singleOptionSymbol.positionList.add(p);
                        singleOptionSymbol.IsPosition = true;
                        if (singleOptionSymbol.positionList.size() > 3) {
                            break;
                        }
                    }
                }
            }
            bundle.putSerializable("i1", singleOptionSymbol);
            SchemeDispatcher.sendScheme(getContext(), SchemeDispatcher.MARKET_OPTION_DETAIL, bundle);
        } else if (positionModel.amountType == 2
                || positionModel.amountType == 3
                || positionModel.amountType == 4) {
            // 多腿期权仓位
            OptionCapitalSymbol multiLegOptionSymbol = new OptionCapitalSymbol();
            // Multi-leg positions carry their business id and amount type so the detail page can
            // find the combination.
            multiLegOptionSymbol.CurrentAmount = positionModel.currentAmount;
            multiLegOptionSymbol.EnableAmount = positionModel.enableAmount;
            multiLegOptionSymbol.CostPrice = positionModel.costPrice;
            multiLegOptionSymbol.PercentIncomeBalance = positionModel.percentIncomeBalance;
            multiLegOptionSymbol.IncomeBalance = positionModel.incomeBalance;
            multiLegOptionSymbol.positionBizId = positionModel.positionBizId;
            multiLegOptionSymbol.amountType = positionModel.amountType;
            bundle.putSerializable("i1", multiLegOptionSymbol);
            SchemeDispatcher.sendScheme(getContext(), SchemeDispatcher.ACCOUNT_SYMBOL_MULTILEG_DETAIL_POSITION, bundle);
        } else {
            // 股票仓位
            if (positionModel.amountType == 0) {
                // The stock is marked as a position when it carries position entries, then opened
                // on the stock detail page.
                if (CollectionUtils.isNotEmpty(currentSymbol.positionList)) {
                    currentSymbol.IsPosition = true;
                }
                bundle.putSerializable("i1", currentSymbol);
                SchemeDispatcher.sendScheme(getContext(), SchemeDispatcher.MARTKET_STOCKDETAIL, bundle);
            }
        }
    }

    /**
     * Emits the emitter itself as a non-null item, since RxJava 2 rejects null values, then
     * completes so subscribers' accept callbacks run.
     */
    protected void onNextAndCompleteNull(ObservableEmitter<Object> e) {
        e.onNext(e);
        e.onComplete();
    }

    /**
     * Clearing isTopViewShown makes the next onResume refresh the header's user info; the spinner
     * is stopped so it isn't left running while away.
     */
    @Override
    public void onPause() {
        super.onPause();
        isTopViewShown = false;
        refreshLayout.setRefreshing(false);
    }

    /**
     * Pull-to-refresh: logged-in users reload positions, assets and user info with polling paused;
     * guests reload their watch list or see the empty prompt. The agreement check runs in every
     * case.
     */
    @Override
    public void onRefresh() {
        if (localPortfolio != null && localPortfolio.size() > 0) {
            flagButtonIsShow(true);
        }
        topView.getUserInfoUpdateUI();
        if (AccountManager.getIns().getUserInfo() != null) {
            refreshLayout.setRefreshing(true);
            // Polling is switched off before the requests so timer ticks don't overlap the manual
            // refresh; the callbacks switch it back on.
            setServiceUpdate(false);
            loadPositionData();
            loadAssetInfo();
            UserRequestUtil.getUserInfo(topView::checkStatusAndShowView);
        } else {
            if (positionStockList != null) {
                positionStockList.clear();
            }
            if (listdata != null && listdata.size() != 0) {
                refreshLayout.setRefreshing(true);
                addPortfolioLayout.setVisibility(View.GONE);
                setServiceUpdate(false);
                loadPositionStocks(listdata);
            } else {
                emptyAddShowView();
                refreshLayout.setRefreshing(false);
            }
        }

        checkAgreementSign();
    }

    /**
     * Resets click and dialog state, refreshes the header, handles account changes, runs a pending
     * reload when visible, and reloads positions for a logged-in user.
     */
    @Override
    public void onResume() {
        super.onResume();
        dissmissDialog();
        hasClicked = false;
        if (topView != null) {
            checkTopViewisVisible();
            topView.checkStatusAndShowView();
            if (!isTopViewShown) {
                topView.getUserInfoUpdateUI();
            }

            final AccountManager accountManager = AccountManager.getIns();
            // An account change is either a different username from the one last seen, or no
            // recorded username while a user is now logged in.
            if ((lastUsername != null && !lastUsername.equals(accountManager.getUsername()))
                    || (TextUtils.isEmpty(lastUsername) && accountManager.getUserInfo() != null)) {
                updateUsername();
                updateDayIncome(null);
                // After a logout, all lists are emptied and the per-second timer cancelled;
                // savePortfolioCache then writes the empty list to the cache and shows the empty
                // prompt.
                if (accountManager.getUserInfo() == null) {
                    localPortfolio.clear();
                    cancleSercice(simpleUpdateService);
                    if (positionStockList != null) {
                        positionStockList.clear();
                    }
                    if (listdata != null) {
                        listdata.clear();
                    }
                    savePortfolioCache();
                }
            }
        }

        // A pending reload only runs when the pager reports this page as visible.
        if (topView != null && getUserVisibleHint()) {
            refreshPortfolioIfNeeded();
        }
        if (arrayAdapter != null) {
            arrayAdapter.notifyDataSetChanged();
        }

        if (AccountManager.getIns().isLogin()) {
            loadPositionData();
        }
    }

    /**
     * Share check when the app opens: skipped unless this is the app build in simplified Chinese
     * with no share dialog showing. If a trade share was already shown today only the savings
     * check runs; otherwise the trade check runs and falls back to the savings check.
     */
    public void openAppCheckShare() {
        if (BbEnv.getBbSwitch() == null || !BbEnv.getBbSwitch().isApp() || !LanguageManager.getIns().isSpCodeChinese()
                || (tradeShareDialog != null && tradeShareDialog.isShowing())) {
            return;
        }
        try {
            if (DateUtils.isToday(lastTradeShareTime)) {
                checkSaveMoney();
            } else {
                checkTradeShare(true);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns both timers on or off together; either may be null before it is created.
     */
    protected void setServiceUpdate(boolean isUpdate) {
        setServiceIsUpdate(updateService, isUpdate);
        setServiceIsUpdate(simpleUpdateService, isUpdate);
    }

    /**
     * Applies the visibility to the header and stores it under "positonIsShow", which the popup,
     * checkTopViewisVisible and showOrHidePosition read.
     */
    protected void setTopViewVisible(boolean isShow) {
        topView.setIsShowTopVaule(isShow);
        SPUtility.add2SP("positonIsShow", isShow);
    }

    /**
     * The pager can call this before the views exist, so each step checks for nulls; hiding stops
     * the spinner and showing redraws the rows.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onUserVisibilityChanged(isVisibleToUser);

        if (!isVisibleToUser && refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (arrayAdapter != null && isVisibleToUser) {
            arrayAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Flips the stored position visibility and redraws the rows so they follow the new setting.
     */
    public void showOrHidePosition() {
        if (SPUtility.getBooleanWithDefault("positonIsShow", true)) {
            setTopViewVisible(false);
        } else {
            setTopViewVisible(true);
        }
        arrayAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the footer and floating buttons and hides the empty prompt once the list has data.
     */
    public void unEmptyAddShowView() {
        listFooterView.setVisibility(View.VISIBLE);
        addPortfolioLayout.setVisibility(View.GONE);
        flagButtonIsShow(true);
    }

    /**
     * Called by the user-info LiveData: the popup's hide/show row is only offered to users with an
     * opened account, and the delayed banner is rechecked.
     */
    @Override
    public void onChanged(UserInfo userInfo) {
        hideOrShowView.setVisibility(userInfo != null && userInfo.isAccountOpened() ? View.VISIBLE : View.GONE);
        updateDelayedBannerVisibility();
    }
}
