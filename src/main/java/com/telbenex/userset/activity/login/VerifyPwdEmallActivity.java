/*
 * Has the logged-in user confirm a code sent to their mobile (verifyMode 1) or email (any other
 * value), then asks the server whether a further identity check is needed. onCreate reads the
 * intent extras before anything else, because the title, the link visibility and every request
 * type depend on verifyMode. The send button requests a code for the chosen channel. Next checks
 * the code, then runs checkIdentityNeeded, which either opens AuthenticateActivity or finishes
 * with AUTH_SUCESS. The "can't receive" link opens this same screen for the other channel, and
 * onActivityResult passes any non-cancelled result back to this screen's caller.
 */
package com.telbenex.userset.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.constant.AuthResultCode;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.common.SMSReqModel;
import com.evtedex.commonlib.utils.CommonUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;
import com.evtedex.commonlib.view.weight.input.VerifyCodeInput;
import com.evtedex.login.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 手机，邮箱 validate
 */

public class VerifyPwdEmallActivity extends BaseActivity {

    private VerifyCodeInput codeInput;
    private TextView cantReceiveView;
    private AccountButton nextButton;
    // 手机，邮件标志
    private int verifyMode = 1;
    private UserInfo userInfo;
    //验证的类型
    private String verifyType;
    //发送的原因
    private String updateType;
    private boolean codeSent = false;
    /**
     * Read from extra "i2"; when true the "can't receive" link is hidden, so a screen opened by
     * that link cannot switch channels again.
     */
    private boolean skipPrecheck;

