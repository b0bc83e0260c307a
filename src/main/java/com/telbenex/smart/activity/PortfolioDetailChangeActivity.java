/*
 * Shows a portfolio's detail web page, built from the id and investment type passed as "i1" and
 * "i2", with a modify button in the title bar. Pressing the button asks the server whether the
 * portfolio can be changed. On success it opens PortfolioDetailWebChangeActivity with request code
 * 1008. A server refusal that carries a message is shown in a one-button dialog. When the edit
 * screen returns RESULT_OK, this page closes.
 */
package com.telbenex.smart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.telbenex.smart.R;
import com.telbenex.smart.model.SmartCanBuy;
import com.telbenex.smart.net.SmartNetManager;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.lib.hybrid.activity.HyBaseActivity;

/**
 * 描 述：智能投顾详情页面
 */
public class PortfolioDetailChangeActivity extends HyBaseActivity {
    private String portfolioUrl =  DeURLConstant.JMSHost +"m/portfolioView.html";
    //上个界面带来，Title显示
    private String title;
    //上个界面带来，portfolioBizId
    private String portfolioBizId;
    //上个界面带来，投资类型
    private String investmentType;
    //上个界面带来，组合名称
    private String portfolioName;

    /**
     * Created on the first refusal and reused afterwards; only its text changes.
     */
    protected TwoTextDialog modyDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        initTitleBar();
        loadPortfolioUrl();
    }

    private void getIntentData(){
        if(getIntent()!=null && getIntent().getExtras()!=null) {
            title = getIntent().getStringExtra("iTitle");
            portfolioBizId = getIntent().getStringExtra("i1");
            investmentType = getIntent().getStringExtra("i2");
            // The "i3" portfolio name is not shown here; it becomes the edit screen's title.
            portfolioName = getIntent().getStringExtra("i3");
        }else{
            finish();
        }
    }
    /**
     * 初始化TitleBar
     */
    public void initTitleBar() {
        mTitleBar.setCenterTitleView(title);
        mTitleBar.setRightTextViewContent(getString(R.string.bbae_smart_modify));
        mTitleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkChangeable();
            }
        });
    }
    /**
     * 加载url
     */
    private void loadPortfolioUrl(){
        // Reassigns the field, so each call appends the query again; onCreate calls this once.
        portfolioUrl = portfolioUrl+"?"+HyDataUtil.getDefaultParam() + "&portfolioBizId="+portfolioBizId + "&investmentType="+investmentType;
        mHyView.loadUrl(portfolioUrl);
    }
    /**
     * 检查能否修改
     */
    private void checkChangeable(){
        // The loading indicator is dismissed in onCompleted or onError; onNext does not dismiss it
        // itself.
        showLoading();
        mCompositeSubscription.add(SmartNetManager.getIns()
                .smartCanChange(new SmartCanBuy(portfolioBizId, investmentType))
                .subscribeWith(new Subscriber<Object>() {

                    @Override
                    public void onCompleted() {
                        dissmissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dissmissLoading();
                        // Only a ResponseError with a non-empty message is shown as a refusal in
                        // the dialog. Anything else, including a ResponseError without a message,
                        // goes to the generic error display.
                        if(e instanceof ResponseError) {
                            ResponseError error = (ResponseError)e;
                            if(!TextUtils.isEmpty(error.message)) {
                                showModyDialog(error.message);
                                return;
                            }
                        }
                        showError(ErrorUtils.checkErrorType(e, mContext));
                    }

                    @Override
                    public void onNext(Object object) {
                        // Any emitted value means the change is allowed; the payload is not read.
                        Intent intent = new Intent(PortfolioDetailChangeActivity.this, PortfolioDetailWebChangeActivity.class);
                        intent.putExtra("i1", portfolioBizId);
                        intent.putExtra("i2", investmentType);
                        intent.putExtra("iTitle", portfolioName);
                        startActivityForResult(intent, 1008);
                    }
                }));
    }
    /**
     * 不能修改Dialog
     */
    private void showModyDialog(String msg){
        if(modyDialog == null){
            modyDialog = new TwoTextDialog(mContext);
            modyDialog.setShowOneButton(getString(R.string.alert_i_know),new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    modyDialog.cancel();
                }
            });
        }
        modyDialog.setFirstText(msg);
        // Avoids calling show on a dialog that is already on screen, so a second refusal just
        // replaces the visible text.
        if(!modyDialog.isShowing()){
            modyDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //修改成功，则自己关闭
        if(requestCode==1008 && resultCode==RESULT_OK) finish();
    }
}
