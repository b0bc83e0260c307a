/*
 * Builds a questionnaire screen. onCreate inflates the layout and binds the container views, then
 * loads the current open-account data and resets the component list. Subclasses pass question
 * models to addQuestions, which turns each entry into a select or input component kept in
 * mQuestionComList. checkResult then asks every kept component to validate itself. The list is the
 * state shared between adding and checking, so initData must run before addQuestions or the list
 * is null.
 */
package com.evtedex.open.activity.risk;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.open.R;
import com.evtedex.open.activity.OpenBaseActivity;
import com.evtedex.open.component.QuestionComponent;
import com.evtedex.open.component.QuestionInputComponent;
import com.evtedex.open.component.QuestionSelectComponent;
import com.evtedex.open.model.LikeTestModel;
import com.evtedex.open.model.OpenAccountAllFilled;
import com.evtedex.open.utils.OpenManager;

import java.util.ArrayList;
import java.util.List;

public class InvestBaseActivity extends OpenBaseActivity{
    /**
     * One component per added question, in the order the models list them; each initData call
     * replaces it with an empty list.
     */
    protected List<QuestionComponent> mQuestionComList;

    protected View mRoot;
    protected LinearLayout mLinear;
    protected AccountButton mBtNext;

    protected ArrayList<LikeTestModel> mQuestions;
    public OpenAccountAllFilled mData;
    protected LinearLayout layBottom;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_invest_tendercy);

        // Views are bound first because components created later take mRoot, and subclasses add
        // component views to mLinear.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mLinear = findViewById(R.id.open_invest_preference_linear_container);
        mRoot = findViewById(R.id.open_invest_preference_root_rl);
        mBtNext = findViewById(R.id.open_invest_preference_next_bt);
        layBottom = findViewById(R.id.laybottom);
    }

    private void initListener() {
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Looked up by the type currently set on OpenManager, so it reflects whatever type was set
        // before this screen opened.
        mData = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType);
        mQuestionComList = new ArrayList<>();
    }

    /**
     * 添加问题
     *  @param riskLikeTestModel
     * @param questions
     * @param isRisk
     */
    public void addQuestions(LikeTestModel riskLikeTestModel, ArrayList<LikeTestModel>
            questions, boolean isRisk) {
        // A null model, or one without questions, adds nothing and leaves the list unchanged.
        if (riskLikeTestModel == null || riskLikeTestModel.questions == null) {
            return;
        }
        // Any type value other than 1 or 2 is skipped without creating a component.
        for (LikeTestModel.QuestionsEntity entity : riskLikeTestModel.questions) {
            // type 1: select question, type 2: input question
            if (entity.type == 1) {
                addSelectQuestion(entity, isRisk);
            } else if (entity.type == 2) {
                QuestionInputComponent comInput = new QuestionInputComponent(entity, this, isRisk);
                mQuestionComList.add(comInput);
            }
        }
    }

    /**
     * 添加选择问题
     */
    private void addSelectQuestion(LikeTestModel.QuestionsEntity q, boolean isRisk) {
        // Select components receive the root view; input components are built without it.
        QuestionSelectComponent component = new QuestionSelectComponent(q, mRoot, this, isRisk);
        mQuestionComList.add(component);
    }

    /***
     * 检查结果
     *
     */
    public boolean checkResult() {
        // An empty list counts as failure, so nothing passes before questions are loaded.
        if (mQuestionComList == null || mQuestionComList.size() == 0) {
            return false;
        }

        // Stops at the first component that fails, so later ones are not checked. For example,
        // with three components where the second fails, the loop returns false after two calls.
        for (QuestionComponent component : mQuestionComList) {
            boolean result = component.checkResult();
            if (!result) {
                return false;
            }
        }

        return true;
    }

}
