/*
 * Holds the full quote detail for one security in public mutable fields: day-session price and
 * range, pre/after-hours (PA) and overnight quotes, valuation ratios, exchange names, and SPAC/IPO
 * figures. Two merge methods feed it. updateTempProtobuf overlays a StockDetail protobuf message
 * field by field, and updateDetailData overlays a lighter StockSimpleDetaiInfo push snapshot onto
 * the price and status fields. Each merge returns true only when it applied its input, so callers
 * can tell a rejected update from an applied one. The class is Serializable, so every field type
 * must stay serializable or Java serialization throws.
 */
package com.evtedex.commonlib.model;

import com.evtedex.transformer.websocket.api.proto.StockDetailProto;

import java.io.Serializable;
import java.math.BigDecimal;

import static com.evtedex.commonlib.webstocket.utils.ProtobufParseUtil.getProtobufValue;

public class StockDetailInfo implements Serializable {
    /**
     * Trading period codes stored in PATradingPeriod: 1 pre-market, 2 regular session, 3
     * after-hours, 5 overnight. The first three match UnderlyingMarketData.PAMarketPeriod, and no
     * code 4 is defined here.
     */
    public static final int TRADE_PRE = 1;
    public static final int TRADE_ON = 2;
    public static final int TRADE_AFTER = 3;
    public static final int TRADE_OVERNIGHT = 5;

    /**
     * Numbered stages, 1 to 4, of a SPAC listing, from pre-IPO to closed deal.
     */
    public static final int SPAC_PRE_IPO = 1;
    public static final int SPAC_PRE_DEAL = 2;
    public static final int SPAC_PRE_LIVE_DEAL = 3;
    public static final int SPAC_PRE_CLOSED_DEAL = 4;

    public String Message;
    public BigDecimal Last;
    public BigDecimal ChangeFromPreviousClose;
    public BigDecimal PercentChangeFromPreviousClose;
    public String Date;
    public BigDecimal PE;
    public BigDecimal TrnoverRate;
    public TradingStatusEnum TradingStatus;
    public String Time;
    public BigDecimal Open;
    public BigDecimal PreviousClose;
    public BigDecimal High;
    public BigDecimal Low;
    public BigDecimal High52Weeks;
    public BigDecimal Low52Weeks;
    public BigDecimal Amount;
    public BigDecimal MarketCap;
    public BigDecimal shareClassMarketCap;
    public BigDecimal Volume;
    public String Name;
    public String ChineseName;//公司中文名
    public String Currency;
    /**
     * Starts at -1 rather than null because updateTempProtobuf unboxes it with intValue() as the
     * fallback for the protobuf type.
     */
    public Integer Type = -1;
    public Integer StockType;
    public String Symbol;
    public BigDecimal HighLimit;
    public BigDecimal LowerLimit;
    public BigDecimal LastYearRatio;
    public BigDecimal AverageOf30;
    public BigDecimal LIQUI;
    public BigDecimal currentSharePrice;
    public BigDecimal BVPS;
    public BigDecimal EPS;
    public BigDecimal PS;
    public BigDecimal TrailingTwelveMonths;
    public BigDecimal PB;
    public BigDecimal Equity;
    public BigDecimal DPS;
    public BigDecimal nav;//exchange traded fund net asset value
    public BigDecimal avgDailyTradingVolume;
    public BigDecimal shortRatio;   //short shares outstanding / shares outstanding

    /**
     * Defaults to TRADE_ON, so an object that has not been merged reports the regular session;
     * both merge methods overwrite it.
     */
    public int PATradingPeriod = TRADE_ON;
    public BigDecimal PAPrice;
    public BigDecimal PAChangeFromDayClose;
    public BigDecimal PAPercentChangeFromDayClose;
    public BigDecimal PAVolume;
    public String PATime;
    public BigDecimal overnightPrice;
    public BigDecimal overnightChangeFromDayClose;
    public BigDecimal overnightPercentChangeFromDayClose;
    public String overnightTime;
    public BigDecimal overnightVolume;
    public Integer Status;//停止交易状态码 020000=长期停牌；13000=短期停牌；1104=正常交易
    public Integer status;//停止交易状态码 020000=长期停牌；13000=短期停牌；1104=正常交易
    public boolean tradingHalted;//该盘类是否停止交易,true=停  false=非停
    /**
     * Defaults to true; neither merge method in this class changes it.
     */
    public boolean sellShort = true;
    public String marginInterestRate;  //融资利息率
    public String shortRatioUpdateTime;//做空比例更新时间
    public BigDecimal dividendYield;    //dividend yield (annual)
    public String leverageFactor;       //杠杆率
    public BigDecimal expenseRatio;     //expense ratio

