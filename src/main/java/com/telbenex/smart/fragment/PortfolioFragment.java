/*
 * Shows a smart-investing portfolio screen: one RecyclerView whose adapter holds a top summary
 * view, the user's held portfolio positions, recommended portfolios and a disclaimer footer.
 * Account data and recommendations are fetched through SmartNetManager into subscriptions kept in
 * mCompositeSubscription. Each result is wrapped as RecycleViewItemData (type 10 for positions, 11
 * for recommendations), swapped into the adapter, and then footer visibility and view tracking are
 * recomputed. Reloads happen on pull-to-refresh, on resume, when the fragment becomes visible, and
 * on UpdateService ticks. Setup in onActivityCreated must keep its order because the handler and
 * listeners use the views and adapter built by initView.
 */
package com.telbenex.smart.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbenex.smart.R;
import com.telbenex.smart.activity.PortfolioDetailActivity;
import com.telbenex.smart.activity.PortfolioIncomeActivity;
import com.telbenex.smart.adapter.PortfolioAdapter;
import com.telbenex.smart.model.PortfolioRecommend;
import com.telbenex.smart.model.SmartAccount;
import com.telbenex.smart.net.SmartNetManager;
import com.telbenex.smart.view.PortfiloTopView;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.PortfolioPosition;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.monitor.AdvisorTrackMonitorUtil;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.service.UpdateService;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.liberation.adapter.RecylerOnItemClickListener;
import com.evtedex.liberation.model.RecycleViewItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 智投组合
 */
public class PortfolioFragment extends BaseFragment {

    protected TextView listHintFooter;

    protected TextView listHintFooterOne;

    protected SwipeRefreshLayout portfolio_refreshlayout;

    protected RecyclerView portfolio_recyclerview;

    /**
     * Inflated once and handed to the adapter as its footer; hidden whenever the adapter reports
     * no data.
     */
    protected ViewGroup listFooterView;

    protected PortfolioAdapter portfolioAdapter;

    /**
     * Read from the "isWhiteStyle" preference in loadColors and picks the light or dark text
     * colours.
     */
    protected boolean isWhite;

    protected int zeroTextColor,mainTextColor;

    /**
     * upColor and downColor swap between SC8 and SC9 depending on the "isRed" preference.
     */
    protected int upColor;
    protected int downColor;

    protected PortfiloTopView portfiloTopView;

    /**
     * Last account response, kept so the investment-style click can pass the current risk data.
     */
    protected ResponseModel<SmartAccount> smartAccount;

    /**
     * The wrapped positions currently in the adapter, kept so exactly these items can be removed
     * before the next response is added.
     */
    protected ArrayList<RecycleViewItemData> mAssetInPortfolioList;

    /**
     * Same role as mAssetInPortfolioList, for the recommendation items.
     */
    protected ArrayList<RecycleViewItemData> mPortfolioRecommends;

    // Keys of items already reported as viewed, reset on each resume
    private final Set trackedViews = new HashSet();

    /**
     * Stops the refresh spinner, maps the throwable to a ResponseError through ErrorUtils and
     * shows it.
     */
    private void handleError(Throwable throwable) {
        if (portfolio_refreshlayout != null) {
            portfolio_refreshlayout.setRefreshing(false);
        }
        ResponseError errorType = ErrorUtils.checkErrorType(throwable, mContext);
        showError(errorType);
    }

    /**
     * Returns without a request when there is no subscription container; results go to
     * handleRecommends, and completion or error stops the spinner.
     */
    private void loadRecommends() {
        if (mCompositeSubscription == null)
            return;
        mCompositeSubscription.add(
                SmartNetManager.getIns().getSmartRecommend()
                        .subscribeWith(new Subscriber<ArrayList<PortfolioRecommend>>() {
                            @Override
                            public void onError(Throwable throwable) {
                                portfolio_refreshlayout.setRefreshing(false);
                                ResponseError errorType = ErrorUtils.checkErrorType(throwable, mContext);
                                showError(errorType);
                            }

                            @Override
                            public void onCompleted() {
                                portfolio_refreshlayout.setRefreshing(false);
                            }

                            @Override
                            public void onNext(ArrayList<PortfolioRecommend> recommends) {
                                handleRecommends(recommends);
                            }
                        })
        );
    }

