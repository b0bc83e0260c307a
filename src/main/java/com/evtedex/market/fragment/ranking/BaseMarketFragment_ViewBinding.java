/*
 * Binds the swipe-refresh layout and the list view of a BaseMarketFragment from its inflated root
 * view, and clears both fields again on unbind. The constructor does all lookups at once, and
 * unbind may run only once per binding, after which the fragment's two view fields are null.
 */
package com.evtedex.market.fragment.ranking;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtedex.market.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseMarketFragment_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BaseMarketFragment fragment;

    @UiThread
    public BaseMarketFragment_ViewBinding(BaseMarketFragment baseMarketFragment, View view) {
        this.fragment = baseMarketFragment;
        baseMarketFragment.mPullToRefreshLayout = Utils.findRequiredViewAsType(view, R.id.ptr_layout, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
        baseMarketFragment.mListView = Utils.findRequiredViewAsType(view, R.id.listview, "field 'mListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // If a patch is registered through changeQuickRedirect, PatchProxy runs it and the body
        // below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseMarketFragment baseMarketFragment = this.fragment;
        if (baseMarketFragment != null) {
            this.fragment = null;
            baseMarketFragment.mPullToRefreshLayout = null;
            baseMarketFragment.mListView = null;
            return;
        }
        // A second unbind reaches here because the first one set fragment to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
