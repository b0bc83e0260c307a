/*
 * Record fragment for the SPAC tab that reuses the StockTradeRecordFragment screen but serves its
 * three data sources from AccountNetManager. The sources are completed trade history, open entrust
 * history and the list of traded symbols. Each call passes its arguments through unchanged and
 * adds trailing true flags.
 */
package com.telbenex.useraccount.spac;

import com.telbenex.useraccount.account.fragment.StockTradeRecordFragment;
import com.telbenex.useraccount.account.model.TradeListModel;
import com.telbenex.useraccount.account.model.TradeRecord;
import com.telbenex.useraccount.account.net.AccountNetManager;

import io.reactivex.Observable;

import java.util.ArrayList;

public class SpacTradeRecordFragment extends StockTradeRecordFragment {


    @Override
    protected Observable<TradeRecord<TradeListModel>> productCompletedHistoryRequest(String code, String type, int page, int pageSize, int tradeType, String filter) {
        // Completed trades are paged by page and pageSize and narrowed by type, tradeType and
        // filter.
        return AccountNetManager.getIns().getTradeHistory(code, type, page, pageSize, tradeType, filter, true);
    }

    @Override
    protected Observable<ArrayList<TradeListModel>> productEntrustHistoryRequest(String symbol, String type, int page, int pageSize, String filter) {
        // Open orders use the same paging and filter arguments, with two true flags appended.
        return AccountNetManager.getIns().getEntrusting(symbol, type, page, pageSize, filter, true, true);
    }

    @Override
    public Observable<ArrayList<String>> getTradedSymbol() {
        return AccountNetManager.getIns().getHistoryTradedStock(true);
    }
}
