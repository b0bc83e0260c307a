/*
 * Base fragment for chart screens that holds state shared by subclasses: the symbol and day type
 * read from arguments, K-line window sizes, colours taken from the host activity, and touch flags.
 * Its helpers lock the parent swipe-refresh and scroll view during chart gestures, flag charts
 * that have no data, and drop already-known quotes from a new batch.
 */
package com.evtedex.market.fragment;

import a.bbae.weight.custom.CustomSwipeToRefresh;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ScrollView;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.constant.BaseIntentConstant;
import com.evtedex.commonlib.interfaces.FragmentRefresh;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.GlobalQuote;
import com.evtedex.commonlib.model.StockDetailInfo;
import com.evtedex.commonlib.utils.DateUtils;
import com.github.mikephil.chartings.charts.Chart;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseChartFragment extends BaseFragment implements FragmentRefresh<StockDetailInfo> {
    protected GestureDetector mGestureDetector;
    protected boolean hasMove;
    protected boolean isloading;
    protected CapitalSymbol capitalSymbol;
    protected boolean islong;
    protected boolean islongTouth;
    protected Serializable serializable;
    protected CustomSwipeToRefresh parentRefresh;
    protected ScrollView scrollView;
    protected final int ANIMATION_TIME = 300;
    protected int startYear = DateUtils.year();
    protected int currentYear;
    protected boolean hasRestorData;
    protected boolean hastoastNoData;
    protected int day = 1;
    /**
     * The fields that follow are computed once when the object is built. K_LINE_COUNT 60 gives
     * kLineCountMin 30 and kLineCountMax 120; changing K_LINE_COUNT later does not update them.
     */
    protected int K_LINE_COUNT = 60;
    protected int kLineCountMin = K_LINE_COUNT / 2;
    protected int kLineCountMax = K_LINE_COUNT * 2;
    protected int range = 50;
    protected boolean firstUpdate = true;
    protected int upColor;
    protected int downColor;
    protected int helpColor;
    protected int nextYear;
    protected boolean loadAll;

    @Override
    public void refreshData(StockDetailInfo data) {
    }

    /**
     * canrefrsh changes only when capitalSymbol.StockType is "3"; any other call is ignored.
     */
    public void setHKCanrefresh(boolean canrefrsh) {
        if (capitalSymbol != null && "3".equals(capitalSymbol.StockType))
            this.canrefrsh = canrefrsh;
    }

    /**
     * Returns the entries of quotes whose nyDate matches no entry in baseQuotes, in their original
     * order; for example, quotes dated A, B, C against base B gives A, C. Either list being null
     * gives an empty list. Each quote scans all of baseQuotes.
     */
    protected List<GlobalQuote> meargeGlobalQuote(List<GlobalQuote> quotes, List<GlobalQuote> baseQuotes) {
        List<GlobalQuote> temp = new ArrayList<>();
        if (quotes == null || baseQuotes == null)
            return temp;
        for (int i = 0; i < quotes.size(); i++) {
            boolean isChange = true;
            GlobalQuote globalQuote = quotes.get(i);
            for (int j = 0; j < baseQuotes.size(); j++) {
                GlobalQuote globalQuote1 = baseQuotes.get(j);
                if (globalQuote1.nyDate.equals(globalQuote.nyDate)) {
                    isChange = false;
                    break;
                }
            }
            if (isChange) {
                temp.add(globalQuote);
            }
        }
        return temp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments "i1", "day_type" (default 1) and "i3" (default 0). The arguments
        // must exist and the activity must be a BaseActivity, or the reads or casts fail.
        capitalSymbol = (CapitalSymbol) getArguments().getSerializable("i1");
        day = getArguments().getInt("day_type", 1);
        serializable = BaseIntentConstant.INTENT_SKIP_SAVE;
        nextYear = getArguments().getInt("i3", 0);
        upColor = ((BaseActivity) getActivity()).upColor;
        downColor = ((BaseActivity) getActivity()).downColor;
        helpColor = ((BaseActivity) getActivity()).helpcolor;
    }

    public void setPartentPull(CustomSwipeToRefresh mSwipeLayout, ScrollView mScroll) {
        this.parentRefresh = mSwipeLayout;
        this.scrollView = mScroll;
    }

    @Override
    public void onDestroyView() {
        hasRestorData = false;
        // INTENT_SKIP_SAVE is static on BaseIntentConstant, so clearing it affects every reader,
        // not just this fragment.
        BaseIntentConstant.INTENT_SKIP_SAVE = null;
        super.onDestroyView();
    }

    protected void setInfoNullListen(Chart chart, View view) {
        // The view is clickable only while the chart has no data or zero values.
        if (chart.getData() == null || chart.getValueCount() == 0) {
            view.setClickable(true);
        } else {
            view.setClickable(false);
        }
    }

    protected void setParentEnable(boolean enabled) {
        // Disabling turns off swipe-refresh and asks the scroll view's parents not to intercept
        // touches. Either parent may be null and is skipped then.
        if (this.parentRefresh != null) {
            this.parentRefresh.setEnabled(enabled);
        }
        if (this.scrollView != null) {
            scrollView.requestDisallowInterceptTouchEvent(!enabled);
        }
    }
}
