/*
 * Edit screen for one watchlist group, where the user can check, drag-reorder, delete or add
 * symbols to other groups, and where the new order is saved on exit. onCreate builds the title
 * bar, and initData then reads the GroupModel extra and loads symbols through WatchlistRepository,
 * refreshing it from the server when logged in. initView then binds the drag-sort list. The
 * methods share symbols (editable rows), selectedSymbols (checked rows), positionSymbols (held
 * rows kept out of editing) and symbolIds (the order baseline). Back and close both go through
 * dealSaveComplete, which uploads or stores the order.
 */
package com.evtedex.newstyle.market.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.dialog.builder.CheckBoxDialogBuilder;
import com.evtedex.dialog.builder.MessageDialogBuilder;
import com.evtedex.market.R;
import com.evtedex.market.databinding.ActivityEditprotfolioLayoutNewStyleBinding;
import com.evtedex.market.net.MarketNetManager;
import com.evtedex.newstyle.market.adapter.NewStyleEditPortListAdapter;
import com.evtedex.newstyle.market.cache.WatchlistRepository;
import com.evtedex.newstyle.market.constant.GroupId;
import com.evtedex.newstyle.market.fragment.group.GroupAddFragment;
import com.evtedex.newstyle.market.fragment.group.GroupAddViewModel;
import com.evtedex.newstyle.market.model.GroupModel;
import com.evtedex.newstyle.market.model.GroupSymbolModel;
import com.evtedex.toast.BBAEToast;
import com.mobeta.android.dslv.DragSortListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组编辑
 */
public class NewStyleEditPortfolioActivity extends BaseActivity {

    /**
     * Message code the handler from initHandler acts on: it moves a row's check state in the list
     * view, with the from and to positions taken from the message Bundle.
     */
    public final static int EDIT_2TOP = 10;
    ActivityEditprotfolioLayoutNewStyleBinding binding;
    private PopupWindow popupWindow;
    private int groupType;

    /**
     * Rows the user has checked, in check order; used by delete and add-to, and emptied whenever
     * setAllChecked runs.
     */
    private ArrayList<CapitalSymbol> selectedSymbols;

    /**
     * Editable rows shown in the list; in the ALL group held symbols are left out and kept in
     * positionSymbols.
     */
    private ArrayList<CapitalSymbol> symbols;
    /**
     * Symbol codes of symbols as loaded or after a deletion; isOrderChanged compares against this
     * baseline to decide whether to save.
     */
    private List<String> symbolIds;

    /**
     * Held symbols split off in the ALL group; never shown for editing, but put ahead of symbols
     * whenever the order is saved.
     */
    private ArrayList<CapitalSymbol> positionSymbols;
    /** 表示最终需要的操作排序 （持仓 在前 自选在后）*/
    private ArrayList<CapitalSymbol> sortedSymbols;
    private NewStyleEditPortListAdapter adapter;
    private String groupId;
    private GroupModel groupModel;
    private GroupAddViewModel viewModel;

    /**
     * Reads the group's symbols from WatchlistRepository, splits held from editable rows, records
     * the baseline order and refreshes the adapter and title.
     */
    private void loadSymbols() {

        List<CapitalSymbol> datas = WatchlistRepository.getInstance().getSymbols(groupId);

        ArrayList<CapitalSymbol> arrayList = new ArrayList<>(datas);
        /** 过滤下自选股，将持仓区分开 然后符合规则的进行编辑排序 */
        for (int i = 0; i < arrayList.size(); i++) {
            CapitalSymbol watchListSymbolModel = arrayList.get(i);
            // Every row starts unchecked so the check flags agree with the empty selectedSymbols.
            watchListSymbolModel.check = false;

            // Held symbols (non-empty positionList) are split off only in the ALL group; in any
            // other group they stay editable.
            if (GroupId.GROUP_ID_ALL.id.equals(groupId) && CollectionUtils.isNotEmpty(watchListSymbolModel.positionList)) {
                positionSymbols.add(watchListSymbolModel);
            } else {
                symbols.add(watchListSymbolModel);
            }
        }

        symbolIds = new ArrayList<>(symbols.size());
        for (CapitalSymbol symbol : symbols) {
            symbolIds.add(symbol.Symbol);
        }

        // For a guest or an empty group id this runs synchronously from initData, before initView
        // creates the adapter, so the adapter is null and later takes symbols directly.
        if (adapter != null) {
            adapter.updateAdapterDatas(symbols);
        }
        updateTitle();
    }


