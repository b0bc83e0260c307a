/*
 * Binds the ViewPager of an InformationDetailActivity to its layout and clears that reference
 * again on unbind. One constructor searches under the window's decor view, the other under a given
 * root view. unbind may run only once, because a second call finds the target null and throws.
 */
package com.evtedex.market.activity.news;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtedex.market.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InformationDetailActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private InformationDetailActivity target;

    @UiThread
    public InformationDetailActivity_ViewBinding(InformationDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InformationDetailActivity_ViewBinding(InformationDetailActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the layout has no such view or it is not a ViewPager,
        // so a layout mismatch shows up at bind time rather than later.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.detail_viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        InformationDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.viewPager = null;
    }
}
