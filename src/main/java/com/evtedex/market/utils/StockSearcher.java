/*
 * Searches stocks either through the network or through the local stock-name database, choosing by
 * a static timestamp that all instances share. A remote response sets that timestamp to now plus
 * its sleepSeconds, so searches made before then go local. When the response reports closed, the
 * same call falls back to the local query.
 */
package com.evtedex.market.utils;

import com.evtedex.commonlib.localdb.StockNameDao;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.market.model.market.SearchResponse;
import com.evtedex.market.net.MarketNetManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

public class StockSearcher {

    // 标记下一次通过网络搜索的时间，单位ms
    public static long sharedAvailableAt;

    public Observable<List<CapitalSymbol>> search(String key) {
        // Strictly greater: a search at exactly sharedAvailableAt stays local. The field starts at
        // 0, so the first search is remote.
        if(System.currentTimeMillis() > sharedAvailableAt){
            return searchRemoteStocks(key);
        }else{
            return searchLocalStocks(key);
        }
    }

    Observable searchLocalStocks(String key) {
        return Observable.just(key).map(new Function<String, List<CapitalSymbol>>() {
            @Override
            public List<CapitalSymbol> apply(String key) throws Exception {
                // The DAO query runs inside map, so it executes on subscription, on whatever
                // scheduler the subscriber uses.
                return StockNameDao.getInstance().queryStockByKeywords(key);
            }
        });
    }

    Observable searchRemoteStocks(String key) {
        return MarketNetManager.getIns().search(key).flatMap(new Function<SearchResponse, ObservableSource<List<CapitalSymbol>>>() {
            @Override
            public ObservableSource<List<CapitalSymbol>> apply(SearchResponse searchResponse) {
                // Example: sleepSeconds 30 at time T blocks remote search until T + 30000 ms; the
                // cast makes the multiplication run in long.
                sharedAvailableAt = System.currentTimeMillis() + (long)searchResponse.sleepSeconds * 1000;
                if(searchResponse.isClosed()){
                    return searchLocalStocks(key);
                }else{
                    // Each remote result is converted with toCapitalSymbol.
                    return Observable.just(CollectionUtils.map(searchResponse.results, (item) -> {
                        return item.toCapitalSymbol();
                    }));
                }
            }
        });
    }

}
