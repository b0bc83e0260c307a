/*
 * Hybrid screen for one recommended portfolio. onCreate reads a serialized PortfolioRecommend from
 * intent extra "i1" and finishes when it is missing. Otherwise it titles the bar with the
 * portfolio name, registers a "Next" plugin and loads the purchase page with the portfolio id in
 * its query. The plugin is how the page calls back into native code: it reads an integer action
 * from the JSON request, answers success or failure through the callback, and for actions 2 to 5
 * starts account opening or sends a scheme. The order in onCreate matters because initTitleBar and
 * loadPortfolioUrl both dereference the recommend.
 */
package com.telbenex.smart.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.telbenex.smart.model.PortfolioRecommend;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.user.state.UserStateContext;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.commonlib.view.weight.AutoSizeBbaeTitleBar;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;
import com.evtedex.lib.hybrid.activity.HyBaseActivity;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import org.json.JSONException;
import org.json.JSONObject;

public class PortfolioDetailActivity extends HyBaseActivity {
    private PortfolioRecommend portfolioRecommend;
    /**
     * loadPortfolioUrl overwrites this field with the query appended, so after loading it holds
     * the full page address.
     */
    private String baseUrl = DeURLConstant.JMSHost + "m/portfolioSelectBuyNew.html";

    @Override
    protected BbaeTitleBar createTitleBar(Context context) {
        return new AutoSizeBbaeTitleBar(context);
    }

    private void addPlugin() {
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
            public void handlerRequest(Object o, HyResponseCallBack hyResponseCallBack, HyView hyView) {
                // Any request that is not a JSON object is answered with failure before any field
                // is read.
                if (!(o instanceof JSONObject)) {
                    hyResponseCallBack.callback(HyDataUtil.getHyFailData());
                    return;
                }
                try {
                    // getInt throws JSONException when "action" is missing or not numeric, and the
                    // catch below turns that into a failure reply.
                    int action = ((JSONObject) o).getInt("action");
                    // Action 1 only validates and acknowledges:
                    // {"action":1,"portfolioBizId":"x","investmentType":""} fails, while two
                    // non-empty strings succeed and nothing else happens.
                    if (action == 1) {
                        String portfolioBizId = ((JSONObject) o).getString("portfolioBizId");
                        String investmentType = ((JSONObject) o).getString("investmentType");
                        if (TextUtils.isEmpty(portfolioBizId) || TextUtils.isEmpty(investmentType)) {
                            hyResponseCallBack.callback(HyDataUtil.getHyFailData());
                            return;
                        }
                        hyResponseCallBack.callback(HyDataUtil.getHySuccessData());
                    } else if (action == 2) {
                        // Success is sent before account opening starts, so the page gets its
                        // answer whatever the opening flow then does.
                        hyResponseCallBack.callback(HyDataUtil.getHySuccessData());
                        UserStateContext.getInstance().openAccount(PortfolioDetailActivity.this, null);
                    } else if (action == 3) {
                        hyResponseCallBack.callback(HyDataUtil.getHySuccessData());
                        Bundle bundle = new Bundle();
                        // The transfer scheme receives a bundle with the "i3" flag set to true.
                        bundle.putBoolean("i3", true);
                        SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRANSFER_ACH_REQUEST, bundle);
                    } else if (action == 4) {
                        hyResponseCallBack.callback(HyDataUtil.getHySuccessData());
                        SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.OPEN_RISK_PREVIEW);
                    } else if (action == 5) {
                        hyResponseCallBack.callback(HyDataUtil.getHySuccessData());
                        Bundle bundle = new Bundle();
                        SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.SMART_INVESTMENT_STYLE_CHANGE_PREVIEW, bundle);
                    } else {
                        hyResponseCallBack.callback(HyDataUtil.getHyFailData());
                    }
                } catch (JSONException ignored) {
                    hyResponseCallBack.callback(HyDataUtil.getHyFailData());
                }
            }
        });
    }

    private void loadRecommend() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The extra is read only when the intent carries extras; otherwise the field stays
            // null and the screen finishes.
            portfolioRecommend = (PortfolioRecommend) getIntent().getSerializableExtra("i1");
        }
        if (portfolioRecommend == null) {
            // finish() does not end onCreate, which is why onCreate checks the field again after
            // this call.
            finish();
        }
    }

    private void loadPortfolioUrl() {
        // The query starts with "?", so baseUrl must not already contain one; addParam then
        // appends the common parameters after the id.
        baseUrl = baseUrl + "?portfolioBizId=" + portfolioRecommend.portfolioBizId;
        mHyView.loadUrl(HyDataUtil.addParam(baseUrl));
    }

    protected void initTitleBar() {
        mTitleBar.setCenterTitleView(portfolioRecommend.portfolioName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadRecommend();
        // Activity is already finishing without a portfolio; nothing to show
        if (portfolioRecommend == null) {
            return;
        }
        initTitleBar();
        addPlugin();
        loadPortfolioUrl();
    }
}
