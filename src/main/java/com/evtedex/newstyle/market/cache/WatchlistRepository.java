/*
 * Keeps group ids mapped to symbol lists in memory, backed by StockGroupCacheManager on disk, plus
 * a list of group metadata. Reads check memory first and fall back to a synchronous disk load.
 * That load refills memory only when its result is non-empty. Each write changes the memory list
 * and then mirrors the same change to disk. A change touching the "all" group then republishes
 * that list to StockCacheManager under "portfolio". Adds to other groups are also copied into the
 * "all" group when it is in memory, server fetches replace memory and rewrite disk, and the
 * tracking helpers look up group names in the metadata list.
 */
package com.evtedex.newstyle.market.cache;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.MainCapitalSymbol;
import com.evtedex.commonlib.monitor.TrackMonitorUtil;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.DataDealUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StockCacheManager;
import com.evtedex.newstyle.market.constant.GroupId;
import com.evtedex.newstyle.market.model.GroupModel;
import com.evtedex.newstyle.market.model.GroupModelBasic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 关注列表数据仓库 — 内存热缓存 + 磁盘持久化
 * <p>
 * 自选列表读写通过此类，内部统一维护内存和磁盘缓存。
 * <p>
 * 设计原则：
 * - 内存缓存为热缓存，优先读取
 * - 内存未命中时从磁盘读取，并回填内存缓存
 * - 内存和磁盘缓存由同一个仓库统一管理
 */
public class WatchlistRepository {

    // 全局单例 — 确保所有持有者共享同一份内存缓存
    private static volatile WatchlistRepository instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads that both saw null from
     * each creating a repository.
     */
    public static WatchlistRepository getInstance() {
        if (instance == null) {
            synchronized (WatchlistRepository.class) {
                if (instance == null) {
                    instance = new WatchlistRepository();
                }
            }
        }
        return instance;
    }

    private WatchlistRepository() {}

    // 热缓存 — 内存中的分组→标的列表映射
    private final Map<String, List<CapitalSymbol>> symbolsByGroup = new ConcurrentHashMap<>();

    // 持久化层
    private final StockGroupCacheManager cacheManager = StockGroupCacheManager.getInstance();

    // ==================== 分组元数据缓存 ====================

    private final List<GroupModel> cachedGroups = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so callers see later clears and refills from
     * onGroupListFetched, clearMemory and clearAll; the tracking lookups below read this same
     * list.
     */
    public List<GroupModel> getCachedGroups() {
        return cachedGroups;
    }

    // ==================== 读取操作 ====================

    /**
     * 获取全部分组的浅拷贝快照
     */
    @NonNull
    public Map<String, List<CapitalSymbol>> getAllGroupsSnapshot() {
        // Only the map is copied; the lists inside are the very objects held in the cache, so
        // editing one through the snapshot edits the cached group.
        return new HashMap<>(symbolsByGroup);
    }

    /**
     * 获取分组标的列表，内存为空时从磁盘读取
     *
     * @param groupId 分组ID
     * @return 标的列表（不为 null）
     */
    @NonNull
    public List<CapitalSymbol> getSymbols(String groupId) {
        List<CapitalSymbol> cached = symbolsByGroup.get(groupId);
        // An empty cached list counts as a miss, so a group whose list is empty goes to disk on
        // every call.
        if (cached != null && !cached.isEmpty()) {
            return cached;
        }
        return loadFromDb(groupId);
    }

    /**
     * 从磁盘读取分组标的列表（内存有数据时直接返回内存数据）
     *
     * @param groupId 分组ID
     * @return 标的列表（不为 null）
     */
    @NonNull
    public List<CapitalSymbol> loadFromDb(String groupId) {
        // Repeats the memory check so the method can also be called directly; a non-empty memory
        // list always wins over disk.
        List<CapitalSymbol> memory = symbolsByGroup.get(groupId);
        if (memory != null && !memory.isEmpty()) {
            return memory;
        }

        // Synchronous disk read on the calling thread; the result is cached only when non-empty,
        // and the same list object is both cached and returned.
        List<CapitalSymbol> db = cacheManager.loadSymbolsForGroupSync(groupId);
        if (!db.isEmpty()) {
            symbolsByGroup.put(groupId, db);
        }
        return db;
    }

