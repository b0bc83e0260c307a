/*
 * Connects InformationDynamicFragment's refresh layout, page list, button, progress bar and frame
 * fields to views found by id in a source view. The constructor fills them with
 * Utils.findRequiredViewAsType, which fails on a missing or wrongly typed view. unbind nulls the
 * same five fields, and it can succeed only once.
 */
package com.evtedex.market.fragment.news;

import a.bbae.weight.customlistview.BBAEPageListView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtedex.market.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InformationDynamicFragment_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private InformationDynamicFragment target;

  @UiThread
  public InformationDynamicFragment_ViewBinding(InformationDynamicFragment target, View source) {
    this.target = target;

    // The quoted field text names the field in the error raised when the view cannot be bound.
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.information_ptr_layout, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
    target.information_listview = Utils.findRequiredViewAsType(source, R.id.information_listview, "field 'information_listview'", BBAEPageListView.class);
    target.dynamic_btn = Utils.findRequiredViewAsType(source, R.id.dynamic_btn, "field 'dynamic_btn'", ImageButton.class);
    target.loadingScrollView = Utils.findRequiredViewAsType(source, R.id.loadingScrollView, "field 'loadingScrollView'", ProgressBar.class);
    target.fram = Utils.findRequiredViewAsType(source, R.id.fram, "field 'fram'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9524, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    InformationDynamicFragment target = this.target;
    // Calling unbind again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The views are released here so the fragment keeps no references to them after unbinding.
    target.mPullToRefreshLayout = null;
    target.information_listview = null;
    target.dynamic_btn = null;
    target.loadingScrollView = null;
    target.fram = null;
  }
}
