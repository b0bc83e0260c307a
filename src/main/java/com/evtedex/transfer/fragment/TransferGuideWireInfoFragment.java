/*
 * Shows the bank and remitter details for a wire transfer and lets the user copy each value. The
 * view model is taken from the parent fragment, and two observers on its bank-info LiveData fill
 * the rows. Each row gets a label, a value and a copy button. bindInfoRow sets a plain clipboard
 * copy on that button. Later binders for some rows replace that listener with a popup, and info
 * icons are appended to some labels. The postscript row copies whatever text it currently shows.
 */
package com.evtedex.transfer.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelStoreOwner;

import com.evtedex.base.viewbinding.fragment.ViewDataBindingFragment;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.ViewEvent;
import com.evtedex.commonlib.model.account.Address;
import com.evtedex.commonlib.monitor.DepositTrackMonitorUtil;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.toast.BBAEToast;
import com.evtedex.transfer.R;
import com.evtedex.transfer.databinding.FragmentTransferGuideWireInfoBinding;
import com.evtedex.transfer.view.AddressCopyPopup;
import com.evtedex.transfer.view.CopyInfoPopup;
import com.evtedex.transfer.viewmodel.TransferGuideViewModel;

public class TransferGuideWireInfoFragment
        extends ViewDataBindingFragment<FragmentTransferGuideWireInfoBinding, TransferGuideViewModel> {

    @Override
    protected ViewModelStoreOwner getViewModelStoreOwner() {
        // Scopes the view model to the parent fragment, so this fragment shares one
        // TransferGuideViewModel instance with the parent and any sibling scoped the same way.
        return requireParentFragment();
    }

    @Override
    protected void onViewModelEvent(ViewEvent event) {
        super.onViewModelEvent(event);
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);
        // Binding gets the view model before the observers are registered, so layout expressions
        // and the manual row binding see the same instance.
        binding.setViewModel(viewModel);
        prepareViews();
        bindBankDetails();
        bindRemitterDetails();
        setupPostscriptCopy();
    }

    @NonNull
    @Override
    protected Class<TransferGuideViewModel> viewModelClass() {
        return TransferGuideViewModel.class;
    }

    @Override
    protected FragmentTransferGuideWireInfoBinding provideViewBinding(@NonNull LayoutInflater inflater) {
        return FragmentTransferGuideWireInfoBinding.inflate(inflater);
    }

    private void prepareViews() {
    }

    private void copyToClipboard(String value) {
        // Null or empty values return before touching the clipboard, so no "copied" toast appears
        // for a blank row.
        if (value == null || value.isEmpty()) return;
        ClipboardManager cm = (ClipboardManager) requireContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("transfer_info", value));
            BBAEToast.makeText(requireContext(), R.string.icon_success_tip,
                    requireContext().getString(R.string.toast_copied), 2)
                    .show();
        }
    }

    /**
     * Appends a tappable info icon to the row's label. It relies on the label text having just
     * been reset by bindInfoRow; otherwise each LiveData emission would append another icon to the
     * text already shown.
     */
    private void registerInfoIcon(View root, @StringRes int messageRes) {
        TextView tvLabel = root.findViewById(R.id.tv_label);
        if (tvLabel == null) return;

        CharSequence titleText = tvLabel.getText();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(titleText);
        // A non-breaking space keeps the icon on the same line as the last word of the title when
        // the label wraps.
        stringBuilder.append("\u00A0");
        int start = stringBuilder.length();

        stringBuilder.append(StringUtil.getFontText(getString(R.string.icon_info_app),
                TypeFaceManager.getIns().getTypeFace()));
        int end = stringBuilder.length();
        // The span covers only the icon glyph, from start to end, so tapping the title text itself
        // does nothing. The dialog title is the plain label text captured before the icon was
        // appended.
        stringBuilder.setSpan(new InfoLinkSpan(this, titleText, messageRes), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLabel.setText(stringBuilder);
        // ClickableSpan receives taps only when the TextView has a link movement method, and the
        // transparent highlight hides the press highlight that this method draws.
        tvLabel.setMovementMethod(LinkMovementMethod.getInstance());
        tvLabel.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Fills one row and installs the default copy listener, which copies the raw value. The value
     * is captured per call, so each emission rebinds the listener with fresh data.
     */
    private void bindInfoRow(View rowView, String label, String value, String page) {
        TextView tvLabel = rowView.findViewById(R.id.tv_label);
        TextView tvValue = rowView.findViewById(R.id.tv_value);
        View btnCopy = rowView.findViewById(R.id.btn_copy);

        tvLabel.setText(label);
        tvValue.setText(value != null ? value : "");

        if (btnCopy != null) {
            btnCopy.setOnClickListener(v -> {
                DepositTrackMonitorUtil.trackWireClick("电汇转账信息", page, null);
                copyToClipboard(value);
            });
        }

        // Assumes the row's direct parent is a LinearLayout, because the cast throws otherwise.
        // Shading is based on the row's position among all of the parent's children. For example,
        // children at indexes 0, 2 and 4 get the bg_2 background, while odd indexes keep whatever
        // background they already had.
        LinearLayout parent = (LinearLayout) rowView.getParent();
        int index = parent.indexOfChild(rowView);
        boolean isEvenRow = (index % 2) == 0;
        if (isEvenRow) {
            rowView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.bbae_new_theme_bg_2));
        }
    }

    private void bindRemitterDetails() {
        // This observer has no null check, unlike bindBankDetails. Its values come from the view
        // model's name and address fields rather than the emitted bank object, which only triggers
        // the rebind.
        viewModel.apexBankInfo.observe(getViewLifecycleOwner(), apexBank -> {
            bindInfoRow(
                    binding.rowRemitterName.getRoot(),
                    getString(R.string.transfer_wire_guide_remitter_s_name),
                    viewModel.pinYinName != null ? String.valueOf(viewModel.pinYinName) : "",
                    "汇款人姓名复制"
            );

            String address = viewModel.pinYinAddress != null ? String.valueOf(viewModel.pinYinAddress) : "";
            bindInfoRow(
                    binding.rowRemitterAddress.getRoot(),
                    getString(R.string.transfer_wire_guide_remitter_s_address),
                    address,
                    "汇款人地址复制"
            );
            // Must run after bindInfoRow, since setting a new click listener replaces the plain
            // copy listener. If remitterAddress is null, the plain copy from bindInfoRow stays in
            // place.
            bindRemitterAddressCopy(binding.rowRemitterAddress.getRoot(), address,
                    viewModel.remitterAddress);
        });
    }

    private void bindAddressCopy(View rowView, String address) {
        View btnCopy = rowView.findViewById(R.id.btn_copy);
        if (btnCopy != null) {
            btnCopy.setOnClickListener(v -> {
                DepositTrackMonitorUtil.trackWireClick("电汇转账信息", "收款人地址复制", null);
                new AddressCopyPopup(requireContext(), address).show(btnCopy);
            });
        }
    }

    private void bindRemitterAddressCopy(View rowView, String address, Address remitterAddress) {
        View btnCopy = rowView.findViewById(R.id.btn_copy);
        if (btnCopy != null && remitterAddress != null) {
            btnCopy.setOnClickListener(v -> {
                DepositTrackMonitorUtil.trackWireClick("电汇转账信息", "汇款人地址复制", null);
                new AddressCopyPopup(requireContext(), address, remitterAddress).show(btnCopy);
            });
        }
    }

    /**
     * Resolves the message resources at click time and shows them in a popup anchored to the copy
     * button, instead of copying directly. The varargs array may hold any number of ids; with zero
     * ids the popup gets an empty array.
     */
    private void bindInfoCopy(View rowView, String trackTag, int... msgRes) {
        View btnCopy = rowView.findViewById(R.id.btn_copy);
        if (btnCopy != null) {
            btnCopy.setOnClickListener(v -> {
                CharSequence[] messages = new CharSequence[msgRes.length];
                for (int i = 0; i < msgRes.length; i++) {
                    messages[i] = getString(msgRes[i]);
                }
                DepositTrackMonitorUtil.trackWireClick("电汇转账信息", trackTag, null);
                new CopyInfoPopup(requireContext(), messages).show(btnCopy);
            });
        }
    }

    private void bindBankDetails() {
        viewModel.apexBankInfo.observe(getViewLifecycleOwner(), apexBank -> {
            if (apexBank == null) {
                return;
            }
            // Rows are bound first so that the later calls can override their copy listeners and
            // decorate their freshly reset labels. The bank name and SWIFT rows end up with the
            // message popup, the beneficiary address row with the address popup, and the others
            // with a plain copy.
            bindInfoRow(binding.rowBankName.getRoot(), getString(R.string.wiretransferin_label19),
                    apexBank.transferBankName, "收款银行名称复制");
            bindInfoRow(binding.rowBankAddress.getRoot(), getString(R.string.fund_skyhdz),
                    apexBank.transferBankAddress, "收款银行地址复制");
            bindInfoRow(binding.rowAba.getRoot(), getString(R.string.wiretransferin_label31),
                    apexBank.transferAbaCode, "汇款路径代码复制");
            bindInfoRow(binding.rowSwift.getRoot(), getString(R.string.wiretransferin_label25),
                    apexBank.transferSwiftCode, "SWIFT Code复制");

            bindInfoCopy(binding.rowBankName.getRoot(), "收款银行名称复制",
                    R.string.wire_transfer_receivingbank1, R.string.wire_transfer_receivingbank2);
            bindInfoCopy(binding.rowSwift.getRoot(), "SWIFT Code复制",
                    R.string.wire_transfer_swiftcode1, R.string.wire_transfer_swiftcode2);

            registerInfoIcon(binding.rowBankName.getRoot(), R.string.wire_transfer_receivingbank_info);
            registerInfoIcon(binding.rowSwift.getRoot(), R.string.wire_transfer_swiftcode_info);

            bindInfoRow(binding.rowAccountNumber.getRoot(), getString(R.string.wiretransferin_label14),
                    apexBank.transferBeneficiaryAccount, "收款人银行账号/IBAN复制");
            bindInfoRow(binding.rowAccountName.getRoot(), getString(R.string.transfer_wire_guide_fbo),
                    apexBank.transferBeneficiaryName, "收款人账户复制");
            bindInfoRow(binding.rowBeneficiaryAddress.getRoot(),
                    getString(R.string.transfer_wire_guide_beneficiary_address),
                    apexBank.transferBeneficiaryAddress, "收款人地址复制");
            // Replaces the beneficiary address row's plain copy with a popup built from the same
            // address string.
            bindAddressCopy(binding.rowBeneficiaryAddress.getRoot(), apexBank.transferBeneficiaryAddress);
        });
    }

    private void setupPostscriptCopy() {
        binding.btnCopyPostscript.getRoot().setOnClickListener(v -> {
            DepositTrackMonitorUtil.trackWireClick("电汇转账信息", "附言/备注复制", null);
            // Reads the displayed text at click time, so it copies whatever the layout or binding
            // currently shows; an empty postscript produces no copy and no toast.
            copyToClipboard(binding.tvPostscriptValue.getText().toString());
        });
    }
}
