/*
 * Marker layer for ACH transfers. It adds nothing to the base transfer contract.
 */
package com.evtedex.transfer.contracts.transfer;

public interface AchTransferContract {
    interface View extends TransferContract.View {

    }

    interface Presenter<TransferView extends View> extends TransferContract.Presenter<TransferView> {

    }
}
