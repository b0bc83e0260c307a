/*
 * Lists an account's holdings in one RecyclerView grouped into four collapsible sections:
 * portfolios, stocks, options and option combinations. A pull refresh first requests portfolio and
 * stock positions. setLoadComplete waits until both have answered, successfully or not, then
 * requests option and combination positions and stops the spinner once those answer too. Each
 * subscriber swaps its section's rows in the shared MyPositionAdapter, sorted by sortType, while a
 * floating header follows the first visible section and expands or collapses it on tap. Later
 * reloads arrive as UPDATE_INDEX messages on mHandler, sent by clickSort, onActivityResult and the
 * UpdateService started after a 10-second delay.
 */
package com.telbenex.useraccount.account.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.activity.MyPositionsActivity;
import com.telbenex.useraccount.account.activity.PositionDetailOptionActivity;
import com.telbenex.useraccount.account.activity.PositionDetailOptionMultilegActivity;
import com.telbenex.useraccount.account.activity.PositionDetailPortfolioActivity;
import com.telbenex.useraccount.account.activity.PositionDetailStockActivity;
import com.telbenex.useraccount.account.adapter.MyPositionAdapter;
import com.telbenex.useraccount.account.model.ButtonModel;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.PortfolioPosition;
import com.evtedex.commonlib.service.UpdateService;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.liberation.adapter.RecylerOnItemClickListener;
import com.evtedex.liberation.model.RecycleViewItemData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

