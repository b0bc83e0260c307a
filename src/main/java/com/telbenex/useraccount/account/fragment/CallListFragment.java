/*
 * Lists the account's margin calls and opens the detail screen for a tapped one. onViewCreated
 * binds the ListView and its adapter before onResume runs, and each resume fetches the list again
 * through AccountNetManager. A non-empty reply fills the adapter. An empty or null reply shows a
 * dialog that can't be cancelled, and its only button closes the host activity.
 */
package com.telbenex.useraccount.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.activity.CallActivity;
import com.telbenex.useraccount.account.adapter.CallListAdapter;
import com.telbenex.useraccount.account.model.CallModel;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class CallListFragment extends BaseFragment {
    private ListView listView;
    private CallListAdapter listAdapter;


    private void initView() {
        listAdapter = new CallListAdapter(getContext());
        listView.setAdapter(listAdapter);
        // The tapped row's CallModel is read by position from the adapter list, and its callType
        // is passed under "i1", the key CallFragment's onReady reads.
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            Intent intent_call_details = new Intent(getContext(), CallActivity.class);
            intent_call_details.putExtra("i1", ((CallModel) listAdapter.getModeList().get(position)).callType);
            startActivity(intent_call_details);
            SensorsDataAutoTrackHelper.trackListView(parent, view1, position);
        });
    }

    private void initData() {
        showLoadingDialog(false);
        // The subscription is added to mCompositeSubscription, and the loading dialog is closed in
        // both onCompleted and onError.
        mCompositeSubscription.add(AccountNetManager.getIns().getMarginCallList().subscribeWith(new Subscriber<ArrayList<CallModel>>() {
            @Override
            public void onCompleted() {
                dissmissDialog();
            }

            @Override
            public void onError(Throwable e) {
                dissmissDialog();
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(ArrayList<CallModel> t) {
                // A null or empty list means there are no open calls, so the tip dialog is shown
                // instead of the list.
                if (null != t && !t.isEmpty()) {
                    listView.setVisibility(View.VISIBLE);
                    listAdapter.updataList(t);
                } else {
                    showTipView(getResources().getString(R.string.trade_margin_call_finish));
                }
            }
        }));
    }

    private void initId(View rootView) {
        listView = rootView.findViewById(R.id.listview);
    }

    private void showTipView(String info) {
        // Because the dialog can't be cancelled, its single button is the only way to leave it,
        // and that button also finishes the activity.
        TwoTextDialog showLiquidatedDialog = new TwoTextDialog(getContext());
        showLiquidatedDialog.setFirstText(info);
        showLiquidatedDialog.setCancelable(false);
        showLiquidatedDialog.setNewShowOneButton(getString(R.string.alert_i_know), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showLiquidatedDialog.dismiss();
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        showLiquidatedDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calllist, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initId(view);
        initView();
    }

}
