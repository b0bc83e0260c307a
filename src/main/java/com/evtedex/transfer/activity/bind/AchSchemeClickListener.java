/*
 * Click handler that sends the ACH transfer request scheme through the held preview activity,
 * passing single-top and clear-top intent flags.
 */
package com.evtedex.transfer.activity.bind;

import android.content.Intent;
import android.view.View;

import com.evtedex.commonlib.scheme.SchemeDispatcher;

public class AchSchemeClickListener implements View.OnClickListener {
    BindAchPreviewActivity activity;

    @Override
    public void onClick(View view) {
        SchemeDispatcher.sendScheme(activity, SchemeDispatcher.TRANSFER_ACH_REQUEST,
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
