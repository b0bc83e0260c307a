/*
 * Shows the next effective date and up to three symbols for four kinds of corporate action in one
 * card: earnings, dividends, stock splits and IPOs. Tapping the card opens the full market
 * calendar as a hybrid page. onCreateView binds the views; then onActivityCreated sets up the
 * title and click listener and sends a single request whose result fills every row. A null result
 * hides the card, and missing or empty parts show "--".
 */
package com.evtedex.market.fragment.find;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.market.R;
import com.evtedex.market.model.find.FindLatestCorporateAction;
import com.evtedex.market.net.MarketNetManager;
import com.evtedex.market.view.find.FindTitleView;

import java.util.ArrayList;

/**
 * 类描述：「发现」事件日历 Fm
 */
public class FindCalendarFragment extends BaseFragment {

    private FindTitleView titleView;
    private TextView earningsSymbolsView;
    private TextView earningsDateView;
    private TextView dividendsSymbolsView;
    private TextView dividendsDateView;
    private TextView stockSplitsSymbolsView;
    private TextView stockSplitsDateView;
    private TextView ipoSymbolsView;
    private TextView ipoDateView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.find_calendar_layout, container, false);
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
        titleView = contentView.findViewById(R.id.find_symbol_title);
        earningsSymbolsView = contentView.findViewById(R.id.find_calendar_report_symbol);
        earningsDateView = contentView.findViewById(R.id.find_calendar_time_symbol);

        dividendsSymbolsView = contentView.findViewById(R.id.find_calendar_earn_symbol);
        dividendsDateView = contentView.findViewById(R.id.find_calendar_earn_time);

        stockSplitsSymbolsView = contentView.findViewById(R.id.find_calendar_divide_symbol);
        stockSplitsDateView = contentView.findViewById(R.id.find_calendar_divide_time);

        ipoSymbolsView = contentView.findViewById(R.id.find_calendar_ipo_symbol);
        ipoDateView = contentView.findViewById(R.id.find_calendar_ipo_time);
    }

    private void initTitle() {
        titleView.setTitle(getResources().getString(R.string.find_calendar_title));
        TextView more = titleView.getRightView();
        // The right view shows the icon_right string in the TypeFaceManager typeface at size 13,
        // so its glyph comes from that font.
        more.setTypeface(TypeFaceManager.getIns().getTypeFace());
        more.setTextSize(13);
        more.setText(getResources().getString(R.string.icon_right));
    }

    private void initData() {
    }

    private void initListener() {
        // The whole card, not only the title, is the click target. The URL is
        // DeURLConstant.JMSHost followed by "m/marketCalendar.html", sent through
        // SchemeDispatcher.HYBRID_BASE.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("hy_title", getString(R.string.find_calendar_title));
                bundle.putString("hy_url", DeURLConstant.JMSHost + "m/marketCalendar.html");
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.HYBRID_BASE, bundle);
            }
        });
    }

    public void requestData() {
        mCompositeSubscription.add(MarketNetManager.getIns().getLatestCorporateAction()
                .subscribeWith(new Subscriber<FindLatestCorporateAction>() {
                    // Errors and completion are ignored, so after a failure the card keeps
                    // whatever it showed before.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(FindLatestCorporateAction action) {
                        showCorporateAction(action);
                    }
                }));

    }

    private void showCorporateAction(FindLatestCorporateAction action) {
        // A null result hides the card, and a later non-null result makes it visible again.
        if (action == null) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            // All dates are set before any symbols. An exception part-way through is swallowed,
            // leaving the rows already set filled and the rest unchanged.
            try {
                showEffectiveDate(earningsDateView, action.earnings);
                showEffectiveDate(dividendsDateView, action.dividends);
                showEffectiveDate(stockSplitsDateView, action.stockSplits);
                showEffectiveDate(ipoDateView, action.ipos);

                showSymbols(earningsSymbolsView, action.earnings);
                showSymbols(dividendsSymbolsView, action.dividends);
                showSymbols(stockSplitsSymbolsView, action.stockSplits);
                showSymbols(ipoSymbolsView, action.ipos);
            } catch (Exception ignore) {

            }
        }
    }

    private void showEffectiveDate(TextView view, FindLatestCorporateAction.ActionItem item) {
        // Shows "--" both when the item is missing and when its effDate is null or empty.
        if (item != null) {
            String effDate = item.effDate;
            if (TextUtils.isEmpty(effDate)) {
                view.setText("--");
            } else {
                view.setText(effDate);
            }
        } else {
            view.setText("--");
        }
    }

    private void showSymbols(TextView view, FindLatestCorporateAction.ActionItem item) {
        if (item != null) {
            ArrayList<String> symbols = item.symbols;
            if (symbols == null || symbols.size() == 0) {
                view.setText("--");
            } else {
                String separator = getString(R.string.find_calendar_se);
                // With more than three symbols, only the first three are joined and "..." is
                // appended. For example, [A, B, C, D] with separator S gives "ASBSC...".
                if (symbols.size() > 3) {
                    view.setText(symbols.get(0) + separator + symbols.get(1) + separator + symbols.get(2) + "...");
                } else {
                    // Each symbol is appended followed by the separator, then the last character
                    // is cut off. With a one-character separator such as ",", [A, B] becomes
                    // "A,B," and then "A,B".
                    StringBuilder builder = new StringBuilder();
                    for (String s : symbols) {
                        builder.append(s).append(separator);
                    }
                    view.setText(builder.subSequence(0, builder.length() - 1));
                }
            }
        } else {
            view.setText("--");
        }
    }
}
