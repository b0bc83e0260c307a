/*
 * Conflict screen showing that a personal info change moves the user's risk style from an old name
 * to a new one, both coloured blue. It needs the style result and the survey post from the intent,
 * and finishes if either is missing. Confirm sends both to the style change save target with
 * INTENT_TYPE 2. Cancel returns to the personal info preview.
 */
package com.telbenex.smart.activity.style;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.telbenex.smart.R;
import com.evtedex.commonlib.model.open.RiskStyleResult;
import com.evtedex.commonlib.model.open.RiskSurveyResultPost;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.S;

public class ConflictPersonalInfoChangeStyleActivity extends ConflictBaseActivity {
    private RiskStyleResult styleResult;
    private RiskSurveyResultPost surveyPost;

    private void bindData() {
        // Overrides the base screen: the confirm button gets its own label, and the info line,
        // which the base initData may have shown, is hidden.
        mBtConfirm.setButtonText(getString(R.string.sure));
        mTvInfo.setVisibility(View.GONE);
        styleResult = (RiskStyleResult) getIntent().getSerializableExtra("INTENT_RISK_RESURVEY_RESULT_INFO");
        surveyPost = (RiskSurveyResultPost) getIntent().getSerializableExtra("INTENT_RISK_RESURVEY_LIST_POST");
        if (styleResult != null && surveyPost != null) {
            showStyleChange(styleResult.originRiskName, styleResult.newRiskName, mTvTopInfo);
        } else {
            // finish() does not return from onCreate, so initListener still attaches the listeners
            // afterwards.
            finish();
        }
    }

    /**
     * Each name is wrapped in a blue span over its full length, and both spans go into the
     * formatted text so the colours reach the text view. Any exception leaves the top text as it
     * was.
     */
    private void showStyleChange(String originalStyle, String newStyle, TextView tvTopInfo) {
        try {
            SpannableString originalStyleSpan = new SpannableString(originalStyle);
            originalStyleSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.smart_text_blue)), 0, originalStyleSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            SpannableString newStyleSpan = new SpannableString(newStyle);
            newStyleSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.smart_text_blue)), 0, newStyleSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            tvTopInfo.setText(S.t1(R.string.smart_personal_info_influence_style, this, originalStyleSpan, newStyleSpan));
        } catch (Exception e) {}
    }

    /**
     * Passes on the same two objects read in bindData, under the same keys they arrived with.
     */
    private void saveStyleChange(RiskSurveyResultPost surveyPost, RiskStyleResult styleResult) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_RISK_RESURVEY_LIST_POST", surveyPost);
        bundle.putSerializable("INTENT_RISK_RESURVEY_RESULT_INFO", styleResult);
        bundle.putInt("INTENT_TYPE", 2);
        SchemeDispatcher.sendScheme(this, SchemeDispatcher.SMART_INVESTMENT_STYLE_CHANGE_SAVE, bundle);
    }

    private void initListener() {
        mBtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("iFrom", "INTENT_FROM_PERSONAL_INFO_UPDATE");
                SchemeDispatcher.sendScheme(ConflictPersonalInfoChangeStyleActivity.this, SchemeDispatcher.OPEN_PERSONALINFO_PREVIEW, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        });
        mBtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveStyleChange(surveyPost, styleResult);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindData();
        initListener();
    }
}
