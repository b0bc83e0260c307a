/*
 * Base for LazyFragment subclasses that host a HyWebView: onCreateView inflates a fixed layout and
 * binds mHyView, destroying any web view left from a previous view. Subclasses check isReady()
 * before using mHyView; the flag becomes true once the view is bound and false when the fragment
 * is destroyed, which also destroys the web view.
 */
package com.evtedex.market.fragment.hybase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.LazyFragment;
import com.evtedex.lib.hybrid.webview.HyWebView;
import com.evtedex.market.R;

public abstract class StockHyBaseFragment extends LazyFragment {

    private boolean ready = false;
    protected HyWebView mHyView;

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_stock_hy_base_layout, null);
        initHyView();
        return rootView;
    }

    private void initHyView() {
        if (mHyView != null) {
            mHyView.onDestroy();
        }
        mHyView = rootView.findViewById(R.id.hy_fragment_base_hy_view);
        ready = true;
    }

    protected boolean isReady() {
        return ready;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHyView != null) {
            ready = false;
            mHyView.onDestroy();
        }
    }
}
