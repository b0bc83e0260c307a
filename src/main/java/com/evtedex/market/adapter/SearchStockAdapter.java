/*
 * Plain search adapter that only passes its context, disposables and API wrapper to
 * MainSearchStockAdapter; the factory picks it outside the new style.
 */
package com.evtedex.market.adapter;

import android.content.Context;

import com.evtedex.commonlib.http.ApiWrapper;

import io.reactivex.disposables.CompositeDisposable;

public class SearchStockAdapter extends MainSearchStockAdapter {

    public SearchStockAdapter(Context context, CompositeDisposable compositeDisposable, ApiWrapper apiWrapper) {
        super(context, compositeDisposable, apiWrapper);
    }
}
