/*
 * Option balance screen. Each refresh from the base class calls initData, which requests the
 * current option data. It shows the available and blocked amounts, then fills the package list or
 * shows the no-data text. The button opens the buy screen, and tapping a list row opens the detail
 * screen for that row's id.
 */
package com.telbenex.ustrade.fragment;

import a.bbae.weight.customlistview.LoadingFooter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.ustrade.activity.option.OptionBuyActivity;
import com.telbenex.ustrade.activity.option.OptionDetailActivity;
import com.telbenex.ustrade.model.OptionCurrentModel;
import com.telbenex.ustrade.net.TradeNetManager;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OptionBalanceFragment extends OptionBaseFragment {
    @Override
    void initData() {
        // The subscription is kept in mCompositeSubscription with the fragment's other
        // subscriptions; only onNext and onError act.
        mCompositeSubscription.add(TradeNetManager.getIns().getOptionCurrent().subscribeWith(new Subscriber<OptionCurrentModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The refresh spinner is stopped on failure too, so it does not keep spinning
                // after an error.
                refereshLayout.setRefreshing(false);
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(OptionCurrentModel optionCurrentModel) {
                updateBalance(optionCurrentModel);
            }

            private void updateBalance(OptionCurrentModel optionCurrentModel) {
                // The spinner stops before the null check, so a null result still ends the refresh
                // but leaves the amounts and list as they were.
                refereshLayout.setRefreshing(false);
                if (optionCurrentModel != null) {
                    // Both amounts are formatted with split() and written as they come from the
                    // response.
                    totalText.setText(BBEnvHelper.decimalFormatter(optionCurrentModel.available).split().getResult());
                    freezeText.setText(BBEnvHelper.decimalFormatter(optionCurrentModel.blocked).split().getResult());
                    // A non-empty packageList replaces the adapter's contents and shows the list;
                    // a null or empty list hides the list and shows noDataText instead.
                    if (optionCurrentModel.packageList != null && optionCurrentModel.packageList.size() > 0) {
                        optionAdapter.updateList(optionCurrentModel.packageList);
                        listView.setVisibility(View.VISIBLE);
                        noDataText.setVisibility(View.GONE);
                        // The footer is set to Idle, which the base scroll listener requires
                        // before it will ask for the next page.
                        listView.setState(LoadingFooter.State.Idle);
                        optionAdapter.notifyDataSetChanged();
                    } else {
                        noDataText.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                }
            }
        }));
    }

    @Override
    void initListener() {
        accountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OptionBuyActivity.class);
                startActivity(intent);
                // The click is tracked after the buy screen starts.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, OptionDetailActivity.class);
                // The tapped row's id is passed under the extra key "i1" for the detail screen to
                // read.
                intent.putExtra("i1", optionAdapter.getItem(position).id);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only delegates, so the layout and views all come from the base class.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
