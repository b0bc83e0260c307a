/*
 * Builds apply, modify and cancel requests for an option exercise. Each works on a copy of the
 * given ExerciseVo and is tagged with a requestType code. Apply and modify overwrite the expected
 * quantity on the copy with the integer passed in, converted to BigDecimal through BBEnvHelper.
 * Cancel sends the copy unchanged.
 */
package com.evtedex.commonlib.model.exercise;

import com.evtedex.commonlib.BBEnvHelper;

public class ExerciseParams extends ExerciseInfoBase {

    public int requestType;

    public static final int TYPE_APPLY = 1;
    public static final int TYPE_CANCEL = 2;
    public static final int TYPE_MODIFY = 3;

    /**
     * 申请执行期权
     *
     * @param exerciseVo  执行期权对象
     * @param exerciseNum 执行期权-期望值
     * @return 请求参数
     */
    public static ExerciseParams createSubmit(ExerciseVo exerciseVo, int exerciseNum) {
        ExerciseParams params = new ExerciseParams();

        // Copying first keeps the caller's object unchanged. For example, a form holding
        // expectToExercise 10 still shows 10 while the request carries 8.
        params.exerciseVo = ExerciseVo.copy(exerciseVo);
        params.exerciseVo.expectToExercise = BBEnvHelper.decimalFormatter(exerciseNum).getBigDecimal();
        params.requestType = TYPE_APPLY;

        return params;
    }

    /**
     * 修改执行期权
     *
     * @param exerciseVo  执行期权对象
     * @param exerciseNum 执行期权-期望值
     * @return 请求参数
     */
    public static ExerciseParams createModify(ExerciseVo exerciseVo, int exerciseNum) {
        ExerciseParams params = new ExerciseParams();

        params.exerciseVo = ExerciseVo.copy(exerciseVo);
        params.exerciseVo.expectToExercise = BBEnvHelper.decimalFormatter(exerciseNum).getBigDecimal();
        params.requestType = TYPE_MODIFY;

        return params;
    }

    /**
     * 取消期权
     *
     * @param exerciseVo 执行期权对象
     * @return 请求参数
     */
    public static ExerciseParams createCancel(ExerciseVo exerciseVo) {
        ExerciseParams params = new ExerciseParams();
        params.exerciseVo = ExerciseVo.copy(exerciseVo);
        params.requestType = TYPE_CANCEL;
        return params;
    }
}
