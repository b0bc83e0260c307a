/*
 * Provides the content and the finish behaviour for a TrojanActivity, using the stored
 * TransferRtpDepositPreviewActivity only to look up the title string. onCreate inflates the
 * one-more-step layout, sets it as content with a centered title, and makes the got-it button
 * trigger back navigation. finish sends the TRANSFER_ACH_REQUEST scheme with fixed flags instead
 * of closing directly.
 */
package com.evtedex.transfer.activity.preview;

import android.os.Bundle;

import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.transfer.R;
import com.evtedex.transfer.databinding.LayoutRtpTransferOneMoreStepBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

class OneMoreStepLifecycle implements TrojanActivity.ITrojanLifecycle {
    final TransferRtpDepositPreviewActivity previewActivity;

    OneMoreStepLifecycle(TransferRtpDepositPreviewActivity previewActivity) {
        this.previewActivity = previewActivity;
    }

    @Override
    public boolean finish(TrojanActivity trojanActivity) {
        // The activity is not closed here; the scheme dispatch replaces plain finishing, and true
        // is what TrojanActivity receives from this hook.
        SchemeDispatcher.sendScheme(trojanActivity, SchemeDispatcher.TRANSFER_ACH_REQUEST, 603979776);
        return true;
    }

    @Override
    public void onCreate(TrojanActivity trojanActivity, Bundle savedInstanceState) {
        LayoutRtpTransferOneMoreStepBinding rtpBind = LayoutRtpTransferOneMoreStepBinding.inflate(trojanActivity.getLayoutInflater());
        trojanActivity.setContentView(rtpBind.getRoot());
        trojanActivity.setCenterTitleView(previewActivity.getString(R.string.instant_bank_transfer));

        // The click is passed to the analytics tracker only after the back press has been handled.
        rtpBind.buttonGotIt.setOnClickListener(v -> {
            trojanActivity.onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
