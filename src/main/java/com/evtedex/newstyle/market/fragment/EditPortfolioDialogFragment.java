/*
 * A bottom-sheet editor for one watchlist group: it loads the group's symbols from
 * WatchlistRepository, lets the user check, drag-reorder, delete or copy them to another group,
 * and on close saves any change in order. When the group id is "1", symbols with a non-empty
 * positionList are kept out of the list in positionSymbols and put back in front whenever the
 * order is saved. Selection lives both in each symbol's check flag and in selectedSymbols, and
 * updateSelectionState refreshes the buttons and title after every change. Rename, delete, finish
 * and loading events arrive through the activity-scoped GroupAddViewModel. The outcome reaches the
 * parent as a fragment result keyed by getResultKey(groupId).
 */
package com.evtedex.newstyle.market.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;

import com.evtedex.commonlib.dialog.BottomDragDialogFragment;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.S;
import com.evtedex.commonlib.view.dialog.LoadingDialog;
import com.evtedex.dialog.builder.CheckBoxDialogBuilder;
import com.evtedex.dialog.builder.MessageDialogBuilder;
import com.evtedex.market.R;
import com.evtedex.market.databinding.FragmentDialogEditPortfolioBinding;
import com.evtedex.market.net.MarketNetManager;
import com.evtedex.newstyle.market.adapter.NewStyleEditPortListAdapter;
import com.evtedex.newstyle.market.cache.WatchlistRepository;
import com.evtedex.newstyle.market.constant.GroupId;
import com.evtedex.newstyle.market.fragment.group.GroupAddFragment;
import com.evtedex.newstyle.market.fragment.group.GroupAddViewModel;
import com.evtedex.newstyle.market.model.GroupModel;
import com.evtedex.toast.BBAEToast;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class EditPortfolioDialogFragment extends BottomDragDialogFragment {
    /**
     * Result-bundle key whose value is true only when the server accepted the new order in
     * saveAndClose, and false for every other close.
     */
    public static final String ARG_RESULT_SYNCED = "result_synced";

    private static final String ARG_GROUP_MODEL = "arg_edit_group_model";

    private FragmentDialogEditPortfolioBinding binding;
    private NewStyleEditPortListAdapter listAdapter;
    /**
     * Copied from groupModel in onCreate; type 1 hides the group menu and makes a move event clear
     * the selection instead of removing items.
     */
    private String groupId;
    private GroupModel groupModel;
    private int groupType;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private AttentionViewModel attentionViewModel;
    private GroupAddViewModel groupAddViewModel;
    /**
     * Editable symbols in display order; for group "1" this excludes the ones held in
     * positionSymbols.
     */
    private final ArrayList<CapitalSymbol> symbols = new ArrayList<>();
    /**
     * Checked subset of symbols, kept in step with each symbol's check flag by selectAll,
     * toggleItemCheck and the removal paths.
     */
    private final ArrayList<CapitalSymbol> selectedSymbols = new ArrayList<>();
    /**
     * Filled only for group "1": symbols with positions, hidden from the list but prepended
     * whenever the order is saved.
     */
    private final ArrayList<CapitalSymbol> positionSymbols = new ArrayList<>();
    /**
     * Scratch list reused by saveLocalOrder to build the full order before it is handed to the
     * repository.
     */
    private final ArrayList<CapitalSymbol> reorderedSymbols = new ArrayList<>();
    /**
     * Snapshot of the Symbol codes in symbols, taken after loading and after each removal;
     * hasOrderChanged compares against it.
     */
    private List<String> originalSymbolCodes = new ArrayList<>();
    /**
     * True while the sort request is in flight so repeated close or back presses do nothing; reset
     * only on error, because success dismisses the dialog.
     */
    private boolean sortSubmitting;
    /**
     * Ensures dismissWithResult sets the fragment result at most once per instance.
     */
    private boolean resultSent;
    private LoadingDialog loadingDialog;

    private PopupWindow menuWindow;

    /**
     * onCreate reads the group back from the arguments, and onViewCreated dismisses at once if the
     * group is null or its groupId is empty.
     */
    public static EditPortfolioDialogFragment newInstance(GroupModel groupModel) {

        EditPortfolioDialogFragment editPortfolioDialogFragment = new EditPortfolioDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_GROUP_MODEL, groupModel);
        editPortfolioDialogFragment.setArguments(bundle);
        return editPortfolioDialogFragment;
    }

    @Override
    public float topOffsetPercent() {
        // Fraction of the screen height kept above the sheet; resizeListHeight uses it to work out
        // the dialog height.
        return 0.11083744F;
    }

    @Override
    public @NonNull View getContentView() {
        // Inflated without a parent; the binding stays valid until onDestroyView sets it to null.
        binding = FragmentDialogEditPortfolioBinding.inflate(LayoutInflater.from(requireContext()), null, false);
        return binding.getRoot();
    }

    @Override
    public boolean onBackPressed() {
        // Back goes through the same save path as the close button, and returning true consumes
        // the event.
        saveAndClose();
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With dragging and outside touches turned off, the user can close the sheet only through
        // the close button or back, which both run saveAndClose.
        setDraggable(false);
        setOutTouchToDismiss(false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            groupModel = (GroupModel) bundle.getSerializable(ARG_GROUP_MODEL);
            if (groupModel != null) {
                groupId = groupModel.groupId;
                groupType = groupModel.type;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing disposables cancels pending delete and sort requests, and nulling the binding
        // makes resizeListHeight and updateTitle return early after this point.
        dismissMenuWindow();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        disposables.clear();
        binding = null;
        super.onDestroyView();
    }

    @Override
    protected void onSafeAreaInsetsChanged(@NonNull WindowInsetsCompat insets, int statusBarHeight, int bottomInset) {
        if (binding == null) {
            return;
        }
        // The bottom inset becomes root padding, and since resizeListHeight subtracts that
        // padding, the list is resized right after it changes.
        binding.editPortfolioRoot.setPadding(0, 0, 0, bottomInset);
        resizeListHeight();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a usable group nothing is set up; the sheet closes before any view model or
        // listener is created.
        if (groupModel == null || TextUtils.isEmpty(groupId)) {
            dismiss();
            return;
        }
        // Both view models come from the activity, so other fragments of that activity see the
        // same instances.
        groupAddViewModel = new ViewModelProvider(requireActivity()).get(GroupAddViewModel.class);
        groupAddViewModel.setContextProvider(requireContext());
        attentionViewModel = new ViewModelProvider(requireActivity()).get(AttentionViewModel.class);
        // Runs before observeViewModel registers its observers.
        groupAddViewModel.resetDialogState();
        setupHeaderActions();
        setupListView();
        observeViewModel();
        // Must follow setupListView, because loadSymbols pushes data into listAdapter.
        loadSymbols();
    }

    @Override
    protected boolean shouldApplySystemBarsPadding() {
        return false;
    }

    private void observeViewModel() {
        groupAddViewModel.observeActionMoveOver(getViewLifecycleOwner(), moveOver -> {
            // If moveOver is not TRUE and the group type is not 1, the selected items leave this
            // list; otherwise the selection is only cleared.
            if (!Boolean.TRUE.equals(moveOver) && groupType != 1) {
                removeSelectedItems();
            } else {
                selectAll(false);
            }
        });
        // A finish event closes the menu and the sheet with synced=false.
        groupAddViewModel.observeFinish(getViewLifecycleOwner(), finish -> {
            if (Boolean.TRUE.equals(finish)) {
                dismissMenuWindow();
                dismissWithResult(false);
            }
        });
        groupAddViewModel.observeLoading(getViewLifecycleOwner(), this::showLoading);
        groupAddViewModel.observeRename(getViewLifecycleOwner(), newName -> {
            if (TextUtils.isEmpty(newName)) {
                return;
            }
            dismissMenuWindow();
            String changeName = newName.toString();
            // The renamed copy replaces groupModel so the title and later menu actions use the new
            // name.
            groupModel = groupModel.rename(changeName);
            updateTitle();
            attentionViewModel.updateGroupName(groupId, changeName);
        });
    }

    private void setupHeaderActions() {
        binding.closeButton.setOnClickListener(v -> {
            saveAndClose();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The more menu appears only for a group with symbolEdit set, type other than 1, and an id
        // other than "1" or "2".
        boolean canMenu = groupModel != null && groupModel.symbolEdit
                && groupModel.type != 1
                && !GroupId.GROUP_ID_ALL.id.equals(groupId)
                && !GroupId.GROUP_ID_POSITION.id.equals(groupId);
        binding.tvGroupMore.setVisibility(canMenu ? View.VISIBLE : View.GONE);
        if (canMenu) {
            binding.tvGroupMore.setOnClickListener(this::showMoreMenu);
        }
        updateTitle();
    }

    private void setupListView() {
        listAdapter = new NewStyleEditPortListAdapter(requireContext(), groupId, symbols,
                this::syncCheckState);
        binding.editportListview.setAdapter(listAdapter);
        binding.editportListview.setDragEnabled(true);
        // Moves the item inside the adapter and moves the list view's check state too, so each
        // checked mark follows its item.
        binding.editportListview.setDropListener((from, to) -> {
            if (from == to) {
                return;
            }
            // The item is read before removal, because remove shifts the positions after it.
            CapitalSymbol item = (CapitalSymbol) listAdapter.getItem(from);
            listAdapter.remove(from);
            listAdapter.insert(item, to);
            binding.editportListview.moveCheckState(from, to);
        });
        binding.editportListview.setOnItemClickListener((parent, view, position, id) -> {
            toggleItemCheck(position);
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });
        binding.checkboxSelectAll.setOnClickListener(v -> {
            selectAll(binding.checkboxSelectAll.isChecked());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.tvDeleteSelect.setOnClickListener(v -> {
            confirmDeleteSelected();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.tvAddTo.setOnClickListener(v -> {
            addSelectedToGroup();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * With nothing selected this does nothing. Group "1" gets a plain confirmation that always
     * deletes from all groups, while other groups get a checkbox, unchecked by default, that picks
     * the fromAll mode.
     */
    private void confirmDeleteSelected() {
        if (selectedSymbols.isEmpty()) {
            return;
        }
        if (GroupId.GROUP_ID_ALL.id.equals(groupId)) {
            new MessageDialogBuilder()
                    .setMessage(getString(R.string.watchlistGroup_removeSelected_remove_allGroup))
                    .addLightButton(getString(R.string.cancel), (tdi, button, holder, index) -> tdi.dismiss())
                    .addLightButton(getString(R.string.js_confirm), (tdi, button, holder, index) -> deleteSelectedFromGroup(tdi, true))
                    .show(requireContext());
        } else {
            new CheckBoxDialogBuilder().setChecked(false)
                    .setText(getString(R.string.watchlistGroup_remove_from_allGroup))
                    .setMessage(getString(R.string.watchlistGroup_removeSelected_confirm))
                    .setTitle(getString(R.string.watchlistGroup_removeSelected))
                    .addLightButton(getString(R.string.cancel), (tdi, button, holder, index) -> tdi.dismiss())
                    .addLightButton(getString(R.string.js_confirm), (tdi, button, holder, index) -> deleteSelectedFromGroup(tdi, holder.isChecked()))
                    .build(requireContext()).show();
        }
    }

    private void deleteSelectedFromGroup(DialogInterface dialog, boolean fromAll) {
        // Copying the selection keeps the deleted set fixed even if selectedSymbols changes while
        // the request runs.
        final ArrayList<CapitalSymbol> removeSymbols = new ArrayList<>(selectedSymbols);
        if (removeSymbols.isEmpty()) {
            return;
        }
        // When logged out, the removal is applied only locally, with no server call.
        if (!AccountManager.getIns().isLogin()) {
            dialog.dismiss();
            removeDeletedSymbols(removeSymbols, fromAll);
            return;
        }
        List<String> symbolCodes = new ArrayList<>();
        for (CapitalSymbol symbol : removeSymbols) {
            symbolCodes.add(symbol.Symbol);
        }
        final Context context = requireContext();
        showLoading(true);
        // On success, onNext closes the confirmation and applies the removal locally. On error a
        // toast appears and the confirmation stays open, so the user can retry or cancel. The
        // isAdded checks skip UI work once the fragment is detached.
        disposables.add((Disposable) MarketNetManager.getIns().deleteSymbolFromGroup(symbolCodes, groupId, fromAll)
                .subscribeWith(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        showLoading(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!isAdded()) {
                            return;
                        }
                        BBAEToast.makeText(context, R.string.icon_error, ErrorUtils.checkErrorType(throwable, context).message)
                                .show();
                        showLoading(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        if (!isAdded()) {
                            return;
                        }
                        dialog.dismiss();
                        removeDeletedSymbols(removeSymbols, fromAll);
                    }
                }));
    }

    private void removeDeletedSymbols(List<CapitalSymbol> removeSymbols, boolean fromAll) {
        // Applies a completed deletion. Example: with [A,B,C] and B removed, symbols becomes
        // [A,C], and because recordSymbolOrder runs afterwards the snapshot is also [A,C], so the
        // removal alone does not count as a reorder on close.
        symbols.removeAll(removeSymbols);
        selectedSymbols.clear();
        if (fromAll) {
            // fromAll removes each symbol from every group in the repository; otherwise only this
            // group's entries are removed.
            for (CapitalSymbol symbol : removeSymbols) {
                WatchlistRepository.getInstance().removeSymbolFromAll(symbol);
            }
        } else {
            WatchlistRepository.getInstance().removeSymbols(groupId, removeSymbols);
        }
        recordSymbolOrder();
        listAdapter.updateAdapterDatas(symbols);
        updateSelectionState();
        BBAEToast.makeText(requireContext(), R.string.icon_success_tip, getString(R.string.watchlistGroup_toast_success)).show();
        // Deleting the last symbol closes the sheet with synced=false; otherwise the list shrinks
        // to fit what remains.
        if (symbols.isEmpty()) {
            dismissWithResult(false);
            return;
        }
        resizeListHeight();
    }

    private void addSelectedToGroup() {
        if (selectedSymbols.isEmpty()) {
            return;
        }
        ArrayList<String> symbolCodes = new ArrayList<>();
        for (CapitalSymbol symbol : selectedSymbols) {
            symbolCodes.add(symbol.Symbol);
        }
        // The chosen codes and the source group id go to GroupAddFragment, shown in the parent
        // fragment manager.
        GroupAddFragment.newInstance(symbolCodes, groupId)
                .show(getParentFragmentManager(), "add_group_dialog");
    }

    /**
     * Callback passed to the adapter; it forwards index moves to the list view so check marks stay
     * with their items.
     */
    private void syncCheckState(int from, int to) {
        binding.editportListview.moveCheckState(from, to);
    }

    private void showMoreMenu(View anchor) {
        View menuView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_edit_pop_menu, null);
        // A focusable 156dp-wide popup, shown below the anchor and shifted left and up by fixed dp
        // offsets.
        menuWindow = new PopupWindow(menuView, DeviceUtil.dip2px(156), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        menuWindow.setOutsideTouchable(true);
        menuView.findViewById(R.id.tv_rename_pop).setOnClickListener(v -> {
            // Rename and delete only ask the view model; their results come back through the
            // observeRename and observeFinish handlers.
            groupAddViewModel.renameGroup(groupModel);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        menuView.findViewById(R.id.tv_delete_pop).setOnClickListener(v -> {
            groupAddViewModel.deleteGroup(groupModel);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        menuWindow.showAsDropDown(anchor, -DeviceUtil.dip2px(118), -DeviceUtil.dip2px(14));
        SensorsDataAutoTrackHelper.trackViewOnClick(anchor);
    }

    private void dismissMenuWindow() {
        if (menuWindow != null && menuWindow.isShowing()) {
            menuWindow.dismiss();
        }
    }

    private void saveAndClose() {
        // A second press is ignored while a sort request is pending.
        if (sortSubmitting) {
            return;
        }
        if (symbols.isEmpty()) {
            dismissWithResult(false);
            return;
        }
        // When logged out, a changed order is only saved locally. When the order is unchanged, the
        // sheet just closes. Both cases dismiss with synced=false, so only a logged-in user with a
        // changed order reaches the server call.
        if (!AccountManager.getIns().isLogin() || !hasOrderChanged()) {
            if (hasOrderChanged()) {
                saveLocalOrder();
            }
            dismissWithResult(false);
            return;
        }
        sortSubmitting = true;
        showLoading(true);
        final Context context = requireContext();
        // The server receives the full order, position symbols first and then the list, the same
        // layout saveLocalOrder writes.
        final ArrayList<CapitalSymbol> sortSymbols = new ArrayList<>(positionSymbols);
        sortSymbols.addAll(symbols);
        disposables.add((Disposable) MarketNetManager.getIns().editPortfolioSort(groupId, sortSymbols)
                .subscribeWith(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        showLoading(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        sortSubmitting = false;
                        if (!isAdded()) {
                            return;
                        }
                        BBAEToast.makeText(context, R.string.icon_error, ErrorUtils.checkErrorType(throwable, context).message)
                                .show();
                        showLoading(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The local order is saved only after the server accepts it, and then the
                        // sheet closes with synced=true.
                        saveLocalOrder();
                        dismissWithResult(true);
                    }
                }));
    }

    /**
     * Rebuilds the whole group order as positionSymbols followed by symbols, then hands it to the
     * repository.
     */
    private void saveLocalOrder() {
        reorderedSymbols.clear();
        reorderedSymbols.addAll(positionSymbols);
        reorderedSymbols.addAll(symbols);
        WatchlistRepository.getInstance().reorderSymbols(groupId, reorderedSymbols);
    }

    private void dismissWithResult(boolean synced) {
        // The result is keyed per group, so a parent can tell whose editor closed; later calls
        // still dismiss but do not overwrite the result.
        if (!resultSent && groupId != null) {
            Bundle result = new Bundle();
            result.putBoolean(ARG_RESULT_SYNCED, synced);
            getParentFragmentManager().setFragmentResult(getResultKey(groupId), result);
            resultSent = true;
        }
        dismiss();
    }

    private void loadSymbols() {
        // Resets the check flag on each symbol returned from the cache. Iteration runs over a copy
        // of the returned list. Only group "1" splits off symbols that have positions.
        symbols.clear();
        positionSymbols.clear();
        List<CapitalSymbol> cachedSymbols = WatchlistRepository.getInstance().getSymbols(groupId);
        for (CapitalSymbol cachedSymbol : new ArrayList<>(cachedSymbols)) {
            cachedSymbol.check = false;
            if (GroupId.GROUP_ID_ALL.id.equals(groupId) && CollectionUtils.isNotEmpty(cachedSymbol.positionList)) {
                positionSymbols.add(cachedSymbol);
            } else {
                symbols.add(cachedSymbol);
            }
        }
        recordSymbolOrder();
        listAdapter.updateAdapterDatas(symbols);
        updateSelectionState();
        resizeListHeight();
    }

    private void selectAll(boolean check) {
        // Sets every symbol's flag and rebuilds selectedSymbols as either all of symbols or empty.
        selectedSymbols.clear();
        for (CapitalSymbol symbol : symbols) {
            symbol.check = check;
        }
        if (check) {
            selectedSymbols.addAll(symbols);
        }
        listAdapter.updateAdapterDatas(symbols);
        updateSelectionState();
    }

    private void toggleItemCheck(int position) {
        // Positions outside the range of symbols are ignored.
        if (position < 0 || position >= symbols.size()) {
            return;
        }
        CapitalSymbol symbol = symbols.get(position);
        boolean nextCheck = !symbol.check;
        symbol.check = nextCheck;
        if (nextCheck) {
            selectedSymbols.add(symbol);
        } else {
            selectedSymbols.remove(symbol);
        }
        listAdapter.updateAdapterDatas(symbols);
        updateSelectionState();
    }

    private void recordSymbolOrder() {
        // Replaces the snapshot with the current codes in display order.
        originalSymbolCodes = new ArrayList<>(symbols.size());
        for (CapitalSymbol symbol : symbols) {
            originalSymbolCodes.add(symbol.Symbol);
        }
    }

    /**
     * Reports a change when the sizes differ or when any index holds a different code. Example: a
     * snapshot of [A,B,C] against a current list of [B,A,C] differs at index 0 and returns true.
     */
    private boolean hasOrderChanged() {
        if (originalSymbolCodes.size() != symbols.size()) {
            return true;
        }
        for (int i = 0; i < symbols.size(); i++) {
            if (!TextUtils.equals(originalSymbolCodes.get(i), symbols.get(i).Symbol)) {
                return true;
            }
        }
        return false;
    }

    private void updateSelectionState() {
        int selectedCount = selectedSymbols.size();
        boolean hasSelected = selectedCount > 0;
        boolean hasItems = !symbols.isEmpty();
        // Select-all shows as checked only when the list is non-empty and every item is selected,
        // such as 3 of 3; an empty list leaves it unchecked.
        binding.checkboxSelectAll.setChecked(hasItems && selectedCount == symbols.size());
        // Delete is hidden for group "2"; add-to requires both a selection and a logged-in user.
        binding.tvDeleteSelect.setVisibility(hasSelected && !GroupId.GROUP_ID_POSITION.id.equals(groupId) ? View.VISIBLE : View.GONE);
        binding.tvAddTo.setVisibility(hasSelected && AccountManager.getIns().isLogin() ? View.VISIBLE : View.GONE);
        // The count labels are refreshed only when something is selected, because both buttons are
        // hidden otherwise.
        if (hasSelected) {
            String selectedText = String.valueOf(selectedCount);
            Context context = requireContext();
            binding.tvDeleteSelectLabel.setText(S.t0(context, R.string.watchlist_remove_number,
                    R.string.arg_watchlist_remove_number_number, selectedText));
            binding.tvAddToLabel.setText(S.t0(context, R.string.watchlist_addto_number,
                    R.string.arg_watchlist_addto_number_number, selectedText));
        }
        updateTitle();
    }

    private void removeSelectedItems() {
        symbols.removeAll(selectedSymbols);
        selectedSymbols.clear();
        listAdapter.updateAdapterDatas(symbols);
        updateSelectionState();
        if (symbols.isEmpty()) {
            dismissWithResult(false);
        } else {
            recordSymbolOrder();
            resizeListHeight();
        }
    }

    // Fits the list to its content, capped by the space left below the header within the dialog.
    private void resizeListHeight() {
        if (binding == null) {
            return;
        }
        // Uses the adapter count when the adapter exists, falling back to symbols before
        // setupListView has run.
        int itemCount = listAdapter != null ? listAdapter.getCount() : symbols.size();
        // Content height is n rows of 63dp plus n-1 dividers. Example: 5 rows at 189px each with a
        // 3px divider give 945 + 12 = 957px.
        int contentListHeight = itemCount * DeviceUtil.dip2px(63, requireContext()) + binding.editportListview.getDividerHeight() * Math.max(0, itemCount - 1);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Dialog height is the screen height minus the rounded top offset fraction.
        int dialogHeight = screenHeight - Math.round(screenHeight * topOffsetPercent());
        // Measures the header at the exact screen width and an unspecified height (mode 0), so its
        // natural height is known before layout.
        binding.editPortfolioHeader.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, 0));
        int headerAndSearchHeight = binding.editPortfolioHeader.getMeasuredHeight() + DeviceUtil.dip2px(90, requireContext());
        int bottomPadding = binding.editPortfolioRoot.getPaddingBottom();
        // Space left for the list, clamped at 0 so a tall header or inset cannot make it negative.
        int maxListHeight = Math.max(0, dialogHeight - headerAndSearchHeight - bottomPadding);
        int finalListHeight = Math.min(contentListHeight, maxListHeight);
        ViewGroup.LayoutParams listParams = binding.editportListview.getLayoutParams();
        if (listParams != null) {
            listParams.height = finalListHeight;
            binding.editportListview.setLayoutParams(listParams);
        }
        ViewGroup.LayoutParams rootParams = binding.editPortfolioRoot.getLayoutParams();
        if (rootParams != null) {
            // The root is sized to header plus list plus padding, so a short list shrinks the
            // whole sheet rather than leaving a gap.
            rootParams.height = headerAndSearchHeight + finalListHeight + bottomPadding;
            binding.editPortfolioRoot.setLayoutParams(rootParams);
        }
    }

    private void updateTitle() {
        if (binding == null || groupModel == null) {
            return;
        }
        binding.title.setText(groupModel.groupName);
        // The count in brackets is the editable list size, which excludes positionSymbols.
        binding.titleCount.setText("(" + symbols.size() + ")");
    }

    private void showLoading(Boolean visible) {
        // Null or false hides the dialog. Otherwise the dialog is created on first use and shown
        // only if it is not already showing.
        if (!Boolean.TRUE.equals(visible)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(requireContext());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Builds "edit_portfolio_dialog_" plus the group id; for example, id "2" gives
     * "edit_portfolio_dialog_2".
     */
    public static String getTag(String groupId) {
        String dialogSuffix = "_dialog";
        return "edit_portfolio" + dialogSuffix + "_" + groupId;
    }

    /**
     * Builds "edit_portfolio_result_" plus the group id; for example, id "1" gives
     * "edit_portfolio_result_1", the key dismissWithResult sets the result under.
     */
    public static String getResultKey(String groupId) {
        String resultSuffix = "edit_portfolio_result";
        return resultSuffix + "_" + groupId;
    }
}
