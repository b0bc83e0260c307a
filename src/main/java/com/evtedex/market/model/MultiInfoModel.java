/*
 * Response wrapper pairing a multi-leg option summary with its spread ratio data, both shared
 * commonlib models.
 */
package com.evtedex.market.model;

import com.evtedex.commonlib.model.MultiOptionTinyInfo;
import com.evtedex.commonlib.model.SpreadRatioRspModel;

/**
 * desc: 多腿合约 返回 的 总对象
 */
public class MultiInfoModel {
    public MultiOptionTinyInfo multiTinyInfoResp;
    public SpreadRatioRspModel spreadTypeVo;
}
