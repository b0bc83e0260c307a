/*
 * Asks for the current password, verifies it through mApiWrapper.checkOldPWD, and on a response
 * code of 1 opens NewPwdInputActivity for result. Whatever result code that screen returns is
 * passed on to this activity's caller before this one finishes, so both screens close together.
 */
package com.telbenex.userset.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.login.IdentityOldPWDReq;
import com.evtedex.commonlib.model.login.IdentityResp;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.input.PasswordInput;
import com.evtedex.login.R;

public class OldPWDActivity extends BaseActivity {
    private PasswordInput oldPasswordInput;
    private AccountButton confirmButton;

    private void setupTitleBar() {
        mTitleBar.setCenterTitleView(getString(R.string.account_edit_pwd));
    }

    /**
     * Passes "i1" as the title, "i3" to show the close logo and "i4" to hide the tips text; no
     * "i5" or "i6" is set, so NewPwdInputActivity builds its own request and logs out on success.
     */
    private void openNewPwdInput() {
        Intent intent = new Intent(this, NewPwdInputActivity.class);
        intent.putExtra("i1", getResources().getString(R.string.account_edit_pwd));
        intent.putExtra("i3", true);
        intent.putExtra("i4", false);
        startActivityForResult(intent, 10087);
    }

    private void initListener() {
        confirmButton.setOnClickListener(v -> {
            String oldPassword = oldPasswordInput.getText();
            if (TextUtils.isEmpty(oldPassword)) {
                oldPasswordInput.setError(getString(R.string.common_enter_pwd));
                return;
            }
            // The button shows its own loading state, which doFinally clears after either success
            // or error.
            confirmButton.showLoading();
            mCompositeSubscription.add(mApiWrapper.checkOldPWD(new IdentityOldPWDReq(oldPassword))
                    .doFinally(confirmButton::loadingComplete)
                    .subscribeWith(new Subscriber() {
                        @Override
                        public void onCompleted() {
                            // Do nothing.
                        }

                        private void handleIdentityResp(IdentityResp identityResp) {
                            // Only code 1 means the old password is right; any other code shows
                            // the wrong-password popup and keeps this screen open.
                            if (identityResp.code == 1) {
                                openNewPwdInput();
                            } else {
                                showPopErrorTips(getString(R.string.userset_old_pwd_error));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            showPopErrorTips(ErrorUtils.checkErrorType(e, mContext).message);
                        }

                        @Override
                        public void onNext(Object resp) {
                            // The response is cast to IdentityResp, so the call must emit that
                            // type here.
                            handleIdentityResp((IdentityResp) resp);
                        }
                    }));
        });
    }

    private void initView() {
        confirmButton = findViewById(R.id.btn_sure);
        oldPasswordInput = findViewById(R.id.et_password);
        oldPasswordInput.setTitle(getResources().getString(R.string.oldpwd)).setInputHint(getResources().getString(R.string.input_oldpwd));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; any returned result is copied to this activity's result
        // and the screen closes.
        setResult(resultCode);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_pwd);
        setupTitleBar();
        initView();
        initListener();
    }
}
