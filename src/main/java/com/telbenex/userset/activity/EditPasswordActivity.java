/*
 * Password-change screen. onCreate sets the title, finds the views, adds a PasswordFragment wired
 * to the error view and attaches a one-second-throttled click handler. A tap runs the fragment's
 * checkInput; if that passes, the button shows loading and the old and new passwords go to
 * editPwd. Success shows a toast and finishes; failure clears the loading state and shows the
 * server's message or an edit-failed fallback.
 */
package com.telbenex.userset.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.telbenex.userset.fragment.PasswordFragment;
import com.telbenex.userset.net.UserSetNetManager;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.RegisterResponseModel;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.ErrorView;
import com.evtedex.login.R;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class EditPasswordActivity extends BaseActivity {

    private AccountButton accountButton;
    private ErrorView errorView;
    private PasswordFragment passwordFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editpwd);
        initTitle();
        initId();
        // Runs after initId because the fragment is handed errorView, which is only assigned
        // there.
        initPageData();
        initListen();
    }

    public void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.account_edit_pwd));
        // Back closes the screen with finish and sets no result.
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initId() {
        accountButton = findViewById(R.id.editpwd_button);
        errorView = findViewById(R.id.editpwd_error);
        ViewGroup rootLayout = findViewById(R.id.editpwd_rootlayout);
        ViewUtil.setupUI(this,rootLayout);
    }

    private void initListen() {
        // The view is looked up again by id; it is the same button stored in accountButton.
        RxView.clicks(findViewById(R.id.editpwd_button))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) {
                        if (passwordFragment.checkInput()) {
                            // Loading starts only after validation passes, and both onError and
                            // onNext end it with loadingComplete.
                            accountButton.showLoading();
                            editPassword();
                        }
                    }
                });
    }

    private void initPageData() {
        passwordFragment = new PasswordFragment();
        passwordFragment.setErrorView(errorView);
        getSupportFragmentManager().beginTransaction().add(R.id.viewPager, passwordFragment).commitAllowingStateLoss();
    }

    /**
     * 修改密码
     */
    private void editPassword() {
        // Both passwords are read from the fragment at the moment of the tap.
        String oldpassword = passwordFragment.getOldPwd();
        String newpassword = passwordFragment.getNewPwd();
        mCompositeSubscription.add(UserSetNetManager.getIns().editPwd(oldpassword, newpassword)
                .subscribeWith(new Subscriber<RegisterResponseModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        accountButton.loadingComplete();
                        ResponseError responseError = ErrorUtils.checkErrorType(e, EditPasswordActivity.this);
                        // Example: a server error with an empty message shows edit_failed, while a
                        // non-empty message is shown as it is.
                        String msg = TextUtils.isEmpty(responseError.message) ? getString(R.string.edit_failed) : responseError.message;
                        errorView.setErrorMessage(msg);
                    }

                    @Override
                    public void onNext(RegisterResponseModel response) {
                        accountButton.loadingComplete();
                        ToastUtils.showShort(EditPasswordActivity.this, R.drawable.toast_symbol_ok, getString(R.string.edit_success));
                        finish();
                    }
                }));
    }
}
