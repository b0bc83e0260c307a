/*
 * First wire-withdrawal form: it collects bank name, province, city, bank code and SWIFT code,
 * copies them into the TransferBankInfo from the intent, and after a confirm dialog opens the
 * amount page with the withdraw type and that updated bank info. onCreate binds views before
 * initData, because initData may change the SWIFT hint and builds the dialog that submitBankInfo
 * later shows. The page finishes itself when the withdraw type or bank info extra is missing, or
 * when an RxBus ComEventBusModel with tag 10 arrives.
 */
package com.evtedex.transfer.activity.wire;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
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
import com.evtedex.transfer.activity.amount.NewTransferWireOutAmountActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * 填写第一遍信息页面
 */
public class WithdrawInputCityActivity extends BaseActivity {
  private HintEditText bankNameEdit;
  private HintEditText provinceEdit;
  private HintEditText cityEdit;
  private HintEditText bankCodeEdit;
  private HintEditText swiftCodeEdit;
  private TopMessageLay topMessage;
  private AccountButton nextButton;

  private String withdrawType;
  /**
   * Filled in by submitBankInfo; the same object is then passed to the amount page.
   */
  private TransferBankInfo bankInfo;
  /**
   * Kept so onDestroy can remove it from RxSubscriptions.
   */
  private Disposable busSubscription;
  private TwoTextDialog confirmDialog;

  /**
   * 初始化基础数据
   */
  private void initData() {
    withdrawType = getIntent().getStringExtra("withdraw_type");
    // A missing or empty withdraw type ends the page before anything else is set up.
    if (TextUtils.isEmpty(withdrawType)) {
      finish();
      return;
    }
    Serializable serializable = getIntent().getSerializableExtra("bank_info");
    if (serializable == null || !(serializable instanceof TransferBankInfo)) {
      finish();
      return;
    }
    bankInfo = (TransferBankInfo) serializable;
    // For country code "USA" the SWIFT field's hint switches to the ABA code string; the field and
    // its empty check stay the same.
    if (bankInfo.withDrawCountry.code.equals("USA")){
      swiftCodeEdit.setHintText(getString(R.string.bbae_transfer_aba_code));
    }
    // This only builds the dialog; it is shown from submitBankInfo.
    showConfirmDialog();
  }

