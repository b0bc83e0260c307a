/*
 * Shows a report card of up to three symbols with the largest profits or losses. Each row is
 * colored by the sign of its earnings ratio and opens a detail screen when tapped. onCreateView
 * inflates the layout, finds the views, reads color choices from preferences and attaches the row
 * listeners. updateView is called later with a report model and stores either the top-profit or
 * the top-loss list in topEarnings, and a click reads that same stored list by row index. Every
 * method first offers its call to PatchProxy and returns early when a patch handles it.
 */
package com.telbenex.useraccount.account.fragment.report;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.activity.ReportStockDetailActivity;
import com.telbenex.useraccount.account.model.AccountReportModel;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.SPUtility;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.util.List;

public class TradeReportAccountTopFragment extends BaseFragment {
    /**
     * Robust patch hook: when set, PatchProxy.proxy can route each method below to a replacement,
     * and isSupported tells the caller to skip its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView titleView;
    private TextView symbolOneView;
    private TextView symbolTwoView;
    private TextView symbolThreeView;
    private TextView nameOneView;
    private TextView nameTwoView;
    private TextView nameThreeView;
    private TextView percentOneView;
    private TextView percentTwoView;
    private TextView percentThreeView;
    private LinearLayout layoutOne;
    private LinearLayout layoutTwo;
    private LinearLayout mLnThree;
    private TextView mTvNoData;

    private int upColor;
    private int downColor;
    private int mainTextColor;

    /**
     * List shown by the rows, kept so openStockDetail can map row index 0 to 2 back to its entry;
     * it is replaced only when updateView gets a non-null model.
     */
    private List<AccountReportModel.SymbolEarning> topEarnings;
    /**
     * Extras for the detail screen; it may come from setBundle and is reused across clicks, with
     * the tapped row's keys written over it each time.
     */
    private Bundle bundle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If a patch handles the call, its returned view is used and none of the setup below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2198, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // contentView must be assigned before initView, which looks up every child view through
        // it.
        contentView = inflater.inflate(R.layout.trade_report_top_fragment, container, false);
        // Order matters: views are found first, then colors are read, then listeners are attached
        // to the three row layouts that initView found.
        initView();
        initData();
        initListener();
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Beyond the patch check, this only defers to the superclass.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2199, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        symbolOneView = contentView.findViewById(R.id.report_top_tv_symbol_one);
        symbolTwoView = contentView.findViewById(R.id.report_top_tv_symbol_two);
        symbolThreeView = contentView.findViewById(R.id.report_top_tv_symbol_three);
        nameOneView = contentView.findViewById(R.id.report_top_tv_name_one);
        nameTwoView = contentView.findViewById(R.id.report_top_tv_name_two);
        nameThreeView = contentView.findViewById(R.id.report_top_tv_name_three);
        percentOneView = contentView.findViewById(R.id.report_top_tv_percent_one);
        percentTwoView = contentView.findViewById(R.id.report_top_tv_percent_two);
        percentThreeView = contentView.findViewById(R.id.report_top_tv_percent_three);
        layoutOne = contentView.findViewById(R.id.report_top_ln_one);
        layoutTwo = contentView.findViewById(R.id.report_top_ln_two);
        mLnThree = contentView.findViewById(R.id.report_top_ln_three);
        mTvNoData = contentView.findViewById(R.id.report_top_no_data);
        titleView = contentView.findViewById(R.id.report_top_title);
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each row passes a fixed index, so row one always opens entry 0 of whatever list is
        // stored at click time.
        layoutOne.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2209, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openStockDetail(0);
            }
        });
        layoutTwo.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2210, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openStockDetail(1);
            }
        });
        mLnThree.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2211, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openStockDetail(2);
            }
        });
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The "isRed" preference swaps which of two colors marks gains and which marks losses;
        // with it true, gains use SC9 and losses SC8, and with it false the reverse.
        Boolean isRed = SPUtility.getBoolean2SP("isRed");
        upColor = getContext().getResources().getColor(isRed ? R.color.SC9 : R.color.SC8);
        downColor = getContext().getResources().getColor(isRed ? R.color.SC8 : R.color.SC9);
        // Zero or missing ratios use this neutral color, chosen by the "isWhiteStyle" preference.
        boolean isWhiteStyle = SPUtility.getBoolean2SP("isWhiteStyle");
        mainTextColor = getContext().getResources().getColor(isWhiteStyle ? R.color.SC4 : R.color.SC1);
    }

    /**
     * Expects onCreateView to have run, since it writes to the views found there. A null model is
     * ignored and leaves the previous list, title and rows untouched.
     */
    public void updateView(AccountReportModel reportModel, boolean isProfit) {
        if (PatchProxy.proxy(new Object[]{reportModel, new Byte(isProfit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2203, new Class[]{AccountReportModel.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (reportModel != null) {
            topEarnings = null;
            if (isProfit) {
                topEarnings = reportModel.topProfit;
                // The title is set together with the list choice so the heading matches the
                // entries shown below it.
                titleView.setText(getResources().getString(R.string.report_top_profit));
            } else {
                topEarnings = reportModel.topLoss;
                titleView.setText(getResources().getString(R.string.report_top_loss));
            }
            // A missing or empty list shows only the no-data label and hides all three rows.
            if (topEarnings == null || topEarnings.size() == 0) {
                mTvNoData.setVisibility(View.VISIBLE);
                layoutOne.setVisibility(View.GONE);
                layoutTwo.setVisibility(View.GONE);
                mLnThree.setVisibility(View.GONE);
            } else {
                mTvNoData.setVisibility(View.GONE);
                // Rows are shown one per entry, up to three: a list of five binds entries 0, 1 and
                // 2 and ignores the rest, while a list of two hides the third row.
                if (topEarnings.size() == 1) {
                    layoutOne.setVisibility(View.VISIBLE);
                    layoutTwo.setVisibility(View.GONE);
                    mLnThree.setVisibility(View.GONE);
                    bindOne(topEarnings.get(0));
                } else if (topEarnings.size() == 2) {
                    layoutOne.setVisibility(View.VISIBLE);
                    layoutTwo.setVisibility(View.VISIBLE);
                    mLnThree.setVisibility(View.GONE);
                    bindOne(topEarnings.get(0));
                    bindTwo(topEarnings.get(1));
                } else if (topEarnings.size() >= 3) {
                    layoutOne.setVisibility(View.VISIBLE);
                    layoutTwo.setVisibility(View.VISIBLE);
                    mLnThree.setVisibility(View.VISIBLE);
                    bindOne(topEarnings.get(0));
                    bindTwo(topEarnings.get(1));
                    bindThree(topEarnings.get(2));
                }
            }
        }
    }

    /**
     * Fills row one. For symbolType 2 the symbol goes in the main text view ("--" if null) and the
     * secondary view gets "/" followed by the name. For other types the name goes in the main view
     * ("--" when empty) and the secondary view is cleared so text from an earlier binding does not
     * linger. A null entry hides the row.
     */
    private void bindOne(AccountReportModel.SymbolEarning symbolEarning) {
        if (PatchProxy.proxy(new Object[]{symbolEarning}, this, changeQuickRedirect, false, 2204, new Class[]{AccountReportModel.SymbolEarning.class}, Void.TYPE).isSupported) {
            return;
        }
        if (symbolEarning != null) {
            layoutOne.setVisibility(View.VISIBLE);
            if (symbolEarning.symbolType == 2) {
                nameOneView.setText(String.valueOf("/" + symbolEarning.name));
                symbolOneView.setText(symbolEarning.symbol != null ? symbolEarning.symbol : "--");
            } else {
                symbolOneView.setText(TextUtils.isEmpty(symbolEarning.name) ? "--" : symbolEarning.name);
                nameOneView.setText("");
            }
            setEarningsText(percentOneView, symbolEarning.earningsRatio);
        } else {
            layoutOne.setVisibility(View.GONE);
        }
    }

    /**
     * Same binding as bindOne, applied to the second row's views.
     */
    private void bindTwo(AccountReportModel.SymbolEarning symbolEarning) {
        if (PatchProxy.proxy(new Object[]{symbolEarning}, this, changeQuickRedirect, false, 2205, new Class[]{AccountReportModel.SymbolEarning.class}, Void.TYPE).isSupported) {
            return;
        }
        if (symbolEarning != null) {
            layoutTwo.setVisibility(View.VISIBLE);
            if (symbolEarning.symbolType == 2) {
                nameTwoView.setText(String.valueOf("/" + symbolEarning.name));
                symbolTwoView.setText(symbolEarning.symbol != null ? symbolEarning.symbol : "--");
            } else {
                symbolTwoView.setText(TextUtils.isEmpty(symbolEarning.name) ? "--" : symbolEarning.name);
                nameTwoView.setText("");
            }
            setEarningsText(percentTwoView, symbolEarning.earningsRatio);
        } else {
            layoutTwo.setVisibility(View.GONE);
        }
    }

    /**
     * Same binding as bindOne, applied to the third row's views.
     */
    private void bindThree(AccountReportModel.SymbolEarning symbolEarning) {
        if (PatchProxy.proxy(new Object[]{symbolEarning}, this, changeQuickRedirect, false, 2206, new Class[]{AccountReportModel.SymbolEarning.class}, Void.TYPE).isSupported) {
            return;
        }
        if (symbolEarning != null) {
            mLnThree.setVisibility(View.VISIBLE);
            if (symbolEarning.symbolType == 2) {
                nameThreeView.setText(String.valueOf("/" + symbolEarning.name));
                symbolThreeView.setText(symbolEarning.symbol != null ? symbolEarning.symbol : "--");
            } else {
                symbolThreeView.setText(TextUtils.isEmpty(symbolEarning.name) ? "--" : symbolEarning.name);
                nameThreeView.setText("");
            }
            setEarningsText(percentThreeView, symbolEarning.earningsRatio);
        } else {
            mLnThree.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the ratio through BigDecimalUtility.withSignAndPercent and colors it by sign; a null
     * view is skipped.
     */
    private void setEarningsText(TextView view, BigDecimal earningsRatio) {
        if (PatchProxy.proxy(new Object[]{view, earningsRatio}, this, changeQuickRedirect, false, 2207, new Class[]{TextView.class, BigDecimal.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setText(BigDecimalUtility.withSignAndPercent(earningsRatio));
            // compareTo ignores scale, so 0.00 counts as zero and gets the neutral color, where
            // equals would not match it. By the same test, -1.5 gets downColor and 2 gets upColor.
            if (earningsRatio == null || earningsRatio.compareTo(BigDecimal.ZERO) == 0) {
                view.setTextColor(mainTextColor);
            } else {
                view.setTextColor(earningsRatio.compareTo(BigDecimal.ZERO) > 0 ? upColor : downColor);
            }
        }
    }

    /**
     * Opens the detail activity for the entry at row index pos of the stored list.
     */
    private void openStockDetail(int pos) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 2208, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(mContext, ReportStockDetailActivity.class);
        // With no list or an out-of-range position, no entry data is added; the intent then
        // carries only the bundle from setBundle, or no extras at all.
        if (topEarnings != null && pos < topEarnings.size()) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            // These keys are written into the stored bundle itself, so they remain there and the
            // next click overwrites them; both earnings values go in as Serializable.
            bundle.putString("symbol", topEarnings.get(pos).symbol);
            bundle.putString("name", topEarnings.get(pos).name);
            bundle.putInt("symbolType", topEarnings.get(pos).symbolType);
            bundle.putSerializable("earnings", topEarnings.get(pos).earnings);
            bundle.putSerializable("earningsRatio", topEarnings.get(pos).earningsRatio);
        }
        if (bundle != null) {
            // putExtras copies the bundle's entries into the intent's own extras.
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Takes effect on the next click; the given bundle is then mutated in place by
     * openStockDetail.
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
