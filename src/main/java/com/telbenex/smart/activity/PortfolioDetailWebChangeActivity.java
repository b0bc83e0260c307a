/*
 * Edit page for a portfolio that loads the modify web page with the id and type passed as "i1" and
 * "i2", titled from "iTitle". The page signals completion through a "Next" plugin, and any request
 * on it counts as a successful change. The activity then replies success, sets RESULT_OK and goes
 * back, which lets PortfolioDetailChangeActivity close for request 1008.
 */
package com.telbenex.smart.activity;

import android.os.Bundle;

import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.lib.hybrid.activity.HyBaseActivity;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;
import com.evtedex.libs.hyplugin.hyInterface.HyView;

/**
 * 描 述：智能投顾详情页面(编辑)
 */
public class PortfolioDetailWebChangeActivity extends HyBaseActivity {
    private String modifyUrl =  DeURLConstant.JMSHost +"m/portfolioModify.html";
    //上个界面带来，Title显示
    private String title;
    //上个界面带来，portfolioBizId
    private String portfolioBizId;
    //上个界面带来，投资类型
    private String investmentType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        initTitleBar();
        addPlugin();
        loadModifyUrl();
    }

    private void getIntentData(){
        if(getIntent()!=null && getIntent().getExtras()!=null) {
            title = getIntent().getStringExtra("iTitle");
            portfolioBizId = getIntent().getStringExtra("i1");
            investmentType = getIntent().getStringExtra("i2");
        }else{
            finish();
        }
    }
    /**
     * 初始化TitleBar
     */
    public void initTitleBar() {
        mTitleBar.setCenterTitleView(title);
    }
    /**
     * 加载url
     */
    private void loadModifyUrl(){
        // Reassigns the field, so each call appends the query again; onCreate calls this once.
        modifyUrl = modifyUrl +"?"+HyDataUtil.getDefaultParam() + "&portfolioBizId="+portfolioBizId + "&investmentType="+investmentType;
        mHyView.loadUrl(modifyUrl);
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
                // params are never read, so every request on this plugin ends the edit.
                hyResponseCallBack.callback(HyDataUtil.getHySuccessData());
               //修改成功，关闭编辑页面
                PortfolioDetailWebChangeActivity.this.setResult(RESULT_OK);
                // Runs after setResult, so RESULT_OK is the result the calling screen receives.
                PortfolioDetailWebChangeActivity.this.onBackPressed();
            }
        };

        mHyView.addViewPlugin(hyPlugin);
    }
}
