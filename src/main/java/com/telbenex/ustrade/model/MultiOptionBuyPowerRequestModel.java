/*
 * Buy-power request for a two-leg option spread; no fields beyond the spread base.
 */
package com.telbenex.ustrade.model;

public class MultiOptionBuyPowerRequestModel extends AbsMultiOptionRequestModel {
}
