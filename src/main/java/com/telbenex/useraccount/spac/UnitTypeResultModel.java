package com.telbenex.useraccount.spac;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * unit 转股结果模型
 */
public class UnitTypeResultModel implements Serializable {
    /**
     * Passed as the type argument to ApplyUnitConversionFragment.
     */
    public static final int TYPE_CONVERT_ENABLE = 0;
    public static final int TYPE_JOIN_ENABLE = 1;
    public boolean convertNow;
    /**
     * Also decides whether a convert click shows the choice dialog.
     */
    public boolean joinPlan;
    public List<ApplyItem> applyList;
    public String popupMsg;

    /**
     * A conversion applied for, as the list shows it. (An empty abstract class here left Gson
     * unable to read a list holding any request.)
     */
    static class ApplyItem implements Serializable {
        public String displayExpectedDate;
        public BigDecimal shares;
        public BigDecimal expectedFee;
        public String statusDesc;
    }
}