    /**
     * Removing the previous recommendation items first keeps repeated refreshes from stacking
     * duplicates; a null or empty response leaves the section empty. Only the first recommendation
     * gets showHeader, so the section header is drawn once above the list.
     */
    private void handleRecommends(ArrayList<PortfolioRecommend> recommends) {
        portfolioAdapter.clearRecommendData(mPortfolioRecommends);
        if (recommends != null && !recommends.isEmpty()) {
            recommends.get(0).showHeader = true;
            mPortfolioRecommends = wrapRecommends(recommends);
            portfolioAdapter.addRecommendData(mPortfolioRecommends);
        }
        portfolioAdapter.notifyDataSetChanged();
        updateFooterVisibility();
        trackVisibleItems();
    }

    /**
     * Wraps each position with type tag 10, which the click and tracking code test for; null input
     * yields an empty list, so three positions give three type-10 items.
     */
    private ArrayList wrapPositions(ArrayList<PortfolioPosition> listData) {
        ArrayList<RecycleViewItemData> list = new ArrayList<>();
        if (listData == null) return list;
        for (PortfolioPosition listBen : listData) {
            RecycleViewItemData itemData = new RecycleViewItemData(listBen, 10);
            list.add(itemData);
        }
        return list;
    }

    /**
     * Same as wrapPositions but tags items with 11, the recommendation type.
     */
    private ArrayList wrapRecommends(ArrayList<PortfolioRecommend> listData) {
        ArrayList<RecycleViewItemData> list = new ArrayList<>();
        if (listData == null) return list;
        for (PortfolioRecommend listBen : listData) {
            RecycleViewItemData itemData = new RecycleViewItemData(listBen, 11);
            list.add(itemData);
        }
        return list;
    }

    /**
     * Passes false to setServiceIsUpdate right after subscribing, before any result arrives; on
     * completion or error it passes whether the fragment is unpaused and visible to the user. The
     * request is skipped when there is no subscription container.
     */
    private void loadSmartAccount() {
        if (mCompositeSubscription == null)
            return;
        mCompositeSubscription.add(SmartNetManager.getIns().getSmartAccount().subscribeWith(new Subscriber<ResponseModel<SmartAccount>>() {
            @Override
            public void onError(Throwable throwable) {
                setServiceIsUpdate(updateService, !paused && getUserVisibleHint());
                handleError(throwable);
            }

            @Override
            public void onCompleted() {
                setServiceIsUpdate(updateService, !paused && getUserVisibleHint());
                portfolio_refreshlayout.setRefreshing(false);
            }

            @Override
            public void onNext(ResponseModel<SmartAccount> account) {
                handleSmartAccount(account);
            }
        }));
        setServiceIsUpdate(updateService, false);
    }

    /**
     * A null response is ignored, keeping the old data. Otherwise the top view gets the update
     * time and asset data even when Data is null, old position items are removed, and new ones are
     * added only when the list exists. The first position gets showHeader so the section header
     * appears once.
     */
    private void handleSmartAccount(ResponseModel<SmartAccount> account) {
        if (account != null) {
            smartAccount = account;
            portfiloTopView.setUpdateTime(account);
            portfiloTopView.setAssetData(account.Data);
            if (account.Data != null) {
                portfiloTopView.updateInvestmentStyle(account.Data.investmentStyle);
            }
            portfolioAdapter.clearPositionData(mAssetInPortfolioList);
            if (smartAccount.Data != null && smartAccount.Data.assetInPortfolioList != null) {
                if (!smartAccount.Data.assetInPortfolioList.isEmpty()) {
                    smartAccount.Data.assetInPortfolioList.get(0).showHeader = true;
                }
                mAssetInPortfolioList = wrapPositions(smartAccount.Data.assetInPortfolioList);
                portfolioAdapter.addPositionData(mAssetInPortfolioList);
            }
            portfolioAdapter.notifyDataSetChanged();
            updateFooterVisibility();
            trackVisibleItems();
        }
    }

    /**
     * Requires contentView from onCreateView; builds the adapter with the top view and footer, so
     * both must exist before the adapter is created.
     */
    protected void initView() {
        portfolio_refreshlayout = contentView.findViewById(R.id.portfolio_refreshlayout);
        portfolio_recyclerview = contentView.findViewById(R.id.portfolio_recyclerview);
        // Inflated with no parent because the adapter, not this method, places the footer in the
        // list.
        listFooterView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_smart_bottom_logo, null);
        listHintFooterOne = listFooterView.findViewById(R.id.hint_footer_one);
        listHintFooter = listFooterView.findViewById(R.id.hint_footer);

