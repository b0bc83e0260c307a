/*
 * Defines the local SQLite database file, at version 1, and the schema of its single information
 * table, exposing the column names as constants for InformationDao. getInstance lazily creates one
 * shared helper using the application context from BbEnv.getApplication(). onCreate builds the
 * table when the file is first created, and onUpgrade drops the table and rebuilds it.
 */
package com.evtedex.commonlib.localdb;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evtedex.commonlib.BbEnv;

public class SQLiteHelper extends SQLiteOpenHelper {
    public static final String INFORMATION_TBL_BBAESTOCK = "jmsinformation";
    public static final String INFORMATION_TBL_ID = "id";
    public static final String INFORMATION_TBL_STOCKID = "stockId";
    public static final String INFORMATION_TBL_SUBJECT = "subject";
    public static final String INFORMATION_TBL_SOURCE = "source";
    public static final String INFORMATION_TBL_PUBLISHTIME = "publishTime";
    public static final String INFORMATION_TBL_INSERTDATE = "insertDate";
    public static final String INFORMATION_TBL_TAG = "tag";
    public static final String INFORMATION_TBL_SYMBOL = "symbol";
    public static final String INFORMATION_TBL_STOCKTYPE = "stocktype";
    public static final String INFORMATION_TBL_EXCHANGECODE = "exchangeCode";
    public static final String INFORMATION_TBL_PATH = "path";
    public static final String INFORMATION_TBL_URL = "url";

    private static SQLiteHelper instance;

    public SQLiteHelper() {
        // The null factory gives default cursors. Raising the version number above 1 makes the
        // next open call onUpgrade.
        super(BbEnv.getApplication(), "bbae.db",  null, 1);
    }

    /**
     * Created on the first call; later calls return the same helper.
     */
    public static SQLiteHelper getInstance() {
        if (instance == null) {
            instance = new SQLiteHelper();
        }
        return instance;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tag, stockId, subject, source, publishTime and insertDate columns are NOT NULL, so
        // any insert that leaves one of them out fails. id autoincrements on its own, separate
        // from the stockId text.
        String createNews = new StringBuilder()
                .append("create table if not exists ").append(INFORMATION_TBL_BBAESTOCK).append("(")
                .append(INFORMATION_TBL_ID).append(" Integer primary key autoincrement,")
                .append(INFORMATION_TBL_STOCKID).append(" varchar(50) not null,")
                .append(INFORMATION_TBL_SUBJECT).append(" varchar(500) not null,")
                .append(INFORMATION_TBL_SOURCE).append(" varchar(200) not null,")
                .append(INFORMATION_TBL_PUBLISHTIME).append(" varchar(20) not null,")
                .append(INFORMATION_TBL_TAG).append(" varchar(20) not null,")
                .append(INFORMATION_TBL_SYMBOL).append(" varchar(20) null,")
                .append(INFORMATION_TBL_STOCKTYPE).append(" varchar(5) null,")
                .append(INFORMATION_TBL_EXCHANGECODE).append(" varchar(10) null,")
                .append(INFORMATION_TBL_INSERTDATE).append(" varchar(20) not null,")
                .append(INFORMATION_TBL_PATH).append(" varchar(200) null,")
                .append(INFORMATION_TBL_URL).append(" varchar(200) null")
               .append(")").toString();
        db.execSQL(createNews);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table discards every stored row before onCreate recreates an empty table,
        // so an upgrade keeps no data.
        db.execSQL("DROP TABLE IF EXISTS " + INFORMATION_TBL_BBAESTOCK);
        onCreate(db);
    }

}
