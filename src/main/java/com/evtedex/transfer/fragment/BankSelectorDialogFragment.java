/*
 * Presents a draggable bottom sheet that lists wire-transfer banks and marks one as chosen. The
 * caller fills it through setBankNotes, setSelectedIndex and setOnBankSelectedListener, and the
 * adapter reads those fields only when rows are bound. Tapping a row moves the highlight, reports
 * the position and bank to the listener and closes the sheet through dismiss(). The close button
 * and touches outside close it through the user-close path, which tracks the close without any
 * selection.
 */
package com.evtedex.transfer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtedex.commonlib.dialog.BottomDragDialogFragment;
import com.evtedex.commonlib.monitor.DepositTrackMonitorUtil;
import com.evtedex.transfer.R;
import com.evtedex.transfer.model.WireBankNote;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Wire Transfer 银行选择弹框
 */
public class BankSelectorDialogFragment extends BottomDragDialogFragment {

    private RecyclerView bankList;
    private TextView closeButton;
    private BankSelectorAdapter adapter;
    private List<WireBankNote> bankNotes = new ArrayList<>();
    /**
     * -1 means no row is highlighted; any value that does not equal a bound position also
     * highlights nothing.
     */
    private int selectedIndex = -1;
    private OnBankSelectedListener bankSelectedListener;

    /**
     * 银行选择回调
     */
    public interface OnBankSelectedListener {
        void onBankSelected(int position, WireBankNote bankNote);
    }

    /**
     * 创建弹框实例
     */
    public static BankSelectorDialogFragment newInstance() {
        return new BankSelectorDialogFragment();
    }

    @NonNull
    @Override
    public View getContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_dialog_bank_selector, null, false);
    }

    @Override
    public boolean isDraggable() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setOutTouchToDismiss(true);
        setOnUserCloseListener(() -> DepositTrackMonitorUtil.trackWireBankSelectClick(null, "关闭"));

        // 初始化视图
        bankList = view.findViewById(R.id.rv_bank_list);
        closeButton = view.findViewById(R.id.btn_close);

        // 设置关闭按钮点击事件
        closeButton.setOnClickListener(v -> {
            dismissByUser();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 初始化 RecyclerView
        adapter = new BankSelectorAdapter();
        bankList.setLayoutManager(new LinearLayoutManager(requireContext()));
        bankList.setAdapter(adapter);
    }

    /**
     * 设置银行列表数据
     */
    public void setBankNotes(List<WireBankNote> bankNotes) {
        // Stores the given list itself rather than a copy, and turns null into an empty list; the
        // adapter is not notified, so it only sees the list when rows are counted or bound.
        this.bankNotes = bankNotes == null ? new ArrayList<>() : bankNotes;
    }

    /**
     * 设置银行选择监听器
     */
    public void setOnBankSelectedListener(OnBankSelectedListener listener) {
        this.bankSelectedListener = listener;
    }

    /**
     * 设置初始选中项
     */
    public void setSelectedIndex(int index) {
        // Only read when rows are bound and when a row is tapped, so it sets the initial highlight
        // when called before the list is shown.
        this.selectedIndex = index;
    }

    @Override
    public float topOffsetPercent() {
        return 1f / 3f;
    }

    /**
     * 银行列表适配器
     */
    private class BankSelectorAdapter extends RecyclerView.Adapter<BankSelectorAdapter.BankItemHolder> {

        @NonNull
        @Override
        public BankItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_bank_selector, parent, false);
            return new BankItemHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BankItemHolder holder, int position) {
            // RecyclerView only binds positions below getItemCount(), which is bankNotes.size(),
            // so this get stays in range.
            WireBankNote bankNote = bankNotes.get(position);

            // 设置银行名称
            holder.nameText.setText(bankNote.name);

            // 设置选中状态
            boolean isSelected = position == selectedIndex;
            // The radio view's selected state and the row background both follow isSelected, and
            // both branches set a colour, so a recycled row never keeps the previous row's
            // highlight.
            holder.radioButton.setSelected(isSelected);
            if (isSelected) {
                holder.layoutItem.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.bbae_new_theme_bg_primary_alpha_1));
            } else {
                holder.layoutItem.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.bbae_new_theme_bg_1));
            }

            // 设置点击事件
            holder.itemView.setOnClickListener(v -> {
                int oldIndex = selectedIndex;
                // The adapter position is read at click time instead of capturing the bound
                // position, which can be outdated once rows move. Example: the highlight is on row
                // 2 and row 0 is tapped. oldIndex becomes 2 and selectedIndex becomes 0, rows 2
                // and 0 are rebound, and the listener receives 0 with bankNotes.get(0).
                selectedIndex = holder.getAdapterPosition();

                // 刷新选中状态
                if (oldIndex >= 0) {
                    notifyItemChanged(oldIndex);
                }
                notifyItemChanged(selectedIndex);

                // 回调选择结果
                if (bankSelectedListener != null && selectedIndex >= 0 && selectedIndex < bankNotes.size()) {
                    // Reached only when a listener is set and the new index lies inside the list.
                    bankSelectedListener.onBankSelected(selectedIndex, bankNotes.get(selectedIndex));
                }

                // 关闭弹框
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @Override
        public int getItemCount() {
            return bankNotes.size();
        }

        /**
         * Holds the views of one item_bank_selector row, looked up once when the holder is created
         * rather than on every bind.
         */
        class BankItemHolder extends RecyclerView.ViewHolder {
            final LinearLayout layoutItem;
            final TextView nameText;
            final TextView descText;
            final View radioButton;

            BankItemHolder(@NonNull View itemView) {
                super(itemView);
                layoutItem = itemView.findViewById(R.id.layout_item);
                nameText = itemView.findViewById(R.id.tv_bank_name);
                descText = itemView.findViewById(R.id.tv_bank_desc);
                radioButton = itemView.findViewById(R.id.radio_button);
            }
        }
    }
}
