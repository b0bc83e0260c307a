/*
 * Describes one order (entrust) record as public fields of string, BigDecimal and int values. It
 * also holds code constants for tags, IPO status and fractional order type. Status and direction
 * checks compare the string codes in EntrustStatus and EntrustBs against fixed literals or
 * TradeType constants, so a new code has to be added to these checks to be recognised. ExpireOrder
 * models an entry of expireOrderList and maps its recordType to a display string resource.
 */
package com.evtedex.commonlib.model.account;

import android.content.Context;
import android.util.SparseIntArray;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.model.option.SubOrderMultiLeg;
import com.evtedex.commonlib.model.trade.OrderPeriod;
import com.evtedex.commonlib.utils.StringUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Entrust model.
 */
public class EntrustModel implements Serializable {
    public String EntrustNo; //委托编号
    public String ReportNo; //报单号
    public String ExchangeCode; //市场代码
    public String Symbol; //币种/证券简称
    public String SymbolId;
    public String Name; //币种/证券简称名称
    public String EntrustType; //委托类型
    public String EntrustProp;
    public String StockType; //证券类型
    public BigDecimal OccurBalance; //发生余额
    public BigDecimal OccurAmount; //发生数量
    public BigDecimal BusinessPrice; //成交价格
    public String BusinessTime; //成交时间
    public BigDecimal BusinessAmount; //成交数量
    public BigDecimal BusinessBalance; //成交余额
    public String EntrustBs; //委托方向
    public String EntrustTime;  //委托时间
    public String EntrustStatus; //委托状态
    public BigDecimal EntrustAmount; //委托数量
    public BigDecimal EntrustPrice; //委托价格
    public BigDecimal TotalPrice;//委托数量*委托价格
    public String StockAccount; //证券账号
    public String RealType; //委托类型名称
    public boolean cancelStatus;//股票是否能撤单
    public String RealStatus; //委托状态名称
    public BigDecimal BusinessNo; //可撤单数量
    public String ReportTime; //报盘时间
    public BigDecimal Commissions; //佣金
    public boolean multiOrder; //是否多单
    public int entrustOrderType; // 列表请求的ENTRUST_ORDER_TYPE
    public int tagType; // 列表请求的TAG_TYPE
    public String optionType; // 期权类型 认购 认沽
    public List<SubOrderMultiLeg> subOrderList; //子订单
    public boolean isShare;
    public String originalSymbol; //原始symbol name
    public String InitDate;
    public BigDecimal displayAmount;
    public String SerialNo;
    public boolean fractions;
    public String fractionsApexStatus;
    public int index;//索引下表
    public String twName; //名字繁体
    public String TimeInForce; //是否隔夜周五 1 表示隔夜成交
    public String WithdrawFlag; //修改为周末撤单 0:非 1:是
    public boolean ForceLiqui; //是否强平单
    public boolean needReconfirm; //是否需要重新确认
    public String held;

    public Integer pledgeType; //保证金账户交易只能为0 , 现金账户交易为1
    @OrderPeriod
    public Integer orderTradingPeriod;   // 是否为跨时段订单  1: 绿通订单 0: 非绿通订单

    public boolean canModify;
    public String modifyTime;
    public String ClientOrderId;

    public BigDecimal optionOrf;

    public String cancelTime;

    public String commPerContract;

    public String oriClientOrderId;
    public String refuseMessage;

    public BigDecimal platformFee;
    public BigDecimal overnightTransactionFee;

    /**
     * 分数股相关
     */
    public int fractionsType; //分数股类型 ，数量或者金额

    public BigDecimal fractionsQuantity;

    public static final int FRACTION_TYPE_NUM = 0; //按数量

    public static final int FRACTION_TYPE_PRICE = 1; //按金额

    public static final int ORDER_TYPE_IPO = 1;
    public static final int ORDER_TYPE_MULTILEG = 2;

    //尾号tag
    //1期权行权
    public static final int TAG_TYPE_EXERCISE = 1;

    //2期权履约
    public static final int TAG_TYPE_PERFORMANCE = 2;

    //3ipo
    public static final int TAG_TYPE_IPO = 3;

    //4买进平仓
    public static final int TAG_TYPE_BUY_IN = 4;

    //5多腿期权
    public static final int TAG_MULTI_EXPIRE = 5;

    //6合并分拆
    public static final int TAG_REORG = 6;

    //7单位转换
    public static final int TAG_UNIT_CONVERT = 7;

    //8奖励股
    public static final int TAG_REWARDS = 8;

    //9一股入场
    public static final int TAG_PENNY_FOR_LOT = 9;

//    IPO状态
//    0未报,1已预约,2已报,3交易所处理中,4已成交,5已撤消（暂时没有用)
    public static final int IPO_STATUS_UNREPORTED = 0;
    public static final int IPO_STATUS_INTENT_PLACED = 1;
    public static final int IPO_STATUS_PLACED = 2;
    public static final int IPO_STATUS_PROCESSING = 3;
    public static final int IPO_STATUS_FILLED = 4;
    public static final int IPO_STATUS_CANCELLED = 5;
    public static final int IPO_STATUS_BORROWING = 10;

    /**
     * Int form of the code that EntrustStatus.IN_MODIFY holds as the string "14".
     */
    public static final int ENTRUST_IN_MODIFY = 14;//修改中状态

    public int inPackageAmount; //圈内投资人数量
    public BigDecimal outPackageAmount; //圈外投资人数量
    public BigDecimal outPackageCommission; //圈外投资人佣金

    public String spreadType; //0:正常委托  1:自动挂单
    public String spreadName;
    public String esName;
    public int HeaderType;

