package com.evtedex.market.model.market;

/**
 * 股票类型
 */
public class StockFlag extends BaseStockFlag {

}
