/*
 * Serializable holder of four ActionItem groups, each pairing a list of symbols with one
 * effective-date string.
 */
package com.evtedex.market.model.find;

import java.io.Serializable;
import java.util.ArrayList;

public class FindLatestCorporateAction implements Serializable{

    public ActionItem earnings;
    public ActionItem dividends;
    public ActionItem ipos;
    public ActionItem stockSplits;


    /**
     * Static nested, so an ActionItem can be built without an enclosing instance.
     */
    public static class ActionItem implements Serializable {

        public ArrayList<String> symbols;
        public String effDate;

    }
}
