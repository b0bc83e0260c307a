/*
 * Stores and queries stock symbol rows in the local SQLite table managed by StockNameOpenHelper,
 * and records the newest sync time in the modify-record table. Rows are keyed by Symbol plus
 * StockType: the add and update paths both count matching rows through isUpdateOrInsert and then
 * update or insert, while delete matches Symbol alone. updateSymbols applies a server batch inside
 * one transaction, tracking the latest InsertDate through laterTime and saving it with
 * replaceLastTimeSync only when every insert or update succeeded. Writers serialize on the shared
 * helper instance; the read methods take no lock and use the static readDb opened in the
 * constructor.
 */
package com.evtedex.commonlib.localdb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.flow.StockDBSync;
import com.evtedex.commonlib.localdb.StockNameOpenHelper.StockNameColumn;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.model.AllSymbolModel;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.utils.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StockNameDao {
    /**
     * Prefix for the preferences key below; StockNameOpenHelper.migrateToV2 reads NEWSTOCKT_TIME
     * to seed the modify-record table.
     */
    public static final String stockname_sql = "DB_8_INIT";
    public static final String NEWSTOCKT_TIME = stockname_sql + "_NEWSTOCKT_TIME";
    /**
     * Column names for the localized names, equal to StockNameColumn.TW_NAME and ES_NAME; the DAO
     * writes with these while the helper creates columns with those, so both pairs must stay
     * equal.
     */
    public static final String TW_NAME = "twName";
    public static final String ES_NAME = "esName";
    /**
     * Helper singleton used as the lock object by every synchronized block here, so writes through
     * this DAO run one at a time.
     */
    private static final StockNameOpenHelper openHelper = StockNameOpenHelper.getInstance();
    private static StockNameDao instance;
    /**
     * Static handles set by the constructor and shared by all queries and writes in this class.
     */
    private static SQLiteDatabase readDb;
    private static SQLiteDatabase writeDb;
    /**
     * Parses 12-hour US-style timestamps for laterTime; with hh and aa the AM/PM marker decides
     * which half of the day the hour falls in.
     */
    private final SimpleDateFormat dateFormat;
    /**
     * Last pick accepted by laterTime in the current updateSymbols batch; a pick equal to it is
     * not compared again.
     */
    private String lastPickedTime;

    private StockNameDao() {
        dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
        lastPickedTime = null;

        writeDb = StockNameOpenHelper.getInstance().getWritableDatabase();
        readDb = StockNameOpenHelper.getInstance().getReadableDatabase();
    }

    /**
     * Lazily creates the one DAO; the second null check inside the class lock stops two threads
     * that both saw null from building two instances.
     */
    public static StockNameDao getInstance() {
        if (instance == null) {
            synchronized (StockNameDao.class) {
                if (instance == null) {
                    instance = new StockNameDao();
                }
            }
        }
        return instance;
    }

    public static String getSymbol() {
        return StockNameColumn.SYMBOL;
    }

    /**
     * Returns pickedTime only when it is non-empty, differs from the last accepted pick and parses
     * to a time strictly after baseTime. Otherwise, or when either time fails to parse, it returns
     * baseTime and reports the error. lastPickedTime lives on this singleton and is reset at the
     * start of each updateSymbols batch.
     */
    private String laterTime(String baseTime, String pickedTime) {
        try {
            if (StringUtil.isNotEmpty(pickedTime) && !TextUtils.equals(pickedTime, lastPickedTime)) {
                Date baseDate = parseTime(baseTime);
                Date pickedDate = parseTime(pickedTime);

                // A picked time equal to or earlier than baseTime leaves baseTime: with base at
                // 10:00 AM and a pick at 11:30 AM of the same day the pick is returned and
                // remembered, while a pick at 09:00 AM returns base.
                if (baseDate.compareTo(pickedDate) < 0) {
                    lastPickedTime = pickedTime;
                    return pickedTime;
                }
            }
        } catch (Exception e) {
            BbEnv.getIns().getReportManager().reportError(e);
        }
        return baseTime;
    }

    /**
     * Tries the MM/dd/yyyy hh:mm:ss aa pattern first and falls back to the Date(String) parser; if
     * that also rejects the text it throws IllegalArgumentException, which laterTime catches and
     * reports.
     */
    private Date parseTime(String dateTime) {
        Date date;
        try {
            date = dateFormat.parse(dateTime);
        } catch (ParseException pe) {
            date = new Date(dateTime);
        }
        return date;
    }

    public String getDeflastUpdateTime() {
        return "07/15/2019+04:43:39+PM";
    }

    public String getNewstocktTime() {
        return NEWSTOCKT_TIME;
    }

    /**
     * Locked wrapper for addStockSync; updateSymbols already holds the helper lock and calls the
     * Sync variant directly.
     */
    public long addStock(AllSymbolModel.DataEntity stockEntity) {
        synchronized (openHelper) {
            return addStockSync(stockEntity);
        }
    }

    /**
     * Upserts by Symbol and StockType: returns the number of rows updated when a match exists,
     * else the new row id, or -1 when SQLite rejects the insert.
     */
    public long addStockSync(AllSymbolModel.DataEntity stockEntity) {
        long result;
        if (isUpdateOrInsert(stockEntity)) {
            result = updateStockRow(stockEntity);
        } else {
            result = insertStock(stockEntity);
        }
        return result;
    }

    private long insertStock(AllSymbolModel.DataEntity stockEntity) {
        ContentValues values = new ContentValues();
        values.clear();
        values.put(StockNameColumn.SYMBOL, stockEntity.Symbol);
        values.put(StockNameColumn.NAME, stockEntity.Name);
        values.put(StockNameColumn.CHINESE_NAME, stockEntity.ChineseName);
        values.put(TW_NAME, stockEntity.twName);
        values.put(ES_NAME, stockEntity.esName);
        values.put(StockNameColumn.INSERT_DATE, stockEntity.InsertDate);
        values.put(StockNameColumn.PINYIN, stockEntity.PinYin);
        values.put(StockNameColumn.EXCHANGE_CODE, stockEntity.ExchangeCode);
        values.put(StockNameColumn.STOCK_TYPE, stockEntity.StockType);
        values.put(StockNameColumn.TYPE, stockEntity.Type);
        values.put(StockNameColumn.SORT, stockEntity.Sort);
        values.put(StockNameColumn.SPAC_TYPE, stockEntity.bbaeSpacStage);
        values.put(StockNameColumn.IS_SPAC, stockEntity.isSpac);
        return writeDb.insert(StockNameOpenHelper.TABLE_NAME_STOCK_NAME_INFO, null, values);
    }

    /**
     * Bulk insert without the existence check, reusing one ContentValues cleared per row so
     * columns from the previous stock never carry over; SPAC columns are not written, so they stay
     * NULL in these rows.
     */
    public void addStockList(ArrayList<AllSymbolModel.DataEntity> stockEntityList) {
        synchronized (openHelper) {
            ContentValues values = new ContentValues();
            for (AllSymbolModel.DataEntity stock : stockEntityList) {
                values.clear();
                values.put(StockNameColumn.SYMBOL, stock.Symbol);
                values.put(StockNameColumn.NAME, stock.Name);
                values.put(StockNameColumn.CHINESE_NAME, stock.ChineseName);
                values.put(TW_NAME, stock.twName);
                values.put(ES_NAME, stock.esName);
                values.put(StockNameColumn.INSERT_DATE, stock.InsertDate);
                values.put(StockNameColumn.PINYIN, stock.PinYin);
                values.put(StockNameColumn.EXCHANGE_CODE, stock.ExchangeCode);
                values.put(StockNameColumn.STOCK_TYPE, stock.StockType);
                values.put(StockNameColumn.TYPE, stock.Type);
                values.put(StockNameColumn.SORT, stock.Sort);
                writeDb.insert(StockNameOpenHelper.TABLE_NAME_STOCK_NAME_INFO, null, values);
            }
        }
    }

    private String getTable() {
        return StockNameOpenHelper.TABLE_NAME_STOCK_NAME_INFO;
    }

    /**
     * Returns false only when a valid symbol has no row yet; a null entity or empty symbol counts as an update.
     */
    public boolean isUpdateOrInsert(AllSymbolModel.DataEntity stockEntity) {
        boolean result = true;
        if (stockEntity != null && StringUtil.isNotEmpty(stockEntity.Symbol)) {
            Cursor cursor = readDb.rawQuery("SELECT COUNT(*) FROM StockName_info WHERE Symbol=? AND StockType=?",
                    new String[]{stockEntity.Symbol, String.valueOf(stockEntity.StockType)});
            // An empty cursor or a count of zero both mean no row, so the caller inserts; the
            // cursor is closed on both paths.
            if (!cursor.moveToFirst() || cursor.getInt(0) <= 0) {
                result = false;
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Rewrites every column except Symbol on rows matching Symbol and StockType and returns how
     * many rows changed; 0 means no match.
     */
    private int updateStockRow(AllSymbolModel.DataEntity stockEntity) {
        ContentValues values = new ContentValues();
        values.put(StockNameColumn.NAME, stockEntity.Name);
        values.put(StockNameColumn.CHINESE_NAME, stockEntity.ChineseName);
        values.put(TW_NAME, stockEntity.twName);
        values.put(ES_NAME, stockEntity.esName);
        values.put(StockNameColumn.INSERT_DATE, stockEntity.InsertDate);
        values.put(StockNameColumn.PINYIN, stockEntity.PinYin);
        values.put(StockNameColumn.EXCHANGE_CODE, stockEntity.ExchangeCode);
        values.put(StockNameColumn.STOCK_TYPE, stockEntity.StockType);
        values.put(StockNameColumn.TYPE, stockEntity.Type);
        values.put(StockNameColumn.SORT, stockEntity.Sort);
        values.put(StockNameColumn.SPAC_TYPE, stockEntity.bbaeSpacStage);
        values.put(StockNameColumn.IS_SPAC, stockEntity.isSpac);
        String whereClause = StockNameColumn.SYMBOL + "=? AND " + StockNameColumn.STOCK_TYPE + "=?";
        String[] whereArgs = {stockEntity.Symbol, String.valueOf(stockEntity.StockType)};
        return writeDb.update(StockNameOpenHelper.TABLE_NAME_STOCK_NAME_INFO, values, whereClause, whereArgs);
    }

    /**
     * Same upsert as addStock; updateSymbols uses it for Status 2 and addStock for Status 1, so
     * both statuses insert missing rows and overwrite existing ones.
     */
    public long updateStock(AllSymbolModel.DataEntity stockEntity) {
        synchronized (openHelper) {
            return updateStockSync(stockEntity);
        }
    }

    public long updateStockSync(AllSymbolModel.DataEntity stockEntity) {
        long result;
        if (isUpdateOrInsert(stockEntity)) {
            result = updateStockRow(stockEntity);
        } else {
            result = insertStock(stockEntity);
        }
        return result;
    }

    public int delStock(AllSymbolModel.DataEntity stockEntity) {
        synchronized (openHelper) {
            return delStockSync(stockEntity);
        }
    }

    /**
     * Matches on Symbol only, so rows of that symbol under every StockType are removed; returns
     * the number of rows deleted.
     */
    public int delStockSync(AllSymbolModel.DataEntity stockEntity) {
        String whereClause = StockNameColumn.SYMBOL + "=?";
        String[] whereArgs = {stockEntity.Symbol};
        return writeDb.delete(StockNameOpenHelper.TABLE_NAME_STOCK_NAME_INFO, whereClause, whereArgs);
    }

    /**
     * Returns rows matching the exact symbol and StockType, projecting just the columns
     * toCapitalSymbol reads; the list is empty when none match.
     */
    public ArrayList<CapitalSymbol> getStockForName(String symbol, int type_stock) {
        ArrayList<CapitalSymbol> stockInfos = new ArrayList<>();
        String[] columns = {StockNameColumn.SYMBOL, StockNameColumn.NAME, StockNameColumn.CHINESE_NAME,
                TW_NAME, ES_NAME, StockNameColumn.STOCK_TYPE, StockNameColumn.EXCHANGE_CODE,
                StockNameColumn.TYPE, StockNameColumn.PINYIN, StockNameColumn.SPAC_TYPE, StockNameColumn.IS_SPAC};
        String selection = StockNameColumn.SYMBOL + "=? and " + StockNameColumn.STOCK_TYPE + "=?";
        String[] selectionArgs = {symbol, type_stock + ""};
        Cursor cursor = readDb.query(getTable(), columns, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            stockInfos = new ArrayList<>();
            while (cursor.moveToNext()) {
                stockInfos.add(toCapitalSymbol(cursor));
            }
            cursor.close();
        }
        return stockInfos;
    }

    /**
     * Counts all stock rows; returns 0 when the cursor is null or has no row.
     */
    public int getTotalCount() {
        int count = 0;
        Cursor cursor = readDb.rawQuery("SELECT COUNT(*) FROM " + getTable(), null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

    /**
     * Matches the keyword as a substring of any of six name columns; when readDb is closed it
     * returns an empty list without querying.
     */
    public List<CapitalSymbol> queryStockByKeywords(final String keywords) {
        List<CapitalSymbol> stockList = new ArrayList<>();
        if (readDb.isOpen()) {
            String keys = "%" + keywords + "%";
            Cursor cursor = readDb.rawQuery("SELECT * FROM " + getTable() + " WHERE "
                            + StockNameColumn.SYMBOL + " LIKE ? OR "
                            + StockNameColumn.NAME + " LIKE ? OR "
                            + StockNameColumn.CHINESE_NAME + " LIKE ? OR "
                            + TW_NAME + " LIKE ? OR "
                            + ES_NAME + " LIKE ? OR "
                            + StockNameColumn.PINYIN + " LIKE ?",
                    new String[]{keys, keys, keys, keys, keys, keys});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CapitalSymbol stock = toCapitalSymbol(cursor);
                    // exact matches go to the front
                    if (matchesKeyword(keywords, stock)) {
                        // Prepending reverses exact matches among themselves: rows A (exact), B, C
                        // (exact) in cursor order give [C, A, B].
                        stockList.add(0, stock);
                    } else {
                        stockList.add(stock);
                    }
                }
                cursor.close();
            }
        }
        return stockList;
    }

    /**
     * Reads the current row by column name, so the cursor must include all eleven columns read
     * here; IS_SPAC counts as true only when its stored value reads as integer 1.
     */
    private CapitalSymbol toCapitalSymbol(Cursor cursor) {
        return new CapitalSymbol(
                cursor.getString(cursor.getColumnIndex(StockNameColumn.SYMBOL)),
                cursor.getString(cursor.getColumnIndex(StockNameColumn.NAME)),
                cursor.getString(cursor.getColumnIndex(StockNameColumn.CHINESE_NAME)),
                cursor.getString(cursor.getColumnIndex(TW_NAME)),
                cursor.getString(cursor.getColumnIndex(ES_NAME)),
                cursor.getString(cursor.getColumnIndex(StockNameColumn.STOCK_TYPE)),
                cursor.getString(cursor.getColumnIndex(StockNameColumn.EXCHANGE_CODE)),
                cursor.getInt(cursor.getColumnIndex(StockNameColumn.TYPE)),
                cursor.getString(cursor.getColumnIndex(StockNameColumn.PINYIN)),
                cursor.getInt(cursor.getColumnIndex(StockNameColumn.SPAC_TYPE)),
                cursor.getInt(cursor.getColumnIndex(StockNameColumn.IS_SPAC)) == 1
        );
    }

    /**
     * Exact-match test used only for ranking, delegated to StringUtil over Symbol, Name, PinYin
     * and ChineseName; twName and esName take part in the LIKE search but not in this ranking.
     */
    private boolean matchesKeyword(String keyword, CapitalSymbol symbol) {
        return StringUtil.isEqualIgnoreCaseOr(keyword,
                symbol.Symbol,
                symbol.Name,
                symbol.PinYin,
                symbol.ChineseName);
    }

    /**
     * Locked wrapper around replaceLastTimeSync; returns its result unchanged.
     */
    public long replaceLastTime(String timeTime) {
        long id = -1;
        synchronized (openHelper) {
            id = replaceLastTimeSync(timeTime);
        }
        return id;
    }

    /**
     * Keeps one logical value in the modify-record table: if any row exists, every row's
     * last_update_time is overwritten and the count of updated rows is returned; otherwise one row
     * is inserted and its row id, or -1, is returned.
     */
    public long replaceLastTimeSync(String timeTime) {
        long id = -1;
        BLog.d(getTable(), "replaceLastTime: start");

        Cursor cursor = writeDb.query(StockNameOpenHelper.DB_MODIFY_RECORD, null, null, null, null, null, null);
        ContentValues values = new ContentValues();
        values.put("last_update_time", timeTime);
        if (cursor != null && cursor.getCount() > 0) {
            id = writeDb.update(StockNameOpenHelper.DB_MODIFY_RECORD, values, null, null);
            cursor.close();
            BLog.d(getTable(), "replaceLastTime: update - " + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            id = writeDb.insert(StockNameOpenHelper.DB_MODIFY_RECORD, null, values);
            BLog.d(getTable(), "replaceLastTime: insert - " + id);
        }
        return id;
    }

    /**
     * Reads without taking the helper lock; when several rows exist the last row the cursor yields
     * wins, and an empty table gives an empty string.
     */
    public String queryLastTime() {
        BLog.d(getTable(), "queryLastTime: waiting lock");
        BLog.d(getTable(), "queryLastTime: start");
        String lastTime = "";
        Cursor cursor = readDb.query(StockNameOpenHelper.DB_MODIFY_RECORD, null, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                lastTime = cursor.getString(cursor.getColumnIndex("last_update_time"));
            }
            cursor.close();
        }
        BLog.d(getTable(), "queryLastTime: finish");
        return lastTime;
    }

    /**
     * A null or empty list calls only onCompleted, without onStart. Otherwise onStart runs before
     * the lock is taken, so the listener may wait between onStart and the first onProgress.
     */
    public void updateSymbols(List<AllSymbolModel.DataEntity> list, OnUpdateListener listener) {
        if (list == null || list.size() == 0) {
            if (listener != null) {
                listener.onCompleted();
            }
            return;
        }

        final int size = list.size();
        if (listener != null) {
            listener.onStart(size);
        }
        synchronized (openHelper) {
            try {
                // WAL is switched on before the transaction begins and off after it ends, since
                // Android refuses to change the journal mode while a transaction is open.
                writeDb.enableWriteAheadLogging();
                writeDb.beginTransaction();
                // Clears laterTime's memory so a pick accepted in an earlier batch does not block
                // the same timestamp here.
                lastPickedTime = null;
                String saveLastTime = null;
                long before = System.currentTimeMillis();
                boolean didUpdate = false;
                int progress = 0;
                int actionInsert = 0, actionUpdate = 0, actionDelete = 0, otherAction = 0;
                for (AllSymbolModel.DataEntity stockEntity : list) {
                    // Progress counts every entry, including null ones skipped below, so the last
                    // onProgress reports size of size.
                    if (listener != null) {
                        progress++;
                        listener.onProgress(progress, size);
                    }

                    if (stockEntity == null) {
                        continue;
                    }

                    // The first entry with a non-blank InsertDate seeds the candidate; later
                    // entries replace it only when laterTime finds them strictly newer.
                    if (StringUtil.isBlank(saveLastTime)) {
                        saveLastTime = stockEntity.InsertDate;
                    } else {
                        saveLastTime = laterTime(saveLastTime, stockEntity.InsertDate);
                    }

                    // Status: 0 delete, 1 insert, 2 update
                    switch (stockEntity.Status) {
                        case 0:
                            // The delete result is not checked, so a delete never stops the batch.
                            delStockSync(stockEntity);
                            actionDelete++;
                            break;
                        case 1:
                            long id = addStockSync(stockEntity);
                            // didUpdate becomes true when the upsert returned 0 or less, meaning
                            // no row was updated or the insert failed; it is reassigned on every
                            // insert or update, and a true value breaks the loop just below.
                            didUpdate = (id <= 0);
                            actionInsert++;
                            break;
                        case 2:
                            id = updateStockSync(stockEntity);
                            didUpdate = (id <= 0);
                            actionUpdate++;
                            break;
                        default:
                            otherAction++;
                            break;
                    }

                    // For a batch with Status 1 (ok), 0, then 2 (returns 0), the loop stops at the
                    // third entry with I:1 D:1 U:1 O:0; the transaction is not marked successful,
                    // so endTransaction rolls back the first two changes and the last time is not
                    // saved.
                    if (didUpdate) {
                        break;
                    }
                }

                long totalTime = System.currentTimeMillis() - before;

                String action = String.format(Locale.US, "[I:%d|D:%d|U:%d|O:%d]", actionInsert, actionDelete, actionUpdate, otherAction);
                if (didUpdate) {
                    StockDBSync.report("db update has failed item. in " + totalTime + "ms" + action);
                } else {
                    // The newest time is written inside the same transaction, so it commits only
                    // together with the rows.
                    if (!StringUtil.isBlank(saveLastTime)) {
                        replaceLastTimeSync(saveLastTime);
                    }
                    writeDb.setTransactionSuccessful();
                }
                // onCompleted also follows a failed batch and runs before endTransaction, so the
                // listener hears it before the commit or rollback takes place.
                if (listener != null) {
                    listener.onCompleted();
                }

            } catch (Throwable throwable) {
                // Any throwable, including one thrown by a listener callback, lands here; if
                // setTransactionSuccessful already ran, endTransaction below still commits.
                StockDBSync.report("db update exception: " + throwable.getMessage());
                if (listener != null) {
                    listener.onError(throwable);
                }
            } finally {
                writeDb.endTransaction();
                writeDb.disableWriteAheadLogging();
            }
        }

    }

    /**
     * Callbacks run on the thread that calls updateSymbols; a batch normally ends with
     * onCompleted, or with onError after an exception.
     */
    public interface OnUpdateListener {
        @WorkerThread
        void onStart(int size);

        @WorkerThread
        void onProgress(int progress, int all);

        @WorkerThread
        void onFetch(String symbolChinese, int totalCount);

        @WorkerThread
        void onCompleted();

        @WorkerThread
        void onError(Throwable ex);
    }

}