    /**
     * Removes each checked row from symbols by equals. setAllChecked(false) then re-reads the
     * adapter data, unchecks everything, empties the selection and refreshes the list.
     */
    private void removeSelectedFromList() {
        int size;
        if ((size = selectedSymbols.size()) > 0) {
            for (int i = 0; i < size; i++) {
                symbols.remove(selectedSymbols.get(i));
            }
            setAllChecked(false);
        }
    }

    private void deleteSelectedSymbols(boolean removeFromAll) {
        // Copied first because removeSelectedFromList empties selectedSymbols through
        // setAllChecked, while the repository update below still needs the removed rows.
        ArrayList<CapitalSymbol> removeSymbols = new ArrayList<>(selectedSymbols);
        if (selectedSymbols.size() > 0) {
            removeSelectedFromList();
            selectedSymbols.clear();
            sortedSymbols.clear();
            /*  重置过程 将持仓的放前面 自选的放后面*/
            if (positionSymbols != null) sortedSymbols.addAll(positionSymbols);
            if (symbols != null) sortedSymbols.addAll(symbols);

            // With removeFromAll the symbols leave every group in the repository; otherwise they
            // leave only this group.
            if (removeFromAll) {
                for (CapitalSymbol symbol : removeSymbols) {
                    WatchlistRepository.getInstance().removeSymbolFromAll(symbol);
                }
            } else {
                WatchlistRepository.getInstance().removeSymbols(groupId, removeSymbols);
            }

            // Resetting the baseline keeps the deletion itself from counting as a reorder when the
            // screen is left.
            symbolIds = new ArrayList<>(symbols.size());
            for (CapitalSymbol symbol : symbols) {
                symbolIds.add(symbol.Symbol);
            }

            onChanged();
            BBAEToast.makeText(mContext, R.string.icon_success_tip, getString(R.string.watchlistGroup_toast_success)).show();
        } else {
            // With nothing selected only a warning toast appears and the repository is left
            // unchanged.
            ToastUtils.showShort(this, R.drawable.toast_symbol_warn, getString(R.string.editportfolio_selectdelete));
        }
    }

    private void fetchGroupDetail() {

        // The server is asked only when logged in with a group id. The loading dialog is posted to
        // the root view so it shows after onCreate finishes.
        if (AccountManager.getIns().isLogin() && !TextUtils.isEmpty(groupId)) {
            binding.getRoot().post(() -> showLoading(false));
            mCompositeSubscription.add(MarketNetManager.getIns().getGroupListDetail(groupId).subscribeWith(new Subscriber() {
                // Not an override: onNext casts its item and calls this, which stores each
                // returned group in the repository before loadSymbols reads from it.
                public void handleFetched(GroupSymbolModel data) {
                    if (data != null && CollectionUtils.isNotEmpty(data.watchlistGroupList)) {
                        for (GroupModel datum : data.watchlistGroupList) {
                            WatchlistRepository.getInstance().onSingleGroupFetched(datum);
                        }
                    }
                    loadSymbols();
                }

                @Override
                public void onCompleted() {
                    dissmissLoading();
                }

                @Override
                public void onError(Throwable e) {
                    // A failed request still fills the list from the locally cached group.
                    loadSymbols();
                    dissmissLoading();
                }

                @Override
                public void onNext(Object object) {
                    handleFetched((GroupSymbolModel) object);
                }
            }));
        } else {
            loadSymbols();
        }
    }

