/*
 * Models a listed symbol together with its quote, extended-hours, overnight, SPAC and position
 * data, all held as public mutable fields. sync copies listing and quote fields from a detail
 * response and SPAC flags from a flag object. The boolean update methods merge later quote, plate
 * and position data, and each returns true exactly when it copied new values. compareTo orders by
 * percent change or last price depending on the shared static BbEnv.sortFlag, compare always uses
 * percent change, and positionSortCompare takes its sort key as an argument. equals matches
 * CapitalSymbol or StockSimpleDetaiInfo objects by Symbol.
 */
package com.evtedex.commonlib.model;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.model.market.StockFlag;
import com.evtedex.commonlib.model.spac.Relationship;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.StringUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;

/**
 * Both interfaces are typed on CapitalSymbol, not on this class: compare ignores this instance and
 * orders two CapitalSymbol objects, while compareTo orders this one against a CapitalSymbol.
 */
public class MainCapitalSymbol implements Serializable, Comparator<CapitalSymbol>, Comparable<CapitalSymbol> {
    public static final int TYPE_STOCK = 0;
    public static final int TYPE_INDEX = 1;
    public static final int TYPE_SYMBOL = 2;
    public static final int TYPE_COVERED_CALL = 3;
    public static final int TYPE_COVERED_PUT = 4;
    public static final int TYPE_OPTION = 5;
    public static final int TYPE_ETF = 4;
    public static final int TYPE_NORMAL_OPTION = 1;
    public static final int TYPE_MULTI_OPTION = 2;
    public static final int COPY_TYPE_MULTI_OPTION = 1;
    public static final int SPAC_STAGE_NONE = 0;
    public static final int PRE_IPO = 1;
    public static final int PRE_DEAL = 2;
    public static final int LIVE_DEAL = 3;
    public static final int DEAL_CLOSED = 4;
    public static final int FROM_SPAC = 5;
    /**
     * 无仓位
     */
    public static final int POSITION_TYPE_NO = 0;
    /**
     * 仓位 - 买入
     */
    public static final int POSITION_TYPE_BUY = 1;
    /**
     * 仓位 - 卖空
     */
    public static final int POSITION_TYPE_SHORT = 2;
    // 使用code生成的空壳symbol
    public static final int TYPE_EMPT_TEMP = 100;
    /**
     * Fixed stream version for Serializable; changing it makes previously serialized instances
     * fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = -5089239088941747946L;
    public Integer Id;
    public String Symbol;
    public String ExchangeCode;
    public String ExchangeName;
    public String PinYin;
    public String InsertDate;
    public String Name;
    public String ChineseName;
    public String twName;
    public String esName;
    public String Currency;
    /**
     * 1上架、4员工可见、other 不应该出现在批量接口中
     */
    public Integer Status;
    /**
     * 1上架、4员工可见、other 不应该出现在批量接口中
     */
    public Integer status;
    public Integer Sort;
    /**
     * Defaults to -1, which none of the TYPE_ constants use, so it marks a type that has not been
     * set; only the full constructor and sync assign it.
     */
    public Integer Type = -1;
    public BigDecimal Last;
    public BigDecimal PreviousClose;
    public BigDecimal PercentChangeFromPreviousClose;
    public BigDecimal Volume;
    public BigDecimal ChangeFromPreviousClose;
    /**
     * Defaults to "1" and is replaced by sync only when the detail's StockType is non-null, so an
     * absent value keeps whatever was here.
     */
    public String StockType = "1";
    // 以下为仓位字段
    public BigDecimal StockAccount;
    public BigDecimal PreClose;
    public boolean check = false;
    public BigDecimal MarginRequirement;
    public BigDecimal PositionPercent;
    public int PositionType;// 1 买; 2 空
    /**
     * 仓位收益 equity + sum(income) 现金仓位 = marketValue - cost,
     * 合约仓位为equityIncome, 这个和门票上的income概念不同
     */
    public BigDecimal equityIncome;
    /**
     * 距离保本（数字）, 单位usd
     */
    public BigDecimal toBreakEven;
    /**
     * 多腿前台生成仓位id
     */
    public String positionBizId;
    /**
     * 现金仓位期权仓位（仓位中有多行）
     */
    public String spreadType;
    /**
     * 期权仓位名字（仓位中有多行）
     */
    public String spreadName;
    /**
     * 现金仓位期权买腿（仓位中有多行）
     */
    public CapitalSymbol buyLeg;
    /**
     * 现金仓位期权卖腿（仓位中有多行）
     */
    public CapitalSymbol sellLeg;
    public int amountType;
    public int spreadId;
    public String symbol;
    public String symbolId;
    public String SymbolId;
    /**
     * 多腿名称
     */
    public String symbolName;
    public BigDecimal multiMaxGain;
    public BigDecimal multiMaxGainPrice;
    public BigDecimal multiMaxLoss;
    public BigDecimal multiMaxLossPrice;
    /**
     * 期权合约成本 （sum(initialCost)）
     */
    public BigDecimal cost;
    /**
     * breakEvenPrice until next expiration
     */
    public BigDecimal toEven;
    public int amount;
    public int UsAccountId;
    /**
     * 行权价格*合约乘数
     */
    public BigDecimal optionSpc;
    public Integer optionType;
    public BigDecimal multiRate;
    public boolean isSpac;
    public BigDecimal optionRequirement;
    /**
     * 仓位ackorder
     */
    public boolean hasWorkingOrders;
    public boolean showHeader;
    public String underlying;
    public BigDecimal multiUnderlyingPrice;
    public BigDecimal multiBreakEven;
    public int bbaeSpacStage;
    public boolean hasFractions;
    public boolean overnight;
    public boolean alwaysWin;
    public BigDecimal overnightPrice;
    public String overnightTime;
    public BigDecimal overnightChangeFromDayClose;
    public BigDecimal overnightChangeFromDayCloseRatio;
    public BigDecimal overnightPercentChangeFromDayClose;
    public BigDecimal lastPriceTheo;
    public BigDecimal preCloseTheo;
    public BigDecimal lastAdjust;
    public Boolean isBuyLegOption;
    /**
     * only from detailinfo
     */
    public TradingStatusEnum TradingStatus;
    public boolean tradingHalted;
    public String chineseName;
    /**
     * updatePostionData(CapitalSymbol) decides whether this list changed by comparing its toString
     * output with the incoming list's, and then replaces it by reference.
     */
    public List<PositionModel> positionList;
    //是否支持盘前、盘后交易
    public int PATradingPeriod = 2;
    public BigDecimal PAPrice;
    public BigDecimal PAChangeFromDayClose;
    public BigDecimal PAPercentChangeFromDayClose;
    public BigDecimal PAVolume;
    public String PATime;
    public boolean sellShort = true;
    //到期时间
    public Integer dte;
    public int positionId;
    public String displaySymbol;
    public BigDecimal marketValue;
    public Relationship spacRelationship;
    /**
     * 收益余额
     */
    public BigDecimal IncomeBalance;
    /**
     * 百分比持仓余额
     */
    public BigDecimal PercentIncomeBalance;
    /**
     * 当前数量
     */
    public BigDecimal CurrentAmount;
    /**
     * 可卖数量
     */
    public BigDecimal EnableAmount;
    public BigDecimal EnableAmountInt;
    /**
     * 当日变动
     */
    public BigDecimal DailyChange;
    /**
     * 当日变动百分比 （跟前收比）
     */
    public BigDecimal DailyPercentChange;
    /**
     * 均价，成本价
     */
    public BigDecimal CostPrice;
    /**
     * 持仓市值
     */
    public BigDecimal MarketCap;
    public boolean IsPosition;
    public boolean hasPositionInit = false;

