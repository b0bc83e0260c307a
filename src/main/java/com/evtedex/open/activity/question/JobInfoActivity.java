/*
 * Builds the employment details screen from the survey models cached in OpenManager for the
 * current type. It takes the "employment_status" group and skips question 23. Each remaining
 * question whose display expression passes against the answers already filled in becomes a select
 * or input component in the vertical container. onCreate must run initView before initData,
 * because select components need mRoot and all components are added to mLinear. The Next button
 * validates every component before opening DisclosureMainActivity with openType.
 */
package com.evtedex.open.activity.question;

import android.content.Intent;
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
import com.evtedex.open.utils.OpenManager;
import com.evtedex.open.utils.QuestionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class JobInfoActivity extends OpenBaseActivity {
    /**
     * Every method below first asks PatchProxy with this static field. When the result reports
     * isSupported, the method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private AccountButton mBtNext;
    private ArrayList<LikeTestModel> mQuestions;
    private LinearLayout mLinear;
    private View mRoot;
    /**
     * Holds the components in display order. The same list is validated when Next is pressed.
     */
    private List<QuestionComponent> mQuestionComList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11040, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_info);
        initTitle();
        initView();
        initData();
        initListener();
    }

    private void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11041, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mTitleBar.setCenterTitleView(getString(R.string.open_job_info_title));
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11042, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLinear = findViewById(R.id.open_job_info_linear_container);
        mRoot = findViewById(R.id.open_job_info_root_rl);

        mBtNext = findViewById(R.id.open_job_info_next_bt);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11043, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the cached models directly, with no fetch. On the path from PersonalInfoActivity
        // they are already stored, because that screen only wires its Next button after loading
        // them.
        mQuestions = OpenManager.getIns().getAllLikeTestModel(OpenManager.getIns().currentType);
        mQuestionComList = new ArrayList<>();

        LikeTestModel likeTextModel = QuestionUtils.getLikeTextModelBySubCategory(mQuestions, "employment_status");
        if (likeTextModel != null && likeTextModel.questions != null) {
            for (LikeTestModel.QuestionsEntity question : likeTextModel.questions) {
                // question 23 is shown on the personal info page instead
                if (question.id == 23) {
                    continue;
                }

                // Questions whose expression fails get no component, so they are neither shown nor
                // validated. Type 1 becomes a select, type 2 an input, and any other type is
                // dropped.
                if (QuestionUtils.getQuestionExpressResult(question, OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).survey, mQuestions, JobInfoActivity.this)) {
                    if (question.type == 1) {
                        mQuestionComList.add(new QuestionSelectComponent(question, mRoot, JobInfoActivity.this));

                    } else if (question.type == 2) {
                        mQuestionComList.add(new QuestionInputComponent(question, JobInfoActivity.this));
                    }
                }
            }
        }

        //add
        for (QuestionComponent comp : mQuestionComList) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // getDimension returns pixels as a float, and the cast truncates any fraction.
            layoutParams.topMargin = (int) getResources().getDimension(R.dimen.open_input_item_margin_top);
            mLinear.addView(comp.getView(), layoutParams);
        }

    }


    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11044, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mBtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Inside the anonymous listener, this is the listener, while changeQuickRedirect still
            // resolves to the activity's static field.
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11046, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
             }

                // Stops at the first component whose check fails, so later components are not
                // checked on that click.
                for (QuestionComponent comp : mQuestionComList) {
            if (!comp.checkResult()) {
                        return;
                    }
                }
                doNext();
            }
        });
    }

    private void doNext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11045, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Intent intent = new Intent(this, DisclosureMainActivity.class);
        intent.putExtra("INTENT_TYPE", openType);
        startActivity(intent);
    }
}
