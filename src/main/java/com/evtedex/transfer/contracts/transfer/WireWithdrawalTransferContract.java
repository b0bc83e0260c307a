/*
 * Wire withdrawal contract: adds setters that show the receiving bank's code and name, each paired
 * with its own title text.
 */
package com.evtedex.transfer.contracts.transfer;

public interface WireWithdrawalTransferContract {
    interface View extends WireTransferContract.View, WithdrawalTransferContract.View {
        void setWireBankCode(CharSequence wireBankCode, CharSequence wireBankCodeTitle);

        void setWireBankName(CharSequence wireBankName, CharSequence wireBankNameTitle);
    }

    interface Presenter extends WireTransferContract.Presenter<View>, WithdrawalTransferContract.Presenter<View> {

    }
}
