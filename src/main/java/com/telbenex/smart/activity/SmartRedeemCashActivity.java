/*
 * Lets the user choose a cash amount to redeem from a portfolio, by typing it or by dragging a
 * scale ruler, and then opens the preview screen with that amount. onCreate reads the position and
 * detail models from the intent. initData then sets the range: the lower bound is the detail's
 * minimum redemption, and the upper bound is total assets minus the detail's minimum holding, kept
 * as whole-number text in maxAmountText. The edit text, the ruler and currentAmount are kept in
 * step: typing updates currentAmount, the ruler listener writes back into the edit text, and
 * resetAmount clamps currentAmount into the range and moves the ruler. A bus event with tag 10
 * closes the screen.
 */
package com.telbenex.smart.activity;

import a.bbae.weight.scaleRuler.Interval;
import a.bbae.weight.scaleRuler.ScaleRulerView;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenex.smart.R;
import com.telbenex.smart.model.PortfolioDetail;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.model.PortfolioPosition;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.task.rxbus.RxBusSubscriber;
import com.evtedex.commonlib.task.rxbus.RxSubscriptions;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.TopMessageLay;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class SmartRedeemCashActivity extends BaseActivity {

    /**
     * Handle of the bus subscription made in initEventBus; onDestroy removes it from
     * RxSubscriptions.
     */
    private Disposable timerSubscription;
    /**
     * Amount currently chosen; the text watcher, the ruler listener and resetAmount write it, and
     * goToPreview and resetAmount read it.
     */
    private float currentAmount;
    /**
     * Upper bound as whole-number text, set in initData and parsed again wherever it is compared.
     */
    private String maxAmountText;
    /**
     * Lower bound; initData replaces the 100 default with the detail's minimum redemption.
     */
    private float minAmount = 100;
    private RelativeLayout rootLayout;
    protected PortfolioDetail portfolioDetail;
    protected PortfolioPosition portfolioPosition;
    private EditText amountEdit;
    private ScaleRulerView amountRuler;
    private TopMessageLay topMessage;
    /**
     * Kept in a field so resetAmount can detach it and attach it again later.
     */
    private ScaleRulerView.OnValueChangeListener rulerValueListener;

    /**
     * Runs on a throttled tap of the next button. An amount outside the range is clamped through
     * resetAmount and the user stays on this screen; only an amount inside the range opens the
     * preview.
     */
    private void goToPreview() {
        final BigDecimal ruleMax = BBEnvHelper.decimalFormatter(maxAmountText).getBigDecimal();

        float currentValue = currentAmount;
        if (currentValue < minAmount) {
            resetAmount();
            return;
        }

        // With an upper bound of 5000, an entry of 6000 fails this test and is clamped to 5000
        // instead of being sent.
        if (maxAmountText != null &&
                BigDecimal.valueOf(currentValue).compareTo(ruleMax) > 0) {
            resetAmount();
            return;
        }

        // The amount is read again from the edit text rather than from currentAmount and cut to an
        // int, so 1500.75 is sent as 1500.
        int redeemAmount = (int) getInputAmount();
        Intent intent = new Intent(mContext, SmartRedeemPreviewActivity.class);
        // The redeem type is passed through unchanged and defaults to 1 when it is absent.
        intent.putExtra("portfolio_redeem_type", getIntent().getIntExtra("portfolio_redeem_type", 1));
        intent.putExtra("portfolio_redeem_amount", redeemAmount);
        intent.putExtra("i1", portfolioPosition.portfolioBizId);
        startActivity(intent);
    }

    private void resetAmount() {
        // The listener is detached first, so moving the ruler with setSelectValue below cannot
        // come back through onValueChange and rewrite the edit text.
        amountRuler.setValueChangeListener(null);
        final BigDecimal ruleMax = BBEnvHelper.decimalFormatter(maxAmountText).getBigDecimal();

        float inputValue = currentAmount;

        // With a range of 100 to 5000, 50 becomes 100 and 6000 becomes 5000, and the edit text
        // shows the new value; 2500 is left as it is and only the ruler moves.
        if (inputValue < minAmount) {
            currentAmount = minAmount;
            amountEdit.setText(BigDecimalUtility.getRoundNumber(currentAmount));
        } else if (maxAmountText != null &&
                BigDecimal.valueOf(inputValue).compareTo(ruleMax) > 0) {
            currentAmount = ruleMax.floatValue();
            amountEdit.setText(BigDecimalUtility.getRoundNumber(currentAmount));
        }

        amountRuler.setSelectValue(currentAmount);
        // The listener stays detached for 300 ms after the ruler is moved, so ruler callbacks in
        // that window leave currentAmount and the edit text alone.
        Observable.timer(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                // re-attach the ruler listener after 300 ms
                amountRuler.setValueChangeListener(rulerValueListener);
            }
        });
    }


    private void initTitleBar() {
        mTitleBar.setCenterTitleView(getString(R.string.bbae_smart_redeem_casetitle));
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView() {
        amountEdit = findViewById(R.id.chooseAmount_edit);
        amountRuler = findViewById(R.id.chooseAmount_Wheel);
        rootLayout = findViewById(R.id.rel);
        topMessage = findViewById(R.id.topmessage);
        // Ruler labels: the first format strips trailing zeros and groups the digits, and the
        // second also limits the value to three decimals first.
        amountRuler.setFormatValue(new ScaleRulerView.IFormatValueListener() {
            @Override
            public String getShowTextFormat(float value) {
                return BBEnvHelper.decimalFormatter(value).stripAllZerosDecimal().split().getResult();
            }

            @Override
            public String getShowTextFormatThree(float value) {
                return BBEnvHelper.decimalFormatter(value).decimal(3).stripAllZerosDecimal().split().getResult();
            }
        });

    }

    /**
     * Grouping commas are removed before parsing, so "12,500" gives 12500. Text that is not a
     * number, such as ".", gives 0.
     */
    private float getInputAmount() {
        String redeemValue = amountEdit.getText().toString().replaceAll(",", "");
        try {
            return Float.parseFloat(redeemValue);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    private void initIntentData() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
        } else {
            portfolioPosition = (PortfolioPosition) getIntent().getExtras().getSerializable("i1");
            portfolioDetail = (PortfolioDetail) getIntent().getExtras().getSerializable("i2");
        }
    }

    private void initData() {
        // Example: total assets 12000 and a minimum holding of 2000 give 10000, stored as
        // maxAmountText and shown in the banner after the max label, grouped and
        // currency-formatted.
        final BigDecimal ruleMax = portfolioPosition.totalAssets.subtract(portfolioDetail.minimumAmount);
        maxAmountText = BBEnvHelper.decimalFormatter(ruleMax).integer().getResult();

        String topMsg = getResources().getString(R.string.bbae_smart_redeem_max) +
                " " + BBEnvHelper.decimalFormatter(ruleMax).integer().split().currency().getResult();

        minAmount = portfolioDetail.minimumRedeem.floatValue();
        currentAmount = portfolioDetail.minimumRedeem.floatValue();
        // The edit text is filled here before initListeners runs, so this first setText does not
        // go through the text watcher.
        amountEdit.setText(BigDecimalUtility.getRoundNumber(currentAmount));

        topMessage.setTopMessage(topMsg, true);

        initListeners();
        initRuler();
        ViewUtil.setupUI(this, rootLayout);
    }

    private void initRuler() {

        // Each ruler move overwrites currentAmount and the edit text; that setText then also
        // passes through the text watcher, which parses the text back into currentAmount.
        rulerValueListener = new ScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                currentAmount = value;

                // 更新
                amountEdit.setText(BigDecimalUtility.getRoundNumber(currentAmount));
            }
        };

        // The three intervals go to the ruler together with the amount and both bounds; their
        // bounds meet end to end at 15000 and 50000.
        List<Interval> intervalList = new ArrayList<Interval>();
        Interval i1 = new Interval(10000, 15000, 100);
        Interval i2 = new Interval(15000, 50000, 1000);
        Interval i3 = new Interval(50000, 1000000000, 10000);
        intervalList.add(i1);
        intervalList.add(i2);
        intervalList.add(i3);
        // Ruler colours follow the isWhiteStyle flag stored in shared preferences.
        amountRuler.initColor(SPUtility.getBoolean2SP("isWhiteStyle"));
        // Passes currentAmount, the upper bound parsed back from maxAmountText, and minAmount.
        amountRuler.initViewParam(currentAmount,
                BBEnvHelper.decimalFormatter(maxAmountText).integer().getBigDecimal().floatValue(),
                minAmount, intervalList);
        amountRuler.setValueChangeListener(rulerValueListener);
    }


    private void initListeners() {
        // Leaving the edit text clamps whatever was typed.
        RxView.focusChanges(amountEdit).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean hasFocus) {
                if (!hasFocus) {
                    resetAmount();
                }
            }
        });

        // Normalises the text after every change and copies it into currentAmount. Each setText
        // here runs this watcher again with the new text. Empty text becomes "0", which parses to
        // zero and returns at the next check.
        RxTextView.afterTextChangeEvents(amountEdit).subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
            @Override
            public void accept(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                String editString = textViewAfterTextChangeEvent.getEditable().toString();
                if (TextUtils.isEmpty(editString)) {
                    amountEdit.setText("0");
                } else {
                    // Text that parses to zero, such as "0" or "0.00", or that is not a number,
                    // such as ".", returns here and leaves currentAmount as it was.
                    if (getInputAmount() == 0) {
                        return;
                    } else if (editString.length() > 1 && editString.startsWith("0")) {
                        amountEdit.setText(editString.substring(1));
                    } else if (editString.length() <= 4 && editString.contains(",")) {
                        amountEdit.setText(editString.replaceAll(",", ""));
                    }
                }

                // Reached only for text that parses to a non-zero value. After a setText above, it
                // also runs in the outer call and reads the already normalised text.
                currentAmount = getInputAmount();
                // Puts the cursor back at the end after any rewrite of the text.
                amountEdit.setSelection(amountEdit.getText().length());

            }
        });

        // Tapping the root layout also clamps the amount.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                resetAmount();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Send, Done or an Enter key press clamps the amount and hides the keyboard; returning
        // true consumes the action.
        amountEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {

                    resetAmount();
                    ViewUtil.hideSoftKeyboard(SmartRedeemCashActivity.this);
                    return true;
                }
                return false;
            }
        });

        // throttleFirst drops further taps within one second, so a quick double tap opens one
        // preview.
        RxView.clicks(findViewById(R.id.login_button)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) {
                goToPreview();
            }
        });
    }

    private void initEventBus() {
        timerSubscription = RxBus.getInstance().toObservable(ComEventBusModel.class).subscribeWith(new RxBusSubscriber<ComEventBusModel>() {
            @Override
            protected void onEvent(ComEventBusModel model) {
                // Tag 10 is what SmartRedeemPreviewActivity posts in postCloseEvent after a
                // successful redeem, so this screen closes along with it.
                if (model.tag == 10) {
                    finish();
                }
            }
        });
        RxSubscriptions.getInstance().add(timerSubscription);
    }

    /**
     * initData reads the models from initIntentData and the views from initView, so those two run
     * before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smartredeem_cash);
        initIntentData();
        initTitleBar();
        initView();
        initData();
        initEventBus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxSubscriptions.getInstance().remove(timerSubscription);
    }
}
