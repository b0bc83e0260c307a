/*
 * Marker layer for wire transfers. It adds nothing to the base contract.
 */
package com.evtedex.transfer.contracts.transfer;

public interface WireTransferContract {
    interface View extends TransferContract.View {

    }

    interface Presenter<V extends View> extends TransferContract.Presenter<V> {

    }
}
