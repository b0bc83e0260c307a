/*
 * Shows one watchlist group's symbols in a RecyclerView, taking its group from the arguments and
 * its data from an AttentionViewModel scoped to the activity, so sibling group fragments share one
 * model. Symbol lists reach onSymbolsUpdated from an observed stream. While the list scrolls, only
 * the newest list is held back and then applied when scrolling stops. visibleSymbols is the sorted
 * working copy given to the adapter, and allSymbols keeps the incoming order so sort flag 0 can
 * restore it. After each change the on-screen slice is pushed to the model so chart data is
 * fetched only for visible rows, and the empty state, footer and edit permission are recomputed. A
 * long press opens a popup to add the symbol to a group or to remove it after confirmation.
 */
package com.evtedex.newstyle.market.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.MainCapitalSymbol;
import com.evtedex.commonlib.model.PositionModel;
import com.evtedex.commonlib.monitor.TrackMonitorUtil;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.DataDealUtil;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.dialog.builder.CheckBoxDialogBuilder;
import com.evtedex.dialog.builder.MessageDialogBuilder;
import com.evtedex.liberation.adapter.RecylerOnItemClickListener;
import com.evtedex.market.R;
import com.evtedex.market.activity.SearchStockActivity;
import com.evtedex.market.activity.market.DetailsAttentionActivity;
import com.evtedex.market.activity.market.OptionDetailsActivity;
import com.evtedex.market.databinding.FragmentAttentionListBinding;
import com.evtedex.newstyle.market.adapter.NewStyleAttentionRecyclerAdapter;
import com.evtedex.newstyle.market.cache.WatchlistRepository;
import com.evtedex.newstyle.market.constant.GroupId;
import com.evtedex.newstyle.market.fragment.group.GroupAddFragment;
import com.evtedex.newstyle.market.model.GroupModel;
import com.evtedex.toast.BBAEToast;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 新版自选/持仓列表 Fragment。
 *
 * <p>负责渲染分组列表，管理滚动优化（滚动时暂存数据），处理分组编辑与条目操作，
 * 并将数据操作委托给 {@link AttentionViewModel}。每个 Fragment 实例对应一个分组。
 */
public class AttentionListFragment extends BaseFragment implements RecylerOnItemClickListener, NewStyleAttentionRecyclerAdapter.OnItemPositionClickListener {

    /**
     * Key under which newInstance stores the serialized GroupModel; onViewCreated reads the group
     * back from it.
     */
    public static final String ARG_GROUP_MODEL = "group_model";
    /**
     * Extra keys put into the search intent so the search page knows which group to add to and
     * what type it is.
     */
    public static final String ARG_GROUP_ID = "group_id";
    public static final String ARG_GROUP_TYPE = "group_type";
    /**
     * Log tag used by logState.
     */
    public static final String TAG = "Attention";

    // region 字段

    private FragmentAttentionListBinding binding;
    /**
     * Taken from the activity's ViewModelProvider, so each group fragment in the activity shares
     * this instance; onResume calls setActiveGroupId to mark which group is in front.
     */
    private AttentionViewModel viewModel;

    private NewStyleAttentionRecyclerAdapter adapter;
    protected Activity mContext;

    /**
     * True for any scroll state other than IDLE (dragging or settling); while true,
     * onSymbolsUpdated stashes data instead of applying it.
     */
    private boolean listScrolling;
    /**
     * Newest list received while scrolling; each new arrival overwrites the previous one, and
     * flushPendingSymbols applies it once and clears it when scrolling goes idle.
     */
    @Nullable
    private List pendingSymbols;
    /**
     * Rows in display order, possibly sorted; this is the list handed to the adapter.
     */
    private final List<CapitalSymbol> visibleSymbols = new ArrayList<>();
    /**
     * Latest data in the order it arrived; the default branch of sortSymbols copies it back into
     * visibleSymbols to undo a sort.
     */
    private final List<CapitalSymbol> allSymbols = new ArrayList<>();
    /**
     * Makes the scroll to the top happen only once, on the first non-empty load, whether that
     * comes from the cache or from a live update.
     */
    private boolean initialScrollDone;
    /**
     * Starts as the "all" group id and is replaced by the argument group's id in onViewCreated.
     */
    private String groupId = GroupId.GROUP_ID_ALL.id;
    /**
     * Replaced by the matching entry on every group-list update, so symbolEdit and emptyToAdd
     * reflect the latest group settings.
     */
    private GroupModel currentGroup;
    /**
     * Popup that is currently open, or null; the dismiss listener resets it.
     */
    private PopupWindow actionPopup;
    /**
     * Set by the first accepted row tap and reset in onResume, so repeated taps before the detail
     * screen opens start only one activity.
     */
    protected boolean hasClicked;
    /** 列表底部视图，包含添加/编辑按钮。 */
    protected View listFooterView;
    /**
     * Delayed runnable that reveals the footer; kept so it can be removed with removeCallbacks
     * before it runs.
     */
    @Nullable
    private Runnable footerHideTask;

    // endregion

    // region launcher

    /**
     * 打开搜索页为当前分组添加标的，返回后刷新本地自选。
     */
    ActivityResultLauncher addStockLauncher = registerForActivityResult(new ActivityResultContract() {
        // Reads groupId and currentGroup when the launch happens, so a launch must come after
        // onViewCreated has set them; the input argument is ignored.
        @Override
        public Intent createIntent(@NonNull Context context, Object input) {
            Intent intent = new Intent(mContext, SearchStockActivity.class);
            intent.putExtra(ARG_GROUP_ID, groupId);
            intent.putExtra(ARG_GROUP_TYPE, currentGroup.type);
            return intent;
        }

        @Override
        public Object parseResult(int resultCode, Intent intent) {
            // The result is discarded; the callback reloads the local portfolio for this group
            // whatever the search page returns.
            return null;
        }
    }, result -> viewModel.getLocalPortfolio(groupId));