        portfiloTopView = new PortfiloTopView(mContext);
        portfolioAdapter = new PortfolioAdapter(mContext, portfiloTopView, listFooterView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setAutoMeasureEnabled(false);
        portfolio_recyclerview.setLayoutManager(mLayoutManager);
        portfolio_recyclerview.setAdapter(portfolioAdapter);

        // closeLegalInfo blanks both footer texts. Otherwise the first line is always the
        // disclaimer, and the second shows the smart statement followed by the trade statement
        // when both switches are on, the trade statement when only trade is on, and the smart
        // statement in every other case.
        if (BbEnv.getBbSwitch().closeLegalInfo) {
            listHintFooter.setText("");
            listHintFooterOne.setText("");
        } else {
            listHintFooterOne.setText(R.string.roboGroupServiceDisclaimer);
            if (BbEnv.getBbSwitch().hasSmart() && BbEnv.getBbSwitch().hasTrade()) {
                listHintFooter.setText(R.string.security_smart_statement_new);
                listHintFooter.append(getString(R.string.security_trade_statement_new));
            } else if (BbEnv.getBbSwitch().hasTrade()) {
                listHintFooter.setText(R.string.security_trade_statement_new);
            } else {
                listHintFooter.setText(R.string.security_smart_statement_new);
            }
        }
    }

    /**
     * Footer is gone when the adapter reports no data, so an empty list shows no disclaimer.
     */
    void updateFooterVisibility() {
        ViewUtil.setGone(portfolioAdapter.isNodata(), listFooterView);
    }

