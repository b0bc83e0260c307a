/*
 * Loads the user's saved survey answers from the server and shows them read-only, one card per
 * category in a fixed order. Disclosure questions instead get one card each, with their follow-up
 * questions nested inside. For other categories, answered follow-ups are flattened into the
 * category's list before rendering. The title bar's change action asks the server whether the
 * survey may be updated, then starts mobile or email verification. A successful verification opens
 * the update page, and returning from that page closes this one.
 */
package com.evtedex.open.activity.confirm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.activitys.CommonResultActivity;
import com.evtedex.commonlib.constant.AuthResultCode;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ClosePageModel;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.CommonUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.FlutterRouteUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.PreviewFormLayout;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;
import com.evtedex.open.R;
import com.evtedex.open.adapter.question.QuestionAdapterFactory;
import com.evtedex.open.model.OptionModel;
import com.evtedex.open.model.QuestionModel;
import com.evtedex.open.model.SurveyModel;
import com.evtedex.open.model.SurveyOuterModel;
import com.evtedex.open.net.OpenNetManager;
import com.evtedex.open.utils.OpenManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Personal information
 */
public class AccountPersonalInfoPreviewActivity extends BaseActivity {

    private static final String INTENT_FROM = "iFrom";
    /**
     * onNewIntent closes this page with RESULT_OK when it is re-delivered with iFrom set to this
     * value.
     */
    private static final String INTENT_FROM_PERSONAL_INFO_UPDATE = "INTENT_FROM_PERSONAL_INFO_UPDATE";
    private static final String INTENT_DATA = "i1";
    private static final String EXTRA_KEY_VERIFY_TIPS = "i1";
    private static final String EXTRA_KEY_IS_HONGKONG = "i2";
    private static final String EXTRA_KEY_VERIFY_TYPE = "userset_verifytype";
    /**
     * A return under this code always finishes this activity, whatever its result.
     */
    private static final int REQUEST_CODE_OPEN_ACCOUNT_FINISHED = 4;
    private static final int REQUEST_CODE_FOR_EIPO_MOBILE = 10091;
    private static final int REQUEST_CODE_FOR_EIPO_INFO = 10090;

    public LinearLayout mLnContent;
    public AccountButton mBtNext;
    public TextView mTvTips;
    public TextView mTvExpiredTips;
    /**
     * Kept in a field so the dialog's own click listener can dismiss it; each showTipView call
     * replaces it with a new dialog.
     */
    private TwoTextDialog personalInfoDialog;
    /**
     * Category keys as they arrive in SurveyModel.categoryType; they index both categoryTitles and
     * answersByCategory.
     */
    String basicInfoKey = "basic_info";
    String employmentInfoKey = "employment_info";
    String investmentPreferenceKey = "investment_preferrence";
    String disclosureKey = "disclosure";
    String taxNoKey = "tax_no";
    String proNonProKey = "pro_non_pro";

