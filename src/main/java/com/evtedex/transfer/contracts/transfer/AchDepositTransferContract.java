/*
 * ACH deposit contract: combines the ACH and generic deposit contracts and adds a setter for the
 * planned deposit amount.
 */
package com.evtedex.transfer.contracts.transfer;

public interface AchDepositTransferContract {
    interface View extends AchTransferContract.View, DepositTransferContract.View {
        void setPlanDepositAmount(String currencyAmount);
    }

    interface Presenter<V extends View> extends AchTransferContract.Presenter<V>, DepositTransferContract.Presenter<V> {

    }
}
