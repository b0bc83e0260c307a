/*
 * Shows ETF quotes in a grid under a titled header, whose right view shows the latest quote time
 * in the list. onActivityCreated sets the title, attaches an empty adapter and the click listener,
 * then requests the list. Each result replaces marketsList and refreshes the adapter. The
 * one-argument requestData also reports update status to an optional UpdateService around the
 * request. Tapping a cell opens DetailsAttentionActivity for that position.
 */
package com.evtedex.market.fragment.find;

import a.bbae.weight.gridview.BbAllGridView;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.TopViewMarketsInfo;
import com.evtedex.commonlib.service.UpdateService;
import com.evtedex.commonlib.utils.DataDealUtil;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.market.R;
import com.evtedex.market.activity.market.DetailsAttentionActivity;
import com.evtedex.market.adapter.FindEtfGridViewAdapter;
import com.evtedex.market.net.MarketNetManager;
import com.evtedex.market.view.find.FindTitleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * 类描述：「发现」ETF页面
 */

public class FindEtfFragment extends BaseFragment {
    private BbAllGridView gridView;
    private FindTitleView titleView;
    private FindEtfGridViewAdapter gridAdapter;
    /**
     * Holds the last list received. It is null until the first result and is read by the click
     * listener for its bounds check.
     */
    private ArrayList<TopViewMarketsInfo> marketsList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.find_symbol_layout, container, false);
        initView();
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle();
        initData();
        initListener();
        requestData();
    }

    private void initView() {
        gridView = contentView.findViewById(R.id.find_symbol_grid_view);
        titleView = contentView.findViewById(R.id.find_symbol_title);
    }

    private void initTitle() {
        titleView.setTitle(getResources().getString(R.string.find_etf_title));
    }

    private void initData() {
        gridAdapter = new FindEtfGridViewAdapter(getContext(), new ArrayList<TopViewMarketsInfo>());
        gridView.setAdapter(gridAdapter);
    }

    private void initListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // The position is checked against marketsList, but the object sent under "i1"
                    // is taken at that position from the list DataDealUtil.getTopViewGroupCap
                    // builds from it. Any exception is printed and the tap is ignored.
                    if (marketsList != null && marketsList.size() > 0 && i < marketsList.size()) {
                        Intent intent = new Intent(getActivity(), DetailsAttentionActivity.class);
                        intent.putExtra("i1", (Serializable) DataDealUtil.getTopViewGroupCap(marketsList).get(i));
                        getActivity().startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void requestData() {
        // Runs the same request with no UpdateService.
        requestData(null);
    }

    public void requestData(final UpdateService updateService) {
        mCompositeSubscription.add(MarketNetManager.getIns().getMarketEtfInfo()
                .subscribeWith(new Subscriber<ArrayList<TopViewMarketsInfo>>() {
                    @Override
                    public void onCompleted() {
                        // After completion or error, the flag passed is true only when the
                        // fragment is not paused and is visible to the user.
                        setServiceIsUpdate(updateService, !paused && getUserVisibleHint());
                    }

                    @Override
                    public void onError(Throwable e) {
                        setServiceIsUpdate(updateService, !paused && getUserVisibleHint());
                    }

                    @Override
                    public void onNext(ArrayList<TopViewMarketsInfo> list) {
                        showEtfList(list);
                    }
                }));
        // Runs as soon as the subscription is set up and passes false; the callbacks above later
        // pass the unpaused-and-visible state.
        setServiceIsUpdate(updateService, false);
    }


    private void showEtfList(ArrayList<TopViewMarketsInfo> list) {
        // A null list hides the grid. An empty one keeps it visible with no cells and leaves the
        // update time text as it was.
        if (list == null) {
            gridView.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.VISIBLE);
            marketsList = list;
            gridAdapter.notifiListDataChanged(marketsList);
            showUpdateTime(list);
        }
    }

    private void showUpdateTime(ArrayList<TopViewMarketsInfo> list) {
        try {
            if (list != null && list.size() > 0) {
                Date date = null;
                // Keeps the latest of all parsed trimmed Date and Time pairs joined by a space.
                // For example, items stamped 09:30 and 16:00 on one day show 16:00.
                for (TopViewMarketsInfo info : list) {
                    Date parse = DateUtils.parse_english(info.Date.trim() + " " + info.Time.trim());
                    if (date == null || date.before(parse)) {
                        date = parse;
                    }
                }

                TextView rightView = titleView.getRightView();
                rightView.setText(String.format(getResources().getString(R.string.find_update_time), DateUtils.format_md_hm(date)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
