/*
 * Email variant of the BaseRegisterFragment form: it shows an email input, prefills it with the
 * signed-in user's email while that email is unverified, and reports its type as "EMAIL". Pressing
 * the code button validates the email first and only then calls checkSendSMSCode, which uses
 * buildSMSSendModel with the current verifyType and the typed email. checkinput validates email,
 * password and code in that order and stops at the first failure, because && short-circuits, so
 * only one error shows at a time.
 */
package com.telbenex.userset.fragment.login;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.model.common.SMSReqModel;
import com.evtedex.commonlib.monitor.BBAEMonitorUtil;
import com.evtedex.commonlib.utils.AuthUtility;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;
import com.evtedex.login.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EmailFragment extends BaseRegisterFragment {
    // 邮箱输入框
    protected MagicInputTile mEditViewEmail;

    @Override
    protected SMSReqModel buildSMSSendModel(String captchaInfo) {
        // No areaCodeId is set here, unlike the mobile form; type and updateType both carry
        // "EMAIL".
        SMSReqModel smsReqModel = new SMSReqModel();
        smsReqModel.verifyType = verifyType;
        smsReqModel.userName = getUserName();
        smsReqModel.captchaInputText = captchaInfo;
        smsReqModel.type = getFragmentType();
        smsReqModel.updateType = getFragmentType();
        return smsReqModel;
    }

    @Override
    public boolean checkinput() {
        return verfyEmail(mEditViewEmail) && verfyPassword(mEditViewPassword) && verfyEmailCode(mEditViewSMSCode);
    }

    @Override
    public String getFragmentType() {
        return "EMAIL";
    }

    @Override
    protected boolean getIntentData() {
        boolean b = super.getIntentData();
        // Set after the super call, so it overrides whatever the base read, whether or not parsing
        // succeeded.
        needImageCodeFirst = false;
        return b;
    }

    @Override
    public String getUserName() {
        return mEditViewEmail.getText().trim().replaceAll(" ", "");
    }

    @Override
    protected void initId() {
        super.initId();
        mEditViewEmail = contentView.findViewById(R.id.et_email);
        mEditViewEmail.setVisibility(View.VISIBLE);

        //用户邮箱未验证时预填邮箱
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        // With no signed-in user, or an already verified email, the field starts empty.
        if (userInfo != null && !userInfo.isEmailVerified()) {
            mEditViewEmail.setInput(userInfo.email);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void initListen() {
        super.initListen();
        mEditViewSMSCode.setOnBtnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // An invalid email resets the code button's running state instead of requesting a
                // code.
                if (verfyEmail(mEditViewEmail)) {
                    BBAEMonitorUtil.sendEvent("link_alternate_info_started", "Email");
                    checkSendSMSCode();
                } else {
                    mEditViewSMSCode.setRunning(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 设置邮箱和验证码输入控件的标题与提示
     */
    @Override
    protected void setBindView() {
        super.setBindView();
        // A non-empty usernameTitle replaces both the title and the hint; when empty, each falls
        // back to its own string resource.
        String title = TextUtils.isEmpty(usernameTitle) ? getResources().getString(R.string.commom_email_input) : usernameTitle;
        mEditViewEmail.hidePrefix().setTitle(title).setInputHint(TextUtils.isEmpty(usernameTitle) ? getString(R.string.common_input_email_hint) : usernameTitle);

        mEditViewSMSCode.setTitle(getString(R.string.common_verify_code_title)).setInputHint(getString(R.string.common_enter_verify_code));
    }

    // 验证邮箱输入框是否为空或不是邮箱
    public boolean verfyEmail(MagicInputTile inputTile) {
        if (inputTile == null) {
            return false;
        }
        // A hidden field counts as valid, so layouts that hide it still pass checkinput.
        if (inputTile.getVisibility() != View.VISIBLE) {
            return true;
        }
        if (TextUtils.isEmpty(inputTile.getText())) {
            showErrorFoucus(inputTile, R.string.common_input_email_error_tips);
            return false;
        }
        // The empty check comes first so an empty field and a malformed address show different
        // messages.
        if (!AuthUtility.isEmail(inputTile.getText())) {
            showErrorFoucus(inputTile, R.string.error_mail);
            return false;
        }
        return true;
    }

    // 验证邮箱验证码框是否为空
    public boolean verfyEmailCode(MagicInputTile inputTile) {
        if (inputTile == null) {
            return false;
        }
        if (inputTile.getVisibility() != View.VISIBLE) {
            return true;
        }
        // Only presence is checked; the code's length and content are not checked here.
        if (TextUtils.isEmpty(inputTile.getText())) {
            showErrorFoucus(inputTile, R.string.warn_code_input);
            return false;
        }
        return true;
    }
}
