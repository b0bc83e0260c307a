/*
 * Hosts a web page listing portfolios for a risk code and waits for the page to report the user's
 * choice. onCreate reads the extras, titles the bar, registers a plugin named "Next" and then
 * loads the page with the ids as query parameters. When the page calls the plugin with a JSON
 * object holding investmentType, the activity answers success, returns that value to its caller as
 * a result and closes.
 */
package com.telbenex.smart.activity.style;

import android.content.Intent;
import android.os.Bundle;

import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.lib.hybrid.activity.HyBaseActivity;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *组合详情页
 */
public class InvestmentPortfolioDetailWebChangeActivity extends HyBaseActivity {

    private String pageTitle;
    private String portfolioBizId;
    private String investmentType;
    private int riskCode;
    private String webUrl = DeURLConstant.JMSHost + "m/portfolioSelectByRiskCode.html";

    private void addPlugin() {
        // The plugin is registered before the page loads, so it exists when the page first calls
        // it.
        mHyView.addViewPlugin(new HyPlugin() {

            @Override
            public String getPluginName() {
                return "Next";
            }

            @Override
            public int getPluginVersion() {
                return 1;
            }

            @Override
            public void handlerRequest(Object param, HyResponseCallBack callback, HyView hyView) {
                // Anything that is not a JSONObject, null included, gets a failure reply and the
                // screen stays open.
                if (param != null && param instanceof JSONObject ) {
                    try {
                        // getString throws JSONException when investmentType is absent, which
                        // leads to the failure reply instead.
                        String investmentType = ((JSONObject)param).getString("investmentType");
                        callback.callback(HyDataUtil.getHySuccessData());
                        Intent intent = new Intent( );
                        intent.putExtra("INTENT_RISK_RESURVEY_INVESTMENT_TYPE", investmentType);
                        // The result is set before onBackPressed so the caller receives the chosen
                        // type when this screen closes.
                        setResult(RESULT_OK,intent );
                        onBackPressed();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.callback(HyDataUtil.getHyFailData());
                    }
                } else {
                    callback.callback(HyDataUtil.getHyFailData());
                }
            }
        });
    }

    private void readIntentExtras() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
            return;
        }

        pageTitle = getIntent().getStringExtra("iTitle");
        portfolioBizId = getIntent().getStringExtra("i1");
        investmentType = getIntent().getStringExtra("i2");
        // A missing risk code is sent to the page as -1.
        riskCode = getIntent().getIntExtra("INTENT_RISK_RESURVEY_RISKCODE", -1);
    }

    private void loadWebUrl() {
        webUrl += "?" + HyDataUtil.getDefaultParam() + "&portfolioBizId=" + portfolioBizId + "&investmentType=" + investmentType + "&riskCode=" + riskCode;
        mHyView.loadUrl(webUrl);
    }

    protected void initTitleBar() {
        mTitleBar.setCenterTitleView(pageTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntentExtras();
        initTitleBar();
        addPlugin();
        loadWebUrl();
    }
}
