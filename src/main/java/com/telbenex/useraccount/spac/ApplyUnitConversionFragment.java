/*
 * Screen for applying to convert shares of one symbol under a given unit type; in modify mode it
 * can also cancel an existing application. onReady reads the arguments packed by buildArgs, and
 * onViewCreated then binds the views, shows the symbol and requests the detail. That reply fills
 * the expected date, fee, available quantity and content text. Submitting checks the share count,
 * posts a UnitParamsModel and, on success, opens a submitted page. Cancelling asks for
 * confirmation first and closes the activity once the cancel is done.
 */
package com.telbenex.useraccount.spac;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.net.AccountNetManager;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.base.BaseRefreshFragment;
import com.evtedex.commonlib.interfaces.NullPointerHandler;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.SubmitResultPage;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.commonlib.view.openaccount.HintEditTextHelper;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.tile.ListTile;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ApplyUnitConversionFragment extends BaseRefreshFragment {
    public static final String ARG_SYMBOL = "ARG_SYMBOL";
    public static final String ARG_UNIT_TYPE = "ARG_UNIT_TYPE";
    public static final String ARG_MODIFY_MODE = "ARG_MODIFY_MODE";

    private String symbol;
    /**
     * Set to -1 when the argument is missing, which onReady rejects.
     */
    private int unitType;
    /**
     * Only when this is true is cancelButton looked up; otherwise it stays null.
     */
    private boolean modifyMode;
    private UnitDetailModel detailModel;
    private HintEditText sharesInput;
    private TextView contentView;
    private TextView symbolView;
    private ListTile expectedDateTile;
    private ListTile expectedFeesTile;
    private ListTile availableTile;
    private AccountButton submitButton;
    private TextView cancelButton;

    /**
     * Packs the three values under the keys that onReady reads; for example, buildArgs("XYZ", 2,
     * true) opens the form with the cancel button shown.
     */
    public static Bundle buildArgs(String symbol, int unitType, boolean modifyMode) {
        Bundle args = new Bundle();
        args.putString(ARG_SYMBOL, symbol);
        args.putInt(ARG_UNIT_TYPE, unitType);
        args.putBoolean(ARG_MODIFY_MODE, modifyMode);
        return args;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_apply_unit_conversion;
    }

    @Override
    protected boolean onReady(Bundle arguments) {
        symbol = arguments.getString(ARG_SYMBOL);
        unitType = arguments.getInt(ARG_UNIT_TYPE, -1);
        modifyMode = arguments.getBoolean(ARG_MODIFY_MODE, false);
        return StringUtil.isNotEmpty(symbol) && unitType != -1;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.spac_apply_conversion);
        bindViews();
        initData();
        requestDetail();
    }

    private void bindViews() {
        symbolView = findViewById(R.id.txt_symbol);
        expectedDateTile = findViewById(R.id.tile_expected_date);
        expectedDateTile.toggleContentPrimary().setDivideVisible(false);
        expectedFeesTile = findViewById(R.id.tile_expected_fees);
        expectedFeesTile.toggleContentPrimary().setDivideVisible(false);
        availableTile = findViewById(R.id.tile_unit_available);
        availableTile.toggleContentPrimary().setDivideVisible(false);
        sharesInput = findViewById(R.id.edit_convert_shares);
        contentView = findViewById(R.id.txt_content);
        // A plain number input type gives digits only, with no sign or decimal point, so the share
        // count is always a whole number.
        sharesInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        sharesInput.setOnlysNumber();
        // The cancel handlers below can only be reached through this button's click, so they run
        // only in modify mode, where cancelButton is set.
        if (modifyMode) {
            cancelButton = findViewById(R.id.btn_cancel_apply);
            click(cancelButton, this::showCancelConfirm);
            ViewUtil.setVisible(true, cancelButton);
        }
        submitButton = findViewById(R.id.btn_submit);
        click(submitButton, this::onSubmitClick);
    }

    /**
     * Disables the button while the confirm dialog is up and enables it again when the dialog is
     * dismissed, so repeated taps cannot stack dialogs. The dismiss listener is attached only if
     * showConfirm returns a dialog.
     */
    private void showCancelConfirm(View v) {
        cancelButton.setEnabled(false);
        NullPointerHandler.doOnNonNull(dialog -> dialog.setOnDismissListener(dialog1 -> cancelButton.setEnabled(true)),
                showConfirm(getString(R.string.spac_apply_confirm_tips),
                        this::cancelApply, getString(R.string.spac_yes), getString(R.string.spac_not_now)));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Confirm action of the dialog. The cancel request sends only the symbol, not the unit type,
     * and its outcome goes to onCancelResult.
     */
    private void cancelApply(View v) {
        easyRequest(AccountNetManager.getIns().submitCancel(symbol), this::onCancelResult);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Enables the button again in both outcomes. On error it shows the tips and stays on the
     * screen; on success it shows a Done tip and closes the activity.
     */
    private void onCancelResult(Boolean aBoolean, Throwable throwable) {
        cancelButton.setEnabled(true);
        if (throwable != null) {
            ErrorUtils.smartErrorTips(throwable, ApplyUnitConversionFragment.this);
        } else {
            showPopTips("Done", R.color.SC9, true);
            finishActivity();
        }
    }

    /**
     * An error shows a pop message and leaves the tiles as they were; a null model without an
     * error changes nothing.
     */
    private void onDetailLoaded(UnitDetailModel model, Throwable throwable) {
        if (throwable != null) {
            showPopErrorTips(ErrorUtils.checkErrorType(throwable, getContext()).message);
        } else if (model != null){
            detailModel = model;
            fillDetail(model);
        }
    }

    /**
     * Only when helper.submit, given the empty-shares tip, returns true does the button show
     * loading and the request go out, carrying the input parsed as a BigDecimal.
     */
    private void onSubmitClick(View view) {
        HintEditTextHelper helper = HintEditTextHelper.create(sharesInput);
        if (helper.submit(getString(R.string.spac_shares_empty_tip))) {
            submitButton.showLoading();
            easyRequest(AccountNetManager.getIns().submitUnit(
                    new UnitParamsModel(symbol, helper.getInputBigDecimal(), unitType)), this::onSubmitResult);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Loading stops in both outcomes, and the Boolean value is ignored. Errors are given
     * sharesInput::handleResponseError as their handler, and any other completion counts as
     * submitted.
     */
    private void onSubmitResult(Boolean tBaseResultDto, Throwable throwable) {
        submitButton.loadingComplete();
        if (throwable != null) {
            ErrorUtils.smartErrorTips(throwable, this, sharesInput::handleResponseError);
        } else {
            showSubmittedPage();
        }
    }

    /**
     * The result page's callback finishes this fragment's activity, so completing the result page
     * also closes the form.
     */
    private void showSubmittedPage() {
        TrojanActivity.withTrojan(getActivity(), activity ->
                new SubmitResultPage(activity)
                        .setNavLeftIcon()
                        .setCallback(context -> finishActivity())
                        .setTitle(R.string.spac_submitted)
                        .setSubTitle(R.string.spac_conversion_apply_submitted_message)
                        .setNextTitle(R.string.spac_got_it));
    }

    private void initData() {
        symbolView.setText(symbol);
    }

    /**
     * A null fee or quantity shows "--"; the fee gets BigDecimalUtility.DOLLAR_PREFIX and the
     * quantity gets no prefix.
     */
    private void fillDetail(UnitDetailModel model) {
        if (model != null) {
            expectedDateTile.setContent(model.displayExpectedDate);
            contentView.setText(model.content);
            expectedFeesTile.setContent(NullPointerHandler.get(
                    model.expectedFee, "--", BigDecimalUtility::toPlainString, BigDecimalUtility.DOLLAR_PREFIX));
            availableTile.setContent(NullPointerHandler.get(model.enableQty, "--", BigDecimalUtility::toPlainString));
        }
    }

    /**
     * The detail is keyed by both symbol and unit type.
     */
    private void requestDetail() {
        easyRequest(AccountNetManager.getIns().getUnitDetail(symbol, unitType), this::onDetailLoaded);
    }
}
