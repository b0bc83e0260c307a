/*
 * Supplies the AdapterFactory pair for portfolio position rows. createConvertView inflates the
 * row, and createHolder wraps it in a PortfolioPositionHolder.
 */
package com.telbenex.useraccount.account.adapter.positions.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.viewHolder.PortfolioPositionHolder;
import com.evtedex.commonlib.adapter.AdapterFactory;

public class PortfolioPositionsAdapterFactory extends AdapterFactory<PortfolioPositionHolder> {
    @Override
    public View createConvertView(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot false, container supplies layout params but does not receive the view.
        return inflater.inflate(R.layout.item_position_portfolio, container, false);
    }

    @Override
    public PortfolioPositionHolder createHolder(View view) {
        // The holder takes the view's own context, so no context is stored here.
        return new PortfolioPositionHolder(view, view.getContext());
    }
}
