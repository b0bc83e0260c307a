/*
 * Shows the details of one order. The order comes either as a serialized EntrustModel extra or is
 * fetched by id, and initData then rebuilds the screen from it. initData turns order fields into
 * flags and runs exactly one fill path. Most paths append DetailsView.Item rows to detailItems,
 * which renderItems draws into contentBox; the expire-order path adds views straight to contentBox
 * instead. The bottom bar may offer cancel and modify buttons. Cancel runs a confirm dialog, then
 * a network request, then closes the screen on success. initView must run before initData, because
 * initData writes into the views that initView finds.
 */
package com.evtedex.market.activity.market;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BBAELoading;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.IRequestView;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.option.SubOrderMultiLeg;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.trade.EditTradeDispatcher;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.DataDealUtil;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.DensityUtil;
import com.evtedex.commonlib.utils.DialogUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.utils.trade.TradeRecordUtil;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.market.R;
import com.evtedex.market.model.market.UsTradeCancelRequestModel;
import com.evtedex.market.net.MarketNetManager;
import com.evtedex.market.view.market.DetailsView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.disposables.CompositeDisposable;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Also acts as an IRequestView: it hands out its disposable container and context, and it reflects
 * loading state on the modify button.
 */
public class ClientDetailsActivity extends BaseActivity implements IRequestView {

    /**
     * These flags are recomputed from entrust at the start of every initData call. They decide
     * which fill path runs and which rows appear. isOption is first read from the intent, but
     * initData overwrites it.
     */
    private boolean isOption;
    private boolean isSpread;
    private boolean isFractions;
    private boolean isFractionsType;
    private boolean isSpecialTag;
    private boolean isNamedTag;
    private boolean isSpreadTag;
    private TextView rejectedReasonView;
    private LinearLayout contentBox;
    private TextView statusText;
    private ImageView statusIcon;
    /**
     * Stays null while an order is still being fetched by id; initData returns early in that case.
     */
    private EntrustModel entrust;
    /**
     * 点击详情act跳转来源
     */
    private String fromPage;
    /**
     * Built in the confirm click handler just before sendCancelOrder reads it.
     */
    private UsTradeCancelRequestModel cancelRequest;
    /**
     * Created lazily on the first cancel tap and reused afterwards.
     */
    private TwoTextDialog cancelDialog;
    private Button cancelButton;
    private AccountButton modifyButton;
    private ViewGroup bottomContainer;
    private Dialog loadingDialog;
    /**
     * Rows in display order, so the order of add calls sets the order on screen. It is cleared at
     * the start of every initData call.
     */
    private final ArrayList detailItems = new ArrayList();
    /**
     * Goes between the buy/sell label and the symbol. initData replaces it with the value from
     * ThemeCompat.langText.
     */
    private String separator = " ";

    /**
     * Uses the formatter's "0" default through defaultResult, so the row is always added even when
     * BusinessAmount gives no value.
     */
    private void showFilledQuantity() {
        addItem(R.string.js_listOfDelegatesNew_filled_quantity, formatAmount(BBEnvHelper.decimalFormatter(entrust.BusinessAmount).defaultResult("0").getResult()));
    }

    /**
     * The add helpers chain down to addDetailItem. Each one fills in defaults: no click listener,
     * not hidden, not inline.
     */
    private void addItem(@StringRes int title, CharSequence content) {
        addItemWithClick(title, content, null);
    }

    private void addItemWithClick(@StringRes int title, CharSequence content, View.OnClickListener onClickListener) {
        addClickableItem(getString(title), content, onClickListener);
    }


    private void addTextItem(CharSequence title, CharSequence content) {
        addClickableItem(title, content, null);
    }

    private void addClickableItem(CharSequence title, CharSequence content, View.OnClickListener onClickListener) {
        addFlaggedItem(title, content, onClickListener, false);
    }

