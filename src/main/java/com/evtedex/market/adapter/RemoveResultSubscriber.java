/*
 * Receives the result of the delete request started by RemoveClickListener and updates that row.
 * An error or a non-empty list counts as failure, while a null or empty list counts as success.
 */
package com.evtedex.market.adapter;

import com.evtedex.commonlib.interfaces.Subscriber;

import java.util.ArrayList;

class RemoveResultSubscriber extends Subscriber<ArrayList> {
    final RemoveClickListener clickListener;

    RemoveResultSubscriber(RemoveClickListener listener) {
        clickListener = listener;
    }

    void handleDeleteResult(ArrayList result) {
        if (result != null && result.size() > 0) {
            clickListener.adapter.showDeleteFailed(clickListener.holder);
        } else {
            // The symbol is removed from the cache before showDeleteSuccess, so the refresh
            // rebinds the row as unfollowed, with an add listener.
            clickListener.adapter.stockCache.remonveOneSymbolFromCache(clickListener.symbol);
            clickListener.adapter.showDeleteSuccess(clickListener.holder, clickListener.symbol);
        }
    }

    @Override
    public void onError(Throwable e) {
        clickListener.adapter.showDeleteFailed(clickListener.holder);
    }

    @Override
    public void onNext(ArrayList result) {
        handleDeleteResult(result);
    }

    @Override
    public void onCompleted() {
    }
}
