/*
 * Binds a top tip popup layout: a LinearLayout root holding a container LinearLayout and two text
 * views, one for an icon and one for the tip text. inflate builds the tree and calls bind. bind
 * resolves ll_contain, tv_top_icon and tv_top_tips in that order. It returns the binding only if
 * all three are found, and otherwise throws NullPointerException naming the first missing id.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class LayoutPopTopTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContain;

  @NonNull
  public final TextView tvTopIcon;

  @NonNull
  public final TextView tvTopTips;

  private LayoutPopTopTipBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContain,
      @NonNull TextView tvTopIcon, @NonNull TextView tvTopTips) {
    this.rootView = rootView;
    this.llContain = llContain;
    this.tvTopIcon = tvTopIcon;
    this.tvTopTips = tvTopTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopTopTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopTopTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent only provides layout params and the call returns the inflated
    // root. The manual addView below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_pop_top_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopTopTipBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // ll_contain is checked first, so a tree missing both it and a text view reports ll_contain.
      id = R.id.ll_contain;
      LinearLayout llContain = ViewBindings.findChildViewById(rootView, id);
      if (llContain == null) {
        break missingId;
      }

      id = R.id.tv_top_icon;
      TextView tvTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvTopIcon == null) {
        break missingId;
      }

      id = R.id.tv_top_tips;
      TextView tvTopTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTips == null) {
        break missingId;
      }

      // The root cast is unchecked, so a root of another class fails here with ClassCastException
      // once all children resolve.
      return new LayoutPopTopTipBinding((LinearLayout) rootView, llContain, tvTopIcon, tvTopTips);
    }
    // id is assigned before every break, so this names the exact child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
