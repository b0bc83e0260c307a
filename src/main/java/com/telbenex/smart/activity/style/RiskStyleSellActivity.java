/*
 * Shows the portfolios affected by a changed risk style in three groups (to adjust, to hold, to
 * redeem) and lets the user either confirm the sell or abandon the adjustment. initData reads two
 * required serializable extras and closes the screen if either is missing. Tapping an adjust item
 * opens a preview screen for a result, and the investment type it returns is written into the
 * remembered portfolio. On confirm, buildPositionList copies each adjust portfolio's id and
 * recommended type into the post body, and submitResult sends it to one of two endpoints chosen by
 * type. Both success and abandonment end in navigateAfterSubmit, which also routes by type.
 */
package com.telbenex.smart.activity.style;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telbenex.smart.R;
import com.telbenex.smart.net.SmartNetManager;
import com.telbenex.smart.view.risk.RiskSellItem;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.open.RiskStyleResult;
import com.evtedex.commonlib.model.open.RiskSurveyResultPost;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SpannableFormatter;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class RiskStyleSellActivity extends BaseActivity {

    /**
     * Request code passed to startActivityForResult for the preview screen and matched again in
     * onActivityResult.
     */
    public static final int PORTFOLIO_TYPE_REQUEST = 110;

    private TextView tipView;//提示语
    private RiskSellItem behaveItem;//转为持有策略的item
    private RiskSellItem sellItem;//卖出item
    private RiskSellItem sellAllItem;//卖出所有
    private AccountButton confirmButton;//直接卖出
    private Button cancelButton;//放弃调仓

    private RiskStyleResult riskStyleResult;//风格易主数据
    private RiskSurveyResultPost surveyResultPost;//风险测评List post

    /**
     * From the INTENT_TYPE extra, default 0: 2 selects the V2 submit endpoint, 1 or 2 return to
     * the personal info preview after finishing, and any other value goes to the main screen.
     */
    private int type;
    /**
     * Remembered so the preview screen's result knows which portfolio to update; the new type
     * reaches the submitted list only if this is the same object held in portfoliosToAdjust.
     */
    private RiskStyleResult.Portfolio selectedPortfolio;//被选中的组合

    /**
     * Kept in a field so its own button listeners can dismiss it; each confirm tap replaces it
     * with a new dialog.
     */
    private TwoTextDialog sellDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk_style_sell);
        // Order matters: initView must run before initData, which writes into the views; initData
        // may call finish() and return early, but initListener still runs afterwards.
        initTitle();
        initView();
        initData();
        initListener();
    }

    private void initData() {
        surveyResultPost = (RiskSurveyResultPost) getIntent().getSerializableExtra("INTENT_RISK_RESURVEY_LIST_POST");
        riskStyleResult = (RiskStyleResult) getIntent().getSerializableExtra("INTENT_RISK_RESURVEY_RESULT_INFO");
        type = getIntent().getIntExtra("INTENT_TYPE",0);

        // Both extras are required, because everything below dereferences them; finish() followed
        // by return stops the rest of the setup.
        if (surveyResultPost == null || riskStyleResult == null) {
            finish();
            return;
        }

        // Fills the two placeholders of the tip string with the original and the new risk style
        // names.
        tipView.setText(SpannableFormatter.formatTwo(R.string.smart_risk_style_sell_tip,this,riskStyleResult.originRiskName,riskStyleResult.newRiskName));

        // Only the adjust group gets a click listener; the hold and redeem groups below pass null.
        sellItem.updateView(1, getString(R.string.smart_risk_style_sell_title),riskStyleResult.portfoliosToAdjust, new RiskSellItem.onItemClickListener() {
            @Override
            public void onItemClick(RiskStyleResult.Portfolio portfolio) {
                Intent lookPortfolioDetail = new Intent(RiskStyleSellActivity.this, PortfolioComparePreviewActivity.class);
                lookPortfolioDetail.putExtra("INTENT_RISK_RESURVEY_RESULT_INFO_ITEM", portfolio);
                lookPortfolioDetail.putExtra("INTENT_RISK_RESURVEY_RISKCODE", riskStyleResult.riskCode);
                startActivityForResult(lookPortfolioDetail, PORTFOLIO_TYPE_REQUEST);
                // Setting this right after the launch still works, because the result is delivered
                // later to onActivityResult.
                selectedPortfolio = portfolio;
            }
        });

        behaveItem.updateView(2,getString(R.string.smart_risk_style_behave_title),riskStyleResult.portfoliosToHold, null);
        sellAllItem.updateView(3,getString(R.string.smart_risk_style_sell_all_title),riskStyleResult.portfoliosToRedeem,null);
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getResources().getString(R.string.smart_Investment));
    }

    private void initView() {
        tipView = findViewById(R.id.risk_style_tip);
        behaveItem = findViewById(R.id.risk_style_item_behave);
        sellItem = findViewById(R.id.risk_style_item_sell);
        sellAllItem = findViewById(R.id.risk_style_item_sell_all);
        confirmButton = findViewById(R.id.risk_style_sell_confirm);
        cancelButton = findViewById(R.id.risk_style_sell_cancel);
    }

    private void initListener() {
        // Cancelling does not leave at once; the user must confirm abandoning the adjustment in a
        // dialog.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                showChangeFailDialog();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                showSellConfirmDialog();
            }
        });
    }

    /**
     * 将需要调仓的组合及其推荐投资类型写入提交数据
     */
    private void buildPositionList(){
        // Each call builds a fresh list, so repeated submits don't duplicate entries; if there is
        // nothing to adjust, positionList keeps whatever the intent extra held. Example: adjust
        // portfolios A (type X) and B (type Y) give [(A id, X), (B id, Y)].
        if (riskStyleResult.portfoliosToAdjust != null) {
            surveyResultPost.positionList = new ArrayList<>();
            for (RiskStyleResult.Portfolio portfolio:riskStyleResult.portfoliosToAdjust){
                surveyResultPost.positionList.add(new RiskSurveyResultPost.PortfolioModel(portfolio.portfolioBizId,
                        portfolio.investmentTypeRecommend));
            }
        }
    }

    private void showChangeFailDialog() {
        TwoTextDialog dialog = new TwoTextDialog(this);
        dialog.setFirstText(getString(R.string.smart_risk_style_change_fail));
        dialog.setPositiveClick(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Abandoning sends nothing to the server: it routes away as after a successful
                // submit but shows the failure toast.
                navigateAfterSubmit();
                ToastUtils.showShort(RiskStyleSellActivity.this, R.drawable.toast_symbol_cancle,RiskStyleSellActivity.this.getString(R.string.smart_risk_style_fail));
            }
        });
        dialog.setNegativeClick(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The negative button only closes the dialog and keeps the user on this screen.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showSellConfirmDialog() {
        sellDialog = new TwoTextDialog(this);
        sellDialog.setFirstText(getString(R.string.smart_risk_style_sell_tip_info));
        sellDialog.setPositiveClick(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request starts, so only the loading indicator
                // shows while it runs.
                sellDialog.dismiss();
                submitResult();

            }
        });
        sellDialog.setNegativeClick(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                sellDialog.dismiss();
            }
        });
        sellDialog.show();
    }

    private void navigateAfterSubmit() {
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target screen and removes
        // the activities above it in the task.
        if (type == 1 || type == 2) {
            Bundle bundle =  new Bundle();
            bundle.putString("iFrom","INTENT_FROM_PERSONAL_INFO_UPDATE");
            SchemeDispatcher.sendScheme(RiskStyleSellActivity.this,
                    SchemeDispatcher.OPEN_PERSONALINFO_PREVIEW,bundle,Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            SchemeDispatcher.sendScheme(RiskStyleSellActivity.this, SchemeDispatcher.APP_MAIN, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
    }

    //直接卖出
    private void submitResult() {
        // The loading indicator is dismissed in onCompleted or in onError.
        showLoading(false);

        buildPositionList();

        // Type 2 posts the body unchanged to the V2 endpoint; every other type first tags
        // operateVersion and uses the other endpoint.
        if (type == 2) {
            mCompositeSubscription.add(SmartNetManager.getIns().submitSurveyResultV2Confirm(surveyResultPost)
                    .subscribeWith(new Subscriber() {
                        @Override
                        public void onCompleted() {
                            dissmissLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the error is shown and the user stays here, so the
                            // confirm button can be pressed again.
                            showError(ErrorUtils.checkErrorType(e, mContext), true);
                            dissmissLoading();
                        }

                        @Override
                        public void onNext(Object o) {
                            // Navigation and the success toast run on onNext, that is, once the
                            // server has answered.
                            navigateAfterSubmit();
                            ToastUtils.showShort(RiskStyleSellActivity.this, R.drawable.toast_symbol_ok,RiskStyleSellActivity.this.getString(R.string.smart_risk_style_success));
                        }
                    }));
        } else {
            surveyResultPost.operateVersion = "OPTIMIZE_ACCOUNT";
            mCompositeSubscription.add(SmartNetManager.getIns().submitRiskSurveyResultConfirm(surveyResultPost)
                    .subscribeWith(new Subscriber() {
                        @Override
                        public void onCompleted() {
                            dissmissLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            showError(ErrorUtils.checkErrorType(e, mContext), true);
                            dissmissLoading();
                        }

                        @Override
                        public void onNext(Object o) {
                            navigateAfterSubmit();
                            ToastUtils.showShort(RiskStyleSellActivity.this, R.drawable.toast_symbol_ok,RiskStyleSellActivity.this.getString(R.string.smart_risk_style_success));
                        }
                    }));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results for other requests, and results that arrive when no adjust item has been
        // tapped.
        if (requestCode == PORTFOLIO_TYPE_REQUEST && selectedPortfolio != null) {

            if (resultCode == RESULT_OK) {
                String selected = data.getStringExtra("INTENT_RISK_RESURVEY_INVESTMENT_TYPE");
                // A cancelled result or an empty type leaves the existing recommendation
                // unchanged.
                if (!TextUtils.isEmpty(selected)) {
                    selectedPortfolio.investmentTypeRecommend = selected;
                }
            }
        }
    }
}
