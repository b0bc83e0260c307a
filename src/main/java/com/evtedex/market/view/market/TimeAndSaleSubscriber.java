/*
 * Renders each time-and-sale result into its TradeHistoryView by writing directly to the view's
 * package-private fields. onNext passes the data to handleList, which reports availability first.
 * It then fills the adapter while keeping the scroll position, or clears it and shows the no-data
 * text. When a request completes or fails, it turns the view's update service back on only if the
 * view is visible and not paused.
 */
package com.evtedex.market.view.market;

import a.bbae.weight.customlistview.LoadingFooter;

import android.view.View;

import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.market.model.market.TimeAndSaleList;
import com.evtedex.market.model.market.TradeCountModel;

import java.util.List;

class TimeAndSaleSubscriber extends Subscriber<TimeAndSaleList> {
    final TradeHistoryView owner;

    TimeAndSaleSubscriber(TradeHistoryView owner) {
        this.owner = owner;
    }

    public void handleList(TimeAndSaleList data) {
        // A registered availability listener takes over the decision; without one, the view shows
        // or hides itself from the same flag.
        if (owner.availabilityListener != null) {
            owner.availabilityListener.onAvailabilityChanged(data.needHandleTimeAndSale);
        } else {
            ViewUtil.setVisible(data.needHandleTimeAndSale, owner);
        }
        List<TradeCountModel> list = data.timeAndSaleList;
        if (list != null && list.size() > 0) {
            owner.listView.setVisibility(View.VISIBLE);
            if (owner.noDataView != null) {
                owner.noDataView.setVisibility(View.GONE);
            }

            // Position and pixel offset are captured before the adapter swap. For example, first
            // position 4 with top -12 is put back after setTradeItems.
            int firstPosition = owner.listView.getFirstVisiblePosition();
            int savedTop = 0;
            if (owner.listView.getChildCount() > 0) {
                savedTop = owner.listView.getChildAt(0).getTop();
            }

            // At position 0 the user is at the top, so nothing is restored and the list stays at
            // its top.
            boolean hasOldData = firstPosition > 0;
            owner.adapter.setTradeItems(list);

            if (hasOldData) {
                // Clamped to the last index in case the new list is shorter. It is posted so it
                // runs after the list lays out the new data.
                final int fp = Math.min(firstPosition, owner.adapter.getCount() - 1);
                final int top = savedTop;
                owner.listView.post(new Runnable() {
                    @Override
                    public void run() {
                        owner.listView.setSelectionFromTop(fp, top);
                    }
                });
            }
            owner.listView.setState(LoadingFooter.State.Gone);
        } else {
            owner.adapter.removeTradeItems();
            owner.listView.setVisibility(View.GONE);
            if (owner.noDataView != null) {
                owner.noDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCompleted() {
        if (owner.tradeListService != null) {
            // Updates restart only when the view is on screen and nobody paused them through
            // cancleService or setThreadIsUpdate(false).
            owner.tradeListService.setThreadIsUpdate(owner.getVisibility() == View.VISIBLE && !owner.isUpdatePaused);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (owner.tradeListService != null) {
            owner.tradeListService.setThreadIsUpdate(owner.getVisibility() == View.VISIBLE && !owner.isUpdatePaused);
        }
    }

    @Override
    public void onNext(TimeAndSaleList data) {
        handleList(data);
    }
}
