/*
 * Shows a preview of a wire withdrawal to a bank account, then sends the user to a signature
 * screen or submits the withdrawal directly. The "withdraw_type" extra picks one of two flows: the
 * first withdrawal carries a serialized TransferBankInfo, and the second carries the card fields
 * as plain string extras. Fields filled from the intent are read later by the view-filling
 * callback, the confirm button and the network subscribers. A global event-bus subscription closes
 * the page when a success event arrives, and it is removed again in onDestroy.
 */
package com.evtedex.transfer.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.WebViewActivity;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.BbaeBusinessConfigManager;
import com.evtedex.commonlib.manager.TobManager;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.model.transfer.TransferBankInfo;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.task.rxbus.RxBusSubscriber;
import com.evtedex.commonlib.task.rxbus.RxSubscriptions;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.TopMessageLay;
import com.evtedex.transfer.R;
import com.evtedex.transfer.net.TransferNetManager;
import com.evtedex.transfer.utils.TransferUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Card and amount fields are written once in initIntentData and read by initData, openSignature
 * and the withdrawal requests.
 */
public class WithdrawSecurityPreviewActivity extends BaseActivity {

    //汇出
    private String accountNumber;//卡号
    private String swiftCode;
    private String bankName;//银行名
    private String bankBranchName;//开户行
    private String withdrawAmount;
    private String withdrawType;

    // 是否关闭当前页面
    private Subscription eventSubscription;


