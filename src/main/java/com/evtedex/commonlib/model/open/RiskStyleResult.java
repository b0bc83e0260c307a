/*
 * Risk questionnaire result: a risk level with its text, a holding-level conflict with its reason
 * and a behavior description, and three portfolio lists split into those to adjust, hold and
 * redeem. Each Portfolio carries its current constituents and, keyed by risk level, a recommended
 * set of SymbolItem weights.
 */
package com.evtedex.commonlib.model.open;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

public class RiskStyleResult implements Serializable {
    //问卷结果风险等级:0默认分数,1分数1-10,2分数11-20,3分数21-30,4分数31-
    public int riskCode;
    //风险等级文本
    public String newRiskName;
    //持仓风险等级:1-10
    public int conflictCode;
    //持仓的原始风险等级文本
    public String originRiskName;
    //风险等级不匹配理由描述
    public String conflictReason;
    //用户行为描述
    public String behaviorDesc;
    //风险等级不匹配-需要调整的portfolio列表
    public ArrayList<Portfolio> portfoliosToAdjust;
    //风险等级匹配-我的portfolio列表
    public ArrayList<Portfolio> portfoliosToHold;
    //风险等级不匹配-需要赎回的portfolio列表
    public ArrayList<Portfolio> portfoliosToRedeem;

    /**
     * Non-static inner class, so every Portfolio instance holds a reference to an enclosing
     * RiskStyleResult.
     */
    public class Portfolio implements Serializable {
        //portfolioBizId
        public String portfolioBizId;
        //portfolioName
        public String portfolioName;
        //portfolioBizId管理的总资产，单位是美金
        public BigDecimal totalAssets;
        //management fees费率,以%为单位
        public BigDecimal managementFee;
        //与推荐调整到的portfolio名称-与原始的portfolio的投资方向
        public String investmentType;//[Holding]--保持不变,[Buy]-调整为,[Sell]--赎回
        //推荐的portfolio名称
        public String investmentTypeRecommend;
        //portfolioBizId成分股构成数据
        public ArrayList<SymbolItem> originPortfolio;
        //portfolioBizId推荐调整后的权益比重数据map，(key为投资等级，value是推荐调整到的ARKK投资组合)
        public Map<String, ArrayList<SymbolItem>> recommendPortfolio;
    }

    /**
     * Static nested, so it can be built without a RiskStyleResult; one stock line used by both
     * originPortfolio and recommendPortfolio.
     */
    public static class SymbolItem implements Serializable {
        public String symbol;
        public String name;
        //对应的原始比例(百分比40.23来确定,没有%符号)
        public BigDecimal percent;
        //对应的调整后的比例(百分比40.23来确定,没有%符号)
        public BigDecimal afterPercent;
    }

}
