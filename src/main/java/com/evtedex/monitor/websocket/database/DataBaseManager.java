/*
 * Stores socket log entries in the local SQLite table and reads them back as LogContent messages.
 * A lazily created singleton opens one writable database through DataBaseHelper with the
 * application context, and every call shares that handle. Each entry is written with INSERT OR
 * REPLACE under a key equal to its index modulo 2000. A newer index therefore overwrites the older
 * row in the same slot. Reading returns all rows, turning stored type codes and millisecond text
 * back into protobuf values.
 */
package com.evtedex.monitor.websocket.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.monitor.websocket.database.FeedReaderContract.FeedEntry;
import com.evtedex.protobuf.FEService.LogContent;
import com.google.protobuf.Timestamp;
import com.google.protobuf.util.Timestamps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataBaseManager {
    private static final String TAG = DataBaseManager.class.getSimpleName();
    private static DataBaseManager instance;

    /**
     * Double-checked locking. The first call also opens the database, so it needs BbEnv's
     * application to be available already.
     */
    public static DataBaseManager getIns() {
        if (instance == null) {
            synchronized (DataBaseManager.class) {
                if (instance == null) {
                    instance = new DataBaseManager();
                }
            }
        }
        return instance;
    }

    private DataBaseHelper helper;
    private SQLiteDatabase database;

    private DataBaseManager() {
        helper = new DataBaseHelper(BbEnv.getApplication());
        // The database is opened once and kept for the manager's lifetime; the table is created
        // here on first use through DataBaseHelper.onCreate.
        database = helper.getWritableDatabase();
    }

    /**
     * Null or empty lists do nothing. Each entry is its own statement, so entries before one that
     * throws remain written.
     */
    public void insertOrUpdateAll(List<LogContent> list) {
        if (list != null && list.size() > 0) {
            for (LogContent logContent : list) {
                insertOrUpdate(logContent);
            }
        }
    }

    public void insertOrUpdate(LogContent log) {
        final String sql = "INSERT OR REPLACE INTO " + FeedEntry.TABLE_NAME + " ("
                + FeedEntry.COLUMN_NAME_KEY + "," + FeedEntry.COLUMN_NAME_INDEX + ","
                + FeedEntry.COLUMN_NAME_TIME + "," + FeedEntry.COLUMN_NAME_TYPE + ","
                + FeedEntry.COLUMN_NAME_DATA + "," + FeedEntry.COLUMN_NAME_EXTRA + " ) VALUES (?,?,?,?,?,? )";
        // values are bound, so quotes in data or extra cannot break the statement
        final Object[] bindArgs = new Object[]{
                log.getIndex() % 2000, log.getIndex(), String.valueOf(Timestamps.toMillis(log.getTime())),
                typeToCode(log.getType()), log.getData(), log.getExtra()};
        // Example: index 4005 gets key 5 and replaces any row with key 5, such as index 2005. Its
        // seq column keeps 4005, and time is saved as millisecond text.
        database.execSQL(sql, bindArgs);
        BLog.d(TAG + "(Socket)", "insertOrUpdate():" + sql + " " + Arrays.toString(bindArgs));
    }

    /**
     * PAGE maps to 1, API to 2, and every other type, including UNKNOWN, to 0. getLogContents
     * applies the inverse mapping.
     */
    private int typeToCode(LogContent.Type type) {
        int code = 0;
        if (type == LogContent.Type.PAGE) {
            code = 1;
        } else if (type == LogContent.Type.API) {
            code = 2;
        }
        return code;
    }

    /**
     * Rows come back in the table's own order, not sorted by seq; an empty table gives an empty
     * list.
     */
    public List<LogContent> getLogContents() {
        final String sql = "SELECT * FROM " + FeedEntry.TABLE_NAME;
        Cursor cursor = database.rawQuery(sql, null);
        List<LogContent> list = new ArrayList<>();
        if (cursor != null) {
            // On an empty cursor isAfterLast is already true, so the loop body never runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int type = cursor.getInt(cursor.getColumnIndex(FeedEntry.COLUMN_NAME_TYPE));
                LogContent.Type logType = LogContent.Type.UNKNOWN;
                // Any code other than 1 or 2 reads back as UNKNOWN.
                if (type == 1) {
                    logType = LogContent.Type.PAGE;
                } else if (type == 2) {
                    logType = LogContent.Type.API;
                }
                // The time column holds the millisecond text written by insertOrUpdate; parseLong
                // throws if it is not a number.
                Timestamp time = Timestamps.fromMillis(Long.parseLong(cursor.getString(cursor.getColumnIndex(FeedEntry.COLUMN_NAME_TIME))));
                LogContent logContent = LogContent.newBuilder()
                        .setIndex(cursor.getInt(cursor.getColumnIndex(FeedEntry.COLUMN_NAME_INDEX)))
                        .setData(cursor.getString(cursor.getColumnIndex(FeedEntry.COLUMN_NAME_DATA)))
                        .setExtra(cursor.getString(cursor.getColumnIndex(FeedEntry.COLUMN_NAME_EXTRA)))
                        .setType(logType)
                        .setTime(time)
                        .build();
                list.add(logContent);
                if (BbEnv.getIns().isDebug()) {
                    BLog.d(TAG + "(Socket)", "getLogFromDb():\n" + logContent.toString());
                }
                cursor.moveToNext();
            }
            cursor.close();
        }
        return list;
    }
}
