/*
 * Serializable data for a share card about a stock or option position: title and time, symbol and
 * leg names, prices and changes, the held positions, and an attached SaveMoneyModel. Being
 * Serializable, it can be placed in a Bundle or Intent extra, and every field is public and set
 * directly.
 */
package com.evtedex.commonlib.share.model;

import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.market.SaveMoneyModel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ShareContent implements Serializable {

    public int type;
    public int tagType;
    public String title;
    public String time;

    public String realTime;
    public String imageUrl;

    public boolean isOption; //判断是否是期权，false：正股；true 期权
    public Boolean isBuyLegOption; //期权的时候是否是购买腿
    public int PositionType;
    public List<CapitalSymbol> StockPosition;

    public String symbolName;
    public String symbolCode;
    public String leftLegName;
    public String rightLegName;
    public BigDecimal currentPrice;
    public BigDecimal holdPrice;
    public BigDecimal tPrice;
    public BigDecimal dayChange;
    public BigDecimal positonChange;
    public boolean alwaysWin;   //今天的数据是否总是赢，false 数据为负数，true 数据为正

    //myReport返利信息
    public SaveMoneyModel saveMoneyModel;
}
