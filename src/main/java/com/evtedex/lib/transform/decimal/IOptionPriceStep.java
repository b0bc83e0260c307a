package com.evtedex.lib.transform.decimal;

/**
 * 期权价格刻度
 */
public interface IOptionPriceStep extends IDecimalStep {
}
