/*
 * One tab of a web-based news list. The tab index selects a feed type from TYPES, and only the
 * first tab also carries the stock list from its arguments. Loading is lazy: lazyLoad loads at
 * once when the fragment is prepared and visible, and otherwise sets loadflag so that
 * onActivityCreated loads instead. Each load sends the init JSON to mHyView before it loads the
 * news-list URL.
 */
package com.evtedex.market.fragment.news;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.constant.BaseHyConstant;
import com.evtedex.market.fragment.hybase.StockHyBaseFragment;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HyInformationDynamicFragment extends StockHyBaseFragment {
    private int index;
    private String stockCodes;
    /**
     * This list is looked up by the tab index, so the index must be between 0 and 4; for example,
     * index 2 sends type "usa".
     */
    private static final List<String> TYPES = Arrays.asList("custom", "realtime", "usa", "hushen", "hongkong");

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getIndex() == 0 && getArguments() != null) {
            // A missing key gives an empty string, so "stockList" is never null for the first tab.
            stockCodes = getArguments().getString("stockList", "");
        }
        if (loadflag) {
            loadNewsList();
        }
        // isPrepared is set after the pending-load check, so from now on lazyLoad loads directly
        // instead of only setting loadflag.
        isPrepared = true;
    }

    private void initWebData() {
        mHyView.setWebInitData(buildInitParams());
    }

    private JSONObject buildInitParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("stockList", stockCodes);
            jsonObject.put("type", TYPES.get(getIndex()));
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    private void loadNewsList() {
        hasloadData = true;
        // The init data is passed before the URL load starts, so it is already set when the page
        // loads.
        initWebData();
        mHyView.loadUrl(BaseHyConstant.withHost(BaseHyConstant.NEWS_LIST));
    }

    @Override
    protected void lazyLoad() {
        if (isPrepared && getUserVisibleHint()) {
            loadflag = false;
            loadNewsList();
        } else {
            loadflag = true;
        }
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    protected void onInvisible() {
        if (isPrepared) {
            getUserVisibleHint();
        }
    }
}
