/*
 * RTP deposit contract: fixes the presenter's view type to its own View and adds a getter for an
 * AchRelationship.
 */
package com.evtedex.transfer.contracts.transfer;

import com.evtedex.transfer.model.AchRelationship;

public interface RtpDepositTransferContract {
    interface View extends RtpTransferContract.View, DepositTransferContract.View {

    }

    interface Presenter extends RtpTransferContract.Presenter<View>, DepositTransferContract.Presenter<View> {
        AchRelationship getAchRelationship();
    }
}
