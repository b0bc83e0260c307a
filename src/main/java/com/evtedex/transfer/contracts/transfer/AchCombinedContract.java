/*
 * Joins the ACH deposit and withdrawal contracts, so one view and one presenter can serve both
 * directions.
 */
package com.evtedex.transfer.contracts.transfer;

public interface AchCombinedContract {
    interface Presenter<V extends View> extends AchDepositTransferContract.Presenter<V>, AchWithdrawalTransferContract.Presenter<V> {

    }

    interface View extends AchWithdrawalTransferContract.View, AchDepositTransferContract.View {

    }
}
