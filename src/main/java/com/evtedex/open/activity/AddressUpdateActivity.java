/*
 * Shows the user's stored mailing address and lets them ask to change it. The button first asks
 * the server whether an address-update mail may be sent. If so, it runs identity verification
 * under request 10091. On success it opens the Flutter route "update_mailing_address" under
 * request 83, and this page finishes when that route returns; on failed verification it opens a
 * result page instead. onCreate also fetches the "OPTIMIZE_ACCOUNT" fill state and stores it in
 * OpenManager. BaseUpdateActivity.onCreate inflates the layout and calls initListener, and it has
 * to run before initView here.
 */
package com.evtedex.open.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evtedex.commonlib.activitys.CommonResultActivity;
import com.evtedex.commonlib.constant.AuthResultCode;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ClosePageModel;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.CommonUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.FlutterRouteUtil;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.open.R;
import com.evtedex.open.model.OpenAccountAllFilled;
import com.evtedex.open.net.OpenNetManager;
import com.evtedex.open.utils.OpenManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AddressUpdateActivity extends BaseUpdateActivity {


    /**
     * Created on the first ResponseError and reused after that; each failure resets its text and
     * its button listener before it is shown.
     */
    private TwoTextDialog mailErrorDialog;

    private void submitMailUpdate(View view) {
        // Loading is ended in both onCompleted and onError, so a rejected request frees the button
        // again.
        accountButton.showLoading();

        //检测是否可以发送修改邮件地址的邮件
        mCompositeSubscription.add(OpenNetManager.getIns().checkMailAddressUpdate().subscribeWith(new Subscriber() {
            @Override
            public void onCompleted() {
                accountButton.loadingComplete();
            }
            @Override
            public void onError(Throwable e) {
                accountButton.loadingComplete();
                // A server rejection carries a message and gets a one-button dialog; any other
                // throwable is turned into a generic error by ErrorUtils.
                if (e instanceof ResponseError) {
                    if (mailErrorDialog == null) {
                        mailErrorDialog = new TwoTextDialog(AddressUpdateActivity.this);
                    }
                    mailErrorDialog.setFirstText(((ResponseError) e).message);
                    mailErrorDialog.setNewShowOneButton(getResources().getString(R.string.alert_i_know), new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            mailErrorDialog.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    mailErrorDialog.show();
                } else {
                    showError(ErrorUtils.checkErrorType(e, mContext));
                }
            }
            @Override
            public void onNext(Object o) {
                // 接口返回正常进入校验流程
                BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
                // With no cached user info the session is treated as gone, and the user is logged
                // out instead of verified.
                if (userInfo==null){
                    CommonUtility.doRealLogout(AddressUpdateActivity.this);
                }else {
                    Bundle bundle = new Bundle();
                    // Key "i1" is 2 when no mobile number is on file and 1 otherwise; an empty
                    // mobile string gives 2.
                    bundle.putInt("i1",  TextUtils.isEmpty(userInfo.mobile)?2:1);
                    bundle.putBoolean("i2",false);
                    bundle.putString("userset_verifytype",
                            "UPDATE_MAIL");
                    // Request code 10091 brings the verification outcome back to onActivityResult.
                    SchemeDispatcher.sendScheme(AddressUpdateActivity.this,
                            10091,
                            SchemeDispatcher.USER_VERIFY_MOBILE_EMALL,
                            bundle);
                }
            }
        }));
        // The click is tracked right after subscribing, before the server answers.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Errors are ignored, so a failed fetch never calls setCurrentOpenAllFilled.
     */
    private void fetchOpenAllFilled() {
        mCompositeSubscription.add(OpenNetManager.getIns().getOpenAllFilled("OPTIMIZE_ACCOUNT")
                .subscribeWith(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        onOpenAllFilledReceived(((OpenAccountAllFilled) o));
                    }
                }));
    }

    private void onOpenAllFilledReceived(OpenAccountAllFilled allFilled) {
        OpenManager.getIns().setCurrentOpenAllFilled(allFilled);
    }

    @Override
    public void initListener() {
        // BaseUpdateActivity.onCreate calls this after initId has bound accountButton.
        click(accountButton,view -> {
            submitMailUpdate(view);
        });
    }

    @Override
    public void initView() {
        mTitleBar.setCenterTitleView(getResources().getString(R.string.open_confirm_mailaddress));
        accountButton.setButtonText(getResources().getString(R.string.account_change));
        // Rows are added only when both the user info and its mailAddress exist; otherwise the
        // list stays empty.
        if (AccountManager.getIns().getUserInfo() != null) {
            if (AccountManager.getIns().getUserInfo().mailAddress != null) {
                initItem(getResources().getString(R.string.open_address_hint1), AccountManager.getIns().getUserInfo().mailAddress.address);
                initItem(getResources().getString(R.string.open_city_hint), AccountManager.getIns().getUserInfo().mailAddress.city);
                initItem(getResources().getString(R.string.open_province_hint), AccountManager.getIns().getUserInfo().mailAddress.state);
                initItem(getResources().getString(R.string.postalcode), AccountManager.getIns().getUserInfo().mailAddress.postCode);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 83 is the Flutter update route; whatever it returns, this page closes.
        if(requestCode == 83){
            finish();
        }else if(requestCode == 10091 ){
            // Only the success and failure codes are handled; any other verification result leaves
            // the page as it is.
            if(resultCode== AuthResultCode.AUTH_SUCESS){
                SchemeDispatcher.sendScheme(this, 83, SchemeDispatcher.HYBRID_FLUTTER_BASE,
                        FlutterRouteUtil.buildRouteAndParams("update_mailing_address"));

            }else if(resultCode==AuthResultCode.AUTH_FAIL){
                Intent intent = new Intent(mContext, CommonResultActivity.class);
                CommonResultActivity.CommonResultBuild commonResultBuild = new CommonResultActivity.CommonResultBuild()
                        .setBtnText(getString(R.string.i_know))
                        .setHeadLeftXLogo(true)
                        .setTipsOne(getString(R.string.userset_auth_fail))
                        .setTipsTwo(getString(R.string.userset_contract_cs))
                        .setImageSrc(R.drawable.icon_auth_fail)
                        .setTitle(getString(R.string.title_idcard))
                        .setBottonClickListener(new ClosePageModel());
                // The builder is passed under "i1" for CommonResultActivity to render, and its
                // button is given a ClosePageModel.
                intent.putExtra("i1",commonResultBuild);
                startActivityForResult(intent,10090);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate has inflated the layout, so the title bar and the info list
        // already exist.
        initView();
        fetchOpenAllFilled();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String mainBack = intent.getStringExtra("iFrom");
            // An intent delivered to the running instance with iFrom "INTENT_FROM_ADDRESS_UPDATE"
            // ends the flow and returns RESULT_OK to the caller.
            if (!TextUtils.isEmpty(mainBack) && mainBack.equals("INTENT_FROM_ADDRESS_UPDATE")) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }
}