  private void showConfirmDialog() {
    confirmDialog = new TwoTextDialog(this);
    confirmDialog.setFirstText(getString(R.string.fund_zczj_qqrndeskzhkysqgjhk), Gravity.CENTER);
    confirmDialog.setPositiveClick(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        // Navigation starts before the dialog is dismissed.
        goToWireOutAmount();
        confirmDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  private void initTitle() {
    mTitleBar.setCenterTitleView(getString(R.string.wire_out_title));
    topMessage.setTopMessage(R.string.bbae_transfer_tixian, true);
    loadingDialog = DialogUtil.createLoadingDialog(mContext, getString(R.string.loading_now));
    loadingDialog.setCanceledOnTouchOutside(false);
    CustomerServiceManager.getInstance().showCustomerServiceDialog(this, mTitleBar);
  }

  private void initView() {
    bankNameEdit = findViewById(R.id.transfer_input_city_bank_et);
    provinceEdit = findViewById(R.id.transfer_input_city_province_et);
    cityEdit = findViewById(R.id.transfer_input_city_city_et);
    bankCodeEdit = findViewById(R.id.transfer_input_city_bank_code_et);
    swiftCodeEdit = findViewById(R.id.transfer_input_city_swift_code_et);
    topMessage = findViewById(R.id.transfer_input_city_top_message);
    nextButton = findViewById(R.id.transfer_input_city_next_bt);
    // setFilters replaces any filters already on the field, so both rules are set here together:
    // the 37-character cap runs first, then the bank-code check.
    bankCodeEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(37), new InputFilter() {
      @Override
      public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
        // i1 > i means non-empty text is being inserted; deletions pass untouched. Only the
        // inserted chunk is checked: typing "A7" passes, pasting "12-34" is dropped whole because
        // of the dash, and a lone space is dropped because it is empty once spaces are removed.
        if (i1 > i) {
          if (isValidBankCode(charSequence.toString()))
            return null;
          return "";
        }

        return null;
      }
    }});
    EditTextUtils.bankCardTextWatcher(bankCodeEdit.getEditText());
  }

  /**
   * Strips spaces, then requires 1 to 30 ASCII letters or digits.
   */
  private boolean isValidBankCode(String code) {
    String reg = "^[a-zA-Z0-9]{1,30}$";
    return Pattern.matches(reg, code.replace(" ", ""));
  }


  /**
   * 监听事件
   */
  private void initListener() {
    nextButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        submitBankInfo();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_with_draw_input_city);
    initView();
    initData();
    initTitle();
    initListener();
    subscribeCloseEvent();
  }

  /**
   * 提交信息
   */
  private void submitBankInfo() {
    // Fields are checked in screen order, and the first empty one stops submission with a toast; a
    // field holding only spaces does not count as empty here.
    if (TextUtils.isEmpty(bankNameEdit.getText().toString())) {
      ToastUtils.shortToast(getString(R.string.bbae_transfer_bank_input), mContext);
      return;
    }
    if (TextUtils.isEmpty(provinceEdit.getText().toString())) {
      ToastUtils.shortToast(getString(R.string.bbae_transfer_province_input), mContext);
      return;
    }
    if (TextUtils.isEmpty(cityEdit.getText().toString())) {
      ToastUtils.shortToast(getString(R.string.wiretransferout_label3), mContext);
      return;
    }
    if (TextUtils.isEmpty(bankCodeEdit.getText().toString())) {
      ToastUtils.shortToast(getString(R.string.fund_qsryhkh), mContext);
      return;
    }
    if (TextUtils.isEmpty(swiftCodeEdit.getText().toString())) {
      ToastUtils.shortToast(getString(R.string.fund_qsrjsyhmc_swift), mContext);
      return;
    }
    // bankInfo is only changed after every field passes.
    bankInfo.bankName = bankNameEdit.getText().toString();
    bankInfo.bankProvince = provinceEdit.getText().toString();
    bankInfo.bankCity = cityEdit.getText().toString();
    // Unlike the other fields, the bank code goes through StringUtil.nullSpaceStr before it is
    // stored.
    bankInfo.bankCode = StringUtil.nullSpaceStr(bankCodeEdit.getText().toString());
    bankInfo.bankSwiftCode = swiftCodeEdit.getText().toString();
    // Guards against showing the dialog again on repeated taps while it is open.
    if (!confirmDialog.isShowing()) {
      confirmDialog.show();
    }

  }

  /**
   * 订阅关闭事件
   */
  @SuppressWarnings("all")
  private void subscribeCloseEvent() {
    busSubscription = RxBus.getInstance()
            .toObservable(ComEventBusModel.class)
            .subscribeWith(new RxBusSubscriber<ComEventBusModel>() {
              @Override
              protected void onEvent(ComEventBusModel eventBusModel) {
                // Every other tag is ignored.
                if (eventBusModel.tag == 10) {
                  finish();
                }
              }
            });
    RxSubscriptions.getInstance().add(busSubscription);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops the subscription registered in subscribeCloseEvent.
    RxSubscriptions.getInstance().remove(busSubscription);
  }

  /**
   * 进入填写金额页面
   */
  private void goToWireOutAmount() {
    Intent intent = new Intent(mContext, NewTransferWireOutAmountActivity.class);
    // The withdraw type is forwarded unchanged, and the bank info carries the values written by
    // submitBankInfo.
    intent.putExtra("withdraw_type", withdrawType);
    intent.putExtra("bank_info", bankInfo);
    startActivity(intent);
  }
}
