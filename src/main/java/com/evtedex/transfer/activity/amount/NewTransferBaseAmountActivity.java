/*
 * Holds the shared layout, view lookups and fixed setup order for the transfer amount screens, and
 * implements the common part of TransferContract.View. Subclasses supply the presenter and the
 * view it binds to. onCreate builds the presenter, inflates activity_new_achtransfer, binds the
 * view and passes the intent extras, then calls the setup hooks before telling the presenter the
 * view is ready. The presenter drives the screen through the view methods, reads the amount back
 * through getTransferAmount, and is disposed in onDestroy.
 */
package com.evtedex.transfer.activity.amount;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BaseLibActivity;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.view.TopMessageLay;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.transfer.R;
import com.evtedex.transfer.contracts.transfer.TransferContract;
import com.evtedex.view.input.RoundPriceInput;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * V is the view interface the presenter expects, and TransferController is a presenter bound to
 * that same V.
 */
public abstract class NewTransferBaseAmountActivity<V extends TransferContract.View, TransferController
        extends TransferContract.Presenter<V>>
        extends BaseActivity
        implements TransferContract.View {
    protected HintEditText mEditNumber;
    protected HintEditText mEditInBank;
    protected RelativeLayout mRlOutBank;
    protected RelativeLayout mRlInBank;
    protected RoundPriceInput mEditMoney;
    protected LinearLayout rel;
    protected TextView mTvOne;
    protected TextView mTvValueOne;
    protected TextView mTvTwo;
    protected TextView mTvValueTwo;
    protected TextView mTvThree;
    protected TextView mTvValueThree;
    protected TextView mTvTwoIcon;
    protected TextView mInChangeBank;
    protected LinearLayout mLnThree;

    /**
     * Created in onCreate before any view exists, so createTransferController must not touch views
     * or fields that later hooks set.
     */
    protected TransferController transferController;

    protected TopMessageLay topMessageLay;

    /**
     * Built once in onCreate, before initListener, so subclass listeners can use it.
     */
    protected TwoTextDialog disableWithdrawDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before setContentView and before getData, so a subclass that
        // needs intent data to build it must read the intent itself.
        transferController = createTransferController();
        setContentView(R.layout.activity_new_achtransfer);
        // View fields stay null until initId runs, so the presenter can safely push values into
        // views only from onTransferViewReady onward.
        transferController.bindView(provideTransferView());
        transferController.prepareArgs(getIntent().getExtras());
        // Order matters here. getData fills fields that initTitle and initData read, and initId
        // must run before initData and initListener use the views. onTransferViewReady comes last,
        // once every view and listener is in place.
        getData();
        initTitle();
        initId();
        initData();
        initDisableWithdrawDialog();
        initListener();
        transferController.onTransferViewReady();
    }

    protected void getData() {

    }

    protected abstract TransferController createTransferController();

    protected abstract V provideTransferView();

    protected void initTitle() {

    }

    protected void initId() {
        mEditNumber = findViewById(R.id.ach_out_bank);
        mEditInBank = findViewById(R.id.ach_in_bank);
        mEditMoney = findViewById(R.id.input_amount);
        rel = findViewById(R.id.rel);
        mTvOne = findViewById(R.id.tv_name_one);
        mTvTwo = findViewById(R.id.tv_name_two);
        mTvThree = findViewById(R.id.tv_name_tree);
        mInChangeBank = findViewById(R.id.ach_in_changeBank);
        mTvValueOne = findViewById(R.id.tv_value_one);
        mTvValueTwo = findViewById(R.id.tv_value_two);
        mTvValueThree = findViewById(R.id.tv_value_three);
        mTvTwoIcon = findViewById(R.id.tv_name_two_icon);
        mLnThree = findViewById(R.id.ln_content_three);
        mRlOutBank = findViewById(R.id.bbae_transfer_confirm_rl_out_bank);
        mRlInBank = findViewById(R.id.bbae_transfer_confirm_in_bank);
        mTvTwoIcon.setTypeface(TypeFaceManager.getIns().getTypeFace());
    }

    protected void initData() {

    }

    private void initDisableWithdrawDialog() {
        disableWithdrawDialog = new TwoTextDialog(this);
        disableWithdrawDialog.setFirstTextGravity(Gravity.START);
        disableWithdrawDialog.setFirstTextLineSpace(0, 1.2f);
        disableWithdrawDialog.setNewShowOneButton(getString(R.string.i_know),
                v -> {
                    disableWithdrawDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
    }

    protected void initListener() {
        // Both subclasses call super first, so the next button gets the presenter's preview
        // listener.
        click(R.id.next_button, transferController.getPreviewClickListener());
    }

    @Override
    public BaseLibActivity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoadingDialog() {
        showLoading();
    }

    @Override
    public void dismissLoadingDialog() {
        dissmissLoading();
    }

    @Override
    public void showErrorResponse(ResponseError error) {
        showError(error);
    }

    @Override
    public void showTransferAmountError(CharSequence errorContent) {
        // The null checks let these calls arrive before initId has run.
        if (mEditMoney != null) {
            mEditMoney.setError(errorContent);
        }
    }

    @Override
    public void showTransferAmountWarning(CharSequence warning) {
        if (mEditMoney != null) {
            mEditMoney.setWarning(warning);
        }
    }

    @Override
    public void closeView() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The presenter is disposed before the base class tears down.
        transferController.dispose();
        super.onDestroy();
    }

    @Override
    public void addMoneyTextWatcher(TextWatcher textWatcher) {
        // Each call adds another watcher, and earlier watchers stay attached.
        mEditMoney.getEditText().addTextChangedListener(textWatcher);
    }

    @Override
    public void setMoneyInputFilters(InputFilter[] inputFilter) {
        // Replaces any filters already set on the amount input.
        mEditMoney.getEditText().setFilters(inputFilter);
    }

    @Override
    public void setPageTitle(CharSequence titleText) {
        if (mTitleBar != null) {
            mTitleBar.setCenterTitleView(titleText);
        }
    }

    @Override
    public void requestInputLayout() {
        if (mEditMoney != null) {
            mEditMoney.getEditText().requestLayout();
        }
    }

    @Override
    public String getTransferAmount() {
        // Has no null check, so it can only be used after initId has run.
        return mEditMoney.getTextString();
    }
}
