/*
 * Confirms unlinking an ACH bank account: the account number from the intent's bank info is shown,
 * the user retypes it, and submit sends the account id, ACH info id and typed number as a cancel
 * request. Success opens the unbind result screen. A ResponseError shows its message in a
 * one-button dialog, and other errors go through showError.
 */
package com.evtedex.transfer.activity.unbind;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.filters.InputFilterHelper;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.transfer.R;
import com.evtedex.transfer.databinding.ActivityUnBindAchCheckBinding;
import com.evtedex.transfer.model.AchCancleModel;
import com.evtedex.transfer.model.BankInfo;
import com.evtedex.transfer.net.TransferNetManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class UnBindAchCheckActivity extends BaseActivity {
  ActivityUnBindAchCheckBinding binding;
  private BankInfo bankInfo;
  private TwoTextDialog confirmDialog;

  @Override
  protected CharSequence pageTitle() {
    return getString(R.string.ach_ACH_unlink);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityUnBindAchCheckBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    initView();
    initData();
    initListener();
  }

  private void submitCancelAch(String accountId, int achInfoId, String accountNumber) {
    showLoading();
    AchCancleModel cancleModel = new AchCancleModel(accountId, achInfoId, accountNumber);
    // doFinally hides the loading view whether the request succeeds or fails.
    mCompositeSubscription.add(TransferNetManager.getIns().applyCancelAchInfo(cancleModel)
            .doFinally(this::dissmissLoading)
            .subscribe(data -> {
              // This screen is not finished, so it stays under the result page.
              startActivity(new Intent(this, UnBindAchResultActivity.class));
            }, e -> {
              if (e instanceof ResponseError) {
                showErrorDialog(((ResponseError) e).message);
              } else {
                showError(ErrorUtils.checkErrorType(e, mContext));
              }
            }));
  }

  private void showErrorDialog(String message) {
    // The dialog is built once and reused; later errors only replace its text.
    if (confirmDialog == null) {
      confirmDialog = new TwoTextDialog(this);
      confirmDialog.setShowOneButton(getString(R.string.alert_i_know), v -> {
        confirmDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      });
    }
    confirmDialog.setFirstText(message);
    confirmDialog.show();
  }

  private void initData() {
    // If the extra is absent, bankInfo stays null and submit does nothing but track the click.
    bankInfo = (BankInfo) getIntent().getSerializableExtra("ACH_BANK_INFO");
    if (bankInfo != null) {
      binding.txtAccountNumberValue.setText(bankInfo.bankAccount);
    }
  }

  private void initListener() {
    click(binding.btnSubmit, v -> {
      if (bankInfo != null) {
        // The request gets the typed number, not the stored bankAccount, alongside the stored ids.
        submitCancelAch(bankInfo.apexAccountId, bankInfo.achInfoId, binding.inputAccountNumber.getTextString());
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
  }

  private void initView() {
    // Non-digit characters are rejected and trigger the digits-only error.
    binding.inputAccountNumber.setInputCharRegex("[0-9]");
    binding.inputAccountNumber.setOnCharRegexRejectListener(str -> {
      binding.inputAccountNumber.setError(getString(R.string.open_check_only_number_error));
    });
    // Input is capped at 17 characters. On overflow, the error text has its "@" replaced by 17,
    // and the error is dismissed once input passes again.
    binding.inputAccountNumber.addInputFilter(new InputFilterHelper(new InputFilter[]{new InputFilter.LengthFilter(17)})
            .setOnFailure(str ->
                    binding.inputAccountNumber.setError(getString(R.string.open_check_max_length_error).replace("@", String.valueOf(17)))
            ).setOnRePassAction(binding.inputAccountNumber::dismissError));
  }

}