    /**
     * Exchange short names per session: lastExchangeShortName and paExchangeShortName come from
     * the protobuf merge, while overnightExchangeShortName comes from the simple snapshot merge.
     */
    public String lastExchangeShortName;
    public String overnightExchangeShortName;
    public String paExchangeShortName;

    public String ExchangeCode;
    public String ExchangeName;//交易所名称
    public String twName;//繁体名
    public String esName;
    public String ipoDate;//IPO时间
    public String ipoDateStr;//IPO时间
    public boolean fractions;//true=可交易碎股；

    public BigDecimal ipoProceeds ;//IPO融资规模
    public String cashInTrust;//信托账户现金
    public BigDecimal dealSize ;//交易金额规模
    public String remainingTenor;//剩余期限
    public String redeemed;//是否已经赎回，=Yes已经赎回;
    public String ytm ;//到期收益率
    public String tevIpoRate ;
    public String closingDate;//合并日期

    public boolean overnight;

    @Override
    public String toString() {
        // Single-line debug text. Each BigDecimal prints through its own toString, strings are
        // wrapped in single quotes, and null fields print as null.
        return "StockDetailInfo{" +
                "Message='" + Message + '\'' +
                ", Last=" + Last +
                ", ChangeFromPreviousClose=" + ChangeFromPreviousClose +
                ", PercentChangeFromPreviousClose=" + PercentChangeFromPreviousClose +
                ", Date='" + Date + '\'' +
                ", PE=" + PE +
                ", TrnoverRate=" + TrnoverRate +
                ", TradingStatus=" + TradingStatus +
                ", Time='" + Time + '\'' +
                ", Open=" + Open +
                ", PreviousClose=" + PreviousClose +
                ", High=" + High +
                ", Low=" + Low +
                ", High52Weeks=" + High52Weeks +
                ", Low52Weeks=" + Low52Weeks +
                ", Amount=" + Amount +
                ", MarketCap=" + MarketCap +
                ", shareClassMarketCap=" + shareClassMarketCap +
                ", Volume=" + Volume +
                ", Name='" + Name + '\'' +
                ", ChineseName='" + ChineseName + '\'' +
                ", Currency='" + Currency + '\'' +
                ", Type=" + Type +
                ", StockType=" + StockType +
                ", Symbol='" + Symbol + '\'' +
                ", HighLimit=" + HighLimit +
                ", LowerLimit=" + LowerLimit +
                ", LastYearRatio=" + LastYearRatio +
                ", AverageOf30=" + AverageOf30 +
                ", LIQUI=" + LIQUI +
                ", currentSharePrice=" + currentSharePrice +
                ", BVPS=" + BVPS +
                ", EPS=" + EPS +
                ", PS=" + PS +
                ", TrailingTwelveMonths=" + TrailingTwelveMonths +
                ", PB=" + PB +
                ", Equity=" + Equity +
                ", DPS=" + DPS +
                ", nav=" + nav +
                ", avgDailyTradingVolume=" + avgDailyTradingVolume +
                ", shortRatio=" + shortRatio +
                ", PATradingPeriod=" + PATradingPeriod +
                ", PAPrice=" + PAPrice +
                ", PAChangeFromDayClose=" + PAChangeFromDayClose +
                ", PAPercentChangeFromDayClose=" + PAPercentChangeFromDayClose +
                ", PAVolume=" + PAVolume +
                ", PATime='" + PATime + '\'' +
                ", Status=" + Status +
                ", status=" + status +
                ", tradingHalted=" + tradingHalted +
                ", sellShort=" + sellShort +
                ", marginInterestRate='" + marginInterestRate + '\'' +
                ", shortRatioUpdateTime='" + shortRatioUpdateTime + '\'' +
                ", dividendYield=" + dividendYield +
                ", leverageFactor='" + leverageFactor + '\'' +
                ", expenseRatio=" + expenseRatio +
                ", lastExchangeShortName='" + lastExchangeShortName + '\'' +
                ", paExchangeShortName='" + paExchangeShortName + '\'' +
                ", fractions=" + fractions +
                '}';
    }

