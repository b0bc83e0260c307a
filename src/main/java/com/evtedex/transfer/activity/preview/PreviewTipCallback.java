/*
 * Forwards the transfer tip dialog's result to a WithdrawSecurityPreviewActivity: success starts
 * its withdrawal flow, and failure does nothing.
 */
package com.evtedex.transfer.activity.preview;

import com.evtedex.transfer.view.TransferPreviewTipDialog;

class PreviewTipCallback implements TransferPreviewTipDialog.StatusCallBack {
    final WithdrawSecurityPreviewActivity previewActivity;

    PreviewTipCallback(WithdrawSecurityPreviewActivity previewActivity) {
        this.previewActivity = previewActivity;
    }

    @Override
    public void onSuccess(Object object) {
        // This is the only path by which the tip dialog leads to startWithdrawalFlow.
        previewActivity.startWithdrawalFlow();
    }

    @Override
    public void onFail(Exception e) {

    }
}
