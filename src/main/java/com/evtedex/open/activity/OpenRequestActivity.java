/*
 * Drives a user into account opening, reloading the user info from the server and storing it in
 * AccountManager before every decision, both at start and whenever a launched screen returns.
 * Email binding, mobile binding and account status are checked in that order. A missing step
 * launches its own screen, and the flow resumes from fresh data when that screen returns. After
 * the open-account screen, a waiting status leads through email verification to a deposit-guide
 * query, which either opens the deposit page or finishes with RESULT_OK. A failed refresh finishes
 * with RESULT_CANCELED.
 */
package com.evtedex.open.activity;

import android.content.Intent;
import android.os.Bundle;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.user.state.StartParameter;
import com.evtedex.commonlib.user.state.UserStateContext;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.FlutterRouteUtil;
import com.evtedex.commonlib.utils.ObjectUtil;

import io.reactivex.functions.Consumer;

/**
 * 开户前的分流页面：刷新账户信息，完善邮箱和手机号绑定，然后进入开户页面，
 * 开户完成后按需引导入金。
 */
public class OpenRequestActivity extends BaseActivity {

    private static final String TAG = "OpenRequestActivity";
    private static final String EXTRA_FROM_REGISTER_FLOW = "extra_from_register_flow";
    private static final int REQUEST_CODE_OPEN_SEQUENCE = 837;
    private static final int REQUEST_CODE_OPEN_ACCOUNT = 836;
    private static final int REQUEST_CODE_OPEN_SEQUENCE_AFTER = 450;
    private static final int REQUEST_CODE_PLAN_DEPOSIT = 386;

    /**
     * Returns true when the email is verified. Otherwise it starts email completion and returns
     * false, and that result comes back under the given requestCode.
     */
    private boolean checkEmailVerified(int requestCode) {
        if (AccountManager.getIns().isEmailNotVerified()) {
            L.tv(TAG, "Verify Email");
            // The requestCode decides where the flow resumes: OPEN_SEQUENCE re-runs
            // routeAfterUserInfo, and OPEN_SEQUENCE_AFTER goes on to the deposit guide.
            UserStateContext.getInstance().completeEmail(this, new StartParameter(requestCode));
            return false;
        }
        L.tv(TAG, "Email Verified");
        return true;
    }

    /**
     * Starts at most one screen per call and returns false while email or mobile is unbound. Both
     * screens report under OPEN_SEQUENCE, so a RESULT_OK brings control back through
     * routeAfterUserInfo and this check runs again.
     */
    private boolean ensureEmailAndMobileBound() {
        if (!AccountManager.getIns().isEmailBind()) {
            L.tv(TAG, "Bind Email");
            UserStateContext.getInstance().offerEmail(this, new StartParameter(REQUEST_CODE_OPEN_SEQUENCE));
            return false;
        }
        L.tv(TAG, "Email Bound");

        if (!AccountManager.getIns().isMobileBind()) {
            L.tv(TAG, "Bind Mobile");
            StartParameter startParameter = new StartParameter(REQUEST_CODE_OPEN_SEQUENCE);
            // The register-flow flag reaches the mobile screen only if this activity was itself
            // started with it.
            if (getIntent().getBooleanExtra(EXTRA_FROM_REGISTER_FLOW, false)) {
                Bundle bundle = new Bundle();
                bundle.putBoolean(EXTRA_FROM_REGISTER_FLOW, true);
                startParameter.setBundle(bundle);
            }
            UserStateContext.getInstance().completeMobile(this, startParameter);
            return false;
        }
        L.tv(TAG, "Mobile Bound");
        return true;
    }