    /**
     * Overlays a push snapshot onto the day-session price, change, status and overnight fields and
     * returns true. It returns false and changes nothing when the snapshot is null or has no Last
     * price. Fields the snapshot does not carry, such as Open or High, keep their values.
     */
    public boolean updateDetailData(StockSimpleDetaiInfo tempStockInfo) {
        // A null Last means the snapshot carries no price, so the whole update is skipped rather
        // than blanking the quote.
        if (tempStockInfo != null && tempStockInfo.Last != null) {
            this.Date = tempStockInfo.Date;
            this.Time = tempStockInfo.Time;
            this.Last = tempStockInfo.Last;
            // The snapshot's day-session stockChange and stockPercentChange feed the
            // from-previous-close fields. Every field here is assigned directly, so a null in the
            // snapshot replaces the stored value.
            this.ChangeFromPreviousClose = tempStockInfo.stockChange;

            this.PercentChangeFromPreviousClose = tempStockInfo.stockPercentChange;
            this.Status = tempStockInfo.Status;
            this.status = tempStockInfo.status;
            this.tradingHalted = tempStockInfo.tradingHalted;

            // The overnight quote and its exchange are taken over here; overnightTime and
            // overnightVolume have no counterpart in the snapshot and stay unchanged.
            this.overnightPrice = tempStockInfo.overnightPrice;
            this.overnightChangeFromDayClose = tempStockInfo.overnightChangeFromDayClose;
            this.overnightPercentChangeFromDayClose = tempStockInfo.overnightPercentChangeFromDayClose;
            this.overnightExchangeShortName = tempStockInfo.overnightExchangeShortName;

            // Only the period code is taken from the snapshot; PAPrice and the other PA figures
            // keep their existing values.
            this.PATradingPeriod = tempStockInfo.paTradingPeriod;
            return true;
        }
        return false;
    }

    /**
     * Returns true only for a non-null snapshot whose paPrice is set, otherwise false; it reads
     * the snapshot without changing any field of this object.
     */
    public boolean updatePlateData(StockSimpleDetaiInfo tempStockInfo) {
        if (tempStockInfo != null && tempStockInfo.paPrice != null) {
            return true;
        }
        return false;
    }

