/*
 * Lets the user pick a purchase amount for one portfolio, using an edit field and a scale ruler
 * that stay in sync. The minimum comes from the portfolio detail and depends on the purchase type.
 * The maximum is the account's available amount, loaded from the server after the views are built.
 * If the available amount is below the minimum, a dialog closes the page; otherwise the ruler is
 * built and the form is shown. On confirm, an out-of-range amount is only clamped. A valid amount
 * triggers a signing check: if signing is needed, the agreement opens and a successful return goes
 * on to the purchase. A purchase opens a result page, and its return passes RESULT_OK back to the
 * caller.
 */
package com.telbenex.smart.activity;

import a.bbae.weight.scaleRuler.Interval;
import a.bbae.weight.scaleRuler.ScaleRulerView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenex.smart.R;
import com.telbenex.smart.model.PortfolioDetail;
import com.telbenex.smart.model.PortfolioSign;
import com.telbenex.smart.model.SmartAccount;
import com.telbenex.smart.model.SmartBuy;
import com.telbenex.smart.net.SmartNetManager;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.activitys.CommonResultActivity;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.ClosePageModel;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.S;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.TopMessageLay;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.AutoSizeBbaeTitleBar;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class PurChaseAmountActivity extends BaseActivity {
    private PortfolioDetail portfolioDetail;
    /**
     * 1 selects minimumPurchase as the minimum; any other value, including the default 2, selects
     * minimumDepositAmount.
     */
    private int purchaseType;
    /**
     * Passed unchanged into the SmartBuy request.
     */
    private String source;
    private EditText amountEdit;
    private ScaleRulerView rulerView;
    /**
     * Float copy of the field. Every text change and ruler move updates it, before any clamping.
     */
    private float amount;
    private float minAmount;
    /**
     * Null until the account loads. While null, only the minimum is enforced.
     */
    private BigDecimal maxAmount;
    private TwoTextDialog dialog;
    private RelativeLayout rootLayout;
    private ProgressBar loadingBar;
    private AccountButton accountButton;
    /**
     * Kept so updateAmount can detach the listener and attach it again later.
     */
    private  ScaleRulerView.OnValueChangeListener valueChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_amount);
        // The extras must be read first, because initTitle and initMinAmount dereference
        // portfolioDetail. initView must run before initData, which writes into amountEdit.
        readIntentExtras();
        initTitle();
        initMinAmount();
        initView();
        initData();
    }

    @Override
    protected BbaeTitleBar createTitleBar(Context context) {
        return new AutoSizeBbaeTitleBar(context);
    }

    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            portfolioDetail = (PortfolioDetail) getIntent().getSerializableExtra("i1");
            source = getIntent().getStringExtra("i2");
            purchaseType = getIntent().getIntExtra("portfolio_purchase_type", 2);
        } else {
            finish();
        }
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(portfolioDetail.portfolioName);
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initMinAmount() {
        if (purchaseType == 1) {
            minAmount = portfolioDetail.minimumPurchase.floatValue();
        } else {
            minAmount = portfolioDetail.minimumDepositAmount.floatValue();
        }
    }

    private void initView() {
        TopMessageLay topMessageLay = findViewById(R.id.topmessage);
        loadingBar = findViewById(R.id.chooseAmount_loading);
        rootLayout = findViewById(R.id.chooseAmount_rootLayout);
        loadingBar = findViewById(R.id.chooseAmount_loading);
        ViewUtil.setupUI(this, rootLayout);
        amountEdit = findViewById(R.id.chooseAmount_edit);
        rulerView = findViewById(R.id.chooseAmount_Wheel);
        // The banner shows the minimum formatted as a whole number.
        topMessageLay.setTopMessage(S.t0(R.string.bbae_smart_purchase_balance, this, BBEnvHelper.decimalFormatter(Float.valueOf(minAmount)).integer().split().getResult()).toString(), true);

        // Tapping outside the field applies the bounds, like losing focus.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                updateAmount();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Cleans the text before parsing: empty becomes "0", a leading zero is dropped ("05" →
        // "5"), and commas are removed from text of up to 4 characters ("1,00" → "100"). Each
        // setText fires this handler again for the new text.
        RxTextView.afterTextChangeEvents(amountEdit).subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
            @Override
            public void accept(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Exception {
                String s = textViewAfterTextChangeEvent.getEditable().toString();
                if (TextUtils.isEmpty(s)) {
                    amountEdit.setText("0");
                } else if (s.length() > 1 && s.startsWith("0")) {
                    amountEdit.setText(s.substring(1));
                } else if (s.length() <= 4 && s.contains(",")) {
                    amountEdit.setText(s.replaceAll(",", ""));
                }
                // Out-of-range values are stored as they are. Clamping waits for focus loss, the
                // done key, a tap on the root, or confirm.
                amount = parseAmount();
                // Puts the cursor back at the end after setText resets it.
                amountEdit.setSelection(amountEdit.getText().length());
            }
        });

        accountButton = findViewById(R.id.button_agree);
        // Only the first tap in each second reaches onConfirmClick.
        RxView.clicks(accountButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                onConfirmClick();
            }
        });

        RxView.focusChanges(amountEdit).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean hasFocus) throws Exception {
                if (!hasFocus) {
                    updateAmount();
                }
            }
        });

        amountEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done, Send, or an Enter key-down all apply the bounds and close the keyboard.
                // Enter key-up is not consumed.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    updateAmount();
                    ViewUtil.hideSoftKeyboard(PurChaseAmountActivity.this);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Clamps amount to the minimum or the whole-dollar maximum, rewrites the field and moves the
     * ruler. The listener is detached first, so the ruler's change callbacks cannot write a value
     * back while it moves. It is attached again after 300 ms.
     */
    private void updateAmount() {
        rulerView.setValueChangeListener(null);
        if (amount < minAmount) {
            // For example, minimum 1000 and typed 500 → amount and field become 1000.
            amount = minAmount;
            amountEdit.setText(BigDecimalUtility.getRoundNumber(minAmount));
        } else if (maxAmount != null && BigDecimal.valueOf(amount).compareTo(maxAmount) > 0) {
            // The whole dollars of the maximum, as the ruler's end: its float may round above it.
            amount = BBEnvHelper.decimalFormatter(maxAmount).integer().getBigDecimal().floatValue();
            amountEdit.setText(BigDecimalUtility.getRoundNumber(amount));
        }
        rulerView.setSelectValue(amount);
        Observable.timer(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                rulerView.setValueChangeListener(valueChangeListener);
            }
        });
    }

    private void initData() {
        // Setting the text fires the text watcher, so amount starts at the minimum.
        amountEdit.setText(BigDecimalUtility.getRoundNumber(minAmount));
        loadSmartAccount();
    }

    /**
     * Called only after maxAmount has loaded and is at least minAmount.
     */
    private void initRuler() {
        valueChangeListener = new ScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                amount = value;
                amountEdit.setText(BigDecimalUtility.getRoundNumber(amount));
            }
        };
        List<Interval> tradeInterval = new ArrayList<>();
        // Three adjacent ranges covering 10,000 up to 1,000,000,000, with the third argument
        // growing tenfold per range: 100, 1000, 10000.
        Interval interval3 = new Interval(10 * 1000f, 15 * 1000f, 100);
        Interval interval2 = new Interval(15 * 1000f, 50 * 1000f, 1000);
        Interval interval1 = new Interval(50 * 1000f, 1000 * 1000f * 1000f, 10000);
        tradeInterval.add(interval3);
        tradeInterval.add(interval2);
        tradeInterval.add(interval1);
        rulerView.setFormatValue(new ScaleRulerView.IFormatValueListener() {
            @Override
            public String getShowTextFormat(float decimalData) {
                return BBEnvHelper.decimalFormatter(decimalData).stripAllZerosDecimal().split().getResult();
            }

            @Override
            public String getShowTextFormatThree(float decimalData) {
                return BBEnvHelper.decimalFormatter(decimalData).decimal(3).stripAllZerosDecimal().split().getResult();
            }
        });
        // Ruler colors follow the "isWhiteStyle" preference.
        rulerView.initColor(SPUtility.getBoolean2SP("isWhiteStyle"));
        BigDecimal maxBigDecimal = BBEnvHelper.decimalFormatter(maxAmount).integer().getBigDecimal();
        // The ruler spans the minimum to the maximum's whole-dollar part and starts at the
        // minimum, matching the bound updateAmount uses.
        rulerView.initViewParam(minAmount, maxBigDecimal.floatValue(), minAmount, tradeInterval);
        rulerView.setValueChangeListener(valueChangeListener);
    }

    /**
     * Strips commas before parsing, so "1,500" gives 1500.0. Empty or non-numeric text gives 0,
     * which is then below any positive minimum.
     */
    private float parseAmount() {
        try {
            return Float.parseFloat(amountEdit.getText().toString().replaceAll(",", ""));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    private void onConfirmClick() {
        // An out-of-range amount is only corrected, with no purchase. The user must confirm again.
        if (amount < minAmount) {
            updateAmount();
            return;
        } else if (maxAmount != null && BigDecimal.valueOf(amount).compareTo(maxAmount) > 0) {
            updateAmount();
            return;
        }
        // The button stays in its loading state until loadingComplete runs on an error, a purchase
        // success, or a non-success return in onActivityResult.
        accountButton.showLoading();
        checkSignAndBuy();
    }

    private void checkSignAndBuy () {
        mCompositeSubscription.add(SmartNetManager.getIns().checkPortfolioSign(portfolioDetail.portfolioBizId).subscribeWith(new Subscriber<PortfolioSign>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                accountButton.loadingComplete();
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(PortfolioSign portfolioSign) {
                // A null response is treated as needing no signature.
                if (portfolioSign != null && portfolioSign.needSign) {
                    openSignAgreement(portfolioSign.protocolName);
                } else {
                    // With no signing needed, buy runs at once, with no return through
                    // onActivityResult.
                    buy();
                }
            }
        }));
    }

    private void buy() {
        showLoading();
        // The amount is sent as a BigDecimal parsed from the field text, without commas.
        mCompositeSubscription.add(SmartNetManager.getIns().smartBuy(new SmartBuy(portfolioDetail.portfolioBizId, source, new BigDecimal(amountEdit.getText().toString().replaceAll(",", ""))))
                .subscribeWith(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dissmissLoading();
                showError(ErrorUtils.checkErrorType(e, mContext));
                accountButton.loadingComplete();
            }

            @Override
            public void onNext(Object o) {
                // A successful purchase opens the result page with request code 98.
                dissmissLoading();
                accountButton.loadingComplete();
                showPurchaseResult();
            }
        }));
    }

    private void loadSmartAccount() {
        showLoading();
        mCompositeSubscription.add(SmartNetManager.getIns().getSmartAccount().subscribeWith(new Subscriber<ResponseModel>() {
            @Override
            public void onCompleted() {
                dissmissLoading();
            }

            @Override
            public void onError(Throwable e) {
                dissmissLoading();
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(ResponseModel resp) {
                if (resp != null && resp.Data != null) {
                    // Available amount from the account. If it or the response data is null, the
                    // layout stays hidden.
                    maxAmount = ((SmartAccount) resp.Data).enableAmount;
                    if (maxAmount != null) {
                        // For example, minimum 1000 and available 800 → the insufficient-funds
                        // dialog shows instead of the ruler.
                        if (maxAmount.floatValue() < minAmount) {
                            showInsufficientDialog();
                        } else {
                            initRuler();
                            rootLayout.setVisibility(View.VISIBLE);
                            loadingBar.setVisibility(View.GONE);
                        }
                    }

                }
            }
        }));
    }

    /**
     * Built once and reused. It is not cancelable, so only its OK button closes it, and that also
     * finishes the page.
     */
    private void showInsufficientDialog() {
        if (dialog == null) {
            dialog = new TwoTextDialog(this);
            dialog.setCancelable(false);
            // The message shows the minimum as a whole number.
            dialog.setFirstText(S.t0(R.string.bbae_smart_purchase_msg, this, BBEnvHelper.decimalFormatter(Float.valueOf(minAmount)).integer().getResult()));
            dialog.setShowOneButton(getString(R.string.ok), new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    private void showPurchaseResult() {
        Intent intent = new Intent(PurChaseAmountActivity.this, CommonResultActivity.class);
        String purchaseTitle = portfolioDetail.portfolioName;
        intent.putExtra("i1", new CommonResultActivity.CommonResultBuild()
                .setBtnText(getString(R.string.sure))
                .setTipsTwo(getString(R.string.bbae_smart_purchase_success_msg))
                .setHeadLeftXLogo(true)
                .setImageSrc(R.drawable.ic_transfer_success)
                .setTitle(purchaseTitle)
                .setBottonClickListener(new ClosePageModel()));
        // Request code 98 makes onActivityResult pass RESULT_OK to the caller.
        startActivityForResult(intent, 98);
    }

    private void openSignAgreement(String protocolName) {
        Map<String, Object> params = new HashMap<>();
        params.put("open_sign_protoclName", protocolName);
        params.put("open_sign_agreement_type", "open_sign_smartagreement");
        // Request code 1008 marks the agreement flow. A RESULT_OK return triggers buy.
        SchemeDispatcher.sendScheme(this, 1008,
                SchemeDispatcher.OPEN_AGREEMENT, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the result page closes this page with RESULT_OK, whatever its result
        // code.
        if (requestCode == 98) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 1008
                && resultCode == RESULT_OK) {
            buy();
        } else {
            // Any other return, such as a cancelled agreement, ends the button's loading state
            // without buying.
            accountButton.loadingComplete();
        }
    }

}
