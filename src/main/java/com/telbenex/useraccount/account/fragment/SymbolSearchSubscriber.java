/*
 * Handles the traded-symbol list requested in openSymbolSearch: dismisses the loading dialog, then
 * opens SearchActivity for a result, or reports the failure through the fragment's failedDeal.
 */
package com.telbenex.useraccount.account.fragment;

import android.content.Intent;

import com.telbenex.useraccount.account.activity.SearchActivity;
import com.evtedex.commonlib.interfaces.Subscriber;

import java.util.ArrayList;

class SymbolSearchSubscriber extends Subscriber<ArrayList<String>> {

    final BaseTradeRecordFragment fragment;

    SymbolSearchSubscriber(BaseTradeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(ArrayList<String> list) {
        fragment.dissmissDialog();
        Intent intent = new Intent(fragment.mContext, SearchActivity.class);
        intent.putStringArrayListExtra("i5", list);
        // Request code 888 is matched in BaseTradeRecordFragment.onActivityResult, which reads the
        // chosen symbol.
        fragment.startActivityForResult(intent, 888);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        fragment.dissmissDialog();
        fragment.failedDeal(e);
    }
}
