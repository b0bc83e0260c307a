/*
 * Provides one shared instance that reaches a second Retrofit service, the newstyle MarketNetApi,
 * for watchlist groups, tiny time trends and community data, on top of whatever
 * MainMarketNetManager supplies. That service is built lazily from the current host and the shared
 * OkHttp client, and clearData discards it so the next call rebuilds it. Each public method builds
 * a request model or passes its arguments through, calls the service, and composes an ApiWrapper
 * transformer onto the stream. Most methods use applySchedulers and return the bare payload type;
 * addSymbolToGroup uses applySchedulers_Response and returns the whole ResponseModel.
 */
package com.evtedex.market.net;

import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.newstyle.market.community.CommunityFeedResponse;
import com.evtedex.newstyle.market.community.CommunityRankingModel;
import com.evtedex.newstyle.market.community.CommunityTopTraderModel;
import com.evtedex.newstyle.market.model.GroupDeleteRequestModel;
import com.evtedex.newstyle.market.model.GroupModelBasic;
import com.evtedex.newstyle.market.model.GroupRenameRequestModel;
import com.evtedex.newstyle.market.model.GroupSymbolBarsModel;
import com.evtedex.newstyle.market.model.GroupSymbolModel;
import com.evtedex.newstyle.market.model.GroupSymbolMoveRequestModel;
import com.evtedex.newstyle.market.model.SymbolAddRequestModel;
import com.evtedex.newstyle.market.model.SymbolDeleteRequestModel;
import com.evtedex.newstyle.market.model.SymbolSortRequestModel;
import com.evtedex.newstyle.market.model.TinyTimeTrendModel;
import com.evtedex.newstyle.market.model.UpdateGroupSortRequest;

