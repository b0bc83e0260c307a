/*
 * Handles a tap on a followed row's remove button. It first puts the row into its loading state.
 * If the user is logged in, it sends a network delete request whose result goes to
 * RemoveResultSubscriber. Otherwise it removes the symbol from the local cache straight away.
 */
package com.evtedex.market.adapter;

import android.view.View;

import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.market.net.MarketNetManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import io.reactivex.disposables.Disposable;

class RemoveClickListener implements View.OnClickListener {
    final CapitalSymbol symbol;
    final MainSearchStockAdapter.Holder holder;
    final MainSearchStockAdapter adapter;

    RemoveClickListener(MainSearchStockAdapter adapter, MainSearchStockAdapter.Holder holder, CapitalSymbol symbol) {
        this.adapter = adapter;
        this.holder = holder;
        this.symbol = symbol;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        adapter.showLoading(holder);
        // 点击事件
        if (AccountManager.getIns().isLogin()) {
            // The delete request takes a list, so the one symbol is wrapped in a single-item list.
            ArrayList datas = new ArrayList();
            datas.add(symbol);
            // 请求删除自选股
            adapter.mCompositeSubscription.add((Disposable) MarketNetManager.getIns().editPortfolioDelete(datas).subscribeWith(new RemoveResultSubscriber(this)));
        } else {
            // The logged-out path has no limit check, and the boolean from the cache chooses
            // between the success and failure feedback.
            if (adapter.stockCache.remonveOneSymbolFromCache(symbol)) {
                adapter.showDeleteSuccess(holder, symbol);
            } else {
                adapter.showDeleteFailed(holder);
            }
        }
        // The click is reported on both paths, after the work has started.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
