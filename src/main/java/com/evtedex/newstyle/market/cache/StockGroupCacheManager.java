/*
 * Caches watchlist groups and their ordered symbols in two SQLite tables, stock_groups and
 * group_symbols, behind a lazily created singleton. Every public write and every callback-based
 * load is queued on one static single-thread executor, so these tasks run one at a time in
 * submission order, and callbacks fire on that background thread. The Sync methods skip the queue
 * and read on the caller's thread, so they may not yet see writes that are still queued. Row order
 * comes from a sort_order column that writes fill from list indexes or insert positions and that
 * reads sort ascending.
 */
package com.evtedex.newstyle.market.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.newstyle.market.model.GroupModelBasic;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 自选股分组的本地缓存管理器，负责在 SQLite 中持久化分组列表和组内股票。
 *
 * <p>实现思路：</p>
 * <ol>
 *     <li><b>异步任务 + 单例。</b>数据库写入及异步读取通过 {@link #executor} 放入后台单线程排队执行，
 *     带 {@code Sync} 后缀的方法需在工作线程中直接调用。</li>
 *     <li><b>事务批处理。</b>保存分组、股票等批量操作使用 {@code beginTransaction}/{@code setTransactionSuccessful}，
 *     将多次 SQL 合并为一次提交，保证原子性。</li>
 * </ol>
 */
public class StockGroupCacheManager {

    /**
     * Receives a load result on the executor thread, not the caller's thread; a load given a null
     * callback still runs its query.
     */
    public interface Callback<T> {
        void onResult(T result);
    }

    /**
     * With a single thread, queued tasks never overlap, so a loadSymbolsForGroup queued after
     * saveSymbolsForGroup sees the saved rows.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * volatile lets the unsynchronized read in getInstance see only a fully constructed instance.
     */
    private static volatile StockGroupCacheManager instance;

    /**
     * 内部持有的 SQLiteOpenHelper，实现建表与升级逻辑。
     */
    private final StockGroupDbHelper dbHelper;

    /**
     * The outer check avoids locking once the instance exists, and the second check inside the
     * lock stops two threads that both saw null from each creating a helper.
     */
    public static StockGroupCacheManager getInstance() {
        if (instance == null) {
            synchronized (StockGroupCacheManager.class) {
                if (instance == null) {
                    instance = new StockGroupCacheManager();
                }
            }
        }
        return instance;
    }

    private StockGroupCacheManager() {
        dbHelper = new StockGroupDbHelper();
    }

    /**
     * Inserts at position and shifts the rest of the group down: with orders 0,1,2 and position 1,
     * the old rows become 0,2,3 and the new row takes 1.
     */
    public void addSymbolToGroup(String groupId, CapitalSymbol symbol, int position) {
        if (TextUtils.isEmpty(groupId) || symbol == null || TextUtils.isEmpty(symbol.Symbol)) {
            return;
        }
        StockGroupCacheManager manager = this;
        executor.execute(() -> {
            SQLiteDatabase db = manager.dbHelper.getWritableDatabase();
            // The shift and the insert commit together; if the insert throws, endTransaction rolls
            // the shift back as well.
            db.beginTransaction();
            try {
                db.execSQL(
                        "UPDATE group_symbols SET sort_order = sort_order + 1 WHERE group_id = ? AND sort_order >= ?",
                        new Object[]{groupId, position});
                // (group_id, symbol) is the primary key, so REPLACE overwrites any row this symbol
                // already has in the group, and the symbol ends up once, at position.
                db.insertWithOnConflict("group_symbols", null,
                        manager.symbolToContentValues(groupId, symbol, position),
                        SQLiteDatabase.CONFLICT_REPLACE);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        });
    }

    /**
     * Runs behind tasks already queued, so writes submitted before this call are wiped too.
     */
    public void clearAll() {
        executor.execute(() -> {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete("stock_groups", null, null);
            db.delete("group_symbols", null, null);
        });
    }

    /**
     * Removes the group row and every symbol row of that group; other groups holding the same
     * symbols keep their rows.
     */
    public void deleteGroup(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        StockGroupCacheManager manager = this;
        executor.execute(() -> {
            SQLiteDatabase db = manager.dbHelper.getWritableDatabase();
            db.delete("stock_groups", "group_id=?", new String[]{groupId});
            db.delete("group_symbols", "group_id=?", new String[]{groupId});
        });
    }

    /**
     * Runs on the caller's thread outside the queue. It returns an empty list for an empty symbol
     * or no match, and SQLite can serve the lookup from idx_symbols_symbol.
     */
    @WorkerThread
    public List<String> findGroupIdsOfSymbol(String symbol) {
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(symbol)) {
            return result;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(
                "group_symbols",
                new String[]{"group_id"},
                "symbol=?",
                new String[]{symbol},
                null,
                null,
                null);
        try {
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public void loadAllGroups(Callback<List<GroupModelBasic>> callback) {
        StockGroupCacheManager manager = this;
        executor.execute(() -> {
            List<GroupModelBasic> groups = manager.loadAllGroupsSync();
            if (callback != null) {
                callback.onResult(groups);
            }
        });
    }

    /**
     * Groups come back ordered by sort_order. A new row written by saveGroup has 0, the same as
     * the first group from saveAllGroups, and SQLite fixes no order between equal values.
     */
    @WorkerThread
    public List<GroupModelBasic> loadAllGroupsSync() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<GroupModelBasic> result = new ArrayList<>();
        Cursor cursor = db.query("stock_groups", null, null, null, null, null, "sort_order ASC");
        try {
            while (cursor.moveToNext()) {
                result.add(cursorToGroup(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public void loadSymbolsForGroup(String groupId, Callback<List<CapitalSymbol>> callback) {
        StockGroupCacheManager manager = this;
        executor.execute(() -> {
            List<CapitalSymbol> list = manager.loadSymbolsForGroupSync(groupId);
            if (callback != null) {
                callback.onResult(list);
            }
        });
    }

    @WorkerThread
    public List<CapitalSymbol> loadSymbolsForGroupSync(String groupId) {
        List<CapitalSymbol> result = new ArrayList<>();
        if (TextUtils.isEmpty(groupId)) {
            return result;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(
                "group_symbols",
                null,
                "group_id=?",
                new String[]{groupId},
                null,
                null,
                "sort_order ASC");
        try {
            while (cursor.moveToNext()) {
                int symbolIndex = cursor.getColumnIndexOrThrow("symbol");
                String symbol = cursor.getString(symbolIndex);
                // Rows with an empty symbol are skipped, not turned into empty CapitalSymbols.
                if (TextUtils.isEmpty(symbol)) {
                    continue;
                }
                CapitalSymbol capitalSymbol = new CapitalSymbol(symbol);
                capitalSymbol.Name = readString(cursor, "name");
                capitalSymbol.Last = readBigDecimal(cursor, "last_price");
                capitalSymbol.PercentChangeFromPreviousClose = readBigDecimal(cursor, "percent_change");
                capitalSymbol.ChangeFromPreviousClose = readBigDecimal(cursor, "change_value");
                // Only a stored 1 means halted; NULL or a missing column reads as 0, so false.
                boolean halted = readInt(cursor, "trading_halted", 0) == 1;
                capitalSymbol.tradingHalted = halted;
                // -1 is how symbolToContentValues stores a null status, so it becomes null again
                // here; a real status of -1 would also read back as null.
                int status = readInt(cursor, "status", -1);
                if (status == -1) {
                    capitalSymbol.Status = null;
                } else {
                    capitalSymbol.Status = status;
                }
                // Same -1 marker as status, applied to type.
                int type = readInt(cursor, "type", -1);
                if (type == -1) {
                    capitalSymbol.Type = null;
                } else {
                    capitalSymbol.Type = type;
                }
                result.add(capitalSymbol);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Deletes the symbol's rows in every group at once. The same symbol index used by
     * findGroupIdsOfSymbol can serve this delete.
     */
    public void removeSymbolFromAllGroups(CapitalSymbol symbol) {
        if (symbol == null || TextUtils.isEmpty(symbol.Symbol)) {
            return;
        }
        StockGroupCacheManager manager = this;
        executor.execute(() -> {
            SQLiteDatabase db = manager.dbHelper.getWritableDatabase();
            db.delete("group_symbols", "symbol=?", new String[]{symbol.Symbol});
        });
    }

    /**
     * Only the symbol reference is checked here; symbol.Symbol is read when the task runs.
     */
    public void removeSymbolFromGroup(String groupId, CapitalSymbol symbol) {
        if (TextUtils.isEmpty(groupId) || symbol == null) {
            return;
        }
        StockGroupCacheManager manager = this;
        executor.execute(() -> {
            SQLiteDatabase db = manager.dbHelper.getWritableDatabase();
            db.delete("group_symbols", "group_id=? AND symbol=?", new String[]{groupId, symbol.Symbol});
        });
    }

    /**
     * Replaces the whole group table with the list, each group taking its list index as
     * sort_order. A skipped null or id-less entry still uses up its index, so [A, null, B] stores
     * A at 0 and B at 2. Symbol rows stay as they are, including those of groups no longer listed.
     * The list is read when the task runs, not at call time.
     */
    public void saveAllGroups(List<? extends GroupModelBasic> groups) {
        if (groups == null) {
            return;
        }
        StockGroupCacheManager manager = this;
        executor.execute(() -> {
            SQLiteDatabase db = manager.dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                // Deleting inside the transaction means a failed insert restores the previous
                // group table instead of leaving it empty.
                db.delete("stock_groups", null, null);
                for (int i = 0; i < groups.size(); i++) {
                    GroupModelBasic group = groups.get(i);
                    if (group == null || TextUtils.isEmpty(group.groupId)) {
                        continue;
                    }
                    ContentValues values = manager.toContentValues(group, i);
                    db.insertWithOnConflict("stock_groups", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        });
    }

    /**
     * The group is written without sort_order. An existing row is updated in place and keeps its
     * sort_order; a new row takes the column default of 0.
     */
    public void saveGroup(GroupModelBasic group) {
        if (group == null || TextUtils.isEmpty(group.groupId)) {
            return;
        }
        StockGroupCacheManager manager = this;
        executor.execute(() -> manager.insertGroup(group));
    }

    /**
     * A null list clears the group's symbols. The list is read on the executor thread when the
     * task runs.
     */
    public void saveSymbolsForGroup(String groupId, List<CapitalSymbol> symbols) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        StockGroupCacheManager manager = this;
        executor.execute(() -> manager.replaceSymbolsForGroup(groupId, symbols));
    }

    /**
     * sort_order is not read back; a group's order is its position in the list from
     * loadAllGroupsSync.
     */
    private GroupModelBasic cursorToGroup(Cursor cursor) {
        String groupId = cursor.getString(cursor.getColumnIndexOrThrow("group_id"));
        String groupName = cursor.getString(cursor.getColumnIndexOrThrow("group_name"));
        int groupType = cursor.getInt(cursor.getColumnIndexOrThrow("group_type"));
        int symbolTotal = cursor.getInt(cursor.getColumnIndexOrThrow("symbol_total"));
        // The flags hold 1 for true; any other stored value reads as false.
        boolean canSort = cursor.getInt(cursor.getColumnIndexOrThrow("can_sort")) == 1;
        boolean emptyToAdd = cursor.getInt(cursor.getColumnIndexOrThrow("empty_to_add")) == 1;
        boolean symbolEdit = cursor.getInt(cursor.getColumnIndexOrThrow("symbol_edit")) == 1;
        return new GroupModelBasic(groupId, groupName, groupType, symbolTotal,
                canSort, emptyToAdd, symbolEdit, false);
    }

    /** sortOrder 小于 0 时不写入排序字段 */
    private ContentValues toContentValues(GroupModelBasic group, int sortOrder) {
        // Eight slots fit the seven group fields plus sort_order.
        ContentValues values = new ContentValues(8);
        values.put("group_id", group.groupId);
        values.put("group_name", group.groupName);
        values.put("group_type", group.type);
        values.put("can_sort", group.canSort ? 1 : 0);
        values.put("empty_to_add", group.emptyToAdd ? 1 : 0);
        values.put("symbol_edit", group.symbolEdit ? 1 : 0);
        values.put("symbol_total", group.symbolTotal);
        if (sortOrder >= 0) {
            values.put("sort_order", sortOrder);
        }
        return values;
    }

    /**
     * UPDATE comes first so an existing row keeps its sort_order, because a REPLACE alone would
     * delete the row and reinsert it with the default of 0. The insert runs only when no row
     * matched group_id.
     */
    private void insertGroup(GroupModelBasic group) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = toContentValues(group, -1);
        int updated = db.update("stock_groups", values, "group_id=?", new String[]{group.groupId});
        if (updated == 0) {
            db.insertWithOnConflict("stock_groups", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Each symbol's sort_order is its list index, skipped entries included, so gaps can appear. A
     * symbol listed twice breaks the (group_id, symbol) key; db.insert returns -1 instead of
     * throwing, so the first copy stays and the transaction still commits.
     */
    private void replaceSymbolsForGroup(String groupId, List<CapitalSymbol> symbols) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // The delete and the inserts commit together, so an exception leaves the group's
            // previous symbols in place.
            db.delete("group_symbols", "group_id=?", new String[]{groupId});
            if (symbols != null) {
                for (int i = 0; i < symbols.size(); i++) {
                    CapitalSymbol symbol = symbols.get(i);
                    if (symbol == null || TextUtils.isEmpty(symbol.Symbol)) {
                        continue;
                    }
                    ContentValues values = symbolToContentValues(groupId, symbol, i);
                    db.insert("group_symbols", null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Decimals are stored as TEXT through toPlainString, so no exponent form reaches the column
     * (1E+3 is stored as 1000), and readBigDecimal parses the text back to the same value. A null
     * status or type is stored as -1.
     */
    private ContentValues symbolToContentValues(String groupId, CapitalSymbol symbol, int sortOrder) {
        ContentValues values = new ContentValues(10);
        values.put("group_id", groupId);
        values.put("symbol", symbol.Symbol);
        values.put("sort_order", sortOrder);
        values.put("name", symbol.Name);
        BigDecimal last = symbol.Last;
        values.put("last_price", last != null ? last.toPlainString() : null);
        BigDecimal percent = symbol.PercentChangeFromPreviousClose;
        values.put("percent_change", percent != null ? percent.toPlainString() : null);
        BigDecimal change = symbol.ChangeFromPreviousClose;
        values.put("change_value", change != null ? change.toPlainString() : null);
        values.put("trading_halted", symbol.tradingHalted ? 1 : 0);
        Integer status = symbol.getStatus();
        values.put("status", status != null ? status : -1);
        Integer type = symbol.Type;
        values.put("type", type != null ? type : -1);
        return values;
    }

    /**
     * A missing column, NULL, empty text or unparseable text all give null rather than an
     * exception.
     */
    private BigDecimal readBigDecimal(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index == -1 || cursor.isNull(index)) {
            return null;
        }
        String value = cursor.getString(index);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return new BigDecimal(value);
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    /**
     * getColumnIndex returns -1 for an absent column, so a cursor without that column yields
     * defaultValue instead of throwing.
     */
    private int readInt(Cursor cursor, String column, int defaultValue) {
        int index = cursor.getColumnIndex(column);
        if (index == -1 || cursor.isNull(index)) {
            return defaultValue;
        }
        return cursor.getInt(index);
    }

    private String readString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index == -1 || cursor.isNull(index)) {
            return null;
        }
        return cursor.getString(index);
    }

    /**
     * Opens stock_groups.db through the application context at schema version 2; the database is
     * opened on the first getReadableDatabase or getWritableDatabase call.
     */
    private static class StockGroupDbHelper extends SQLiteOpenHelper {

        private static final String DB_NAME = "stock_groups.db";
        private static final int DB_VERSION = 2;

        StockGroupDbHelper() {
            super(BbEnv.getApplication(), DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS stock_groups ("
                    + "group_id TEXT PRIMARY KEY,"
                    + "group_name TEXT,"
                    + "group_type INTEGER DEFAULT 2,"
                    + "sort_order INTEGER DEFAULT 0,"
                    + "can_sort INTEGER DEFAULT 1,"
                    + "empty_to_add INTEGER DEFAULT 1,"
                    + "symbol_edit INTEGER DEFAULT 1,"
                    + "symbol_total INTEGER DEFAULT 0"
                    + ")");
            // The composite primary key lets a symbol appear once per group but in any number of
            // groups.
            db.execSQL("CREATE TABLE IF NOT EXISTS group_symbols ("
                    + "group_id TEXT NOT NULL,"
                    + "symbol TEXT NOT NULL,"
                    + "sort_order INTEGER DEFAULT 0,"
                    + "name TEXT,"
                    + "last_price TEXT,"
                    + "percent_change TEXT,"
                    + "change_value TEXT,"
                    + "trading_halted INTEGER DEFAULT 0,"
                    + "status INTEGER DEFAULT -1,"
                    + "type INTEGER DEFAULT -1,"
                    + "PRIMARY KEY (group_id, symbol)"
                    + ")");
            // One index serves per-group reads and deletes, and the other serves lookups and
            // deletes by symbol across all groups.
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_symbols_group ON group_symbols (group_id)");
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_symbols_symbol ON group_symbols (symbol)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Databases below version 2 get seven group_symbols columns added with the same
            // defaults as onCreate. Existing rows then read back null quote fields, not halted,
            // and null status and type.
            if (oldVersion < 2) {
                db.execSQL("ALTER TABLE group_symbols ADD COLUMN name TEXT");
                db.execSQL("ALTER TABLE group_symbols ADD COLUMN last_price TEXT");
                db.execSQL("ALTER TABLE group_symbols ADD COLUMN percent_change TEXT");
                db.execSQL("ALTER TABLE group_symbols ADD COLUMN change_value TEXT");
                db.execSQL("ALTER TABLE group_symbols ADD COLUMN trading_halted INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE group_symbols ADD COLUMN status INTEGER DEFAULT -1");
                db.execSQL("ALTER TABLE group_symbols ADD COLUMN type INTEGER DEFAULT -1");
            }
        }
    }
}
