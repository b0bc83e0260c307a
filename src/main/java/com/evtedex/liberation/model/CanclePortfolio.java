/*
 * Holds one public string field, bizId, with no logic.
 */
package com.evtedex.liberation.model;

public class CanclePortfolio {
    public String bizId;
}
