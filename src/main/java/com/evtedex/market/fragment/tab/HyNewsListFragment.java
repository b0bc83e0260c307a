/*
 * Shows one stock's news list in the inherited web view. onViewCreated reads a CapitalSymbol from
 * the "i1" argument and passes the web view a JSON payload whose type is "news" and whose stock
 * field is the symbol formatted by StockUtil. onLoadUrl loads the news-list page on the configured
 * host and sets hasloadData. Without arguments the host activity is finished and no payload is
 * built.
 */
package com.evtedex.market.fragment.tab;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.constant.BaseHyConstant;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.utils.StockUtil;
import com.google.common.collect.Lists;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HyNewsListFragment extends StockFinanceFragment {

    private CapitalSymbol capitalSymbol;

    private void setWebData() {
        mHyView.setWebInitData(buildWebInitData());
    }

    private JSONObject buildWebInitData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "news");
            // If "i1" was missing or not a CapitalSymbol, capitalSymbol is still null here and is
            // wrapped in a one-element list as it is.
            jsonObject.put("stock", StockUtil.getPortfolioString(Lists.newArrayList(capitalSymbol)));
        } catch (JSONException e) {
        }
        // A JSONException is swallowed, so a partly filled object may be returned.
        return jsonObject;
    }

    @Override
    protected void onLoadUrl() {
        mHyView.loadUrl(BaseHyConstant.withHost(BaseHyConstant.NEWS_LIST));
        hasloadData = true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returning right after finish() keeps setWebData from running without a symbol.
        if (getArguments() == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        Serializable suerializableObj = getArguments().getSerializable("i1");
        if (suerializableObj instanceof CapitalSymbol) {
            capitalSymbol = (CapitalSymbol) suerializableObj;
        }
        setWebData();
    }
}
