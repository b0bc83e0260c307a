/*
 * Fetches the smart account and sends the user either to a preview of their current investment
 * style or to the risk questionnaire. Loading covers the request, and a failure is shown through
 * ErrorUtils.showNotice.
 */
package com.telbenex.smart.scheme.handler;

import android.net.Uri;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.telbenex.smart.net.SmartNetManager;
import com.evtedex.commonlib.scheme.AbsServerSchemeHandler;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ErrorUtils;

/**
 * 投资风格问卷调查判断流程
 */
public class InvestRiskResurveyDispatchHandler extends AbsServerSchemeHandler {

    @Override
    public boolean handle(ComponentActivity activity, Uri uri) {
        super.handle(activity, uri);

        showLoading();
        //noinspection Convert2MethodRef
        collectDisposable(
                SmartNetManager.getIns().getSmartAccount()
                        .doFinally(() -> dismissLoading())
                        .subscribe(data -> {
                            // A non-null riskName, reached through non-null data, Data and
                            // investmentStyle, is the test for a completed questionnaire; any null
                            // on that path leads to the questionnaire instead.
                            if (data != null && data.Data != null && data.Data.investmentStyle != null && data.Data.investmentStyle.riskName != null) {
                                //已做过问卷 --> 展示投资风格
                                Bundle b = new Bundle();
                                // The preview screen gets the risk code, name and behavior
                                // description under these three keys, so it must read the same
                                // keys.
                                b.putInt("INTENT_RISK_RESURVEY_RISKCODE", data.Data.investmentStyle.riskCode);
                                b.putString("INTENT_RISK_RESURVEY_NAME", data.Data.investmentStyle.riskName);
                                b.putString("INTENT_RISK_RESURVEY_BEHAVIORDESC", data.Data.investmentStyle.behaviorDesc);
                                SchemeDispatcher.sendScheme(activity, SchemeDispatcher.SMART_INVESTMENT_STYLE_CHANGE_PREVIEW, b);
                                return;
                            }
                            //未做过问卷 --> 问卷调查
                            SchemeDispatcher.sendScheme(activity, SchemeDispatcher.OPEN_RISK_PREVIEW);
                        }, throwable -> {
                            ErrorUtils.showNotice(activity, throwable);
                        })
        );
        // Returns true before the account request finishes, whichever screen it later opens.
        return true;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Only detaches this handler from the owner's lifecycle; it does not call super.
        owner.getLifecycle().removeObserver(this);
    }
}