import app.util.SingletonMapFactory;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MarketNetManager extends MainMarketNetManager {
    /**
     * Private so that getIns is the only way to obtain an instance.
     */
    private MarketNetManager() {
    }

    /**
     * Fully qualified to tell it apart from the MarketNetApi in this package. It is null before
     * the first getApi2 call and again after clearData.
     */
    private com.evtedex.newstyle.market.net.MarketNetApi api2;

    private com.evtedex.newstyle.market.net.MarketNetApi getApi2() {
        if (api2 == null) {
            // The host and client are read only when the service is built. A later host change
            // therefore takes effect only after clearData resets api2.
            api2 = NetWorkService.getNetAPIService(
                    com.evtedex.newstyle.market.net.MarketNetApi.class,
                    ApiWrapper.getInstance().getOkHttpClient(15L),
                    BbEnv.urlConfig().host(),
                    NetWorkService.getGsonConverterFactory(),
                    NetWorkService.getRxCallAdaptorFactory()
            );
        }
        return api2;
    }

    public static MarketNetManager getIns() {
        if (marketNetManager == null) {
            synchronized (MarketNetManager.class) {
                // The second null check runs under the class lock, so two threads that both saw
                // null before locking still create only one instance.
                if (marketNetManager == null) {
                    marketNetManager = new MarketNetManager();
                }
            }
        }
        return marketNetManager;
    }

    @Override
    public void clearData() {
        super.clearData();

        // Runs after the parent's cleanup. The next getApi2 call then builds a fresh service
        // instead of reusing one tied to the old host or client.
        api2 = null;
    }

    // SortingMyStock
    public Observable<Object> editPortfolioSort(String marketModel, ArrayList<CapitalSymbol> data) {
        // symbols keeps the caller's order and skips null items and empty symbols. The server
        // therefore receives the sort order as given, minus those entries.
        List<String> symbols = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(data)) {
            for (CapitalSymbol item : data) {
                if (item != null && !TextUtils.isEmpty(item.Symbol)) {
                    symbols.add(item.Symbol);
                }
            }
        }
        // marketModel is passed unchanged into the sort request along with the filtered symbol
        // list.
        return getApi2().editPortfolioSort(new SymbolSortRequestModel(marketModel, symbols)).compose(ApiWrapper.getInstance().applySchedulers());
    }

    //--------------------------------------------------------我的自选相关接口--------------------------------------------------------

    /**
     * 刷新自选股列表
     */
    public Observable<GroupSymbolBarsModel> getRefreshSymbolList(List<CapitalSymbol> data) {
        List<String> symbols = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(data)) {
            for (CapitalSymbol symbol : data) {
                if (symbol != null && !TextUtils.isEmpty(symbol.Symbol)) {
                    // Same filtering as editPortfolioSort: null entries and empty Symbol values
                    // are dropped and order is kept.
                    symbols.add(symbol.Symbol);
                }
            }
        }
        // The mapper returns each symbol as is, so the list [AAPL, TSLA] is joined into
        // "AAPL,TSLA".
        CharSequence joined = CollectionUtils.join(symbols, ",", symbol -> symbol);
        // If join returns null, this throws NullPointerException before any request is made.
        Objects.requireNonNull(joined);
        // Wraps the joined text in brackets, so "AAPL,TSLA" becomes "[AAPL,TSLA]". The symbols
        // themselves are not quoted.
        String symbolArray = "[" + joined + "]";
        return getApi2().getRefreshSymbolList(symbolArray).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * 更新组列表的排序
     */
    public Observable<Object> updateGroupSort(UpdateGroupSortRequest requestModel) {
        return getApi2().updateGroupSort(requestModel).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * 获取当前组列表
     */
    public Observable<List<GroupModelBasic>> getGroupListBasic() {
        return getApi2().getGroupListBasic().compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * 获取当前组列表
     */
    public Observable<GroupSymbolModel> getGroupListDetail(String group) {
        return getApi2().getGroupListDetail(group).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * 创建组
     */
    public Observable<String> createGroup(String group) {
        // The request body is a single-entry map whose only key is groupName.
        return getApi2().createGroup(SingletonMapFactory.singletonMap("groupName", group)).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * 重命名组名称
     */
    public Observable<String> updateGroupName(String newName, String originName) {
        // The argument order is new name first, then the current name.
        GroupRenameRequestModel requestModel = new GroupRenameRequestModel(newName, originName);
        return getApi2().updateGroupName(requestModel).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * 删除组
     */
    public Observable<Object> deleteGroup(String groupName, boolean isForce) {
        // isForce is passed to the server unchanged, and the response payload is untyped.
        GroupDeleteRequestModel request = new GroupDeleteRequestModel(groupName, isForce);
        return getApi2().deleteGroup(request).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * 加股票到自选组
     */
    public Observable<ResponseModel<Object>> addSymbolToGroup(List<String> symbols, List<String> groups) {
        // The model takes groups before symbols, the reverse of this method's parameter order.
        SymbolAddRequestModel request = new SymbolAddRequestModel(groups, symbols);
        // applySchedulers_Response keeps the ResponseModel in the returned stream, so callers can
        // read the whole response.
        return getApi2().addSymbolToGroup(request).compose(ApiWrapper.getInstance().applySchedulers_Response());
    }

    /**
     * 从自选组删除股票
     */
    public Observable<Object> deleteSymbolFromGroup(List<String> symbols, String fromGroup, boolean toAll) {
        // fromGroup and toAll travel together in one request model; this method applies no rule
        // between them.
        SymbolDeleteRequestModel request = new SymbolDeleteRequestModel(symbols, fromGroup, toAll);
        return getApi2().deleteSymbolFromGroup(request).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * 股票组内移动
     */
    public Observable<Object> moveSymbolFromGroup(String marketName, List<String> symbols, List<String> toGroups, int type) {
        // type is an int passed unchanged into the move request along with the market name and
        // target groups.
        GroupSymbolMoveRequestModel req = new GroupSymbolMoveRequestModel(marketName, symbols, toGroups, type);
        return getApi2().moveSymbolFromGroup(req).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * 实时分时和技术
     */
    public Observable<TinyTimeTrendModel> getTinyTimeTrend(String symbol) {
        return getApi2().getTinyTimeTrend(symbol).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * 社区消息数
     */
    public Observable<Integer> communityMessageCount() {
        return getApi2().communityMessageCount().compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * 判断用户是否可以复制社区订单
     */
    public Observable<Object> canCopyCommunityOrder(Map<String, String> param) {
        // The param map is handed to the service unchanged, with no keys added or checked here.
        return getApi2().canCopyCommunityOrder(param).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Community排行榜
     */
    public Observable<List<CommunityRankingModel>> getCommunityRanking() {
        return getApi2().getCommunityRanking().compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Community排行榜带筛选项
     */
    public Observable<List<CommunityTopTraderModel>> getCommunityRankingDetail(String params, String rank) {
        // Both params and rank are passed through as Strings without any parsing.
        return getApi2().getCommunityRankingDetail(params, rank).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * 点赞、关注等操作
     */
    public Observable<Object> likeCommunityOrder(Map<String, String> param) {
        return getApi2().likeCommunityOrder(param).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * 返回列表
     */
    public Observable<CommunityFeedResponse> getCommunityOrderFeedList(Map<String, String> param) {
        // The param map goes through unchanged, as in likeCommunityOrder, and the result is one
        // CommunityFeedResponse.
        return getApi2().getCommunityOrderFeedList(param).compose(ApiWrapper.getInstance().applySchedulers());
    }
}
