/*
 * Collects a wire deposit's date, bank and amount and posts them to the server. onCreate runs in a
 * fixed order: initView picks the date picker theme and creates the WireInModel, initId finds the
 * views, and setupListeners builds the date picker and the throttled click handlers. A picked date
 * is written into the shared calendar field. A submit that passes checkText copies the inputs into
 * wireInModel, sends it through TransferNetManager and, on completion, opens the account call info
 * screen.
 */
package com.evtedex.transfer.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.DatePicker;
import android.widget.RelativeLayout;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.monitor.DepositTrackMonitorUtil;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.utils.date.format.DataFormat;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.commonlib.view.openaccount.SelectView;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.transfer.R;
import com.evtedex.transfer.model.WireInModel;
import com.evtedex.transfer.net.TransferNetManager;
import com.jakewharton.rxbinding3.view.RxView;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * 电汇填写入金凭证信息 wire In Info
 **/
public class CallBuyActivity extends BaseActivity {
    private RelativeLayout rootLayout;
    private SelectView timeSelectView;
    private HintEditText bankSelectView;
    private HintEditText moneyEditText;
    private AccountButton submitButton;

    // 选择日期
    private Calendar calendar = Calendar.getInstance();
    private DatePickerDialog datePickerDialog;
    /**
     * Set in initView and read when setupListeners builds the dialog.
     */
    private int datePickerTheme;
    private WireInModel wireInModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_callbuy);

        // initView and initId must come before setupListeners, which needs the theme and the
        // views; initId must also come before ViewUtil.setupUI so that rootLayout is not null.
        setupTitleBar();
        initView();
        initId();
        setupListeners();
        ViewUtil.setupUI(this, rootLayout);
        DepositTrackMonitorUtil.trackWirePageView("电汇填写入金凭证信息页面");
    }

    private void setupListeners() {
        // The picker opens on today's date. Its month is zero-based like Calendar.MONTH, so
        // calendar.set takes the values unchanged, and the shown text is rebuilt from calendar.
        datePickerDialog = new DatePickerDialog(this, datePickerTheme, (DatePicker view, int year, int month, int dayOfMonth) -> {
            calendar.set(year, month, dayOfMonth);
            timeSelectView.setSelectedText(DateManager.getIns().parseYMD(calendar));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // throttleFirst passes the first tap and drops the rest for one second, so a double tap
        // opens one dialog.
        RxView.clicks(findViewById(R.id.time_select)).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    datePickerDialog.show();
                });
        // The same throttle keeps a double tap from posting the deposit twice.
        RxView.clicks(findViewById(R.id.bt_submit)).throttleFirst(1L, TimeUnit.SECONDS).subscribe(unit -> {
            if (checkText()) {
                DepositTrackMonitorUtil.trackWireInfoClick("预览");
                submitWireIn();
            }
        });
    }

    private void initId() {
        timeSelectView = findViewById(R.id.time_select);
        bankSelectView = findViewById(R.id.bank_select);
        moneyEditText = findViewById(R.id.edit_money);
        rootLayout = findViewById(R.id.rel);
        submitButton = findViewById(R.id.bt_submit);
        // The decimal flag is set without the signed flag, so the keyboard offers digits and a
        // decimal point but no minus sign.
        moneyEditText.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

    }

    private void initView() {
        // A stored true for "isWhiteStyle" selects the light Holo theme; any other result selects
        // the dark one.
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            datePickerTheme = AlertDialog.THEME_HOLO_LIGHT;
        } else {
            datePickerTheme = AlertDialog.THEME_HOLO_DARK;
        }

        wireInModel = new WireInModel();
    }

    private void setupTitleBar() {
        mTitleBar.setCenterTitleView(getString(R.string.ach_deposit_record));
        mTitleBar.setLeftTextViewOnClickListener(v -> {
            getOnBackPressedDispatcher().onBackPressed();
        });
    }

    private void submitWireIn() {
        submitButton.showLoading();
        // Inputs are read at submit time, so a retry after an error sends the values as edited;
        // the amount text is trimmed before parsing.
        wireInModel.amount = BBEnvHelper.decimalFormatter(moneyEditText.getText().trim()).getBigDecimal();
        wireInModel.bank = bankSelectView.getText();
        // calendar still holds today unless the user has picked a day.
        wireInModel.wireInDate = DataFormat.format(calendar, DataFormat.ymdHorizontalCn, false);

        mCompositeSubscription.add(TransferNetManager.getIns().addWireIn(wireInModel)
                .subscribeWith(new Subscriber() {
                    @Override
                    public void onError(Throwable e) {
                        // Both onError and onCompleted end the loading state, so the button
                        // recovers whichever way the call ends.
                        submitButton.loadingComplete();
                        CallBuyActivity.this.showError(ErrorUtils.checkErrorType(e, mContext));
                    }

                    @Override
                    public void onCompleted() {
                        submitButton.loadingComplete();
                        // onNext ignores the response; only completion leads to the next screen.
                        openAccountCallInfo();
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                }));
    }

    private void openAccountCallInfo() {
        Bundle bundle = new Bundle();
        SchemeDispatcher.sendScheme(this, SchemeDispatcher.ACCOUNT_CALL_INFO,
                bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Checks run in the order date, bank, amount and stop at the first failure, so later fields go
     * unchecked on that tap.
     */
    protected boolean checkText() {

        if (!StringUtil.checkSelectInput(timeSelectView, this)) {
            return false;
        }
        if (!StringUtil.checkHintInput(bankSelectView, this)) {
            return false;
        }
        if (!StringUtil.checkHintInput(moneyEditText, this)) {
            return false;
        }
        return true;
    }

    @Override
    protected void onAppBackPressed() {
        DepositTrackMonitorUtil.trackWireInfoClick("返回");
        super.onAppBackPressed();
    }
}
