package com.github.jalvitra.klinechart.entity;

/**
 * Prices of one candle.
 */
public interface ICandle {
    float getOpenPrice();

    float getHighPrice();

    float getLowPrice();

    float getClosePrice();
}
