/*
 * Hosts a web page for buying a recommended portfolio, which arrives as a PortfolioRecommend under
 * "i1". After the page loads with the portfolio id, a "Next" plugin lets the page ask the app to
 * act. Numbered actions open the portfolio's detail screen or send app schemes for opening an
 * account, funding, risk assessment or an investment style change. Each request is answered with a
 * success or failure reply. When a screen started from here returns RESULT_OK, this page closes.
 */
package com.telbenex.smart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telbenex.smart.model.PortfolioRecommend;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.lib.hybrid.activity.HyBaseActivity;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;
import com.evtedex.libs.hyplugin.hyInterface.HyView;

import org.json.JSONException;
import org.json.JSONObject;

public class PortfolioDetailActivitiy extends HyBaseActivity {
    private String portfolioUrl =  DeURLConstant.JMSHost +"m/portfolioSelectBuy.html";
    private PortfolioRecommend portfolioRecommend;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        // 没有组合数据时页面已关闭，不再继续初始化
        if(portfolioRecommend==null) return;
        initTitleBar();
        addPlugin();
        loadPortfolioUrl();
    }

    private void getIntentData(){
        if(getIntent()!=null && getIntent().getExtras()!=null) {
            portfolioRecommend=(PortfolioRecommend) getIntent().getSerializableExtra("i1");
        }
        // Covers both a missing bundle and a missing "i1" value. initTitleBar and openSmartDetail
        // read portfolioRecommend without a null check.
        if(portfolioRecommend==null)finish();
    }

    /**
     * 初始化TitleBar
     */
    public void initTitleBar() {
        mTitleBar.setCenterTitleView(portfolioRecommend.portfolioName);
    }
    /**
     * 加载url
     */
    private void loadPortfolioUrl(){
        // Reassigns the field, so each call appends the query again; onCreate calls this once. The
        // result is base + "?" + default params + "&portfolioBizId=" + id.
        portfolioUrl = portfolioUrl + "?"+HyDataUtil.getDefaultParam()+"&portfolioBizId="+portfolioRecommend.portfolioBizId;
        mHyView.loadUrl(portfolioUrl);
    }
    /**
     * 加入插件
     */
    private void addPlugin(){
        HyPlugin hyPlugin = new HyPlugin() {
            @Override
            public int getPluginVersion() {
                return 1;
            }

            @Override
            public String getPluginName() {
                return "Next";
            }

            @Override
            public void handlerRequest(Object params, HyResponseCallBack hyResponseCallBack, HyView hyView) {
                // A null or non-JSONObject payload gets a failure reply, and nothing else happens.
                if(params==null || !(params instanceof JSONObject)){
                    hyResponseCallBack.callback(HyDataUtil.getHyFailData());
                    return;
                }
                try {
                    // getInt and getString throw JSONException when a key is absent or cannot be
                    // converted, and the catch turns that into a failure reply.
                    int action = ((JSONObject) params).getInt("action");
                    if(action==1){
                        String portfolioBizId = ((JSONObject) params).getString("portfolioBizId");
                        String investmentType = ((JSONObject) params).getString("investmentType");

                        // Both values must be non-empty before the detail screen opens; only then
                        // is success reported.
                        if(TextUtils.isEmpty(portfolioBizId) || TextUtils.isEmpty(investmentType)){
                            hyResponseCallBack.callback(HyDataUtil.getHyFailData());
                        }else{
                            openSmartDetail(portfolioBizId,investmentType);
                            hyResponseCallBack.callback(HyDataUtil.getHySuccessData());
                        }

                    }else if(action==2){
                        //开户
                        hyResponseCallBack.callback(HyDataUtil.getHySuccessData());
                        // For actions 2 to 5, the success reply is sent before the scheme is
                        // dispatched.
                        SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.OPEN_REQUEST);
                    } else if(action==3){
                        //入金
                        hyResponseCallBack.callback(HyDataUtil.getHySuccessData());
                        Bundle b = new Bundle();
                        // Funding is the only scheme that is given an extra, the boolean "i3".
                        // Action 5 passes an empty bundle.
                        b.putBoolean("i3",true);
                        SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRANSFER_ACH_REQUEST, b);
                    } else if(action==4){
                        //风险测评
                        hyResponseCallBack.callback(HyDataUtil.getHySuccessData());
                        SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.OPEN_RISK_PREVIEW);
                    } else if(action==5){
                        hyResponseCallBack.callback(HyDataUtil.getHySuccessData());
                        Bundle b = new Bundle();
                        SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.SMART_INVESTMENT_STYLE_CHANGE_PREVIEW, b);
                    }else{
                        // Any other action number gets a failure reply.
                        hyResponseCallBack.callback(HyDataUtil.getHyFailData());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    hyResponseCallBack.callback(HyDataUtil.getHyFailData());
                }
            }
        };

        mHyView.addViewPlugin(hyPlugin);
    }

    private void openSmartDetail(String portfolioBizId,String investmentType){
        Intent intent = new Intent(this, SmartDetailActivity.class);
        intent.putExtra("i1", portfolioBizId);
        intent.putExtra("i2", investmentType);
        intent.putExtra("iTitle", portfolioRecommend.portfolioName);
        // Uses request code 1008, and passes the recommendation's portfolio name on as the title.
        startActivityForResult(intent, 1008);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: whenever a screen started from here returns RESULT_OK,
        // this page closes too.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
