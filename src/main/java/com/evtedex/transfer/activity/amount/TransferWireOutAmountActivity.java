/*
 * Drives the wire-transfer withdrawal amount screen. getData reads the destination bank from the
 * launching intent; the branch is chosen by the "withdraw_type" extra. initData loads the business
 * config, and only once it completes does setData fill the read-only bank fields and the numeric
 * amount field from the values getData stored. A Next tap, throttled to one per second, checks the
 * amount, may show a balance warning dialog, and then calls commit. An RxBus subscription made in
 * onCreate closes the screen on a tagged event and is removed in onDestroy.
 */
package com.evtedex.transfer.activity.amount;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.BbaeBusinessConfigManager;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.model.assets.TotalAssets;
import com.evtedex.commonlib.model.transfer.BindBankCard;
import com.evtedex.commonlib.model.transfer.TransferBankInfo;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.task.rxbus.RxBusSubscriber;
import com.evtedex.commonlib.task.rxbus.RxSubscriptions;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.transfer.R;
import com.evtedex.transfer.activity.preview.WithdrawSecurityPreviewActivity;
import com.evtedex.transfer.net.TransferNetManager;
import com.evtedex.transfer.utils.TransferUtils;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 资金转出电汇页面
 */
public class TransferWireOutAmountActivity extends TransferBaseAmountActivity {

    /**
     * Holds the "withdraw_type" extra. getData and goPreview compare it with two literals, and any
     * other value sets no bank fields and opens no preview.
     */
    private String withdrawType;

    /**
     * Set only in the second-withdrawal branch. goPreview returns without navigating when it is
     * empty.
     */
    private String swiftCode;

    private String bankName;

    private String bankBranchName;

    /**
     * Kept so onDestroy can remove this same subscription from the shared RxSubscriptions
     * registry.
     */
    private Disposable eventSubscription;

    /**
     * Set only in the first-withdrawal branch and forwarded whole to the preview as "bank_info".
     */
    private TransferBankInfo bankInfo;

    private String bankCode;

