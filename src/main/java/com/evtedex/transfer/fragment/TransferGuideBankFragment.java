/*
 * Shows the bank step of a wire-transfer guide and shares TransferGuideViewModel with its parent
 * fragment. Tapping the selector opens BankSelectorDialogFragment with the view model's bank list
 * and the last chosen index. A choice updates the view model and the label, and tells the parent
 * when the parent is a TransferGuideFragment. A START_SHOW_SELECT_BANK event opens the chosen
 * bank's page in a web view, or shows a toast when no bank is chosen.
 */
package com.evtedex.transfer.fragment;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStoreOwner;

import com.evtedex.base.viewbinding.fragment.ViewDataBindingFragment;
import com.evtedex.commonlib.model.ViewEvent;
import com.evtedex.commonlib.monitor.DepositTrackMonitorUtil;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.transfer.R;
import com.evtedex.transfer.databinding.FragmentTransferGuideBankBinding;
import com.evtedex.transfer.model.WireBankNote;
import com.evtedex.transfer.viewmodel.TransferGuideViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 选择银行
 */
public class TransferGuideBankFragment extends ViewDataBindingFragment<FragmentTransferGuideBankBinding, TransferGuideViewModel> {

    /** 当前选中的银行索引 */
    private int selectedBankIndex = -1;

    /**
     * 打开银行选择弹框
     */
    private void openBankSelector() {
        // The click is tracked before the list check, so it is recorded even when no dialog opens.
        DepositTrackMonitorUtil.trackWireClick("银行操作指南", "选择银行", null);

        List<WireBankNote> bankNotes = viewModel.getBankNotes();

        // With a null or empty list, nothing opens and the pop-up view is not tracked.
        if (bankNotes == null || bankNotes.isEmpty()) {
            return;
        }

        DepositTrackMonitorUtil.trackPopView("电汇转账页面", "Wire", "电汇选择银行弹框");

        BankSelectorDialogFragment dialogFragment = BankSelectorDialogFragment.newInstance();
        dialogFragment.setBankNotes(bankNotes);
        // Passing the last chosen index keeps that bank highlighted when the dialog reopens; the
        // initial -1 highlights none.
        dialogFragment.setSelectedIndex(selectedBankIndex);
        dialogFragment.setOnBankSelectedListener((position, bankNote) -> {
            DepositTrackMonitorUtil.trackWireBankSelectClick(bankNote.name, "银行点击");
            // The dialog calls back only with an index inside the same list, so position always
            // matches bankNote.
            selectedBankIndex = position;
            viewModel.selectBank(bankNote);
            binding.txtBankSelectorName.setText(bankNote.name);

            // 通知父 Fragment 更新状态
            Fragment parent = getParentFragment();
            if (parent instanceof TransferGuideFragment) {
                ((TransferGuideFragment) parent).onBankSelected();
            }
        });
        // Shown with the child fragment manager, so the dialog is attached to this fragment rather
        // than to the activity.
        dialogFragment.show(getChildFragmentManager(), "bank_selector");
    }

    @Override
    protected Class<TransferGuideViewModel> viewModelClass() {
        return TransferGuideViewModel.class;
    }

    @Override
    protected ViewModelStoreOwner getViewModelStoreOwner() {
        // Scoped to the parent fragment, so this fragment and its parent share one view model
        // instance; requireParentFragment throws when this fragment is not nested.
        return requireParentFragment();
    }

    @Override
    protected void onViewModelEvent(ViewEvent event) {
        // Base handling runs first; this fragment adds handling only for START_SHOW_SELECT_BANK.
        super.onViewModelEvent(event);
        if (event.what == TransferGuideViewModel.EventWhat.START_SHOW_SELECT_BANK) {
            WireBankNote bankInfo = viewModel.getCurrentBankInfo();
            if (bankInfo == null) {
                ToastUtils.shortToast(R.string.fund_qxzyh, requireContext());
                return;
            }
            // The chosen bank's name and path are handed to IntentUtils.toWebView.
            IntentUtils.toWebView(bankInfo.name, bankInfo.path, requireContext());
        }
    }

    @Override
    protected FragmentTransferGuideBankBinding provideViewBinding(@NonNull LayoutInflater inflater) {
        return FragmentTransferGuideBankBinding.inflate(inflater);
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);
        // Gives the layout's data binding the shared view model.
        binding.setViewModel(viewModel);

        binding.btnBankSelector.setOnClickListener(v -> {
            openBankSelector();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
