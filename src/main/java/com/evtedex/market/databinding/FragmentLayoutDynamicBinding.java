/*
 * Binds the fragment_layout_dynamic layout, whose root is a RelativeLayout, to typed fields. These
 * are two TextViews, a ListView and a CustomSwipeToRefresh found by id, plus the root exposed as
 * dynamicRootlayout. inflate creates the tree and passes it to bind, which throws a
 * NullPointerException naming the first id it cannot find, so a returned instance has every field
 * set.
 */
package com.evtedex.market.databinding;

import a.bbae.weight.custom.CustomSwipeToRefresh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class FragmentLayoutDynamicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dynamicBottommessage;

  @NonNull
  public final TextView dynamicNoData;

  @NonNull
  public final RelativeLayout dynamicRootlayout;

  @NonNull
  public final ListView listview;

  @NonNull
  public final CustomSwipeToRefresh pullLayout;

  private FragmentLayoutDynamicBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dynamicBottommessage, @NonNull TextView dynamicNoData,
      @NonNull RelativeLayout dynamicRootlayout, @NonNull ListView listview,
      @NonNull CustomSwipeToRefresh pullLayout) {
    this.rootView = rootView;
    this.dynamicBottommessage = dynamicBottommessage;
    this.dynamicNoData = dynamicNoData;
    this.dynamicRootlayout = dynamicRootlayout;
    this.listview = listview;
    this.pullLayout = pullLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLayoutDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLayoutDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated with parent so it keeps parent-derived layout params, but it is not
    // attached yet. parent must therefore be non-null whenever attachToParent is true, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_layout_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLayoutDynamicBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order dynamic_bottommessage, dynamic_noData, listview, pull_layout. id is
    // assigned before each one, so after a break the message names the view that failed; for
    // example, it names pull_layout when only that view is absent.
    missingId: {
      id = R.id.dynamic_bottommessage;
      TextView dynamicBottommessage = ViewBindings.findChildViewById(rootView, id);
      if (dynamicBottommessage == null) {
        break missingId;
      }

      id = R.id.dynamic_noData;
      TextView dynamicNoData = ViewBindings.findChildViewById(rootView, id);
      if (dynamicNoData == null) {
        break missingId;
      }

      // dynamicRootlayout is the root itself, taken by a cast rather than found, so it and getRoot
      // return the same object.
      RelativeLayout dynamicRootlayout = (RelativeLayout) rootView;

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.pull_layout;
      CustomSwipeToRefresh pullLayout = ViewBindings.findChildViewById(rootView, id);
      if (pullLayout == null) {
        break missingId;
      }

      return new FragmentLayoutDynamicBinding((RelativeLayout) rootView, dynamicBottommessage,
          dynamicNoData, dynamicRootlayout, listview, pullLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
