/*
 * Opens the StockSymbols SQLite database at schema version 4 with the application context from
 * BbEnv, and defines its two tables: the stock name table and a modify-record table holding the
 * last sync time. A fresh database gets the full current schema in onCreate, while an older one
 * goes through onUpgrade, which runs in order each migration step whose version is above the
 * stored one. StockNameColumn holds the column names that this class and StockNameDao share.
 */
package com.evtedex.commonlib.localdb;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.utils.SPUtility;

public class StockNameOpenHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "StockSymbols";
    public static final String DB_MODIFY_RECORD = "t_modify_record";
    public static final String TABLE_NAME_STOCK_NAME_INFO = "StockName_info";
    /**
     * Created lazily without locking; StockNameDao reaches it through getInstance.
     */
    private static StockNameOpenHelper instance;

    /**
     * 创建DBOpenHelper
     */
    public StockNameOpenHelper() {
        //context-上下文	 name-数据库名字	 factory-游标工厂	 version-数据库版本号

        super(BbEnv.getApplication(), DB_NAME, null, 4);

        BLog.d(TABLE_NAME_STOCK_NAME_INFO, "stock database constructor");
    }

    public static StockNameOpenHelper getInstance() {
        if (instance == null)
            instance = new StockNameOpenHelper();
        return instance;
    }

    /**
     * 当数据库被创建时调用(进行创建表名的操作)
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //数据库如果不存在 就会进行创建
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_STOCK_NAME_INFO + " ("
                + StockNameColumn.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + StockNameColumn.SYMBOL + " TEXT,"
                + StockNameColumn.NAME + " TEXT,"
                + StockNameColumn.CHINESE_NAME + " TEXT,"
                + StockNameColumn.TW_NAME + " TEXT,"
                + StockNameColumn.ES_NAME + " TEXT,"
                + StockNameColumn.INSERT_DATE + " TEXT,"
                + StockNameColumn.PINYIN + " TEXT,"
                + StockNameColumn.EXCHANGE_CODE + " TEXT,"
                + StockNameColumn.STOCK_TYPE + " TEXT,"
                + StockNameColumn.TYPE + " TEXT,"
                + StockNameColumn.SORT + " TEXT,"
                + StockNameColumn.SPAC_TYPE + " TEXT," // since v3
                + StockNameColumn.IS_SPAC + " TEXT" // since v3
                + ")";
        // The SPAC and localized name columns exist here from the start, so a new database never
        // runs the ALTER steps, which would fail on columns that already exist.
        db.execSQL(sql);

        // Same definition as in migrateToV2, so fresh and upgraded databases share one
        // modify-record layout.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DB_MODIFY_RECORD + "("
                + StockNameColumn.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "last_update_time" + " TEXT)");

        BLog.d(TABLE_NAME_STOCK_NAME_INFO, "stock database onCreate");
    }

    /**
     * 当数据库版本升级时调用, 按旧版本号逐级补齐表结构
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        BLog.d(TABLE_NAME_STOCK_NAME_INFO, "stock database onUpgrade: " + oldVersion + "-" + newVersion);

        // Steps are cumulative and ordered: a database at version 2 runs migrateToV3 then
        // migrateToV4, while one at version 1 runs all three. A version raised in the constructor
        // needs a matching step here, since SQLiteOpenHelper calls onUpgrade only when the stored
        // version is lower.
        if (oldVersion < 2) {
            migrateToV2(db, oldVersion, newVersion);
        }
        if (oldVersion < 3) {
            migrateToV3(db, oldVersion, newVersion);
        }
        if (oldVersion < 4) {
            migrateToV4(db, oldVersion, newVersion);
        }
    }

    /**
     * v2 增加记录最后更新时间表 带第一次默认数据(来自SP)
     *
     * @param db         database
     * @param oldVersion old version
     * @param newVersion new version
     */
    private void migrateToV2(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Reads the last sync time kept in preferences under StockNameDao.NEWSTOCKT_TIME,
        // defaulting to an empty string.
        String lastUpdateDateTime = SPUtility.getString2SP(StockNameDao.NEWSTOCKT_TIME, "", false);

        String updateSql = "CREATE TABLE IF NOT EXISTS " + DB_MODIFY_RECORD + "("
                + StockNameColumn.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "last_update_time" + " TEXT)";
        BLog.d(TABLE_NAME_STOCK_NAME_INFO, "stock database updateSql: " + updateSql);
        db.execSQL(updateSql);

        // With no saved time the table stays empty, and queryLastTime returns an empty string
        // until replaceLastTimeSync inserts a row.
        if (!TextUtils.isEmpty(lastUpdateDateTime)) {
            updateSql = buildLastTimeSql(lastUpdateDateTime);
            BLog.d(TABLE_NAME_STOCK_NAME_INFO, "stock database v2 default insert: " + updateSql);
            db.execSQL(updateSql);
        }
    }

    /**
     * v3 添加 SPAC 数据 只补字段无默认数据
     *
     * @param db         database
     * @param oldVersion old version
     * @param newVersion new version
     */
    private void migrateToV3(SQLiteDatabase db, int oldVersion, int newVersion) {
        String updateSql;

        // ADD COLUMN leaves existing rows with NULL in each new column.
        updateSql = "ALTER TABLE " + TABLE_NAME_STOCK_NAME_INFO + " ADD COLUMN " + StockNameColumn.SPAC_TYPE + " TEXT";
        BLog.d(TABLE_NAME_STOCK_NAME_INFO, "stock database updateSql: " + updateSql);
        db.execSQL(updateSql);

        updateSql = "ALTER TABLE " + TABLE_NAME_STOCK_NAME_INFO + " ADD COLUMN " + StockNameColumn.IS_SPAC + " TEXT";
        BLog.d(TABLE_NAME_STOCK_NAME_INFO, "stock database updateSql: " + updateSql);
        db.execSQL(updateSql);
    }

    /**
     * v4 增加 twName/esName 字段 只补字段无默认数据
     *
     * @param db         database
     * @param oldVersion old version
     * @param newVersion new version
     */
    private void migrateToV4(SQLiteDatabase db, int oldVersion, int newVersion) {
        String updateSql;

        // Runs after migrateToV3 within the same upgrade when both apply.
        updateSql = "ALTER TABLE " + TABLE_NAME_STOCK_NAME_INFO + " ADD COLUMN " + StockNameColumn.TW_NAME + " TEXT";
        BLog.d(TABLE_NAME_STOCK_NAME_INFO, "stock database updateSql: " + updateSql);
        db.execSQL(updateSql);

        updateSql = "ALTER TABLE " + TABLE_NAME_STOCK_NAME_INFO + " ADD COLUMN " + StockNameColumn.ES_NAME + " TEXT";
        BLog.d(TABLE_NAME_STOCK_NAME_INFO, "stock database updateSql: " + updateSql);
        db.execSQL(updateSql);
    }

    private String buildLastTimeSql(String dateTimeStr) {
        // sqlEscapeString wraps the value in single quotes and doubles any embedded ones, so the
        // time text lands intact in the literal SQL.
        return "INSERT INTO " + DB_MODIFY_RECORD + "(" + "last_update_time" + ") VALUES (" + DatabaseUtils.sqlEscapeString(dateTimeStr) + ")";
    }

    /**
     * Column names shared with StockNameDao; existing databases carry these exact spellings, so
     * changing a value here would point queries at columns that don't exist.
     */
    public static class StockNameColumn {
        public static final String ID = "_id";
        public static final String SYMBOL = "Symbol";
        public static final String NAME = "Name";
        public static final String CHINESE_NAME = "ChineseName";
        public static final String TW_NAME = "twName";
        public static final String ES_NAME = "esName";
        public static final String INSERT_DATE = "InsertDate";
        public static final String PINYIN = "PinYin";
        public static final String EXCHANGE_CODE = "ExchangeCode";
        public static final String STOCK_TYPE = "StockType";
        public static final String TYPE = "Type";
        public static final String SORT = "Sort";
        public static final String SPAC_TYPE = "f_sapc_type";
        public static final String IS_SPAC = "f_is_sapc";
    }

}
