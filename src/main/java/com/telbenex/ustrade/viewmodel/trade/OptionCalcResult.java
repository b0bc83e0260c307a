/*
 * Mutable holder for one option order calculation, whose public BigDecimal fields start at zero
 * and are filled by callers. Only the total is derived, by calcTotalAmount, and read through its
 * getter.
 */
package com.telbenex.ustrade.viewmodel.trade;

import com.evtedex.commonlib.utils.BigDecimalUtility;

import java.math.BigDecimal;

/**
 * 计算结果
 */
public class OptionCalcResult {

    public BigDecimal quantityValue = BigDecimal.ZERO; // 可交易数量输入框内的值
    public BigDecimal orderAmount = BigDecimal.ZERO; // 订单金额
    public BigDecimal cutContractNum = BigDecimal.ZERO; // 抵消合约份数
    public BigDecimal extContractMoney = BigDecimal.ZERO; // 抵消合约市值
    public BigDecimal optionContractFee = BigDecimal.ZERO; // 期权合约费用
    private BigDecimal totalAmount = BigDecimal.ZERO; // 总金额
    public BigDecimal availableCount = BigDecimal.ZERO; // 可交易数量
    public BigDecimal minContractPrice = BigDecimal.ZERO; // 最小合约价值
    public BigDecimal contractPrice = BigDecimal.ZERO; // 合约价格
    public BigDecimal optionContractsPreFee = BigDecimal.ZERO; // 每份合约预提费用

    /**
     * add 为 true 或订单金额为 0 时：
     * 总金额 = 订单金额 + 抵消合约市值 + 期权合约费用
     * 否则：
     * 总金额 = max(订单金额 - 抵消合约市值 - 期权合约费用, 0)
     */
    public void calcTotalAmount(boolean add) {
        // If any input is null, the previous total is kept rather than reset.
        if (orderAmount == null || extContractMoney == null || optionContractFee == null) {
            return;
        }
        // A zero order amount always adds, so with no order the total is offset plus fee, e.g. 0 +
        // 30 + 5 = 35.
        if (add || orderAmount.compareTo(BigDecimal.ZERO) == 0) {
            totalAmount = orderAmount.add(extContractMoney).add(optionContractFee);
        } else {
            // Example: order 100, offset 30 and fee 5 give 65, while order 20 with the same offset
            // and fee gives -15, which is clamped to 0.
            totalAmount = BigDecimalUtility.max(orderAmount.subtract(extContractMoney).subtract(optionContractFee),  BigDecimal.ZERO);
        }
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }
}
