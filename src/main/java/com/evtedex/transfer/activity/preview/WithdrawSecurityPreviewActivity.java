/*
 * Shows a wire withdrawal preview from intent extras and, after the user confirms a tip dialog,
 * runs a WireWithdrawalFlow that uses this activity as its entry view. getData fills the bank
 * fields in one of two ways depending on withdraw_type. initData fills the preview views only
 * after the business config check completes. startWithdrawalFlow registers the flow with
 * WithdrawalManager, which onDestroy tears down, and gives it callbacks for applying the
 * withdrawal and for checking whether a signature is needed. The flow's showVerifyView and
 * showSignatureView open screens under request code 122, and a success or failure result there
 * sends the ACH transfer scheme. An RxBus event with tag 10 closes the screen.
 */
package com.evtedex.transfer.activity.preview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.WebViewActivity;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.constant.AuthResultCode;
import com.evtedex.commonlib.flow.verify.withdrawal.WireWithdrawalFlow;
import com.evtedex.commonlib.flow.verify.withdrawal.WithdrawalManager;
import com.evtedex.commonlib.flow.verify.withdrawal.interfaces.WithdrawalFlowInterface;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.BbaeBusinessConfigManager;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.model.transfer.TransferBankInfo;
import com.evtedex.commonlib.model.transfer.WithDrawBank;
import com.evtedex.commonlib.model.transfer.WithdrawBranch;
import com.evtedex.commonlib.model.transfer.WithdrawalCharge;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.task.rxbus.RxBusSubscriber;
import com.evtedex.commonlib.task.rxbus.RxSubscriptions;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.TopMessageLay;
import com.evtedex.transfer.R;
import com.evtedex.transfer.net.TransferNetManager;
import com.evtedex.transfer.view.TransferPreviewTipDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class WithdrawSecurityPreviewActivity extends BaseActivity implements WithdrawalFlowInterface.IEntryView {

    /**
     * Either "security_first_withdraw" or "security_second_withdraw" selects the source of the
     * bank fields and the apply call; any other non-empty value leaves bankCode, swiftCode and
     * bankName null, and applyWithdrawal then returns null.
     */
    private String withdrawType;

    private TextView exitAmountView;
    private TextView chargeView;
    private TextView receiveNameView;
    private TextView receiveIdView;
    private TextView receiveBankView;
    private TextView swiftCodeView;
    private TextView swiftCodeInfoView;
    private View feeIcon;
    private TopMessageLay topMessageLay;

    private String bankCode;
    private String swiftCode;
    private String bankName;
    private String branchName;
    private String countryCode;
    private String amount;

    private WithdrawalCharge withdrawalCharge;
    private Disposable eventDisposable;
    private TransferBankInfo bankInfo;
    private TransferPreviewTipDialog previewTipDialog;

    protected boolean showDayMax;
    /**
     * When true, setupTopMessage adds the fee notice to the top message; it comes from the "i7"
     * extra and defaults to false.
     */
    protected boolean showHasFee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtil.checkChangeTextSize(mContext);
        // findViewById in initId needs this layout, and initId must run before getData because
        // getData may write swiftCodeInfoView for a USA country code.
        setContentView(R.layout.activity_withdraypreview);

        // 初始化View
        initId();

        // 获取数据
        getData();

        // 初始化数据
        initData();

        initTitleBar();

        // 初始化监听
        initListener();

        // 初始化监听
        onEvent();

        // 顶部tip
        setupTopMessage();
    }

    /**
     * A missing withdraw_type finishes and returns before any other field is read, which leaves
     * countryCode null so that initData also stops early.
     */
    private void getData() {
        // 穿透Flow用参数.
        withdrawType = getIntent().getStringExtra("withdraw_type");
        if (TextUtils.isEmpty(withdrawType)) {
            finish();
            return;
        }

        amount = getIntent().getStringExtra("i3");
        countryCode = getIntent().getStringExtra("country_code");
        // On API 33 and later the typed overload is used; on older versions the instanceof check
        // leaves withdrawalCharge null for another type, and initData then shows no fee text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            withdrawalCharge = getIntent().getSerializableExtra("withdraw_charge_fee", WithdrawalCharge.class);
        } else {
            Object serializableExtra = getIntent().getSerializableExtra("withdraw_charge_fee");
            if (serializableExtra instanceof WithdrawalCharge) {
                withdrawalCharge = (WithdrawalCharge) serializableExtra;
            }
        }

        // The first withdrawal needs a TransferBankInfo extra; without one the screen finishes,
        // and its country code replaces any "country_code" extra read above.
        if (withdrawType.equals("security_first_withdraw")) {
            Object serializableExtra = getIntent().getSerializableExtra("bank_info");
            if (serializableExtra instanceof TransferBankInfo) {
                bankInfo = (TransferBankInfo) serializableExtra;
            } else {
                finish();
                return;
            }

            countryCode = bankInfo.withDrawCountry.code;
            WithDrawBank withDrawBank = bankInfo.withDrawBank;
            // A bank code of -1 means the user typed the bank details, so the SWIFT code and bank
            // name come from bankInfo and the branch is empty; otherwise they come from the
            // selected bank and its branch.
            if (withDrawBank.code == -1) {
                // 用户手填银行信息
                bankCode = bankInfo.bankCode;
                swiftCode = bankInfo.bankSwiftCode;
                bankName = bankInfo.bankName;
                branchName = "";
            } else {
                // 用户选择银行信息
                bankCode = bankInfo.bankCode;
                WithdrawBranch withdrawBranch = bankInfo.withdrawBranch;
                swiftCode = withdrawBranch.swiftCode;
                bankName = withDrawBank.name;
                branchName = withdrawBranch.branchName;
            }
        } else if (withdrawType.equals("security_second_withdraw")) {
            bankCode = getIntent().getStringExtra("i6");
            swiftCode = getIntent().getStringExtra("i1");
            bankName = getIntent().getStringExtra("i4");
            branchName = getIntent().getStringExtra("i5");
        }

        if (!TextUtils.isEmpty(this.countryCode)) {
            // Only the exact value "USA" changes the code label to the ABA text; every other
            // country keeps the layout's default label.
            if (this.countryCode.equals("USA")) {
                this.swiftCodeInfoView.setText(getString(R.string.bbae_transfer_aba_code));
            }
        }
        this.showDayMax = getIntent().getBooleanExtra("i8", false);
        this.showHasFee = getIntent().getBooleanExtra("i7", false);
    }

    /**
     * countryCode is null when getData returned early, or when no country was supplied for the
     * second withdrawal; finishing here skips the config request.
     */
    private void initData() {
        if (countryCode == null) {
            finish();
            return;
        }

        if (withdrawalCharge != null) {
            chargeView.setText(String.format("%s: %s", getString(R.string.preview_fee_money), withdrawalCharge.displayFee));
        }

        // The config check drives the loading indicator, and only onCompleted fills the name,
        // amount, bank card, bank and code rows, so an error leaves them empty and shows the error
        // instead.
        new BbaeBusinessConfigManager(new BbaeBusinessConfigManager.BusinessConfigRefresh() {
            @Override
            public void loading() {
                showLoading();
            }

            @Override
            public void onCompleted() {
                dissmissLoading();
                BaseUserInfo info = AccountManager.getIns().getUserInfo();
                receiveNameView.setText(info.pinYinName);
                exitAmountView.setText(BBEnvHelper.decimalFormatter(amount).currency().split().getResult());
                receiveIdView.setText(StringUtil.fomartBankCard(bankCode));
                // String.valueOf renders a null bankName as the text "null" rather than leaving
                // the view empty.
                receiveBankView.setText(String.valueOf(bankName));
                swiftCodeView.setText(swiftCode);
            }

            @Override
            public void onError(Throwable throwable) {
                dissmissLoading();
                ResponseError error = ErrorUtils.checkErrorType(throwable, mContext);
                WithdrawSecurityPreviewActivity.this.showResponseError(error);
            }
        }, mApiWrapper, mCompositeSubscription).checkBizConfig();
    }

    private void initId() {
        exitAmountView = findViewById(R.id.expect_Exit);
        chargeView = findViewById(R.id.expect_Charge);
        receiveNameView = findViewById(R.id.receive_name);
        receiveIdView = findViewById(R.id.receive_id);
        receiveBankView = findViewById(R.id.receive_bank);
        swiftCodeView = findViewById(R.id.transfer_preview_tv_swift_code);
        swiftCodeInfoView = findViewById(R.id.transfer_preview_tv_swift_code_info);
        feeIcon = findViewById(R.id.icon_fee);
        topMessageLay = findViewById(R.id.topmessage);

        // Fee
        String faqUserOutFeeUrl = BbEnv.urlConfig().faqUserOutChargeUrl().toString();
        if (TextUtils.isEmpty(faqUserOutFeeUrl)) {
            feeIcon.setVisibility(View.GONE);
        } else {
            feeIcon.setVisibility(View.VISIBLE);
            click(feeIcon, view -> {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", getResources().getString(R.string.account_charge));
                intent.putExtra("url", faqUserOutFeeUrl);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    private void initListener() {
        // 电汇提交
        final WithdrawSecurityPreviewActivity previewActivity = this;
        // The tip dialog is created on the first click and reused after that; each click passes a
        // new PreviewTipCallback, and its success callback starts the withdrawal flow.
        click(R.id.login_button, v -> {
            if (previewTipDialog == null) {
                previewTipDialog = new TransferPreviewTipDialog(previewActivity);
            }
            previewTipDialog.showDialogByType(new PreviewTipCallback(previewActivity));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 修改
        click(R.id.preview_wire_out_change_bt, v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The whole fee row also opens the fee FAQ page in a WebViewActivity, with the same title
        // as the fee icon.
        click(R.id.layout_fee, view -> {
            Intent intent = new Intent(previewActivity, WebViewActivity.class);
            intent.putExtra("title", getResources().getString(R.string.account_charge));
            intent.putExtra("url", BbEnv.urlConfig().faqUserOutChargeUrl());
            startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void initTitleBar() {
        initLoading();
        mTitleBar.setCenterTitleView(getString(R.string.preview_wire_out));
    }

    /**
     * Tears down the flow registered in startWithdrawalFlow and removes the RxBus subscription
     * added in onEvent.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        WithdrawalManager.teardown();
        RxSubscriptions.getInstance().remove(eventDisposable);
    }

    /**
     * The flow is registered with WithdrawalManager and given this entry view and both callbacks
     * before start() is called, so these are already in place when the flow runs.
     */
    final void startWithdrawalFlow() {
        WireWithdrawalFlow withdrawalFlow = new WireWithdrawalFlow();
        WithdrawalManager.setup(withdrawalFlow);
        withdrawalFlow.registerEntryView(this);

        withdrawalFlow.setApplyWithdrawalApi(new BI.IResult() {
            @Override
            public Observable call() {
                // This function used for WithdrawalFlow.
                return applyWithdrawal(withdrawalFlow);
            }
        });

        // Whether a signature is required is decided by the server for the current bankCode.
        withdrawalFlow.setNeedSignatureApi(() -> {
            // true : need signature
            // false : should be not signature
            return TransferNetManager.getIns().needSignature(bankCode);
        });
        withdrawalFlow.start();
    }

    /**
     * The flow's signature URL is sent as the voice verification content. For a first withdrawal,
     * bankInfo is read again from the intent: typed bank details (code -1) send mode 1 with the
     * bank name, province, city and country. A selected bank sends mode 0 with nulls, and the
     * second withdrawal uses that same mode-0 call.
     */
    private Observable applyWithdrawal(WithdrawalFlowInterface withdrawalFlow) {
        String voiceVerifyContent = withdrawalFlow.getSignatureUrl();
        if (!TextUtils.isEmpty(this.withdrawType) && this.withdrawType.equals("security_first_withdraw")) {

            TransferBankInfo bankInfo = (TransferBankInfo) getIntent().getSerializableExtra("bank_info");
            if (bankInfo.withDrawBank.code == -1) {
                return TransferNetManager.getIns().applyWireWithdrawal(
                        AccountManager.getIns().getAccountNumber(),
                        swiftCode,
                        bankCode,
                        amount,
                        voiceVerifyContent,
                        1,
                        bankInfo.bankName,
                        bankInfo.bankProvince,
                        bankInfo.bankCity,
                        bankInfo.withDrawCountry.code);
            } else {
                return TransferNetManager.getIns().applyWireWithdrawal(
                        AccountManager.getIns().getAccountNumber(),
                        swiftCode,
                        bankCode,
                        amount,
                        voiceVerifyContent,
                        0,
                        null,
                        null,
                        null,
                        null);
            }
        } else if (!TextUtils.isEmpty(withdrawType) && withdrawType.equals("security_second_withdraw")) {
            return TransferNetManager.getIns().applyWireWithdrawal(
                    AccountManager.getIns().getAccountNumber(),
                    swiftCode,
                    bankCode,
                    amount,
                    voiceVerifyContent,
                    0,
                    null,
                    null,
                    null,
                    null);
        }
        return null;
    }

    /**
     * Any ComEventBusModel with tag 10 closes this screen; the subscription is kept in
     * RxSubscriptions until onDestroy removes it.
     */
    public void onEvent() {
        eventDisposable = RxBus.getInstance()
                .toObservable(ComEventBusModel.class)
                .subscribeWith(new RxBusSubscriber<ComEventBusModel>() {
                    @Override
                    protected void onEvent(ComEventBusModel event) {
                        if (event.tag == 10) {
                            WithdrawSecurityPreviewActivity.this.finish();
                        }
                    }
                });
        RxSubscriptions.getInstance().add(eventDisposable);
    }

    /**
     * Lets the withdrawal flow use this activity as its Context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    /**
     * The flow's dismissLoading is mapped onto BaseActivity's dissmissLoading, and the other view
     * methods nearby forward to BaseActivity in the same way.
     */
    @Override
    public void dismissLoading() {
        super.dissmissLoading();
    }

    @Override
    public void showResponseError(ResponseError responseError) {
        super.showError(responseError);
    }

    /**
     * Opens the withdrawal verify fragment under request code 122, with the wire-out title passed
     * as "i1".
     */
    @Override
    public void showVerifyView() {
        L.td("WithdrawalFlow", "TransferAchPreviewActivity", "电汇提现验证 Start...");
        Bundle args = new Bundle();
        args.putString("i1", getString(R.string.wire_out_title));
        SchemeDispatcher.sendScheme(this, 122, SchemeDispatcher.FRAGMENT_WITHDRAWAL_VERIFY, args);
    }

    /**
     * Passes the swift code, bank code and amount under "i1", "i2" and "i3", plus withdraw_type;
     * bank_info is added only for a first withdrawal.
     */
    @Override
    public void showSignatureView() {
        Bundle bt = new Bundle();
        bt.putString("i1", swiftCode);
        bt.putString("i2", bankCode);
        bt.putString("i3", amount);
        bt.putString("withdraw_type", withdrawType);
        if (withdrawType.equals("security_first_withdraw")) {
            bt.putSerializable("bank_info", bankInfo);
        }
        SchemeDispatcher.sendScheme(this, 122, SchemeDispatcher.WITHDRAWAL_SIGNATURE, bt);
    }

    /**
     * Request code 122 covers both the verify and the signature screens; a success or a failure
     * sends the ACH transfer scheme, and any other result code leaves this screen as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 122) {
            // 转账是获取验证码返回的
            L.td("WithdrawalFlow", "WithdrawSecurityPreviewActivity",
                    "VERIFY_BEFORE_WITHDRAWAL result", resultCode);
            if (resultCode == AuthResultCode.AUTH_SUCESS || resultCode == AuthResultCode.AUTH_FAIL) {
                //解决从预览页面获取验证码返回的，finish掉当前页面
                SchemeDispatcher.sendScheme(this, SchemeDispatcher.TRANSFER_ACH_REQUEST, 603979776);
            }
        }
    }

    /**
     * Text size is checked again after a configuration change, just as in onCreate.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 切换系统字体大小后，重设此Activity的字体大小
        ViewUtil.checkChangeTextSize(this.mContext);
    }

    /**
     * The message is empty unless showHasFee is set, but setTopMessage is still called with it.
     */
    private void setupTopMessage() {
        StringBuilder stringBuilder = new StringBuilder();

        if (this.showHasFee) {
            stringBuilder.append(this.getResources().getString(R.string.preview_ach_transfer_out_fee));
        }

        this.topMessageLay.setTopMessage(stringBuilder.toString(), false);
    }
}
