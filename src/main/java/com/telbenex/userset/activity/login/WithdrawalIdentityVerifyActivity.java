/*
 * Phone-code step of the withdrawal flow, built on BaseRegisterActivity with a single mobile
 * fragment. In onCreate the screen registers itself with the flow as its verify view; if no flow
 * exists, it sends the user to the main scheme instead. Next checks the code as
 * "WITHDRAW_VERIFICATION". On success it sets verified and tells the flow's notifier, and the
 * flow's later onFinal call finishes the screen with the result. The error code "WV00001" offers
 * birthday verification through WithdrawAuthenticateActivity, whose result is passed straight back
 * to this screen's caller.
 */
package com.telbenex.userset.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BBAETouchWrap;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import com.telbenex.userset.fragment.VerifyMobileFragment;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.constant.AuthResultCode;
import com.evtedex.commonlib.flow.verify.withdrawal.WithdrawalManager;
import com.evtedex.commonlib.flow.verify.withdrawal.interfaces.WithdrawalFlowInterface;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.ObjectUtil;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.dialog.BBAEDialog;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.login.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Collections;

public class WithdrawalIdentityVerifyActivity extends BaseRegisterActivity implements WithdrawalFlowInterface.IVerifyView {
    private AccountButton nextButton;
    /**
     * AndroidX requires activity result launchers to be registered before the activity is started,
     * which is why onCreate sets this up first.
     */
    private ActivityResultLauncher resultLauncher;
    /**
     * Guards onFinal: the flow's outcome is applied only after this screen's own code check has
     * passed. It is cleared before birthday verification is launched, because that path returns
     * its result through parseResult.
     */
    private boolean verified;
    /**
     * Supplied by the flow through setVerifyViewReceiver; used to report a correct code.
     */
    private WithdrawalFlowInterface.IVerifyNotifier verifyNotifier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_identity);

        registerResultLauncher();
        registerVerifyView2();
        initTitleBar();
        initId();

        // There is only one page, a phone check, so the page indicator is hidden.
        mtitles = Collections.singletonList(getString(R.string.register_sjyz));

        pageIndicator.setVisibility(View.INVISIBLE);
        initPageData();
        initListener();
    }

    private void initId() {
        pageIndicator = findViewById(R.id.register_indicator);
        viewPager = findViewById(R.id.viewPager);
        rootLayout = findViewById(R.id.rootlayout);

        nextButton = findViewById(R.id.next_button);
        nextButton.setRoundStyle();
        View faqView = findViewById(R.id.btn_faq);
        faqView.setOnClickListener(v -> onFaqClick(v));
        new BBAETouchWrap(faqView).expand(14.0F, 20.0F, 0.0F, 20.0F);
        View faqIconView = findViewById(R.id.btn_faq_icon);
        faqIconView.setOnClickListener(v -> onFaqClick(v));
        new BBAETouchWrap(faqIconView).expand(0.0F, 20.0F, 14.0F, 20.0F);

        ViewUtil.setupUI(this, rootLayout);
    }

    private void initListener() {
        click(nextButton, v -> {
            if (checkinput()) {
                checkVerifyCode(currentFragment.getVerfyCode(), currentFragment.getFragmentType());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void iniMobileFragment() {
        mobileFragment = new VerifyMobileFragment();
        mobileFragment.setArguments(getBundle());
        mobileFragment.setBootmView(rootLayout);
        mobileFragment.setErrorView(this);
        // Fragment API errors go through handleVerifyError first, so the withdrawal codes get the
        // same handling as on this screen.
        mobileFragment.setApiErrorIntercept(this::handleVerifyError);
    }

    private void registerVerifyView2() {
        WithdrawalFlowInterface flow = WithdrawalManager.tryFlow();
        // Without an active withdrawal flow there is nothing to report to, so the user is sent to
        // the main screen with single-top and clear-top flags.
        if (flow == null) {
            SchemeDispatcher.sendScheme(this, SchemeDispatcher.APP_MAIN, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return;
        }
        flow.registerVerifyView(this);
    }

    /**
     * 处理提现验证的错误码, 已处理时返回 true
     */
    private boolean handleVerifyError(Throwable e) {
        ResponseError error = ErrorUtils.checkErrorType(e, this);
        if (StringUtil.isEqual(error.outCome, "WV00001")) { // 多次错误, 提示生日验证
            L.td("WithdrawalFlow", "VerifyIdentityActivity", "多次验证码错误, 提示验证生日");
            new BBAEDialog().setMessage(error.message).addActionButton(getString(R.string.cancel)).addLightActionButton(getString(R.string.str_verify), ((dialog, which, buttonView) -> {
                launchAuthenticate();
                dialog.dismiss();
            })).show(getSupportFragmentManager());
            return true;
        } else if (ObjectUtil.equalsAny(error.outCome, "WV00003")) { // 超时
            L.td("WithdrawalFlow", "VerifyIdentityActivity", "手机验证超时");
            showPopErrorTips(error.message, true);
            finish();
            return true;
        } else if (ObjectUtil.equalsAny(error.outCome, "WV00002")) {
            L.td("WithdrawalFlow", "VerifyIdentityActivity", "手机认证失败");
            showPopErrorTips(error.message, true);
            setResult(AuthResultCode.AUTH_FAIL);
            finish();
            return true;
        }
        return false;
    }

    private void onFaqClick(View v) {
        IntentUtils.toWebView(getString(R.string.verification_faq), BbEnv.urlConfig().faqWithdrawalVerify(), this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected void checkVerifyCode(String code, String type) {
        L.td("WithdrawalFlow", "VerifyIdentityActivity", "验证验证码");
        mCompositeSubscription.add(mApiWrapper.checkVerifyCode(code, type, "WITHDRAW_VERIFICATION").subscribeWith(new Subscriber() {
            @Override
            public void onNext(Object obj) {
                handleVerifyCodeResult((String) obj);
            }

            @Override
            public void onError(Throwable throwable) {
                // 是否已经处理该错误?
                boolean consumed = handleVerifyError(throwable);
                if (!consumed) {
                    ResponseError error = ErrorUtils.checkErrorType(throwable, WithdrawalIdentityVerifyActivity.this);
                    showPopErrorTips(error.message);
                }
            }

            @Override
            public void onCompleted() {
            }

            private void handleVerifyCodeResult(String data) {
                // "FAIL" means a wrong code and keeps the screen open; any other answer counts as
                // success and is reported to the flow.
                if (StringUtil.isEqual(data, "FAIL")) {
                    showPopErrorTips(getString(R.string.common_verification_code_incorrect));
                } else {   // 校验成功
                    L.td("WithdrawalFlow", "VerifyIdentityActivity", "手机验证成功");
                    verified = true;
                    verifyNotifier.onIdentityVerifyResult(true);
                }
            }
        }));
    }

    private void registerResultLauncher() {
        // parseResult does more than convert: it copies the birthday screen's result code and data
        // to this screen's caller and finishes. The callback below only logs.
        resultLauncher = registerForActivityResult(new ActivityResultContract<Object, Integer>() {
            @Override
            public Integer parseResult(int resultCode, Intent intent) {
                L.td("WithdrawalFlow", "VerifyIdentityActivity", "<parseResult>", "resultCode:", resultCode);
                setResult(resultCode, intent);
                finish();
                return resultCode;
            }

            @Override
            public Intent createIntent(Context context, Object input) {
                // The mobile slot is null; the area code and fragment type come from the current
                // fragment, and the scene is fixed to "WITHDRAW_VERIFICATION".
                Intent intent = WithdrawAuthenticateActivity.buildIntent(WithdrawalIdentityVerifyActivity.this, null, currentFragment.getAreaCodeId(), currentFragment.getFragmentType(), "WITHDRAW_VERIFICATION", getString(R.string.enterverificationcode_proceed));
                return intent;
            }
        }, integer -> {
            L.td("WithdrawalFlow", "VerifyIdentityActivity", "<callback>", "resultCode:", integer);
        });
    }

    private void launchAuthenticate() {
        L.td("WithdrawalFlow", "VerifyIdentityActivity", "进入生日验证");
        if (resultLauncher != null) {
            verified = false;
            resultLauncher.launch(null);
        }
    }

    @Override
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("userset_is_imagecode_first", false);
        bundle.putBoolean("userset_is_show_sms_code", true);
        bundle.putBoolean("userset_is_show_pwd", false);
        bundle.putBoolean("USERSET_IS_LOGINED", true);
        bundle.putString("userset_verifytype", "WITHDRAW_VERIFICATION");
        return bundle;
    }

    public void initTitleBar() {
        mTitleBar.setCenterTitleView(getString(R.string.verify_identity));
    }

    @Override
    public void showLoading() {
        // While the activity is paused, requests to show loading are ignored.
        if (hasPaused) {
            return;
        }
        super.showLoading();
    }

    @Override
    public void dismissLoading() {
        super.dissmissLoading();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setVerifyViewReceiver(WithdrawalFlowInterface.IVerifyNotifier notifier) {
        verifyNotifier = notifier;
    }

    @Override
    public void onFinal(boolean isVerifyPassed) {
        // Ignored until the phone code has been verified here; see the verified field.
        if (!verified) {
            return;
        }
        L.td("WithdrawalFlow", "手机号验证", "onFinal", isVerifyPassed);
        setResult(isVerifyPassed ? AuthResultCode.AUTH_SUCESS : AuthResultCode.AUTH_FAIL);
        finish();
    }

    @Override
    public void showDialogError(String errorMessage) {
        showPopErrorTips(errorMessage);
    }
}
