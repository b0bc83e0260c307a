/*
 * Binds a third-party login to an existing mobile or email account by asking for that account's
 * password and passing a ticket request to an MFA login flow. onReady reads the account type,
 * identifier, code and third-party type from the saved-state bundle. It stops before binding any
 * view if the type or identifier is empty; otherwise it wires the password input, submit button
 * and forgotten-password link and then creates the flow. The fragment acts as the flow's IUI, so
 * the flow's calls reach the submit button's loading state, error popups, dialogs and activity
 * finishing through the callbacks below.
 */
package com.telbenex.userset.fragment.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.telbenex.userset.activity.login.FindPwdActivity;
import com.telbenex.userset.flow.IUI;
import com.telbenex.userset.flow.MFALoginFlow;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.base.BaseRefreshFragment;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.model.login.LoginTicketReq;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.input.PasswordInput;
import com.evtedex.login.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 第三方登录绑定已有手机/邮箱账号
 * 需要输入密码
 */
public class BindExistsFragment extends BaseRefreshFragment implements TrojanActivity.NeedCallOnActivityResult, IUI {
    /**
     * Only the exact value "EMAIL" counts as email; any other non-empty value is sent to the flow
     * as "MOBILE".
     */
    private String bindExistType;//绑定类型，EMAIL表示邮箱
    private String mobileOrEmail;//手机或邮箱
    private String mobileCode;
    private int thirdType;
    /**
     * Created only on the successful path of onReady, the same path that attaches the submit
     * listener, so a click always finds it set.
     */
    private MFALoginFlow loginFlow;
    private PasswordInput passwordInput;
    private AccountButton submitButton;

    @Override
    protected int layout() {
        return R.layout.fragment_bind_exists;
    }

    @Override
    protected boolean onReady(Bundle savedInstanceState) {
        // The fields come from savedInstanceState, not from getArguments(); returning false here
        // leaves every view and the flow unset.
        if (savedInstanceState == null) return false;
        bindExistType = savedInstanceState.getString("THIRD_BIND_EXIST_TYPE");
        mobileOrEmail = savedInstanceState.getString("THIRD_BIND_MOBILE_OR_EMAIL");
        mobileCode = savedInstanceState.getString("THIRD_BIND_MOBILE_CODE");
        // Falls back to -1 when the bundle has no THIRD_TYPE; the value is passed unchanged into
        // LoginTicketReq.
        thirdType = savedInstanceState.getInt("THIRD_TYPE", -1);
        if (TextUtils.isEmpty(bindExistType) || TextUtils.isEmpty(mobileOrEmail)) {
            return false;
        }

        setTitle(R.string.userset_bind);
        passwordInput = findViewById(R.id.input_passwd);
        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this::onSubmitClick);
        click(R.id.tv_forget_password, v -> {
            openFindPassword();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The flow shares the fragment's mCompositeSubscription and reports back through this
        // fragment's IUI methods.
        loginFlow = new MFALoginFlow(mCompositeSubscription, this);
        return super.onReady(savedInstanceState);
    }

    private void onSubmitClick(View v) {
        String password = passwordInput.getText();
        // With an empty password nothing is sent, but the click is still tracked below.
        if (validatePassword(password)) {
            loginFlow.oneKeyLogin(new LoginTicketReq(mobileOrEmail, password, mobileCode,
                    null,isEmailType()?"EMAIL":"MOBILE",
                    thirdType), null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only emptiness is checked, so a password of spaces passes and goes to the flow as typed.
     */
    private boolean validatePassword(String password) {
        if(TextUtils.isEmpty(password)) {
            showPasswordError(R.string.common_enter_pwd);
            return false;
        }
        return true;
    }

    private void showPasswordError(@StringRes int res) {
        passwordInput.setError(getString(res));
    }

    private boolean isEmailType() {
        return TextUtils.equals(bindExistType, "EMAIL");
    }

    private void openFindPassword() {
        Intent intent = new Intent(getContext(), FindPwdActivity.class);
        // Request code 10093 is the one onActivityResult treats as the password-recovery result.
        startActivityForResult(intent, 10093);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from password recovery shows the success tip, sets result 0x9999 and
        // closes; any other result returns and leaves this page open.
        if(requestCode == 10093) {
            if(resultCode == Activity.RESULT_OK) {
                showPopTips(getString(R.string.userset_change_sucess), R.color.SC9);
                setResult(0x9999);
                finishActivity();
            }
            return;
        }
        // Results for other request codes are passed on to the host with a REQUEST_CODE extra; a
        // null intent is replaced so the extra can be attached.
        if (data == null) {
            data = new Intent();
        }
        data.putExtra("REQUEST_CODE", requestCode);
        setResult(resultCode, data);
        finishActivity();
    }

    @Override
    public void showModifyGestureActivity() {
        getBaseActivity().showModifyGestureActivity();
    }

    @Override
    public void showErrorMessage(String errMsg) {
        showPopErrorTips(errMsg);
    }

    @Override
    public void showVerifyCode() {
        BLog.i("BindExistsFragment", "this page should not verify code");
    }

    @Override
    public boolean isVerifyCodeVisible() {
        // Always reports true; showVerifyCode only logs and clearVerifyCode does nothing, as this
        // page has no code input.
        return true;
    }

    @Override
    public void clearVerifyCode() {

    }

    @Override
    public void showErrorDialog(String errorMsg) {
        ErrorUtils.showDialogError(errorMsg,getBaseActivity());
    }

    @Override
    public void onFinish() {
        finishActivity();
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        getActivity().overridePendingTransition(enterAnim, exitAnim);
    }

    @Override
    public void loading() {
        // Loading state is shown on the submit button rather than in a page-wide dialog.
        submitButton.showLoading();
    }

    @Override
    public void dismissLoading() {
        submitButton.loadingComplete();
    }

}
