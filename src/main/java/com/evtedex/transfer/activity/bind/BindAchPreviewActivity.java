/*
 * Shows the ACH details received in the intent together with the signed-in account number and
 * name, and submits them according to a preview type: 1 creates a binding, 2 sends an existing
 * record id through reissueAchInfo, and 3 changes the binding. initData reads and checks the
 * intent on create and again on every resume, finishing the screen when required data is missing.
 * The bind button dispatches to createAch, reissueAchInfo2 or changeAch; each shows a loading
 * state, calls TransferNetManager and opens BindAchResultActivity on success. The change button
 * returns to BindAchActivity with type 3, which leads back here to run the change request.
 */
package com.evtedex.transfer.activity.bind;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.transfer.R;
import com.evtedex.transfer.model.ACHInfo;
import com.evtedex.transfer.model.BankInfo;
import com.evtedex.transfer.net.TransferNetManager;
import com.jakewharton.rxbinding3.view.RxView;
import com.orhanobut.logger.LoggerOrhanobut;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class BindAchPreviewActivity extends BaseActivity {
    private TextView accountText,mTvName;
    private TextView bankAccountText;
    private TextView routingNumberText;
    private TextView accountTypeText;

    /**
     * Filled from the ACH_INFO extra; initData adds the account id before any request uses it.
     */
    private ACHInfo achInfo;

    private Button bindButton;
    private Button changeButton;

    /**
     * 1 bind, 2 reissue by record id, 3 change; any other value, including the default 0, leaves
     * the bind button with no action.
     */
    private int previewType;
    /**
     * Record id from ACH_INFO_ID; type 2 requires it to be positive.
     */
    private int achInfoId;

    private TwoTextDialog errorDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_ach_preview);

        initTitle();
        initView();
        initData();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs initData again on every resume, so on first start it runs twice, and the account
        // number and name are re-read each time the screen returns to the foreground.
        initData();
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.transfer_bind_ach_preview_title));
        mTitleBar.setLogoViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        accountText = findViewById(R.id.bind_ach_preview_account_tv);
        mTvName = findViewById(R.id.bind_ach_preview_name_tv);
        bankAccountText = findViewById(R.id.bind_ach_preview_bank_account_tv);
        routingNumberText = findViewById(R.id.bind_ach_preview_routing_number_tv);
        accountTypeText = findViewById(R.id.bind_ach_preview_type_tv);

        bindButton = findViewById(R.id.ach_bind);
        changeButton = findViewById(R.id.ach_change);
    }

    private void initData() {
        achInfo = (ACHInfo) getIntent().getSerializableExtra("ACH_INFO");
        previewType = getIntent().getIntExtra("ACH_PREVIEW_TYPE", 0);
        achInfoId = getIntent().getIntExtra("ACH_INFO_ID", 0);

        // A missing ACHInfo, or an empty account, routing number or type, closes the screen before
        // any view is filled.
        if (achInfo == null || TextUtils.isEmpty(achInfo.bankAccount) || TextUtils.isEmpty(achInfo.bankRoutingNumber) || TextUtils.isEmpty(achInfo.bankAccountType)) {
            finish();
            return;
        }

        bankAccountText.setText(achInfo.bankAccount);
        routingNumberText.setText(achInfo.bankRoutingNumber);
        accountTypeText.setText(achInfo.bankAccountType);

        String accountId = AccountManager.getIns().getAccountNumber();

        String pinYinName = "";
        if(AccountManager.getIns().getUserInfo()!=null){
            pinYinName = AccountManager.getIns().getUserInfo().pinYinName;
        }
        // Stored on achInfo so that create, change and reissue all send the current account
        // number.
        achInfo.apexAccountId = accountId;

        // A null account number or name is shown as empty text.
        accountText.setText(accountId == null ? "" : accountId);
        mTvName.setText(pinYinName == null ? "" : pinYinName);
        if (previewType == 1) { // 绑定ach
            changeButton.setVisibility(View.GONE);
        } else if (previewType == 2) { // 转账发信
            changeButton.setVisibility(View.VISIBLE);
            // Type 2 without a positive record id logs and finishes; the method ends right after,
            // so no return is needed.
            if (achInfoId <= 0) {
                LoggerOrhanobut.e("BindAchPreviewActivity ach info id can not be null.");
                finish();
            }
        } else if (previewType == 3) { // 修改ach
            changeButton.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        // throttleFirst keeps only the first tap in each one-second window, so quick double taps
        // send one request.
        RxView.clicks(bindButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (previewType == 1) {
                    createAch(achInfo);
                } else if (previewType == 2) {
                    reissueAchInfo2(achInfo.apexAccountId, achInfoId);
                } else if (previewType == 3) {
                    changeAch(achInfo);
                }
            }
        });

        // Enter the activity change the information
        RxView.clicks(changeButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Type 3 makes BindAchActivity forward 3 to the next preview, whose bind button
                // then calls changeAch.
                Intent intent = new Intent(BindAchPreviewActivity.this, BindAchActivity.class);
                intent.putExtra("ACH_PREVIEW_TYPE", 3);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a BankInfo with only the record id and the account id; loading is dismissed on
     * completion or error, and each emitted value opens the result screen.
     */
    private void reissueAchInfo2(String accountId, int infoId) {
        showLoading();
        BankInfo bankInfo = new BankInfo();
        bankInfo.achInfoId = infoId;
        bankInfo.apexAccountId = accountId;
        mCompositeSubscription.add(TransferNetManager.getIns().reissueAchInfo(bankInfo)
                .subscribeWith(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        dissmissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dissmissLoading();
                        showError(ErrorUtils.checkErrorType(e, mContext));
                    }

                    @Override
                    public void onNext(Object o) {
                        startActivity(new Intent(BindAchPreviewActivity.this, BindAchResultActivity.class));
                    }
                }));
    }

    /**
     * Sends the whole ACHInfo as the change request; errors go through ErrorUtils to showError.
     */
    private void changeAch(ACHInfo achInfo) {
        showLoading();
        mCompositeSubscription.add(TransferNetManager.getIns().changeAchInfo(achInfo)
                .subscribeWith(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        dissmissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dissmissLoading();
                        showError(ErrorUtils.checkErrorType(e, mContext));
                    }

                    @Override
                    public void onNext(Object o) {
                        startActivity(new Intent(BindAchPreviewActivity.this, BindAchResultActivity.class));
                    }
                }));
    }

    /**
     * A server error of type ResponseError shows its message in a blocking dialog; any other
     * failure uses the generic showError path.
     */
    private void createAch(ACHInfo achInfo) {
        showLoading();
        mCompositeSubscription.add(TransferNetManager.getIns().createAchInfo(achInfo)
                .subscribeWith(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        dissmissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dissmissLoading();
                        if (e instanceof ResponseError) {
                            showErrorDialog(((ResponseError) e).message);
                        } else {
                            showError(ErrorUtils.checkErrorType(e, mContext));
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        startActivity(new Intent(BindAchPreviewActivity.this, BindAchResultActivity.class));
                    }
                }));
    }

    // show create ach error dialog
    private void showErrorDialog(String errorMsg) {
        // Built once and then reused; it cannot be cancelled, and its one button closes this
        // screen.
        if (errorDialog == null) {
            errorDialog = new TwoTextDialog(this);
            errorDialog.setCancelable(false);
            errorDialog.setFirstText(errorMsg);
            errorDialog.setShowOneButton(getString(R.string.alert_i_know), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        errorDialog.show();
    }
}
