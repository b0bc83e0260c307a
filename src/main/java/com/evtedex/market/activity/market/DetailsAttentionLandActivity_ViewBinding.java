/*
 * Connects DetailsAttentionLandActivity's chart indicator, quote text fields, bottom bar,
 * container and two buttons to views in its layout. It also routes clicks on the refresh view to
 * refreshData and clicks on the close image to closeClick. The constructor resolves every view up
 * front and throws if one is missing or has the wrong type. unbind nulls the activity's fields,
 * then detaches both listeners through this binding's own references, and it may run only once.
 */
package com.evtedex.market.activity.market;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtedex.market.R;
import com.evtedex.market.view.market.StockChartPagerIndicator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DetailsAttentionLandActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DetailsAttentionLandActivity target;
    private View refreshView;
    private View closeView;

    @UiThread
    public DetailsAttentionLandActivity_ViewBinding(DetailsAttentionLandActivity activity) {
        // Lookups start at the decor view, so the layout must already be inflated into the window.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public DetailsAttentionLandActivity_ViewBinding(final DetailsAttentionLandActivity activity, View source) {
        this.target = activity;
        activity.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", StockChartPagerIndicator.class);
        // This view is both a field and a click target. It is fetched once, cast to TextView for
        // iv_refresh, and stored here so unbind can later remove its listener.
        View refreshView = Utils.findRequiredView(source, R.id.iv_refresh, "field 'iv_refresh' and method 'refreshData'");
        activity.iv_refresh = Utils.castView(refreshView, R.id.iv_refresh, "field 'iv_refresh'", TextView.class);
        this.refreshView = refreshView;
        // Debouncing means a fast repeat tap before the first click is handled does not call
        // refreshData a second time.
        refreshView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8543, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                activity.refreshData();
            }
        });
        // The back icon is found by the title bar's left-image id but is typed as a TextView.
        // castView-style checks throw if that id holds some other widget.
        activity.backIcon = Utils.findRequiredViewAsType(source, R.id.titleBarLeftImage, "field 'backIcon'", TextView.class);
        activity.tv_symbol = Utils.findRequiredViewAsType(source, R.id.tv_symbol, "field 'tv_symbol'", TextView.class);
        activity.tv_chinese_name = Utils.findRequiredViewAsType(source, R.id.tv_chinese_name, "field 'tv_chinese_name'", TextView.class);
        activity.tv_current_price = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tv_current_price'", TextView.class);
        activity.tv_volume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tv_volume'", TextView.class);
        activity.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        activity.tv_range = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tv_range'", TextView.class);
        activity.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        activity.mRlBottom = Utils.findRequiredViewAsType(source, R.id.detail_lang_bottom, "field 'mRlBottom'", LinearLayout.class);
        activity.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
        // The close view becomes the activity's mPortBtn as an ImageView and also triggers
        // closeClick. Like the refresh view, it is kept in a binding field for unbind.
        View closeView = Utils.findRequiredView(source, R.id.iv_chart_colse, "field 'mPortBtn' and method 'closeClick'");
        activity.mPortBtn = Utils.castView(closeView, R.id.iv_chart_colse, "field 'mPortBtn'", ImageView.class);
        this.closeView = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8544, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                activity.closeClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8542, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DetailsAttentionLandActivity activity = this.target;
        // With no else branch, the throw alone stops a second unbind before any field is touched.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so any later unbind call takes the throwing branch.
        this.target = null;
        activity.indicator = null;
        activity.iv_refresh = null;
        activity.backIcon = null;
        activity.tv_symbol = null;
        activity.tv_chinese_name = null;
        activity.tv_current_price = null;
        activity.tv_volume = null;
        activity.tv_time = null;
        activity.tv_range = null;
        activity.tv_date = null;
        activity.mRlBottom = null;
        activity.mContainer = null;
        activity.mPortBtn = null;
        // The listeners are detached through refreshView and closeView rather than through the
        // activity's fields, which are already null by this point.
        this.refreshView.setOnClickListener(null);
        this.refreshView = null;
        this.closeView.setOnClickListener(null);
        this.closeView = null;
    }
}
