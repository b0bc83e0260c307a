/*
 * Binds a LinearLayout-rooted tip layout holding a TextView and a plain View, and exposes both as
 * non-null fields. Both inflate overloads funnel into bind, which refuses to build an instance if
 * either child is missing.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class ChartIvTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvBase;

  /**
   * Typed as View, so any view class with this ID passes the lookup, whereas tvBase fails with
   * ClassCastException if its ID is on a non-TextView.
   */
  @NonNull
  public final View viewBlock;

  private ChartIvTipBinding(@NonNull LinearLayout root, @NonNull TextView tvBase,
      @NonNull View viewBlock) {
    this.root = root;
    this.tvBase = tvBase;
    this.viewBlock = viewBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChartIvTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater's return value is the row itself because attachToRoot is false; attaching is done
   * afterwards and requires a non-null parent.
   */
  @NonNull
  public static ChartIvTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chart_iv_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartIvTipBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the exception names the missing child, tv_base before
    // view_block.
    int id;
    missingId: {
      id = R.id.tv_base;
      TextView tvBase = ViewBindings.findChildViewById(rootView, id);
      if (tvBase == null) {
        break missingId;
      }

      id = R.id.view_block;
      View viewBlock = ViewBindings.findChildViewById(rootView, id);
      if (viewBlock == null) {
        break missingId;
      }

      return new ChartIvTipBinding((LinearLayout) rootView, tvBase, viewBlock);
    }
    // getResourceName throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
