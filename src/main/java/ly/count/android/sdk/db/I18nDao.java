/*
 * Reads and writes translated settings in the t_i18n table through the shared DBStoreHelper. Every
 * write goes through LOCK_WRITE. insertOrUpdate first counts the rows with the same locale and
 * parameter to choose between update and insert, so rows stay unique per pair when only this code
 * writes. Reads turn each cursor row back into an I18n through I18nFactory, which picks the
 * subclass from the stored value.
 */
package ly.count.android.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ly.count.android.sdk.model.I18n;
import ly.count.android.sdk.model.I18nFactory;

public class I18nDao implements II18nDao {
    private static final String TAG = "I18nDaoTag";

    private final Context context;
    private final DBStoreHelper helper;

    private static final Object LOCK_READ = new Object();
    /**
     * Static, so every I18nDao instance in the process shares the same write lock.
     */
    private static final Object LOCK_WRITE = new Object();

    /**
     * These are the columns read back by the queries. Description is not among them, so a queried
     * I18n always has a null description even if one was stored.
     */
    private static final String[] I18N_COLUMNS = {Column.LOCALE, Column.PARAMETER, Column.OLD_VALUE, Column.VALUE};

    public I18nDao(Context context) {
        this.context = context;
        this.helper = DBStoreHelper.getInstance(context);
    }

    /**
     * Maps an I18n to a row, with each subclass's stringify methods supplying the stored text; for
     * example, an I18nArray holding a and b stores ["a","b"].
     */
    private ContentValues buildContentValues(I18n i18n) {
        ContentValues values = new ContentValues();
        values.put(Column.LOCALE, i18n.locale);
        values.put(Column.PARAMETER, i18n.parameter);
        values.put(Column.OLD_VALUE, i18n.stringifyOldValue());
        values.put(Column.VALUE, i18n.stringifyValue());
        values.put(Column.DESCRIPTION, i18n.description);
        return values;
    }

    private I18n buildI18n(Cursor cursor) {
        return I18nFactory.create(getString(cursor, Column.LOCALE),
                getString(cursor, Column.PARAMETER),
                getString(cursor, Column.OLD_VALUE),
                getString(cursor, Column.VALUE));
    }

    /**
     * Looks the column up by name, so the projection's order does not matter; a column absent from
     * the cursor yields null.
     */
    private String getString(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        if (index != -1) {
            return cursor.getString(index);
        } else {
            return null;
        }
    }

    /**
     * Counts the matching rows rather than fetching them; if the cursor has no row, the answer
     * stays false. The cursor is closed before returning.
     */
    private boolean isExist(SQLiteDatabase db, I18n i18n) {
        Cursor countCursor = db.rawQuery(String.format("SELECT COUNT(1) FROM %s WHERE %s=? AND %s=?",
                TABLE_NAME, Column.LOCALE, Column.PARAMETER),
                new String[]{i18n.locale, i18n.parameter});
        boolean isExist = false;
        if (countCursor.moveToNext()) {
            isExist = countCursor.getInt(0) > 0;
        }
        countCursor.close();
        return isExist;
    }

    /**
     * The lock guards only this call. The caller must finish with endTransaction on the same
     * thread, since Android SQLite transactions belong to the thread that began them.
     */
    @Override
    public void beginTransaction() {
        synchronized (LOCK_WRITE) {
            this.helper.getWritableDatabase().beginTransaction();
        }
    }

    @Override
    public void clean() {
        synchronized (LOCK_WRITE) {
            helper.getWritableDatabase().delete(TABLE_NAME, null, null);
        }
    }

    /**
     * Marks the transaction successful before ending it, so every write made since
     * beginTransaction is committed.
     */
    @Override
    public void endTransaction() {
        synchronized (LOCK_WRITE) {
            SQLiteDatabase db = this.helper.getWritableDatabase();
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * The existence check and the write run under one lock, so two threads using this class cannot
     * both find no row and both insert the same locale and parameter. When rows exist, update
     * rewrites all of them, description included.
     */
    @Override
    public void insertOrUpdate(I18n i18n) {
        synchronized (LOCK_WRITE) {
            SQLiteDatabase db = helper.getWritableDatabase();
            if (this.isExist(db, i18n)) {
                String whereClause = String.format("%s=? AND %s=?", Column.LOCALE, Column.PARAMETER);
                String[] whereArgs = new String[]{i18n.locale, i18n.parameter};
                db.update(TABLE_NAME, buildContentValues(i18n), whereClause, whereArgs);
            } else {
                db.insert(TABLE_NAME, null, buildContentValues(i18n));
            }
        }
    }

    /**
     * Returns the rows matching both locale and parameter in cursor order; the list is empty, not
     * null, when none match.
     */
    @Override
    public List<I18n> query(String locale, String parameter) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, I18N_COLUMNS, String.format("%s=? AND %s=?", Column.LOCALE, Column.PARAMETER), new String[]{locale, parameter}, null, null, null);
        List<I18n> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.add(buildI18n(cursor));
        }
        cursor.close();
        return list;
    }

    /**
     * Collects one locale's rows keyed by parameter. If several rows share a parameter, the last
     * one the cursor returns replaces the earlier ones.
     */
    @Override
    public Map<String, I18n> query(String locale) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, I18N_COLUMNS, String.format("%s=?", Column.LOCALE), new String[]{locale}, null, null, null);
        Map<String, I18n> map = new HashMap<>();
        while (cursor.moveToNext()) {
            I18n i18n = buildI18n(cursor);
            map.put(i18n.parameter, i18n);
        }
        cursor.close();
        return map;
    }
}
