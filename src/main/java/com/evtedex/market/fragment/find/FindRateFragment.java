/*
 * Shows exchange rates in a grid under a title whose right text gives the time of the last update.
 * The views are looked up in onCreateView. onActivityCreated then sets the title, attaches an
 * adapter holding an empty FindExchangeRate and requests the rates from MarketNetManager. A
 * received value is stored and handed to the adapter, and the content is hidden when that value is
 * null and shown otherwise. Each method is gated by PatchProxy first.
 */
package com.evtedex.market.fragment.find;

import a.bbae.weight.gridview.BbAllGridView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.market.R;
import com.evtedex.market.adapter.FindRateGridViewAdapter;
import com.evtedex.market.model.find.FindExchangeRate;
import com.evtedex.market.net.MarketNetManager;
import com.evtedex.market.view.find.FindTitleView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FindRateFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BbAllGridView rateGridView;
    private FindTitleView titleView;

    private FindRateGridViewAdapter rateAdapter;
    /**
     * Most recent rates from the request; it is null before any response and after a null one.
     */
    private FindExchangeRate exchangeRate;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 9180, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        contentView = inflater.inflate(R.layout.find_symbol_layout, container, false);
        initView();
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9181, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        initTitle();
        // initData must come before requestData, because updateRates notifies rateAdapter.
        initData();
        initListener();
        requestData();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rateGridView = contentView.findViewById(R.id.find_symbol_grid_view);
        titleView = contentView.findViewById(R.id.find_symbol_title);
    }

    private void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleView.setTitle(getResources().getString(R.string.find_rate_title));
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A blank FindExchangeRate lets the adapter be attached before any data arrives.
        FindExchangeRate exchangeRate = new FindExchangeRate();
        rateAdapter = new FindRateGridViewAdapter(getContext(), exchangeRate);
        rateGridView.setAdapter(rateAdapter);
    }

    private void initListener() {

    }

    public void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only onNext acts; completion and errors leave the grid with its empty initial data.
        mCompositeSubscription.add(MarketNetManager.getIns().getExchangeRage()
                .subscribeWith(new Subscriber<FindExchangeRate>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onNext(FindExchangeRate value) {
                        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 9187, new Class[]{FindExchangeRate.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        updateRates(value);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    private void updateRates(FindExchangeRate rates) {
        if (PatchProxy.proxy(new Object[]{rates}, this, changeQuickRedirect, false, 9186, new Class[]{FindExchangeRate.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null hides the whole content view, while the title's own visibility is not touched here.
        if (rates == null) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
        }
        this.exchangeRate = rates;
        // The adapter receives null as well when the response was null.
        rateAdapter.notifiListDataChanged(exchangeRate);
        if (rates != null) {
            // Runs only for a non-null response. updateTime is parsed with
            // DateUtils.parse_english, reformatted by format_md_hm and inserted into the
            // find_update_time string on the title's right view.
            titleView.getRightView().setText(
                    String.format(
                            getResources().getString(R.string.find_update_time),
                            DateUtils.format_md_hm(DateUtils.parse_english(rates.updateTime))));
        }
    }
}
