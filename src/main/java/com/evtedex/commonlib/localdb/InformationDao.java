/*
 * Reads and deletes rows of the information table defined by SQLiteHelper and maps each row into
 * an Information object. A single lazily created instance stores the helper's writable and
 * readable database handles in static fields. Every public method runs inside a synchronized block
 * on one shared lock, so calls made through it are serialized. The delete methods print and
 * swallow any exception. Both reads filter by tag, and one of them also filters by symbol,
 * exchange code and stock type.
 */
package com.evtedex.commonlib.localdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtedex.commonlib.model.Information;

import java.util.ArrayList;
import java.util.List;

public class InformationDao {

    /**
     * Both handles are set once, by the constructor, and reused by every method.
     */
    private static SQLiteDatabase readableDatabase;
    private static SQLiteDatabase writableDatabase;
    private static InformationDao instance;
    private static final Object lock = new Object();

    private InformationDao() {
        writableDatabase = SQLiteHelper.getInstance().getWritableDatabase();
        readableDatabase = SQLiteHelper.getInstance().getReadableDatabase();
    }

    /**
     * The first call builds the instance and opens both handles; later calls return that same
     * object.
     */
    public static InformationDao getInstance() {
        if (instance == null) {
            instance = new InformationDao();
        }
        return instance;
    }

    public void deleteAllColumn() {
        synchronized (lock){
            try {
                StringBuffer sql = new StringBuffer();
                // WHERE 1=1 matches every row, so the whole table is emptied while the table
                // itself remains.
                sql.append("DELETE FROM ").append(SQLiteHelper.INFORMATION_TBL_BBAESTOCK).append(" WHERE 1=1");
                writableDatabase.execSQL(sql.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void deleteColumn(String tag) {
        synchronized (lock){
            try {
                StringBuffer sql = new StringBuffer();
                sql.append("DELETE FROM ").append(SQLiteHelper.INFORMATION_TBL_BBAESTOCK).append(" WHERE ");
                sql.append(SQLiteHelper.INFORMATION_TBL_TAG).append("=?");
                // The tag is bound as an argument rather than spliced into the SQL, so quote
                // characters in it cannot change the statement.
                writableDatabase.execSQL(sql.toString(),new Object[]{ tag});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public List<Information> getInformationList( String tag) {
        synchronized (lock){
            List<Information> lst = new ArrayList<>();

            // Selects the tag's rows with no ordering. The stockId column fills the id field, not
            // the integer primary key. If no rows match, an empty list comes back.
            Cursor cursor = readableDatabase.query(SQLiteHelper.INFORMATION_TBL_BBAESTOCK,new String[]{SQLiteHelper.INFORMATION_TBL_STOCKID,
                            SQLiteHelper.INFORMATION_TBL_SUBJECT,SQLiteHelper.INFORMATION_TBL_SOURCE,SQLiteHelper.INFORMATION_TBL_PUBLISHTIME
                            ,SQLiteHelper.INFORMATION_TBL_INSERTDATE,SQLiteHelper.INFORMATION_TBL_PATH,SQLiteHelper.INFORMATION_TBL_URL},
                    SQLiteHelper.INFORMATION_TBL_TAG+"=?", new String[]{tag},null,null,null);
            while (cursor.moveToNext()) {
                Information news = new Information();
                // Column indexes are looked up again on every row.
                news.id = cursor.getString(cursor.getColumnIndex(SQLiteHelper.INFORMATION_TBL_STOCKID));
                news.subject = cursor.getString(cursor.getColumnIndex(SQLiteHelper.INFORMATION_TBL_SUBJECT));
                news.source = cursor.getString(cursor.getColumnIndex(SQLiteHelper.INFORMATION_TBL_SOURCE));
                news.publishTime = cursor.getString(cursor.getColumnIndex(SQLiteHelper.INFORMATION_TBL_PUBLISHTIME));
                news.insertDate = cursor.getString(cursor.getColumnIndex(SQLiteHelper.INFORMATION_TBL_INSERTDATE));
                news.path = cursor.getString(cursor.getColumnIndex(SQLiteHelper.INFORMATION_TBL_PATH));
                news.url = cursor.getString(cursor.getColumnIndex(SQLiteHelper.INFORMATION_TBL_URL));
                lst.add(news);
            }
            cursor.close();
            return lst;
        }
    }

    public List<Information> getInshareNewsList( String tag,String userSetting1,String userSetting2,String userSetting3) {
        synchronized (lock){
            List<Information> insharelst = new ArrayList<>();

            // userSetting1 matches symbol, userSetting2 matches exchangeCode and userSetting3
            // matches stocktype. Those three columns are nullable, and a NULL column never equals
            // a bound value, so rows with any of them unset are never returned.
            Cursor cursor = readableDatabase.query(SQLiteHelper.INFORMATION_TBL_BBAESTOCK,new String[]{SQLiteHelper.INFORMATION_TBL_STOCKID,SQLiteHelper.INFORMATION_TBL_SUBJECT,
                            SQLiteHelper.INFORMATION_TBL_SOURCE,SQLiteHelper.INFORMATION_TBL_PUBLISHTIME,SQLiteHelper.INFORMATION_TBL_INSERTDATE,
                            SQLiteHelper.INFORMATION_TBL_PATH,SQLiteHelper.INFORMATION_TBL_URL},SQLiteHelper.INFORMATION_TBL_TAG+"=? and symbol=? and exchangeCode=? and stocktype=?",
                    new String[]{tag,userSetting1,userSetting2,userSetting3},null,null,null);
            while (cursor.moveToNext()) {
                Information inshareNews = new Information();
                inshareNews.id = cursor.getString(cursor.getColumnIndex(SQLiteHelper.INFORMATION_TBL_STOCKID));
                inshareNews.subject = cursor.getString(cursor.getColumnIndex(SQLiteHelper.INFORMATION_TBL_SUBJECT));
                inshareNews.source = cursor.getString(cursor.getColumnIndex(SQLiteHelper.INFORMATION_TBL_SOURCE));
                inshareNews.publishTime = cursor.getString(cursor.getColumnIndex(SQLiteHelper.INFORMATION_TBL_PUBLISHTIME));
                inshareNews.insertDate = cursor.getString(cursor.getColumnIndex(SQLiteHelper.INFORMATION_TBL_INSERTDATE));
                inshareNews.url = cursor.getString(cursor.getColumnIndex(SQLiteHelper.INFORMATION_TBL_URL));
                inshareNews.path = cursor.getString(cursor.getColumnIndex(SQLiteHelper.INFORMATION_TBL_PATH));
                insharelst.add(inshareNews);
            }
            cursor.close();
            return insharelst;
        }
    }

}
