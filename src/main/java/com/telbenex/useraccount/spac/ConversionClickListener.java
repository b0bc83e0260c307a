/*
 * Forwards a status tap from the conversion list adapter to the private handler of its
 * SpacPositionDetailStockActivity.
 */
package com.telbenex.useraccount.spac;

import android.view.View;

public final class ConversionClickListener implements SpacConversionList.OnAdapterClickListener {
    public final SpacPositionDetailStockActivity activity;

    public ConversionClickListener(SpacPositionDetailStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view, Object model, int position) {
        SpacPositionDetailStockActivity activity = this.activity;
        // Only a null model gets past this check; a non-null one throws ClassCastException, so the
        // item always reaches the activity as null.
        NullCheckHelper.rejectNonNull(model);
        SpacPositionDetailStockActivity.dispatchStatusClick(activity, view, null, position);
    }
}
