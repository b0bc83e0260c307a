/*
 * Shows one option position and keeps it current until the position is gone. onCreate reads the
 * CapitalSymbol from the intent extra "i1", inflates a short or long detail layout, and fills it
 * through setData. Two UpdateService timers post to one Handler: UPDATE_INDEX every 10000 ms
 * reloads the position through loadPosition, and UPDATE_BIDASK, starting at 1000 ms and later set
 * from quote.refresh, reloads the quote through loadQuote. Exercise info loads on create, on
 * resume and on pull-to-refresh, and drives an early-exercise panel whose button previews an
 * exercise and then opens EarlyExerciseActivity. The activity finishes with result 9527 when the
 * position has a zero amount or is missing.
 */
package com.telbenex.useraccount.account.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.interfaces.NullPointerHandler;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.OptionStockMarketReader;
import com.evtedex.commonlib.model.StockPositionModel;
import com.evtedex.commonlib.model.UnderlyingMarketData;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.exercise.ExerciseInfo;
import com.evtedex.commonlib.model.exercise.ExercisePreview;
import com.evtedex.commonlib.model.trade.MarketView;
import com.evtedex.commonlib.model.trade.QuoteInfo;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.service.UpdateService;
import com.evtedex.commonlib.trade.OptionTradeDispatcher;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.DataDealUtil;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.evtedex.commonlib.view.TheoPricePopupWindow;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.navigation.TopNavigation;
import com.evtedex.commonlib.view.openaccount.model.SelectModel;
import com.evtedex.commonlib.view.trade.AskTradeView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.grantland.widget.AutofitHelper;

public class PositionDetailOptionActivity extends BasePositionDetailActivity {
    /**
     * Indexed by exerciseVo.orderStatus, for example status 3 gives str_exercise_completed;
     * bindExerciseInfo reads only indices 1 to 5, so the -1 at index 0 is never used as a
     * resource.
     */
    private static final int[] exerciseStatusResIds = new int[]{
            -1,
            R.string.str_exercise_pending,
            R.string.str_exercise_submitted,
            R.string.str_exercise_completed,
            R.string.str_exercise_canceled,
            R.string.str_exercise_rejected};
    /**
     * Taken from AccountManager in onCreate, where null ends the activity; initId reads its
     * accountType to choose the margin title text.
     */
    private UserInfo userInfo;//用户信息userInfo
    /**
     * Set from the intent first, then replaced by every setData call that passes the zero-amount
     * check; trade, quote, title and exercise requests all read it.
     */
    private CapitalSymbol selectedSymbol;//期权详情信息 
    private TextView nameView;//期权：symbol,期权名称
    private TextView percentView;//行情：涨跌幅
    private TextView lastView;//最新价
    private TopNavigation topNavigation;//买卖
    private TextView costView;//成本
    private TextView maintRequirementTitleView;
    private TextView maintRequirementValueView;
    private TextView statusView;//方向
    private TextView theoPriceView;//理论价格
    private LinearLayout theoPriceLayout;//理论价格位置
    /**
     * A new popup is built on each tap of the theo price; setData refreshes its price text while
     * it is showing.
     */
    private TheoPricePopupWindow theoPricePopup;//点击理论价格后弹框
    private TextView avgCostView;//成本价
    private TextView amountView;//数量
    private TextView preCloseView;//昨收
    private TextView dayIncomeView;//当日盈亏：当日收益
    private TextView canUseView;//可卖数量
    private TextView marketValueView;//市值
    private TextView todayIncomePercentView;//当日盈亏
    private TextView totalIncomeView;//综合盈亏
    private TextView incomePercentView;//综合盈亏比
    private TextView percentValueView;//持仓：离保本点
    private TextView percentTitleView;
    /**
     * Holds whichever stub initId inflated, the short or the long layout; setData resets its item
     * backgrounds.
     */
    private View optionDetailView;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout titleLayout;//标题信息
    private AskTradeView askTradeView;//买卖信息
    /**
     * Latest quote from loadQuote; startUSTradectivity copies its needHandleQuote into the trade
     * model.
     */
    private QuoteInfo quoteInfo;//行情信息
    /**
     * Last bound exercise info; previewExercise builds its request from it, and the apply listener
     * reads isModify from it at click time.
     */
    private ExerciseInfo exerciseInfo;
    /**
     * Stays null until the first info with supportExercise true; once inflated it stays set, so a
     * later unsupported info hides the panel instead of leaving it out.
     */
    private View exerciseView;
    private Button applyButton;
    private TextView exerciseDateLabel;
    private TextView exerciseNumLabel;
    private TextView exerciseStatusLabel;
    private LinearLayout exerciseDateBox;
    private LinearLayout exerciseNumBox;
    private MarketView underlyingMarketView;
    /**
     * Created on the first preview that has tips and reused afterwards; onDestroy dismisses it if
     * it is showing.
     */
    private TwoTextDialog dialog;

