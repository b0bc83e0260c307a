/*
 * Runs a passport login with a mobile or an email account, chosen by tab, and turns a success into
 * a stored token and user. A throttled button click passes checkinput, then tempLogin fetches and
 * caches magicCode if needed and calls passportLogin. That request returns a JSON array whose
 * first item is exchanged for a token, then fetchUserInfo loads the user and onLoginSuccess stores
 * both. magicCode, registerResponse and userInfo are shared across these callbacks, and each field
 * is set before a later step reads it. Failures go through onLoginFailure, and the gesture setup
 * result comes back in onActivityResult.
 */
package com.telbenex.userset.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.telbenex.userset.fragment.BaseRegisterFragment;
import com.telbenex.userset.net.UserSetNetManager;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.MessageSatus;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.model.PassPortLoginModel;
import com.evtedex.commonlib.model.PassportLoginError;
import com.evtedex.commonlib.model.RegisterResponseModel;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.utils.CommonUtility;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.utils.agreement.UpdateAgreementUtils;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.BbaestockViewPagerIndicator;
import com.evtedex.commonlib.view.weight.ErrorView;
import com.evtedex.commonlib.constant.Constants;
import com.evtedex.login.R;
import com.google.gson.Gson;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * ============= LoginActivity =============
 * 功能描述：登陆Activity
 * ========================================
 */

@Deprecated
public class LoginActivity extends BaseRegisterActivity {

    /** 总User */
    private UserInfo userInfo;
    /** 注册总response */
    private RegisterResponseModel registerResponse;
    /** 协议更新工具类 */
    private UpdateAgreementUtils agreementUtils;

    /**
     * Loading starts in tempLogin, and the success, null-result and error paths below each call
     * loadingComplete.
     */
    private AccountButton loginButton;

    /**
     * Kept across attempts: fetched only while empty, reused after that, and set back to null when
     * the passport request errors, so the next attempt fetches a new one.
     */
    private String magicCode;


