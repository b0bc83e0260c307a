/*
 * Connects StockRankingActivity's pull-to-refresh layout, paged list and three column-header text
 * views to its layout, using the same ids and types as the plate ranking binding. The constructor
 * resolves each view and fails at once on a missing id or mismatched type. unbind nulls every
 * field once, and a second call throws. With no click handlers bound, no listeners need removing.
 */
package com.evtedex.market.activity.ranking;

import a.bbae.weight.customlistview.BBAEPageListView;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtedex.market.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StockRankingActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private StockRankingActivity target;

    @UiThread
    public StockRankingActivity_ViewBinding(StockRankingActivity activity) {
        // The decor view is the lookup root, so the activity's content view must already be set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public StockRankingActivity_ViewBinding(StockRankingActivity activity, View source) {
        this.target = activity;
        activity.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", SwipeRefreshLayout.class);
        activity.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", BBAEPageListView.class);
        // The three header text views use the ranking_name, ranking_price and ranking_updown ids,
        // each cast to TextView.
        activity.rankingname = Utils.findRequiredViewAsType(source, R.id.ranking_name, "field 'rankingname'", TextView.class);
        activity.rankingprice = Utils.findRequiredViewAsType(source, R.id.ranking_price, "field 'rankingprice'", TextView.class);
        activity.rankingupdown = Utils.findRequiredViewAsType(source, R.id.ranking_updown, "field 'rankingupdown'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8672, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StockRankingActivity activity = this.target;
        // A null target means unbind already ran, and that case throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling target before the fields makes the binding unusable even if clearing the
            // fields were interrupted.
            this.target = null;
            activity.pull_layout = null;
            activity.listview = null;
            activity.rankingname = null;
            activity.rankingprice = null;
            activity.rankingupdown = null;
        }
    }
}
