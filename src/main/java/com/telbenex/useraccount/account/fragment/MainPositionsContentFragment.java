/*
 * Loads this tab's positions and shows them as expandable groups, one per type that has any
 * positions. setReqOrderType builds one request per type through getReqObservable, and each result
 * is wrapped in an OrderRespBean carrying its type and group order. loadPositions runs the
 * requests one after another and collects them into a single list. showPositions sorts that list
 * by order, rebuilds mGroupList in place for the adapter, applies the optional child sort and
 * expands every group. A load starts on resume while visible, on becoming visible while resumed,
 * and on pull-to-refresh. The protected hooks let a subclass change the types, order, names or
 * adapter.
 */
package com.telbenex.useraccount.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.activity.PositionDetailOptionActivity;
import com.telbenex.useraccount.account.activity.PositionDetailOptionMultilegActivity;
import com.telbenex.useraccount.account.activity.PositionDetailPortfolioActivity;
import com.telbenex.useraccount.account.activity.PositionDetailStockActivity;
import com.telbenex.useraccount.account.adapter.PositionsAdapter;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.telbenex.useraccount.databinding.FragmentMypositionsBinding;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.interfaces.NullPointerHandler;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.utils.ErrorUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One tab of the holdings screen: the positions of one type ("stock", "option", "strategy",
 * "portfolio"), or of every type grouped ("all"). The type comes from the
 * INTENT_MAIN_POSITION_FRAGMENT_TYPE argument and the sort from "i1".
 */
