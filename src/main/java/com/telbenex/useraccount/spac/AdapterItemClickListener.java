/*
 * Click listener bound to one adapter row: on click it hands its stored adapter and position, with
 * the view, to SpacConversionList.Adapter.dispatchClick, passing null in place of the row model.
 */
package com.telbenex.useraccount.spac;

import android.view.View;

public final class AdapterItemClickListener implements View.OnClickListener {
    public final SpacConversionList.Adapter adapter;
    public final int position;

    public AdapterItemClickListener(SpacConversionList.Adapter adapter, UnitTypeResultModel.ApplyItem model, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        SpacConversionList.Adapter.dispatchClick(adapter, null, position, v);
    }
}
