/*
 * Shows the details of one held multi-leg option position and offers to open or close it from the
 * same screen. onCreate takes the position from the intent extra "i1", binds the views, then posts
 * UPDATE_INDEX messages to mHandler: on a timer through UpdateService, on pull-to-refresh, on
 * resume and on some new intents. Each such message calls loadCombinedPosition. That call replaces
 * the shared capitalSymbol field with the server copy and runs setData again, which fills the buy
 * leg, sell leg, summary rows and spread-ratio panel. The open and close tabs call submit, which
 * asks the server for the spread type and then hands a TradeStockModel to MultiLegTradeDispatcher.
 */
package com.telbenex.useraccount.account.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.interfaces.NullPointerHandler;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.OptionCapitalSymbol;
import com.evtedex.commonlib.model.OptionStockMarketReader;
import com.evtedex.commonlib.model.SpreadRatioRspModel;
import com.evtedex.commonlib.model.SpreadTypeModel;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.model.option.SpreadType;
import com.evtedex.commonlib.model.trade.MarketView;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.service.UpdateService;
import com.evtedex.commonlib.trade.MultiLegTradeDispatcher;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.DataDealUtil;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.evtedex.commonlib.view.EstimateProfitLossView;
import com.evtedex.commonlib.view.TheoPricePopupWindow;
import com.evtedex.commonlib.view.navigation.TopNavigation;
import com.evtedex.commonlib.view.openaccount.model.SelectModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Positions with amountType 3 or 4 (isStockSpread) use a reduced layout: no spread-ratio panel, no
 * open/close tabs and no underlying quote. All other positions get the full option-spread layout.
 */
public class PositionDetailOptionMultilegActivity extends BasePositionDetailActivity {

