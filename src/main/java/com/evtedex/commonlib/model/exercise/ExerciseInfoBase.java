/*
 * Holds an optional ExerciseVo, and isModify is true exactly when one is present. ExerciseVo is a
 * Serializable, cloneable record of one exercise order. Its copy method makes a duplicate so the
 * request builders can change fields without touching the caller's object.
 */
package com.evtedex.commonlib.model.exercise;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.math.BigDecimal;

public class ExerciseInfoBase implements Serializable {
    public ExerciseVo exerciseVo;

    public boolean isModify() {
        return exerciseVo != null;
    }

    /**
     * 执行期权的对象
     */
    public static class ExerciseVo implements Serializable, Cloneable {
        public static final int STATUS_PROCESSING = 1;
        public static final int STATUS_SUBMITTED = 2;
        public static final int STATUS_CANCELED = 3;
        public static final int STATUS_COMPLETED = 4;
        public static final int STATUS_REJECTED = 5;
        /** 执行期权号 */
        public String exerciseId;
        /** 期权名称 */
        public String optionSymbolName;
        public int orderStatus;
        /** 可执行期权 */
        public BigDecimal availableToExercise;
        /** 预计执行期权 */
        public BigDecimal expectToExercise;
        public String exerciseDate;
        public String displayExerciseDate;
        public String clientOrderId;
        public String tips;

        public static ExerciseVo copy(ExerciseVo vo) {
            ExerciseVo target;
            try {
                // A null vo throws NullPointerException here. The catch only covers
                // CloneNotSupportedException, which cannot occur because the class implements
                // Cloneable.
                target = (ExerciseVo) vo.clone();
            } catch (CloneNotSupportedException e) {
                target = new ExerciseVo();
            }
            return target;
        }

        @NonNull
        @Override
        protected Object clone() throws CloneNotSupportedException {
            // Object.clone copies each field by reference. The fields are Strings, ints and
            // BigDecimals, all immutable, so the copy shares no changeable state with the source.
            return super.clone();
        }
    }
}