    /**
     * The handler runs on the main thread so it can touch views. Only UPDATE_INDEX ticks act, and
     * only for account status 2 or 4; ticks reload account data but never recommendations.
     */
    private void initHandler() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == UpdateService.UPDATE_INDEX) {
                    if (AccountManager.getIns().getAccountStatus() == 2
                            || AccountManager.getIns().getAccountStatus() == 4) {
                        loadSmartAccount();
                    }
                }
            }
        };
    }

    private void initListener() {
        // The spinner is shown at once because onActivityCreated starts loading recommendations
        // right after this setup.
        setSwipeRefreshLayout(portfolio_refreshlayout);
        portfolio_refreshlayout.setRefreshing(true);
        // Pull-to-refresh reloads account data only for status 2 or 4, but always reloads
        // recommendations.
        portfolio_refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (AccountManager.getIns().getAccountStatus() == 2
                        || AccountManager.getIns().getAccountStatus() == 4) {
                    loadSmartAccount();
                }
                loadRecommends();
            }
        });

        portfolioAdapter.setOnItemClickListener(new RecylerOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The click is tracked before the login check, so logged-out taps are still
                // reported before the guide scheme is sent.
                if (portfolioAdapter.getData() != null) {
                    trackItemClick(position);
                    if (!AccountManager.getIns().isLogin()) {
                        SchemeDispatcher.sendScheme(mContext, 130, SchemeDispatcher.APP_GUIDE);
                        return;
                    }
                    // Adapter positions count header rows, so the header count is subtracted to
                    // reach the data index; with one header, position 3 maps to index 2, and
                    // out-of-range results are ignored.
                    int itemPosition = position - portfolioAdapter.getHeaderCount();
                    if (itemPosition >= 0 && itemPosition < portfolioAdapter.getData().size()) {
                        RecycleViewItemData itemData = portfolioAdapter.getData().get(itemPosition);
                        if (itemData != null) {
                            Object data = itemData.getT();
                            // Type 10 opens the smart account scheme keyed by portfolioBizId. Type
                            // 11 first requires user info, sending the login scheme if it is
                            // missing, and then opens PortfolioDetailActivity with the
                            // recommendation under "i1".
                            if (itemData.getDataType() == 10
                                    && data instanceof PortfolioPosition) {
                                Map map = new HashMap<>();
                                map.put("extra_portfolio_biz_id", ((PortfolioPosition) data).portfolioBizId);
                                SchemeDispatcher.sendScheme(mContext, map, SchemeDispatcher.SMART_ACCOUNT);
                            } else if (itemData.getDataType() == 11
                                    && data instanceof PortfolioRecommend) {
                                if (AccountManager.getIns().getUserInfo() == null) {
                                    SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.USER_LOGIN);
                                    return;
                                }
                                Intent intent = new Intent(mContext, PortfolioDetailActivity.class);
                                intent.putExtra("i1", (PortfolioRecommend) data);
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        });

        // The first callback serves the income entry and the second the investment-style entry.
        portfiloTopView.setViewClick(new PortfiloTopView.TopViewOnClick() {//组合收益
            @Override
            public void onClick() {
                AdvisorTrackMonitorUtil.trackClickIncomeDetails();
                startActivity(new Intent(mContext, PortfolioIncomeActivity.class));
            }
        }, new PortfiloTopView.TopViewOnClick() {//投资风格
            @Override
            public void onClick() {
                AdvisorTrackMonitorUtil.trackClickInvestmentStyle();
                // With a known style that has a riskName, the change preview gets its code, name
                // and description; without one, the plain risk preview opens instead.
                if (smartAccount != null && smartAccount.Data != null &&
                        smartAccount.Data.investmentStyle != null && smartAccount.Data.investmentStyle.riskName != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("INTENT_RISK_RESURVEY_RISKCODE", smartAccount.Data.investmentStyle.riskCode);
                    bundle.putString("INTENT_RISK_RESURVEY_NAME", smartAccount.Data.investmentStyle.riskName);
                    bundle.putString("INTENT_RISK_RESURVEY_BEHAVIORDESC", smartAccount.Data.investmentStyle.behaviorDesc);
                    SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.SMART_INVESTMENT_STYLE_CHANGE_PREVIEW, bundle);
                } else {
                    SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.OPEN_RISK_PREVIEW);
                }
            }
        });

    }
    
    /**
     * Colours load first, then views, then the handler the update thread posts to, then listeners
     * that use the adapter, and finally the update thread and the first recommendation load.
     */
    @Override
    public void  onActivityCreated(@Nullable Bundle b) {
        super.onActivityCreated(b);
        loadColors();
        initView();
        initHandler();
        initListener();
        initUpdateThread();
        loadRecommends();
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
    }

    /**
     * Stores the inflated layout in contentView, which initView later searches for the list and
     * refresh views.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_portfolio, container, false);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the tracked keys lets each resume report item views again, once per item.
        trackedViews.clear();
        trackVisibleItems();
        refreshPositions();
        showLoginOpen();
        refreshRecommends();
        loadUserInfo();
    }

    /**
     * portfiloTopView is null until initView runs, so calls before setup do nothing.
     */
    private void showLoginOpen() {
        if (portfiloTopView != null) {
            portfiloTopView.showLoginOpenView();
        }
    }

    /**
     * Skipped when logged out; errors are ignored. A received UserInfo is stored through
     * AccountManager's updater, and the top view's login state is redrawn.
     */
    private void loadUserInfo() {
        if (mCompositeSubscription == null || !AccountManager.getIns().isLogin() || portfiloTopView == null) {
            return;
        }
        mCompositeSubscription.add(ApiWrapper.getInstance().info()
                .subscribeWith(new Subscriber<UserInfo>() {
                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(UserInfo userinfo) {
                        handleUserInfo(userinfo);
                    }
                }));
    }

    private void handleUserInfo(UserInfo userinfo) {
        if (userinfo == null) return;
        AccountManager.getUpdater().setUserInfo(userinfo);
        showLoginOpen();
    }

    /**
     * Status 2 or 4 loads account data; any other status removes the position items so none are
     * shown.
     */
    private void refreshPositions() {
        if (portfiloTopView != null) {
            if (AccountManager.getIns().getAccountStatus() == 2 || AccountManager.getIns().getAccountStatus() == 4) {
                loadSmartAccount();
            } else {
                portfolioAdapter.clearPositionData(mAssetInPortfolioList);
                portfolioAdapter.notifyDataSetChanged();
            }
        }
    }

    private void refreshRecommends() {
        if (portfiloTopView != null) {
            loadRecommends();
        }
    }

    /**
     * Acts only when unpaused and resumed, so visibility changes before setup is finished are
     * ignored. Becoming visible shows the spinner and reloads as onResume does, but trackedViews
     * is not cleared.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!paused && isResumed()) {
            if (isVisibleToUser) {
                if (portfolio_refreshlayout != null) {
                    portfolio_refreshlayout.setRefreshing(true);
                }
                refreshPositions();
                showLoginOpen();
                refreshRecommends();
                loadUserInfo();
            }
        }
    }

    /**
     * Repeats the header offset mapping used by the click handler and reports the portfolio name
     * for type 10 or 11 items; any exception is swallowed so tracking cannot break the click.
     */
    private void trackItemClick(int position) {
        try {
            if (portfolioAdapter == null) return;
            List<RecycleViewItemData> data = portfolioAdapter.getData();
            int itemPosition = position - portfolioAdapter.getHeaderCount();
            if (data == null || itemPosition < 0 || itemPosition >= data.size()) return;
            RecycleViewItemData itemData = data.get(itemPosition);
            if (itemData == null) return;
            if (itemData.getDataType() == 10) {
                Object obj = itemData.getT();
                if (obj instanceof PortfolioPosition) {
                    AdvisorTrackMonitorUtil.trackClickPortfolio(((PortfolioPosition) obj).portfolioName);
                }
            } else if (itemData.getDataType() == 11) {
                Object obj = itemData.getT();
                if (obj instanceof PortfolioRecommend) {
                    AdvisorTrackMonitorUtil.trackClickPortfolio(((PortfolioRecommend) obj).portfolioName);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs only while resumed and reports every item in the adapter data, not just the rows on
     * screen.
     */
    private void trackVisibleItems() {
        try {
            if (!isResumed() || portfolioAdapter == null) return;
            List<RecycleViewItemData> data = portfolioAdapter.getData();
            if (data == null || data.isEmpty()) return;
            for (RecycleViewItemData itemData : data) {
                trackItemView(itemData);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a key of item type plus the trimmed biz id, falling back to the trimmed name. A
     * recommendation with biz id " A1 " gives "recommend:A1", and a position with no biz id named
     * "Growth" gives "position:Growth". Set.add returns false for a key already present, so each
     * key is reported once per resume; items with a blank name are skipped.
     */
    private void trackItemView(RecycleViewItemData itemData) {
        if (itemData == null) return;
        Object obj = itemData.getT();
        String portfolioName;
        String portfolioBizId;
        String itemType;
        if (itemData.getDataType() == 10 && obj instanceof PortfolioPosition) {
            portfolioName = ((PortfolioPosition) obj).portfolioName;
            portfolioBizId = ((PortfolioPosition) obj).portfolioBizId;
            itemType = "position";
        } else if (itemData.getDataType() == 11 && obj instanceof PortfolioRecommend) {
            portfolioName = ((PortfolioRecommend) obj).portfolioName;
            portfolioBizId = ((PortfolioRecommend) obj).portfolioBizId;
            itemType = "recommend";
        } else {
            return;
        }
        if (portfolioName == null || portfolioName.trim().isEmpty()) {
            return;
        }
        String itemId = portfolioBizId != null && !portfolioBizId.trim().isEmpty()
                ? portfolioBizId.trim() : portfolioName.trim();
        if (trackedViews.add(itemType + ":" + itemId)) {
            AdvisorTrackMonitorUtil.trackViewAdvisor(portfolioName);
        }
    }

    /**
     * Sets paused to true and reuses an existing UpdateService; the interval 10 * 1000 is ten
     * seconds, with ticks posted to mHandler.
     */
    protected void initUpdateThread() {
        paused = true;
        if(updateService == null)
            updateService = new UpdateService();
        updateService.initUpdateThread(mHandler, 10 * 1000);
    }

    /**
     * Returns early without a context. When isRed is true, up uses SC9 and down uses SC8;
     * otherwise the two are swapped.
     */
    private void loadColors() {
        if (mContext == null) return;
        isWhite = SPUtility.getBoolean2SP("isWhiteStyle");
        zeroTextColor = mContext.getResources().getColor(isWhite ? R.color.SC5 : R.color.SC2);
        mainTextColor = mContext.getResources().getColor(isWhite ? R.color.SC4 : R.color.SC1);
        boolean isRed = SPUtility.getBoolean2SP("isRed");
        upColor   = mContext.getResources().getColor(isRed ? R.color.SC9 : R.color.SC8);
        downColor = mContext.getResources().getColor(isRed? R.color.SC8 : R.color.SC9);
    }
}
