/*
 * Runs a birthday identity check: the user picks a birth date, and it is sent with identity fields
 * taken from the launching intent. The screen then finishes with an AuthResultCode result for the
 * caller. The picker opens 18 years before today; choosing a date stores it in birthCalendar and
 * shows it in birthdaySelect. On next, an empty selection shows emptyErrorTips; otherwise an
 * IdentityReq is built, and whether its userName is empty decides which API is called. A response
 * maps code 1 to success and anything else to failure, while errors map outCome values to timeout
 * or failure.
 */
package com.telbenex.userset.activity.login;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.constant.AuthResultCode;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.login.IdentityReq;
import com.evtedex.commonlib.model.login.IdentityResp;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ObjectUtil;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.utils.date.format.DataFormat;
import com.evtedex.commonlib.view.openaccount.USDatePickerDialog;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.select.SelectTile;
import com.evtedex.login.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;

import java.util.Calendar;

/**
 * 生日认证页面
 */
public class AuthenticateActivity extends BaseActivity {

    /**
     * 传入的错误提示语
     */
    protected static final String EXTRA_EMPTY_ERROR_TIPS = "extra_empty_error_tips";


    /**
     * Falls back to userset_input_brith_error_tips when the extra is missing or empty.
     */
    private CharSequence emptyErrorTips;

    private SelectTile birthdaySelect;
    private AccountButton nextButton;
    private View containerView;
    private USDatePickerDialog datePickerDialog;
    /**
     * Assigned only by the date listener, and it is the same Calendar instance the picker was
     * created from.
     */
    private Calendar birthCalendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticate);
        initTitleBar4();
        if (getIntent() != null) {
            emptyErrorTips = getIntent().getCharSequenceExtra(EXTRA_EMPTY_ERROR_TIPS);
            if (TextUtils.isEmpty(emptyErrorTips)) {
                emptyErrorTips = getString(R.string.userset_input_brith_error_tips);
            }
        }

        birthdaySelect = findViewById(R.id.auth_birthday_select);
        nextButton = findViewById(R.id.btn_next);
        containerView = findViewById(R.id.cl_container);

        birthdaySelect.setTitle(getString(R.string.userset_date_birth)).getTextView().setHint(R.string.userset_brith_input_hint);
        birthdaySelect.setOnClickListener(view -> {
            if (datePickerDialog == null) {
                initDatePicker();
            }
            // The picker is built if absent, then shown anchored to the bottom of containerView.
            datePickerDialog.showAtLocation(containerView, Gravity.BOTTOM, 0, 0);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        birthdaySelect.setEnabled(false);
        nextButton.setOnClickListener(view -> {
            // The select text is set only by the date listener, so non-empty text means
            // birthCalendar has been assigned.
            if (TextUtils.isEmpty(birthdaySelect.getText())) {
                birthdaySelect.setError(emptyErrorTips.toString());
            } else {
                // The date is formatted with ymdHorizontalCn and sent as a string.
                IdentityReq identityReq = buildIdentityReq(DataFormat.format(birthCalendar.getTime(), DataFormat.ymdHorizontalCn));
                Observable<IdentityResp> identityRespObservable;
                // An empty "i1" user name selects checkIdentityRight; any non-empty one selects
                // checkIdentityRightUnlogin.
                if (TextUtils.isEmpty(identityReq.userName)) {
                    identityRespObservable = mApiWrapper.checkIdentityRight(identityReq);
                } else {
                    identityRespObservable = mApiWrapper.checkIdentityRightUnlogin(identityReq);
                }
                mCompositeSubscription.add(identityRespObservable.subscribeWith(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onVerifyError(e);
                    }

                    @Override
                    public void onNext(Object identityResp) {
                        onVerifySuccess((IdentityResp) identityResp);
                    }

                }));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The picker is also built eagerly here, so the first tap opens one preset to the default
        // date.
        initDatePicker();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A picker still showing is dismissed so its window does not outlive the destroyed
        // activity.
        if (datePickerDialog != null && datePickerDialog.isShowing()) {
            datePickerDialog.dismiss();
        }
    }

    protected void onVerifySuccess(IdentityResp identityResp) {
        // code is boxed, so the null check must come first or unboxing would throw. For example,
        // code 1 gives AUTH_SUCESS, while 0 or null gives AUTH_FAIL.
        if (identityResp.code != null && identityResp.code == 1) {
            setResult(AuthResultCode.AUTH_SUCESS);
        } else {
            setResult(AuthResultCode.AUTH_FAIL);
        }
        // Finishes in both cases; the caller reads the outcome only from the result code.
        finish();
    }

    protected void onVerifyError(Throwable e) {
        ResponseError responseError = ErrorUtils.checkErrorType(e, this);
        // Only outCome "WV00003" yields AUTH_TIMEOUT; "WV00002" and every other outcome yield
        // AUTH_FAIL and differ only in what is logged.
        if (ObjectUtil.equalsAny(responseError.outCome, "WV00003")) {
            L.td("WithdrawalFlow", "identityRespObservable", "生日验证超时");
            setResult(AuthResultCode.AUTH_TIMEOUT);
        }
        else if (ObjectUtil.equalsAny(responseError.outCome, "WV00002")) {
            L.td("WithdrawalFlow", "identityRespObservable", "生日验证失败");
            setResult(AuthResultCode.AUTH_FAIL);
        }
        else {
            L.td("WithdrawalFlow", "identityRespObservable", "生日验证失败其他", responseError.message);
            setResult(AuthResultCode.AUTH_FAIL);
        }
        // The parsed message is shown on every branch before the screen closes.
        showPopErrorTips(responseError.message, true);
        finish();
    }

    /**
     * 构造身份验证请求
     */
    private IdentityReq buildIdentityReq(String birthDay) {
        IdentityReq request = new IdentityReq();
        // All four fields are copied as they stand from the string extras "i1" to "i4"; an absent
        // extra leaves its field null.
        request.userName = getIntent().getStringExtra("i1");
        request.areaCodeId = getIntent().getStringExtra("i2");
        request.type = getIntent().getStringExtra("i3");
        request.verifyType = getIntent().getStringExtra("i4");
        request.birthDay = birthDay;
        return request;
    }

    private void initTitleBar4() {
        mTitleBar.setCenterTitleView(getString(R.string.title_idcard));
        // Closing from the title bar sets no result, so the caller gets RESULT_CANCELED unless a
        // result was already set.
        mTitleBar.setLeftTextViewOnClickListener(view -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mTitleBar.setLeftCloseLogo();
    }

    private void initDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // The default date is today minus 18 years: for a run in year Y, the picker opens in year
        // Y-18 on the same month and day.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 18);
        datePickerDialog = new USDatePickerDialog(this, new USDatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The chosen values are written into the same calendar captured above, so
                // birthCalendar aliases it; month uses the same numbering as the Calendar.MONTH
                // value passed as the initial month.
                calendar.set(year, month, dayOfMonth);
                birthCalendar = calendar;
                birthdaySelect.setText(DateManager.getIns().parseYMD(birthCalendar));

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setOutsideTouchable(true);
        datePickerDialog.setBackgroundDrawable(new BitmapDrawable());

    }

}
