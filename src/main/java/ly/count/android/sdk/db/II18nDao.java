/*
 * Declares the layout and operations for stored translated settings: the table name, its creation
 * SQL and its column names, plus the transaction, clear, upsert and lookup methods that I18nDao
 * implements.
 */
package ly.count.android.sdk.db;

import java.util.List;
import java.util.Map;

import ly.count.android.sdk.model.I18n;

public interface II18nDao extends IDao {
    String TABLE_NAME = "t_i18n";

    final class Command {
        /**
         * The table name is written literally here rather than built from TABLE_NAME, so the two
         * must be changed together.
         */
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS t_i18n (" +
                                                   "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                                                   "locale TEXT," +
                                                   "parameter TEXT," +
                                                   "old_value TEXT," +
                                                   "value TEXT," +
                                                   "description TEXT)";
    }

    final class Column {
        public static final String ID = "_id";
        public static final String LOCALE = "locale";
        public static final String PARAMETER = "parameter";
        public static final String OLD_VALUE = "old_value";
        public static final String VALUE = "value";
        public static final String DESCRIPTION = "description";
    }

    void beginTransaction();

    // clean table data
    void clean();

    void endTransaction();

    void insertOrUpdate(I18n item);

    List<I18n> query(String locale, String parameter);

    /**
     * Looks up every row for one locale, keyed by parameter.
     */
    Map<String, I18n> query(String pre);
}
