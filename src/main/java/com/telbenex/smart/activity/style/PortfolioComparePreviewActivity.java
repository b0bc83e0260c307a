/*
 * Compares a portfolio's current holdings with the allocation recommended for its selected
 * investment type. The result is shown as a list of per-symbol before and after percentages. The
 * portfolio arrives as an intent extra. buildCompareList merges its originPortfolio with the
 * recommendPortfolio entry keyed by investmentTypeRecommend, and the adapter shows the result. The
 * title-bar action opens a change screen for request 1008. Its returned type overwrites
 * investmentTypeRecommend and rebuilds the list. The save button hands the current type back to
 * the caller with RESULT_OK. Tapping a row opens that symbol's ETF detail.
 */
package com.telbenex.smart.activity.style;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telbenex.smart.R;
import com.telbenex.smart.adapter.PortfolioCompareAdapter;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.model.open.RiskStyleResult;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PortfolioComparePreviewActivity extends BaseActivity {

    private ListView compareListView;

    /**
     * Holds the origin holdings, the map of recommended lists by investment type, and the selected
     * type. The selected type is changed in place when the change screen returns.
     */
    private RiskStyleResult.Portfolio portfolio;
    private PortfolioCompareAdapter adapter;
    /**
     * Defaults to -1 when absent. It is only forwarded to the change screen.
     */
    private int riskCode;
    private AccountButton saveButton;

    /**
     * Builds rows in two passes. The first pass walks origin items and matches each one to
     * recommended items by symbol. The second pass adds recommended symbols not held now. For
     * example, origin A 30 and B 70 against recommended A 50 and C 50 gives A 30→50, B 70→0 and C
     * 0→50. Any exception, such as when the selected type has no map entry, ends the build and
     * returns the rows gathered so far.
     */
    private List buildCompareList() {
        List list = new ArrayList<RiskStyleResult.SymbolItem>();
        try {
            if (portfolio != null && portfolio.originPortfolio != null && portfolio.recommendPortfolio != null) {
                ArrayList<RiskStyleResult.SymbolItem> destPortfolio = portfolio.recommendPortfolio.get(portfolio.investmentTypeRecommend);
                ArrayList<RiskStyleResult.SymbolItem> sourcePortfolio = portfolio.originPortfolio;

                for (RiskStyleResult.SymbolItem originSymbol : sourcePortfolio) {
                    // Stays null only when no recommended item shares this symbol.
                    RiskStyleResult.SymbolItem compoSymbol = null;
                    for (RiskStyleResult.SymbolItem destSymbol : destPortfolio) {
                        if (originSymbol.symbol.equals(destSymbol.symbol)) {
                            compoSymbol = new RiskStyleResult.SymbolItem();
                            compoSymbol.symbol = originSymbol.symbol;
                            compoSymbol.name = originSymbol.name;
                            compoSymbol.percent = originSymbol.percent;
                            compoSymbol.afterPercent = destSymbol.percent;
                            // intValue truncates, so a row of 0.4 → 0.3 counts as zero on both
                            // sides and is dropped like 0 → 0.
                            if(compoSymbol.percent.intValue() == 0 && compoSymbol.afterPercent.intValue() == 0) {
                                continue;
                            }
                            list.add(compoSymbol);
                        }
                    }
                    if (compoSymbol == null) {
                        // The origin item itself gets afterPercent 0, not a copy, and is added as
                        // a row.
                        originSymbol.afterPercent = new BigDecimal(0);
                        if(originSymbol.percent.intValue() == 0 && originSymbol.afterPercent.intValue() == 0) {
                            continue;
                        }

                        list.add(originSymbol);
                    }
                }

                // Recommended symbols absent from the origin become new rows with a before-percent
                // of zero.
                for (RiskStyleResult.SymbolItem destSymbol : destPortfolio) {
                    boolean find = false;
                    for (RiskStyleResult.SymbolItem originSymbol : sourcePortfolio) {
                        if (originSymbol.symbol.equals(destSymbol.symbol)) {
                            find = true;
                        }
                    }
                    if (!find) {
                        RiskStyleResult.SymbolItem compoSymbol = new RiskStyleResult.SymbolItem();
                        compoSymbol.symbol = destSymbol.symbol;
                        compoSymbol.name = destSymbol.name;
                        compoSymbol.percent = BigDecimal.ZERO;
                        compoSymbol.afterPercent = destSymbol.percent;
                        if(compoSymbol.percent.intValue() == 0 && compoSymbol.afterPercent.intValue() == 0) {
                            continue;
                        }
                        list.add(compoSymbol);
                    }
                }
            }
        } catch (Exception ex) {
        }
        // Empty when the portfolio or either of its parts is null.
        return list;
    }

    /**
     * Called after investmentTypeRecommend changes, so the rows follow the newly selected
     * recommendation.
     */
    private void refreshCompareList() {
        adapter.updateData(buildCompareList());
    }

    private void initData() {
        portfolio = (RiskStyleResult.Portfolio) getIntent().getSerializableExtra("INTENT_RISK_RESURVEY_RESULT_INFO_ITEM");
        riskCode = getIntent().getIntExtra("INTENT_RISK_RESURVEY_RISKCODE", -1);
        if(null == portfolio) {
            finish();
        }
    }

    private void initListener() {

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Returns the currently selected type. After a change it is the type picked on the
                // change screen.
                Intent intent = new Intent();
                intent.putExtra("INTENT_RISK_RESURVEY_INVESTMENT_TYPE", portfolio.investmentTypeRecommend);
                setResult(RESULT_OK, intent);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 列表点击
        compareListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                List items = adapter.getListData();
                // Reads the tapped row from the adapter's current data, so it stays correct after
                // a rebuild.
                String iSymbol = ((RiskStyleResult.SymbolItem) items.get(i)).symbol;
                // Empty symbols and the literal "----" open nothing. The tap is still tracked.
                if(!TextUtils.isEmpty(iSymbol) && !iSymbol.equals("----")) {
                    Map map = new HashMap();
                    map.put("i1", iSymbol);
                    SchemeDispatcher.sendScheme(mContext, map, SchemeDispatcher.MARTKET_ETFDETAIL);
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(portfolio.portfolioName);
        mTitleBar.setRightTextViewContent(getString(R.string.change));
        mTitleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Sends the portfolio id (i1), the current type (i2), riskCode and the title. Its
                // result arrives in onActivityResult under 1008.
                Intent intent = new Intent(PortfolioComparePreviewActivity.this, InvestmentPortfolioDetailWebChangeActivity.class);
                intent.putExtra("i1", portfolio.portfolioBizId);
                intent.putExtra("i2", portfolio.investmentTypeRecommend);
                intent.putExtra("INTENT_RISK_RESURVEY_RISKCODE", riskCode);
                intent.putExtra("iTitle", portfolio.portfolioName);
                startActivityForResult(intent, 1008);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 没有可选组合，禁止选择
        Map<String, ArrayList<RiskStyleResult.SymbolItem>> recommendPortfolio = portfolio.recommendPortfolio;
        // A map with exactly one type leaves nothing to switch to, so the action is disabled. A
        // null map or one with several entries keeps it enabled.
        if(null != recommendPortfolio) {
            if(recommendPortfolio.size() == 1) {
                mTitleBar.setRightTextViewEnable(false);
            }
        }
    }

    private void initView() {
        saveButton = findViewById(R.id.portfolio_compare_save_bt);
        compareListView = findViewById(R.id.portfolio_compare_lv);
    }

    private void initViewData() {
        adapter = new PortfolioCompareAdapter(this, buildCompareList());
        compareListView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from request 1008 with a non-empty type changes anything. An empty type
        // leaves the list as it was.
        if (requestCode == 1008) {
            if (resultCode == RESULT_OK) {
                String committeeId = data.getStringExtra("INTENT_RISK_RESURVEY_INVESTMENT_TYPE");
                if (TextUtils.isEmpty(committeeId)) {
                    return;
                }

                // Storing the type on portfolio means a later save returns it, and the rebuild
                // uses its recommended list.
                portfolio.investmentTypeRecommend = committeeId;
                refreshCompareList();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio_compare_preview);

        // initData must come before initTitle, which reads portfolio. initView must come before
        // initViewData and initListener, which use the views it finds.
        initData();
        initTitle();
        initView();
        initViewData();
        initListener();
    }
}
