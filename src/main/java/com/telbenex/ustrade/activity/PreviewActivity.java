/*
 * Shows a read-only preview of a stock or option order and submits it when the button is tapped.
 * The order arrives as a StockTradeParameter in the intent. onCreate binds the views, copies the
 * intent values into fields, and fills the rows according to tradeNativeType, order type, trading
 * period and the fractional flags. It then wires the listeners and creates the order submitter and
 * the preference store. During a submit the button and back navigation are blocked until the
 * Subscriber reports an outcome. On success it records the order number, saves the skip-preview
 * choice if it changed, and opens TradeResultActivity; an OK result from that screen closes this
 * one as well.
 */
package com.telbenex.ustrade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.model.StockTradeParameter;
import com.telbenex.ustrade.model.TradeResult;
import com.telbenex.ustrade.net.order.IOrderSubmitter;
import com.telbenex.ustrade.net.order.TraditionalStockOrderSubmitter;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BaseNetActivity;
import com.evtedex.commonlib.interfaces.NullPointerHandler;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.TradePreferenceSetting;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.account.ModifySetting;
import com.evtedex.commonlib.model.share.NoticeInfo;
import com.evtedex.commonlib.monitor.TrackMonitorUtil;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.weight.AccountButton;

import java.math.BigDecimal;
import java.util.Objects;
import java.util.UUID;

/**
 * @Description 交易预览页
 */
public class PreviewActivity extends BaseNetActivity {
    /**
     * initViewData matches type against index 1 (market), 0 (limit), 2 (stop) and 4 (market on
     * close). Every other value, including index 3, falls into the stop-limit branch.
     */
    private final String[] orderTypes = {"LIMIT", "MARKET", "STOP", "STOP_LIMIT", "MARKET_ON_CLOSE"};
    /**
     * Only index 0 is compared. Any time-in-force other than "DAY" shows the long-term label.
     */
    private final String[] timeInForceTypes = {"DAY", "GOOD_TILL_CANCEL"};
    private String symbol, symbolName, timeInForce;
    private String type; // 订单类型
    private String accountNumber;
    private StockTradeParameter tradeParameter;
    /**
     * These are copied from tradeResult when it exists. Without a tradeResult only entrustPrice
     * and stopPrice are filled, from the parameter itself, and the rest stay null when they reach
     * the formatters.
     */
    private BigDecimal entrustPrice, entrustAmount, stopPrice, expectedCommission, total, totalWithCommission, orderTotal, marginChange;
    /**
     * Kept boxed so that a missing value (null) falls through every Objects.equals check in
     * initViewData and shows "--".
     */
    private Integer orderTradingPeriod;
    /**
     * Values 1 to 6 choose the stock and margin layouts in initViewData. Values 7 to 12 count as
     * options in isOptionTrade, and 11 and 12 also show the two-leg combination view.
     */
    private int tradeNativeType;//交易类型
    private boolean allowExtHrsFill;

    private AccountButton submitButton;
    private RelativeLayout marginChangeLayout, marginPositionLayout, extContractLayout, commissionLayout, hasContractLayout, optionContractLayout,
            platformFeeLayout, priceLayout, stopPriceLayout, preLayout, normalTradeLayout, marginCallLayout, overnightFeeLayout;
    private TextView firstLabel, secondLabel, firstPrice, secondPrice, secondTime, tvTotalInfo,
            firstNum, secondNum, secondStopPrice, firstAccount, secondAccount, orderMoney, platformFee, optionContractFee,
            secondType, firstType, firstCommission, secondCommission, marginChangeValue, marginPositionValue, tradePermission,
            hasContractFee, extContractFee, displayType, orderMoneyTitle, platformFeeTitle, sellLegTitle, marginCallValue,
            buyLegTitle, buyLegValue, sellLegValue, marginCallInfo, overnightFeeValue;
    private ViewGroup optionCombinationView;
    /**
     * submitted becomes true only in onNext; onDestroy reads it to tell a finished submit from
     * backing out. skipPreviewSaved holds the stored setting so that a save happens only on a
     * change.
     */
    private boolean submitted = false, skipPreviewSaved;
    private View displayTypeContainer;
    // 订单副本参数
    private NoticeInfo.Data orderCopy;

