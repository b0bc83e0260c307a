/*
 * Lets a signed-in user bind an email address or replace one, with a single EmailFragment for the
 * address and its code. fromType, read from the "iFrom" extra, means "change" when it is 2 and
 * "bind" otherwise. It drives the verify type, title, request flag and how the screen closes.
 * Submitting sends the change request, keeps its IdentityResp, then reloads user info;
 * handleUserInfo stores that info and acts on the kept response. Once a response with code 1 is
 * kept, later submits only reload user info and do not resend the request.
 */
package com.telbenex.userset.activity.login;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.telbenex.userset.fragment.login.BaseRegisterFragment;
import com.telbenex.userset.fragment.login.EmailFragment;
import com.telbenex.userset.net.UserSetNetManager;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.login.ChangeEmailMobileReq;
import com.evtedex.commonlib.model.login.IdentityResp;
import com.evtedex.commonlib.monitor.BBAEMonitorUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.login.R;
import com.jakewharton.rxbinding3.view.RxView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class ChangeEmailActivity extends BaseActivity implements BaseRegisterFragment.TipsCallback {
    private AccountButton accountButton;
    private EmailFragment emailFragment;
    /**
     * Taken from "iFrom"; stays 0 when there are no extras.
     */
    private int fromType;
    /**
     * Reply to the last change request, cleared before each new one. Code 1 is success, and it
     * makes later submits take the reload-only path.
     */
    private IdentityResp identityResp;
    private TwoTextDialog successDialog;

    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("userset_is_imagecode_first", false);
        bundle.putBoolean("userset_is_show_sms_code", true);
        bundle.putBoolean("USERSET_IS_LOGINED", true);
        // 2 selects the update verify type; any other value, including the default 0, selects a
        // new bind.
        bundle.putString("userset_verifytype", fromType == 2 ? "UPDATE_MOBILE_EMAIL_NEW" : "NEW_BIND_EMAIL");
        return bundle;
    }

    private void initAction() {
        // throttleFirst drops further taps within one second of the first; loading starts only
        // when checkinput passes.
        RxView.clicks(accountButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) {
                if (emailFragment.checkinput()) {
                    accountButton.showLoading();
                    submitEmailChange();
                }
            }
        });
    }

    private void initPageData() {
        emailFragment = new EmailFragment();
        emailFragment.setArguments(getBundle());
        emailFragment.setErrorView(this);

        // The fragment is added into the container whose id is viewPager.
        getSupportFragmentManager().beginTransaction().add(R.id.viewPager, emailFragment).commitAllowingStateLoss();
    }

    private void initTitleBar() {
        if (fromType != 2) {
            mTitleBar.setCenterTitleView(getString(R.string.account_bind_email_title));
        } else {
            mTitleBar.setCenterTitleView(getString(R.string.account_edit_emai));
        }
        mTitleBar.setLogoViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The close logo is shown for 1 and 2, not for 0.
        if (fromType == 2 || fromType == 1) {
            mTitleBar.setLeftCloseLogo();
        }
    }

    private void submitEmailChange() {
        // After a successful change whose info reload failed, a new tap only fetches user info
        // again; doFinally ends the button's loading state.
        if (identityResp != null && identityResp.code == 1) { // business already handle, and re info again
            mCompositeSubscription.add(ApiWrapper.getInstance().info()
                    .doFinally(() -> accountButton.loadingComplete())
                    .subscribe(userInfo -> handleUserInfo(userInfo),
                    throwable -> {
                        showPopErrorTips(ErrorUtils.checkErrorType(throwable, ChangeEmailActivity.this).message);
                    }));
            return;
        }

        ChangeEmailMobileReq req = new ChangeEmailMobileReq();
        req.email = emailFragment.getUserName();
        req.type = "EMAIL";
        req.smsInputText = emailFragment.getVerfyCode();
        // bind is true for every fromType except 2.
        req.bind = fromType != 2;
        if (fromType == 0 || fromType == 1) {
            BBAEMonitorUtil.sendEvent("linked_alternate_contact_info", "Email");
        }
        // Cleared so that, if the change request fails, no earlier reply is mistaken for this one.
        identityResp = null; // start request, clean cache
        mCompositeSubscription.add(UserSetNetManager.getIns().changeEmailMobile(req)
                .doFinally(() -> accountButton.loadingComplete())
                .concatMap(resp -> {
                    identityResp = resp;
                    return ApiWrapper.getInstance().info();
                })
                .subscribe(userInfo -> handleUserInfo(userInfo),
                        throwable -> {
                            showPopErrorTips(ErrorUtils.checkErrorType(throwable, ChangeEmailActivity.this).message);
                        }));
    }

    private void readFromExtra() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            fromType = getIntent().getExtras().getInt("iFrom");
        }
    }

    private void initViews() {
        ViewGroup contentLayout = findViewById(R.id.mailcheck_rootlayout);
        accountButton = findViewById(R.id.mail_button);
        ViewUtil.setupUI(this, contentLayout);
    }

    /**
     * The fresh user info is stored first, whatever the kept reply says.
     */
    private void handleUserInfo(UserInfo userInfo) {
        AccountManager.getUpdater().setUserInfo(userInfo);
        if (identityResp == null) {
            return;
        }

        if (identityResp.code == 1) {
            // The cached user's email is set from the entered address, not read back from the
            // server.
            AccountManager.getIns().getUserInfo().email = emailFragment.getUserName();

            // Bind flows 0 and 1 finish at once with RESULT_OK. Flow 2 first shows a dialog, and
            // any other value does nothing more.
            if (fromType == 0 || fromType == 1) {
                setResult(RESULT_OK);
                finish();
                return;
            }

            if (fromType == 2) {
                showSuccessDialog();
                return;
            }
        } else {
            // The reply stays kept with a non-1 code, so the next tap resends the change request.
            showPopErrorTips(identityResp.message);
        }
    }

    private void showSuccessDialog() {
        // Built once and reused. It cannot be cancelled, so only its button closes it, setting
        // RESULT_OK and finishing.
        if (successDialog == null) {
            successDialog = new TwoTextDialog(mContext);
            successDialog.setFirstText(getString(R.string.account_bind_email_sucess));
            successDialog.setCancelable(false);
            successDialog.setShowOneButton(getString(R.string.i_know), new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    successDialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        successDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_email_new);
        // fromType must be read before initTitleBar and initPageData use it, and initViews must
        // find accountButton before initAction binds clicks to it.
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