    /**
     * Stores the info and updates the panel: unsupported hides it; modify with canModify shows a
     * modify button; modify without canModify shows a status label in place of the button; not yet
     * modified shows the apply button with the date and amount rows hidden. A null info only
     * clears the field and leaves the views as they are.
     */
    private void bindExerciseInfo(ExerciseInfo exerciseInfo) {
        this.exerciseInfo = exerciseInfo;
        if (exerciseInfo != null) {
            // A ViewStub can inflate only once, so the null check guards the inflate, and
            // positions that never support exercise never inflate the panel at all.
            if (exerciseView == null && exerciseInfo.supportExercise) {
                exerciseView = ((ViewStub) findViewById(R.id.viewStub_early_exercise)).inflate();
                applyButton = exerciseView.findViewById(R.id.btn_exercise_apply);
                exerciseDateBox = exerciseView.findViewById(R.id.box_exercise_date);
                exerciseDateLabel = exerciseView.findViewById(R.id.label_exercise_date);
                exerciseNumBox = exerciseView.findViewById(R.id.box_exercise_num);
                exerciseNumLabel = exerciseView.findViewById(R.id.label_exercise_num);
                exerciseStatusLabel = exerciseView.findViewById(R.id.label_exercise_status);
            }
            if (exerciseView != null) {
                // The listener is replaced on each bind and reads this.exerciseInfo when clicked,
                // so the latest bound info decides the modify flag passed on.
                applyButton.setOnClickListener(v -> {
                    previewExercise(preview -> EarlyExerciseActivity.start(PositionDetailOptionActivity.this,
                            preview, PositionDetailOptionActivity.this.exerciseInfo.isModify()));
                });
                if (exerciseInfo.supportExercise) {
                    exerciseView.setVisibility(View.VISIBLE);
                    if (exerciseInfo.isModify()) {
                        if (exerciseInfo.canModify) {
                            applyButton.setText(R.string.str_application_modify);
                            applyButton.setVisibility(View.VISIBLE);
                            exerciseStatusLabel.setVisibility(View.GONE);
                        } else {
                            applyButton.setVisibility(View.GONE);
                            exerciseStatusLabel.setVisibility(View.VISIBLE);
                            int status = NullPointerHandler.get(() -> PositionDetailOptionActivity.this.exerciseInfo.exerciseVo.orderStatus, 0);
                            // Only statuses 1 to 5 set text; for example 0 or 6 leaves whatever
                            // text the label already had.
                            if (status > 0 && status < exerciseStatusResIds.length) {
                                exerciseStatusLabel.setText(exerciseStatusResIds[status]);
                            }
                        }
                        exerciseNumBox.setVisibility(View.VISIBLE);
                        exerciseDateBox.setVisibility(View.VISIBLE);
                        // In the modify branch exerciseVo is read directly for the date and the
                        // expected amount.
                        exerciseDateLabel.setText(exerciseInfo.exerciseVo.displayExerciseDate);
                        exerciseNumLabel.setText(BBEnvHelper.decimalFormatter(exerciseInfo.exerciseVo.expectToExercise).plainString());
                        applyButton.setText(R.string.str_application_modify);
                    } else {
                        applyButton.setText(R.string.str_application);
                        exerciseNumBox.setVisibility(View.GONE);
                        exerciseDateBox.setVisibility(View.GONE);
                    }
                } else {
                    exerciseView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Each call adds a new subscription to mCompositeSubscription; a failure shows a notice and
     * leaves the panel unchanged.
     */
    private void loadExerciseInfo() {
        mCompositeSubscription.add(mApiWrapper.getExerciseInfo(ExerciseInfo.createParams(selectedSymbol))
                .subscribeWith(new Subscriber<ExerciseInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorUtils.showNotice(PositionDetailOptionActivity.this, e);
                    }

                    @Override
                    public void onNext(ExerciseInfo exerciseInfo) {
                        bindExerciseInfo(exerciseInfo);
                    }
                }));
    }

    /**
     * Shows loading until the preview arrives. Empty tips runs the callback at once; otherwise a
     * confirm dialog shows the tips, where the positive choice runs the callback and then
     * dismisses, and the negative choice only dismisses.
     */
    private void previewExercise(BI.ICallback<ExercisePreview> callback) {
        showLoading();
        mCompositeSubscription.add(mApiWrapper.getExercisePreview(ExercisePreview.createParams(exerciseInfo, selectedSymbol))
                .subscribeWith(new Subscriber<ExercisePreview>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dissmissLoading();
                        ErrorUtils.showNotice(PositionDetailOptionActivity.this, e);
                    }

                    @Override
                    public void onNext(ExercisePreview preview) {
                        dissmissLoading();
                        if (TextUtils.isEmpty(preview.tips)) {
                            callback.call(preview);
                        } else {
                            // The listeners are set again on every preview so that they capture
                            // this preview and this callback, not the ones from an earlier
                            // request.
                            if (dialog == null) {
                                dialog = new TwoTextDialog(PositionDetailOptionActivity.this);
                            }
                            dialog.setPositiveTextClick(getString(R.string.trade_che_ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    callback.call(preview);
                                    dialog.dismiss();
                                }
                            });

                            dialog.setNegativeTextClick(getString(R.string.trade_later), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            // Dismissing first lets a dialog that is already open show again with
                            // the new tips text.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            dialog.setFirstText(preview.tips);
                            dialog.show();
                        }
                    }
                }));
    }

