/*
 * Presenter for the wire-withdrawal amount screen, working in one of two modes read from the
 * launch bundle: "security_first_withdraw" carries a TransferBankInfo and
 * "security_second_withdraw" carries a BindBankCard. prepareArgs fills the mode, country code,
 * bank name and card number, and onBizConfig shows the last two. onTransferViewReady fetches and
 * caches the wire charge that getTransferFee reports. toPreviewPage makes sure a charge exists,
 * runs a server withdrawal check, then opens WithdrawSecurityPreviewActivity. onPreparePreviewArgs
 * and toPreviewPageReal call equals on withdrawType, so prepareArgs must have stored a non-null
 * mode before either runs.
 */
package com.evtedex.transfer.presenter.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.model.smart.SmartConfig;
import com.evtedex.commonlib.model.transfer.BindBankCard;
import com.evtedex.commonlib.model.transfer.TransferBankInfo;
import com.evtedex.commonlib.model.transfer.WithdrawalCharge;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.task.rxbus.RxBusSubscriber;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.transfer.R;
import com.evtedex.transfer.activity.preview.WithdrawSecurityPreviewActivity;
import com.evtedex.transfer.contracts.transfer.TransferContract;
import com.evtedex.transfer.contracts.transfer.WireWithdrawalTransferContract;
import com.evtedex.transfer.net.TransferNetManager;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.Objects;

public class WireWithdrawalTransferPresenter extends AbsWithdrawalTransferPresenter<WireWithdrawalTransferContract.View> implements WireWithdrawalTransferContract.Presenter {

    private BindBankCard bindBankCard;
    private TransferBankInfo bankInfo;
    private String withdrawCountryCode;
    private String withdrawType;
    private String bankCardNumber;
    private String bankName;
    private WithdrawalCharge withdrawalCharge;

    @Override
    protected int getWithdrawType() {
        // The same literal 0 is also passed straight to withdrawalCheck in toPreviewPage, so
        // changing it here does not change that request.
        return 0;
    }

    @Override
    protected String getWithdrawCountryCode() {
        return withdrawCountryCode;
    }

    @Override
    public boolean checkTransferUnavailableAndTips() {
        // A true result means the transfer is blocked. The base checks run first, and a missing
        // view is also treated as blocked.
        if (super.checkTransferUnavailableAndTips()) return true;

        TransferContract.View view = getTransferView();
        if (view == null) return true;

        String amount = view.getTransferAmount();
        BigDecimal amountBigDecimal = BigDecimalUtility.toBigDecimal(amount);
        // Only an amount strictly above maxWithdraw is rejected: with a max of 1000, 1000 passes
        // and 1000.01 shows the error. If the model or its max is absent, the check is skipped.
        if (withDrawModel != null && withDrawModel.maxWithdraw != null && amountBigDecimal.compareTo(withDrawModel.maxWithdraw) > 0) {
            view.showTransferAmountError(getString(R.string.ach_out_edit_amount_too_many));
            return true;
        }

        return false;
    }

    @NonNull
    @Override
    public BigDecimal getTransferFee() {
        // Reports zero until the charge request has succeeded, and also when the server sent no
        // fee.
        if (withdrawalCharge == null) return BigDecimal.ZERO;
        if (withdrawalCharge.fee == null) return BigDecimal.ZERO;

        return withdrawalCharge.fee;
    }

    @Override
    public void onPreparePreviewArgs(Bundle bundle) {
        WireWithdrawalTransferContract.View mView = getTransferView();
        if (mView == null) return;
        String amount = mView.getTransferAmount();
        BigDecimal amountBigDecimal = BigDecimalUtility.parse(amount);
        // Flags "i7" and "i8" are set only when the amount is strictly greater than the cash limit
        // or the configured ACH maximum. Equal amounts leave the keys absent.
        if (withDrawModel != null && amountBigDecimal.compareTo(withDrawModel.cashWithdraw) > 0) {
            bundle.putBoolean("i7", true);
        }
        SmartConfig smartConfig = BbEnv.getIns().getSmartConfig();
        if (smartConfig != null && amountBigDecimal.compareTo(smartConfig.achMaxWithdrawAmount) > 0) {
            bundle.putBoolean("i8", true);
        }
        bundle.putString("i3", amount);
        // Any mode other than these two leaves the bundle with only the amount and the flags.
        if (withdrawType.equals("security_first_withdraw")) {
            bundle.putString("withdraw_type", "security_first_withdraw");
            bundle.putSerializable("bank_info", bankInfo);
        } else if (withdrawType.equals("security_second_withdraw")) {
            // Bank fields go in only when prepareArgs found a BindBankCard. The country code and
            // mode are written either way.
            if (bindBankCard != null) {
                bundle.putString("i1", bindBankCard.swiftCode);
                bundle.putString("i4", bankName);
                bundle.putString("i5", bindBankCard.bankBranchName);
                bundle.putString("i6", bindBankCard.bankCard);
            }
            bundle.putString("country_code", withdrawCountryCode);
            bundle.putString("withdraw_type", "security_second_withdraw");
        }
    }

