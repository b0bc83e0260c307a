/*
 * Positions adapter that draws the spac group with the stock positions factory and reports six
 * child view types to its base class.
 */
package com.telbenex.useraccount.spac;

import android.content.Context;

import com.telbenex.useraccount.account.adapter.PositionsAdapter;
import com.telbenex.useraccount.account.adapter.positions.factory.StockPositionsAdapterFactory;

import java.util.List;

public class SpacPositionAdapter extends PositionsAdapter {
    public SpacPositionAdapter(Context context, List<PositionsAdapter.PositionGroup> dataList, String reType) {
        super(context, dataList, reType);
        // Registering under INTENT_SPAC gives spac rows the same factory that stock rows use.
        addAdapterFactory(SpacPositionContentFragment.INTENT_SPAC, StockPositionsAdapterFactory.class);
    }

    @Override
    public int getChildTypeCount() {
        return 6;
    }
}