public class MainPositionsContentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Each paged request asks for up to 400 rows of page pageNo; this class never changes pageNo,
     * so only that one page is loaded.
     */
    private static final int PAGE_SIZE = 400;

    /**
     * The positions of one type, with the group order they are shown in.
     */
    public static class OrderRespBean {
        public final String type;
        /**
         * Groups with a lower order are shown first.
         */
        public final int order;
        public final List<? extends CapitalSymbol> list;

        public OrderRespBean(String type, int order, List<? extends CapitalSymbol> list) {
            this.type = type;
            this.order = order;
            this.list = list;
        }
    }

    protected String fragmentReqType = "all";
    protected PositionsAdapter mAdapter;
    /**
     * The adapter gets this same list instance, so showPositions clears and refills it and then
     * notifies. Assigning a new list would leave the adapter showing the old one.
     */
    protected final List<PositionsAdapter.PositionGroup> mGroupList = new ArrayList<>();
    protected Map<String, Integer> mOrderDic;
    protected int pageNo = 0;
    /**
     * 0 keeps the server's order; see CapitalSymbol.positionSortCompare for the others.
     */
    private int sortType;
    private FragmentMypositionsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            fragmentReqType = args.getString("INTENT_MAIN_POSITION_FRAGMENT_TYPE", "all");
            // Without arguments the tab stays "all" and sortType stays 0.
            sortType = args.getInt("i1", 0);
        }
        // Built in onCreate so it exists before onResume triggers the first request.
        mOrderDic = createOrderDic();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentMypositionsBinding.inflate(inflater, container, false);
        contentView = binding.getRoot();
        binding.llRel.getRoot().setVisibility(View.GONE);
        createAdapter();
        binding.mypositionsListview.setAdapter(mAdapter);
        // Positions map straight into mGroupList and each group's mChildList, because the adapter
        // reads the same list. Returning true consumes the click.
        binding.mypositionsListview.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            PositionsAdapter.PositionGroup group = mGroupList.get(groupPosition);
            openDetail(group.type, group.mChildList.get(childPosition));
            return true;
        });
        binding.mypositionsPullrefresh.setOnRefreshListener(this);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab does not load here; it loads through onHiddenChanged when it becomes
        // visible, so only one of the two paths fires.
        if (!isHidden()) {
            loadPositions();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            loadPositions();
        }
    }

    @Override
    public void onRefresh() {
        loadPositions();
    }

    protected void createAdapter() {
        // Called from onCreateView before setAdapter, with the shared group list and the tab type.
        mAdapter = new PositionsAdapter(getContext(), mGroupList, fragmentReqType);
    }

    /**
     * Group order of each type; it is also the adapter's child view type.
     */
    protected Map<String, Integer> createOrderDic() {
        // For example, an "all" tab with stock and option results shows the stock group (0) above
        // the option group (1).
        Map<String, Integer> orderDic = new HashMap<>();
        orderDic.put("stock", 0);
        orderDic.put("option", 1);
        orderDic.put("strategy", 2);
        orderDic.put("portfolio", 3);
        return orderDic;
    }

    protected String getGroupName(String type) {
        switch (type) {
            case "option":
                return getString(R.string.option_name);
            case "strategy":
                return getString(R.string.record_spreads);
            case "portfolio":
                return getString(R.string.record_portfolio);
            default:
                return getString(R.string.funddetail_type_stock);
        }
    }

    protected Observable<OrderRespBean> getReqObservable(@NonNull String type) {
        int order = NullPointerHandler.get(mOrderDic.get(type), 0);
        // "stock" and any type not listed here fall through to the default branch, which requests
        // US positions.
        switch (type) {
            case "option":
                return mapObservable(AccountNetManager.getIns().getMyOptionPositions(false, pageNo, PAGE_SIZE), type, order);
            case "strategy":
                return mapObservable(AccountNetManager.getIns().getMyCombinedOptionPositions(false, pageNo, PAGE_SIZE), type, order);
            case "portfolio":
                // The portfolio request goes through mApiWrapper and takes no page arguments.
                return mapObservable(mApiWrapper.getSmartPosition(), type, order);
            default:
                return mapObservable(AccountNetManager.getIns().getMyUSPositions(false, pageNo, PAGE_SIZE, true), type, order);
        }
    }

    protected Observable<OrderRespBean> mapObservable(Observable<? extends List<? extends CapitalSymbol>> observable, String type, int order) {
        // The tag lets a result be placed in its group after all the results are merged.
        return observable.map(list -> new OrderRespBean(type, order, list));
    }

    /**
     * The requests of this tab: every type for "all" (portfolio only with the smart switch on),
     * otherwise the tab's own type.
     */
    protected List<Observable<OrderRespBean>> setReqOrderType() {
        List<Observable<OrderRespBean>> result = new ArrayList<>();
        if (TextUtils.equals(fragmentReqType, "all")) {
            result.add(getReqObservable("stock"));
            result.add(getReqObservable("option"));
            result.add(getReqObservable("strategy"));
            // The portfolio request is added only when BbEnv's smart switch is on.
            if (BbEnv.getBbSwitch().hasSmart()) {
                result.add(getReqObservable("portfolio"));
            }
        } else {
            result.add(getReqObservable(fragmentReqType));
        }
        return result;
    }

    private void loadPositions() {
        if (binding == null) {
            return;
        }
        binding.mypositionsPullrefresh.setRefreshing(true);
        // concat runs the requests in list order, and toList emits once, after all of them finish.
        // One failed request fails the whole load: onError runs, and the groups from the previous
        // load stay on screen.
        mCompositeSubscription.add(Observable.concat(setReqOrderType()).toList().toObservable()
                .subscribeWith(new Subscriber<List<OrderRespBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view may have been destroyed before the result arrives.
                        if (binding != null) {
                            binding.mypositionsPullrefresh.setRefreshing(false);
                        }
                        showError(ErrorUtils.checkErrorType(e, getActivity()));
                    }

                    @Override
                    public void onNext(List<OrderRespBean> beans) {
                        showPositions(beans);
                    }
                }));
    }

    private void showPositions(List<OrderRespBean> beans) {
        if (binding == null) {
            return;
        }
        binding.mypositionsPullrefresh.setRefreshing(false);
        // Works on a copy, so the group order comes from each bean's order and not from the order
        // the requests were added.
        List<OrderRespBean> sorted = new ArrayList<>(beans);
        Collections.sort(sorted, (a, b) -> a.order - b.order);
        mGroupList.clear();
        for (OrderRespBean bean : sorted) {
            // Null or empty results get no group. An "all" tab holding only stock therefore shows
            // a single group.
            if (bean.list == null || bean.list.isEmpty()) {
                continue;
            }
            PositionsAdapter.PositionGroup group = new PositionsAdapter.PositionGroup(getGroupName(bean.type), bean.type, bean.order);
            group.mChildList.addAll(bean.list);
            group.isOpen = true;
            mGroupList.add(group);
        }
        sortGroups();
        mAdapter.notifyDataSetChanged();
        // Groups are expanded after notifyDataSetChanged, once the list view knows about them.
        for (int i = 0; i < mGroupList.size(); i++) {
            binding.mypositionsListview.expandGroup(i);
        }
        // The empty view appears when no group is left, including when every request returned an
        // empty list.
        binding.mypositionsNo.setVisibility(mGroupList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void sortGroups() {
        // 0 keeps the server's order inside each group.
        if (sortType == 0) {
            return;
        }
        for (PositionsAdapter.PositionGroup group : mGroupList) {
            // Children are sorted in place inside each group; the group order itself is left
            // unchanged.
            Collections.sort(group.mChildList, (a, b) -> a.positionSortCompare(b, sortType));
        }
    }

    /**
     * Re-sorts the shown positions; 0 takes effect with the next load.
     */
    public void clickSort(int sortType) {
        // The value is stored for later loads too. Before onCreateView there is no adapter, so
        // nothing is re-sorted then.
        this.sortType = sortType;
        if (mAdapter != null) {
            sortGroups();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The default branch covers "stock" and any other type. The chosen activity gets the position
     * under the "i1" extra.
     */
    private void openDetail(String type, CapitalSymbol symbol) {
        Class<?> target;
        switch (type) {
            case "option":
                target = PositionDetailOptionActivity.class;
                break;
            case "strategy":
                target = PositionDetailOptionMultilegActivity.class;
                break;
            case "portfolio":
                target = PositionDetailPortfolioActivity.class;
                break;
            default:
                target = PositionDetailStockActivity.class;
                break;
        }
        Intent intent = new Intent(getContext(), target);
        intent.putExtra("i1", symbol);
        startActivity(intent);
    }
}