    /**
     * 不传值的字段,不代表是非法数据.=> 保留原值.
     */
    public boolean updateTempProtobuf(StockDetailProto.StockDetail protoStock) {
        // The default-instance check compares by reference, so it rejects only the shared default
        // object itself. Null is also rejected, and the method returns false with every field
        // untouched.
        if (protoStock != null && protoStock != StockDetailProto.StockDetail.getDefaultInstance()) {
            // Each line passes the proto getter and the current field value to getProtobufValue,
            // which picks the value to store, so a field missing from the message leaves the
            // existing value in place.
            this.Symbol = getProtobufValue(protoStock.getSymbol(), this.Symbol);
            this.Equity = getProtobufValue(protoStock.getEquity(), this.Equity);
            this.LIQUI = getProtobufValue(protoStock.getLiqui(), this.LIQUI);
            this.HighLimit = getProtobufValue(protoStock.getHighLimit(), this.HighLimit);
            this.LowerLimit = getProtobufValue(protoStock.getLowerLimit(), this.LowerLimit);
            this.AverageOf30 = getProtobufValue(protoStock.getAverageOf30(), this.AverageOf30);
            this.PE = getProtobufValue(protoStock.getPe(), this.PE);
            this.PB = getProtobufValue(protoStock.getPb(), this.PB);
            this.nav = getProtobufValue(protoStock.getNav(), this.nav);
            this.avgDailyTradingVolume = getProtobufValue(protoStock.getAvgDailyTradingVolume(), this.avgDailyTradingVolume);
            this.shortRatio = getProtobufValue(protoStock.getShortRatio(), this.shortRatio);
            this.dividendYield = getProtobufValue(protoStock.getDividendYield(), this.dividendYield);
            this.leverageFactor = getProtobufValue(protoStock.getLeverageFactor(), this.leverageFactor);

            // Day-session quote group: last price, change from previous close, date and time,
            // open, high, low, 52-week range, market cap, volume, amount and turnover. A partial
            // message updates only the figures it carries.
            this.Last = getProtobufValue(protoStock.getLast(), this.Last);
            this.ChangeFromPreviousClose = getProtobufValue(protoStock.getChangeFromPreviousClose(), this.ChangeFromPreviousClose);
            this.PercentChangeFromPreviousClose = getProtobufValue(protoStock.getPercentChangeFromPreviousClose(), this.PercentChangeFromPreviousClose);
            this.Date = getProtobufValue(protoStock.getDate(), this.Date);
            this.Time = getProtobufValue(protoStock.getTime(), this.Time);
            this.Open = getProtobufValue(protoStock.getOpen(), this.Open);
            this.PreviousClose = getProtobufValue(protoStock.getPreviousClose(), this.PreviousClose);
            this.High = getProtobufValue(protoStock.getHigh(), this.High);
            this.Low = getProtobufValue(protoStock.getLow(), this.Low);
            this.High52Weeks = getProtobufValue(protoStock.getHigh52Weeks(), this.High52Weeks);
            this.Low52Weeks = getProtobufValue(protoStock.getLow52Weeks(), this.Low52Weeks);
            this.MarketCap = getProtobufValue(protoStock.getMarketCap(), this.MarketCap);
            this.Volume = getProtobufValue(protoStock.getVolume(), this.Volume);
            this.Amount = getProtobufValue(protoStock.getAmount(), this.Amount);
            this.TrnoverRate = getProtobufValue(protoStock.getTrnoverRate(), this.TrnoverRate);

            this.ChineseName = getProtobufValue(protoStock.getChineseName(), this.ChineseName);
            // Type is unboxed with intValue() for the fallback, so it must not be null when this
            // runs; its -1 initial value covers a fresh object.
            this.Type = getProtobufValue(protoStock.getType(), this.Type.intValue());
            this.expenseRatio = getProtobufValue(protoStock.getExpenseRatio(), this.expenseRatio);
            this.shareClassMarketCap = getProtobufValue(protoStock.getShareClassMarketCap(), this.shareClassMarketCap);

            this.lastExchangeShortName = getProtobufValue(protoStock.getLastExchangeShortName(), this.lastExchangeShortName);
            this.marginInterestRate = getProtobufValue(protoStock.getMarginInterestRate(), this.marginInterestRate);
            // fractions is a primitive boolean, so its fallback stays false until a message sets
            // it.
            this.fractions = getProtobufValue(protoStock.getFractions(), this.fractions);

            // Extended-session group: period code, price, changes from day close, volume, time and
            // exchange. PATradingPeriod uses the TRADE_* codes above.
            this.PATradingPeriod = getProtobufValue(protoStock.getPaTradingPeriod(), this.PATradingPeriod);
            this.PAPrice = getProtobufValue(protoStock.getPaPrice(), this.PAPrice);
            this.PAChangeFromDayClose = getProtobufValue(protoStock.getPaChangeFromDayClose(), this.PAChangeFromDayClose);
            this.PAPercentChangeFromDayClose = getProtobufValue(protoStock.getPaPercentChangeFromDayClose(), this.PAPercentChangeFromDayClose);
            this.PAVolume = getProtobufValue(protoStock.getPaVolume(), this.PAVolume);
            this.PATime = getProtobufValue(protoStock.getPaTime(), this.PATime);
            this.paExchangeShortName = getProtobufValue(protoStock.getPaExchangeShortName(), this.paExchangeShortName);
            // True means the message was accepted, not that any value changed; a message that
            // repeats the stored values still returns true.
            return true;
        }
        return false;
    }

}
