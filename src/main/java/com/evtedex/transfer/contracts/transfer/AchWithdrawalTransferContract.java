/*
 * ACH withdrawal contract: merges the ACH and generic withdrawal contracts and adds setters that
 * show the receiving bank's name and account.
 */
package com.evtedex.transfer.contracts.transfer;

public interface AchWithdrawalTransferContract {
    interface View extends AchTransferContract.View, WithdrawalTransferContract.View {
        void setBeneficiaryBankName(CharSequence beneficiaryBankName);

        void setBeneficiaryBankAccount(CharSequence beneficiaryBankAccount);
    }

    interface Presenter<V extends View> extends AchTransferContract.Presenter<V>, WithdrawalTransferContract.Presenter<V> {

    }
}
