/*
 * Drives the registration screen: a pager holds a mobile page and an email page, and one throttled
 * button submits whichever page is showing. A successful register call stores the response and
 * then fetches the account's info. Only when that fetch also succeeds are the token and info saved
 * and the success screen opened for result with request code 10. An OK result from it leads to
 * gesture setup, whose result saves the gesture, token and info and posts an event to go to the
 * main screen. A failed info fetch sends the user to login, and a non-OK success result or a
 * cancelled gesture logs out.
 */
package com.telbenex.userset.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telbenex.userset.net.UserSetNetManager;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.MessageSatus;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.model.RegisterResponseModel;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.monitor.MonitorUtil;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.utils.CommonUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.ClearEditText;
import com.evtedex.commonlib.constant.Constants;
import com.evtedex.login.R;
import com.jakewharton.rxbinding3.view.RxView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

@Deprecated
public class RegisterActivity extends BaseRegisterActivity {

    private AccountButton registerButton;
    private TextView recommendShowView;
    private ClearEditText recommendCodeInput;

    /**
     * Set by a successful register call and read later for its token and to pass to the success
     * screen. It stays null until then, so every token update checks it first.
     */
    private RegisterResponseModel registerResponse;
    /**
     * Filled by the info fetch and written to the account again after gesture setup.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initId must run before initListen and initData, because they use the views it binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        setTitleBar();
        initId();
        initPageData();
        initListen();
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void initId() {
        // Two tab titles, one per pager page; doRegister treats page 0 as the mobile form and any
        // other page as the email form.
        mtitles = Arrays.asList(getString(R.string.register_sjzc), getString(R.string.register_yszc));
        page_indicator = findViewById(R.id.register_indicator);
        viewPager = findViewById(R.id.viewPager);
        recommendShowView = findViewById(R.id.register_showRecommend);
        recommendCodeInput = findViewById(R.id.register_recommendCode);
        registerButton = findViewById(R.id.register_button);
        errorView = findViewById(R.id.register_error);
        rootLayout = findViewById(R.id.register_rootlayout);
    }

    //控制界面显示
    private void initData() {
        ViewUtil.setupUI(this, rootLayout);
        // An invite code passed in the "register_rcd" extra is prefilled. RecommedCodeShow may
        // hide the input, but doRegister reads its text either way, so the code is still sent.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("register_rcd"))) {
            RecommedCodeShow(true);
            recommendCodeInput.setText(getIntent().getStringExtra("register_rcd"));
        } else {
            RecommedCodeShow(false);
        }

    }

    /*title*/
    public void setTitleBar() {
        // Keeps the keyboard hidden when the screen opens. The right title action starts
        // LoginActivity and then finishes this screen, so back does not return here.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mTitleBar.setCenterTitleView(getResources().getString(R.string.register));
        mTitleBar.setRightTextViewContent(getResources().getString(R.string.login));
        mTitleBar.setLeftCloseLogo();
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finishMyself();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mTitleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                finishMyself();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void finishMyself() {
        finish();
    }

    //注册按钮点击监听
    private void initListen() {
        // throttleFirst drops any tap within one second of an accepted tap, so a double tap cannot
        // send two register requests. checkinput, from the base class, must pass before loading
        // starts.
        RxView.clicks(findViewById(R.id.register_button)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) {
                        if (checkinput()) {
                            registerButton.showLoading();
                            doRegister();
                        }
                    }
                });
    }

    //注册
    private void doRegister() {
        // Page 0 is the mobile form: it supplies the user name, register type 1 and a country id.
        // Any other page uses the email form's user name, type 2 and a null country id. Password
        // and verify code come from currentFragment in both cases.
        int nCurrentItem = viewPager.getCurrentItem();//获取当前显示的item
        registerButton.showLoading();
        mCompositeSubscription.add(
                //请求注册接口
                UserSetNetManager.getIns().register(
                        nCurrentItem == 0 ? mobileFragment.getUserName() : emailFragment.getUserName(),
                        currentFragment.getPassword(),
                        currentFragment.getVerfyCode(), BbEnv.getIns().getChannel(),
                        recommendCodeInput.getText().toString(),
                        BbEnv.getIns().getDeviceId(),
                        //区分手机注册(1)还是邮箱注册(2)
                        nCurrentItem == 0 ? 1 : 2,
                        nCurrentItem == 0 ? mobileFragment.getCountryId() : null
                ).subscribeWith(
                        new Subscriber<RegisterResponseModel>() {
                            @Override
                            public void onNext(RegisterResponseModel result) {
                                // On success the response is kept for its token, and a loading
                                // state stays up while the user info is fetched. The token is not
                                // saved until that fetch succeeds.
                                registerButton.loadingComplete();
                                registerResponse = result;
                                ToastUtils.showShort(mContext, R.drawable.toast_symbol_ok, mContext.getString(R.string.register_success));
                                showLoading();
                                //开始获取用户资料
                                fetchUserInfo();
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed register clears the form and reloads the image code
                                // through failNormalDeal. It then shows the parsed error message,
                                // or the register_failed text when parsing returns null.
                                registerButton.loadingComplete();
                                failNormalDeal();//注册失败后刷新验证码
                                ResponseError error = ErrorUtils.checkErrorType(e, RegisterActivity.this);
                                showRegisterError(error);
                            }

                        }));
    }


    //注册失败刷新验证码
    private void failNormalDeal() {
        // Resets the current page with clearEdit and loadImageCode, so the next attempt starts
        // with empty entries and a fresh image code.
        registerButton.loadingComplete();
        currentFragment.clearEdit();
        currentFragment.loadImageCode();
    }

    //显示错误信息
    private void showRegisterError(ResponseError error) {
        String errorMsg = error != null ? error.message : getString(R.string.register_failed);
        errorView.setErrorMessage(errorMsg);
    }

    //开始获取用户资料
    private void fetchUserInfo() {
        mCompositeSubscription.add(
                mApiWrapper.info().subscribeWith(
                        new Subscriber<UserInfo>() {
                            @Override
                            public void onNext(UserInfo result) {
                                // The token from the register response is applied before the
                                // fetched info is stored. The "loginerror_time" preference is then
                                // overwritten with an empty string, and the success screen opens.
                                if (registerResponse != null) {
                                    AccountManager.getUpdater().updateToken(registerResponse.token);
                                }
                                userInfo = result;
                                AccountManager.getUpdater().setUserInfo(userInfo);
                                MonitorUtil.onRegisterSuccess(userInfo.maskUserId);
                                SPUtility.add2SP("loginerror_time", "");
                                dissmissLoading();
                                openSuccessPage();
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Register succeeded but no token was saved on this path, so the
                                // user is sent to LoginActivity and this screen closes.
                                failNormalDeal();
                                dissmissLoading();
                                startActivity(new Intent(mContext, LoginActivity.class));
                                finishMyself();
                            }
                        }
                )
        );

    }

    //打开注册成功的页面
    private void openSuccessPage() {
        Intent intent = new Intent(this, RegisterSucessActivity.class);

        // Passes the pager index as "i1" (0 mobile, 1 email) and the whole register response as
        // "i2", the keys RegisterSucessActivity reads. Its result returns under request code 10 in
        // onActivityResult.
        intent.putExtra("i1", viewPager.getCurrentItem());
        intent.putExtra("i2", registerResponse);
        startActivityForResult(intent, 10);
    }


    /**
     * 根据邀请码开关控制邀请码输入框的显示
     *
     * @param required true:已通过 Intent 带入邀请码
     */
    public void RecommedCodeShow(boolean required) {
        // When the inviteCodeRequire switch is on, both branches show the editable input and hide
        // the label, whatever was passed in. With the switch off, a prefilled code hides the input
        // and shows the register_hasrecommend label. With no code, the label shows
        // show_recommendCode, and tapping it reveals the input.
        if (required) {
            if (BbEnv.getBbSwitch().inviteCodeRequire) {
                recommendShowView.setVisibility(View.GONE);
                recommendCodeInput.setVisibility(View.VISIBLE);
            } else {
                recommendShowView.setVisibility(View.VISIBLE);
                recommendCodeInput.setVisibility(View.GONE);
                recommendShowView.setText(getResources().getString(R.string.register_hasrecommend));
            }
        } else {
            if (BbEnv.getBbSwitch().inviteCodeRequire) {
                recommendShowView.setVisibility(View.GONE);
                recommendCodeInput.setVisibility(View.VISIBLE);
            } else {
                recommendShowView.setVisibility(View.VISIBLE);
                recommendCodeInput.setVisibility(View.GONE);
                recommendShowView.setText(getString(R.string.show_recommendCode));
                recommendShowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        recommendShowView.setVisibility(View.GONE);
                        recommendCodeInput.setVisibility(View.VISIBLE);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    @Override
    public Bundle getBundle() {
        // Fixed arguments handed to the base class; none of the values depend on this screen's
        // state.
        Bundle bundle = new Bundle();
        bundle.putBoolean("i1", false);
        bundle.putBoolean("i2", true);
        bundle.putInt("iFrom", 0);
        return bundle;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10 returns from the success screen, whose finish always sets RESULT_OK. OK moves
        // on to gesture setup, and any other result logs out and closes this screen.
        switch (requestCode) {
            case 10:
                if (resultCode == RESULT_OK) {
                    showModifyGestureActivity();
                    BbEnv.getIns().setFlag(false);
                } else {
                    CommonUtility.doRealLogout(this);
                    finishMyself();
                }
                break;
            case REQUEST_CODE_CREATE_GESTURE:
                if (resultCode == RESULT_OK) {
                    // The pattern comes back as a char array that is joined with commas. For
                    // example, {'1','5','9'} becomes "1,5,9," and the trailing comma is then cut
                    // to give "1,5,9". An empty array leaves an empty string.
                    char[] pattern = data
                            .getCharArrayExtra(
                                    "group.pals.android.lib.ui.lockpattern.LockPatternActivity.pattern"
                            );
                    String paternValStr = "";
                    int length = pattern.length;
                    for (int i = 0; i < length; i++) {
                        paternValStr += String.valueOf(pattern[i]) + ",";
                    }
                    if (paternValStr.endsWith(",")) {
                        paternValStr = paternValStr.substring(0, paternValStr.length() - 1);
                    }
                    // Token and info are written again before the gesture is saved. RESULT_OK and
                    // the STATUS_LOGIN_TO_MAIN event then tell listeners that registration
                    // finished signed in.
                    BbEnv.refreshPortfolio = true;
                    AccountManager.getUpdater().setUserInfo(userInfo);
                    if (registerResponse != null) {
                        AccountManager.getUpdater().updateToken(registerResponse.token);
                    }
                    SPUtility.add2SP("positonIsShow", true);
                    // When the result carries no type extra, the gesture is saved with
                    // Constants.LOCK_TYPE_PIN.
                    SPUtility.saveGesture(this, paternValStr, data.getIntExtra("group.pals.android.lib.ui.lockpattern.LockPatternActivity.type", Constants.LOCK_TYPE_PIN));
                    setResult(RESULT_OK);
                    RxBus.getInstance().post(new ComEventBusModel(MessageSatus.STATUS_LOGIN_TO_MAIN));
                    finish();
                } else if (resultCode == RESULT_CANCELED) {
                    //取消设置手势密码则退出登录
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs from mHandler's queue rather than inline in onActivityResult.
                            // It logs the user out, finishes this screen and flags the portfolio
                            // for refresh.
                            CommonUtility.doRealLogout(RegisterActivity.this);
                            finish();
                            BbEnv.refreshPortfolio = true;
                        }
                    });
                }
                break;
        }
        // super runs after the switch, so the base class still sees every request code, including
        // the two handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
