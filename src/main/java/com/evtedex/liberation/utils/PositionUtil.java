/*
 * Gates entry to the position screen on the user's account state. startPositionActivity runs
 * checkAccountHadOpened, which can approve, send the guide scheme when no user is loaded, show a
 * dialog offering to open an account, or show a review toast. Only approval leads on to the
 * ACCOUNT_POSITION scheme.
 */
package com.evtedex.liberation.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.user.state.UserStateContext;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.liberation.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PositionUtil {
    /**
     * An empty title or text leaves the dialog's own default. Both buttons dismiss first, and the
     * positive one then starts account opening. So context must be a FragmentActivity, or that
     * cast fails.
     */
    private static void showConfirmDialog(String title, String text,
                                          Context context) {
        final TwoTextDialog dialog = new TwoTextDialog(context);
        if (!TextUtils.isEmpty(text))
            dialog.setFirstText(text);
        if (!TextUtils.isEmpty(title))
            dialog.setTitle(title);
        dialog.setNegativeClick(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setPositiveClick(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                UserStateContext.getInstance().openAccount((FragmentActivity) context, null);//各打开界面的触发操作
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.show();
    }

    public static boolean checkAccountHadOpened(Activity activity) {
        if (AccountManager.getIns().getUserInfo() == null) {
            // 发起登录请求：
            SchemeDispatcher.sendScheme(activity, SchemeDispatcher.APP_GUIDE, null);
            return false;
        } else {
            // Statuses 2 and 4 from AccountManager approve at once. Otherwise the user info's own
            // accountStatus field picks the prompt.
            if (AccountManager.getIns().getAccountStatus() == 2 || AccountManager.getIns().getAccountStatus() == 4) {
                return true;
            }
            int accountStatus = AccountManager.getIns().getUserInfo().accountStatus;
            // Statuses 0 and 3 get the open-account dialog and 1 and 6 get a review toast. Any
            // other value returns false with no feedback.
            if (accountStatus == 0 || accountStatus == 3) {
                showConfirmDialog(activity.getResources().getString(R.string.open_create_account_title), activity.getResources().getString(R.string.js_gotoAccount), activity);
            } else if (accountStatus == 1 || accountStatus == 6) {
                ToastUtils.showShort(activity, R.drawable.toast_symbol_ok, activity.getString(R.string.bbae_open_review_msg));
            }
        }
        return false;
    }

    public static void startPositionActivity(Activity activity) {
        // A null activity is skipped. The scheme is sent, with an empty bundle, only when the
        // check returns true.
        if (activity != null && checkAccountHadOpened(activity)) {
            Bundle bundle = new Bundle();
            SchemeDispatcher.sendScheme(activity, SchemeDispatcher.ACCOUNT_POSITION, bundle);
        }
    }
}
