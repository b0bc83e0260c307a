/*
 * Opens the options setup flow. It loads account info through ApiWrapper while a loading indicator
 * shows. NoticeAction may then send the user to complete account details; otherwise a hybrid page
 * is opened.
 */
package com.evtedex.commonlib.utils.option;

import android.content.Context;
import android.os.Bundle;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.actions.NoticeAction;
import com.evtedex.commonlib.constant.BaseHyConstant;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.scheme.SchemeDispatcher;

import org.jetbrains.annotations.NotNull;

public class OpenOptionUtil {

    private static void openOptionPage(Context context){
        Bundle opOptionBundle = new Bundle();
        // The page URL is the host constant plus the option path, passed under "hy_url" to the
        // HYBRID_BASE scheme.
        opOptionBundle.putString("hy_url", DeURLConstant.JMSHost + BaseHyConstant.OPEN_OPTION_URL);
        SchemeDispatcher.sendScheme(context, SchemeDispatcher.HYBRID_BASE, opOptionBundle);
    }

    /**
     * 跳转到期权开通流程页面
     * 先去请求开通期权的状态信息，
     *   如果失败，直接打开流程页面
     *   如果成功，根据返回信息判断是否需要补充信息。
     *     如果需要则进入补充信息页面， 如果不需要，直接打开流程页面
     */
    public static void intent2OpenOption(@NotNull Context context){
        // Only a BaseActivity context does anything here; any other context makes the call return
        // without effect.
        if (context instanceof BaseActivity){
            BaseActivity baseActivity = (BaseActivity) context;
            baseActivity.showLoading();
            // doFinally hides the loading indicator after both success and error.
            baseActivity.addViewDisposable(ApiWrapper.getInstance().showInfoAndMarket()
                    .doFinally(() -> baseActivity.dissmissLoading())
                .subscribe(infoAndMarket -> {
                    // The setup page opens only when completeAccountIfNotice returns false; a
                    // failed request also opens it.
                    if (!NoticeAction.completeAccountIfNotice(baseActivity, infoAndMarket)) {
                        openOptionPage(context);
                    }
                }, throwable -> openOptionPage(context)));
        }
    }
}
