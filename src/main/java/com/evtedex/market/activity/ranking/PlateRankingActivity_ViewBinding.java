/*
 * Connects PlateRankingActivity's pull-to-refresh layout, paged list and three column-header text
 * views to its layout. The constructor resolves each view and throws if one is missing or of the
 * wrong type. unbind nulls them all once and throws if called again. No click handlers are bound,
 * so the binding keeps no view references of its own, only the activity.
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

public class PlateRankingActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PlateRankingActivity target;

    @UiThread
    public PlateRankingActivity_ViewBinding(PlateRankingActivity activity) {
        // The decor view is the search root, so setContentView must come before this constructor.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public PlateRankingActivity_ViewBinding(PlateRankingActivity activity, View source) {
        this.target = activity;
        // The SwipeRefreshLayout and list are found by the shared ids pull_layout and listview.
        // The layout must contain exactly these types under those ids.
        activity.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", SwipeRefreshLayout.class);
        activity.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", BBAEPageListView.class);
        activity.rankingname = Utils.findRequiredViewAsType(source, R.id.ranking_name, "field 'rankingname'", TextView.class);
        activity.rankingprice = Utils.findRequiredViewAsType(source, R.id.ranking_price, "field 'rankingprice'", TextView.class);
        activity.rankingupdown = Utils.findRequiredViewAsType(source, R.id.ranking_updown, "field 'rankingupdown'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8655, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PlateRankingActivity activity = this.target;
        // target is the only state: non-null means bound, null means already cleared.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first ensures any repeated call throws instead of touching the
            // fields again.
            this.target = null;
            activity.pull_layout = null;
            activity.listview = null;
            activity.rankingname = null;
            activity.rankingprice = null;
            activity.rankingupdown = null;
        }
    }
}
