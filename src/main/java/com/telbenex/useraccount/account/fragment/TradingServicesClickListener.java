/*
 * Handles a tap on the trading-services entry. It records the click, then asks the fragment to
 * check business config. Only when that check completes does it open the hybrid page with title,
 * user and config data, and URL.
 */
package com.telbenex.useraccount.account.fragment;

import android.os.Bundle;
import android.view.View;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.monitor.AccountTrackMonitorUtil;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

class TradingServicesClickListener implements View.OnClickListener {
    final BBAEAccountListItemFragment fragment;

    TradingServicesClickListener(BBAEAccountListItemFragment bbaeAccountListItemFragment) {
        this.fragment = bbaeAccountListItemFragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        AccountTrackMonitorUtil.trackClickTradingProduct();
        // The page opens only if the config check completes; on error nothing is dispatched.
        this.fragment.checkBusinessConfig(() -> {
            BaseUserInfo info = AccountManager.getIns().getUserInfo();
            Bundle bundle = new Bundle();
            bundle.putString("hy_title", TradingServicesClickListener.this.fragment.getString(R.string.useraccount_trading_services_title));
            JSONObject hyData = new JSONObject();
            try {
                hyData.put("isWireIn", info.isWireIn);
                hyData.put("optionLevel", info.optionLevel);
                hyData.put("FractionalRelease", BbEnv.getIns().getSmartConfig().FractionalRelease);
            } catch (JSONException ignored) {
            }
            bundle.putString("hy_data", hyData.toString());
            bundle.putString("hy_url", DeURLConstant.JMSHost + "m/payService.html");
            SchemeDispatcher.sendScheme(TradingServicesClickListener.this.fragment.getActivity(), SchemeDispatcher.HYBRID_BASE, bundle);
        });
        // Click tracking runs right away, before and regardless of the config check's outcome.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