    /**
     * The hidden flag is set for symbol rows whose quote cannot be opened.
     */
    private void addFlaggedItem(CharSequence title, CharSequence content, View.OnClickListener onClickListener, boolean hidden) {
        addDetailItem(title, content, onClickListener, hidden, false);
    }

    /**
     * The only place rows enter detailItems; every other add helper ends here.
     */
    private void addDetailItem(CharSequence title, CharSequence content, View.OnClickListener onClickListener, boolean hidden, boolean isInline) {
        detailItems.add(new DetailsView.Item(title, content, onClickListener, hidden, isInline));
    }

    /**
     * Has the same row sequence as fillOptionDetails, except that the leading symbol row is
     * replaced by one row per leg.
     */
    private void fillSpreadDetails() {
        addSubOrderItems();
        addOrderType();
        addPriceItems();
        addBusinessPrice();
        // Only when both fraction flags hold do fraction price and fraction quantity replace the
        // entered-quantity row.
        if (isFractions && isFractionsType) {
            addFractionPrice();
            addFractionQuantity();
        } else {
            addEnteredQuantity();
        }
        showFilledQuantity();
        addDuration();
        // Fractional orders never get the display-amount row.
        if (!isFractions) {
            addDisplayAmount();
        }
        addPackageAmount();
        addOutPackageCommission();
        showOptionContracts();
        addPlacedTime();
        addTimeItems();
        addTotalPrice();
    }

    /**
     * A null or empty leg list adds nothing. A leg that can be viewed gets a clickable row: its
     * title is the colored side, separator and symbol, and its content is a "view quote" text. Any
     * other leg shows the side as the title and the symbol as a hidden-flagged content.
     */
    private void addSubOrderItems() {
        if (CollectionUtils.isNotEmpty(entrust.subOrderList)) {
            for (SubOrderMultiLeg item : entrust.subOrderList) {
                if (item.canViewDetails) {
                    // The listener decides option or stock by the parent order's option flag, not
                    // by the leg.
                    addClickableItem(TradeUtils.getColorfulBuyOrSell(this, item.entrustBs, true).append(separator).append(item.symbol), getString(R.string.str_detail_view_quote), new SymbolClickListener(item.symbol, this, entrust));
                } else {
                    addFlaggedItem(TradeUtils.getColorfulBuyOrSell(this, item.entrustBs, true), item.symbol, null, true);
                }
            }
        }
    }

    private void showOptionContracts() {
        addItem(R.string.trade_option_contracts, BigDecimalUtility.withSplitAndUnitBySign(entrust.optionOrf));
    }

    private void fillOptionDetails() {
        addOptionSymbolItem();
        addOrderType();
        addPriceItems();
        addBusinessPrice();
        if (isFractions && isFractionsType) {
            addFractionPrice();
            addFractionQuantity();
        } else {
            addEnteredQuantity();
        }
        showFilledQuantity();
        addDuration();
        if (!isFractions) {
            addDisplayAmount();
        }
        addPackageAmount();
        addOutPackageCommission();
        showOptionContracts();
        addPlacedTime();
        addTimeItems();
        addTotalPrice();
    }

    private void addOptionSymbolItem() {
        if (entrust.canViewDetails) {
            addClickableItem(TradeUtils.getColorfulBuyOrSell(this, entrust.EntrustBs, true).append(separator).append(entrust.Symbol),
                    getString(R.string.str_detail_view_quote), new SymbolClickListener(entrust.Symbol, this, entrust));
        } else {
            addFlaggedItem(TradeUtils.getColorfulBuyOrSell(this, entrust.EntrustBs, true), entrust.Symbol, null, true);
        }
    }

    /**
     * formatTimeOrDash shows "--" when the raw EntrustTime is null or blank, whatever the
     * conversion returned.
     */
    private void addPlacedTime() {
        addItem(R.string.js_listOfDelegatesNew_placed_at,
                formatTimeOrDash(DateUtils.fromEnglish2_ymdhms(entrust.EntrustTime), entrust.EntrustTime));
    }

