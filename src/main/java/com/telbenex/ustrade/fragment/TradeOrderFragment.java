/*
 * Lists working orders for one stock, one option or a two-leg pair, chosen by the arguments that
 * the newInstance factories write. onViewCreated reads those arguments into the view model, wires
 * up the list, the dialogs and the load-more layout, subscribes through observeViewModel and then
 * starts the first load. Results come back through view-model LiveData: order lists fill the
 * adapter, and pending counts update the title and badge and are reported to the parent as
 * fragment results. A refresh signal asks the parent to refresh buy power, and each cancel passes
 * through a confirmation dialog before viewModel.cancelOrder.
 */
package com.telbenex.ustrade.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.ustrade.adaptor.TradeOrderAdapter;
import com.telbenex.ustrade.viewmodel.trade.RequestId;
import com.telbenex.ustrade.viewmodel.trade.TradeOrderViewModel;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.base.BaseRefreshFragment;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.DialogUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class TradeOrderFragment extends BaseRefreshFragment implements TradeOrderAdapter.OnCancelListener {

    private TradeOrderViewModel viewModel;
    private SmartRefreshLayout refreshLayout;
    private TradeOrderAdapter orderAdapter;
    private Dialog loadingDialog;
    private View rootView;
    /**
     * Null until onViewCreated reads it from the "i3" argument. It stays null when no arguments
     * were set.
     */
    private TradeOrderViewModel.SymbolType symbolType;
    private TwoTextDialog cancelDialog;
    private TextView stickyBadgeView;
    /**
     * -1 marks that no pending count has arrived yet, so the first count never raises the changed
     * result.
     */
    private int lastOrderCount = -1;

    private void observeViewModel() {
        // The whole fragment view is hidden for a null or empty list. This observer and the
        // pending-count observer both set the same visibility, and whichever emits last decides
        // it.
        viewModel.getOrders().observe(getViewLifecycleOwner(), result -> {
            if (result != null && !result.isEmpty()) {
                rootView.setVisibility(View.VISIBLE);
            } else {
                rootView.setVisibility(View.GONE);
            }
            orderAdapter.updateList(result);
        });

        // loadingDialog must already exist here, and onViewCreated creates it before calling this
        // method. When loading ends, the load-more footer is also closed.
        viewModel.getLoading().observe(getViewLifecycleOwner(), loading -> {
            if (loading) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });


        // Shows the load error as a toast, then clears it for this request id in the view model.
        // Cancel errors are tracked under their own id below.
        viewModel.getError(RequestId.LOAD_ORDERS).observe(getViewLifecycleOwner(), error -> {
            if (error != null) {
                ToastUtils.showError(getContext(), ErrorUtils.checkErrorType(error, getContext()));
                viewModel.clearError(RequestId.LOAD_ORDERS);
            }
        });


        viewModel.getError(RequestId.CANCEL_ORDER).observe(getViewLifecycleOwner(), error -> {
            if (error != null) {
                ToastUtils.showError(getContext(), ErrorUtils.checkErrorType(error, getContext()));
                viewModel.clearError(RequestId.CANCEL_ORDER);
            }
        });


        viewModel.getHasMore().observe(getViewLifecycleOwner(), hasMore -> {
            if (refreshLayout != null) {
                // Boolean.TRUE.equals treats a null value as false, which turns load-more off.
                refreshLayout.setEnableLoadMore(Boolean.TRUE.equals(hasMore));
            }
        });
        viewModel.getCancelOrderSuccess().observe(getViewLifecycleOwner(), s -> {
            if (s != null) {
                // Any non-null value shows the success toast, and the value itself is not read.
                ToastUtils.showShort(getContext(), R.drawable.toast_symbol_ok, getContext().getString(R.string.trade_cancel_submiited));
            }
        });
        viewModel.getOrderRefreshedSignal().observe(getViewLifecycleOwner(), orderCount -> {
            // Only a non-null, non-zero count posts RESULT_BUY_POWER_REFRESH to the parent
            // fragment manager, with KEY_BUY_POWER_REFRESH set to true.
            if (orderCount != null && orderCount != 0) {
                //通知买力立即刷新
                Bundle result = new Bundle();
                result.putBoolean(KEY_BUY_POWER_REFRESH, true);
                getParentFragmentManager().setFragmentResult(RESULT_BUY_POWER_REFRESH, result);
            }
        });
        viewModel.getPendingOrderCount().observe(getViewLifecycleOwner(), orderCount -> {
            // A count of zero or less hides the view, but the title is still updated. For example,
            // 0 gives the open_order text followed by " (0)".
            if (orderCount <= 0) {
                rootView.setVisibility(View.GONE);
            } else {
                rootView.setVisibility(View.VISIBLE);
            }
            updateOrderCountTitle(orderCount);
            // 订单数量变化时通知父级
            if (lastOrderCount != -1 && orderCount != lastOrderCount) {
                getParentFragmentManager().setFragmentResult(RESULT_ORDER_COUNT_CHANGED, new Bundle());
            }
            lastOrderCount = orderCount;
        });
    }

    /**
     * 更新订单数量标题
     */
    private void updateOrderCountTitle(int orderCount) {
        // 通过 FragmentResult 向父级传递订单数量
        Bundle result = new Bundle();
        result.putInt(KEY_ORDER_COUNT, orderCount);
        getParentFragmentManager().setFragmentResult(RESULT_ORDER_COUNT, result);

        // Example: a count of 3 gives the open_order string followed by " (3)". That text goes to
        // both the in-page title and the sticky badge.
        String orderTitle = getString(com.telbenex.ustrade.R.string.open_order) + " (" + orderCount + ")";
        View view = getView();
        // getView() is null before the view exists or after it is destroyed, so the title is
        // skipped then. The badge update below still runs.
        if (view != null) {
            TextView tvTitle = view.findViewById(com.telbenex.ustrade.R.id.tv_open_position_title);
            if (tvTitle != null) {
                tvTitle.setText(orderTitle);
            }
        }

        if (stickyBadgeView != null) {
            stickyBadgeView.setText(orderTitle);
        }
    }

    @Nullable
    public String getFromPage() {
        // Each symbol type maps to the trade page the order list belongs to. With no type set, the
        // result is null, and it is passed on to the adapter and the detail bundle unchanged.
        if (symbolType == TradeOrderViewModel.SymbolType.STOCK) {
            return SchemeDispatcher.TRADE_STOCK;
        }else if(symbolType == TradeOrderViewModel.SymbolType.OPTION){
            return SchemeDispatcher.TRADE_OPTION_PAGE;
        }else if(symbolType == TradeOrderViewModel.SymbolType.MULTI_LEG){
            return SchemeDispatcher.TRADE_MULTIOPTION_PAGE;
        }
        return null;
    }

    @Override
    public void onCancelOrder(EntrustModel item) {
        // onViewCreated already creates cancelDialog, so this branch only runs if a cancel comes
        // before that.
        if (cancelDialog == null){
            cancelDialog = new TwoTextDialog(requireContext());
        }
        cancelDialog.setCanceledOnTouchOutside(false);
        // The text and both listeners are set again on every call, so the reused dialog always
        // acts on the current item.
        cancelDialog.setFirstText(TradeUtils.getCancelHint(item, requireContext()));
        // Confirming dismisses the dialog before cancelOrder runs. The outcome comes back through
        // the cancel-success and cancel-error observers.
        cancelDialog.setPositiveTextClick(requireContext().getString(R.string.trade_che_ok), v -> {
            cancelDialog.dismiss();
            viewModel.cancelOrder(item);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        cancelDialog.setNegativeTextClick(requireContext().getString(R.string.trade_later), v -> {
            cancelDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        cancelDialog.show();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // The view model is scoped to this fragment, so each order-list instance gets its own.
        viewModel = new ViewModelProvider(this).get(TradeOrderViewModel.class);
        if (getArguments() != null) {
            int typeIndex = getArguments().getInt("i3");
            // The ordinal written by newInstance is mapped back through values(), so both sides
            // must see the same enum order.
            symbolType = TradeOrderViewModel.SymbolType.values()[typeIndex];
            // Multi-leg lists read both leg symbols from "i1" and "i2". Every other type reads
            // only "i1", together with the type.
            if(typeIndex == TradeOrderViewModel.SymbolType.MULTI_LEG.ordinal()){
                String symbol = getArguments().getString("i1");
                String secSymbol = getArguments().getString("i2");
                viewModel.setMultiLegSymbol(symbol,secSymbol);
            }else {
                String symbol = getArguments().getString("i1");
                viewModel.setSymbol(symbol, symbolType);
            }
        }
        RecyclerView lvOrders = view.findViewById(com.telbenex.ustrade.R.id.lv_working_orders);
        lvOrders.setLayoutManager(new LinearLayoutManager(getContext()));
        orderAdapter = new TradeOrderAdapter(getContext(), this);
        //委托列表 跳转详情页
        orderAdapter.setFromPage(getFromPage());
        orderAdapter.setOnItemClickListener(model -> {
            if (model != null) {
                // Clicks are ignored when the symbol type was never set, because the bundle's "i1"
                // flag depends on it.
                if(symbolType == null) return;
                Bundle bundle = new Bundle();
                bundle.putSerializable("Entrust", model);
                bundle.putString("INTENT_FROM_TRAGET",getFromPage());
                // The "i1" flag in the detail bundle is true for option and multi-leg lists and
                // false for stock lists.
                bundle.putBoolean("i1", symbolType == TradeOrderViewModel.SymbolType.OPTION || symbolType == TradeOrderViewModel.SymbolType.MULTI_LEG);
                SchemeDispatcher.sendScheme(requireContext(), SchemeDispatcher.ACCOUNT_CLIENTDETAIL, bundle);
            }
        });
        // Created before observeViewModel runs, so the loading observer always has a dialog to
        // show or dismiss.
        loadingDialog = DialogUtil.createLoadingDialog(getContext(), getContext().getString(R.string.trade_p));
        cancelDialog = new TwoTextDialog(getContext());
        lvOrders.setAdapter(orderAdapter);
        refreshLayout = view.findViewById(com.telbenex.ustrade.R.id.load_more_layout);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadMoreWorkingOrders();
            }
        });
        // Observers are registered before the first load is requested, so the loading and order
        // results of that load are received.
        observeViewModel();
        viewModel.loadWorkingOrders();
    }

    public void onOuterScroll(int totalCount, int firstVisibleItem, int lastVisibleItem) {
        if (refreshLayout != null) {
            // Example: totalCount 20, firstVisibleItem 0 and lastVisibleItem 10 give 10 - 0 - 20 =
            // -10, which is at most 8, so load-more is triggered.
            if ((lastVisibleItem - firstVisibleItem - totalCount) <= 8) {
                refreshLayout.autoLoadMore();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.telbenex.ustrade.R.layout.fragment_trade_order, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks again for the pending count and the extra trade info. onPause stops the
        // polling again.
        viewModel.requestPendingOrderCount();
        viewModel.requestTradeExtraInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.stopRefreshPolling();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // viewModel is assigned only in onViewCreated, so it is null if the view was never
        // created.
        if (viewModel != null) {
            viewModel.stopRefreshPolling();
        }
    }

    public static TradeOrderFragment newInstance(String symbol, TradeOrderViewModel.SymbolType type) {
        TradeOrderFragment fragment = new TradeOrderFragment();
        Bundle args = new Bundle();
        args.putString("i1", symbol);
        // The type is stored as its ordinal, and onViewCreated indexes SymbolType.values() with
        // it.
        args.putInt("i3", type.ordinal());
        fragment.setArguments(args);
        return fragment;
    }

    /** 多腿订单列表 */
    public static TradeOrderFragment newInstance(String legSymbolOne, String leg2Symbol) {
        // Uses the same argument layout as the single-symbol factory, with the second leg in "i2"
        // and the type fixed to MULTI_LEG.
        TradeOrderFragment fragment = new TradeOrderFragment();
        Bundle args = new Bundle();
        args.putString("i1", legSymbolOne);
        args.putString("i2", leg2Symbol);
        args.putInt("i3", TradeOrderViewModel.SymbolType.MULTI_LEG.ordinal());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fragment-result key and bundle key that ask the parent fragment manager to refresh buy
     * power.
     */
    public static final String RESULT_BUY_POWER_REFRESH = "TradeOrderBuyPowerRefresh";
    public static final String KEY_BUY_POWER_REFRESH = "buyPowerRefresh";


    /**
     * Carries the latest pending order count under KEY_ORDER_COUNT on every count emission.
     */
    public static final String RESULT_ORDER_COUNT = "TradeOrderFragment";
    public static final String KEY_ORDER_COUNT = "orderCount";


    /**
     * Posted with an empty bundle, only when the pending count differs from the previous one.
     */
    public static final String RESULT_ORDER_COUNT_CHANGED = "TradeOrderCountChanged";

    /**
     * The badge gets the same title text as the in-page title on each count update. Until a badge
     * is set, only the in-page title changes.
     */
    public void setStickyBadgeView(TextView badgeView) {
        this.stickyBadgeView = badgeView;
    }
}
