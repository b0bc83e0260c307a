/*
 * Carries two flags on top of the inherited exercise object. createParams builds the exercise
 * request from a selected CapitalSymbol by copying its symbol, amount type and position type.
 */
package com.evtedex.commonlib.model.exercise;

import com.evtedex.commonlib.model.CapitalSymbol;

/**
 * 执行期权-基础信息
 */
public class ExerciseInfo extends ExerciseInfoBase {

    public boolean canModify;
    public boolean supportExercise;

    /**
     * 请求参数
     */
    public static class Params {
        public String symbol;
        public int positionAmountType;
        public int positionType;
    }

    /**
     * 执行期权请求参数的构造方法
     *
     * @param capitalSymbol 选中的 symbol
     */
    public static Params createParams(CapitalSymbol capitalSymbol) {
        Params params = new Params();
        // A null symbol still returns Params, with symbol null and both types left at 0, instead
        // of throwing.
        if (capitalSymbol != null) {
            params.symbol = capitalSymbol.Symbol;
            params.positionAmountType = capitalSymbol.amountType;
            params.positionType = capitalSymbol.PositionType;
        }
        return params;
    }
}
