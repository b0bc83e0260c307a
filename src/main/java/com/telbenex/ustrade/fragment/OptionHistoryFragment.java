/*
 * Lists past option orders one page at a time with offset paging. initData asks TradeNetManager
 * for the page at (skip, take). Its onNext handler clears the adapter when skip is 0, appends the
 * rows, advances skip by the number received and sets the footer state. onLoadNext just calls
 * initData again, so skip is the shared cursor between successive loads. initListener hides the
 * account button and lin, and opens OptionDetailActivity for a tapped row.
 */
package com.telbenex.ustrade.fragment;

import a.bbae.weight.customlistview.LoadingFooter;
import a.bbae.weight.customlistview.OnLoadNextListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.ustrade.activity.option.OptionDetailActivity;
import com.telbenex.ustrade.model.OptionCurrentModel;
import com.telbenex.ustrade.net.TradeNetManager;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

//历史下单

public class OptionHistoryFragment extends OptionBaseFragment implements OnLoadNextListener {

    @Override
    protected void initView() {
        super.initView();
        // Registering this fragment as the load-next listener is what routes end-of-list scrolling
        // into onLoadNext and so into the next page request.
        listView.setLoadNextListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only delegates to the base class; the layout and views come from OptionBaseFragment.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    void initData() {
        // The request is added to mCompositeSubscription, which groups it with the fragment's
        // other subscriptions.
        mCompositeSubscription.add(TradeNetManager.getIns()
                .getOptionHistory(skip,take)
                .subscribeWith(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error skip is left unchanged, so the next load asks for the same page
                        // again.
                        refereshLayout.setRefreshing(false);
                        showError(ErrorUtils.checkErrorType(e, mContext));
                    }

                    @Override
                    public void onNext(Object o) {
                        OptionCurrentModel model = (OptionCurrentModel) o;
                        refereshLayout.setRefreshing(false);
                        // skip of 0 means a first load or refresh, so old rows are dropped before
                        // adding; any other offset appends to what is shown.
                        if (skip == 0) {
                            optionAdapter.removeItems();
                        }
                        if (model != null && model.packageList != null && model.packageList.size() > 0) {
                            optionAdapter.addItems(model.packageList);
                            // A short page marks the end. With take 20, a page of 13 rows sets
                            // TheEnd. A full page of 20 sets Idle, and if nothing remains the next
                            // request comes back empty and reaches the TheEnd branch below.
                            if (model.packageList.size() < take) {
                                listView.setState(LoadingFooter.State.TheEnd);
                            } else {
                                listView.setState(LoadingFooter.State.Idle);
                            }
                            // The offset advances by the rows actually received: skip 0 plus 20
                            // rows gives 20, and the next request starts there.
                            skip += model.packageList.size();
                        } else {
                            // A null model, a null list or an empty list all end paging without
                            // touching skip.
                            listView.setState(LoadingFooter.State.TheEnd);
                        }

                        optionAdapter.notifyDataSetChanged();
                        // The empty-state text is chosen from the adapter's total count, not from
                        // this page, so an empty later page keeps earlier rows visible.
                        if (optionAdapter.getCount() < 1) {
                            listView.setVisibility(View.GONE);
                            noDataText.setVisibility(View.VISIBLE);
                        } else {
                            listView.setVisibility(View.VISIBLE);
                            noDataText.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    @Override
    void initListener() {
        accountButton.setVisibility(View.GONE);
        lin.setVisibility(View.GONE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, OptionDetailActivity.class);
                // The tapped order's id is passed to the detail screen under the extra key "i1".
                intent.putExtra("i1", optionAdapter.getItem(position).id);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    public void onLoadNext() {
        // Loads the next page from the current skip; no guard against a request already in flight
        // is present here.
        initData();
    }
}
