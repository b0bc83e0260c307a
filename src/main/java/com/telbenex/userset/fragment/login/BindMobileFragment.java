/*
 * Mobile form for third-party binding: validation skips the password, verifyType is always set to
 * THIRD_PARTY_BIND_MOBILE, and the password is hidden only when the base intent parsing returns
 * true.
 */
package com.telbenex.userset.fragment.login;

public class BindMobileFragment extends MobileFragment {
    @Override
    public boolean checkinput() {
        return verfyMobile(mPhoneInput, currentCode) && verfyMobileSMSCode(mEditViewSMSCode);
    }

    @Override
    public boolean getIntentData() {
        boolean b = super.getIntentData();
        verifyType = "THIRD_PARTY_BIND_MOBILE";
        if(b) {
            isShowPwd = false;
        }
        return b;
    }
}
