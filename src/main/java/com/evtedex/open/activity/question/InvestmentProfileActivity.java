/*
 * Shows the investment_profile questions for the current account type. Once they pass checkResult,
 * it saves the filled answers and opens AccountInfoConfirmActivity. initData overrides the base
 * step: it builds components from every matching model, places their views in mLinear, shows the
 * bottom bar and then wires the next button.
 */
package com.evtedex.open.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.evtedex.open.R;
import com.evtedex.open.activity.AccountInfoConfirmActivity;
import com.evtedex.open.activity.risk.InvestBaseActivity;
import com.evtedex.open.component.QuestionComponent;
import com.evtedex.open.model.LikeTestModel;
import com.evtedex.open.utils.OpenManager;
import com.evtedex.open.utils.QuestionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class InvestmentProfileActivity extends InvestBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<LikeTestModel> mQuestions;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // As in every method here, a call that PatchProxy reports as supported skips the body.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11034, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        initTitle();
    }

    private void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11035, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTitleBar.setCenterTitleView(getString(R.string.open_investment_profile));
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11036, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();

        mQuestions = OpenManager.getIns().getAllLikeTestModel(OpenManager.getIns().currentType);
        // A fresh list is assigned before filling, so the components come only from this call;
        // addQuestions is given the full model list mQuestions as well as the current model.
        mQuestionComList = new ArrayList<>();
        for (LikeTestModel model : QuestionUtils.getLikeTextModelBySubCategoryMuliti(mQuestions, "investment_profile")) {
            if (model != null && model.questions != null) {
                addQuestions(model, mQuestions, false);
            }
        }
        for (QuestionComponent comp : mQuestionComList) {
            // Each view spans the width with wrapped height and the shared top margin.
            LinearLayout.LayoutParams llLp = new LinearLayout.LayoutParams(-1, -2);
            llLp.topMargin = (int) getResources().getDimension(R.dimen.open_input_item_margin_top);
            mLinear.addView(comp.getView(), llLp);
        }

        layBottom.setVisibility(View.VISIBLE);
        // The listener is set last, after the components have been added.
        initListener();
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11037, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mBtNext.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11039, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // If checkResult fails, nothing is saved and no screen opens.
                if (checkResult()){
                    doNext();
                }
            }
        });
    }
//数据保存，下一页
    private void doNext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11038, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // All filled results are saved before the confirmation screen opens.
        OpenManager.getIns().saveAllFilled();
        startActivity(new Intent(mContext,AccountInfoConfirmActivity.class));
    }
}
