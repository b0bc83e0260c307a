/*
 * One holding variant per investmentType, flagged by defaultChoose, with return1y as text plus
 * asset and asset-class lists.
 */
package com.telbenex.smart.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PortfolioHolding implements Serializable{
    public String investmentType;
    public boolean defaultChoose;
    public String return1y;
    public ArrayList<PortfolioAsset> holdingList;
    public ArrayList<PortfolioAssetClassList> assetClassList;


}
