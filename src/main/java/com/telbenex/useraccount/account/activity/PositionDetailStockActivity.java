/*
 * Shows one stock position and keeps it current. The symbol arrives in the launching intent and is
 * drawn into the market header, halt label, P&L, cost, amount and margin rows. Two UpdateService
 * threads then post to one shared Handler: UPDATE_INDEX every 10 s re-fetches the position, and
 * UPDATE_BIDASK every 1 s fetches a quote. currentSymbol is the shared state: setData replaces it,
 * and the title, navigation and trade launch read it. A navigation tap builds a TradeStockModel
 * and sends it through StockTradeDispatcher, wrapped by PreCheckWrapTradeDispatcher. In onCreate,
 * views must be bound before setData runs, and the handler must exist before the update threads
 * receive it.
 */
package com.telbenex.useraccount.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.spac.ISpacPositionDetailStockActivity;
import com.telbenex.useraccount.spac.SpacPositionDetailStockActivity;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.model.trade.ChargedService;
import com.evtedex.commonlib.model.trade.MarketView;
import com.evtedex.commonlib.model.trade.QuoteInfo;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.commonlib.model.trade.reader.IMarketReader;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.service.UpdateService;
import com.evtedex.commonlib.span.ForegroundColorSpanString;
import com.evtedex.commonlib.trade.ITradeDispatcher;
import com.evtedex.commonlib.trade.PreCheckWrapTradeDispatcher;
import com.evtedex.commonlib.trade.StockTradeDispatcher;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.DataDealUtil;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.navigation.TopNavigation;
import com.evtedex.commonlib.view.openaccount.model.SelectModel;
import com.evtedex.commonlib.view.trade.AskTradeView;
import com.evtedex.validator.account.WithMarginService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PositionDetailStockActivity extends BasePositionDetailActivity {
    private LinearLayout outerView;//外部view
    private LinearLayout contentLayout;
    private View attentionLine;
    /**
     * Header row showing price, change and trading period; setData gives it an IMarketReader, and
     * tapping it opens the market stock detail.
     */
    private MarketView marketView;

    private TextView haltStatusView;//停牌状态
    private TextView positionStatus;

    private TextView costValueView;//成本价
    private TextView costValueAltView;//成本
    private TextView positionAmountValue;//持仓数量
    private TextView canUseValue;//可用数量
    private TextView marketValueView;//市值
    private TextView marginRequirementValue;// 保证金
    private TextView marginRequirementTitle;// 保证金标题
    private TextView percentValue; // 占比
    private TextView percentTitle; // 占比标题

    private TextView totalIncomeView; //总盈亏
    private TextView incomePercentView; //总盈亏百分比
    private TextView todayIncomePercentValue;//今日盈亏百分比
    private TextView dayIncomeValueView;//今日盈亏

    /**
     * Latest quote from fetchQuoteInfo, or null until the first quote arrives; startTrade copies
     * its needHandleQuote flag when it is present.
     */
    private QuoteInfo quoteInfo;
    private ISpacPositionDetailStockActivity spacPresenter;

    /**
     * Set first from the intent and then at the end of every setData; onCreate finishes when the
     * intent has none, so later readers use it without a null check.
     */
    private CapitalSymbol currentSymbol;
    private TopNavigation buySellNavigation;
    /**
     * The ids given to these four models (sell 0, buy 1, short 2, cover 3) are passed on unchanged
     * as the trade type.
     */
    private SelectModel sellModel;
    private SelectModel buyModel;
    private SelectModel shortModel;
    private SelectModel coverModel;
    /**
     * Risk-alert dialog, created on first use and reused for later alerts.
     */
    public TwoTextDialog buyDialog;
    private SwipeRefreshLayout refreshLayout;
    private WithMarginService marginService;
    private ViewGroup marginRequirementBox;
    private ViewGroup positionsPercentBox;

    private AskTradeView askView;

    /**
     * Last symbol returned by the server. Unlike currentSymbol, which may still be the intent's
     * copy, only this one supplies the overnight fields to a trade.
     */
    private CapitalSymbol fetchedSymbol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spacPresenter = new SpacPositionDetailStockActivity(this);
        marginService = new WithMarginService(this);
        setContentView(R.layout.activity_position_stockdetail);
        initId();
        // setData, called inside this check, writes to the views bound by initId. With no symbol
        // the activity ends, and the handler and update threads are never created.
        if (!loadSymbolFromIntent()) {
            finish();
            return;
        }
        // The handler must exist before startPeriodicUpdate and startQuoteUpdate hand it to their
        // threads.
        initHandler();
        startPeriodicUpdate();
        startQuoteUpdate();
        initListener();
        initTitle();
        if (spacPresenter != null) {
            spacPresenter.afterCreate();
        }
    }

    private void initId() {
        refreshLayout = findViewById(R.id.mypositions_pullrefresh);
        setSwipeRefreshLayout(refreshLayout);

        dayIncomeValueView = findViewById(R.id.item_positions_dayincome_value);
        totalIncomeView = findViewById(R.id.item_positions_totalincome);
        marketValueView = findViewById(R.id.item_positions_market_value);
        positionAmountValue = findViewById(R.id.item_positions_amount_value);
        todayIncomePercentValue = findViewById(R.id.item_positions_today_income_precent);
        incomePercentView = findViewById(R.id.item_positions_income_precent);
        positionStatus = findViewById(R.id.position_status);
        outerView = findViewById(R.id.outerView);

        contentLayout = findViewById(R.id.content_lin);
        attentionLine = findViewById(R.id.attention_line);
        marketView = findViewById(R.id.view_market);

        haltStatusView = findViewById(R.id.item_positions_haltstatus);

        costValueView = findViewById(R.id.item_positions_cost_value);
        costValueAltView = findViewById(R.id.tv_positions_cost_value);
        canUseValue = findViewById(R.id.item_positions_canuse_value);
        marginRequirementValue = findViewById(R.id.item_margin_requirement_value);
        marginRequirementTitle = findViewById(R.id.item_margin_requirement_title);
        percentValue = findViewById(R.id.item_positions_percent_value);
        percentTitle = findViewById(R.id.item_positions_percent_title);
        buySellNavigation = findViewById(R.id.detail_attention_buy_sell_navigation);
        askView = findViewById(R.id.askView);

        marginRequirementBox = findViewById(R.id.box_margin_requirement);
        positionsPercentBox = findViewById(R.id.box_positions_percent);

        // The second argument is the id that the navigation click listener switches on.
        buyModel = new SelectModel(getString(R.string.buy), 1);
        sellModel = new SelectModel(getString(R.string.sell), 0);
        shortModel = new SelectModel(getString(R.string.trade_short), 2);
        coverModel = new SelectModel(getString(R.string.trade_cover), 3);

        // The two themes differ only in the third and fourth colours, SC15 for white and SC16
        // otherwise.
        if (isThemeWhite) {
            buySellNavigation.initParam(
                    ContextCompat.getColor(PositionDetailStockActivity.this, R.color.SC10),
                    ContextCompat.getColor(PositionDetailStockActivity.this, R.color.SC10),
                    getResources().getColor(R.color.SC15),
                    getResources().getColor(R.color.SC15),
                    16,
                    getResources().getColor(R.color.SC10), DeviceUtil.dip2px(1f, PositionDetailStockActivity.this), DeviceUtil.dip2px(20f, PositionDetailStockActivity.this));
        } else {
            buySellNavigation.initParam(
                    ContextCompat.getColor(PositionDetailStockActivity.this, R.color.SC10),
                    ContextCompat.getColor(PositionDetailStockActivity.this, R.color.SC10),
                    getResources().getColor(R.color.SC16),
                    getResources().getColor(R.color.SC16),
                    16,
                    getResources().getColor(R.color.SC10), DeviceUtil.dip2px(1f, PositionDetailStockActivity.this), DeviceUtil.dip2px(20f, PositionDetailStockActivity.this));
        }
        // TextView 与左侧 Label 自适应
        TradeUtils.autofitPositionText(incomePercentView, marketValueView, costValueAltView, positionAmountValue,
                canUseValue, totalIncomeView, dayIncomeValueView, todayIncomePercentValue, percentValue,
                costValueView, marginRequirementValue);
    }

    private void initListener() {
        marketView.setOnClickListener(v -> {
            Map<String, Object> params = new HashMap<>();
            // Sends the symbol under key "i1", the same key loadSymbolFromIntent reads.
            params.put("i1", currentSymbol);
            SchemeDispatcher.sendScheme(PositionDetailStockActivity.this, params, SchemeDispatcher.MARTKET_STOCKDETAIL);
        });

        buySellNavigation.setOnTopItemClickListener(new TopNavigation.TopItemClickListener() {
            @Override
            public void onTopItemClickListener(int position, SelectModel selectModel) {
                if(selectModel != null){
                    // Routes by model id. Short (id 2) continues only when
                    // marginService.validate() returns true; otherwise the tap does nothing.
                    if (selectModel.id == 1) {
                        handleTradeSelection(1);
                    }else if(selectModel.id == 0){
                        handleTradeSelection(0);
                    }else if(selectModel.id == 2){
                        if(marginService != null && marginService.validate())
                           handleTradeSelection(2);
                    }else if(selectModel.id == 3) {
                        handleTradeSelection(3);
                    }
                }

            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Asks for an immediate position fetch instead of waiting for the 10 s tick. The
                // spinner is stopped in fetchPositionStock on either success or error.
                mHandler.sendEmptyMessage(UpdateService.UPDATE_INDEX);
                if (spacPresenter != null) {
                    spacPresenter.requestUnitTypeList();
                }
                refreshLayout.setRefreshing(true);
            }
        });
    }

    private void initTitle() {
        String title = getResources().getString(R.string.position_detail_title);

        // The ticker is used when present, else the generic title; setData may later replace it
        // with displaySymbol.
        if (currentSymbol != null && currentSymbol.Symbol != null) {
            title = currentSymbol.Symbol;
            mTitleBar.setCenterTitleView(title);
        } else {
            mTitleBar.setCenterTitleView(title);
        }

        ImageView rightView = mTitleBar.getRightImageView();

        // The icon comes from the background resource, so the bitmap is cleared. It is sized to a
        // 20 dp square with a 14 dp right margin, and tapping it opens trade records on the
        // "stock" tab.
        rightView.setVisibility(View.VISIBLE);
        rightView.setImageBitmap(null);
        rightView.setBackgroundResource(R.drawable.account_trading);
        int rightTradeIconSize = DeviceUtil.dip2px(20, PositionDetailStockActivity.this);
        int rightMargin = DeviceUtil.dip2px(14, PositionDetailStockActivity.this);
        LinearLayout.LayoutParams tradeLayoutParams = new LinearLayout.LayoutParams(rightTradeIconSize, rightTradeIconSize) ;
        tradeLayoutParams.rightMargin = rightMargin;
        rightView.setLayoutParams(tradeLayoutParams);
        mTitleBar.setRightImageViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_OPEN_FRAGMENT_INDEX", "stock");
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRADE_RECORD, bundle);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (spacPresenter != null) {
            spacPresenter.dispose();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground refreshes unit types and posts one immediate position
        // fetch and one quote fetch, rather than waiting for the next ticks.
        if (spacPresenter != null) {
            spacPresenter.requestUnitTypeList();
        }

        if (mHandler != null) {
            mHandler.sendEmptyMessage(UpdateService.UPDATE_INDEX);
            mHandler.sendEmptyMessage(UpdateService.UPDATE_BIDASK);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only an intent with a non-empty NEW_INTENT_TYPE triggers a refresh. setIntent is not
        // called, so getIntent keeps returning the original launch intent.
        if (intent != null && StringUtil.isNotEmpty(intent.getStringExtra("NEW_INTENT_TYPE"))) {
            if (mHandler != null) {
                if (spacPresenter != null) {
                    spacPresenter.requestUnitTypeList();
                }

                mHandler.sendEmptyMessage(UpdateService.UPDATE_INDEX);
            }
        }
    }

    private void initHandler() {
        // Created without a Looper argument, so it binds to the thread running onCreate. Both
        // UpdateService threads deliver their messages here.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UpdateService.UPDATE_INDEX:
                        // The position fetch is keyed by ticker, so it is skipped while no symbol
                        // is known.
                        if (currentSymbol != null) {
                            fetchPositionStock(currentSymbol.Symbol);
                        }
                        break;
                    case UpdateService.UPDATE_BIDASK:
                        fetchQuoteInfo();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private boolean isMarginAccount() {
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        // Only accountType 3 counts as margin, and a missing user info counts as non-margin.
        return userInfo != null && userInfo.accountType.intValue() == 3;
    }

    private boolean isPositionEmpty(CapitalSymbol symbol) {
        // compareTo ignores scale, so 0, 0.00 and a null amount all count as an empty position;
        // equals would treat 0.00 as different from ZERO.
        return symbol.CurrentAmount == null || symbol.CurrentAmount.compareTo(BigDecimal.ZERO) == 0;
    }

    private void showMarginInfo(CapitalSymbol symbol) {
        marginRequirementValue.setVisibility(View.VISIBLE);
        percentValue.setVisibility(View.VISIBLE);
        marginRequirementTitle.setVisibility(View.VISIBLE);
        percentTitle.setVisibility(View.VISIBLE);
        marginRequirementValue.setText(BigDecimalUtility.toSplitString(symbol.MarginRequirement));
        percentValue.setText(BigDecimalUtility.withPercent(symbol.PositionPercent));
        // PositionType 2 is the same type that updateNavigation pairs with the short and cover
        // actions.
        if (symbol.PositionType == 2) {
            positionStatus.setVisibility(View.VISIBLE);
        } else {
            positionStatus.setVisibility(View.GONE);
        }
    }

    private void startPeriodicUpdate() {
        if (updateService == null) {
            updateService = new UpdateService();
        }
        // Posts UPDATE_INDEX every 10000 ms to mHandler.
        updateService.initUpdateThread(mHandler, 10000,
                UpdateService.UPDATE_INDEX);
    }

    /**
     * Buy is launched directly. Short is blocked with a risk alert when the last price is below 1:
     * Last 0.85 gives ONE.compareTo(0.85) = 1 > 0, so the alert shows and no trade opens, while
     * Last 1.00 gives 0 and the trade proceeds. A null Last skips the check.
     */
    private void handleTradeSelection(int tradeAction) {
        if (tradeAction == 1) {
            startTrade(tradeAction);
        } else {
            if (tradeAction == 2) {
                BigDecimal bStockPrice = currentSymbol.Last;
                // 风险提示
                if (bStockPrice != null) {
                    BigDecimal limitOfAvoidTip = BigDecimal.ONE;
                    int compareResult = limitOfAvoidTip.compareTo(bStockPrice);
                    if (compareResult > 0) {
                        //显示风险提示
                        showRiskAlert(null);
                        return ;
                    }
                }
            }
            startTrade(tradeAction);
        }
    }

    private void startTrade(int tradeAction) {
        // Copies the displayed symbol's prices, change and pre/after-hours fields into the trade
        // model.
        TradeStockModel tradeStockModel = new TradeStockModel();
        tradeStockModel.exchangeCode = currentSymbol.ExchangeCode;
        tradeStockModel.symbol = currentSymbol.Symbol;
        tradeStockModel.stockType = currentSymbol.StockType;
        tradeStockModel.stockName = DataDealUtil.getShowName(currentSymbol);
        tradeStockModel.tradeType = tradeAction;
        tradeStockModel.Last = currentSymbol.Last;
        tradeStockModel.changeFromPreviousClose = currentSymbol.ChangeFromPreviousClose;
        tradeStockModel.PercentChangeFromPreviousClose = currentSymbol.PercentChangeFromPreviousClose;
        tradeStockModel.PATradingPeriod = currentSymbol.PATradingPeriod;
        tradeStockModel.PAPrice = currentSymbol.PAPrice;
        tradeStockModel.PAChangeFromDayClose = currentSymbol.PAChangeFromDayClose;
        tradeStockModel.PAPercentChangeFromDayClose = currentSymbol.PAPercentChangeFromDayClose;
        tradeStockModel.EnableAmount = currentSymbol.EnableAmount;
        if (null != fetchedSymbol){
            // Overnight trading is flagged only when the server reports priceTradingPeriod 5.
            tradeStockModel.overnightSupported = (fetchedSymbol.priceTradingPeriod == 5);
            tradeStockModel.overnightPrice = fetchedSymbol.overnightPrice;
        }
        if (null != quoteInfo){
            tradeStockModel.needHandleQuote = quoteInfo.needHandleQuote;
        }

        // Only StockType "1" opens a trade; for any other type this method returns without action.
        if (currentSymbol.StockType.equals("1")) {
            startUSTradectivity(tradeStockModel);
        }
    }

    private void showNavigationItems(SelectModel model1, SelectModel model2) {
        List<SelectModel> models = new ArrayList<>();
        models.add(model1);
        models.add(model2);
        // Replaces both items together, so the bar always shows exactly the two given actions.
        buySellNavigation.setViewTitle(models);
        buySellNavigation.setVisibility(View.VISIBLE);
    }

    private void updateNavigation(CapitalSymbol symbol) {
        if (symbol == null) {
            return;
        }

        // Logged in with PositionType 2: short/cover. Non-margin account: type 0 gives buy/short,
        // any other type gives buy/sell. Margin account: type 1 gives buy/sell, type 0 gives
        // buy/short, and any other type leaves the bar as it was.
        if (AccountManager.getIns().isLogin()) {
            //空头显示卖空和平仓，其余按账户类型显示买入/卖出或买入/卖空
            if (symbol.PositionType == 2) {
             showNavigationItems(shortModel, coverModel);   
            }else{
                if(AccountManager.getIns().getUserInfo().accountType.intValue() != 3){
                    if (symbol.PositionType != 0) {
                        showNavigationItems(buyModel, sellModel);
                    }else{
                        showNavigationItems(buyModel, shortModel);
                    }                
                }else{
                    if(symbol.PositionType == 1){
                        showNavigationItems(buyModel, sellModel);
                    }else if(symbol.PositionType == 0){
                        showNavigationItems(buyModel, shortModel);
                    }
                }
             
            }
        } else {
            //显示买入或卖出
            showNavigationItems(buyModel, sellModel);
        }
    }

    private void showRiskAlert(String newText) {
        // No dialog is shown over an activity that is already closing.
        if (isFinishing()) {
            return;
        }
        if (buyDialog == null) {
            buyDialog = new TwoTextDialog(mContext);
        }

        String dialogString = getString(R.string.js_riskAlert);

        // The default risk text is replaced only by non-empty text other than the literal "null".
        // The one caller passes null, so the default text always shows.
        if (!TextUtils.isEmpty(newText) && !TextUtils.equals(newText, "null")) {
            dialogString = newText;
        }

        buyDialog.setFirstText(dialogString);
        buyDialog.setShowOneButton(getString(R.string.action_settings1),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        buyDialog.dismiss();
                    }
                });
        buyDialog.show();
    }

    private boolean loadSymbolFromIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // isNeedReset is false here, so a zero amount in the launch data still shows the page;
            // only a server refresh closes it.
            CapitalSymbol symbol = (CapitalSymbol) getIntent().getSerializableExtra("i1");
            currentSymbol = symbol;
            if (symbol != null) {
                setData(symbol, false);
                return true;
            }
        }
        return false;
    }

    private void fetchPositionStock(String code) {
        // The subscription is held in mCompositeSubscription. onNext casts each item to
        // CapitalSymbol and passes it to onSymbolLoaded, which stores it in fetchedSymbol and
        // calls setData with reset true, so a position the server reports as empty closes the
        // page.
        mCompositeSubscription.add(mApiWrapper.getOnePositionStock(code, false).subscribeWith(new Subscriber() {
            public void onSymbolLoaded(CapitalSymbol symbol) {
                refreshLayout.setRefreshing(false);
                fetchedSymbol = symbol;
                setData(symbol, true);
                updateNavigation(symbol);

            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.setRefreshing(false);
                // The error is mapped to a ResponseError and shown; the current data stays on
                // screen.
                ResponseError errorTips = ErrorUtils.checkErrorType(e, PositionDetailStockActivity.this);
                showError(errorTips);
            }

            @Override
            public void onNext(Object o) {
                onSymbolLoaded((CapitalSymbol) o);
            }
        }));
    }

    private void fetchQuoteInfo() {
        // While a quote request is in flight, the bid/ask thread is paused by the call after this
        // subscription. onCompleted and onError turn it back on only if the activity is not
        // paused.
        mCompositeSubscription.add(mApiWrapper.getQuoteInfo(currentSymbol.Symbol).subscribeWith(new Subscriber() {
            public void onQuoteLoaded(QuoteInfo quoteInfoWs) {
                quoteInfo = quoteInfoWs;
                if (quoteInfoWs != null) {
                    // The ask panel is shown only when the quote has needHandleQuote set;
                    // otherwise it is hidden.
                    if (quoteInfoWs.needHandleQuote) {
                        askView.setData(quoteInfoWs);
                        askView.setVisibility(View.VISIBLE);
                    } else {
                        askView.setVisibility(View.GONE);
                    }

                    // A positive refresh value, in seconds, replaces the 1 s period: refresh 3
                    // gives 3000 ms. A value of 0 keeps the current period.
                    if (bidaskService != null && quoteInfoWs.refresh > 0) {
                        bidaskService.setSleeptime(quoteInfoWs.refresh * 1000);
                    }
                }
            }

            @Override
            public void onCompleted() {
                setServiceIsUpdate(bidaskService, !hasPaused);
            }

            @Override
            public void onError(Throwable e) {
                setServiceIsUpdate(bidaskService, !hasPaused);
            }

            @Override
            public void onNext(Object o) {
                onQuoteLoaded((QuoteInfo) o);
            }
        }));
        setServiceIsUpdate(bidaskService, false);
    }

    private void startQuoteUpdate() {
        if (bidaskService == null) {
            bidaskService = new UpdateService();
        }
        // Posts UPDATE_BIDASK every 1000 ms, until a quote's refresh value changes the period.
        bidaskService.initUpdateThread(mHandler, 1000,
                UpdateService.UPDATE_BIDASK);
    }

    public CapitalSymbol getCapitalSymbol() {
        return currentSymbol;
    }

    /**
     * 获取此证券在盘中的涨跌幅
     */
    public BigDecimal getStockPercentChange(CapitalSymbol symbol) {
        // Order of choice: period 2 uses the regular change; period 5 uses the overnight ratio;
        // any other period uses the pre/after-hours change when PAPrice > 0, else the regular
        // change. A null field or null symbol gives ZERO, except the pre/after-hours value, which
        // is returned as is.
        if (symbol != null) {

            if (symbol.priceTradingPeriod == 2) {
                if (symbol.PercentChangeFromPreviousClose != null) {
                    return symbol.PercentChangeFromPreviousClose;
                } else {
                    return BigDecimal.ZERO;
                }
            }

            if (symbol.priceTradingPeriod == 5) {
                return symbol.overnightChangeFromDayCloseRatio != null ? symbol.overnightChangeFromDayCloseRatio : BigDecimal.ZERO;
            }

            // BigDecimal.compareTo returns only -1, 0 or 1, so "== 1" here means the same as ">
            // 0".
            if (symbol.PAPrice != null && symbol.PAPrice.compareTo(BigDecimal.ZERO) == 1) {
                return symbol.PAPercentChangeFromDayClose;
            } else {
                if (symbol.PercentChangeFromPreviousClose != null) {
                    return symbol.PercentChangeFromPreviousClose;
                } else {
                    return BigDecimal.ZERO;
                }
            }
        } else {
            return BigDecimal.ZERO;
        }
    }

    /**
     * 获取此证券在盘中的价格
     */
    public BigDecimal getStockPrice(CapitalSymbol symbol) {
        // Uses the same period order as the percent change. Example: period 3 with PAPrice 12.40
        // and Last 12.10 gives 12.40; with PAPrice 0 it gives 12.10. A null symbol or null chosen
        // price gives ZERO.
        if (symbol != null) {
            if (symbol.priceTradingPeriod == 2) {
                if (symbol.Last != null) {
                    return symbol.Last;
                } else {
                    return BigDecimal.ZERO;
                }
            }

            if (symbol.priceTradingPeriod == 5) {
                return symbol.overnightPrice != null ? symbol.overnightPrice : BigDecimal.ZERO;
            }

            if (symbol.PAPrice != null && symbol.PAPrice.compareTo(BigDecimal.ZERO) > 0) {
                return symbol.PAPrice;
            } else {
                if (symbol.Last != null) {
                    return symbol.Last;
                } else {
                    return BigDecimal.ZERO;
                }
            }

        } else {
            return BigDecimal.ZERO;
        }
    }

    /**
     * 获取此证券当前价格的涨跌额
     */
    public BigDecimal getStockPriceChange(CapitalSymbol symbol) {
        // Uses the same order again, so price, change and percent always come from the same
        // session. A null regular or overnight value falls back to ZERO.
        if (symbol != null) {
            if (symbol.priceTradingPeriod == 2) {
                if (symbol.ChangeFromPreviousClose != null) {
                    return symbol.ChangeFromPreviousClose;
                } else {
                    return BigDecimal.ZERO;
                }
            }

            if (symbol.priceTradingPeriod == 5) {
                return symbol.overnightChangeFromDayClose != null ? symbol.overnightChangeFromDayClose : BigDecimal.ZERO;
            }

            if (symbol.PAPrice != null && symbol.PAPrice.compareTo(BigDecimal.ZERO) == 1) {
                return symbol.PAChangeFromDayClose;
            } else {
                if (symbol.ChangeFromPreviousClose != null) {
                    return symbol.ChangeFromPreviousClose;
                } else {
                    return BigDecimal.ZERO;
                }
            }

        } else {
            return BigDecimal.ZERO;
        }
    }

    /**
     * isNeedReset is true only for server results. An empty refreshed position shows a tip, sets
     * result code 9527 for the caller, and finishes without touching currentSymbol.
     */
    public void setData(CapitalSymbol symbol, boolean isNeedReset) {
        if (symbol == null) {
            return;
        }

        // 刷新后仓位已清空：提示并关闭页面
        if (isNeedReset && isPositionEmpty(symbol)) {
            showPopErrorTips(mContext.getString(R.string.position_no_exits), true, 1);
            setResult(9527);
            finish();
            return;
        }

        // displaySymbol takes priority over Symbol, and an empty result leaves the current title
        // unchanged.
        String title = symbol.displaySymbol;
        if (title == null) {
            title = symbol.Symbol;
        }
        if (!TextUtils.isEmpty(title)) {
            mTitleBar.setCenterTitleView(title);
        }

        marketView.setStockTopMore(getString(R.string.icon_right_open));
        // The reader captures this symbol and computes values each time the header asks. The
        // price, the change and the percent are all coloured by the sign of the percent change.
        marketView.setData(new IMarketReader() {
            @Override
            public CharSequence getLast(Context context) {
                BigDecimal percentChange = getStockPercentChange(symbol);
                String lastString = BBEnvHelper.decimalFormatter(getStockPrice(symbol)).split().currency().getResult();
                return new ForegroundColorSpanString(lastString, TradeUtils.getColorByPnL(context, percentChange)).create();
            }

            @Override
            public CharSequence getChangeFromPreviousClose(Context context) {
                BigDecimal change = getStockPriceChange(symbol);
                BigDecimal percentage = getStockPercentChange(symbol);
                String back = BBEnvHelper.decimalFormatter(change).split().sign().getResult();
                return new ForegroundColorSpanString(back, TradeUtils.getColorByPnL(context, percentage)).create();
            }

            @Override
            public CharSequence getPercentChangeFromPreviousClose(Context context) {
                BigDecimal percentage = getStockPercentChange(symbol);
                String back = BBEnvHelper.decimalFormatter(percentage).signPercent();
                // The formatted percent is wrapped in square brackets before colouring.
                return new ForegroundColorSpanString(new StringBuilder().append("[").append(back).append("]")
                    .toString(), TradeUtils.getColorByPnL(context, percentage)).create();
            }

            @Override
            public CharSequence getExchangeName(Context context) {
                return "";
            }

            @Override
            public CharSequence getMarketPeriodName(Context context) {
                // Only periods 1, 3 and 5 get a session label; period 2 and all others show none.
                if (symbol.priceTradingPeriod == 1) {
                    return getResources().getString(R.string.detail_plate_pq);
                }

                if (symbol.priceTradingPeriod == 3) {
                    return getResources().getString(R.string.detail_plate_ph);
                }

                if (symbol.priceTradingPeriod == 5) {
                    return getResources().getString(R.string.overnight_price_detail);
                }

                return "";
            }

            @Override
            public CharSequence getSymbol(Context context) {
                return DataDealUtil.getShowName(symbol);
            }
        });

        //停牌状态显示
        if ((symbol.getStatus() != null && symbol.getStatus().intValue() == 0) || symbol.tradingHalted) {
            haltStatusView.setVisibility(View.VISIBLE);
            if (symbol.getStatus() != null && symbol.getStatus().intValue() == 0) {
                haltStatusView.setText(getResources().getString(R.string.bbae_trade_ts));
            } else {
                haltStatusView.setText(getResources().getString(R.string.tp));
            }
        } else {
            haltStatusView.setVisibility(View.GONE);
        }

        // 盈亏额
        TradeUtils.setSignAndSplit(totalIncomeView, symbol.IncomeBalance);

        // 盈亏比
        TradeUtils.setSignAndPercent(incomePercentView, symbol.PercentIncomeBalance);

        // 今日百分比
        TradeUtils.setSignAndPercent(todayIncomePercentValue, symbol.DailyPercentChange);

        // 今日盈亏
        TradeUtils.setSignAndSplit(dayIncomeValueView, symbol.DailyChange);

        // 单位成本 成本价
        costValueView.setText(TradeUtils.getCostPrice(symbol.CostPrice));
        
        // The cost, amount and market value formatters all receive PositionType, so each row is
        // formatted by the position's direction.
        costValueAltView.setText(TradeUtils.getCost(symbol.cost, symbol.PositionType));

        // 持仓数量
        positionAmountValue.setText(TradeUtils.getAmount(symbol.CurrentAmount, symbol.PositionType));

        // 可用仓位
        canUseValue.setText(TradeUtils.getAmount(symbol.EnableAmount, symbol.PositionType));

        //市值
        marketValueView.setText(TradeUtils.getMarket(symbol.MarketCap, symbol.PositionType, symbol.amountType));

        // The margin requirement and position percent rows, with their containers, are shown only
        // for accountType 3.
        if (isMarginAccount()) {
            showMarginInfo(symbol);
            positionsPercentBox.setVisibility(View.VISIBLE);
            marginRequirementBox.setVisibility(View.VISIBLE);
        } else {
            positionsPercentBox.setVisibility(View.GONE);
            marginRequirementBox.setVisibility(View.GONE);
        }
        // Updated only after every view is filled, so the navigation, title and trade code read
        // the symbol now on screen.
        currentSymbol = symbol;

        //重置条目背景
        resetItemBackground(contentLayout);
    }

    @Override
    public void setServiceIsUpdate(UpdateService service, boolean isIs) {
        // A null service is ignored, so callers may pass bidaskService before it exists.
        if (service != null) {
            service.setThreadIsUpdate(isIs);
        }
    }

    /**
     * 交易
     */
    public void startUSTradectivity(TradeStockModel tradeModel) {
        // Trade types 2 and 4 first load charged-service data (type 2) behind a loading indicator.
        // On success it is attached to the dispatcher before the trade starts; on error the trade
        // starts without it. Every other type starts at once.
        final StockTradeDispatcher dispatcher = new StockTradeDispatcher(mContext, tradeModel);
        dispatcher.setFromPage(SchemeDispatcher.ACCOUNT_SYMBOL_DETAIL_POSITION);
        if (StringUtil.isEqualOr(tradeModel.tradeType, new int[] {2, 4})) {  // 预加载收费服务
            showLoading();
            mCompositeSubscription.add(ApiWrapper.getInstance().getChargedService(2).subscribeWith(new Subscriber() {
                public void onChargedServiceLoaded(ChargedService res) {
                    dispatcher.setChargedService(res);
                    startPreCheckedTrade(dispatcher);
                }

                @Override
                public void onCompleted() {
                    dissmissLoading();
                }

                @Override
                public void onError(Throwable e) {
                    dissmissLoading();
                    startPreCheckedTrade(dispatcher);
                }

                @Override
                public void onNext(Object o) {
                    onChargedServiceLoaded((ChargedService) o);
                }
            }));
        } else {
            startPreCheckedTrade(dispatcher);
        }
    }

    private void startPreCheckedTrade(ITradeDispatcher dispatcher) {
        // The wrapper runs its pre-checks under the shared subscription and then calls the wrapped
        // dispatcher's trade.
        new PreCheckWrapTradeDispatcher(this, mCompositeSubscription, dispatcher).toTrade();
    }
}
