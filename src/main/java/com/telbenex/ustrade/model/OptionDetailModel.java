/*
 * Detail of one option package with its usage totals, validity, status and a list of dated
 * entries.
 */
package com.telbenex.ustrade.model;

import java.util.ArrayList;

public class OptionDetailModel {
    /**
     * detailList : [{"count":0,"time":"","title":""}]
     * id : 0
     * total : 0
     * used : 0
     * last : 0
     * validity :
     * status : 0
     */

    public ArrayList<DetailListBean> detailList;
    public int id;
    public int last;
    public int status;
    public int total;
    public int used;
    public String validity;

    /**
     * One usage entry with count, time and title text.
     */
    public static class DetailListBean {
        /**
         * count : 0
         * time :
         * title :
         */

        public int count;
        public String time;
        public String title;
    }
}
