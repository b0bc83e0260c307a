/*
 * Builds the personal details screen from the "martial_status" question group plus question 23 of
 * the "employment_status" group. When no models are cached for the current type, it first fetches
 * them, stores them in OpenManager, and only then builds the screen. Until initData has run, the
 * Next button has no listener. Next validates all components and then routes on the answer to
 * question 23. Option id 106 opens JobInfoActivity, and any other answer clears employed info and
 * opens DisclosureMainActivity.
 */
package com.evtedex.open.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.open.R;
import com.evtedex.open.activity.OpenBaseActivity;
import com.evtedex.open.component.QuestionComponent;
import com.evtedex.open.component.QuestionInputComponent;
import com.evtedex.open.component.QuestionSelectComponent;
import com.evtedex.open.model.LikeTestModel;
import com.evtedex.open.net.OpenNetManager;
import com.evtedex.open.utils.OpenManager;
import com.evtedex.open.utils.QuestionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfoActivity extends OpenBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private AccountButton mBtNext;
    private ArrayList<LikeTestModel> mQuestions;
    private LinearLayout mLinear;
    private View mRoot;
    private List<QuestionComponent> mQuestionComList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11047, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_infomation);
        initTitle();
        initView();

        // Building is deferred to ensureQuestionsLoaded, because the models may have to come from
        // the network first.
        ensureQuestionsLoaded();
    }

    private void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11048, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mTitleBar.setCenterTitleView(getString(R.string.open_personal_info_title));
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11049, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLinear = findViewById(R.id.open_personal_info_linear);
        mRoot = findViewById(R.id.open_personal_info_root_rl);

        mBtNext = findViewById(R.id.open_personal_info_next_bt);

    }

    // loads the survey questions first if they are not cached yet
    private void ensureQuestionsLoaded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only null triggers a fetch. An empty cached list counts as loaded and yields a screen
        // with only whatever components an empty group produces.
        if (OpenManager.getIns().getAllLikeTestModel(OpenManager.getIns().currentType) == null) {
            // Passing true matters: onNext only calls initData when showProgress is set, so with
            // false the data would be stored but the screen never built.
            fetchSurveyQuestions(true);
            return;
        }
        initData();
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11051, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mQuestions = OpenManager.getIns().getAllLikeTestModel(OpenManager.getIns().currentType);
        mQuestionComList = new ArrayList<>();

        // The group key is used exactly as written. This group goes through the expression filter
        // in addQuestionComponents.
        addQuestionComponents(QuestionUtils.getLikeTextModelBySubCategory(mQuestions, "martial_status"), mQuestions);

        LikeTestModel employModel = QuestionUtils.getLikeTextModelBySubCategory(mQuestions, "employment_status");
        if (employModel != null && employModel.questions != null) {
            for (LikeTestModel.QuestionsEntity item : employModel.questions) {
                if (item.id == 23) {
                    // Question 23 is added with no expression check and always as a select
                    // component, whatever its type field. getEmploymentOptionId later reads its
                    // answer.
                    mQuestionComList.add(new QuestionSelectComponent(item, mRoot, PersonalInfoActivity.this));
                }
            }
        }

         //add
        for (QuestionComponent comp : mQuestionComList) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = (int) getResources().getDimension(R.dimen.open_select_item_margin_top);
            mLinear.addView(comp.getView(), layoutParams);
        }

        // The listener is attached only here, after mQuestionComList has been filled, so a click
        // never sees a null list.
        initListener();
    }

    /**
     * The parameter shadows the field of the same name, and initData passes that same field.
     */
    private void addQuestionComponents(LikeTestModel likeTextModel, ArrayList<LikeTestModel> mQuestions) {
        if (PatchProxy.proxy(new Object[]{likeTextModel, mQuestions}, this, changeQuickRedirect, false, 11052, new Class[]{LikeTestModel.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }

        if (likeTextModel == null || likeTextModel.questions == null) {
            return;
        }

        for (LikeTestModel.QuestionsEntity question : likeTextModel.questions) {

            // Types other than 1 and 2, and questions whose expression fails, produce no
            // component.
            if (QuestionUtils.getQuestionExpressResult(question, OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).survey, mQuestions, PersonalInfoActivity.this)) {
                if (question.type == 1) {
                    mQuestionComList.add(new QuestionSelectComponent(question, mRoot, PersonalInfoActivity.this));

                } else if (question.type == 2) {
                    mQuestionComList.add(new QuestionInputComponent(question, PersonalInfoActivity.this));
                }
            }
        }
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11053, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mBtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11057, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
            }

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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11054, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // For example, if question 23 was answered with option 106, the job screen follows. With
        // any other option, or -1 when no component has id 23, employed info is removed and the
        // disclosure screen opens.
        if (getEmploymentOptionId() == 106) {
            Intent intent = new Intent(PersonalInfoActivity.this, JobInfoActivity.class);
            intent.putExtra("INTENT_TYPE", openType);
            startActivity(intent);
        } else {
            QuestionUtils.removeEmployedInfoIfNoWork();
            Intent intent = new Intent(PersonalInfoActivity.this, DisclosureMainActivity.class);
            intent.putExtra("INTENT_TYPE", openType);
            startActivity(intent);
        }

    }

    /**
     * Scans components in display order and returns the option id of the first one whose question
     * id is 23. Returns -1 when none matches.
     */
    private int getEmploymentOptionId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11055, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            // The proxied result comes back boxed and is unboxed to int here.
            return (Integer) result.result;
        }

        for (QuestionComponent component : mQuestionComList) {
            if (component.getQuestion().id == 23) {
                return component.getTestResult().optionId;
            }
        }

        return -1;
    }

    private void fetchSurveyQuestions(final boolean showProgress) {
        // The boolean argument is passed to the proxy as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(showProgress ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11056, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (showProgress) showLoading();
        // The request uses the current type, the citizenship from the filled data, and the
        // "SURVEY_QUESTION" key. The subscription is kept in mCompositeSubscription.
        mCompositeSubscription.add(OpenNetManager.getIns().getSurveyQuestions(OpenManager.getIns().currentType,
                OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).citizenship, "SURVEY_QUESTION")
                .subscribeWith(new Subscriber<ArrayList<LikeTestModel>>() {
                    @Override
                    public void onCompleted() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11058, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        // The loading indicator is only dismissed if this call showed it.
                        if (showProgress)
                            dissmissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 11059, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // With showProgress false, errors are dropped without any message.
                        if (showProgress) {
                            dissmissLoading();
                            showError(ErrorUtils.checkErrorType(e, mContext));
                        }
                    }

                    @Override
                    public void onNext(ArrayList<LikeTestModel> arrayList) {
            if (PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, 11060, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // On a null list nothing is stored and initData is not called. The screen
                        // stays empty, and Next has no listener.
                        if (arrayList == null) {
                            if (showProgress) {
                                ToastUtils.showShort(
                                        mContext,
                                        R.drawable.toast_symbol_cancle,
                                        mContext.getString(R.string.datafail));
                            }
                        } else {
                            // Stored under the current type, so later getAllLikeTestModel calls
                            // here and in JobInfoActivity read this list instead of fetching
                            // again.
                            OpenManager.getIns().setLikeTestModelList(OpenManager.getIns().currentType, arrayList);
                            if (showProgress)
                                initData();
                        }
                    }
                }));
    }
}
