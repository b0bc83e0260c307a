/*
 * Builds the disclosure screen from up to three yes/no question items and, on Next, turns their
 * answers into the shared flags that decide which follow-up screens run. In onCreate, initid must
 * run before initListener and initvalue, because both use the views it looks up. initvalue looks
 * up each question by subcategory in the current type's question list and restores the item from
 * the matching check flag on the OpenManager singleton. next() writes the answers back to those
 * flags. It clears stored sub-answers for every question that is unanswered or missing, then opens
 * the first follow-up screen whose flag is set.
 */
package com.evtedex.open.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.open.R;
import com.evtedex.open.activity.OpenBaseActivity;
import com.evtedex.open.model.LikeTestModel;
import com.evtedex.open.utils.OpenManager;
import com.evtedex.open.utils.QuestionUtils;
import com.evtedex.open.view.OpenQuestionItem;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 披露信息界面
 */
public class DisclosureMainActivity extends OpenBaseActivity{
    private LinearLayout questionContainer;
    /**
     * The three item fields stay null when their question model is not found, and next() treats a
     * null item as an unchecked answer.
     */
    private OpenQuestionItem controlPersonItem;
    private OpenQuestionItem politicalExposedItem;
    private OpenQuestionItem affiliatedExchangeItem;
    private AccountButton nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_disclousures);

        OpenManager.getIns().setCheckThreeFlag();

        initTitleBar();
        initid();
        initListener();
        initvalue();
    }

    //设置TitleBar
    private void initTitleBar(){
        mTitleBar.setCenterTitleView(getResources().getString(R.string.us_disclousuress));
        mTitleBar.setLogoViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    //id
    public void initid() {
        questionContainer = findViewById(R.id.ln);
        nextButton = findViewById(R.id.button_next);
    }

    //监听
    public void initListener() {
        // throttleFirst drops any click within one second of an accepted one, so a double tap
        // cannot run next() twice and push two screens.
        RxView.clicks(nextButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        next();
                    }
                });
    }
    //赋值
    public void initvalue() {
        // The list depends on currentType, so a type without one of these subcategories shows
        // fewer than three items.
        ArrayList<LikeTestModel> likeList = OpenManager.getIns().getAllLikeTestModel(OpenManager.getIns().currentType);

        LikeTestModel controlPersonModel =  QuestionUtils.getLikeTextModelBySubCategory(likeList,"control_person");

        if(controlPersonModel != null){
            controlPersonItem = new OpenQuestionItem(DisclosureMainActivity.this,controlPersonModel);
            // The item is given the flag saved by an earlier next(), so coming back to this screen
            // starts from the last saved answer.
            controlPersonItem.changestate(OpenManager.getIns().check_1);
            questionContainer.addView(controlPersonItem);
        }

        LikeTestModel politicalExposedItemModel =  QuestionUtils.getLikeTextModelBySubCategory(likeList,"political_exposed");
        if(politicalExposedItemModel != null){
            politicalExposedItem = new OpenQuestionItem(DisclosureMainActivity.this,politicalExposedItemModel);
            politicalExposedItem.changestate(OpenManager.getIns().check_2);
            questionContainer.addView(politicalExposedItem);
        }

        LikeTestModel affiliatedExchangeItemModel =  QuestionUtils.getLikeTextModelBySubCategory(likeList,"affiliated_exchange_or_FINRA");
        if (affiliatedExchangeItemModel != null) {
            affiliatedExchangeItem = new OpenQuestionItem(DisclosureMainActivity.this,affiliatedExchangeItemModel);
            affiliatedExchangeItem.changestate(OpenManager.getIns().check_3);
            questionContainer.addView(affiliatedExchangeItem);
        }

    }

    public void next() {
        if (controlPersonItem!=null){
            // Each flag is taken from the item's check field at the moment Next is pressed, not
            // when the item was toggled.
            OpenManager.getIns().check_1 = controlPersonItem.check;
            if (!controlPersonItem.check){
                // When the answer is no, the stored sub-result for this key pair is removed, so
                // the follow-up screen's old entries are not kept.
                QuestionUtils.clearSubSurveyResult(100, 101);
            }
        } else {
            // A missing item is handled the same way as an unchecked one: the flag is set false
            // and its sub-results are cleared.
            OpenManager.getIns().check_1 = false;
            QuestionUtils.clearSubSurveyResult(100, 101);
        }


        if (politicalExposedItem!=null){
            OpenManager.getIns().check_2 = politicalExposedItem.check;
            if (!politicalExposedItem.check){
                QuestionUtils.clearSubSurveyResult(102, 104);
                // This question owns two key pairs, (102, 104) and (102, 103), and both are
                // cleared.
                QuestionUtils.clearSubSurveyResult(102, 103);
            }
        } else {
            OpenManager.getIns().check_2 = false;
            QuestionUtils.clearSubSurveyResult(102, 104);
            QuestionUtils.clearSubSurveyResult(102, 103);
        }


        if (affiliatedExchangeItem!=null){
            OpenManager.getIns().check_3 = affiliatedExchangeItem.check;
            if (!affiliatedExchangeItem.check){
                QuestionUtils.clearSubSurveyResult(105, 106);
                // Besides its sub-result, this question also resets letterPath on the filled
                // record for the current type.
                OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).letterPath = "";
            }
        } else {
            OpenManager.getIns().check_3 = false;
            QuestionUtils.clearSubSurveyResult(105, 106);
            OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).letterPath = "";
        }


        // The flags are tested in order, so only the first true one picks the screen. For example,
        // with check_1 false, check_2 true and check_3 true, DisclousuresTwo_Activity opens, and
        // later screens route on to the rest.
        Intent intent = null;
        if (OpenManager.getIns().check_1) {
            intent = new Intent(DisclosureMainActivity.this, DisclousuresOne_Activity.class);
            intent.putExtra("INTENT_TYPE", openType);
        } else if (OpenManager.getIns().check_2) {
            intent = new Intent(DisclosureMainActivity.this, DisclousuresTwo_Activity.class);
            intent.putExtra("INTENT_TYPE", openType);
        } else if (OpenManager.getIns().check_3) {
            intent = new Intent(DisclosureMainActivity.this, DisclousuresThree_Activity.class);
            intent.putExtra("INTENT_TYPE", openType);
        }else{
            // When openType is 1, DynamicQuestionActivity gets three category keys and three title
            // resources in matching order. The return skips startActivity, since intent is still
            // null on this path.
            if (openType == 1) {
                DynamicQuestionActivity.start(this,openType,
                        Arrays.asList("property","investment","Others"),
                        Arrays.asList(R.string.us_asset_info, R.string.us_investment, R.string.us_others));
                return;
            }
            // Other types go straight to InvestmentProfileActivity without the INTENT_TYPE extra.
            intent = new Intent(this, InvestmentProfileActivity.class);
        }
        startActivity(intent);
    }
}