    // endregion

    // region 工厂方法与初始化

    /** 创建绑定到指定分组的新 Fragment 实例。 */
    public static AttentionListFragment newInstance(GroupModel group) {
        AttentionListFragment fragment = new AttentionListFragment();
        Bundle args = new Bundle();
        // The group travels as a Serializable argument so a fragment the system recreates is bound
        // to the same group.
        args.putSerializable(ARG_GROUP_MODEL, group);
        fragment.setArguments(args);
        return fragment;
    }

    // endregion

    // region 生命周期回调

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new binding is created for each view; onDestroyView sets it to null, which is why
        // sortSymbols and updateVisibleSymbols check it first.
        binding = FragmentAttentionListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        // The activity scope is what lets every group fragment see the same edit-click, sort and
        // view-mode state.
        viewModel = new ViewModelProvider(requireActivity()).get(AttentionViewModel.class);
        // Without arguments or a group the method returns here, so no list, listeners, observers
        // or data load are set up.
        if (getArguments() == null) return;
        currentGroup = (GroupModel) getArguments().getSerializable(ARG_GROUP_MODEL);
        if (currentGroup == null) return;
        groupId = currentGroup.groupId;

        // The result key is built from groupId, so only this group's edit dialog reaches this
        // listener, and the listener is removed with the view lifecycle.
        getParentFragmentManager().setFragmentResultListener(EditPortfolioDialogFragment.getResultKey(groupId), getViewLifecycleOwner(), (requestKey, result) -> {
            // Only a synced result shows the success toast and calls setSortStateChange; in both
            // cases the group list is reloaded, and its observer refreshes currentGroup.
            if (result.getBoolean("result_synced", false)) {
                BBAEToast.makeText(mContext, R.string.icon_success_tip, getString(R.string.js_orderSynchSuccess)).show();
                viewModel.setSortStateChange();
            }
            viewModel.getAllGroupList(true);
        });

