/*
 * Adds a margin-service check on top of the account-open check, reading the user info that the
 * parent cached.
 */
package com.evtedex.validator.account;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.scheme.SchemeDispatcher;

/**
 * 需要开通融资融券
 */
public class WithMarginService extends WithAccountOpen {

    public WithMarginService(FragmentActivity context) {
        super(context);
    }

    @Override
    public boolean validate() {
        if (!super.validate()) {
            return false;
        }
        // Not null here, because super.validate only returns true after it has stored the info.
        UserInfo accountInfo = getOpenedUserInfo();
        switch (accountInfo.marginStatus) {
            case -1:
            case 3:
                // Status -1 or 3 opens the margin introduction screen with a boolean extra and
                // fails.
                Bundle data = new Bundle();
                data.putBoolean("i1", true);
                SchemeDispatcher.sendScheme(context, SchemeDispatcher.ACCOUNT_MARGIN_INTRODUCE, data);
                return false;
            case 0:
            case 1:
                showGotItDialog(getString(R.string.bbae_open_margin_review_msg));
                return false;
            // Status 2, and any value not listed above, passes.
            case 2:
            default:
                return true;
        }
    }
}
