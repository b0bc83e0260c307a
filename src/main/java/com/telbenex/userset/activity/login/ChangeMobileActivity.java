/*
 * Lets a signed-in user bind a phone number or replace one, with a single MobileFragment for the
 * number, area code and code. fromType, from the "iFrom" extra, means "change" when it is 2 and
 * "bind" otherwise, and sets the verify type, title and bind flag. Submitting sends the change
 * request, keeps the IdentityResp, then reloads user info for handleUserInfo. When the kept reply
 * has code 1, later submits only reload info. Success always finishes with RESULT_OK and updates
 * the cached number and area code.
 */
package com.telbenex.userset.activity.login;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.telbenex.userset.fragment.login.BaseRegisterFragment;
import com.telbenex.userset.fragment.login.MobileFragment;
import com.telbenex.userset.net.UserSetNetManager;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.login.ChangeEmailMobileReq;
import com.evtedex.commonlib.model.login.IdentityResp;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.login.R;
import com.jakewharton.rxbinding3.view.RxView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class ChangeMobileActivity extends BaseActivity implements BaseRegisterFragment.TipsCallback {
    /**
     * Taken from "iFrom"; stays 0 when there are no extras.
     */
    private int fromType;
    private MobileFragment mobileFragment;
    private AccountButton accountButton;
    private IdentityResp identityResp;
    private ViewGroup rootLayout;

    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("userset_is_imagecode_first", false);
        bundle.putBoolean("userset_is_show_sms_code", true);
        bundle.putBoolean("userset_is_show_pwd", false);
        bundle.putBoolean("USERSET_IS_LOGINED", true);
        // 2 selects the update verify type; any other value selects BIND_MOBILE.
        bundle.putString("userset_verifytype", fromType == 2 ? "UPDATE_MOBILE_EMAIL_NEW" :"BIND_MOBILE");
        return bundle;
    }

    private void submitMobileChange() {
        // Reload-only path for a change that already succeeded; unlike the full request, it has no
        // doFinally on the button.
        if (identityResp != null && identityResp.code == 1) { // business already handle, and re info again
            mCompositeSubscription.add(ApiWrapper.getInstance().info().subscribe(userInfo -> handleUserInfo(userInfo),
                    throwable -> {
                        showPopErrorTips(ErrorUtils.checkErrorType(throwable, ChangeMobileActivity.this).message);
                    }));
            return;
        }
        ChangeEmailMobileReq req = new ChangeEmailMobileReq();
        req.mobile = mobileFragment.getUserName();
        req.type = "MOBILE";
        req.smsInputText= mobileFragment.getVerfyCode();
        // The request sends the area code id, while on success the cached areaCode is set from
        // getCurrentCode.
        req.areaCodeId = mobileFragment.getAreaCodeId();
        req.bind = fromType != 2;
        // Cleared so a failed request does not leave an earlier reply in place.
        identityResp = null;
        mCompositeSubscription.add(UserSetNetManager.getIns().changeEmailMobile(req)
                .doFinally(() -> accountButton.loadingComplete())
                .concatMap(resp -> {
                    identityResp = resp;
                    return ApiWrapper.getInstance().info();
                })
                .subscribe(userInfo -> handleUserInfo(userInfo),
                        throwable -> {
                            showPopErrorTips(ErrorUtils.checkErrorType(throwable, ChangeMobileActivity.this).message);
                        }));
    }

    private void readFromExtra() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            fromType = getIntent().getExtras().getInt("iFrom");
        }
    }

    private void initAction() {
        RxView.clicks(accountButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) {
                // The button's loading state is not started here before submitting.
                if(mobileFragment.checkinput()){
                   submitMobileChange();
                }
            }
        });
    }

    private void initPageData() {
        mobileFragment = new MobileFragment();
        mobileFragment.setArguments(getBundle());
        mobileFragment.setErrorView(this);
        // rootLayout is set in initViews, which onCreate calls before this method.
        mobileFragment.setBootmView(rootLayout);
        getSupportFragmentManager().beginTransaction().add(R.id.viewPager, mobileFragment).commitAllowingStateLoss();
    }

    private void initTitleBar(){
        if (fromType != 2) {
            mTitleBar.setCenterTitleView(getString(R.string.account_bind_mobile));
        } else {
            mTitleBar.setCenterTitleView(getString(R.string.account_edit_mobile));
        }
        mTitleBar.setLogoViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (fromType == 2 || fromType == 1) {
            mTitleBar.setLeftCloseLogo();
        }
    }

    private void initViews() {
        rootLayout = findViewById(R.id.mobilecheck_rootlayout);
        accountButton = findViewById(R.id.mobile_button);
        ViewUtil.setupUI(this, rootLayout);
    }

    private void handleUserInfo(UserInfo userInfo) {
        AccountManager.getUpdater().setUserInfo(userInfo);
        if (identityResp == null) {
            return;
        }

        // On code 1, every fromType finishes with RESULT_OK; a non-1 code keeps the reply, so the
        // next tap resends the request.
        if (identityResp.code == 1) {
            AccountManager.getIns().getUserInfo().mobile = mobileFragment.getUserName();
            AccountManager.getIns().getUserInfo().areaCode= mobileFragment.getCurrentCode();
            setResult(RESULT_OK);
            finish();
        } else {
            showPopErrorTips(identityResp.message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        // fromType must be read before the title and fragment bundle use it, and initViews sets
        // rootLayout and accountButton before initPageData and initAction use them.
        readFromExtra();
        initTitleBar();
        initViews();
        initPageData();
        initAction();
    }


    @Override
    public void onError(String msg) {
        showPopErrorTips(msg);
    }

    @Override
    public void onTips(String msg) {
        showPopTips(msg);
    }
}