    /**
     * Display order of the categories; sortedAnswers places any key missing from this list after
     * all listed ones.
     */
    List categoryOrder = Arrays.asList(basicInfoKey, employmentInfoKey, investmentPreferenceKey, disclosureKey, taxNoKey,
            proNonProKey);
    /**
     * Filled in bindSectionTitles; a category with no entry has its card title hidden.
     */
    Map categoryTitles = new HashMap();
    /**
     * Maps a category key to the answered questions to show, built by handleSurveyData and
     * collectAnswers before any rendering.
     */
    Map answersByCategory = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_confirm);
        bindViews();
        initTitle();
        // Must follow bindViews, since it sets the views bound there, and it fills categoryTitles
        // before the survey request starts.
        bindSectionTitles();

        sendQuestionRequest();
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.open_personal_info));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String from = intent.getStringExtra(INTENT_FROM);
            // Any other new intent is ignored, and getIntent() still returns the original intent.
            if (!TextUtils.isEmpty(from) && from.equals(INTENT_FROM_PERSONAL_INFO_UPDATE)) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }


    @Override
    protected void onTitleBarReady(BbaeTitleBar bar) {
        bar.setRightTextViewContent(getString(R.string.change));
        bar.setRightViewColor(ContextCompat.getColor(this, R.color.selector_link));
        bar.setRightViewOnClickListener(view -> {
            checkSurveyUpdate();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void showTipView(String msg) {
        personalInfoDialog = new TwoTextDialog(AccountPersonalInfoPreviewActivity.this);
        personalInfoDialog.setFirstText(msg);
        personalInfoDialog.setNewShowOneButton(getString(R.string.alert_i_know), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                personalInfoDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        personalInfoDialog.show();
    }

    private void bindViews() {
        mLnContent = findViewById(R.id.personal_info_confirm_content_ln);
        mBtNext = findViewById(R.id.personal_info_confirm_next);
        mTvTips = findViewById(R.id.personal_info_confirm_tip_tv);
        mTvExpiredTips = findViewById(R.id.personal_info_preview_tip);
    }

    /**
     * Each section's answered top-level questions are stored with put, so a later section with the
     * same category would replace the earlier list. For non-disclosure sections, each question's
     * selected option is followed recursively and its answered child questions are appended to
     * that list. Disclosure children are skipped here because addDisclosureQuestions renders them
     * nested instead.
     */
    private void handleSurveyData(SurveyOuterModel model) {
        List<SurveyModel> sectionList = model.list;
        for (SurveyModel section : sectionList) {
            List<QuestionModel> questionsList = CollectionUtils.filter(section.questionList,
                    (question) -> question.result != null);

            answersByCategory.put(section.categoryType, questionsList);

            // Walks every question, answered or not; an unanswered one gets an empty option from
            // findSelectedOption.
            for (QuestionModel question : section.questionList) {
                OptionModel selectedOption = findSelectedOption(question);

                if (TextUtils.equals(section.categoryType, disclosureKey)) {
                    continue;
                }

                if (!CollectionUtils.isEmpty(selectedOption.childQuestionList)) {
                    collectAnswers(section.categoryType, selectedOption);

                }
            }
        }

        // Cards are added only after all categories are collected, in categoryOrder rather than
        // HashMap order.
        Map<String, List<QuestionModel>> sorted = sortedAnswers();
        for (Map.Entry<String, List<QuestionModel>> entry : sorted.entrySet()) {
            addSection(entry.getKey(), entry.getValue());
        }

    }

    /**
     * An empty or missing list adds no card, and disclosure lists take a separate path that makes
     * one card per question.
     */
    void addSection(String sectionTitle, List<QuestionModel> questionsList) {
        if (CollectionUtils.isEmpty(questionsList)) {
            return;
        }

        if (TextUtils.equals(sectionTitle, disclosureKey)) {
            addDisclosureQuestions(sectionTitle, questionsList);
            return;
        }

        ViewGroup parent = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_account_info_preview, mLnContent, false);
        TextView tvTitle = parent.findViewById(R.id.tv_title);//Part title
        PreviewFormLayout previewFormLayout = parent.findViewById(R.id.preview_layout);

        String title = (String) categoryTitles.get(sectionTitle);
        ViewUtil.setGone(TextUtils.isEmpty(title), tvTitle);
        tvTitle.setText(title);

        for (QuestionModel question : questionsList) {

            View informationItem = createQuestionView(question);
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for width and height, whereas disclosure
            // items use MATCH_PARENT (-1) width.
            informationItem.setLayoutParams(new ConstraintLayout.LayoutParams(-2, -2));
            previewFormLayout.addView(informationItem);
        }

        mLnContent.addView(parent);
    }

    /**
     * Each disclosure question becomes its own card, holding a full-width item followed by its
     * selected option's child questions. Only the first card is titled: sectionTitle then becomes
     * an empty string, which has no entry in categoryTitles, so later titles are hidden. Example:
     * three disclosure questions give three cards, titled, untitled, untitled.
     */
    private void addDisclosureQuestions(String sectionTitle, List<QuestionModel> questionsList) {
        for (QuestionModel question : questionsList) {
            ViewGroup layout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_account_info_preview, mLnContent, false);
            TextView tvTitle = layout.findViewById(R.id.tv_title);
            PreviewFormLayout previewFormLayout = layout.findViewById(R.id.preview_layout);

            View informationItem = createQuestionView(question);
            informationItem.setLayoutParams(new ConstraintLayout.LayoutParams(-1, -2));
            previewFormLayout.addView(informationItem);

            // The -1 tag tells addChildQuestionViews to give child items the same match-parent
            // width.
            previewFormLayout.setTag(-1);

            OptionModel selectedOption = findSelectedOption(question);
            if (!CollectionUtils.isEmpty(selectedOption.childQuestionList)) {
                addChildQuestionViews(selectedOption, previewFormLayout);
            }


            String title = (String) categoryTitles.get(sectionTitle);
            ViewUtil.setGone(TextUtils.isEmpty(title), tvTitle);
            tvTitle.setText(title);

            mLnContent.addView(layout);
            sectionTitle = "";

        }
    }


    /**
     * Inflated without a parent, so callers set layout params themselves before adding it. The
     * adapter chosen for the question fills in the answer part.
     */
    private View createQuestionView(QuestionModel question) {

        View view = LayoutInflater.from(this).inflate(R.layout.item_preview_form, null);
        TextView tvQuestion = view.findViewById(R.id.tv_question);

        tvQuestion.setText(question.question);

        QuestionAdapterFactory.getInstance().getAdapter(this, question).adapt(view, question);
        return view;
    }


    /**
     * Never returns null: a missing result, an optionId of zero or less, an empty option list or
     * no matching id all give a new empty OptionModel, whose childQuestionList callers then read.
     * Example: optionId 5 with options 3 and 5 returns the option with id 5.
     */
    private OptionModel findSelectedOption(QuestionModel question) {
        if (question.result == null) {
            return new OptionModel();
        }

        if (question.result.optionId > 0) {
            if (CollectionUtils.isNotEmpty(question.optionList)) {
                for (OptionModel option : question.optionList) {
                    if (option.id == question.result.optionId) {
                        return option;
                    }
                }
            }
        }

        return new OptionModel();
    }

    /**
     * Depth-first: for each child survey of the selected option, its answered questions are
     * appended to the category's list, then each question's own selected option is followed the
     * same way. Grandchildren therefore come after the answered questions of their child survey.
     * The list is created if the category has none yet.
     */
    private void collectAnswers(String categoryType, OptionModel selectedOption) {

        for (SurveyModel model : selectedOption.childQuestionList) {
            List<QuestionModel> answersList = (List<QuestionModel>) answersByCategory.get(categoryType);
            if (answersList == null) {
                answersList = new ArrayList<>();
                answersByCategory.put(categoryType, answersList);
            }

            answersList.addAll(CollectionUtils.filter(model.questionList, (question) -> question.result != null));

            for (QuestionModel question : model.questionList) {
                OptionModel childSelectedOption = findSelectedOption(question);
                if (CollectionUtils.isNotEmpty(childSelectedOption.childQuestionList)) {
                    collectAnswers(categoryType, childSelectedOption);
                }
            }
        }
    }

    /**
     * Unlike collectAnswers, this adds every child question whether answered or not, each directly
     * into the parent card's layout in depth-first order.
     */
    private void addChildQuestionViews(OptionModel childSelectedOption, PreviewFormLayout parentPreviewLayout) {
        if (!CollectionUtils.isEmpty(childSelectedOption.childQuestionList)) {
            List<SurveyModel> childSurveyList = childSelectedOption.childQuestionList;

            for (SurveyModel surveyModel : childSurveyList) {
                for (QuestionModel question : surveyModel.questionList) {

                    View informationItem = createQuestionView(question);
                    // Reads the tag set by addDisclosureQuestions: -1 selects full width, any
                    // other value wrap-content.
                    if (-1 == (Integer) parentPreviewLayout.getTag()) {
                        informationItem.setLayoutParams(new ConstraintLayout.LayoutParams(-1, -2));
                    } else {
                        informationItem.setLayoutParams(new ConstraintLayout.LayoutParams(-2, -2));
                    }
                    parentPreviewLayout.addView(informationItem);


                    OptionModel selectedOption = findSelectedOption(question);
                    addChildQuestionViews(selectedOption, parentPreviewLayout);

                }
            }
        }
    }


    /**
     * Sorts entries by their index in categoryOrder with unknown keys last, then copies them into
     * a LinkedHashMap so iteration keeps that order. Example: tax_no (index 4), an unlisted key
     * (-1) and basic_info (0) come out as basic_info, tax_no, then the unlisted key. Unlisted keys
     * compare equal, so the stable sort keeps them in HashMap iteration order.
     */
    private LinkedHashMap sortedAnswers() {
        List<Map.Entry> entries = new ArrayList<>(answersByCategory.entrySet());// to List
        Collections.sort(entries, (entry1, entry2) -> {
            int index1 = categoryOrder.indexOf(entry1.getKey());
            int index2 = categoryOrder.indexOf(entry2.getKey());
            if (index1 == -1 && index2 == -1) {
                return 0;
            } else if (index1 == -1) {
                return 1;
            } else if (index2 == -1) {
                return -1;
            } else {
                return Integer.compare(index1, index2);
            }
        });

        LinkedHashMap<String, List<QuestionModel>> result = new LinkedHashMap<>();
        for (Map.Entry<String, List<QuestionModel>> entry : entries) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }


    /**
     * The bottom button and tip are hidden here, and the expired-survey tip shows only when
     * surveyStatus is 2.
     */
    private void bindSectionTitles() {
        mBtNext.setButtonText(getString(R.string.change));
        mTvTips.setVisibility(View.GONE);
        mBtNext.setVisibility(View.GONE);
        if (AccountManager.getIns().getUserInfo() != null && AccountManager.getIns().getUserInfo().surveyStatus == 2) {
            mTvExpiredTips.setVisibility(View.VISIBLE);
        } else {
            mTvExpiredTips.setVisibility(View.GONE);
        }

        categoryTitles.put(basicInfoKey, getString(R.string.onboarding_abouYou));
        categoryTitles.put(employmentInfoKey, getString(R.string.onboarding_employDetail));
        categoryTitles.put(investmentPreferenceKey, getString(R.string.open_investment_profile));
        categoryTitles.put(disclosureKey, getString(R.string.js_disclousures));
        categoryTitles.put(taxNoKey, getString(R.string.open_tax_id));
        // Disclosure and pro_non_pro share the same title string.
        categoryTitles.put(proNonProKey, getString(R.string.js_disclousures));
    }


    /**
     * The request sends the current open type, that type's citizenship, the margin-account flag
     * and the fixed value "3". A null response shows a failure toast instead of rendering, and
     * loading is dismissed on both success and error.
     */
    protected void sendQuestionRequest() {
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        // Without user info the user is logged out instead of loading the survey.
        if (userInfo == null) {
            CommonUtility.doRealLogout(this);
            return;
        }
        showLoading();
        mCompositeSubscription.add(OpenNetManager.getIns().getSurveyQuestionsV3(OpenManager.getIns().currentType,
                OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).citizenship,
                userInfo.isMarginAccount(), "3").subscribeWith(new com.evtedex.commonlib.interfaces.Subscriber<SurveyOuterModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showError(ErrorUtils.checkErrorType(e, mContext));
                dissmissLoading();
            }

            @Override
            public void onNext(SurveyOuterModel listSurveyOuterModel) {
                onSurveyLoaded(listSurveyOuterModel);
            }

            public void onSurveyLoaded(SurveyOuterModel listSurveyOuterModel) {
                dissmissLoading();
                if (listSurveyOuterModel != null) {
                    handleSurveyData(listSurveyOuterModel);
                } else {
                    ToastUtils.showToast(AccountPersonalInfoPreviewActivity.this, "fail");
                }
            }
        }));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_OPEN_ACCOUNT_FINISHED) {
            finish();
            return;
        }
        if (requestCode == REQUEST_CODE_FOR_EIPO_MOBILE) {
            // Success opens the update page under REQUEST_CODE_OPEN_ACCOUNT_FINISHED, so its
            // return closes this page. Failure opens a result page instead, and other result codes
            // do nothing.
            if (resultCode == AuthResultCode.AUTH_SUCESS) {
                SchemeDispatcher.sendScheme(this, REQUEST_CODE_OPEN_ACCOUNT_FINISHED, SchemeDispatcher.HYBRID_FLUTTER_BASE, FlutterRouteUtil.buildRouteAndParams("update_account"));
            } else if (resultCode == AuthResultCode.AUTH_FAIL) {
                Intent intent = new Intent(mContext, CommonResultActivity.class);
                CommonResultActivity.CommonResultBuild build = new CommonResultActivity.CommonResultBuild()
                        .setBtnText(getString(R.string.i_know))
                        .setHeadLeftXLogo(true)
                        .setTipsOne(getString(R.string.userset_auth_fail))
                        .setTipsTwo(getString(R.string.userset_contract_cs))
                        .setImageSrc(R.drawable.icon_auth_fail)
                        .setTitle(getString(R.string.title_idcard))
                        .setBottonClickListener(new ClosePageModel());

                intent.putExtra(INTENT_DATA, build);
                startActivityForResult(intent, REQUEST_CODE_FOR_EIPO_INFO);
            }
        }
    }

    /**
     * A ResponseError from the check shows its server message in a dialog rather than the generic
     * error. Only an onNext value goes on to verification.
     */
    private void checkSurveyUpdate() {
        showLoading();
        mCompositeSubscription.add(OpenNetManager.getIns().checkCanUpdateSurvey().subscribeWith(new Subscriber<Object>() {
            @Override
            public void onError(Throwable e) {
                dissmissLoading();
                if (e instanceof ResponseError) {
                    ResponseError error = (ResponseError) e;
                    showTipView(error.message);
                    return;
                }
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onCompleted() {
                dissmissLoading();
            }

            @Override
            public void onNext(Object o) {
                startMobileEmailVerification();
            }
        }));
    }

    private void startMobileEmailVerification() {
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        if (userInfo == null) {
            CommonUtility.doRealLogout(this);
            return;
        }
        Bundle bundle = new Bundle();
        // The tips value is 2 when the user has no mobile number and 1 otherwise.
        bundle.putInt(EXTRA_KEY_VERIFY_TIPS, TextUtils.isEmpty(userInfo.mobile) ? 2 : 1);
        bundle.putBoolean(EXTRA_KEY_IS_HONGKONG, false);
        bundle.putString(EXTRA_KEY_VERIFY_TYPE, "UPDATE_PERSONAL_INFO");
        SchemeDispatcher.sendScheme(this, REQUEST_CODE_FOR_EIPO_MOBILE, SchemeDispatcher.USER_VERIFY_MOBILE_EMALL, bundle);
    }


}
