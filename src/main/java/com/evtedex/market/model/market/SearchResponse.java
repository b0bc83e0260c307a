/*
 * Carries a search reply: a server status code, a sleep interval and a list of Result rows.
 * isClosed compares the status with ServerStatus.CLOSED, and each Result can be turned into a
 * CapitalSymbol.
 */
package com.evtedex.market.model.market;

import androidx.annotation.IntDef;

import com.evtedex.commonlib.model.CapitalSymbol;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class SearchResponse implements Serializable {


    @ServerStatus
    public int serverStatus;
    /**
     * serverStatus : int
     * sleepSeconds : long
     * results : [{"symbol":"string","name":"string","type":0}]
     */


    public long sleepSeconds;
    public List<Result> results;

    /**
     * SOURCE retention keeps these annotations for compile-time checks only, so they are gone at
     * run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @SearchType
    public @interface SearchType {
        /**
         * 搜索返回的类型 2：股票，4：ETF
         */
        int STOCK = 2;
        int ETF = 4;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ServerStatus.OPENED, ServerStatus.CLOSED})
    public @interface ServerStatus{
        //服务器开放正常
        int OPENED = 0;
        //服务器准备关闭
        int CLOSED = 1;
    }

    /**
     * True only when serverStatus is 1, so any other value, including an unknown code, counts as
     * open.
     */
    public boolean isClosed(){
        return this.serverStatus == ServerStatus.CLOSED;
    }

    public static class Result implements Serializable {


        public String name;
        public String symbol;
        @SearchType
        public int type;

        /**
         * Each call builds a new CapitalSymbol and copies in only name, symbol and type.
         */
        public CapitalSymbol toCapitalSymbol() {
            CapitalSymbol capitalSymbol = new CapitalSymbol();
            capitalSymbol.Symbol = symbol;
            capitalSymbol.Name = name;
            capitalSymbol.Type = type;
            return capitalSymbol;
        }

    }
}
