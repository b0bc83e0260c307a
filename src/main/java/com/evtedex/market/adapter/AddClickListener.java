/*
 * Handles a tap on a search row's add button. It first puts the row into its loading state. If the
 * user is logged in, it sends a network add request whose result is handled by
 * AddResultSubscriber. Otherwise it writes the symbol into the local cache, which holds at most
 * ten symbols.
 */
package com.evtedex.market.adapter;

import android.view.View;

import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.market.net.MarketNetManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Keeps the adapter, row holder and symbol captured when the row was bound, so the outcome is
 * shown on that same row.
 */
class AddClickListener implements View.OnClickListener {
    final CapitalSymbol symbol;
    final MainSearchStockAdapter.Holder holder;
    final MainSearchStockAdapter adapter;

    AddClickListener(MainSearchStockAdapter adapter, MainSearchStockAdapter.Holder holder, CapitalSymbol symbol) {
        this.adapter = adapter;
        this.holder = holder;
        this.symbol = symbol;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // 点击事件
        adapter.showLoading(holder);
        // The logged-in request is added to the adapter's shared CompositeDisposable, and the
        // cache is only updated later, in AddResultSubscriber.
        if (AccountManager.getIns().isLogin()) {
            // 请求添加自选股
            adapter.mCompositeSubscription.add(MarketNetManager.getIns().addOneportfolio(symbol).subscribeWith(new AddResultSubscriber(this)));
        }else {
            List<CapitalSymbol> portfolio = adapter.stockCache.getPortilioFromCache("portfolio");
            // 添加时，判断是否超限
            if(portfolio!=null && portfolio.size()>= 10){
                // With ten or more cached symbols the dialog is shown instead of adding: a cache
                // of 10 stops here, while 9 lets the add go on.
                adapter.showMaxAttentionDialog();
                adapter.hideLoading(holder);

                // The click is reported here because the return below skips the report at the end.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The boolean from the cache chooses between the success and failure feedback.
            if (adapter.stockCache.addOneSymbolFromCache(symbol)) {
                adapter.showAddSuccess(holder, symbol);
            } else {
                adapter.showAddFailed(holder);
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
