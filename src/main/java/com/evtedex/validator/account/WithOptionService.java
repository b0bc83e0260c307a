/*
 * Adds an option-service check after the account-open check, using the cached user info.
 */
package com.evtedex.validator.account;

import androidx.fragment.app.FragmentActivity;

import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.utils.option.OpenOptionUtil;

/**
 * 需要开通期权
 */
public class WithOptionService extends WithAccountOpen {

    public WithOptionService(FragmentActivity context) {
        super(context);
    }

    @Override
    public boolean validate() {
        if (!super.validate()) {
            return false;
        }
        BaseUserInfo accountInfo = getOpenedUserInfo();
        // A positive optionLevel passes whatever optionStatus holds.
        if (accountInfo.optionLevel > 0) {
            // 已开通期权
            return true;
        }
        // Status 0 or 1 returns to the main screen with the same key as the parent's no-info case;
        // any other status opens the option flow. Both fail.
        switch (accountInfo.optionStatus) {
            case 0:
            case 1:
                startMainActivity("OPEN_MAIN_LEFT");
                return false;
            default:
                OpenOptionUtil.intent2OpenOption(activity);
                return false;
        }
    }
}
