/*
 * Shows a list of trades for one symbol and keeps it refreshed. setCompositeSubscription must come
 * before any refresh: it stores the disposables, symbol and mode flags, wires listeners, and hands
 * mHandler, an interval and UPDATE_TRADELIST to an UpdateService. handleMessage turns that message
 * into getTradeList. getTradeList subscribes a fresh TimeAndSaleSubscriber and turns the service
 * off; the subscriber turns it back on when the request ends. In paged mode a touch pauses
 * updates, and lifting the finger schedules a one-shot timer that resumes them 3000 ms later.
 */
package com.evtedex.market.view.market;

import a.bbae.weight.customlistview.BBAEPageListView;
import a.bbae.weight.customlistview.LoadingFooter;
import a.bbae.weight.customlistview.OnLoadNextListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.service.UpdateService;
import com.evtedex.market.R;
import com.evtedex.market.adapter.TradeListAdaptor;
import com.evtedex.market.interfaces.StartActivityInterface;
import com.evtedex.market.model.market.TimeAndSaleList;
import com.evtedex.market.net.MarketNetManager;
import com.jakewharton.rxbinding3.widget.RxAdapterView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * 交易列表 (全部成交)
 */
public class TradeHistoryView extends LinearLayout implements OnLoadNextListener {
    /**
     * True only while a finger drags the list. The scroll listener clears it on idle or fling.
     */
    protected boolean scrollFlag = false;
    /**
     * Read by TimeAndSaleSubscriber to decide whether to restart updates. cancleService and
     * setThreadIsUpdate(false) set it; refereshTrade and setThreadIsUpdate(true) clear it.
     */
    boolean isUpdatePaused;
    public BBAEPageListView listView;
    public Handler mHandler;
    TradeListAdaptor adapter;
    /**
     * 请求条数
     */
    private int requestCount = 10;
    /**
     * 竖屏请求条数
     */
    private int portraitCount = 20;

    private boolean isNewStyle;//是否新主题样式

    /**
     * Supplied by the caller. Every request is added here, and refereshTrade does nothing while it
     * is null.
     */
    private CompositeDisposable disposables;

    private OnLatestStateChangedListener latestStateListener;

    /**
     * Package-private so TimeAndSaleSubscriber can read it.
     */
    OnAvailabilityChangedListener availabilityListener;

    TextView noDataView;

    /**
     * Chooses between touch pause and resume handling or throttled item clicks, and turns off
     * max-row sizing.
     */
    private boolean isPaged;
    private boolean isFastRefresh;
    private StartActivityInterface startActivityInterface;

    private CapitalSymbol symbol;
    protected UpdateService tradeListService;
    /**
     * Both are created lazily and thrown away by cancelTimer, because a cancelled Timer or
     * TimerTask cannot be scheduled again.
     */
    private TimerTask timerTask;
    private Timer timer;

    private Context context;

    public TradeHistoryView(Context context) {
        super(context);
        initWithAttributes(context, null);
    }