    /**
     * Returns true only when extras exist and "i1" holds a non-null CapitalSymbol; in that case
     * selectedSymbol is set.
     */
    private boolean readIntentSymbol() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            selectedSymbol = (CapitalSymbol) getIntent().getSerializableExtra("i1");
            if (selectedSymbol != null)
                return true;
        }
        return false;
    }

    /**
     * Does nothing for an empty symbol; otherwise the result either refreshes the views or
     * finishes the activity.
     */
    private void loadPosition(String symbol) {
        if (StringUtil.isEmpty(symbol))
            return;
        mCompositeSubscription.add(mApiWrapper.getNewOptionPosition(symbol).subscribeWith(new Subscriber<StockPositionModel>() {
            @Override
            public void onError(Throwable e) {
                // The refresh spinner is stopped on both success and error, which ends the
                // pull-to-refresh started in initListener.
                refreshLayout.setRefreshing(false);
                showError(ErrorUtils.checkErrorType(e, PositionDetailOptionActivity.this));
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(StockPositionModel stockList) {
                // Starts true, so a null response, an empty list or no entry with amountType 1 all
                // end in finishing with 9527.
                boolean needFinish = true;
                refreshLayout.setRefreshing(false);
                // Picks the first entry with amountType 1; for example entries with types 2 then 1
                // pass the second one to setData.
                if (stockList != null && CollectionUtils.isNotEmpty(stockList.StockPosition))
                    for (CapitalSymbol symbol : stockList.StockPosition)
                        if (symbol.amountType == 1) {
                            setData(symbol);
                            needFinish = false;
                            break;
                        }
                // The underlying market is bound whenever the response is non-null, even when the
                // activity is about to finish.
                if (stockList != null)
                    bindUnderlyingMarket(stockList.underlyingMarketData);
                if (needFinish) {
                    setResult(9527);
                    finish();
                }
            }
        }));
    }

    /**
     * PositionType 2 marks a short position; it chooses the short layout in initId and the margin
     * requirement value in setData.
     */
    private boolean isShortPosition() {
        return selectedSymbol != null && selectedSymbol.PositionType == 2;
    }

    /**
     * The reader wraps the underlying data for the market view; a click opens stock detail with
     * the reader's symbol under "i1", and does nothing if that symbol is null.
     */
    private void bindUnderlyingMarket(UnderlyingMarketData underlyingMarketData) {
        OptionStockMarketReader marketReader = new OptionStockMarketReader(underlyingMarketData);
        underlyingMarketView.setData(marketReader);
        underlyingMarketView.setOnClickListener(v -> {
            Map<String, Object> schemeParam = new HashMap<>();
            CapitalSymbol capitalSymbol = marketReader.buildCapitalSymbol();
            if (capitalSymbol != null) {
                schemeParam.put("i1", capitalSymbol);
                SchemeDispatcher.sendScheme(PositionDetailOptionActivity.this, schemeParam, SchemeDispatcher.MARTKET_STOCKDETAIL);
            }
        });
    }

    /**
     * Must run after readIntentSymbol and after userInfo is set, because it reads isShortPosition
     * and userInfo.accountType.
     */
    private void initId() {
        refreshLayout = findViewById(R.id.mypositions_pullrefresh);
        setSwipeRefreshLayout(refreshLayout);
        lastView = findViewById(R.id.item_positions_last);
        percentView = findViewById(R.id.item_positions_precent);
        nameView = findViewById(R.id.item_positions_name);
        statusView = findViewById(R.id.position_status);
        //T+0Icon标记
        theoPriceView = findViewById(R.id.tv_theo_price);
        theoPriceLayout = findViewById(R.id.ll_theo_price);
        titleLayout = findViewById(R.id.tittle_rel);
        topNavigation = findViewById(R.id.navigation_skip);
        askTradeView = findViewById(R.id.askView);

        // The two branches differ only in the third and fourth colors: SC15 on the white theme and
        // SC16 otherwise.
        if (isThemeWhite) {
            topNavigation.initParam(ContextCompat.getColor(this, R.color.SC10),
                    ContextCompat.getColor(this, R.color.SC10),
                    getResources().getColor(R.color.SC15),
                    getResources().getColor(R.color.SC15), 16,
                    getResources().getColor(R.color.SC10),
                    DeviceUtil.dip2px(1, this),
                    DeviceUtil.dip2px(20, this));
        } else {
            topNavigation.initParam(ContextCompat.getColor(this, R.color.SC10),
                    ContextCompat.getColor(this, R.color.SC10),
                    getResources().getColor(R.color.SC16),
                    getResources().getColor(R.color.SC16), 16,
                    getResources().getColor(R.color.SC10),
                    DeviceUtil.dip2px(1, this),
                    DeviceUtil.dip2px(20, this));
        }
        // The ids 1 for buy and 0 for sell reach startUSTradectivity as the trade type.
        List<SelectModel> list = new ArrayList<>();
        list.add(new SelectModel(getString(R.string.buy), 1));
        list.add(new SelectModel(getString(R.string.sell), 0));
        topNavigation.setViewTitle(list);
        // Only the short layout binds the maintenance, margin-title and pre-close views; on the
        // long layout they stay null, which is why setData and the code below check them first.
        if (isShortPosition()) {
            optionDetailView = ((ViewStub) findViewById(R.id.view_option_detail_short)).inflate();
            maintRequirementTitleView = optionDetailView.findViewById(R.id.item_positions_maint_requirement_title);
            maintRequirementValueView = optionDetailView.findViewById(R.id.item_positions_maint_requirement_value);
            TextView requirementTitleText = optionDetailView.findViewById(R.id.item_margin_requirement_title);
            // On the short layout avgCostView points at the margin requirement value, so the cost
            // text that setData writes lands there.
            avgCostView = optionDetailView.findViewById(R.id.item_margin_requirement_value);
            preCloseView = optionDetailView.findViewById(R.id.item_preclose_value);
            AutofitHelper.create(requirementTitleText).setMaxTextSize(14).setMinTextSize(8);
        } else {
            optionDetailView = ((ViewStub) findViewById(R.id.view_option_detail)).inflate();
            avgCostView = optionDetailView.findViewById(R.id.item_positions_avg_cost_value);
        }
        costView = optionDetailView.findViewById(R.id.item_positions_cost_value);
        amountView = optionDetailView.findViewById(R.id.item_positions_amount_value);
        dayIncomeView = optionDetailView.findViewById(R.id.item_positions_dayincome_value);
        marketValueView = optionDetailView.findViewById(R.id.item_positions_market_value);
        canUseView = optionDetailView.findViewById(R.id.item_positions_canuse_value);
        todayIncomePercentView = optionDetailView.findViewById(R.id.item_positions_today_income_precent);
        incomePercentView = optionDetailView.findViewById(R.id.item_positions_income_precent);
        percentValueView = optionDetailView.findViewById(R.id.item_positions_percent_value);
        percentTitleView = optionDetailView.findViewById(R.id.item_positions_percent_title);
        totalIncomeView = optionDetailView.findViewById(R.id.item_positions_totalincome);

        // Account type 3 uses margin_title and all other types use asset_option_margin_need; this
        // only shows on the short layout, where the view exists.
        if (userInfo.accountType != 3) {
            NullPointerHandler.doOnNonNull(() -> maintRequirementTitleView.setText(R.string.asset_option_margin_need), maintRequirementTitleView);
        } else {
            NullPointerHandler.doOnNonNull(() -> maintRequirementTitleView.setText(R.string.margin_title), maintRequirementTitleView);
        }

        // The list can include views that are null on the long layout.
        TradeUtils.autofitPositionText(marketValueView, canUseView, incomePercentView,
                costView, totalIncomeView, dayIncomeView, todayIncomePercentView,
                amountView, percentValueView, avgCostView, maintRequirementValueView, preCloseView);

        underlyingMarketView = findViewById(R.id.market_view_underlying);
        underlyingMarketView.setStockTopMore(getString(R.string.icon_right_open));
    }

    /**
     * 注册监听
     * 期权行情信息---打开详情页面
     * 注册swipeRefreshLayout
     * topNavigation点击买卖
     */
    private void initListener() {
        // Opens option market detail with the current selectedSymbol under "i1", so it follows the
        // latest setData.
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> param = new HashMap<>();
                param.put("i1", selectedSymbol);
                SchemeDispatcher.sendScheme(PositionDetailOptionActivity.this, param, SchemeDispatcher.MARKET_OPTION_DETAIL);
            }
        });
        topNavigation.setOnTopItemClickListener(new TopNavigation.TopItemClickListener() {
            @Override
            public void onTopItemClickListener(int id, SelectModel selectModel) {
                if (selectModel != null)
                    startUSTradectivity(selectModel.id);
            }
        });
        // A pull asks the handler for an immediate position reload and also reloads exercise info;
        // only loadPosition's callbacks clear the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mHandler.sendEmptyMessage(UpdateService.UPDATE_INDEX);
                refreshLayout.setRefreshing(true);
                loadExerciseInfo();
            }
        });

        theoPriceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag holds preCloseTheo from setData and is passed on only when it is a
                // BigDecimal, so a null tag is skipped.
                theoPricePopup = new TheoPricePopupWindow(PositionDetailOptionActivity.this);
                theoPricePopup.setTheoPrice(theoPriceView.getText().toString());
                if (theoPriceView.getTag() instanceof BigDecimal){
                    theoPricePopup.setTheoPreClosePrice((BigDecimal) theoPriceView.getTag());
                }
                theoPricePopup.setBackgroundDrawable(new BitmapDrawable());
                theoPricePopup.backgroundAlpha(0.6f);
                theoPricePopup.showAsDropDown(theoPriceLayout);
            }
        });
    }

    /**
     * The title is the symbol, or a default string if there is none; the right icon opens trade
     * records on the "option" tab.
     */
    private void initTitle() {
        if (selectedSymbol != null && selectedSymbol.Symbol != null) {
            mTitleBar.setCenterTitleView(selectedSymbol.Symbol);
        } else {
            mTitleBar.setCenterTitleView(getResources().getString(R.string.position_detail_title));
        }
        ImageView rightImage = mTitleBar.getRightImageView();
        rightImage.setVisibility(View.VISIBLE);
        // Clearing the bitmap leaves only the background drawable visible, sized 20dp square with
        // a 14dp right margin.
        rightImage.setImageBitmap(null);
        rightImage.setBackgroundResource(R.drawable.account_trading);
        int size = DeviceUtil.dip2px(20, PositionDetailOptionActivity.this);
        int marginRight = DeviceUtil.dip2px(14, PositionDetailOptionActivity.this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = marginRight;
        rightImage.setLayoutParams(params);
        mTitleBar.setRightImageViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_OPEN_FRAGMENT_INDEX", "option");//打开期权
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRADE_RECORD, bundle);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_optiondetail);
        userInfo = AccountManager.getIns().getUserInfo();
        // Without a user or an intent symbol the activity finishes and returns before any view or
        // timer is set up.
        if (userInfo == null) {
            finish();
            return;
        } else {
            if (!readIntentSymbol()) {
                finish();
                return;
            }
            // initId runs before setData because setData writes into the views it binds;
            // createUpdateHandler runs before both start calls because they pass mHandler to the
            // update threads.
            initId();
            setData(selectedSymbol);
            loadExerciseInfo();
            createUpdateHandler();//接收获取行情消息，获取当前持仓信息
            startUpdateService();//更新持仓，10s回调一次，从网络获取持仓信息
            startBidAskUpdates();
            initListener();//初始化listener
            initTitle();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing an open dialog here keeps its window from outliving the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent with a non-empty NEW_INTENT_TYPE triggers a reload; mHandler is null if
        // onCreate returned early.
        if (intent != null && StringUtil.isNotEmpty(intent.getStringExtra("NEW_INTENT_TYPE"))) {
            if (mHandler != null)
                mHandler.sendEmptyMessage(UpdateService.UPDATE_INDEX);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for position and quote at once instead of waiting up to 10 s or 1 s for the timers.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(UpdateService.UPDATE_INDEX);
            mHandler.sendEmptyMessage(UpdateService.UPDATE_BIDASK);
        }
        if (mHandler != null) {
            mHandler.sendEmptyMessage(UpdateService.UPDATE_INDEX);
        }
        loadExerciseInfo();
    }

    /**
     * Ignores null. A null or zero CurrentAmount finishes with 9527; compareTo makes 0.00 count as
     * zero as well. Otherwise it fills every view and then adopts the symbol.
     */
    public void setData(CapitalSymbol symbol) {
        if (symbol == null)
            return;
        if (symbol.CurrentAmount == null || symbol.CurrentAmount.compareTo(BigDecimal.ZERO) == 0) {
            setResult(9527);
            finish();
            return;
        }
        // Falls back to the ticker Symbol when Name is empty.
        nameView.setText(TextUtils.isEmpty(symbol.Name) ? symbol.Symbol : symbol.Name);
        lastView.setVisibility(View.VISIBLE);
        percentView.setVisibility(View.VISIBLE);
        // The sign of PercentChangeFromPreviousClose colors both the last price and the change
        // text; the trailing spaces pad the price.
        TradeUtils.setTextByPnlColor(lastView, symbol.PercentChangeFromPreviousClose, String.format("%s   ", BigDecimalUtility.withSplitAndDollar(symbol.Last)));
        TradeUtils.setTextByPnlColor(percentView, symbol.PercentChangeFromPreviousClose, TradeUtils.getCombinedChange(symbol.ChangeFromPreviousClose, symbol.PercentChangeFromPreviousClose));

        TradeUtils.setSignAndSplit(totalIncomeView, symbol.IncomeBalance);
        TradeUtils.setSignAndPercent(incomePercentView, symbol.PercentIncomeBalance);
        TradeUtils.setSignAndPercent(todayIncomePercentView, symbol.DailyPercentChange);

        costView.setText(TradeUtils.getCostPrice(symbol.CostPrice));
        // PositionType is passed so the helpers can format the values by position direction.
        avgCostView.setText(TradeUtils.getCost(symbol.cost, symbol.PositionType));

        TradeUtils.setSignAndSplit(dayIncomeView, symbol.DailyChange);
        amountView.setText(TradeUtils.getAmount(symbol.CurrentAmount, symbol.PositionType));//数量
        canUseView.setText(TradeUtils.getAmount(symbol.EnableAmount, symbol.PositionType));//可卖数量
        marketValueView.setText(TradeUtils.getMarket(symbol.MarketCap, symbol.PositionType, symbol.amountType));//市值
        percentValueView.setText(BigDecimalUtility.toSplitString(symbol.toBreakEven));//离保本点

        // The status view shows only for short positions, the same rule as isShortPosition.
        if (symbol.PositionType == 2) {
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }

        // Without a theo price the view is hidden and its old tag stays; otherwise the text is the
        // split-formatted price prefixed with T, and the tag keeps preCloseTheo for the popup.
        if (symbol.lastPriceTheo == null){
            theoPriceView.setVisibility(View.GONE);
        }else{
            theoPriceView.setText(String.format("T%s",BigDecimalUtility.toSplitString(symbol.lastPriceTheo)));
            theoPriceView.setTag(symbol.preCloseTheo);
            theoPriceView.setVisibility(View.VISIBLE);
            if (theoPricePopup != null && theoPricePopup.isShowing()){
                theoPricePopup.setTheoPrice(theoPriceView.getText().toString());
            }
        }

        // preCloseView exists only on the short layout.
        if (preCloseView != null) {
            preCloseView.setText(BBEnvHelper.decimalFormatter(symbol.preCloseTheo).plainString());
        }
        if (isShortPosition() && maintRequirementValueView != null) {
            maintRequirementValueView.setText(BigDecimalUtility.toSplitString(symbol.MarginRequirement));
        }
        // Adopted only after the views are filled; on the zero-amount path the old symbol stays
        // while the activity finishes.
        selectedSymbol = symbol;
        if (optionDetailView instanceof ViewGroup) {
            resetItemBackground(((ViewGroup) optionDetailView));
        }

    }

    /**
     * Builds the trade model from selectedSymbol, with type 1 for buy or 0 for sell; if no quote
     * has arrived yet, needHandleQuote keeps the model's own value.
     */
    public void startUSTradectivity(int type) {
        TradeStockModel model = new TradeStockModel();
        model.symbol = selectedSymbol.Symbol;
        model.stockName = DataDealUtil.getShowName(selectedSymbol);
        model.Last = selectedSymbol.Last;
        model.EnableAmount = selectedSymbol.EnableAmount;
        model.positionType = selectedSymbol.PositionType;
        model.lastPriceTheo = selectedSymbol.lastPriceTheo;
        model.optionType = selectedSymbol.optionType;
        model.tradeType = type;
        if (quoteInfo != null) {
            model.needHandleQuote = quoteInfo.needHandleQuote;
        }
        new OptionTradeDispatcher(mContext, model)
                .setFromPage(SchemeDispatcher.ACCOUNT_OPTION_DETAIL_POSITION)
                .toTrade();
    }

    /**
     * Stops bid/ask updates while a request is in flight and resumes them on completion or error
     * unless the screen is paused. The ask view shows only when needHandleQuote is set, and
     * refresh seconds become the timer interval, for example 3 gives 3000 ms.
     */
    private void loadQuote() {
        mCompositeSubscription.add(mApiWrapper.getOptionQuoteInfo(selectedSymbol.Symbol)
                .subscribeWith(new Subscriber<QuoteInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        setServiceIsUpdate(bidaskService, !hasPaused);
                    }

                    @Override
                    public void onNext(QuoteInfo quote) {
                        quoteInfo = quote;
                        if (quote != null) {
                            if (quote.needHandleQuote) {
                                askTradeView.setData(quote);
                                askTradeView.setVisibility(View.VISIBLE);
                            } else {
                                askTradeView.setVisibility(View.GONE);
                            }
                            if (bidaskService != null && quote.refresh > 0) {
                                bidaskService.setSleeptime(quote.refresh * 1000);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        setServiceIsUpdate(bidaskService, !hasPaused);
                    }
                }));
        // Runs right after subscribing, which pauses the timer until one of the callbacks above
        // resumes it.
        setServiceIsUpdate(bidaskService, false);
    }

    /**
     * 启动期权行情定时更新service
     */
    private void startBidAskUpdates() {
        // The service is created once and reused; it starts at a 1000 ms interval that loadQuote
        // can later change.
        if (bidaskService == null)
            bidaskService = new UpdateService();
        bidaskService.initUpdateThread(mHandler, 1000, UpdateService.UPDATE_BIDASK);
    }

    /**
     * 创建handler，用于接收从service回调的消息
     */
    private void createUpdateHandler() {
        // Created on the thread that runs onCreate, so loadQuote and loadPosition run there, with
        // message types routed to them.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == UpdateService.UPDATE_BIDASK) {
                    loadQuote();
                }
                if (msg.what == UpdateService.UPDATE_INDEX) {
                    // Position reloads need a symbol, so the null check skips them when there is
                    // none.
                    if (selectedSymbol != null)
                        loadPosition(selectedSymbol.Symbol);
                }
            }
        };
    }

    /**
     * 更新持仓，10s回调一次，从网络获取持仓信息
     */
    private void startUpdateService() {
        // The service is created once and reused, posting UPDATE_INDEX every 10000 ms so the
        // position reloads through the handler.
        if (updateService == null)
            updateService = new UpdateService();
        updateService.initUpdateThread(mHandler, 10000, UpdateService.UPDATE_INDEX);
    }

}
