/*
 * Shows the consume log of a WelfareDetail, passed as argument "i1", as one WelfareRecordItemView
 * row per entry inside a vertical container; updata swaps in a new detail and rebuilds the rows.
 */
package com.telbenex.useraccount.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.model.WelfareDetail;
import com.telbenex.useraccount.account.view.WelfareRecordItemView;
import com.evtedex.commonlib.BaseFragment;

public class WelfareRecordFragment extends BaseFragment {

    private WelfareDetail detail;
    private LinearLayout listContainer;

    private void initData(){
        // Needs a non-null detail with a non-null consumeLogList. Rows are appended, so the
        // container must be emptied first when rebuilding, as updata does.
        for(int i = 0; i<detail.consumeLogList.size();i++){
            listContainer.addView(new WelfareRecordItemView(mContext,detail.consumeLogList.get(i)));
        }
    }

    private void initView(){
        listContainer = contentView.findViewById(R.id.line_list);
    }

    private void readArguments(){
        if(getArguments() != null){
            detail = (WelfareDetail)getArguments().getSerializable("i1");
        }
    }

    private void initExtras(){

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs first because initData adds rows to listContainer.
        initView();
        readArguments();
        initExtras();
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        contentView = inflater.inflate(R.layout.fragment_welfarerecord, container, false);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Works only after onActivityCreated, since listContainer is found there.
     */
    public void updata(WelfareDetail detail){
        this.detail = detail;
        listContainer.removeAllViews();
        initData();
    }
}
