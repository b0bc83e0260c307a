/*
 * Collects a withdrawal bank's name, province, city, bank code and swift code and writes them into
 * the TransferBankInfo received in the intent. After a confirmation dialog it forwards that
 * object, with the withdrawal type, to WithdrawBankAndMoneyActivity. The screen closes when the
 * intent lacks a withdrawal type or a TransferBankInfo. It also closes on a tag-10
 * ComEventBusModel from the RxBus, the same signal TransferActivity finishes on, so one such post
 * closes both screens.
 */
package com.evtedex.transfer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.manager.CustomerServiceManager;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.model.transfer.TransferBankInfo;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.task.rxbus.RxBusSubscriber;
import com.evtedex.commonlib.task.rxbus.RxSubscriptions;
import com.evtedex.commonlib.utils.DialogUtil;
import com.evtedex.commonlib.utils.EditTextUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.TopMessageLay;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.transfer.R;

import java.io.Serializable;

import rx.Subscription;

public class WithdrawInputCityActivity extends BaseActivity {

    private HintEditText bankNameEt;
    private HintEditText provinceEt;
    private HintEditText cityEt;
    private HintEditText bankCodeEt;
    private HintEditText swiftCodeEt;
    private TopMessageLay topMessageLay;
    private AccountButton mBtNext;

    private String withdrawType;
    private TransferBankInfo bankInfo;
    private TwoTextDialog confirmDialog;

    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw_input_city);

        initView();
        initData();
        initTitle();
        initListener();
        registerEventBus();
    }

    private void initView() {
        bankNameEt = findViewById(R.id.transfer_input_city_bank_et);
        provinceEt = findViewById(R.id.transfer_input_city_province_et);
        cityEt = findViewById(R.id.transfer_input_city_city_et);
        bankCodeEt = findViewById(R.id.transfer_input_city_bank_code_et);
        swiftCodeEt = findViewById(R.id.transfer_input_city_swift_code_et);
        topMessageLay = findViewById(R.id.transfer_input_city_top_message);
        mBtNext = findViewById(R.id.transfer_input_city_next_bt);
        // The bank code field takes digits only and is capped at 50 characters.
        bankCodeEt.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        bankCodeEt.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        EditTextUtils.bankCardTextWatcher(bankCodeEt.getEditText());
    }

    private void initData() {
        // finish() does not end onCreate, so initTitle, initListener and registerEventBus still
        // run after an early exit here.
        withdrawType = getIntent().getStringExtra("withdraw_type");
        if(TextUtils.isEmpty(withdrawType)){
            finish();
        }else{
            Serializable bankObject = getIntent().getSerializableExtra("bank_info");
            // bankInfo and confirmDialog are assigned only on this path, and validateAndConfirm
            // dereferences both.
            if(bankObject != null && bankObject instanceof TransferBankInfo){
                bankInfo = (TransferBankInfo) bankObject;
                // For USA only the hint changes; the entered value is still stored as
                // bankSwiftCode.
                if(bankInfo != null && bankInfo.withDrawCountry.code.equals("USA")) {
                    swiftCodeEt.setHintText(getString(R.string.bbae_transfer_aba_code));
                }
                showConfirmDialog();
            }else{
                finish();
            }
        }
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.account_zczj));
        topMessageLay.setTopMessage(R.string.bbae_transfer_tixian,true);
        loadingDialog = DialogUtil.createLoadingDialog(mContext, getString(R.string.loading_now));
        loadingDialog.setCanceledOnTouchOutside(false);
        CustomerServiceManager.getInstance().showCustomerServiceDialog(this, mTitleBar, mHandler, loadingDialog);

    }

    private void showConfirmDialog() {
        // Built once here but shown only from validateAndConfirm; the positive button starts the
        // next screen before dismissing.
        confirmDialog = new TwoTextDialog(this);
        confirmDialog.setFirstText(getString(R.string.fund_zczj_qqrndeskzhkysqgjhk), Gravity.CENTER);
        confirmDialog.setPositiveClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToWithdrawBankAndMoney();
                confirmDialog.dismiss();
            }
        });
    }

    private void initListener() {
        mBtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndConfirm();
            }
        });
    }

    private void validateAndConfirm() {
        // Fields are checked top to bottom and only the first empty one is reported; bankInfo is
        // left untouched until all five are non-empty.
        if(TextUtils.isEmpty(bankNameEt.getText().toString())){
            ToastUtils.shortToast(getString(R.string.bbae_transfer_bank_input), mContext);
        }else if(TextUtils.isEmpty(provinceEt.getText().toString())){
            ToastUtils.shortToast(getString(R.string.bbae_transfer_province_input), mContext);
        }else if(TextUtils.isEmpty(cityEt.getText().toString())){
            ToastUtils.shortToast(getString(R.string.bbae_transfer_city_input), mContext);
        }else if(TextUtils.isEmpty(bankCodeEt.getText().toString())){
            ToastUtils.shortToast(getString(R.string.fund_qsryhkh), mContext);
        }else if(TextUtils.isEmpty(swiftCodeEt.getText().toString())){
            ToastUtils.shortToast(getString(R.string.fund_qsrjsyhmc_swift), mContext);
        }else{
            // Writes into the object taken from the intent, so this edited bankInfo is what
            // goToWithdrawBankAndMoney puts into the next intent. Later taps overwrite the same
            // fields.
            bankInfo.bankName = bankNameEt.getText().toString();
            bankInfo.bankProvince = provinceEt.getText().toString();
            bankInfo.bankCity = cityEt.getText().toString();
            bankInfo.bankCode = StringUtil.nullSpaceStr(bankCodeEt.getText().toString());
            bankInfo.bankSwiftCode = swiftCodeEt.getText().toString();

            // The isShowing check avoids a second show call on a repeated tap while the dialog is
            // up.
            if(!confirmDialog.isShowing()){
                confirmDialog.show();
            }
        }
    }

    private void goToWithdrawBankAndMoney() {
        Intent intent = new Intent(mContext, WithdrawBankAndMoneyActivity.class);
        intent.putExtra("withdraw_type", withdrawType);
        intent.putExtra("bank_info", bankInfo);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // subscription is set by registerEventBus, the last step of onCreate, and removed from the
        // shared holder here.
        RxSubscriptions.getInstance().remove(subscription);
    }

    private void registerEventBus() {
        // Every ComEventBusModel is delivered, but only tag 10 closes this screen.
        subscription = RxBus.getInstance()
                .toObservable(ComEventBusModel.class)
                .subscribe(new RxBusSubscriber() {
                    @Override
                    protected void onEvent(@NonNull Object o) {
                        handleFinishEvent((ComEventBusModel) o);
                    }

                    protected void handleFinishEvent(@NonNull ComEventBusModel model) {
                        if (model.tag == 10) {
                            finish();
                        }
                    }
                });
        RxSubscriptions.getInstance().add(subscription);
    }
}
