/*
 * Email form for binding a third-party account: forces verify type THIRD_PARTY_BIND_EMAIL and
 * hides the password.
 */
package com.telbenex.userset.fragment.login;

public class BindEmailFragment extends EmailFragment {

    @Override
    protected boolean getIntentData() {
        boolean intentData = super.getIntentData();
        verifyType = "THIRD_PARTY_BIND_EMAIL";
        if (!intentData) {
            return false;
        }
        isShowPwd = false;
        return true;
    }
}