    private void initHandler() {
        // The no-argument Handler binds to the calling thread's looper, here the main thread. It
        // must exist before initView hands mHandler to the adapter.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == EDIT_2TOP) {
                    Bundle bundle = msg.getData();
                    int from = bundle.getInt("from");
                    int to = bundle.getInt("to");
                    binding.editportListview.moveCheckState(from, to);
                }
            }
        };
    }

    /**
     * Compares targetOrders with the symbolIds baseline position by position. A null list, a size
     * difference, or a null or different code at any index counts as changed. For example,
     * baseline [A, B, C] against [A, C, B] differs at index 1 and returns true, while [A, B, C]
     * returns false.
     */
    private boolean isOrderChanged(ArrayList<CapitalSymbol> targetOrders) {
        if (symbolIds == null || targetOrders == null) {
            return true;
        } else if (symbolIds.size() != targetOrders.size()) {
            return true;
        }


        for (int i = 0; i < targetOrders.size(); i++) {
            CapitalSymbol item = targetOrders.get(i);
            if (item == null || !symbolIds.get(i).equals(item.Symbol)) {
                return true;
            }
        }
        return false;
    }

    private Subscriber createSortSubscriber() {
        return new Subscriber() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable arg0) {
                // On failure the error is shown and the screen stays open, so the user can try
                // leaving again.
                showError(ErrorUtils.checkErrorType(arg0, mContext));
                dissmissLoading();
            }

            @Override
            public void onNext(Object object) {
                /*  重置过程 将持仓的放前面 自选的放后面*/
                sortedSymbols.clear();
                if (positionSymbols != null) sortedSymbols.addAll(positionSymbols);
                if (symbols != null) sortedSymbols.addAll(symbols);
                // The order is stored locally, held symbols first, only after the server accepts
                // it, and the screen then finishes with RESULT_OK.
                WatchlistRepository.getInstance().reorderSymbols(groupId, sortedSymbols);
                dissmissLoading();
                setResult(Activity.RESULT_OK);
                finish();
            }

        };
    }

    private void submitSort(ArrayList<CapitalSymbol> targetOrders) {
        // Held symbols go first, as in the order saved locally.
        ArrayList<CapitalSymbol> sortSymbols = new ArrayList<>(positionSymbols);
        sortSymbols.addAll(targetOrders);
        // The server receives the full list including held symbols, the same list
        // createSortSubscriber later stores locally.
        mCompositeSubscription.add(MarketNetManager.getIns().editPortfolioSort(groupId, sortSymbols).subscribeWith(createSortSubscriber()));
    }

    private void showPopupMenu(final View v) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_edit_pop_menu, null);
        // The popup is 144dp wide and focusable, so it takes touch and key input while shown.
        popupWindow = new PopupWindow(contentView, DeviceUtil.dip2px(144f), WindowManager.LayoutParams.WRAP_CONTENT, true);

        // A non-null background, here transparent, lets outside touches dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setElevation(DeviceUtil.dip2px(8f));
        popupWindow.setOutsideTouchable(true);
        contentView.findViewById(R.id.tv_rename_pop).setOnClickListener(v1 -> {
            // Rename and delete are only passed to the view model; their results come back through
            // observeRename and observeFinish set up in initData.
            viewModel.renameGroup(groupModel);
            SensorsDataAutoTrackHelper.trackViewOnClick(v1);
        });
        contentView.findViewById(R.id.tv_delete_pop).setOnClickListener(v1 -> {
            viewModel.deleteGroup(groupModel);
            SensorsDataAutoTrackHelper.trackViewOnClick(v1);
        });

        popupWindow.showAsDropDown(v, 0, 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void updateTitle() {
        if (groupModel != null) {
            // Only editable rows are counted, so held symbols in the ALL group are left out; a
            // group named Tech with three editable rows shows "Tech (3)".
            mTitleBar.setCenterTitleView(groupModel.groupName + " (" + symbols.size() + ")");
        }
    }

    private void initData() {
        // The lists are created before fetchGroupDetail because loadSymbols can run synchronously
        // from it and appends to them.
        positionSymbols = new ArrayList<>();
        sortedSymbols = new ArrayList<>();
        symbols = new ArrayList<>();
        selectedSymbols = new ArrayList<>();

        if (getIntent() != null) {
            groupModel = (GroupModel) getIntent().getSerializableExtra("group_model");
            if (groupModel != null) {
                groupId = groupModel.groupId;
                groupType = groupModel.type;
                mTitleBar.setCenterTitleView(groupModel.groupName);

                // Only groups of type 2 get the more icon that opens the rename and delete popup.
                if (groupModel.type == 2) {
                    mTitleBar.getRightTextViewContent().setText(getString(R.string.icon_icon_more));
                    mTitleBar.getRightTextViewContent().setTypeface(TypeFaceManager.getIns().getTypeFace());
                    mTitleBar.setRightTextViewOnClickListener(v -> showPopupMenu(v));
                }
            }
        }

        fetchGroupDetail();

        // When isSelectFetch is false and the group type is not 1, the selected rows are removed
        // from this list and the baseline is reset; otherwise only the checks are cleared.
        viewModel.observeActionMoveOver(this, isSelectFetch -> {
            if (!isSelectFetch && groupType != 1) {
                removeSelectedFromList();

                symbolIds = new ArrayList<>(symbols.size());
                for (CapitalSymbol symbol : symbols) {
                    symbolIds.add(symbol.Symbol);
                }
                onChanged();
            } else {
                setAllChecked(false);
            }
        });

        // A successful result closes the popup if it is still showing and then ends the screen.
        viewModel.observeFinish(this, success -> {
            if (success) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                finish();
            }
        });
        viewModel.observeLoading(this, isLoading -> {
            // Repeated loading signals do not open another dialog while one is already showing.
            if (loadingDialog != null && loadingDialog.isShowing() && isLoading) {
                return;
            }
            if (isLoading) {
                showLoading();
            } else {
                dissmissLoading();
            }
        });
        viewModel.observeRename(this, text -> {
            // Empty names are ignored; otherwise the popup closes and the new name goes into
            // groupModel so updateTitle shows it.
            if (TextUtils.isEmpty(text)) return;
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            groupModel.groupName = text.toString();
            updateTitle();
        });
    }

    private void initTitleBar() {

        mTitleBar.applyLayoutRoot(totalLayout -> totalLayout.setBackgroundColor(ContextCompat.getColor(totalLayout.getContext(), R.color.bbae_new_theme_bg_1)));

        mTitleBar.setCenterTitleView(getString(com.evtedex.market.R.string.title_editportfolio));
        mTitleBar.setLeftCloseLogo();
        // Both the close button and system back go through dealSaveComplete, so the order is saved
        // on either exit path.
        mTitleBar.setLogoViewOnClickListener(v -> {
            dealSaveComplete();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // This callback is enabled from the start, so it replaces the default back behaviour for
        // the life of the activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                dealSaveComplete();
            }
        });
    }

    private void initView() {


        binding.checkboxSelectAll.setOnClickListener(v -> {
            setAllChecked(binding.checkboxSelectAll.isChecked());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        DragSortListView.DropListener onDrop = (from, to) -> {
            // Dropping on the same row does nothing. Otherwise the row moves in the adapter and
            // its check state moves with it, so checks stay on the right symbols.
            if (from != to) {
                CapitalSymbol item = (CapitalSymbol) adapter.getItem(from);
                adapter.remove(from);
                adapter.insert(item, to);
                binding.editportListview.moveCheckState(from, to);
            }
        };


        // Uses the symbols list filled by initData and the handler from initHandler, so both must
        // have run first.
        adapter = new NewStyleEditPortListAdapter(this, groupId, symbols, mHandler);
        binding.editportListview.setAdapter(adapter);
        binding.editportListview.setDropListener(onDrop);
        binding.editportListview.setDragEnabled(true);
        binding.editportListview.setOnItemClickListener((parent, view, position, id) -> {
            // Toggles the tapped row and keeps selectedSymbols in step: checking adds the row and
            // unchecking removes it.
            CapitalSymbol item = symbols.get(position);
            boolean flag = item.check;
            item.check = !flag;
            if (!flag) {
                selectedSymbols.add(item);
            } else {
                selectedSymbols.remove(item);
            }
            adapter.updateAdapterDatas(symbols);
            onChanged();
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });

        /* 持仓分组不允许删除 */
        if (GroupId.GROUP_ID_POSITION.id.equals(groupId)) {
            // The position group never offers delete; onChanged also keeps the button hidden for
            // it.
            binding.tvDeleteSelect.setVisibility(View.GONE);
        } else {
            binding.tvDeleteSelect.setOnClickListener(v -> {
                // Tapping with nothing selected only records the click.
                if (selectedSymbols.isEmpty()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                /* 自选分组直接提示删除*/
                if (GroupId.GROUP_ID_ALL.id.equals(groupId)) {
                    // In the ALL group, confirming always removes the symbols from every group, so
                    // removeAll is true.
                    new MessageDialogBuilder()
                            .setMessage(getString(R.string.watchlistGroup_removeSelected_remove_allGroup))
                            .addLightButton(getString(R.string.cancel), (dialog, button, me, whichButton) -> dialog.dismiss())
                            .addLightButton(getString(R.string.js_confirm), (dialog, button, me, whichButton) -> deleteSelect(dialog, true)).show(this);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
                /* 其他组给出选择*/
                else {
                    // In other groups a checkbox, unchecked by default, decides whether the
                    // symbols also leave every group.
                    CheckBoxDialogBuilder dialogBuilder = new CheckBoxDialogBuilder();
                    dialogBuilder.setChecked(false)
                            .setText(getString(R.string.watchlistGroup_remove_from_allGroup))
                            .setMessage(getString(R.string.watchlistGroup_removeSelected_confirm))
                            .setTitle(getString(R.string.watchlistGroup_removeSelected))
                            .addLightButton(getString(R.string.cancel), (dialog, button, checkBox, whichButton) -> dialog.dismiss())
                            .addLightButton(getString(R.string.js_confirm), (dialog, button, checkBox, whichButton) -> deleteSelect(dialog, checkBox.isChecked()))
                            .build(this)
                            .show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        /*游客不能添加到分组*/
        if (!AccountManager.getIns().isLogin()) {
            // onChanged also keeps this button hidden for guests, because it requires a login.
            binding.tvAddTo.setVisibility(View.GONE);
        } else {
            binding.tvAddTo.setOnClickListener(v -> {
                if (selectedSymbols.isEmpty()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ArrayList<String> symbolCodes = new ArrayList<>();
                for (CapitalSymbol item : selectedSymbols) {
                    symbolCodes.add(item.Symbol);
                }
                // The dialog receives the selected symbol codes and this group's id.
                GroupAddFragment.newInstance(symbolCodes, groupId).show(getSupportFragmentManager(), "add_group_dialog");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Re-reads the adapter's list into symbols so the dragged order is kept, then sets every row's
     * check flag and makes selectedSymbols hold all rows or none. onChanged runs only for a
     * non-empty list; an empty or null list just refreshes the adapter.
     */
    void setAllChecked(boolean check) {
        symbols = adapter.getDatas();
        selectedSymbols.clear();
        if (symbols != null && !symbols.isEmpty()) {
            for (CapitalSymbol item : symbols) {
                item.check = check;
            }
            if (check) {
                selectedSymbols.addAll(symbols);
            }
            adapter.updateAdapterDatas(symbols);
            onChanged();
        } else {
            adapter.updateAdapterDatas(symbols);
        }
    }

    /**
     * Runs on every exit. An empty list finishes at once. A logged-in user with a changed order
     * uploads it, and the screen finishes only when the server accepts. Otherwise the order is
     * saved locally if it changed, and the screen finishes with RESULT_CANCELED.
     */
    public void dealSaveComplete() {
        showLoading(false);
        // Reads the adapter's current list so drags made since loading are included.
        symbols = adapter.getDatas();
        // 为空直接放回
        if (CollectionUtils.isEmpty(symbols)) {
            finish();
            return;
        }

        // 已登录并且展示区自选股顺序发生变化，上传服务器
        if (AccountManager.getIns().isLogin() && isOrderChanged(symbols)) {
            submitSort(symbols);
            /* 重置过程 将持仓的放前面 自选的放后面*/
        } else {
            // A logged-in user reaches this branch only when the order is unchanged, so the local
            // reorder below is skipped; a guest's changes are saved only locally.
            sortedSymbols.clear();
            if (positionSymbols != null) sortedSymbols.addAll(positionSymbols);
            if (symbols != null) sortedSymbols.addAll(symbols);
            // 本地分组顺序发生变化，保存
            if (isOrderChanged(symbols)) {
                WatchlistRepository.getInstance().reorderSymbols(groupId, sortedSymbols);
            }
            dissmissLoading();
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Logged-in users first ask the server and apply the local deletion only on a non-null
     * response, while guests delete locally at once. The dialog stays open when nothing is
     * selected or the request fails.
     */
    public void deleteSelect(DialogInterface dialog, boolean removeAll) {
        symbols = adapter.getDatas();
        List<String> removeList = new ArrayList<>();
        for (CapitalSymbol item : selectedSymbols) {
            removeList.add(item.Symbol);
        }
        if (removeList.isEmpty()) {
            return;
        }
        BLog.d("EditPortfolioActivity", "deleteSymbolFromGroup removeList:" + removeList);

        if (AccountManager.getIns().isLogin()) {
            showLoading();
            mCompositeSubscription.add(MarketNetManager.getIns().deleteSymbolFromGroup(removeList, groupId, removeAll).subscribeWith(new Subscriber() {
                @Override
                public void onCompleted() {
                    dissmissLoading();
                }

                @Override
                public void onError(Throwable arg0) {
                    showError(ErrorUtils.checkErrorType(arg0, mContext));
                    dissmissLoading();
                }

                @Override
                public void onNext(Object arg0) {
                    if (arg0 != null) {
                        deleteSelectedSymbols(removeAll);
                        dialog.dismiss();
                    }
                }
            }));
        } else {
            dialog.dismiss();
            deleteSelectedSymbols(removeAll);
        }
    }

    @Override
    protected int navigationBarColor() {
        return ContextCompat.getColor(this, R.color.toolbar_bottom_default_background_color);
    }

    public void onChanged() {
        // allBeSelect is true as soon as at least one row is checked, not only when all rows are.
        int selectCount = selectedSymbols.size();
        boolean allBeSelect = selectCount > 0;
        /* 持仓分组不允许删除 */
        boolean isPositionGroup = allBeSelect && !GroupId.GROUP_ID_POSITION.id.equals(groupId);
        // Add-to shows only with a selection and a logged-in user, so guests never see it.
        boolean loginInIncome = allBeSelect && AccountManager.getIns().isLogin();


        // Select-all shows checked only when every editable row is selected, and an empty list
        // leaves it unchecked; with 5 rows, 5 selected checks it and 2 selected does not.
        binding.checkboxSelectAll.setChecked(!symbols.isEmpty() && selectCount == symbols.size());

        binding.tvDeleteSelect.setVisibility(isPositionGroup ? View.VISIBLE : View.GONE);
        binding.tvAddTo.setVisibility(loginInIncome ? View.VISIBLE : View.GONE);
        if (allBeSelect) {
            // With 2 rows checked, each button reads its label followed by "(2)".
            binding.tvDeleteSelect.setText(getString(R.string.delete_selected) + "(" + selectCount + ")");
            binding.tvAddTo.setText(getString(R.string.watchlistGroup_button_addGroup) + "(" + selectCount + ")");
        }
        updateTitle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while BaseActivity's onCreate
        // runs.
        this.mmHelperFlag = false;
        super.onCreate(savedInstanceState);
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            helpcolor = ContextCompat.getColor(this, R.color.SC6);
        } else {
            helpcolor = ContextCompat.getColor(this, R.color.SC3);
        }
        binding = ActivityEditprotfolioLayoutNewStyleBinding.inflate(getLayoutInflater());
        // The view model is created before initData, which registers observers on it.
        viewModel = new ViewModelProvider(this).get(GroupAddViewModel.class);
        viewModel.setContextProvider(this);
        setContentView(binding.getRoot());

        initTitleBar();

        // Order matters: initData fills the lists, initHandler creates mHandler, and initView then
        // builds the adapter from both.
        initData();
        initHandler();
        initView();
    }

    /**
     * Removes row which from the adapter and from the list view's check state together, so the two
     * stay aligned.
     */
    public void remove(int which) {
        adapter.remove(which);
        binding.editportListview.removeCheckState(which);
    }

    @Override
    protected int statusBarColor() {
        return ContextCompat.getColor(this, com.evtedex.market.R.color.bbae_new_theme_bg_1);
    }

}
