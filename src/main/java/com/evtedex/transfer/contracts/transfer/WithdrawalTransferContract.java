/*
 * Withdrawal contract. The View shows the daily withdrawal limit, the cash withdrawable amount and
 * the margin withdrawable amount, each with a title that is set separately. The Presenter exposes
 * the WithDrawModel, requests and updates withdrawal data by type and amount, and supplies the
 * amount input watcher and the transfer fee.
 */
package com.evtedex.transfer.contracts.transfer;

import android.text.TextWatcher;

import androidx.annotation.NonNull;

import com.evtedex.transfer.model.WithDrawModel;

import java.math.BigDecimal;

public interface WithdrawalTransferContract {
    interface View extends TransferContract.View {
        void setWithdrawalLimitDaily(CharSequence withdrawalLimitDaily);

        void setWithdrawalLimitDailyTitle(CharSequence withdrawalLimitDailyTitle);

        void setCashWithdrawable(CharSequence cashWithdrawable);

        void setCashWithdrawableTitle(CharSequence cashWithdrawableTitle);

        void setMarginWithdrawable(CharSequence marginWithdrawable);

        void setMarginWithdrawableTitle(CharSequence marginWithdrawableTitle);
    }

    interface Presenter<V extends View> extends TransferContract.Presenter<V> {

        WithDrawModel getWithdrawModel();

        void requestWithdrawalMoney(int withdrawableMoneyType, String amount);

        void updateWithdrawal(WithDrawModel withDrawModel);

        /**
         * Declared NonNull, so implementations must always return a value, never null.
         */
        @NonNull BigDecimal getTransferFee();

        TextWatcher getAmountInputWatcher();
    }
}
