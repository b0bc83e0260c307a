/*
 * Drives the deposit screen. Once the view is ready, it registers a Plaid result launcher,
 * refreshes the user profile and fetches the receiving bank details. The profile refresh chains
 * into the update-mode notice and the linked-account balance. Finishing a Plaid link submits the
 * returned token and reloads that balance. The cached balance and bank details are shared fields
 * that later feed amount validation and the arguments passed to the preview page. Each network
 * call goes through collectDisposable, so it ends with the presenter's dispose.
 */
package com.evtedex.transfer.presenter.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.transfer.R;
import com.evtedex.transfer.activity.begin.PlaidAchActivity;
import com.evtedex.transfer.contracts.transfer.DepositTransferContract;
import com.evtedex.transfer.model.ApexBankInfo;
import com.evtedex.transfer.net.TransferNetManager;

import java.math.BigDecimal;

/**
 * 转入主界面
 */
public abstract class AbsDepositTransferPresenter<View extends DepositTransferContract.View>
        extends AbsTransferPresenter<View>
        implements DepositTransferContract.Presenter<View> {

    /**
     * Created by registerPlaidLauncher and used by onPlaidUpdateClick to open the Plaid screen
     * with a fresh link token.
     */
    private ActivityResultLauncher resultLauncher;
    protected ApexBankInfo apexBankInfo;
    /**
     * Stays null until the balance request succeeds; validation compares the amount against it
     * only once it is set.
     */
    protected BigDecimal depositBalance;

    /**
     * 获取Plaid绑定的储蓄账户余额
     */
    private void loadDepositBalance() {
        // Bail out when the view is gone, and skip the request entirely for users without a
        // Plaid-linked account.
        View transferView = getTransferView();
        if (transferView == null) {
            return;
        }

        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        if (userInfo == null || !userInfo.isPlaidAch()) {
            return;
        }

        transferView.showDepositBalanceLoading(true);
        // The loading indicator is turned off in doFinally so it clears on both success and error;
        // errors are swallowed and leave the previous balance in place.
        collectDisposable(TransferNetManager.getIns().depositBalance()
                .doFinally(() -> transferView.showDepositBalanceLoading(false))
                .subscribe(
                        balance -> {
                            depositBalance = balance;

                            showPlaidDepositBalance(balance);
                        },
                        nothingErrorConsumer));
    }

    private void loadUserInfo() {
        collectDisposable(ApiWrapper.getInstance().info()
                .subscribe(
                        baseUserInfo -> {
                            // The refreshed profile is stored first because the notice check and
                            // the balance load both read it back from AccountManager; calling them
                            // earlier would make them see the old profile.
                            AccountManager.getUpdater().setUserInfo(baseUserInfo);

                            checkPlaidUpdateNotice();

                            loadDepositBalance();
                        },
                        nothingErrorConsumer));
    }

    private void submitLinkToken(String token, String metadata) {
        View transferView = getTransferView();

        if (transferView != null) {
            transferView.showLoadingDialog();
        }

        // The view is looked up again when the request ends, since it may have been released while
        // the token was being submitted.
        collectDisposable(TransferNetManager.getIns().successLinkToken(token, metadata)
                .doFinally(() -> {
                    View view = getTransferView();
                    if (view != null) {
                        view.dismissLoadingDialog();
                    }
                })
                .subscribe(
                        s -> {
                            // A successful submission means the linked account changed, so the
                            // balance is fetched again.
                            loadDepositBalance();
                        },
                        e -> {
                            Context context = getContext();
                            ToastUtils.shortToast(ErrorUtils.checkErrorType(e, context).message, context);
                        }));
    }

    /**
     * Plaid授权页面结果处理
     */
    private void registerPlaidLauncher() {
        // Runs during view setup because the Activity Result API requires launchers to be
        // registered before the activity reaches STARTED; with no view, no launcher is created.
        View transferView = getTransferView();
        if (transferView == null) {
            return;
        }
        //处理回调结果
        resultLauncher = transferView.getActivity().registerForActivityResult(new ActivityResultContract<String, Pair<String, String>>() {
            @NonNull
            @Override
            public Intent createIntent(@NonNull Context context, String token) {
                Intent intent = new Intent(transferView.getContext(), PlaidAchActivity.class);
                intent.putExtra("extra_plaid_token", token);
                return intent;
            }

            @Override
            public Pair<String, String> parseResult(int resultCode, @Nullable Intent data) {
                // Any result other than RESULT_OK with data, such as the user backing out, maps to
                // null, and the callback below ignores it.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    return Pair.create(data.getStringExtra("public_token"),
                            data.getStringExtra("metadata"));
                }
                return null;
            }
        }, result -> {
            if (result != null) {
                // first is the public token and second the metadata string read from the result
                // extras.
                submitLinkToken(result.first, result.second);
            }
        });
    }

    private void showPlaidDepositBalance(BigDecimal balance) {
        View transferView = getTransferView();
        if (transferView == null) {
            return;
        }
        transferView.setPlaidDepositBalance(BBEnvHelper.decimalFormatter(balance).currency().split().getResult());
    }

    private void checkPlaidUpdateNotice() {
        View transferView = getTransferView();
        if (transferView == null) {
            return;
        }
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        if (userInfo == null || !userInfo.isPlaidAch()) {
            return;
        }

        // Only Plaid users whose profile has achUpdateMode set get the prompt to refresh their
        // link.
        if (userInfo.achUpdateMode) {
            transferView.showPlaidUpdateNotice();
        }
    }

    private void showAchInBankInfo() {
        View transferView = getTransferView();
        if (transferView == null) {
            return;
        }

        // Bank details arrive asynchronously from fetchPageData; nothing is shown until they do.
        if (apexBankInfo == null) {
            return;
        }

        transferView.setAchInBankAccount(String.format("%s : %s", getString(R.string.apex_name), apexBankInfo.transferBeneficiaryAccount));
        transferView.setAchInBankName(String.format("%s %s", getString(R.string.ach_inBank), apexBankInfo.transferBankName));

    }

    @CallSuper
    @Override
    public boolean checkTransferUnavailableAndTips() {
        // Base checks run first; returning true means the amount is rejected and an error is
        // already on screen.
        if (super.checkTransferUnavailableAndTips()) {
            return true;
        }

        View transferView = getTransferView();
        if (transferView == null) {
            return true;
        }

        // The daily cap comes from getDailyInAmount, which is zero with no primary bank argument.
        // For example, an amount of 10 passes the base positive check but fails here against 0.
        BigDecimal transferAmount = BigDecimalUtility.toBigDecimal(transferView.getTransferAmount());

        // 申请金额不能大于最大金额
        if (transferAmount.compareTo(getDailyInAmount()) > 0) {
            transferView.showTransferAmountError(getString(R.string.ach_in_edit_amount_error));
            return true;
        }

        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        // The balance check applies only to Plaid users and only after depositBalance has loaded.
        // With a balance of 500, an amount of 600 is rejected, but 500 passes because compareTo
        // must be above zero.
        if (userInfo != null && userInfo.isPlaidAch()) {
            // 申请金额不能大于Plaid绑定银行账户余额
            if (depositBalance != null && transferAmount.compareTo(depositBalance) > 0) {
                transferView.showTransferAmountError(getString(R.string.ach_deposit_bank_balance_insufficient));
                return true;
            }
        }

        return false;
    }

    protected void fetchPageData() {
        View transferView = getTransferView();
        if (transferView == null) {
            return;
        }
        collectDisposable(TransferNetManager.getIns().apexBankInfo()
                .subscribe(
                        bankInfo -> {
                            apexBankInfo = bankInfo;
                            showAchInBankInfo();
                        },
                        nothingErrorConsumer));
    }

    @NonNull
    protected BigDecimal getDailyInAmount() {
        // argPrimaryBankInfo is the first entry of the bank list read in prepareArgs.
        if (argPrimaryBankInfo != null) {
            return argPrimaryBankInfo.dailyInAmount;
        } else {
            return BigDecimal.ZERO;
        }
    }

    @Override
    public void onPlaidUpdateClick() {
        View transferView = getTransferView();
        if (transferView == null) {
            return;
        }

        Context context = transferView.getContext();

        transferView.showLoadingDialog();
        // A new link token is requested for this app's package name on each click; on success it
        // is handed to the Plaid launcher, and failures are shown as a toast.
        collectDisposable(TransferNetManager.getIns().generateLinkToken(BbEnv.getIns().getPackageName())
                .doFinally(() -> {
                    transferView.dismissLoadingDialog();
                })
                .subscribe(linktoken -> {
                    resultLauncher.launch(linktoken);
                }, e -> {
                    ToastUtils.shortToast(ErrorUtils.checkErrorType(e, context).message, context);
                }));
    }

    @Override
    public void onPreparePreviewArgs(Bundle args) {
        // Adds entries to the preview bundle, reusing the "i1" key under which prepareArgs read
        // the bank list so the preview receives the same list.
        args.putBoolean("i3", true);
        args.putSerializable("i1", argBankInfoList);
        args.putSerializable("i6", apexBankInfo);
    }

    @CallSuper
    @Override
    public void onTransferViewReady() {
        // The base biz-config call runs first and the Plaid launcher is registered next; then the
        // profile and the bank details load as independent requests.
        super.onTransferViewReady();
        registerPlaidLauncher();
        loadUserInfo();
        fetchPageData();
    }
}
