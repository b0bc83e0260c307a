/*
 * Shows the questions of one subcategory per screen and chains further screens for the rest. start
 * packs the type, the subcategory keys and the title ids into an intent. onCreate checks them,
 * titles the screen with the first title id and builds components for the first key only.
 * onNextClick requires every component's checkResult to pass, then launches a fresh copy of this
 * screen with the remaining keys and titles, or AccountPersonalInfoSaveActivity when none remain.
 * A key whose models give no components is skipped by forwarding straight on.
 */
package com.evtedex.open.activity.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.open.R;
import com.evtedex.open.activity.OpenBaseActivity;
import com.evtedex.open.activity.confirm.AccountPersonalInfoSaveActivity;
import com.evtedex.open.component.QuestionComponent;
import com.evtedex.open.component.QuestionInputComponent;
import com.evtedex.open.component.QuestionSelectComponent;
import com.evtedex.open.model.LikeTestModel;
import com.evtedex.open.utils.OpenManager;
import com.evtedex.open.utils.QuestionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class DynamicQuestionActivity extends OpenBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected AccountButton mNextBtn;
    protected LinearLayout mQuestionsBox;

    protected View mBottomBox;
    /**
     * loadNextQuestions post-increments this, so after the first load it counts the keys consumed,
     * which onNextClick uses to slice off the rest.
     */
    private int mIndex = 0;

    private ArrayList<String> subQuestionKeys;
    private ArrayList<Integer> subQuestionTitleIds;
    private int type;


    /**
     * Gathers components from every model of the loaded key; getQuestionComponents returns this
     * same list.
     */
    protected List<QuestionComponent> mQuestionComList = new ArrayList<>();

    public static void start(Activity activity, int type, List<String> subCategoryList, List<Integer> subQuestionTitleIds) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(type), subCategoryList, subQuestionTitleIds}, null, changeQuickRedirect, true, 11024, new Class[]{Activity.class, Integer.TYPE, List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, DynamicQuestionActivity.class);
        intent.putExtra("INTENT_TYPE", type);
        // The lists are copied because these extras take ArrayList, which also lets onNextClick
        // pass subList views.
        intent.putStringArrayListExtra("EXTRA_SUB_QUESTION_KEYS", new ArrayList<>(subCategoryList));
        intent.putIntegerArrayListExtra("EXTRA_SUB_QUESTION_TITLE_IDS", new ArrayList<>(subQuestionTitleIds));
        activity.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11025, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_question_common);
        // Without a usable type and a non-empty key list, the screen closes before any view
        // lookup.
        if (!hasValidArguments()) {
            finish();
            return;
        }
        // mIndex is still 0 here, so the title is the first id; an absent or empty title list
        // leaves the title unset.
        if (subQuestionTitleIds != null && subQuestionTitleIds.size() > mIndex) {
            mTitleBar.setCenterTitleView(getString(subQuestionTitleIds.get(mIndex)));
        }

        mQuestionsBox = findViewById(R.id.box_questions);
        mNextBtn = findViewById(R.id.open_invest_preference_next_bt);
        mBottomBox = findViewById(R.id.laybottom);
        mNextBtn.setOnClickListener(view -> onNextClick(view));
        // If the first key yields no components, this screen closes and onNextClick runs at once;
        // with no components every check passes. For example, keys property, investment and Others
        // with nothing for property give mIndex 1 and a new screen for investment and Others.
        if (!loadNextQuestions()) {
            finish();
            onNextClick(mNextBtn);
        }
    }

    private boolean loadNextQuestions() {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // body.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11026, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // hasValidArguments already ensures at least one key for the call from onCreate.
        if (mIndex < 0 || mIndex >= subQuestionKeys.size()) {
            return false;
        }
        List<QuestionComponent> questionComponents = getQuestionComponents(subQuestionKeys.get(mIndex++));
        // The size test is on the shared list, so it holds once any model of this key has produced
        // a type 1 or type 2 question.
        if (questionComponents != null && questionComponents.size() > 0) {
            addComponentViews(questionComponents);
            return true;
        }
        return false;
    }

    private void onNextClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11027, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        for (QuestionComponent comp : mQuestionComList) {
            if (!comp.checkResult()) {
                return;
            }
        }
        // After a load mIndex is above 0, and a value below the key count means keys remain.
        // Math.min makes a shorter title list give an empty slice instead of throwing. Example:
        // with 3 keys, 3 titles and mIndex 1, keys 1 to 2 and titles 1 to 2 are passed on.
        if (mIndex > 0 && mIndex < subQuestionKeys.size()) {
            start(this, type, subQuestionKeys.subList(mIndex, subQuestionKeys.size()),
                    subQuestionTitleIds.subList(Math.min(mIndex, subQuestionTitleIds.size()), subQuestionTitleIds.size()));
        } else {
            startNext();
        }
    }

    private void startNext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11028, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(this, AccountPersonalInfoSaveActivity.class);
        intent.putExtra("INTENT_TYPE", type);
        startActivity(intent);
    }


    private void addComponentViews(List<QuestionComponent> comList) {
        if (PatchProxy.proxy(new Object[]{comList}, this, changeQuickRedirect, false, 11029, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (comList != null) {
            for (QuestionComponent comp : comList) {
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and every view gets
                // the same top margin from the dimension resource.
                LinearLayout.LayoutParams llLp = new LinearLayout.LayoutParams(-1, -2);
                llLp.topMargin = (int) getResources().getDimension(R.dimen.open_input_item_margin_top);
                mQuestionsBox.addView(comp.getView(), llLp);
            }
        }
    }

    private boolean hasValidArguments() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11030, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (getIntent() != null) {
            if (getIntent().hasExtra("INTENT_TYPE")) {
                // The -1 default applies only when the extra exists; when it is absent, type keeps
                // its field default of 0.
                type = getIntent().getIntExtra("INTENT_TYPE", -1);
            }
            if (getIntent().hasExtra("EXTRA_SUB_QUESTION_KEYS")) {
                subQuestionKeys = getIntent().getStringArrayListExtra("EXTRA_SUB_QUESTION_KEYS");
                // Title ids are read only alongside keys and may stay null.
                if (getIntent().hasExtra("EXTRA_SUB_QUESTION_TITLE_IDS")) {
                    subQuestionTitleIds = getIntent().getIntegerArrayListExtra("EXTRA_SUB_QUESTION_TITLE_IDS");
                }
            }
            return type != -1 && subQuestionKeys != null && subQuestionKeys.size() > 0;
        }
        return false;
    }

    /**
     * 获得子类别对应的问题组件
     */
    private List<QuestionComponent> getQuestionComponents(String subCategory) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{subCategory}, this, changeQuickRedirect, false, 11031, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List<QuestionComponent>) result.result;
        }
        // Every model matching the subcategory for the current type contributes; null models and
        // models without questions are skipped.
        for (LikeTestModel model : QuestionUtils.getLikeTextModelBySubCategoryMuliti(OpenManager.getIns().getAllLikeTestModel(OpenManager.getIns().currentType),
                subCategory)) {
            if (model != null && model.questions != null) {
                addQuestions(model, false);
            }
        }
        return mQuestionComList;
    }

    public void addQuestions(LikeTestModel model, boolean checkRequired) {
        if (PatchProxy.proxy(new Object[]{model, new Byte(checkRequired ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11032, new Class[]{LikeTestModel.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (model != null && model.questions != null) {
            for (LikeTestModel.QuestionsEntity question : model.questions) {
                // Type 1 questions become select components and type 2 questions become input
                // components; other types are ignored.
                if (question.type == 1) {
                    addSelectQuestion(question, checkRequired);
                } else if (question.type == 2) {
                    mQuestionComList.add(new QuestionInputComponent(question, this, checkRequired));
                }
            }
        }
    }

    private void addSelectQuestion(LikeTestModel.QuestionsEntity question, boolean checkRequired) {
        if (PatchProxy.proxy(new Object[]{question, new Byte(checkRequired ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11033, new Class[]{LikeTestModel.QuestionsEntity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mQuestionComList.add(new QuestionSelectComponent(question, getWindow().getDecorView(), this, checkRequired));
    }
}
