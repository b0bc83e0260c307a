/*
 * Checks the loaded user's profile. When the email is unverified or empty, or the mobile is empty,
 * it opens the matching bind screen and returns false; otherwise it returns true. The email checks
 * run first, so a user missing both is sent to email binding.
 */
package com.evtedex.liberation.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.user.state.StartParameter;
import com.evtedex.commonlib.user.state.UserStateContext;

/**
 * 验证用户是否绑定邮箱和手机
 */
public class CheckMobileEmailUtils {
    public static final int RESULT_BIND_EMAIL_MOBILE = 10;

    /**
     * The activity must be a FragmentActivity, since each bind call casts it. The bind screen gets
     * requestCode and a bundle with iFrom=1. With no user info at all it returns true without
     * prompting.
     */
    public boolean checkMobileEmailBind(Activity activity, int requestCode) {
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        if (userInfo == null) return true;
        Bundle bundle = new Bundle();
        bundle.putInt("iFrom", 1);
        if (!userInfo.isEmailVerified()) {
            UserStateContext.getInstance().bindEmail((FragmentActivity) activity, new StartParameter(requestCode).setBundle(bundle));
            return false;
        }
        //没绑邮箱
        if (TextUtils.isEmpty(userInfo.email)) {
            UserStateContext.getInstance().bindEmail((FragmentActivity) activity, new StartParameter(requestCode).setBundle(bundle));
            return false;
        }
        //没绑手机号
        if (TextUtils.isEmpty(userInfo.mobile)) {
            UserStateContext.getInstance().bindMobile((FragmentActivity) activity, new StartParameter(requestCode).setBundle(bundle));
            return false;
        }
        return true;
    }
}
