package com.evtedex.commonlib.utils;

import com.evtedex.commonlib.model.CapitalSymbol;
import com.google.gson.Gson;

import java.util.List;

/**
 * Stock helpers for the hybrid pages.
 */
public class StockUtil {

    /**
     * The symbols as the JSON array the hybrid pages read, in the form the watchlist is stored in.
     */
    public static String getPortfolioString(List<CapitalSymbol> symbols) {
        return new Gson().toJson(symbols);
    }
}
