/*
 * Serializable snapshot of an instrument for the trade flow: identity, prices, position data,
 * extended-hours and overnight prices, and spread leg details. TradeArgs.Builder reads its symbol,
 * PATradingPeriod, PAPrice and Last as its starting values. The class itself has no logic, so
 * every field is read and written directly.
 */
package com.evtedex.commonlib.model.trade;

import com.evtedex.commonlib.model.SpreadRatioRspModel;
import com.evtedex.commonlib.model.account.EntrustModel;

import java.io.Serializable;
import java.math.BigDecimal;

public class TradeStockModel implements Serializable {
	public String symbol;
	public String stockType;
	public String exchangeCode;
	public String stockName;
	public BigDecimal Last;
	public BigDecimal EnableAmount;
	public String EnableAmountInt;
	public BigDecimal EntrustPrice;
	public BigDecimal costPrice;
	public int positionType;
	public BigDecimal lastPriceTheo;
	public BigDecimal changeFromPreviousClose;
	public BigDecimal PercentChangeFromPreviousClose;
	@Deprecated
	public EntrustModel followUpOrder;
	public String tradingPeriod;
	public int tradeType;
	public int optionType;
	/**
	 * Starts at 2 rather than 0. Under the TRADE_ constants in StockMarketData, 2 is TRADE_ON, so
	 * a model whose period is never set reads as that period and passes 2 on to TradeArgs.Builder.
	 */
	public int PATradingPeriod = 2;
	public BigDecimal PAPrice;
	public BigDecimal PAChangeFromDayClose;
	public BigDecimal PAPercentChangeFromDayClose;
	public boolean overnightSupported;
	public BigDecimal overnightPrice;
	public BigDecimal bidPrice;
	public BigDecimal askPrice;
	public BigDecimal contractSpc;
	public String spreadName;
	public String spreadType;
	public String sellLegSymbol;
	public String buyLegSymbol;
	public BigDecimal leftLegPrice;
	public BigDecimal rightLegPrice;
	public BigDecimal leftLegLastPriceTheo;
	public BigDecimal rightLegLastPriceTheo;
	public String displayNameBuy;
	public String displayNameSell;
	public SpreadRatioRspModel orderCopyReuslt;
	public boolean needHandleQuote;
}
