/*
 * The preview result reuses every ExerciseVo field, and Params carries the preview request.
 * createParams fills Params from two optional sources: the expected quantity and client order id
 * come from the base info's exerciseVo, and the symbol and available amount come from the
 * CapitalSymbol.
 */
package com.evtedex.commonlib.model.exercise;

import com.evtedex.commonlib.model.CapitalSymbol;

import java.io.Serializable;
import java.math.BigDecimal;

public class ExercisePreview extends ExerciseInfoBase.ExerciseVo {
    public static class Params implements Serializable {
        public String symbol;
        public String clientOrderId;
        public BigDecimal availableToExercise;
        public BigDecimal expectToExercise;
    }

    /**
     * 预览请求参数的构造方法
     *
     * @param exerciseInfoBase 执行期权基础信息
     * @param capitalSymbol    选中的 symbol
     * @return 请求参数
     */
    public static Params createParams(ExerciseInfoBase exerciseInfoBase, CapitalSymbol capitalSymbol) {
        Params params = new Params();

        if (exerciseInfoBase != null && exerciseInfoBase.exerciseVo != null) {
            params.expectToExercise = exerciseInfoBase.exerciseVo.expectToExercise;
            params.clientOrderId = exerciseInfoBase.exerciseVo.clientOrderId;
        }

        // The symbol is copied only together with EnableAmount. A symbol whose EnableAmount is
        // null leaves both symbol and availableToExercise null.
        if (capitalSymbol != null && capitalSymbol.EnableAmount != null) {
            params.symbol = capitalSymbol.Symbol;
            params.availableToExercise = capitalSymbol.EnableAmount;
        }

        return params;
    }
}