    private TextView amountText;
    private TextView chargeText;
    private TextView receiveNameText;
    private TextView receiveIdText;
    private TextView receiveBankText;
    private TextView swiftCodeText;
    private TextView swiftCodeInfoText;
    private ImageView helpImage;
    /**
     * Picks both the charge shown in the preview and whether the code label reads as an ABA code.
     */
    private String countryCode;
    private TransferBankInfo bankInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtil.checkChangeCountry(mContext);
        ViewUtil.checkChangeTxtsize(mContext);
        setContentView(R.layout.activity_withdraypreview);
        initId();
        initIntentData();
        initData();
        initTitleBar();
        initListener();
        onEvent();
    }


    private void initTitleBar() {
        initLoading();
        mTitleBar.setCenterTitleView(getString(R.string.smart_preview));
    }


    /**
     * Without a withdraw type there is no flow to show, so the page is closed.
     */
    private void initIntentData() {
        withdrawType = getIntent().getStringExtra("withdraw_type");
        if (TextUtils.isEmpty(withdrawType)) {
            finish();
            return;
        }
        withdrawAmount = getIntent().getStringExtra("i3");
        countryCode = getIntent().getStringExtra("country_code");
        // In the first flow the bank object replaces any "country_code" extra with its own country
        // code.
        if (withdrawType.equals("security_first_withdraw")) {
            Serializable mSerializable = getIntent().getSerializableExtra("bank_info");
            if (mSerializable == null || !(mSerializable instanceof TransferBankInfo)) {
                finish();
                return;
            }
            bankInfo = ((TransferBankInfo) mSerializable);
            countryCode = bankInfo.withDrawCountry.code;
            // A bank code of -1 marks a manually saved card, whose bank name and swift code sit
            // directly on bankInfo. Other cards take both from the chosen branch.
            if (bankInfo.withDrawBank.code == -1) {
                //手动保存的卡
                accountNumber = bankInfo.bankCode;
                swiftCode = bankInfo.bankSwiftCode;
                bankName = bankInfo.bankName;
                bankBranchName = "";
            } else {
                accountNumber = bankInfo.bankCode;
                swiftCode = bankInfo.withdrawBranch.swiftCode;
                bankName = bankInfo.withDrawBank.name;
                bankBranchName = bankInfo.withdrawBranch.branchName;
            }

        } else if (withdrawType.equals("security_second_withdraw")) {
            accountNumber = getIntent().getStringExtra("i6");
            swiftCode = getIntent().getStringExtra("i1");
            bankName = getIntent().getStringExtra("i4");
            bankBranchName = getIntent().getStringExtra("i5");
        }
        // For "USA" the label shows the ABA code string instead of the SWIFT label.
        if (!TextUtils.isEmpty(countryCode) && countryCode.equals("USA")) {
            swiftCodeInfoText.setText(getString(R.string.bbae_transfer_aba_code));
        }
    }


    private void initId() {
        amountText = findViewById(R.id.expect_Exit);
        chargeText = findViewById(R.id.expect_Charge);
        receiveNameText = findViewById(R.id.receive_name);
        receiveIdText = findViewById(R.id.receive_id);
        receiveBankText = findViewById(R.id.receive_bank);
        swiftCodeText = findViewById(R.id.transfer_preview_tv_swift_code);
        swiftCodeInfoText = findViewById(R.id.transfer_preview_tv_swift_code_info);

        helpImage = findViewById(R.id.sxf);

        TopMessageLay topMessageLay = findViewById(R.id.topmessage);
        topMessageLay.setTopMessage(R.string.account_preview_hint, true);

        // The help icon is shown only when a withdrawal help URL is configured. Tapping it opens
        // that URL in WebViewActivity under the account charge title.
        if (!TextUtils.isEmpty(TobManager.getIns().withDrawUrl)) {
            helpImage.setVisibility(View.VISIBLE);
            // throttleFirst lets one tap through per second, so a double tap opens only one page.
            RxView.clicks(findViewById(R.id.sxf)).throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            openWithdrawUrl(aVoid);
                        }

                        public void openWithdrawUrl(Void nothing) {
                            Intent it = new Intent(WithdrawSecurityPreviewActivity.this, WebViewActivity.class);
                            it.putExtra("title", WithdrawSecurityPreviewActivity.this.getResources().getString(R.string.account_charge));
                            it.putExtra("url", TobManager.getIns().withDrawUrl);
                            startActivity(it);
                        }
                    });
        } else {
            helpImage.setVisibility(View.GONE);
        }

    }


    private void initListener() {
        // Same one-second throttle, so repeated taps on confirm do not start duplicate signature
        // checks.
        RxView.clicks(findViewById(R.id.login_button)).throttleFirst(1,TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onConfirmClick(aVoid);
                    }
                    public void  onConfirmClick(Void nothing) {
                        confirmWithdraw();

                    }
                });
    }

    private void confirmWithdraw() {
        // Only the second flow asks the server whether this account needs a signature. The first
        // flow always goes straight to the signature screen.
        if (withdrawType.equals("security_second_withdraw")) {
            showLoading();
            // The request is added to mCompositeSubscription so it is tied to the activity's
            // subscriptions. The loading shown here is dismissed by the signature subscriber.
            mCompositeSubscription.add(TransferNetManager.getIns().needSignature(accountNumber).subscribe(createSignatureSubscriber()));
        } else {
            openSignature();
        }


    }


    private void initData() {
        // The views are filled only after the business config check completes, because the charge
        // depends on country-specific config. On error the views keep their layout defaults.
        BbaeBusinessConfigManager configManager = new BbaeBusinessConfigManager(new BbaeBusinessConfigManager.BusinessConfigRefresh() {
            @Override
            public void onError(Throwable e) {
                dissmissLoading();
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onCompleted() {
                dissmissLoading();
                // The holder name is upper-cased. It comes from the logged-in user's info, not
                // from the intent.
                receiveNameText.setText(AccountManager.getIns().getUserInfo().fullName.toUpperCase());
                amountText.setText(String.valueOf("$ " + BigDecimalUtility.ToDecimal2(withdrawAmount)));

                // The charge is looked up by country code, so a missing country code still reaches
                // getTransferChargeWithCountry.
                BigDecimal charge = TransferUtils.getTransferChargeWithCountry(countryCode);
                chargeText.setText(String.valueOf("$ " + BigDecimalUtility.ToDecimal2(charge)));
                // fomartBankCard formats the account number for display only. The raw
                // accountNumber is what gets sent on.
                receiveIdText.setText(StringUtil.fomartBankCard(accountNumber));
                receiveBankText.setText(String.valueOf(bankName));

                swiftCodeText.setText(swiftCode);

            }

            @Override
            public void loading() {
                showLoading();
            }
        }, mApiWrapper, mCompositeSubscription);

        configManager.checkBizConfig();

    }


    private void openSignature() {
        // Keys "i1", "i2" and "i3" carry swift code, account and amount to the signature screen,
        // along with the flow type so it knows which step follows.
        Bundle mBundle = new Bundle();
        mBundle.putString("i1", swiftCode);
        mBundle.putString("i2", accountNumber);
        mBundle.putString("i3", withdrawAmount);
        mBundle.putString("withdraw_type", withdrawType);
        if (withdrawType.equals("security_second_withdraw")) {
            SchemeDispatcher.sendScheme(WithdrawSecurityPreviewActivity.this, SchemeDispatcher.OPEN_SIGNATURE, mBundle);
        } else if (withdrawType.equals("security_first_withdraw")) {
            // Only the first flow forwards the whole bank object, because its submission needs the
            // manual-card details.
            mBundle.putSerializable("bank_info", bankInfo);
            SchemeDispatcher.sendScheme(WithdrawSecurityPreviewActivity.this, SchemeDispatcher.OPEN_SIGNATURE, mBundle);
        }
    }


    /**
     * 监听汇出成功事件，关闭当前页面
     */
    public void onEvent() {
        // Every ComEventBusModel posted on the global RxBus reaches this subscriber while the
        // activity lives.
        eventSubscription = RxBus.getInstance()
                .toObservable(ComEventBusModel.class)
                .subscribe(new RxBusSubscriber() {
                    @Override
                    protected void onEvent(@NonNull Object comEventBusModel) {
                        ComEventBusModel mModel = (ComEventBusModel) comEventBusModel;
                        handleEventModel(mModel);
                    }

                    protected void handleEventModel(@NonNull ComEventBusModel mModel) {
                        // Tag 10 signals a completed withdrawal, the same status value
                        // showSuccessAndFinish sends with its alert.
                        if (mModel.tag == 10) {
                            //汇出成功 关闭
                            finish();
                        }
                    }
                });
        // Registering with RxSubscriptions lets onDestroy remove the subscription by reference.
        RxSubscriptions.getInstance().add(eventSubscription);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the subscription stops bus events from calling finish() on a destroyed
        // activity.
        RxSubscriptions.getInstance().remove(eventSubscription);
    }

    /**
     * Handles a wire withdrawal response. The loading dialog is dismissed on both the result and
     * an error path. A result whose text is "true" counts as success, any other non-null result is
     * shown to the user as a toast message, and a null result is ignored.
     */
    private Subscriber<Object> createWireWithdrawalSubscriber() {
        return new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(Object b) {
                loadingDialog.dismiss();
                if (b != null && "true".equals(b.toString())) {
                    showSuccessAndFinish();
                } else if (b != null) {
                    ToastUtils.showLongToastInCenter(b.toString(), mContext);
                }
            }
        };
    }

    /**
     * Decides the next step from the needs-signature answer.
     */
    private Subscriber<Boolean> createSignatureSubscriber() {
        return new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }


            @Override
            public void onError(Throwable e) {
                // If the check fails, the signature screen is opened anyway instead of submitting
                // without one.
                loadingDialog.dismiss();
                openSignature();
            }

            @Override
            public void onNext(Boolean b) {
                // true means a signature is required, so the user moves to the signature screen.
                if (b) {
                    loadingDialog.dismiss();
                    openSignature();
                } else {
                    // On false the withdrawal is submitted directly. The loading dialog stays up
                    // until the withdrawal subscriber dismisses it.
                    if (!TextUtils.isEmpty(withdrawType) && withdrawType.equals("security_first_withdraw")) {
                        //汇出第一步
                        TransferBankInfo bankInfo = (TransferBankInfo) WithdrawSecurityPreviewActivity.this.getIntent().getSerializableExtra("bank_info");
                        // A manually saved card sends flag 1 with the bank name, province, city
                        // and country. Other cards are submitted through applyWireWithdrawal2.
                        if (bankInfo.withDrawBank.code == -1) {
                            mCompositeSubscription.add(TransferNetManager.getIns().applyWireWithdrawal(AccountManager.getIns().getAccountNumber(), swiftCode, accountNumber, withdrawAmount, null, 1, bankInfo.bankName, bankInfo.bankProvince, bankInfo.bankCity, bankInfo.withDrawCountry.code).subscribe(createWireWithdrawalSubscriber()));
                        } else {
                            applyWireWithdrawal2(null);
                        }

                    } else if (!TextUtils.isEmpty(withdrawType) && withdrawType.equals("security_second_withdraw")) {
                        //汇出第二步
                        applyWireWithdrawal2(null);
                    }
                }

            }
        };
    }

    /**
     * Submits using only the swift code, account and amount, with flag 0 and no bank details.
     * picUrl is passed through and is null from every caller.
     */
    private void applyWireWithdrawal2(String picUrl) {
        mCompositeSubscription.add(TransferNetManager.getIns()
                .applyWireWithdrawal(AccountManager.getIns().getAccountNumber(), swiftCode, accountNumber,
                        withdrawAmount, picUrl, 0, null, null, null, null)
                .subscribe(createWireWithdrawalSubscriber()));
    }


    private void showSuccessAndFinish() {
        Bundle mBundle = new Bundle();
        // Status 10 tells the alert screen to show the withdrawal success state.
        mBundle.putInt("status", 10);

        SchemeDispatcher.sendScheme(WithdrawSecurityPreviewActivity.this, SchemeDispatcher.OPEN_ALERT, mBundle);
        // The page is closed right after dispatching the alert, so back navigation skips the
        // preview.
        finish();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reapplies the same country and text-size checks as onCreate when the configuration
        // changes.
        super.onConfigurationChanged(newConfig);
        ViewUtil.checkChangeCountry(mContext);
        ViewUtil.checkChangeTxtsize(mContext);
    }

}
