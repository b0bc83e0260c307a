/*
 * Collects the two micro-deposit amounts for an ACH binding, checks each locally, then sends them
 * for verification and routes to CheckAchResultActivity by the outcome. The account id and the
 * bank record come from the first entry of the "ACH_BANK_INFO" list, and the binding id comes from
 * "ACH_INFO_ID". A throttled cancel button opens a confirm dialog that cancels the binding on the
 * server and returns result 789 to the caller. Network calls are added to mCompositeSubscription
 * and show a loading state until they complete or fail.
 */
package com.evtedex.transfer.activity.check;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ViewInputCheckUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.transfer.R;
import com.evtedex.transfer.model.AchCancleModel;
import com.evtedex.transfer.model.BankInfo;
import com.evtedex.transfer.model.CheckAchModel;
import com.evtedex.transfer.model.VerifyMicroResult;
import com.evtedex.transfer.net.TransferNetManager;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Check micro deposits
 */

public class CheckAchInputActivity extends BaseActivity {

    private RelativeLayout inputRootLayout;

    private HintEditText firstNumberEdit;

    private HintEditText secondNumberEdit;

    private AccountButton mBtNext;
    /**
     * Set from the first bank entry's apexAccountId and sent with each verification request.
     */
    private String apexId;
    /**
     * Defaults to -1 when the intent has no "ACH_INFO_ID"; it is used both for verification and
     * for cancellation.
     */
    private int achInfoId;
    private ArrayList<BankInfo> bankInfos;
    private TwoTextDialog cancelDialog;
    private TextView cancelButton;
    private RelativeLayout rootLayout;
    private BankInfo bankInfo;
    private TwoTextDialog failDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_ach_input);
        initTitle();
        initView();
        // initView must come first because initData may finish the page, and later steps use the
        // views; finish() only schedules closing, so initListener and setupUI still run.
        initData();
        initListener();
        ViewUtil.setupUI(this, rootLayout);

    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.bind_ach_title));
    }

    private void initView() {
        firstNumberEdit = findViewById(R.id.check_ach_check_number_one);

        secondNumberEdit = findViewById(R.id.check_ach_check_number_two);

        mBtNext = findViewById(R.id.check_ach_sure);

        inputRootLayout = findViewById(R.id.check_ach_input_root_rl);

        cancelButton = findViewById(R.id.cancle_btn);

        rootLayout = findViewById(R.id.check_ach_input_root_rl);

        // Both fields accept only digits and a dot and ask for a decimal number keyboard, so a
        // minus sign cannot be typed.
        firstNumberEdit.getEditText().setKeyListener(DigitsKeyListener.getInstance("1234567890."));
        firstNumberEdit.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER| InputType.TYPE_NUMBER_FLAG_DECIMAL);
        secondNumberEdit.getEditText().setKeyListener(DigitsKeyListener.getInstance("1234567890."));
        secondNumberEdit.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER| InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    private void initData() {
        achInfoId = getIntent().getIntExtra("ACH_INFO_ID", -1);
        bankInfos = (ArrayList<BankInfo>) getIntent().getSerializableExtra
                ("ACH_BANK_INFO");
        // An empty or missing bank list closes the page; otherwise only the first entry is used.
        if (bankInfos == null || bankInfos.size() < 1) {
            finish();
        } else {
            bankInfo = bankInfos.get(0);
            apexId = bankInfo.apexAccountId;
        }
    }

    private void initListener() {

        mBtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewInputCheckUtils.checkHintInput(firstNumberEdit, CheckAchInputActivity.this)
                        && ViewInputCheckUtils.checkHintInput(secondNumberEdit, CheckAchInputActivity.this)) {
                        // Both fields must pass the helper's input check and then the amount rule
                        // below before one request is sent with the trimmed texts.
                        if (validateDepositAmount(firstNumberEdit) && validateDepositAmount(secondNumberEdit))
                            verifyMicroDeposit2(apexId, achInfoId, firstNumberEdit.getText().trim(), secondNumberEdit.getText().trim());
                }
            }
        });

        RxView.clicks(cancelButton)
                /**
                 * 降频操作，1s内点击频率只能查询一次
                 */
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        showCancelDialog();
                    }
                });
    }

    /**
     * 取消绑定，
     * @param apexAccountId 用户ID
     * @param achInfoId ACH绑定表ID
     * @param reason 原因
     */
    private void cancelAchInfo(String apexAccountId, int achInfoId, String reason) {
        showLoading();
        // The reason is passed through as given; the dialog calls this with an empty reason and
        // the number from AccountManager, not apexId.
        AchCancleModel achCancleModel = new AchCancleModel(apexAccountId, achInfoId, reason);
        mCompositeSubscription
                .add(TransferNetManager.getIns().applyCancelAchInfo(achCancleModel).subscribeWith(new Subscriber<Object>() {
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
                    public void onNext(Object responseBean) {
                        // BindAchResultActivity checks this result code and closes itself as well.
                        setResult(789);
                        finish();
                    }
                }));
    }

    /**
     * 判断输入金额
     * @param editText
     * @return true表示没错，false表示有错
     */
    private boolean validateDepositAmount(HintEditText editText) {
        // Accepts only text that parses as a double below 0.5, for example "0.32" passes while
        // "0.5", "1" and "." fail; each failure sets the same error message on the field.
        String depositAmountText = editText.getText();
        if (!TextUtils.isEmpty(depositAmountText)) {
            double depositAmount;
            try {
                depositAmount = Double.parseDouble(depositAmountText);
            } catch (NumberFormatException e) {
                editText.setErrorMessage(getString(R.string.check_ach_number_error));
                return false;
            }
            if (depositAmount < 0.5) {
                return true;
            } else {
                editText.setErrorMessage(getString(R.string.check_ach_number_error));
                return false;
            }
        } else {
            editText.setErrorMessage(getString(R.string.check_ach_number_error));
            return false;
        }
    }


    private void verifyMicroDeposit2(final String apexAccountId, final int achInfoId, final String depositAmount1, final String depositAmount2) {
        showLoading();
        // BigDecimal is built from the same trimmed text that already parsed as a double, keeping
        // the exact decimal digits the user typed.
        CheckAchModel model = new CheckAchModel(apexAccountId, achInfoId, new BigDecimal(depositAmount1), new BigDecimal(depositAmount2));
        mCompositeSubscription
                .add(TransferNetManager.getIns().verifyMicroDeposit(model).subscribeWith
                        (new Subscriber<VerifyMicroResult>() {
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
                            public void onNext(VerifyMicroResult responseBean) {
                                // On success the result page gets code 1 and the full bank list
                                // under "i1".
                                if (responseBean.success) {
                                    Intent intent = new Intent(CheckAchInputActivity.this, CheckAchResultActivity.class);
                                    intent.putExtra("ACH_CHECK_RESULT", 1);
                                    intent.putExtra("i1", bankInfos);
                                    startActivity(intent);
                                } else {
                                    // A failure count of exactly 9 goes to result code 3, without
                                    // bank or binding extras.
                                    if (responseBean.count == 9) {
                                        Intent intent = new Intent(CheckAchInputActivity.this, CheckAchResultActivity.class);
                                        intent.putExtra("ACH_CHECK_RESULT", 3);
                                        startActivity(intent);
                                    } else {
                                        // For other failures the count modulo 3 picks the case:
                                        // counts 1 or 2 leave 2 or 1 tries in the current round
                                        // and show the fail dialog, for example count 4 gives mode
                                        // 1 and shows 2; counts 3 or 6 give mode 0 and go to
                                        // result code 2.
                                        int mode = responseBean.count % 3;
                                        if (mode > 0 && mode < 3) {
                                            showFailDialog(3 - mode);
                                        } else {
                                            Intent intent = new Intent(CheckAchInputActivity.this, CheckAchResultActivity.class);
                                            intent.putExtra("ACH_CHECK_RESULT", 2);
                                            // Result code 2 gets the ACH_INFO this page received
                                            // and the binding id, so the result page can carry
                                            // them on.
                                            intent.putExtra("ACH_INFO", getIntent().getSerializableExtra("ACH_INFO"));
                                            intent.putExtra("ACH_INFO_ID", achInfoId);
                                            startActivity(intent);
                                        }
                                    }

                                }
                            }
                        }));
    }

    /**
     * 显示“取消”对话框
     */
    private void showCancelDialog() {
        // The dialog is built once and reused, so its text keeps the account digits from the first
        // time it was shown.
        if (cancelDialog == null) {
            cancelDialog = new TwoTextDialog(this);
            cancelDialog.setNegativeTextClick(getResources().getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                }
            });
            cancelDialog.setPositiveTextClick(getResources().getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    cancelAchInfo(AccountManager.getIns().getAccountNumber(), achInfoId, "");
                }
            });
            cancelDialog.changeTextColor();
            String accountNumber = "";
            // Only the last four characters of the bank account are shown, for example "123456789"
            // gives "6789"; an account of four characters or fewer is shown whole.
            if(bankInfo.bankAccount.length()>4){
                accountNumber = bankInfo.bankAccount.substring(bankInfo.bankAccount.length()-4,
                        bankInfo.bankAccount.length());
            }
            else{
                accountNumber = bankInfo.bankAccount;
            }
            // The "$" placeholder in the string resource is replaced with those digits.
            cancelDialog.setFirstText(getResources().getString(R.string.ach_cancle_bind2).replace("$",accountNumber));
        }
        cancelDialog.show();
    }


    /**
     * Shows how many tries are left by replacing "$" in the message with num; the dialog object is
     * reused, but its text and single button are set again on each call.
     */
    private void showFailDialog(int num){
        if(failDialog == null){
            failDialog = new TwoTextDialog(this);
        }
        failDialog.setFirstText(getResources().getString(R.string.check_ach_fail_info).replace("$",""+num));
        failDialog.setShowOneButton(getString(R.string.btn_sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                failDialog.dismiss();
            }
        });
        failDialog.show();
    }

}