        // Order matters: initListView creates the footer and the adapter, initListener attaches
        // listeners to that adapter, the observers use it, and loadData runs last so cached data
        // has a list to render into.
        initListView();
        initListener();
        observeViewModel();
        loadData();
    }


    @Override
    public void onResume() {
        super.onResume();
        logState("onResume:" + groupId);
        hasClicked = false;

        // Because the model is shared, this tells it which group is in front each time this page
        // becomes visible.
        viewModel.setActiveGroupId(groupId);
        // BbEnv.sortFlag is global and may have changed while another group was in front, so the
        // current rows are re-sorted before the visible slice is computed.
        if (!visibleSymbols.isEmpty()) {
            sortSymbols(BbEnv.sortFlag);
        }

        // The visible slice is computed first so fetchVisibleChartData works on the rows now on
        // screen.
        updateVisibleSymbols();
        viewModel.fetchVisibleChartData();
        updateEmptyState();
    }
    // endregion

    // region 点击回调

    @Override
    public void onItemClick(int position) {
        // position is an adapter position that counts header rows; with one header, a tap on
        // position 3 maps to data index 2.
        if (adapter.getSymbolData().isEmpty()) return;
        int dataIndex = position - adapter.getHeaderCount();
        if (dataIndex < 0 || dataIndex >= adapter.getSymbolData().size() || hasClicked) {
            return;
        }
        hasClicked = true;
        CapitalSymbol capitalSymbol = (CapitalSymbol) adapter.getSymbolData().get(dataIndex);
        // IsPosition is derived from positionList when it is not already set, so the detail screen
        // gets a consistent flag; it is never cleared here.
        if (!capitalSymbol.IsPosition) {
            capitalSymbol.IsPosition = CollectionUtils.isNotEmpty(capitalSymbol.positionList);
        }
        trackStockClick(capitalSymbol);
        // Type 5 opens the option detail screen and every other type opens the general detail
        // screen; both receive the symbol under "i1".
        if (capitalSymbol.Type == 5) {
            Intent intent = new Intent(mContext, OptionDetailsActivity.class);
            intent.putExtra("i1", capitalSymbol);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, DetailsAttentionActivity.class);
            intent.putExtra("i1", capitalSymbol);
            startActivity(intent);
        }
    }

    @Override
    public void onItemPositionClick(CapitalSymbol mainCapitalSymbol, PositionModel positionModel) {
        // Chooses a target by amountType: 1 opens option detail, 2 to 4 open multi-leg position
        // detail, and 0 opens stock detail; any other value does nothing.
        Bundle bundle = new Bundle();
        if (positionModel.amountType == 1) {
            // A fresh CapitalSymbol is built from the tapped position's figures rather than
            // passing the row's symbol.
            MainCapitalSymbol bean = new CapitalSymbol();
            bean.CurrentAmount = positionModel.currentAmount;
            bean.EnableAmount = positionModel.enableAmount;
            bean.CostPrice = positionModel.costPrice;
            bean.PercentIncomeBalance = positionModel.percentIncomeBalance;
            bean.IncomeBalance = positionModel.incomeBalance;
            bean.Symbol = positionModel.symbol;
            bean.Last = positionModel.Last;
            if (CollectionUtils.isNotEmpty(mainCapitalSymbol.positionList)) {
                for (PositionModel position : mainCapitalSymbol.positionList) {
                    // Positions are matched when their displayName contains the tapped position's
                    // displayName; entries where either name is null are skipped.
                    if (position.displayName != null && positionModel.displayName != null && position.displayName.contains(positionModel.displayName)) {
                        if (bean.positionList == null) {
                            bean.positionList = new ArrayList<>();
                        }
                        bean.positionList.add(position);
                        bean.IsPosition = true;
                        // The check runs after each add, so the loop stops once four positions
                        // have been collected.
                        if (bean.positionList.size() > 3) {
                            break;
                        }
                    }
                }
            }
            bundle.putSerializable("i1", bean);
            SchemeDispatcher.sendScheme(getContext(), SchemeDispatcher.MARKET_OPTION_DETAIL, bundle);
        }
        else if (positionModel.amountType == 2 ||
                positionModel.amountType == 3 ||
                positionModel.amountType == 4) {
            MainCapitalSymbol bean = new CapitalSymbol();
            bean.CurrentAmount = positionModel.currentAmount;
            bean.EnableAmount = positionModel.enableAmount;
            bean.CostPrice = positionModel.costPrice;
            bean.PercentIncomeBalance = positionModel.percentIncomeBalance;
            bean.IncomeBalance = positionModel.incomeBalance;
            // Multi-leg detail is identified by positionBizId and amountType, and no symbol or
            // price is copied.
            bean.positionBizId = positionModel.positionBizId;
            bean.amountType = positionModel.amountType;
            bundle.putSerializable("i1", bean);
            SchemeDispatcher.sendScheme(getContext(), SchemeDispatcher.ACCOUNT_SYMBOL_MULTILEG_DETAIL_POSITION, bundle);
        }
        else if (positionModel.amountType == 0) {
            if (CollectionUtils.isNotEmpty(mainCapitalSymbol.positionList)) {
                // The row's own object is changed here, and its flag is only ever set to true.
                mainCapitalSymbol.IsPosition = true;
            }
            bundle.putSerializable("i1", mainCapitalSymbol);
            SchemeDispatcher.sendScheme(getContext(), SchemeDispatcher.MARTKET_STOCKDETAIL, bundle);
        }
    }

    // endregion

    // region 滚动与可见范围

    @Override
    public void onPause() {
        super.onPause();
        // Passing null clears this group's visible slice in the shared model; onResume sets it
        // again.
        viewModel.setVisibleSymbols(null);
        // A footer reveal still pending from before the pause is cancelled.
        cancelFooterShow();
    }

    // endregion

    // region 列表初始化

    private void initListView() {
        // The footer must exist before initAdapter, because the adapter is created with
        // listFooterView.
        initFooter();
        adapter = initAdapter();
        binding.rvAttentionList.setAdapter(adapter);

        // With change animations off, rows rebound through item-change notifications for price or
        // chart updates are redrawn in place without a cross-fade.
        RecyclerView.ItemAnimator animator = binding.rvAttentionList.getItemAnimator();
        if (animator != null) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    /**
     * 创建自定义行适配器实例，子类可覆盖以使用自定义适配器。
     */
    protected NewStyleAttentionRecyclerAdapter initAdapter() {
        // Starts with no data; the footer view is handed to the adapter, which places it after the
        // rows.
        return new NewStyleAttentionRecyclerAdapter(requireContext(), null, listFooterView);
    }

    /** 初始化列表底部视图及其添加/编辑按钮。 */
    protected void initFooter() {
        // Inflated without a parent and kept GONE; showFooterDelayed reveals it only after a
        // non-empty list has been shown.
        listFooterView = LayoutInflater.from(mContext).inflate(R.layout.layout_attention_list_footer, null, false);
        listFooterView.setVisibility(View.GONE);
        // When the closeLegalInfo switch is on, the filler view is hidden; otherwise the first
        // tips line is shown.
        if (BbEnv.getBbSwitch().closeLegalInfo) {
            listFooterView.findViewById(R.id.view_fill).setVisibility(View.GONE);
        } else {
            TextView tv = listFooterView.findViewById(R.id.tv_footer_one);
            tv.setText(R.string.market_attention_footer_tips_one);
            tv.setVisibility(View.VISIBLE);
        }

        View btnAdd = listFooterView.findViewById(R.id.tv_footer_add_watchlist);
        View btnEdit = listFooterView.findViewById(R.id.tv_footer_edit_watchlist);
        btnAdd.setOnClickListener(v -> {
            // The footer button and the empty-state button both use the same launcher, so both go
            // to the search page for this group.
            addStockLauncher.launch(null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        btnEdit.setOnClickListener(v -> {
            // Sets a shared flag instead of opening the dialog directly; the editClick observer
            // opens it only in the resumed fragment.
            viewModel.setEditClick(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Based on visibleSymbols, a fragment field that outlives view recreation, so a recreated
        // view starts with the footer state of the data it already holds.
        boolean hasData = !CollectionUtils.isEmpty(visibleSymbols);
        updateFooterVisibility(hasData, canEditSymbols(hasData));
    }

    /** 绑定行/列表事件监听器并将 RecyclerView 接入视图模型。 */
    private void initListener() {
        binding.rvAttentionList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Each change to or from idle is forwarded to the model; setIsResume receives the
                // inverse of the scrolling state.
                listScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                viewModel.setListScrollState(listScrolling);
                viewModel.setIsResume(!listScrolling);
                // 滚动结束，应用所有暂存的数据刷新
                if (!listScrolling) {
                    // The stash is applied before the visible slice is recomputed, so the slice's
                    // indexes refer to the list that is actually shown.
                    flushPendingSymbols();
                    updateVisibleSymbols();
                    viewModel.fetchVisibleChartData();
                }
            }
        });

        adapter.setOnItemClickListener(this);
        adapter.setItemPositionClickListener(this);
        // A long press opens the add/remove popup for that row's symbol.
        adapter.setOnItemLongClickListener((view, capitalSymbol) -> showItemActions(view, capitalSymbol));
        binding.llEmptyAdd.setOnClickListener(v -> {
            addStockLauncher.launch(null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    // endregion

    // region ViewModel 观察

    /** 观察视图模型的 LiveData 流并对每次变更作出响应。 */
    private void observeViewModel() {
        // 更新当前分组引用以获取 symbolEdit 权限，确保编辑可用性判断准确。
        viewModel.observeAllGroupList(getViewLifecycleOwner(), groups -> {
            // The first group whose id equals groupId replaces currentGroup; a null list or no
            // match leaves it unchanged.
            if (groups == null) return;
            for (GroupModel group : groups) {
                if (group != null && Objects.equals(groupId, group.groupId)) {
                    currentGroup = group;
                    break;
                }
            }
        });

        // Every list update goes through onSymbolsUpdated, which handles scroll buffering and
        // in-place merging.
        viewModel.observeTotalShowListMap(getViewLifecycleOwner(), this::onSymbolsUpdated);
        // 观察图表数据变化，精准更新只受影响行的 sparkline 视图。
        viewModel.observeChartCache(getViewLifecycleOwner(), chartData -> {
            // Each entry updates only the row for its key; when the max-count map has no value for
            // a key, 0 is passed.
            if (chartData == null || adapter == null) return;
            Map<String, Integer> chartMaxCountMap = viewModel.getChartMaxCountMap();
            for (Map.Entry<String, float[]> entry : chartData.entrySet()) {
                Integer maxCount = chartMaxCountMap.get(entry.getKey());
                adapter.updateChartData(entry.getKey(), entry.getValue(), maxCount != null ? maxCount : 0);
            }
        });
        viewModel.observeEditClick(getViewLifecycleOwner(), editClick -> {
            // Only the resumed fragment consumes the click, so a hidden group in the same activity
            // ignores it; the flag is reset so the same value does not open the dialog again when
            // it is delivered later.
            if (!Boolean.TRUE.equals(editClick) || !isResumed()) {
                return;
            }
            viewModel.setEditClick(false);
            // The dialog opens only when there are rows and the group allows editing.
            if (CollectionUtils.isEmpty(visibleSymbols) || !currentGroup.symbolEdit) {
                return;
            }
            String tag = EditPortfolioDialogFragment.getTag(groupId);
            // The tag check prevents a second dialog for the same group while one is already
            // attached.
            if (getParentFragmentManager().findFragmentByTag(tag) == null) {
                EditPortfolioDialogFragment.newInstance(currentGroup).show(getParentFragmentManager(), tag);
            }
        });
        // A sort change from the model re-sorts the current rows directly.
        viewModel.observeSortState(getViewLifecycleOwner(), sortFlag -> sortSymbols(sortFlag));
        viewModel.observeAssetsVisible(getViewLifecycleOwner(), visible -> {
            if (adapter != null) {
                adapter.setAssetsVisible(visible);
            }
            // Asset visibility decides whether the position group shows its hidden notice, so the
            // empty state is recomputed.
            updateEmptyState();
        });
        viewModel.observeViewMode(getViewLifecycleOwner(), mode -> {
            if (adapter != null && mode != null) {
                adapter.setViewMode(mode);
                // Price sorting reads the view mode through getSortPrice, so an active sort (any
                // flag other than 0) is applied again when the mode changes.
                if (!visibleSymbols.isEmpty() && BbEnv.sortFlag != 0) {
                    sortSymbols(BbEnv.sortFlag);
                }
            }
        });
    }

    // endregion

    // region 数据加载方法

    /** 未登录时获取本地自选，然后从缓存加载当前分组数据。 */
    private void loadData() {
        // Logged-out users have their local portfolio requested; the cache is read in both cases.
        if (!AccountManager.getIns().isLogin()) {
            viewModel.getLocalPortfolio(groupId);
        }
        loadWatchlistFromRepo();
    }

    /** 从缓存读取当前分组数据并更新 RecyclerView。 */
    private void loadWatchlistFromRepo() {
        // Cached symbols fill the list at once, before any live update arrives; an empty or
        // missing cache leaves the list unchanged.
        List<CapitalSymbol> cachedData = WatchlistRepository.getInstance().getSymbols(groupId);
        if (!CollectionUtils.isEmpty(cachedData)) {
            allSymbols.clear();
            allSymbols.addAll(cachedData);
            visibleSymbols.clear();
            visibleSymbols.addAll(cachedData);
            // Both lists start equal, and the global sort flag is then applied to the working
            // copy.
            sortSymbols(BbEnv.sortFlag);
            if (!initialScrollDone) {
                initialScrollDone = true;
                binding.rvAttentionList.scrollToPosition(0);
            }
        }
    }

    // endregion

    // region 滚动时的暂存管理

    /** 应用滚动期间暂存的数据。 */
    private void flushPendingSymbols() {
        // The stash is cleared before it is applied, so it is consumed exactly once.
        List pending = pendingSymbols;
        pendingSymbols = null;
        if (pending != null) {
            onSymbolsUpdated(pending);
        }
    }

    /**
     * 收到新的分组数据时调用——要么应用到 RecyclerView（列表空闲），
     * 要么暂存以待滚动结束后应用。
     */
    private void onSymbolsUpdated(List<CapitalSymbol> newData) {
        // Updates that arrive while the fragment is not resumed are dropped rather than stashed.
        if (newData == null || !isResumed()) return;

        // An empty update clears both lists and the adapter only if rows were shown; the empty
        // state is refreshed either way.
        if (CollectionUtils.isEmpty(newData)) {
            if (!visibleSymbols.isEmpty()) {
                visibleSymbols.clear();
                allSymbols.clear();
                adapter.setSymbolData(visibleSymbols);
            }
            updateEmptyState();
            return;
        }

        // 记录原始顺序的最新数据，取消排序时用于恢复。
        allSymbols.clear();
        allSymbols.addAll(newData);

        // 滚动中暂存，滚动结束后刷新
        if (listScrolling) {
            // The incoming order is already saved in allSymbols, but the rows on screen stay as
            // they are until scrolling ends.
            pendingSymbols = newData;
            return;
        }
        pendingSymbols = null;

        // 增量合并：symbol 列表不变时仅替换数据，保持排序
        if (visibleSymbols.size() == newData.size() && sameSymbols(visibleSymbols, newData)) {
            // sameSymbols compares position by position, so this path is taken only when symbols
            // appear in the same order, e.g. shown [A,B] and new [A',B']; each row is swapped for
            // the new object with the same Symbol, and the rows are not re-sorted on the new
            // values.
            for (int i = 0; i < visibleSymbols.size(); i++) {
                CapitalSymbol oldItem = visibleSymbols.get(i);
                for (CapitalSymbol newItem : newData) {
                    if (newItem != null && newItem.Symbol != null && newItem.Symbol.equals(oldItem.Symbol)) {
                        visibleSymbols.set(i, newItem);
                        break;
                    }
                }
            }
            adapter.setSymbolData(visibleSymbols);
        } else {
            // Any change in the set or order of symbols replaces the rows; sortSymbols then sorts
            // them, and with flag 0 copies allSymbols back, which here equals newData.
            visibleSymbols.clear();
            visibleSymbols.addAll(newData);
            sortSymbols(BbEnv.sortFlag);
        }

        // The first non-empty live update scrolls to the top, unless the cache load already did.
        if (!initialScrollDone) {
            initialScrollDone = true;
            binding.rvAttentionList.scrollToPosition(0);
        }
        updateEmptyState();
    }

    /**
     * 通过比较相同位置的 Symbol 字段判断两个列表的 symbol 签名是否一致，
     * 确认是否是同一份数据的内容刷新（可安全原地替换）。
     */
    private boolean sameSymbols(List<CapitalSymbol> a, List<CapitalSymbol> b) {
        // Null entries at the same index count as a match; a null against a non-null entry does
        // not.
        if (a.size() != b.size()) return false;
        for (int i = 0; i < a.size(); i++) {
            CapitalSymbol ca = a.get(i), cb = b.get(i);
            if (ca == null || cb == null) {
                if (ca != cb) return false;
                continue;
            }
            if (!Objects.equals(ca.Symbol, cb.Symbol)) {
                return false;
            }
        }
        return true;
    }

    // endregion

    // region 列表更新与排序

    /** 按指定排序标志对 visibleSymbols 排序（或恢复原始顺序）并更新适配器。 */
    private void sortSymbols(int sortFlag) {
        // The binding is captured so the posted callback can tell whether the view was recreated
        // before it ran.
        FragmentAttentionListBinding b = binding;
        if (b == null || visibleSymbols.isEmpty()) return;

        // 判断首个可见项是否为第0个（即头部下第一个行）
        boolean atTop = false;
        RecyclerView.LayoutManager lm = b.rvAttentionList.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            // Worked out before sorting: with one header and first visible position 1, the result
            // is 0, so the list counts as at the top.
            int firstVisible = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
            atTop = (firstVisible - (adapter != null ? adapter.getHeaderCount() : 0)) <= 0;
        }

        java.util.Comparator<CapitalSymbol> comparator;
        switch (sortFlag) {
            case 1:
                // Nulls are removed before every sort because the comparators read fields of each
                // element; flag 1 sorts by percent descending, 2 by percent ascending, 3 by price
                // descending, 4 by price ascending.
                visibleSymbols.removeAll(Collections.singleton(null));
                comparator = percentComparator(false);
                Collections.sort(visibleSymbols, comparator);
                break;
            case 2:
                visibleSymbols.removeAll(Collections.singleton(null));
                comparator = percentComparator(true);
                Collections.sort(visibleSymbols, comparator);
                break;
            case 3:
                visibleSymbols.removeAll(Collections.singleton(null));
                comparator = priceComparator(false);
                Collections.sort(visibleSymbols, comparator);
                break;
            case 4:
                visibleSymbols.removeAll(Collections.singleton(null));
                comparator = priceComparator(true);
                Collections.sort(visibleSymbols, comparator);
                break;
            default:
                // Any other flag, including 0, restores the received order from allSymbols,
                // including any null entries.
                visibleSymbols.clear();
                visibleSymbols.addAll(allSymbols);
                break;
        }

        RecyclerView.ItemAnimator itemAnimator = b.rvAttentionList.getItemAnimator();
        // The animator is detached while data is swapped so a reordered list appears without move
        // animations; it is put back on the next frame only if the view is still the same.
        b.rvAttentionList.setItemAnimator(null);
        adapter.setSymbolData(visibleSymbols);
        b.rvAttentionList.post(() -> {
            if (binding == b) {
                b.rvAttentionList.setItemAnimator(itemAnimator);
            }
        });

        // 排序前位于顶部时，排序后滚到第一项
        if (atTop) {
            b.rvAttentionList.scrollToPosition(0);
        }
    }

    // endregion

    // region 排序比较器

    /** 按涨跌百分比（percentChangeFromPreviousClose）排序的比较器。 */
    private Comparator<CapitalSymbol> percentComparator(boolean ascending) {
        return (o1, o2) -> {
            // compareDecimal sorts nulls first, so descending order negates the result and puts
            // symbols without a percent value last.
            int result = compareDecimal(getPercentChange(o1), getPercentChange(o2));
            return ascending ? result : -result;
        };
    }

    private BigDecimal getPercentChange(CapitalSymbol s) {
        return s.PercentChangeFromPreviousClose;
    }

    /** 按价格排序的比较器，价格根据视图模式选取（夜盘价、盘前盘后价或最新价）。 */
    private Comparator<CapitalSymbol> priceComparator(boolean ascending) {
        return (o1, o2) -> {
            BigDecimal a = getSortPrice(o1);
            BigDecimal b = getSortPrice(o2);
            int result = compareDecimal(a, b);
            return ascending ? result : -result;
        };
    }

    /**
     * View mode 2 always uses Last; otherwise overnightPrice comes first, then PAPrice unless
     * PATradingPeriod is 2, and finally Last.
     */
    private BigDecimal getSortPrice(CapitalSymbol s) {
        Integer viewMode = viewModel.getViewMode();
        if (viewMode != null && viewMode == 2) {
            return s.Last;
        }
        if (s.overnightPrice != null) return s.overnightPrice;
        if (s.PATradingPeriod != 2 && s.PAPrice != null) return s.PAPrice;
        return s.Last;
    }

    private int compareDecimal(BigDecimal a, BigDecimal b) {
        // A null counts as the lowest value, and two nulls are equal.
        if (a == null && b == null) return 0;
        if (a == null) return -1;
        if (b == null) return 1;
        return a.compareTo(b);
    }

    // endregion

    // region 可见范围追踪

    /**
     * 更新视图模型当前可见项范围，仅为可见的 symbol 获取图表/市场数据。
     * 同步确保索引有效。
     */
    private void updateVisibleSymbols() {
        // An empty list or a missing view clears the model's visible set instead of leaving a
        // stale one.
        if (visibleSymbols.isEmpty() || binding == null) {
            viewModel.setVisibleSymbols(null);
            return;
        }
        RecyclerView.LayoutManager lm = binding.rvAttentionList.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) {
            return;
        }

        LinearLayoutManager llm = (LinearLayoutManager) lm;
        int headerCount = adapter.getHeaderCount();
        // Layout positions are shifted by the header count and clamped; with one header, visible
        // positions 0 to 5 and 10 symbols, first is 0 and last is 5, so rows 0 to 4 are sent.
        int first = Math.max(llm.findFirstVisibleItemPosition() - headerCount, 0);
        int last = Math.min(llm.findLastVisibleItemPosition() - headerCount + 1, visibleSymbols.size());
        // This happens when only the header or footer is on screen.
        if (first >= last) {
            viewModel.setVisibleSymbols(null);
        } else {
            // The slice is copied into a new list, so later changes to visibleSymbols do not reach
            // the model through a subList view.
            viewModel.setVisibleSymbols(new ArrayList<>(visibleSymbols.subList(first, last)));
        }
    }

    // endregion

    // region 页脚与空状态

    /** 更新隐藏/位置模式下的空状态占位提示和后续操作按钮。 */
    private void updateEmptyState() {
        // With no view, or when not resumed, only a pending footer reveal is cancelled and nothing
        // else is touched.
        if (binding == null || !isResumed()) {
            cancelFooterShow();
            return;
        }
        logState("updateEmptyState");
        // Emptiness is read from the adapter's data, which is what is actually on screen.
        boolean listEmpty = CollectionUtils.isEmpty(adapter.getData());
        boolean canEdit = canEditSymbols(!listEmpty);
        // The edit permission is published to the shared model on every recompute.
        viewModel.setEditEnable(canEdit);
        // Footer buttons are hidden while the position group has its assets hidden.
        updateFooterVisibility(!listEmpty && !isPositionHidden(), canEdit);
        if (listEmpty) {
            hideFooter();
            binding.tvRemind.setVisibility(View.GONE);
            // 只读分组下不显示添加按钮
            if (currentGroup.emptyToAdd && !isReadOnlyGroup()) {
                binding.llEmptyAdd.setVisibility(View.VISIBLE);
            } else {
                binding.llEmptyAdd.setVisibility(View.GONE);
                binding.tvRemind.setText(getString(R.string.js_noContentNow));
                binding.tvRemind.setVisibility(View.VISIBLE);
            }
        } else {
            if (isPositionHidden()) {
                binding.tvRemind.setText(getString(R.string.watchlistGroup_myPosition_hidden));
                binding.tvRemind.setVisibility(View.VISIBLE);
                hideFooter();
                binding.llEmptyAdd.setVisibility(View.GONE);
                // Alpha 0 hides the rows while keeping the list laid out, and the scroll to the
                // top means the list starts at its first row when it is shown again.
                binding.rvAttentionList.setAlpha(0f);
                binding.rvAttentionList.scrollToPosition(0);
            } else {
                binding.llEmptyAdd.setVisibility(View.GONE);
                binding.rvAttentionList.setVisibility(View.VISIBLE);
                binding.rvAttentionList.setAlpha(1f);
                // The footer appears after a short delay; other branches cancel that reveal
                // through hideFooter.
                showFooterDelayed();
                binding.tvRemind.setVisibility(View.GONE);
            }
        }
    }

    /** 按实际可编辑性显示页脚，保持空态与非空态入口一致。 */
    private void updateFooterVisibility(boolean hasVisibleSymbols, boolean canEdit) {
        if (listFooterView == null) {
            return;
        }
        View footerActions = listFooterView.findViewById(R.id.ll_watchlist_footer_actions);
        View tvFooterAdd = listFooterView.findViewById(R.id.tv_footer_add_watchlist);
        View tvFooterEdit = listFooterView.findViewById(R.id.tv_footer_edit_watchlist);
        // Add needs data, a group with emptyToAdd set and a group that is not read-only; edit
        // needs data and canEdit; the action bar is hidden when neither button applies.
        boolean showAdd = hasVisibleSymbols && currentGroup != null
                && currentGroup.emptyToAdd && !isReadOnlyGroup();
        boolean showEdit = hasVisibleSymbols && canEdit;
        footerActions.setVisibility((showAdd || showEdit) ? View.VISIBLE : View.GONE);
        tvFooterAdd.setVisibility(showAdd ? View.VISIBLE : View.GONE);
        tvFooterEdit.setVisibility(showEdit ? View.VISIBLE : View.GONE);
    }

    // endregion

    // region 权限与分组逻辑

    /** 只读 system group（当前 symbolEdit=false，排除全部分组）才隐藏编辑操作。 */
    private boolean isReadOnlyGroup() {
        // The "all" group never counts as read-only, even when its symbolEdit is false.
        return currentGroup != null && !currentGroup.symbolEdit
                && !GroupId.GROUP_ID_ALL.id.equals(groupId);
    }

    /**
     * 列表有数据时按分组的 symbolEdit 判断可否编辑；
     * 持仓分组资产隐藏时、或"全部"分组中标的均有持仓时不可编辑。
     */
    private boolean canEditSymbols(boolean hasData) {
        // Checked in order: no data or no group, then hidden position assets, then an "all" group
        // whose symbols all hold positions; only after those checks does the group's symbolEdit
        // flag decide.
        if (!hasData || currentGroup == null) return false;
        if (isPositionHidden()) return false;
        if (GroupId.GROUP_ID_ALL.id.equals(groupId) && allSymbolsHavePositions()) return false;
        return currentGroup.symbolEdit;
    }

    private boolean canRemoveFromGroup(CapitalSymbol symbol) {
        if (symbol == null) {
            return false;
        }
        // Removal is blocked in the position group, and in the "all" group for symbols that have
        // positions; elsewhere it is blocked only for read-only groups.
        if (GroupId.GROUP_ID_POSITION.id.equals(groupId)) {
            return false;
        }
        if (GroupId.GROUP_ID_ALL.id.equals(groupId) && CollectionUtils.isNotEmpty(symbol.positionList)) {
            return false;
        }
        return !isReadOnlyGroup();
    }

    /**
     * 列表非空且所有标的都有持仓数据时返回 true。
     */
    private boolean allSymbolsHavePositions() {
        for (CapitalSymbol cs : visibleSymbols) {
            if (CollectionUtils.isEmpty(cs.positionList)) {
                return false;
            }
        }
        // After the loop finds no symbol without positions, an empty list still returns false, so
        // it never blocks editing.
        return !visibleSymbols.isEmpty();
    }

    /** 返回当前分组是否为持仓分组且资产已隐藏。 */
    private boolean isPositionHidden() {
        // True only for the position group while the model reports assets as not visible.
        return GroupId.GROUP_ID_POSITION.id.equals(groupId) && !viewModel.isAssetsVisible();
    }

    // endregion

    // region 解绑与清理

    @Override
    public void onDestroyView() {
        // The pending footer runnable is removed while listFooterView can still be reached, and
        // the popup is closed so it does not outlive the view.
        cancelFooterShow();
        if (actionPopup != null) {
            actionPopup.dismiss();
        }
        clearAdapterHighlight();
        super.onDestroyView();
        // Set after super so later callbacks such as sortSymbols see that there is no view.
        binding = null;
    }

    // endregion

    // region 页脚显示/隐藏方法

    private void cancelFooterShow() {
        // removeCallbacks needs the same view and runnable that were posted, which is why the
        // runnable is kept in a field.
        if (footerHideTask != null && listFooterView != null) {
            listFooterView.removeCallbacks(footerHideTask);
        }
        footerHideTask = null;
    }

    /**
     * Any earlier pending reveal is cancelled first, so only the newest one runs after 300 ms.
     */
    private void showFooterDelayed() {
        if (listFooterView == null) {
            return;
        }
        cancelFooterShow();
        footerHideTask = () -> {
            // The task clears its own reference and checks the data and asset visibility again,
            // since either may have changed during the delay.
            footerHideTask = null;
            if (adapter == null || CollectionUtils.isEmpty(adapter.getData()) || isPositionHidden()) {
                return;
            }
            listFooterView.setVisibility(View.VISIBLE);
        };
        // 延迟 300ms 显示，这段时间内若被取消则本次不显示。
        listFooterView.postDelayed(footerHideTask, 300L);
    }

    private void hideFooter() {
        // Cancelled before hiding, so a reveal that was already queued cannot show the footer
        // again afterwards.
        cancelFooterShow();
        if (listFooterView != null) {
            listFooterView.setVisibility(View.GONE);
        }
    }

    // endregion

    // region 内部工具方法

    /** 上报标的点击埋点。 */
    private void trackStockClick(CapitalSymbol cs) {
        if (cs != null && currentGroup != null) {
            // The event is sent only with both a symbol and a group, and it uses the group name,
            // the category derived from the type, the symbol and its display name.
            TrackMonitorUtil.trackClickStock(currentGroup.groupName, TrackMonitorUtil.type2Category(cs.Type), cs.Symbol, DataDealUtil.getShowName(cs));
        }
    }

    private void logState(String event) {
        BLog.d(TAG, "group:" + currentGroup.groupName + " -> " + event);
    }

    /** 清除行高亮显示。 */
    private void clearAdapterHighlight() {
        adapter.clearHighlight();
    }

    // endregion

    // region 弹出菜单操作

    /** 长按条目弹出的操作菜单：添加至分组/从分组中移除。 */
    private void showItemActions(View anchor, CapitalSymbol symbol) {
        // Logged-out users are sent to the guide scheme instead of getting the menu.
        if (!AccountManager.getIns().isLogin()) {
            SchemeDispatcher.sendScheme(mContext, 130, SchemeDispatcher.APP_GUIDE);
            return;
        }
        // Only one popup is shown at a time; dismissing the old one runs its listener and clears
        // its highlight.
        if (actionPopup != null && actionPopup.isShowing()) {
            actionPopup.dismiss();
        }
        View popView = LayoutInflater.from(requireContext()).inflate(R.layout.popup_watchlist_item_action, null, false);
        // Created as focusable, so it takes input and outside touches dismiss it.
        PopupWindow popup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        actionPopup = popup;
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);

        popView.findViewById(R.id.action_add_to_group).setOnClickListener(v -> {
            clearAdapterHighlight();
            popup.dismiss();
            // Read-only groups pass null as the preferred group, since a symbol cannot be added to
            // them.
            String preferredId = isReadOnlyGroup() ? null : groupId;
            GroupAddFragment.newInstance(symbol.Symbol, preferredId).show(getParentFragmentManager(), "group_add_dialog");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The remove action is wired only when removal is allowed; otherwise it is hidden.
        if (canRemoveFromGroup(symbol)) {
            popView.findViewById(R.id.action_remove_from_group).setOnClickListener(v -> {
                clearAdapterHighlight();
                popup.dismiss();
                confirmRemove(symbol);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            popView.findViewById(R.id.action_remove_from_group).setVisibility(View.GONE);
        }
        // The row stays highlighted while the popup is open; the dismiss listener clears the
        // highlight.
        highlightSymbol(symbol);
        popup.setOnDismissListener(() -> {
            // The check keeps the dismissal of an older popup from clearing the state of the popup
            // that replaced it.
            if (actionPopup == popup) {
                actionPopup = null;
                clearAdapterHighlight();
            }
        });
        // 测量弹窗宽度，使其靠 anchor 右侧显示并向上覆盖到该行上。
        popView.measure(View.MeasureSpec.makeMeasureSpec(anchor.getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The popup is aligned near the anchor's right edge: with a 1000px anchor, a 300px popup
        // and 96px for 32dp, xOff is 604; yOff lifts it from the anchor's bottom back up over the
        // row, down to 8dp below its top.
        int xOff = anchor.getWidth() - popView.getMeasuredWidth() - DeviceUtil.dip2px(32.0f, requireContext());
        int yOff = -anchor.getHeight() + DeviceUtil.dip2px(8.0f, requireContext());
        popup.showAsDropDown(anchor, xOff, yOff, android.view.Gravity.START);
    }

    /** 长按菜单打开时高亮显示长按的行，标识当前活跃项。 */
    private void highlightSymbol(CapitalSymbol symbol) {
        // Rows are matched by their Symbol string.
        adapter.setHighlightSymbol(symbol.Symbol);
    }

    // endregion

    // region 确认对话框

    /** 确认后从分组中移除标的；非全部分组时可勾选是否同时从全部分组移除。 */
    private void confirmRemove(CapitalSymbol symbol) {
        // In the "all" group a plain confirmation always removes the symbol with true; in other
        // groups the checkbox, unchecked by default, supplies that third argument.
        if (GroupId.GROUP_ID_ALL.id.equals(groupId)) {
            new MessageDialogBuilder().setMessage(getString(R.string.watchlistGroup_removeSelected_remove_allGroup)).addLightButton(getString(R.string.cancel), (dialog, which, holder, which2) -> dialog.dismiss()).addLightButton(getString(R.string.js_confirm), (dialog, which, holder, which2) -> {
                dialog.dismiss();
                viewModel.removeSymbolFromGroup(symbol, groupId, true);
            }).show(requireContext());
        } else {
            new CheckBoxDialogBuilder()
                    .setChecked(false)
                    .setText(getString(R.string.watchlistGroup_remove_from_allGroup))
                    .setMessage(getString(R.string.watchlistGroup_removeSelected_confirm))
                    .setTitle(getString(R.string.watchlistGroup_removeSelected))
                    .addLightButton(getString(R.string.cancel), (dialog, which, holder, which2) -> dialog.dismiss())
                    .addLightButton(getString(R.string.js_confirm), (dialog, which, holder, which2) -> {
                        dialog.dismiss();
                        viewModel.removeSymbolFromGroup(symbol, groupId, holder.isChecked());
                    })
                    .build(requireContext())
                    .show();
        }
    }

    // endregion
}