    /**
     * Its members are instance fields, not static, so reading them needs an EntrustStatus
     * instance. Inside EntrustModel's methods, a bare EntrustStatus in an expression names the
     * String field, because Java prefers a variable over a type there; the checks below therefore
     * compare literals.
     */
    public static class EntrustStatus {
        public String NOT_REPORTED = "0";//待报(pending)
        public String WAITING_REPORTED = "1"; //已经通知采购，待柜台接受报单
        public String REPORTED = "2"; //已经报单，交易系统处理撮合中
        public String REPORTED_PENDING_WITHDRAWAL = "3"; //已撤待删除
        public String PARTIALLY_PENDING_WITHDRAWAL = "4"; //已报等待成交
        public String WITHDRAW = "6"; //已撤单
        public String PARTIAL_DEAL = "7"; //部成
        public String COMPLETED = "8"; //已成(filled)
        public String DISUSE = "9"; //已废(Cancel)
        public String BORROWING = "10"; //已提交，借入中
        public String OPTION_EXPIRE = "11"; //已过期
        public String OPTION_PERFORMANCE = "12"; //履约中
        public String OPTION_EXERCISE = "13"; //行权中
        public String IN_MODIFY = "14";    //修改中
    }

    /**
     * An entry of expireOrderList. Its recordType codes (4, 5, 13) differ from the outer class's
     * tag constants.
     */
    public static class ExpireOrder implements Serializable {
        public static final int TYPE_EXERCISE = 5;

        public static final int TYPE_PERFORMANCE = 13;

        public static final int TYPE_EXPIRE = 4;

        /**
         * Static map from recordType to a string resource id, filled once when the class loads.
         * SparseIntArray keeps the int keys unboxed.
         */
        private static final SparseIntArray ORDER_TYPE = new SparseIntArray();

        static {
            ORDER_TYPE.put(TYPE_EXERCISE, R.string.tag_type_exercise);
            ORDER_TYPE.put(TYPE_PERFORMANCE, R.string.tag_type_performance);
            ORDER_TYPE.put(TYPE_EXPIRE, R.string.tag_type_expire);
        }

        public int recordType;
        public String symbol;
        public String EntrustBs;
        public BigDecimal fillAmount;

        public boolean isBuy() {
            // Only BUY_TO_OPEN "5" and BUY_TO_CLOSE "8" count here, unlike the outer isBuy, which
            // also accepts "1" and "4".
            return StringUtil.isEqualOr(EntrustBs, TradeType.BUY_TO_OPEN, TradeType.BUY_TO_CLOSE);
        }

        public String getTypeText(Context c) {
            // An unknown recordType falls back to account_default. For example, 13 resolves to
            // tag_type_performance, while 7 gives the default. A null Context throws.
            return c.getString(ORDER_TYPE.get(recordType, R.string.account_default));
        }
    }

    public List<ExpireOrder> expireOrderList; //到期订单列表
    public boolean AllowExtHrsFill; //是否支持跨时段单


    public BigDecimal StopPrice; //止/止损价


    public boolean canViewDetails; //合并分拆是否可以查看
    public String ChineseName; // 中文名称
    public String MarketCap;  //交易所货币
    public int ipoStatusStr; //ipo 状态
    /**
     * Starts at 2 for objects built with new.
     */
    public int ipoPage = 2; //ipo 怎么跳转详情页
    public String ipoOrderType;//ipo  挂单方式 1挂单 2借入
    public boolean option; // 是否是期权单
    public boolean isShowHead; // 是否显示头部
    public String PositionStr; //股票末尾字段
    public boolean canCopy; // 是否显示复制
    public String underlying; //期权名称
    public boolean isBuy() {
        // The buy side means BUY "1", COVER "4", BUY_TO_OPEN "5" or BUY_TO_CLOSE "8". SELL "2" or
        // SHORT "3" gives false.
        return StringUtil.isEqualOr(EntrustBs, TradeType.BUY, TradeType.COVER, TradeType.BUY_TO_OPEN, TradeType.BUY_TO_CLOSE);
    }

    public boolean isIpoOpen() {
        // Compares the int field ipoStatusStr: 1, 2 and 3 are open, while 0, 4, 5 and 10 are not.
        return ipoStatusStr == IPO_STATUS_INTENT_PLACED || ipoStatusStr == IPO_STATUS_PLACED || ipoStatusStr == IPO_STATUS_PROCESSING;
    }

    // 状态值见 EntrustStatus
    public boolean isModifiable() {

        // True for codes "0" to "4", "10" and "14"; false for "6" to "9" and "11" to "13". So a
        // partly filled order ("7") cannot be modified.
        return (StringUtil.isEqual("0", EntrustStatus)
                ||StringUtil.isEqual("1",EntrustStatus)
                ||StringUtil.isEqual("2",EntrustStatus)
                ||StringUtil.isEqual("3",EntrustStatus)
                ||StringUtil.isEqual("4",EntrustStatus)
                ||StringUtil.isEqual("10",EntrustStatus)
                ||StringUtil.isEqual("14",EntrustStatus));
    }

    public boolean isComplete() {
        // Counts a partial fill "7" as complete as well as "8"; use isCompletePartly to single out
        // "7".
        return StringUtil.isEqual("7", EntrustStatus) ||
                StringUtil.isEqual("8", EntrustStatus);
    }

    public boolean isFailed() {
        // Only "9" counts as failed; a withdrawn order "6" does not.
        return StringUtil.isEqual("9", EntrustStatus);
    }

    public boolean isCompletePartly() {
        return StringUtil.isEqual("7", EntrustStatus);
    }

}
