/*
 * Helpers for the account-opening survey. Questions live in LikeTestModel sections, and answers
 * are SurveyResult entries in the survey list of the OpenAccountAllFilled that OpenManager returns
 * for its currentType. A question and its answer are linked by the pair categoryId == parentId and
 * questionId == id. Most methods look up the current type's data again on each call, so they act
 * on whichever type is current at that moment. A synthetic primary-bank question is added as its
 * own section, and its answer is copied between the survey list and the primaryBanking field.
 */
package com.evtedex.open.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.model.open.SurveyResult;
import com.evtedex.commonlib.utils.AuthUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.open.R;
import com.evtedex.open.model.LikeTestModel;
import com.evtedex.open.model.OpenAccountAllFilled;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class QuestionUtils {
    /**
     * Id of the synthetic primary-bank question. Its results are stored and looked up under the
     * pair (category -111, question -11).
     */
    public static final int PRIMARY_BANKING_QUESTION_ID = -11;

    private static LikeTestModel.QuestionsEntity createPrimaryBankQuestion() {
        LikeTestModel.QuestionsEntity mBankQuestion;
        mBankQuestion = new LikeTestModel.QuestionsEntity();
        mBankQuestion.type = 2;
        mBankQuestion.title = mBankQuestion.question = BbEnv.getIns().getString(R.string.open_primary_bank);
        mBankQuestion.id = PRIMARY_BANKING_QUESTION_ID;
        mBankQuestion.parentId = -111;
        return mBankQuestion;
    }

    /**
     * Adds the section with id -1 at most once per language. If a -1 section already carries the
     * current language, it returns at once and adds no survey result. Otherwise it drops the stale
     * section, appends a fresh one with order 999, and seeds an answer from primaryBanking.
     */
    public static void addBankQuestionAndSurveyResultOnce(List<LikeTestModel> json) {
        int bankSection = -1;
        for (int i = 0; i < json.size(); i++) {
            LikeTestModel object = json.get(i);
            // Keeps scanning after a match, so bankSection ends up as the last -1 section in the
            // list; only that one is removed below.
            if (object.id == -1) {
                if (Objects.equals(object.lang, ThemeCompat.currentCountLang())) {
                    return;
                } else {
                    bankSection = i;
                }
            }
        }
        if (bankSection != -1) {
            json.remove(bankSection);
        }
        LikeTestModel mQuestions;
        mQuestions = new LikeTestModel();
        mQuestions.subCategory = "investment_profile";
        mQuestions.id = -1;
        mQuestions.order = 999;
        mQuestions.questions = new ArrayList<LikeTestModel.QuestionsEntity>();
        mQuestions.lang = ThemeCompat.currentCountLang();
        mQuestions.questions.add(createPrimaryBankQuestion());
        json.add(mQuestions);

        // allFilled may be null, and then no answer is seeded. A null survey list is created and
        // stored back so the added result persists.
        OpenAccountAllFilled allFilled = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType);
        if (allFilled != null) {
            ArrayList<SurveyResult> surveys = allFilled.survey;
            if (surveys == null) {
                surveys = new ArrayList<>();
                allFilled.survey = surveys;
            }
            surveys.add(new SurveyResult(PRIMARY_BANKING_QUESTION_ID, allFilled.primaryBanking, -111));
        }
    }

    /**
     * Returns the option of the first result matching both ids, or 0 when none matches.
     */
    private static int findOptionId(List<SurveyResult> surveyResultList, int categoryId, int questionId) {
        int optionId = 0;
        for (SurveyResult surveyResult : surveyResultList) {
            if (surveyResult.categoryId == categoryId && surveyResult.questionId == questionId) {
                optionId = surveyResult.optionId;
                break;
            }
        }
        return optionId;
    }

    /**
     * Removes at most one entry, the last match in category 22. Question ids of zero or below, and
     * null or empty lists, are ignored.
     */
    private static void removeCategory22Result(int questionId, ArrayList<SurveyResult> surveyResultList) {
        if (questionId <= 0 || surveyResultList == null || surveyResultList.size() <= 0) {
            return;
        }
        SurveyResult delSr = null;
        for (SurveyResult result : surveyResultList) {
            if (result.categoryId == 22 && result.questionId == questionId) {
                delSr = result;
            }
        }
        if (delSr != null) {
            surveyResultList.remove(delSr);
        }
    }


    /**
     * Removes only the last entry matching the pair. getAllFilled for the current type is expected
     * to be non-null.
     */
    public static void clearSubSurveyResult(int categoryId, int questionId) {
        ArrayList<SurveyResult> results = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).survey;
        if (results != null) {
            int index = -1;
            for (int i = 0; i < results.size(); i++) {
                if (results.get(i).categoryId == categoryId && results.get(i).questionId == questionId) {
                    index = i;
                }
            }
            if (index >=0 ) {
                OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).survey.remove(index);
            }
        }
    }

    /**
     * Type 0 derives the date from idNumber when one is present and ignores birthday in that case;
     * other types use only birthday. Returns null when the chosen source is empty. Both paths ask
     * for the "yyyy-MM-dd" format.
     */
    public static String getBirthDay() {
        String birthDay;
        int currentType = OpenManager.getIns().currentType;
        if (currentType == 0) {

            String number = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).idNumber;
            if (!TextUtils.isEmpty(number)) {
                birthDay = AuthUtility.getBirthDateByIdCard(OpenManager.getIns().getAllFilled(currentType).idNumber, "yyyy-MM-dd");
            } else {
                String birthday = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).birthday;
                if (!TextUtils.isEmpty(birthday)) {
                    birthDay = AuthUtility.getBirthDateByStr(birthday, "yyyy-MM-dd");
                } else {
                    birthDay = null;
                }
            }
        } else {
            String birthday = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).birthday;
            if (!TextUtils.isEmpty(birthday)) {
                birthDay = AuthUtility.getBirthDateByStr(birthday, "yyyy-MM-dd");
            } else {
                birthDay = null;
            }
        }

        return birthDay;
    }

    /**
     * Walks models, then questions, then results, so the output follows question order. A result
     * matched by two questions is added twice. Returns an empty list, not null, when either input
     * is null.
     */
    public static ArrayList<SurveyResult> getCuResultByCuQuestion(ArrayList<LikeTestModel> mLikeTestModels, ArrayList<SurveyResult> surveyResults) {
        ArrayList<SurveyResult> curResults = new ArrayList<>();

        if (surveyResults == null || mLikeTestModels == null) {
            return curResults;
        }

        for (LikeTestModel likeTestModel : mLikeTestModels) {
            for (LikeTestModel.QuestionsEntity model : likeTestModel.questions) {
                for (SurveyResult surveyResult : surveyResults) {
                    if (surveyResult.categoryId == model.parentId
                            && surveyResult.questionId == model.id) {
                        curResults.add(surveyResult);
                    }
                }
            }
        }

        return curResults;
    }

    /**
     * Returns the first result matching the question's parentId/id pair, or null.
     */
    public static SurveyResult getCurrentResult(ArrayList<SurveyResult> mResult, LikeTestModel.QuestionsEntity questionsEntity) {
        if (mResult != null && questionsEntity != null) {
            for (SurveyResult s : mResult) {
                if (questionsEntity.parentId == s.categoryId && questionsEntity.id == s.questionId) {
                    return s;
                }
            }
        }
        return null;
    }

    /**
     * Matching is exact and case-sensitive. Only the first section with that subCategory is
     * returned.
     */
    public static LikeTestModel getLikeTextModelBySubCategory(ArrayList<LikeTestModel> likeTestModels, String like) {

        if (!TextUtils.isEmpty(like) && likeTestModels != null) {
            for (LikeTestModel m :
                    likeTestModels) {
                if (!TextUtils.isEmpty(m.subCategory) && m.subCategory.equals(like)) {
                    return m;
                }
            }
        }
        return null;
    }

    /**
     * Same match as above, but it returns every section with that subCategory, and an empty list
     * when none match.
     */
    public static List<LikeTestModel> getLikeTextModelBySubCategoryMuliti(ArrayList<LikeTestModel> likeTestModels, String like) {

        List<LikeTestModel> list = new ArrayList<>();

        if (!TextUtils.isEmpty(like) && likeTestModels != null) {
            for (LikeTestModel m :
                    likeTestModels) {
                if (!TextUtils.isEmpty(m.subCategory) && m.subCategory.equals(like)) {
                    list.add(m);
                }
            }
        }

        return list;

    }


    /**
     * Only questionId is compared against the question; categoryId is not checked. Returns the
     * option whose id equals the result's optionId, or null.
     */
    public static LikeTestModel.OptionsEntity getOptionsEntity(LikeTestModel.QuestionsEntity question, SurveyResult surveyResult) {
        if (question == null || surveyResult == null || question.options == null) {
            return null;
        }
        for (LikeTestModel.OptionsEntity option : question.options) {
            if (surveyResult.questionId == question.id && surveyResult.optionId.intValue() == option.id) {
                return option;
            }
        }
        return null;
    }

    /**
     * Searches the current type's models and returns the first question matching the pair, or
     * null.
     */
    public static LikeTestModel.QuestionsEntity getQuestion(int parentId, int questionId) {
        ArrayList<LikeTestModel> likeTestModels = OpenManager.getIns().getAllLikeTestModel(OpenManager.getIns().currentType);
        for (LikeTestModel model : likeTestModels) {
            for (LikeTestModel.QuestionsEntity questionsEntity : model.questions) {
                if (questionsEntity.parentId == parentId && questionsEntity.id == questionId) {
                    return questionsEntity;
                }
            }
        }
        return null;
    }

    /**
     * The result depends only on whether questionsEntity and mModels are non-null; the other
     * arguments do not change it.
     */
    public static boolean getQuestionExpressResult(LikeTestModel.QuestionsEntity questionsEntity, ArrayList<SurveyResult> mResults, ArrayList<LikeTestModel> mModels, Context context) {
        if (questionsEntity != null && mModels != null) {
            String express = questionsEntity.expression;
            StringUtil.isEmpty(express);
            return true;
        }
        return false;
    }

    /**
     * The option id comes from findOptionId, which gives 0 when no result matches. The search then
     * scans every question of the section, not just questionId, and returns the first option with
     * that id. Example: with no stored answer, an option whose id is 0 in any question would be
     * returned.
     */
    public static LikeTestModel.OptionsEntity getResultOptionById(List<SurveyResult> surveyResults, LikeTestModel likeTestModel, int cate, int questionId) {

        int optionId = findOptionId(surveyResults, cate, questionId);

        LikeTestModel.OptionsEntity optionsEntity = null;

        if (likeTestModel == null || likeTestModel.questions == null) {
            return optionsEntity;
        }

        for (LikeTestModel.QuestionsEntity entity : likeTestModel.questions) {
            if (entity != null && entity.options != null) {
                for (LikeTestModel.OptionsEntity optionsEntity1 : entity.options) {
                    if (optionsEntity1.id == optionId) {
                        return optionsEntity1;
                    }

                }

            }

        }
        return optionsEntity;
    }

    /**
     * Returns the input text of the first matching result, or "" when the list is null or nothing
     * matches.
     */
    public static String getSubSurveyResult(int categoryId, int questionId) {
        ArrayList<SurveyResult> results = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).survey;
        if (results == null) {
            return "";
        }

        for (int i = 0; i < results.size(); i++) {
            if (results.get(i).categoryId == categoryId && results.get(i).questionId == questionId) {
                return results.get(i).input;
            }
        }
        return "";

    }

    /**
     * Like getSubSurveyResult but returns the entry itself, or null.
     */
    public static SurveyResult getSurveyResult(int categoryId, int questionId) {
        ArrayList<SurveyResult> results = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).survey;
        if (results == null) {
            return null;
        }

        for (int i = 0; i < results.size(); i++) {
            if (results.get(i).categoryId == categoryId && results.get(i).questionId == questionId) {
                return results.get(i);
            }
        }
        return null;

    }

    /**
     * True only when a result for the pair has non-empty input.
     */
    public static boolean isTestmodelBySubCategory(int categoryId, int questionId) {
        ArrayList<SurveyResult> results = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).survey;
        if (results == null) {
            return false;
        }

        for (SurveyResult s : results) {
            if (s.categoryId == categoryId && s.questionId == questionId
                    && s.input.length() > 0) {
                return true;
            }
        }
        return false;

    }

    /**
     * When the answer to category 22 question 23 is any option other than 106, the answers to
     * questions 24, 34, 35 and 36 of category 22 are removed. Example: option 105 removes them;
     * option 106 keeps them.
     */
    public static void removeEmployedInfoIfNoWork() {
        ArrayList<SurveyResult> surveyResultList = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).survey;
        if (surveyResultList == null || surveyResultList.size() <= 0) {
            return;
        }
        boolean isEmployedStatus = false;
        for (SurveyResult sr : surveyResultList) {
            if (sr.categoryId == 22 && sr.questionId == 23) {
                if (sr.optionId != 106) {
                    isEmployedStatus = true;
                }
            }
        }
        if (isEmployedStatus) {
            removeCategory22Result(24, surveyResultList);
            removeCategory22Result(34, surveyResultList);
            removeCategory22Result(35, surveyResultList);
            removeCategory22Result(36, surveyResultList);
        }
    }

    public static void saveBankQuestionSurveyResult() {
        OpenAccountAllFilled allFilled = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType);
        if (allFilled != null) {
            SurveyResult result = getCurrentResult(allFilled.survey,
                            createPrimaryBankQuestion());
            if(result != null) {
                allFilled.primaryBanking = result.input;
            }
        }
    }

    /**
     * Upsert keyed by the pair. The last matching entry is replaced in place; otherwise sr is
     * appended. Unlike addBankQuestionAndSurveyResultOnce, it does nothing when the survey list is
     * null.
     */
    public static void setSubSurveyResult(SurveyResult sr) {
        ArrayList<SurveyResult> results = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).survey;
        if (results == null) {
            return;
        }

        int index = -1;

        for (int i = 0; i < results.size(); i++) {
            if (results.get(i).categoryId == sr.categoryId && results.get(i).questionId == sr.questionId) {
                index = i;
            }
        }

        if (index >= 0) {
            OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).survey.set(index, sr);
        } else {
            OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).survey.add(sr);
        }

    }
}
