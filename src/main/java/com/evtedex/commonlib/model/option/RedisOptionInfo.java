package com.evtedex.commonlib.model.option;

import java.math.BigDecimal;

/**
 * Serializable through TinyOptionInfo, so every added field must stay Serializable.
 */
public class RedisOptionInfo extends SimpleOptionInfo {
    /**
     * Primitive int, 0 when unset; underlyingStockType is also 0 then, which is neither 1 nor 2.
     */
    public int underlyingType;
    //底层类型： 1-股票 2-etf
    public int underlyingStockType;
    //业务Id
    public String bizId;
    //交易所代码
    public String exchangeCode;
    //底层代码的交易所代码
    public String underlyingExchangeCode;
    //过期风格
    public String expirationStyle;
    //底层商品名称
    public String underlyingName;
    //底层商品简称-中文
    public String underlyingNameCn;
    //底层商品简称-繁体/台湾
    public String underlyingNameTw;

    //期权价格增量的基准线
    public BigDecimal priceIncrementBaseline;
    //期权价格增量（低增量）
    public BigDecimal priceIncrementLow;
    //期权价格增量（高增量）
    public BigDecimal priceIncrementHigh;
    //交易乘数
    public BigDecimal tradeMultiplier;
    //币种
    public String currency;
    //期权希腊字母Delta
    public BigDecimal delta;
    //期权希腊字母Gamma
    public BigDecimal gamma;
    //期权希腊字母Vega
    public BigDecimal vega;
    //期权希腊字母Theta
    public BigDecimal theta;
    //期权希腊字母Rho
    public BigDecimal rho;
    //隐含波动率
    public BigDecimal impliedVolatility;
}
