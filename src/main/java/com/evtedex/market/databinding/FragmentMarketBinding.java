/*
 * Binds the fragment_market layout, whose root is a SwipeRefreshLayout holding a ListView. inflate
 * builds the tree and bind checks for the single required child.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class FragmentMarketBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ListView listview;

  @NonNull
  public final SwipeRefreshLayout ptrLayout;

  private FragmentMarketBinding(@NonNull SwipeRefreshLayout rootView, @NonNull ListView listview,
      @NonNull SwipeRefreshLayout ptrLayout) {
    this.rootView = rootView;
    this.listview = listview;
    this.ptrLayout = ptrLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.fragment_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketBinding bind(@NonNull View rootView) {
    // With only one required lookup, bind checks it directly instead of using a labeled block. A
    // missing listview throws NullPointerException naming that id.
    int id = R.id.listview;
    ListView listview = ViewBindings.findChildViewById(rootView, id);
    if (listview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // ptrLayout and rootView are the same object, the root cast to SwipeRefreshLayout. A root of
    // any other type throws ClassCastException.
    SwipeRefreshLayout ptrLayout = (SwipeRefreshLayout) rootView;

    return new FragmentMarketBinding((SwipeRefreshLayout) rootView, listview, ptrLayout);
  }
}
