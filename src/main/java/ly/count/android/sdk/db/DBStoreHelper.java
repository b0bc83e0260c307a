/*
 * Opens the SQLite database "db_store" through a single helper shared by the whole process, and
 * creates the t_i18n table the first time the database is opened. getInstance builds the helper
 * lazily with double-checked locking on the volatile field and LOCK.
 */
package ly.count.android.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBStoreHelper extends SQLiteOpenHelper {
    private static final String NAME = "db_store";
    private static final int VERSION = 1;
    private static volatile DBStoreHelper instance;
    private static final Object LOCK = new Object();
    private final Context context;

    private DBStoreHelper(Context context) {
        super(context, NAME, null, VERSION);
        this.context = context;
    }

    public static DBStoreHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    // Only the first caller's context is used; later calls ignore their argument
                    // and get this same helper.
                    instance = new DBStoreHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(II18nDao.Command.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
