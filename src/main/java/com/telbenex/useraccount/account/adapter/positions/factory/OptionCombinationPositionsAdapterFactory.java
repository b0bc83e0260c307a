/*
 * Supplies the AdapterFactory pair for option combination position rows. createConvertView
 * inflates the row layout, and createHolder wraps that view in an OptionCombinationHolder.
 */
package com.telbenex.useraccount.account.adapter.positions.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.viewHolder.OptionCombinationHolder;
import com.evtedex.commonlib.adapter.AdapterFactory;

public class OptionCombinationPositionsAdapterFactory extends AdapterFactory<OptionCombinationHolder> {
    @Override
    public View createConvertView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so container only supplies layout params and the view is returned
        // unattached.
        return inflater.inflate(R.layout.item_positions_option_combination, container, false);
    }

    @Override
    public OptionCombinationHolder createHolder(View view) {
        // The holder's context comes from the view itself, so the factory keeps no context of its
        // own.
        return new OptionCombinationHolder(view, view.getContext());
    }
}
