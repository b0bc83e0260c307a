/*
 * Shows a three-tab news screen whose pages are HyInformationDynamicFragment instances that share
 * one stock list string. The list comes from the intent's "stockList" extra or, when that is
 * empty, from the cached portfolio, encoded as comma-joined symbol, exchange and stock-type
 * triples. Tab titles come from StringArrayUtils, and the indicator is bound to the pager with the
 * starting tab taken from the intent flags.
 */
package com.evtedex.market.activity.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.MainCapitalSymbol;
import com.evtedex.commonlib.utils.CommonUtility;
import com.evtedex.commonlib.utils.StockCacheManager;
import com.evtedex.commonlib.utils.StringArrayUtils;
import com.evtedex.commonlib.view.weight.BbaestockViewPagerIndicator;
import com.evtedex.market.R;
import com.evtedex.market.fragment.news.HyInformationDynamicFragment;
import com.evtedex.market.fragment.news.InfoFragmentPagerAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class InformationDynamicActivity extends BaseActivity {
    private ArrayList fragments = new ArrayList();

    private String stockList;

    private ViewPager viewPager;
    private BbaestockViewPagerIndicator indicator;

    private List tabTitles;
    private int selectedIndex;

    /**
     * Flattens the portfolio cache into one comma list with three fields per stock and no trailing
     * comma. For example, entries (A, exchange X, type T) and (B, no exchange, no type) give
     * "A,X,T,B,," followed by the type derived for B. An absent or empty cache yields an empty
     * string.
     */
    private String getPortfolioCodes() {
        List<CapitalSymbol> portfolios = StockCacheManager.getInstance().getFromMemoryCache("portfolio");
        if (portfolios == null || portfolios.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < portfolios.size(); i++) {
            MainCapitalSymbol sym = (CapitalSymbol) portfolios.get(i);
            sb.append(sym.Symbol);
            sb.append(",");
            sb.append(TextUtils.isEmpty(sym.ExchangeCode)
                    ? ""
                    : sym.ExchangeCode);
            sb.append(",");
            // When StockType is blank the type is derived from the numeric Type and Currency; Type
            // is unboxed here, so it must be non-null on that path.
            sb.append(TextUtils.isEmpty(sym.StockType) ? CommonUtility.Currency2StockType(sym.Type.intValue(), sym.Currency) : sym.StockType);
            if (i < portfolios.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    private void setTitleBarText(int resId) {
        mTitleBar.setCenterTitleView(getResources().getString(resId));
    }

    private void initFragment() {
        // Three identical fragments; the adapter receives them together with stockList.
        fragments.add(new HyInformationDynamicFragment());
        fragments.add(new HyInformationDynamicFragment());
        fragments.add(new HyInformationDynamicFragment());
        // 添加adapter
        InfoFragmentPagerAdapter fragmentAdapter = new InfoFragmentPagerAdapter(
                getSupportFragmentManager(), fragments, stockList);

        viewPager.setAdapter(fragmentAdapter);

        // The tab count follows the title list size and is set and laid out before the pager and
        // titles are attached.
        this.indicator.setTabNum(tabTitles.size());
        this.indicator.initView();

        this.indicator.setViewPager(viewPager, selectedIndex);
        this.indicator.setTabItemTitles(tabTitles);
        // 标记 tabtitle
        indicator.highLightTextView(selectedIndex);

    }

    private void initTitleBar() {
        setTitleBarText(R.string.detail_xw);
        mTitleBar.setLogoViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView() {
        indicator = findViewById(R.id.information_indicator);
        viewPager = findViewById(R.id.information_vp);
        // With three pages, a limit of three keeps every tab alive from any position.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent's flags value is used as the starting tab index, which the indicator uses
        // later.
        selectedIndex = getIntent().getFlags();
        if (null != getIntent()) {
            stockList = getIntent().getStringExtra("stockList");
        }
        if (TextUtils.isEmpty(stockList)) {
            // A missing or empty extra falls back to the cached portfolio codes.
            stockList = getPortfolioCodes();
        }

        setContentView(R.layout.activity_information_dynamic);
        // Titles must be loaded before initFragment, because it sizes the indicator from them.
        tabTitles = StringArrayUtils.getIns().getNewsTittle();
        initTitleBar();
        initView();
        initFragment();
    }
}