// Item dataType codes: 888 portfolio, 999 stock, 777 option, 555 option combination, 666 section button
public class MyPositionsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    //option combination
    public static final String OPTION_COMBINATION = "optioncombination";
    /**
     * Section keys compared against the POSITION_TYPE argument and passed to autoExpandSection by
     * each subscriber; any other string matches no branch there.
     */
    public static final String OPTION = "option";
    public static final String PORTFOLIO = "portfolio";
    public static final String STOCK = "stock";
    /**
     * Used as the request code when opening stock, option and combination detail screens, and also
     * as the result code onActivityResult expects back before it reloads; any other result code
     * triggers nothing.
     */
    public static final int REQUEST_REFLASH_DATA = 9527;
    /**
     * What-code of the one-off delayed message from initHandler that starts the update timer;
     * handleMessage treats it as a separate case from UpdateService.UPDATE_INDEX.
     */
    private final int refreshMessage = 1102;
    private SwipeRefreshLayout pull_layout;
    /**
     * Reset to 0 by onRefresh and sent with PAGECNT to the stock, option and combination requests;
     * the portfolio request takes no paging arguments.
     */
    private int pageOffset = 0;
    // 组合持仓列表
    protected ArrayList<RecycleViewItemData> mPortfolioList;
    // 股票持仓列表
    protected ArrayList<RecycleViewItemData> mStockList;
    // 期权持仓列表
    protected ArrayList<RecycleViewItemData> mOptionList;
    //    期权组合持仓列表
    protected ArrayList<RecycleViewItemData> mOptionCombinationList;
    /**
     * Created in initHandler; it handles both the one-off timer start and the UPDATE_INDEX reload,
     * whoever sends it.
     */
    private Handler mHandler;
    private RecyclerView recyclerView;
    /**
     * Holds datas, the flat row list the RecyclerView shows, plus each section's own row list
     * (portList, stockList, optionList, optionCombination) and its open flag; the toggle methods
     * splice those section lists into datas.
     */
    protected MyPositionAdapter myPositionAdapter;
    /**
     * Page size sent with pageOffset to the three paged requests.
     */
    protected final int PAGECNT = 400;//按400条获取
    private TextView noDataView;
    //接口是否完成获取数据，全部完成才错误关闭pullRefresher
    private boolean portfolioLoaded, stockLoaded, optionLoaded, optionCombinationLoaded;
    /**
     * Portfolio and stock flags come from the arguments; when one is false the matching get method
     * marks its load done without a request. optionCombinationEnabled keeps its initial true in
     * this code, and option requests follow stockEnabled.
     */
    private boolean portfolioEnabled = true, stockEnabled = true, optionCombinationEnabled = true;
    /**
     * Floating header above the list; its Y offset, text and click action follow the first visible
     * section.
     */
    private RelativeLayout headerLayout;
    private TextView buttonText;
    private ImageView buttonImage;
    //标记固定栏显示哪个类型的内容
    //1:组合持仓 2:股票持仓 3:期权持仓 4:期权组合持仓
    private int selectedTab = 1;
    /**
     * One-shot flags for autoExpandSection: each is cleared the first time its section is handled,
     * so later loads of that section skip the forced toggle.
     */
    private boolean autoOpenPortfolio = true, autoOpenStock = true, autoOpenOption = true, autoOpenOptionCombination = true;
    /**
     * Section key from the POSITION_TYPE argument; null or empty turns autoExpandSection into a
     * no-op.
     */
    private String positionType;
    /**
     * Kept so the click and scroll handlers can ask which adapter position is first on screen.
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * 控制是否可以更新数据的flag
     */
    private boolean updateEnabled = true;

    /**
     * 排序状态，-1表示没有排序
     * 0: 按日涨跌排序 1: 按盈亏排序
     */
    private int sortType = -1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View root = inflater.inflate(R.layout.fragment_mypositions, container, false);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: arguments must be read before initViews builds the adapter from
        // portfolioEnabled and stockEnabled, initListener needs that adapter and headerLayout, and
        // onRefresh needs pull_layout, so the first load starts only after all views exist.
        loadArguments();
        initViews(view);
        initListener();
        initHandler();
        // Starts the first load as if the user had pulled to refresh, so the spinner shows right
        // away.
        onRefresh();
    }


    /**
     * 获取intent数据,intent.getStringExtra()方式同 activity一致
     * getArguments()相当于 activity的 getIntent()
     */
    private void loadArguments() {
        Bundle bundle = this.getArguments();
        if (null != bundle) {
            // Bundle.getBoolean returns false for a missing key, so a bundle without i1 or i2
            // disables that section, while no bundle at all leaves both enabled.
            portfolioEnabled = bundle.getBoolean("i1");
            stockEnabled = bundle.getBoolean("i2");
            AccountManager.getIns().getUserInfo();
            positionType = bundle.getString("POSITION_TYPE");
        }
    }


    private void initViews(View view) {
        pull_layout = view.findViewById(R.id.mypositions_pullrefresh);
        recyclerView = view.findViewById(R.id.mypositions_listview);
        noDataView = view.findViewById(R.id.mypositions_no);
        headerLayout = view.findViewById(R.id.llRel);
        buttonText = view.findViewById(R.id.text_button);
        buttonImage = view.findViewById(R.id.img_button);
        // The fragment itself answers swipe gestures through onRefresh.
        pull_layout.setOnRefreshListener(this);
        setSwipeRefreshLayout(pull_layout);
        // Start empty so the first clear calls in the subscribers get a non-null list.
        mPortfolioList = new ArrayList<>();
        mStockList = new ArrayList<>();
        mOptionList = new ArrayList<>();
        mOptionCombinationList = new ArrayList<>();
        // Runs after the views are bound, since it attaches the adapter and the scroll listener to
        // recyclerView and headerLayout.
        initListView();
    }


    /**
     * PortFolios 打开关闭
     */
    private void togglePortfolio() {
        // When open, every portfolio row is taken out of datas; when closed, portList is inserted
        // starting at index 1, right after the first row. Only datas and the flag change here, so
        // callers must notify the adapter afterwards.
        if (myPositionAdapter.openPort) {
            //收起
            myPositionAdapter.datas.removeAll(myPositionAdapter.portList);
            myPositionAdapter.openPort = false;
        } else {
            //展开
            myPositionAdapter.datas.addAll(1, myPositionAdapter.portList);
            myPositionAdapter.openPort = true;
        }
        // Updates the header arrow from the flag just set.
        updateArrowIcon(buttonImage, myPositionAdapter.openPort);
    }

    /**
     * 股票 打开关闭
     */
    private void toggleStock() {
        // Expanding inserts stock rows after the rows above them: getStockTopTitleNum() plus the
        // portfolio rows when that section is open. If it returns 2 and three portfolio rows are
        // shown, stock rows start at index 5; with portfolio collapsed they start at 2.
        if (myPositionAdapter.openStock) {
            //收起
            myPositionAdapter.datas.removeAll(myPositionAdapter.stockList);
            myPositionAdapter.openStock = false;
        } else {
            //展开
            myPositionAdapter.datas.addAll(myPositionAdapter.openPort ?
                    myPositionAdapter.getStockTopTitleNum() + myPositionAdapter.portList.size() :
                    myPositionAdapter.getStockTopTitleNum(), myPositionAdapter.stockList);
            myPositionAdapter.openStock = true;
        }
        updateArrowIcon(buttonImage, myPositionAdapter.openStock);
    }

    /**
     * 期权组合 打开关闭
     */
    private void toggleOptionCombination() {
        // Expanding appends combination rows at the end of datas, so this section is expected to
        // be the last one; collapsing removes them wherever they are.
        if (myPositionAdapter.openOptionCombination) {
            //收起
            myPositionAdapter.datas.removeAll(myPositionAdapter.optionCombination);
            myPositionAdapter.openOptionCombination = false;
        } else {
            //展开
            myPositionAdapter.datas.addAll(myPositionAdapter.optionCombination);
            myPositionAdapter.openOptionCombination = true;
        }
        updateArrowIcon(buttonImage, myPositionAdapter.openOptionCombination);
    }

    /**
     * 期权  打开关闭
     */
    private void toggleOption() {
        // The insertion index adds to getOptionTopTitleNum() the sizes of whichever of the
        // portfolio and stock sections are open. With a base of 3, four open portfolio rows and a
        // collapsed stock section, option rows go in at index 7.
        if (myPositionAdapter.openOption) {
            //收起
            myPositionAdapter.datas.removeAll(myPositionAdapter.optionList);
            myPositionAdapter.openOption = false;
        } else {
            //展开
            myPositionAdapter.datas.addAll(myPositionAdapter.getOptionTopTitleNum()
                    + (myPositionAdapter.openPort ? myPositionAdapter.portList.size() : 0)
                    + (myPositionAdapter.openStock ? myPositionAdapter.stockList.size() : 0), myPositionAdapter.optionList);
            myPositionAdapter.openOption = true;
        }
        updateArrowIcon(buttonImage, myPositionAdapter.openOption);
    }

    /**
     * Called by each subscriber after it loads a section. When positionType names a section, each
     * other section, the first time its data arrives, has its open flag forced to true and is then
     * toggled. Because the flag is true, the toggle takes its collapse branch, removing that
     * section's rows and leaving the flag false. The section named by positionType is not touched,
     * and nothing happens when positionType is empty or unknown.
     */
    private void autoExpandSection(String sectionToExpand) {
        if (!TextUtils.isEmpty(positionType)) {
            if (positionType.equals(PORTFOLIO) && !sectionToExpand.equals(PORTFOLIO)) {
                if (sectionToExpand.equals(STOCK) && autoOpenStock) {
                    myPositionAdapter.openStock = true;
                    toggleStock();
                    autoOpenStock = false;
                } else if (sectionToExpand.equals(OPTION) && autoOpenOption) {
                    myPositionAdapter.openOption = true;
                    toggleOption();
                    autoOpenOption = false;
                } else if (sectionToExpand.equals(OPTION_COMBINATION) && autoOpenOptionCombination) {
                    myPositionAdapter.openOptionCombination = true;
                    toggleOptionCombination();
                    autoOpenOptionCombination = false;
                }
            } else if (positionType.equals(STOCK) && !sectionToExpand.equals(STOCK)) {
                if (sectionToExpand.equals(PORTFOLIO) && autoOpenPortfolio) {
                    myPositionAdapter.openPort = true;
                    togglePortfolio();
                    autoOpenPortfolio = false;
                } else if (sectionToExpand.equals(OPTION) && autoOpenOption) {
                    myPositionAdapter.openOption = true;
                    toggleOption();
                    autoOpenOption = false;
                } else if (sectionToExpand.equals(OPTION_COMBINATION) && autoOpenOptionCombination) {
                    myPositionAdapter.openOptionCombination = true;
                    toggleOptionCombination();
                    autoOpenOptionCombination = false;
                }
            } else if (positionType.equals(OPTION) && !sectionToExpand.equals(OPTION)) {
                if (sectionToExpand.equals(STOCK) && autoOpenStock) {
                    myPositionAdapter.openStock = true;
                    toggleStock();
                    autoOpenStock = false;
                } else if (sectionToExpand.equals(PORTFOLIO) && autoOpenPortfolio) {
                    myPositionAdapter.openPort = true;
                    togglePortfolio();
                    autoOpenPortfolio = false;
                } else if (sectionToExpand.equals(OPTION_COMBINATION) && autoOpenOptionCombination) {
                    myPositionAdapter.openOptionCombination = true;
                    toggleOptionCombination();
                    autoOpenOptionCombination = false;
                }
            } else if (positionType.equals(OPTION_COMBINATION) && !sectionToExpand.equals(OPTION_COMBINATION)) {
                if (sectionToExpand.equals(STOCK) && autoOpenStock) {
                    myPositionAdapter.openStock = true;
                    toggleStock();
                    autoOpenStock = false;
                } else if (sectionToExpand.equals(PORTFOLIO) && autoOpenPortfolio) {
                    myPositionAdapter.openPort = true;
                    togglePortfolio();
                    autoOpenPortfolio = false;
                } else if (sectionToExpand.equals(OPTION) && autoOpenOption) {
                    myPositionAdapter.openOption = true;
                    toggleOption();
                    autoOpenOption = false;
                }
            }
        }
    }

    /**
     * Builds the adapter with the two enabled flags and wires the floating header. The scroll
     * listener decides which section the header shows and how far up it is pushed, and the click
     * listener toggles that section.
     */
    private void initListView() {
        myPositionAdapter = new MyPositionAdapter(getContext(), portfolioEnabled, stockEnabled);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setAutoMeasureEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(myPositionAdapter);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The section is picked from the first visible row: either a data row of that
                // section's type or a 666 section button whose ButtonModel.type carries the
                // section's code. A 666 button with type 999, for example, runs the stock branch.
                if (myPositionAdapter.datas.get(linearLayoutManager.findFirstVisibleItemPosition()).dataType == 888
                        || (myPositionAdapter.datas.get(linearLayoutManager.findFirstVisibleItemPosition()).dataType == 666 &&
                        ((ButtonModel) myPositionAdapter.datas.get(linearLayoutManager.findFirstVisibleItemPosition()).getT()).type == 888)) {
                    //组合按钮
                    togglePortfolio();
                    recyclerView.scrollToPosition(0);
                } else if (myPositionAdapter.datas.get(linearLayoutManager.findFirstVisibleItemPosition()).dataType == 999
                        || (myPositionAdapter.datas.get(linearLayoutManager.findFirstVisibleItemPosition()).dataType == 666 &&
                        ((ButtonModel) myPositionAdapter.datas.get(linearLayoutManager.findFirstVisibleItemPosition()).getT()).type == 999)) {
                    //股票按钮
                    toggleStock();
                    // After a toggle the list scrolls to that section's title, so the tapped
                    // section stays in view even when rows above it changed.
                    recyclerView.scrollToPosition(myPositionAdapter.getStockTitlePosition());
                } else if (myPositionAdapter.datas.get(linearLayoutManager.findFirstVisibleItemPosition()).dataType == 777
                        || (myPositionAdapter.datas.get(linearLayoutManager.findFirstVisibleItemPosition()).dataType == 666 &&
                        ((ButtonModel) myPositionAdapter.datas.get(linearLayoutManager.findFirstVisibleItemPosition()).getT()).type == 777)) {
                    //期权按钮
                    toggleOption();
                    recyclerView.scrollToPosition(myPositionAdapter.getOptionTitlePosition());
                } else if (myPositionAdapter.datas.get(linearLayoutManager.findFirstVisibleItemPosition()).dataType == 555
                        || (myPositionAdapter.datas.get(linearLayoutManager.findFirstVisibleItemPosition()).dataType == 666 &&
                        ((ButtonModel) myPositionAdapter.datas.get(linearLayoutManager.findFirstVisibleItemPosition()).getT()).type == 555)) {
                    //期权组合按钮
                    toggleOptionCombination();
                    recyclerView.scrollToPosition(myPositionAdapter.getOptionCombinationTitlePosition());
                }
                // Needed because the toggle methods only edit datas; it runs even when no branch
                // matched.
                myPositionAdapter.notifyDataSetChanged();
            }
        };

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (myPositionAdapter.datas.size() > 1) {
                    // A 666 row right after the first visible one is the next section's button;
                    // the header slides up as that button reaches it, so the new title pushes the
                    // old one out.
                    if (myPositionAdapter.datas.get(linearLayoutManager.findFirstVisibleItemPosition() + 1).dataType == 666) {
                        //当前可见+1  位置的 y坐标来相对 改变布局位置
                        View secondView = linearLayoutManager.findViewByPosition(linearLayoutManager.findFirstVisibleItemPosition() + 1);
                        // The threshold is the header height plus the top of adapter position 0
                        // when that view is attached, else 0. Example: header 120 px, position 0
                        // off screen, next button top at 80: 80 <= 120, so setY(-(120 - 80)) moves
                        // the header 40 px up.
                        if (secondView != null && secondView.getTop() <= headerLayout.getHeight() + (linearLayoutManager.findViewByPosition(0) != null ? linearLayoutManager.findViewByPosition(0).getTop() : 0)) {
                            //改变布局头部标题位置
                            headerLayout.setY(-(headerLayout.getHeight() - secondView.getTop()));
                        } else {
                            // When no section button is close enough, the header returns to 0,
                            // undoing any earlier push.
                            headerLayout.setY(0);
                        }
                    } else {
                        headerLayout.setY(0);
                    }
                    //改变标题内容
                    if (myPositionAdapter.datas.get(linearLayoutManager.findFirstVisibleItemPosition()).dataType == 888
                            || (myPositionAdapter.datas.get(linearLayoutManager.findFirstVisibleItemPosition()).dataType == 666 &&
                            ((ButtonModel) myPositionAdapter.datas.get(linearLayoutManager.findFirstVisibleItemPosition()).getT()).type == 888)) {
                        //组合
                        buttonText.setText(mContext.getResources().getString(R.string.record_portfolio) + "(" + myPositionAdapter.portList.size() + ")");
                        // selectedTab tells the subscribers which section's count to rewrite on
                        // the header when fresh data arrives.
                        selectedTab = 1;
                        updateArrowIcon(buttonImage, myPositionAdapter.openPort);
                    } else if (myPositionAdapter.datas.get(linearLayoutManager.findFirstVisibleItemPosition()).dataType == 999
                            || (myPositionAdapter.datas.get(linearLayoutManager.findFirstVisibleItemPosition()).dataType == 666 &&
                            ((ButtonModel) myPositionAdapter.datas.get(linearLayoutManager.findFirstVisibleItemPosition()).getT()).type == 999)) {
                        //股票
                        buttonText.setText(mContext.getResources().getString(R.string.funddetail_type_stock) + "(" + myPositionAdapter.stockList.size() + ")");
                        selectedTab = 2;
                        updateArrowIcon(buttonImage, myPositionAdapter.openStock);
                    } else if (myPositionAdapter.datas.get(linearLayoutManager.findFirstVisibleItemPosition()).dataType == 777 ||
                            (myPositionAdapter.datas.get(linearLayoutManager.findFirstVisibleItemPosition()).dataType == 666 &&
                                    ((ButtonModel) myPositionAdapter.datas.get(linearLayoutManager.findFirstVisibleItemPosition()).getT()).type == 777)) {
                        //期权
                        buttonText.setText(mContext.getResources().getString(R.string.option_name) + "(" + myPositionAdapter.optionList.size() + ")");
                        selectedTab = 3;
                        updateArrowIcon(buttonImage, myPositionAdapter.openOption);
                    } else if (myPositionAdapter.datas.get(linearLayoutManager.findFirstVisibleItemPosition()).dataType == 555 ||
                            (myPositionAdapter.datas.get(linearLayoutManager.findFirstVisibleItemPosition()).dataType == 666 &&
                                    ((ButtonModel) myPositionAdapter.datas.get(linearLayoutManager.findFirstVisibleItemPosition()).getT()).type == 555)) {
                        //期权组合
                        buttonText.setText(mContext.getResources().getString(R.string.record_spreads) + "(" + myPositionAdapter.optionCombination.size() + ")");
                        selectedTab = 4;
                        updateArrowIcon(buttonImage, myPositionAdapter.openOptionCombination);
                    }
                    // Replaces the portfolio-only listener from initListener with the
                    // section-aware one whenever a scroll callback gets here, so from then on a
                    // header tap toggles whichever section the header shows.
                    headerLayout.setOnClickListener(onClickListener);
                }
            }
        });
    }

    /**
     * The anonymous Handler uses the looper of the thread that created it, the one running
     * onViewCreated, so both cases run there. The first message, due in 10 seconds, only starts
     * the update timer; reloads then arrive as UPDATE_INDEX.
     */
    @SuppressLint("HandlerLeak")
    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case refreshMessage:
                        startUpdateTimer();
                        break;
                    case UpdateService.UPDATE_INDEX:
                        // The loaded flags are not reset here. Once a first load has finished they
                        // are all set, so option lists are requested alongside portfolio and stock
                        // instead of after them, and each answer runs setLoadComplete's final
                        // branch.
                        getPortfolioPositions();
                        getStockPositions();
                        getOptionPositions();
                        getOptionCombinationPositions();
                        break;
                }
            }
        };
        //10秒后启动定时刷新
        mHandler.sendEmptyMessageDelayed(refreshMessage, 10000);
    }

    /**
     * Builds the UpdateService once and hands it mHandler, a 10000 interval and the UPDATE_INDEX
     * code that handleMessage answers. It then passes the current updateEnabled, as onPause and
     * onResume do.
     */
    private void startUpdateTimer() {
        if (updateService == null) {
            updateService = new UpdateService();
        }
        updateService.initUpdateThread(mHandler, 10000, UpdateService.UPDATE_INDEX);
        updateService.setThreadIsUpdate(updateEnabled);
    }

    /**
     * Clearing all four loaded flags restarts the staged loading in setLoadComplete. The host must
     * be a MyPositionsActivity or the cast throws. sortType returns to -1, so the fresh rows keep
     * server order.
     */
    @Override
    public void onRefresh() {
        portfolioLoaded = false;
        stockLoaded = false;
        optionLoaded = false;
        optionCombinationLoaded = false;
        pageOffset = 0;
        pull_layout.setRefreshing(true);

        ((MyPositionsActivity) getActivity()).reflashSort();
        sortType = -1;

        loadPrimaryPositions();
    }

    /**
     * Options are normally started from setLoadComplete once portfolio and stock have answered.
     * When both of those sections are disabled, their get methods only set the flags and no
     * callback would ever call setLoadComplete, so options start here directly.
     */
    private void loadPrimaryPositions() {
        getPortfolioPositions();
        getStockPositions();
        if (!stockEnabled && !portfolioEnabled) {
            loadOptionPositions();
        }
    }

    private void loadOptionPositions() {
        getOptionPositions();
        getOptionCombinationPositions();
    }

    /**
     * A skipped section counts as loaded at once; unlike getOptionCombinationPositions, this
     * branch does not call setLoadComplete itself.
     */
    public void getStockPositions() {
        if (stockEnabled) {
            mCompositeSubscription.add(AccountNetManager.getIns().getMyUSPositions(false, pageOffset, PAGECNT)
                    .subscribeWith(stockSubscriber()));
        } else {
            stockLoaded = true;
        }
    }

    /**
     * Calling setLoadComplete in the disabled branch covers the case where the option request was
     * skipped too: with no request in flight, nothing else would stop the spinner.
     */
    public void getOptionCombinationPositions() {
        if (optionCombinationEnabled) {
            mCompositeSubscription.add(AccountNetManager.getIns().getMyCombinedOptionPositions(false, pageOffset, PAGECNT)
                    .subscribeWith(optionCombinationSubscriber()));
        } else {
            optionCombinationLoaded = true;
            setLoadComplete();
        }
    }

    /**
     * Option positions are gated by stockEnabled, not by a flag of their own.
     */
    public void getOptionPositions() {
        if (stockEnabled) {
            mCompositeSubscription.add(AccountNetManager.getIns().getMyOptionPositions(false, pageOffset, PAGECNT)
                    .subscribeWith(optionSubscriber()));
        } else {
            optionLoaded = true;
        }
    }

    /**
     * Portfolios come from mApiWrapper rather than AccountNetManager and take no page arguments.
     */
    public void getPortfolioPositions() {
        if (portfolioEnabled) {
            mCompositeSubscription.add(mApiWrapper.getSmartPosition()
                    .subscribeWith(portfolioSubscriber()));
        } else {
            portfolioLoaded = true;
        }
    }


    /**
     * 初始化事件
     */
    private void initListener() {
        //点击组合按钮
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This first header listener only toggles portfolio rows and leaves the arrow
                // unchanged; initListView's scroll listener replaces it once the list reports a
                // scroll.
                if (myPositionAdapter.openPort) {
                    //收起
                    myPositionAdapter.datas.removeAll(myPositionAdapter.portList);
                    myPositionAdapter.openPort = false;
                } else {
                    //展开
                    myPositionAdapter.datas.addAll(1, myPositionAdapter.portList);
                    myPositionAdapter.openPort = true;
                }
                myPositionAdapter.notifyDataSetChanged();
            }
        });
        // 持仓列表: 点击事件
        myPositionAdapter.setOnItemClickListener(new RecylerOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Nothing can open before the adapter has data.
                if (myPositionAdapter.getData() == null) {
                    return;
                }
                // A row opens a detail screen only if position minus getHeaderCount() falls inside
                // the data list; with one header row, position 0 gives -1 and is ignored.
                int topCount = myPositionAdapter.getHeaderCount();
                int pos = position - topCount;
                if (pos >= 0 && pos < myPositionAdapter.getData().size()) {
                    // 查持仓列表内记录
                    RecycleViewItemData datas = myPositionAdapter.getData().get(position);
                    // Section buttons (666) and any other type fall to default and do nothing.
                    switch (datas.dataType) {
                        case 888: {
                            PortfolioPosition mPosition = (PortfolioPosition) datas.t;
                            // Rows with an empty portfolioName open nothing.
                            if (TextUtils.isEmpty(mPosition.portfolioName)) {
                                return;// recode empty data
                            } else {
                                // 跳转至组合详情页面
                                Intent intent = new Intent(mContext, PositionDetailPortfolioActivity.class);
                                intent.putExtra("i1", mPosition);
                                // Portfolio details are started without a result, so returning
                                // from them triggers no reload, unlike the other three types.
                                startActivity(intent);
                            }
                            break;
                        }
                        case 999: {
                            CapitalSymbol mSymbol = (CapitalSymbol) datas.t;
                            if (TextUtils.isEmpty(mSymbol.Symbol))
                                return;// recode empty data
                            else {
                                // 跳转至股票详情页面
                                Intent intent = new Intent(mContext, PositionDetailStockActivity.class);
                                intent.putExtra("i1", (CapitalSymbol) datas.getT());
                                // Started for a result so onActivityResult can reload all lists
                                // when the detail screen returns REQUEST_REFLASH_DATA.
                                startActivityForResult(intent, REQUEST_REFLASH_DATA);
                            }

                            break;
                        }
                        case 777: {
                            CapitalSymbol mSymbol = (CapitalSymbol) datas.t;
                            if (TextUtils.isEmpty(mSymbol.Symbol))
                                return;// recode empty data
                            else {
                                // 跳转至期权详情页面
                                Intent intent = new Intent(mContext, PositionDetailOptionActivity.class);
                                intent.putExtra("i1", (CapitalSymbol) datas.getT());
                                startActivityForResult(intent, REQUEST_REFLASH_DATA);
                            }
                            break;
                        }
                        case 555: {
                            CapitalSymbol mSymbol = (CapitalSymbol) datas.t;
                            // Combination rows are checked by positionBizId rather than Symbol
                            // before the multi-leg screen opens.
                            if (TextUtils.isEmpty(mSymbol.positionBizId))
                                return;// recode empty data
                            else {
                                // 跳转至期权组合详情页面
                                Intent intent = new Intent(mContext, PositionDetailOptionMultilegActivity.class);
                                intent.putExtra("i1", (CapitalSymbol) datas.getT());
                                startActivityForResult(intent, REQUEST_REFLASH_DATA);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * 组合持仓列表:接口调用: 回调事件
     */
    private Subscriber<ArrayList<PortfolioPosition>> portfolioSubscriber() {
        // All four subscribers follow the same steps; onCompleted does nothing because onNext
        // already handled the result.
        return new Subscriber<ArrayList<PortfolioPosition>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request still counts as answered, so setLoadComplete can move on to the
                // option stage or stop the spinner instead of waiting forever.
                portfolioLoaded = true;
                showError(ErrorUtils.checkErrorType(e, getActivity()));
                setLoadComplete();
            }

            @Override
            public void onNext(ArrayList<PortfolioPosition> portfolioPositions) {
                portfolioLoaded = true;

                // Old rows are cleared first, so an empty or null response leaves the section with
                // no rows.
                myPositionAdapter.clearPortfolioData(mPortfolioList);
                if (portfolioPositions != null && portfolioPositions.size() > 0) {
                    // Wrapping keeps one row per position, so the list is non-empty here and index
                    // 0 exists for the header flag.
                    mPortfolioList = getPortfolioItemData(portfolioPositions);
                    // Marks the first portfolio for the header after the rows are wrapped and sorted.
                    ((PortfolioPosition) mPortfolioList.get(0).t).showHeader = true;
                    myPositionAdapter.addPortfolioData(mPortfolioList);
                }
                //如果固定栏显示的是组合，改变文字内容
                if (selectedTab == 1 && portfolioPositions != null) {
                    // The count is rewritten only when the header currently shows portfolios; a
                    // null response leaves the text as it was.
                    buttonText.setText(mContext.getResources().getString(R.string.record_portfolio) + "(" + myPositionAdapter.portList.size() + ")");
                }
                // Runs before notifyDataSetChanged, so any forced collapse appears in the same
                // redraw.
                autoExpandSection(PORTFOLIO);
                myPositionAdapter.notifyDataSetChanged();
                setLoadComplete();
            }
        };
    }

    /**
     * 期权持仓列表:接口调用: 回调事件
     */
    private Subscriber<ArrayList<CapitalSymbol>> optionSubscriber() {
        return new Subscriber<ArrayList<CapitalSymbol>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                optionLoaded = true;
                showError(ErrorUtils.checkErrorType(e, getActivity()));
                setLoadComplete();
            }

            @Override
            public void onNext(ArrayList<CapitalSymbol> optionDatas) {
                optionLoaded = true;

                myPositionAdapter.clearOptionData(mOptionList);
                if (optionDatas != null && optionDatas.size() > 0) {
                    mOptionList = buildOptionItems(optionDatas);
                    myPositionAdapter.addOptionData(mOptionList);
                }
                if (selectedTab == 3 && optionDatas != null) {
                    // Uses the size of the adapter's optionList, so the header shows what the
                    // adapter holds rather than the raw response count.
                    buttonText.setText(mContext.getResources().getString(R.string.option_name) + "(" + myPositionAdapter.optionList.size() + ")");
                }
                autoExpandSection(OPTION);
                myPositionAdapter.notifyDataSetChanged();
                // After portfolio and stock are done, whichever option callback answers second
                // finishes the load.
                setLoadComplete();
            }
        };
    }

    /**
     * 股票持仓列表:接口调用: 回调事件
     */
    private Subscriber<ArrayList<CapitalSymbol>> stockSubscriber() {
        return new Subscriber<ArrayList<CapitalSymbol>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stockLoaded = true;
                showError(ErrorUtils.checkErrorType(e, getActivity()));
                setLoadComplete();
            }

            @Override
            public void onNext(ArrayList<CapitalSymbol> stockDatas) {
                stockLoaded = true;

                myPositionAdapter.clearStockData(mStockList);
                if (stockDatas != null && stockDatas.size() > 0) {
                    // Rows are sorted with the current sortType, so a reload triggered by
                    // clickSort comes back in the chosen order.
                    mStockList = getStockItemData(stockDatas);
                    myPositionAdapter.addStockData(mStockList);
                }

                if (selectedTab == 2 && stockDatas != null) {
                    buttonText.setText(mContext.getResources().getString(R.string.funddetail_type_stock) + "(" + myPositionAdapter.stockList.size() + ")");
                }
                autoExpandSection(STOCK);

                myPositionAdapter.notifyDataSetChanged();
                // If this is the second of portfolio and stock to answer, setLoadComplete starts
                // the option and combination requests.
                setLoadComplete();
            }
        };
    }

    private Subscriber<ArrayList<CapitalSymbol>> optionCombinationSubscriber() {
        return new Subscriber<ArrayList<CapitalSymbol>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                optionCombinationLoaded = true;
                showError(ErrorUtils.checkErrorType(e, getActivity()));
                setLoadComplete();
            }

            @Override
            public void onNext(ArrayList<CapitalSymbol> stockDatas) {
                optionCombinationLoaded = true;

                myPositionAdapter.clearOptionCombinationData(mOptionCombinationList);
                if (stockDatas != null && stockDatas.size() > 0) {
                    // Combination rows get type 555, which the click and scroll handlers match.
                    mOptionCombinationList = buildOptionCombinationItems(stockDatas);
                    myPositionAdapter.addOptionCombinationData(mOptionCombinationList);
                }

                if (selectedTab == 4 && stockDatas != null) {
                    buttonText.setText(getString(R.string.record_spreads) + "(" + myPositionAdapter.optionCombination.size() + ")");
                }

                autoExpandSection(OPTION_COMBINATION);
                myPositionAdapter.notifyDataSetChanged();
                setLoadComplete();
            }
        };
    }

    /**
     * 组合数据 --  自定义组装
     *
     * @param datas 组合持仓
     */
    private ArrayList<RecycleViewItemData> getPortfolioItemData(ArrayList<PortfolioPosition> datas) {
        // Wraps each position as an 888 row in the order received; sortItems reorders only when a
        // sort is chosen, and a null input yields an empty list.
        ArrayList<RecycleViewItemData> mItemDataList = new ArrayList<RecycleViewItemData>();
        if (datas != null) {
            for (PortfolioPosition data : datas) {
                RecycleViewItemData mItemData = new RecycleViewItemData(data, 888);
                mItemDataList.add(mItemData);
            }
        }
        sortItems(mItemDataList);
        return mItemDataList;
    }

    /**
     * 股票数据 --  自定义组装
     *
     * @param datas   股票持仓
     */
    private ArrayList<RecycleViewItemData> getStockItemData(ArrayList<CapitalSymbol> datas) {
        // Same steps as the portfolio builder, with type 999 rows.
        ArrayList<RecycleViewItemData> mItemDataList = new ArrayList<RecycleViewItemData>();
        if (datas != null) {
            for (CapitalSymbol data : datas) {
                RecycleViewItemData mItemData = new RecycleViewItemData(data, 999);
                mItemDataList.add(mItemData);
            }
        }
        sortItems(mItemDataList);
        return mItemDataList;
    }

    /**
     * 期权组合持仓
     */
    private ArrayList<RecycleViewItemData> buildOptionCombinationItems(ArrayList<CapitalSymbol> datas) {
        // Same steps, with type 555 rows.
        ArrayList<RecycleViewItemData> mItemDataList = new ArrayList<RecycleViewItemData>();
        if (datas != null) {
            for (CapitalSymbol data : datas) {
                RecycleViewItemData mItemData = new RecycleViewItemData(data, 555);
                mItemDataList.add(mItemData);
            }
        }
        sortItems(mItemDataList);
        return mItemDataList;
    }

    /**
     * 期权数据 --  自定义组装
     *
     * @param datas   期权持仓
     */
    private ArrayList<RecycleViewItemData> buildOptionItems(ArrayList<CapitalSymbol> datas) {
        // Same steps, with type 777 rows.
        ArrayList<RecycleViewItemData> mItemDataList = new ArrayList<RecycleViewItemData>();
        if (datas != null) {
            for (CapitalSymbol data : datas) {
                RecycleViewItemData mItemData = new RecycleViewItemData(data, 777);
                mItemDataList.add(mItemData);
            }
        }
        sortItems(mItemDataList);
        return mItemDataList;
    }

    /**
     * 4个接口  全部完成获取数据(无论成功失败都算完成)，关闭pullRefresher
     */
    private void setLoadComplete() {
        // Loading runs in two stages tracked by the four loaded flags, and nothing happens until
        // portfolio and stock have both answered. If both option flags are set, the spinner stops
        // and the empty view shows when the adapter holds no rows. If neither is set, the option
        // stage has not started and starts now. If exactly one is set, the other option request is
        // pending and its callback will finish.
        if (!(portfolioLoaded && stockLoaded)) {
            return;
        }
        if (optionLoaded && optionCombinationLoaded) {
            pull_layout.setRefreshing(false);
            if (myPositionAdapter.getData().size() <= 0) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                // 表格有数据中, 隐藏"暂未持仓"文本显示
                noDataView.setVisibility(View.GONE);
            }
        } else if (!optionLoaded && !optionCombinationLoaded) {
            loadOptionPositions();
        }
    }

    /**
     * Sorts in place by the field sortType selects, largest first; -1 keeps the order the server
     * sent. For PortfolioPosition rows 0 means dailyChange and 1 positionProfitAndLoss; for
     * CapitalSymbol rows 0 means DailyChange and 1 IncomeBalance. Other sort codes leave both
     * values null, so all rows compare equal.
     */
    private void sortItems(List<RecycleViewItemData> dataList) {
        // Copied into a final local so the anonymous comparator can read it.
        final int sortField = sortType;
        if (sortField == -1) {
            return;
        }

        Collections.sort(dataList, new Comparator<RecycleViewItemData>() {
            @Override
            public int compare(RecycleViewItemData o1, RecycleViewItemData o2) {
                BigDecimal selling1 = null;
                BigDecimal selling2 = null;

                // Only o1's type is checked, which is enough because each builder fills its list
                // with one row type.
                if (o1.t instanceof PortfolioPosition) {
                    // 0: 日涨跌 1: 持仓盈亏
                    if (sortField == 0) {
                        selling1 = ((PortfolioPosition) o1.t).dailyChange;
                        selling2 = ((PortfolioPosition) o2.t).dailyChange;
                    } else if (sortField == 1) {
                        selling1 = ((PortfolioPosition) o1.t).positionProfitAndLoss;
                        selling2 = ((PortfolioPosition) o2.t).positionProfitAndLoss;
                    }

                } else if (o1.t instanceof CapitalSymbol) {
                    if (sortField == 0) {
                        selling1 = ((CapitalSymbol) o1.t).DailyChange;
                        selling2 = ((CapitalSymbol) o2.t).DailyChange;
                    } else if (sortField == 1) {
                        selling1 = ((CapitalSymbol) o1.t).IncomeBalance;
                        selling2 = ((CapitalSymbol) o2.t).IncomeBalance;
                    }
                }

                // Null values go first
                if (selling1 == null && selling2 == null) {
                    return 0;
                }
                // Null values come first. Example: 5, null and -2 sort as null, 5, -2.
                if (selling1 == null) {
                    return -1;
                }
                if (selling2 == null) {
                    return 1;
                }

                // The operands are swapped to sort in descending order. BigDecimal.compareTo
                // ignores scale, so 1.0 and 1.00 tie.
                return selling2.compareTo(selling1);
            }
        });
    }

    /**
     * Picks the white or black arrow set from the stored isWhiteStyle flag; an open section shows
     * the close arrow.
     */
    private void updateArrowIcon(ImageView image, boolean open) {
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            image.setImageResource(open ? R.drawable.icon_to_close_white : R.drawable.icon_to_open_white);
        } else {
            image.setImageResource(open ? R.drawable.icon_to_close_black : R.drawable.icon_to_open_black);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // updateService may still be null if the 10-second start message has not fired; in that
        // case startUpdateTimer applies updateEnabled when it runs.
        updateEnabled = true;
        if (updateService != null) {
            updateService.setThreadIsUpdate(updateEnabled);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tells the update thread not to update while paused; the flag is also kept for a timer
        // that starts later.
        updateEnabled = false;
        if (updateService != null) {
            updateService.setThreadIsUpdate(updateEnabled);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal REQUEST_REFLASH_DATA: the request code marks the detail screens
        // started here, and the returned result code must match as well.
        if (requestCode == REQUEST_REFLASH_DATA && resultCode == REQUEST_REFLASH_DATA) {
            // Reloads through the handler's UPDATE_INDEX case, as the timer does.
            mHandler.sendEmptyMessage(UpdateService.UPDATE_INDEX);
        }
    }

    /**
     * Stores the sort field (0 daily change, 1 profit and loss) and reloads every list, since
     * sorting happens only when the subscribers rebuild rows. A pull refresh resets it to -1.
     */
    public void clickSort(int sortType) {
        this.sortType = sortType;
        mHandler.sendEmptyMessage(UpdateService.UPDATE_INDEX);
    }
}
