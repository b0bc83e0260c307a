/*
 * Creates and versions the SQLite file that holds socket log rows. onCreate builds the single log
 * table from the contract's names. Any version change, up or down, drops that table and rebuilds
 * it empty, so stored rows are lost whenever DATABASE_VERSION changes.
 */
package com.evtedex.monitor.websocket.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evtedex.monitor.websocket.database.FeedReaderContract.FeedEntry;

public class DataBaseHelper extends SQLiteOpenHelper {

    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "WebSocket.db";


    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, (SQLiteDatabase.CursorFactory) null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The key column is the primary key, which lets DataBaseManager's INSERT OR REPLACE
        // overwrite a row that has the same key.
        db.execSQL("CREATE TABLE " + FeedEntry.TABLE_NAME + " (" + FeedEntry.COLUMN_NAME_KEY + " INT PRIMARY KEY,"
                + FeedEntry.COLUMN_NAME_INDEX + " INT," + FeedEntry.COLUMN_NAME_TIME + " TEXT,"
                + FeedEntry.COLUMN_NAME_TYPE + " INTEGER," + FeedEntry.COLUMN_NAME_DATA + " TEXT,"
                + FeedEntry.COLUMN_NAME_EXTRA + " TEXT" + ")");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrades reuse the drop-and-recreate path; SQLiteOpenHelper's default onDowngrade
        // would throw instead.
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + FeedEntry.TABLE_NAME);
        onCreate(db);
    }
}
