/*
 * Shows stock order history in a RecyclerView built on BaseTradeAdapter. Every row uses one record
 * layout, and binding hands each EntrustModel item to a StockTradeHistoryHolder with the inherited
 * context, network wrapper, subscriptions, handler and colors; the fragment is passed to the base
 * class but not to the holder.
 */
package com.telbenex.useraccount.account.adapter;

import android.content.Context;
import android.os.Handler;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.fragment.MainTradeFragment;
import com.telbenex.useraccount.account.interfaces.TradeRecycleViewItemData;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.telbenex.useraccount.account.viewHolder.StockTradeHistoryHolder;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.liberation.adapter.RecyclerBaseViewHolder;

import java.util.List;

public class TradeStockAdapter extends BaseTradeAdapter {
    public TradeStockAdapter(Context context, Handler handler, AccountNetManager apiWrapper, MainTradeFragment mainTradeFragment, List<TradeRecycleViewItemData> list) {
        super(context, handler, apiWrapper, mainTradeFragment, list);
    }

    @Override
    protected int getLayoutID(int viewType) {
        return R.layout.view_item_record;
    }

    @Override
    public void onBindItemView(RecyclerBaseViewHolder holder, int position) {
        TradeRecycleViewItemData tradeRecycleViewItemData = datas.get(position);
        // Items of any other type are skipped and get no binding.
        if (tradeRecycleViewItemData instanceof EntrustModel) {
            // The holder wrapper is created afresh on each bind and is not stored.
            StockTradeHistoryHolder stockTradeHistoryHolder = new StockTradeHistoryHolder(holder, context, mApiWrapper, mCompositeSubscription, handler);
            stockTradeHistoryHolder.setColor(upColor, downColor, helpcolor);
            stockTradeHistoryHolder.setData((EntrustModel) tradeRecycleViewItemData);
        }
    }

}
