/*
 * Runs the birthday (identity) check from AuthenticateActivity inside the withdrawal flow.
 * onCreate registers this screen as a final receiver with the flow, and onDestroy removes it
 * again. A successful check with code 1 while a flow exists is handed to the flow, and the screen
 * stays open with loading shown until onFinal reports the outcome. Errors are mapped from their
 * outCome codes to timeout or failure results before the screen closes.
 */
package com.telbenex.userset.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.constant.AuthResultCode;
import com.evtedex.commonlib.flow.verify.withdrawal.WithdrawalManager;
import com.evtedex.commonlib.flow.verify.withdrawal.interfaces.WithdrawalFlowInterface;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.login.IdentityResp;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ObjectUtil;

public class WithdrawAuthenticateActivity extends AuthenticateActivity implements WithdrawalFlowInterface.IFinalReceiver {

    /**
     * Packs the caller's arguments under the keys "i1" to "i4" and "extra_empty_error_tips".
     */
    public static Intent buildIntent(Activity ctx, String mobile, String areaCode, String verifyCode, String verifyScene, String errorEmpty) {
        Intent i = new Intent(ctx, WithdrawAuthenticateActivity.class);
        i.putExtra("i1", mobile);
        i.putExtra("i2", areaCode);
        i.putExtra("i3", verifyCode);
        i.putExtra("i4", verifyScene);
        i.putExtra("extra_empty_error_tips", errorEmpty);

        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WithdrawalManager.tryFlow(flow -> {
            flow.addFinalReceiver(this);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WithdrawalManager.tryFlow(flow -> {
            flow.removeFinalReceiver(this);
        });
    }

    @Override
    public void onFinal(boolean isVerifyPassed) {
        L.td("WithdrawalFlow", "生日验证", "onFinal", isVerifyPassed);
        dissmissLoading();
        // On a failed outcome only the loading is dismissed, and the screen stays open.
        if (isVerifyPassed) {
            setResult(AuthResultCode.AUTH_SUCESS);
            finish();
        }
    }

    @Override
    protected void onVerifyError(Throwable e) {
        ResponseError error = ErrorUtils.checkErrorType(e, this);
        // "WV00003" gives AUTH_TIMEOUT; "WV00002" and every other code give AUTH_FAIL. In all
        // three cases the message is shown and the screen closes.
        if (ObjectUtil.equalsAny(error.outCome, "WV00003")) { // 超时
            L.td("WithdrawalFlow", "identityRespObservable", "生日验证超时");
            setResult(AuthResultCode.AUTH_TIMEOUT);
        } else if (ObjectUtil.equalsAny(error.outCome, "WV00002")) { // 失败
            L.td("WithdrawalFlow", "identityRespObservable", "生日验证失败");
            setResult(AuthResultCode.AUTH_FAIL);
        } else {
            L.td("WithdrawalFlow", "identityRespObservable", "生日验证失败其他", error.message);
            setResult(AuthResultCode.AUTH_FAIL);
        }
        showPopErrorTips(error.message, true);
        finish();
    }

    @Override
    protected void onVerifySuccess(IdentityResp resp) {
        L.td("WithdrawalFlow", "identityRespObservable", "生日验证成功");
        WithdrawalFlowInterface flow = WithdrawalManager.tryFlow();
        Integer stepStatus = resp.code;
        // 在提现流程中, 把验证结果交给流程继续处理
        if (stepStatus != null && stepStatus == 1 && flow != null) {
            showLoading();
            flow.verifyNotifier().onIdentityVerifyResult(true);
        } else { // 其他情况按普通生日验证成功处理
            super.onVerifySuccess(resp);
        }
    }
}
