/*
 * Abstract base screen for placing stock, option and combined-option orders: it builds the shared
 * order form, polls price and bid/ask quotes, recomputes order value and commission as inputs
 * change, and validates entries before opening the preview screen. Subclasses fix the side through
 * getTradeType, which most branches consult, and fill hooks such as checkInput and
 * orderTypeChange. The call order in onCreate matters: option flags, views, selector lists,
 * handler and update threads, then intent values, and only if those load, the listeners and
 * copy-order prefill. requestTradePreview sends a validation request, shows any returned tips and
 * an order-side warning, and opens PreviewActivity.
 */
package com.telbenex.ustrade.activity.base;

import a.bbae.weight.custom.ObservableScrollView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.activity.PreviewActivity;
import com.telbenex.ustrade.activity.option.OptionBuyActivity;
import com.telbenex.ustrade.interfaces.TradeCallBack;
import com.telbenex.ustrade.model.MarginRequestModel;
import com.telbenex.ustrade.model.StockTradeParameter;
import com.telbenex.ustrade.model.TradeResult;
import com.telbenex.ustrade.net.TradeNetManager;
import com.telbenex.ustrade.utils.KeyboardUtil;
import com.telbenex.ustrade.utils.filter.TradePriceFilter;
import com.telbenex.ustrade.view.BindFrozenView;
import com.telbenex.ustrade.view.CustomKeyboardView;
import com.telbenex.ustrade.view.FullScreenDialog;
import com.telbenex.ustrade.view.SellToOpenTipDialog;
import com.telbenex.ustrade.view.TradeDelegateType;
import com.telbenex.ustrade.view.TradeMarginDetailView;
import com.telbenex.ustrade.view.TradePreMarketView;
import com.telbenex.ustrade.view.TradePriceView;
import com.telbenex.ustrade.view.TradeTypeView;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.filters.NumericInputFilter;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.interfaces.KeyboardViewCallBack;
import com.evtedex.commonlib.interfaces.NullPointerHandler;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.BbaeBusinessConfigManager;
import com.evtedex.commonlib.manager.TobManager;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.SelectModel;
import com.evtedex.commonlib.model.StockDetailInfo;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.option.TinyOptionInfo;
import com.evtedex.commonlib.model.share.NoticeInfo;
import com.evtedex.commonlib.model.trade.ChargedService;
import com.evtedex.commonlib.model.trade.CommissionRule;
import com.evtedex.commonlib.model.trade.QuoteInfo;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.commonlib.service.UpdateService;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ViewInputCheckUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.evtedex.commonlib.view.BottomConfirmDialog;
import com.evtedex.commonlib.view.DexFeedView;
import com.evtedex.commonlib.view.SelectCallBack;
import com.evtedex.commonlib.view.TimeSelectPopupWindow;
import com.evtedex.commonlib.view.TopMessageView;
import com.evtedex.commonlib.view.TwoSelectView;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.TypeSelectPopupWindow;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.commonlib.view.openaccount.SelectView;
import com.evtedex.commonlib.view.trade.AskTradeView;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.lib.hybrid.activity.HyContentActivity;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import me.grantland.widget.AutofitHelper;

import ru.noties.markwon.AbstractMarkwonPlugin;
import ru.noties.markwon.Markwon;
import ru.noties.markwon.MarkwonConfiguration;
import ru.noties.markwon.core.MarkwonTheme;
import ru.noties.markwon.core.spans.LinkSpan;
import ru.noties.markwon.image.ImagesPlugin;

/**
 * 内部的输入折算，区分市价，限价，使用加载提示
 */
public abstract class TradeBaseActivity extends BaseActivity implements KeyboardViewCallBack, SelectCallBack {

    protected ObservableScrollView scrollview;
    protected LinearLayout mLnContentAll;//全部
    protected LinearLayout mLnTop;//头部
    protected SelectView timeSelect;
    protected SelectView typeSelect;
    protected SelectView displaySelect;
    protected TradePriceView mLimitPrice;
    protected TwoSelectView mLimitPriceType;
    protected TradeTypeView mTradeType;
    protected TradeDelegateType mTradeDelegateType;
    protected TradePriceView mStopPrice;
    protected HintEditText mNumEdit;//股票数额
    protected HintEditText mPriceEdit;//委托价格 fraction_price
    protected View mExceptCountContainer;//预计购买股份
    protected TextView mFractionalNumLabel;
    public HintEditText mEtEstimated;//预估盈亏
    protected TextView mTvName;
    protected TextView mTvPre;
    protected TextView mTvPrice;
    protected TextView mTvExchange;
    protected TextView mTvPriceChange;
    protected TextView mLocalAmount;//总成本：
    protected TextView mLocalYong;//佣金
    protected TradeMarginDetailView mMarginDetailView;//融资详情
    protected RelativeLayout mRootRl;
    protected TextView mTvSellTheoPrice;//卖按钮下方预估价格
    protected TextView mTvBuyTheoPrice;//买按钮下方预估价格
    protected AccountButton mBtPreview;
    protected TradePreMarketView mPreMarketView;
    /**
     * Bid/ask quote view that setupScrollListener moves between scrollAskContent, inside the
     * scrolling content, and topAskContent, pinned at the top, depending on scroll position;
     * startQuoteUpdates fills it and toggles its visibility.
     */
    private AskTradeView askTradeView;
    private RelativeLayout topAskContent;
    private RelativeLayout scrollAskContent;
    /**
     * Price-and-change summary built by updatePriceText; the scroll listener copies it under the
     * title bar once the header has scrolled out of view, and skips that while it is empty.
     */
    private String belowTitleText;
    protected View mCashPlaceHold;
    /**
     * Created in initBaseListener and bound to keyboardView; anything that hides or shows the
     * custom keyboard must run after that point in onCreate.
     */
    protected KeyboardUtil keyboardUtil;
    protected TextView mTvTheoPrice;//现价下方预估价格
    //期权
    private LinearLayout yongLayout;  //隐藏佣金layout
    private LinearLayout optionHasFeeLayout;   //option 所有期权交易费布局
    private LinearLayout optionExtraFeeLayout; //option 所有附加费用布局
    private LinearLayout optionContractsFeeLayout; //option 所有总费用布局
    private TextView optionHasBuyButton;  //option 购买按钮
    protected LinearLayout mLlAdvisePrice;  //建议价格layout
    protected TextView mTvAdvisePrice;  //建议价格
    protected TextView mLocalOrderMoney;//委托金额
    //* 手续费：
    protected TextView mLocalExtraContractAllFee;
    protected TextView mTvHacContractTip;     //期权包含合约以数量显示   600合约
    protected TextView mLocalOptionContractPrice;   //期权交易费使用总额  $18.00
    protected TextView mTvExtraContractPrice;  //期权附加费用     $12.00
    protected TextView mTvOptionContractFeeTip; //期权交易费  X张合约 约700美金
    protected TextView mUseContract;    //期权使用合约 X张，600股
    protected View mOrderMoneyContainer; //下单金额的container

    private DexFeedView mDexFeedView;
    private TwoTextDialog priceConfirmDialog;

    protected TextView mTvAmountTip;//成本 title
    protected int optionAmountPerContract;

    /**
     * Screen kinds returned by getTradeType. Their numbers overlap with the ORDER_* constants
     * below (TRADE_CASH_BUY and ORDER_TRADE_MARGIN_BUY are both 1), so values from the two groups
     * must never be compared with each other.
     */
    public static final int TRADE_CASH_BUY = 1;   //现金下单 买入
    public static final int TRADE_CASH_SELL = 2;  //现金下单 卖出
    public static final int TRADE_MARGIN_BUY = 3; //融资融券 买入
    public static final int TRADE_MARGIN_SELL = 4; //融资融券 卖出
    public static final int TRADE_MARGIN_SHORT = 5; //融资融券 卖空
    public static final int TRADE_MARGIN_BY_TO_COVER = 6; //融资融券 买入平仓
    public static final int TRADE_CASH_OPTION_BUY = 7; //期权现金下单 买入
    public static final int TRADE_CASH_OPTION_SELL = 8; //期权现金下单 卖出
    protected static final BigDecimal DEFAULT_PRICE = new BigDecimal("0.01");//最小精度
    public static final int TRADE_MARGIN_OPTION_BUY = 9; //期权融资融券 买入
    public static final int TRADE_MARGIN_OPTION_SELL = 10; //期权融资融券 卖出
    /**
     * Order-type codes matching SelectModel.type in mOrderTypeList; mTypePosition holds the
     * current one and decides which price fields are shown, validated and sent.
     */
    protected static final int TYPE_LIMIT = 0;
    protected static final int TYPE_MARKET = 1;
    protected static final int TYPE_STOP = 2;
    protected static final int TYPE_STOP_LIMIT = 3;
    protected static final int TYPE_CLOSE = 4;        // 收盘价
    protected int mTypePosition = 0;
    public static final int TRADE_MARGIN_OPTION_COMBINATION_BUY = 11; //融资融券 期权组合买入
    public static final int TRADE_MARGIN_OPTION_COMBINATION_SELL = 12; //融资融券 期权组合卖出

    /**
     * Order-side codes produced by getOrderType and sent as orderSide; cash and margin stock
     * screens share the same codes.
     */
    public static final int ORDER_TRADE_MARGIN_BUY = 1; //订单 买入
    public static final int ORDER_TRADE_MARGIN_SELL = 2; //订单 卖出
    public static final int ORDER_TRADE_MARGIN_SHORT = 3; //订单 卖空
    public static final int ORDER_TRADE_MARGIN_BY_TO_COVER = 4; //订单 买入平仓
    public static final int ORDER_OPTION_BUY_TO_OPEN = 5; //期权 买入建仓
    public static final int ORDER_OPTION_SELL_TO_CLOSE = 6; //期权 卖出平仓
    public static final int ORDER_OPTION_SELL_TO_OPEN = 7; //期权 卖出建仓
    public static final int ORDER_OPTION_BUY_TO_CLOSE = 8; //期权 买入平仓
    public static final int ORDER_OPTION_COMBINATION_BUY = 9; //期权组合买入
    public static final int ORDER_OPTION_COMBINATION_SELL = 10; //期权组合卖出

    /**
     * Stop text captured before each edit, recorded only while the STOP order type is active.
     */
    protected String beforeStop;

    /**
     * Quantity text captured in beforeTextChanged; afterTextChanged skips recalculation when the
     * new text equals it.
     */
    protected String beforeAmount;

    protected String beforeLimit;
    protected SelectModel mOrderTypeModel;
    protected SelectModel mTimeTypeModel;
    protected SelectModel mDisplayModel;
    protected QuoteInfo mQuoteInfo;
    /**
     * Price prefilled into the limit and stop fields by initBaseValue from getStockPrice; that
     * method does not assign it for combined options.
     */
    protected BigDecimal entrustPrice;

    protected String mCurrentNum;//股票数额

    protected CustomKeyboardView keyboardView;
    protected int downColor;
    protected int upColor;
    protected int helpColor;
    protected TopMessageView mTopMessageView;

    protected ArrayList<SelectModel> mOrderTypeList;  //下单类型
    protected ArrayList<SelectModel> mOrderTimeList;  //订单时间
    protected ArrayList<SelectModel> mDisplayList;    //显示订单

    protected TypeSelectPopupWindow typeSelectPopupWindow;//买卖类型弹窗
    protected CommissionRule commissionRule;
    protected TimeSelectPopupWindow timeSelectPopupWindow;//订单时间弹窗
    protected TimeSelectPopupWindow displaySelectPopupWindow;//显示订单弹窗
    protected NoticeInfo.Data copyOrderData;//拷贝参数
    /**
     * Parsed limit and stop prices from the last onBuyButtonClick; both are reset to null at its
     * start and set only for the order types that use them, so submitTradeParameter and
     * isPriceResultsValid see null for any price the order type does not use.
     */
    protected BigDecimal mLimitPriceResult;
    protected BigDecimal mStopPriceResult;
    protected BindFrozenView mBindFrozenView;
    protected List<TinyOptionInfo> combinedOptionList = new ArrayList<>();   //保存组合期权券商的symbol

    private NumericInputFilter numericInputFilter;

    protected String exchangeCode;
    protected TinyOptionInfo optionDetailInfo;
    protected boolean isOptionOpen;
    protected String symbol;
    protected String stockType;
    protected String stockName;
    /**
     * Raw dollar amount typed in the fractional amount field, reset to "0" on each edit before the
     * typed text is stored; updateOrderAmountDisplay uses it as the order value in amount mode
     * instead of quantity times price.
     */
    private String fractionPriceInput;          //fraction price input
    /**
     * Set by updateHasFractions; when true, setSupportFractional enables fractional trading
     * regardless of its argument or the charged-service status.
     */
    private boolean hasFractions;               //this is entrance to show fractions
    private boolean fractionsEnabled;           //this is sub entrance to show fraction type selector
    protected boolean isOnPause = false;
    private boolean isOption = false;
    protected boolean isCombiedOption = false;
    protected String entrustAmount;
    protected String entrustPriceAmount;

    /**
     * True when the charged service reports status 0; when hasFractions is false it makes
     * setSupportFractional withdraw fractional support and show the expired tip.
     */
    private boolean fractionsExpired;                    //true: show fraction order expired msg
    /**
     * One-shot flag for checkFractionalDefault; it is cleared only on a sell screen, at the moment
     * fractional mode is preselected there.
     */
    private boolean fractionalDefaultPending = true;    //true: set default to fractional order only once

    protected TradeStockModel stockModel;   //第一次进入界面传过来的model
    /**
     * Latest stock data from requestPrice; once present, getStockPrice prefers it over stockModel.
     */
    protected StockDetailInfo info;    //刷新需要用到的model

    protected BigDecimal mFractionalNum;
    /**
     * Marker for the "extra_fraction_status" extra: when the extra is absent or carries -2,
     * initBaseValue fetches the charged service instead of using the passed status.
     */
    final int defaultFractionStatus = -2;//默认fraction status
    /**
     * Price last shown in the header by updatePriceText; onBuyButtonClick compares stop prices
     * against it and parses the mTvPrice text only while it is still null.
     */
    private BigDecimal cachedOrderPrice; //最近一次展示的价格

