package com.github.jalvitra.klinechart.utils;

/**
 * Side of the chart the y axis prices are drawn on.
 */
public enum YAxisPriceTextDirection {
    LEFT,
    RIGHT
}
