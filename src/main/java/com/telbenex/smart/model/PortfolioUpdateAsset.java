/*
 * Portfolio adjustment data with an original and a new holding list. Each getter builds, on first
 * use, a list of the assets whose percent is above zero, sorted largest first, and stores it in
 * the matching sort field so later calls return that same list.
 */
package com.telbenex.smart.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

public class PortfolioUpdateAsset implements Serializable {
    public String portfolioBizId;
    public String adjustTime;
    public ArrayList<PortfolioAsset> originHoldingList;
    public ArrayList<PortfolioAsset> newHoldingList;
    public ArrayList<PortfolioAsset> sortOriginHoldingList;
    public ArrayList<PortfolioAsset> sortNewHoldingList;

    // Adds the assets with a positive percent to array and sorts it by percent, largest first
    private ArrayList filterAndSortAssets(ArrayList array,ArrayList<PortfolioAsset> assets){
        // A null source leaves the target empty and returns it unsorted.
        if(assets == null) return array;
        for (PortfolioAsset asset : assets){
            // Skipping null percents also keeps PortfolioAsset.compareTo from meeting a null in
            // the sort below; a percent of zero or less is dropped.
            if(asset.percent != null && asset.percent.compareTo(new BigDecimal("0")) > 0)
                array.add(asset);
        }
        Collections.sort(array);
        return array;
    }

    public ArrayList<PortfolioAsset> getSortPortfolioAsset() {
        // Only a non-empty list counts as cached, even one already set from outside, which is
        // returned unfiltered; if filtering leaves nothing, e.g. all percents zero, every call
        // rebuilds an empty list.
        if(sortOriginHoldingList != null && sortOriginHoldingList.size() > 0)
            return sortOriginHoldingList;
        sortOriginHoldingList = new ArrayList<PortfolioAsset>();
        return (ArrayList<PortfolioAsset>) filterAndSortAssets(sortOriginHoldingList,originHoldingList);
    }

    public ArrayList<PortfolioAsset> getSortNewPortfolioAsset() {
        if(sortNewHoldingList != null && sortNewHoldingList.size() > 0)
            return sortNewHoldingList;
        sortNewHoldingList = new ArrayList<PortfolioAsset>();
        return (ArrayList<PortfolioAsset>) filterAndSortAssets(sortNewHoldingList, newHoldingList);
    }
}
