package com.evtedex.commonlib.model.option;

/**
 * spreadType holds a code such as STRADDLE; spreadName holds display text.
 */
public class SpreadType {
    public int spreadId;
    //STRADDLE,STRANGLE等
    public String spreadType;
    //跨式期权, 宽跨式期权, 看涨期权反向价差组合, 牛熊市价差组合, 蝶式和铁蝶式期权等,
    public String spreadName;
}
