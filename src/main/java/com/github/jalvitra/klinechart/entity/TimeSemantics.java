/*
 * Enum with two constants, INSTANT and TRADING_DATE, and no fields or methods.
 */
package com.github.jalvitra.klinechart.entity;

public enum TimeSemantics {
    INSTANT,
    TRADING_DATE
}
