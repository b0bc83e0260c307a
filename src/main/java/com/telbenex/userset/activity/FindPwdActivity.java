/*
 * Password-reset screen built on BaseRegisterActivity. initId fills inherited fields (titles,
 * indicator, pager, error view, root layout) before the inherited initPageData runs. A separate
 * PasswordFragment in viewPager2 holds the new password. A tap needs both the inherited checkinput
 * and the fragment's checkInput to pass. It then sends currentFragment's verification code, the
 * new password and a type taken from the pager page. Success, or a RESULT_OK coming back from a
 * started activity, closes the screen with RESULT_OK.
 */
package com.telbenex.userset.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.telbenex.userset.fragment.PasswordFragment;
import com.telbenex.userset.net.UserSetNetManager;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.login.R;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 找回密码
 */
@Deprecated
public class FindPwdActivity extends BaseRegisterActivity {

    private PasswordFragment passwordFragment;
    private AccountButton accountButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findpwd_layout);
        initTitleBar();
        initId();
        initPageData();
        initResetFragment();
        initListen();
    }

    public void initTitleBar() {
        mTitleBar.setCenterTitleView(getString(R.string.title_findpwd));
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initId() {
        // Two titles, in pager order; page 0 is later sent as type "1" and any other page as "2".
        mtitles = Arrays.asList(getString(R.string.register_sjyz), getString(R.string.register_yxyz));
        page_indicator = findViewById(R.id.register_indicator);
        viewPager = findViewById(R.id.viewPager);
        errorView = findViewById(R.id.register_error);
        rootLayout = findViewById(R.id.findpwd_rootlayout);
        accountButton = findViewById(R.id.register_button);
        ViewUtil.setupUI(this,rootLayout);
    }

    private void initListen() {
        RxView.clicks(findViewById(R.id.register_button))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) {
                        if (checkinput() && passwordFragment.checkInput()) {
                            accountButton.showLoading();
                            resetPassword();
                        }
                    }
                });
    }

    private void initResetFragment() {
        passwordFragment = new PasswordFragment();
        passwordFragment.setArguments(getBundle2());
        passwordFragment.setErrorView(errorView);
        // Goes into viewPager2, a separate container from the verification pager in viewPager.
        getSupportFragmentManager().beginTransaction().add(R.id.viewPager2, passwordFragment).commitAllowingStateLoss();
    }

    /**
     * Arguments for the password fragment: the same two false flags as getBundle, but without
     * "iFrom".
     */
    public Bundle getBundle2() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("i1", false);
        bundle.putBoolean("i3", false);
        return bundle;
    }

    /**
     * Overrides the base's getBundle and adds "iFrom" = 2 to the two false flags.
     */
    @Override
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("i1", false);
        bundle.putBoolean("i3", false);
        bundle.putInt("iFrom", 2);
        return bundle;
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        String action = currentFragment.getVerfyCode();
        String newpwd = passwordFragment.getNewPwd();
        // Example: on the first page getCurrentItem() is 0, so type is "1"; on the second page it
        // is 1, so type is "2".
        String type = viewPager.getCurrentItem() == 0 ? "1" : "2";
        mCompositeSubscription.add(UserSetNetManager.getIns().forgotPwdResetConfirm(action, newpwd, type)
                .subscribeWith(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error message is set before the button leaves its loading state; the
                        // success path clears loading first.
                        showError4(e, getString(R.string.error_setnewpwd_fail));
                        accountButton.loadingComplete();
                    }

                    @Override
                    public void onNext(Object response) {
                        accountButton.loadingComplete();
                        ToastUtils.showShort(mContext, R.drawable.toast_symbol_ok, getString(R.string.newpwd_setsuccess));
                        finishMyself();
                    }
                }));
    }

    /**
     * Unlike the other screens, this goes through getErrorMessage, which tolerates a null
     * ResponseError and then keeps the fallback.
     */
    private void showError4(Throwable throwable, String msg) {
        ResponseError e = ErrorUtils.checkErrorType(throwable, mContext);
        msg = getErrorMessage(e, msg);
        if (!TextUtils.isEmpty(msg)) {
            errorView.setErrorMessage(msg);
        }
    }

    /**
     * A non-null error with a non-empty message replaces the fallback.
     */
    private String getErrorMessage(ResponseError e, String msg) {
        // Example: a null error, or one with an empty message, returns error_setnewpwd_fail
        // unchanged.
        if (null != e && !TextUtils.isEmpty(e.message)) {
            msg = e.message;
        }
        return msg;
    }

    /**
     * Sets RESULT_OK before onBackPressed so the caller sees the reset succeeded.
     */
    private void finishMyself() {
        setResult(RESULT_OK);
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts: a RESULT_OK from a started activity also closes this screen
        // with RESULT_OK.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            onBackPressed();
        }
    }
}
