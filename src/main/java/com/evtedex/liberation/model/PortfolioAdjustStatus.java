package com.evtedex.liberation.model;

/**
 * Function: 组合调整状态
 */
public class PortfolioAdjustStatus {
    /* 调仓状态 */
    /*大数据调仓*/
    public static final int SMART_BIGDATA_MODEL_CHANGE = 0;
    /*发起调仓*/
    public static final int SMART_ADJUST_REQUEST = 1;
    /*同意调仓*/
    public static final int SMART_ADJUST_AGREE = 2;
    /*程度调整*/
    public static final int SMART_ADJUST_DEGREE = 3;
    /*调整中*/
    public static final int SMART_ADJUST_ING = 4;
    /*调整完成*/
    public static final int SMART_ADJUST_DONE = 5;
    /*调整失败*/
    public static final int SMART_ADJUST_FAIL = 6;
    /*结构调整-构建中*/
    public static final int SMART_BUILD_DING = 7;
    /*结构调整-构建完成*/
    public static final int SMART_BUILD_DONE = 8;
    /*结构调整-构建失败*/
    public static final int SMART_BUILD_FAIL = 9;
    /*待入金的开通成功*/
    public static final int SMART_OPEN_SUCCESS_NOMONEY = 10;


}