    /**
     * Runs after the refresh has stored the new info, so status checks see what the finished
     * screen changed. Request codes not handled below leave the activity open.
     */
    private void handleActivityResultAfterRefresh(int requestCode, int resultCode, Intent data) {
        L.ti(TAG, "onActivityResultAfterRefreshed", requestCode, resultCode);

        if (requestCode == REQUEST_CODE_OPEN_SEQUENCE) {
            L.ti(TAG, "REQUEST_CODE_OPEN_SEQUENCE", resultCode);
            if (resultCode == RESULT_OK) {
                L.td(TAG, "REQUEST_CODE_OPEN_SEQUENCE", "RESULT_OK");
                routeAfterUserInfo(AccountManager.getIns().getUserInfo());
            } else {
                L.td(TAG, "REQUEST_CODE_OPEN_SEQUENCE", "RESULT_CANCELED");
                setResult(resultCode);
                finish();
            }
        } else if (requestCode == REQUEST_CODE_OPEN_ACCOUNT) {
            L.ti(TAG, "REQUEST_CODE_OPEN_ACCOUNT", resultCode);
            // The open-account resultCode is ignored and only the refreshed status matters. A
            // status other than 1 or 6, for example still 0 after the user backed out, finishes
            // with RESULT_CANCELED.
            if (isOpenAccountWaiting()) {
                L.td(TAG, "REQUEST_CODE_OPEN_ACCOUNT", "isOpenAccountWaiting");
                if (checkEmailVerified(REQUEST_CODE_OPEN_SEQUENCE_AFTER)) {
                    L.td(TAG, "REQUEST_CODE_OPEN_ACCOUNT", "completeProfileAfterOpenAccount");
                    checkDepositGuide();
                }
            } else {
                L.ti(TAG, "REQUEST_CODE_OPEN_ACCOUNT", "RESULT_CANCELED");
                setResult(RESULT_CANCELED);
                finish();
            }
        } else if (requestCode == REQUEST_CODE_OPEN_SEQUENCE_AFTER) {
            L.ti(TAG, "REQUEST_CODE_OPEN_SEQUENCE_AFTER", resultCode);
            if (resultCode == RESULT_OK) {
                L.td(TAG, "REQUEST_CODE_OPEN_SEQUENCE_AFTER", "RESULT_OK");
                checkDepositGuide();
            } else {
                L.td(TAG, "REQUEST_CODE_OPEN_SEQUENCE_AFTER", "RESULT_CANCELED");
                setResult(resultCode);
                finish();
            }
        } else if (requestCode == REQUEST_CODE_PLAN_DEPOSIT) {
            L.td(TAG, "REQUEST_CODE_PLAN_DEPOSIT", "RESULT_OK");
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * The parameter is only logged; canOpenAccount reads AccountManager directly.
     */
    private void routeAfterUserInfo(UserInfo userInfo){
        if (ensureEmailAndMobileBound()) {
            L.td(TAG, "completeProfileBeforeOpenAccount");
            if (canOpenAccount()) { // 账户状态允许开户的状态下才去开户
                L.td(TAG, "isCanOpenAccountStatus");
                SchemeDispatcher.sendScheme(this, REQUEST_CODE_OPEN_ACCOUNT, SchemeDispatcher.HYBRID_FLUTTER_BASE, FlutterRouteUtil.buildRouteAndParams("open_account"));
            } else if (checkEmailVerified(REQUEST_CODE_OPEN_SEQUENCE)) {
                L.ti(TAG, "isCanOpenAccountStatus false", userInfo.accountStatus);
                setResult(RESULT_OK);
                finish();
            }
        }
    }


    /**
     * A failed request counts as no deposit needed, so the flow still ends with RESULT_OK.
     */
    private void checkDepositGuide() {
        showLoading(false);
        mCompositeSubscription.add(mApiWrapper.depositGuide()
                .doFinally(this::dissmissLoading)
                .subscribe(this::showDepositOrDone, (error) -> {
                    L.tv(TAG, "depositGuide Error", error);
                    showDepositOrDone(false);
                }));
    }

    private void showDepositOrDone(boolean needDeposit) {
        if (needDeposit) {
            SchemeDispatcher.sendScheme(mContext, REQUEST_CODE_PLAN_DEPOSIT, SchemeDispatcher.FRAGMENT_PLAN_DEPOSIT);
        } else {
            L.ti(TAG, "REQUEST_CODE_OPEN_ACCOUNT", "RESULT_OK");
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Both status checks read the cached user info: 0 or 3 allows opening, and 1 or 6 means
     * waiting.
     */
    boolean canOpenAccount() {
        UserInfo info = AccountManager.getIns().getUserInfo();
        return ObjectUtil.equalsAny(info.accountStatus, 0, 3);
    }

    boolean isOpenAccountWaiting() {
        UserInfo info = AccountManager.getIns().getUserInfo();
        return info.accountStatus == 1 || info.accountStatus == 6;
    }

    /**
     * doAfterNext calls the consumer only after onNext has saved the info, so the consumer sees
     * the new state. On error the consumer is never called and the activity finishes with
     * RESULT_CANCELED. doFinally dismisses loading on both paths.
     */
    void refreshAccountInfo(Consumer<UserInfo> consumer) {
        showLoading(false);
        L.tv(TAG, "withFreshAccountInfo");
        mCompositeSubscription.add(ApiWrapper.getInstance().info()
                .doFinally(this::dissmissLoading)
                .doAfterNext(consumer)
                .subscribe((info) -> {
                    AccountManager.getUpdater().setUserInfo(info);
                }, (error) -> {
                    L.tv(TAG, "withFreshAccountInfo Error", error);
                    showError(ErrorUtils.checkErrorType(error, this));
                    setResult(RESULT_CANCELED);
                    finish();
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.ti(TAG, "onActivityResult", requestCode, resultCode);

        // requestCode and resultCode are captured so they are handled only once the refresh
        // succeeds.
        refreshAccountInfo((Consumer<UserInfo>) userInfo -> {
            handleActivityResultAfterRefresh(requestCode, resultCode, data);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mmHelperFlag = false;
        super.onCreate(savedInstanceState);
        if (getSupportActionBar()!= null) {
            getSupportActionBar().hide();
        }
        // [first] 首先更新获取当前个人账户信息最新数据；
        // [second] 然后完善开户前流程需要的资料信息：邮箱、电话号码；
        // [third] 跳转到开户页面；
        // [finally] 获取用户数据， 获取下一步流程的处理数据，执行下一步的开户流程；
        refreshAccountInfo((Consumer<UserInfo>) this::routeAfterUserInfo);
    }

    @Override
    protected void setPageTheme() {
         // not set theme
    }

}
