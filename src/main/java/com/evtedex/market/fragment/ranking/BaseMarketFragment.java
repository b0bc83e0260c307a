/*
 * Shows ranked stock groups in a pull-to-refresh list with an optional header row of market
 * summaries, and opens a ranking or detail screen when a row is tapped. A load starts when the
 * page becomes visible with no rows, or on a pull: requestData clears the rows and calls the
 * subclass's initData. The subclass's responses fill the grouped map through refreshListData, and
 * then showList flattens the groups into data and hands them to the adapter. Header data arrives
 * in topList and reaches the header through setTopView. The field number is reset to zero before
 * each visible-page load and each pull refresh, and subclasses use it to count finished responses.
 */
package com.evtedex.market.fragment.ranking;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.GeneralStockModel;
import com.evtedex.commonlib.model.StockRanking;
import com.evtedex.commonlib.model.TopViewMarketsInfo;
import com.evtedex.commonlib.utils.DataDealUtil;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.market.R;
import com.evtedex.market.activity.market.DetailsAttentionActivity;
import com.evtedex.market.activity.ranking.MarketMainActivity;
import com.evtedex.market.activity.ranking.StockRankingActivity;
import com.evtedex.market.adapter.MarketCustomAdapter;
import com.evtedex.market.databinding.FragmentMarketBinding;
import com.evtedex.market.interfaces.TopViewOnItemClickListener;
import com.evtedex.market.view.ranking.RMBTopView;
import com.orhanobut.logger.LoggerOrhanobut;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses supply the title and initData, and set hasTopview before the view is set up when they
 * want the header.
 */
