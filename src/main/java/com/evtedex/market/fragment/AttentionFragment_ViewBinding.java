/*
 * Binds views from an inflated layout into AttentionFragment fields and connects three of them to
 * the fragment's click handlers. The constructor looks up each view by id and fails with an
 * exception if a required view is missing or has the wrong type. It keeps its own references to
 * the three clickable views so that unbind can detach their listeners after clearing the
 * fragment's fields. unbind may run only once per binding.
 */
package com.evtedex.market.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtedex.market.R;

public class AttentionFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AttentionFragment target;

  private View buttonFloatView;

  private View moreView;

  private View addPortfolioView;

  @UiThread
  public AttentionFragment_ViewBinding(final AttentionFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.attentionv2_refreshlayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.attentionv2_listview, "field 'recyclerView'", RecyclerView.class);
    target.mRlBottomFloat = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mRlBottomFloat'", RelativeLayout.class);
    // The view is both a field and a click target, so it is looked up once and cast separately.
    // The description string only appears in the error message when lookup fails.
    view = Utils.findRequiredView(source, R.id.attentionv2_buttonFloat, "field 'mIvFloatRefresh' and method 'buttonFloatOnclick'");
    target.mIvFloatRefresh = Utils.castView(view, R.id.attentionv2_buttonFloat, "field 'mIvFloatRefresh'", ImageView.class);
    buttonFloatView = view;
    // DebouncingOnClickListener drops a click that arrives right after another accepted one, so a
    // quick double tap runs buttonFloatOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonFloatOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.attentionv2_more, "field 'mIvFloatMore' and method 'moreClick'");
    target.mIvFloatMore = Utils.castView(view, R.id.attentionv2_more, "field 'mIvFloatMore'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.attentionv2_addportfolio, "field 'mLnEmptyAdd' and method 'addPortfolio'");
    target.mLnEmptyAdd = Utils.castView(view, R.id.attentionv2_addportfolio, "field 'mLnEmptyAdd'", LinearLayout.class);
    addPortfolioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPortfolio();
      }
    });
    target.mRlBottomLogo = Utils.findRequiredViewAsType(source, R.id.attentionv2_bottomlogo, "field 'mRlBottomLogo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionFragment target = this.target;
    // target is nulled before the fields are cleared, so a later unbind call fails here instead of
    // touching cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.mRlBottomFloat = null;
    target.mIvFloatRefresh = null;
    target.mIvFloatMore = null;
    target.mLnEmptyAdd = null;
    target.mRlBottomLogo = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, so the
    // detached views no longer keep it reachable.
    buttonFloatView.setOnClickListener(null);
    buttonFloatView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    addPortfolioView.setOnClickListener(null);
    addPortfolioView = null;
  }
}