    private IOrderSubmitter orderSubmitter;
    private TradePreferenceSetting preferenceSetting;
    private CheckBox skipPreviewCheckBox;
    /**
     * Created on the first tap of the total-info text and reused for later taps.
     */
    TwoTextDialog tipDialog;

    /**
     * Stays false while a submit request is in flight; onAppBackPressed ignores back presses until
     * the Subscriber sets it true again.
     */
    private boolean canLeave = true;

    /**
     * 提交按钮点击
     */
    private void trackSubmitClick() {
        // Option orders are not tracked here; trackOptionOrder records them on success or when the
        // screen closes without a submit.
        if (tradeParameter == null || tradeParameter.isOption) return;
        String tradePageName = TrackMonitorUtil.stockOrderSide2TradePageName(tradeParameter.orderSide);
        if (tradePageName != null) {
            TrackMonitorUtil.trackClickStockTrade(tradePageName, "提交");
        }
    }

    /**
     * Callback for a single submit. onError shows the error and restores the button text, enabled
     * state and back navigation, so the user can retry. onNext marks the order submitted and moves
     * on to the result screen. onCompleted only hides the loading indicator.
     */
    private Subscriber createSubscriber() {
        return new Subscriber() {
            @Override
            public void onCompleted() {
                dissmissLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorUtils.showErrorOld(throwable, PreviewActivity.this);
                dissmissLoading();
                submitButton.setButtonText(getResources().getString(R.string.signature_submit));
                submitButton.setEnabled(true);
                canLeave = true;
            }

            @Override
            public void onNext(Object o) {
                trackOptionOrder("提交");
                submitted = true;
                submitButton.setButtonText(getResources().getString(R.string.signature_submited));
                canLeave = true;
                // The returned value is stored as orderNo only when it is a String; any other
                // result leaves the parameter's orderNo unchanged.
                if (tradeParameter != null && o instanceof String) {
                    tradeParameter.orderNo = (String) o;
                }
                // The skip-preview choice is written before the result screen opens, so the choice
                // is saved even if that screen finishes both activities.
                saveSkipPreviewSetting();
                openTradeResult();
            }
        };
    }