    /**
     * 根据交易类型和持仓类型获取订单方向
     */
    public int getOrderType() {
        // positionType comes from the launching stock model, so this must not run before
        // initBaseValue has assigned stockModel. Traced: an option buy with positionType 0 or 1
        // gives BUY_TO_OPEN and 2 gives BUY_TO_CLOSE; an option sell with 0 or 2 gives
        // SELL_TO_OPEN and 1 gives SELL_TO_CLOSE.
        int positionType = stockModel.positionType;
        if (getTradeType() == TRADE_MARGIN_OPTION_BUY || getTradeType() == TRADE_CASH_OPTION_BUY) {
            if (positionType == 0 || positionType == 1) {
                return ORDER_OPTION_BUY_TO_OPEN;
            }
            if (positionType == 2) {
                return ORDER_OPTION_BUY_TO_CLOSE;
            }
        } else if (getTradeType() == TRADE_MARGIN_OPTION_SELL || getTradeType() == TRADE_CASH_OPTION_SELL) {
            if (positionType == 0 || positionType == 2) {
                return ORDER_OPTION_SELL_TO_OPEN;
            }
            if (positionType == 1) {
                return ORDER_OPTION_SELL_TO_CLOSE;
            }
        } else {
            // Stock and combination screens ignore positionType, and cash buy and cash sell map
            // onto the same side codes as their margin counterparts.
            if (getTradeType() == TRADE_MARGIN_BUY) {
                return ORDER_TRADE_MARGIN_BUY;
            }
            if (getTradeType() == TRADE_MARGIN_SELL) {
                return ORDER_TRADE_MARGIN_SELL;
            }
            if (getTradeType() == TRADE_MARGIN_SHORT) {
                return ORDER_TRADE_MARGIN_SHORT;
            }
            if (getTradeType() == TRADE_MARGIN_BY_TO_COVER) {
                return ORDER_TRADE_MARGIN_BY_TO_COVER;
            }
            if (getTradeType() == TRADE_CASH_BUY) {
                return ORDER_TRADE_MARGIN_BUY;
            }
            if (getTradeType() == TRADE_CASH_SELL) {
                return ORDER_TRADE_MARGIN_SELL;
            }
            if (getTradeType() == TRADE_MARGIN_OPTION_COMBINATION_BUY) {
                return ORDER_OPTION_COMBINATION_BUY;
            }
            if (getTradeType() == TRADE_MARGIN_OPTION_COMBINATION_SELL) {
                return ORDER_OPTION_COMBINATION_SELL;
            }
        }
        // Reached for option screens whose positionType is outside 0 to 2 and for any unlisted
        // trade type; 0 matches no ORDER_* constant, so every later side check falls through.
        return 0;
    }

    //期权建仓单
    private boolean isOptionOpenOrder() {
        // Each call re-runs getOrderType; its answer depends only on the trade type and
        // stockModel.positionType, neither of which changes after initBaseValue.
        return getOrderType() == ORDER_OPTION_BUY_TO_OPEN || getOrderType() == ORDER_OPTION_SELL_TO_OPEN;
    }