    public TradeHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithAttributes(context, attrs);
    }

    public TradeHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWithAttributes(context, attrs);
    }

    /**
     * The task runs on the Timer's thread, turns updates back on and fetches at once.
     */
    private void getTask() {
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    tradeListService.setThreadIsUpdate(true);
                    getTradeList();
                }
            };
        }

    }

    private void getTimer() {
        if (timer == null) {
            timer = new Timer();
        }
    }

    /**
     * Needs symbol and disposables set. It is reached from the handler, onLoadNext, the resume
     * timer and refereshTrade.
     */
    private void getTradeList() {
        if (isPaged) {
            requestCount = 0;
            listView.setVerticalScrollBarEnabled(true);
        } else {
            requestCount = portraitCount;
            listView.setVerticalScrollBarEnabled(false);
        }

        // This reassigns requestCount, so the count is portraitCount when fast refresh is on and 0
        // otherwise. The isPaged branch above only leaves its scrollbar setting.
        if (isFastRefresh) {
            requestCount = portraitCount;
        } else {
            requestCount = 0;
        }
        // Symbols whose Type is 5 go to the option endpoint; every other type goes to the regular
        // one.
        if (symbol.Type.intValue() == 5) {
            disposables.add(MarketNetManager.getIns().getOptionTimeAndSaleList(requestCount, symbol.Symbol).subscribeWith(getTradeListSubscriber()));
        } else {
            disposables.add(MarketNetManager.getIns().getTimeAndSaleList(requestCount, symbol.Symbol).subscribeWith(getTradeListSubscriber()));
        }

        // Off until the subscriber's onCompleted or onError turns it on again, and only if the
        // view is visible and not paused.
        if (tradeListService != null) {
            tradeListService.setThreadIsUpdate(false);
        }
    }

    private Subscriber<TimeAndSaleList> getTradeListSubscriber() {
        // Each request gets its own subscriber bound to this view.
        return new TimeAndSaleSubscriber(this);
    }

    /**
     * 新主题时设置颜色
     */
    private void applyThemeColors() {
        int textColor = ContextCompat.getColor(context, R.color.kline_trade_history_text);
        int[] textIds = {R.id.text_time, R.id.text_price, R.id.text_num};
        for (int textId : textIds) {
            TextView textView = findViewById(textId);
            if (textView != null) {
                textView.setTextColor(textColor);
            }
        }

        if (noDataView != null) {
            noDataView.setTextColor(ContextCompat.getColor(context, R.color.bbae_new_theme_text_5));
            noDataView.setBackgroundColor(ContextCompat.getColor(context, R.color.kline_no_data_background));
        }
    }

    private void initWithAttributes(Context context, AttributeSet attrs) {
        // The context and the style attribute are read before inflateViews, because the adapter
        // and applyThemeColors depend on both.
        this.context = context;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TradeHistoryView);
            isNewStyle = ta.getBoolean(R.styleable.TradeHistoryView_khTradeHistoryNewStyle, false);
            ta.recycle();
        }
        inflateViews();
        initHandler();
        // Created once and shared by every later call to setCompositeSubscription, cancleService
        // and stopService.
        if (tradeListService == null) {
            tradeListService = new UpdateService();
        }
    }

    private void initHandler() {
        if (mHandler != null) return;
        // A Handler made without a Looper binds to the constructing thread's looper, so fetches
        // triggered by messages start on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UpdateService.UPDATE_TRADELIST:
                        getTradeListData();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void inflateViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_bidhistory, this);
        listView = findViewById(R.id.bid_listview);
        noDataView = findViewById(R.id.text_nodata);
        adapter = new TradeListAdaptor(context, isNewStyle);
        listView.setAdapter(adapter);
        listView.setLoadNextListener(this);
        // The footer starts hidden. TimeAndSaleSubscriber hides it again after each non-empty
        // result.
        listView.setState(LoadingFooter.State.Gone);
        if (isNewStyle) {
            applyThemeColors();
        }

        observeLayoutChanges();
    }

    private void observeLayoutChanges() {
        // Only a change in height recomputes the row limit; width-only layout passes are ignored.
        listView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int height = bottom - top;
            int oldHeight = oldBottom - oldTop;
            if (height != oldHeight) {
                updateMaxVisibleRows();
            }
        });
    }

    private void setupListeners() {
        if (isPaged) {
            listView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Pressing stops automatic updates and drops any pending resume, so
                            // rows do not shift under the finger.
                            tradeListService.setThreadIsUpdate(false);
                            cancelTimer();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            try {
                                getTask();
                                getTimer();
                                // A one-shot resume after 3000 ms. If a second UP or CANCEL
                                // arrives without a DOWN, the same task is scheduled twice and
                                // Timer throws, which the catch absorbs.
                                timer.schedule(timerTask, 3000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                    // Returning false leaves the touch to the list so it still scrolls.
                    return false;
                }
            });
        } else {
            // Only the first click in each second reaches startActivityInterface, which must be
            // set through setInterface before any click.
            RxAdapterView.itemClicks(listView)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) {
                            startActivityInterface.StartActivityListener();
                        }
                    });
        }

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int state) {
                switch (state) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 0
                        scrollFlag = false;
                        // 判断滚动到底部,并且为加载到最后
                        if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
                        }

                        // 判断滚动到顶部
                        if (listView.getFirstVisiblePosition() == 0) {
                        }
                        break;
                    //正在滚动
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;
                        break;
                    //是当用户由于之前划动屏幕并抬起手指，屏幕产生惯性滑动
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The list counts as showing the latest data exactly when item 0 is the first
                // visible row.
                if (latestStateListener != null) {
                    latestStateListener.onLatestStateChanged(firstVisibleItem == 0);
                }
                if (firstVisibleItem == 0) {
                    listView.firstFlag = true;
                } else {
                    listView.firstFlag = false;
                }
                // Nothing further happens while the footer is loading or has reached its end.
                if (listView.mLoadingFooter.getState() == LoadingFooter.State.Loading || listView.mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
                    return;
                }

                if (isPaged) {
                    if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0 && totalItemCount != listView.getHeaderViewsCount() + listView.getFooterViewsCount()) {
                        if (listView.mLoadNextListener != null) {
                        }
                    }
                }
            }
        });

    }

    /**
     * 计算列表可显示的最大行数，设置给适配器
     */
    private void updateMaxVisibleRows() {
        // Runs in non-paged mode only. It is posted so the height is measured, and the check
        // repeats because the mode may change before it runs. For example, 600 px of height minus
        // 0 padding with 40 px rows gives 15 rows.
        if (isPaged || adapter == null) return;
        listView.post(() -> {
            if (isPaged || adapter == null) return;
            int listHeight = listView.getHeight() - listView.getPaddingTop() - listView.getPaddingBottom();
            int itemHeight = context.getResources().getDimensionPixelSize(R.dimen.time_trend_item_height);
            if (itemHeight > 0) {
                int maxRows = listHeight / itemHeight;
                adapter.setMaxVisibleRows(maxRows);
            }
        });
    }

    /**
     * 取消所有队列的handler
     */
    public void cancleHandler() {
        if (mHandler != null) {
            // Passing null removes every pending message, so a queued refresh is dropped.
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * 取消服务
     */
    public void cancleService() {
        if (tradeListService != null) {
            // Setting the flag keeps TimeAndSaleSubscriber from turning updates back on when an
            // in-flight request ends.
            tradeListService.setThreadIsUpdate(false);
            isUpdatePaused = true;
        }
    }

    protected void getTradeListData() {
        getTradeList();
    }

    @Override
    public void onLoadNext() {
        getTradeList();
    }

    public void refereshTrade(CapitalSymbol symbol) {
        // Ignored until setCompositeSubscription has supplied the disposables. Otherwise it
        // fetches at once and clears the pause.
        if (disposables == null) {
            return;
        }
        this.symbol = symbol;
        getTradeList();
        isUpdatePaused = false;
    }

    public void scrollToLatest() {
        // Position 0 is what onScroll treats as latest, and the listener is told directly as well.
        listView.setSelection(0);
        if (latestStateListener != null) {
            latestStateListener.onLatestStateChanged(true);
        }
    }

    public void setContentBackgroundResource(int resId) {
        if (getChildCount() > 0) {
            getChildAt(0).setBackgroundResource(resId);
        }
    }

    /**
     * 设置初始化数据
     */
    public void setCompositeSubscription(CompositeDisposable disposables, CapitalSymbol symbol, boolean isPaged, boolean isFastRefresh) {
        this.disposables = disposables;
        this.symbol = symbol;
        this.isPaged = isPaged;
        this.isFastRefresh = isFastRefresh;
        if (!isPaged) {
            // In non-paged mode the adapter is capped at portraitCount rows, which
            // setPortraitRequestCount can change later.
            adapter.maxNumber = portraitCount;
        }
        setupListeners();
        // Fast refresh asks the service for 3000 instead of 10000.
        int refreshInterval = isFastRefresh ? 3000 : 10000;
        tradeListService.initUpdateThread(mHandler, refreshInterval, UpdateService.UPDATE_TRADELIST);
    }

    public void setInterface(StartActivityInterface startActivityInterface) {
        this.startActivityInterface = startActivityInterface;
    }

    /**
     * 设置可用性监听，未设置时根据数据自身显示或隐藏
     */
    public void setOnAvailabilityChangedListener(OnAvailabilityChangedListener listener) {
        this.availabilityListener = listener;
    }


    /**
     * 监听列表是否滚动到最新
     */
    public void setOnLatestStateChangedListener(OnLatestStateChangedListener listener) {
        this.latestStateListener = listener;
    }

    /**
     * @param count 竖列的请求数量
     */
    public void setPortraitRequestCount(int count) {
        // Zero or negative counts are ignored, and the adapter cap follows only in non-paged mode.
        if (count > 0) {
            portraitCount = count;
            if (!isPaged && adapter != null) {
                adapter.maxNumber = count;
            }
        }
    }

    public void setThreadIsUpdate(boolean update) {
        if (tradeListService != null) {
            tradeListService.setThreadIsUpdate(update);
            // The pause flag is always the inverse of the requested state, so a later subscriber
            // callback respects it.
            isUpdatePaused = !update;
        }
    }

    /**
     * 停止服务
     */
    public void stopService() {
        if (tradeListService != null) {
            // Ends the update thread and cancels any pending touch-resume timer.
            tradeListService.finishUpdateThread();
        }
        cancelTimer();
    }

    private void cancelTimer() {
        if (timer != null) {
            // Fields are nulled so getTimer and getTask build fresh objects the next time one is
            // needed.
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public interface OnAvailabilityChangedListener {

        /**
         * Receives the result's needHandleTimeAndSale flag. When no listener is set, the view
         * toggles its own visibility instead.
         */
        void onAvailabilityChanged(boolean booleanValue);
    }

    public interface OnLatestStateChangedListener {

        /**
         * True when item 0 is the first visible row, or after scrollToLatest.
         */
        void onLatestStateChanged(boolean isLatest);
    }
}
