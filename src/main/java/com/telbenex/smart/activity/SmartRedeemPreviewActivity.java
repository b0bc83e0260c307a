/*
 * Shows the preview of a portfolio redemption and submits it. onCreate reads the amount, type and
 * position id passed by the amount screen, labels the view for a full redemption (type 2) or a
 * partial one, and requests the expected fee. The response fills in the expected amount, the fee
 * and a numbered list of notes. Tapping the next button sends the sell request; on success it
 * posts the tag-10 bus event that closes the amount screen, then shows a confirmation popup whose
 * dismissal finishes this screen too. The popup reads the expected amount from the text view that
 * showFeeInfo filled.
 */
package com.telbenex.smart.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbenex.smart.R;
import com.telbenex.smart.model.PortfolioRedeemFee;
import com.telbenex.smart.model.SmartSell;
import com.telbenex.smart.net.SmartNetManager;
import com.telbenex.smart.view.RedeemPopupWindow;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.WebViewActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.utils.date.format.DataFormat;
import com.jakewharton.rxbinding3.view.RxView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class SmartRedeemPreviewActivity extends BaseActivity {

    /**
     * Last fee response; null until loadRedeemFee answers, and checked for null in the popup and
     * in replaceTimePlaceholder.
     */
    private PortfolioRedeemFee redeemFee;
    /**
     * Created on the first successful submit and reused after that.
     */
    private RedeemPopupWindow redeemPopup;
    private int redeemAmount;
    /**
     * 2 means a full redemption; any other value, 1 by default, is treated as partial.
     */
    private int redeemType;
    private String redeemPositionId;
    private TextView expectExitView, expectChargeView, exitExplainView, seeMoreView;
    private View bootView;

    private void initListener() {
        // Throttled to one tap per second, so a quick double tap sends one sell request.
        RxView.clicks(findViewById(R.id.transfer_smart_preview_next_bt)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) {
                submitRedeem();
            }
        });

        // The fee details link gets a click handler only when the toC switch is on, the same
        // switch initView uses to show it.
        if (BbEnv.getBbSwitch().toC) {
            RxView.clicks(findViewById(R.id.seeMore)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) {
                    Intent intent = new Intent(SmartRedeemPreviewActivity.this, WebViewActivity.class);
                    intent.putExtra("title", getResources().getString(R.string.bbae_smart_hint_fee));
                    intent.putExtra("url", BbEnv.urlConfig().smartPriceUrl());
                    startActivityForResult(intent, 3);
                }
            });
        }
    }

    private void initTitleBar() {
        mTitleBar.setCenterTitleView(getResources().getString(R.string.bbae_smart_preview));
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView() {
        bootView = findViewById(R.id.boot_lay);
        TextView exit_about = findViewById(R.id.exit_about);
        TextView hint_exit = findViewById(R.id.hint_exit);
        expectExitView = findViewById(R.id.expect_Exit);
        expectChargeView = findViewById(R.id.expect_Charge);
        exitExplainView = findViewById(R.id.exit_Explain);
        seeMoreView = findViewById(R.id.seeMore);

        if (redeemType == 2) {
            exit_about.setText(getResources().getString(R.string.bbae_smart_exitAll));
            hint_exit.setText(getResources().getString(R.string.bbae_smart_expectExitMoney));
        } else {
            exit_about.setText(getResources().getString(R.string.bbae_smart_exitPart));
            hint_exit.setText(getResources().getString(R.string.bbae_smart_exitMoney));
        }

        // INVISIBLE rather than GONE keeps the link's space in the layout.
        if (BbEnv.getBbSwitch().toC) {
            seeMoreView.setVisibility(View.VISIBLE);
        } else {
            seeMoreView.setVisibility(View.INVISIBLE);
        }
        // LinkMovementMethod lets links inside the notes respond to taps, while turning off focus,
        // click and long click keeps the view itself from reacting.
        exitExplainView.setMovementMethod(LinkMovementMethod.getInstance());
        exitExplainView.setFocusable(false);
        exitExplainView.setClickable(false);
        exitExplainView.setLongClickable(false);
    }

    /**
     * Sends the sell request for the position and amount; the loading dialog is closed on success
     * or on error.
     */
    private void submitRedeem() {
        showLoading();

        mCompositeSubscription.add(SmartNetManager.getIns().smartSell(new SmartSell(redeemPositionId, BigDecimal.valueOf(redeemAmount))).subscribeWith(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(Object object) {
                loadingDialog.dismiss();
                showRedeemPopup();
            }
        }));
    }

    private void initIntentData() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
        } else {
            // Amount 0 and type 1 are used when the extras lack them.
            redeemAmount = getIntent().getIntExtra("portfolio_redeem_amount", 0);
            redeemType = getIntent().getIntExtra("portfolio_redeem_type", 1);
            redeemPositionId = getIntent().getStringExtra("i1");
        }
    }

    private void showRedeemPopup() {
        // The close event is posted first, so the amount screen finishes behind the popup.
        postCloseEvent();
        if (redeemPopup == null) {
            String btnText = redeemType == 2 ? getResources().getString(R.string.bbae_smart_submitExitAll)
                    : getResources().getString(R.string.bbae_smart_submitExitPart);
            // The expected amount is the on-screen text with its "$" removed, so "$1,250" becomes
            // "1,250"; the fee falls back to "0" when there is no response or no fee.
            redeemPopup = new RedeemPopupWindow(mContext,
                    btnText,
                    expectExitView.getText().toString().replace("$", ""),
                    redeemFee == null || redeemFee.exceptFee == null
                            ? "0" : BBEnvHelper.decimalFormatter(redeemFee.exceptFee).split().getResult());

            redeemPopup.setPoplistn(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    redeemPopup.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            redeemPopup.setTouchable(true);
            // Touches outside do not dismiss the popup; its own button or Back does, and any
            // dismissal finishes this screen.
            redeemPopup.setOutsideTouchable(false);
            redeemPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    finish();
                }
            });
            // For a full redemption, the money label is switched to the expected-amount wording.
            if (redeemType == 2) {
                redeemPopup.setMoneyTvInfo(getResources().getString(R.string.bbae_smart_expectExitMoney));
            }
        }
        // Keeps the popup from being shown twice if onNext fires again.
        if (!redeemPopup.isShowing()) {
            redeemPopup.showAtLocation(bootView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Replaces every ${time} in a note with the robot execution time, which DateManager converts
     * between time zones in hour-minute format; if the result is empty, the raw time is used. The
     * text comes back unchanged when there is no fee data, no time or no marker.
     */
    private String replaceTimePlaceholder(String text) {
        String newMsg = text;
        if (redeemFee != null && !TextUtils.isEmpty(redeemFee.robotExecutionTime) && text.contains("${time}")) {
            String time = redeemFee.robotExecutionTime;
            String dateText = DateManager.getIns().parseAndFormatWithChangeTimeZone(time, DataFormat.hm, DataFormat.hm);
            if (TextUtils.isEmpty(dateText)) {
                dateText = redeemFee.robotExecutionTime;
            }
            newMsg = text.replace("${time}", dateText);
        }
        return newMsg;
    }

    /**
     * The parameter has the same name as the field; onCreate passes the field.
     */
    private void loadRedeemFee(int redeemAmount) {
        showLoading();

        mCompositeSubscription.add(SmartNetManager.getIns().getPortfolioRedeemFee(new SmartSell(redeemPositionId, BigDecimal.valueOf(redeemAmount))).subscribeWith(new Subscriber<PortfolioRedeemFee>() {
            @Override
            public void onCompleted() {
                // Loading closes on completion or on error; onNext only stores the response and
                // redraws.
                dissmissLoading();
            }

            @Override
            public void onError(Throwable e) {
                dissmissLoading();
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(PortfolioRedeemFee portfolioRedeemFee) {
                redeemFee = portfolioRedeemFee;
                showFeeInfo();
            }
        }));
    }

    private void postCloseEvent() {
        ComEventBusModel eventBusModel = new ComEventBusModel();
        // 10 is the tag that SmartRedeemCashActivity's bus subscriber finishes on.
        eventBusModel.tag = 10;
        RxBus.getInstance().post(eventBusModel);
    }

    private void showFeeInfo() {
        // A null amount or fee is shown as $0.
        expectExitView.setText("$" + (redeemFee.amount == null
                ? "0"
                : BBEnvHelper.decimalFormatter(redeemFee.amount).split().getResult()));
        expectChargeView.setText("$" + (redeemFee.exceptFee != null
                ? BBEnvHelper.decimalFormatter(redeemFee.exceptFee).split().getResult()
                : "0"));

        // Notes are numbered from 1 and each is followed by a blank line, so notes A and B become
        // "1. A", blank line, "2. B", blank line.
        StringBuilder stringBuilder = new StringBuilder();
        int index = 1;
        if (redeemFee.msg != null) {
            for (String msg : redeemFee.msg) {
                msg = replaceTimePlaceholder(msg);
                stringBuilder.append(String.valueOf(index + ". " + msg + "\n\n"));
                index++;
            }
        }

        // A null msg list leaves the explanation empty.
        exitExplainView.setText(stringBuilder.toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Text size is adjusted before the layout is inflated and again on each configuration
        // change.
        ViewUtil.checkChangeTextSize(mContext);
        setContentView(R.layout.activity_smartredeem_preview);
        initIntentData();
        initTitleBar();
        initView();
        initListener();
        // The fee request starts at once; the next button can be tapped before it answers.
        loadRedeemFee(redeemAmount);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewUtil.checkChangeTextSize(mContext);
    }

    @Override
    public void onAppBackPressed() {
        // Back first closes an open popup, whose dismiss listener then finishes the screen;
        // otherwise the default handling runs.
        if (redeemPopup != null && redeemPopup.isShowing()) {
            redeemPopup.dismiss();
            return;
        }
        super.onAppBackPressed();
    }
}