    private void initListener() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button and blocking back navigation before the request prevents a
                // second submit of the same order while the first is pending.
                submitButton.setButtonText(getResources().getString(R.string.signature_submitting));
                submitButton.setEnabled(false);
                canLeave = false;
                trackSubmitClick();
                requestTrade();
            }
        });

        tvTotalInfo.setOnClickListener(view -> {
            if(tipDialog == null) {
                tipDialog = new TwoTextDialog(mContext);
                tipDialog.setFirstText(getString(R.string.common_total_info_tips));
                tipDialog.setCancelable(false);
                // The dialog is not cancelable, so only this single button closes it.
                tipDialog.setShowOneButton(getString(R.string.i_know), view1 -> {
                    tipDialog.dismiss();
                });
            }
            tipDialog.show();
        });
    }

    private void initTitle() {
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitleBar.setCenterTitleView(getResources().getString(R.string.trade_detail_preivew));
    }

    /**
     * A positionRatio of "35" shows as "35%". A missing tradeResult or an empty ratio shows "--".
     */
    private String formatPositionRatio(StockTradeParameter tradeParameter) {
        if (tradeParameter.tradeResult == null || TextUtils.isEmpty(tradeParameter.tradeResult.positionRatio))
            return "--";
        return tradeParameter.tradeResult.positionRatio + "%";
    }

    private boolean isFractions() {
        return tradeParameter != null && tradeParameter.fractions;
    }

    private boolean isFractionalType() {
        // Combined with isFractions in initViewData: a value of 1 shows fractionsQuantity as the
        // quantity and entrustAmount in the order-money row.
        return tradeParameter != null && tradeParameter.fractionsType == 1;
    }

    /**
     * Types 7 to 12 decide the option fee row versus the platform fee row. They also decide which
     * totals fill the order-money and account rows.
     */
    private boolean isOptionTrade() {
        switch (tradeNativeType) {
            case 7:
            case 8:
            case 9:
            case 10:
            case 12:
            case 11:
                return true;
            default:
                return false;
        }
    }

    private void saveSkipPreviewSetting() {
        // The setting is saved only when the checkbox differs from the value restored in onCreate.
        // If the restore has not returned yet, the comparison is against false. A failed save only
        // shows a notice and does not stop navigation.
        if (skipPreviewSaved != skipPreviewCheckBox.isChecked()) {
            preferenceSetting.saveSetting(new ModifySetting(skipPreviewCheckBox.isChecked(), null),
                    null, e -> {
                        ErrorUtils.showNotice(PreviewActivity.this, e);
                    });
        }
    }

    private void showMarginCall() {
        if (tradeParameter != null && tradeParameter.tradeResult != null) {
            // Zero still shows the margin call row; a null or negative amount hides it.
            if (tradeParameter.tradeResult.lastCallAmount != null && tradeParameter.tradeResult.lastCallAmount.compareTo(BigDecimal.ZERO) >= 0) {
                marginCallLayout.setVisibility(View.VISIBLE);
                marginCallValue.setText(BigDecimalUtility.withSplitAndUnitBySign(tradeParameter.tradeResult.lastCallAmount));
                // isHighRisk chooses the risk wording over the margin-call wording for the same
                // amount.
                if(tradeParameter.tradeResult.isHighRisk)
                    marginCallInfo.setText(getResources().getString(R.string.order_margin_detail_risk));
                else
                    marginCallInfo.setText(getResources().getString(R.string.order_margin_detail_call));
                return;
            }
        }
        marginCallLayout.setVisibility(View.GONE);
    }

    /**
     * Used for option types: hides the margin position, commission and pre rows, and shows the
     * in-package and out-of-package fee rows instead.
     */
    private void showPackageFees() {
        marginPositionLayout.setVisibility(View.GONE);
        hasContractLayout.setVisibility(View.VISIBLE);
        extContractLayout.setVisibility(View.VISIBLE);
        commissionLayout.setVisibility(View.GONE);
        preLayout.setVisibility(View.GONE);

        // Any exception here, for example from a null tradeResult, is only printed. The two fee
        // rows then keep their layout text.
        try {
            hasContractFee.setText(BigDecimalUtility.toSplitString(String.valueOf(tradeParameter.tradeResult.inPackageAmount)));
            extContractFee.setText(BigDecimalUtility.withSplitAndUnitBySign(tradeParameter.tradeResult.outPackageCommission));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void openTradeResult() {
        Intent intent = new Intent(this, TradeResultActivity.class);
        // Passes the same parameter, now carrying orderNo, and forwards the caller's source extra
        // unchanged. Request code 985 is the one onActivityResult checks.
        intent.putExtra("TRADE_STOCK_INFO_DETAIL", tradeParameter);
        intent.putExtra("INTENT_FROM_TRAGET", getIntent().getStringExtra("INTENT_FROM_TRAGET"));
        startActivityForResult(intent, 985);
    }

    private void trackOptionOrder(String action) {
        // Stock orders are skipped here, because trackSubmitClick covers them at click time.
        if (tradeParameter == null || !tradeParameter.isOption) return;
        String tradeSide = TrackMonitorUtil.orderSide2TradeSide(tradeParameter.orderSide);
        if (tradeSide != null) {
            TrackMonitorUtil.trackClickSubmitOrder(trackPageSourceName(), "期权",
                    tradeParameter.symbol, tradeParameter.symbolName, tradeSide, action);
        }
    }

    public void close() {
        // Hands result code 111 back to the launching screen before finishing.
        setResult(111);
        finish();
    }

    public void getValue() {
        accountNumber = AccountManager.getIns().getAccountNumber();

        tradeParameter = (StockTradeParameter) getIntent().getSerializableExtra("TRADE_STOCK_INFO_DETAIL");
        // A failing read or cast of the order-copy extra leaves orderCopy null. requestTrade then
        // passes false as the copy flag.
        try {
            orderCopy = (NoticeInfo.Data) getIntent().getSerializableExtra("INTENT_ORDER_COPY");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Without a parameter there is nothing to preview, so the screen finishes and the fields
        // keep their defaults.
        if(tradeParameter == null) {
            finish();
            return;
        }
        symbol = tradeParameter.symbol;
        symbolName = tradeParameter.symbolName;
        entrustAmount = tradeParameter.entrustAmount;

        // Values calculated in tradeResult take precedence; the parameter's own prices are used
        // only when no result is attached.
        TradeResult tradeResult = tradeParameter.tradeResult;
        if (tradeResult != null) {
            entrustPrice = tradeResult.entrustPrice;
            stopPrice = tradeResult.stopPrice;
            expectedCommission = tradeResult.expectedCommission;
            total = tradeResult.total;
            totalWithCommission = tradeResult.totalWithCommission;
            orderTotal = tradeResult.orderTotal;
            marginChange = tradeResult.marginChange;
            allowExtHrsFill = tradeResult.allowExtHrsFill;
            orderTradingPeriod = tradeResult.orderTradingPeriod;
        } else {
            entrustPrice = tradeParameter.entrustPrice;
            stopPrice = tradeParameter.stopPrice;
        }

        tradeNativeType = tradeParameter.tradeNativeType;
        type = tradeParameter.type;
        timeInForce = tradeParameter.orderTimeInForce;
    }

    public void initId() {
        submitButton = findViewById(R.id.login_button);
        submitButton.setRoundStyle();
        firstLabel = findViewById(R.id.tx1);
        secondLabel = findViewById(R.id.tx2);
        firstPrice = findViewById(R.id.tx1_price);
        secondPrice = findViewById(R.id.tx2_price);
        firstType = findViewById(R.id.tx1_type);
        secondType = findViewById(R.id.tx2_type);
        firstNum = findViewById(R.id.tx1_num);
        secondNum = findViewById(R.id.tx2_num);
        firstAccount = findViewById(R.id.tx1_account);
        secondAccount = findViewById(R.id.tx2_account);
        firstCommission = findViewById(R.id.tx1_yongjin);
        secondCommission = findViewById(R.id.tx2_yongjin);
        secondTime = findViewById(R.id.tx2_time);
        secondStopPrice = findViewById(R.id.tx2_stopprice);
        priceLayout = findViewById(R.id.rel_price);
        stopPriceLayout = findViewById(R.id.rel_stopprice);
        normalTradeLayout = findViewById(R.id.rl_normal_trade);
        marginChangeLayout = findViewById(R.id.trade_preview_tv_margin_change_rl);
        extContractLayout = findViewById(R.id.trade_preview_ext_contract_rl);
        hasContractLayout = findViewById(R.id.trade_preview_has_contract_rl);
        marginPositionLayout = findViewById(R.id.trade_preview_tv_margin_position_rl);
        commissionLayout = findViewById(R.id.trade_preview_yong_rl);
        optionContractLayout = findViewById(R.id.trade_preview_option_contract_rl);
        platformFeeLayout =  findViewById(R.id.trade_preview_platform_fee_rl);
        preLayout = findViewById(R.id.trade_preview_pre);
        displayTypeContainer = findViewById(R.id.pre_display_type_container);
        displayType = findViewById(R.id.pre_display_type);
        optionContractFee = findViewById(R.id.tv_option_contract_fee);

        platformFeeTitle = findViewById(R.id.tv_platform_fee_title);
        platformFee = findViewById(R.id.tv_platform_fee);

        marginChangeValue = findViewById(R.id.trade_preview_tv_margin_change_value);
        marginPositionValue = findViewById(R.id.trade_preview_tv_margin_position_value);
        marginCallLayout = findViewById(R.id.preview_tv_margin_call_rl);
        marginCallValue = findViewById(R.id.preview_tv_margin_call);
        marginCallInfo = findViewById(R.id.preview_tv_margin_call_info);
        tradePermission = findViewById(R.id.pre_trade_permission);
        orderMoney = findViewById(R.id.pre_order_money);
        orderMoneyTitle = findViewById(R.id.pre_order_money_title);

        hasContractFee = findViewById(R.id.tv_has_contract);
        extContractFee = findViewById(R.id.tv_ext_contract_fee);

        optionCombinationView = findViewById(R.id.trade_option_combination);
        buyLegTitle = findViewById(R.id.label_buy_leg_title);
        buyLegValue = findViewById(R.id.label_buy_leg_value);
        sellLegTitle = findViewById(R.id.label_sell_leg_title);
        sellLegValue = findViewById(R.id.label_sell_leg_value);
        tvTotalInfo = findViewById(R.id.tv_total_info);
        skipPreviewCheckBox = findViewById(R.id.cb_skip_preview);
        overnightFeeLayout = findViewById(R.id.trade_preview_overnight_transaction_fee);
        overnightFeeValue = findViewById(R.id.tv_overnight_transaction_fee);

        tvTotalInfo.setTypeface(TypeFaceManager.getIns().getTypeFace());
    }

    public void initViewData() {
        optionCombinationView.setVisibility(View.GONE);

        // Types 1 and 2 hide both margin rows. Types 3 and 5 show the margin change and position
        // ratio. Types 4 and 6 show the margin change and replace the position row with the margin
        // call row.
        if (tradeNativeType == 1) {
            secondLabel.setText(getResources().getString(R.string.buy));
            marginPositionLayout.setVisibility(View.GONE);
            marginChangeLayout.setVisibility(View.GONE);
        } else if (tradeNativeType == 2) {
            secondLabel.setText(getResources().getString(R.string.sell));
            marginPositionLayout.setVisibility(View.GONE);
            marginChangeLayout.setVisibility(View.GONE);
        } else if (tradeNativeType == 3) {
            secondLabel.setText(getResources().getString(R.string.buy));
            marginChangeValue.setText(BigDecimalUtility.withSplitAndUnitBySign(marginChange));
            marginPositionValue.setText(formatPositionRatio(tradeParameter));
        } else if (tradeNativeType == 4) {
            secondLabel.setText(getResources().getString(R.string.sell));
            marginChangeValue.setText(BigDecimalUtility.withSplitAndUnitBySign(marginChange));
            marginPositionLayout.setVisibility(View.GONE);
            showMarginCall();
        } else if (tradeNativeType == 5) {
            secondLabel.setText(getResources().getString(R.string.trade_short));
            marginChangeValue.setText(BigDecimalUtility.withSplitAndUnitBySign(marginChange));
            marginPositionValue.setText(formatPositionRatio(tradeParameter));
        } else if (tradeNativeType == 6) {
            secondLabel.setText(getResources().getString(R.string.trade_cover));
            marginChangeValue.setText(BigDecimalUtility.withSplitAndUnitBySign(marginChange));
            marginPositionLayout.setVisibility(View.GONE);
            showMarginCall();
        } else if (tradeNativeType == 7) {
            secondLabel.setText(getResources().getString(R.string.buy));
            marginChangeLayout.setVisibility(View.GONE);
            showPackageFees();
        } else if (tradeNativeType == 8) {
            secondLabel.setText(getResources().getString(R.string.sell));
            marginChangeLayout.setVisibility(View.GONE);
            showPackageFees();
        } else if (tradeNativeType == 9) {
            secondLabel.setText(getResources().getString(R.string.buy));
            marginChangeValue.setText(BigDecimalUtility.withSplitAndUnitBySign(marginChange));
            showPackageFees();
        } else if (tradeNativeType == 10) {
            secondLabel.setText(getResources().getString(R.string.sell));
            marginChangeValue.setText(BigDecimalUtility.withSplitAndUnitBySign(marginChange));
            showMarginCall();
            showPackageFees();
        } else if (tradeNativeType == 11
                || tradeNativeType == 12) {

            // For the combination types, the leg names, underlying and spread name fill the labels
            // with "--" as the fallback. The underlying set here is why the label switch below
            // leaves these types alone.
            optionCombinationView.setVisibility(View.VISIBLE);
            marginChangeValue.setText(BigDecimalUtility.withSplitAndUnitBySign(marginChange));

            if (tradeParameter != null && tradeParameter.stockModel != null) {
                buyLegTitle.setTextColor(ThemeCompat.upColor(mContext));
                sellLegTitle.setTextColor(ThemeCompat.downColor(mContext));

                buyLegValue.setText(NullPointerHandler.get(() -> tradeParameter.tradeResult.buyLegName, "--"));
                sellLegValue.setText(NullPointerHandler.get(() -> tradeParameter.tradeResult.sellLegName, "--"));
                firstLabel.setText(NullPointerHandler.get(() -> tradeParameter.tradeResult.underlying, "--"));
                secondLabel.setText(NullPointerHandler.get(() -> tradeParameter.stockModel.spreadName, "--"));

            }
            showPackageFees();
        }


        // Rows shared by every type are filled after the type-specific block. Quantity and order
        // money may still be overwritten by the fractional block at the end.
        firstNum.setText(R.string.trade_real_num);
        firstType.setText(R.string.type);
        firstPrice.setText(R.string.Limit_price);
        if (timeInForce.equals(timeInForceTypes[0])) {
            secondTime.setText(getString(R.string.trade_todaylimit));
        } else {
            secondTime.setText(getString(R.string.trade_longlimit));
        }
        secondNum.setText(BBEnvHelper.decimalFormatter(entrustAmount).plainString());

        switch (tradeNativeType) {
            case 7:
            case 8:
            case 9:
            case 10:
                // Single-leg options show symbolName directly. Other types use symbolName, falling
                // back to symbol when symbolName is absent.
                firstLabel.setText(symbolName);
                break;
            case 11:
            case 12:
                // 组合期权的标的名称已在上面设置
                break;
            default:
                firstLabel.setText(tradeParameter == null ? symbol : StringUtil.getString(tradeParameter.symbolName, symbol));
                break;
        }

        boolean isOption = isOptionTrade();
        if (tradeParameter != null && tradeParameter.tradeResult != null) {
            displayType.setText(BBEnvHelper.decimalFormatter(tradeParameter.tradeResult.displayAmount).plainString());
        }
        firstCommission.setText(R.string.expect);
        secondCommission.setText(BigDecimalUtility.withSplitAndUnitBySign(expectedCommission));

        // Options put orderTotal in the order-money row, total in the account row, and show the
        // option fee. Stocks put total in the order-money row, totalWithCommission in the account
        // row, and show the platform fee.
        if (isOption) {
            orderMoney.setText(BigDecimalUtility.withSplitAndUnitBySign(orderTotal));
            secondAccount.setText(BigDecimalUtility.withSplitAndUnitBySign(total));
            optionContractLayout.setVisibility(View.VISIBLE);
            optionContractFee.setText(tradeParameter.tradeResult != null ? BigDecimalUtility.withSplitAndUnitBySign(tradeParameter.tradeResult.optionOrf) : "0");
            platformFeeLayout.setVisibility(View.GONE);
        } else {
            optionContractLayout.setVisibility(View.GONE);
            orderMoney.setText(BigDecimalUtility.withSplitAndUnitBySign(total));
            secondAccount.setText(BigDecimalUtility.withSplitAndUnitBySign(totalWithCommission));
            platformFeeLayout.setVisibility(View.VISIBLE);
            platformFeeTitle.setText(getString(R.string.Trading_Fee_Platform_Fee));
            if (tradeParameter != null && tradeParameter.tradeResult != null) {
                platformFee.setText(BBEnvHelper.decimalFormatter(tradeParameter.tradeResult.expectedPlatformFee).split().currency().getResult());
            }
        }

        // Market and market-on-close hide both price rows. Stop shows only the stop price and
        // limit only the limit price. The fallback stop-limit shows both. The market, stop and
        // market-on-close branches also relabel the account row as an estimate.
        if (type.equals(orderTypes[1])) {
            //市价
            stopPriceLayout.setVisibility(View.GONE);
            priceLayout.setVisibility(View.GONE);
            firstAccount.setText(R.string.account2expect);
            secondType.setText(getString(R.string.trade_market));
        } else if (type.equals(orderTypes[0])) {
            //限价
            priceLayout.setVisibility(View.VISIBLE);
            stopPriceLayout.setVisibility(View.GONE);
            secondPrice.setText(BigDecimalUtility.withSplitAndUnitBySign(entrustPrice));
            secondType.setText(getString(R.string.limit));
        } else if (type.equals(orderTypes[2])) {
            //止损
            stopPriceLayout.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.GONE);
            secondStopPrice.setText(BigDecimalUtility.withSplitAndUnitBySign(stopPrice));
            firstAccount.setText(R.string.account2expect);
            secondType.setText(getString(R.string.trade_stop));
        } else if (type.equals(orderTypes[4])) {
            stopPriceLayout.setVisibility(View.GONE);
            priceLayout.setVisibility(View.GONE);
            firstAccount.setText(R.string.account2expect);
            secondType.setText(getString(R.string.trade_onClose));
        } else {
            //止损限价
            stopPriceLayout.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.VISIBLE);
            secondPrice.setText(BigDecimalUtility.withSplitAndUnitBySign(entrustPrice));
            secondStopPrice.setText(BigDecimalUtility.withSplitAndUnitBySign(stopPrice));
            secondType.setText(getString(R.string.trade_stoplimit));
        }

        // The overnight fee row is hidden by default and shown only for period 2. Period 1 is
        // extended hours, period 0 is regular hours, and null or any other value shows "--".
        overnightFeeLayout.setVisibility(View.GONE);
        if (Objects.equals(orderTradingPeriod, 2)) {
            tradePermission.setText(getString(R.string.overnight_trading));
            overnightFeeLayout.setVisibility(View.VISIBLE);
            overnightFeeValue.setText(BBEnvHelper.decimalFormatter(tradeParameter.tradeResult.expectedOvernightTransactionFee).currency().getResult());
        } else if (Objects.equals(orderTradingPeriod, 1)) {
            tradePermission.setText(getString(R.string.web_trading_extended_hours_trading));
        } else if (Objects.equals(orderTradingPeriod, 0)) {
            tradePermission.setText(getString(R.string.web_trading_regular_hours_only));
        } else {
            tradePermission.setText("--");
        }

        // Fractional orders hide the display-amount row. With fractionsType 1 they show
        // fractionsQuantity as the quantity and entrustAmount as the order money, overriding the
        // values set above. Otherwise the quantity is set again to entrustAmount.
        displayTypeContainer.setVisibility(isFractions() ? View.GONE : View.VISIBLE);
        if (isFractions()) {
            if (this.isFractionalType()) {
                firstNum.setText(getString(R.string.str_fraction_delegate_price));
                orderMoneyTitle.setText(getString(R.string.js_fractionalEstimateAmount));
                if (tradeParameter != null) {
                    secondNum.setText(BBEnvHelper.decimalFormatter(tradeParameter.fractionsQuantity).plainString());
                    orderMoney.setText(BBEnvHelper.decimalFormatter(entrustAmount).getResult());
                }
            } else {
                secondNum.setText(BBEnvHelper.decimalFormatter(entrustAmount).plainString());
            }
        }
    }

    /**
     * A fresh identifier is made for each activity instance: a random UUID with its dashes
     * removed, giving 32 hex characters.
     */
    private String requestId = UUID.randomUUID().toString().replaceAll("-", "");

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the result screen returns OK for request 985, this screen passes 985 back to its
        // caller and finishes too.
        if (requestCode == 985 && resultCode == RESULT_OK) {
            setResult(985);
            finish();
        }
    }

    @Override
    public void onAppBackPressed() {
        // Back presses are swallowed while a submit is pending, so the user cannot leave before
        // the outcome arrives.
        if (!canLeave) return;
        super.onAppBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before anything touches them, and getValue must fill the fields
        // before initViewData reads them. The submitter and preference store share the activity's
        // subscription container.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previe);
        initId();
        initTitle();
        getValue();
        initViewData();
        initListener();
        orderSubmitter = new TraditionalStockOrderSubmitter(tradeNativeType, mCompositeSubscription);
        preferenceSetting = new TradePreferenceSetting(mCompositeSubscription);
        preferenceSetting.restoreSetting(setting -> {
            // One assignment updates both the checkbox and skipPreviewSaved, so
            // saveSkipPreviewSetting compares against the stored value.
            skipPreviewCheckBox.setChecked(skipPreviewSaved = setting.skipOrderPreview);
        });
    }

    @Override
    protected void onDestroy() {
        // An option preview closed without a successful submit is tracked as a back-out.
        if (!submitted) {
            trackOptionOrder("回退");
        }
        super.onDestroy();
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    public void requestTrade() {
        showLoading(false);
        // The order-copy flag is true only when a NoticeInfo.Data extra was read in getValue. The
        // Subscriber created here handles the button state and navigation afterwards.
        orderSubmitter.submit(TraditionalStockOrderSubmitter.create(tradeParameter, orderCopy != null), createSubscriber());
    }

    @Nullable
    @Override
    public String trackPageSourceName() {
        // Option orders and stock orders report different page names; without a parameter the base
        // class name is used.
        if (tradeParameter == null) return super.trackPageSourceName();
        else return tradeParameter.isOption ? "期权交易订单提交页" : "订单提交页";
    }

}