    /**
     * Adds up to three rows. The first is the modify time, when it is set. For orders that have
     * not failed, the second is either the cancel time (status "6") or the filled time. The third
     * is another cancel-time row for partly completed orders that have a cancelTime.
     */
    private void addTimeItems() {
        if (StringUtil.isNotEmpty(entrust.modifyTime)) {
            addItem(R.string.trade_order_modify_time,
                    formatTimeOrDash(DateUtils.fromEnglish2_ymdhms(entrust.modifyTime), entrust.modifyTime));
        }
        if (!entrust.isFailed()) {
            // Example: EntrustStatus "6" with a non-null cancelTime gives a cancel-time row; any
            // other status uses BusinessTime under the filled-at label.
            boolean isCanceled = StringUtil.isEqual("6", entrust.EntrustStatus);
            int label = isCanceled ? R.string.trade_order_cancel_time : R.string.js_listOfDelegatesNew_filled_at;
            String time = isCanceled ? entrust.cancelTime : entrust.BusinessTime;
            // A null raw time skips the row. A value that converts to blank shows as "--" through
            // orDash.
            if (time != null) {
                addItem(label, orDash(DateUtils.fromEnglish2_ymdhms(time)));
            }
        }
        if (entrust.isCompletePartly() && entrust.cancelTime != null) {
            addItem(R.string.trade_order_cancel_time,
                    formatTimeOrDash(DateUtils.fromEnglish2_ymdhms(entrust.cancelTime), entrust.cancelTime));
        }
    }

    private void addOrderType() {
        addItem(R.string.trade_order_type, orDash(TradeUtils.getEntrustType(entrust.EntrustProp, this)));
    }

    private void addSettlementFee() {
        addItem(R.string.overnight_trade_settlement_fee, BBEnvHelper.decimalFormatter(entrust.overnightTransactionFee).currency().getResult());
    }

    /**
     * The label gets the "expected" suffix unless isFinalStatus holds, so the count reads as
     * provisional for open orders.
     */
    private void addPackageAmount() {
        addTextItem(getString(R.string.client_option_package) + (isFinalStatus() ? "" : getString(R.string.client_expected)), String.valueOf(entrust.inPackageAmount));
    }

    private void addPlatformFee() {
        addTextItem(getString(R.string.Trading_Fee_Platform_Fee), BigDecimalUtility.withSplitAndUnitBySign(entrust.platformFee));
    }

    /**
     * Tag 3 (isSpecialTag) shrinks the stock layout. It drops the entered quantity and the whole
     * block of duration, session, display amount, commission, platform fee, settlement fee and
     * placed time.
     */
    private void fillStockDetails() {
        addSellSymbolItem();
        addOrderType();
        addPriceItems();
        addBusinessPrice();

        if (isFractions && isFractionsType) {
            addFractionPrice();
            addFractionQuantity();
        } else if (!isSpecialTag) {
            addEnteredQuantity();
        }
        showFilledQuantity();

        if (!isSpecialTag) {
            addDuration();
            addTradeSession();
            if (!isFractions) {
                addDisplayAmount();
            }
            addCommission();
            addPlatformFee();
            // Period 2 is the same value that addTradeSession labels as overnight, so the
            // settlement fee row appears only in that case.
            if (entrust.orderTradingPeriod == 2) {
                addSettlementFee();
            }
            addPlacedTime();
        }
        addTimeItems();
        addTotalPrice();
    }

    private void addSellSymbolItem() {
        if (entrust.canViewDetails) {
            addClickableItem(TradeUtils.getColorfulBuyOrSell(this, entrust.EntrustBs, false).append(separator).append(entrust.Symbol),
                    getString(R.string.str_detail_view_quote), new SymbolClickListener(entrust.Symbol, this, entrust));
        } else {
            addFlaggedItem(TradeUtils.getColorfulBuyOrSell(this, entrust.EntrustBs, false), entrust.Symbol, null, true);
        }
    }

