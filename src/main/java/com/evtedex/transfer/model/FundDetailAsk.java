/*
 * Query for a page of fund records, filtered by type, sub type, status and date range, with skip
 * and take selecting the page. For example, skip 20 and take 10 asks for records numbered 20
 * through 29.
 */
package com.evtedex.transfer.model;

public class FundDetailAsk {
    public int type;//0全部 1充值 2 ACH
    public int subType;//0全部 1入金 2出金
    public String portfolioBizId;//智投bizId
    public int status;//0全部 1进行中 2历史
    public String startDate;//yyyy-MM-dd
    public String endDate;//yyyy-MM-dd
    public int skip;//从哪条数据开始，该值为数据序号，从0开始
    public int take;//取多少条数据
    //是为1，否为0
    public int isInterest;

    /**
     * Sets only the interest flag. The other fields stay at their defaults (0 for ints, null for
     * strings) until setFundDetailAsk fills them.
     */
    public FundDetailAsk(boolean isInterest) {
        this.isInterest = isInterest?1:0;
    }

    public void setFundDetailAsk(int type, int subType, String portfolioBizId, int status, String startDate, String endDate, int skip, int take) {
        this.type = type;
        this.subType = subType;
        this.portfolioBizId = portfolioBizId;
        this.status = status;
        this.startDate = startDate;
        this.endDate = endDate;
        this.skip = skip;
        this.take = take;
    }

    public void setInterest(boolean interest) {
        isInterest = interest?1:0;
    }

    /**
     * Leaves isInterest at 0, meaning false, unless setInterest is called afterwards.
     */
    public FundDetailAsk(int type, int subType, String portfolioBizId, int status, String startDate, String endDate, int skip, int take) {
        this.type = type;
        this.subType = subType;
        this.portfolioBizId = portfolioBizId;
        this.status = status;
        this.startDate = startDate;
        this.endDate = endDate;
        this.skip = skip;
        this.take = take;
    }

}
