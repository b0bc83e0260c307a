/*
 * Binds WelfareFragment's pullrefresh and nodata_layout fields to views found by id in the given
 * root, throwing if either view is missing or of the wrong type. unbind clears these fields again,
 * and the fragment creates this binder through ButterKnife.bind in onCreateView.
 */
package com.evtedex.anno.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtedex.anno.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WelfareFragment_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  private WelfareFragment target;

  @UiThread
  public WelfareFragment_ViewBinding(WelfareFragment target, View source) {
    this.target = target;

    target.pullrefresh = Utils.findRequiredViewAsType(source, R.id.pullrefresh, "field 'pullrefresh'", SwipeRefreshLayout.class);
    target.nodata_layout = Utils.findRequiredViewAsType(source, R.id.nodata_layout, "field 'nodata_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4441, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    WelfareFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.pullrefresh = null;
    target.nodata_layout = null;
  }
}