    /**
     * The only row added with isInline true. It is last in every detailItems path, so renderItems
     * hides its divider.
     */
    private void addTotalPrice() {
        addDetailItem(getString(R.string.js_listOfDelegatesNew_total),
                BigDecimalUtility.withSplitAndUnitBySign(entrust.TotalPrice), null,
                false, true);
    }

    /**
     * Matches EntrustProp by position in orderTypeNames. LIMIT shows the limit price; MARKET and
     * MARKET_ON_CLOSE show no price row; STOP shows the stop price. Any other value, such as
     * STOP_LIMIT, shows the stop price and then the limit price.
     */
    private void addPriceItems() {
        if (entrust.EntrustProp.equals(orderTypeNames[0])) {
            addItem(R.string.Limit_price, BigDecimalUtility.withSplitAndUnitBySign(entrust.EntrustPrice));
        } else if (entrust.EntrustProp.equals(orderTypeNames[1]) || entrust.EntrustProp.equals(orderTypeNames[4])) {
            // nothing
        } else if (entrust.EntrustProp.equals(orderTypeNames[2])) {
            addItem(R.string.stopprice, BigDecimalUtility.withSplitAndUnitBySign(entrust.StopPrice));
        } else {
            addItem(R.string.stopprice, BigDecimalUtility.withSplitAndUnitBySign(entrust.StopPrice));
            addItem(R.string.Limit_price, BigDecimalUtility.withSplitAndUnitBySign(entrust.EntrustPrice));
        }
    }

    /**
     * Indices are read by position in addPriceItems, so reordering this array changes which branch
     * each type takes.
     */
    private static final String[] orderTypeNames = {"LIMIT", "MARKET", "STOP", "STOP_LIMIT", "MARKET_ON_CLOSE"};

    /**
     * A fresh subscriber is made for each cancel request. Errors clear both spinners and show a
     * toast only when the parsed message is non-empty. Success shows a confirmation toast and
     * closes the screen.
     */
    private Subscriber createCancelSubscriber() {
        return new Subscriber() {
            @Override
            public void onCompleted() {
                BBAELoading.with(cancelButton).dismiss();
            }

            @Override
            public void onError(Throwable e) {
                BBAELoading.with(cancelButton).dismiss();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ResponseError error = ErrorUtils.checkErrorType(e, mContext);
                if (!TextUtils.isEmpty(error.message)) {
                    ToastUtils.showError(mContext, error);
                }
            }

            @Override
            public void onNext(Object result) {
                ToastUtils.showShort(mContext,
                        R.drawable.toast_symbol_ok,
                        mContext.getString(R.string.trade_cancel_submiited));
                loadingDialog.dismiss();
                finish();
            }
        };
    }

    /**
     * Creates one DetailsView per item in list order and hides the divider line on the final one.
     * An empty list adds nothing.
     */
    private void renderItems() {
        for (int i = 0; i < detailItems.size(); i++) {
            DetailsView view = new DetailsView(this, (DetailsView.Item) detailItems.get(i));
            if (i == detailItems.size() - 1) {
                view.lineVisible(View.GONE);
            }
            contentBox.addView(view);
        }
    }

    /**
     * Requests made through this view share the activity's disposable container with the fetches
     * started here.
     */
    @Override
    @NonNull
    public CompositeDisposable composite() {
        return mCompositeSubscription;
    }

    @Override
    @NonNull
    public Context context() {
        return this;
    }

    @Override
    public void loading(boolean loading) {
        if (loading) {
            modifyButton.showLoading();
        } else {
            modifyButton.loadingComplete();
        }
    }

    @Override
    public void onNetError(Throwable error) {
        ErrorUtils.showErrorOld(error, this);
    }

