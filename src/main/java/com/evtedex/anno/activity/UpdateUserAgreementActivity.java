/*
 * Shows a bare screen that runs the user-agreement update at once. onCreate hides the action bar
 * and asks UpdateAgreementUtils for the update. Its callbacks drive the loading indicator and
 * close the screen on success or on most errors.
 */
package com.evtedex.anno.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.agreement.UpdateAgreementUtils;

public class UpdateUserAgreementActivity extends BaseActivity {
    private UpdateAgreementUtils agreementUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so the value is already in place during the base class's
        // setup.
        mmHelperFlag = false;
        super.onCreate(savedInstanceState);
        initView();
        update();
    }

    @Override
    protected void setPageTheme() {

    }

    private void initView(){
        getActionBar().hide();
    }

    /**
     * 更新用户协议
     */
    private void update(){
        // Created once and then reused; it is given the activity's subscription set.
        if(agreementUtils == null){
            agreementUtils = new UpdateAgreementUtils(this,mCompositeSubscription);
        }
        agreementUtils.needUpdteAgreement(new UpdateAgreementUtils.UpdateAgreementRefresh() {
            @Override
            public void loading() {
                showLoading(false);
            }

            @Override
            public void dismissLoading() {
                dissmissLoading();
            }

            @Override
            public void updateCompleted() {
                finish();
            }

            @Override
            public void updateError(Throwable e) {
                // A message of exactly "1208" sends a login broadcast and keeps the screen open.
                // Any other error, including one with an empty message, shows a toast and
                // finishes.
                if(!TextUtils.isEmpty(e.getMessage()) && e.getMessage().equals("1208")){
                    IntentUtils.sendLoginBrocast();
                }else{
                    ToastUtils.showError(mContext, ErrorUtils.checkErrorType(e,mContext));
                    finish();
                }
            }
        });
    }
}
