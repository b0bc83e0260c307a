/*
 * Receives the result of the add request started by AddClickListener and updates that row. An
 * error or a non-empty list counts as failure, while a null or empty list counts as success.
 */
package com.evtedex.market.adapter;

import com.evtedex.commonlib.interfaces.Subscriber;

import java.util.List;

class AddResultSubscriber extends Subscriber<List> {
    final AddClickListener clickListener;

    AddResultSubscriber(AddClickListener clickListener) {
        this.clickListener = clickListener;
    }

    void handleAddResult(List result) {
        if (result != null && result.size() > 0) {
            clickListener.adapter.showAddFailed(clickListener.holder);
        } else {
            // The cache is written before showAddSuccess, so the refresh that call triggers
            // rebinds the row as followed, with a remove listener.
            clickListener.adapter.stockCache.addOneSymbolFromCache(clickListener.symbol);
            clickListener.adapter.showAddSuccess(clickListener.holder, clickListener.symbol);
        }
    }

    @Override
    public void onError(Throwable e) {
        clickListener.adapter.showAddFailed(clickListener.holder);
    }

    @Override
    public void onNext(List result) {
        handleAddResult(result);
    }

    @Override
    public void onCompleted() {
    }

}
