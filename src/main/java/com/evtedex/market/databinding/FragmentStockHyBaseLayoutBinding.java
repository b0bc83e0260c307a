/*
 * Gives typed access to the layout fragment_stock_hy_base_layout, whose RelativeLayout root must
 * contain one HyWebView. inflate creates the tree and passes it to bind. bind finds the web view,
 * or throws a NullPointerException naming it when it is absent.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.lib.hybrid.webview.HyWebView;
import com.evtedex.market.R;

public final class FragmentStockHyBaseLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HyWebView hyFragmentBaseHyView;

  private FragmentStockHyBaseLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull HyWebView hyFragmentBaseHyView) {
    this.rootView = rootView;
    this.hyFragmentBaseHyView = hyFragmentBaseHyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStockHyBaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStockHyBaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the view to parent by hand only when attachToParent is true, so parent must be non-null
    // in that case.
    View root = inflater.inflate(R.layout.fragment_stock_hy_base_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStockHyBaseLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hy_fragment_base_hy_view;
      // This is the only lookup, so any failure always reports hy_fragment_base_hy_view.
      HyWebView hyFragmentBaseHyView = ViewBindings.findChildViewById(rootView, id);
      if (hyFragmentBaseHyView == null) {
        break missingId;
      }

      // The root is cast after the lookup. A root that is not a RelativeLayout throws
      // ClassCastException.
      return new FragmentStockHyBaseLayoutBinding((RelativeLayout) rootView, hyFragmentBaseHyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