    private void initListener() {

        // Loading starts first and every path must end it: invalid input and a "FAIL" answer end
        // it directly, a request error ends it in onError, and a correct code ends it through
        // doFinally in checkIdentityNeeded.
        nextButton.setOnClickListener(v -> {
            nextButton.showLoading();
            if (validateCodeInput(codeInput)) {
                // The channel string comes from verifyMode, and verifyType is passed on unchanged
                // from the intent.
                mCompositeSubscription.add(mApiWrapper.checkVerifyCode(codeInput.getText().trim(), verifyMode == 1 ? "MOBILE" : "EMAIL", verifyType)
                        .subscribeWith(new Subscriber() {
                            @Override
                            public void onNext(Object obj) {
                                handleVerifyCodeResult((String) obj);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                ResponseError error = ErrorUtils.checkErrorType(throwable, mContext);
                                showPopErrorTips(error.message);
                                nextButton.loadingComplete();
                            }

                            @Override
                            public void onCompleted() {

                            }

                            protected void handleVerifyCodeResult(String data) {
                                // The server answers the string "FAIL" for a wrong code; any other
                                // value is treated as a correct code.
                                if (StringUtil.isEqual(data, "FAIL")) {

                                    showPopErrorTips(getString(R.string.common_verification_code_incorrect));

                                    nextButton.loadingComplete();

                                } else {   // 校验成功
                                    // Loading is deliberately left running here;
                                    // checkIdentityNeeded ends it once the identity request
                                    // finishes.
                                    checkIdentityNeeded();
                                }
                            }
                        }));

            } else {
                nextButton.loadingComplete();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        codeInput.setOnBtnClickListener(v -> {
            SMSReqModel reqModel = buildSmsRequest();
            mCompositeSubscription.add(mApiWrapper.commonSendSMSLogined(reqModel).subscribeWith(new Subscriber() {

                @Override
                public void onNext(Object jsonObject) {
                    codeSent = true;
                    // The destination shown is whichever of the user's mobile or email matches the
                    // current mode.
                    showPopTips(getString(R.string.userset_code_send_to) + " " + (verifyMode == 1 ? userInfo.mobile : userInfo.email));
                    codeInput.startCountDown();
                    ViewUtil.showSoftKeyboard(codeInput.getEditText());
                }

                @Override
                public void onError(Throwable throwable) {
                    // The lambda lets the helper place an error on the code input; the generic
                    // popup is shown only when the helper returns true.
                    if (ErrorUtils.isNotPhoneFormatError(throwable, (error) -> codeInput.setError(error))) {
                        ResponseError error = ErrorUtils.checkErrorType(throwable, mContext);
                        showPopErrorTips(error.message);
                    }
                    // Clears the input's running state after a failed send so it is not left as if
                    // a countdown had started.
                    codeInput.setRunning(false);
                }

                @Override
                public void onCompleted() {

                }
            }));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        cantReceiveView.setOnClickListener(v -> {
            // Flips the channel: mode 1 opens the email screen (2), and any other mode opens the
            // mobile screen (1). Setting "i2" to true hides that screen's own link.
            Intent intent = new Intent(this, VerifyPwdEmallActivity.class);
            intent.putExtra("i1", verifyMode == 1 ? 2 : 1);
            intent.putExtra("i2", true);
            intent.putExtra("userset_verifytype", verifyType);
            intent.putExtra("userset_updatetype", updateType);
            // Request 10091 has no special case in onActivityResult: a cancel keeps this screen
            // open, and any other result is forwarded and this screen finishes.
            startActivityForResult(intent, 10091);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initView() {
        codeInput = findViewById(R.id.et_view_sms_code);
        cantReceiveView = findViewById(R.id.tv_cant_rev);
        nextButton = findViewById(R.id.btn_next);

        codeInput.setTitle(getString(R.string.common_verify_code_title))
                .setInputHint(getString(R.string.js_inputCheckCode));

        userInfo = AccountManager.getIns().getUserInfo();
        // Without a user there is nothing to send a code to, so the session is logged out and the
        // visibility logic below, which reads userInfo, is skipped.
        if (userInfo == null) {
            CommonUtility.doRealLogout(this);
            return;
        }

        // Each flag looks at the other channel. Example: mode 1 (mobile) with an empty email hides
        // the link, because switching would open an email screen with no address.
        boolean emptyEmail = TextUtils.isEmpty(userInfo.email) && verifyMode == 1;
        boolean emptyPhone = TextUtils.isEmpty(userInfo.mobile) && verifyMode == 2;
        if (skipPrecheck || emptyPhone || emptyEmail) {
            cantReceiveView.setVisibility(View.GONE);
        }
    }

    private SMSReqModel buildSmsRequest() {
        SMSReqModel reqModel = new SMSReqModel();
        reqModel.verifyType = verifyType;
        reqModel.updateType = updateType;
        reqModel.type = verifyMode == 1 ? "MOBILE" : "EMAIL";

        return reqModel;
    }

    /**
     * doFinally ends the Next button's loading whether the identity request succeeds or fails.
     */
    private void checkIdentityNeeded() {
        mCompositeSubscription.add(mApiWrapper.checkNeedIdentity().doFinally(() -> {
            nextButton.loadingComplete();
        }).subscribeWith(new com.evtedex.commonlib.interfaces.Subscriber() {
            @Override
            public void onNext(Object o) {
                handleIdentityResult((Boolean) o);
            }

            @Override
            public void onError(Throwable throwable) {
                ResponseError error = ErrorUtils.checkErrorType(throwable, VerifyPwdEmallActivity.this);
                showPopErrorTips(error.message);
            }

            @Override
            public void onCompleted() {
            }

            private void handleIdentityResult(Boolean data) {
                // true means a further identity check is required; its result comes back under
                // request 10086.
                if (data) {
                    Intent intent = new Intent(VerifyPwdEmallActivity.this, AuthenticateActivity.class);
                    startActivityForResult(intent, 10086);
                } else {
                    setResult(AuthResultCode.AUTH_SUCESS);
                    finish();
                }
            }
        }));
    }

    /**
     * Must run before setupTitleBar and initView; onCreate calls it first, so both see the mode
     * from the intent rather than the default 1.
     */
    private void readIntentArgs() {
        verifyMode = getIntent().getIntExtra("i1", 1);
        skipPrecheck = getIntent().getBooleanExtra("i2", false);
        verifyType = getIntent().getStringExtra("userset_verifytype");
        updateType = getIntent().getStringExtra("userset_updatetype");
    }

    private void setupTitleBar() {
        mTitleBar.setCenterTitleView(getString(verifyMode == 1
                ? R.string.title_checkmobile : R.string.title_checkmail));
        mTitleBar.setLeftTextViewOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void showInputError(MagicInputTile inputTile, int msg) {
        inputTile.setError(getString(msg));
    }

    private boolean validateCodeInput(VerifyCodeInput codeInput) {
        if (codeInput == null) return false;
        // A hidden code input counts as valid, so the check is only made when the field is shown.
        if (codeInput.getVisibility() != View.VISIBLE) return true;
        String targetStr = codeInput.getText().trim();
        if (TextUtils.isEmpty(targetStr)) {
            showInputError(codeInput, R.string.warn_code_input);
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从生日验证页返回
        if (requestCode == 10086 && resultCode == Activity.RESULT_CANCELED) {
            setResult(AuthResultCode.AUTH_BACKPRESSED);
            finish();
            return;
        }
        // 主动返回，不作处理
        if (resultCode == Activity.RESULT_CANCELED) return;

        // 其他情况，直接返回结果
        setResult(resultCode);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_pwd_email);
        readIntentArgs();
        setupTitleBar();
        initView();
        initListener();
    }
}
