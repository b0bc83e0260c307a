/*
 * Lets the user apply for, change or cancel early exercise of an option, using an ExercisePreview
 * from the intent. onCreate finishes at once unless both the preview and the modify flag are
 * present. It then builds the views and fills them from the preview. initView inflates one of two
 * ViewStubs: apply, with submit and later buttons, or modify, with submit and cancel buttons. Both
 * set submitButton, which initView then wires to submitInput. submitInput checks the quantity
 * against preview.availableToExercise and builds a submit or modify request. The cancel dialog
 * builds a cancel request. All of them go through submitExercise, which posts through mApiWrapper
 * and closes the screen on success.
 */
package com.telbenex.useraccount.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.interfaces.SimpleTextWatcher;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.exercise.ExerciseParams;
import com.evtedex.commonlib.model.exercise.ExercisePreview;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.commonlib.view.openaccount.HintEditTextHelper;
import com.evtedex.lib.hybrid.activity.HyContentActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;

public class EarlyExerciseActivity extends BaseActivity {

    private TextView nameView;
    private TextView dateView;
    private TextView numView;
    private HintEditText quantityInput;

    /**
     * Source of every shown field and of the upper limit for the quantity; it is non-null once
     * onCreate gets past its check.
     */
    private ExercisePreview preview;
    /**
     * Chooses both the inflated stub and the ExerciseParams factory used on submit.
     */
    private boolean isModify;

    /**
     * Created on first use and reused by every cancel prompt.
     */
    TwoTextDialog confirmDialog;

    /**
     * Set by whichever stub was inflated; it stays null if inflation gives no view, and then no
     * submit listener is added.
     */
    private Button submitButton;

    /**
     * Must run after initView has bound the views. It fills the input with expectToExercise as
     * plain text, which also fires the input's text watcher.
     */
    private void bindPreview() {
        nameView.setText(preview.optionSymbolName);
        dateView.setText(preview.displayExerciseDate);

        String numText = BBEnvHelper.decimalFormatter(preview.availableToExercise).plainString();
        numView.setText(numText);

        String excText = BBEnvHelper.decimalFormatter(preview.expectToExercise).plainString();
        quantityInput.setText(excText);
    }

