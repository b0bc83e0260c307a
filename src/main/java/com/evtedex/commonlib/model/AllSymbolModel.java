/*
 * Models a symbol list plus a system time. Each entry carries names in several languages,
 * currency, exchange, price change, sort order, stock type and a status that marks it as inserted,
 * updated or deleted.
 */
package com.evtedex.commonlib.model;

import java.util.ArrayList;

public class AllSymbolModel {
    public ArrayList<DataEntity> Data;
    public String SystemTime;

    /**
     * An inner, non-static class, so outside code must create entries through an AllSymbolModel
     * instance, as outer.new DataEntity(...).
     */
    public class DataEntity {
        public static final int STATUS_DELETE = 0;
        public static final int STATUS_INSERT = 1;
        public static final int STATUS_UPDATE = 2;
        public int Id;
        public String Symbol;
        public String Name;
        public String ChineseName;
        public String twName;
        public String esName;
        public String Currency;
        public String ExchangeCode;
        public String InsertDate;
        public String ChangeFromPreviousClose;
        public String PercentChangeFromPreviousClose;
        public int Sort;
        public int Status;         //1.新增 2.更新 0.删除
        public int StockType;
        public String PinYin;
        public boolean isSpac;
        public int bbaeSpacStage;
        public int Type;

        /**
         * Sets only the names, type and pinyin. Every other field keeps its Java default (0, false
         * or null), so Status starts at 0, which equals STATUS_DELETE.
         */
        public DataEntity(String Symbol, String Name, String ChineseName, String twName, String esName, int type, String PinYin) {
            this.Symbol = Symbol;
            this.Name = Name;
            this.ChineseName = ChineseName;
            this.twName = twName;
            this.esName = esName;
            this.PinYin = PinYin;
            this.Type = type;
        }
    }
}