    /**
     * 检查指定标的是否在任意分组中已关注
     *
     * @param symbol 标的
     * @return 是否已关注
     */
    public boolean isWatched(CapitalSymbol symbol) {
        if (symbol == null) {
            return false;
        }
        // Scans memory only, so a symbol that sits in a group never loaded from disk reports
        // false; contains relies on CapitalSymbol.equals.
        for (List<CapitalSymbol> list : symbolsByGroup.values()) {
            if (list.contains(symbol)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查指定标的是否在指定分组中已关注
     *
     * @param groupId 分组ID
     * @param symbol  标的
     * @return 是否已关注
     */
    public boolean isWatchedInGroup(String groupId, CapitalSymbol symbol) {
        if (TextUtils.isEmpty(groupId) || symbol == null) {
            return false;
        }
        List<CapitalSymbol> list = symbolsByGroup.get(groupId);
        return list != null && list.contains(symbol);
    }

    // ==================== 写入操作 ====================

    /**
     * 添加标的到指定分组（"全部"分组使用 findInsertIndex 找到插入位置，其他分组插到首位）
     */
    public void addSymbol(String groupId, CapitalSymbol symbol) {
        if (TextUtils.isEmpty(groupId) || symbol == null) { return; }
        // While logged out, each add sets the persisted merge flag to true; clearAll resets it to
        // false.
        if (!AccountManager.getIns().isLogin()) {
            SPUtility.add2SP("sp_watchlist_need_merge", true);
        }

        List<CapitalSymbol> list = symbolsByGroup.get(groupId);
        // A group not yet in memory is first filled with a new ArrayList copy of its disk
        // contents, so the insert lands on top of the saved symbols instead of an empty list.
        if (list == null) {
            list = new ArrayList<>(cacheManager.loadSymbolsForGroupSync(groupId));
            symbolsByGroup.put(groupId, list);
        }

        // Other groups put the new symbol at index 0; the all group puts it just after its last
        // held symbol.
        int insertIndex = 0;
        if (GroupId.GROUP_ID_ALL.id.equals(groupId)) {
            insertIndex = findInsertIndex(list);
        }
        list.add(insertIndex, symbol);
        // Disk receives the same index used in memory so both orders stay aligned.
        cacheManager.addSymbolToGroup(groupId, symbol, insertIndex);

        // 添加到其他分组时，同步添加到"全部"分组
        if (GroupId.GROUP_ID_ALL.id.equals(groupId)) {
            updatePortfolioCache();
        } else {
            // addToAllGroup does nothing when the all group is not in memory or already holds the
            // symbol.
            addToAllGroup(symbol);
        }
    }

    /**
     * 找到插入位置：最后一个持仓标的之后
     *
     * @param list 当前分组列表
     * @return 插入索引
     */
    static int findInsertIndex(List<CapitalSymbol> list) {
        // Starting at -1 makes the result 0 when no element has a nonzero PositionType.
        int insertIndex = -1;
        for (int i = 0; i < list.size(); i++) {
            // Every element is cast to MainCapitalSymbol, so the list must hold only that type or
            // a ClassCastException is thrown.
            MainCapitalSymbol symbol = (MainCapitalSymbol) list.get(i);
            // PositionType != 0 的标的排在前面，新标的插到其后
            if (symbol != null && symbol.PositionType != 0) {
                insertIndex = i;
            }
        }
        // Example: PositionType values [1, 0, 2, 0] give a last match at index 2, so the result is
        // 3; [0, 0] or an empty list give 0. Only the last nonzero entry counts, so zeros before
        // it do not pull the index forward.
        return insertIndex + 1;
    }

    /**
     * 清除内存缓存（分组列表 + 标的列表）
     */
    public void clearMemory() {
        // Disk data, the portfolio entry and the merge flag are kept, so later reads reload groups
        // from disk.
        symbolsByGroup.clear();
        cachedGroups.clear();
    }

    /**
     * 清除所有缓存（内存 + 磁盘 + 分组列表 + Portfolio + 合并标记）
     */
    public void clearAll() {
        symbolsByGroup.clear();
        cacheManager.clearAll();
        cachedGroups.clear();
        // Drops the "portfolio" entry that updatePortfolioCache writes.
        StockCacheManager.getInstance().removeCache("portfolio");
        SPUtility.add2SP("sp_watchlist_need_merge", false);
    }

    /**
     * The metadata list is cleared even for a null list, but the symbol map is then left
     * untouched. Groups missing from a new list keep their old memory entries. Each group's
     * symbolList must be non-null, since the ArrayList copy constructor throws on null.
     */
    public void onGroupListFetched(List<GroupModel> list) {
        cachedGroups.clear();
        if (list != null) {
            cachedGroups.addAll(list);
            // 内存：各分组的标的列表
            for (GroupModel groupModel : list) {
                // Stores a copy, so later edits in memory do not change the fetched GroupModel's
                // own list.
                symbolsByGroup.put(groupModel.groupId, new ArrayList<>(groupModel.symbolList));
            }
            // 同步更新 "portfolio" — 保证其与 "全部" 分组一致
            updatePortfolioCache();

            // 磁盘：分组元数据 + 各分组的标的列表
            cacheManager.saveAllGroups(toBasicGroups(list));
            for (GroupModel groupModel : list) {
                // Saves the memory copies just stored, so disk and memory start from the same
                // contents.
                cacheManager.saveSymbolsForGroup(groupModel.groupId, symbolsByGroup.get(groupModel.groupId));
            }
        }
    }

    /**
     * 将 GroupModel 列表转换为 GroupModelBasic（只保留基本字段）
     */
    private List<GroupModelBasic> toBasicGroups(List<GroupModel> groupModels) {
        List<GroupModelBasic> basicList = new ArrayList<>(groupModels.size());
        for (GroupModel groupModel : groupModels) {
            // Keeps only the basic fields, and the last argument is always false.
            basicList.add(new GroupModelBasic(groupModel.groupId, groupModel.groupName, groupModel.type, groupModel.symbolTotal, groupModel.canSort, groupModel.emptyToAdd, groupModel.symbolEdit, false));
        }
        return basicList;
    }

    /**
     * 单个分组获取回调 — 更新内存缓存并写入磁盘
     */
    public void onSingleGroupFetched(GroupModel fetchedGroup) {
        // Null groups and groups without an id are ignored.
        if (fetchedGroup == null || TextUtils.isEmpty(fetchedGroup.groupId)) return;

        // Symbol 为空时用 symbol 字段补填
        List<CapitalSymbol> syncSymbols = fetchedGroup.symbolList;
        // A null symbol list becomes an empty group, which getSymbols then treats as a miss and
        // reads back from disk.
        if (syncSymbols == null) {
            syncSymbols = new ArrayList<>();
        }
        for (CapitalSymbol symbol : syncSymbols) {
            // Fills Symbol from symbol in place on the fetched objects, only when Symbol is empty
            // and symbol is not; for example Symbol "" with symbol "X" leaves Symbol as "X".
            if (TextUtils.isEmpty(symbol.Symbol) && !TextUtils.isEmpty(symbol.symbol)) {
                symbol.Symbol = symbol.symbol;
            }
        }
        symbolsByGroup.put(fetchedGroup.groupId, new ArrayList<>(syncSymbols));
        // Runs for every fetched group, not only the all group.
        updatePortfolioCache();

        // 写入磁盘
        cacheManager.saveSymbolsForGroup(fetchedGroup.groupId, symbolsByGroup.get(fetchedGroup.groupId));
    }

    /**
     * 删除分组
     *
     * @param groupId 分组ID
     */
    public void removeGroup(String groupId) {
        if (TextUtils.isEmpty(groupId)) { return; }
        // Only the symbol list and its disk copy go; cachedGroups and the portfolio entry are left
        // unchanged.
        symbolsByGroup.remove(groupId);
        cacheManager.deleteGroup(groupId);
    }

    /**
     * 从分组中移除标的
     *
     * @param groupId 分组ID
     * @param symbol  要移除的标的
     */
    public void removeSymbol(String groupId, CapitalSymbol symbol) {
        if (TextUtils.isEmpty(groupId) || symbol == null) {
            return;
        }

        List<CapitalSymbol> list = symbolsByGroup.get(groupId);
        if (list != null) {
            // List.remove drops only the first equal entry.
            list.remove(symbol);
        }

        // The disk delete runs even when the group is not in memory.
        cacheManager.removeSymbolFromGroup(groupId, symbol);

        if (GroupId.GROUP_ID_ALL.id.equals(groupId)) {
            updatePortfolioCache();
        }
    }

    /**
     * 从所有分组中移除指定标的
     *
     * @param symbol 要移除的标的
     */
    public void removeSymbolFromAll(CapitalSymbol symbol) {
        if (symbol == null) { return; }
        // 从每个分组中移除
        for(List<CapitalSymbol> list : symbolsByGroup.values()) {
            // Drops the first equal entry from each loaded group; groups held only on disk are
            // handled by removeSymbolFromAllGroups.
            list.remove(symbol);
        }

        cacheManager.removeSymbolFromAllGroups(symbol);
        updatePortfolioCache();
    }

    /**
     * 从分组中移除多个标的
     *
     * @param groupId 分组ID
     * @param symbols 要移除的标的列表
     */
    public void removeSymbols(String groupId, List<CapitalSymbol> symbols) {
        if (TextUtils.isEmpty(groupId) || CollectionUtils.isEmpty(symbols)) { return; }

        List<CapitalSymbol> list = symbolsByGroup.get(groupId);
        if (list != null) {
            // removeAll drops every equal entry, unlike the single-symbol remove above.
            list.removeAll(symbols);
        }

        // The whole memory list is rewritten to disk rather than deleting per symbol; when the
        // group is not in memory, list is null here.
        cacheManager.saveSymbolsForGroup(groupId, list);

        if (GroupId.GROUP_ID_ALL.id.equals(groupId)) {
            updatePortfolioCache();
        }
    }

    /**
     * 重新排序分组内的标的
     *
     * @param groupId 分组ID
     * @param list    新排序后的列表
     */
    public void reorderSymbols(String groupId, List<CapitalSymbol> list) {
        if (TextUtils.isEmpty(groupId) || list == null) {
            return;
        }

        // Memory keeps a copy while disk gets the caller's list, so later edits by the caller to
        // that list never reach memory.
        symbolsByGroup.put(groupId, new ArrayList<>(list));
        cacheManager.saveSymbolsForGroup(groupId, list);

        if (GroupId.GROUP_ID_ALL.id.equals(groupId)) {
            updatePortfolioCache();
        }
    }

    /**
     * 用新推送的行情标的替换内存中相同的标的
     * "全部"分组更新后同步 Portfolio 缓存
     *
     * @param groupId    分组ID
     * @param newSymbols 新推送的行情标的列表
     */
    public void mergeQuoteData(String groupId, List<CapitalSymbol> newSymbols) {
        if (TextUtils.isEmpty(groupId) || CollectionUtils.isEmpty(newSymbols)) {
            return;
        }
        List<CapitalSymbol> cachedList = symbolsByGroup.get(groupId);
        // Quotes only update groups already in memory with symbols; nothing is loaded from disk.
        if (CollectionUtils.isEmpty(cachedList)) {
            return;
        }

        for (CapitalSymbol newSymbol : newSymbols) {
            // indexOf uses equals, so the new quote object replaces the first cached entry equal
            // to it; symbols not cached are ignored, and the change stays in memory without a disk
            // write.
            int index = cachedList.indexOf(newSymbol);
            if (index >= 0) {
                cachedList.set(index, newSymbol);
            }
        }

        if (GroupId.GROUP_ID_ALL.id.equals(groupId)) {
            updatePortfolioCache();
        }
    }

    // ==================== 内部方法 ====================

    /**
     * 将标的添加到"全部"分组
     *
     * @param symbol 要添加的标的
     */
    private void addToAllGroup(CapitalSymbol symbol) {
        String allId = GroupId.GROUP_ID_ALL.id;
        List<CapitalSymbol> allList = symbolsByGroup.get(allId);
        // When the all group is not in memory, the symbol is not added to it here, neither in
        // memory nor on disk.
        if (allList != null) {
            int capIndex = WatchlistRepository.findInsertPosition(allList, symbol);
            // -1 means the all group already holds the symbol, so duplicates are skipped.
            if (capIndex != -1) {
                allList.add(capIndex, symbol);
                cacheManager.addSymbolToGroup(allId, symbol, capIndex);
                updatePortfolioCache();
            }
        }
    }

    /**
     * 将 All 分组同步到 Portfolio 内存缓存
     */
    private void updatePortfolioCache() {
        String allId = GroupId.GROUP_ID_ALL.id;
        List<CapitalSymbol> allList = symbolsByGroup.get(allId);
        // The live all list is handed over, not a copy; an empty list is published instead when
        // the all group is absent.
        if (allList == null) {
            allList = new ArrayList<>();
        }
        StockCacheManager.getInstance().addToMemoryCache("portfolio", allList);
    }

    /**
     * 找到插入位置：最后一个持仓标的之后
     *
     * @param capList 当前分组列表
     * @param symbol  要插入的标的
     * @return 插入索引，-1 表示重复或参数为空
     */
    static int findInsertPosition(List<CapitalSymbol> capList, CapitalSymbol symbol) {
        // Returns -1 for null input or when the list already holds an equal symbol, otherwise the
        // slot after the last held symbol.
        if (capList == null || symbol == null) {
            return -1;
        }
        if (capList.contains(symbol)) {
            return -1;
        }

        return findInsertIndex(capList);
    }

    // ==================== 日志追踪 ====================

    /**
     * 标的添加到关注列表埋点
     *
     * @param sourceGroupId 来源页面分组id
     * @param symbol        标的
     * @param targetName    目标添加分组名
     * @param sourceGroup   来源页面分组名
     */
    public void trackAddToWatchlist(String sourceGroupId, CapitalSymbol symbol,
                                    String targetName, String sourceGroup) {
        // symbol must be non-null, since its Type, Symbol and display name are read directly.
        TrackMonitorUtil.trackAddToWatchlist(sourceGroupId,
                TrackMonitorUtil.type2Category(symbol.Type),
                symbol.Symbol, DataDealUtil.getShowName(symbol),
                sourceGroup, targetName);
    }

    /**
     * 标的添加到关注列表埋点（目标分组从内存缓存查询）
     *
     * @param sourceGroupId 来源页面分组id
     * @param symbol        标的
     * @param targetGroupId 目标分组id
     * @param sourceGroup   来源页面分组名
     */
    public void trackAddToWatchlistIfCached(String sourceGroupId, CapitalSymbol symbol,
                                             String targetGroupId, String sourceGroup) {
        // Looks the target up by id in cachedGroups, so nothing is tracked before
        // onGroupListFetched fills it, after a clear, or when the group has no name.
        GroupModelBasic target = CollectionUtils.findFirst(cachedGroups,
                g -> g != null && TextUtils.equals(g.groupId, targetGroupId));
        if (target == null || TextUtils.isEmpty(target.groupName)) {
            return;
        }
        trackAddToWatchlist(sourceGroupId, symbol, target.groupName, sourceGroup);
    }

    /**
     * 标的从关注列表移除埋点
     *
     * @param sourceGroupId 来源页面分组id
     * @param symbol        标的
     * @param targetName    被移除的分组名
     * @param sourceGroup   来源页面分组名
     */
    public void trackRemoveFromWatchlist(String sourceGroupId, CapitalSymbol symbol,
                                         String targetName, String sourceGroup) {
        TrackMonitorUtil.trackRemoveFromWatchlist(sourceGroupId,
                TrackMonitorUtil.type2Category(symbol.Type),
                symbol.Symbol, DataDealUtil.getShowName(symbol),
                sourceGroup, targetName);
    }

    /**
     * 标的从关注列表移除埋点（目标分组从内存缓存查询）
     *
     * @param sourceGroupId 来源页面分组id
     * @param symbol        标的
     * @param targetGroupId 被移除的分组id
     * @param sourceGroup   来源页面分组名
     */
    public void trackRemoveFromWatchlistIfCached(String sourceGroupId, CapitalSymbol symbol,
                                                  String targetGroupId, String sourceGroup) {
        // Same lookup and skip rule as the add variant above.
        GroupModelBasic target = CollectionUtils.findFirst(cachedGroups,
                g -> g != null && TextUtils.equals(g.groupId, targetGroupId));
        if (target == null || TextUtils.isEmpty(target.groupName)) {
            return;
        }
        trackRemoveFromWatchlist(sourceGroupId, symbol, target.groupName, sourceGroup);
    }

    /**
     * 批量添加到多个分组的埋点
     *
     * @param sourceGroupId 来源页面分组id
     * @param symbol        标的
     * @param targets       添加的目标分组列表
     * @param sourceGroup   来源页面分组名
     */
    public void onAddToGroups(String sourceGroupId, CapitalSymbol symbol,
                              List<GroupModelBasic> targets, String sourceGroup) {
        // targets must be non-null; null entries and unnamed groups are skipped, and one add event
        // is sent per remaining group.
        for (GroupModelBasic t : targets) {
            if (t == null || TextUtils.isEmpty(t.groupName)) {
                continue;
            }
            trackAddToWatchlist(sourceGroupId, symbol, t.groupName, sourceGroup);
        }
    }
}