    /**
     * Pull-to-refresh container. Its spinner is switched off only by the success and error
     * callbacks of loadCombinedPosition.
     */
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected TextView buyName, sellName, buyTradingPeriod, sellTradingPeriod,
            tvStrategyType, dayincomeSum, incomeSum, marketSum, contractsSum,
            availableSum, mCostPriceLabel, todayIncomePercentSum,
            incomPercentSum, maintRequirementSum, strategy, tvCostSell, tvTotalReturnSell,
            mShortPositionIncomeLabel, mLongPositionIncomeLabel, titleSell, tvCostBuy, tvTotalReturnBuy,
            titleBuy,
            tvMaxLoss, tvMaxIncome, tvBalance, tvMaxP, mOptionPointLabel, mOptionIncomeLabel,
            tvBuyPricePrecent, tvBuyTheoPrice, tvSellPricePrecent, tvSellTheoPrice,
            tvPositionRatio, tvSpreadRatioBottomTip, tvPreclosePrice,tvEstimateTitle;
    /**
     * The position being shown. It is set from the intent in onCreate and replaced on each
     * successful refresh. Every bind method and every click listener reads this field when it
     * runs, not when it was created.
     */
    protected CapitalSymbol capitalSymbol;
    protected MarketView underlyingMarketView;
    /**
     * Rows that initId looks up and initView may remove from mLlcontent. Once a row is removed it
     * stays out for the life of the activity, even when later refreshes bind data to it.
     */
    protected ViewGroup llBalance, llMaxLoss, llMaxIncome, llEstimateTip, llPositionRatio, llMaintRequirement;
    protected ConstraintLayout llSpreadPositionPln;
    protected EstimateProfitLossView mEstimateProfitLossView;
    protected LinearLayout llEstimate;
    protected LinearLayout mLlBuyListView, mLlSellListView, mLlcontent, buyTitle, sellTitle;
    protected LinearLayout llBuyTheoPrice, llSellTheoPrice;
    /**
     * Taken once in onCreate. Each refresh uses this value, even after capitalSymbol has been
     * replaced.
     */
    protected String positionBizId;
    protected TopNavigation mTopNavigation;
    /**
     * Kept so bindBuyLeg and bindSellLeg can update an open popup in place. Without it the
     * theoretical price shown would go stale on each refresh.
     */
    protected TheoPricePopupWindow theoPricePopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_option_combination_detail);
        // The activity cannot run without a position. Without this early exit, initId and
        // isStockSpread would dereference a null capitalSymbol.
        capitalSymbol = (CapitalSymbol) getIntent().getSerializableExtra("i1");
        if (capitalSymbol == null) {
            finish();
            return;
        }
        // Must run before initView and setData, which use the views it finds. It already calls
        // isStockSpread, so capitalSymbol has to be set first, as it is above.
        initId();
        positionBizId = capitalSymbol.positionBizId;
        initView();
        applyAutoSizeToViews();
        initListener();
        initTitle();
        // Shows the data passed in the intent right away, before the first network refresh
        // finishes.
        setData();
        // The handler must exist before startUpdateThread, which is given mHandler. Otherwise the
        // timer would be bound to null or to a handler set up elsewhere.
        initHandler();
        startUpdateThread();
    }

    private void initListener() {
        buyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a buy leg there is nothing to open, so the tap does nothing.
                if (capitalSymbol.buyLeg == null) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("i1", capitalSymbol.buyLeg);
                // In a stock spread the buy leg is a stock, so it opens stock detail. Otherwise it
                // opens option detail. The sell leg below always opens option detail.
                SchemeDispatcher.sendScheme(PositionDetailOptionMultilegActivity.this, map, isStockSpread() ? SchemeDispatcher.MARTKET_STOCKDETAIL : SchemeDispatcher.MARKET_OPTION_DETAIL);
            }
        });
        sellTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (capitalSymbol.sellLeg == null) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("i1", capitalSymbol.sellLeg);
                SchemeDispatcher.sendScheme(PositionDetailOptionMultilegActivity.this, map, SchemeDispatcher.MARKET_OPTION_DETAIL);
            }
        });
        // The tab ids come from the list built in initView: id 1 ("open") calls submit(true) and
        // id 0 ("close") calls submit(false). In a stock spread the tabs are hidden and never set
        // up.
        mTopNavigation.setOnTopItemClickListener(new TopNavigation.TopItemClickListener() {
            @Override
            public void onTopItemClickListener(int position, SelectModel mSelectModel) {
                if (null != mSelectModel) {
                    submit(mSelectModel.id == 1);
                }
            }
        });
        // A manual refresh posts the same message as the periodic timer, so both reach the server
        // through loadCombinedPosition. The spinner is set here because the callbacks there turn
        // it off.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mHandler.sendEmptyMessage(UpdateService.UPDATE_INDEX);
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        // Passes the view id so the bind methods can later tell which leg the open popup belongs
        // to and refresh its text.
        tvBuyTheoPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTheoPricePop(tvBuyTheoPrice.getText().toString(), capitalSymbol.buyLeg.preCloseTheo, tvBuyTheoPrice.getId(), llBuyTheoPrice);
            }
        });
        tvSellTheoPrice.setOnClickListener(v -> showTheoPricePop(tvSellTheoPrice.getText().toString(), capitalSymbol.sellLeg.preCloseTheo, tvSellTheoPrice.getId(), llSellTheoPrice));
    }

    private void initTitle() {

        // Turns the right icon into a 20dp square with a 14dp right margin that opens the trade
        // record page on its "option" tab.
        ImageView rightImageView = mTitleBar.getRightImageView();
        rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setImageBitmap(null);
        rightImageView.setBackgroundResource(R.drawable.account_trading);
        int sizeInPx = DeviceUtil.dip2px(20f, this);
        int rightMarginInPx = DeviceUtil.dip2px(14f, this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sizeInPx, sizeInPx);
        params.rightMargin = rightMarginInPx;
        rightImageView.setLayoutParams(params);

        // This title is a placeholder. setData replaces it with the underlying, or with the two
        // leg symbols for a stock spread, whenever an underlying is present.
        mTitleBar.setCenterTitleView(getResources().getString(R.string.position_detail_title));
        mTitleBar.setRightImageViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_OPEN_FRAGMENT_INDEX", "option");
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRADE_RECORD, bundle);
            }
        });
    }

    /**
     * Fetches the combined position by its business id. If the server returns null, the old
     * capitalSymbol is kept, but setData still runs and rebinds it. On error only the spinner and
     * an error message are shown, and the screen keeps its last data.
     */
    private void loadCombinedPosition(String PositionBizId) {
        mCompositeSubscription.add(mApiWrapper.getOptionCombinedPosition(PositionBizId).subscribeWith(
                new Subscriber<OptionCapitalSymbol>() {
                    @Override
                    public void onError(Throwable e) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        showError(ErrorUtils.checkErrorType(e, PositionDetailOptionMultilegActivity.this));
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(OptionCapitalSymbol optionCapitalSymbol) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (null != optionCapitalSymbol) {
                            // From here on capitalSymbol is an OptionCapitalSymbol, so setData can
                            // build the underlying market reader from it.
                            capitalSymbol = optionCapitalSymbol;
                        }
                        setData();
                    }
                }));
    }

    /**
     * Reads the fields that initId assigns, so it must run after initId. It passes the value 8 and
     * every value label that may hold a long number to ViewUtil.setAutoSize.
     */
    private void applyAutoSizeToViews() {
        ViewUtil.setAutoSize(8, dayincomeSum, incomeSum, marketSum, contractsSum, availableSum, mCostPriceLabel, todayIncomePercentSum,
                incomPercentSum, tvMaxP, maintRequirementSum, tvMaxIncome, tvMaxLoss, mOptionPointLabel, mOptionIncomeLabel,
                buyName, sellName, mShortPositionIncomeLabel, mLongPositionIncomeLabel, tvSellTheoPrice,
                tvTotalReturnBuy, tvCostBuy, tvPositionRatio, tvTotalReturnSell, tvCostSell);
    }

    private void initHandler() {
        // Replaces the inherited handler. Only UPDATE_INDEX does any work: it reloads the
        // position. Every other message is ignored.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UpdateService.UPDATE_INDEX:
                        loadCombinedPosition(positionBizId);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void startUpdateThread() {
        // Reuses an existing service so that a second set-up does not create a second one.
        if (updateService == null) {
            updateService = new UpdateService();
        }

        // Registers mHandler with the value 10000 and UPDATE_INDEX, so timed updates go through
        // the same message path as manual refreshes.
        updateService.initUpdateThread(mHandler, 10000, UpdateService.UPDATE_INDEX);

    }

    /**
     * True only for amountType 3 or 4. It reads capitalSymbol directly, so callers need a non-null
     * position; onCreate guarantees this before any caller runs.
     */
    private boolean isStockSpread() {
        return capitalSymbol.amountType == 3 || capitalSymbol.amountType == 4;
    }

    protected void initId() {
        mSwipeRefreshLayout = findViewById(R.id.mypositions_pullrefresh);
        // Passes the layout to the base class. After this, the inherited code can also reach this
        // swipe container.
        setSwipeRefreshLayout(mSwipeRefreshLayout);
        mLlBuyListView = findViewById(R.id.ll_buy_list_root);
        titleBuy = findViewById(R.id.tv_buy_title);
        tvCostBuy = findViewById(R.id.tv_cost_buy);
        tvTotalReturnBuy = findViewById(R.id.tv_total_return_buy);
        mLongPositionIncomeLabel = findViewById(R.id.tv_long_position_income);
        mShortPositionIncomeLabel = findViewById(R.id.tv_short_position_income);

        tvBuyPricePrecent = findViewById(R.id.tv_buy_price_precent);
        tvBuyTheoPrice = findViewById(R.id.tv_buy_theo_price);
        llBuyTheoPrice = findViewById(R.id.ll_buy_theo_price);

        mLlSellListView = findViewById(R.id.ll_sell_list_root);
        tvCostSell = findViewById(R.id.tv_cost_sell);
        tvTotalReturnSell = findViewById(R.id.tv_total_return_sell);
        titleSell = findViewById(R.id.tv_sell_title);

        llSellTheoPrice = findViewById(R.id.ll_sell_theo_price);
        tvSellPricePrecent = findViewById(R.id.tv_sell_price_precent);
        tvSellTheoPrice = findViewById(R.id.tv_sell_theo_price);

        strategy = findViewById(R.id.item_positions_strategy);
        buyName = findViewById(R.id.position_buy_name);
        sellName = findViewById(R.id.position_sell_name);
        buyTradingPeriod = findViewById(R.id.position_buy_trading_period);
        sellTradingPeriod = findViewById(R.id.position_sell_trading_period);
        tvStrategyType = findViewById(R.id.tv_strategy_type);
        dayincomeSum = findViewById(R.id.item_positions_sum_dayincome_value);
        incomeSum = findViewById(R.id.item_positions_sum_totalincome);
        marketSum = findViewById(R.id.item_positions_sum_market_value);
        contractsSum = findViewById(R.id.item_positions_sum_contracts_value);
        availableSum = findViewById(R.id.item_positions_sum_available_value);
        mCostPriceLabel = findViewById(R.id.item_positions_sum_cost_price_value);
        todayIncomePercentSum = findViewById(R.id.item_positions_sum_today_income_precent);
        incomPercentSum = findViewById(R.id.item_positions_sum_income_precent);
        maintRequirementSum = findViewById(R.id.item_positions_sum_maint_requirement_value);
        tvPositionRatio = findViewById(R.id.tv_position_ratio_value);
        tvPreclosePrice = findViewById(R.id.tv_preclose_price_value);
        tvEstimateTitle = findViewById(R.id.item_positions_estimate_title);
        tvMaxP = findViewById(R.id.tv_max_p);
        tvMaxLoss = findViewById(R.id.tv_max_loss_value);
        tvMaxIncome = findViewById(R.id.tv_max_iconme_value);
        tvBalance = findViewById(R.id.tv_balance_value);
        tvSpreadRatioBottomTip = findViewById(R.id.tv_spread_ratio_tip_bottom);
        mOptionIncomeLabel = findViewById(R.id.item_positions_option_income_value);
        llEstimate = findViewById(R.id.ll_estimate);
        llBalance = findViewById(R.id.ll_balance);
        llMaxLoss = findViewById(R.id.ll_max_loss);
        llMaxIncome = findViewById(R.id.ll_max_iconme);
        llEstimateTip = findViewById(R.id.ll_estimate_tip);
        llSpreadPositionPln = findViewById(R.id.ll_spread_position_pln_tip);
        llPositionRatio = findViewById(R.id.ll_position_ratio);
        llMaintRequirement = findViewById(R.id.ll_maint_requirement);

        buyTitle = findViewById(R.id.ll_buy_title);
        sellTitle = findViewById(R.id.ll_sell_title);
        mTopNavigation = findViewById(R.id.navigation_skip);

        mLlcontent = findViewById(R.id.ll_content);
        // This view lives in the shared library's resources, so its id comes from that library's R
        // class.
        mEstimateProfitLossView = findViewById(com.evtedex.commonlib.R.id.epl_view);
        final ViewGroup boxOptionPointPos = findViewById(R.id.box_positions_option_point_value);
        // The regular break-even box is shown by default. The stock-spread branch removes it again
        // from the content layout.
        boxOptionPointPos.setVisibility(View.VISIBLE);
        final ViewGroup boxOptionPointCovered = findViewById(R.id.box_positions_option_point_value_covered);

        // Decides which TextView mOptionPointLabel points to. setSumData later writes the
        // break-even value into whichever one is picked here. For a stock spread the "covered" box
        // is shown and the regular one is taken out of the layout. Otherwise the covered box is
        // only hidden.
        if (isStockSpread()) {
            mOptionPointLabel = findViewById(R.id.item_positions_option_point_value_covered);
            boxOptionPointCovered.setVisibility(View.VISIBLE);
            mLlcontent.removeView(boxOptionPointPos);
        } else {
            mOptionPointLabel = findViewById(R.id.item_positions_option_point_value);
            boxOptionPointCovered.setVisibility(View.GONE);
        }

        underlyingMarketView = findViewById(R.id.market_view_underlying);
        underlyingMarketView.setStockTopMore(getString(R.string.icon_right_open));
    }

    /**
     * Copies the position's multi* fields into a SpreadRatioRspModel. That model feeds both the
     * text rows and the estimate chart. It runs on every non-stock-spread bind, so the panel
     * follows each refresh.
     */
    public void initSpreadRatio() {

        SpreadRatioRspModel spreadRatioRspModel = new SpreadRatioRspModel();
        spreadRatioRspModel.breakEven = capitalSymbol.multiBreakEven;
        spreadRatioRspModel.maxGain = capitalSymbol.multiMaxGain;
        spreadRatioRspModel.maxLoss = capitalSymbol.multiMaxLoss;
        spreadRatioRspModel.rate = capitalSymbol.multiRate;
        spreadRatioRspModel.underlyingPrice = capitalSymbol.multiUnderlyingPrice;
        spreadRatioRspModel.maxLossPrice = capitalSymbol.multiMaxLossPrice;
        spreadRatioRspModel.maxGainPrice = capitalSymbol.multiMaxGainPrice;

        // Each text view is null-checked, so layouts without one of these rows still bind the
        // rest.
        if (null != tvMaxIncome) {
            tvMaxIncome.setText(BigDecimalUtility.toSplitString(spreadRatioRspModel.maxGain));
        }

        if (null != tvMaxLoss) {
            tvMaxLoss.setText(BigDecimalUtility.toSplitString(spreadRatioRspModel.maxLoss));
        }

        if (null != tvBalance) {
            tvBalance.setText(BigDecimalUtility.toSplitString(spreadRatioRspModel.breakEven));
        }

        if (null != tvMaxP) {

            // A position flagged alwaysWin shows the "never loses money" text instead of the
            // percentage rate. setSumData uses the same rule for the income percentage.
            if (capitalSymbol.alwaysWin) {
                tvMaxP.setText((getString(R.string.never_loss_money)));
            } else {
                tvMaxP.setText((BigDecimalUtility.withPercent(spreadRatioRspModel.rate)));
            }
        }

        // The chart needs a break-even value. With a null breakEven the whole estimate block is
        // hidden, for example on a refresh that no longer returns one. Any later refresh that
        // returns a breakEven shows the block again.
        if (spreadRatioRspModel.breakEven == null) {
            llEstimate.setVisibility(View.GONE);
        } else {
            llEstimate.setVisibility(View.VISIBLE);
            mEstimateProfitLossView.setData(spreadRatioRspModel);
        }
    }

    protected void initView() {

        // The maintenance-requirement row is removed only when user info exists and accountType is
        // not 3. If the user info is null the row stays.
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        if (null != userInfo && (userInfo.accountType != 3)) {
            mLlcontent.removeView(llMaintRequirement);
        }
        // Stock spreads hide or remove every spread-only element. They return before the
        // navigation tabs and estimate title are set up, which is why submit cannot be reached
        // from the tabs for them.
        if (isStockSpread()) {
            tvStrategyType.setVisibility(View.GONE);
            llEstimate.setVisibility(View.GONE);
            mTopNavigation.setVisibility(View.GONE);
            llSpreadPositionPln.setVisibility(View.GONE);
            tvSpreadRatioBottomTip.setVisibility(View.GONE);
            // The position-ratio row is shown for stock spreads. It is hidden again below for
            // loaded users whose accountType is not 3, the same rule as the maintenance row.
            llPositionRatio.setVisibility(View.VISIBLE);
            mLlcontent.removeView(llBalance);
            mLlcontent.removeView(llMaxLoss);
            mLlcontent.removeView(llMaxIncome);
            mLlcontent.removeView(llEstimateTip);
            mLlcontent.removeView(mOptionPointLabel);
            if (null != userInfo
                    && !(userInfo.accountType == 3)) {
                llPositionRatio.setVisibility(View.GONE);
            }
            return;
        }
        // The two themes differ only in the third and fourth colours, SC15 on the white theme and
        // SC16 otherwise. Text size, divider width and height are the same.
        if (isThemeWhite) {
            mTopNavigation.initParam(
                    ContextCompat.getColor(this, R.color.SC10),
                    ContextCompat.getColor(this, R.color.SC10),
                    getResources().getColor(R.color.SC15),
                    getResources().getColor(R.color.SC15),
                    16,
                    getResources().getColor(R.color.SC10),
                    DeviceUtil.dip2px(1f, this),
                    DeviceUtil.dip2px(20f, this));
        } else {
            mTopNavigation.initParam(
                    ContextCompat.getColor(this, R.color.SC10),
                    ContextCompat.getColor(this, R.color.SC10),
                    getResources().getColor(R.color.SC16),
                    getResources().getColor(R.color.SC16),
                    16,
                    getResources().getColor(R.color.SC10),
                    DeviceUtil.dip2px(1f, this),
                    DeviceUtil.dip2px(20f, this));
        }
        List<SelectModel> mList = new ArrayList<>();
        // The ids set here are what the tab listener checks: 1 means open (submit(true)) and 0
        // means close (submit(false)).
        mList.add(new SelectModel(getString(R.string.position_multileg_open), 1));
        mList.add(new SelectModel(getString(R.string.option_multileg_close), 0));
        mTopNavigation.setViewTitle(mList);

        String title = getString(R.string.spread_gain_loss_p);
        // Appends an asterisk and colours only that last character. For a title of length 10 the
        // span covers indices 10 to 11, which is just the "*".
        String estimateTitle = title +"*";
        SpannableString  spannableString = new SpannableString(estimateTitle);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.SC10)),title.length(),spannableString.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvEstimateTitle.setText(spannableString);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a new intent with a non-empty "NEW_INTENT_TYPE" extra triggers a reload. Other new
        // intents leave the screen as it is.
        if (intent == null
                || !StringUtil.isNotEmpty(intent
                .getStringExtra("NEW_INTENT_TYPE"))) {
            return;
        }
        if (null != mHandler) {
            mHandler.sendEmptyMessage(UpdateService.UPDATE_INDEX);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one. That first reload follows the
        // intent-based bind done in onCreate.
        if (null != mHandler) {
            mHandler.sendEmptyMessage(UpdateService.UPDATE_INDEX);
        }
    }

    /**
     * Binds the whole screen from capitalSymbol. It runs once from onCreate and again after each
     * refresh, so every step must be safe to repeat on views that already hold data.
     */
    public void setData() {

        if (null != capitalSymbol) {
            strategy.setText(capitalSymbol.spreadName);
            // Only spreadType "C" is shown as credit in downColor. Any other value, null included,
            // is shown as "[Debit] " in upColor.
            tvStrategyType.setText(StringUtil.isEqual(capitalSymbol.spreadType, "C") ? "[Credit] " : "[Debit] ");
            tvStrategyType.setTextColor(StringUtil.isEqual(capitalSymbol.spreadType, "C") ? downColor : upColor);


            OptionStockMarketReader optionStockMarketReader = null;
            // The underlying quote reader is only built when the position is an
            // OptionCapitalSymbol. A plain CapitalSymbol from the intent binds without it, so the
            // legs fall back to their own data until the first refresh.
            if (capitalSymbol instanceof OptionCapitalSymbol) {
                optionStockMarketReader = new OptionStockMarketReader(((OptionCapitalSymbol) capitalSymbol).underlyingMarketData);
            }

            bindBuyLeg(capitalSymbol.buyLeg, optionStockMarketReader);
            bindSellLeg(capitalSymbol.sellLeg, optionStockMarketReader);
            // setSumData may call finish() when the contract amount is null or zero. The steps
            // below still run on this call.
            setSumData(capitalSymbol);

            // The spread-ratio panel and the underlying quote are only for positions that are not
            // stock spreads, the same test as isStockSpread.
            if (capitalSymbol != null && capitalSymbol.amountType != 3 && capitalSymbol.amountType != 4) {
                initSpreadRatio();
            }

            if (capitalSymbol != null && capitalSymbol.amountType != 3 && capitalSymbol.amountType != 4) {
                underlyingMarketView.setVisibility(View.VISIBLE);
                if (null != optionStockMarketReader) {
                    underlyingMarketView.setData(optionStockMarketReader);
                    // The symbol is built once per bind and captured by the click listener. A
                    // refresh sets a new listener with the newer symbol.
                    final CapitalSymbol tempSymbol = optionStockMarketReader.buildCapitalSymbol();
                    underlyingMarketView.setOnClickListener(v -> {
                        Map<String, Object> map = new HashMap<>();
                        if (tempSymbol != null) {
                            map.put("i1", tempSymbol);
                            SchemeDispatcher.sendScheme(PositionDetailOptionMultilegActivity.this, map, SchemeDispatcher.MARTKET_STOCKDETAIL);
                        }
                    });
                }
            } else {
                underlyingMarketView.setVisibility(View.GONE);
            }

            // Runs after all rows are bound and after initView may have removed some, so the
            // backgrounds match the rows still present.
            resetItemBackground(mLlcontent);
            resetItemBackground(mLlBuyListView);
            resetItemBackground(mLlSellListView);

            // No title change happens without an underlying. When there is one, it becomes the
            // title. A stock spread then replaces it with "buy/sell" leg symbols (for legs X and
            // Y, "X/Y") and clears the subtitle. Other positions keep the underlying and show
            // "X/Y" below it, but only if both display symbols are present.
            if (capitalSymbol != null && capitalSymbol.underlying != null) {
                mTitleBar.setCenterTitleView(capitalSymbol.underlying);
                if ((capitalSymbol.amountType == 3 || capitalSymbol.amountType == 4)) {
                    if (capitalSymbol.buyLeg != null && capitalSymbol.sellLeg != null) {
                        mTitleBar.setCenterTitleView(String.format("%s/%s", capitalSymbol.buyLeg.displaySymbol, capitalSymbol.sellLeg.displaySymbol));
                    }
                    mTitleBar.setBelowTitleText("");
                } else {
                    if (capitalSymbol.buyLeg != null && capitalSymbol.buyLeg.displaySymbol != null && capitalSymbol.sellLeg != null && capitalSymbol.sellLeg.displaySymbol != null) {
                        mTitleBar.setBelowTitleText(String.format("%s/%s", capitalSymbol.buyLeg.displaySymbol, capitalSymbol.sellLeg.displaySymbol));
                    }
                }
            }
        }

    }

    /**
     * The parameter hides the field of the same name, so the lambdas below read the object passed
     * in, not the field.
     */
    public void setSumData(CapitalSymbol capitalSymbol) {
        // A null or zero current amount means nothing is held. The activity returns result code
        // 9527 to its caller and closes without binding the summary.
        if (capitalSymbol != null && (capitalSymbol.CurrentAmount == null || capitalSymbol.CurrentAmount.compareTo(BigDecimal.ZERO) == 0)) {
            setResult(9527);
            finish();
            return;
        }
        if (null != capitalSymbol) {
            TradeUtils.setSignAndSplit(incomeSum,
                    capitalSymbol.IncomeBalance);
            if (capitalSymbol.alwaysWin) {
                incomPercentSum.setTextColor(upColor);
                incomPercentSum.setText((getString(R.string.never_loss_money)));
            } else {
                TradeUtils.setSignAndPercent(incomPercentSum, capitalSymbol.PercentIncomeBalance);
            }
            TradeUtils.setSignAndPercent(todayIncomePercentSum, capitalSymbol.DailyPercentChange);
            TradeUtils.setSignAndSplit(dayincomeSum, capitalSymbol.DailyChange);
            // If the position has no buy leg, the position type falls back to 0. Both amount
            // labels are then formatted with that type.
            Integer positionType = NullPointerHandler.get(() -> capitalSymbol.buyLeg.PositionType, 0);
            availableSum.setText(TradeUtils.getAmount(capitalSymbol.EnableAmount, positionType));
            contractsSum.setText(TradeUtils.getAmount(capitalSymbol.CurrentAmount, positionType));
            marketSum.setText(TradeUtils
                    .getMarket(capitalSymbol.MarketCap,
                            capitalSymbol.PositionType,
                            capitalSymbol.amountType));
            mCostPriceLabel.setText(BigDecimalUtility
                    .toSplitString(capitalSymbol.CostPrice));
            // A stock spread shows the sell leg's toBreakEven in the covered label picked in
            // initId. If there is no sell leg, null is passed through. Other positions show the
            // combination's own toEven.
            if (isStockSpread()) {
                mOptionPointLabel.setText(BigDecimalUtility
                        .toSplitString(NullPointerHandler.get(() -> capitalSymbol.sellLeg.toBreakEven, null)));
            } else {
                mOptionPointLabel.setText(BigDecimalUtility
                        .toSplitString(capitalSymbol.toEven));
            }
            mOptionIncomeLabel.setText(TradeUtils
                    .getCost(capitalSymbol.cost,
                            capitalSymbol.PositionType));
            maintRequirementSum.setText(BigDecimalUtility.toSplitString(capitalSymbol.MarginRequirement));
            // The previous-close theoretical price is formatted by BBEnvHelper's decimal formatter
            // as a plain string.
            tvPreclosePrice.setText(BBEnvHelper.decimalFormatter(capitalSymbol.preCloseTheo).plainString());
            // Null-checked like the spread-ratio rows, so a missing position-ratio view does not
            // stop the summary bind.
            if (null != tvPositionRatio) {
                tvPositionRatio.setText(BigDecimalUtility.withPercent(capitalSymbol.PositionPercent));
            }
        }
    }

    /**
     * Creates a new popup on each tap and stores it in theoPricePopupWindow. The id it is given is
     * what lets the bind methods update it while it is showing.
     */
    public void showTheoPricePop(String theoPrice, BigDecimal preclosePrice, int id, View v) {
        theoPricePopupWindow = new TheoPricePopupWindow(this);
        theoPricePopupWindow.setTheoPrice(theoPrice);
        theoPricePopupWindow.setTheoPreClosePrice(preclosePrice);
        theoPricePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        theoPricePopupWindow.setId(id);
        //设置弹窗的透明度
        theoPricePopupWindow.backgroundAlpha(0.6f);
        theoPricePopupWindow.showAsDropDown(v);
    }

    /**
     * Fills the buy-leg block. It is called on every bind and returns early for a missing leg,
     * which leaves that block's earlier text in place.
     */
    private void bindBuyLeg(CapitalSymbol buyLeg, OptionStockMarketReader optionStockMarketReader) {

        if (buyLeg == null) {
            return;
        }

        // The price-and-change line is written only when the status is null or non-zero and the
        // leg is not halted. Otherwise the old text is kept, not cleared.
        if (null == buyLeg.getStatus() || buyLeg.getStatus() != 0) {
            if (!buyLeg.tradingHalted) {//非停牌
                if (buyLeg.amountType == 0 && optionStockMarketReader != null) {//查看标的的涨跌
                    final OptionStockMarketReader.MarketPrice marketPrice = optionStockMarketReader.getMarketPrice();
                    // When the leg's amountType is 0 and there is a reader, the change line shows
                    // the underlying's price, change and percentage. Its colour follows the sign
                    // of priceChange.
                    TradeUtils.setTextByPnlColor(tvBuyPricePrecent, marketPrice.priceChange, TradeUtils.getCombinedPriceAndChange(marketPrice.price, marketPrice.priceChange, marketPrice.percentChange));
                } else {//查看本leg的涨跌
                    TradeUtils.setTextByPnlColor(tvBuyPricePrecent, buyLeg.ChangeFromPreviousClose, TradeUtils.getCombinedPriceAndChange(buyLeg.Last, buyLeg.ChangeFromPreviousClose, buyLeg.PercentChangeFromPreviousClose));
                }
            }
        }

        if (buyLeg.lastPriceTheo != null) {
            // Prefixes the formatted theoretical price with "T", so a value shown as 1.25 becomes
            // "T1.25". A missing theoretical price hides the view.
            tvBuyTheoPrice.setText(String.format("T%s", BigDecimalUtility.toSplitString(buyLeg.lastPriceTheo)));
            tvBuyTheoPrice.setVisibility(View.VISIBLE);
            // If the open popup was started from this leg's view, it is updated with the new text
            // and previous close. A popup from the other leg is left alone.
            if (theoPricePopupWindow != null && theoPricePopupWindow.isShowing() && theoPricePopupWindow.getId() == tvBuyTheoPrice.getId()) {
                theoPricePopupWindow.setTheoPrice(tvBuyTheoPrice.getText().toString());
                theoPricePopupWindow.setTheoPreClosePrice(buyLeg.preCloseTheo);
            }
        } else {
            tvBuyTheoPrice.setVisibility(View.GONE);
        }

        // The trading-period label is hidden by default. It is shown again only when the
        // underlying reader can supply a period name.
        buyTradingPeriod.setVisibility(View.GONE);
        if (buyLeg.amountType == 0) {
            if (optionStockMarketReader != null) {//标的名称+代码
                buyName.setText(optionStockMarketReader.getSymbol(this));
                buyTradingPeriod.setText(optionStockMarketReader.getMarketPeriodName(this));
                buyTradingPeriod.setVisibility(View.VISIBLE);
            } else {
                buyName.setText(DataDealUtil.getShowName(buyLeg));
            }
        } else {
            buyName.setText(buyLeg.Name);
        }

        // The prefix depends on the whole position's amountType, not on the leg's. With amountType
        // 4 the "buy" block is labelled "S: " in downColor; otherwise it is "B: " in upColor.
        if (capitalSymbol.amountType == 4) {
            titleBuy.setText("S: ");
            titleBuy.setTextColor(downColor);
        } else {
            titleBuy.setText("B: ");
            titleBuy.setTextColor(upColor);
        }

        tvCostBuy.setText(BigDecimalUtility.toSplitString(buyLeg.CostPrice));
        TradeUtils.setSignAndPercent(tvTotalReturnBuy, buyLeg.PercentIncomeBalance);
        TradeUtils.setSignAndSplit(mLongPositionIncomeLabel, buyLeg.IncomeBalance);

    }

    /**
     * Mirrors bindBuyLeg for the sell leg, with the same status, halt, theoretical price and
     * naming rules. It writes to the sell-side views.
     */
    private void bindSellLeg(CapitalSymbol sellLeg, OptionStockMarketReader optionStockMarketReader) {

        if (sellLeg == null) {
            return;
        }

        // Like the buy leg, the change line is skipped, and its old text kept, when the status is
        // 0 or the leg is halted.
        if (null == sellLeg.getStatus() || sellLeg.getStatus() != 0) {
            if (!sellLeg.tradingHalted) {//非停牌
                if (sellLeg.amountType == 0 && optionStockMarketReader != null) {//查看标的的涨跌
                    final OptionStockMarketReader.MarketPrice marketPrice = optionStockMarketReader.getMarketPrice();
                    TradeUtils.setTextByPnlColor(tvSellPricePrecent, marketPrice.priceChange, TradeUtils.getCombinedPriceAndChange(marketPrice.price, marketPrice.priceChange, marketPrice.percentChange));
                } else {
                    TradeUtils.setTextByPnlColor(tvSellPricePrecent, sellLeg.ChangeFromPreviousClose, TradeUtils.getCombinedPriceAndChange(sellLeg.Last, sellLeg.ChangeFromPreviousClose, sellLeg.PercentChangeFromPreviousClose));
                }
            }
        }

        if (sellLeg.lastPriceTheo != null) {
            tvSellTheoPrice.setText(String.format("T%s", BigDecimalUtility.toSplitString(sellLeg.lastPriceTheo)));
            tvSellTheoPrice.setVisibility(View.VISIBLE);
            if (theoPricePopupWindow != null && theoPricePopupWindow.isShowing() && theoPricePopupWindow.getId() == tvSellTheoPrice.getId()) {
                theoPricePopupWindow.setTheoPrice(tvSellTheoPrice.getText().toString());
                theoPricePopupWindow.setTheoPreClosePrice(sellLeg.preCloseTheo);
            }
        } else {
            tvSellTheoPrice.setVisibility(View.GONE);
        }

        // As in bindBuyLeg, an amountType 0 leg with a reader shows the underlying's symbol and
        // trading period. Other legs show their own name.
        sellTradingPeriod.setVisibility(View.GONE);
        if (sellLeg.amountType == 0) {
            if (optionStockMarketReader != null) {//标的名称+代码
                sellName.setText(optionStockMarketReader.getSymbol(this));
                sellTradingPeriod.setText(optionStockMarketReader.getMarketPeriodName(this));
                sellTradingPeriod.setVisibility(View.VISIBLE);
            } else {
                sellName.setText(DataDealUtil.getShowName(sellLeg));
            }
        } else {
            sellName.setText(sellLeg.Name);
        }

        // Only the colour is set here. The sell title's text is never set in this code, unlike the
        // buy title.
        titleSell.setTextColor(downColor);
        tvCostSell.setText(BigDecimalUtility.toSplitString(sellLeg.CostPrice));
        TradeUtils.setSignAndSplit(mShortPositionIncomeLabel, sellLeg.IncomeBalance);
        TradeUtils.setSignAndPercent(tvTotalReturnSell, sellLeg.PercentIncomeBalance);

    }

    /**
     * Without a position or either leg there is nothing to trade, so no request is made and no
     * loading indicator is shown.
     */
    public void submit(boolean isBuy) {
        if (null == capitalSymbol||capitalSymbol.buyLeg == null || capitalSymbol.sellLeg == null) {
            return;
        }
        SpreadTypeModel spreadTypeModel = new SpreadTypeModel();
        // Opening keeps the legs as they are held. Closing swaps them, so the held sell leg
        // becomes the buy symbol and the held buy leg becomes the sell symbol. orderSide is 9 for
        // open and 10 for close.
        spreadTypeModel.buyLegSymbol = isBuy ? capitalSymbol.buyLeg.Symbol : capitalSymbol.sellLeg.Symbol;
        spreadTypeModel.sellLegSymbol = isBuy ? capitalSymbol.sellLeg.Symbol : capitalSymbol.buyLeg.Symbol;
        spreadTypeModel.orderSide = isBuy ? 9 : 10;
        showLoading();
        // doFinally hides the loading indicator after success and after error alike, so the
        // onError callback only reports the error.
        mCompositeSubscription.add(mApiWrapper.getOptionSpreadType(spreadTypeModel).doFinally(() -> {
            dissmissLoading();
        }).subscribeWith(new Subscriber<SpreadType>() {

            @Override
            public void onError(Throwable e) {
                showError(ErrorUtils.checkErrorType(e, PositionDetailOptionMultilegActivity.this));
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(SpreadType spreadType) {
                // With no spread type returned, nothing happens; the loading indicator has already
                // been handled by doFinally.
                if (spreadType == null) {
                    return;
                }
                TradeStockModel tradeModel = new TradeStockModel();
                // The left and right sides follow the same swap as the request. The leg prices,
                // theoretical prices and names are read from capitalSymbol when the response
                // arrives, so a refresh in between supplies the newer values.
                tradeModel.buyLegSymbol = isBuy ? capitalSymbol.buyLeg.Symbol : capitalSymbol.sellLeg.Symbol;
                tradeModel.leftLegPrice = isBuy ? capitalSymbol.buyLeg.Last : capitalSymbol.sellLeg.Last;
                tradeModel.leftLegLastPriceTheo = isBuy ? capitalSymbol.buyLeg.lastPriceTheo : capitalSymbol.sellLeg.lastPriceTheo;
                tradeModel.displayNameBuy = isBuy ? capitalSymbol.buyLeg.Name : capitalSymbol.sellLeg.Name;
                tradeModel.sellLegSymbol = isBuy ? capitalSymbol.sellLeg.Symbol : capitalSymbol.buyLeg.Symbol;
                tradeModel.rightLegPrice = isBuy ? capitalSymbol.sellLeg.Last : capitalSymbol.buyLeg.Last;
                tradeModel.rightLegLastPriceTheo = isBuy ? capitalSymbol.sellLeg.lastPriceTheo : capitalSymbol.buyLeg.lastPriceTheo;
                tradeModel.displayNameSell = isBuy ? capitalSymbol.sellLeg.Name : capitalSymbol.buyLeg.Name;
                tradeModel.spreadType = spreadType.spreadType;
                tradeModel.spreadName = spreadType.spreadName;
                // The tradable amount, contract specification and cost price come from the
                // combination as a whole and are not swapped with the legs.
                tradeModel.EnableAmount = capitalSymbol.EnableAmount;
                tradeModel.contractSpc = capitalSymbol.optionSpc;
                tradeModel.costPrice = capitalSymbol.CostPrice;

                // Passes isBuy and this page as the source on to the trade flow, which takes over
                // from here.
                new MultiLegTradeDispatcher(mContext, tradeModel)
                        .setBuy(isBuy)
                        .setFromPage(SchemeDispatcher.ACCOUNT_SYMBOL_MULTILEG_DETAIL_POSITION)
                        .toTrade();

            }
        }));
    }
}
