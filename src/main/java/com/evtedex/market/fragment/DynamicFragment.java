/*
 * Shows a pull-to-refresh list whose two headers are a row of market indices and a menu strip, and
 * whose rows are recent information items for the symbols in the cached portfolio. Views are built
 * in onActivityCreated, and data loads start from initData, which runs when the page becomes
 * visible, on a swipe refresh, or right after setup if visibility was reported first. A handler
 * reloads indices and items whenever the UpdateService sends UPDATE_INDEX. Each request's
 * subscriber reports its end to onLoadFinished, and the shared counter number stops the spinner
 * after two requests have finished. Indices are cached under "indices", so the header shows the
 * last known values before the network answers.
 */
package com.evtedex.market.fragment;

import a.bbae.weight.custom.CustomSwipeToRefresh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.interfaces.ViewpagerSelect;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.Information;
import com.evtedex.commonlib.model.InformationList;
import com.evtedex.commonlib.model.TopViewMarketsInfo;
import com.evtedex.commonlib.model.ad.DynamicAvd;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.service.UpdateService;
import com.evtedex.commonlib.task.rxbus.RxSubscriptions;
import com.evtedex.commonlib.utils.CommonUtility;
import com.evtedex.commonlib.utils.DataDealUtil;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StockCacheManager;
import com.evtedex.market.R;
import com.evtedex.market.activity.market.DetailsAttentionActivity;
import com.evtedex.market.activity.news.InformationDynamicActivity;
import com.evtedex.market.activity.news.LiveActivity;
import com.evtedex.market.activity.ranking.MarketMainActivity;
import com.evtedex.market.fragment.news.DynamicFragmentAdapter;
import com.evtedex.market.interfaces.TopViewOnItemClickListener;
import com.evtedex.market.net.MarketNetManager;
import com.evtedex.market.view.DynamicView;
import com.evtedex.market.view.ranking.RMBTopView;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding3.view.RxView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class DynamicFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, TopViewOnItemClickListener {

    /**
     * Checked by PatchProxy at the top of every method except setInterface; when PatchProxy.proxy
     * reports isSupported, the method returns the proxied result and skips its own body, so edits
     * to a body have no effect while a redirect for that method is active.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Host activity, captured in onCreate; it stays null before then and is used for inflating
     * headers, building ad views and mapping errors.
     */
    private Activity mContext;
    private HorizontalScrollView avdScroll;
    private LinearLayout avdContainer;
    private ListView listView;
    private RMBTopView topView;
    private CustomSwipeToRefresh pull_layout;
    private RelativeLayout footerLayout;
    private TextView footerMessage,emptyMessage,noDataView;
    //info列表
    private ArrayList<Information> informationList = new ArrayList<>();
    /**
     * Indices shown by topView, which receives this same object in setupListHeaders; its size also
     * bounds valid click positions in OnItemClickListener.
     */
    private ArrayList<TopViewMarketsInfo> topList = new ArrayList<>();
    /**
     * Symbols derived from the indices by DataDealUtil.getTopViewGroupCap and handed to the detail
     * screen on a header tap, so they must be recomputed whenever topList changes.
     */
    private ArrayList<CapitalSymbol> capitalSymbols = new ArrayList<>();
    /**
     * Copy of the latest indices that is written to the "indices" cache, both right after the
     * first load and again in onDestroy.
     */
    private ArrayList<TopViewMarketsInfo> savedTopList=new ArrayList<>();
    private DynamicFragmentAdapter adapter;
    /**
     * Rise and fall colors passed to RMBTopView; initColor chooses them once in onCreate.
     */
    private int upColor, downColor;

    //是否更新完全部数据项
    private int number = 0;
    private Disposable subscriptionOne, subscriptionTwo;

    private ViewGroup rootView;
    /**
     * Last ad list received; renderAvds rebuilds the ad strip from it.
     */
    private List<DynamicAvd> avdList;

    /**
     * Set when a header tap launches the detail screen and cleared in onResume, so repeated taps
     * before the new screen appears start only one activity.
     */
    private boolean itemClicking;

    /**
     * Supplied through setInterface; the rl_tzzh tap calls it without a null check.
     */
    private ViewpagerSelect pageSelector;
    //标志是不是首次初始化，于ViewPager的切换有关
    private boolean pendingInit = false;
    /**
     * Menu strip added as the second list header; the menu taps and the ad strip live inside it.
     */
    private ViewGroup menuHeader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7600, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // initColor runs here because it needs getResources and must finish before
        // setupListHeaders hands the colors to RMBTopView.
        mContext = getActivity();
        initColor();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 7601, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // attachToRoot is false because the fragment manager attaches the returned view; rootView
        // is kept for the lookups in initView.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_layout_dynamic, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7602, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Order matters: initView finds pull_layout and listView, initMenuViews builds the header
        // and footer that initAdapter adds, and initData needs both the adapter and pull_layout.
        initView();
        initMenuViews();
        createHandler();
        initAdapter();
        // Set by setUserVisibleHint when the page became visible before its views existed; this
        // catches up on that first load.
        if (pendingInit) {
            initData();
        }
        // Must follow createHandler, because mHandler is passed to the update thread.
        initUpdateThread();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7603, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pull_layout = rootView.findViewById(R.id.pull_layout);
        listView = rootView.findViewById(R.id.listview);
        noDataView = rootView.findViewById(R.id.dynamic_noData);
        emptyMessage = rootView.findViewById(R.id.dynamic_bottommessage);
    }

    @SuppressLint("HandlerLeak")
    private void createHandler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7604, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The no-argument Handler binds to the calling thread's looper, which is the main thread
        // here, so handleMessage may touch views. Both reloads finish through onLoadFinished, so
        // number keeps rising past 2 between initData calls, which leaves the spinner check
        // already met.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7634, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.handleMessage(msg);
                if (msg.what == UpdateService.UPDATE_INDEX) {
                    loadMarketInfo(1);
                    loadInformations();
                }
            }
        };
    }


    /**
     * 主线程中开启的定时器
     */
    public void initUpdateThread() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7605, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The service is created once and reused on later view creations; only the handler passed
        // to it is replaced.
        if (updateService == null) {
            updateService = new UpdateService();
        }
        // The service is given mHandler, whose handleMessage acts only on UPDATE_INDEX messages,
        // together with 30000 as its second argument.
        updateService.initUpdateThread(mHandler, 30000);
    }

    private void initMenuViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7606, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with a null parent because ListView assigns its own layout params once the view
        // is added as a header or footer.
        menuHeader = (ViewGroup) mContext.getLayoutInflater().inflate(R.layout.view_fragment_dynamic_menu, null);
        footerLayout = (RelativeLayout) mContext.getLayoutInflater().inflate(R.layout.dynamic_live_bottom, null);
        // The footer's bottom button stays hidden until an information load returns at least one
        // item.
        footerLayout.findViewById(R.id.dynamic_bottom).setVisibility(View.GONE);
        footerMessage = footerLayout.findViewById(R.id.bottommessage);
        avdScroll = menuHeader.findViewById(R.id.dynamic_oneposition);
        // The ad strip stays hidden until renderAvds receives a non-empty list.
        avdScroll.setVisibility(View.GONE);
        avdContainer = menuHeader.findViewById(R.id.img_lay);
        // throttleFirst of one second passes the first tap and drops any repeats within that
        // second, which prevents double launches; the two news taps differ only by the value
        // passed to startzixun.
        RxView.clicks(menuHeader.findViewById(R.id.rl_attention)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 7644, new Class[]{Unit.class}, Void.TYPE).isSupported) {
                    return;
                }
                startzixun(0);

            }
        });
        RxView.clicks(menuHeader.findViewById(R.id.rl_news)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 7645, new Class[]{Unit.class}, Void.TYPE).isSupported) {
                    return;
                }
                startzixun(1);
            }
        });
        RxView.clicks(menuHeader.findViewById(R.id.rl_market)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 7646, new Class[]{Unit.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intent intent = new Intent(getActivity(), MarketMainActivity.class);
                startActivity(intent);
            }
        });
        RxView.clicks(menuHeader.findViewById(R.id.rl_tzzh)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 7647, new Class[]{Unit.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Switches the host pager to page 2; setInterface must have been called before
                // this tap.
                pageSelector.setCheck(2);
            }
        });
        RxView.clicks(menuHeader.findViewById(R.id.tv_market_data)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 7648, new Class[]{Unit.class}, Void.TYPE).isSupported) {
                    return;
                }
                startLiveActivity();
            }
        });
        // The footer button and the tv_market_data header entry both open the live screen.
        RxView.clicks(footerLayout.findViewById(R.id.dynamic_bottom)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 7649, new Class[]{Unit.class}, Void.TYPE).isSupported) {
                    return;
                }
                startLiveActivity();
            }
        });

    }

    private void initAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7607, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // setSwipeRefreshLayout is inherited from BaseFragment; this fragment's onRefresh is then
        // registered as the swipe listener.
        setSwipeRefreshLayout(pull_layout);
        pull_layout.setOnRefreshListener(this);
        adapter = new DynamicFragmentAdapter(getActivity(), informationList);
        // Cached indices from a previous session seed topList before topView is built, so the
        // header is filled before any network result arrives.
        List<TopViewMarketsInfo> list  = StockCacheManager.readList("indices",new TypeToken<List<TopViewMarketsInfo>>(){}.getType());
        // When the cache returns null, copyList leaves topList empty.
        copyList(topList,list);
        capitalSymbols = DataDealUtil.getTopViewGroupCap(topList);
        // Headers and the footer are added before setAdapter; older ListView versions reject
        // addHeaderView once an adapter is set.
        setupListHeaders();
        listView.setAdapter(adapter);
    }

    private void setupListHeaders() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7608, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // topView is handed topList itself, and later updates arrive through updateData or
        // addItem.
        topView = new RMBTopView(getActivity(), topList, upColor, downColor);
        topView.setOnItemClickListener(this);
        topView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(100, getActivity())));
        // Header order is indices first, then the menu strip.
        listView.addHeaderView(topView);
        listView.addHeaderView(menuHeader);
        listView.addFooterView(footerLayout);
    }

    private void initColor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7609, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The "isRed" preference swaps SC9 and SC8 between rising and falling prices; for example,
        // when it is true, upColor is SC9 and downColor is SC8.
        if (SPUtility.getBoolean2SP("isRed")) {
            upColor = getResources().getColor(R.color.SC9);
            downColor = getResources().getColor(R.color.SC8);
        } else {
            upColor = getResources().getColor(R.color.SC8);
            downColor = getResources().getColor(R.color.SC9);
        }

    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7610, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resets the finish counter; the spinner turned on below goes off once two of the requests
        // started here have ended.
        number = 0;
        pull_layout.setRefreshing(true);
        loadMarketInfo(0);
        // Ads are requested only when the switch type is 0; the information and index requests
        // still bring the counter to 2 without them.
        if (BbEnv.getBbSwitch().type == 0) {
            loadDynamicAvds();
        }
        loadInformations();
    }

    private String buildPortfolioParam() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7611, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        List<CapitalSymbol> list = StockCacheManager.getInstance().getFromMemoryCache("portfolio");
        // With no cached portfolio the parameter is an empty string, and it is still passed on to
        // the request and the launched screens.
        if (list == null || list.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            CapitalSymbol symbol = list.get(i);
            // Each symbol becomes three comma-separated fields: symbol, exchange code or empty,
            // and stock type. A blank stock type falls back to Currency2StockType(Type, Currency);
            // for example, symbols A (exchange X, type S) and B (no exchange, blank type) give
            // "A,X,S,B,,<derived type>".
            sb.append(symbol.Symbol).append(",")
                    .append(TextUtils.isEmpty(symbol.ExchangeCode) ? "" : symbol.ExchangeCode)
                    .append(",").append(TextUtils.isEmpty(symbol.StockType) ? CommonUtility.Currency2StockType(symbol.Type, symbol.Currency) : symbol.StockType);
            // A comma is added between triples only, so the result never ends with a comma.
            if (i < list.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }
    private void copyList(List<TopViewMarketsInfo> dest,List<TopViewMarketsInfo> source){
        if (PatchProxy.proxy(new Object[]{dest,source}, this, changeQuickRedirect, false, 7612, new Class[]{List.class,List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null source leaves dest unchanged rather than clearing it, so the cached or previous
        // indices stay on screen.
        if(source==null)
            return;
        dest.clear();
        dest.addAll(source);
    }
    private void loadMarketInfo(int flag) {
        if (PatchProxy.proxy(new Object[]{flag}, this, changeQuickRedirect, false, 7613, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Before setupListHeaders has created topView nothing is requested, and that request then
        // never reports to onLoadFinished.
        if (topView != null) {
            // Flag 0, sent by initData, uses the full-load subscriber that caches and may grow the
            // header; any other flag, as sent by the handler, uses the lighter refresh subscriber.
            mCompositeSubscription.add(
                    mApiWrapper.getMarketInfo(null)
                            .subscribeWith(flag == 0 ? createMarketInfoSubscriber() : createMarketInfoRefreshSubscriber()));
        }
    }

    private void loadDynamicAvds() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7614, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mCompositeSubscription.add(
                mApiWrapper
                        .getDynamicAvd()
                        .subscribeWith(
                                createAvdSubscriber()
                        ));
    }


    private void loadInformations() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7615, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Requests "realtime" items with the arguments 0 and 5 and the portfolio string from
        // buildPortfolioParam; the result replaces the whole list.
        mCompositeSubscription.add(
                mApiWrapper.getInformationListData("realtime", 0, 5, buildPortfolioParam())
                        .subscribeWith(createInformationSubscriber()));
    }


    private Subscriber<ArrayList<TopViewMarketsInfo>> createMarketInfoSubscriber() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7616, new Class[0], Subscriber.class);
        if (proxyResult.isSupported) {
            return (Subscriber) proxyResult.result;
        }
        return new Subscriber<ArrayList<TopViewMarketsInfo>>() {
            @Override
            public void onCompleted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7650, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                onLoadFinished();
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 7651, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                onLoadFinished();
                // Index and ad failures show an error message; information failures only end the
                // load.
                showError(ErrorUtils.checkErrorType(e, mContext));
            }


            @Override
            public void onNext(ArrayList<TopViewMarketsInfo> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 7652, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                // topList and savedTopList are refilled, and the new indices are cached at once so
                // the next start shows them.
                copyList(topList,list);
                copyList(savedTopList,list);
                StockCacheManager.saveObject(savedTopList,"indices");
                // A list of the same length as the header updates it in place; any other length
                // goes to addItem. For example, three cached indices followed by five from the
                // server take the addItem path.
                if (list == null || topView.getItemCount() == list.size())
                    topView.updateData(list);
                else
                    topView.addItem(list);
                // Recomputed from the server list so a header tap passes symbols that match the
                // current indices.
                capitalSymbols = DataDealUtil.getTopViewGroupCap(list);
            }
        };
    }

    private Subscriber<ArrayList<TopViewMarketsInfo>> createMarketInfoRefreshSubscriber() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7617, new Class[0], Subscriber.class);
        if (proxyResult.isSupported) {
            return (Subscriber) proxyResult.result;
        }
        return new Subscriber<ArrayList<TopViewMarketsInfo>>() {
            @Override
            public void onCompleted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7635, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                onLoadFinished();
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 7636, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                onLoadFinished();
                showError(ErrorUtils.checkErrorType(e, mContext));
            }


            @Override
            public void onNext(ArrayList<TopViewMarketsInfo> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 7637, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty or null refresh result is ignored, leaving the current indices on
                // screen.
                if (list == null || list.size() <= 0) {
                    return;
                }
                // Unlike the full load, this path does not write the cache; onDestroy saves
                // savedTopList instead.
                topView.updateData(list);
                copyList(topList,list);
                copyList(savedTopList,list);
                capitalSymbols = DataDealUtil.getTopViewGroupCap(list);
            }
        };
    }

    private Subscriber<ArrayList<DynamicAvd>> createAvdSubscriber() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7618, new Class[0], Subscriber.class);
        if (proxyResult.isSupported) {
            return (Subscriber) proxyResult.result;
        }
        return new Subscriber<ArrayList<DynamicAvd>>() {
            @Override
            public void onCompleted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7638, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                onLoadFinished();
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 7639, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                onLoadFinished();
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(ArrayList<DynamicAvd> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 7640, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Stored so renderAvds has the latest list; a null list hides the strip.
                avdList = list;
                renderAvds();
            }
        };
    }

    private Subscriber<InformationList> createInformationSubscriber() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7619, new Class[0], Subscriber.class);
        if (proxyResult.isSupported) {
            return (Subscriber) proxyResult.result;
        }
        return new Subscriber<InformationList>() {
            @Override
            public void onCompleted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7641, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                onLoadFinished();
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 7642, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only ends the load; the current list and footer state stay as they were.
                onLoadFinished();
            }

            @Override
            public void onNext(InformationList list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 7643, new Class[]{InformationList.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The response's data field holds the items; null data is handled as having no
                // items.
                List<Information> allList = list.data;
                // Cleared before the null check, so old items are dropped even when the response
                // carries no data.
                informationList.clear();
                if (allList != null) {
                    informationList.addAll(allList);
                    adapter.notifyDataSetChanged();
                    // Empty result: show the no-data view and bottom message and hide the footer
                    // button and its message; otherwise do the reverse.
                    if (informationList == null || informationList.size() == 0) {
                        noDataView.setVisibility(View.VISIBLE);
                        footerLayout.findViewById(R.id.dynamic_bottom).setVisibility(View.GONE);
                        footerMessage.setVisibility(View.GONE);
                        emptyMessage.setVisibility(View.VISIBLE);
                    } else {
                        noDataView.setVisibility(View.GONE);
                        footerLayout.findViewById(R.id.dynamic_bottom).setVisibility(View.VISIBLE);
                        footerMessage.setVisibility(View.VISIBLE);
                        emptyMessage.setVisibility(View.GONE);
                    }
                }else {
                    // Null data gets the same view state as an empty list.
                    noDataView.setVisibility(View.VISIBLE);
                    footerLayout.findViewById(R.id.dynamic_bottom).setVisibility(View.GONE);
                    footerMessage.setVisibility(View.GONE);
                    emptyMessage.setVisibility(View.VISIBLE);
                }
            }
        };
    }


    /**
     * 每个请求结束时计数，达到两次后停止下拉刷新
     */
    private void onLoadFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7620, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called once from each subscriber's onCompleted or onError, so every finished request
        // counts whether it succeeded or not.
        number++;
        finishRefreshIfReady();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Returning from the detail screen re-enables header taps.
        itemClicking = false;
        // Updates resume only when the header exists, the page is visible and an activity is
        // attached; the true value passed to setServiceIsUpdate turns updates on.
        if (topView != null && getUserVisibleHint() && mContext != null) {
            setServiceIsUpdate(updateService, true);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Updates stop whenever the fragment pauses, whether it is visible or not.
        setServiceIsUpdate(updateService, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{Boolean.valueOf(isVisibleToUser)}, this, changeQuickRedirect, false, 7623, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // Three cases: visible before the views exist defers loading through pendingInit, visible
        // afterwards loads now, and hidden stops any running refresh spinner.
        if (isVisibleToUser && pull_layout == null)
            pendingInit = true;
        else if (isVisibleToUser && pull_layout != null) {
            initData();
        } else if (!isVisibleToUser && pull_layout != null) {
            pull_layout.setRefreshing(false);
        }
    }

    private void renderAvds() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7625, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An empty or null list hides the strip and removes old ad views.
        if (avdList == null || avdList.size() == 0) {
            avdScroll.setVisibility(View.GONE);
            avdContainer.removeAllViews();
        } else {
            avdScroll.setVisibility(View.VISIBLE);
            // Old ad views are removed before adding new ones, so repeated loads do not duplicate
            // them.
            if (avdContainer.getChildCount() > 0) {
                avdContainer.removeAllViews();
            }
            for (DynamicAvd avd : avdList) {
                addAvdView(avd);
            }
        }
    }

    private void addAvdView(DynamicAvd data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7626, new Class[]{DynamicAvd.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null entries in the ad list are skipped.
        if (data == null) return;
        DynamicView view = new DynamicView(mContext);
        view.setData(data);
        avdContainer.addView(view);
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7627, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A swipe reruns the full load, including the counter reset and the spinner.
        initData();
    }

    private void finishRefreshIfReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7628, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Two finished requests end the spinner; with three requests started, it stops when any
        // two have ended, for example the indices and the information list.
        if (number >= 2)
            pull_layout.setRefreshing(false);

    }

    @Override
    public void OnItemClickListener(View view, int position) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(position)}, this, changeQuickRedirect, false, 7629, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Taps are ignored when topList is empty or the position is past its end.
        if (topList != null && topList.size() > 0 && position < topList.size()) {
            // A second tap before onResume has cleared itemClicking is dropped.
            if (itemClicking)
                return;
            itemClicking = true;
            Intent intent = new Intent(getActivity(), DetailsAttentionActivity.class);
            // The detail screen receives the symbol list under "i1" and the tapped index under
            // "i2".
            intent.putExtra("i1", capitalSymbols);
            intent.putExtra("i2", position);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 7630, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 sends the USER_LOGIN scheme and applies the search_in transition.
        if (resultCode == 1) {
            SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.USER_LOGIN);
            getActivity().overridePendingTransition(R.anim.search_in, R.anim.search_in_back);
        }
    }

    //资讯
    public void startzixun(int messageFlag) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(messageFlag)}, this, changeQuickRedirect, false, 7631, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(getActivity(), InformationDynamicActivity.class);
        // messageFlag, which is 0 for rl_attention and 1 for rl_news, is added to the intent's
        // flags.
        intent.addFlags(messageFlag);
        // The portfolio string is rebuilt from the cache at launch time, so the screen gets the
        // current symbols.
        intent.putExtra("stockList", buildPortfolioParam());
        startActivity(intent);
    }

    private void startLiveActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7632, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(mContext, LiveActivity.class);
        // The live screen receives the same portfolio string, under the key "i1".
        intent.putExtra("i1", buildPortfolioParam());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7633, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Saved only when non-empty, so a session that never received indices keeps the earlier
        // cache.
        if(savedTopList!=null&&savedTopList.size()>0)
            StockCacheManager.saveObject(savedTopList,"indices");
        RxSubscriptions.getInstance().remove(subscriptionOne);
        RxSubscriptions.getInstance().remove(subscriptionTwo);
        super.onDestroy();
    }

    /**
     * Must be called before the rl_tzzh menu entry is tapped, because that tap uses pageSelector
     * directly.
     */
    public void setInterface(ViewpagerSelect pageSelector) {
        this.pageSelector = pageSelector;
    }
}