    private void inflateApplyStub() {
        ViewStub stub = findViewById(R.id.stub_apply);
        View applyView = stub.inflate();
        if (applyView != null) {
            submitButton = applyView.findViewById(R.id.btn_exercise_apply);
            Button laterButton = applyView.findViewById(R.id.btn_exercise_apply_later);
            // Goes back without sending anything.
            laterButton.setOnClickListener(view -> {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    private void initView() {

        mTitleBar.setCenterTitleView(getString(R.string.str_early_exercise));

        quantityInput = findViewById(R.id.input_option_num);
        nameView = findViewById(R.id.label_exercise_name);
        dateView = findViewById(R.id.label_exercise_date);
        numView = findViewById(R.id.label_exercise_num);
        TextView infoIcon = findViewById(R.id.icon_exercise_info);


        // Restricts the keyboard and the field to whole numbers.
        quantityInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        quantityInput.setOnlysNumber();
        // Any edit clears the error highlight that submitInput may have set.
        quantityInput.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                quantityInput.getEditText().showBottomLine(true);
                quantityInput.setTopErrorColor(false);
            }
        });

        infoIcon.setTypeface(TypeFaceManager.getIns().getTypeFace());
        infoIcon.setText(R.string.icon_information);
        infoIcon.setOnClickListener(v -> {
            HyContentActivity.byUrl(EarlyExerciseActivity.this,
                    BbEnv.urlConfig().faqWhyTotalAvailableLessThanTotalPosition().toString());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Must happen before the check below, because only the stub inflation assigns
        // submitButton.
        if (isModify) {
            inflateModifyStub();
        } else {
            inflateApplyStub();
        }

        if (submitButton != null) {
            submitButton.setOnClickListener(v -> {
                submitInput();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        TextView tipView = findViewById(R.id.tv_tips);
        String text = getString(R.string.js_exerciseDescription);
        tipView.setText(text);
    }

    private void inflateModifyStub() {
        ViewStub stub = findViewById(R.id.stub_modify);
        View modifyView = stub.inflate();
        if (modifyView != null) {
            TextView cancelButton = modifyView.findViewById(R.id.btn_exercise_cancel);
            submitButton = modifyView.findViewById(R.id.btn_exercise_submit);

            cancelButton.setOnClickListener(view -> {
                showCancelConfirm();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    /**
     * Returns false when there is no intent, no modify extra, or a null preview. A missing modify
     * extra rejects the screen even when a preview is present.
     */
    private boolean readPreviewExtra() {
        if (getIntent() == null) {
            return false;
        }
        preview = (ExercisePreview) getIntent().getSerializableExtra("extra_exercise_preview");
        if (getIntent().hasExtra("extra_exercise_is_modify")) {
            isModify = getIntent().getBooleanExtra("extra_exercise_is_modify", false);
        } else {
            return false;
        }

        return preview != null;
    }

    private TwoTextDialog getConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new TwoTextDialog(this);
        }
        return confirmDialog;
    }

    /**
     * The shared dialog gets its text and listeners again each time. Only the positive button
     * sends the cancel request.
     */
    private void showCancelConfirm() {
        final TwoTextDialog dialog = getConfirmDialog();
        dialog.setFirstText(getString(R.string.str_cancel_application_confirm));
        dialog.setNegativeTextClick(getText(R.string.trade_later).toString(), v -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        dialog.setPositiveClick(v -> {
            dialog.dismiss();
            submitExercise(ExerciseParams.createCancel(preview));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        dialog.show();
    }

    /**
     * Sends nothing unless the helper's submit check passes, using the numbers-only error text.
     * Example: with 10 available, an input of 12 shows the insufficient error and stops, while 5
     * sends createSubmit or createModify with 5.
     */
    private void submitInput() {
        HintEditTextHelper inputHelper = HintEditTextHelper.create(quantityInput);
        if (inputHelper.submit(getString(R.string.open_check_only_number_error))) {
            BigDecimal exerciseNum = inputHelper.getInputBigDecimal();
            // Compares as BigDecimal before the value is turned into an int, so an input above the
            // limit is caught before conversion.
            if (exerciseNum.compareTo(preview.availableToExercise) > 0) {
                quantityInput.getEditText().setError(getString(R.string.str_exercise_not_sufficient));
                quantityInput.setTopErrorColor(true);
                return;
            }
            int inputNum = inputHelper.getInputInteger();
            if (isModify) {
                submitExercise(ExerciseParams.createModify(preview, inputNum));
            } else {
                submitExercise(ExerciseParams.createSubmit(preview, inputNum));
            }
        }
    }

    /**
     * On success it finishes, then shows a toast for requestType 3 or a success page for
     * requestType 1. Any other requestType only closes the screen.
     */
    private void submitExercise(ExerciseParams params) {
        showLoading();

        mCompositeSubscription.add(mApiWrapper.submitExercise(params)
                .subscribeWith(new Subscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        dissmissLoading();
                        finish();

                        // 3: modify request
                        if (params.requestType == 3) {
                            ToastUtils.shortToast(R.string.update_success, EarlyExerciseActivity.this);
                        }

                        // 1: new application
                        if (params.requestType == 1) {
                            // The builder inflates the success layout into the activity that
                            // TrojanActivity provides. That page's finish button closes it, and
                            // its title bar gets a close logo.
                            TrojanActivity.withTrojan(EarlyExerciseActivity.this, activity -> {
                                View successView = LayoutInflater.from(activity)
                                        .inflate(R.layout.layout_early_exercise_apply_success, null);
                                View finishBtn = successView.findViewById(R.id.bt_finish);
                                finishBtn.setOnClickListener(view -> {
                                    activity.finish();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                });
                                activity.mTitleBar.setLeftCloseLogo();
                                return successView;
                            });
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The screen stays open after the error notice, so the user can try again.
                        dissmissLoading();
                        ErrorUtils.showNotice(EarlyExerciseActivity.this, e);
                    }
                }));
    }

    /**
     * A null activity launches nothing. The modify flag is always put, which readPreviewExtra
     * requires.
     */
    public static void start(Activity activity, ExercisePreview preview, boolean isModify) {
        if (activity != null) {
            Intent intent = new Intent(activity, EarlyExerciseActivity.class);
            intent.putExtra("extra_exercise_preview", preview);
            intent.putExtra("extra_exercise_is_modify", isModify);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_early_exercise);

        // Without a valid preview the screen closes before any view that reads it is built.
        if (!readPreviewExtra()) {
            finish();
            return;
        }
        initView();
        bindPreview();
    }

}