    /**
     * 登陆按钮
     */
    public void tempLogin() {

        // The loading state is shown before either network path starts, so the click gives
        // feedback while magicCode is being fetched.
        loginButton.showLoading();

        // With no cached code, passportLogin runs only from onNext once the fetch returns; if the
        // fetch errors, no login request is made.
        if (TextUtils.isEmpty(magicCode)) {
            mCompositeSubscription.add(UserSetNetManager.getIns().getMagicCode().subscribeWith(new Subscriber() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable t) {
                    onLoginFailure(t, null);
                }

                @Override
                public void onNext(Object o) {
                    // A null result leaves magicCode as it was, yet passportLogin is still called
                    // with that value.
                    if (o != null) {
                        magicCode = o.toString();
                    }

                    passportLogin();
                }
            }));
        } else {
            passportLogin();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initId, because initId looks up views with findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitleBar();
        initId();
        initPageData();
        initData();
        initAction();

        // mHandler is created here; onActivityResult posts to it when gesture setup is cancelled.
        initLogoutHandler();
    }

    /** 设置TITLE */
    private void setTitleBar() {
        mTitleBar.setCenterTitleView(getResources().getString(R.string.login));
        mTitleBar.setRightTextViewContent(getResources().getString(R.string.register));
        mTitleBar.setLeftCloseLogo();
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishMyself();
            }
        });
        mTitleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after starting the register screen takes login off the back stack.
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /** 关闭Acitivity */
    private void finishMyself() {
        finish();
    }

    /**
     * 初始化ID
     */
    private void initId() {
        // Title order sets the page order; passportLogin treats page 0 as the mobile page and
        // sends a country id only there.
        mtitles = Arrays.asList(getString(R.string.login_sjdl), getString(R.string.login_yxdl));
        page_indicator = (BbaestockViewPagerIndicator) findViewById(R.id.register_indicator);
        loginButton = findViewById(R.id.login_button);
        errorView = (ErrorView) findViewById(R.id.login_error);
        rootLayout = (ViewGroup) findViewById(R.id.login_rootLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    /**
     * 初始化DATA
     */
    private void initData() {
        agreementUtils = new UpdateAgreementUtils(this, mCompositeSubscription);
        ViewUtil.setupUI(this, rootLayout);
    }

    /**
     * 初始化Action
     */
    private void initAction() {
        // throttleFirst drops taps within a second of an accepted one: taps at 0 ms and 400 ms
        // start one attempt, while a tap at 1200 ms is accepted again.
        RxView.clicks(findViewById(R.id.login_button)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (checkinput()) {
                    tempLogin();
                }
            }
        });

        RxView.clicks(findViewById(R.id.login_withxiaomi)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Request code 10 falls into the default branch of onActivityResult, which closes
                // this screen if FindPwdActivity returns RESULT_OK.
                Intent intent = new Intent(LoginActivity.this, FindPwdActivity.class);
                startActivityForResult(intent, 10);
            }
        });
    }


    /**
     * 最近是否登录过异常账号
     */
    private boolean isLoginErrorRecent() {
        String preMinute = SPUtility.getString2SP("loginerror_time");
        // An empty stored time, as written by onLoginSuccess, gives false without asking
        // DateUtils.
        return !TextUtils.isEmpty(preMinute) && DateUtils.getTimeDifference2Now(preMinute);
    }


    /**
     * 获取用户信息
     */
    private void fetchUserInfo() {
        // Second network step after the token exchange. A non-null UserInfo completes the login; a
        // null one logs out again through doRealLogout, so no half-made session is left.
        mCompositeSubscription.add(mApiWrapper.info().subscribeWith(new Subscriber() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable t) {
                onLoginFailure(t, null);
            }
            @Override
            public void onNext(Object o) {
                UserInfo userInfoModel = (UserInfo) o;
                if (userInfoModel != null) {
                    loginButton.loadingComplete();
                    userInfo = userInfoModel;
                    onLoginSuccess();
                } else {
                    loginButton.loadingComplete();
                    CommonUtility.doRealLogout(LoginActivity.this);
                    ToastUtils.showShort(LoginActivity.this, R.drawable.toast_symbol_cancle, getString(R.string.login_failed));
                }

            }
        }));
    }

    /**
     * Handles the jwt exchange. The response is stored in the field before the null check, so
     * onLoginSuccess can read its token.
     */
    private Subscriber createLoginSubscriber() {
        return new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable t) {
                onLoginFailure(t, null);
            }

            @Override
            public void onNext(Object o) {
                RegisterResponseModel registerResponseModel = (RegisterResponseModel) o;
                registerResponse = registerResponseModel;
                if (registerResponse != null) {
                    fetchUserInfo();
                } else {
                    ToastUtils.showShort(LoginActivity.this, R.drawable.toast_symbol_cancle, getString(R.string.login_failed));
                    loginButton.loadingComplete();
                }

            }
        };
    }

    /**
     * passport登录
     */
    private void passportLogin() {
        // The tab index, not the fragment type, decides whether a country id is sent.
        int currentItem = viewPager.getCurrentItem();
        String name = getName();


        // The image code is read only while its field is visible; otherwise null is sent.
        String imageCode = null;
        if (currentFragment.getImageCodeVisable() == View.VISIBLE) {
            imageCode = currentFragment.getImageCode();
        }

        String countryId = null;
        if (currentItem == 0) {
            countryId = mobileFragment.getCountryId();
        }
        mCompositeSubscription.add(mApiWrapper.passportLogin(magicCode, name, currentFragment.getPassword(), 1, imageCode, countryId)
                .subscribeWith(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        // Cleared so a retry requests a new magicCode instead of reusing this one.
                        magicCode = null;
                        onLoginFailure(t, getString(R.string.logon_passport_fail));
                    }

                    @Override
                    public void onNext(Object o) {

                        PassPortLoginModel passPortLoginModel = (PassPortLoginModel) o;
                        if (passPortLoginModel == null) {
                            onLoginFailure(null, getString(R.string.logon_passport_fail));
                            loginButton.loadingComplete();
                            return;
                        }
                        // Empty content means the server refused the login, and the details are in
                        // reason.
                        String content = passPortLoginModel.content;
                        if (TextUtils.isEmpty(content)) {
                            String reason = passPortLoginModel.reason;
                            if (!TextUtils.isEmpty(reason)) {
                                // reason holds JSON; errorCode.des is passed to getString, so it
                                // must be a string resource id.
                                PassportLoginError passportLoginError = new Gson()
                                        .fromJson(reason, PassportLoginError.class);
                                if (passportLoginError != null && passportLoginError.errorCode != null) {
                                    errorView.setErrorMessage(getString(passportLoginError.errorCode.des));
                                }

                                // When a verify code is needed, the image code is shown on the
                                // active fragment, and the time is saved so isLoginErrorRecent
                                // reports true for pages built later through getBundle.
                                if (passportLoginError != null && passportLoginError.needVerifyCode) {
                                    if (currentFragment != null && currentFragment == mobileFragment) {
                                        refreshImageCode(mobileFragment);
                                    } else if (currentFragment != null && currentFragment == emailFragment) {
                                        refreshImageCode(emailFragment);
                                    }
                                    SPUtility.add2SP("loginerror_time", DateUtils.getNowDateString());
                                }
                            }
                            loginButton.loadingComplete();
                        } else {
                            try {
                                // Non-empty content is parsed as a JSON array, and its first item
                                // is sent as a jwt; an empty array starts no further request.
                                JSONArray content_array = new JSONArray(passPortLoginModel.content);
                                if (content_array.length() > 0) {
                                    String jwt = content_array.getString(0);
                                    mCompositeSubscription.add(UserSetNetManager.getIns().login(jwt)
                                            .subscribeWith(createLoginSubscriber()));
                                }
                            } catch (JSONException e) {
                                // Content that is not valid JSON is handled like a failed passport
                                // login.
                                onLoginFailure(null, getString(R.string.logon_passport_fail));
                                loginButton.loadingComplete();
                            }
                        }
                    }
                }));
    }



    /**
     * 刷新验证码.
     */
    private void refreshImageCode(BaseRegisterFragment fragment) {
        // A null fragment does nothing; passportLogin passes null when currentFragment is neither
        // known page.
        if (fragment == null) return;
        fragment.setImageCodeVisable(View.VISIBLE);
        fragment.loadImageCode();
    }

    /** 登陆成功要做的操作 */
    private void onLoginSuccess() {

        // Clearing the stored time makes isLoginErrorRecent return false for the next login
        // screen.
        SPUtility.add2SP("loginerror_time", "");
        if (registerResponse != null) {
            // The token is updated only when a register response exists; the user info is set
            // either way.
            AccountManager.getUpdater().updateToken(registerResponse.token);
        }
        AccountManager.getUpdater().setUserInfo(userInfo);

        BbEnv.refreshPortfolio = true;
        ToastUtils.showShort(LoginActivity.this, R.drawable.toast_symbol_ok, getString(R.string.login_success));
        showModifyGestureActivity();
        BbEnv.getIns().setFlag(false);
        SPUtility.add2SP("positonIsShow", true);
        // Event code 22 is posted as it stands for other RxBus subscribers.
        RxBus.getInstance().post(new ComEventBusModel(22));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Bundle getBundle() {
        // isLoginErrorRecent is evaluated each time a bundle is built, so each call reflects the
        // current stored error time.
        Bundle bundle = new Bundle();
        boolean loginErrorRecent = isLoginErrorRecent();
        bundle.putBoolean("i1", loginErrorRecent);
        bundle.putBoolean("i2", false);
        bundle.putBoolean("PASSPORT", true);
        return bundle;
    }

    public String getName() {
        // The character class removes spaces, pipes and hyphens; for example "138 0013-8000"
        // becomes "13800138000".
        return currentFragment.getUserName().replaceAll("[ |-]", "");
    }

    // 页面跳转返回事件监听
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CREATE_GESTURE:
                if (resultCode == RESULT_OK) {
                    // The pattern characters are joined with commas, and the trailing comma is cut
                    // off: ['1','5','9'] gives "1,5,9".
                    char[] pattern = data.getCharArrayExtra("group.pals.android.lib.ui.lockpattern.LockPatternActivity.pattern");
                    int size = pattern.length;
                    String gesture = "";
                    for (int i = 0; i < size; i++) {
                        gesture += String.valueOf(pattern[i]) + ",";
                    }
                    if (gesture.endsWith(",")) {
                        gesture = gesture.substring(0, gesture.length() - 1);
                    }

                    // A missing type extra falls back to LOCK_TYPE_PIN.
                    int type = data.getIntExtra("group.pals.android.lib.ui.lockpattern.LockPatternActivity.type", Constants.LOCK_TYPE_PIN);
                    SPUtility.saveGesture(LoginActivity.this, gesture, type);
                    // RESULT_OK is set before finish, so the caller sees a completed login with a
                    // gesture.
                    setResult(RESULT_OK);
                    RxBus.getInstance().post(new ComEventBusModel(MessageSatus.STATUS_LOGIN_TO_MAIN));
                    BbEnv.getIns().setFlag(false);
                    BbEnv.getIns().setForceNeedGesture(false);
                    finish();
                } else if (resultCode == RESULT_CANCELED) {
                    // Cancelling gesture setup undoes the login; after logout the handler shows
                    // the logged-out toast through message 0.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtility.doRealLogout(LoginActivity.this);
                            BbEnv.refreshPortfolio = true;
                            mHandler.sendEmptyMessage(0);
                        }
                    });
                }
                break;
            default:
                // Other request codes, such as 10, close the login screen only on RESULT_OK.
                if (resultCode == RESULT_OK) {
                    finishMyself();
                }
                break;
        }
    }

    private void initLogoutHandler() {

        // This Handler is built in onCreate, so it runs on the main thread's looper. handleMessage
        // ignores msg.what and acts the same for any message.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                BbEnv.refreshPortfolio = true;
                ToastUtils.showShort(getApplicationContext(), R.drawable.toast_symbol_ok, getString(R.string.logout_already));
            }
        };
    }


    public void showErrorMess(String errorMess, ResponseError responseError) {
        // An explicit message wins; the parsed error message is used only when none is given.
        if (responseError != null && TextUtils.isEmpty(errorMess)) {
            errorMess = responseError.message;
        }
        // While an image code is shown, the input is cleared and a new image is loaded before the
        // next attempt.
        if (currentFragment.getImageCodeVisable() == View.VISIBLE) {
            currentFragment.clearEdit();
            currentFragment.loadImageCode();
        }
        // With no message from either source, the error view is left unchanged.
        if (!TextUtils.isEmpty(errorMess)) {
            errorView.setErrorMessage(errorMess);
        }
    }

    private void onLoginFailure(Throwable t, String errorMessage) {
        // Loading is stopped before the error is examined. ErrorUtils turns the throwable into a
        // ResponseError; t is null when the caller has only a message.
        loginButton.loadingComplete();
        ResponseError responseError = ErrorUtils.checkErrorType(t, mContext);
        showErrorMess(errorMessage, responseError);
    }

    @Override
    protected void onResume() {
        // The flag is reset before super.onResume, matching the reset done after a successful
        // login.
        BbEnv.getIns().setFlag(false);
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Text sizes are checked again after a configuration change such as a font scale change.
        ViewUtil.checkChangeTextSize(mContext);
    }

}
