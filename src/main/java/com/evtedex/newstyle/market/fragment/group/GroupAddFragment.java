/*
 * A bottom sheet dialog that lets the user check one or more watchlist groups for a single symbol
 * or a list of symbols and submits the choice through a GroupAddViewModel shared at activity
 * scope. The arguments set by one of the two factories decide the submit path: with a source group
 * and symbols it moves them, otherwise it adds the single symbol. The group list arrives through
 * an observer that rebuilds groupModels, whose check flags hold the selection. Taps toggle those
 * flags, and confirm collects the checked ids. Loading and close state flow back from the
 * ViewModel, and a close signal dismisses the dialog.
 */
package com.evtedex.newstyle.market.fragment.group;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BBAELoading;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;

import com.evtedex.commonlib.dialog.BottomDragDialogFragment;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.S;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.market.R;
import com.evtedex.market.databinding.FragmentDialogGroupAddBinding;
import com.evtedex.newstyle.market.adapter.GroupAddListAdapter;
import com.evtedex.newstyle.market.model.GroupModelBasic;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupAddFragment extends BottomDragDialogFragment {

    public static final String ARG_GROUP_ID = "arg_group_id";
    public static final String ARG_GROUP_SYMBOL = "arg_group_symbol";
    public static final String ARG_GROUP_SYMBOLS = "arg_group_symbols";
    /**
     * Set through setOnAddGroupListener and called only on the add path, with the checked models,
     * when the add request emits; moves never call it.
     */
    private Consumer<List<GroupModelBasic>> addGroupListener;
    private GroupAddViewModel viewModel;

    private GroupAddListAdapter groupAdapter;
    /**
     * Filtered list last shown by the adapter; each model's check flag is the selection, so the
     * click handler and the submit code read and write these objects directly.
     */
    private List<GroupModelBasic> groupModels;
    private String groupId;
    private String symbol;
    private List<String> symbols;
    private FragmentDialogGroupAddBinding binding;
    /**
     * True only when a single symbol was given and the symbol list is null or empty, letting
     * submitSelection move that one symbol out of groupId.
     */
    private boolean symbolOnly;

    public static GroupAddFragment newInstance(String symbol, String groupId) {
        GroupAddFragment fragment = new GroupAddFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_GROUP_ID, groupId);
        bundle.putString(ARG_GROUP_SYMBOL, symbol);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static GroupAddFragment newInstance(ArrayList<String> symbols, String groupId) {
        GroupAddFragment fragment = new GroupAddFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(ARG_GROUP_SYMBOLS, symbols);
        bundle.putString(ARG_GROUP_ID, groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public View getContentView() {
        binding = FragmentDialogGroupAddBinding.inflate(LayoutInflater.from(getContext()), null, false);
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ViewModel is scoped to the activity, so it outlives this dialog and keeps LiveData
        // values from an earlier one; resetDialogState clears a leftover closeEvent of true, which
        // the close observer would otherwise receive at once and use to dismiss the new dialog.
        viewModel = new ViewModelProvider(requireActivity()).get(GroupAddViewModel.class);
        viewModel.setContextProvider(this.requireContext());
        viewModel.resetDialogState();
        Bundle arg = getArguments();
        // Without arguments there is neither a symbol nor a source group to act on, so the dialog
        // closes before reading any of them.
        if (arg == null) {
            dismiss();
            return;
        }
        if (arg.containsKey(ARG_GROUP_SYMBOLS)) {
            symbols = arg.getStringArrayList(ARG_GROUP_SYMBOLS);
        }
        if (arg.containsKey(ARG_GROUP_SYMBOL)) {
            symbol = arg.getString(ARG_GROUP_SYMBOL);
        }
        if (arg.containsKey(ARG_GROUP_ID)) {
            groupId = arg.getString(ARG_GROUP_ID);
        }
        symbolOnly = !TextUtils.isEmpty(symbol) && CollectionUtils.isEmpty(symbols);
    }

    @Override
    protected boolean shouldApplySystemBarsPadding() {
        return false;
    }

    @Override
    protected void onSafeAreaInsetsChanged(@NonNull WindowInsetsCompat insets, int bottomInset, int bottomPadding) {
        // System bar padding is turned off above, so only the bottom inset is applied here, to the
        // root view.
        binding.getRoot().setPadding(0, 0, 0, bottomPadding);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setOutTouchToDismiss(true);
        BLog.d("GroupAddFragment", "symbols:" + symbols);
        // With no single symbol (list mode or none) a generic title is shown; otherwise the symbol
        // is formatted into the title.
        if (TextUtils.isEmpty(symbol)) {
            binding.title.setText(getString(R.string.watchlistGroup_title_addGroup));
        } else {
            Context context = requireContext();
            binding.title.setText(S.formatPairOne(context,
                    R.string.watchlistGroup_selectGroup_title,
                    R.string.arg_watchlistGroup_selectGroup_title_symbol, symbol));
        }
        binding.tvNew.setOnClickListener(v -> {
            viewModel.createGroup();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.tvClose.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.btnConfirm.setOnClickListener(v -> {
            submitSelection();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.tvNew.setVisibility(View.VISIBLE);
        binding.tvClose.setVisibility(View.GONE);
        binding.dividerListBottom.setVisibility(View.VISIBLE);
        binding.btnLayout.setVisibility(View.VISIBLE);
        groupAdapter = new GroupAddListAdapter(requireContext(), TextUtils.isEmpty(groupId) ? null : groupId, true);
        binding.groupList.setAdapter(groupAdapter);
        groupAdapter.setOnItemClickListener(position -> {
            // Ignores taps before the list has loaded and positions that no longer fit a refreshed
            // list.
            if (groupModels == null || position < 0 || position >= groupModels.size()) return;
            GroupModelBasic model = groupModels.get(position);
            // The model is flipped in place and the whole list is pushed back, so the selection
            // survives in groupModels rather than in the adapter.
            model.check = !model.check;
            groupAdapter.updateAdapterDatas(groupModels);
        });
        observeViewModel();
    }

    /**
     * Needs at least one checked group, else it shows a toast and stops. With groupId "g1" and
     * symbols [a, b] it moves both; with groupId "g1" and only symbol a it moves [a]; with no
     * groupId it adds the symbol. Loading is shown here first because the ViewModel's move path
     * never sets submitLoading to true itself.
     */
    private void submitSelection() {
        List<String> groupIds = selectedGroupIds();
        if (CollectionUtils.isEmpty(groupIds)) {
            ToastUtils.shortToast(requireContext().getString(R.string.watchlistGroup_toast_selectGroup), requireContext());
            return;
        }
        binding.btnConfirm.setEnabled(false);
        BBAELoading.with(binding.btnConfirm).show();
        if (!TextUtils.isEmpty(groupId) && !CollectionUtils.isEmpty(symbols)) {
            viewModel.moveSymbolFromGroup(groupId, groupIds, symbols);
        } else if (!TextUtils.isEmpty(groupId) && symbolOnly) {
            List<String> basketIds = new ArrayList<>();
            basketIds.add(symbol);
            viewModel.moveSymbolFromGroup(groupId, groupIds, basketIds);
        } else {
            // Reached when groupId is empty, or when there is a groupId but neither a symbol list
            // nor a single symbol; the listener gets the checked models as they stand at emit
            // time.
            viewModel.addSymbolToGroup(groupIds, symbol, () -> {
                if (addGroupListener != null)
                    addGroupListener.accept(checkedGroupModels());
            });
        }
    }

    private List<String> selectedGroupIds() {
        return CollectionUtils.map(checkedGroupModels(), model -> model.groupId);
    }

    /**
     * Builds a new list each call; returns an empty list while the group list has not yet arrived.
     */
    private List<GroupModelBasic> checkedGroupModels() {
        if (groupModels == null) return Collections.emptyList();
        List<GroupModelBasic> result = new ArrayList<>();
        for (GroupModelBasic groupModelBasic : groupModels) {
            if (groupModelBasic.check) {
                result.add(groupModelBasic);
            }
        }
        return result;
    }

    private void observeViewModel() {
        // Each emission replaces groupModels. Groups of type 1 are left out. On the first load a
        // group is checked only if it equals groupId. On later loads a group keeps its earlier
        // check value; a new group stays checked if its model was already checked or if it is
        // groupId. For example, if the user unchecked g1 (the source group) and a refresh arrives,
        // g1 stays unchecked.
        viewModel.observeGroupList(this, groupBeans -> {
            // Keep the user's previous selections when the list is refreshed
            Map<String, Boolean> checkMap = null;
            if (groupModels != null) {
                checkMap = new HashMap<>();
                for (GroupModelBasic groupModel : groupModels) {
                    checkMap.put(groupModel.groupId, groupModel.check);
                }
            }
            groupModels = new ArrayList<>();
            for (GroupModelBasic groupModelBasic : groupBeans) {
                if (groupModelBasic.type == 1)
                    continue;
                boolean isSelected = TextUtils.equals(groupId, groupModelBasic.groupId);
                Boolean val = null;
                if (checkMap != null) {
                    val = checkMap.get(groupModelBasic.groupId);
                }
                if (checkMap == null) {
                    groupModelBasic.check = isSelected;
                } else if (val != null) {
                    groupModelBasic.check = val;
                } else {
                    groupModelBasic.check = groupModelBasic.check || isSelected;
                }
                groupModels.add(groupModelBasic);
            }
            groupAdapter.setData(groupModels);
        });
        // Requested only after the observer is attached, so the result is delivered to it.
        viewModel.requestGroupList();
        // closeEvent stays true after success until resetDialogState, so only a true value
        // dismisses; the initial false is ignored.
        viewModel.observeClose(this, close -> {
            if (close) dismiss();
        });

        // Loading going to false re-enables confirm, so an error or finished request lets the user
        // submit again.
        viewModel.observeSubmitLoading(this, loading -> {
            if (loading) {
                binding.btnConfirm.setEnabled(false);
                BBAELoading.with(binding.btnConfirm).show();
            } else {
                binding.btnConfirm.setEnabled(true);
                BBAELoading.with(binding.btnConfirm).dismiss();
            }
        });
    }

    @Override
    public float topOffsetPercent() {
        return 0.2f;
    }

    /**
     * Returns this so the listener can be set in a chain after newInstance.
     */
    public GroupAddFragment setOnAddGroupListener(Consumer<List<GroupModelBasic>> listener) {
        this.addGroupListener = listener;
        return this;
    }
}
