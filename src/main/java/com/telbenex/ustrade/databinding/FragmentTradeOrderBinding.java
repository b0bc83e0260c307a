/*
 * Holds typed references to the fragment_trade_order layout: a nested binding for the included
 * title view, the root LinearLayout, a SmartRefreshLayout and a RecyclerView. inflate builds the
 * tree and hands it to bind, which checks each required id in turn. bind throws, naming the first
 * id absent, so the private constructor only runs once every lookup has succeeded.
 */
package com.telbenex.ustrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.ustrade.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentTradeOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a raw view; callers reach the included title's children through it.
   */
  @NonNull
  public final ViewOrderListTitleBinding llOrderListTitle;

  /**
   * The root view itself, cast in bind; it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout llWorkingOrderRoot;

  @NonNull
  public final SmartRefreshLayout loadMoreLayout;

  @NonNull
  public final RecyclerView lvWorkingOrders;

  private FragmentTradeOrderBinding(@NonNull LinearLayout rootView,
      @NonNull ViewOrderListTitleBinding llOrderListTitle,
      @NonNull LinearLayout llWorkingOrderRoot, @NonNull SmartRefreshLayout loadMoreLayout,
      @NonNull RecyclerView lvWorkingOrders) {
    this.rootView = rootView;
    this.llOrderListTitle = llOrderListTitle;
    this.llWorkingOrderRoot = llWorkingOrderRoot;
    this.loadMoreLayout = loadMoreLayout;
    this.lvWorkingOrders = lvWorkingOrders;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTradeOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTradeOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_trade_order, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTradeOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in `id`.
    int id;
    missingId: {
      id = R.id.ll_order_list_title;
      // Looked up as a plain View because it is only handed to ViewOrderListTitleBinding.bind,
      // whose own lookups then apply to the included layout.
      View llOrderListTitle = ViewBindings.findChildViewById(rootView, id);
      if (llOrderListTitle == null) {
        break missingId;
      }
      ViewOrderListTitleBinding binding_llOrderListTitle = ViewOrderListTitleBinding.bind(llOrderListTitle);

      // Casting the root throws ClassCastException if the layout root is not a LinearLayout.
      LinearLayout llWorkingOrderRoot = (LinearLayout) rootView;

      id = R.id.load_more_layout;
      SmartRefreshLayout loadMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLayout == null) {
        break missingId;
      }

      id = R.id.lv_working_orders;
      RecyclerView lvWorkingOrders = ViewBindings.findChildViewById(rootView, id);
      if (lvWorkingOrders == null) {
        break missingId;
      }

      return new FragmentTradeOrderBinding((LinearLayout) rootView, binding_llOrderListTitle,
          llWorkingOrderRoot, loadMoreLayout, lvWorkingOrders);
    }
    // id still holds the first id not found, for example lv_working_orders when only the list is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
