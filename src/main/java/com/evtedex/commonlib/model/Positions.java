package com.evtedex.commonlib.model;

/**
 * The positions of one symbol as api/v2/market/getStockPositions returns them; the same shape as
 * StockPositionModel.
 */
public class Positions extends StockPositionModel {
}
