/*
 * Sends one header request and two ranking-list requests, one each for markets "1" and "4", asking
 * for ranking types 1 and 2. The results are filed as four groups for the base list. Each finished
 * or failed list request and each completed header request raises the shared counter number. Once
 * the counter reaches 5, the spinner stops and groups 1 to 4 are shown.
 */
package com.evtedex.market.fragment.ranking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.StockRanking;
import com.evtedex.commonlib.model.TopViewMarketsInfo;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.market.R;
import com.evtedex.market.constant.NetCallbackConstant;

import java.util.ArrayList;
import java.util.Map;

public class USDMarketFragment extends BaseMarketFragment {
    /**
     * Ranking ids read from each list response. Both markets use 1 and 2.
     */
    private int[] typesFor2014 = {1, 2};//2014
    private int[] typesFor2016 = {1, 2};//2016

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before the base view setup so that the header is built.
        hasTopview = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    String getTitleName() {
        return getActivity().getString(R.string.hgt_mg);
    }

    @Override
    void initData() {
        requestMarketInfo();
        // Market "1" results become groups 3 and 4, and market "4" results become groups 1 and 2,
        // so market "4" rows come first.
        requestMarketList("1", 0, "1,2", NetCallbackConstant.FRAGMENT_MARKET_GET_USD_MARKET_INFO_ALL);
        requestMarketList("4", 0, "1,2", NetCallbackConstant.FRAGMENT_MARKET_GET_CN_MARKET_INFO_ALL);
    }

    private void requestMarketList(String market, int marketcode, String rankingtype, int callbackid) {
        mCompositeSubscription.add(mApiWrapper.getALLMarketListUS(market, marketcode, rankingtype)
                .subscribeWith(createListSubscriber(callbackid)));
    }


    private Subscriber createListSubscriber(final int callbackid) {
        return new Subscriber() {

            @Override
            public void onCompleted() {
                onRequestFinished();
            }

            @Override
            public void onError(Throwable e) {
                // A failed list counts as the 2 its result would have added, plus 1 in
                // onRequestFinished.
                number += 2;
                showError(ErrorUtils.checkErrorType(e, mContext));
                onRequestFinished();
            }

            @Override
            public void onNext(Object obj) {
                onMapReceived((Map) obj);
            }

            public void onMapReceived(Map objs) {
                // A null map adds nothing here, so that request counts only 1, from
                // onRequestFinished.
                if (objs == null) return;
                handleRankingResult(objs, callbackid == NetCallbackConstant.FRAGMENT_MARKET_GET_USD_MARKET_INFO_ALL ? typesFor2014 : typesFor2016, callbackid);
            }
        };
    }

    private Subscriber createTopListSubscriber() {
        return new Subscriber() {

            @Override
            public void onCompleted() {
                onRequestFinished();
            }

            @Override
            public void onError(Throwable e) {
                // A failed header request does not call onRequestFinished, so it adds nothing to
                // the count.
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(Object obj) {
                onTopListReceived((ArrayList<TopViewMarketsInfo>) obj);
            }

            public void onTopListReceived(ArrayList<TopViewMarketsInfo> list) {
                topList = list;
                setTopView();
            }
        };
    }

    /**
     * 请求表头数据
     */
    private void requestMarketInfo() {
        mCompositeSubscription.add(mApiWrapper.getMarketInfo(null).subscribeWith(createTopListSubscriber()));
    }

    /**
     * 处理返回的数据
     *
     * @param objs 按排行类型分组的排行数据
     */
    private void handleRankingResult(Map objs, int[] rankingTypes, int callbackid) {
        // A missing id gives a null model, which refreshListData skips.
        for (int id : rankingTypes) {
            StockRanking model = (StockRanking) objs.get(id);
            if (callbackid == NetCallbackConstant.FRAGMENT_MARKET_GET_CN_MARKET_INFO_ALL) {
                if (id == 1) {
                    refreshListData(model, UP, 4, 1);
                } else if (id == 2) {
                    refreshListData(model, DOWN, 4, 2);
                }
            } else if (callbackid == NetCallbackConstant.FRAGMENT_MARKET_GET_USD_MARKET_INFO_ALL) {
                if (id == 1) {
                    refreshListData(model, UP, 1, 3);
                } else if (id == 2) {
                    refreshListData(model, DOWN, 1, 4);
                }
            }
        }
        number += 2;
    }

    /**
     * 不论成功失败最后结束动画
     */
    private void onRequestFinished() {
        // Each list adds 2 with its result and 1 here, and the header adds 1 here, so a full round
        // reaches 7. The two lists alone reach 6, so rows show even if the header fails. Any call
        // here at 5 or more runs setComplete and showList again.
        number++;
        if (number >= 5) {
            setComplete();
            showList(5);
        }
    }

}
