/*
 * Turns a tag string into boolean flags that say which K-line price adjustments and indicators are
 * available. A flag is true when its constant appears anywhere in the string. A null string leaves
 * every flag false.
 */
package com.evtedex.market.model;

public class KModel {
    // 除权
    private static final String FORWARD = "split";
    // 权
    private static final String BACKWARD = "post";
    // 不复权
    private static final String NOT_ADJUSTED = "n-adjusted";
    // ma
    private static final String MA = "MA";
    // ema
    private static final String EMA = "EMA";
    // boll
    private static final String BOLL = "BOLL";
    // vol
    private static final String VOL = "VOL";
    // MACD
    private static final String MACD = "MACD";
    // 期权多一个IV
    private static final String IV = "IV";

    //期权日K线界面
    public static final String OPTION_DAILY_K_LINE = "VOL,IV";

    public boolean canForward;
    public boolean canBackward;
    public boolean canNotAdjusted;
    public boolean canMa;
    public boolean canEma;
    public boolean canBoll;
    public boolean canVol;
    public boolean canMacd;
    public boolean canIV;

    /**
     * Matching is by substring, so a string holding only "EMA" also sets canMa.
     * OPTION_DAILY_K_LINE sets only canVol and canIV.
     */
    public KModel(String tags) {
        if (tags == null) {
            return;
        }
        canForward = tags.contains(FORWARD);
        canBackward = tags.contains(BACKWARD);
        canNotAdjusted = tags.contains(NOT_ADJUSTED);
        canMa = tags.contains(MA);
        canEma = tags.contains(EMA);
        canBoll = tags.contains(BOLL);
        canVol = tags.contains(VOL);
        canMacd = tags.contains(MACD);
        canIV = tags.contains(IV);
    }

    /**
     * Static factory that behaves the same as the constructor, including on null.
     */
    public static KModel create(String tags) {
        return new KModel(tags);
    }
}