    public MainCapitalSymbol() {

    }

    /**
     * Sets only Symbol; every other field keeps its default, such as Type -1, StockType "1",
     * PATradingPeriod 2 and sellShort true.
     */
    public MainCapitalSymbol(String symbol) {
        this.Symbol = symbol;
    }

    /**
     * Fills identity and SPAC fields only; quote and position fields stay null or at their
     * defaults until sync or an update method sets them.
     */
    public MainCapitalSymbol(String symbol, String name, String chineseName, String twName, String esName, String stockType, String exchangeCode, int type, String pinYin,int bbaeSpacStage,boolean isSpac) {
        this.Symbol = symbol;
        this.Name = name;
        this.ChineseName = chineseName;
        this.twName = twName;
        this.esName = esName;
        this.StockType = stockType;
        this.ExchangeCode = exchangeCode;
        this.Type = type;
        this.PinYin = pinYin;
        this.bbaeSpacStage = bbaeSpacStage;
        this.isSpac = isSpac;
    }

    /**
     * Leaves Type at -1 and the name fields null; only the symbol, exchange code and stock type
     * are set.
     */
    public MainCapitalSymbol(String symbol, String exchangeCode, String stockType) {
        this.Symbol = symbol;
        this.ExchangeCode = exchangeCode;
        this.StockType = stockType;
    }

