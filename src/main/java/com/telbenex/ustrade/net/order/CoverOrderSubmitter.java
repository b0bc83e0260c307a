/*
 * Sends a cover confirmation for a StockTradeParameter through TradeNetManager and delivers the
 * outcome to a Subscriber. The subscription is recorded in a CompositeDisposable passed in at
 * construction.
 */
package com.telbenex.ustrade.net.order;

import com.telbenex.ustrade.model.StockTradeParameter;
import com.telbenex.ustrade.net.TradeNetManager;
import com.evtedex.commonlib.interfaces.Subscriber;

import io.reactivex.disposables.CompositeDisposable;

public class CoverOrderSubmitter implements IOrderSubmitter<StockTradeParameter, Object> {

    private final CompositeDisposable disposables;

    public CoverOrderSubmitter(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    @Override
    public void submit(StockTradeParameter stockRequestParam, Subscriber<Object> observer) {
        // The observer returned by subscribeWith is added to the shared container, so clearing
        // that container stops this request together with the others held there.
        disposables.add(TradeNetManager.getIns().confirmCover(stockRequestParam).subscribeWith(observer));
    }
}