    //期权买单
    private boolean isOptionBuyOrder() {
        // Used by onBuyButtonClick to apply the buy-side stop rules (stop above the current price)
        // to option buys, whether they open or close a position.
        return getOrderType() == ORDER_OPTION_BUY_TO_OPEN || getOrderType() == ORDER_OPTION_BUY_TO_CLOSE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_base_layout);
        // Starts a business-configuration refresh with empty callbacks; its request is held by
        // mCompositeSubscription like every other request here.
        checkBizConfig2();
        // Must precede initBaseView, which inflates the option or stock header from isOption and
        // isCombiedOption, and initSelectLists, which builds different lists for each kind.
        initOptionFlags();
        initBaseView();
        initOptionViewsAndFilter();
        initSelectLists();
        // The handler must exist before startPriceUpdates, which hands mHandler to both
        // UpdateService threads.
        initHandler();
        startPriceUpdates();
        initColorType();
        // initBaseValue returns true when the intent or its TRADE_STOCK_INFO model is missing; the
        // screen then closes before any listener, commission request or prefill is set up.
        if (initBaseValue()) {
            finish();
        } else {
            checkCanBuy();
            loadCommissionRule();
            // initBaseListener creates keyboardUtil, so it has to come before addKeyboardListener
            // and initFractionListeners, whose handlers use it.
            initBaseListener();
            // With or without a copied order this selects a time, order type and display entry, so
            // mTimeTypeModel, mOrderTypeModel and mDisplayModel are non-null from here on.
            applyCopyOrderData();
            addKeyboardListener();
            setupScrollListener();
            // Needs keyboardUtil and the three popup windows, all of which exist by this point.
            initFractionListeners();
        }
    }

    /**
     * 初始化期权标志
     */
    private void initOptionFlags() {
        // Combination types are a subset of option types, so isCombiedOption is only ever true
        // together with isOption.
        if (isOptionTradeType()) {
            isOption = true;
            if (isCombinedOptionType()) {
                isCombiedOption = true;
            }
        }
    }

    /**
     * 加载复币服务信息
     */
    private void loadChargedService() {
        // isShowFractionUI returns true in this class, so the request is made unless a subclass
        // overrides it. A failed request is treated like a missing service:
        // applyChargedService(null) leaves fractions disabled and not expired.
        if (isShowFractionUI()) {
            mCompositeSubscription.add(ApiWrapper.getInstance().getChargedService(2)
                    .subscribeWith(new Subscriber<ChargedService>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            applyChargedService(null);
                        }

                        @Override
                        public void onNext(ChargedService chargedService) {
                            applyChargedService(chargedService);
                        }
                    }));
        } else {
            setFractionUIVisible(false);
        }
    }


    /**
     * Wires the whole-share/fractional and share/amount switches. The amount hint replaces the "#"
     * placeholder in its resource text with the minimum fractional order total, or "--" when that
     * setting is absent.
     */
    private void initFractionListeners() {
        //初始化复币价格提示文本
        mPriceEdit.setAutofitHintText(
                getString(R.string.str_fraction_price_type_hint).replace("#", getMinFractionsOrderTotalPrice()),
                getString(R.string.str_fraction_price_type_title));

        //交易类型改变监听（整股/复币）
        mTradeType.setOnChangeListener(this::onTradeTypeChanged);
        // Subclasses without amount-based fractional orders get the delegate selector forced to
        // share quantity and disabled, so isPriceType stays false and getFractionsType returns 0.
        if (isFractionalPriceSupport()) {
            //下单方式改变监听（股数/复币价格）
            mTradeDelegateType.setOnChangeListener(this::onDelegateTypeChanged);
        } else {
            mTradeDelegateType.setNumChecked();
            mTradeDelegateType.setEnabled(false);
        }
    }


    /**
     * 整股/复币 切换
     *
     * @param fraction
     */
    private void onTradeTypeChanged(boolean fraction) {
        // Switching mode hides the custom keyboard and clears the quantity and availability tips,
        // so a value typed under one precision never carries into the other.
        keyboardUtil.hideKeyboard();
        resetAvailableTips();
        mNumEdit.getEditText().setText("");
        // Whole shares accept 0 decimal places and fractional mode 5, matching the 5-place
        // rounding used when a dollar amount is converted to shares.
        numericInputFilter.setScale(fraction ? 5 : 0);
        if (fraction) {//复币
            // Sell screens keep the plain quantity hint in fractional mode; buy screens show the
            // hint that carries the minimum order total.
            if (isFractionalTradeType()) {
                mNumEdit.setHintText(getString(R.string.trade_num_input));
            } else {
                mNumEdit.setAutofitHintText(getFractionNumHint(), getString(R.string.str_fraction_num_type_title));
            }
        } else {
            mNumEdit.setHintText(getString(R.string.trade_num_input));
        }
        mTradeDelegateType.setVisibility(fraction ? View.VISIBLE : View.GONE);
        // Fractional orders cannot set a display amount, so the display selector is hidden and
        // reset to its first entry, show-all (type 2).
        displaySelect.setVisibility(fraction ? View.GONE : View.VISIBLE);
        setDisplayModel(mDisplayList.get(0), 0);
        displaySelectPopupWindow.setEnabled(!fraction);
        typeSelect.setEnabled(!fraction);
        typeSelect.clearFocus();
        typeSelectPopupWindow.setEnabled(!fraction);
        // Position 1 is the MARKET entry in every list initSelectLists builds, so fractional mode
        // forces a market order and locks the type selector; whole-share mode selects position 0,
        // LIMIT.
        typeSelectPopupWindow.changeSelect(fraction ? 1 : 0);
        mPreMarketView.setFractional(fraction);
        timeSelect.setEnabled(!fraction);
        timeSelectPopupWindow.setEnabled(!fraction);
        // Fractional mode also forces the first time-in-force entry (DAY) and resets the
        // pre-market view; returning to whole shares restores the quantity input and the
        // order-value row and clears any dollar amount.
        if (fraction) {
            mPreMarketView.reset();
            timeSelectPopupWindow.changeSelect(0);
        } else {
            mNumEdit.setVisibility(View.VISIBLE);
            mPriceEdit.setVisibility(View.GONE);
            mPriceEdit.getEditText().setText("");
            mExceptCountContainer.setVisibility(View.GONE);
            mOrderMoneyContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 复币 两种下单方式 切换
     *
     * @param orderAmount
     */
    private void onDelegateTypeChanged(boolean orderAmount) {
        // orderAmount true means the user types a dollar amount: the amount field and the
        // computed-share label replace the quantity field and order-value row. Both inputs are
        // cleared so the previous mode's value is not reused.
        resetAvailableTips();
        mNumEdit.setVisibility(orderAmount ? View.GONE : View.VISIBLE);//默认显示
        mNumEdit.getEditText().setText("");
        mPriceEdit.setVisibility(orderAmount ? View.VISIBLE : View.GONE);
        mPriceEdit.getEditText().setText("");
        mNumEdit.autofitHitTextSize();
        mPriceEdit.autofitHitTextSize();
        mExceptCountContainer.setVisibility(orderAmount ? View.VISIBLE : View.GONE);
        mOrderMoneyContainer.setVisibility(orderAmount ? View.GONE : View.VISIBLE);
        // A market order is re-announced to the orderTypeChange hook so subclasses can refresh
        // whatever depends on the input mode.
        if (mOrderTypeModel.type == TYPE_MARKET) {
            orderTypeChange(mOrderTypeModel.strType);
        }
    }


    private String getFractionNumHint() {
        return getString(R.string.str_fraction_num_type_hint).replace("#", getMinFractionsOrderTotalPrice());
    }

    /**
     * Reads the minimum total from the environment's smart config and returns "--" when the config
     * or the value is absent, so the hints still render.
     */
    private String getMinFractionsOrderTotalPrice() {
        if (BbEnv.getIns().getSmartConfig() != null && BbEnv.getIns().getSmartConfig().MIN_FRACTIONS_ORDER_TOTAL_PRICE != null) {
            return BbEnv.getIns().getSmartConfig().MIN_FRACTIONS_ORDER_TOTAL_PRICE.toPlainString();
        }
        return "--";
    }


    /**
     * according to source intent the charged service status
     */
    private void applyChargedService(ChargedService cs) {
        //{-1: 未开通，0: 已过期}
        fractionsEnabled = cs != null && cs.status != -1;
        // Traced: null gives enabled false and expired false; status -1 gives false and false;
        // status 0 gives true and true, so the selector is shown but support is then withdrawn;
        // any other status gives true and false.
        fractionsExpired = cs != null && cs.status == 0;
        showFractionsUI(fractionsEnabled);
        if (fractionsExpired) {
            //复币订单已过期
            setSupportFractional(false);
        }
    }

    /**
     * Stocks only; the fetched rule feeds updateOrderAmountDisplay, and until it arrives, or if
     * the response is null, commission is shown as zero.
     */
    private void loadCommissionRule() {
        if (isOption) {
            //期权不需要手续费计算
        } else {
            mCompositeSubscription.add(mApiWrapper.getOrderCommissionRule().subscribeWith(new Subscriber<CommissionRule>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    showError(ErrorUtils.checkErrorType(e, mContext));
                }

                @Override
                public void onNext(CommissionRule commissionRule) {
                    if (commissionRule == null)
                        return;
                    TradeBaseActivity.this.commissionRule = commissionRule;
                }
            }));
        }
    }


    /**
     * 公共界面
     */
    public void initBaseView() {
        mRootRl = findViewById(R.id.trade_base_root_rl);
        mTopMessageView = findViewById(R.id.trade_top_message_view);
        keyboardView = findViewById(R.id.keyboard_view);
        keyboardView.setBackgroundColor(getResources().getColor(R.color.SC16));
        scrollview = findViewById(R.id.scrollview);
        mLnContentAll = findViewById(R.id.trade_content_ln);

        timeSelect = findViewById(R.id.time_select);
        typeSelect = findViewById(R.id.type_select);
        displaySelect = findViewById(R.id.display_select);

        mLimitPrice = findViewById(R.id.trade_price_limit);
        mLimitPriceType = findViewById(R.id.limit_price_type);
        mTradeType = findViewById(R.id.trade_type);
        mTradeDelegateType = findViewById(R.id.trade_delegate_type);
        mStopPrice = findViewById(R.id.trade_price_stop);//默认隐藏
        mNumEdit = findViewById(R.id.edit_num);
        mPriceEdit = findViewById(R.id.edit_price);
        mExceptCountContainer = findViewById(R.id.ll_except_count);
        mFractionalNumLabel = findViewById(R.id.tv_except_count);

        mEtEstimated = findViewById(R.id.et_estimated_profit);
        mNumEdit.getEditText().setTag("CountNumber");
        mMarginDetailView = findViewById(R.id.trade_margin_detail_view);
        mLocalAmount = findViewById(R.id.tv_count);
        // Shrinks the total-cost text from size 15 down to no less than 11 so long amounts still
        // fit.
        AutofitHelper.create(mLocalAmount).setMaxTextSize(15).setMinTextSize(11);

        mBtPreview = findViewById(R.id.trade_buy_bt); //默认显示买入
        mCashPlaceHold = findViewById(R.id.trade_cash_input_position);
        mPreMarketView = findViewById(R.id.trade_pre_market);

        //ask&bid 实时行情
        askTradeView = findViewById(R.id.trade_base_ask);
        askTradeView.setShowExchangeName(true);
        scrollAskContent = findViewById(R.id.trade_base_scroll_ask_content);
        topAskContent = findViewById(R.id.trade_base_top_ask_content);

        mLocalOrderMoney = findViewById(R.id.trade_base_order_money);
        mOrderMoneyContainer = findViewById(R.id.trade_base_order_money_container);
        mLocalYong = findViewById(R.id.trade_base_yong_money);
        mUseContract = findViewById(R.id.trade_option_use_has_tv);
        mLocalExtraContractAllFee = findViewById(R.id.trade_option_extra_use_tv);
        mTvHacContractTip = findViewById(R.id.trade_option_fee_has_tv);
        mTvExtraContractPrice = findViewById(R.id.trade_option_extra_tip_tv);
        mTvOptionContractFeeTip = findViewById(R.id.trade_option_contracts_tip_tv);
        mLocalOptionContractPrice = findViewById(R.id.trade_option_contracts_use_tv);
        mTvAmountTip = findViewById(R.id.trade_count_tip);
        yongLayout = findViewById(R.id.trade_base_yong);
        optionHasFeeLayout = findViewById(R.id.trade_option_has_fee);
        optionExtraFeeLayout = findViewById(R.id.trade_option_extra_fee);
        optionContractsFeeLayout = findViewById(R.id.trade_option_contracts_fee);
        optionHasBuyButton = findViewById(R.id.trade_option_has_buy_bt);

        //实时数据
        mDexFeedView = findViewById(R.id.lay_dx_feed);
        mBindFrozenView = findViewById(R.id.trade_bind_frozen);

        //建议价格
        mLlAdvisePrice = findViewById(R.id.ll_advise_price);
        mTvAdvisePrice = findViewById(R.id.tv_advise_price);

        //与组合期权分开
        if (!isCombiedOption) {
            //顶部布局
            if (isOption) {
                // Each ViewStub inflates once. Combined options inflate neither header, leaving
                // mLnTop, mTvName, mTvPrice and the other header fields null; the scroll listener
                // guards on mLnTop. mTvTheoPrice is bound only for single options.
                View optionTopView = ((ViewStub) findViewById(R.id.viewStub_option_header)).inflate();
                mLnTop = optionTopView.findViewById(R.id.trade_base_top_ln);
                mTvName = optionTopView.findViewById(R.id.tv_stock_name);
                mTvPre = optionTopView.findViewById(R.id.tv_stock_pre);
                mTvPrice = optionTopView.findViewById(R.id.tv_price);
                mTvExchange = optionTopView.findViewById(R.id.tv_exchange);
                mTvPriceChange = optionTopView.findViewById(R.id.tv_percent_change);
                mTvTheoPrice = optionTopView.findViewById(R.id.tv_theo_price);
            } else {
                View stockTopView = ((ViewStub) findViewById(R.id.viewStub_stock_header)).inflate();
                mLnTop = stockTopView.findViewById(R.id.trade_base_top_ln);
                mTvName = stockTopView.findViewById(R.id.tv_stock_name);
                mTvPre = stockTopView.findViewById(R.id.tv_stock_pre);
                mTvPrice = stockTopView.findViewById(R.id.tv_price);
                mTvExchange = stockTopView.findViewById(R.id.tv_exchange);
                mTvPriceChange = stockTopView.findViewById(R.id.tv_percent_change);
            }
        }
        // The estimated-profit field is display-only: focus and editing are disabled and its error
        // view carries a fixed explanatory text.
        mEtEstimated.getEditText().getErrorView().setAutoSizeText(getString(R.string.trade_estimate_tip));
        mEtEstimated.getEditText().setFocusableInTouchMode(false);
        mEtEstimated.getEditText().setFocusable(false);
        mEtEstimated.getEditText().setEnabled(false);
        displaySelect.getSelectView().setSelectTipInfo(getResources().getString(R.string.trade_display_tip));

        //期权设置标题和栏目为不是股票
        mLimitPrice.setStock(!isOption);
        mStopPrice.setStock(!isOption);
    }

    //是否是期权，期权界面需要设置额外信息
    private boolean isOptionTradeType() {
        // Six of the twelve trade types count as options, including both combination types.
        return getTradeType() == TRADE_CASH_OPTION_BUY
                || getTradeType() == TRADE_CASH_OPTION_SELL
                || getTradeType() == TRADE_MARGIN_OPTION_BUY
                || getTradeType() == TRADE_MARGIN_OPTION_SELL
                || getTradeType() == TRADE_MARGIN_OPTION_COMBINATION_BUY
                || getTradeType() == TRADE_MARGIN_OPTION_COMBINATION_SELL;
    }

    //是否是组合期权，组合期权界面需要设置额外信息
    private boolean isCombinedOptionType() {
        return getTradeType() == TRADE_MARGIN_OPTION_COMBINATION_BUY
                || getTradeType() == TRADE_MARGIN_OPTION_COMBINATION_SELL;

    }

    /**
     * 下滑滚动
     */
    private void setupScrollListener() {
        scrollview.setOnObservableScrollViewScrollChanged(new ObservableScrollView.OnObservableScrollViewScrollChanged() {
            @Override
            public void onObservableScrollViewScrollChanged(int x, int y, final int oldX, final int oldY) {
                // Combined options have no header, so mLnTop stays null and they never get the
                // pinned quote or the title changes.
                if (mLnTop == null)
                    return;
                // Once the scroll offset reaches the header's bottom edge, the quote view is
                // pinned and the price summary shown under the title; scrolling back undoes both.
                // The parent checks keep repeated scroll events from re-adding a view that is
                // already attached, which addView would reject.
                if (mLnTop.getBottom() <= y) {
                    if (askTradeView.getVisibility() == View.VISIBLE && askTradeView.getParent() != topAskContent) {
                        scrollAskContent.removeView(askTradeView);
                        topAskContent.addView(askTradeView);
                    }
                    if (!TextUtils.isEmpty(belowTitleText) && !isCombiedOption) {
                        mTitleBar.setBelowTitleTextColor(mTvPriceChange.getCurrentTextColor());
                        mTitleBar.setBelowTitleText(belowTitleText);
                        if (!isOption) {
                            // The plain title is kept in the center title view's tag, so the
                            // symbol can be appended here and removed below without text piling
                            // up.
                            String title = (String) mTitleBar.getCenterTitleView().getTag();
                            mTitleBar.getCenterTitleView().setText(title + " " + stockModel.symbol);
                        }
                    }
                } else {
                    if (askTradeView.getVisibility() == View.VISIBLE && askTradeView.getParent() != scrollAskContent) {
                        topAskContent.removeView(askTradeView);
                        scrollAskContent.addView(askTradeView);
                    }
                    mTitleBar.setBelowTitleVisible(View.GONE);
                    if (!isOption) {
                        String title = (String) mTitleBar.getCenterTitleView().getTag();
                        mTitleBar.getCenterTitleView().setText(title);
                    }
                }
            }
        });
    }

    /**
     * 拷贝订单时回填订单时间、类型和价格
     */
    private void applyCopyOrderData() {
        if (copyOrderData != null) {//确保copy能进入
            // Only GOOD_TILL_CANCEL selects the second time entry; any other or empty value falls
            // back to DAY.
            if (!TextUtils.isEmpty(copyOrderData.timeInForce)) {
                if (copyOrderData.timeInForce.equals("GOOD_TILL_CANCEL")) {
                    onTimeSelected(mOrderTimeList.get(1), 1);
                    timeSelectPopupWindow.setSelectPosition(1);
                } else {
                    onTimeSelected(mOrderTimeList.get(0), 0);
                }
            } else {
                onTimeSelected(mOrderTimeList.get(0), 0);
            }
            if (!TextUtils.isEmpty(copyOrderData.orderType)) {
                // The list index picks the model, and selectedItem takes the order type from that
                // model's type rather than from its second argument, so the option STOP_LIMIT case
                // lands on the STOP_LIMIT entry at index 2.
                if (isOption) {
                    if (copyOrderData.orderType.equals("LIMIT")) {
                        selectedItem(mOrderTypeList.get(0), TYPE_LIMIT);
                    } else if (copyOrderData.orderType.equals("MARKET")) {
                        selectedItem(mOrderTypeList.get(1), TYPE_MARKET);
                        typeSelectPopupWindow.setSelectPosition(1);
                    } else if (copyOrderData.orderType.equals("STOP_LIMIT")) {
                        selectedItem(mOrderTypeList.get(2), TYPE_STOP);
                        typeSelectPopupWindow.setSelectPosition(2);
                    } else {
                        selectedItem(mOrderTypeList.get(0), TYPE_LIMIT);
                    }
                } else {
                    if (copyOrderData.orderType.equals("LIMIT")) {
                        selectedItem(mOrderTypeList.get(0), TYPE_LIMIT);
                    } else if (copyOrderData.orderType.equals("MARKET")) {
                        selectedItem(mOrderTypeList.get(1), TYPE_MARKET);
                        typeSelectPopupWindow.setSelectPosition(1);
                    } else if (copyOrderData.orderType.equals("STOP")) {
                        selectedItem(mOrderTypeList.get(2), TYPE_STOP);
                        typeSelectPopupWindow.setSelectPosition(2);
                    } else if (copyOrderData.orderType.equals("STOP_LIMIT")) {
                        selectedItem(mOrderTypeList.get(3), TYPE_STOP_LIMIT);
                        typeSelectPopupWindow.setSelectPosition(3);
                    } else if (copyOrderData.orderType.equals("MARKET_ON_CLOSE")) {
                        selectedItem(mOrderTypeList.get(4), TYPE_CLOSE);
                        typeSelectPopupWindow.setSelectPosition(4);
                    } else {
                        selectedItem(mOrderTypeList.get(0), TYPE_LIMIT);
                    }
                }
            } else {
                selectedItem(mOrderTypeList.get(0), TYPE_LIMIT);
            }
            // On a combination buy a negative copied price sets the limit-price type selector to
            // false and a non-negative one to true; the field always receives the absolute value,
            // e.g. -1.20 gives false and 1.20.
            if (copyOrderData.entrustPrice != null) {
                if (getTradeType() == TRADE_MARGIN_OPTION_COMBINATION_BUY) {
                    mLimitPriceType.setSelectItem(copyOrderData.entrustPrice.compareTo(BigDecimal.ZERO) < 0 ? false : true);
                }
                mLimitPrice.updatePrice(copyOrderData.entrustPrice.abs());
            }
            if (copyOrderData.stopPrice != null) {
                mStopPrice.updatePrice(copyOrderData.stopPrice);
            }
            // The display amount is never copied; it resets to the first entry before the
            // onOrderCoped hook runs.
            setDisplayModel(mDisplayList.get(0), 0);
            onOrderCoped();
        } else {
            // Defaults for a fresh order: DAY, LIMIT and the first display entry.
            onTimeSelected(mOrderTimeList.get(0), 0);
            selectedItem(mOrderTypeList.get(0), TYPE_LIMIT);
            setDisplayModel(mDisplayList.get(0), 0);
        }
    }

    /**
     * 获取对应界面的所有条目
     */
    private void initSelectLists() {
        // Builds the three lists and their popups. The rest of the class reads each SelectModel's
        // type field: TYPE_* for order type, 0 or 1 for time in force, and 0, 1 or 2 for display.
        mOrderTypeList = new ArrayList<>();
        if (isOption) {
            if (isCombiedOption) {
                // Combined options offer LIMIT and MARKET only; single options add STOP_LIMIT at
                // index 2; stocks list LIMIT, MARKET, STOP, STOP_LIMIT and MARKET_ON_CLOSE at
                // indexes 0 to 4.
                mOrderTypeList.add(new SelectModel(getResources().getString(R.string.limit), TYPE_LIMIT, "LIMIT", ""));
                mOrderTypeList.add(new SelectModel(getResources().getString(R.string.trade_market), TYPE_MARKET, "MARKET", ""));
            } else {
                mOrderTypeList.add(new SelectModel(getResources().getString(R.string.limit), TYPE_LIMIT, "LIMIT", ""));
                mOrderTypeList.add(new SelectModel(getResources().getString(R.string.trade_market), TYPE_MARKET, "MARKET", ""));
                mOrderTypeList.add(new SelectModel(getResources().getString(R.string.trade_stoplimit), TYPE_STOP_LIMIT, "STOP_LIMIT", ""));
            }

        } else {
            mOrderTypeList.add(new SelectModel(getResources().getString(R.string.limit), TYPE_LIMIT, "LIMIT", ""));
            mOrderTypeList.add(new SelectModel(getResources().getString(R.string.trade_market), TYPE_MARKET, "MARKET", ""));
            mOrderTypeList.add(new SelectModel(getResources().getString(R.string.trade_stop), TYPE_STOP, "STOP", getResources().getString(R.string.stop_hint)));
            mOrderTypeList.add(new SelectModel(getResources().getString(R.string.trade_stoplimit), TYPE_STOP_LIMIT, "STOP_LIMIT", getResources().getString(R.string.stoplimit_hint)));
            // The MARKET_ON_CLOSE entry gets an extra false argument on cash buy, margin buy and
            // short screens, and the four-argument form on cash sell, margin sell and buy-to-cover
            // screens.
            if (getTradeType() != TRADE_CASH_SELL && getTradeType() != TRADE_MARGIN_SELL && getTradeType() != TRADE_MARGIN_BY_TO_COVER) {
                mOrderTypeList.add(new SelectModel(getResources().getString(R.string.trade_onClose), TYPE_CLOSE, "MARKET_ON_CLOSE", getResources().getString(R.string.market_on_close), false));
            } else {
                mOrderTypeList.add(new SelectModel(getResources().getString(R.string.trade_onClose), TYPE_CLOSE, "MARKET_ON_CLOSE", getResources().getString(R.string.market_on_close)));
            }
        }
        // The type popup reports back through this activity's selectedItem; the time and display
        // popups use their own callbacks below.
        typeSelectPopupWindow = new TypeSelectPopupWindow(this, mOrderTypeList, TobManager.getIns().orderUrl, getResources().getString(R.string.trade_ordertype));
        typeSelectPopupWindow.setSelectCallBack(this);
        typeSelectPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));//避免弹框两次边线


        mOrderTimeList = new ArrayList<>();
        // Combined options allow only DAY and lock the time selector; every other screen adds
        // GOOD_TILL_CANCEL as type 1.
        if (isCombiedOption) {
            mOrderTimeList.add(new SelectModel(getResources().getString(R.string.trade_todaylimit), 0, "DAY", ""));
            timeSelect.setUnselectAble();
        } else {
            mOrderTimeList.add(new SelectModel(getResources().getString(R.string.trade_todaylimit), 0, "DAY", ""));
            mOrderTimeList.add(new SelectModel(getResources().getString(R.string.trade_longlimit), 1, "GOOD_TILL_CANCEL", getResources().getString(R.string.longtime_hint)));
        }
        timeSelectPopupWindow = new TimeSelectPopupWindow(this, mOrderTimeList, getResources().getString(R.string.order_time));
        timeSelectPopupWindow.setSelectCallBack(new SelectCallBack() {
            @Override
            public void selectedItem(SelectModel selectModel1, int from1) {
                onTimeSelected(selectModel1, from1);
            }
        });
        timeSelectPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));//避免弹框两次边线

        mDisplayList = new ArrayList<>();
        // Display types map to the displayAmount sent by submitTradeParameter: 2 sends the full
        // quantity, 0 sends zero, and 1 sends one contract for options or 100 shares for stocks.
        if (isOption) {
            if (isCombiedOption) {
                mDisplayList.add(new SelectModel(getResources().getString(R.string.trade_display_all_show), 2, "", ""));
                displaySelect.setUnselectAble();
            } else {
                mDisplayList.add(new SelectModel(getResources().getString(R.string.trade_display_all_show), 2, "", ""));
                mDisplayList.add(new SelectModel(getResources().getString(R.string.trade_display_one), 1, "", ""));
                mDisplayList.add(new SelectModel(getResources().getString(R.string.trade_display_all_hide), 0, "", ""));
            }
        } else {
            // Stocks start with the two-entry list; setNumberAndPrice swaps in the three-entry
            // list once the quantity exceeds 100.
            resetBasicDisplayList();
        }

        displaySelectPopupWindow = new TimeSelectPopupWindow(this, mDisplayList, getResources().getString(R.string.bbae_trade_display));
        displaySelectPopupWindow.setSelectCallBack((SelectModel selectModel, int from) -> onDisplaySelected(selectModel, from));
        displaySelectPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));//避免弹框两次边线
    }

    private void onDisplaySelected(SelectModel selectModel, int from) {
        setDisplayModel(selectModel, from);
    }

    private void resetBasicDisplayList() {
        mDisplayList.clear();
        mDisplayList.add(new SelectModel(getResources().getString(R.string.trade_display_all_show), 2, "", ""));
        mDisplayList.add(new SelectModel(getResources().getString(R.string.trade_display_all_hide), 0, "", ""));
    }

    private void resetHundredDisplayList() {
        mDisplayList.clear();
        mDisplayList.add(new SelectModel(getResources().getString(R.string.trade_display_all_show), 2, "", ""));
        mDisplayList.add(new SelectModel(getResources().getString(R.string.trade_display_hundred), 1, "", ""));
        mDisplayList.add(new SelectModel(getResources().getString(R.string.trade_display_all_hide), 0, "", ""));
    }


    private void onTimeSelected(SelectModel selectModel1, int from) {
        mTimeTypeModel = selectModel1;//设置订单时间
        timeSelect.setSelectedText(selectModel1.name);//文本 Day/
        timeSelectPopupWindow.dismiss();
        mPreMarketView.updateByOrderTimeStatus(selectModel1.type);
        // Any time in force other than DAY (type 0) resets the display choice to position 0; the
        // loop then disables every display entry except type 2, leaving only show-all selectable.
        if (selectModel1.type != 0) {
            displaySelectPopupWindow.changeSelect(0);
        }
        //当订单时间选择为一天时，show按钮才可选择可点击
        for (SelectModel item : mDisplayList) {
            if (item.type != 2) {
                item.isEnable = selectModel1.type == 0;
            }
        }
        displaySelectPopupWindow.notifyDataSetChanged();
    }

    /**
     * The index argument is unused; only the model is stored, for submitTradeParameter and
     * setNumberAndPrice to read.
     */
    private void setDisplayModel(SelectModel selectModel1, int from) {
        mDisplayModel = selectModel1;
        displaySelect.setSelectedText(selectModel1.name);
        displaySelectPopupWindow.dismiss();
    }

    private void initOptionViewsAndFilter() {
        if (isOption) {
            yongLayout.setVisibility(View.GONE);
            optionHasFeeLayout.setVisibility(View.VISIBLE);
            optionExtraFeeLayout.setVisibility(View.VISIBLE);
            optionContractsFeeLayout.setVisibility(View.VISIBLE);
            //期权,暗池下单不需要展示
            mPreMarketView.setVisibility(View.GONE);
        }
        // The quantity filter starts at scale 0, the same value onTradeTypeChanged uses for whole
        // shares; initBaseListener attaches it to the quantity field.
        numericInputFilter = new NumericInputFilter(0);
    }

    /**
     * Passing true shows the selector through the fromQuoteCallback branch of showFractionsUI,
     * which ignores fractionsEnabled and only excludes options; passing false changes nothing but
     * the stored flag.
     */
    public void updateHasFractions(boolean hasFractions) {
        this.hasFractions = hasFractions;
        if (this.hasFractions) {
            showFractionsUI(true, true);
            //支持复币,切换输入类型
            setSupportFractional(true);
            checkFractionalDefault();
        }
    }

    private void checkFractionalDefault() {
        // Preselects fractional mode once per screen and only on cash or margin sell screens; on
        // other screens the flag stays pending and nothing happens.
        if (fractionalDefaultPending) {
            if (isFractionalTradeType()) {
                fractionalDefaultPending = false;
                mTradeType.setFractionalChecked(true);
            }
        }
    }

    /**
     * 是否为卖出类型（现金卖出/融资融券卖出）
     */
    private boolean isFractionalTradeType() {
        return getTradeType() == TRADE_CASH_SELL || getTradeType() == TRADE_MARGIN_SELL;
    }


    public void showFractionsUI(boolean show, boolean fromQuoteCallback) {
        // Traced: (true, true) on a stock screen shows the selector; (true, false) also needs
        // isShowFractionUI and fractionsEnabled from the charged service; any false result hides
        // it and unchecks fractional mode.
        if (fromQuoteCallback) {
            setFractionUIVisible(show && !isOption);
        } else {
            setFractionUIVisible(show && isShowFractionUI() && fractionsEnabled);
        }
    }

    /**
     * Returns true here; a subclass can override it to skip the charged-service request and keep
     * the fractional selector hidden.
     */
    public boolean isShowFractionUI() {
        return true;
    }

    public void showFractionsUI(boolean show) {
        showFractionsUI(show, false);
    }

    private void setFractionUIVisible(boolean visible) {
        // Hiding also unchecks fractional mode, so a hidden selector never leaves the form in
        // fractional state.
        if (visible) {
            mTradeType.setVisibility(View.VISIBLE);
        } else {
            mTradeType.setVisibility(View.GONE);
            mTradeType.setFractionalChecked(false);
        }
    }

    /**
     * 设置是否支持复币
     *
     * @param fractionalSupport
     */
    public void setSupportFractional(boolean fractionalSupport) {
        // The argument only counts in the last branch: with hasFractions set, support is on; an
        // expired service turns it off with a tip; otherwise support needs a non-option screen,
        // subclass support and the argument, which requestPrice supplies from each refreshed
        // quote.
        if (hasFractions) {
            mTradeType.setSupportFractional(true);
            checkFractionalDefault();
        } else {
            if (fractionsExpired) {
                mTradeType.setSupportFractional(false);
                mTradeType.showTips(true, R.string.fraction_expired);
            } else {
                mTradeType.setSupportFractional(!isOptionTradeType() && isFractionalSupport() && fractionalSupport);
                mTradeType.resetTips();
            }
        }
    }

    /**
     * 子类设置复币支持
     */
    public abstract boolean isFractionalSupport();


    /**
     * 子类设置复币价格下单支持
     */
    public abstract boolean isFractionalPriceSupport();


    @SuppressLint("HandlerLeak")
    private void initHandler() {
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // UPDATE_INDEX triggers the price request and UPDATE_BIDASK the quote request;
                // each request clears its service's update flag and restores it when done.
                switch (msg.what) {
                    case UpdateService.UPDATE_INDEX:
                        requestPrice();
                        break;
                    case UpdateService.UPDATE_BIDASK:
                        startQuoteUpdates();

                    default:
                        break;
                }
            }
        };
    }


    private void startPriceUpdates()   //现价更新service
    {
        //组合期权无现价交易费
        if (!isCombiedOption) {
            // Combined options get no bid/ask thread. Both threads start with a 1000 ms interval,
            // and startQuoteUpdates may later change the bid/ask interval from the quote's refresh
            // value. Each service is created only once.
            if (bidaskService == null) {
                bidaskService = new UpdateService();
            }
            bidaskService.initUpdateThread(mHandler, 1000, UpdateService.UPDATE_BIDASK);
        }
        if (updateService == null) {
            updateService = new UpdateService();
        }
        updateService.initUpdateThread(mHandler, 1000, UpdateService.UPDATE_INDEX);
        updateService.setUpToNet(true);
    }

    public boolean initBaseValue() {
        if (getIntent() != null) {

            // Returns true to make onCreate finish. A fraction status passed in the intent is
            // applied directly through a synthetic ChargedService, so no charged-service request
            // is made.
            if (isShowFractionUI()) {
                //接口请求是否成功 -2：默认值
                int fractionsEnableStatus = defaultFractionStatus;
                if (getIntent().hasExtra("extra_fraction_status")) {
                    fractionsEnableStatus = getIntent().getIntExtra("extra_fraction_status", -2);
                }
                if (fractionsEnableStatus == defaultFractionStatus) {
                    loadChargedService();
                } else {
                    ChargedService chargedService = new ChargedService();
                    chargedService.status = fractionsEnableStatus;
                    applyChargedService(chargedService);
                }
            } else {
                setFractionUIVisible(false);
            }
            //股票初始信息
            stockModel = (TradeStockModel) getIntent().getSerializableExtra("TRADE_STOCK_INFO");
            // The stock model is the only required extra, since nothing on the screen can be
            // priced or submitted without it; the copied order in bundle "i2" is optional.
            if (stockModel == null)
                return true;
            Bundle bundle = getIntent().getBundleExtra("i2");
            if (bundle != null) {
                copyOrderData = (NoticeInfo.Data) bundle.getSerializable("INTENT_ORDER_COPY");
            }

            stockType = stockModel.stockType;
            symbol = stockModel.symbol;
            stockName = stockModel.stockName;
            exchangeCode = stockModel.exchangeCode;
            // Must follow the stockModel assignment because getOrderType reads its positionType.
            isOptionOpen = isOptionOpenOrder();

            // Options title the header with the contract name instead of the symbol and hide the
            // data-feed view; stocks show that view only when the environment switch type is 0.
            String SymbolForShow = symbol;  //股票代码是否显示
            if (isOption) {
                SymbolForShow = stockName; //标题用
                mDexFeedView.setVisibility(View.GONE);
            } else {
                updatePreMarketView(stockModel.PATradingPeriod);
                if (BbEnv.getBbSwitch().type == 0) {
                    mDexFeedView.setVisibility(View.VISIBLE);
                }
            }
            //与组合期权分开
            if (!isCombiedOption) {
                //初始化价格
                entrustPrice = getStockPrice();
                updatePriceText(stockModel.changeFromPreviousClose, stockModel.PercentChangeFromPreviousClose, entrustPrice, stockModel.PATradingPeriod, stockModel.PAChangeFromDayClose, stockModel.PAPercentChangeFromDayClose, stockModel.PAPrice, SymbolForShow, null, null);
            }
            // Both price fields start at the current price; no refreshed data exists yet, so
            // getStockPrice answered from stockModel.
            mLimitPrice.updatePrice(entrustPrice);
            mStopPrice.updatePrice(entrustPrice);
            return false;
        }
        return true;
    }


    /**
     * 更新UI价格
     */
    public void updatePriceText(BigDecimal change, BigDecimal changePercent,
                                BigDecimal last, int pathing, BigDecimal paChange, BigDecimal paChangePercent,
                                BigDecimal paPrice, String symbol, String lastExchange, String paExchange) {
        // Extended-hours data is used only outside period 2 and only when user info is absent or
        // marks an extended-hours trader. Within that branch a positive paPrice selects the PA
        // price and changes; otherwise the regular last price and changes are shown with an empty
        // session label.
        BigDecimal paChangeP;
        BigDecimal paChangeC;
        BigDecimal paPriceP = paPrice;
        String exchangeShortName = null;
        UserInfo userInfo = AccountManager.getIns().getUserInfo();
        //优先判断当前是否盘前盘后以及是否是开通交易权限
        if (pathing != 2 && (userInfo == null || userInfo.isExtHrsTrader)) {
            //展示盘前盘后行情数据和名称
            if (paPrice != null && paPrice.compareTo(BigDecimal.ZERO) > 0) {
                paChangeP = paChange;
                paChangeC = paChangePercent;
            } else {
                paChangeP = change;
                paChangeC = changePercent;
                paPriceP = last;
            }
            // Period 1 labels the session with R.string.trade_pre and any other non-2 period with
            // R.string.trade_after, but only while a positive paPrice is present.
            if (pathing == 1) {
                if (!TextUtils.isEmpty(symbol))
                    mTvName.setText(symbol);
                if (paPrice != null && paPrice.compareTo(BigDecimal.ZERO) > 0) {
                    mTvPre.setText(getResources().getString(R.string.trade_pre));
                } else {
                    mTvPre.setText("");
                }
            } else {
                if (!TextUtils.isEmpty(symbol))
                    mTvName.setText(symbol);
                if (paPrice != null && paPrice.compareTo(BigDecimal.ZERO) > 0) {
                    mTvPre.setText(getResources().getString(R.string.trade_after));
                } else {
                    mTvPre.setText("");
                }
            }

            // Extended sessions prefer the PA exchange name and fall back to the last-trade
            // exchange; the regular branch uses lastExchange only.
            if (StringUtil.isNotEmpty(paExchange)) {
                exchangeShortName = paExchange;
            } else if (StringUtil.isNotEmpty(lastExchange)) {
                exchangeShortName = lastExchange;
            }

        } else {
            //盘中或无权限则显示盘中行情数据和名称
            if (!TextUtils.isEmpty(symbol))
                mTvName.setText(symbol);
            mTvPre.setText("");
            paChangeP = change;
            paChangeC = changePercent;
            paPriceP = last;

            exchangeShortName = lastExchange;

        }

        //设置交易标的标签
        if (StringUtil.isNotEmpty(exchangeShortName)) {
            // Shown in square brackets, e.g. "[X]" for a name X, and hidden when no name is
            // available.
            mTvExchange.setText(String.format("[%s]", exchangeShortName));
            mTvExchange.setVisibility(TextView.VISIBLE);
        } else {
            mTvExchange.setVisibility(TextView.GONE);
        }

        // Cached for the stop checks in onBuyButtonClick so they compare against the price
        // actually shown instead of re-parsing formatted text.
        cachedOrderPrice = paPriceP;
        //设置交易标的价格、涨跌幅、例如下单的时候标题上显示的 x.xx +5% (+0.04) 这一串
        TradeUtils.setTextByPnlColor(mTvPrice, paChangeC, BigDecimalUtility.withSplitAndDollar(paPriceP));
        TradeUtils.setTextByPnlColor(mTvPriceChange, paChangeP, TradeUtils.getCombinedChange(paChangeP, paChangeC));
        // Stored for the scroll listener; copied into the title bar at once only when the
        // below-title line is already visible.
        belowTitleText = TradeUtils.getCombinedPrice(paPriceP, paChangeC);

        if (mTitleBar.getBelowTitleVisible() == View.VISIBLE) {
            // 股票名称下方增跌幅展示设置
            mTitleBar.setBelowTitleTextColor(mTvPriceChange.getCurrentTextColor());
            mTitleBar.setBelowTitleText(belowTitleText);
        }
        mMarginDetailView.updateIsShortOrCover(getTradeType());
    }


    /**
     * The "isRed" preference swaps which of SC8 and SC9 marks rises and falls, and "isWhiteStyle"
     * picks the helper text color.
     */
    public void initColorType() {
        //字体颜色
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            helpColor = getResources().getColor(R.color.SC6);
        } else {
            helpColor = getResources().getColor(R.color.SC3);
        }
        if (SPUtility.getBoolean2SP("isRed")) {
            upColor = getResources().getColor(R.color.SC9);
            downColor = getResources().getColor(R.color.SC8);
        } else {
            upColor = getResources().getColor(R.color.SC8);
            downColor = getResources().getColor(R.color.SC9);
        }
    }


    public void initBaseListener() {
        //期权买入
        optionHasBuyButton.setOnClickListener(this::onOptionBuyClick);
        //股票买卖方式（市价、限价...）
        typeSelect.setOnClickListener(this::onTypeSelectClick);
        //股票显示订单时间(GTC、DAY)
        timeSelect.setOnClickListener(this::onTimeSelectClick);
        //股票是否显示
        displaySelect.setOnClickListener(this::onDisplaySelectClick);
        //取消edit自弹键盘
        DeviceUtil.keybordHidle(this, mNumEdit.getEditText());
        DeviceUtil.keybordHidle(this, mPriceEdit.getEditText());
        DeviceUtil.keybordHidle(this, mStopPrice.getHintInput().getEditText());
        DeviceUtil.keybordHidle(this, mLimitPrice.getHintInput().getEditText());

        // Created with this activity as its callback, so the keyboard can ask getMaxNum for the
        // active limit; it must exist before any of the focus listeners below fire.
        keyboardUtil = new KeyboardUtil(this, this, keyboardView);
        // 股票数量 监听软键盘关闭
        mNumEdit.getEditText().addFocusChangedListener(this::onNumFocusChanged);
        // 金额输入框
        mPriceEdit.getEditText().addFocusChangedListener(this::onPriceFocusChanged);
        //监听软键盘关闭
        mStopPrice.getHintInput().getEditText().addFocusChangedListener(this::onStopFocusChanged);
        mLimitPrice.getHintInput().getEditText().addFocusChangedListener(this::onLimitFocusChanged);
        // The amount field gets a default NumericInputFilter, while the quantity field below
        // shares numericInputFilter, whose scale switches between 0 and 5.
        mPriceEdit.getEditText().setFilters(new InputFilter[]{new NumericInputFilter()});
        mPriceEdit.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Converts dollars to shares at 5 decimals rounded down: 50 at a price of 200
                // gives 0.25000, 10 at 3 gives 3.33333. Empty input leaves "0.00" shares and "0"
                // dollars; if parsing or the division fails (a zero price) the typed text is kept
                // but shares stay "0.00".
                String amount = "0.00";
                fractionPriceInput = "0";
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    try {
                        fractionPriceInput = s.toString();
                        amount = String.valueOf(new BigDecimal(fractionPriceInput).divide(getStockPrice(), 5, BigDecimal.ROUND_DOWN));
                    } catch (Throwable e) {
                        //do nothing
                    }
                }
                // The share count, not the dollar text, goes into updateNumberAndPrice, so
                // commission is based on shares while the order value comes from
                // fractionPriceInput through isFractionsPriceType.
                updateNumberAndPrice(amount);
                TradeBaseActivity.this.mFractionalNumLabel.setText(amount);
            }
        });


        // 股票数额
        mNumEdit.getEditText().setFilters(new InputFilter[]{numericInputFilter});
        mNumEdit.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeAmount = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An unchanged non-empty text is ignored, so rewriting the field with the same
                // value does not trigger recalculation.
                if (!TextUtils.isEmpty(beforeAmount) && beforeAmount.equals(s.toString())) {
                    return;
                }
                updateNumberAndPrice(s.toString());
            }
        });
        // 止损
        mStopPrice.getHintInput().getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mTypePosition != TYPE_STOP)
                    return;

                beforeStop = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Option stop prices are normalised by checkNum2 as they are typed; rewriting the
                // text re-enters this watcher, but the second pass finds nothing to change and
                // stops. The cursor is kept at the end.
                if (isOption) {
                    String text = ViewInputCheckUtils.checkNum2(s.toString());
                    if (!text.equals(s.toString())) {
                        mStopPrice.getHintInput().setText(text);
                    }
                    mStopPrice.getHintInput().getEditText().setSelection(text.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a pure STOP order prices the total from the stop field; in STOP_LIMIT the
                // limit watcher does that. A lone "." counts as 0 and an empty quantity as 0, so
                // 10 shares at a stop of 12.5 yield an order value of 125.
                if (mTypePosition == TYPE_STOP) {
                    if (!s.toString().equals("")) {
                        String beforeAmount1 = mNumEdit.getText();
                        if (beforeAmount1.trim().equals("")) {
                            beforeAmount1 = "0";
                        }
                        String beforeStop1 = s.toString();
                        if (beforeStop1.trim().equals("") || beforeStop1.trim().equals(".")) {
                            beforeStop1 = "0";
                        }

                        try {
                            setNumberAndPrice(new BigDecimal(beforeAmount1), new BigDecimal(beforeStop1));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    calculationEstimatedProfit();
                }
                // The percent label is refreshed on every edit; setPriceRatio itself skips
                // unfocused fields and option screens.
                setPriceRatio(mStopPrice);
            }
        });

        // 限价
        mLimitPrice.getHintInput().getEditText().setFilters(new InputFilter[]{new TradePriceFilter(isOption)});
        // Both price fields get a TradePriceFilter built with the option flag, so stock and option
        // prices are filtered by their own rules.
        mStopPrice.getHintInput().getEditText().setFilters(new InputFilter[]{new TradePriceFilter(isOption)});
        mLimitPrice.getHintInput().getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeLimit = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recalculates for every order type whenever the limit field has text, using the
                // typed quantity; an empty field keeps the previous totals but still refreshes the
                // ratio and estimated profit.
                if (!s.toString().equals("")) {
                    String beforeAmount1 = mNumEdit.getText();
                    if (beforeAmount1.trim().equals("")) {
                        beforeAmount1 = "0";
                    }
                    String beforeLimit1 = s.toString();
                    if (beforeLimit1.trim().equals("") || beforeLimit1.trim().equals(".")) {
                        beforeLimit1 = "0";
                    }
                    try {
                        setNumberAndPrice(new BigDecimal(beforeAmount1), new BigDecimal(beforeLimit1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                setPriceRatio(mLimitPrice);
                calculationEstimatedProfit();
            }
        });

        // throttleFirst passes the first tap and drops further taps for one second, so a double
        // tap cannot start two submissions.
        RxView.clicks(findViewById(R.id.trade_buy_bt))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> onBuyButtonClick(o));
    }

    private void onOptionBuyClick(View view) {
        Intent intent = new Intent(this, OptionBuyActivity.class);
        startActivity(intent);
    }

    private void onTypeSelectClick(View view) {
        try {
            // A failure to show the popup is reported instead of crashing the screen; the time and
            // display selectors do the same.
            typeSelectPopupWindow.showAtLocation(mRootRl, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            BbEnv.getIns().getReportManager().reportError(e);
        }
    }

    private void onTimeSelectClick(View view) {
        try {
            timeSelectPopupWindow.showAtLocation(mRootRl, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            BbEnv.getIns().getReportManager().reportError(e);
        }

    }

    private void onDisplaySelectClick(View view) {
        try {
            // Refreshes the enabled states set by onTimeSelected and highlights the entry matching
            // mDisplayModel before showing the popup.
            displaySelectPopupWindow.notifyDataSetChanged();
            if (mDisplayModel != null) {
                for (int i = 0; i < mDisplayList.size(); i++) {
                    // Entries are matched by type, and each type appears at most once in the list.
                    if (mDisplayList.get(i).type == mDisplayModel.type) {
                        displaySelectPopupWindow.setSelectPosition(i);
                    }
                }
            }
            displaySelectPopupWindow.showAtLocation(mRootRl, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            BbEnv.getIns().getReportManager().reportError(e);
        }
    }

    private void onNumFocusChanged(View view, boolean hasFocus) {
        // The flag passed to the keyboard is true only for fractional mode on buy-side screens;
        // whole-share mode and fractional sells pass false, while the amount, stop and limit
        // fields always pass true.
        boolean orderAmount = isFractions() && !isFractionalTradeType();
        toggleKeyboard(hasFocus, mNumEdit, orderAmount);
    }

    private void onPriceFocusChanged(View view, boolean hasFocus) {
        boolean orderAmount = true;
        toggleKeyboard(hasFocus, mPriceEdit, orderAmount);
    }

    private void onStopFocusChanged(View view, boolean hasFocus) {
        toggleKeyboard(hasFocus, mStopPrice.getHintInput(), true);
        if (hasFocus) {//计算与现价的百分比
            setPriceRatio(mStopPrice);
        } else {
            // Losing focus clears the percent label, so only the field being edited shows one.
            mStopPrice.getHintInput().setPriceRatioLabel(null);
        }
    }

    private void onLimitFocusChanged(View view, boolean hasFocus) {
        toggleKeyboard(hasFocus, mLimitPrice.getHintInput(), true);
        if (hasFocus) {//计算与现价的百分比
            setPriceRatio(mLimitPrice);
        } else {
            mLimitPrice.getHintInput().setPriceRatioLabel(null);
        }
    }

    private void onBuyButtonClick(Unit unit) throws Exception {
        //股票数额
        boolean result = true;
        // Fractional mode validates the quantity with a custom empty-field message. In fractional
        // amount mode the amount field is checked as well, and that check decides whether to
        // continue.
        if (isFractions())
            result = ViewInputCheckUtils.checkHintInput(mNumEdit, this, getString(R.string.trade_num_input));
        else
            result = ViewInputCheckUtils.checkHintInput(mNumEdit, this);

        if (isFractions() && mTradeDelegateType.isPriceType()) {//复币下单方式判断
            //复币价格
            if (isFractions())
                result = ViewInputCheckUtils.checkHintInput(mPriceEdit, this, getString(R.string.str_fraction_price_type_title));
            else
                result = ViewInputCheckUtils.checkHintInput(mPriceEdit, this);
        }
        if (!result)
            return;

        try {
            // Both parsed prices are reset on each attempt so a price from an earlier order type
            // cannot reach submitTradeParameter.
            mLimitPriceResult = null;
            mStopPriceResult = null;
            if (mTypePosition == TYPE_STOP || mTypePosition == TYPE_STOP_LIMIT) {
                boolean result1 = ViewInputCheckUtils.checkHintInput(mStopPrice.getHintInput(), this);
                if (!result1)
                    return;
                String stockprice = mStopPrice.getHintInput().getEditText().getText().toString();
                // Stop prices must be above zero and well formed: "0" fails with the price error,
                // while ".5" and "5." parse but fail with the format error.
                if (new BigDecimal(stockprice).compareTo(BigDecimal.ZERO) <= 0) //价格是否大于0
                {
                    mStopPrice.getHintInput().setErrorMessage(getString(R.string.trade_price_error));
                    return;
                }
                if (stockprice.startsWith(".") || stockprice.endsWith(".") || counts(stockprice)) {
                    mStopPrice.getHintInput().setErrorMessage(getString(R.string.priceformat1));
                    return;
                }
                mStopPriceResult = new BigDecimal(mStopPrice.getHintInput().getEditText().getText().toString());
            }
            if (mTypePosition == TYPE_LIMIT || mTypePosition == TYPE_STOP_LIMIT) {
                boolean result3 = ViewInputCheckUtils.checkHintInput(mLimitPrice.getHintInput(), this);
                if (!result3)
                    return;
                String stockprice = mLimitPrice.getHintInput().getEditText().getText().toString();
                if (new BigDecimal(stockprice).compareTo(BigDecimal.ZERO) <= 0) //价格是否大于0
                {
                    mLimitPrice.getHintInput().setErrorMessage(getString(R.string.trade_price_error));
                    return;
                }
                if (stockprice.startsWith(".") || stockprice.endsWith(".") || counts(stockprice)) {
                    mLimitPrice.getHintInput().setErrorMessage(getString(R.string.priceformat1));
                    return;
                }
                mLimitPriceResult = new BigDecimal(mLimitPrice.getHintInput().getEditText().getText().toString());
            }

            // In fractional amount mode the share count computed by the amount watcher becomes
            // mCurrentNum; otherwise the typed quantity does.
            if (mTradeType.isFractionalType() && mTradeDelegateType.isPriceType()) {
                mCurrentNum = mFractionalNumLabel.getText().toString();
            } else {
                mCurrentNum = mNumEdit.getText();
            }
            if (!isCombiedOption) {
                //判断style
                BigDecimal stockPrice = null;
                // Without a cached price the header text is parsed with "$" and "," removed, so
                // "$1,234.50" becomes 1234.50.
                if (cachedOrderPrice != null) {
                    stockPrice = cachedOrderPrice;
                } else {
                    stockPrice = new BigDecimal(mTvPrice.getText().toString().replace("$", "").replace(",", ""));
                }
                //止损的判断条件
                if (getTradeType() == TRADE_CASH_BUY
                        || getTradeType() == TRADE_MARGIN_BUY
                        || getTradeType() == TRADE_MARGIN_BY_TO_COVER
                        || isOptionBuyOrder()) {

                    // Buy sides need a stop strictly above the current price and, for stop-limit,
                    // a limit strictly above the stop: at a price of 100, a stop of 100 is
                    // rejected, while a stop of 101 with a limit of 101.5 passes.
                    if (mTypePosition == TYPE_STOP || mTypePosition == TYPE_STOP_LIMIT) {
                        if (mStopPriceResult.compareTo(stockPrice) == 1)
                            ;
                        else {
                            mStopPrice.getHintInput().setErrorMessage(getString(R.string.trade_stopabovenow));
                            return;
                        }
                    }
                    if (mTypePosition == TYPE_STOP_LIMIT) {
                        if (mLimitPriceResult.compareTo(mStopPriceResult) == 1)
                            ;
                        else {
                            mLimitPrice.getHintInput().setErrorMessage(getString(R.string.trade_limitabovestop));
                            return;
                        }
                    }
                } else {
                    // Sell sides mirror the rule: a stop strictly below the current price and a
                    // limit strictly below the stop, so at 100 a stop of 99 with a limit of 98.5
                    // passes.
                    if (mTypePosition == TYPE_STOP || mTypePosition == TYPE_STOP_LIMIT) {
                        if (stockPrice.compareTo(mStopPriceResult) == 1)
                            ;
                        else {
                            mStopPrice.getHintInput().setErrorMessage(getString(R.string.trade_stopbelownow));
                            return;
                        }
                    }
                    if (mTypePosition == TYPE_STOP_LIMIT) {
                        if (mStopPriceResult.compareTo(mLimitPriceResult) == 1)
                            ;
                        else {
                            mLimitPrice.getHintInput().setErrorMessage(getString(R.string.trade_limitbelowstop));
                            return;
                        }
                    }
                }
            }
            // All local checks passed; the subclass's checkInput continues with mCurrentNum and
            // the parsed prices already set.
            checkInput();

        } catch (Exception e) {
            // Any parse failure in the checks above ends here with a report and a generic toast.
            BbEnv.getIns().getReportManager().reportError(e);
            Toast.makeText(this, getResources().getString(R.string.trade_error), Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * 股票数量和价格
     *
     * @param beforeAmount1
     */
    private void updateNumberAndPrice(String beforeAmount1) {
        try {
            if (TextUtils.isEmpty(beforeAmount1.trim())) {
                beforeAmount1 = "0";
            }
            String beforeLimit1 = "";
            // Picks the unit price by order type: the stop field for STOP, the current price for
            // MARKET and MARKET_ON_CLOSE, and the limit field for LIMIT and STOP_LIMIT.
            if (mTypePosition == TYPE_STOP)//止损
                beforeLimit1 = mStopPrice.getHintInput().getText();
            else if (mTypePosition == TYPE_MARKET || mTypePosition == TYPE_CLOSE)//市价
            {
                // The current price passes through float, so its text has float precision; a
                // combined market order prices from getMultiOptionTPriceAbs instead, which
                // subclasses override.
                beforeLimit1 = "" + getStockPrice().floatValue();

                if (isCombiedOption && mTypePosition == TYPE_MARKET) {
                    beforeLimit1 = BigDecimalUtility.toPlainString(getMultiOptionTPriceAbs());
                }
            } else
                beforeLimit1 = mLimitPrice.getHintInput().getText();
            if (TextUtils.isEmpty(beforeLimit1.trim())) {
                beforeLimit1 = "0";
            }

            setNumberAndPrice(new BigDecimal(beforeAmount1), new BigDecimal(beforeLimit1));

        } catch (Throwable ee) {

        }
        // Runs even when parsing above failed, because those errors are swallowed.
        calculationEstimatedProfit();
    }

    //获取单子所有期权的总价格
    public BigDecimal getMultiOptionTPriceAbs() {
        // Returns zero in this class; combined-option subclasses supply the real absolute total.
        BigDecimal bigDecimal = BigDecimal.ZERO;
        return bigDecimal;
    }

    /**
     * Empty hook run after quantity, price and order-type changes; subclasses compute the
     * estimated profit here.
     */
    public void calculationEstimatedProfit() {

    }

    //*计算与现价的百分比
    public void setPriceRatio(TradePriceView i) {

        if (isOption) {
            //期权不需要显示百分比
            return;
        }

        // Only the focused field is labelled, so the text watchers can call this on every edit.
        if (i != null && i.getHintInput().getEditText().isFocused()) {
            BigDecimal compareP = null;
            String beforeStop = i.getHintInput().getEditText().getText().toString();
            if (StringUtil.isNotEmpty(beforeStop)) {

                if (beforeStop.trim().equals("") || beforeStop.trim().equals(".")) {
                    beforeStop = "0";
                }
                compareP = new BigDecimal(beforeStop);
            }
            BigDecimal price = getStockPrice();
            if (compareP != null && price != null && price.compareTo(BigDecimal.ZERO) > 0) {
                // Percent difference from the current price: a limit of 105.50 against 100.00
                // gives 5.50 * 100 / 100.00 = 5.50, shown with a percent sign. The int argument of
                // this divide is the rounding mode (4, half up), so the quotient keeps the
                // dividend's scale.
                String percent = BigDecimalUtility.ToDecimal2NoSplit(compareP.subtract(price).multiply(new BigDecimal(100)).divide(price, 4)) + "%";
                i.getHintInput().setPriceRatioLabel(String.format("%s", percent));
            } else {
                i.getHintInput().setPriceRatioLabel(null);
            }
        }
    }

    private void updateOrderAmountDisplay(BigDecimal beforeNum, BigDecimal beforeprice) {
        BigDecimal zhonge = null;
        // In fractional amount mode the typed dollar amount is the order value; otherwise it is
        // quantity times unit price.
        if (isFractionsPriceType()) {
            zhonge = BigDecimalUtility.parse(fractionPriceInput);
        } else {
            zhonge = beforeNum.multiply(beforeprice);
        }

        BigDecimal otherTag = BigDecimal.ZERO;
        try {
            if (commissionRule == null || commissionRule.ruleType == null) {
                otherTag = BigDecimal.ZERO;
            } else {
                // No commission on a zero or negative quantity. Rule type 0 charges a rate on the
                // order value; any other type charges per share with a minimum, so 10 shares at
                // 25.00 with 0.01 per share and a minimum of 1 gives max(0.10, 1) = 1.
                if (beforeNum.compareTo(BigDecimal.ZERO) < 1) {
                    otherTag = BigDecimal.ZERO;
                } else {
                    if (commissionRule.ruleType == 0) {
                        otherTag = BigDecimalUtility.multiply(commissionRule.commissionRate, zhonge);
                    } else {
                        otherTag = BigDecimalUtility.max(BigDecimalUtility.multiply(commissionRule.perCommission, beforeNum), commissionRule.minCommission);
                    }
                }
            }
            // Commission is rounded to cents half-even. Buys and buy-to-cover add it and sells and
            // shorts subtract it, so the 250.00 order above totals 251.00 bought and 249.00 sold;
            // any other side shows the order value alone.
            otherTag = otherTag.setScale(2, BigDecimal.ROUND_HALF_EVEN);
            BigDecimal total = zhonge;
            if (getOrderType() == ORDER_TRADE_MARGIN_BUY || getOrderType() == ORDER_TRADE_MARGIN_BY_TO_COVER) //买平包含手续费
            {
                total = zhonge.add(otherTag);
            } else if (getOrderType() == ORDER_TRADE_MARGIN_SELL || getOrderType() == ORDER_TRADE_MARGIN_SHORT) { //卖减手续费
                total = zhonge.subtract(otherTag);
            }

            String priceNow = "$" + BigDecimalUtility.withSplit(BigDecimalUtility.ToDecimal3RoundDown(zhonge));
            //委托金额
            mLocalOrderMoney.setText(priceNow);
            //佣金
            priceNow = BigDecimalUtility.withSplitAndDollar(otherTag);
            mLocalYong.setText(priceNow);
            mLocalAmount.setText(BigDecimalUtility.toSplitString(BigDecimalUtility.ToDecimal3RoundDown(total)));
        } catch (Exception e) {
            BbEnv.getIns().getReportManager().reportError(e);
        }
    }

    /**
     * 通过输入的股数和限价计算出总价
     *
     * @param beforeNum   股票股数
     * @param beforeprice 股票价格
     */
    public void setNumberAndPrice(BigDecimal beforeNum, BigDecimal beforeprice) {
        if (beforeNum != null && beforeprice != null) {
            // Options hand off to calculateAmountByNumberAndPrice, which is an empty hook here.
            if (!isOption) {
                updateOrderAmountDisplay(beforeNum, beforeprice);
            } else {
                calculateAmountByNumberAndPrice(beforeNum, beforeprice);
            }
        }

        if (!isOption) {
            // Above 100 shares the three-entry list with the display-100 choice is used; at 100 or
            // fewer the two-entry list returns and a selected type 1 falls back to show-all.
            // Traced: 150 shows three entries, 100 shows two. Lists are rebuilt only when the size
            // differs.
            if (new BigDecimal(100).compareTo(beforeNum) < 0) {
                //大于100股且2个选择时
                if (mDisplayList != null && mDisplayList.size() != 3) {
                    resetHundredDisplayList();
                }
            } else {
                if (mDisplayList != null && mDisplayList.size() != 2) {
                    resetBasicDisplayList();
                }
                //小于等于100股时
                if (mDisplayList != null && mDisplayModel != null && mDisplayModel.type == 1) {
                    setDisplayModel(mDisplayList.get(0), 0);//重置
                }
            }
        }
    }

    /**
     * Empty hook for option screens, called instead of the stock order-value display.
     */
    public void calculateAmountByNumberAndPrice(BigDecimal beforeNum, BigDecimal beforeprice) {

    }

    /**
     * 显示系统的键盘或者自定的键盘
     *
     * @param hasFocus          是否获取到焦点
     * @param editText          哪个属于需要显示键盘
     * @param isCanSelectedNull 是否可以不选中
     */
    private void toggleKeyboard(boolean hasFocus, HintEditText editText, boolean isCanSelectedNull) {
        // On focus the system keyboard is hidden, the custom one is configured, attached to the
        // field and shown, and the content is scrolled so the field sits above it.
        if (!hasFocus) {
            keyboardUtil.hideKeyboard();
        } else {
            ViewUtil.hideSoftKeyboard(this);
            updateKeyBoardType(isCanSelectedNull);
            keyboardUtil.updateEditText(editText.getEditText());
            keyboardUtil.showKeyboard();
            int scrollDistance = calculateKeyboardScroll(editText);
            if (scrollDistance > 0) {
                // Cash screens, whose keyboard listener shows mCashPlaceHold, scroll after a 10 ms
                // post; other screens scroll at once. Both scroll the root's first child.
                if (getTradeType() == TRADE_CASH_BUY
                        || getTradeType() == TRADE_CASH_SELL
                        || getTradeType() == TRADE_CASH_OPTION_BUY
                        || getTradeType() == TRADE_CASH_OPTION_SELL) {

                    mHandler.postDelayed(() -> scrollRootBy(scrollDistance), 10);
                } else {
                    mRootRl.getChildAt(0).scrollBy(0, scrollDistance);
                }

            }
        }
    }

    private void scrollRootBy(int scrollDistance) {
        mRootRl.getChildAt(0).scrollBy(0, scrollDistance);
    }


    private void updateKeyBoardType(boolean isCanSelectedNull) {
        // The second flag is true only for fractional mode on a sell screen.
        keyboardUtil.updateKeyBoardType(isCanSelectedNull, isFractionalTradeType() && isFractions());
    }

    /**
     * 自定义键盘显示时，现金和期权现金下单显示占位
     */
    private void addKeyboardListener() {
        keyboardUtil.addListener(new KeyboardUtil.OnBbaeKeyboardListener() {
            @Override
            public void onShow() {
                // The placeholder below the inputs appears only on cash stock and cash option
                // screens, and only while the custom keyboard is up.
                if (getTradeType() == TRADE_CASH_BUY
                        || getTradeType() == TRADE_CASH_SELL
                        || getTradeType() == TRADE_CASH_OPTION_BUY
                        || getTradeType() == TRADE_CASH_OPTION_SELL) {
                    mCashPlaceHold.setVisibility(View.VISIBLE);
                } else {
                    mCashPlaceHold.setVisibility(View.GONE);
                }
            }

            @Override
            public void onHide() {
                mCashPlaceHold.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 股票数额
     *
     * @return
     */
    @Override
    public String getMaxNum() {
        // Answers the keyboard callback with the limit for the active input: the amount-mode limit
        // or the share limit, or "0" when unset. This class only reads both fields.
        if (isFractionsPriceType()) {
            return TextUtils.isEmpty(entrustPriceAmount) ? "0" : entrustPriceAmount;
        }
        return TextUtils.isEmpty(entrustAmount) ? "0" : entrustAmount;
    }

    //判断是否有超过一个小数点以上字符串
    public boolean counts(String string) {
        // Counts dots by removing them: "1.2.3" loses two characters and returns true, "1.23"
        // loses one and returns false.
        if (string.length() - string.replace(".", "").length() <= 1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 点击预览
     * 单页面点击买入卖出
     * 一些参数的判断
     */

    public void requestTradePreview() {
        //与结果最接近的两位小数或者三位小数进行比较。
        if (!isOption && !isPriceResultsValid()) {
            // Reached when a stock limit or stop price fails the precision rule; option prices
            // skip the check. The negative button submits anyway and the positive one only closes
            // the dialog so the user can edit. The dialog is created once and rebound on each use.
            if (priceConfirmDialog == null) priceConfirmDialog = new TwoTextDialog(mContext);
            priceConfirmDialog.setFirstText(getString(R.string.trade_price_point_dialog_title));
            priceConfirmDialog.setCancelable(false);
            priceConfirmDialog.setNegativeTextClick(getString(R.string.trade_procees_order), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    priceConfirmDialog.dismiss();
                    submitTradeParameter();
                }
            });
            priceConfirmDialog.setPositiveTextClick(getString(R.string.trade_modify_order), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    priceConfirmDialog.dismiss();
                }
            });
            priceConfirmDialog.show();
        } else {
            submitTradeParameter();
        }

    }

    private void submitTradeParameter() {
        // The preview button stays disabled with a spinner until the validation subscriber's
        // onNext or onError re-enables it. This relies on mCurrentNum and the parsed prices from
        // the same onBuyButtonClick pass.
        mBtPreview.showLoading();
        mBtPreview.setEnabled(false);
        showLoading(false);
        StockTradeParameter para = new StockTradeParameter();
        para.usAccountId = AccountManager.getIns().getAccountNumber();
        para.entrustAmount = BigDecimalUtility.parse(mCurrentNum);
        para.fractions = this.mTradeType.isFractionalType();
        // In amount mode the dollar amount is sent as fractionsQuantity alongside the computed
        // share count in entrustAmount.
        if (isFractions()) {
            para.fractionsType = getFractionsType();
            if (mTradeDelegateType.isPriceType()) {
                para.fractionsQuantity = BigDecimalUtility.parse(mPriceEdit.getText());
            }
        }
        para.type = mOrderTypeModel.strType;
        para.orderTimeInForce = mTimeTypeModel.strType;
        para.orderSide = getOrderType();
        // STOP sends its stop as both prices; LIMIT, MARKET and MARKET_ON_CLOSE send
        // mLimitPriceResult, which is null for the last two because onBuyButtonClick parses it
        // only for LIMIT and STOP_LIMIT.
        if (mTypePosition == TYPE_STOP) {
            //止损
            para.entrustPrice = para.stopPrice = this.mStopPriceResult;
        } else if (mTypePosition == TYPE_STOP_LIMIT) {
            para.stopPrice = this.mStopPriceResult;
            para.entrustPrice = this.mLimitPriceResult;
        } else if (mTypePosition == TYPE_LIMIT || mTypePosition == TYPE_MARKET || mTypePosition == TYPE_CLOSE) {
            para.entrustPrice = this.mLimitPriceResult;
        }
        para.allowExtHrsFill = mPreMarketView.canDealAtAnyTime();
        if (mDisplayModel.type == 0) {
            para.displayAmount = new BigDecimal("0");
        } else if (mDisplayModel.type == 2) {
            para.displayAmount = BigDecimalUtility.parse(mCurrentNum);
        } else {
            //期权显示一张，普通股票默认显示100股
            if (isOption) {
                para.displayAmount = new BigDecimal("1");
            } else {
                para.displayAmount = new BigDecimal("100");
            }
        }
        // Single options send the theoretical last price for market orders and the frozen-margin
        // choice only while that view is showing; setMoreRequestData then lets subclasses add
        // fields before the request goes out.
        if (isOption && !isCombiedOption) {
            //市价单 -> > 真实成交价
            if (this.mTypePosition == TYPE_MARKET) {
                para.entrustPrice = stockModel.lastPriceTheo;
            }
            para.symbol = symbol;
            if (mBindFrozenView.isShown()) {
                para.pledgeType = mBindFrozenView.getSelect();   //解冻保证金
            }

        } else {
            para.symbol = symbol;
        }
        setMoreRequestData(para);
        requestValidate(para);
    }

    public abstract int getTradeType();

    public void setMoreRequestData(StockTradeParameter para) {
        //空实现
    }

    public void requestValidate(StockTradeParameter para) {
        // Stock sides pick their endpoint in the switch; option types fall through its default and
        // are sent below, with combination orders going to their own endpoint. Every request uses
        // the same result subscriber.
        switch (getTradeType()) {
            case TRADE_CASH_BUY://普通买
            case TRADE_MARGIN_BUY:
                mCompositeSubscription.add(TradeNetManager.getIns().stockBuy(para).subscribeWith(createTradeSubscriber(para)));
                break;
            case TRADE_CASH_SELL://普通卖
            case TRADE_MARGIN_SELL:
                mCompositeSubscription.add(TradeNetManager.getIns().stockSell(para).subscribeWith(createTradeSubscriber(para)));
                break;
            case TRADE_MARGIN_SHORT: //卖空
                mCompositeSubscription.add(TradeNetManager.getIns().validateShort(para).subscribeWith(createTradeSubscriber(para)));
                break;
            case TRADE_MARGIN_BY_TO_COVER: //买平
                mCompositeSubscription.add(TradeNetManager.getIns().validateCover(para).subscribeWith(createTradeSubscriber(para)));
                break;
            default:
                break;
        }

        if (isOption) {
            //期权
            if (isCombiedOption) {
                mCompositeSubscription.add(TradeNetManager.getIns().validateCombinationOption(para).subscribeWith(createTradeSubscriber(para)));
            } else {
                //普通期权
                mCompositeSubscription.add(TradeNetManager.getIns().validateOption(para).subscribeWith(createTradeSubscriber(para)));
            }
        }
    }

    private Subscriber<TradeResult> createTradeSubscriber(StockTradeParameter para) {
        return new Subscriber<TradeResult>() {

            @Override
            public void onCompleted() {
                dissmissLoading();
            }

            @Override
            public void onError(Throwable e) {
                // Errors restore the button. A ResponseError carrying a message is shown in a
                // dismissible dialog; anything else goes to the generic error display.
                dissmissLoading();
                mBtPreview.loadingComplete();
                mBtPreview.setEnabled(true);
                if (e instanceof ResponseError) {
                    ResponseError error = (ResponseError) e;
                    //有错误信息时显示提示弹窗
                    if (!TextUtils.isEmpty(error.message)) {
                        showTipView(error.message);
                        return;
                    }
                }
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(TradeResult tradeResult) {
                mBtPreview.loadingComplete();
                mBtPreview.setEnabled(true);
                // The result and screen context are attached to the parameter object that travels
                // on to the preview screen. Returned tips are shown one by one before the
                // order-side check.
                para.tradeResult = tradeResult;
                para.tradeNativeType = getTradeType();
                para.symbolName = stockName;
                para.stockModel = stockModel;

                if (tradeResult.tipsAttr != null && tradeResult.tipsAttr.size() > 0) {
                    showTipsSequentially(tradeResult, 0, para);
                } else {
                    checkOrderSideConfirm(para);
                }
            }
        };
    }

    /**
     * 递归连续展示每个弹窗
     */
    private void showTipsSequentially(TradeResult tradeResult, int index, final StockTradeParameter para) {
        List<TradeResult.MarkdownTip> markdownTips = tradeResult.tipsAttr;
        // Each confirm advances the index, and after the last tip the order-side check runs. With
        // two tips: show 0, confirm, show 1, confirm, next equals 2, checkOrderSideConfirm.
        // Cancelling any tip ends the chain without a preview.
        if (markdownTips != null && markdownTips.size() > index) {
            showMarkdownTip(index, markdownTips, new CallBack() {
                @Override
                public void onConfirm() {
                    int next = index + 1;
                    if (markdownTips.size() == next) {
                        checkOrderSideConfirm(para);
                    } else {
                        showTipsSequentially(tradeResult, next, para);
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onCheckedChanged(boolean isCheck) {
                }
            });
        }
    }

    public void requestPrice() {
        // Options fetch the option price; stocks fetch stock and market data and also refresh
        // fractional support, the header and the pre-market view.
        if (isOption) {
            requestOptionPrice();
        } else {
            loadStockAndMarketData(symbol, (Consumer<ResponseModel<StockDetailInfo>>) stockDetailInfoResponseModel -> {
                if (stockDetailInfoResponseModel == null || stockDetailInfoResponseModel.Data == null) {
                    return;
                }
                info = stockDetailInfoResponseModel.Data;
                setSupportFractional(info.fractions);
                updatePriceText(info.ChangeFromPreviousClose, info.PercentChangeFromPreviousClose,
                        info.Last, info.PATradingPeriod, info.PAChangeFromDayClose, info.PAPercentChangeFromDayClose, info.PAPrice, info.Symbol, info.lastExchangeShortName, info.paExchangeShortName);
                // onPriceUpdate receives the price that getStockPrice now derives from the
                // refreshed data.
                onPriceUpdate(getStockPrice());
                updatePreMarketView(info.PATradingPeriod);
            });
        }

        // The update flag is cleared right after the request is issued; the request's onCompleted
        // or onError sets it to !isOnPause, so it returns to true only while the screen is not
        // paused.
        if (updateService != null) {
            updateService.setThreadIsUpdate(false);
        }
    }

    private void requestOptionPrice() {
        mCompositeSubscription.add(mApiWrapper.getOptionPrice(symbol).subscribeWith(new Subscriber<TinyOptionInfo>() {
            @Override
            public void onCompleted() {
                if (updateService != null) {
                    updateService.setThreadIsUpdate(!isOnPause);
                }
            }


            @Override
            public void onError(Throwable e) {
                if (updateService != null) {
                    updateService.setThreadIsUpdate(!isOnPause);
                }
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(TinyOptionInfo optionData) {
                if (optionData == null) {
                    return;
                }
                optionDetailInfo = optionData;
                if (optionDetailInfo != null) {
                    // Options always pass period 2 and no PA data, which takes the regular-session
                    // branch of updatePriceText.
                    updatePriceText(optionDetailInfo.change, optionDetailInfo.changePercent, optionDetailInfo.lastPrice, 2, null, null, null, optionDetailInfo.name, optionDetailInfo.lastExchangeShortName, optionDetailInfo.paExchangeShortName);
                    onPriceUpdate(getStockPrice());
                }
            }
        }));
    }

    private void loadStockAndMarketData(String symbol, Consumer<ResponseModel<StockDetailInfo>> stockConsumer) {
        mCompositeSubscription.add(mApiWrapper.getStockAndMarketData(symbol, stockType, exchangeCode)
                .subscribeWith(new Subscriber<ResponseModel<StockDetailInfo>>() {
                    @Override
                    public void onCompleted() {
                        if (updateService != null) {
                            updateService.setThreadIsUpdate(!isOnPause);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (updateService != null) {
                            updateService.setThreadIsUpdate(!isOnPause);
                        }
                        showError(ErrorUtils.checkErrorType(e, mContext));

                    }

                    @Override
                    public void onNext(ResponseModel<StockDetailInfo> stockDetailInfoResponseModel) {
                        try {
                            // An exception from the consumer is routed into onError, which
                            // restores the update flag and shows the error.
                            stockConsumer.accept(stockDetailInfoResponseModel);
                        } catch (Exception e) {
                            onError(e);
                        }
                    }
                }));
    }

    public void onPriceUpdate(BigDecimal price) {

    }

    public BigDecimal getStockPrice() {
        // 有lastPriceTheo优先展示lastPriceTheo
        if (isOption) {
            // This method never returns null. Options prefer the refreshed option data, then the
            // launching model, each taking the theoretical price before the last price and falling
            // back to zero.
            if (optionDetailInfo != null) {
                if (optionDetailInfo.lastPriceTheo != null) {
                    return optionDetailInfo.lastPriceTheo;
                } else if (optionDetailInfo.lastPrice != null) {
                    return optionDetailInfo.lastPrice;
                } else {
                    return BigDecimal.ZERO;
                }
            } else if (stockModel != null) {
                if (stockModel.lastPriceTheo != null) {
                    return stockModel.lastPriceTheo;
                } else if (stockModel.Last != null) {
                    return stockModel.Last;
                } else {
                    return BigDecimal.ZERO;
                }
            } else {
                return BigDecimal.ZERO;
            }
        }
        UserInfo userInfo = AccountManager.getIns().getUserInfo();
        // Stocks prefer refreshed data over stockModel and apply the session rule of
        // updatePriceText: outside period 2, for extended-hours traders or when user info is
        // absent, a positive PA price wins; otherwise the last price, or zero.
        if (info != null) {
            if (info.PATradingPeriod != 2 && (userInfo == null || userInfo.isExtHrsTrader)) {
                if (info.PAPrice != null && info.PAPrice.compareTo(BigDecimal.ZERO) > 0) {
                    return info.PAPrice;
                } else {
                    if (info.Last != null) {

                        return info.Last;
                    }
                    return BigDecimal.ZERO;
                }
            } else {
                if (info.Last != null)
                    return info.Last;
                return BigDecimal.ZERO;
            }
        } else if (stockModel != null) {
            if (stockModel.PATradingPeriod != 2 && (userInfo == null || userInfo.isExtHrsTrader)) {
                if (stockModel.PAPrice != null && stockModel.PAPrice.compareTo(BigDecimal.ZERO) > 0) {
                    return stockModel.PAPrice;
                } else {
                    if (stockModel.Last != null)
                        return stockModel.Last;
                    return BigDecimal.ZERO;
                }
            } else {
                if (stockModel.Last != null)
                    return stockModel.Last;
                return BigDecimal.ZERO;
            }
        } else {
            return BigDecimal.ZERO;
        }
    }

    public void updatePreMarketView(int trading_period) {
        mPreMarketView.updateByPreStatus(trading_period);
    }

    @Override
    public void selectedItem(SelectModel selectModel, int clickName) {
        // The second argument is ignored; the model's type becomes mTypePosition and decides which
        // price fields show.
        mOrderTypeModel = selectModel;
        mTypePosition = selectModel.type;
        typeSelect.setSelectedText(selectModel.name);
        // LIMIT keeps the existing limit text, while STOP and STOP_LIMIT clear their price fields
        // and MARKET clears the quantity.
        if (mTypePosition == TYPE_LIMIT) {//限价
            if (isCombiedOption) {
                mLlAdvisePrice.setVisibility(View.VISIBLE);
                mLimitPriceType.setVisibility(View.VISIBLE);
            }
            mLimitPrice.setVisibility(View.VISIBLE);
            mStopPrice.setVisibility(View.GONE);
            mLimitPrice.updateHint(getString(R.string.Limit_price));
        } else if (mTypePosition == TYPE_MARKET) {//市价
            if (isCombiedOption) {
                mLlAdvisePrice.setVisibility(View.GONE);
                mLimitPriceType.setVisibility(View.GONE);
            }
            mNumEdit.setText("");
            mLimitPrice.setVisibility(View.GONE);
            mStopPrice.setVisibility(View.GONE);
        } else if (mTypePosition == TYPE_STOP) {//止损
            mLimitPrice.setVisibility(View.GONE);
            mStopPrice.setVisibility(View.VISIBLE);
            mStopPrice.updateHint(getString(R.string.stopprice));
            mStopPrice.getHintInput().setText("");
        } else if (mTypePosition == TYPE_STOP_LIMIT) {//止损限价
            mLimitPrice.setVisibility(View.VISIBLE);
            mStopPrice.setVisibility(View.VISIBLE);
            mStopPrice.updateHint(getString(R.string.stopprice));
            mLimitPrice.updateHint(getString(R.string.Limit_price));
            mLimitPrice.getHintInput().setText("");
            mStopPrice.getHintInput().setText("");
        } else if (mTypePosition == TYPE_CLOSE) {//收盘
            mLimitPrice.setVisibility(View.GONE);
            mStopPrice.setVisibility(View.GONE);
        }
        typeSelectPopupWindow.dismiss();
        // After the fields change, the subclass hook, the pre-market view and the estimated profit
        // are updated in that order.
        orderTypeChange(selectModel.strType);
        mPreMarketView.updateByOrderType(mTypePosition);
        calculationEstimatedProfit();
    }

    /**
     * 买卖方式切换
     * 市价
     * 限价
     * 止损
     * 止损限价
     *
     * @param orderType LIMIT 限价
     *                  MARKET 市价
     *                  STOP/STOP_LIMIT 止损限价
     */
    public void orderTypeChange(String orderType) {
    }


    /**
     * 股票数量
     *
     * @param content
     */
    public void setAvailableNumStr(String content) {
        mNumEdit.setDefaultTipMessage(content);
    }


    public void setAvailablePriceStr(@NonNull String price) {
        mPriceEdit.setDefaultTipMessage(price);
    }

    private void resetAvailableTips() {
        // Called on each mode switch so availability text from the previous mode is not left on
        // screen.
        setAvailableNumStr("     \t");
        setAvailablePriceStr("      \t");
    }

    /**
     * Sends the device's offset from UTC in minutes with the sign inverted: a UTC+8 zone (raw
     * offset 28,800,000 ms) sends -480. A ResponseError shows its message in the top banner,
     * success hides the banner, and other errors leave it unchanged.
     */
    private void checkCanBuy() {
        //判断是否可以购买
        mCompositeSubscription.add(
                TradeNetManager.getIns().getCanBuy(-TimeZone.getDefault().getRawOffset() / 60000).subscribeWith(new Subscriber<ResponseModel<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResponseError) {
                            updateTopMessage((ResponseError) e);
                        }
                    }

                    @Override
                    public void onNext(ResponseModel<Object> responseModel) {
                        if (responseModel.isSuccess()) {
                            updateTopMessage((ResponseError) null);
                        }
                    }
                }));


    }

    /**
     * 顶部弹窗提醒
     *
     * @param error
     */
    private void updateTopMessage(ResponseError error) {
        // null hides the banner; an error shows its message centred with the icon visibility set
        // to 0.
        if (error == null) {
            mTopMessageView.setVisibility(View.GONE);
        } else {
            mTopMessageView.setVisibility(View.VISIBLE);
            mTopMessageView.setContentInfo(error.message);
            mTopMessageView.setIconVisible(0);
            mTopMessageView.setTextCenter(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the custom keyboard; only when it is already hidden does the screen
        // close.
        if (keyboardView != null && keyboardView.getVisibility() == View.VISIBLE) {
            keyboardUtil.hideKeyboard();
        } else
            super.onBackPressed();
    }

    /**
     * 返回值111时执行
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11 is the request code used by openPreview; when the preview returns 111 that code is
        // passed up and this screen closes too.
        if (requestCode == 11 && resultCode == 111) {
            setResult(111);
            finish();
        }
    }

    /**
     * 显示弹窗
     *
     * @param content
     */
    public void showTipView(String content) {
        // A new single-button dialog is built on every call.
        TwoTextDialog tipDialog = new TwoTextDialog(this);
        tipDialog.setFirstText(content);
        tipDialog.setNewShowOneButton(getString(R.string.alert_i_know), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    private void showMarkdownTip(int tipIndex, List<TradeResult.MarkdownTip> markdownTips, CallBack callBack) {
        String content = "";
        boolean isMd = false;
        // A tip at level "alert" opens a full-screen dialog and returns; any other level uses the
        // bottom dialog. Type "md" renders markdown and any other type plain text; content and
        // type must both be non-empty to be used, otherwise the content stays empty.
        if (markdownTips != null && markdownTips.size() > tipIndex) {
            TradeResult.MarkdownTip tradeTips = markdownTips.get(tipIndex);
            if (tradeTips != null && !TextUtils.isEmpty(tradeTips.level) && !TextUtils.isEmpty(tradeTips.level) && tradeTips.level.equals("alert")) {
                if (tradeTips != null && !TextUtils.isEmpty(tradeTips.content) && !TextUtils.isEmpty(tradeTips.type)) {
                    isMd = tradeTips.type.equals("md") ? true : tradeTips.type.equals("text") ? false : false;
                    content = tradeTips.content;
                }
                FullScreenDialog fullScreenDialog = new FullScreenDialog(this);
                fullScreenDialog.showDialogByType(isMd, content, callBack);
                return;
            }
            if (tradeTips != null && !TextUtils.isEmpty(tradeTips.content) && !TextUtils.isEmpty(tradeTips.type)) {
                isMd = tradeTips.type.equals("md") ? true : tradeTips.type.equals("text") ? false : false;
                content = tradeTips.content;
            }
        }

        // Empty content here makes showDialogByType confirm at once, so empty non-alert tips are
        // skipped silently.
        showDialogByType(isMd, content, callBack);
    }

    private void showDialogByType(boolean isMd, String content, CallBack callBack) {
        // Empty content counts as confirmed without showing anything, which keeps the tip chain
        // moving.
        if (TextUtils.isEmpty(content)) {
            callBack.onConfirm();
            return;
        }
        BottomConfirmDialog bottomConfirmDialog = new BottomConfirmDialog(this);
        if (isMd) {
            TextView textView = bottomConfirmDialog.getContentView();
            textView.setVisibility(View.VISIBLE);
            // Markwon renders the markdown with SC10 links and image support. A tapped link closes
            // the dialog first; links with the app's scheme go through the server dispatcher, and
            // anything else opens in HyContentActivity as a page.
            Markwon.builder(this)
                    .usePlugin(new AbstractMarkwonPlugin() {
                        @Override
                        public void configureTheme(@NonNull MarkwonTheme.Builder builder) {
                            builder.linkColor(getResources().getColor(R.color.SC10));
                        }
                    })
                    .usePlugin(new AbstractMarkwonPlugin() {
                        @Override
                        public void configureConfiguration(@NonNull MarkwonConfiguration.Builder builder) {
                            builder.linkResolver(new LinkSpan.Resolver() {
                                @Override
                                public void resolve(View view, @NonNull String link) {
                                    if (!TextUtils.isEmpty(link)) {
                                        bottomConfirmDialog.dismiss();
                                        if (BbEnv.isStartWithScheme(link)) {
                                            BbEnv.getIns().getServerDispatcher().sendServerScheme((Activity) mContext, link, 0);
                                        } else {
                                            Intent intent = new Intent(mContext, HyContentActivity.class);
                                            intent.putExtra("hy_url", link);
                                            intent.putExtra("hy_activity_page", true);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                        }
                    })
                    .usePlugin(ImagesPlugin.create(this))
                    .build().setMarkdown(textView, content);

        } else {
            bottomConfirmDialog.getContentView().setText(content);
        }
        // The right button confirms and the left one cancels, each after dismissing; the window is
        // pinned to the bottom at full width.
        bottomConfirmDialog.setOnRightClick(getResources().getString(R.string.trade_action_next), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomConfirmDialog.dismiss();
                callBack.onConfirm();
            }
        });
        bottomConfirmDialog.setOnLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomConfirmDialog.dismiss();
                callBack.onCancel();
            }
        });
        Window window = bottomConfirmDialog.getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        bottomConfirmDialog.show();
    }

    public void onOrderCoped() {
    }

    /**
     * Shared by the tip chain and the order-side dialogs: onConfirm moves the flow on, onCancel
     * ends it, and onCheckedChanged carries the don't-show-again checkbox.
     */
    public interface CallBack extends TradeCallBack {
        void onConfirm();

        void onCancel();

        void onCheckedChanged(boolean isCheck);
    }

    private void checkOrderSideConfirm(StockTradeParameter para) {
        // Sell-to-open and combination-buy orders show a warning before preview unless the user
        // opted out; the opt-out key is the user id plus a fixed suffix, so it is kept per user.
        // The checkbox saves at once, and cancelling leaves the user on this screen.
        if (para.orderSide == ORDER_OPTION_SELL_TO_OPEN) {
            boolean noTipShow = SPUtility.getBoolean2SP(SPUtility.getUserId() + "SP_SELL_TO_OPEN_NO_TIP");
            if (!noTipShow) {
                SellToOpenTipDialog dialog = new SellToOpenTipDialog(this);
                dialog.showDialogWithCallBack(new CallBack() {
                    @Override
                    public void onConfirm() {
                        openPreview(para);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onCheckedChanged(boolean isCheck) {
                        SPUtility.add2SP(SPUtility.getUserId() + "SP_SELL_TO_OPEN_NO_TIP", isCheck);
                    }
                });
            } else {
                openPreview(para);
            }
        } else if (para.orderSide == ORDER_OPTION_COMBINATION_BUY) {
            boolean noTipShow = SPUtility.getBoolean2SP(SPUtility.getUserId() + "SP_MULTILEG_BUY_NO_TIP");
            if (!noTipShow) {
                SellToOpenTipDialog dialog = new SellToOpenTipDialog(this, getString(R.string.trade_multileg_buy_tip));
                dialog.showDialogWithCallBack(new CallBack() {
                    @Override
                    public void onConfirm() {
                        openPreview(para);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onCheckedChanged(boolean isCheck) {
                        SPUtility.add2SP(SPUtility.getUserId() + "SP_MULTILEG_BUY_NO_TIP", isCheck);
                    }
                });
            } else {
                openPreview(para);
            }
        } else {
            // Every other side goes straight to the preview.
            openPreview(para);
        }
    }

    private void openPreview(StockTradeParameter para) {
        Intent intent = new Intent(TradeBaseActivity.this, PreviewActivity.class);
        Bundle bundle = new Bundle();
        // Passes the enriched parameter, any copied order and the caller's INTENT_FROM_TRAGET
        // extra; request code 11 links the result back to onActivityResult.
        bundle.putSerializable("TRADE_STOCK_INFO_DETAIL", para);
        bundle.putSerializable("INTENT_ORDER_COPY", copyOrderData);
        bundle.putString("INTENT_FROM_TRAGET", getIntent().getStringExtra("INTENT_FROM_TRAGET"));
        intent.putExtras(bundle);
        startActivityForResult(intent, 11);
    }

    private void startQuoteUpdates() {

        // Options and stocks differ only in the endpoint. needHandleQuote decides whether the
        // bid/ask view and its container are shown, and a positive refresh value in seconds resets
        // the thread interval, e.g. 3 becomes 3000 ms.
        if (isOption) {
            mCompositeSubscription.add(TradeNetManager.getIns().getOptionQuoteInfo(stockModel.symbol).subscribeWith(new Subscriber<QuoteInfo>() {
                @Override
                public void onCompleted() {
                    if (!isOnPause)
                        bidaskService.setThreadIsUpdate(true);
                }

                @Override
                public void onError(Throwable e) {
                    if (!isOnPause)
                        bidaskService.setThreadIsUpdate(true);
                }

                @Override
                public void onNext(QuoteInfo quoteInfo) {
                    if (quoteInfo != null) {
                        mQuoteInfo = quoteInfo;
                        if (quoteInfo.needHandleQuote) {
                            askTradeView.setData(mQuoteInfo);
                            scrollAskContent.setVisibility(View.VISIBLE);
                            askTradeView.setVisibility(View.VISIBLE);
                        } else {
                            scrollAskContent.setVisibility(View.GONE);
                            askTradeView.setVisibility(View.GONE);
                        }
                        if (bidaskService != null && quoteInfo.refresh > 0) {
                            bidaskService.setSleeptime(quoteInfo.refresh * 1000);
                        }
                    }
                }
            }));
            // Cleared after subscribing; onCompleted or onError sets it back only when the screen
            // is not paused.
            bidaskService.setThreadIsUpdate(false);
        } else {
            mCompositeSubscription.add(TradeNetManager.getIns().getQuoteInfo(stockModel.symbol).subscribeWith(new Subscriber<QuoteInfo>() {
                @Override
                public void onCompleted() {
                    if (!isOnPause)
                        bidaskService.setThreadIsUpdate(true);
                }

                @Override
                public void onError(Throwable e) {
                    if (!isOnPause)
                        bidaskService.setThreadIsUpdate(true);
                }

                @Override
                public void onNext(QuoteInfo quoteInfo) {
                    if (quoteInfo != null) {
                        mQuoteInfo = quoteInfo;
                        if (quoteInfo.needHandleQuote) {
                            askTradeView.setData(mQuoteInfo);
                            scrollAskContent.setVisibility(View.VISIBLE);
                            askTradeView.setVisibility(View.VISIBLE);
                        } else {
                            scrollAskContent.setVisibility(View.GONE);
                            askTradeView.setVisibility(View.GONE);
                        }
                        if (bidaskService != null && quoteInfo.refresh > 0) {
                            bidaskService.setSleeptime(quoteInfo.refresh * 1000);
                        }
                    }
                }
            }));
            bidaskService.setThreadIsUpdate(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isOnPause gates every callback that restores an update flag, so requests finishing while
        // paused leave their flag cleared.
        isOnPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnPause = true;
    }

    public MarginRequestModel getMarginRequestModel() {
        // Builds the margin request from the current form without the full checks of
        // onBuyButtonClick, and returns null when a required price field is empty or malformed.
        MarginRequestModel para = new MarginRequestModel();
        para.orderSide = getOrderType();

        if (mTimeTypeModel != null)
            para.orderTimeInForce = mTimeTypeModel.strType;

        if (mOrderTypeModel != null)
            para.type = mOrderTypeModel.strType;

        para.symbol = symbol;

        String beforeLimit1 = mLimitPrice.getHintInput().getEditText().getText().toString();
        String beforeStop1 = mStopPrice.getHintInput().getEditText().getText().toString();


        // STOP uses the stop as both stop and entrust price, STOP_LIMIT checks both fields, LIMIT
        // the limit field, and MARKET takes the current price; MARKET_ON_CLOSE leaves entrustPrice
        // unset.
        if (mTypePosition == TYPE_STOP) {
            if (!checkTradePriceFormat(mStopPrice))
                return null;
            para.stopPrice = new BigDecimal(beforeStop1);
            para.entrustPrice = new BigDecimal(beforeStop1);
        } else if (mTypePosition == TYPE_STOP_LIMIT) {
            if (!checkTradePriceFormat(mLimitPrice))
                return null;
            if (!checkTradePriceFormat(mStopPrice))
                return null;
            para.stopPrice = new BigDecimal(beforeStop1);
            para.entrustPrice = new BigDecimal(beforeLimit1);
        } else if (mTypePosition == TYPE_LIMIT) {
            if (!checkTradePriceFormat(mLimitPrice))
                return null;
            para.entrustPrice = new BigDecimal(beforeLimit1);
        } else if (mTypePosition == TYPE_MARKET) {
            para.entrustPrice = getStockPrice();
        }

        para.fractions = isFractions();
        if (isFractions()) {
            para.fractionsType = getFractionsType();
        }

        //组合期权不需要以下参数
        if (isOption && !isCombiedOption) {
            //市价单 -> 上一次成交价
            if (this.mTypePosition == TYPE_MARKET) {
                //处理lastPriceTheo为空的情况，改为Lazy
                para.entrustPrice = NullPointerHandler.get(() -> getLastPriceTheo(), BigDecimal.ZERO);
            }
            // Single-option market orders use stockModel.lastPriceTheo, fetched lazily through
            // NullPointerHandler.get with zero as the default; the frozen-margin choice is
            // included only while that view is showing.
            if (mBindFrozenView.isShown()) {
                para.pledgeType = mBindFrozenView.getSelect();   //解冻保证金
            }
        }

        // The subclass hook runs last, so it can override any field set above.
        setMoreMarginRequestData(para);

        return para;
    }

    public void setMoreMarginRequestData(MarginRequestModel para) {
    }

    private BigDecimal getLastPriceTheo() {
        return stockModel.lastPriceTheo;
    }

    /**
     * Subclass validation run after the checks in onBuyButtonClick, with mCurrentNum,
     * mLimitPriceResult and mStopPriceResult already set.
     */
    public abstract void checkInput();

    public boolean checkTradePriceFormat(TradePriceView view) {
        String stockprice = view.getHintInput().getText();
        // An empty field fails without a message; "12.", ".5" and "1.2.3" fail with the format
        // error; "12.5" passes. The value itself is not range-checked here.
        if (TextUtils.isEmpty(stockprice)) { //价格是否有输入
            return false;
        } else if (stockprice.startsWith(".")
                || stockprice.endsWith(".")
                || counts(stockprice)) {
            view.getHintInput().setErrorMessage(getString(R.string.priceformat1));
            return false;
        }
        return true;
    }

    public boolean isFractions() {
        return mTradeType.isFractionalType();
    }

    public boolean isFractionsPriceType() {
        return isFractions() && getFractionsType() == 1;//1 - 复币下单方式为金额
    }

    /**
     * 复币下单方式 股数/金额
     *
     * @return 1-复币下单方式为金额, 0-复币下单方式为股数
     */
    private int getFractionsType() {
        return mTradeDelegateType.isPriceType() ? 1 : 0;
    }

    private int calculateKeyboardScroll(View editText) {
        Rect r = new Rect();
        mRootRl.getWindowVisibleDisplayFrame(r);
        int[] location = new int[2];
        editText.getLocationOnScreen(location);

        // Bottom of the field on screen plus its paddings. If that minus the keyboard height is
        // negative there is no scroll; otherwise the scroll is how far field bottom plus keyboard
        // height passes the visible frame: 1600 + 700 - 1900 = 400 px, with a negative result
        // clamped to 0.
        int target_viewy = location[1] + editText.getHeight() + editText.getPaddingBottom() + editText.getPaddingTop();
        if (target_viewy - measureViewHeight(keyboardView) < 0) {
            return 0;
        }
        int scrollDistance = target_viewy + measureViewHeight(keyboardView) - r.bottom;
        return Math.max(scrollDistance, 0);
    }

    private int measureViewHeight(View view) {
        // Unspecified specs give the keyboard's natural height regardless of the space its parent
        // currently offers.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredHeight();
    }

    /**
     * 首先要达到指定的精度，若大于等于1则为两位小数，若在0到1则为三位小数
     * 判断输入的限价和止损价是否符合该精度
     *
     * @return
     */
    private boolean isPriceResultsValid() {
        boolean result = true;
        // The limit is checked first and the stop only if the limit passed; a null price is
        // skipped, so market orders always pass.
        if (mLimitPriceResult != null) {
            result = isPriceDecimalValid(mLimitPriceResult);
        }

        if (result) {
            if (mStopPriceResult != null) {
                result = isPriceDecimalValid(mStopPriceResult);
            }
        }

        return result;
    }

    private boolean isPriceDecimalValid(BigDecimal priceResult) {
        if (priceResult == null) {
            return false;
        }

        boolean decimalResult = true;
        // Prices of 1 or more may have at most two decimals and prices below 1 at most three.
        // compareTo ignores scale, so 12.340 passes, 12.345 fails against 12.34, 0.123 passes and
        // 0.1234 fails against 0.123.
        if (priceResult.compareTo(BigDecimal.ONE) >= 0) {
            //与两位小数比较：如果小于2位小数证明有三位小数了或者位数不够才加.00
            //equals不适合三位小数或者四位小数  如：1.000 equals 1.00 为false，但计算机实际为真
            decimalResult = priceResult.compareTo(priceResult.setScale(2, BigDecimal.ROUND_DOWN)) == 0;
        } else {
            //与三位小数比较
            decimalResult = priceResult.compareTo(priceResult.setScale(3, BigDecimal.ROUND_DOWN)) == 0;
        }

        return decimalResult;

    }

    private void checkBizConfig2() {
        // Requests a business-configuration refresh whose callbacks are all empty; the request is
        // tied to mCompositeSubscription.
        new BbaeBusinessConfigManager(new BbaeBusinessConfigManager.BusinessConfigRefresh() {
            @Override
            public void loading() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }
        }, mApiWrapper, mCompositeSubscription).checkBizConfig();
    }

    public String getStringWithDefault(String value, String defaultValue) {
        // Null or empty text yields the default.
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        return value;
    }

    public String getStringWithDefault(BigDecimal value, String defaultValue) {
        // toPlainString avoids exponent notation, so a value of 1E+3 comes back as "1000".
        return value == null ? defaultValue : value.toPlainString();
    }

}
