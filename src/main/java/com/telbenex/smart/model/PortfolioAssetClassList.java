/*
 * One asset class entry of a holding: a type code, its description and a percent share.
 */
package com.telbenex.smart.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class PortfolioAssetClassList implements Serializable{
    public int assetType;
    public String description;
    public BigDecimal percent;
}
