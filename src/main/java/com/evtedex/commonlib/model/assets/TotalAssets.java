/*
 * Empty subclass of MainTotalAssets that inherits all its fields and methods.
 */
package com.evtedex.commonlib.model.assets;

public class TotalAssets extends MainTotalAssets {
}
