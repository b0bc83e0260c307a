/*
 * Supplies the AdapterFactory pair for stock position rows. createConvertView inflates the row,
 * and createHolder wraps it in a StockPositionHolder.
 */
package com.telbenex.useraccount.account.adapter.positions.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.viewHolder.StockPositionHolder;
import com.evtedex.commonlib.adapter.AdapterFactory;

public class StockPositionsAdapterFactory extends AdapterFactory<StockPositionHolder> {
    @Override
    public View createConvertView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching; container is used only for layout params.
        return inflater.inflate(R.layout.item_mypositions, container, false);
    }

    @Override
    public StockPositionHolder createHolder(View view) {
        // The context comes from the view, so this factory keeps no fields.
        return new StockPositionHolder(view, view.getContext());
    }
}
