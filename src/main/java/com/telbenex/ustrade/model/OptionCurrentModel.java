/*
 * Current option holdings: available and blocked counts plus the list of packages, shaped as the
 * JSON sample shows.
 */
package com.telbenex.ustrade.model;

import java.util.ArrayList;

public class OptionCurrentModel {
    /**
     * packageList : [{"id":0,"total":0,"last":0,"validity":"","status":0}]
     * available : 0
     * blocked : 0
     */

    public int available;
    public int blocked;
    public ArrayList<PackageListBean> packageList;

    /**
     * One package entry with id, total, remaining count, validity text and status code.
     */
    public static class PackageListBean {
        /**
         * id : 0
         * total : 0
         * last : 0
         * validity :
         * status : 0
         */

        public int id;
        public int last;
        public int status;
        public int total;
        public String validity;
    }
}
