/*
 * Binds the fragment_welfare layout, rooted in a RelativeLayout, whose children are a
 * pull-to-refresh container, a RecyclerView and an included layout. bind finds each child by id.
 * The included view is wrapped in its own NodatelayoutBinding rather than kept as a raw View, so
 * callers reach its children through that nested binding. A missing child stops bind with a
 * NullPointerException naming it.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.databinding.NodatelayoutBinding;

public final class FragmentWelfareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * A nested binding, not a View; its root is the view found under R.id.nodata_layout.
   */
  @NonNull
  public final NodatelayoutBinding nodataLayout;

  @NonNull
  public final SwipeRefreshLayout pullrefresh;

  @NonNull
  public final RecyclerView welfareRecyclerview;

  private FragmentWelfareBinding(@NonNull RelativeLayout rootLayout,
      @NonNull NodatelayoutBinding nodataLayout, @NonNull SwipeRefreshLayout pullrefresh,
      @NonNull RecyclerView welfareRecyclerview) {
    this.rootLayout = rootLayout;
    this.nodataLayout = nodataLayout;
    this.pullrefresh = pullrefresh;
    this.welfareRecyclerview = welfareRecyclerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentWelfareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelfareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the value passed to bind is this layout's root; parent must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_welfare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelfareBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first miss, report its resource name.
    int id;
    missingId: {
      id = R.id.nodata_layout;
      // Looked up as a plain View because it is passed straight to NodatelayoutBinding.bind rather
      // than stored.
      View nodataLayout = ViewBindings.findChildViewById(rootView, id);
      if (nodataLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested binding is built even when a later lookup
      // then breaks out to the error path.
      NodatelayoutBinding binding_nodataLayout = NodatelayoutBinding.bind(nodataLayout);

      id = R.id.pullrefresh;
      SwipeRefreshLayout pullrefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullrefresh == null) {
        break missingId;
      }

      id = R.id.welfare_recyclerview;
      RecyclerView welfareRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (welfareRecyclerview == null) {
        break missingId;
      }

      // Needs a RelativeLayout root, or the cast fails with a ClassCastException.
      return new FragmentWelfareBinding((RelativeLayout) rootView, binding_nodataLayout, pullrefresh,
          welfareRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
