/*
 * Holds the table and column names shared by DataBaseHelper's schema and DataBaseManager's SQL, so
 * a renamed constant changes both.
 */
package com.evtedex.monitor.websocket.database;

import android.provider.BaseColumns;

final class FeedReaderContract {

    /* Inner class that defines the table contents */
    public static class FeedEntry implements BaseColumns {
        public static final String TABLE_NAME = "SocketLog";
        /**
         * Slot number derived from the log index and used as primary key.
         */
        public static final String COLUMN_NAME_KEY = "key";
        /**
         * Full log index, unlike key.
         */
        public static final String COLUMN_NAME_INDEX = "seq";
        public static final String COLUMN_NAME_TIME = "time";
        public static final String COLUMN_NAME_TYPE = "type";
        public static final String COLUMN_NAME_DATA = "data";
        public static final String COLUMN_NAME_EXTRA = "extra";
    }
}
