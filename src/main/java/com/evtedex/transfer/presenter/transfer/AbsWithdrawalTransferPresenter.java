/*
 * Drives the withdrawal screen. When the view is ready, it fetches withdrawal limits for the
 * subclass's withdraw type and country code, keeps the result as withDrawModel, and shows cash,
 * margin and daily-limit amounts. While the user types, the amount is checked against that model
 * to show an over-limit error or a fee warning. The preview click is always intercepted here:
 * amount plus fee is tested against net-asset thresholds, and either the preview opens straight
 * away or a confirmation dialog decides. onBizConfig fills in the three value titles once config
 * arrives.
 */
package com.evtedex.transfer.presenter.transfer;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;

import androidx.annotation.CallSuper;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.model.assets.MainTotalAssets;
import com.evtedex.commonlib.model.smart.SmartConfig;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.dialog.BBAEDialog;
import com.evtedex.transfer.R;
import com.evtedex.transfer.contracts.transfer.WithdrawalTransferContract;
import com.evtedex.transfer.model.WithDrawModel;
import com.evtedex.transfer.net.TransferNetManager;

import java.math.BigDecimal;

/**
 * 转出主界面
 */
public abstract class AbsWithdrawalTransferPresenter<View extends WithdrawalTransferContract.View>
        extends AbsTransferPresenter<View>
        implements WithdrawalTransferContract.Presenter<View> {

    /**
     * Null until the limits request succeeds; until then the input watcher skips both checks.
     */
    protected WithDrawModel withDrawModel;

    /**
     * transferFee here receives the amount plus fee, as computed in onInterceptPreviewClick. Null
     * is returned when there is no view or no asset data.
     */
    private String getWithdrawLimitMessage(WithdrawalTransferContract.View transferView,
                                           BigDecimal transferFee) {
        if (transferView == null) {
            return null;
        }
        MainTotalAssets totalAssets = AccountManager.getIns().getTotalAssets();
        if (totalAssets == null) {
            return null;
        }

        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        // Only accountType 3 can get a message, and it is judged on net assets.
        if (userInfo != null && userInfo.accountType == 3) {
            // 按净资产判断提示
            if (totalAssets.netAssets == null) {
                // A null net asset value is replaced with zero on the returned object before
                // comparing.
                totalAssets.netAssets = BigDecimal.ZERO;
            }
            // A withdrawal that takes net assets down to exactly zero gets no message.
            if (BigDecimalUtility.sub(totalAssets.netAssets, transferFee).compareTo(BigDecimal.ZERO) == 0) {
                return null;
            }
            // compareTo(...) < 1 means the threshold is at or below net assets. With net assets of
            // 3000 and 600 leaving, 2400 remains, which is under 2500, so the mid message shows.
            // With 30000 and 6000 leaving, 24000 remains, which misses the first test but is under
            // 25000, so the high message shows.
            if (new BigDecimal("2500").compareTo(totalAssets.netAssets) < 1 && BigDecimalUtility.sub(totalAssets.netAssets, transferFee).compareTo(new BigDecimal("2500")) < 0) {
                return transferView.getString(R.string.ach_withdraw_mid);
            } else if (new BigDecimal("25000").compareTo(totalAssets.netAssets) < 1 && BigDecimalUtility.sub(totalAssets.netAssets, transferFee).compareTo(new BigDecimal("25000")) < 0) {
                return transferView.getString(R.string.ach_withdraw_high);
            }
        } else {
            // 按总资产判断，目前不提示
            if (totalAssets.totalAssets == null) {
                return null;
            }
            if (new BigDecimal("2500").compareTo(totalAssets.totalAssets) < 1) {
                boolean comResult = BigDecimalUtility.sub(totalAssets.totalAssets, transferFee).compareTo(BigDecimal.ZERO) < 0;
                if (comResult) {
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    public TextWatcher getAmountInputWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                View transferView = getTransferView();
                if (transferView == null) {
                    return;
                }

                // Example with cashWithdraw 100 and maxWithdraw 500: 600 shows the error, 300 or
                // 500 shows the fee warning, and 100 or less calls requestInputLayout.
                BigDecimal transferAmount = BigDecimalUtility.parse(transferView.getTransferAmount());
                WithDrawModel withdrawModel = getWithdrawModel();
                if (withdrawModel != null && transferAmount.compareTo(withdrawModel.maxWithdraw) > 0) {
                    transferView.showTransferAmountError(transferView.getString(R.string.ach_out_edit_amount_too_many));
                    return;
                }

                if (withdrawModel != null && transferAmount.compareTo(withdrawModel.cashWithdraw) > 0
                        && transferAmount.compareTo(withdrawModel.maxWithdraw) <= 0) {
                    transferView.showTransferAmountWarning(transferView.getString(R.string.preview_ach_transfer_out_fee));
                } else {
                    transferView.requestInputLayout();
                }
            }
        };
    }

    /**
     * 获取区域编码
     */
    protected String getWithdrawCountryCode() {
        // Defaults to empty; it is passed as the currency argument of requestWithdrawalMoney.
        return "";
    }

    @Override
    public WithDrawModel getWithdrawModel() {
        return withDrawModel;
    }

    protected abstract int getWithdrawType();

    @Override
    public boolean onInterceptPreviewClick(Bundle args) {
        View transferView = getTransferView();
        if (transferView == null) {
            return false;
        }

        // The fee from getTransferFee is added before the asset check, so the thresholds see the
        // full amount leaving the account.
        BigDecimal transferAmount = BigDecimalUtility.parse(transferView.getTransferAmount());
        transferAmount = BigDecimalUtility.add(transferAmount, getTransferFee());
        String message = getWithdrawLimitMessage(transferView, transferAmount);

        // With no message, the preview opens directly; otherwise it opens only from the dialog's
        // withdraw button.
        if (TextUtils.isEmpty(message)) {
            toPreviewPage(args);

        } else {
            new BBAEDialog()
                    .setMessage(message)
                    .setMessageStyle(tv -> tv.setGravity(Gravity.START))
                    .addActionButton(transferView.getString(R.string.transfer_withdraw), (dialog, index, actionView) -> {
                        toPreviewPage(args);

                        dialog.dismiss();
                    })
                    .addLightActionButton(transferView.getString(R.string.transfer_change))
                    .show(transferView.getActivity().getSupportFragmentManager());

        }

        // Always true, so the base click listener never calls toPreviewPage itself for
        // withdrawals.
        return true;
    }

    @CallSuper
    @Override
    public void onTransferViewReady() {
        // Base setup runs first, then the limits request for this subclass's type and code.
        super.onTransferViewReady();
        // 获取可提取额度
        requestWithdrawalMoney(getWithdrawType(), getWithdrawCountryCode());
    }

    @Override
    public void requestWithdrawalMoney(int withdrawType, String currency) {
        View transferView = getTransferView();
        if (transferView == null) {
            return;
        }

        transferView.showLoadingDialog();

        // Loading is dismissed through the captured view in doFinally on either outcome.
        collectDisposable(TransferNetManager.getIns().getWithdrawParam(withdrawType, currency)
                .doFinally(() -> transferView.dismissLoadingDialog())
                .subscribe(model -> {
                    // On failure the error message is shown and the view keeps its earlier withdrawable values.
                    withDrawModel = model;
                    updateWithdrawal(withDrawModel);
                }, e -> {
                    ErrorUtils.showNotice(transferView.getActivity(), e);
                }));
    }

    @Override
    public void updateWithdrawal(WithDrawModel model) {
        View transferView = getTransferView();
        if (transferView == null) {
            return;
        }

        if (model == null) {
            return;
        }

        // The daily limit comes from SmartConfig's achMaxWithdrawAmount and stays null when no
        // SmartConfig is loaded.
        BigDecimal maxWithdrawalMoney = null;
        SmartConfig smartConfig = BbEnv.getIns().getSmartConfig();
        if (smartConfig != null) {
            maxWithdrawalMoney = smartConfig.achMaxWithdrawAmount;
        }

        // All three amounts are formatted the same way: split, currency and two decimals.
        transferView.setCashWithdrawable(BBEnvHelper.decimalFormatter(model.cashWithdraw).split().currency().decimal(2).getResult());
        transferView.setMarginWithdrawable(BBEnvHelper.decimalFormatter(model.maxWithdraw).split().currency().decimal(2).getResult());
        transferView.setWithdrawalLimitDaily(BBEnvHelper.decimalFormatter(maxWithdrawalMoney).split().currency().decimal(2).getResult());
    }

    @CallSuper
    @Override
    protected void onBizConfig(View view, SmartConfig smartConfig) {
        // Titles are set here once business config has completed; subclasses overriding this must
        // call super.
        view.setCashWithdrawableTitle(getString(R.string.asset_cash_withdraw_value));
        view.setMarginWithdrawableTitle(getString(R.string.asset_margin_withdraw_value));
        view.setWithdrawalLimitDailyTitle(getString(R.string.asset_once_withdraw_value));
    }
}
