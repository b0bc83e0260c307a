/*
 * Shows smart-portfolio trade history in a RecyclerView built on BaseTradeAdapter. Every row uses
 * one record layout, and binding hands each PortfolioModel item to a PortfolioTradeHistoryHolder
 * along with the inherited context, network wrapper, subscriptions, handler, fragment and colors.
 */
package com.telbenex.useraccount.account.adapter;

import android.content.Context;
import android.os.Handler;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.fragment.MainTradeFragment;
import com.telbenex.useraccount.account.interfaces.TradeRecycleViewItemData;
import com.telbenex.useraccount.account.model.PortfolioModel;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.telbenex.useraccount.account.viewHolder.PortfolioTradeHistoryHolder;
import com.evtedex.liberation.adapter.RecyclerBaseViewHolder;

import java.util.List;

public class TradeSmartAdapter extends BaseTradeAdapter {
    public TradeSmartAdapter(Context context, Handler handler, AccountNetManager apiWrapper, MainTradeFragment mainTradeFragment, List<TradeRecycleViewItemData> list) {
        super(context, handler, apiWrapper, mainTradeFragment, list);
    }

    @Override
    protected int getLayoutID(int viewType) {
        return R.layout.item_record_smart;
    }


    @Override
    public void onBindItemView(RecyclerBaseViewHolder mHolder, int position) {
        TradeRecycleViewItemData model = datas.get(position);
        // Items that are not PortfolioModel get no binding here.
        if (model instanceof PortfolioModel) {
            // A new wrapper is built on every bind and is not kept by this adapter.
            PortfolioTradeHistoryHolder portfolioTradeHistoryHolder = new PortfolioTradeHistoryHolder(mHolder, context, mApiWrapper, mCompositeSubscription, handler, mMainTradeFragment);
            portfolioTradeHistoryHolder.setColor(upColor, downColor, helpcolor);
            portfolioTradeHistoryHolder.setData((PortfolioModel) model);
        }
    }
}
