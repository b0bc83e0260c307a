/*
 * Empty subclass of TotalAssets that inherits every asset field and method unchanged.
 */
package com.evtedex.commonlib.model.assets;

public class StockAssets extends TotalAssets {
}
