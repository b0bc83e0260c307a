/*
 * Reuses the login mobile form to verify an SMS code for the signed-in user's own number. The
 * phone field is filled from the account and locked, and the number check always passes. Only the
 * SMS code field is validated.
 */
package com.telbenex.userset.fragment;

import android.text.InputType;
import android.view.View;

import com.telbenex.userset.fragment.login.MobileFragment;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.model.account.MobileCountryCode;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;

public class VerifyMobileFragment extends MobileFragment {

    @Override
    public boolean checkinput() {
        // Only the SMS code is validated, because the number comes from the account rather than
        // from input.
        return verfyMobileSMSCode(mEditViewSMSCode);
    }


    @Override
    public boolean getIntentData() {
        // The parent reports whether this is the old-number flow. The verification type is then
        // set to one fixed value either way.
        boolean isOld = super.getIntentData();
        verifyType = "WITHDRAW_VERIFICATION";
        if (isOld){
            isShowPwd = false;
        }
        return isOld;
    }

    @Override
    public boolean verfyMobile(MagicInputTile inputTile, MobileCountryCode currentCountryCode) {
        // Always true, since the number is filled from the account and cannot be edited.
        return true;
    }

    /**
     * Overridden with no body, so the parent's version does not run here.
     */
    @Override
    protected void setMobileFormatApiErrorIntercept() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void setBindView() {
        // The parent binds first, and the steps below then lock and refill the phone field.
        super.setBindView();
        mPhoneInput.setLightDisabledColor(true);
        mPhoneInput.setInputLineVisibility(View.GONE);
        mPhoneInput.setEnabled(false);
        BaseUserInfo userInfo  = AccountManager.getIns().getUserInfo();
        // Without user info the field stays locked and unfilled.
        if (userInfo == null) return;
        if (userInfo.areaCode != null){
            // The code, format pattern and example hint change only when the account has an area
            // code. Otherwise the parent's values remain.
            currentCode = userInfo.areaCode;
            mPhoneInput.setCodeText(userInfo.areaCode.show);
            mPhoneInput.setFormatMobile(userInfo.areaCode.pattern);
            mPhoneInput.setInputHint(userInfo.areaCode.exampleNumber);
        }
        // The input type is set before the number is filled in, so the number is entered under the
        // plain-text type.
        mPhoneInput.setInputType(InputType.TYPE_CLASS_TEXT);
        mPhoneInput.setInput(userInfo.mobile);
    }
}
