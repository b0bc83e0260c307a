/*
 * Shows a short real-time news list and opens either one item's detail screen or the full news
 * screen. onCreateView inflates the layout and looks up the views. onActivityCreated then sets up
 * the title, attaches an adapter with an empty list, registers the item listener and starts the
 * request, in that order, because the network callback writes into the adapter. A received
 * InformationList is kept in a field and handed to the adapter, and item taps read from that same
 * field. Each method first asks PatchProxy whether the call is redirected; if so, it returns that
 * result without running its own body.
 */
package com.evtedex.market.fragment.find;

import a.bbae.weight.gridview.BbAllListView;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.InformationList;
import com.evtedex.commonlib.utils.CommonUtility;
import com.evtedex.commonlib.utils.StockCacheManager;
import com.evtedex.market.R;
import com.evtedex.market.activity.news.InformationDetailActivity;
import com.evtedex.market.activity.news.InformationDynamicActivity;
import com.evtedex.market.adapter.FindNewsListViewAdapter;
import com.evtedex.market.view.find.FindTitleView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FindNewsFragment extends BaseFragment {
    public static final String NEWS_REAL_TIME = "realtime";
    /**
     * Hook passed to every PatchProxy.proxy call in this class; each anonymous listener below
     * declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private BbAllListView newsGridView;
    private FindTitleView titleView;
    private FindNewsListViewAdapter newsAdapter;
    /**
     * Last list delivered by the request. It is null until a response arrives and is then set to
     * whatever updateNews receives, including null.
     */
    private InformationList informationList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // If PatchProxy handles the call, its result is returned in place of the inflated view.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 9151, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        contentView = inflater.inflate(R.layout.find_news_layout, container, false);
        // The list and title views are looked up here so that the init steps run later in
        // onActivityCreated can use them.
        initView();
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9152, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // initData must run before requestData, since updateNews notifies newsAdapter, which
        // initData creates.
        initTitle();
        initData();
        initListener();
        requestData();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9153, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        newsGridView = contentView.findViewById(R.id.find_symbol_grid_view);
        titleView = contentView.findViewById(R.id.find_symbol_title);
    }

    private void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleView.setTitle(getResources().getString(R.string.find_news_title));
        // The title stays hidden until updateNews receives a non-null list.
        titleView.setVisibility(View.GONE);
        TextView rightView = titleView.getRightView();
        // The right view pairs the typeface from TypeFaceManager with the icon_right string at 13
        // units.
        rightView.setTypeface(TypeFaceManager.getIns().getTypeFace());
        rightView.setTextSize(13);
        rightView.setText(getResources().getString(R.string.icon_right));
        titleView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9162, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Tapping anywhere on the title opens the full news screen with 1 as its intent
                // flags.
                startNewsList(1);
            }
        });
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This local shadows the field, so the field stays null; the adapter starts with an empty
        // data list so it can be attached before any response.
        InformationList informationList = new InformationList();
        informationList.data = new ArrayList<>();
        newsAdapter = new FindNewsListViewAdapter(getContext(), informationList);
        newsGridView.setAdapter(newsAdapter);
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        newsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, position, id}, this, changeQuickRedirect, false, 9163, new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The tapped position is used directly as an index into informationList.data.
                openNewsDetail(position);
            }
        });
    }

    /**
     * 打开新闻详情
     */
    private void openNewsDetail(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 9157, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without loaded items there is nothing to open, so the tap is ignored.
        if (informationList == null || informationList.data == null || informationList.data.size() == 0) {
            return;
        }
        // Copies the items into a new ArrayList so the whole list travels as one Serializable
        // extra, alongside the chosen item, its index and a true flag.
        ArrayList news = new ArrayList<>();
        news.addAll(informationList.data);
        Intent intent = new Intent(getActivity(), InformationDetailActivity.class);
        intent.putExtra("i1", (Serializable) news.get(index));
        intent.putExtra("i2", news);
        intent.putExtra("i3", index);
        intent.putExtra("i4", true);
        startActivity(intent);
    }

    /**
     * Opens the full news screen. It adds the caller's flags to the intent and passes the
     * portfolio symbols from buildStockList under "stockList".
     */
    public void startNewsList(int flags) {
        if (PatchProxy.proxy(new Object[]{new Integer(flags)}, this, changeQuickRedirect, false, 9158, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        final Intent intentNews = new Intent(getActivity(), InformationDynamicActivity.class);
        intentNews.addFlags(flags);
        String stockList = buildStockList();
        intentNews.putExtra("stockList", stockList);
        startActivity(intentNews);
    }

    /**
     * Joins each cached "portfolio" symbol into one comma-separated string of Symbol,
     * ExchangeCode, StockType triples, with no other delimiter between records. An empty exchange
     * code becomes an empty field. An empty StockType is derived by
     * CommonUtility.Currency2StockType from Type and Currency. For symbols A (exchange X, type S)
     * and B (no exchange, type T) the result is "A,X,S,B,,T", and a missing or empty cache gives
     * "".
     */
    private String buildStockList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9159, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        List<CapitalSymbol> symbolList = StockCacheManager.getInstance().getFromMemoryCache("portfolio");
        if (symbolList == null || symbolList.size() == 0) {
            return "";
        }
        CapitalSymbol curModel;
        StringBuilder stockList = new StringBuilder();
        for (int i = 0; i < symbolList.size(); i++) {
            curModel = symbolList.get(i);

            stockList.append(curModel.Symbol).
                    append(",").
                    append(TextUtils.isEmpty(curModel.ExchangeCode) == true ? "" : curModel.ExchangeCode)
                    .append(",")
                    .append(TextUtils.isEmpty(curModel.StockType) == true ? CommonUtility.Currency2StockType(curModel.Type, curModel.Currency) : curModel.StockType);
            // The separator is skipped after the last record so the string has no trailing comma.
            if (i < symbolList.size() - 1) {
                stockList.append(",");
            }
        }
        return stockList.toString();
    }

    public void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9160, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Requests the list with NEWS_REAL_TIME and the arguments 0, 5 and "". The subscription is
        // added to mCompositeSubscription, which is inherited from BaseFragment.
        mCompositeSubscription.add(mApiWrapper.getInformationListData(NEWS_REAL_TIME, 0, 5, "")
                .subscribeWith(new Subscriber<InformationList>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onNext(InformationList value) {
                        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 9164, new Class[]{InformationList.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only onNext touches the view; completion and errors change nothing, so
                        // the title stays hidden if no list has arrived yet.
                        updateNews(value);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    private void updateNews(InformationList informationList) {
        if (PatchProxy.proxy(new Object[]{informationList}, this, changeQuickRedirect, false, 9161, new Class[]{InformationList.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list hides the whole content view and the title; any non-null list, even an empty
        // one, shows both.
        if (informationList == null) {
            contentView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        }
        this.informationList = informationList;
        // The adapter gets the same reference, so it also receives null when the response was
        // null.
        newsAdapter.notifiListDataChanged(this.informationList);
    }
}