    /**
     * Returns true when an order came in the extras, or when a fetch was started for the "id"
     * extra. In the fetch case entrust is still null, so the initData call in onCreate does
     * nothing until the response arrives. Returning false makes onCreate finish.
     */
    private boolean readIntent() {
        Intent intent = getIntent();
        isOption = intent.getBooleanExtra("i1", false);
        entrust = (EntrustModel) intent.getSerializableExtra("Entrust");
        fromPage = intent.getStringExtra("INTENT_FROM_TRAGET");
        if (entrust == null && !TextUtils.isEmpty(intent.getStringExtra("id"))) {
            doRequest2tradedInfo(intent.getStringExtra("id"));
            return true;
        }
        return entrust != null;
    }

    /**
     * Shows the loading state and fetches the order. On error it hides loading, shows a toast and
     * closes the screen. On success it stores the model and rebuilds the screen. The subscription
     * is added to mCompositeSubscription.
     */
    public void doRequest2tradedInfo(String entrustno) {
        showLoading(false);
        mCompositeSubscription.add(MarketNetManager.getIns().getTradeinfo(entrustno)
                .subscribeWith(new Subscriber() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dissmissLoading();
                        ResponseError error = ErrorUtils.checkErrorType(e, ClientDetailsActivity.this);
                        ToastUtils.showError(ClientDetailsActivity.this, error);
                        finish();
                    }

                    @Override
                    public void onNext(Object response) {
                        onModelLoaded((EntrustModel) response);
                    }

                    public void onModelLoaded(EntrustModel response) {
                        dissmissLoading();
                        // A null response only hides loading and leaves the current screen as it
                        // is.
                        if (response != null) {
                            entrust = response;
                            isOption = response.option;
                            initData();
                        }
                    }
                })
        );
    }

    /**
     * When the activity receives a new intent, it refetches the order named by the
     * TRADE_STOCK_INFO_DETAIL extra and rebuilds the rows; the title bar is not set again here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            if (intent.hasExtra("TRADE_STOCK_INFO_DETAIL")) {
                doRequest2tradedInfo(intent.getStringExtra("TRADE_STOCK_INFO_DETAIL"));
            }
        }
    }

    /**
     * Safe to call repeatedly. Clearing detailItems and contentBox first keeps rows from piling up
     * after a fetch or a new intent. The precedence of the branches is: named tag (1 or 2), tag 5,
     * spread order, option, stock. For example, an option order with tag 5 goes to
     * fillExpireOrders.
     */
    public void initData() {
        if (entrust == null) {
            return;
        }
        separator = ThemeCompat.langText(" - ", " ");
        isOption = entrust.option;
        isSpread = entrust.entrustOrderType == 2;
        int tag = entrust.tagType;
        isSpreadTag = tag == 5;
        isNamedTag = (tag == 1 || tag == 2);
        isFractions = entrust.fractions;
        isFractionsType = entrust.fractionsType == 1;
        isSpecialTag = tag == 3;

        detailItems.clear();
        // fillExpireOrders adds views directly to contentBox, so clearing only detailItems would
        // not be enough.
        contentBox.removeAllViews();
        refreshStatusViews();
        initListener();
        if (isNamedTag) {
            fillSimpleDetails();
        } else if (isSpreadTag) {
            fillExpireOrders();
        } else if (isSpread) {
            fillSpreadDetails();
        } else if (isOption) {
            fillOptionDetails();
        } else {
            fillStockDetails();
        }
        renderItems();
        showRefuseMessage();
    }

    private int getStatusIconRes() {
        return TradeRecordUtil.getEntrustStatusRes(mContext, entrust.EntrustStatus);
    }

    /**
     * Returns empty for tag 5 orders, so the header shows only the tag text.
     */
    private String getStatusText() {
        if (isSpreadTag) {
            return "";
        }
        return TradeRecordUtil.getEntrustStatus(entrust.EntrustStatus, "", entrust.EntrustAmount,
                entrust.BusinessAmount, mContext, entrust.fractions);
    }

    private String getTagText() {
        return TradeRecordUtil.getTagType(this, entrust.tagType);
    }

    private void refreshStatusViews() {
        statusIcon.setImageResource(getStatusIconRes());
        // Joined with "%s %s", so when one part is empty the text keeps a single leading or
        // trailing space, e.g. "tag ".
        statusText.setText(String.format("%s %s", getTagText(), getStatusText()));
    }

    /**
     * The cancel button is shown only when WithdrawFlag equals "1".
     */
    private boolean isWithdrawable() {
        return StringUtil.isEqual(entrust.WithdrawFlag, "1");
    }

    /**
     * Statuses "6" to "9" drop the "expected" suffix from the package and fee labels.
     */
    private boolean isFinalStatus() {
        return StringUtil.isEqualOr(entrust.EntrustStatus, "6", "7", "8", "9");
    }

    private boolean canModify() {
        return entrust.canModify;
    }

    /**
     * Sends to the option endpoint or the stock endpoint depending on isOption. It relies on
     * cancelRequest having been set by the confirm click.
     */
    private void sendCancelOrder() {
        BBAELoading.with(cancelButton).show();
        if (isOption) {
            mCompositeSubscription.add(MarketNetManager.getIns().killOptionOrder(cancelRequest).subscribeWith(createCancelSubscriber()));
        } else {
            mCompositeSubscription.add(MarketNetManager.getIns().killOrder(cancelRequest).subscribeWith(createCancelSubscriber()));
        }
    }

    private String orDash(String s) {
        return StringUtil.isBlank(s) ? "--" : s;
    }

    /**
     * The second argument is the raw source value, not the formatted one. Null gives "--"; a
     * BigDecimal always returns time; a blank value gives "--"; anything else returns time.
     * Example: EntrustTime "" gives "--".
     */
    @NonNull
    private String formatTimeOrDash(String time, Object entrustOrderBs) {
        if (entrustOrderBs == null) {
            return "--";
        }
        if (entrustOrderBs instanceof BigDecimal) {
            return time;
        }
        if (StringUtil.isBlank(entrustOrderBs)) {
            return "--";
        }
        return time;
    }

    /**
     * Each button is shown together with the bottom container when its condition holds, and hidden
     * otherwise. The container itself is only ever made visible here. This runs on every initData
     * call, so the click handlers are set again each time.
     */
    private void initListener() {
        if (isWithdrawable()) {
            ViewUtil.visible(bottomContainer, cancelButton);
            click(cancelButton, this::showCancelConfirm);
        } else {
            ViewUtil.gone(cancelButton);
        }
        if (canModify()) {
            ViewUtil.visible(bottomContainer, modifyButton);
            click(modifyButton, this::openModify);
        } else {
            ViewUtil.gone(modifyButton);
        }
    }

    /**
     * Must run before initData, which writes into these views.
     */
    private void initView() {
        statusText = findViewById(R.id.str_status);
        statusIcon = findViewById(R.id.icon_status);
        contentBox = findViewById(R.id.box_content);
        cancelButton = findViewById(R.id.cancle_button);
        modifyButton = findViewById(R.id.btn_modify);
        bottomContainer = findViewById(R.id.container_bottom);
        rejectedReasonView = findViewById(R.id.tv_rejected_reason);
        loadingDialog = DialogUtil.createLoadingDialog(mContext, mContext.getString(R.string.trade_p));
    }

    /**
     * Reuses one dialog and refreshes its hint from the current order on each tap. Confirming
     * closes the dialog, shows the loading dialog, builds the cancel request from EntrustNo and
     * StockType, and sends it.
     */
    private void showCancelConfirm(View view) {
        if (cancelDialog == null) {
            cancelDialog = new TwoTextDialog(mContext);
        }
        cancelDialog.setCanceledOnTouchOutside(false);
        setCancelHint(cancelDialog, entrust);
        cancelDialog.setPositiveTextClick(mContext.getString(R.string.trade_che_ok), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                cancelDialog.dismiss();
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                cancelRequest = new UsTradeCancelRequestModel();
                cancelRequest.entrustNumber = entrust.EntrustNo;
                cancelRequest.stockType = entrust.StockType;
                sendCancelOrder();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelDialog.setNegativeTextClick(mContext.getString(R.string.trade_che_cancel),
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        cancelDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        cancelDialog.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Passes on the source page from the intent, or the account client-detail constant when no
     * source page was given.
     */
    private void openModify(View v) {
        EditTradeDispatcher.withOrder(this, entrust)
                .setFromPage(fromPage != null ? fromPage : SchemeDispatcher.ACCOUNT_CLIENTDETAIL)
                .toTrade();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void setCancelHint(TwoTextDialog dialog, EntrustModel entrust) {
        dialog.setFirstText(TradeUtils.getCancelHint(entrust, mContext));
    }

    /**
     * Skips detailItems. For each expire order it adds a side-and-symbol row with the order's type
     * text, then a fill-amount row, straight into contentBox. After that come a 5 dp spacer and a
     * filled-at row for EntrustTime with its divider hidden. With a null list only the spacer and
     * the time row appear.
     */
    private void fillExpireOrders() {
        if (entrust.expireOrderList != null) {
            for (int i = 0; i < entrust.expireOrderList.size(); i++) {
                EntrustModel.ExpireOrder item = entrust.expireOrderList.get(i);
                DetailsView quantityView = new DetailsView(this, new DetailsView.Item(TradeUtils.getColorfulBuyOrSell(this, item.EntrustBs, false).append(separator).append(item.symbol), item.getTypeText(this)), false);
                contentBox.addView(quantityView);
                DetailsView businessView = new DetailsView(this, new DetailsView.Item(getString(R.string.finish_count), BBEnvHelper.decimalFormatter(item.fillAmount).plainString()));
                contentBox.addView(businessView);
            }
        }
        // -1 is MATCH_PARENT, so the spacer spans the full width.
        contentBox.addView(new View(this), new LinearLayout.LayoutParams(-1, DensityUtil.dip2px(this, 5.0f)));
        DetailsView timeView = new DetailsView(this, new DetailsView.Item(getString(R.string.js_listOfDelegatesNew_filled_at), DateUtils.fromEnglish2_ymdhms(entrust.EntrustTime)));
        timeView.lineVisible(View.GONE);
        contentBox.addView(timeView);
    }

    /**
     * Reuses the rejected-reason view to show the original symbol. If showRefuseMessage runs later
     * and refuseMessage is not blank, its setText replaces this text.
     */
    private void fillOriginalSymbol() {
        rejectedReasonView.setVisibility(View.VISIBLE);
        rejectedReasonView.setText(R.string.trade_options);
        rejectedReasonView.append(": ");
        rejectedReasonView.append(entrust.originalSymbol);
    }

    /**
     * Runs last in initData, after every fill path.
     */
    private void showRefuseMessage() {
        if (!StringUtil.isBlank(entrust.refuseMessage)) {
            rejectedReasonView.setVisibility(View.VISIBLE);
            rejectedReasonView.setText(
                    String.format(getString(R.string.title_rejected_reason), entrust.refuseMessage));
        }
    }

    private String formatAmount(String amount) {
        return amount;
    }

    /**
     * The order matters: the layout comes first, then intent parsing (which may end the screen),
     * views, data and title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_details_listview);
        if (!readIntent()) {
            finish();
            return;
        }
        initView();
        initData();
        setTitleBar();
    }

    /**
     * Starts from a generic title and then replaces it using the same flag precedence as initData,
     * with tag 5 and spread orders sharing the spread name. Option orders show Name, or Symbol
     * when Name is empty. With entrust still null, only the generic title is set.
     */
    public void setTitleBar() {
        mTitleBar.setCenterTitleView(getString(R.string.title_tradedetail));
        if (entrust != null) {
            if (isNamedTag) {
                mTitleBar.setCenterTitleView(DataDealUtil.getShowName(entrust.ChineseName,
                        entrust.Name, entrust.twName, entrust.esName, entrust.Symbol));
            } else if (isSpread || isSpreadTag) {
                mTitleBar.setCenterTitleView(entrust.spreadName);
            } else {
                if (isOption) {
                    mTitleBar.setCenterTitleView(TextUtils.isEmpty(entrust.Name) ? entrust.Symbol : entrust.Name);
                } else {
                    mTitleBar.setCenterTitleView(DataDealUtil.getShowName(entrust.ChineseName,
                            entrust.Name, entrust.twName, entrust.esName, entrust.Symbol));
                }
            }
        }
        mTitleBar.setLeftViewOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void addCommission() {
        addItem(R.string.trade_order_commission, BigDecimalUtility.withSplitAndUnitBySign(entrust.Commissions));
    }

    private void addDisplayAmount() {
        addItem(R.string.bbae_trade_display, formatAmount(BigDecimalUtility.withSplit(entrust.displayAmount)));
    }

    /**
     * orDash runs before gettimeType, so a blank TimeInForce is passed on as "--".
     */
    private void addDuration() {
        addItem(R.string.js_listOfDelegatesNew_duration, TradeUtils.gettimeType(orDash(entrust.TimeInForce),
                this));
    }

    private void addEnteredQuantity() {
        addItem(R.string.js_listOfDelegatesNew_entered_quantity, formatAmount(BigDecimalUtility.withSplit(entrust.EntrustAmount)));
    }

    private void addFractionPrice() {
        addItem(R.string.str_fraction_delegate_price, BigDecimalUtility.withSplitAndUnitBySign(entrust.fractionsQuantity));
    }

    private void addFractionQuantity() {
        addItem(R.string.str_fraction_except_num, formatAmount(BigDecimalUtility.withSplit(entrust.EntrustAmount)));
    }

    /**
     * Used for tags 1 and 2. It has no order-type, price-setting, quantity-entry or fee rows, and
     * it adds the original-symbol line under the rows.
     */
    private void fillSimpleDetails() {
        addSellSymbolItem();
        addBusinessPrice();
        showFilledQuantity();
        addTimeItems();
        addTotalPrice();
        fillOriginalSymbol();
    }

    private void addOutPackageCommission() {
        addTextItem(getString(R.string.client_option_fee) + (isFinalStatus() ? "" : getString(R.string.client_expected)), BigDecimalUtility.withSplitAndUnitBySign(entrust.outPackageCommission));
    }

    /**
     * Period 2 is labelled overnight, period 1 extended hours, and any other value regular hours
     * only.
     */
    private void addTradeSession() {
        addItem(R.string.trade_session, getString(entrust.orderTradingPeriod == 2 ?
                R.string.overnight_trading :
                entrust.orderTradingPeriod == 1 ?
                        R.string.web_trading_extended_hours_trading :
                        R.string.web_trading_regular_hours_only));
    }

    private void addBusinessPrice() {
        addItem(R.string.js_listOfDelegatesNew_filled_price, BigDecimalUtility.withSplitAndUnitBySign(entrust.BusinessPrice));
    }

    /**
     * Static, and it holds the activity it was given. The option flag of the stored order chooses
     * between the option detail screen and the stock detail screen. With a null order the click is
     * only tracked.
     */
    static class SymbolClickListener implements View.OnClickListener {
        private final String symbol;
        private final Activity activity;
        private final EntrustModel entrust;

        public SymbolClickListener(String symbol, Activity activity, EntrustModel order) {
            this.symbol = symbol;
            this.activity = activity;
            this.entrust = order;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (entrust != null) {
                if (entrust.option) {
                    OptionDetailsActivity.start(activity, symbol);
                } else {
                    DetailsAttentionActivity.start(activity, symbol);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
