/*
 * RTP withdrawal contract: merges the RTP and generic withdrawal contracts, with the presenter
 * bound to this View.
 */
package com.evtedex.transfer.contracts.transfer;

public interface RtpWithdrawalTransferContract {
    interface View extends RtpTransferContract.View, WithdrawalTransferContract.View {

    }

    interface Presenter extends RtpTransferContract.Presenter<View>, WithdrawalTransferContract.Presenter<View> {

    }
}