    /**
     * Reads the capitalised Status first and falls back to status, so Status=1 with status=4 gives
     * 1; the result is null only when both are null.
     */
    public Integer getStatus() {
        if (this.Status != null) {
            return this.Status;
        }
        if (this.status != null) {
            return this.status;
        }
        return null;
    }

    /**
     * Orders this position against another by the key chosen by sortTpye: 1 daily change, 2 income
     * balance and 4 market cap, all descending, and 3 days to expiry, ascending. A null value on
     * this side returns -1 and on the other side returns 1, so nulls come first either way. Any
     * other sortTpye, or a null argument, yields 0.
     */
    public int positionSortCompare(MainCapitalSymbol mainCapitalSymbol, int sortTpye) {
        if (mainCapitalSymbol == null) {
            return 0;
        }
        BigDecimal xData = null;
        BigDecimal yData = null;
        if (sortTpye == 1) {
            xData = this.DailyChange;
            yData = mainCapitalSymbol.DailyChange;
        } else if (sortTpye == 2) {
            xData = this.IncomeBalance;
            yData = mainCapitalSymbol.IncomeBalance;
        } else if (sortTpye == 4) {
            xData = this.MarketCap;
            yData = mainCapitalSymbol.MarketCap;
        } else if (sortTpye == 3) {
            if (this.dte == null && mainCapitalSymbol.dte == null) {
                return 0;
            }
            if (this.dte == null) {
                return -1;
            }
            if (mainCapitalSymbol.dte == null) {
                return 1;
            }
            // Ascending by dte: with this.dte=10 and the other's 3 the result is 7, which places
            // this one after the other.
            return this.dte - mainCapitalSymbol.dte;
        }
        if (xData == null && yData == null) {
            return 0;
        }
        if (xData == null) {
            return -1;
        }
        if (yData == null) {
            return 1;
        }
        // The operands are swapped to sort descending: DailyChange 5 here and 3 there gives
        // 3.compareTo(5) = -1, so the larger value sorts first. compareTo ignores scale, so 2.0
        // and 2.00 tie.
        return yData.compareTo(xData);
    }

    /**
     * Builds EnableAmount, a slash, then CurrentAmount, each passed through
     * BBEnvHelper.decimalFormatter(...).plainString().
     */
    public String toPositionString() {
        StringBuilder sb = new StringBuilder();
        sb.append(BBEnvHelper.decimalFormatter(this.EnableAmount).plainString() + "/"
                + BBEnvHelper.decimalFormatter(this.CurrentAmount).plainString());
        return sb.toString();
    }

