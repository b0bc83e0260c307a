/*
 * Matches saved survey answers to their questions and finds test models by sub-category. A
 * question is identified by its (parentId, id) pair, which must equal a result's (categoryId,
 * questionId). The methods are stateless; with null or empty lookup inputs they return null or an
 * empty list.
 */
package com.evtedex.commonlib.utils;

import android.text.TextUtils;

import com.evtedex.commonlib.model.component.LikeTestModel;
import com.evtedex.commonlib.model.open.SurveyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取试题
 */
public class QuestionUtils {

    /**
     * Walks every question of every model and, for each, every result, so output follows question
     * order rather than result order. For example, a model with questions q1, q2 and results
     * [r(q2), r(q1)] gives [r(q1), r(q2)]. A result matching two questions is added twice, and
     * results with no question are dropped.
     */
    public static ArrayList<SurveyResult> getCuResultByCuQuestion(ArrayList<LikeTestModel> questions, ArrayList<SurveyResult> currentResultList) {
        ArrayList<SurveyResult> resultList = new ArrayList<>();
        if (currentResultList != null && questions != null) {
            for (LikeTestModel testModel : questions) {
                for (LikeTestModel.QuestionsesEntity question : testModel.questionses) {
                    for (SurveyResult question1 : currentResultList) {
                        if (question1.categoryId == question.parentId && question1.questionId == question.id) {
                            resultList.add(question1);
                        }
                    }
                }
            }
        }

        return resultList;
    }

    /**
     * Linear search for the first result with the question's (parentId, id); null when none
     * matches or either argument is null.
     */
    public static SurveyResult getCurrentResult(ArrayList<SurveyResult> currentResultList, LikeTestModel.QuestionsesEntity question) {
        if (currentResultList != null && question != null) {
            for (SurveyResult r : currentResultList) {
                if (question.parentId == r.categoryId && question.id == r.questionId) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first model whose non-empty subCategory equals the key exactly; an empty key
     * matches nothing.
     */
    public static LikeTestModel getLikeTextModelBySubCategory(ArrayList<LikeTestModel> likeTestModels, String subCategory) {
        if (!TextUtils.isEmpty(subCategory) && likeTestModels != null) {
            for (LikeTestModel model : likeTestModels) {
                if (!TextUtils.isEmpty(model.subCategory) && model.subCategory.equals(subCategory)) {
                    return model;
                }
            }
        }
        return null;
    }

    /**
     * Same match as the single lookup, but collects every model in list order and returns an empty
     * list rather than null.
     */
    public static List<LikeTestModel> getLikeTextModelBySubCategoryMuliti(ArrayList<LikeTestModel> likeTestModels, String subCategory) {
        List<LikeTestModel> resultLikeTestModel = new ArrayList<>();
        if (!TextUtils.isEmpty(subCategory) && likeTestModels != null) {
            for (LikeTestModel model : likeTestModels) {
                if (!TextUtils.isEmpty(model.subCategory) && model.subCategory.equals(subCategory)) {
                    resultLikeTestModel.add(model);
                }
            }
        }
        return resultLikeTestModel;
    }

    /**
     * 获取当前选项
     */
    public static LikeTestModel.OptionsEntity getOptionsEntity(LikeTestModel.QuestionsesEntity question, SurveyResult surveyResult) {
        LikeTestModel.OptionsEntity optionsEntity = null;
        if (question != null && surveyResult != null) {
            if (question.options != null) {
                for (LikeTestModel.OptionsEntity option : question.options) {
                    // The question-id test does not depend on the option, so a result recorded for
                    // another question always yields null; otherwise the option whose id equals
                    // the unboxed optionId wins, e.g. optionId 3 picks the option with id 3.
                    if (surveyResult.questionId == question.id && surveyResult.optionId.intValue() == option.id) {
                        optionsEntity = option;
                        break;
                    }
                }
            }
        }
        return optionsEntity;
    }
}