    @Override
    public void onTransferViewReady() {
        super.onTransferViewReady();

        WireWithdrawalTransferContract.View view = getTransferView();
        if (view == null) return;

        view.setPageTitle(getString(R.string.wire_out_title));
        view.addMoneyTextWatcher(getAmountInputWatcher());

        // close the page when an event with tag 10 arrives
        collectDisposable(RxBus.getInstance().toObservable(ComEventBusModel.class).subscribeWith(new RxBusSubscriber<ComEventBusModel>() {
            @Override
            protected void onEvent(ComEventBusModel s) {
                if (s.tag == 10) {
                    TransferContract.View mView = getTransferView();
                    if (mView != null) {
                        mView.closeView();
                    }
                }
            }
        }));

        //拉取电提收费信息
        view.showLoadingDialog();
        // Uses the country code that prepareArgs extracted. The dialog is dismissed on both
        // outcomes. A failed request closes the page, because without a charge the fee and preview
        // steps have nothing cached. A success caches the charge for getTransferFee and
        // toPreviewPage.
        collectDisposable(ApiWrapper.getInstance()
                .getWireWithdrawalCharge(getWithdrawCountryCode())
                .doFinally(() -> view.dismissLoadingDialog())
                .subscribe(
                        withdrawalCharge -> this.withdrawalCharge = withdrawalCharge,
                        throwable -> {
                            TransferContract.View mView = getTransferView();
                            if (mView != null) {
                                mView.closeView();
                            }
                        }

                )
        );
    }

    @Override
    public void prepareArgs(Bundle bundle) {
        super.prepareArgs(bundle);
        // The mode decides which serialized object to read. If the object is missing or of the
        // wrong type, the bank fields stay null.
        withdrawType = bundle.getString("withdraw_type");
        if (Objects.equals(withdrawType, "security_first_withdraw")) {
            Object bankInfoObj = bundle.getSerializable("bank_info");
            if (bankInfoObj instanceof TransferBankInfo) {
                bankInfo = (TransferBankInfo) bankInfoObj;
                // The country code is set only when the bank info carries a country. Otherwise it
                // stays null and is sent that way to the charge request.
                if (bankInfo.withDrawCountry != null) {
                    withdrawCountryCode = bankInfo.withDrawCountry.code;
                }

                bankCardNumber = bankInfo.bankCode;
                // The bank name falls back in order: bankInfo.bankName, then withDrawBank.name,
                // then an empty string.
                if (TextUtils.isEmpty(bankInfo.bankName)) {
                    bankName = bankInfo.withDrawBank == null ? "" : bankInfo.withDrawBank.name;
                } else {
                    bankName = bankInfo.bankName;
                }
            }
        } else if (Objects.equals(withdrawType, "security_second_withdraw")) {
            // In this mode the whole BindBankCard arrives under key "i1". In the preview bundle,
            // the same key holds only its swiftCode string.
            Object bindBankCardObj = bundle.getSerializable("i1");
            if (bindBankCardObj instanceof BindBankCard) {
                bindBankCard = (BindBankCard) bindBankCardObj;
                bankCardNumber = bindBankCard.bankCard;
                withdrawCountryCode = bindBankCard.countryCode;
                // bankValue is preferred whenever it is non-empty, and bankName is used otherwise.
                bankName = TextUtils.isEmpty(bindBankCard.bankValue) ? bindBankCard.bankName : bindBankCard.bankValue;
            }
        }
    }

    @Override
    protected void onBizConfig(WireWithdrawalTransferContract.View transferView, SmartConfig smartConfig) {
        super.onBizConfig(transferView, smartConfig);
        transferView.setWireBankName(getString(R.string.account_bank_name), bankName);
        // The card number is passed through StringUtil.fomartBankCard before display. It can be
        // null if prepareArgs found no bank object.
        transferView.setWireBankCode(getString(R.string.smart_outBankCode), StringUtil.fomartBankCard(bankCardNumber));
    }

    @Override
    public void toPreviewPage(Bundle bundle) {
        WireWithdrawalTransferContract.View mView = getTransferView();
        if (mView == null) return;

        mView.showLoadingDialog();

        String amount = mView.getTransferAmount();
        //拉取费用
        Observable<WithdrawalCharge> chargeRequest = Observable.defer(() -> {
            // defer makes this choice at subscription time, so a charge cached by
            // onTransferViewReady is reused and only a missing one is fetched again.
            if (withdrawalCharge == null) {
                return ApiWrapper.getInstance().getWireWithdrawalCharge(getWithdrawCountryCode());
            }
            return Observable.just(withdrawalCharge);
        });

        // The charge is cached and written into the bundle before the check runs. The preview
        // opens only if withdrawalCheck emits; any failure in either request shows an error notice
        // instead.
        collectDisposable(chargeRequest.flatMap(withdrawalCharge -> {
                    this.withdrawalCharge = withdrawalCharge;
                    bundle.putSerializable("withdraw_charge_fee", withdrawalCharge);
                    return TransferNetManager.getIns().withdrawalCheck(0, getWithdrawCountryCode(), amount);
                })
                .doFinally(mView::dismissLoadingDialog)
                .subscribe(s -> toPreviewPageReal(bundle),
                        throwable -> ErrorUtils.showNotice(mView.getActivity(), throwable, true))
        );
    }

    /**
     * Both modes open the same preview activity. In the second mode it opens only if a bound card
     * with a non-empty swiftCode exists; otherwise nothing happens.
     */
    public void toPreviewPageReal(Bundle bundle) {
        Context mContext = getContext();
        if (mContext == null) {
            return;
        }

        if (withdrawType.equals("security_first_withdraw")) {
            Intent intent = new Intent(mContext, WithdrawSecurityPreviewActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if (withdrawType.equals("security_second_withdraw")) {
            if (bindBankCard != null && !StringUtil.isEmpty(bindBankCard.swiftCode)) {
                Intent intent = new Intent(mContext, WithdrawSecurityPreviewActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        }
    }
}
