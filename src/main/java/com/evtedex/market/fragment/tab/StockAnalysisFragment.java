/*
 * Loads an analysis web page whose address is the inherited url, followed by default parameters,
 * the symbol and currentPrice as a query string. It also sets hasloadData.
 */
package com.evtedex.market.fragment.tab;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.utils.HyDataUtil;

public class StockAnalysisFragment extends StockFinanceFragment {

    private String currentPrice;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onLoadUrl() {
        hasloadData = true;
        // A null or empty currentPrice is sent as an empty value, so the parameter is always
        // present.
        String url = this.url + "?" + HyDataUtil.getDefaultParamIncludeSymbolColor() +
                "&" + "symbol=" + symbol + "&currentPrice=" + (TextUtils.isEmpty(currentPrice) ? "" : currentPrice);
        mHyView.loadUrl(url);
    }
}