public abstract class BaseMarketFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, TopViewOnItemClickListener {
    protected static final String UP = "up";
    protected static final String DOWN = "down";
    //上涨 下跌 颜色
    protected int upColor;
    protected int downColor;
    protected String titleName;
    protected MarketMainActivity baseActivity;
    /**
     * Ranked groups keyed by group number. showList reads the keys upward from 1, so key order
     * sets row order, and a new response for a key replaces the earlier group.
     */
    protected Map<Integer, ArrayList<? extends GeneralStockModel>> map = new HashMap<>();
    protected boolean hasTopview = false;
    protected MarketCustomAdapter adapter;
    /**
     * Flattened rows shown by the adapter. The index is the list position minus the header rows,
     * and listcap has one entry per row in the same order.
     */
    protected ArrayList<GeneralStockModel> data = new ArrayList<>();
    FragmentMarketBinding binding;
    protected RMBTopView header;//头部表头
    /**
     * Built from topList in setTopView, so its index is the header item position passed to
     * OnItemClickListener.
     */
    protected ArrayList<CapitalSymbol> topcap = new ArrayList<>();
    protected ArrayList<CapitalSymbol> listcap = new ArrayList<>();
    protected ArrayList<TopViewMarketsInfo> topList;
    //计数，统计所有接口返回的个数
    protected int number = 0;
    protected boolean canInit = false;//是否是第一次，设置可以被刷新

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a MarketMainActivity, because the click handlers read its hasListclick
        // flag and its current page.
        baseActivity = (MarketMainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initColors();
        binding = FragmentMarketBinding.inflate(inflater);
        titleName = getActivity().getResources().getString(R.string.hq);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    abstract String getTitleName();

    /**
     * Wires up refresh and clicks and adds the header before the adapter is set. It then runs any
     * load that setUserVisibleHint put off because the view did not exist yet.
     */
    private void initViews() {
        binding.ptrLayout.setOnRefreshListener(this);
        setSwipeRefreshLayout(binding.ptrLayout);
        topList = new ArrayList<>();
        initAddHeadView();
        adapter = new MarketCustomAdapter(baseActivity);
        binding.listview.setAdapter(adapter);
        binding.listview.setOnItemClickListener(this);
        if (canInit)//页面已可见但视图尚未创建时，在此补做请求
            requestData();
    }

    /**
     * Header taps open the detail for the topcap entry at the tapped position. This happens only
     * while header data is loaded and the host's hasListclick flag is not already set.
     */
    @Override
    public void OnItemClickListener(View v, int position) {
        if (topList != null && topList.size() > 0) {
            if (!baseActivity.hasListclick) {
                baseActivity.hasListclick = true;
                Intent intent = new Intent(getActivity(), DetailsAttentionActivity.class);
                intent.putExtra("i1", topcap.get(position));
                intent.putExtra("i2", position);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * 初始化标题和涨跌颜色
     */
    private void initColors() {
        titleName = getTitleName();
        // The isRed preference swaps SC9 and SC8 between rising and falling prices. When it is
        // true, SC9 marks a rise and SC8 a fall.
        if (SPUtility.getBoolean2SP("isRed")) {
            upColor = getResources().getColor(R.color.SC9);
            downColor = getResources().getColor(R.color.SC8);
        } else {
            upColor = getResources().getColor(R.color.SC8);
            downColor = getResources().getColor(R.color.SC9);
        }
    }

    /**
     * 初始化头部表头
     */
    protected void initAddHeadView() {
        // Without hasTopview no header is built and header stays null, and setTopView relies on it
        // being there.
        if (!hasTopview) return;
        header = new RMBTopView(getActivity(), topList, upColor, downColor);
        // The header has a fixed height of 100 dp, converted to pixels for this device.
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DeviceUtil
                .dip2px(100, getActivity())));
        header.setOnItemClickListener(this);
        binding.listview.addHeaderView(header);
    }

    /**
     * 设置表头查询结果
     */
    protected void setTopView() {
        // The first result adds the header's items, and later results update the items already
        // there.
        if (header.getChildCount() > 0)
            header.updateData(topList);
        else
            header.addItem(topList);

        // Rebuilt on each result so header tap positions index the current items.
        topcap = DataDealUtil.getTopViewGroupCap(topList);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A load runs only when the page is visible and holds no rows, so coming back to a filled
        // page does not reload it.
        if (this.getUserVisibleHint()) {
            if (data.size() == 0) {
                number = 0;
                canInit = true;
                if (binding != null && binding.ptrLayout != null) {//视图已创建时直接请求，否则等视图创建后再请求
                    requestData();
                    // Cleared so that initViews does not start a second load once it runs.
                    canInit = false;
                }
            }
        }
    }

    protected void requestData() {
        // The spinner stays on until a subclass calls setComplete.
        binding.ptrLayout.setRefreshing(true);
        // Only the rows are emptied here. The map keeps its groups until new responses replace
        // them.
        data.clear();
        initData();
    }

    abstract void initData();

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts header rows, so they are subtracted. For example, with one header,
        // position 3 gives pos 2, and a tap on the header itself opens nothing.
        if (position < binding.listview.getHeaderViewsCount()) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        int pos = (position - binding.listview.getHeaderViewsCount()) < 0 ? 0 : (position - binding
                .listview.getHeaderViewsCount());
        if (data.size() <= 0){

            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        // Type 0 rows open the ranking screen with their Symbol and Name. All other rows go to the
        // stock detail branch.
        if (data.get(pos).Type == 0) {
            // A set hasListclick on the host blocks this launch. The flag is set just before the
            // activity starts, so repeated taps cannot open several screens.
            if (baseActivity.hasListclick) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
            baseActivity.hasListclick = true;
            Intent intent = new Intent(getActivity(), StockRankingActivity.class);
            intent.putExtra("symbol", data.get(pos).Symbol);
            intent.putExtra("plate_name", data.get(pos).Name);
            getActivity().startActivity(intent);
        } else {
            // Rows tagged new_symbol only log and open nothing.
            if (("new_symbol").equals(data.get(pos).UpDown)) {
                LoggerOrhanobut.i("new_symbol");
            } else {
                if (baseActivity.hasListclick) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                baseActivity.hasListclick = true;
                Intent intent = new Intent(getActivity(), DetailsAttentionActivity.class);
                // The detail takes the tapped row's symbol. Off page 1 it comes from listcap at
                // pos. On page 1 it comes from the tapped row's group, with pos made relative to
                // the group's first row. For example, a group starting at 10 with pos 12 gives 2.
                if (baseActivity.getCurrentItem() != 1) {
                    intent.putExtra("i1", listcap.get(pos));
                    intent.putExtra("i2", pos);
                } else {
                    ArrayList list = map.get(data.get(pos).key);
                    int number = pos - data.indexOf(list.get(0));
                    pos = number > 0 ? number : 0;
                    // This local list hides the field data and holds only the group's symbols, so
                    // i2 is the index within the group.
                    ArrayList<CapitalSymbol> data = DataDealUtil.getStockBankingGroupCap(list);
                    intent.putExtra("i1", data.get(pos));
                    intent.putExtra("i2", pos);
                }
                getActivity().startActivity(intent);
            }
        }
        // Each path through this method, early returns included, reports the tap to the Sensors
        // Data tracker exactly once.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }


    @Override
    public void onRefresh() {
        if (topList != null && topList.size() > 0) {
            topList.clear();
        }
        // The response counter restarts so that the subclass's completion threshold counts this
        // round only.
        number = 0;
        requestData();
    }

    public void setComplete() {
        // Ends the spinner started by requestData. Subclasses call it once their responses have
        // arrived.
        binding.ptrLayout.setRefreshing(false);
    }

    /**
     * 刷新列表被点击的涨跌对象数据 和涨跌Flag
     *
     * @param rankingT 数据
     * @param upDown   涨跌
     * @param type     排行类型
     * @param key      分组键
     */
    protected void refreshListData(StockRanking<GeneralStockModel> rankingT, String upDown,
                                   int type, int key) {
        // A null ranking, or one with no rows, leaves any earlier group under that key in the map.
        if (rankingT != null) {
            ArrayList<? extends GeneralStockModel> datas = rankingT.Data;
            if (datas != null && datas.size() != 0) {
                // Each row is tagged with its direction, ranking type and group key. onItemClick
                // uses key to find the row's group and UpDown to spot new_symbol rows.
                for (GeneralStockModel model : rankingT.Data) {
                    model.UpDown = upDown;
                    model.stockRankingType = type;
                    model.key = key;
                }
                map.put(key, rankingT.Data);
            }
        }
    }

    /**
     * 刷新列表被点击的涨跌对象数据 和涨跌Flag
     *
     * @param rankingT 数据
     * @param upDown   涨跌
     * @param key      分组键
     */
    protected void refreshListData(StockRanking<GeneralStockModel> rankingT, String upDown, int key) {
        // Works like the four-argument form, except that each row's stockRankingType is left as it
        // was.
        if (rankingT != null) {
            ArrayList<? extends GeneralStockModel> datas = rankingT.Data;
            if (datas == null || datas.size() == 0) {
                return;
            }
            for (GeneralStockModel stock : rankingT.Data) {
                stock.UpDown = upDown;
                stock.key = key;
            }
            map.put(key, rankingT.Data);
        }
    }

    /**
     * 显示列表值
     *
     * @param count 分组键上限（不含）
     */
    protected void showList(int count) {
        // Rebuilt from scratch on each call. For example, showList(5) appends groups 1, 2, 3 and 4
        // in that order and skips any key that has no group.
        data.clear();
        if (map != null && map.size() > 0) {
            for (int i = 1; i < count; i++) {
                if (map.get(i) != null)
                    data.addAll(map.get(i));
            }
        }
        adapter.setData(data);
        // onItemClick reads listcap off page 1, and the current page may change before a tap.
        listcap = DataDealUtil.getStockBankingGroupCap(data);
    }


}
