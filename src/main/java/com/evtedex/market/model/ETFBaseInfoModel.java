package com.evtedex.market.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * Plain response holder; BigDecimal and boxed fields stay null when a value is missing.
 */
public class ETFBaseInfoModel {

    public String symbol;
    public String description;//基金描述
    public String desc;//基金定位
    public String assetClass;//资产类别
    public String regionI18n;//所属地区名称
    public String region;//所属地区
    public String focus;//ETF描述
    public String issuer;//基金发行人
    public String advisor;//基金顾问
    public String portfolioManager;//投资管理人
    public String currencyExposure;//货币风险
    public String developmentLevel;//发展水平
    public String developmentLevelI18n;//发展水平国际化名称
    public String homePage;//详情页面
    public String sectorExposure;//行业风险
    public String leverageFactor;//杠杆因子
    public BigDecimal sharesOutstanding;//流动股数 详情中的规模shares1
    public BigDecimal marketCapitalization;//总市值
    public BigDecimal nav;//nav
    public BigDecimal averageOf30;//30日平均成交量
    /**
     * Boxed Integer, so a missing volume stays null instead of reading as 0.
     */
    public Integer avgDailyTradingVolume;
    public BigDecimal high52Weeks;
    public BigDecimal low52Weeks;
    /**
     * Boxed Integer as well, so null means no value was given.
     */
    public Integer shortInterest;//做空兴趣
    public String assertClassI18n;//国际化资产类别
    public BigDecimal quantTotalScore;//量化得分
    public String quantGrade;//量化等级
    public BigDecimal rewardScore;//评价得分
    public BigDecimal riskTotalScore;//风险

    //1.地区 name: 地区名称,String    value:占比,
    public List<Item> geographicExposureList;

    //2.行业 name: 行业名称,String
    public List<Item> sectorExposureList;

    //3.货币 name: 货币名称,String
    public List<Item> currencyExposureList;

    //4.投资前十
    public List<CompanyInfo> top10HoldingList;

    /**
     * 分红信息
     */
    public List<DividendInfo> dividendInfoList;
    /**
     * 期权信息
     */
    public List<Option> optionList;

    /**
     * name : CRL
     * value : 0.18
     */
    public class Item {
        /**
         * Item, like the other nested classes here, is non-static, so each instance needs an
         * enclosing ETFBaseInfoModel.
         */
        public String name;//	名称
        public BigDecimal value;       //数值
    }

    /**
     * 分红信息
     * dividend : 0.97
     * dividendDate : 2019-08-30
     * symbol : ITB
     * status : 0
     * paymentDate : 2019-09-05
     */
    public class DividendInfo {
        public BigDecimal dividend;
        public String dividendDate;
        public String symbol;
        /**
         * Primitive int: a missing status reads as 0.
         */
        public int status;
        public String paymentDate;
        public String paymentDateFormat;
        public String dividendDateFormat;
    }

    /**
     * 期权信息
     * put:卖看跌、做空,put 期权是做空期权，期权的卖方收取权利金，并要担负买方买卖该期权合约生命周期内行使期权的义务
     * call:买看涨、做多,call 期权是做多期权，期权的买方付权利金，期权的买方为自身提供了一项权利,即未来某一日或某一段时
     * 期内按某一事先约定的价格以期权合约规定的数量从期权卖方买进规定数量的标的物
     * 持有量：期权持仓量为市场上流通的期权数量
     * 列表以当前价格 current为中心,上下各取5组数据
     * date : 2019-11-15
     * callOptionsVolume		<int> 买看涨持有量
     * putOptionsVolume		<int> 卖看跌持有量
     */
    public class Option {
        /**
         * Volumes are primitive ints, so an absent count reads as 0, not missing.
         */
        public String date;
        public int callOptionsVolume;
        public int putOptionsVolume;
    }

    /**
     * 4.投资前十
     * symbol : ITB
     * holdingPercent : {"raw":0.0566,"fmt":"5.66%"}
     * holdingName : D.R. HORTON INC
     */
    public class CompanyInfo {
        public String symbol;
        public HoldingPercent holdingPercent;
        public String holdingName;
    }

    /**
     * 4.
     * raw : 0.0566
     * fmt : 5.66%
     */
    public class HoldingPercent {
        /**
         * raw is a fraction and fmt is ready-made text: raw 0.0566 appears as fmt 5.66%.
         */
        public BigDecimal raw;
        public String fmt;
    }
}
