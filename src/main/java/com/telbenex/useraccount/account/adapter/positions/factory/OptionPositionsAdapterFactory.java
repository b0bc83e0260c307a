/*
 * Supplies the AdapterFactory pair for single option position rows. createConvertView inflates the
 * row, and createHolder binds an OptionPositionHolder to it.
 */
package com.telbenex.useraccount.account.adapter.positions.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.viewHolder.OptionPositionHolder;
import com.evtedex.commonlib.adapter.AdapterFactory;

public class OptionPositionsAdapterFactory extends AdapterFactory<OptionPositionHolder> {
    @Override
    public View createConvertView(LayoutInflater inflater, ViewGroup container) {
        // The view is returned unattached; container only provides the layout params.
        return inflater.inflate(R.layout.item_position_option, container, false);
    }

    @Override
    public OptionPositionHolder createHolder(View view) {
        // The context is taken from the inflated view, so this factory holds no state.
        return new OptionPositionHolder(view, view.getContext());
    }
}