    /**
     * Passed to requestWithdrawMoney, the fee lookup, the unsettled-short query and the preview.
     */
    private String countryCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribing here keeps the close-on-event listener active from creation until onDestroy
        // removes it.
        onEvent();
    }

    @Override
    public void initTittle() {
        mTitleBar.setCenterTitleView(getString(R.string.account_zczj));
        // Hides the bank-change control, because the destination bank comes from the intent.
        findViewById(R.id.ach_changeBank).setVisibility(View.GONE);
    }

    @Override
    public void getData() {
        super.getData();
        // Without extras every bank field stays null, and setData later shows those nulls.
        if (getIntent().getExtras() == null) {
            return;
        }
        withdrawType = getIntent().getStringExtra("withdraw_type");
        // First withdrawal: the display name prefers bankInfo.bankName and falls back to
        // withDrawBank.name only when that is empty.
        if (withdrawType.equals("security_first_withdraw")) {
            bankInfo = (TransferBankInfo) getIntent().getSerializableExtra("bank_info");
            if (bankInfo != null && bankInfo.withDrawCountry != null) {
                countryCode = bankInfo.withDrawCountry.code;
            }
            bankCode = bankInfo != null ? bankInfo.bankCode : null;
            if (bankInfo != null && !TextUtils.isEmpty(bankInfo.bankName)) {
                bankName = bankInfo.bankName;
            } else {
                if (bankInfo != null && bankInfo.withDrawBank != null) {
                    bankName = bankInfo.withDrawBank.name;
                }
            }
        } else if (withdrawType.equals("security_second_withdraw")) {
            // Second withdrawal reads a BindBankCard from the "i1" extra. The display name prefers
            // bankValue and uses bankName when bankValue is empty.
            BindBankCard bindBankBranch = (BindBankCard) getIntent().getSerializableExtra("i1");
            bankCode = bindBankBranch.bankCard;
            swiftCode = bindBankBranch.swiftCode;
            bankBranchName = bindBankBranch.bankBranchName;
            bankName = TextUtils.isEmpty(bindBankBranch.bankValue) ? bindBankBranch.bankName : bindBankBranch.bankValue;
            countryCode = bindBankBranch.countryCode;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The manager calls loading, then either onCompleted or onError. setData therefore runs
        // only after the config has loaded, and a failure shows the error and finishes the screen.
        BbaeBusinessConfigManager mBbaeBusinessConfigManager = new BbaeBusinessConfigManager(new BbaeBusinessConfigManager.BusinessConfigRefresh() {
            @Override
            public void onError(Throwable e) {
                dissmissLoading();
                showError(ErrorUtils.checkErrorType(e, mContext));
                finish();
            }

            @Override
            public void onCompleted() {
                dissmissLoading();
                setData();
            }

            @Override
            public void loading() {
                showLoading();
            }
        }, mApiWrapper, mCompositeSubscription);

        mBbaeBusinessConfigManager.checkBizConfig();
    }

    private void setData() {
        mTvOne.setText(getResources().getString(R.string.asset_cash_withdraw_value));
        mTvTwo.setText(getResources().getString(R.string.asset_margin_withdraw_value));
        mTvThree.setText(getResources().getString(R.string.asset_once_withdraw_value));
        // Relabels the base class's first two rows and hides the third, which this screen does not
        // use.
        mLnThree.setVisibility(View.GONE);
        // 查询一天，可用现金， 可用保证金。一次最大
        requestWithdrawMoney(0, countryCode);
        mEditInBank.setText(StringUtil.fomartBankCard(bankCode));
        mEditInBank.setHintText(getResources().getString(R.string.smart_outBankCode));
        // Disables the bank code and bank name fields so that only the amount can be edited.
        mEditInBank.getEditText().setEnabled(false);
        mEditInBank.getEditText().clearFocus();
        mEdit_Number.setText(bankName);
        mEdit_Number.getEditText().setEnabled(false);
        mEdit_Number.setHintText(getResources().getString(R.string.account_bank_name));
        mEdit_Number.getEditText().clearFocus();
        // The key listener limits typed characters to digits and '.', and the input type brings up
        // a decimal keypad.
        mEdit_Money.getEditText().setKeyListener(DigitsKeyListener.getInstance("1234567890."));
        mEdit_Money.getEditText().setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    private void onEvent() {
        eventSubscription = RxBus.getInstance().toObservable(ComEventBusModel.class)
                .subscribeWith(new RxBusSubscriber<ComEventBusModel>() {
                    @Override
                    public void onEvent(@NonNull ComEventBusModel comEventBusModel) {
                        // Only events tagged 10 close this screen, and all other events are
                        // ignored.
                        if (comEventBusModel.tag == 10) {
                            finish();
                        }
                    }
                });
        RxSubscriptions.getInstance().add(eventSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxSubscriptions.getInstance().remove(eventSubscription);
    }

    /**
     * 当屏幕旋转，字体缩放改变
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        ViewUtil.checkChangeTxtsize(mContext);
    }

    @Override
    public void goPreview() {
        super.goPreview();
        Bundle bundle = new Bundle();
        // compareTo returning 1 means strictly greater. For example, an amount of 500 against
        // cashWithdraw 400 sets "i7" to true, while an equal amount leaves it unset.
        if (new BigDecimal(wireOutAmount).compareTo(mWithdrawModel.cashWithdraw) == 1) {
            bundle.putBoolean("i7", true);
        }
        // "i8" is set when the amount exceeds achMaxWithdrawAmount. The check is skipped when no
        // smart config is loaded.
        if (BbEnv.getIns().getSmartConfig() != null &&
                new BigDecimal(wireOutAmount).compareTo(BbEnv.getIns().getSmartConfig().achMaxWithdrawAmount) == 1) {
            bundle.putBoolean("i8", true);
        }
        // The first type forwards the whole bankInfo object, while the second sends each bank
        // field as its own extra.
        if (withdrawType.equals("security_first_withdraw")) {
            Intent intent = new Intent(mContext, WithdrawSecurityPreviewActivity.class);
            intent.putExtra("i3", wireOutAmount);
            intent.putExtra("withdraw_type", "security_first_withdraw");
            intent.putExtra("bank_info", bankInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (withdrawType.equals("security_second_withdraw")) {
            // Without a swift code the tap does nothing and no preview opens.
            if (StringUtil.isEmpty(swiftCode)) {
                return;
            }
            Intent intent = new Intent(mContext, WithdrawSecurityPreviewActivity.class);
            intent.putExtra("i1", swiftCode);
            intent.putExtra("i3", wireOutAmount);
            intent.putExtra("i4", bankName);
            intent.putExtra("i5", bankBranchName);
            intent.putExtra("i6", bankCode);
            intent.putExtra("country_code", countryCode);
            intent.putExtra("withdraw_type", "security_second_withdraw");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // throttleFirst drops any taps within one second of the first, so a double tap triggers a
        // single check.
        RxView.clicks(findViewById(R.id.next_button)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Both the base-class amount check and the maximum-withdrawal check must pass
                // before any warning or commit.
                if (isMoneyOk(mEdit_Money.getText()) && isWithinMaxWithdraw(mEdit_Money.getText())) {

                    BigDecimal tansferFee = TransferUtils.getTransferChargeWithCountry(countryCode);

                    // The warning uses the amount plus the country fee. For example, 1000 entered
                    // with a fee of 25 passes 1025 to getAchLimitTip.
                    String result = getAchLimitTip(BigDecimalUtility.add(new BigDecimal(mEdit_Money.getText()), tansferFee));

                    // No tip commits at once. Otherwise the dialog's withdraw button continues
                    // with commit, and its change button only dismisses, leaving the amount for
                    // editing.
                    if (TextUtils.isEmpty(result)) {
                        commit();
                    } else {
                        TwoTextDialog dialog = new TwoTextDialog(TransferWireOutAmountActivity.this);
                        dialog.setFirstText(result);
                        dialog.setNegativeTextClick(getResources().getString(R.string.transfer_withdraw), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                commit();
                            }
                        });
                        dialog.setPositiveTextClick(getResources().getString(R.string.transfer_change), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        //设置为左对齐
                        dialog.setFirstTextGravity(Gravity.LEFT);
                        dialog.show();
                    }
                }
            }
        });

        mEdit_Money.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-lays out the edit view after every change to the amount text.
                setEditViewLayout();
            }

        });
    }

    /**
     * Shows loading and sends the amount and country to the unsettled-short query. The result goes
     * to the base class's hasUnsettleShort observer, and the subscription is tracked in
     * mCompositeSubscription.
     */
    private void commit() {
        showLoading();
        mCompositeSubscription.add(TransferNetManager.getIns()
                .getUnSettleShort(StringUtil.nullSpaceStr(mEdit_Money.getText()), 0, countryCode)
                .subscribeWith(hasUnsettleShort()));
    }

    /**
     * Returns a warning message when the withdrawal would leave the balance below 2500 or 25000,
     * and returns null when no warning applies or no assets are loaded.
     */
    private String getAchLimitTip(BigDecimal money) {
        TotalAssets totalAssets = AccountManager.getIns().getTotalAssets();
        if (totalAssets == null) {
            return null;
        }
        // Account type 3 is checked against netAssets, and every other account type is checked
        // against totalAssets.
        if (AccountManager.getIns().getUserInfo() != null && AccountManager.getIns().getUserInfo().accountType == 3) {
            // A null netAssets is replaced with zero directly on the object held by
            // AccountManager.
            if (totalAssets.netAssets == null) {
                totalAssets.netAssets = BigDecimal.ZERO;
            }

            // Withdrawing exactly the whole balance, leaving zero, produces no warning.
            if (BigDecimalUtility.sub(totalAssets.netAssets, money).compareTo(BigDecimal.ZERO) == 0) {
                return null;
            }
            // The 2500 tier is tested first. Net 30000 minus 28000 leaves 2000 and gives the mid
            // tip, while net 30000 minus 10000 leaves 20000, fails this test and gives the high
            // tip below.
            if (new BigDecimal("2500").compareTo(totalAssets.netAssets) < 1
                    && BigDecimalUtility.sub(totalAssets.netAssets, money).compareTo(new BigDecimal("2500")) < 0) {
                return getResources().getString(R.string.ach_withdraw_mid);
            }
            if (new BigDecimal("25000").compareTo(totalAssets.netAssets) < 1
                    && BigDecimalUtility.sub(totalAssets.netAssets, money).compareTo(new BigDecimal("25000")) < 0) {
                return getResources().getString(R.string.ach_withdraw_high);
            }
        } else {
            if (totalAssets.totalAssets == null) {
                return null;
            }
            // Below a 2500 total there is never a warning. For example, a total of 3000 minus 2000
            // leaves 1000, which gives the small tip, whereas leaving 2500 or more gives null.
            if (new BigDecimal("2500").compareTo(totalAssets.totalAssets) < 1) {
                if (BigDecimalUtility.sub(totalAssets.totalAssets, money).compareTo(BigDecimal.ZERO) == 0) {
                    return null;
                }
                if (BigDecimalUtility.sub(totalAssets.totalAssets, money).compareTo(new BigDecimal("2500")) < 0) {
                    return getResources().getString(R.string.ach_withdraw_small);
                } else {
                    return null;
                }

            }
        }
        return null;

    }

    private boolean isWithinMaxWithdraw(String editText) {
        if (mWithdrawModel == null || mWithdrawModel.maxWithdraw == null) {
            return true;//设置最大提现金额失败的时候不作校验，以免不让提现
        }
        // Equal amounts pass. With a maxWithdraw of 1000, an input of 1000 is accepted and 1000.01
        // is rejected.
        return new BigDecimal(editText).compareTo(mWithdrawModel.maxWithdraw) != 1;
    }

    @Override
    public void onBackPressed() {
        // When the "i4" extra is true, back dispatches the ACH request scheme with clear-top and
        // single-top flags instead of the normal back action.
        if (getIntent().getBooleanExtra("i4", false)) {
            SchemeDispatcher.sendScheme(TransferWireOutAmountActivity.this, SchemeDispatcher.TRANSFER_ACH_REQUEST, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            super.onBackPressed();
        }

    }
}