    /**
     * Produces a single-line, field-by-field dump labelled CapitalSymbol; null fields print as the
     * word null through StringBuilder.append, and the leg fields print through their own toString.
     */
    public String toDetailString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CapitalSymbol{");
        sb.append("Id=").append(Id);
        sb.append(", Symbol='").append(Symbol).append('\'');
        sb.append(", ExchangeCode='").append(ExchangeCode).append('\'');
        sb.append(", PinYin='").append(PinYin).append('\'');
        sb.append(", InsertDate='").append(InsertDate).append('\'');
        sb.append(", Name='").append(Name).append('\'');
        sb.append(", ChineseName='").append(ChineseName).append('\'');
        sb.append(", Currency='").append(Currency).append('\'');
        sb.append(", Status=").append(Status);
        sb.append(", status=").append(status);
        sb.append(", Sort=").append(Sort);
        sb.append(", Type=").append(Type);
        sb.append(", Last=").append(Last);
        sb.append(", PercentChangeFromPreviousClose=").append(PercentChangeFromPreviousClose);
        sb.append(", Volume=").append(Volume);
        sb.append(", ChangeFromPreviousClose=").append(ChangeFromPreviousClose);
        sb.append(", StockType='").append(StockType).append('\'');
        sb.append(", MarginRequirement=").append(MarginRequirement);
        sb.append(", PositionPercent=").append(PositionPercent);
        sb.append(", PositionType=").append(PositionType);
        sb.append(", equityIncome=").append(equityIncome);
        sb.append(", toBreakEven=").append(toBreakEven);
        sb.append(", positionBizId='").append(positionBizId).append('\'');
        sb.append(", spreadType='").append(spreadType).append('\'');
        sb.append(", spreadName='").append(spreadName).append('\'');
        sb.append(", buyLeg=").append(buyLeg);
        sb.append(", sellLeg=").append(sellLeg);
        sb.append(", amountType=").append(amountType);
        sb.append(", spreadId=").append(spreadId);
        sb.append(", symbol='").append(symbol).append('\'');
        sb.append(", symbolId='").append(symbolId).append('\'');
        sb.append(", symbolName='").append(symbolName).append('\'');
        sb.append(", amount=").append(amount);
        sb.append(", optionSpc=").append(optionSpc);
        sb.append(", underlying=").append(underlying);
        sb.append(", CurrentAmount=").append(CurrentAmount);
        sb.append(", EnableAmount=").append(EnableAmount);
        sb.append(", CostPrice=").append(CostPrice);
        sb.append(", IncomeBalance=").append(IncomeBalance);
        sb.append(", PercentIncomeBalance=").append(PercentIncomeBalance);
        sb.append(", DailyChange=").append(DailyChange);
        sb.append(", DailyPercentChange=").append(DailyPercentChange);
        sb.append(", MarketCap=").append(MarketCap);
        sb.append(", IsPosition=").append(IsPosition);
        sb.append(", TradingStatus=").append(TradingStatus);
        sb.append(", tradingHalted=").append(tradingHalted);
        sb.append(", chineseName='").append(chineseName).append('\'');
        sb.append(", positionList=").append(positionList);
        sb.append(", PATradingPeriod=").append(PATradingPeriod);
        sb.append(", PAPrice=").append(PAPrice);
        sb.append(", PAChangeFromDayClose=").append(PAChangeFromDayClose);
        sb.append(", PAPercentChangeFromDayClose=").append(PAPercentChangeFromDayClose);
        sb.append(", PAVolume=").append(PAVolume);
        sb.append(", PATime='").append(PATime).append('\'');
        sb.append(", showHeader=").append(showHeader);
        sb.append(", sellShort=").append(sellShort);
        sb.append(", dte=").append(dte);
        sb.append(", positionId=").append(positionId);
        sb.append(", UsAccountId=").append(UsAccountId);
        sb.append(", StockAccount='").append(StockAccount).append('\'');
        sb.append(", PreClose='").append(PreClose).append('\'');
        sb.append(", marketValue='").append(marketValue).append('\'');
        sb.append(", cost='").append(cost).append('\'');
        sb.append(", displaySymbol='").append(displaySymbol).append('\'');
        sb.append(", SymbolId='").append(SymbolId).append('\'');
        sb.append(", lastPriceTheo='").append(lastPriceTheo).append('\'');
        sb.append(", preCloseTheo='").append(preCloseTheo).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public String toString() {
        // Returns only Symbol, which may be null, rather than the full dump from toDetailString.
        return Symbol;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CapitalSymbol || obj instanceof StockSimpleDetaiInfo) {
            if (obj instanceof CapitalSymbol) {
                CapitalSymbol compare = (CapitalSymbol) obj;
                if (Symbol != null && Symbol.equals(compare.Symbol)) {
                    return true;
                }
            } else {
                StockSimpleDetaiInfo compare = (StockSimpleDetaiInfo) obj;
                if (Symbol != null && Symbol.equals(compare.Symbol)) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return super.equals(obj);
    }

    /**
     * Copies SPAC flags from stockFlag and listing and quote fields from stockDetailInfo. Either
     * argument may be null and is then skipped. Copied fields take the source value even when it
     * is null, except StockType and Name (the quote stream's detail carries no Name). Volume is
     * not copied.
     */
    public void sync(StockDetailInfo stockDetailInfo, StockFlag stockFlag) {
        if (stockFlag != null) {
            this.spacRelationship = stockFlag.spacSymbolRelationship;
            this.bbaeSpacStage = stockFlag.bbaeSpacStage;
            this.isSpac = stockFlag.isSpac;
        }
        if (stockDetailInfo != null) {
            this.Type = stockDetailInfo.Type;
            this.ExchangeName = stockDetailInfo.ExchangeName;
            this.ChineseName = stockDetailInfo.ChineseName;
            this.twName = stockDetailInfo.twName;
            this.esName = stockDetailInfo.esName;
            if (stockDetailInfo.Name != null) {
                this.Name = stockDetailInfo.Name;
            }
            this.TradingStatus = stockDetailInfo.TradingStatus;
            this.PercentChangeFromPreviousClose = stockDetailInfo.PercentChangeFromPreviousClose;
            this.Last = stockDetailInfo.Last;
            this.PreviousClose = stockDetailInfo.PreviousClose;
            // PATradingPeriod and sellShort are overwritten here as well, replacing their defaults
            // of 2 and true.
            this.PATradingPeriod = stockDetailInfo.PATradingPeriod;
            this.PAPrice = stockDetailInfo.PAPrice;
            this.PAChangeFromDayClose = stockDetailInfo.PAChangeFromDayClose;
            this.PAPercentChangeFromDayClose = stockDetailInfo.PAPercentChangeFromDayClose;
            this.sellShort = stockDetailInfo.sellShort;
            this.PAVolume = stockDetailInfo.PAVolume;
            this.PATime = stockDetailInfo.PATime;
            this.ChangeFromPreviousClose = stockDetailInfo.ChangeFromPreviousClose;
            this.Currency = stockDetailInfo.Currency;
            this.ExchangeCode = stockDetailInfo.ExchangeCode;
            this.overnight = stockDetailInfo.overnight;
            this.overnightPrice = stockDetailInfo.overnightPrice;
            this.overnightTime = stockDetailInfo.overnightTime;
            this.overnightChangeFromDayClose = stockDetailInfo.overnightChangeFromDayClose;
            this.overnightPercentChangeFromDayClose = stockDetailInfo.overnightPercentChangeFromDayClose;

            if (stockDetailInfo.StockType != null) {
                this.StockType = String.valueOf(stockDetailInfo.StockType);
            }
        }
    }

    @Override
    public int compare(CapitalSymbol o1, CapitalSymbol o2) {
        if (o1.PercentChangeFromPreviousClose != null && o2.PercentChangeFromPreviousClose != null) {
            return o1.PercentChangeFromPreviousClose.compareTo(o2.PercentChangeFromPreviousClose);
        } else {
            if (o1.PercentChangeFromPreviousClose == null && o2.PercentChangeFromPreviousClose != null) {
                return -1;
            } else if (o1.PercentChangeFromPreviousClose != null) {
                return 1;
            }
            return 0;
        }
    }

    @Override
    public int compareTo(@NonNull CapitalSymbol capitalSymbol) {
        if (BbEnv.sortFlag == 1 || BbEnv.sortFlag == 2) {
            if (this.PercentChangeFromPreviousClose != null && capitalSymbol.PercentChangeFromPreviousClose != null) {
                return this.PercentChangeFromPreviousClose.compareTo(capitalSymbol.PercentChangeFromPreviousClose);
            } else {
                if (this.PercentChangeFromPreviousClose == null && capitalSymbol.PercentChangeFromPreviousClose != null) {
                    return -1;
                } else if (this.PercentChangeFromPreviousClose != null) {
                    return 1;
                }
                return 0;
            }
        } else if (BbEnv.sortFlag == 3 || BbEnv.sortFlag == 4) {
            if (this.Last != null && capitalSymbol.Last != null) {
                return this.Last.compareTo(capitalSymbol.Last);
            } else {
                if (this.Last == null && capitalSymbol.Last != null) {
                    return -1;
                } else if (this.Last != null) {
                    return 1;
                }
                return 0;
            }
        }
        return 0;
    }

    /**
     * Copies Last, both change fields and Volume only when both prices exist and differ
     * numerically, and returns true in that case. With Last 10.00 here and 10.0 incoming,
     * compareTo gives 0, so nothing is copied. A null Last here also blocks the update, unlike
     * updatePostionDetailData.
     */
    public boolean updateDetailData(CapitalSymbol oriSymbol) {
        if (oriSymbol != null && oriSymbol.Last != null && this.Last != null && oriSymbol.Last.compareTo(this.Last) != 0) {
            this.Last = oriSymbol.Last;
            this.ChangeFromPreviousClose = oriSymbol.ChangeFromPreviousClose;
            this.PercentChangeFromPreviousClose = oriSymbol.PercentChangeFromPreviousClose;
            this.Volume = oriSymbol.Volume;
            return true;
        }
        return false;
    }

    /**
     * Same rule as the CapitalSymbol overload, but the change values come from stockChange and
     * stockPercentChange.
     */
    public boolean updateDetailData(StockSimpleDetaiInfo oriSymbol) {
        if (oriSymbol != null && oriSymbol.Last != null && this.Last != null && oriSymbol.Last.compareTo(this.Last) != 0) {
            this.Last = oriSymbol.Last;
            this.ChangeFromPreviousClose = oriSymbol.stockChange;
            this.PercentChangeFromPreviousClose = oriSymbol.stockPercentChange;
            this.Volume = oriSymbol.Volume;
            return true;
        }
        return false;
    }

    /**
     * Unlike updateDetailData, a null Last here is filled from a non-null incoming Last. A null
     * incoming Last never changes anything.
     */
    public boolean updatePostionDetailData(CapitalSymbol oriSymbol) {
        if (oriSymbol != null && oriSymbol.Last != null && (this.Last == null || oriSymbol.Last.compareTo(this.Last) != 0)) {
            this.Last = oriSymbol.Last;
            this.ChangeFromPreviousClose = oriSymbol.ChangeFromPreviousClose;
            this.PercentChangeFromPreviousClose = oriSymbol.PercentChangeFromPreviousClose;
            this.Volume = oriSymbol.Volume;
            return true;
        }
        return false;
    }

    /**
     * Acts only when at least one side's list is non-empty. Lists whose toString output matches
     * count as unchanged. Otherwise this object takes the incoming list reference, so both objects
     * then share one list, and an incoming null list replaces a non-empty one here.
     */
    public boolean updatePostionData(CapitalSymbol oriSymbol) {
        if (oriSymbol != null && (!CollectionUtils.isEmpty(oriSymbol.positionList) || !CollectionUtils.isEmpty(this.positionList))) {
            if (this.positionList != null) {
                if (oriSymbol.positionList != null && StringUtil.isEqual(oriSymbol.positionList.toString(), this.positionList.toString())) {
                    return false;
                }
            }
            this.positionList = oriSymbol.positionList;
            return true;
        }
        return false;
    }

    public boolean updatePostionData(StockSimpleDetaiInfo oriSymbol) {
        // Needs a non-null cost. It checks market value, daily change, current amount, income
        // balance and position type, and returns false when all of them match. Any difference
        // copies nine fields, including unchecked ones such as EnableAmount and CostPrice, so a
        // difference only in those leaves them as they were.
        if (oriSymbol != null && oriSymbol.cost != null) {
            // a value missing on either side counts as unchanged
            if (oriSymbol.marketValue == null ||
                    this.MarketCap == null ||
                    oriSymbol.marketValue.compareTo(this.MarketCap) == 0) {
                if (oriSymbol.DailyChange == null ||
                        this.DailyChange == null ||
                        oriSymbol.DailyChange.compareTo(this.DailyChange) == 0) {
                    if (oriSymbol.CurrentAmount == null ||
                            this.CurrentAmount == null ||
                            oriSymbol.CurrentAmount.compareTo(this.CurrentAmount) == 0) {
                        if (oriSymbol.incomeBalance == null ||
                                this.IncomeBalance == null ||
                                oriSymbol.incomeBalance.compareTo(this.IncomeBalance) == 0) {
                            // Example: all values equal but PositionType 1 here and 2 incoming
                            // reaches the copy below and returns true.
                            if (oriSymbol.PositionType == this.PositionType) {
                                return false;
                            }
                        }
                    }
                }
            }
            // The incoming marketValue lands in MarketCap and cost in CostPrice.
            this.MarketCap = oriSymbol.marketValue;
            this.CurrentAmount = oriSymbol.CurrentAmount;
            this.EnableAmount = oriSymbol.EnableAmount;
            this.DailyChange = oriSymbol.DailyChange;
            this.DailyPercentChange = oriSymbol.DailyPercentChange;
            this.IncomeBalance = oriSymbol.incomeBalance;
            this.PercentIncomeBalance = oriSymbol.percentIncomeBalance;
            this.CostPrice = oriSymbol.cost;
            this.PositionType = oriSymbol.PositionType;
            return true;
        }
        return false;
    }

    /**
     * @param oriSymbol
     * @return true 风格行情发生更新；false 没有更新
     */
    public boolean updatePlateData(StockSimpleDetaiInfo oriSymbol) {
        if (oriSymbol == null) {
            return false;
        }
        // Skipped when both extended-hours prices are null, even if the trading period differs. An
        // equal period together with prices that BigDecimalUtility.isEqual accepts counts as no
        // change.
        if (oriSymbol.paPrice != null || this.PAPrice != null) {
            if (oriSymbol.paTradingPeriod == this.PATradingPeriod && BigDecimalUtility.isEqual(oriSymbol.paPrice,this.PAPrice)) {
                return false;
            }
            this.PATradingPeriod = oriSymbol.paTradingPeriod;
            this.PAPrice = oriSymbol.paPrice;
            this.PAChangeFromDayClose = oriSymbol.paChangeFromDayClose;
            this.PAPercentChangeFromDayClose = oriSymbol.paPercentChangeFromDayClose;
            // PATime takes the incoming DataTime.
            this.PATime = oriSymbol.DataTime;
            return true;
        }
        return false;
    }

    /**
     * @param oriSymbol
     * @return true 风格行情发生更新；false 没有更新
     */
    public boolean updatePlatePositionData(CapitalSymbol oriSymbol) {
        if (oriSymbol == null) {
            return false;
        }
        // Same rule as updatePlateData, but it reads the CapitalSymbol's PA fields and copies its
        // PATime directly.
        if (oriSymbol.PAPrice != null || this.PAPrice != null) {
            if (oriSymbol.PATradingPeriod == this.PATradingPeriod && BigDecimalUtility.isEqual(oriSymbol.PAPrice,this.PAPrice)) {
                return false;
            }
            this.PATradingPeriod = oriSymbol.PATradingPeriod;
            this.PAPrice = oriSymbol.PAPrice;
            this.PAChangeFromDayClose = oriSymbol.PAChangeFromDayClose;
            this.PAPercentChangeFromDayClose = oriSymbol.PAPercentChangeFromDayClose;
            this.PATime = oriSymbol.PATime;
            return true;
        }
        return false;
    }

    /**
     * Overwrites fields with no checks and no return value, so positionModel must be non-null.
     * Both Symbol and symbol receive positionModel.symbol and displaySymbol takes displayName, so
     * the ticker that toString and equals use now follows the position.
     */
    public void updatePositionData(PositionModel positionModel) {
        this.CostPrice = positionModel.costPrice;
        this.IncomeBalance = positionModel.incomeBalance;
        this.PercentIncomeBalance = positionModel.percentIncomeBalance;
        this.CurrentAmount = positionModel.currentAmount;
        this.EnableAmount = positionModel.enableAmount;
        this.DailyChange = positionModel.dailyChange;
        this.DailyPercentChange = positionModel.dailyPercentChange;
        this.PositionType = positionModel.positionType;
        this.amountType = positionModel.amountType;
        this.displaySymbol = positionModel.displayName;
        this.Symbol = positionModel.symbol;
        this.symbol = positionModel.symbol;
        this.positionBizId = positionModel.positionBizId;
        this.alwaysWin = positionModel.alwaysWin;
        this.Last = positionModel.Last;
        this.PercentChangeFromPreviousClose = positionModel.PercentChangeFromPreviousClose;
        this.buyLeg = positionModel.buyLeg;
        this.sellLeg = positionModel.sellLeg;
    }

    public int priceTradingPeriod;
}
