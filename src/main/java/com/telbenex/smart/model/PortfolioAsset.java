/*
 * One asset of a portfolio holding: type, symbol, texts, percent weight and display color,
 * comparable by percent.
 */
package com.telbenex.smart.model;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.io.Serializable;
import java.math.BigDecimal;

public class PortfolioAsset implements Serializable, Comparable<PortfolioAsset>{
    @AssetType
    public int assetType;
    public String symbol;
    public String symbolName;
    public String description;
    public BigDecimal percent;
    @ColorInt
    public int color;

    @Override
    public int compareTo(@NonNull PortfolioAsset o) {
        // Comparing o against this reverses natural order, so sorting puts the largest percent
        // first; e.g. percents 10 and 30 sort as 30, 10. A null percent on either side throws
        // NullPointerException.
        return o.percent.compareTo(percent);
    }

    @IntDef({AssetType.STOCK, AssetType.DEBENTURE, AssetType.OTHER})
    public @interface AssetType{
        int STOCK = 0;
        int DEBENTURE = 1;
        int OTHER = 2;
    }

}
